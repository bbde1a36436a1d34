/*
 * Holds a null check; isNotNull is true for any object that is not null.
 */
package com.belrotec.util;

/**
 * Small checks of the okhttp layer.
 */
public class Utils {

    public static boolean isNotNull(Object o) {
        return o != null;
    }
}
