package com.belrotec.im.customize;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

/**
 * 自定义商品消息：the product or order card sent to the customer service (stored and counted,
 * flag 3). It carries the same fields, in the same encoding, as LocalProductInfo.
 */
@MessageTag(value = "app:ProductInfo", flag = 3)
public class ProductInfo extends LocalProductInfo {

    public static final Parcelable.Creator<ProductInfo> CREATOR = new Parcelable.Creator<ProductInfo>() {
        @Override
        public ProductInfo createFromParcel(Parcel source) {
            return new ProductInfo(source);
        }

        @Override
        public ProductInfo[] newArray(int size) {
            return new ProductInfo[size];
        }
    };

    public ProductInfo() {
    }

    public ProductInfo(byte[] data) {
        super(data);
    }

    protected ProductInfo(Parcel in) {
        super(in);
    }
}
