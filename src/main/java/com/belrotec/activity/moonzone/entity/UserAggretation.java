/*
 * Holds two int totals for a user: fans and focus counts.
 */
package com.belrotec.activity.moonzone.entity;

public class UserAggretation {
    public int FansCount;
    public int FocusCount;
}
