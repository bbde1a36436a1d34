/*
 * API methods of the shop's server stand-in for search (hot words, suggestions, results with their
 * price range, price order and facets), scanned codes (barcodes, gift codes, shared carts), product
 * detail (style, kits, reviews, detail pictures, size helper and fitting page, matching outfits, price-drop
 * reminders), addresses and orders, answered from the catalogue and the state that the app writes
 * (ShopState).
 */
package com.belrotec.server;

import static com.belrotec.server.ShopState.obj;
import static com.belrotec.server.ShopState.ok;
import static com.belrotec.server.ShopState.fail;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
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
        s.on("APPSPProductApi/AppMatchKit", p -> matchKit(s, p));
        s.on("APPSPProductApi/GetCmtListV2", p -> commentList(s, p));
        s.on("APPSPProductApi/Search", p -> search(s, p));
        s.on("APPSPProductApi/AppSearchKeyV2", p -> hotKeys(s));
        s.on("searchapi/suggestkeyword", p -> suggestions(s, p));
        Map<String, List<String>> gains = new HashMap<>();
        s.on("APPSPProductApi/GetBarcode", p -> ShopState.param(p, "gaincode").isEmpty() ? barcode(s, p) : gainGift(s, gains, p));
        s.on("APPSPCartApi/CopyCartGroup", p -> copyCartGroup(s, p));
        s.on("APPSPProductApi/StyleSize", p -> styleSize(s, p));
        s.on("APPSPProductApi/GetLinkImgList", p -> linkImages(s, p));
        s.on("APPSPCartApi/AddToKitCart", p -> addToKitCart(s, p));
        List<JsonObject> reminds = new ArrayList<>();
        PRICE_REMINDS.put(s, reminds);
        s.on("APPMemberApi/GetPriceAndPhone", p -> priceAndPhone(s, p));
        s.on("APPMemberApi/SetPriceRemind", p -> setPriceRemind(s, reminds, p));
        Map<String, JsonObject> addresses = new LinkedHashMap<>();
        ADDRESSES.put(s, addresses);
        s.on("MemberMobileApi/AddCustAddr", p -> saveAddress(s, addresses, p, true));
        s.on("MemberMobileApi/UpdateCustAddr", p -> saveAddress(s, addresses, p, false));
        s.on("*/GetProvinces", p -> ok(regions(s, null)));
        s.on("*/GetPostCodeList", p -> ok(regions(s, ShopState.param(p, "areaCode"))));
    }

    /** Price-drop reminders of each server: cusCode, styleCode, price when set, remindSource. */
    public static final Map<ShopState, List<JsonObject>> PRICE_REMINDS = new WeakHashMap<>();

    /** Addresses of each server, by "member/ID". */
    public static final Map<ShopState, Map<String, JsonObject>> ADDRESSES = new WeakHashMap<>();

    /** Adds (an ID above the highest one) or updates (existing ID of the member) the custAddrEntity of the signed-in member. */
    static JsonObject saveAddress(ShopState s, Map<String, JsonObject> addresses, JsonObject p, boolean add) {
        if (s.member(p) == null) return fail("请先登录");
        JsonObject a = p.has("custAddrEntity") && p.get("custAddrEntity").isJsonObject() ? p.getAsJsonObject("custAddrEntity") : new JsonObject();
        if (ShopState.param(a, "AccepterName").trim().isEmpty()) return fail("收货人不能为空");
        String cus = ShopState.param(p, "cuscode");
        long id = add ? addresses.keySet().stream().mapToLong(k -> Long.parseLong(k.substring(k.indexOf('/') + 1))).max().orElse(0) + 1
                : ShopState.intParam(a, "ID", -1);
        if (!add && !addresses.containsKey(cus + "/" + id)) return fail("地址不存在");
        a.addProperty("ID", id);
        addresses.put(cus + "/" + id, a);
        return ok(new com.google.gson.JsonPrimitive(id));   // Data: the ID that the form (onAboutAdressSuccess) keeps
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

    /** A product's colours, each with its sizes (ware codes) and stock, as ListColorSize's ColorArr. */
    static JsonArray colorArr(ShopState s, JsonObject prod) {
        String code = prod.get("styleCode").getAsString(), pic = s.img(prod.get("pic").getAsString());
        JsonArray colors = new JsonArray();
        for (JsonElement c : prod.getAsJsonArray("colors")) {
            String cc = c.getAsJsonObject().get("code").getAsString();
            JsonArray specs = new JsonArray();
            for (JsonElement size : prod.getAsJsonArray("sizes")) {
                specs.add(obj("Spec", size.getAsString(), "WareCode", code + cc + size.getAsString(),
                        "ActiveQty", prod.getAsJsonObject("stock").get(cc).getAsInt(), "DiffInDays", 0, "WareDes", ""));
            }
            JsonArray own = SellerApi.pictures(c.getAsJsonObject(), "pics");   // a published colour's first uploaded picture, else the product's
            colors.add(obj("ColorCode", cc, "ColorName", c.getAsJsonObject().get("name").getAsString(), "ColorPic", own.size() > 0 ? own.get(0).getAsString() : pic,
                    "SpecArr", specs));
        }
        return colors;
    }

    /** The whole style entity of a product or kit (a kit has no colours of its own). */
    static JsonObject styleEntity(ShopState s, JsonObject prod) {
        JsonObject style = prod;
        if (!prod.has("colors")) {
            style = prod.deepCopy();
            style.add("colors", new JsonArray());
            style.add("stock", new JsonObject());
        }
        JsonObject d = s.styleDetail(style);
        for (Object[] kv : new Object[][]{{"ProdLineCode", "1"}, {"StyleInnerCode", 1}, {"StyleClassCode", prod.get("category").getAsString()},
                {"Year", "2024"}, {"Season", 1}, {"MarketStrategy", 0}, {"InPrice", 0}, {"HangCardPrice", prod.get("marketPrice").getAsDouble()},
                {"UnitCode", "件"}, {"GrossWeight", 0}, {"IsDelete", 0}, {"QualityPeriod", 0}, {"WarningPeriod", 0}, {"IsCheck", 1},
                {"RegisterDate", ""}, {"IsKit", prod.has("styles") ? 1 : 0}, {"IsGift", 0}, {"CanReturn", 1}, {"WebSiteAddr", ""}, {"AttrSaleSize", "尺码"},
                {"CreateTime", ""}, {"AttrSaleColor", "颜色"}, {"KitType", prod.has("styles") ? 1 : 0},
                {"KitPrice", prod.has("styles") ? prod.get("salePrice").getAsDouble() : 0}, {"PromoPrice", 0}, {"PromoTypes", ""},
                {"IsPromo", 0}, {"PromoBeginTime", ""}, {"FirstOnlineTime", ""}, {"SuffTitle", ""}, {"PreTitle", ""}, {"JumpTitle", ""},
                {"ActPrice", 0}, {"Version", 1}, {"SalesType", "0"}, {"ExpenseValue", 0},
                {"IsPreSale", PreSaleApi.preSale(s, prod.get("styleCode").getAsString()) == null ? 0 : 1}, {"CountryCode", ""}}) {
            d.add((String) kv[0], obj("v", kv[1]).get("v"));
        }
        return d;
    }

    /**
     * The product page of style code stylecode: style, colours with their sizes and stock, pictures,
     * its reviews' count, score and newest two, the kit it belongs to and its matching outfits, its
     * store's return message, free-shipping amount, cash on delivery and promotions, how many styles
     * its brand has and its attributes. A kit
     * (catalogue "kits", or a promotion kit or outfit seen as one: asKit) answers its styles as KitDetails, with the colours of each.
     */
    static JsonObject details(ShopState s, JsonObject p) {
        String code = q(p, "stylecode");
        JsonObject kit = asKit(s, p, code), prod = kit != null ? kit : s.find("products", "styleCode", code);
        if (prod == null) return fail("商品不存在");
        JsonArray colors = new JsonArray(), pics = new JsonArray(), kitDetails = new JsonArray();
        for (JsonElement e : kit != null ? kit.getAsJsonArray("styles") : arr(prod.get("styleCode"))) {
            JsonObject style = s.find("products", "styleCode", e.getAsString());
            if (kit != null) kitDetails.add(styleEntity(s, style));
            colors.add(obj("StyleCode", e.getAsString(), "ColorArr", colorArr(s, style)));
        }
        for (JsonElement c : kit != null ? arr(obj("code", "")) : prod.getAsJsonArray("colors")) {
            String cc = c.getAsJsonObject().get("code").getAsString();
            List<String> own = new ArrayList<>();   // the colour's uploaded pictures, else the product's; each by its path from the server's root (StyleEntity's StylePicPath)
            for (JsonElement pic : SellerApi.pictures(c.getAsJsonObject(), "pics")) own.add(pic.getAsString());
            for (String pic : own.isEmpty() ? List.of(prod.get("pic").getAsString()) : own) {
                pics.add(obj("ID", pics.size() + 1, "PicType", "1", "SeqId", pics.size() + 1, "StyleCode", code, "FileName", code + cc,
                        "FullPath", java.net.URI.create(pic).getPath().substring(1), "Description", "", "WareCode", "", "Title", "", "ColorCode", cc, "Version", 1));
            }
        }
        JsonObject store = s.find("stores", "code", prod.get("store").getAsString());
        boolean favourite = s.favourites.getOrDefault(q(p, "cuscode"), new ArrayList<>()).contains(code);
        List<JsonObject> comments = new ArrayList<>();
        for (JsonElement e : kit != null ? kit.getAsJsonArray("styles") : arr(prod.get("styleCode"))) comments.addAll(comments(s, e.getAsString()));
        comments.sort(Comparator.comparing((JsonObject c) -> c.get("CreateTime").getAsString()).reversed());
        JsonArray top = new JsonArray();
        double stars = 0;
        for (JsonObject c : comments) {
            stars += c.get("Star").getAsInt();
            if (top.size() < 2) top.add(topComment(c));
        }
        int brandStyles = 0;
        for (String list : new String[]{"products", "kits"}) {
            for (JsonElement e : s.list(list)) if (e.getAsJsonObject().get("brand").equals(prod.get("brand"))) brandStyles++;
        }
        JsonArray attrs = new JsonArray();   // each style's attributes (product "attrs" by code), named by its category's attributes
        for (JsonElement e : kit != null ? kit.getAsJsonArray("styles") : arr(prod.get("styleCode"))) {
            JsonObject style = s.find("products", "styleCode", e.getAsString());
            for (JsonElement c : style.has("attrs") ? s.list("categoryAttrs") : new JsonArray()) {
                JsonObject a = c.getAsJsonObject();
                JsonElement value = style.getAsJsonObject("attrs").get(a.get("code").getAsString());
                if (value == null || !a.get("category").equals(style.get("category"))) continue;
                attrs.add(obj("ID", attrs.size() + 1, "StyleCode", e.getAsString(), "WareAttrType", a.get("type").getAsString(), "WareAttrCode", a.get("code").getAsString(),
                        "WareAttrName", a.get("name").getAsString(), "WareAttrValueCode", "", "WareAttrValue", value.getAsString(), "IsWebShow", "1", "Sort", attrs.size() + 1));
            }
        }
        JsonObject entity = styleEntity(s, prod);   // its pictures lie in more than one folder (a colour's uploads, the catalogue's): each by its path from the root
        entity.addProperty("StylePicPath", s.img("/"));
        entity.addProperty("PicUrl", prod.get("pic").getAsString().substring(1));
        JsonObject free = s.find("freeShipping", "store", prod.get("store").getAsString());   // its store's delivery, as the cart and settlement charge it
        JsonArray promotes = new JsonArray();   // its store's promotions of its brand, as the cart offers them (OperateCode PrmOpt001 a cut, PrmOpt003 a gift)
        for (JsonElement e : s.list("promotions")) {
            JsonObject pm = e.getAsJsonObject();
            if (PromoteApi.covers(pm, prod)) promotes.add(obj("PrmCode", pm.get("code").getAsString(), "PrmName", pm.get("name").getAsString(),
                    "PrmTypeCode", pm.get("fullType").getAsString(), "AddWay", "0", "OperateCode", "PrmOpt00" + pm.get("fullType").getAsString()));
        }
        JsonObject d = ok(obj("Countstar", comments.size(), "IsFavorite", favourite, "RemainSeconds", 0, "CartItemCount", "0",
                "CommentPoint", comments.isEmpty() ? 0 : stars / comments.size(),
                "ReturnMessage", store.has("returnMessage") ? store.get("returnMessage").getAsString() : "",
                "CanSubscribe", StoreApi.canSubscribe(s, code), "CanCod", free == null ? "0" : free.get("cod").getAsString(), "StyleEntity", entity,
                "ListColorSize", colors, "Shipper", obj("ShipperName", store.get("name").getAsString(), "FullAmt", free == null ? 0 : free.get("fullAmt").getAsLong()),
                "TopComment", top, "Promotes", promotes, "AttrValueStores", attrs, "BrandStyleCount", String.valueOf(brandStyles),
                "PicList", pics, "HighPiclist", pics, "KitCode", "", "MatchKitPrmCode", "", "StyleVideo", "",
                "PreSale", PreSaleApi.preSale(s, code)));
        JsonObject data = d.getAsJsonObject("Body").getAsJsonObject("Data");
        if (kit != null) data.add("KitDetails", kitDetails);
        for (JsonElement e : s.list("kits")) {
            JsonObject k = e.getAsJsonObject();
            if (kit == null && k.getAsJsonArray("styles").contains(prod.get("styleCode"))) {
                double each = 0;
                JsonArray details = new JsonArray();
                for (JsonElement st : k.getAsJsonArray("styles")) {
                    each += s.find("products", "styleCode", st.getAsString()).get("salePrice").getAsDouble();
                    details.add(styleEntity(s, s.find("products", "styleCode", st.getAsString())));
                }
                data.add("KitMain", obj("StyleCode", k.get("styleCode").getAsString(), "StyleName", k.get("name").getAsString(),
                        "SalePrice", k.get("salePrice").getAsString(), "StylePicPath", s.picFolder(k), "PicUrl", ShopState.picName(k),
                        "SparePrice", String.valueOf(each - k.get("salePrice").getAsDouble()), "KitDetails", details));
                data.addProperty("KitCode", k.get("styleCode").getAsString());
            }
        }
        JsonArray match = new JsonArray();
        for (JsonObject m : matchKits(s, code)) {
            if (match.size() == 0) data.addProperty("MatchKitPrmCode", m.get("prmCode").getAsString());
            for (JsonElement a : m.getAsJsonArray("styles")) {
                JsonObject at = a.getAsJsonObject(), st = s.find("products", "styleCode", at.get("styleCode").getAsString());
                match.add(obj("PrmCode", m.get("prmCode").getAsString(), "StyleCode", at.get("styleCode").getAsString(),
                        "Price", st.get("salePrice").getAsString(), "DisPrice", at.get("price").getAsString(), "StyleName", st.get("name").getAsString(),
                        "StylePicUrl", s.img(st.get("pic").getAsString()), "IsMain", at.get("main").getAsBoolean() ? "1" : "0", "ExpenseValue", 0));
            }
        }
        data.add("MatchStyles", match);
        return d;
    }

    /** The matching outfits (catalogue "matchKits") that hold the style. */
    static List<JsonObject> matchKits(ShopState s, String style) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.list("matchKits")) {
            for (JsonElement a : e.getAsJsonObject().getAsJsonArray("styles")) {
                if (a.getAsJsonObject().get("styleCode").getAsString().equals(style)) out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /**
     * AppMatchKit: the matching outfits of stylecode, each with its main styles and the others, at
     * the outfit's price, with their colours and sizes.
     */
    static JsonObject matchKit(ShopState s, JsonObject p) {
        JsonArray data = new JsonArray();
        for (JsonObject m : matchKits(s, ShopState.param(p, "stylecode"))) {
            JsonArray main = new JsonArray(), items = new JsonArray();
            for (JsonElement a : m.getAsJsonArray("styles")) {
                JsonObject at = a.getAsJsonObject(), st = s.find("products", "styleCode", at.get("styleCode").getAsString());
                JsonObject d = styleEntity(s, st);
                for (Object[] kv : new Object[][]{{"PrmCode", m.get("prmCode").getAsString()}, {"Price", st.get("salePrice").getAsString()},
                        {"DisPrice", at.get("price").getAsString()}, {"ActionPicURL", ""}, {"WareCode", ""}, {"IsKit", "0"},
                        {"ColorSize", obj("StyleCode", at.get("styleCode").getAsString(), "ColorArr", colorArr(s, st))}}) {
                    d.add((String) kv[0], obj("v", kv[1]).get("v"));
                }
                (at.get("main").getAsBoolean() ? main : items).add(d);
            }
            data.add(obj("PrmCode", m.get("prmCode").getAsString(), "PrmTheme", m.get("theme").getAsString(),
                    "MainAttendeeList", main, "ItemAttendeeList", items));
        }
        return ok(data);
    }

    /** The reviews (catalogue "comments") of a style, newest first, as GetCmtListV2 lists them. */
    static List<JsonObject> comments(ShopState s, String style) {
        List<JsonObject> out = new ArrayList<>();
        for (int i = 0; i < s.list("comments").size(); i++) {
            JsonObject c = s.list("comments").get(i).getAsJsonObject();
            if (!c.get("styleCode").getAsString().equals(style)) continue;
            JsonObject prod = s.productOf(c.get("ware").getAsString()), member = s.find("members", "cuscode", c.get("cuscode").getAsString());
            String ware = c.get("ware").getAsString(), color = ware.substring(style.length(), style.length() + 2), colorName = "";
            for (JsonElement cc : prod.getAsJsonArray("colors")) {
                if (cc.getAsJsonObject().get("code").getAsString().equals(color)) colorName = cc.getAsJsonObject().get("name").getAsString();
            }
            out.add(obj("CommentID", i + 1, "StyleCode", style, "WareCode", ware,
                    "ColorName", colorName, "SpecName", ware.substring(style.length() + 2), "Content", c.get("content").getAsString(),
                    "Title", "", "CusCode", c.get("cuscode").getAsString(), "CusName", member.get("name").getAsString(),
                    "HeadPicPath", s.img(member.get("headPic").getAsString()), "Star", c.get("star").getAsInt(),
                    "CreateTime", c.get("time").getAsString(), "High", c.get("height").getAsString(), "Weight", c.get("weight").getAsString(),
                    "Size", ware.substring(style.length() + 2), "CmtDtlList", arr(obj("AttrName", "身高", "AttrValue", c.get("height").getAsString(), "AttrValueName", c.get("height").getAsString()),
                            obj("AttrName", "体重", "AttrValue", c.get("weight").getAsString(), "AttrValueName", c.get("weight").getAsString())),
                    "CommentImages", new JsonArray(), "Replys", new JsonArray()));
        }
        out.sort(Comparator.comparing((JsonObject c) -> c.get("CreateTime").getAsString()).reversed());
        return out;
    }

    static JsonObject topComment(JsonObject c) {
        JsonObject t = c.deepCopy();
        t.addProperty("CommentID", c.get("CommentID").getAsString());
        return t;
    }

    /** GetCmtListV2: the reviews of the styles pids (comma-separated), a page of them, with their count and average score. */
    static JsonObject commentList(ShopState s, JsonObject p) {
        List<JsonObject> all = new ArrayList<>();
        for (String style : ShopState.param(p, "pids").split(",")) all.addAll(comments(s, style.trim()));
        int size = Math.max(1, ShopState.intParam(p, "pageSize", 10)), page = Math.max(1, ShopState.intParam(p, "pageIndex", 1));
        JsonArray data = new JsonArray();
        double stars = 0;
        for (int i = 0; i < all.size(); i++) {
            stars += all.get(i).get("Star").getAsInt();
            if (i >= (page - 1) * size && i < page * size) data.add(all.get(i));
        }
        return ok(obj("PageSize", size, "PageIndex", page, "RecordCount", all.size(), "CommentPoint", all.isEmpty() ? 0 : stars / all.size(), "Data", data));
    }

    /**
     * Whether a product is one that a search's parameters ask for (keyword, brand or brands joined by commas, category or
     * supercategory, its brand's site, store, price range; isSelf: sold by a self-run store, IsPromotion: its store
     * runs a promotion of its brand).
     */
    static boolean matches(ShopState s, JsonObject prod, JsonObject p) {
        String kw = q(p, "keyword").toLowerCase(Locale.ROOT);
        String brand = q(p, "brand"), category = q(p, "category"), supercategory = q(p, "supercategory"), store = q(p, "shippercode");
        double price = prod.get("salePrice").getAsDouble(), low = number(q(p, "lprice")), high = number(q(p, "hprice"));
        JsonObject seller = s.find("stores", "code", prod.get("store").getAsString());
        boolean promoted = false;
        for (JsonElement e : s.list("promotions")) promoted |= PromoteApi.covers(e.getAsJsonObject(), prod);
        return (prod.get("name").getAsString().toLowerCase(Locale.ROOT).contains(kw) || prod.get("styleCode").getAsString().equalsIgnoreCase(kw))
                && (brand.isEmpty() || List.of(brand.split(",")).contains(prod.get("brand").getAsString()))
                && (q(p, "site").isEmpty() || q(p, "site").equals(ClubApi.site(s, prod)))
                && (category.isEmpty() || category.equals(prod.get("category").getAsString()))
                && (supercategory.isEmpty() || supercategory.equals(prod.get("category").getAsString()))
                && (store.isEmpty() || store.equals(prod.get("store").getAsString()))
                && (!"1".equals(q(p, "isSelf")) || seller != null && seller.has("self") && seller.get("self").getAsBoolean())
                && (!"1".equals(q(p, "IsPromotion")) || promoted)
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
     * Products that the search asks for, paged, sorted when orderby is "price", "sales" (pieces sold
     * in the catalogue's orders) or "launchdate" (order asc or desc), pre-sale styles with their
     * pre-sale amounts, with the facets (brand, category) of all its hits and their counts.
     */
    static JsonObject search(ShopState s, JsonObject p) {
        JsonObject query = p.has("query") ? p.getAsJsonObject("query") : p;
        int size = Math.max(1, ShopState.intParam(query, "pagesize", 20));
        int page = Math.max(1, ShopState.intParam(query, "pageno", 1));
        List<JsonObject> found = new ArrayList<>();
        for (String list : new String[]{"products", "kits"}) {
            for (JsonElement e : s.list(list)) {
                if (matches(s, e.getAsJsonObject(), p)) found.add(e.getAsJsonObject());
            }
        }
        Map<String, Integer> sold = HomeApi.sales(s);
        Comparator<JsonObject> order = "price".equals(q(p, "orderby")) ? Comparator.comparingDouble(prod -> prod.get("salePrice").getAsDouble())
                : "sales".equals(q(p, "orderby")) ? Comparator.comparingInt(prod -> sold.getOrDefault(prod.get("styleCode").getAsString(), 0))
                : "launchdate".equals(q(p, "orderby")) ? Comparator.comparing(prod -> launchDate(s, prod)) : null;
        if (order != null) found.sort("desc".equals(q(p, "order")) ? order.reversed() : order);
        JsonArray result = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
            JsonObject prod = found.get(i);
            JsonObject d = styleEntity(s, prod);
            d.addProperty("SalePrice", prod.get("salePrice").getAsString());
            d.addProperty("MarketPrice", prod.get("marketPrice").getAsString());
            d.addProperty("BrandId", prod.get("brand").getAsInt());
            d.addProperty("SaleColor", "");
            d.addProperty("IsKit", prod.has("styles"));
            d.addProperty("ExpenseValue", DistributionApi.expense(s, prod));   // the rebate (M) a micro-shop earns from it, as its product chooser shows
            JsonObject preSale = PreSaleApi.preSale(s, prod.get("styleCode").getAsString());
            for (String amount : preSale == null ? new String[0] : new String[]{"PreSaleAmt", "DepositAmt", "DeductAmt"}) d.add(amount, preSale.get(amount));
            result.add(d);
        }
        JsonArray facets = arr(facet(s, found, "brand", "品牌", "brands", 1), facet(s, found, "category", "分类", "categories", 2));
        return ok(obj("Result", result, "Facet", facets, "SearchScts", new JsonArray(), "QtTme", 0,
                "TotalHits", found.size(), "PageSize", size, "PageNo", page, "SearchWord", q(p, "keyword"), "Collation", ""));
    }

    /** When a product came on sale: its publishing time, else its shelve date among the week's new products (catalogue "weeklyNew"). */
    static String launchDate(ShopState s, JsonObject prod) {
        if (prod.has("onlineTime")) return prod.get("onlineTime").getAsString();
        JsonObject w = s.find("weeklyNew", "styleCode", prod.get("styleCode").getAsString());
        return w == null ? "" : w.get("shelveDate").getAsString();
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
     * The search engine's suggestions (Urls.SEARCHAPI, method "suggestkeyword"): the product names
     * and hot words that hold the keyword, each with the number of products that a search for it finds.
     */
    static JsonObject suggestions(ShopState s, JsonObject p) {
        String key = ShopState.param(p, "keyword").trim();
        Map<String, Integer> words = new LinkedHashMap<>();
        List<String> names = new ArrayList<>();
        for (JsonElement e : s.list("products")) names.add(e.getAsJsonObject().get("name").getAsString());
        for (JsonElement e : s.list("hotKeys")) names.add(e.getAsJsonObject().get("name").getAsString());
        for (String name : names) {
            if (key.isEmpty() || !name.contains(key) || words.containsKey(name)) continue;
            int n = 0;
            for (JsonElement e : s.list("products")) if (matches(s, e.getAsJsonObject(), obj("keyword", name))) n++;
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

    /**
     * The size helper of stylecode (of each style of a kit): it has one when the styles have sizes;
     * the member cusCode has a personal size when it has measurements (catalogue "cusSizes"), and a
     * recommended size for each style when catalogue "memberSizes" holds one that they all have.
     */
    static JsonObject styleSize(ShopState s, JsonObject p) {
        String code = ShopState.param(p, "stylecode"), cus = ShopState.param(p, "cusCode");
        JsonObject kit = s.find("kits", "styleCode", code);
        List<JsonObject> styles = new ArrayList<>();
        for (JsonElement e : kit != null ? kit.getAsJsonArray("styles") : arr(new com.google.gson.JsonPrimitive(code))) {
            JsonObject prod = s.find("products", "styleCode", e.getAsString());
            if (prod == null) return fail("商品不存在");
            styles.add(prod);
        }
        JsonObject size = s.find("memberSizes", "cuscode", cus);
        JsonArray recommend = new JsonArray();
        for (JsonObject prod : styles) {
            if (size != null && prod.getAsJsonArray("sizes").contains(size.get("size"))) {
                recommend.add(obj("Size", size.get("size").getAsString(), "StyleCode", prod.get("styleCode").getAsString()));
            }
        }
        if (recommend.size() < styles.size()) recommend = new JsonArray();
        return ok(obj("IsHaveSizeHelper", styles.get(0).getAsJsonArray("sizes").size() > 0, "IsHavePerSize", s.find("cusSizes", "cuscode", cus) != null,
                "RecommendSizeList", recommend));
    }

    /** The product page's fitting (尺码) page of the style stylecode: the sizes it comes in. */
    static String fittingPage(ShopState s, JsonObject p) {
        JsonObject prod = s.find("products", "styleCode", ShopState.param(p, "stylecode"));
        if (prod == null) return "<html><body><p>商品不存在</p></body></html>";
        List<String> sizes = new ArrayList<>();
        for (JsonElement e : prod.getAsJsonArray("sizes")) sizes.add(e.getAsString());
        return "<html><body><h3>" + prod.get("name").getAsString() + "</h3><p>尺码：" + String.join(" / ", sizes) + "</p></body></html>";
    }

    /** The detail pictures of the style that the link "<site>/<style>-detail?..." names: its description's uploaded ones, else one for each of its colours. */
    static JsonObject linkImages(ShopState s, JsonObject p) {
        String link = ShopState.param(p, "link");
        String style = link.substring(link.lastIndexOf('/') + 1).replaceAll("-detail.*$", "");
        JsonObject prod = s.find("products", "styleCode", style);
        JsonArray pics = new JsonArray();
        if (prod != null && prod.has("describePics")) pics = prod.getAsJsonArray("describePics");
        else if (prod != null) {
            for (JsonElement c : prod.getAsJsonArray("colors")) pics.add(s.img("/img/detail/" + style + c.getAsJsonObject().get("code").getAsString() + ".jpg"));
        }
        return ok(pics);
    }

    /**
     * A kit's chosen wares (subKitWareCodes "a|b", subKitWareCount "1|1") added to the cart of cuscode as one kit, all or none:
     * each piece at its share of the kit's price, by its sale price (the last piece the rest). A promotion kit's or outfit's
     * code (the suit picker of its cart line) adds them at its styles' kit prices, as HomeApi.addKit.
     */
    static JsonObject addToKitCart(ShopState s, JsonObject p) {
        JsonObject kit = s.find("kits", "styleCode", ShopState.param(p, "kitStyleCode"));
        if (kit == null && kitOf(s, ShopState.param(p, "kitStyleCode")) != null) return HomeApi.addKit(s, obj("prmCode", ShopState.param(p, "kitStyleCode"),
                "subKitWareCodes", ShopState.param(p, "subKitWareCodes"), "cuscode", ShopState.param(p, "cuscode")));
        if (kit == null) return fail("套装不存在");
        String[] wares = ShopState.param(p, "subKitWareCodes").split("\\|"), counts = ShopState.param(p, "subKitWareCount").split("\\|");
        if (wares.length != kit.getAsJsonArray("styles").size()) return fail("请选择套装中每件商品的颜色尺码");
        double each = 0, rest = kit.get("salePrice").getAsDouble();
        for (JsonElement st : kit.getAsJsonArray("styles")) each += s.find("products", "styleCode", st.getAsString()).get("salePrice").getAsDouble();
        double[] prices = new double[wares.length];
        for (int i = 0; i < wares.length; i++) {
            JsonObject prod = s.productOf(wares[i]);
            if (prod == null || !kit.getAsJsonArray("styles").contains(prod.get("styleCode"))) return fail("商品不属于该套装");
            prices[i] = i == wares.length - 1 ? rest : Math.round(prod.get("salePrice").getAsDouble() * kit.get("salePrice").getAsDouble() / each);
            rest -= prices[i];
        }
        return addKit(s, p, kit.get("styleCode").getAsString(), wares, counts, prices);
    }

    /** The catalogue's kit (kits), promotion kit (promoteKits) or outfit (matchKits) of a code. */
    static JsonObject kitOf(ShopState s, String code) {
        JsonObject kit = s.find("kits", "styleCode", code);
        if (kit == null) kit = s.find("promoteKits", "prmCode", code);
        return kit != null ? kit : s.find("matchKits", "prmCode", code);
    }

    /**
     * The kit of a code (kitOf); a promotion kit or outfit seen as a kit: its code, name or theme, its first piece's store, brand,
     * category and picture (its own where it has one), and as its styles those of its first kit in cuscode's cart (else all of
     * its styles) at their kit prices.
     */
    static JsonObject asKit(ShopState s, JsonObject p, String code) {
        JsonObject entry = kitOf(s, code);
        if (entry == null || entry.has("styleCode")) return entry;
        JsonArray styles = new JsonArray();
        double price = 0, market = 0;
        int order = -1;
        for (Map.Entry<String, ShopState.CartLine> l : s.carts.getOrDefault(q(p, "cuscode"), new LinkedHashMap<>()).entrySet()) {
            if (!code.equals(l.getValue().kit) || order >= 0 && order != l.getValue().kitOrder) continue;
            order = l.getValue().kitOrder;
            styles.add(s.productOf(l.getKey()).get("styleCode"));
            price += l.getValue().price;
        }
        for (JsonElement e : styles.size() == 0 ? entry.getAsJsonArray("styles") : new JsonArray()) {
            styles.add(e.getAsJsonObject().get("styleCode"));
            price += e.getAsJsonObject().get(entry.has("kitNum") ? "kitPrice" : "price").getAsDouble();
        }
        for (JsonElement e : styles) market += s.find("products", "styleCode", e.getAsString()).get("marketPrice").getAsDouble();
        JsonObject first = s.find("products", "styleCode", styles.get(0).getAsString());
        return obj("styleCode", code, "name", (entry.has("name") ? entry.get("name") : entry.get("theme")).getAsString(), "brand", first.get("brand"),
                "category", first.get("category"), "store", first.get("store"), "marketPrice", market, "salePrice", price,
                "pic", (entry.has("pic") ? entry : first).get("pic"), "styles", styles);
    }

    /** One kit or outfit (its code) into the cart of cuscode, all its pieces or none: each ware with its count and kit price, under a new kit order. */
    static JsonObject addKit(ShopState s, JsonObject p, String code, String[] wares, String[] counts, double[] prices) {
        Map<String, ShopState.CartLine> before = new LinkedHashMap<>(s.cartOf(p));
        int order = 1;
        for (ShopState.CartLine l : s.cartOf(p).values()) order = Math.max(order, l.kitOrder + 1);
        for (int i = 0; i < wares.length; i++) {
            JsonObject answer = s.addToCart(obj("cuscode", ShopState.param(p, "cuscode"), "wareCode", wares[i], "qty", i < counts.length ? counts[i] : "1",
                    "kit", code, "kitOrder", order, "kitPrice", prices[i]));
            if (answer.getAsJsonObject("Body").get("Code").getAsInt() != 1) {
                s.cartOf(p).clear();
                s.cartOf(p).putAll(before);
                return answer;
            }
        }
        return ok(obj("CartCount", s.cartOf(p).size()));
    }

    /**
     * A kit's piece (its cart line's item) into the kit's line of the cart's group (IsKit 1, ware code kit#order, the kit's
     * code and name, its pieces in KitDetail and their kit prices summed), which the kit's first piece makes; whether it made it.
     */
    static boolean kitPiece(ShopState s, JsonObject group, ShopState.CartLine line, JsonObject piece) {
        JsonObject kit = null;
        for (JsonElement i : group.getAsJsonArray("CartItems")) {
            if (i.getAsJsonObject().get("WareCode").getAsString().equals(line.kitLine())) kit = i.getAsJsonObject();
        }
        String[] sums = {"Price", "CurrentPrice", "RealPrice", "DisPrice", "OrgPrice", "OriginalPrice", "OrgAmount", "Amount", "TotalRealPrice"};
        boolean first = kit == null;
        if (first) {
            JsonObject entry = kitOf(s, line.kit), pic = entry.has("pic") ? entry : s.productOf(piece.get("WareCode").getAsString());
            kit = piece.deepCopy();
            for (String k : sums) kit.addProperty(k, 0);
            for (Object[] kv : new Object[][]{{"WareCode", line.kitLine()}, {"StyleCode", line.kit}, {"Color", ""}, {"Size", ""},
                    {"StyleName", (entry.has("name") ? entry.get("name") : entry.get("theme")).getAsString()}, {"IsKit", 1},
                    {"KitOrder", line.kitOrder}, {"PicUrl", ShopState.picName(pic)}, {"StylePicPath", s.picFolder(pic)}}) kit.add((String) kv[0], obj("v", kv[1]).get("v"));
            kit.add("KitDetail", new JsonArray());
            group.getAsJsonArray("CartItems").add(kit);
        }
        for (String k : sums) kit.addProperty(k, kit.get(k).getAsDouble() + piece.get(k).getAsDouble());
        for (String k : new String[]{"StockQty", "IsCanBuy"}) kit.addProperty(k, Math.min(kit.get(k).getAsInt(), piece.get(k).getAsInt()));
        kit.getAsJsonArray("KitDetail").add(obj("WareCode", piece.get("WareCode").getAsString(), "StyleCode", piece.get("StyleCode").getAsString(),
                "WareName", piece.get("StyleName").getAsString() + " " + piece.get("Color").getAsString() + " " + piece.get("Size").getAsString(),
                "Color", piece.get("Color").getAsString(), "Size", piece.get("Size").getAsString(), "Qty", line.qty, "OrderQty", line.qty,
                "KitOrder", line.kitOrder, "OrderSubID", 0, "MarketPrice", piece.get("OrgPrice").getAsDouble(), "Price", line.price,
                "DisPrice", line.price, "CurrentPrice", line.price, "Amount", piece.get("Amount").getAsDouble(), "OrgPrice", piece.get("OrgPrice").getAsDouble(),
                "OrgAmount", piece.get("OrgAmount").getAsDouble(), "IsCanReturn", 1, "StockQty", piece.get("StockQty").getAsInt()));
        return first;
    }

    /** The style's (or kit's) price and the signed-in member's phone, for a price-drop reminder. */
    static JsonObject priceAndPhone(ShopState s, JsonObject p) {
        JsonObject m = s.member(obj("cuscode", ShopState.param(p, "cusCode"), "EncryptCusCode", ShopState.param(p, "EncryptCusCode")));
        if (m == null) return ShopState.error("401", "请先登录");
        JsonObject prod = s.find("products", "styleCode", ShopState.param(p, "styleCode"));
        if (prod == null) prod = s.find("kits", "styleCode", ShopState.param(p, "styleCode"));
        if (prod == null) return ShopState.error("404", "商品不存在");
        String phone = m.get("loginName").getAsString();
        return ok(obj("Price", prod.get("salePrice").getAsString(), "MobilePhone", phone.substring(0, 3) + "****" + phone.substring(7),
                "Prompt", "当" + prod.get("name").getAsString() + "降价时，我们会短信通知您"));
    }

    /** Keeps a price-drop reminder of the signed-in member for the style (or kit) at its current price; once each. */
    static JsonObject setPriceRemind(ShopState s, List<JsonObject> reminds, JsonObject p) {
        String cus = ShopState.param(p, "cusCode"), style = ShopState.param(p, "styleCode");
        if (s.member(obj("cuscode", cus, "EncryptCusCode", ShopState.param(p, "EncryptCusCode"))) == null) return ShopState.error("401", "请先登录");
        JsonObject prod = s.find("products", "styleCode", style);
        if (prod == null) prod = s.find("kits", "styleCode", style);
        if (prod == null) return ShopState.error("404", "商品不存在");
        for (JsonObject r : reminds) {
            if (r.get("cusCode").getAsString().equals(cus) && r.get("styleCode").getAsString().equals(style)) return ShopState.error("1", "您已设置过该商品的降价提醒");
        }
        reminds.add(obj("cusCode", cus, "styleCode", style, "price", prod.get("salePrice").getAsDouble(), "remindSource", ShopState.param(p, "remindSource")));
        return ok(new com.google.gson.JsonPrimitive(reminds.size()));
    }
}
