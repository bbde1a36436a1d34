/*
 * One city: code, name and its list of districts. Cities sit in a province's CityList.
 */
package com.belrotec.android.entity;

import java.util.List;

public class SelectCityBean {
    public String CityCode;
    public String CityName;
    public List<SelectDistrictBean> DistrictList;
}
