/*
 * Member centre methods of the shop's server stand-in: the signed-in member's orders (the
 * catalogue's "orders", with the actions of their status) and favourites (ShopState.favourites: listed, grouped by store, added,
 * removed), filtered and paged by the request.
 */
package com.belrotec.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static com.belrotec.server.ShopState.*;

public class MemberApi {

    public static void register(ShopState s) {
        s.on("*/OrderList", p -> orderList(s, p));
        s.on("*/GetFavoriteListV2", p -> favourites(s, p));
        s.on("*/AddFav", p -> setFavourite(s, p, true));
        s.on("*/DeleteFavoriteV2", p -> setFavourite(s, p, false));
        s.on("*/GetFavoriteShopAndStyle", p -> favouritesByShop(s, p));
    }

    /** orderType "All" or an order status; keyword matches the order code or a product's name. */
    static JsonObject orderList(ShopState s, JsonObject p) {
        JsonObject m = s.member(p);
        if (m == null) return fail("请先登录");
        String type = param(p, "orderType");
        String keyword = param(p, "keyword");
        List<JsonObject> hits = new ArrayList<>();
        for (JsonElement e : s.list("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (!o.get("cuscode").equals(m.get("cuscode"))) continue;
            if (!type.isEmpty() && !"All".equalsIgnoreCase(type) && !type.equals(o.get("status").getAsString())) continue;
            JsonArray wares = OrderApi.wares(s, o);
            double sum = OrderApi.total(s, o);
            int qty = 0;
            boolean hit = keyword.isEmpty() || o.get("code").getAsString().contains(keyword);
            for (JsonElement w : wares) {
                qty += w.getAsJsonObject().get("Qty").getAsInt();
                hit |= w.getAsJsonObject().get("StyleName").getAsString().contains(keyword);
            }
            if (!hit) continue;
            JsonObject store = s.find("stores", "code", o.get("store").getAsString());
            hits.add(obj("OrderCode", o.get("code").getAsString(), "ShipperName", store.get("name").getAsString(),
                    "OrderStatus", OrderApi.status(s, o.get("status").getAsString()).get("name").getAsString(), "IsPreSale", "0", "WareQty", qty, "SumAmt", sum,
                    "UnpaidAmt", "WaitPay".equals(o.get("status").getAsString()) ? String.valueOf(sum) : "0",
                    "PostageAmt", o.get("postage").getAsDouble(), "PayTypeCode", OrderApi.str(o, "payType", ""), "IsOfflineSend", 0,
                    "OrderActions", OrderApi.actions(s, o), "Wares", wares, "IsGBuying", 0));
        }
        return page(hits, p);
    }

    /** The member's favourite styles; StylePicPath + PicUrl is the picture's address. */
    static JsonObject favourites(ShopState s, JsonObject p) {
        JsonObject m = s.member(p);
        if (m == null) return fail("请先登录");
        List<JsonObject> hits = new ArrayList<>();
        for (String code : s.favourites.getOrDefault(m.get("cuscode").getAsString(), new ArrayList<>())) {
            JsonObject prod = s.find("products", "styleCode", code);
            if (prod == null) continue;
            hits.add(obj("Id", code, "StyleCode", code, "StyleName", prod.get("name").getAsString(), "IsKit", "0",
                    "Price", prod.get("salePrice").getAsString(), "StylePicPath", s.img(""),
                    "PicUrl", prod.get("pic").getAsString(), "CreateTime", ""));
        }
        return page(hits, p);
    }

    /**
     * Adds (or removes) the request's styleCode to the signed-in member's favourites; the cart's
     * AddFav names the member by its code alone.
     */
    static JsonObject setFavourite(ShopState s, JsonObject p, boolean add) {
        JsonObject m = add && param(p, "EncryptCusCode").isEmpty() ? s.find("members", "cuscode", param(p, "cuscode")) : s.member(p);
        if (m == null) return fail("请先登录");
        String code = param(p, "styleCode");
        if (s.find("products", "styleCode", code) == null) return fail("商品不存在");
        List<String> favs = s.favourites.computeIfAbsent(m.get("cuscode").getAsString(), k -> new ArrayList<>());
        favs.remove(code);
        if (add) favs.add(code);
        return ok(JsonNull.INSTANCE);
    }

    /** The favourite styles of the member CollectingCode, grouped by the store that sells them. */
    static JsonObject favouritesByShop(ShopState s, JsonObject p) {
        String cuscode = param(p, "CollectingCode");
        if (s.find("members", "cuscode", cuscode) == null) return fail("请先登录");
        JsonArray shops = new JsonArray();
        for (JsonElement st : s.list("stores")) {
            String store = st.getAsJsonObject().get("code").getAsString();
            JsonArray styles = new JsonArray();
            for (String code : s.favourites.getOrDefault(cuscode, new ArrayList<>())) {
                JsonObject prod = s.find("products", "styleCode", code);
                if (prod == null || !store.equals(prod.get("store").getAsString())) continue;
                styles.add(obj("Id", styles.size() + 1, "StyleCode", code, "StyleName", prod.get("name").getAsString(),
                        "Price", prod.get("salePrice").getAsDouble(), "OriginalPrice", prod.get("marketPrice").getAsDouble(),
                        "StylePicPath", s.img(""), "PicUrl", prod.get("pic").getAsString(), "CusCode", cuscode,
                        "CreateTime", "", "CutPriceTip", "", "Promotes", "", "PrmTabs", new JsonArray()));
            }
            if (styles.size() == 0) continue;
            JsonObject styleList = obj("Code", "1", "PageIndex", 1, "PageSize", styles.size(), "RecordCount", styles.size(), "PageCount", 1);
            styleList.add("Data", styles);
            shops.add(obj("Shop", obj("ShopCode", store, "ShopName", st.getAsJsonObject().get("name").getAsString(),
                    "ShopLogo", "", "Collecting", cuscode, "CollectingCode", cuscode, "Url", ""), "Styles", styleList));
        }
        return ok(shops);
    }

    static JsonObject page(List<JsonObject> all, JsonObject p) {
        int index = Math.max(1, intParam(p, "pageIndex", 1));
        int size = Math.max(1, intParam(p, "pageSize", 10));
        JsonArray data = new JsonArray();
        for (int i = (index - 1) * size; i < Math.min(all.size(), index * size); i++) data.add(all.get(i));
        JsonObject body = obj("Code", 1, "Message", "", "RecordCount", all.size());
        body.add("Data", data);
        return envelope(body);
    }
}
