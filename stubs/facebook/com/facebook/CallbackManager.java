// Stand-in for the Facebook SDK's CallbackManager (com.facebook): routes activity results to the
// Facebook callbacks registered on it. Nothing signs in or shares through Facebook here, so no result
// is ever one of its own.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {

    /** Whether the result belonged to a Facebook request (and was handed to its callback). */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {

        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    return false;
                }
            };
        }
    }
}
