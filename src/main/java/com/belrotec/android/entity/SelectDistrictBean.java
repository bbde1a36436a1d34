/*
 * Leaf of the province, city and district tree. The one-argument constructor sets only the code
 * and leaves DistrictName null.
 */
package com.belrotec.android.entity;

public class SelectDistrictBean {
    public String DistrictCode;
    public String DistrictName;

    public SelectDistrictBean(String districtCode) {
        super();
        DistrictCode = districtCode;
    }

    public SelectDistrictBean() {
    }
}
