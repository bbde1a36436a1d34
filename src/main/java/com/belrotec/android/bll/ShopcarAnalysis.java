/*
 * Turns the shopping-cart JSON response into public fields and lists that the cart screen reads
 * after parse returns. Items in CartItems, ErrorCartItems and GiftPromtoes are sorted by IsKit
 * into single-product beans or kit beans, and each kit gets its own list of contained products.
 * Address, delivery types, payment types, price breakdown, coupons and usable or unusable
 * promotions are read from the same Data object. Every field is overwritten on each parse call, so
 * one instance holds only the latest response. A JSONException stops parsing at that point and
 * leaves every field read before it in place.
 */
package com.belrotec.android.bll;

import com.belrotec.android.entity.ID_ValueBean;
import com.belrotec.android.entity.K_VBean;
import com.belrotec.android.entity.PromotionBean;
import com.belrotec.android.entity.ShopCarComboProductBean;
import com.belrotec.android.entity.ShopCarProductBean;
import com.belrotec.android.entity.ShopCartPromotionsBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购物车
 */
public class ShopcarAnalysis extends DefaultJSONAnalysis {
    /**
     * result holds the top-level Code and des holds the top-level Message, while message holds the
     * Message inside Data.
     */
    public String result, message;
    /**
     * Copied from Data.ModOrderCode on each parse.
     */
    private String modOrderCode;
    public String title = "", des = "";//错误提示
    /**
     * The working beans below are reassigned for every JSON item, and each list entry is a fresh
     * instance, so clearing one of these fields never touches an entry already added.
     */
    private ShopCarProductBean bean;
    private ShopCarComboProductBean beanCombo;
    /**
     * productlist gets non-kit CartItems and also non-kit gift entries, offsells gets non-kit
     * ErrorCartItems, and innerproductlist is rebuilt per kit, so after parse it points at the
     * last kit's inner list.
     */
    public ArrayList<ShopCarProductBean> productlist, offsells, innerproductlist;//正常和异常的
    /**
     * productlistCombo gets kit CartItems and kit gift entries, and offsellsCombo gets kit
     * ErrorCartItems.
     */
    public ArrayList<ShopCarComboProductBean> productlistCombo, offsellsCombo;//正常和异常的
    private ShopCarProductBean innercombean;
    private ShopCarComboProductBean combean;
    private boolean sellsBoolean = false;
    /**
     * numcount and selectedcount keep the server's strings as sent, price is Data.OrderAmount, and
     * cheap stays at its previous value unless a PriceInfo entry carries the discount label
     * checked in parse.
     */
    public String numcount = "", selectedcount = "", cheap = "", price = "";
    /**
     * Holds the same Data.CartCount value as numcount, but read with getInt, so a non-numeric
     * value throws here after numcount has already been set.
     */
    private int CartCount = 0;// 购物车商品数量
    /**
     * Both lists are rebuilt from ShoppingTypeList and PayTypeList on every parse.
     */
    public ArrayList<ID_ValueBean> shoppingtype, paytypelist;//送货类型、支付方式
    public ArrayList<PromotionBean> promotelist; //优惠券
    /**
     * One key and value pair per PriceInfo entry, kept in server order.
     */
    public ArrayList<K_VBean> priceinfo;//价格组成
    public ArrayList<K_VBean> discount;//购物车优惠信息
    private boolean priceinfoBoolean, discountBoolean, preTag;
    private StringBuffer buff;
    private boolean iskitBoolean = false;
    private boolean isproductkit = false;
    /**
     * Filled from Data.AddressEntity, where area comes from District, addressdetail from Address
     * and fullname from AccepterName.
     */
    private String province, city, area, addressdetail, mobile, fullname;//地址
    /**
     * Stays 0 until a parse reaches AddressEntity.AddressId.
     */
    private int addressid = 0;
    /**
     * Set only when Data.CartDisCount is not JSON null, taken from its ID field, and otherwise
     * left as it was.
     */
    private String cartdiscountcontent;//购物车时的提示内容

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public int getAddressid() {
        return addressid;
    }

