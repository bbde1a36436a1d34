/*
 * Icon id and text, read by Gson from the Shipper.OverseaDesc items.
 */
package com.belrotec.android.entity.ProductDetail;

import java.io.Serializable;

public class OverseaDesc implements Serializable {
    public String IconImageId;
    public String Desc;
}
