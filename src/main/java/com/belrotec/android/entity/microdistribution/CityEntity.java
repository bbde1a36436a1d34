package com.belrotec.android.entity.microdistribution;

import java.io.Serializable;

/**
 * A city of the withdrawal bank (Gson fills it from Body.Data).
 */
public class CityEntity implements Serializable {
    public String CityCode;
    public String CityName;
}
