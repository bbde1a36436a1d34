/*
 * Maps a brand record to the SQLite table brand through the afinal annotations. The id field is
 * the key column, and the public fields carry the brand's code, type, stop flag, name and
 * description.
 */
package com.belrotec.android.entity.search;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

/**
 * The table name here must match the Brand constant below wherever that constant is used to name
 * the table.
 */
@Table(name = "brand")
public class BrandItem {

    /**
     * Same text as the table name in the annotation.
     */
    public static final String Brand = "brand";

    /**
     * Stored in the id column as the row key; it stays private and is reached through getId and
     * setId.
     */
    @Id(column = "id")
    private int id;

    /**
     * 是否停止
     */
    public int IsStop;
    /**
     * 品牌类型
     */
    public int BrandType;
    /**
     * 品牌编码
     */
    public int BrandCode;
    /**
     * 品牌描述
     */
    public String BrandDesc;
    /**
     * 品牌名称
     */
    public String BrandName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIsStop() {
        return IsStop;
    }

    public void setIsStop(int isStop) {
        IsStop = isStop;
    }

    public int getBrandType() {
        return BrandType;
    }

    public void setBrandType(int brandType) {
        BrandType = brandType;
    }

    public int getBrandCode() {
        return BrandCode;
    }

    public void setBrandCode(int brandCode) {
        BrandCode = brandCode;
    }

    public String getBrandDesc() {
        return BrandDesc;
    }

    public void setBrandDesc(String brandDesc) {
        BrandDesc = brandDesc;
    }

    public String getBrandName() {
        return BrandName;
    }

    public void setBrandName(String brandName) {
        BrandName = brandName;
    }

}
