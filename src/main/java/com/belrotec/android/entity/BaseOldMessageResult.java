/*
 * Response whose Body.Data is a single boolean, alongside the inherited BaseResult error fields.
 */
package com.belrotec.android.entity;

public class BaseOldMessageResult extends BaseResult
{

    public BodyBean Body;

    public static class BodyBean
    {
        public String Code;
        public boolean Data;
        public String Message;
    }
}
