/*
 * Describes one style item in a collected list, with prices, sales counts and flags, and defines
 * value equality over every field, so two items match only when all values agree. equals and
 * hashCode cover the same fields, so equal items hash alike. CutPriceTip and Promotes are compared
 * through TextUtils, which accepts null. CreateTime, CusCode, PicUrl, StyleCode, StyleName,
 * StylePicPath and PrmTabs are dereferenced directly, so they must be non-null on the item whose
 * equals or hashCode runs.
 */
package com.belrotec.android.entity;

import android.text.TextUtils;

import java.util.List;

public class BrandCollectStyleProductPicItemBean
{

    public String CreateTime;
    public int ExpenseValue;
    public int IsCutPrice;
    public int IsKit;
    public String CusCode;
    public double CutPrice;
    public int Id;
    public String CutPriceTip;
    public double Price;
    public String Promotes;
    public String PicUrl;
    public int PlatType;
    public int SaleTotalQty;
    public int MonthSellQty;
    public int IsSetPriceRemind;//系列是否已设置降价提醒，0-未设置，1-已设置
    public String StyleCode;
    public String StyleName;
    public String StylePicPath;
    public List<String> PrmTabs;
    public double OriginalPrice;
    public boolean isHasMore;

    @Override public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        if (o == null || getClass() != o.getClass())
        {
            return false;
        }

        BrandCollectStyleProductPicItemBean that = (BrandCollectStyleProductPicItemBean) o;

        // Primitive fields are checked before the strings, and the method returns at the first
        // mismatch.
        if (isHasMore != that.isHasMore)
        {
            return false;
        }
        // Double.compare treats two NaN values as equal and 0.0 and -0.0 as different, which
        // matches the doubleToLongBits hashing below.
        if (Double.compare(that.CutPrice, CutPrice) != 0)
        {
            return false;
        }
        if (ExpenseValue != that.ExpenseValue)
        {
            return false;
        }
        if (Id != that.Id)
        {
            return false;
        }
        if (IsCutPrice != that.IsCutPrice)
        {
            return false;
        }
        if (IsKit != that.IsKit)
        {
            return false;
        }
        if (IsSetPriceRemind != that.IsSetPriceRemind)
        {
            return false;
        }
        if (MonthSellQty != that.MonthSellQty)
        {
            return false;
        }
        if (Double.compare(that.Price, Price) != 0)
        {
            return false;
        }
        if (Double.compare(that.OriginalPrice, OriginalPrice) != 0)
        {
            return false;
        }
        if (PlatType != that.PlatType)
        {
            return false;
        }
        if (SaleTotalQty != that.SaleTotalQty)
        {
            return false;
        }
        if (!CreateTime.equals(that.CreateTime))
        {
            return false;
        }
        if (!CusCode.equals(that.CusCode))
        {
            return false;
        }
        if (!TextUtils.equals(CutPriceTip, that.CutPriceTip))
        {
            return false;
        }
        if (!TextUtils.equals(Promotes, that.Promotes))
        {
            return false;
        }
        if (!PicUrl.equals(that.PicUrl))
        {
            return false;
        }
        if (!StyleCode.equals(that.StyleCode))
        {
            return false;
        }
        if (!StyleName.equals(that.StyleName))
        {
            return false;
        }
        if (!StylePicPath.equals(that.StylePicPath))
        {
            return false;
        }
        // List equality goes element by element in order, so the same tabs in a different order
        // make the items unequal.
        return PrmTabs.equals(that.PrmTabs);

    }

    @Override public int hashCode()
    {
        // Starts from 1 or 0 for isHasMore, then folds in each field as 31 times the running
        // result plus that field's hash.
        int result = isHasMore ? 1 : 0;
        result = 31 * result + CreateTime.hashCode();
        result = 31 * result + CusCode.hashCode();
        long temp;
        temp = Double.doubleToLongBits(CutPrice);
        // Each double is hashed by XORing the high and low halves of its bit pattern; for 1.0 the
        // bits are 0x3FF0000000000000, which gives 0x3FF00000, and 0.0 gives 0.
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        // A null tip and an empty tip both add nothing here; equals still tells them apart through
        // TextUtils, so such items only share a hash.
        if (!TextUtils.isEmpty(CutPriceTip))
        {
            result = 31 * result + CutPriceTip.hashCode();
        }
        result = 31 * result + ExpenseValue;
        result = 31 * result + Id;
        result = 31 * result + IsCutPrice;
        result = 31 * result + IsKit;
        result = 31 * result + IsSetPriceRemind;
        result = 31 * result + MonthSellQty;
        temp = Double.doubleToLongBits(Price);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        if (!TextUtils.isEmpty(Promotes))
        {
            result = 31 * result + Promotes.hashCode();
        }
        temp = Double.doubleToLongBits(OriginalPrice);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + PicUrl.hashCode();
        result = 31 * result + PlatType;
        result = 31 * result + SaleTotalQty;
        result = 31 * result + StyleCode.hashCode();
        result = 31 * result + StyleName.hashCode();
        result = 31 * result + StylePicPath.hashCode();
        result = 31 * result + PrmTabs.hashCode();
        return result;
    }
}
