// Stand-in for the AdHoc A/B testing SDK's AdhocTracker (com.adhoc.adhocsdk). There is no experiment
// server here: flags keep their defaults and stats go to the log only.
package com.adhoc.adhocsdk;

import android.content.Context;
import android.util.Log;

public class AdhocTracker {

    public static ExperimentFlags getExperimentFlags(Context context) {
        return new ExperimentFlags();
    }

    public static void incrementStat(Context context, String stat, int value) {
        Log.d("AdhocTracker", "stat " + stat + " +" + value);
    }
}
