/*
 * One page of WithdrawHistoryEntityData rows with its page index, page size and record count.
 */
package com.belrotec.android.entity.microdistribution;

import java.util.List;

public class WithdrawHistoryEntity {
    public int PageIndex;
    public int PageSize;
    public int RecordCount;
    public List<WithdrawHistoryEntityData> Data;
}
