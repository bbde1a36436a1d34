/*
 * Serializable product record whose fields, unlike the other classes in this package, are private
 * and reached only through getter and setter pairs. Prices are doubles, ExpenseValue, BrandCode
 * and IsAddShop are ints, and the rest are strings. Besides the stored product data, it keeps an
 * isSelect flag that every new instance starts with as false and that changes only through
 * setSelect.
 */
package com.belrotec.android.entity.microdistribution;

import java.io.Serializable;

public class MyProductEntity implements Serializable {


    /**
     * A field that is never set reads back as null for strings and 0 or 0.0 for numbers, since
     * each getter returns its field unchanged.
     */
    private String StylePicPath;
    private int BrandCode;
    private String CreateTime;
    /**
     * ExpenseValue is an int even though the prices are doubles, so a fractional value must be
     * converted to int before setExpenseValue accepts it.
     */
    private int ExpenseValue;
    private String StyleName;
    private double OriginalPrice;
    private String CategoryCode;
    private String StyleCode;
    private String PicUrl;
    private double SalePrice;
    private String StyleClassCode;
    private int IsAddShop;

    private String ShareUrl;
    public String getShareUrl() {
        return ShareUrl;
    }
    public void setShareUrl(String shareUrl) {
        ShareUrl = shareUrl;
    }

    /**
     * The field is not transient, so Java serialization carries the selection state along with the
     * product data.
     */
    private boolean isSelect = false;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getStyleCode() {
        return StyleCode;
    }

    public void setStyleCode(String styleCode) {
        StyleCode = styleCode;
    }

    public String getStyleName() {
        return StyleName;
    }

    public void setStyleName(String styleName) {
        StyleName = styleName;
    }

    public double getSalePrice() {
        return SalePrice;
    }

    public void setSalePrice(double salePrice) {
        SalePrice = salePrice;
    }

    public double getOriginalPrice() {
        return OriginalPrice;
    }

    public void setOriginalPrice(double originalPrice) {
        OriginalPrice = originalPrice;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getStylePicPath() {
        return StylePicPath;
    }

    public void setStylePicPath(String stylePicPath) {
        StylePicPath = stylePicPath;
    }

    public String getPicUrl() {
        return PicUrl;
    }

    public void setPicUrl(String picUrl) {
        PicUrl = picUrl;
    }

    public int getExpenseValue() {
        return ExpenseValue;
    }

    public void setExpenseValue(int expenseValue) {
        ExpenseValue = expenseValue;
    }

    public String getStyleClassCode() {
        return StyleClassCode;
    }

    public void setStyleClassCode(String styleClassCode) {
        StyleClassCode = styleClassCode;
    }

    public int getBrandCode() {
        return BrandCode;
    }

    public void setBrandCode(int brandCode) {
        BrandCode = brandCode;
    }

    public String getCategoryCode() {
        return CategoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        CategoryCode = categoryCode;
    }

    /**
     * IsAddShop is stored as an int rather than a boolean, so callers compare numbers instead of
     * testing a flag.
     */
    public int getIsAddShop() {
        return IsAddShop;
    }

    public void setIsAddShop(int isAddShop) {
        IsAddShop = isAddShop;
    }
}
