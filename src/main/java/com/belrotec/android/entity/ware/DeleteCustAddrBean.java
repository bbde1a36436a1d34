package com.belrotec.android.entity.ware;

public class DeleteCustAddrBean {
}
