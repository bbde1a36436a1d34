/*
 * Base product detail plus a sale flag and an original price, both kept here as strings rather
 * than numbers.
 */
package com.belrotec.android.entity.mbs8.shopdecoration;

public class Mbs8ProductStyleDetail extends BaseProductDetail {

    public String IsWebSale;
    public String OriginalPrice;


}
