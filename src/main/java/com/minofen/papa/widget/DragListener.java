package com.minofen.papa.widget;

/**
 * Told how far a DragLayout's menu is open (0 closed, 1 open) and when it opened or closed.
 */
public interface DragListener {
    void onMenuOpened();

    void onMenuClosed();

    void onMenuSlide(float transition);
}
