/*
 * Serializable product block with recommend type and name, an ID, a content code and a list of
 * ItemList entries.
 */
package com.belrotec.android.entity.microdistribution;

import java.io.Serializable;
import java.util.List;

public class ProductLayout implements Serializable {
    public String RecommendType;
    public String RecommendName;
    public List<ItemList> ItemList;
    public String ID;
    public String ContentCode;
}
