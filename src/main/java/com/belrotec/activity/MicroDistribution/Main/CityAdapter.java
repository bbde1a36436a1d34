/*
 * Shows each city's CityName; starts empty until setData gives it rows.
 */
package com.belrotec.activity.MicroDistribution.Main;

import com.belrotec.android.entity.microdistribution.CityEntity;

/**
 * Cities of a province to pick from, by name.
 */
public class CityAdapter extends TextListAdapter<CityEntity> {

    @Override
    protected String text(CityEntity item) {
        return item.CityName;
    }
}
