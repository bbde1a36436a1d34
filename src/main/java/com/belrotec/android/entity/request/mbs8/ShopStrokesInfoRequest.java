package com.belrotec.android.entity.request.mbs8;

public class ShopStrokesInfoRequest {
}
