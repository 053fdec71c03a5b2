package com.minofen.papa.swiperefreshlayout;

import android.content.Context;

/**
 * One item of a SwipeMenu's left or right side: a word on a coloured ground, of a given width.
 */
public class SwipeMenuItem {
    private final Context context;
    private String title;
    private int background;
    private int width;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** A colour (0xAARRGGBB). */
    public int getBackground() {
        return background;
    }

    public void setBackground(int background) {
        this.background = background;
    }

    /** In pixels. */
    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
