/*
 * Groups one section of a cart into a mutable Serializable bean. Its many amounts are doubles, its
 * counts and some flags are boxed Integer, and its other flags are boolean. It also holds three
 * lists of ProductCartItem (productCartItems, errorCartItems and cartItems), two lists of
 * CartPromoteItemInfo, and a FreePromote and a CartAction kept by reference. Nothing here computes
 * totals or keeps the lists in step, and each getter returns the stored object itself, so callers
 * share and can change it. The public fields shippnerIsChecked and type have no accessors and are
 * read and written directly.
 */
package com.belrotec.android.entity.ShoppingCart;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 购物车中的某一type的Item
 */
public class ShoppingCartInfo  implements Serializable {

    /**
     * Public, with no getter or setter, so it is read and changed directly. It starts false and is
     * left out of toString.
     */
    public boolean shippnerIsChecked = false;
    private Integer cartCount;
    private String cartID;
    private Integer cartType;
    /**
     * Every amount here is a primitive double, so an unset amount reads 0.0 and sums follow binary
     * floating-point rounding. No method in this class adds them up or checks them against one
     * another.
     */
    private double couponDisAmount;
    private String cusCode;
    private double disAmount;
    /**
     * A String, and a different field from the disPromtoes list below despite the near-identical
     * name. getDisPromotes and getDisPromtoes return different values.
     */
    private String disPromotes;
    /**
     * Has the same element type as productCartItems and cartItems. Nothing here moves entries
     * between the three lists, so each holds only what its own setter was given.
     */
    private ArrayList<ProductCartItem> errorCartItems;
    private Integer existMarkDown;
    private double feeAmount;
    private FreePromote freePromote;
    private double giftDisAmount;
    /**
     * A double, and a different field from the giftPromtoes list below. getGiftPromotes and
     * getGiftPromtoes are easy to confuse.
     */
    private double giftPromotes;
    private double gradeDisAmount;
    private String iP;
    /**
     * An Integer rather than a boolean like the flags below, so it can be null. Unboxing it in a
     * test such as getIsCanCod() == 1 throws NullPointerException when it was never set.
     */
    private Integer isCanCod;
    /**
     * For these primitive booleans the getters keep the is prefix (isCanSplit) while the setters
     * drop it (setCanSplit). All three start false.
     */
    private boolean isCanSplit;
    private boolean isCanSubmit;
    private boolean isWebShow;
    private String modOrderCode;
    private double orderAmount;
    private String datetime;
    private ArrayList<ProductCartItem> productCartItems;
    private double productDisAmount;
    private double promotionDisAmount;
    private Integer salesType;
    private String shipperCode;
    private double specialAmount;
    private double sumAmount;
    private double totalAmount;
    private ArrayList<CartPromoteItemInfo> disPromtoes;
    private ArrayList<CartPromoteItemInfo> giftPromtoes;
    /**
     * Declared as List rather than ArrayList, so any List implementation can be set here. It is a
     * separate field from productCartItems.
     */
    private List<ProductCartItem> cartItems;
    private CartAction action;

    /**
     * Spelled OverSeaType here, with getOverSeaType/setOverSeaType, while ProductCartItem uses
     * OverseaType with getOverseaType. Code that copies the value between the two classes has to
     * match each spelling.
     */
    private int OverSeaType;
    private String OverseaIcon;

    public int getOverSeaType() {
        return OverSeaType;
    }

    public void setOverSeaType(int overSeaType) {
        OverSeaType = overSeaType;
    }

    public String getOverseaIcon() {
        return OverseaIcon;
    }

    public void setOverseaIcon(String overseaIcon) {
        OverseaIcon = overseaIcon;
    }

    public List<ProductCartItem> getCartItems() {
        return cartItems;
    }

    public void setCartItems(List<ProductCartItem> cartItems) {
        this.cartItems = cartItems;
    }

    public CartAction getAction() {
        return action;
    }

    public void setAction(CartAction action) {
        this.action = action;
    }

    /**
     * Public, starts at 0 and has no accessors. Unlike shippnerIsChecked, it is included in
     * toString.
     */
    public int type = 0;

    public ArrayList<CartPromoteItemInfo> getDisPromtoes() {
        return disPromtoes;
    }

    public void setDisPromtoes(ArrayList<CartPromoteItemInfo> disPromtoes) {
        this.disPromtoes = disPromtoes;
    }

    public ArrayList<CartPromoteItemInfo> getGiftPromtoes() {
        return giftPromtoes;
    }

    public void setGiftPromtoes(ArrayList<CartPromoteItemInfo> giftPromtoes) {
        this.giftPromtoes = giftPromtoes;
    }

    public ArrayList<ProductCartItem> getErrorCartItems() {
        return errorCartItems;
    }

    public void setErrorCartItems(ArrayList<ProductCartItem> errorCartItems) {
        this.errorCartItems = errorCartItems;
    }

    public Integer getCartCount() {
        return cartCount;
    }

    public void setCartCount(Integer cartCount) {
        this.cartCount = cartCount;
    }

    public String getCartID() {
        return cartID;
    }

    public void setCartID(String cartID) {
        this.cartID = cartID;
    }

    public Integer getCartType() {
        return cartType;
    }

    public void setCartType(Integer cartType) {
        this.cartType = cartType;
    }

    public double getCouponDisAmount() {
        return couponDisAmount;
    }

    public void setCouponDisAmount(double couponDisAmount) {
        this.couponDisAmount = couponDisAmount;
    }

    public String getCusCode() {
        return cusCode;
    }

    public void setCusCode(String cusCode) {
        this.cusCode = cusCode;
    }

