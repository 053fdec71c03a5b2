package com.minofen.papa.widget;

/**
 * Told by KeyBoardView which key was tapped: the id of a digit view, tv_call_110 or ll_remove_pre.
 */
public interface KeyPressListener {

    void onKeyPressed(int key);
}
