// Stand-in for Google Places' Place (com.google.android.gms.location.places): a place the user picked.
package com.google.android.gms.location.places;

public interface Place {

    CharSequence getAddress();
}
