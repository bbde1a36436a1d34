/*
 * Holds one cart entry for a product as a plain mutable bean: each value sits in its own field,
 * all private except Tags, and is read and written through a matching getter and setter. No method
 * checks, converts or derives values, with one exception: getStylePicPath turns missing picture
 * paths into an empty string. Most whole-number fields are boxed Integer and stay null until set,
 * while prices and amounts are double and start at 0.0. Kit contents live in an ArrayList of
 * KitDetail that is shared by reference with callers, and toString writes most fields out on one
 * line.
 */
package com.belrotec.android.entity.ShoppingCart;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 购物车中的单个商品item
 */
public class ProductCartItem implements Serializable{

    /**
     * Boxed Integer, like most whole-number fields here, so it stays null until set. Unboxing a
     * null one into an int, as in int id = item.getBrandID(), throws NullPointerException.
     */
    private Integer brandID;
    private String brandName;
    private Integer brandType;
    private Integer cartItemType;
    /**
     * The field name is capitalised, so setColor assigns it without this. because its parameter is
     * lower-case. If the parameter were renamed to Color, the line would assign the parameter to
     * itself and leave the field unchanged. The same holds for Qty, OverseaType and OverseaIcon.
     */
    private String Color;
    /**
     * Primitive double, like every price and amount in this class. It reads 0.0 when never set, so
     * a real zero cannot be told apart from a missing value.
     */
    private double currentPrice;
    private double disPrice;
    private Integer isAttendPromote;
    private Integer isCanBuy;
    private Integer isCanReturn;
    private Integer isForbidAirLift;
    private Integer isGift;
    private Integer isKit;
    private Integer isLq;
    private Integer isMain;
    private Integer isNew;
    private Integer isSelect;
    private Integer isStockManage;
    /**
     * Null until setKitDetails is called, since no method here creates an empty list.
     */
    private ArrayList<KitDetail> kitDetails;
    private Integer kitOrder;
    private String orderCode;
    private Integer orderQty;
    /**
     * Long rather than Integer, the only 64-bit field in the class. It is null until set.
     */
    private Long orderSubID;
    private double orgAmount;
    private double orgPrice;
    private double originalPrice;
    private String picurl;
    private double price;
    private Integer prodlineCode;
    /**
     * Boxed like the other counts, so an entry whose quantity was never set returns null from
     * getQty rather than 0.
     */
    private Integer Qty;
    private double realPrice;
    private String remarks;
    private Integer salesType;
    private String shipperCode;
    private String shipperName;
    private String size;
    /**
     * Nothing in this class compares Qty or orderQty against this value, so a quantity above stock
     * is held exactly as given.
     */
    private Integer stockQty;
    private String styleCode;
    private String styleName;
    private String stylePicPath;
    /**
     * Stored as given rather than derived from realPrice and Qty. It agrees with them only if
     * whoever fills the item keeps them in step; the same goes for amount and orgAmount.
     */
    private double totalRealPrice;
    private String wareCode;
    private String webAddr;
    private Integer webSiteID;
    private Integer worth;
    private double amount;
    private String wareName;
    private String shopCode;
    private double marketPrice;
    /**
     * The only String field with a default value: it reads as an empty string rather than null
     * until set. setOperactCode(null) can still make it null.
     */
    private String operactCode = "";
    private Integer giftType;
    private String prmImgUrl;//促销图片url
    private String proCode;

    //是否降价
    private int mIsCutPrice;

    /**
     * The m-prefixed fields are exposed without the prefix: getCutPrice/setCutPrice here, and
     * getIsCutPrice/setIsCutPrice and getCutPriceTip/setCutPriceTip for the other two.
     */
    private double mCutPrice;

    private String mCutPriceTip;

    /**
     * Public as well as having getTags/setTags, so callers can also write it directly; the setter
     * adds nothing to a direct write.
     */
    public String Tags;
    /**
     * Primitive int, unlike the Integer fields, so it reads 0 until set and can never be null.
     */
    private int ExpenseValue;
    private int OverseaType;//保税
    private String OverseaIcon;//保税

