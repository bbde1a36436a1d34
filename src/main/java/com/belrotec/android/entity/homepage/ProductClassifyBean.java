/*
 * One product category: ID, name, sort number, two int flags and a Detail list of
 * ProductStyleDetail products.
 */
package com.belrotec.android.entity.homepage;

import java.util.List;

public class ProductClassifyBean {
    /**
     * ID : 028291c4a68343fc836521475ccb693f
     * Name : 故事风衣
     * SortNo : 1
     * IsMultiseriate : 1
     * IsActivity : 1
     */

    public String ID;
    public String Name;
    public int SortNo;
    public int IsMultiseriate;
    public int IsActivity;
    public List<ProductStyleDetail> Detail;
}
