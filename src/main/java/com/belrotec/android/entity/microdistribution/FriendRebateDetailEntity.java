/*
 * One page of FriendRebateDetailEntityData rows alongside a single TeamMember, with page index,
 * page size and record count.
 */
package com.belrotec.android.entity.microdistribution;

import java.util.List;

public class FriendRebateDetailEntity {
    public TeamMember TeamMember;
    public List<FriendRebateDetailEntityData> Data;
    public int PageIndex;
    public int PageSize;
    public int RecordCount;
}
