/*
 * One area record: a code, a name and a numeric level for that area.
 */
package com.belrotec.android.entity.mbs8;

public class GetProvincesBean {

    public String AreaCode;//地区编码
    public String AreaName;//地区名称
    public int AreaType;//区域层级:1为一级，2为二级，3为三级
}
