/*
 * Plain holder for a Code, a Message and a boolean Data flag, all public.
 */
package com.belrotec.activity.live.entity;

public class AnchorExplainProductBean {

    public String Code;
    public String Message;
    public boolean Data;
}
