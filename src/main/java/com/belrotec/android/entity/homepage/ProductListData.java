/*
 * Display and query settings for a product list module: names, icon images, price font, discount
 * images and position, show, sort and style types, paging values such as PageIndex, PageSize and
 * row and column counts, module codes and size, plus ListBrandPictureDetail images and StyleDetail
 * products.
 */
package com.belrotec.android.entity.homepage;

import java.util.List;

public class ProductListData {

    public String Name;
    public String ClassName;
    public String ProductIconImage;
    public String PurchaseIconImage;
    public String PriceFontColor;
    public float PriceFontSize;
    public String BackGroundColor;
    public String PositionIcon;
    /**
     * A String here, not a list as in other classes of this package.
     */
    public String Detail;
    public String DiscountBackGroundImage;
    public String MerchandiseDiscountImage;
    public float MerchandiseDiscount;
    public String ActivityIconImage;
    public String DiscountPosition;
    public int ShowType;
    public String WareCategory;
    public int SortType;
    public int StyleType;
    public int PageIndex;
    public int RowCount;
    public int ColumnCount;
    public int PageSize;
    public String ContentCode;
    public String ModuleCode;
    public int IsDisplayActivity;
    public int IsFindSimilarity;
    public List<ProductClassifyHeaderData> ListBrandPictureDetail;
    public List<ProductStyleDetail> StyleDetail;
    /**
     * Separate from RecordCount below; Java field names are case-sensitive, so a value set in one
     * is not seen in the other.
     */
    public int recordCount;
    public int ModuleWidth;
    public int ModuleHeight;
    public int RecordCount;
}
