package com.minofen.papa.widget;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/** Tells a screen when the soft keyboard comes up or goes down, and its height. */
public class KeyboardHeightHelper {

    public interface KeyboardListener {
        void onKeyboardShow(int height);

        void onKeyboardHide(int height);
    }

    public static void register(Activity activity, final KeyboardListener listener) {
        final View root = activity.getWindow().getDecorView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private int shownHeight;

            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                root.getWindowVisibleDisplayFrame(visible);
                int height = root.getHeight() - visible.bottom;
                // A covered strip of more than a fifth of the screen is the keyboard.
                if (height > root.getHeight() / 5) {
                    if (shownHeight != height) {
                        shownHeight = height;
                        listener.onKeyboardShow(height);
                    }
                } else if (shownHeight != 0) {
                    listener.onKeyboardHide(shownHeight);
                    shownHeight = 0;
                }
            }
        });
    }
}
