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
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

public class ProductApi {

    public static void register(ShopState s) {
        s.on("*/AppStyleDetails", p -> details(s, p));
        s.on("APPSPProductApi/Search", p -> search(s, p));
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
                {"ActPrice", 0}, {"Version", 1}, {"SalesType", "0"}, {"ExpenseValue", 0},
                {"IsPreSale", PreSaleApi.preSale(s, prod.get("styleCode").getAsString()) == null ? 0 : 1}}) {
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
                "ReturnMessage", "", "CanSubscribe", StoreApi.canSubscribe(s, code), "CanCod", "0", "StyleEntity", d,
                "ListColorSize", arr(obj("ColorArr", colors)), "Shipper", obj("ShipperName", store.get("name").getAsString(), "FullAmt", 0),
                "TopComment", new JsonArray(), "Promotes", new JsonArray(), "MatchStyles", new JsonArray(),
                "AttrValueStores", new JsonArray(), "BrandStyleCount", "0", "PicList", pics, "HighPiclist", pics,
                "KitCode", "", "MatchKitPrmCode", "", "StyleVideo", "", "PreSale", PreSaleApi.preSale(s, code)));
    }

    /** Products whose name or style code holds the keyword (and of the brand/category/store given), paged. */
    static JsonObject search(ShopState s, JsonObject p) {
        String kw = q(p, "keyword").toLowerCase(Locale.ROOT);
        String brand = q(p, "brand"), category = q(p, "category"), store = q(p, "shippercode");
        int size = Math.max(1, ShopState.intParam(p.has("query") ? p.getAsJsonObject("query") : p, "pagesize", 20));
        int page = Math.max(1, ShopState.intParam(p.has("query") ? p.getAsJsonObject("query") : p, "pageno", 1));
        JsonArray hits = new JsonArray();
        for (JsonElement e : s.list("products")) {
            JsonObject prod = e.getAsJsonObject();
            if ((prod.get("name").getAsString().toLowerCase(Locale.ROOT).contains(kw) || prod.get("styleCode").getAsString().equalsIgnoreCase(kw))
                    && (brand.isEmpty() || brand.equals(prod.get("brand").getAsString()))
                    && (category.isEmpty() || category.equals(prod.get("category").getAsString()))
                    && (store.isEmpty() || store.equals(prod.get("store").getAsString()))) {
                JsonObject d = s.styleDetail(prod);
                d.addProperty("SalePrice", prod.get("salePrice").getAsString());
                d.addProperty("MarketPrice", prod.get("marketPrice").getAsString());
                d.addProperty("BrandId", prod.get("brand").getAsInt());
                d.addProperty("SaleColor", "");
                hits.add(d);
            }
        }
        JsonArray result = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(hits.size(), page * size); i++) result.add(hits.get(i));
        return ok(obj("Result", result, "Facet", new JsonArray(), "SearchScts", new JsonArray(), "QtTme", 0,
                "TotalHits", hits.size(), "PageSize", size, "PageNo", page, "SearchWord", q(p, "keyword"), "Collation", ""));
    }
}
