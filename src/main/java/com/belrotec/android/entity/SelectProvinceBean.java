/*
 * Top of the address tree: province code, name and its list of cities.
 */
package com.belrotec.android.entity;

import java.util.List;

public class SelectProvinceBean {

    public String ProvinceCode;
    public String ProvinceName;

    public List<SelectCityBean> CityList;
}
