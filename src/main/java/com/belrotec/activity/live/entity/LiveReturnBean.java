/*
 * Generic reply holder whose Data, Code and Message are all strings.
 */
package com.belrotec.activity.live.entity;

public class LiveReturnBean {

    public String Data;
    public String Code;
    public String Message;
}
