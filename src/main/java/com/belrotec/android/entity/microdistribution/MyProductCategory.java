/*
 * Holds one product category key; it is Serializable, so it can be put into an Intent or Bundle
 * extra.
 */
package com.belrotec.android.entity.microdistribution;

import java.io.Serializable;

/**
 * A category of the shop's products (Gson fills it).
 */
public class MyProductCategory implements Serializable {
    private String Key;

    public String getKey() {
        return Key;
    }
}
