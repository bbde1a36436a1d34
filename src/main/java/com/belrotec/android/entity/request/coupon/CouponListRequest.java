/*
 * Request holder for a paged coupon query, carrying a customer code, its encrypted form, the
 * prmCode string and the page index and size, filled field by field or through the all-fields
 * constructor.
 */
package com.belrotec.android.entity.request.coupon;

public class CouponListRequest {

    public String cuscode;
    public String EncryptCusCode;
    public String prmCode;
    public int pageIndex;
    public int pageSize;

    public CouponListRequest() {
    }

    /**
     * Stores the five values exactly as given; nothing checks pageIndex or pageSize for range or
     * for zero.
     */
    public CouponListRequest(String cuscode, String encryptCusCode, String prmCode, int pageIndex, int pageSize) {
        this.cuscode = cuscode;
        EncryptCusCode = encryptCusCode;
        this.prmCode = prmCode;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }
}
