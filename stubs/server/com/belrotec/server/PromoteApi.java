/*
 * Cart promotion methods of the shop's server stand-in: the catalogue's "promotions" of each
 * store (full cut FullType 1, gift FullType 3) measured against the member's selected cart lines
 * of their brands (met and chosen, met, not met yet), the ones a member chose (AddPromote,
 * RemovePromote; kept per member in APPLIED), the amount still missing for a promotion or for the store's free shipping
 * (catalogue "freeShipping"), the gift wares of a gift promotion and a ware's page to pick one, the
 * chosen gifts in the cart's groups; the
 * catalogue's "combinations" (bundles of styles), listed and detailed, and the members' likes of
 * them (LIKES).
 */
package com.belrotec.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

import static com.belrotec.server.ShopState.*;

public class PromoteApi {

    /** The promotions that each member chose, by member code: promotion code -> chosen gift ware ("" for none). */
    static final Map<ShopState, Map<String, Map<String, String>>> APPLIED = new WeakHashMap<>();

    /** The combinations that each member liked, by member code. */
    static final Map<ShopState, Map<String, java.util.Set<String>>> LIKES = new WeakHashMap<>();

    public static void register(ShopState s) {
        APPLIED.put(s, new LinkedHashMap<>());
        LIKES.put(s, new LinkedHashMap<>());
        s.on("*/GetCombinList", p -> combinations(s, p));
        s.on("*/GetCombinDetail", p -> combination(s, p));
        s.on("*/CombinEnjoy", p -> s.find("combinations", "code", param(p, "combinCode")) == null ? fail("组合不存在")
                : ok(new com.google.gson.JsonPrimitive(LIKES.get(s).computeIfAbsent(param(p, "cuscode"), k -> new java.util.HashSet<>()).add(param(p, "combinCode")))));
        s.on("*/NewGetPromoteV2", p -> ok(promotes(s, param(p, "cuscode"))));
        s.on("*/AddPromote", p -> choose(s, p));
        s.on("*/RemovePromote", p -> chosen(s, param(p, "cuscode")).remove(param(p, "prmcode")) == null ? fail("未参加该活动") : ok(JsonNull.INSTANCE));
        s.on("*/GetCartAmount", p -> cartAmount(s, p));
        s.on("*/GetPromoteProduct", p -> giftWares(s, p));
        s.on("*/GetWareInfo", p -> wareInfo(s, p));
    }

    public static Map<String, String> chosen(ShopState s, String cus) {
        return APPLIED.get(s).computeIfAbsent(cus, k -> new LinkedHashMap<>());
    }

    static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    /** Whether a promotion counts a product: one of its store and of one of its brands. */
    static boolean covers(JsonObject pm, JsonObject prod) {
        return pm.get("store").equals(prod.get("store")) && pm.getAsJsonArray("brands").contains(prod.get("brand"));
    }

    /** The amount and count of the member's selected cart lines of a store (that the promotion pm counts, unless null). */
    static double[] selected(ShopState s, String cus, String store, JsonObject pm) {
        double[] sum = new double[2];
        for (Map.Entry<String, ShopState.CartLine> e : s.carts.getOrDefault(cus, new LinkedHashMap<>()).entrySet()) {
            JsonObject prod = s.productOf(e.getKey());
            if (e.getValue().select != 1 || !prod.get("store").getAsString().equals(store) || pm != null && !covers(pm, prod)) continue;
            sum[0] += s.priceOf(e.getKey(), e.getValue()) * e.getValue().qty;
            sum[1] += e.getValue().qty;
        }
        return sum;
    }

