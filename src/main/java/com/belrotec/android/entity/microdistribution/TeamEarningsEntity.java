/*
 * One page of TeamEarningsEntityData rows with paging fields and a float TotalM.
 */
package com.belrotec.android.entity.microdistribution;

import java.util.List;

public class TeamEarningsEntity {
    public int PageIndex;
    public int PageSize;
    public int RecordCount;
    public float TotalM;
    public List<TeamEarningsEntityData> Data;
}
