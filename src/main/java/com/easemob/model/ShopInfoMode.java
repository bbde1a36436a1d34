/*
 * Holds a shop's profile as plain public string fields with matching getters and setters. None of
 * the accessors validate or convert their values.
 */
package com.easemob.model;

public class ShopInfoMode {
    //品牌编码
    public String BrandCode;
    //店铺编码
    public String ShopCode;
    //环信USERiD
    public String CusCode;
    //头像
    public String Shoplogo;
    //昵称
    public String CusName;
    //描述
    public String Remark;
    //创建时间
    public String CreateTime;

    /**
     * BrandCode is printed last even though it is declared first. A null field appears as the text
     * null, because string concatenation converts it.
     */
    @Override
    public String toString() {
        return "ShopInfoMode{" +
                "ShopCode='" + ShopCode + '\'' +
                ", CusCode='" + CusCode + '\'' +
                ", Shoplogo='" + Shoplogo + '\'' +
                ", CusName='" + CusName + '\'' +
                ", Remark='" + Remark + '\'' +
                ", CreateTime='" + CreateTime + '\'' +
                ", BrandCode='" + BrandCode + '\'' +
                '}';
    }

    public String getBrandCode() {
        return BrandCode;
    }

    public void setBrandCode(String brandCode) {
        // The parameter name differs from the capitalized field only in case, so the bare field
        // name already refers to the field without this.
        BrandCode = brandCode;
    }

    public String getShopCode() {
        return ShopCode;
    }

    public void setShopCode(String shopCode) {
        ShopCode = shopCode;
    }

    public String getCusCode() {
        return CusCode;
    }

    public void setCusCode(String cusCode) {
        CusCode = cusCode;
    }

    public String getShoplogo() {
        return Shoplogo;
    }

    public void setShoplogo(String shoplogo) {
        Shoplogo = shoplogo;
    }

    public String getCusName() {
        return CusName;
    }

    public void setCusName(String cusName) {
        CusName = cusName;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }
}
