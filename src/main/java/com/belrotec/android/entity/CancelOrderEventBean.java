/*
 * Declares no fields, so instances differ only by identity and type.
 */
package com.belrotec.android.entity;

public class CancelOrderEventBean
{

    public CancelOrderEventBean()
    {
    }
}
