/*
 * Null checks that return their argument, so they can be used inside assignments; a null argument
 * throws NullPointerException, with the message text made by String.valueOf.
 */
package com.belrotec.activity.grass.widget.compress;

import android.support.annotation.Nullable;

final class Preconditions {
    static <T> T checkNotNull(T obj) {
        if (obj == null) {
            throw new NullPointerException();
        }
        return obj;
    }

    static <T> T checkNotNull(T obj, @Nullable Object message) {
        if (obj == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return obj;
    }
}
