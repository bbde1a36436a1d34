// Stand-in for the IM service SDK (a service not rebuilt here): the body of a message, encoded for sending.
package io.rong.imlib.model;

import android.os.Parcelable;

public abstract class MessageContent implements Parcelable {
    public abstract byte[] encode();
}
