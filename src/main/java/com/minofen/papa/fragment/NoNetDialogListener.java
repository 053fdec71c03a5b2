package com.minofen.papa.fragment;

import com.minofen.papa.util.CDialog;

/**
 * The note that help could not be called without a network was read.
 */
class NoNetDialogListener implements CDialog.SingleActionListener {
    private final CounterFragment fragment;

    NoNetDialogListener(CounterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOk() {
        fragment.netDialog.dismissDialog();
    }
}
