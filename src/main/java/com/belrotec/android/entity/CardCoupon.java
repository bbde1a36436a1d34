/*
 * Holds one gift card coupon and builds a list of coupons from a JSON array. parseData reads
 * fourteen keys from each element, in array order, and fills them through the setters. Any
 * JSONException aborts the whole parse and returns null, discarding the coupons already built.
 * Amounts and dates stay strings as received, while ScopeType and IsLimitStyle are read as ints.
 */
package com.belrotec.android.entity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 礼品卡优惠券
 */
public class CardCoupon {

    /**
     * 可用范围,0表示全部可用,1表示品牌,2代表商品
     */
    private int    ScopeType;
    /**
     * 可用品牌
     */
    private String CanUseBrands;
    private String GiftCode;
    private String Status;
    private String GiftName;
    private String StartDate;
    private String EndDate;
    /**
     * Amt and FullAmt are kept as text, so any arithmetic on them needs a parse first.
     */
    private String Amt;
    private String FullAmt;
    private String FullDes;
    private String CreateTime;
    private String BrandNames;
    private String ShopCode;
    /**
     * 是否限制款式
     */
    private int IsLimitStyle;

    /**
     * A null array throws a NullPointerException at length(), which the catch does not handle; an
     * empty array yields an empty list, not null.
     */
    public static ArrayList<CardCoupon> parseData(JSONArray JsonArr) {
        try {
            ArrayList<CardCoupon> coupons = new ArrayList<CardCoupon>();
            for (int i = 0; i < JsonArr.length(); i++) {
                // getJSONObject throws when an element is not an object, which ends the loop.
                JSONObject json = JsonArr.getJSONObject(i);
                CardCoupon coupon = new CardCoupon();
                // getString throws when a key is missing, so every listed key must appear in every
                // element; one key missing from element 3 discards elements 0 to 2 as well.
                coupon.setAmt(json.getString("Amt"));
                coupon.setGiftCode(json.getString("GiftCode"));
                coupon.setStatus(json.getString("Status"));
                coupon.setEndDate(json.getString("EndDate"));
                coupon.setStartDate(json.getString("StartDate"));
                coupon.setCreateTime(json.getString("CreateTime"));
                coupon.setGiftName(json.getString("GiftName"));
                coupon.setBrandNames(json.getString("BrandNames"));
                coupon.setFullAmt(json.getString("FullAmt"));
                coupon.setFullDes(json.getString("FullDes"));
                // getInt throws when the value cannot be coerced to an int.
                coupon.setScopeType(json.getInt("ScopeType"));
                coupon.setCanUseBrands(json.getString("CanUseBrands"));
                coupon.setShopCode(json.getString("ShopCode"));
                coupon.setIsLimitStyle(json.getInt("IsLimitStyle"));
                // Coupons are added in array order, so index i of the list matches element i of
                // the array.
                coupons.add(coupon);
            }
            return coupons;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getAmt() {
        return Amt;
    }

    public void setAmt(String amt) {
        Amt = amt;
    }

    public String getGiftCode() {
        return GiftCode;
    }

    public void setGiftCode(String giftCode) {
        GiftCode = giftCode;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
    }

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String startDate) {
        StartDate = startDate;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getGiftName() {
        return GiftName;
    }

    public void setGiftName(String giftName) {
        GiftName = giftName;
    }

    public String getBrandNames() {
        return BrandNames;
    }

    public void setBrandNames(String brandNames) {
        BrandNames = brandNames;
    }

    public String getFullAmt() {
        return FullAmt;
    }

    public void setFullAmt(String fullAmt) {
        FullAmt = fullAmt;
    }

    public String getFullDes() {
        return FullDes;
    }

    public void setFullDes(String fullDes) {
        FullDes = fullDes;
    }

    public int getScopeType() {
        return ScopeType;
    }

    /**
     * Stores any int as given, including values outside 0 to 2.
     */
    public void setScopeType(int scopeType) {
        ScopeType = scopeType;
    }

    public String getCanUseBrands() {
        return CanUseBrands;
    }

    public void setCanUseBrands(String canUseBrands) {
        CanUseBrands = canUseBrands;
    }

    /**
     * Prints all fourteen fields; IsLimitStyle is wrapped in quotes like the string fields even
     * though it is an int.
     */
    @Override public String toString()
    {
        return "CardCoupon{"
                    + "Amt='"
                    + Amt
                    + '\''
                    + ", GiftCode='"
                    + GiftCode
                    + '\''
                    + ", Status='"
                    + Status
                    + '\''
                    + ", EndDate='"
                    + EndDate
                    + '\''
                    + ", StartDate='"
                    + StartDate
                    + '\''
                    + ", CreateTime='"
                    + CreateTime
                    + '\''
                    + ", GiftName='"
                    + GiftName
                    + '\''
                    + ", BrandNames='"
                    + BrandNames
                    + '\''
                    + ", FullAmt='"
                    + FullAmt
                    + '\''
                    + ", FullDes='"
                    + FullDes
                    + '\''
                    + ", ScopeType="
                    + ScopeType
                    + ", CanUseBrands='"
                    + CanUseBrands
                    + '\''
                    + ", ShopCode='"
                    + ShopCode
                    + '\''
                    + ", IsLimitStyle='"
                    + IsLimitStyle
                    + '\''
                    + '}';
    }

    public String getShopCode()
    {
        return ShopCode;
    }

    public void setShopCode(String shopCode)
    {
        ShopCode = shopCode;
    }

    /**
     * Returns the raw int read from IsLimitStyle; nothing here maps it to a boolean.
     */
    public int getIsLimitStyle() {
        return IsLimitStyle;
    }

    public void setIsLimitStyle(int isLimitStyle) {
        IsLimitStyle = isLimitStyle;
    }
}
