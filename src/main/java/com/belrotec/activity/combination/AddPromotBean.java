/*
 * Holds the reply's Code and Message as plain strings.
 */
package com.belrotec.activity.combination;

/**
 * Body of the AddPromote reply: Code "1" when the item was added with its promotion.
 */
public class AddPromotBean {
    public String Code;
    public String Message;
}
