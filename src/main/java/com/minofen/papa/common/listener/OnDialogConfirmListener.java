package com.minofen.papa.common.listener;

/**
 * Told which button closed a dialog: 2 for the confirm button, 1 for the other one.
 */
public interface OnDialogConfirmListener {
    void onConfirm(int which);
}
