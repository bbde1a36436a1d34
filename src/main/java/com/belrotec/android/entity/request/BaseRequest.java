package com.belrotec.android.entity.request;

public class BaseRequest {
}
