// Stand-in for RongCloud IMLib's MessageContent (io.rong.imlib.model): the content of a message. A
// content type encodes itself to bytes and has a constructor taking those bytes, which is how it
// crosses from sender to receiver.
package io.rong.imlib.model;

import android.os.Parcelable;

public abstract class MessageContent implements Parcelable {

    public abstract byte[] encode();
}
