/*
 * Plain holder for a reply with string Data and Code.
 */
package com.belrotec.activity.live.entity;

public class LiveAudienceStyleCodeBean {
    public String Data;
    public String Code;
}
