/*
 * Seller centre methods of the shop's server stand-in (part of ShopServer/ShopState): the shop
 * index of the signed-in member's store (the member's "shop" in catalogue.json), that store's
 * products on sale and their counts, and the shop decoration's picture modules that the editors
 * load and save. These methods answer flat ({"Code":1,"Message":"","Data":...}), as the seller
 * centre's parsers read them.
 */
package com.belrotec.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SellerApi {

    static final String[] PERMITS = {"ReleaseStyle", "StyleManage", "ClassManage", "MyShop", "ShopManage", "Marketing",
            "BusinessStatistics", "BillManage", "StyleShare", "CommentManage", "SetShop"};

    public static void register(ShopState s) {
        Map<String, JsonObject> images = new HashMap<>();
        s.on("POPTradeApi/ShopIndex", p -> {
            JsonObject store = store(s, p);
            if (store == null) return flat(ShopState.fail("您还没有开通店铺"));
            JsonArray permits = new JsonArray();
            for (String k : PERMITS) permits.add(ShopState.obj("DicType", "ShopPermit", "PermitKey", k, "PermitValue", "1"));
            return flat(ShopState.ok(ShopState.obj(
                    "BaseInfo", ShopState.obj("ShopName", store.get("name").getAsString(), "ShopType", 1, "Logo", ""),
                    "SummaryInfo", ShopState.obj("ShopCode", store.get("code").getAsString(), "WaitPay", 0, "WaitSend", 0,
                            "WaitRefund", 0, "TodayCount", 0, "TodaySumAmt", 0, "TadayVisitCount", 0),
                    "AttachPermits", permits)));
        });
        s.on("POPProductApi/StyleStatistic", p -> {
            JsonObject store = store(s, p);
            if (store == null) return flat(ShopState.fail("您还没有开通店铺"));
            return flat(ShopState.ok(ShopState.obj("InSaleCount", products(s, store, "").size(), "OffSaleCount", 0,
                    "ShopCode", store.get("code").getAsString())));
        });
        // Products on sale (styleType 1) of the store, filtered by the query's Keyword, paged.
        s.on("POPProductApi/Search", p -> {
            JsonObject store = store(s, p);
            if (store == null) return flat(ShopState.fail("您还没有开通店铺"));
            JsonObject q = args(p, "query");
            String keyword = "";
            if (q.has("WhereFields")) {
                for (JsonElement w : q.getAsJsonArray("WhereFields")) {
                    if ("Keyword".equals(ShopState.param(w.getAsJsonObject(), "Field"))) keyword = ShopState.param(w.getAsJsonObject(), "Value");
                }
            }
            List<JsonObject> found = "1".equals(ShopState.param(p, "styleType")) ? products(s, store, keyword) : new ArrayList<>();
            int index = Math.max(1, ShopState.intParam(q, "PageIndex", 1)), size = Math.max(1, ShopState.intParam(q, "PageSize", 10));
            JsonArray data = new JsonArray();
            for (int i = (index - 1) * size; i < Math.min(found.size(), index * size); i++) {
                JsonObject prod = found.get(i);
                data.add(ShopState.obj("StyleCode", prod.get("styleCode").getAsString(), "StyleName", prod.get("name").getAsString(),
                        "SupplierStyleCode", prod.get("styleCode").getAsString(), "PicUrl", s.img(prod.get("pic").getAsString()),
                        "SalePrice", prod.get("salePrice").getAsDouble(), "OriginalPrice", prod.get("marketPrice").getAsDouble(),
                        "TotalStockQty", ShopState.stock(prod), "MonthSellQty", 0, "FirstOnlineTime", "", "ImageType", 0));
            }
            return ShopState.obj("Code", 1, "Message", "", "Count", data.size(), "PageCount", (found.size() + size - 1) / size,
                    "PageIndex", index, "PageSize", size, "RecordCount", found.size(), "Data", data);
        });
        // Single picture modules of the decoration: a module not saved yet has no picture.
        s.on("POPDecorateApi/LoadImageMobile", p -> {
            String code = ShopState.param(p, "contentCode");
            JsonObject image = images.get(code);
            return flat(ShopState.ok(image != null ? image : ShopState.obj("ContentCode", code, "Url", "", "Width", 0, "Height", 0)));
        });
        s.on("POPDecorateApi/SaveImageMobile", p -> {
            String code = ShopState.param(p, "contentCode");
            JsonObject in = p.has("image") && p.get("image").isJsonObject() ? p.getAsJsonObject("image") : null;
            if (code.isEmpty() || in == null) return flat(ShopState.fail("模块不存在"));
            if (ShopState.param(in, "Url").isEmpty()) return flat(ShopState.fail("请上传图片"));
            JsonObject image = ShopState.obj("ContentCode", code, "Url", ShopState.param(in, "Url"),
                    "Width", ShopState.intParam(in, "Width", 0), "Height", ShopState.intParam(in, "Height", 0));
            if (in.has("UrlData") && in.get("UrlData").isJsonObject()) image.add("Action", in.get("UrlData"));
            images.put(code, image);
            return flat(ShopState.ok(new JsonObject()));
        });
    }

    /** The store of the member named by the request's CusCode (inside Args, args or query). */
    static JsonObject store(ShopState s, JsonObject p) {
        String cuscode = ShopState.param(p, "CusCode");
        for (String k : new String[]{"args", "query"}) if (cuscode.isEmpty()) cuscode = ShopState.param(args(p, k), "CusCode");
        JsonObject member = cuscode.isEmpty() ? null : s.find("members", "cuscode", cuscode);
        return member == null || !member.has("shop") ? null : s.find("stores", "code", member.get("shop").getAsString());
    }

    static List<JsonObject> products(ShopState s, JsonObject store, String keyword) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.list("products")) {
            JsonObject prod = e.getAsJsonObject();
            if (prod.get("store").equals(store.get("code")) && prod.get("name").getAsString().contains(keyword)) out.add(prod);
        }
        return out;
    }

    /** A parameter sent as a JSON string (the seller centre's "query" and "args"), {} when absent. */
    static JsonObject args(JsonObject p, String name) {
        String v = ShopState.param(p, name);
        return v.startsWith("{") ? JsonParser.parseString(v).getAsJsonObject() : new JsonObject();
    }

    /** The envelope's body, which these methods answer bare. */
    static JsonObject flat(JsonObject envelope) {
        return envelope.getAsJsonObject("Body");
    }
}
