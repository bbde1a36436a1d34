/*
 * Holds a shop's logo, name and Des string.
 */
package com.belrotec.android.entity.microdistribution;

public class ShopEntity {
    public String Logo;
    public String ShopName;
    public String Des;
}
