/*
 * Animates a view's scaleX and scaleY together over 300 ms. When the flag is true the view grows
 * from zero to full size, and otherwise it shrinks to zero. play().with() runs both animators at
 * once, so the proportions stay matched.
 */
package com.minofen.papa.util;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

public class ViewScaleAnimator {
  public static void startScaleAnimation(View view, boolean flag) {
    ObjectAnimator scaleXAnim;
    ObjectAnimator scaleYAnim;
    if (flag) {
      scaleXAnim = ObjectAnimator.ofFloat(view, "scaleX", 0, 1);
      scaleYAnim = ObjectAnimator.ofFloat(view, "scaleY", 0, 1);
    } else {
      scaleXAnim = ObjectAnimator.ofFloat(view, "scaleX", 1, 0);
      scaleYAnim = ObjectAnimator.ofFloat(view, "scaleY", 1, 0);
    }

    AnimatorSet animatorSet = new AnimatorSet();
    animatorSet.play(scaleXAnim).with(scaleYAnim);
    animatorSet.setDuration(300);
    animatorSet.start();
  }
}
