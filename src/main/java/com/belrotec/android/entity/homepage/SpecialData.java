/*
 * Adds content code and ID to BaseSpecialData, so instances fit LunBoZhuanTiData.Detail.
 */
package com.belrotec.android.entity.homepage;

public class SpecialData extends BaseSpecialData{

    /**
     * ContentCode :
     * ID :
     */

    public String ContentCode;
    public String ID;
}