    public void setAddressid(int addressid) {
        this.addressid = addressid;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAddressdetail() {
        return addressdetail;
    }

    public void setAddressdetail(String addressdetail) {
        this.addressdetail = addressdetail;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public int getCartCount() {
        return CartCount;
    }

    public void setCartCount(int cartCount) {
        CartCount = cartCount;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getSelectedcount() {
        return selectedcount;
    }

    public void setSelectedcount(String selectedcount) {
        this.selectedcount = selectedcount;
    }

    public String getModOrderCode() {
        return modOrderCode;
    }

    public void setModOrderCode(String modOrderCode) {
        this.modOrderCode = modOrderCode;
    }

    public String getCartdiscountcontent() {
        return cartdiscountcontent;
    }

    public void setCartdiscountcontent(String cartdiscountcontent) {
        this.cartdiscountcontent = cartdiscountcontent;
    }

    /**
     * Usable and unusable promotions share this list and are told apart by whetherUse; it is
     * created only inside parse, so it is null on a new instance until a response has one of the
     * promotion arrays.
     */
    public ArrayList<ShopCartPromotionsBean> promotionslist;
    private ShopCartPromotionsBean promotionsBean;//购物车中优惠对象

    @Override
    public void parse(JSONObject jsonObj) {
        // These five lists are allocated before the try, so after any parse they are non-null even
        // when the JSON fails on its first key.
        shoppingtype = new ArrayList<ID_ValueBean>();
        paytypelist = new ArrayList<ID_ValueBean>();
        promotelist = new ArrayList<PromotionBean>();
        priceinfo = new ArrayList<K_VBean>();
        discount = new ArrayList<K_VBean>();
        try {
            // Code and Message are read before the item lists are created, so if either is missing
            // the item lists keep whatever the previous parse left.
            setResult(jsonObj.getString("Code"));
            des = jsonObj.getString("Message");
            // Gift entries are added to productlist and productlistCombo later in this method, so
            // these lists must exist before the gift block runs.
            productlist = new ArrayList<ShopCarProductBean>();
            productlistCombo = new ArrayList<ShopCarComboProductBean>();
            offsells = new ArrayList<ShopCarProductBean>();
            offsellsCombo = new ArrayList<ShopCarComboProductBean>();
            JSONObject dataObj = jsonObj.getJSONObject("Data");
            numcount = dataObj.getString("CartCount");
            selectedcount = dataObj.getString("SelectCount");
            price = dataObj.getString("OrderAmount");
            message = dataObj.getString("Message");
            modOrderCode = dataObj.getString("ModOrderCode");
            // For example, CartCount "3" gives numcount "3" and CartCount 3, while "abc" sets
            // numcount and then throws, ending the parse.
            CartCount = dataObj.getInt("CartCount");
            // get throws if the key is missing, and org.json's JSONObject.NULL equals null, so
            // this test is true only when the key holds a real value rather than JSON null.
            if (!dataObj.get("CartItems").equals(null)) {
                JSONArray cartitemsjsonarray = dataObj.getJSONArray("CartItems");
                for (int i = 0; i < cartitemsjsonarray.length(); i++) {
                    JSONObject cartobj = cartitemsjsonarray.getJSONObject(i);
                    // IsKit 1 means a combo with nested products; any other number is handled as a
                    // single product. For example, two entries with IsKit 1 and 0 add one bean to
                    // productlistCombo and one to productlist.
                    if (cartobj.getInt("IsKit") == 1) {
                        combean = new ShopCarComboProductBean();
                        combean.image = cartobj.getString("Imgurl");
                        combean.price = cartobj.getString("Price");
                        combean.message = cartobj.getString("StockMsg");
                        combean.num = cartobj.getString("Num");
                        combean.name = cartobj.getString("StyleName");
                        combean.productcode = cartobj.getString("StyleCode");
                        combean.sku = cartobj.getString("WareCode");
                        // WareCode fills both sku and warecode, here and in every item block
                        // below.
                        combean.warecode = cartobj.getString("WareCode");
                        combean.kitcode = cartobj.getString("KitOrder");
                        combean.IsSelect = cartobj.getInt("IsSelect");
                        // Cart kits read KitItemInfo without a null check, so a cart kit whose
                        // KitItemInfo is JSON null throws and ends the parse.
                        JSONArray innercartjsonarray = cartobj.getJSONArray("KitItemInfo");
                        // A new list per kit keeps each combo's inner products separate from the
                        // others.
                        innerproductlist = new ArrayList<ShopCarProductBean>();
                        for (int j = 0; j < innercartjsonarray.length(); j++) {
                            JSONObject innercartobj = innercartjsonarray.getJSONObject(j);
                            innercombean = new ShopCarProductBean();
                            innercombean.imgurl = innercartobj.getString("Imgurl");
                            innercombean.price = innercartobj.getString("Price");
                            innercombean.color = innercartobj.getString("Color");
                            innercombean.number = innercartobj.getString("Num");
                            innercombean.title = innercartobj.getString("StyleName");
                            innercombean.productcode = innercartobj.getString("StyleCode");
                            innercombean.sku = innercartobj.getString("WareCode");
                            innercombean.warecode = innercartobj.getString("WareCode");
                            // Inner products keep their own KitOrder, which lets each one be
                            // matched to the kit code of its parent.
                            innercombean.kitcode = innercartobj.getString("KitOrder");
                            innerproductlist.add(innercombean);
                        }
                        combean.list = innerproductlist;
                        productlistCombo.add(combean);
                    } else {
                        // Non-kit cart items also read Size and IsGift, which kit entries do not.
                        bean = new ShopCarProductBean();
                        bean.color = cartobj.getString("Color");
                        bean.imgurl = cartobj.getString("Imgurl");
                        bean.isgift = cartobj.getString("IsGift");
                        bean.price = cartobj.getString("Price");
                        bean.size = cartobj.getString("Size");
                        bean.number = cartobj.getString("Num");
                        bean.title = cartobj.getString("StyleName");
                        bean.productcode = cartobj.getString("StyleCode");
                        bean.sku = cartobj.getString("WareCode");
                        bean.warecode = cartobj.getString("WareCode");
                        bean.kitcode = cartobj.getString("KitOrder");
                        // IsSelect is read only for cart items; error items and gifts leave it at
                        // the bean's default.
                        bean.IsSelect = cartobj.getInt("IsSelect");
                        productlist.add(bean);
                    }
                }
            }
            // Error items follow the same kit or single split but go into offsells and
            // offsellsCombo, and they do not read IsSelect.
            if (!dataObj.get("ErrorCartItems").equals(null)) {
                JSONArray errorjsonarray = dataObj.getJSONArray("ErrorCartItems");
                for (int i = 0; i < errorjsonarray.length(); i++) {
                    JSONObject errorobj = errorjsonarray.getJSONObject(i);
                    if (errorobj.getInt("IsKit") == 1) {
                        combean = new ShopCarComboProductBean();
                        combean.image = errorobj.getString("Imgurl");
                        combean.price = errorobj.getString("Price");
                        combean.message = errorobj.getString("StockMsg");
                        combean.num = errorobj.getString("Num");
                        combean.name = errorobj.getString("StyleName");
                        combean.productcode = errorobj.getString("StyleCode");
                        combean.sku = errorobj.getString("WareCode");
                        combean.warecode = errorobj.getString("WareCode");
                        combean.kitcode = errorobj.getString("KitOrder");
                        // Unlike cart kits, an error kit may have JSON null KitItemInfo; it is
                        // then still added but its list field is left as the bean created it.
                        if (!errorobj.get("KitItemInfo").equals(null)) {
                            JSONArray innercartjsonarray = errorobj.getJSONArray("KitItemInfo");
                            innerproductlist = new ArrayList<ShopCarProductBean>();
                            for (int j = 0; j < innercartjsonarray.length(); j++) {
                                JSONObject innercartobj = innercartjsonarray.getJSONObject(j);
                                innercombean = new ShopCarProductBean();
                                innercombean.imgurl = innercartobj.getString("Imgurl");
                                innercombean.price = innercartobj.getString("Price");
                                innercombean.color = innercartobj.getString("Color");
                                innercombean.number = innercartobj.getString("Num");
                                innercombean.title = innercartobj.getString("StyleName");
                                innercombean.productcode = innercartobj.getString("StyleCode");
                                innercombean.sku = innercartobj.getString("WareCode");
                                innercombean.warecode = innercartobj.getString("WareCode");
                                innercombean.kitcode = innercartobj.getString("KitOrder");
                                innerproductlist.add(innercombean);
                            }
                            combean.list = innerproductlist;
                        }
                        offsellsCombo.add(combean);
                    } else {
                        // Non-kit error items are read with the same keys as non-kit cart items,
                        // except IsSelect.
                        bean = new ShopCarProductBean();
                        bean.color = errorobj.getString("Color");
                        bean.imgurl = errorobj.getString("Imgurl");
                        bean.isgift = errorobj.getString("IsGift");
                        bean.price = errorobj.getString("Price");
                        bean.size = errorobj.getString("Size");
                        bean.number = errorobj.getString("Num");
                        bean.title = errorobj.getString("StyleName");
                        bean.productcode = errorobj.getString("StyleCode");
                        bean.sku = errorobj.getString("WareCode");
                        bean.warecode = errorobj.getString("WareCode");
                        bean.kitcode = errorobj.getString("KitOrder");
                        offsells.add(bean);
                    }
                }
            }
            // AddressEntity must be a JSON object, because getJSONObject throws on JSON null and
            // every later section would then be skipped.
            JSONObject addressEntity = dataObj.getJSONObject("AddressEntity");
            addressid = addressEntity.getInt("AddressId");
            province = addressEntity.getString("Province");
            city = addressEntity.getString("City");
            area = addressEntity.getString("District");
            addressdetail = addressEntity.getString("Address");
            fullname = addressEntity.getString("AccepterName");
            mobile = addressEntity.getString("Mobile");
            // Each delivery type becomes an ID and Value pair in server order.
            JSONArray shoppingTypeJSONArray = dataObj.getJSONArray("ShoppingTypeList");//送货类型
            for (int s = 0; s < shoppingTypeJSONArray.length(); s++) {
                JSONObject renderObj = shoppingTypeJSONArray.getJSONObject(s);
                ID_ValueBean id_valuebean = new ID_ValueBean();
                id_valuebean.id = renderObj.getString("ID");
                id_valuebean.value = renderObj.getString("Value");
                shoppingtype.add(id_valuebean);
            }
            // Payment types also carry a Code, and IsDefault is read with optString, so a missing
            // IsDefault gives an empty string instead of an exception.
            JSONArray paytypelistJSONArray = dataObj.getJSONArray("PayTypeList");//支付方式
            for (int s = 0; s < paytypelistJSONArray.length(); s++) {
                JSONObject renderObj = paytypelistJSONArray.getJSONObject(s);
                ID_ValueBean id_valuebean = new ID_ValueBean();
                id_valuebean.id = renderObj.getString("ID");
                id_valuebean.value = renderObj.getString("Value");
                id_valuebean.Code = renderObj.getString("Code");
                id_valuebean.isDefault = renderObj.optString("IsDefault");
                paytypelist.add(id_valuebean);
            }
            JSONArray priceJSONArray = dataObj.getJSONArray("PriceInfo");//价格组成
            for (int j = 0; j < priceJSONArray.length(); j++) {
                JSONObject priceobj = priceJSONArray.getJSONObject(j);
                K_VBean k = new K_VBean();
                // Only the entry with this exact Name updates cheap, but every entry, including
                // that one, is still added to priceinfo. For example, three entries where one
                // carries this name with Value "20.00" give priceinfo three pairs and cheap
                // "20.00".
                if (priceobj.getString("Name").equals("折扣金额")) {
                    cheap = priceobj.getString("Value");
                }
                k.key = priceobj.getString("Name");
                k.value = priceobj.getString("Value");
                priceinfo.add(k);
            }
            // UserDiscount has no null check, so it must be an array, possibly empty.
            JSONArray promoteJSONArray = dataObj.getJSONArray("UserDiscount");//优惠券
            for (int j = 0; j < promoteJSONArray.length(); j++) {
                JSONObject promoteobj = promoteJSONArray.getJSONObject(j);
                PromotionBean pb = new PromotionBean();
                pb.isused = promoteobj.getString("IsUsed");
                pb.pncode = promoteobj.getString("PNCode");
                pb.promotioncode = promoteobj.getString("PromotCode");
                pb.name = promoteobj.getString("PromotName");
                promotelist.add(pb);
            }
            // Gift entries are added to the same lists as ordinary cart items, so the screen sees
            // them mixed with the rest of the cart.
            if (!dataObj.get("GiftPromtoes").equals(null)) {
                JSONArray promoteJSONArray2 = dataObj.getJSONArray("GiftPromtoes");//赠品
                for (int j = 0; j < promoteJSONArray2.length(); j++) {
                    bean = new ShopCarProductBean();
                    JSONObject cartobj = promoteJSONArray2.getJSONObject(j);
                    // Kit gifts go into productlistCombo through the same field mapping as cart
                    // kits, including the unchecked KitItemInfo read.
                    if (cartobj.getInt("IsKit") == 1) {
                        combean = new ShopCarComboProductBean();
                        combean.image = cartobj.getString("Imgurl");
                        combean.price = cartobj.getString("Price");
                        combean.message = cartobj.getString("StockMsg");
                        combean.num = cartobj.getString("Num");
                        combean.name = cartobj.getString("StyleName");
                        combean.productcode = cartobj.getString("StyleCode");
                        combean.sku = cartobj.getString("WareCode");
                        combean.warecode = cartobj.getString("WareCode");
                        combean.kitcode = cartobj.getString("KitOrder");
                        if (combean.isgift.equals("0")) {
                            combean.promotionproduct = "miaosha";
                        }
                        JSONArray innercartjsonarray = cartobj.getJSONArray("KitItemInfo");
                        innerproductlist = new ArrayList<ShopCarProductBean>();
                        for (int a = 0; a < innercartjsonarray.length(); a++) {
                            JSONObject innercartobj = innercartjsonarray.getJSONObject(a);
                            innercombean = new ShopCarProductBean();
                            innercombean.imgurl = innercartobj.getString("Imgurl");
                            innercombean.price = innercartobj.getString("Price");
                            innercombean.color = innercartobj.getString("Color");
                            innercombean.number = innercartobj.getString("Num");
                            innercombean.title = innercartobj.getString("StyleName");
                            innercombean.productcode = innercartobj.getString("StyleCode");
                            innercombean.sku = innercartobj.getString("WareCode");
                            innercombean.warecode = innercartobj.getString("WareCode");
                            innercombean.kitcode = innercartobj.getString("KitOrder");
                            innerproductlist.add(innercombean);
                        }
                        combean.list = innerproductlist;
                        productlistCombo.add(combean);
                    } else {
                        // Non-kit gifts also read PromoteCode into promotioncode but do not read
                        // KitOrder or IsSelect.
                        bean.color = cartobj.getString("Color");
                        bean.imgurl = cartobj.getString("Imgurl");
                        bean.isgift = cartobj.getString("IsGift");
                        bean.price = cartobj.getString("Price");
                        bean.size = cartobj.getString("Size");
                        bean.number = cartobj.getString("Num");
                        bean.title = cartobj.getString("StyleName");
                        bean.productcode = cartobj.getString("StyleCode");
                        bean.promotioncode = cartobj.getString("PromoteCode");
                        bean.sku = cartobj.getString("WareCode");
                        bean.warecode = cartobj.getString("WareCode");
                        // An IsGift value of exactly "0" tags the entry with the promotionproduct
                        // marker. For example, IsGift "1" leaves the field unset, while "0" sets
                        // it.
                        if (bean.isgift.equals("0")) {
                            bean.promotionproduct = "miaosha";
                        }
                        productlist.add(bean);
                    }
                }
            }
            // PromoteCanUse creates a new promotionslist, which replaces the one from any earlier
            // parse before its entries are added.
            if (!dataObj.get("PromoteCanUse").equals(null)) {
                promotionslist = new ArrayList<ShopCartPromotionsBean>();
                JSONArray promoteJSONArray3 = dataObj.getJSONArray("PromoteCanUse");//可用优惠
                for (int j = 0; j < promoteJSONArray3.length(); j++) {
                    JSONObject promoteobj = promoteJSONArray3.getJSONObject(j);
                    promotionsBean = new ShopCartPromotionsBean();
                    promotionsBean.opeartecode = promoteobj.getString("OpearteCode");
                    promotionsBean.Prmcode = promoteobj.getString("PrmCode");
                    promotionsBean.prmimgurl = promoteobj.getString("PrmImgUrl");
                    promotionsBean.prmname = promoteobj.getString("PrmName");
                    promotionsBean.prmsubid = promoteobj.getString("PrmSubId");
                    promotionsBean.prmtypecode = promoteobj.getString("PrmTypeCode");
                    promotionsBean.prmway = promoteobj.getString("PrmWay");
                    // whetherUse true marks entries that came from PromoteCanUse.
                    promotionsBean.whetherUse = true;
                    promotionslist.add(promotionsBean);
                }
            }
            if (!dataObj.get("PromoteCantUse").equals(null)) {
                // Creates the list only if PromoteCanUse did not, so usable entries stay first and
                // unusable ones are added after them.
                if (promotionslist == null) {
                    promotionslist = new ArrayList<ShopCartPromotionsBean>();
                }
                JSONArray promoteJSONArray4 = dataObj.getJSONArray("PromoteCantUse");//不可用优惠
                for (int j = 0; j < promoteJSONArray4.length(); j++) {
                    JSONObject promoteobj = promoteJSONArray4.getJSONObject(j);
                    promotionsBean = new ShopCartPromotionsBean();
                    promotionsBean.opeartecode = promoteobj.getString("OpearteCode");
                    promotionsBean.Prmcode = promoteobj.getString("PrmCode");
                    promotionsBean.prmimgurl = promoteobj.getString("PrmImgUrl");
                    promotionsBean.prmname = promoteobj.getString("PrmName");
                    promotionsBean.prmsubid = promoteobj.getString("PrmSubId");
                    promotionsBean.prmtypecode = promoteobj.getString("PrmTypeCode");
                    promotionsBean.prmway = promoteobj.getString("PrmWay");
                    // whetherUse false marks entries that came from PromoteCantUse, so one list
                    // can show both groups.
                    promotionsBean.whetherUse = false;
                    promotionslist.add(promotionsBean);
                }
            }
            // CartDisCount is last, so any earlier exception leaves cartdiscountcontent unchanged.
            if (!dataObj.get("CartDisCount").equals(null)) {
                JSONObject cartDisCountObj = dataObj.getJSONObject("CartDisCount");//优惠信息
                setCartdiscountcontent(cartDisCountObj.getString("ID"));
            }
        } catch (JSONException e) {
            // The exception is only printed and not rethrown, so callers cannot tell a partial
            // parse from a full one except by checking fields such as result.
            e.printStackTrace();
        }
    }

    @Override
    public void parse(JSONArray jsonArray) {
    }

}
