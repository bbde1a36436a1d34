/*
 * One page of TeamEarningsEntityData rows with StairLevelCount, SecondLevelCount, FanCount, a
 * TeamMyInfo and paging fields.
 */
package com.belrotec.android.entity.microdistribution;

import java.util.List;

public class MyTeamEntity {
    public int StairLevelCount;
    public int SecondLevelCount;
    public TeamMyInfo BasicInfo;
    public int FanCount;
    public int PageIndex;
    public int PageSize;
    public int RecordCount;
    public List<TeamEarningsEntityData> Data;
}