    /** A store's delivery as the cart and settlement groups carry it: its fee until the amount reaches its free-shipping amount. */
    static JsonObject freePromote(ShopState s, String store, double amount) {
        JsonObject f = s.find("freeShipping", "store", store);
        double full = f == null ? 0 : f.get("fullAmt").getAsDouble(), fee = f == null || amount >= full ? 0 : f.get("fee").getAsDouble();
        return obj("LinkPhone", "", "IsAbroad", 0, "Carriage", f == null ? 0 : f.get("fee").getAsDouble(), "ShipperName", s.find("stores", "code", store).get("name").getAsString(),
                "IsMLUser", 0, "ShipperCode", store, "IsUsePromote", 0, "FullAmt", full, "CanCod", 0, "FeeAmount", fee);
    }

    /** The gifts that the member chose of the store's gift promotions that its cart still meets, as the cart's and settlement's groups carry them (GiftPromtoes). */
    static JsonArray gifts(ShopState s, String cus, String store) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.list("promotions")) {
            JsonObject pm = e.getAsJsonObject();
            String ware = chosen(s, cus).getOrDefault(pm.get("code").getAsString(), "");
            if (ware.isEmpty() || !pm.get("store").getAsString().equals(store) || selected(s, cus, store, pm)[0] < pm.get("fullAmt").getAsDouble()) continue;
            JsonObject item = s.cartItem(ware, 1, 1, 0);
            for (Object[] kv : new Object[][]{{"IsGift", 1}, {"Remarks", "赠品"}, {"IsCutPrice", 0}, {"CutPrice", 0}, {"CutPriceTip", ""}}) item.add((String) kv[0], obj("v", kv[1]).get("v"));
            JsonArray items = new JsonArray();
            items.add(item);
            out.add(obj("ProCode", pm.get("code").getAsString(), "PrmSubID", 1, "PromoteType", pm.get("fullType").getAsString(), "PromoteTypeName", "满赠",
                    "PromoteName", pm.get("name").getAsString(), "OperactCode", "", "DisRate", 0, "DisAmount", 0, "ExclusiveType", 0, "GiftType", 1,
                    "PromoteAmt", pm.get("fullAmt").getAsDouble(), "PrmImgUrl", "", "SalesType", 2, "ShipperCode", store, "MobilePrivilege", 0, "CartItems", items));
        }
        return out;
    }

    /** The full-cut promotions that the member chose and its cart of the store still meets. */
    static java.util.List<JsonObject> cuts(ShopState s, String cus, String store) {
        java.util.List<JsonObject> cuts = new java.util.ArrayList<>();
        for (JsonElement e : s.list("promotions")) {
            JsonObject pm = e.getAsJsonObject();
            if (pm.get("store").getAsString().equals(store) && "1".equals(pm.get("fullType").getAsString())
                    && chosen(s, cus).containsKey(pm.get("code").getAsString()) && selected(s, cus, store, pm)[0] >= pm.get("fullAmt").getAsDouble()) cuts.add(pm);
        }
        return cuts;
    }

    /** The cut of those full-cut promotions (cuts). */
    static double cut(ShopState s, String cus, String store) {
        double cut = 0;
        for (JsonObject pm : cuts(s, cus, store)) cut += pm.get("disAmt").getAsDouble();
        return cut;
    }

    static JsonObject model(ShopState s, JsonObject pm, String gift) {
        JsonArray gifts = new JsonArray();
        if (pm.has("gifts")) for (JsonElement g : pm.getAsJsonArray("gifts")) {
            if (!gift.isEmpty() && !gift.equals(g.getAsString())) continue;
            JsonObject prod = s.productOf(g.getAsString());
            String ware = g.getAsString(), style = prod.get("styleCode").getAsString();
            gifts.add(obj("WareCode", ware, "Qty", "1", "StyleCode", style, "StyleName", prod.get("name").getAsString(), "PicUrl", s.img(prod.get("pic").getAsString()),
                    "IsKit", "0", "Color", colorName(prod, ware), "Size", ware.substring(style.length() + 2), "Price", prod.get("salePrice").getAsString(), "CurrentPrice", "0"));
        }
        String brands = pm.has("brands") ? pm.getAsJsonArray("brands").toString().replaceAll("[\\[\\]]", "") : "";
        return obj("PrmCode", pm.get("code").getAsString(), "PrmName", pm.get("name").getAsString(), "PrmSubId", "1",
                "DisAmt", pm.has("disAmt") ? pm.get("disAmt").getAsString() : "0", "DisRate", "0", "FullAmt", pm.get("fullAmt").getAsString(),
                "FavorableAmt", pm.has("disAmt") ? pm.get("disAmt").getAsString() : "0", "FullQty", "0", "FullType", pm.get("fullType").getAsString(),
                "Favorable", pm.get("name").getAsString(), "Units", pm.get("store").getAsString(), "BrandCodes", brands, "IsAuto", "0",
                "LogoType", "1".equals(pm.get("fullType").getAsString()) ? "满减" : "满赠", "Gifts", gifts);
    }

    static String colorName(JsonObject prod, String ware) {
        String code = ware.substring(prod.get("styleCode").getAsString().length(), prod.get("styleCode").getAsString().length() + 2);
        for (JsonElement c : prod.getAsJsonArray("colors")) {
            if (c.getAsJsonObject().get("code").getAsString().equals(code)) return c.getAsJsonObject().get("name").getAsString();
        }
        return "";
    }

    /** Per store of the cart: its promotions that count one of its lines, chosen (and met), met but not chosen, and not met yet, each list null when empty. */
    static JsonArray promotes(ShopState s, String cus) {
        Map<String, java.util.List<JsonObject>> stores = new LinkedHashMap<>();   // the products of each store's lines
        for (String ware : s.carts.getOrDefault(cus, new LinkedHashMap<>()).keySet()) {
            stores.computeIfAbsent(s.productOf(ware).get("store").getAsString(), k -> new java.util.ArrayList<>()).add(s.productOf(ware));
        }
        JsonArray out = new JsonArray();
        for (String store : stores.keySet()) {
            double[] sel = selected(s, cus, store, null);
            JsonArray used = new JsonArray(), can = new JsonArray(), unmet = new JsonArray();
            StringBuilder usedDes = new StringBuilder(), canDes = new StringBuilder(), unmetDes = new StringBuilder();
            for (JsonElement e : s.list("promotions")) {
                JsonObject pm = e.getAsJsonObject();
                if (stores.get(store).stream().noneMatch(prod -> covers(pm, prod))) continue;
                double amount = selected(s, cus, store, pm)[0];
                String code = pm.get("code").getAsString(), name = pm.get("name").getAsString();
                if (amount < pm.get("fullAmt").getAsDouble()) {
                    unmet.add(model(s, pm, ""));
                    unmetDes.append(unmetDes.length() == 0 ? "" : "；").append("再买").append(money(pm.get("fullAmt").getAsDouble() - amount)).append("元可参加").append(name);
                } else if (chosen(s, cus).containsKey(code)) {
                    used.add(model(s, pm, chosen(s, cus).get(code)));
                    usedDes.append(usedDes.length() == 0 ? "已参加：" : "，").append(name);
                } else {
                    can.add(model(s, pm, ""));
                    canDes.append(canDes.length() == 0 ? "可参加：" : "，").append(name);
                }
            }
            out.add(obj("ShipperCode", store, "Qty", String.valueOf((int) sel[1]), "Amount", money(sel[0]),
                    "UsedPromotes", used.size() == 0 ? null : used, "CanUsePromotes", can.size() == 0 ? null : can, "UnmetPromotes", unmet.size() == 0 ? null : unmet,
                    "UsedPromoteDes", usedDes.toString(), "CanUsePromoteDes", canDes.toString(), "UnMetPromoteDes", unmetDes.toString()));
        }
        return out;
    }

    /** Choosing a promotion that the member's cart of its store meets; a gift promotion needs one of its gift wares. */
    static JsonObject choose(ShopState s, JsonObject p) {
        JsonObject pm = s.find("promotions", "code", param(p, "prmcode"));
        String cus = param(p, "cuscode"), ware = param(p, "warecode");
        if (pm == null) return fail("活动不存在");
        if (selected(s, cus, pm.get("store").getAsString(), pm)[0] < pm.get("fullAmt").getAsDouble()) return fail("购物车商品未满足活动条件");
        if (pm.has("gifts") && !pm.getAsJsonArray("gifts").contains(new com.google.gson.JsonPrimitive(ware))) return fail("请选择赠品");
        chosen(s, cus).put(pm.get("code").getAsString(), ware);
        return ok(JsonNull.INSTANCE);
    }

    /** What a store's cart (cusCode, shipperCode) still needs: for the promotion prmCode, else for the store's free shipping. */
    static JsonObject cartAmount(ShopState s, JsonObject p) {
        String store = param(p, "shipperCode");
        if (s.find("stores", "code", store) == null) return fail("店铺不存在");
        JsonObject pm = s.find("promotions", "code", param(p, "prmCode"));
        double[] sel = selected(s, param(p, "cusCode"), store, pm);
        JsonObject free = s.find("freeShipping", "store", store);
        double full = pm != null ? pm.get("fullAmt").getAsDouble() : free == null ? 0 : free.get("fullAmt").getAsDouble();
        String spread = sel[0] >= full ? (pm != null ? "已满足" + pm.get("name").getAsString() : "已享受免运费")
                : "再买" + money(full - sel[0]) + (pm != null ? "元可参加" + pm.get("name").getAsString() : "元即可免运费");
        return ok(obj("CartAmount", money(sel[0]), "Carriage", free == null ? "0" : free.get("fee").getAsString(), "CartCount", String.valueOf((int) sel[1]),
                "FullAmt", money(full), "PriceSpread", spread, "PrmCode", pm == null ? "" : pm.get("code").getAsString(), "PrmLimit", money(full),
                "PrmType", "1", "ShipperCode", store));
    }

    /** A ware as the gift picker lists it and its ware page reads it (WareModel). */
    static JsonObject giftWare(ShopState s, String ware) {
        JsonObject prod = s.productOf(ware);
        String style = prod.get("styleCode").getAsString(), color = ware.substring(style.length(), style.length() + 2);
        return obj("ActiveQty", prod.getAsJsonObject("stock").get(color).getAsDouble(), "ColorName", colorName(prod, ware), "Websitecode", "1",
                "ColorCode", color, "WAREMIDDLEMAGEURL", s.img(prod.get("pic").getAsString()), "OriginalPrice", prod.get("marketPrice").getAsDouble(),
                "WareCode", ware, "SpecName", ware.substring(style.length() + 2), "ProdlineCode", "1", "WARESMALLIMAGEURL", s.img(prod.get("pic").getAsString()),
                "SpecCode", ware.substring(style.length() + 2), "MarketPrice", prod.get("marketPrice").getAsDouble(), "PrmPrice", 0,
                "StyleClassCode", prod.get("category").getAsString(), "WareName", prod.get("name").getAsString(), "ShipperCode", prod.get("store").getAsString(),
                "StyleCode", style, "StyleName", prod.get("name").getAsString(), "BrandCode", prod.get("brand").getAsString(),
                "ShopCode", prod.get("store").getAsString(), "WareUrl", "", "BrandType", 0, "CMType", 0, "IsAttendPromote", 1, "IsCanReturn", 0,
                "IsCustommade", 0, "IsDown", 0, "IsGift", 1, "IsKit", 0, "IsLq", 0, "IsNew", 0, "IsOffLineSale", 0, "IsShelfDown", 0, "IsStop", 0,
                "IsWebShow", 1, "SALEMODE", 0, "SalesType", 0, "IsWebSale", 1, "IsForbidairlift", 0, "Price", prod.get("salePrice").getAsDouble(),
                "ProductUrl", "", "MARKETSTRATEGY", 0, "BrandName", s.find("brands", "code", prod.get("brand").getAsString()).get("name").getAsString(), "IsStockManage", 1);
    }

    /** The gift wares of a gift promotion, as the gift picker lists them. */
    static JsonObject giftWares(ShopState s, JsonObject p) {
        JsonObject pm = s.find("promotions", "code", param(p, "prmcode"));
        if (pm == null || !pm.has("gifts")) return fail("活动不存在");
        JsonArray data = new JsonArray();
        for (JsonElement g : pm.getAsJsonArray("gifts")) data.add(giftWare(s, g.getAsString()));
        JsonObject body = obj("Code", "1", "Message", "");
        body.add("Data", data);
        return envelope(body);
    }

    /** A gift ware's page (GetWareInfo, warecode): the ware and the colours and sizes of its style that a promotion offering it gives, to pick one. */
    static JsonObject wareInfo(ShopState s, JsonObject p) {
        JsonObject prod = s.productOf(param(p, "warecode"));
        if (prod == null) return fail("商品不存在");
        JsonObject ware = giftWare(s, param(p, "warecode"));
        JsonArray gifts = new JsonArray(), colors = new JsonArray();
        for (JsonElement e : s.list("promotions")) {
            JsonObject pm = e.getAsJsonObject();
            if (pm.has("gifts") && pm.getAsJsonArray("gifts").contains(ware.get("WareCode"))) gifts.addAll(pm.getAsJsonArray("gifts"));
        }
        for (JsonElement c : ProductApi.colorArr(s, prod)) {
            JsonArray specs = new JsonArray();
            for (JsonElement spec : c.getAsJsonObject().getAsJsonArray("SpecArr")) if (gifts.contains(spec.getAsJsonObject().get("WareCode"))) specs.add(spec);
            c.getAsJsonObject().add("SpecArr", specs);
            if (specs.size() > 0) colors.add(c);
        }
        JsonArray products = new JsonArray();
        products.add(obj("WareUrl", "", "ActiveQty", ware.get("ActiveQty").getAsString(), "SpecName", ware.get("SpecName").getAsString(),
                "ColorName", ware.get("ColorName").getAsString(), "ColorArr", colors, "StyleName", prod.get("name").getAsString(),
                "StyleCode", prod.get("styleCode").getAsString()));
        return envelope(obj("Code", "1", "Message", "", "Qty", 1, "KitWareCode", "", "WareModel", ware, "ProductList", products, "StylePicPath", ""));
    }

    static int likes(ShopState s, String combin) {
        int n = 0;
        for (java.util.Set<String> liked : LIKES.get(s).values()) n += liked.contains(combin) ? 1 : 0;
        return n;
    }

    /** The catalogue's combinations, paged, each with its likes. */
    static JsonObject combinations(ShopState s, JsonObject p) {
        java.util.List<JsonObject> all = new java.util.ArrayList<>();
        for (JsonElement e : s.list("combinations")) {
            String code = e.getAsJsonObject().get("code").getAsString();
            boolean liked = LIKES.get(s).getOrDefault(param(p, "cuscode"), java.util.Collections.emptySet()).contains(code);
            all.add(obj("CombinCode", code, "ThemeUrl", s.img(e.getAsJsonObject().get("theme").getAsString()), "EnjoyStatus", liked ? "1" : "0", "EnjoyCount", likes(s, code)));
        }
        return MemberApi.page(all, p);
    }

    /** A combination with the name and price of each of its styles. */
    static JsonObject combination(ShopState s, JsonObject p) {
        JsonObject c = s.find("combinations", "code", param(p, "combinCode"));
        if (c == null) return fail("组合不存在");
        JsonArray details = new JsonArray();
        for (JsonElement st : c.getAsJsonArray("styles")) {
            JsonObject prod = s.find("products", "styleCode", st.getAsString());
            details.add(obj("StyleCode", st.getAsString(), "StyleName", prod.get("name").getAsString(), "SalePrice", prod.get("salePrice").getAsDouble()));
        }
        return ok(obj("CombinCode", c.get("code").getAsString(), "ThemeUrl", s.img(c.get("theme").getAsString()), "Details", details));
    }
}
