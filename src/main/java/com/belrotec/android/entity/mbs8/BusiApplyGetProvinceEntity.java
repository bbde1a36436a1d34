/*
 * Wraps a list of ProvinceBean entries in the field Province.
 */
package com.belrotec.android.entity.mbs8;

import java.util.List;

public class BusiApplyGetProvinceEntity {
    public List<ProvinceBean> Province;
}
