/*
 * Response with a Code, a Message and a single boolean Data flag.
 */
package com.belrotec.android.entity;

public class CancelCollectedProductEntity
{

    public String Code;
    public boolean Data;
    public String Message;
}
