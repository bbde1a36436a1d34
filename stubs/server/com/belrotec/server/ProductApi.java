/*
 * API methods of the shop's server stand-in for product detail, search, addresses and orders,
 * answered from the catalogue and the state that the app writes (ShopState).
 */
package com.belrotec.server;

import static com.belrotec.server.ShopState.obj;
import static com.belrotec.server.ShopState.ok;
import static com.belrotec.server.ShopState.fail;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

public class ProductApi {

    public static void register(ShopState s) {
        s.on("*/AppStyleDetails", p -> details(s, p));
        s.on("APPSPProductApi/Search", p -> search(s, p));
        s.on("APPSPProductApi/AppSearchKeyV2", p -> hotKeys(s));
        s.on("*/searchapi", p -> searchEngine(s, p));
        Map<String, List<String>> gains = new HashMap<>();
        s.on("APPSPProductApi/GetBarcode", p -> ShopState.param(p, "gaincode").isEmpty() ? barcode(s, p) : gainGift(s, gains, p));
        s.on("APPSPCartApi/CopyCartGroup", p -> copyCartGroup(s, p));
        Map<String, JsonObject> addresses = new LinkedHashMap<>();
        ADDRESSES.put(s, addresses);
        s.on("MemberMobileApi/AddCustAddr", p -> saveAddress(s, addresses, p, true));
        s.on("MemberMobileApi/UpdateCustAddr", p -> saveAddress(s, addresses, p, false));
        s.on("*/GetProvinces", p -> ok(regions(s, null)));
        s.on("*/GetPostCodeList", p -> ok(regions(s, ShopState.param(p, "areaCode"))));
        // The catalogue has no coupons: every code is refused.
        s.on("OrderDetailApi/UseCouponDisV2", p -> s.member(p) == null ? fail("请先登录") : fail("优惠券 " + ShopState.param(p, "couponCode") + " 不存在"));
    }

    /** Addresses of each server, by "member/ID". */
    public static final Map<ShopState, Map<String, JsonObject>> ADDRESSES = new WeakHashMap<>();

    /** Adds (new ID) or updates (existing ID of the member) the custAddrEntity of the signed-in member. */
    static JsonObject saveAddress(ShopState s, Map<String, JsonObject> addresses, JsonObject p, boolean add) {
        if (s.member(p) == null) return fail("请先登录");
        JsonObject a = p.has("custAddrEntity") && p.get("custAddrEntity").isJsonObject() ? p.getAsJsonObject("custAddrEntity") : new JsonObject();
        if (ShopState.param(a, "AccepterName").trim().isEmpty()) return fail("收货人不能为空");
        String cus = ShopState.param(p, "cuscode");
        long id = add ? addresses.size() + 1 : ShopState.intParam(a, "ID", -1);
        if (!add && !addresses.containsKey(cus + "/" + id)) return fail("地址不存在");
        a.addProperty("ID", id);
        addresses.put(cus + "/" + id, a);
        return ok(new com.google.gson.JsonPrimitive(id));
    }

    /** The catalogue's provinces with their cities and districts, or (areaCode given) the postcodes of that district. */
    static JsonArray regions(ShopState s, String areaCode) {
        JsonArray out = new JsonArray();
        for (JsonElement pe : s.list("regions")) {
            JsonObject pr = pe.getAsJsonObject();
            JsonArray cities = new JsonArray();
            for (JsonElement ce : pr.getAsJsonArray("cities")) {
                JsonObject c = ce.getAsJsonObject();
                JsonArray districts = new JsonArray();
                for (JsonElement de : c.getAsJsonArray("districts")) {
                    JsonObject d = de.getAsJsonObject();
                    String code = d.get("code").getAsString();
                    if (areaCode != null && code.equals(areaCode))
                        for (JsonElement pc : d.getAsJsonArray("postCodes")) out.add(obj("PostCode", pc.getAsString()));
                    districts.add(obj("DistrictCode", code, "DistrictName", d.get("name").getAsString()));
                }
                cities.add(obj("CityCode", c.get("code").getAsString(), "CityName", c.get("name").getAsString(), "DistrictList", districts));
            }
            if (areaCode == null) out.add(obj("ProvinceCode", pr.get("code").getAsString(), "ProvinceName", pr.get("name").getAsString(), "CityList", cities));
        }
        return out;
    }