    public String getTags() {
        return Tags;
    }

    public void setTags(String tags) {
        this.Tags = tags;
    }

    public int getExpenseValue() {
        return ExpenseValue;
    }

    public void setExpenseValue(int expenseValue) {
        this.ExpenseValue = expenseValue;
    }

    public String getProCode() {
        return proCode;
    }

    public void setProCode(String proCode) {
        this.proCode = proCode;
    }

    public String getOverseaIcon() {
        return OverseaIcon;
    }

    public void setOverseaIcon(String overseaIcon) {
        OverseaIcon = overseaIcon;
    }

    public int getOverseaType() {
        return OverseaType;
    }

    public void setOverseaType(int overseaType) {
        OverseaType = overseaType;
    }

    public String getPrmImgUrl() {
        return prmImgUrl;
    }

    public void setPrmImgUrl(String prmImgUrl) {
        this.prmImgUrl = prmImgUrl;
    }

    public Integer getGiftType() {
        return giftType;
    }

    public void setGiftType(Integer giftType) {
        this.giftType = giftType;
    }

    public String getOperactCode() {
        return operactCode;
    }

    public void setOperactCode(String operactCode) {
        this.operactCode = operactCode;
    }

    public double getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(double marketPrice) {
        this.marketPrice = marketPrice;
    }

    public String getWareName() {
        return wareName;
    }

    public void setWareName(String wareName) {
        this.wareName = wareName;
    }

