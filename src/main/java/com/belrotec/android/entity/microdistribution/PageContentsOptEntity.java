/*
 * Holds a boolean Result and a ContentCode string.
 */
package com.belrotec.android.entity.microdistribution;

public class PageContentsOptEntity {
    public boolean Result;
    public String ContentCode;
}
