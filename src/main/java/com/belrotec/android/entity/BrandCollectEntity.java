/*
 * Response holding a result Code and a list of shop-plus-styles entries.
 */
package com.belrotec.android.entity;

import java.util.List;

public class BrandCollectEntity
{

    public String Code;
    public List<BrandCollectDataBean> Data;
}