    public String getShopCode() {
        return shopCode;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public Integer getBrandID() {
        return brandID;
    }

    public void setBrandID(Integer brandID) {
        this.brandID = brandID;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public Integer getBrandType() {
        return brandType;
    }

    public void setBrandType(Integer brandType) {
        this.brandType = brandType;
    }

    public Integer getCartItemType() {
        return cartItemType;
    }

    public void setCartItemType(Integer cartItemType) {
        this.cartItemType = cartItemType;
    }

    public String getColor() {
        return Color;
    }

    public void setColor(String color) {
        Color = color;
    }

    public double getCurrentPrice() {
        return currentPrice;
    }

    public void setCurrentPrice(double currentPrice) {
        this.currentPrice = currentPrice;
    }

    public double getDisPrice() {
        return disPrice;
    }

    public void setDisPrice(double disPrice) {
        this.disPrice = disPrice;
    }

    /**
     * Flags like this one come back as the raw Integer. The class gives no value a meaning and
     * does not turn them into booleans, so callers must handle null as well as the numbers.
     */
    public Integer getIsAttendPromote() {
        return isAttendPromote;
    }

    public void setIsAttendPromote(Integer isAttendPromote) {
        this.isAttendPromote = isAttendPromote;
    }

    public Integer getIsCanBuy() {
        return isCanBuy;
    }

    public void setIsCanBuy(Integer isCanBuy) {
        this.isCanBuy = isCanBuy;
    }

    public Integer getIsCanReturn() {
        return isCanReturn;
    }

    public void setIsCanReturn(Integer isCanReturn) {
        this.isCanReturn = isCanReturn;
    }

    public Integer getIsForbidAirLift() {
        return isForbidAirLift;
    }

    public void setIsForbidAirLift(Integer isForbidAirLift) {
        this.isForbidAirLift = isForbidAirLift;
    }

    public Integer getIsGift() {
        return isGift;
    }

    public void setIsGift(Integer isGift) {
        this.isGift = isGift;
    }

    public Integer getIsKit() {
        return isKit;
    }

    public void setIsKit(Integer isKit) {
        this.isKit = isKit;
    }

    public Integer getIsLq() {
        return isLq;
    }

    public void setIsLq(Integer isLq) {
        this.isLq = isLq;
    }

    public Integer getIsMain() {
        return isMain;
    }

    public void setIsMain(Integer isMain) {
        this.isMain = isMain;
    }

    public Integer getIsNew() {
        return isNew;
    }

    public void setIsNew(Integer isNew) {
        this.isNew = isNew;
    }

    public Integer getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(Integer isSelect) {
        this.isSelect = isSelect;
    }

    public Integer getIsStockManage() {
        return isStockManage;
    }

    public void setIsStockManage(Integer isStockManage) {
        this.isStockManage = isStockManage;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to or clearing it changes this item.
     */
    public ArrayList<KitDetail> getKitDetails() {
        return kitDetails;
    }

    /**
     * Stores the caller's list as is, so the caller and this item then share one list.
     */
    public void setKitDetails(ArrayList<KitDetail> kitDetails) {
        this.kitDetails = kitDetails;
    }

    public Integer getKitOrder() {
        return kitOrder;
    }

    public void setKitOrder(Integer kitOrder) {
        this.kitOrder = kitOrder;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public Integer getOrderQty() {
        return orderQty;
    }

    public void setOrderQty(Integer orderQty) {
        this.orderQty = orderQty;
    }

    public Long getOrderSubID() {
        return orderSubID;
    }

    public void setOrderSubID(Long orderSubID) {
        this.orderSubID = orderSubID;
    }

    public double getOrgAmount() {
        return orgAmount;
    }

    public void setOrgAmount(double orgAmount) {
        this.orgAmount = orgAmount;
    }

    public double getOrgPrice() {
        return orgPrice;
    }

    public void setOrgPrice(double orgPrice) {
        this.orgPrice = orgPrice;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public Integer getProdlineCode() {
        return prodlineCode;
    }

    public void setProdlineCode(Integer prodlineCode) {
        this.prodlineCode = prodlineCode;
    }

    public Integer getQty() {
        return Qty;
    }

    public void setQty(Integer qty) {
        Qty = qty;
    }

    public double getRealPrice() {
        return realPrice;
    }

    public void setRealPrice(double realPrice) {
        this.realPrice = realPrice;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public Integer getSalesType() {
        return salesType;
    }

    public void setSalesType(Integer salesType) {
        this.salesType = salesType;
    }

    public String getShipperCode() {
        return shipperCode;
    }

    public void setShipperCode(String shipperCode) {
        this.shipperCode = shipperCode;
    }

    public String getShipperName() {
        return shipperName;
    }

    public void setShipperName(String shipperName) {
        this.shipperName = shipperName;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public Integer getStockQty() {
        return stockQty;
    }

    public void setStockQty(Integer stockQty) {
        this.stockQty = stockQty;
    }

    public String getStyleCode() {
        return styleCode;
    }

    public void setStyleCode(String styleCode) {
        this.styleCode = styleCode;
    }

    public String getStyleName() {
        return styleName;
    }

    public void setStyleName(String styleName) {
        this.styleName = styleName;
    }

    /**
     * Normalises missing paths: null, the empty string and the literal text "null" all come back
     * as "", so callers can test isEmpty() without a null check. Any other value, for example
     * "a/b.jpg", is returned unchanged. The setter stores its argument as given, so the raw field
     * can still be null and prints that way in toString.
     */
    public String getStylePicPath() {
        // String.equals called on a literal returns false for a null argument, so the null test
        // does not have to come first.
        if("".equals(stylePicPath) || "null".equals(stylePicPath) || stylePicPath == null) return "";
        else return stylePicPath;
    }

    public void setStylePicPath(String stylePicPath) {
        this.stylePicPath = stylePicPath;
    }

    public double getTotalRealPrice() {
        return totalRealPrice;
    }

    public void setTotalRealPrice(double totalRealPrice) {
        this.totalRealPrice = totalRealPrice;
    }

    public String getWareCode() {
        return wareCode;
    }

    public void setWareCode(String wareCode) {
        this.wareCode = wareCode;
    }

    public String getWebAddr() {
        return webAddr;
    }

    public void setWebAddr(String webAddr) {
        this.webAddr = webAddr;
    }

    public Integer getWebSiteID() {
        return webSiteID;
    }

    public void setWebSiteID(Integer webSiteID) {
        this.webSiteID = webSiteID;
    }

    public Integer getWorth() {
        return worth;
    }

    public void setWorth(Integer worth) {
        this.worth = worth;
    }

    /**
     * Returns the raw int from mIsCutPrice. It is 0 when never set, and the class attaches no
     * meaning to any particular value.
     */
    public int getIsCutPrice() {
        return mIsCutPrice;
    }

    public void setIsCutPrice(int isCutPrice) {
        this.mIsCutPrice = isCutPrice;
    }

    public double getCutPrice() {
        return mCutPrice;
    }

    public void setCutPrice(double cutPrice) {
        this.mCutPrice = cutPrice;
    }

    public String getCutPriceTip() {
        return mCutPriceTip;
    }

    public void setCutPriceTip(String cutPriceTip) {
        this.mCutPriceTip = cutPriceTip;
    }

    /**
     * Builds one line from the fields, wrapping String values in single quotes and printing unset
     * objects as null. kitDetails is printed through the list's own toString, which in turn uses
     * KitDetail's. A field added to the class appears here only if it is appended by hand.
     */
    @Override
    public String toString() {
        return "ProductCartItem{" +
                "amount=" + amount +
                ", brandID=" + brandID +
                ", brandName='" + brandName + '\'' +
                ", brandType=" + brandType +
                ", cartItemType=" + cartItemType +
                ", Color='" + Color + '\'' +
                ", currentPrice=" + currentPrice +
                ", disPrice=" + disPrice +
                ", isAttendPromote=" + isAttendPromote +
                ", isCanBuy=" + isCanBuy +
                ", isCanReturn=" + isCanReturn +
                ", isForbidAirLift=" + isForbidAirLift +
                ", isGift=" + isGift +
                ", isKit=" + isKit +
                ", isLq=" + isLq +
                ", isMain=" + isMain +
                ", isNew=" + isNew +
                ", isSelect=" + isSelect +
                ", isStockManage=" + isStockManage +
                ", kitDetails=" + kitDetails +
                ", kitOrder=" + kitOrder +
                ", orderCode='" + orderCode + '\'' +
                ", orderQty=" + orderQty +
                ", orderSubID=" + orderSubID +
                ", orgAmount=" + orgAmount +
                ", orgPrice=" + orgPrice +
                ", originalPrice=" + originalPrice +
                ", picurl='" + picurl + '\'' +
                ", price=" + price +
                ", prodlineCode=" + prodlineCode +
                ", Qty=" + Qty +
                ", realPrice=" + realPrice +
                ", remarks='" + remarks + '\'' +
                ", salesType=" + salesType +
                ", shipperCode='" + shipperCode + '\'' +
                ", shopCode='" + shopCode + '\'' +
                ", shipperName='" + shipperName + '\'' +
                ", size='" + size + '\'' +
                ", stockQty=" + stockQty +
                ", styleCode='" + styleCode + '\'' +
                ", styleName='" + styleName + '\'' +
                ", stylePicPath='" + stylePicPath + '\'' +
                ", totalRealPrice=" + totalRealPrice +
                ", wareCode='" + wareCode + '\'' +
                ", webAddr='" + webAddr + '\'' +
                ", webSiteID=" + webSiteID +
                ", worth=" + worth +
                ", wareName='" + wareName + '\'' +
                ", marketPrice=" + marketPrice +
                ", operactCode='" + operactCode + '\'' +
                ", giftType=" + giftType +
                ", prmImgUrl='" + prmImgUrl + '\'' +
                ", proCode='" + proCode + '\'' +
                ", mIsCutPrice=" + mIsCutPrice +
                ", mCutPrice=" + mCutPrice +
                ", mCutPriceTip='" + mCutPriceTip + '\'' +
                ", ExpenseValue=" + ExpenseValue +
                ", OverseaType=" + OverseaType +
                ", OverseaIcon='" + OverseaIcon + '\'' +
                '}';
    }
}
