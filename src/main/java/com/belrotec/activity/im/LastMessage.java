/*
 * Plain holder with public fields and no behaviour; sentTime holds the time as a long.
 */
package com.belrotec.activity.im;

/**
 * The newest message of a customer-service conversation: who it is from, its text and time.
 */
public class LastMessage {
    public String targetId;
    public String content;
    public long sentTime;
}
