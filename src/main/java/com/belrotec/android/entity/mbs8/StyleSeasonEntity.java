package com.belrotec.android.entity.mbs8;

/**
 * 获取季节
 */
public class StyleSeasonEntity {

    /**
     * SeasonCode : Y
     * Season : 四季
     */

    public String SeasonCode;
    public String Season;
}
