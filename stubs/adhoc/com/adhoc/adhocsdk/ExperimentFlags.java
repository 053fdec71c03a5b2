// Stand-in for the AdHoc A/B testing SDK's ExperimentFlags (com.adhoc.adhocsdk): the flags of the
// experiments this user is in. There is no experiment server here, so every flag has its default.
package com.adhoc.adhocsdk;

public class ExperimentFlags {

    public boolean getBooleanFlag(String name, boolean defaultValue) {
        return defaultValue;
    }
}
