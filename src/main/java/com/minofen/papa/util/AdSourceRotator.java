/*
 * Chooses an ad source for each of three ad slots, LB, splash and XF, and keeps two pick counters
 * per slot in PreferenceUtil. The three methods run the same steps on their own pair of keys, so
 * one slot's counts never affect another's. A source whose counter has reached 1000 is skipped,
 * and the other source is forced until it also reaches 1000. When both reach 1000, both counters
 * reset and the random choice starts again.
 */
package com.minofen.papa.util;

import android.content.Context;

import java.util.Random;

// Picks one of two ad sources (0 = ylb, 1 = csj); each source may be picked up to 1000 times
// before both counters are reset.
public class AdSourceRotator {

    /**
     * Each call raises exactly one counter by one: the counter of the source it returns.
     */
    public static int pickLbSource(Context context) {
        int ylbLbInt = PreferenceUtil.getInt(context, "ylb_LB_int");
        int csjLbInt = PreferenceUtil.getInt(context, "csj_LB_int");
        // Both sources are used up, so both counters go back to zero before the pick. The winner
        // is then stored as 1 and the loser stays at 0.
        if (ylbLbInt == 1000 && csjLbInt == 1000) {
            PreferenceUtil.putInt(context, "ylb_LB_int", 0);
            PreferenceUtil.putInt(context, "csj_LB_int", 0);
            ylbLbInt = 0;
            csjLbInt = 0;
            if (new Random().nextInt(2) == 0) {
                PreferenceUtil.putInt(context, "ylb_LB_int", ylbLbInt + 1);
                return 0;
            }
            PreferenceUtil.putInt(context, "csj_LB_int", csjLbInt + 1);
            return 1;
        }
        // Only ylb is used up, so csj is forced. For example, ylb 1000 and csj 400 returns 1 and
        // stores csj as 401.
        if (ylbLbInt == 1000 && csjLbInt != 1000) {
            PreferenceUtil.putInt(context, "csj_LB_int", csjLbInt + 1);
            return 1;
        }
        if (ylbLbInt != 1000 && csjLbInt == 1000) {
            PreferenceUtil.putInt(context, "ylb_LB_int", ylbLbInt + 1);
            return 0;
        }
        // Neither source is used up, so a new Random makes a fair coin flip. A counter at 999 that
        // wins becomes 1000, and that source is skipped from the next call on.
        if (new Random().nextInt(2) == 0) {
            PreferenceUtil.putInt(context, "ylb_LB_int", ylbLbInt + 1);
            return 0;
        }
        PreferenceUtil.putInt(context, "csj_LB_int", csjLbInt + 1);
        return 1;
    }

    /**
     * Same rotation as pickLbSource, using the splash counter pair.
     */
    public static int pickSplashSource(Context context) {
        int ylbSplashInt = PreferenceUtil.getInt(context, "ylb_splash_int");
        int csjSplashInt = PreferenceUtil.getInt(context, "csj_splash_int");
        if (ylbSplashInt == 1000 && csjSplashInt == 1000) {
            PreferenceUtil.putInt(context, "ylb_splash_int", 0);
            PreferenceUtil.putInt(context, "csj_splash_int", 0);
            ylbSplashInt = 0;
            csjSplashInt = 0;
            if (new Random().nextInt(2) == 0) {
                PreferenceUtil.putInt(context, "ylb_splash_int", ylbSplashInt + 1);
                return 0;
            }
            PreferenceUtil.putInt(context, "csj_splash_int", csjSplashInt + 1);
            return 1;
        }
        if (ylbSplashInt == 1000 && csjSplashInt != 1000) {
            PreferenceUtil.putInt(context, "csj_splash_int", csjSplashInt + 1);
            return 1;
        }
        if (ylbSplashInt != 1000 && csjSplashInt == 1000) {
            PreferenceUtil.putInt(context, "ylb_splash_int", ylbSplashInt + 1);
            return 0;
        }
        if (new Random().nextInt(2) == 0) {
            PreferenceUtil.putInt(context, "ylb_splash_int", ylbSplashInt + 1);
            return 0;
        }
        PreferenceUtil.putInt(context, "csj_splash_int", csjSplashInt + 1);
        return 1;
    }

    /**
     * Same rotation as pickLbSource, using the XF counter pair.
     */
    public static int pickXfSource(Context context) {
        int ylbXfInt = PreferenceUtil.getInt(context, "ylb_XF_int");
        int csjXfInt = PreferenceUtil.getInt(context, "csj_XF_int");
        if (ylbXfInt == 1000 && csjXfInt == 1000) {
            PreferenceUtil.putInt(context, "ylb_XF_int", 0);
            PreferenceUtil.putInt(context, "csj_XF_int", 0);
            ylbXfInt = 0;
            csjXfInt = 0;
            if (new Random().nextInt(2) == 0) {
                PreferenceUtil.putInt(context, "ylb_XF_int", ylbXfInt + 1);
                return 0;
            }
            PreferenceUtil.putInt(context, "csj_XF_int", csjXfInt + 1);
            return 1;
        }
        if (ylbXfInt == 1000 && csjXfInt != 1000) {
            PreferenceUtil.putInt(context, "csj_XF_int", csjXfInt + 1);
            return 1;
        }
        if (ylbXfInt != 1000 && csjXfInt == 1000) {
            PreferenceUtil.putInt(context, "ylb_XF_int", ylbXfInt + 1);
            return 0;
        }
        if (new Random().nextInt(2) == 0) {
            PreferenceUtil.putInt(context, "ylb_XF_int", ylbXfInt + 1);
            return 0;
        }
        PreferenceUtil.putInt(context, "csj_XF_int", csjXfInt + 1);
        return 1;
    }
}
