// Stand-in for Google Places' PlaceAutocomplete (com.google.android.gms.location.places.ui). Google
// Play services are not on this machine, so the autocomplete screen can't be opened: build throws
// GooglePlayServicesNotAvailableException (SERVICE_MISSING). getPlace reads the place from a result
// intent's extra "address" (what a test hands back as that screen's result).
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;

public class PlaceAutocomplete {

    public static final int MODE_FULLSCREEN = 1;

    public static Place getPlace(Context context, Intent data) {
        final String address = data == null ? null : data.getStringExtra("address");
        return new Place() {
            @Override
            public CharSequence getAddress() {
                return address == null ? "" : address;
            }
        };
    }

    public static class IntentBuilder {

        private final int mode;

        public IntentBuilder(int mode) {
            this.mode = mode;
        }

        public Intent build(Activity activity)
                throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
            throw new GooglePlayServicesNotAvailableException(ConnectionResult.SERVICE_MISSING);
        }
    }
}