    static JsonArray arr(JsonElement... items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) a.add(e);
        return a;
    }

    /** A request parameter, also inside a "query" object. */
    static String q(JsonObject p, String name) {
        String v = ShopState.param(p, name);
        if (v.isEmpty() && p.has("query") && p.get("query").isJsonObject()) v = ShopState.param(p.getAsJsonObject("query"), name);
        return v;
    }

    /** The product page of style code stylecode: style, colours with their sizes and stock, pictures. */
    static JsonObject details(ShopState s, JsonObject p) {
        JsonObject prod = s.find("products", "styleCode", q(p, "stylecode"));
        if (prod == null) return fail("商品不存在");
        JsonObject d = s.styleDetail(prod);
        String code = prod.get("styleCode").getAsString(), pic = s.img(prod.get("pic").getAsString()), name = ShopState.picName(prod);
        for (Object[] kv : new Object[][]{{"ProdLineCode", "1"}, {"StyleInnerCode", 1}, {"StyleClassCode", prod.get("category").getAsString()},
                {"Year", "2024"}, {"Season", 1}, {"MarketStrategy", 0}, {"InPrice", 0}, {"HangCardPrice", prod.get("marketPrice").getAsDouble()},
                {"UnitCode", "件"}, {"GrossWeight", 0}, {"IsDelete", 0}, {"QualityPeriod", 0}, {"WarningPeriod", 0}, {"IsCheck", 1},
                {"RegisterDate", ""}, {"IsKit", 0}, {"IsGift", 0}, {"CanReturn", 1}, {"WebSiteAddr", ""}, {"AttrSaleSize", "尺码"},
                {"CreateTime", ""}, {"AttrSaleColor", "颜色"}, {"KitType", 0}, {"KitPrice", 0}, {"PromoPrice", 0}, {"PromoTypes", ""},
                {"IsPromo", 0}, {"PromoBeginTime", ""}, {"FirstOnlineTime", ""}, {"SuffTitle", ""}, {"PreTitle", ""}, {"JumpTitle", ""},
                {"ActPrice", 0}, {"Version", 1}, {"SalesType", "0"}, {"ExpenseValue", 0}, {"IsPreSale", 0}}) {
            d.add((String) kv[0], obj("v", kv[1]).get("v"));
        }
        JsonArray colors = new JsonArray(), pics = new JsonArray();
        for (JsonElement c : prod.getAsJsonArray("colors")) {
            String cc = c.getAsJsonObject().get("code").getAsString();
            JsonArray specs = new JsonArray();
            for (JsonElement size : prod.getAsJsonArray("sizes")) {
                specs.add(obj("Spec", size.getAsString(), "WareCode", code + cc + size.getAsString(),
                        "ActiveQty", prod.getAsJsonObject("stock").get(cc).getAsInt(), "DiffInDays", 0, "WareDes", ""));
            }
            colors.add(obj("ColorCode", cc, "ColorName", c.getAsJsonObject().get("name").getAsString(), "ColorPic", pic, "SpecArr", specs));
            pics.add(obj("ID", pics.size() + 1, "PicType", "1", "SeqId", pics.size() + 1, "StyleCode", code, "FileName", code + cc,
                    "FullPath", name, "Description", "", "WareCode", "", "Title", "", "ColorCode", cc, "Version", 1));
        }
        JsonObject store = s.find("stores", "code", prod.get("store").getAsString());
        boolean favourite = s.favourites.getOrDefault(q(p, "cuscode"), new ArrayList<>()).contains(code);
        return ok(obj("Countstar", 0, "IsFavorite", favourite, "RemainSeconds", 0, "CartItemCount", "0", "CommentPoint", 5,
                "ReturnMessage", "", "CanSubscribe", false, "CanCod", "0", "StyleEntity", d,
                "ListColorSize", arr(obj("ColorArr", colors)), "Shipper", obj("ShipperName", store.get("name").getAsString(), "FullAmt", 0),
                "TopComment", new JsonArray(), "Promotes", new JsonArray(), "MatchStyles", new JsonArray(),
                "AttrValueStores", new JsonArray(), "BrandStyleCount", "0", "PicList", pics, "HighPiclist", pics,
                "KitCode", "", "MatchKitPrmCode", "", "StyleVideo", ""));
    }

    /** Whether a product is one that a search's parameters ask for (keyword, brand, category, store, price range). */
    static boolean matches(JsonObject prod, JsonObject p) {
        String kw = q(p, "keyword").toLowerCase(Locale.ROOT);
        String brand = q(p, "brand"), category = q(p, "category"), store = q(p, "shippercode");
        double price = prod.get("salePrice").getAsDouble(), low = number(q(p, "lprice")), high = number(q(p, "hprice"));
        return (prod.get("name").getAsString().toLowerCase(Locale.ROOT).contains(kw) || prod.get("styleCode").getAsString().equalsIgnoreCase(kw))
                && (brand.isEmpty() || brand.equals(prod.get("brand").getAsString()))
                && (category.isEmpty() || category.equals(prod.get("category").getAsString()))
                && (store.isEmpty() || store.equals(prod.get("store").getAsString()))
                && (low <= 0 || price >= low) && (high <= 0 || price <= high);
    }

    /** A price bound of the request; 0 (no bound) when empty or no number. */
    static double number(String v) {
        try {
            return Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Products that the search asks for, paged, sorted by price when orderby is "price" (order asc
     * or desc), with the facets (brand, category) of all its hits and their counts.
     */
    static JsonObject search(ShopState s, JsonObject p) {
        JsonObject query = p.has("query") ? p.getAsJsonObject("query") : p;
        int size = Math.max(1, ShopState.intParam(query, "pagesize", 20));
        int page = Math.max(1, ShopState.intParam(query, "pageno", 1));
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : s.list("products")) {
            if (matches(e.getAsJsonObject(), p)) found.add(e.getAsJsonObject());
        }
        if ("price".equals(q(p, "orderby"))) {
            found.sort(Comparator.comparingDouble(prod -> prod.get("salePrice").getAsDouble()));
            if ("desc".equals(q(p, "order"))) Collections.reverse(found);
        }
        JsonArray result = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
            JsonObject prod = found.get(i);
            JsonObject d = s.styleDetail(prod);
            d.addProperty("SalePrice", prod.get("salePrice").getAsString());
            d.addProperty("MarketPrice", prod.get("marketPrice").getAsString());
            d.addProperty("BrandId", prod.get("brand").getAsInt());
            d.addProperty("SaleColor", "");
            d.addProperty("IsKit", prod.has("kit"));
            result.add(d);
        }
        JsonArray facets = arr(facet(s, found, "brand", "品牌", "brands", 1), facet(s, found, "category", "分类", "categories", 2));
        return ok(obj("Result", result, "Facet", facets, "SearchScts", new JsonArray(), "QtTme", 0,
                "TotalHits", found.size(), "PageSize", size, "PageNo", page, "SearchWord", q(p, "keyword"), "Collation", ""));
    }

    /** A facet of the hits: the values of the product field, named from the catalogue list, with how many hits have each. */
    static JsonObject facet(ShopState s, List<JsonObject> hits, String field, String title, String names, int sort) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonObject prod : hits) counts.merge(prod.get(field).getAsString(), 1, Integer::sum);
        JsonArray values = new JsonArray();
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            String name = "";
            for (JsonElement n : s.list(names)) {
                if (n.getAsJsonObject().get("code").getAsString().equals(e.getKey())) name = n.getAsJsonObject().get("name").getAsString();
            }
            values.add(obj("Key", e.getKey(), "Name", name, "Count", e.getValue(), "Query", field + "=" + e.getKey(), "IsImg", 0));
        }
        return obj("Facet_Fields", field, "Facet_Fieldsname", title, "Sort", sort, "IsShow", 1, "SearchFacet", values);
    }

    /** The search screen's hot words (catalogue "hotKeys"), each with the query that its tap runs. */
    static JsonObject hotKeys(ShopState s) {
        JsonArray data = new JsonArray();
        for (JsonElement e : s.list("hotKeys")) {
            data.add(obj("Name", e.getAsJsonObject().get("name").getAsString(), "Query", e.getAsJsonObject().get("query")));
        }
        return ok(data);
    }

    /**
     * The search engine's GET address (Urls.SEARCHAPI); method "suggestkeyword": the product names
     * and hot words that hold the keyword, each with the number of products that a search for it finds.
     */
    static JsonObject searchEngine(ShopState s, JsonObject p) {
        if (!"suggestkeyword".equals(ShopState.param(p, "method"))) return fail("未知的查询 " + ShopState.param(p, "method"));
        String key = ShopState.param(p, "keyword").trim();
        Map<String, Integer> words = new LinkedHashMap<>();
        List<String> names = new ArrayList<>();
        for (JsonElement e : s.list("products")) names.add(e.getAsJsonObject().get("name").getAsString());
        for (JsonElement e : s.list("hotKeys")) names.add(e.getAsJsonObject().get("name").getAsString());
        for (String name : names) {
            if (key.isEmpty() || !name.contains(key) || words.containsKey(name)) continue;
            int n = 0;
            for (JsonElement e : s.list("products")) if (matches(e.getAsJsonObject(), obj("keyword", name))) n++;
            if (n > 0) words.put(name, n);
        }
        int count = Math.max(1, ShopState.intParam(p, "count", 10));
        JsonArray suggestion = new JsonArray();
        for (Map.Entry<String, Integer> e : words.entrySet()) {
            if (suggestion.size() < count) suggestion.add(obj("keyword", e.getKey(), "frequency", e.getValue()));
        }
        return obj("suggestion", suggestion);
    }

    /** A scanned barcode (catalogue "barcodes"): Data is its ware as "<style>-<colour>-<size>", Code 0 for an unknown code. */
    static JsonObject barcode(ShopState s, JsonObject p) {
        for (JsonElement e : s.list("barcodes")) {
            JsonObject b = e.getAsJsonObject();
            if (b.get("barcode").getAsString().equals(ShopState.param(p, "barcode"))) return ok(b.get("ware"));
        }
        return ShopState.envelope(obj("Code", 0, "Message", "未能识别商品编号", "Data", ""));
    }

    /** A scanned gift code (catalogue "scanGifts") drawn by the member cuscode, once each. */
    static JsonObject gainGift(ShopState s, Map<String, List<String>> gains, JsonObject p) {
        String code = ShopState.param(p, "gaincode"), cus = ShopState.param(p, "cuscode");
        JsonObject gift = s.find("scanGifts", "gaincode", code);
        if (gift == null) return fail("礼品码 " + code + " 无效");
        List<String> drawn = gains.computeIfAbsent(cus, k -> new ArrayList<>());
        if (drawn.contains(code)) return fail("您已领取过该礼品");
        drawn.add(code);
        return ShopState.envelope(obj("Code", 1, "Message", "恭喜您获得" + gift.get("name").getAsString()));
    }

    /** The lines of a shared cart (catalogue "sharedCarts", by its guid sourceId) added to the cart of userId. */
    static JsonObject copyCartGroup(ShopState s, JsonObject p) {
        JsonObject shared = s.find("sharedCarts", "guid", ShopState.param(p, "sourceId"));
        if (shared == null) return fail("该购物车已失效");
        for (JsonElement e : shared.getAsJsonArray("lines")) {
            JsonObject line = e.getAsJsonObject();
            JsonObject answer = s.addToCart(obj("cuscode", ShopState.param(p, "userId"), "wareCode", line.get("ware").getAsString(), "qty", line.get("qty").getAsInt()));
            if (answer.getAsJsonObject("Body").get("Code").getAsInt() != 1) return answer;
        }
        return ShopState.envelope(obj("Code", 1, "Message", ""));
    }
}
