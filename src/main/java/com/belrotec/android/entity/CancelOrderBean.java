/*
 * Response with a Code and a boolean Data flag, but no Message.
 */
package com.belrotec.android.entity;

public class CancelOrderBean
{

    public String Code;
    public boolean Data;
}
