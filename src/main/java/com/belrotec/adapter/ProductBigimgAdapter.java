/*
 * Big product pictures use PhotoBigimgAdapter unchanged: one fitted ImageView per url.
 */
package com.belrotec.adapter;

import android.content.Context;

import java.util.List;

/**
 * Big pictures of a product, one full-size image per url.
 */
public class ProductBigimgAdapter extends PhotoBigimgAdapter {

    public ProductBigimgAdapter(Context context, List<String> list) {
        super(context, list);
    }
}
