/*
 * API methods of the shop's server stand-in for offline stores and shops: the offline (O2O) stores
 * of catalogue "o2oStores" (address, position, the styles each stocks with their quantity, the
 * coupons it hands out), try-on bookings (catalogue "bookings", written by RecordUserSubscribe),
 * the shop card of a product's online shop (catalogue "shopPages"), followed shops (catalogue
 * "followedShops") and a shop's categories. The store screens' methods answer without the
 * envelope ({"Code":"1","Data":[...]}), as their parsers read them.
 */
package com.belrotec.server;

import static com.belrotec.server.ShopState.fail;
import static com.belrotec.server.ShopState.obj;
import static com.belrotec.server.ShopState.ok;
import static com.belrotec.server.ShopState.param;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StoreApi {

    public static void register(ShopState s) {
        s.on("*/GetShopByStyleCode", p -> shopCard(s, param(p, "StyleCode")));
        s.on("*/GetO2OShopByStyle", p -> storesOfStyle(s, args(p)));
        s.on("*/GetO2OShopList", p -> otherStores(s, args(p)));
        s.on("*/GetShopPromoto", p -> storeCoupons(s, args(p)));
        s.on("*/GetShopCusHistory", p -> history(s, args(p)));
        s.on("*/GetShopStocedStyle", p -> stocked(s, args(p)));
        s.on("*/GetStyleColorSize", p -> colorSize(s, param(p, "StyleCode")));
        s.on("*/RecordUserSubscribe", p -> book(s, p));
        s.on("*/GetUserSubscribeListV2", p -> bookings(s, p));
        s.on("*/DeleteUserSubscribe", p -> cancelBooking(s, p));
        s.on("*/CollectingShopOper", p -> follow(s, args(p)));
        s.on("*/GetCollectingShopList", p -> followed(s, args(p)));
        s.on("*/GetWareTypeCodeByShopCode", p -> shopCategories(s, param(p, "shopCode")));
    }

    /** The request's parameters with those of its "Data" form field and its "args" object (or JSON text) merged in. */
    static JsonObject args(JsonObject p) {
        JsonObject all = p.deepCopy();
        for (String key : new String[]{"Data", "args", "Args"}) {
            JsonElement v = p.get(key);
            if (v != null && v.isJsonPrimitive() && v.getAsString().trim().startsWith("{")) v = JsonParser.parseString(v.getAsString());
            if (v != null && v.isJsonObject()) v.getAsJsonObject().entrySet().forEach(e -> all.add(e.getKey(), e.getValue()));
        }
        return all;
    }

    /** A list answer as the store screens read it: the page's fields beside Data, no envelope. */
    static JsonObject bare(List<JsonObject> all, int pageIndex, int pageSize) {
        pageIndex = Math.max(1, pageIndex);
        pageSize = Math.max(1, pageSize);
        JsonArray data = new JsonArray();
        for (int i = (pageIndex - 1) * pageSize; i < Math.min(all.size(), pageIndex * pageSize); i++) data.add(all.get(i));
        JsonObject o = obj("Code", "1", "Message", "", "PageIndex", pageIndex, "PageSize", pageSize,
                "PageCount", (all.size() + pageSize - 1) / pageSize, "RecordCount", all.size(), "Count", data.size());
        o.add("Data", data);
        return o;
    }

    /** True when an offline store stocks the style (the product page then offers a try-on). */
    static boolean canSubscribe(ShopState s, String styleCode) {
        for (JsonElement e : s.list("o2oStores")) {
            if (e.getAsJsonObject().getAsJsonObject("styles").has(styleCode)) return true;
        }
        return false;
    }

    /** A shop's header (ShopCode, ShopName, logo, intro) from its shop page's data. */
    static JsonObject shop(ShopState s, String code) {
        JsonObject page = s.find("shopPages", "store", code);
        return obj("ShopCode", code, "ShopName", s.find("stores", "code", code).get("name").getAsString(),
                "ShortName", page == null ? "" : page.get("shortName").getAsString(), "ShopLogo", page == null ? "" : s.img(page.get("logo").getAsString()),
                "ShopIntro", page == null ? "" : page.get("intro").getAsString(), "IsShopDecorate", page != null && page.get("decorated").getAsBoolean(),
                "SalesType", page == null ? 0 : page.get("salesType").getAsInt(), "ShopType", 0, "SiteId", "1");
    }

    /** The customer-service group (catalogue "skillGroup") that the app's chat about the store's goods and orders is opened with. */
    static String skillGroup(ShopState s, String store) {
        return OrderApi.str(s.find("stores", "code", store), "skillGroup", "");
    }

    /**
     * The card of the shop that sells the style or kit: its header, its product counts (all, new) and its
     * ratings, the averages of its reviews' points as the seller centre's assessment (0 without reviews).
     */
    static JsonObject shopCard(ShopState s, String styleCode) {
        JsonObject prod = s.find("products", "styleCode", styleCode);
        if (prod == null) prod = s.find("kits", "styleCode", styleCode);
        if (prod == null) return fail("商品不存在");
        String code = prod.get("store").getAsString();
        int count = 0, fresh = 0;   // its products, and those with a launch date (what its 新品 sort orders by)
        for (JsonElement e : s.list("products")) {
            if (!e.getAsJsonObject().get("store").getAsString().equals(code)) continue;
            count++;
            fresh += ProductApi.launchDate(s, e.getAsJsonObject()).isEmpty() ? 0 : 1;
        }
        JsonObject card = shop(s, code);
        float[] points = SellerApi.averages(s, SellerApi.comments(s, s.find("stores", "code", code)));
        for (Object[] kv : new Object[][]{{"ProductTotalNum", count}, {"NewProduct", fresh}, {"Brandcode", prod.get("brand").getAsString()},
                {"Describe", points[0]}, {"Logistics", points[1]}, {"ServiceAttitude", points[2]}, {"WebSiteCode", 1}, {"ShopCusCode", ""}, {"SkillGroupID", skillGroup(s, code)}}) {
            card.add((String) kv[0], obj("v", kv[1]).get("v"));
        }
        return ok(card);
    }

    /** An offline store as StoreBean reads it; Distance in km from the given position (0 when none is known). */
    static JsonObject store(ShopState s, JsonObject o, String latitude, String longitude) {
        String code = o.get("code").getAsString();
        int booked = 0;
        for (JsonElement b : s.list("bookings")) booked += b.getAsJsonObject().get("store").getAsString().equals(code) ? 1 : 0;
        double distance = 0;
        try {
            double lat = Double.parseDouble(latitude), lng = Double.parseDouble(longitude);
            if (lat != 0 || lng != 0) {
                double dy = (o.get("latitude").getAsDouble() - lat) * 111, dx = (o.get("longitude").getAsDouble() - lng) * 111 * Math.cos(Math.toRadians(lat));
                distance = Math.round(Math.sqrt(dx * dx + dy * dy) * 10) / 10.0;
            }
        } catch (NumberFormatException ignored) {
            // no position sent
        }
        return obj("ShopCode", code, "ShopName", o.get("name").getAsString(), "Telephone", o.get("telephone").getAsString(),
                "Address", o.get("address").getAsString(), "ProvinceCode", o.get("cityCode").getAsString().substring(0, 2) + "0000",
                "CityCode", o.get("cityCode").getAsString(), "DistrictCode", "", "BaiduMapUrl", "",
                "Latitude", o.get("latitude").getAsString(), "Longitude", o.get("longitude").getAsString(), "Distance", distance,
                "ShopLogo", s.img(o.get("logo").getAsString()), "ShopSing", s.img(o.get("sign").getAsString()),
                "ShopCount", s.list("o2oStores").size(), "BookCount", booked, "ShopShow", o.get("name").getAsString());
    }

    /** The offline stores that stock the style, nearest first. */
    static JsonObject storesOfStyle(ShopState s, JsonObject p) {
        List<JsonObject> hits = new ArrayList<>();
        for (JsonElement e : s.list("o2oStores")) {
            if (e.getAsJsonObject().getAsJsonObject("styles").has(param(p, "stylecode"))) {
                hits.add(store(s, e.getAsJsonObject(), param(p, "latitude"), param(p, "longitude")));
            }
        }
        hits.sort(Comparator.comparingDouble(o -> o.get("Distance").getAsDouble()));
        return bare(hits, 1, Math.max(1, hits.size()));
    }

    /** The offline stores other than shopcode of its online shop (in areacode when given), paged. */
    static JsonObject otherStores(ShopState s, JsonObject p) {
        List<JsonObject> hits = new ArrayList<>();
        JsonObject current = s.find("o2oStores", "code", param(p, "shopcode"));
        for (JsonElement e : s.list("o2oStores")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("code").getAsString().equals(param(p, "shopcode"))) continue;
            if (current != null && !o.get("shop").equals(current.get("shop"))) continue;
            if (!param(p, "areacode").isEmpty() && !o.get("cityCode").getAsString().equals(param(p, "areacode"))) continue;
            hits.add(store(s, o, "", ""));
        }
        return bare(hits, ShopState.intParam(p, "PageIndex", 1), ShopState.intParam(p, "PageSize", 10));
    }

    /** The coupons that an offline store hands out (GiftBean; Units 1: an amount off above a sum). */
    static JsonObject storeCoupons(ShopState s, JsonObject p) {
        JsonObject o = s.find("o2oStores", "code", param(p, "shopcode"));
        if (o == null) return obj("Code", "0", "Message", "门店不存在", "Data", null);
        List<JsonObject> hits = new ArrayList<>();
        for (JsonElement c : o.getAsJsonArray("coupons")) {
            JsonObject g = s.find("giftCards", "code", c.getAsString());
            StringBuilder brands = new StringBuilder();
            for (JsonElement b : g.getAsJsonArray("brands")) {
                brands.append(brands.length() > 0 ? "," : "").append(s.find("brands", "code", b.getAsString()).get("name").getAsString());
            }
            hits.add(obj("GiftCode", g.get("code").getAsString(), "GiftName", g.get("name").getAsString(), "GiftType", "card".equals(g.get("kind").getAsString()) ? 1 : 2,
                    "Amt", g.get("amt").getAsString(), "DisAMT", g.get("amt").getAsDouble(), "DisRate", 0, "Units", 1,
                    "FullAmt", g.get("fullAmt").getAsInt(), "FullDes", "满" + g.get("fullAmt").getAsString() + "元可用",
                    "BrandNames", brands.toString(), "CanUseBrands", brands.toString(), "ScopeType", 0, "Status", "0",
                    "StartDate", g.get("start").getAsString() + " 00:00:00", "EndDate", g.get("end").getAsString() + " 23:59:59",
                    "Remark", o.get("name").getAsString() + "到店可用", "CreateTime", g.get("start").getAsString() + " 00:00:00"));
        }
        return bare(hits, ShopState.intParam(p, "PageIndex", 1), ShopState.intParam(p, "PageSize", 10));
    }

    /** A product as the store page lists it (StoreProductBean), with the store's quantity and its units sold. */
    static JsonObject storeProduct(ShopState s, JsonObject prod, int qty) {
        String code = prod.get("styleCode").getAsString();
        int sold = 0;
        for (JsonElement e : s.list("orders")) {
            for (JsonElement l : e.getAsJsonObject().getAsJsonArray("lines")) {
                if (l.getAsJsonObject().get("ware").getAsString().startsWith(code)) sold += l.getAsJsonObject().get("qty").getAsInt();
            }
        }
        return obj("StyleCode", code, "StyleName", prod.get("name").getAsString(), "SupplierStyleCode", code,
                "SalePrice", prod.get("salePrice").getAsInt(), "OriginalPrice", prod.get("marketPrice").getAsInt(),
                "PicUrl", s.img(prod.get("pic").getAsString()), "MonthSellQty", sold, "TotalStockQty", qty,
                "FirstOnlineTime", "", "ShareLink", "", "StyleType", 0, "WareCategoryCode", prod.get("category").getAsString(), "ImageType", 0);
    }

    /** The styles that the signed-in customer booked at the store. */
    static JsonObject history(ShopState s, JsonObject p) {
        List<JsonObject> hits = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        JsonObject o = s.find("o2oStores", "code", param(p, "shopcode"));
        for (JsonElement e : s.list("bookings")) {
            JsonObject b = e.getAsJsonObject();
            String style = b.get("style").getAsString();
            if (o == null || !b.get("cuscode").getAsString().equals(param(p, "CusCode")) || !b.get("store").equals(o.get("code")) || seen.contains(style)) continue;
            seen.add(style);
            JsonElement qty = o.getAsJsonObject("styles").get(style);
            hits.add(storeProduct(s, s.find("products", "styleCode", style), qty == null ? 0 : qty.getAsInt()));
        }
        return bare(hits, 1, Math.max(1, hits.size()));
    }

    /** The styles that the store stocks, OrderbyType 1 as listed, 2 best-selling first, 3 cheapest first, 4 dearest first. */
    static JsonObject stocked(ShopState s, JsonObject p) {
        JsonObject o = s.find("o2oStores", "code", param(p, "shopcode"));
        if (o == null) return obj("Code", "0", "Message", "门店不存在", "Data", null);
        List<JsonObject> hits = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : o.getAsJsonObject("styles").entrySet()) {
            hits.add(storeProduct(s, s.find("products", "styleCode", e.getKey()), e.getValue().getAsInt()));
        }
        int order = ShopState.intParam(p, "OrderbyType", 1);
        if (order == 2) hits.sort(Comparator.comparingInt((JsonObject h) -> h.get("MonthSellQty").getAsInt()).reversed());
        if (order == 3) hits.sort(Comparator.comparingInt(h -> h.get("SalePrice").getAsInt()));
        if (order == 4) hits.sort(Comparator.comparingInt((JsonObject h) -> h.get("SalePrice").getAsInt()).reversed());
        return bare(hits, ShopState.intParam(p, "PageIndex", 1), ShopState.intParam(p, "PageSize", 10));
    }

    /** The style's colours, each with its sizes, ware codes and stock. */
    static JsonObject colorSize(ShopState s, String styleCode) {
        JsonObject prod = s.find("products", "styleCode", styleCode);
        if (prod == null) return fail("商品不存在");
        JsonArray colors = new JsonArray();
        for (JsonElement c : prod.getAsJsonArray("colors")) {
            String cc = c.getAsJsonObject().get("code").getAsString();
            JsonArray specs = new JsonArray();
            for (JsonElement size : prod.getAsJsonArray("sizes")) {
                specs.add(obj("Spec", size.getAsString(), "WareCode", styleCode + cc + size.getAsString(),
                        "ActiveQty", prod.getAsJsonObject("stock").get(cc).getAsInt(), "DiffInDays", 0, "WareDes", ""));
            }
            colors.add(obj("ColorCode", cc, "ColorName", c.getAsJsonObject().get("name").getAsString(), "ColorPic", s.img(prod.get("pic").getAsString()), "SpecArr", specs));
        }
        JsonArray data = new JsonArray();
        data.add(obj("StyleCode", styleCode, "ColorArr", colors));
        return ok(data);
    }

    /** "/Date(1714521600000+0800)/" as "yyyy-MM-dd HH:mm:ss". */
    static String date(String json) {
        Matcher m = Pattern.compile("(\\d{10,})").matcher(json);
        return m.find() ? SaleApi.time(Long.parseLong(m.group(1)), "yyyy-MM-dd HH:mm:ss") : "";
    }

    /** Books a try-on of a ware at an offline store that stocks it, for the given mobile number. */
    static JsonObject book(ShopState s, JsonObject p) {
        JsonObject info = p.has("o2oCusWareScribeInfo") ? p.getAsJsonObject("o2oCusWareScribeInfo") : new JsonObject();
        if (s.find("members", "cuscode", param(info, "CusCode")) == null) return fail("请先登录");
        JsonObject o = s.find("o2oStores", "code", param(info, "O2OShopCode"));
        JsonObject prod = s.productOf(param(info, "WareCode"));
        if (o == null || prod == null || !o.getAsJsonObject("styles").has(prod.get("styleCode").getAsString())) return fail("该门店暂无此商品");
        if (!param(info, "MobileCode").matches("1\\d{10}")) return fail("请输入正确的手机号码");
        JsonArray bookings = s.list("bookings");
        int id = bookings.size() == 0 ? 1 : bookings.get(bookings.size() - 1).getAsJsonObject().get("id").getAsInt() + 1;
        bookings.add(obj("id", id, "cuscode", param(info, "CusCode"), "store", o.get("code").getAsString(),
                "style", prod.get("styleCode").getAsString(), "ware", param(info, "WareCode"), "mobile", param(info, "MobileCode"),
                "begin", date(param(info, "BeginDate")), "end", date(param(info, "EndDate"))));
        return ok(new com.google.gson.JsonPrimitive(true));
    }

    /** The signed-in member's bookings, newest first, paged. */
    static JsonObject bookings(ShopState s, JsonObject p) {
        JsonObject m = s.member(p);
        if (m == null) return fail("请先登录");
        List<JsonObject> hits = new ArrayList<>();
        for (JsonElement e : s.list("bookings")) {
            JsonObject b = e.getAsJsonObject();
            if (!b.get("cuscode").equals(m.get("cuscode"))) continue;
            JsonObject o = s.find("o2oStores", "code", b.get("store").getAsString());
            JsonObject prod = s.find("products", "styleCode", b.get("style").getAsString());
            String ware = b.get("ware").getAsString(), style = b.get("style").getAsString();
            String color = ware.substring(style.length(), style.length() + 2), colorName = "";
            for (JsonElement c : prod.getAsJsonArray("colors")) {
                if (c.getAsJsonObject().get("code").getAsString().equals(color)) colorName = c.getAsJsonObject().get("name").getAsString();
            }
            hits.add(0, obj("ID", b.get("id").getAsString(), "CusCode", b.get("cuscode").getAsString(), "BeginDate", b.get("begin").getAsString(),
                    "EndDate", b.get("end").getAsString(), "CreateTime", b.get("begin").getAsString(), "ColorName", colorName,
                    "SpecName", ware.substring(style.length() + 2), "MobileCode", b.get("mobile").getAsString(), "EncmobileCode", "",
                    "ShopName", o.get("name").getAsString(), "O2OShopCode", o.get("code").getAsString(), "Mobile", o.get("telephone").getAsString(),
                    "Address", o.get("address").getAsString(), "Latitude", o.get("latitude").getAsString(), "Longitude", o.get("longitude").getAsString(),
                    "StyleName", prod.get("name").getAsString(), "StyleCode", style, "WareCode", ware, "PicUrl", s.img(prod.get("pic").getAsString()),
                    "Price", prod.get("salePrice").getAsDouble(), "Status", "0", "Access", "0", "AccessTime", "", "Remark", "", "AccessCode", ""));
        }
        JsonObject answer = MemberApi.page(hits, p);
        answer.getAsJsonObject("Body").addProperty("PageIndex", Math.max(1, ShopState.intParam(p, "pageIndex", 1)));
        answer.getAsJsonObject("Body").addProperty("PageSize", Math.max(1, ShopState.intParam(p, "pageSize", 10)));
        return answer;
    }

    /** Cancels one of the signed-in member's bookings. */
    static JsonObject cancelBooking(ShopState s, JsonObject p) {
        JsonObject m = s.member(p);
        if (m == null) return fail("请先登录");
        JsonArray bookings = s.list("bookings");
        for (int i = 0; i < bookings.size(); i++) {
            JsonObject b = bookings.get(i).getAsJsonObject();
            if (b.get("id").getAsString().equals(param(p, "id")) && b.get("cuscode").equals(m.get("cuscode"))) {
                bookings.remove(i);
                return ok(JsonNull.INSTANCE);
            }
        }
        return fail("预约不存在");
    }

    /** Whether the member follows the shop. */
    static boolean follows(ShopState s, String cuscode, String shop) {
        for (JsonElement e : s.list("followedShops")) {
            JsonObject f = e.getAsJsonObject();
            if (f.get("cuscode").getAsString().equals(cuscode) && f.get("shop").getAsString().equals(shop)) return true;
        }
        return false;
    }

    /** Follows (IsCancel "false") or unfollows (IsCancel "true") the shop BusinessCode for the member CollectingCode. */
    static JsonObject follow(ShopState s, JsonObject p) {
        String cus = param(p, "CollectingCode"), shop = param(p, "BusinessCode");
        if (s.find("members", "cuscode", cus) == null) return fail("请先登录");
        if (s.find("stores", "code", shop) == null) return fail("店铺不存在");
        JsonArray list = s.list("followedShops");
        for (int i = list.size() - 1; i >= 0; i--) {
            JsonObject f = list.get(i).getAsJsonObject();
            if (f.get("cuscode").getAsString().equals(cus) && f.get("shop").getAsString().equals(shop)) list.remove(i);
        }
        if ("true".equalsIgnoreCase(param(p, "IsCancel"))) {
            // my collect lists a shop by the member's favourite styles of it (MemberApi.favouritesByShop): they go with it
            s.favourites.getOrDefault(cus, new ArrayList<>()).removeIf(code -> s.find("products", "styleCode", code) != null
                    && shop.equals(s.find("products", "styleCode", code).get("store").getAsString()));
            return saying(JsonNull.INSTANCE, "已取消收藏");
        }
        list.add(obj("cuscode", cus, "shop", shop, "name", param(p, "Collecting"), "url", param(p, "Url"), "time", SaleApi.time(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss")));
        return saying(JsonNull.INSTANCE, "收藏成功");
    }

    /** An answer whose Body carries a message. */
    static JsonObject saying(JsonElement data, String message) {
        JsonObject answer = ShopState.ok(data);
        answer.getAsJsonObject("Body").addProperty("Message", message);
        return answer;
    }

    /** The shops that the member CollectingCode follows, newest first. */
    static JsonObject followed(ShopState s, JsonObject p) {
        String cus = param(p, "CollectingCode");
        JsonArray data = new JsonArray();
        int id = 0;
        for (JsonElement e : s.list("followedShops")) {
            JsonObject f = e.getAsJsonObject();
            id++;
            if (!f.get("cuscode").getAsString().equals(cus)) continue;
            String shop = f.get("shop").getAsString();
            JsonObject page = s.find("shopPages", "store", shop);
            JsonObject row = obj("ShopCode", shop, "ShopName", s.find("stores", "code", shop).get("name").getAsString(), "Url", f.get("url").getAsString(),
                    "ShopType", 0, "ShopLogo", page == null ? "" : s.img(page.get("logo").getAsString()), "CollectingTime", f.get("time").getAsString(),
                    "Collecting", f.get("name").getAsString(), "CollectingId", String.valueOf(id), "CollectingCode", cus,
                    "SalesType", page == null ? 0 : page.get("salesType").getAsInt(), "PlatformCategory", 0);
            JsonArray copy = new JsonArray();
            copy.add(row);
            copy.addAll(data);
            data = copy;
        }
        return ShopState.ok(data);
    }

    /** The categories of the shop's products, each with itself as its one sub-category. */
    static JsonObject shopCategories(ShopState s, String shop) {
        if (s.find("stores", "code", shop) == null) return fail("店铺不存在");
        JsonArray data = new JsonArray();
        for (JsonElement c : s.list("categories")) {
            String code = c.getAsJsonObject().get("code").getAsString();
            boolean sells = false;
            for (JsonElement e : s.list("products")) {
                JsonObject prod = e.getAsJsonObject();
                sells |= prod.get("store").getAsString().equals(shop) && prod.get("category").getAsString().equals(code);
            }
            if (!sells) continue;
            JsonObject cls = obj("BrandCode", 0, "WareCategoryCode", code, "StyleClassName", c.getAsJsonObject().get("name").getAsString(),
                    "WareTypeCode", code, "StyleClassCode", code);
            JsonObject row = cls.deepCopy();
            JsonArray detail = new JsonArray();
            detail.add(cls);
            row.add("Detail", detail);
            data.add(row);
        }
        return ShopState.ok(data);
    }
}
