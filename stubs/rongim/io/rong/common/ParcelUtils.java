// Stand-in for RongCloud IMLib's ParcelUtils (io.rong.common): writes and reads a message field to and
// from a Parcel (null kept as null).
package io.rong.common;

import android.os.Parcel;

public class ParcelUtils {

    public static void writeToParcel(Parcel out, String value) {
        out.writeString(value);
    }

    public static String readFromParcel(Parcel in) {
        return in.readString();
    }
}
