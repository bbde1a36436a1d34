/*
 * Serializable pair of an expense value and a rebate day, both kept as strings.
 */
package com.belrotec.android.entity.microdistribution;

import java.io.Serializable;

public class EarningsHistoryEntityData implements Serializable {
    public String ExpenseValue;
    public String RebateDay;
}