    public double getDisAmount() {
        return disAmount;
    }

    public void setDisAmount(double disAmount) {
        this.disAmount = disAmount;
    }

    public String getDisPromotes() {
        return disPromotes;
    }

    public void setDisPromotes(String disPromotes) {
        this.disPromotes = disPromotes;
    }

    public Integer getExistMarkDown() {
        return existMarkDown;
    }

    public void setExistMarkDown(Integer existMarkDown) {
        this.existMarkDown = existMarkDown;
    }

    public double getFeeAmount() {
        return feeAmount;
    }

    public void setFeeAmount(double feeAmount) {
        this.feeAmount = feeAmount;
    }

    public FreePromote getFreePromote() {
        return freePromote;
    }

    public void setFreePromote(FreePromote freePromote) {
        this.freePromote = freePromote;
    }

    public double getGiftDisAmount() {
        return giftDisAmount;
    }

    public void setGiftDisAmount(double giftDisAmount) {
        this.giftDisAmount = giftDisAmount;
    }

    public double getGiftPromotes() {
        return giftPromotes;
    }

    public void setGiftPromotes(double giftPromotes) {
        this.giftPromotes = giftPromotes;
    }

    public double getGradeDisAmount() {
        return gradeDisAmount;
    }

    public void setGradeDisAmount(double gradeDisAmount) {
        this.gradeDisAmount = gradeDisAmount;
    }

    /**
     * The lower-case i in getiP/setiP keeps the field name iP unchanged in the accessor names.
     */
    public String getiP() {
        return iP;
    }

    public void setiP(String iP) {
        this.iP = iP;
    }

    public Integer getIsCanCod() {
        return isCanCod;
    }

    public void setIsCanCod(Integer isCanCod) {
        this.isCanCod = isCanCod;
    }

    public boolean isCanSplit() {
        return isCanSplit;
    }

    public void setCanSplit(boolean isCanSplit) {
        this.isCanSplit = isCanSplit;
    }

    public boolean isCanSubmit() {
        return isCanSubmit;
    }

    public void setCanSubmit(boolean isCanSubmit) {
        this.isCanSubmit = isCanSubmit;
    }

    public boolean isWebShow() {
        return isWebShow;
    }

    public void setWebShow(boolean isWebShow) {
        this.isWebShow = isWebShow;
    }

    public String getModOrderCode() {
        return modOrderCode;
    }

    public void setModOrderCode(String modOrderCode) {
        this.modOrderCode = modOrderCode;
    }

    public double getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(double orderAmount) {
        this.orderAmount = orderAmount;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public ArrayList<ProductCartItem> getProductCartItems() {
        return productCartItems;
    }

    public void setProductCartItems(ArrayList<ProductCartItem> productCartItems) {
        this.productCartItems = productCartItems;
    }

    public double getProductDisAmount() {
        return productDisAmount;
    }

    public void setProductDisAmount(double productDisAmount) {
        this.productDisAmount = productDisAmount;
    }

    public double getPromotionDisAmount() {
        return promotionDisAmount;
    }

    public void setPromotionDisAmount(double promotionDisAmount) {
        this.promotionDisAmount = promotionDisAmount;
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

    public double getSpecialAmount() {
        return specialAmount;
    }

    public void setSpecialAmount(double specialAmount) {
        this.specialAmount = specialAmount;
    }

    public double getSumAmount() {
        return sumAmount;
    }

    public void setSumAmount(double sumAmount) {
        this.sumAmount = sumAmount;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    /**
     * Declared apart from the other fields. It starts false and is left out of toString, as are
     * OverSeaType, OverseaIcon and shippnerIsChecked.
     */
    private boolean canGetCardCoupon = false;

    public boolean isCanGetCardCoupon() {
        return canGetCardCoupon;
    }

    public void setCanGetCardCoupon(boolean canGetCardCoupon) {
        this.canGetCardCoupon = canGetCardCoupon;
    }

    /**
     * Prints the nested lists, freePromote and action through their own toString methods. One call
     * can therefore produce a very long string that includes every entry of every list.
     */
    @Override
    public String toString() {
        return "ShoppingCartInfo [cartCount=" + cartCount
                + ", cartID=" + cartID + ", cartType=" + cartType
                + ", couponDisAmount=" + couponDisAmount + ", cusCode="
                + cusCode + ", disAmount=" + disAmount + ", disPromotes="
                + disPromotes + ", errorCartItems=" + errorCartItems
                + ", existMarkDown=" + existMarkDown + ", feeAmount="
                + feeAmount + ", freePromote=" + freePromote
                + ", giftDisAmount=" + giftDisAmount + ", giftPromotes="
                + giftPromotes + ", gradeDisAmount=" + gradeDisAmount + ", iP="
                + iP + ", isCanCod=" + isCanCod + ", isCanSplit=" + isCanSplit
                + ", isCanSubmit=" + isCanSubmit + ", isWebShow=" + isWebShow
                + ", modOrderCode=" + modOrderCode + ", orderAmount="
                + orderAmount + ", datetime=" + datetime
                + ", productCartItems=" + productCartItems
                + ", productDisAmount=" + productDisAmount
                + ", promotionDisAmount=" + promotionDisAmount
                + ", salesType=" + salesType + ", shipperCode=" + shipperCode
                + ", specialAmount=" + specialAmount + ", sumAmount="
                + sumAmount + ", totalAmount=" + totalAmount + ", type=" + type
                + ", disPromtoes=" + disPromtoes + ", giftPromtoes="
                + giftPromtoes + ", cartItems=" + cartItems + ", action="
                + action + "]";
    }
}
