/*
 * BaseBody whose Data payload is a single string.
 */
package com.belrotec.android.entity;

public class Lottery extends BaseBody {
    public String Data;
}
