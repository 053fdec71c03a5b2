package com.minofen.papa.widget;

/**
 * Told by DynamicCircle when its countdown has run to the end (not when it was cancelled).
 */
public interface AnimatorFinishListener {

    void onAnimatorFinish();
}
