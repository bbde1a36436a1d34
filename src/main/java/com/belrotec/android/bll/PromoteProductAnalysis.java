/*
 * Maps a promotion-product response into a list of PromoteProductItem objects. parse copies
 * Message and Code, then builds one item per element of the Data array, copying each field by key
 * with a typed getter. Unlike the other parsers here, it does not extend DefaultJSONAnalysis and
 * lets JSONException reach the caller. A missing key or wrong-typed value therefore stops parse at
 * that point, and PromoteProductList holds only the items completed before it.
 */
package com.belrotec.android.bll;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PromoteProductAnalysis {

    private String Message;
    private String Code;
    private ArrayList<PromoteProductItem> PromoteProductList;

    /**
     * Keys are read in a fixed order: Message, then Code, then Data. A failure on an earlier key
     * leaves the later fields with their previous values.
     */
    public void parse(JSONObject jsonObject) throws JSONException {

        Message = jsonObject.getString("Message");
        Code = jsonObject.getString("Code");

        JSONArray dataArray = jsonObject.getJSONArray("Data");
        if (dataArray != null) {
            // The list field is replaced before the loop, so results from an earlier parse are
            // dropped even if this one fails partway.
            PromoteProductList = new ArrayList<PromoteProductItem>();
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject promoteJsonItem = dataArray.getJSONObject(i);

                PromoteProductItem promoteItem = new PromoteProductItem();
                // Quantities and prices are read as doubles, flags and type codes as longs, and
                // everything else as strings. getDouble and getLong also accept numeric text, for
                // example "12.5" becomes 12.5, but they throw on non-numeric text.
                promoteItem.setActiveQty(promoteJsonItem.getDouble("ActiveQty"));
                promoteItem.setColorName(promoteJsonItem.getString("ColorName"));
                promoteItem.setWebsitecode(promoteJsonItem.getString("Websitecode"));
                promoteItem.setCMType(promoteJsonItem.getLong("CMType"));
                // Flags such as IsNew, IsStop and IsGift are kept as longs, so callers compare
                // them with numbers, not booleans.
                promoteItem.setIsNew(promoteJsonItem.getLong("IsNew"));
                promoteItem.setColorCode(promoteJsonItem.getString("ColorCode"));
                promoteItem.setWAREMIDDLEMAGEURL(promoteJsonItem.getString("WAREMIDDLEMAGEURL"));
                promoteItem.setOriginalPrice(promoteJsonItem.getDouble("OriginalPrice"));
                promoteItem.setWareCode(promoteJsonItem.getString("WareCode"));
                promoteItem.setIsCustommade(promoteJsonItem.getLong("IsCustommade"));
                promoteItem.setSalesType(promoteJsonItem.getLong("SalesType"));
                promoteItem.setSpecName(promoteJsonItem.getString("SpecName"));
                promoteItem.setProdlineCode(promoteJsonItem.getString("ProdlineCode"));
                promoteItem.setIsStop(promoteJsonItem.getLong("IsStop"));
                promoteItem.setIsWebShow(promoteJsonItem.getLong("IsWebShow"));
                promoteItem.setBrandType(promoteJsonItem.getLong("BrandType"));
                promoteItem.setWARESMALLIMAGEURL(promoteJsonItem.getString("WARESMALLIMAGEURL"));
                promoteItem.setSpecCode(promoteJsonItem.getString("SpecCode"));
                promoteItem.setMarketPrice(promoteJsonItem.getDouble("MarketPrice"));
                promoteItem.setIsKit(promoteJsonItem.getLong("IsKit"));
                promoteItem.setSALEMODE(promoteJsonItem.getLong("SALEMODE"));
                promoteItem.setIsShelfDown(promoteJsonItem.getLong("IsShelfDown"));
                promoteItem.setPrmPrice(promoteJsonItem.getDouble("PrmPrice"));
                promoteItem.setStyleClassCode(promoteJsonItem.getString("StyleClassCode"));
                promoteItem.setWareName(promoteJsonItem.getString("WareName"));
                promoteItem.setShipperCode(promoteJsonItem.getString("ShipperCode"));
                promoteItem.setShopCode(promoteJsonItem.getString("ShopCode"));
                promoteItem.setIsGift(promoteJsonItem.getLong("IsGift"));
                promoteItem.setStyleName(promoteJsonItem.getString("StyleName"));
                promoteItem.setStyleCode(promoteJsonItem.getString("StyleCode"));
                promoteItem.setBrandCode(promoteJsonItem.getString("BrandCode"));
                promoteItem.setIsCanReturn(promoteJsonItem.getLong("IsCanReturn"));
                promoteItem.setIsDown(promoteJsonItem.getLong("IsDown"));
                promoteItem.setIsAttendPromote(promoteJsonItem.getLong("IsAttendPromote"));
                promoteItem.setWareUrl(promoteJsonItem.getString("WareUrl"));
                promoteItem.setIsOffLineSale(promoteJsonItem.getLong("IsOffLineSale"));
                promoteItem.setIsLq(promoteJsonItem.getLong("IsLq"));
                promoteItem.setIsWebSale(promoteJsonItem.getLong("IsWebSale"));
                promoteItem.setIsForbidairlift(promoteJsonItem.getLong("IsForbidairlift"));
                promoteItem.setPrice(promoteJsonItem.getDouble("Price"));
                promoteItem.setProductUrl(promoteJsonItem.getString("ProductUrl"));
                promoteItem.setMARKETSTRATEGY(promoteJsonItem.getLong("MARKETSTRATEGY"));
                promoteItem.setIsStockManage(promoteJsonItem.getLong("IsStockManage"));
                promoteItem.setBrandName(promoteJsonItem.getString("BrandName"));

                // An item is added only after all its keys are read, so a failing element is never
                // added half-filled.
                PromoteProductList.add(promoteItem);
            }
        }

    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        this.Message = message;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        this.Code = code;
    }

    /**
     * Returns null until parse has reached the Data array once. After that it returns the list
     * object parse filled, not a copy.
     */
    public ArrayList<PromoteProductItem> getPromoteProductList() {
        return PromoteProductList;
    }

    public void setPromoteProductList(ArrayList<PromoteProductItem> PromoteProductList) {
        this.PromoteProductList = PromoteProductList;
    }

}
