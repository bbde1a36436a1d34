/*
 * Methods of the shop's server stand-in behind the home page's modules: the daily seckill list
 * (the catalogue's "seckill" sessions by day), promotion kits (catalogue "promoteKits": pick-N kits and
 * kit zones; a kit bought goes into the cart), the week's new products (catalogue "weeklyNew"), the
 * featured shops (catalogue "handpickShops"), the outfit page's tabs and outfits (catalogue
 * "outfits") and the recommendation lists that the product page,
 * the cart and the member centre show, ranked by what the catalogue's orders sold.
 */
package com.belrotec.server;

import static com.belrotec.server.ShopState.fail;
import static com.belrotec.server.ShopState.intParam;
import static com.belrotec.server.ShopState.obj;
import static com.belrotec.server.ShopState.ok;
import static com.belrotec.server.ShopState.param;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class HomeApi {

    public static void register(ShopState s) {
        long base = System.currentTimeMillis();
        s.on("AppProduct.json/getdaymobileseckill", p -> daySeckill(s, base, intParam(p, "Day", 0)));
        s.on("AppProduct.json/getproductinfo", p -> productInfo(s, param(p, "stylecode")));
        s.on("*/GetMMkit", p -> kitOf(s, p) == null ? ShopState.error("404", "活动不存在") : CmsApi.body(obj("KitNum", kitOf(s, p).get("kitNum").getAsInt())));
        s.on("*/GetKitSubInfo", p -> CmsApi.body(kitWares(s, kitOf(s, p))));
        s.on("*/MatchKitSubList", p -> kitZone(s, kitOf(s, p)));
        s.on("*/AddPromoteKit", p -> addKit(s, p));
        s.on("*/WeeklyNew", p -> weeklyNew(s, param(p, "Brand")));
        s.on("DecorateApi/GetHandpickSetShopList", p -> handpickShops(s, p));
        s.on("*/GetDressCollocationTab", p -> outfitTabs(s));
        s.on("*/GetDressCollocationList", p -> outfits(s, param(p, "Title")));
        s.on("*/SimilarItem", p -> similar(s, p));
        s.on("*/ItemSearch", p -> ranked(s, p, others(bySales(s, s.list("products")), param(query(p), "StyleCode")), null));
        s.on("*/GetRankingSearch", p -> ranked(s, p, bySales(s, inCategory(s, param(query(p), "CategoryCode"))), param(query(p), "CategoryCode")));
        s.on("*/ItemTopSearch", p -> ranked(s, p, bySales(s, inCategory(s, param(query(p), "StyleClassCode"))), param(query(p), "StyleClassCode")));
        s.on("*/GetRecommendV3", p -> maybeLike(s, p));
        s.on("*/ViewBuyV2", p -> boughtTogether(s, p));
    }

    // ---- daily seckill ----

    /** The products of the seckill sessions of day Day (0 today, 1 tomorrow ...); a running session counts for today. */
    static JsonObject daySeckill(ShopState s, long base, int day) {
        long now = System.currentTimeMillis();
        Calendar c = Calendar.getInstance(Locale.CHINA);
        c.add(Calendar.DAY_OF_MONTH, day);
        String date = SaleApi.time(c.getTimeInMillis(), "yyyy-MM-dd");
        JsonArray data = new JsonArray();
        for (JsonElement e : s.list("seckill")) {
            JsonObject k = e.getAsJsonObject();
            long start = SaleApi.start(k, base), end = SaleApi.end(k, base);
            boolean running = start <= now && now < end;
            boolean onDate = SaleApi.time(start, "yyyy-MM-dd").equals(date);
            if (day == 0 ? !running && !onDate : running || !onDate) continue;
            for (JsonElement i : k.getAsJsonArray("products")) {
                JsonObject item = i.getAsJsonObject();
                JsonObject prod = s.find("products", "styleCode", item.get("styleCode").getAsString());
                data.add(obj("StyleCode", prod.get("styleCode").getAsString(), "StyleName", prod.get("name").getAsString(),
                        "PicUrl", ShopState.picName(prod), "StylePicPath", s.picFolder(prod), "ImgUrl", s.img(prod.get("pic").getAsString()),
                        "SalePrice", item.get("price").getAsString(), "DisPrice", item.get("price").getAsString(),
                        "OriginalPrice", prod.get("salePrice").getAsString(),
                        "StartTime", SaleApi.time(start, "yyyy-MM-dd HH:mm"), "EndTime", SaleApi.time(end, "yyyy-MM-dd HH:mm"),
                        "CreateTime", SaleApi.time(now, "yyyy-MM-dd HH:mm:ss"), "PrmTypeCode", "Seckill", "PrmCode", k.get("code").getAsString(),
                        "IsStop", item.get("soldRate").getAsInt() >= 100 || ShopState.stock(prod) == 0 ? "1" : "0", "IsWebSale", "1", "IsWebShow", "1"));
            }
        }
        return obj("Code", "1", "Message", "", "Data", data);
    }

    /** A product's colours with their sizes and stock (old-style product info). */
    static JsonObject productInfo(ShopState s, String styleCode) {
        JsonObject prod = s.find("products", "styleCode", styleCode);
        if (prod == null) return obj("Code", "0", "Message", "商品不存在", "Data", null);
        JsonArray colors = new JsonArray();
        for (JsonElement c : prod.getAsJsonArray("colors")) {
            String cc = c.getAsJsonObject().get("code").getAsString();
            int stock = prod.getAsJsonObject("stock").get(cc).getAsInt();
            JsonArray sizes = new JsonArray();
            for (JsonElement size : prod.getAsJsonArray("sizes")) {
                sizes.add(obj("WareCode", styleCode + cc + size.getAsString(), "SpecCode", size.getAsString(), "SpecName", size.getAsString(),
                        "Message", stock > 0 ? "" : "已售罄", "Status", stock > 0 ? "0" : "1", "ActiveQty", String.valueOf(stock)));
            }
            colors.add(obj("ColorCode", cc, "ColorName", c.getAsJsonObject().get("name").getAsString(),
                    "ColorImg", s.img(prod.get("pic").getAsString()), "SizeEntity", sizes));
        }
        return obj("Code", "1", "Message", "", "Data", obj("ColorEntity", colors, "OriginalPrice", prod.get("marketPrice").getAsString(),
                "IsWebSale", "1", "PriceType", "0", "KitCode", null, "KitDiscount", null, "SalePrice", prod.get("salePrice").getAsString(),
                "MarketPrice", prod.get("marketPrice").getAsString(), "SiteId", "1", "StyleCode", styleCode, "StyleName", prod.get("name").getAsString()));
    }

    // ---- kits ----

    static JsonObject kitOf(ShopState s, JsonObject p) {
        return s.find("promoteKits", "prmCode", param(p, "prmCode"));
    }

    /** One row per style of the kit: its first colour and size in stock, at the kit's price. */
    static JsonArray kitWares(ShopState s, JsonObject kit) {
        JsonArray out = new JsonArray();
        if (kit == null) return out;
        for (JsonElement e : kit.getAsJsonArray("styles")) {
            JsonObject item = e.getAsJsonObject();
            JsonObject prod = s.find("products", "styleCode", item.get("styleCode").getAsString());
            JsonObject color = prod.getAsJsonArray("colors").get(0).getAsJsonObject();
            for (JsonElement c : prod.getAsJsonArray("colors")) {
                if (prod.getAsJsonObject("stock").get(c.getAsJsonObject().get("code").getAsString()).getAsInt() > 0) {
                    color = c.getAsJsonObject();
                    break;
                }
            }
            String size = prod.getAsJsonArray("sizes").get(0).getAsString();
            String cc = color.get("code").getAsString();
            out.add(obj("WareCode", prod.get("styleCode").getAsString() + cc + size, "WareUrl", s.img(prod.get("pic").getAsString()),
                    "PrmPrice", item.get("kitPrice").getAsString(), "StyleCode", prod.get("styleCode").getAsString(),
                    "StyleName", prod.get("name").getAsString(), "ColorCode", cc, "ColorName", color.get("name").getAsString(),
                    "SpecCode", size, "SpecName", size, "Websitecode", "1"));
        }
        return out;
    }

    /** A kit zone: its styles with every colour and size. */
    static JsonObject kitZone(ShopState s, JsonObject kit) {
        if (kit == null) return fail("活动不存在");
        JsonArray styles = new JsonArray();
        for (JsonElement e : kit.getAsJsonArray("styles")) {
            JsonObject item = e.getAsJsonObject();
            JsonObject prod = s.find("products", "styleCode", item.get("styleCode").getAsString());
            JsonObject details = ProductApi.details(s, obj("stylecode", prod.get("styleCode").getAsString()));
            JsonObject colorSize = details.getAsJsonObject("Body").getAsJsonObject("Data").getAsJsonArray("ListColorSize").get(0).getAsJsonObject();
            colorSize.addProperty("StyleCode", prod.get("styleCode").getAsString());
            styles.add(obj("StyleCode", prod.get("styleCode").getAsString(), "StyleName", prod.get("name").getAsString(),
                    "PicUrl", ShopState.picName(prod), "StylePicPath", s.picFolder(prod), "SalePrice", prod.get("salePrice").getAsDouble(),
                    "OriginalPrice", prod.get("marketPrice").getAsDouble(), "KitPrice", item.get("kitPrice").getAsDouble(), "ColorSize", colorSize));
        }
        return ok(obj("PrmCode", kit.get("prmCode").getAsString(), "PrmName", kit.get("name").getAsString(), "PrmUrl", s.img(kit.get("pic").getAsString()),
                "StartTime", kit.get("start").getAsString() + " 00:00:00", "EndTime", kit.get("end").getAsString() + " 23:59:59",
                "KitWareQty", kit.get("kitNum").getAsInt(), "Styles", styles));
    }

    /**
     * Puts whole kits (subKitWareCodes "A|B", one ware of a kit style each) into the cart of cuscode, each of its
     * kitNum wares at its style's kit price: a promotion kit, or a matching outfit (catalogue "matchKits", any of its
     * styles at its outfit price, no dates).
     */
    static JsonObject addKit(ShopState s, JsonObject p) {
        JsonObject kit = kitOf(s, p);
        if (kit == null) kit = s.find("matchKits", "prmCode", param(p, "prmCode"));
        if (kit == null) return fail("活动不存在");
        String now = SaleApi.time(System.currentTimeMillis(), "yyyy-MM-dd");
        if (kit.has("start") && (now.compareTo(kit.get("start").getAsString()) < 0 || now.compareTo(kit.get("end").getAsString()) > 0)) return fail("活动已结束");
        String[] wares = param(p, "subKitWareCodes").split("\\|");
        int n = kit.has("kitNum") ? kit.get("kitNum").getAsInt() : 1;
        if (wares.length % n != 0) return fail("请选择" + n + "件商品");
        Map<String, Double> styles = new LinkedHashMap<>();
        for (JsonElement e : kit.getAsJsonArray("styles")) {
            styles.put(e.getAsJsonObject().get("styleCode").getAsString(), e.getAsJsonObject().get(kit.has("kitNum") ? "kitPrice" : "price").getAsDouble());
        }
        double[] prices = new double[wares.length];
        for (int i = 0; i < wares.length; i++) {
            JsonObject prod = s.productOf(wares[i]);
            if (prod == null || !styles.containsKey(prod.get("styleCode").getAsString())) return fail("商品不在活动中");
            prices[i] = styles.get(prod.get("styleCode").getAsString());
        }
        if (!kit.has("kitNum")) n = wares.length;   // an outfit: the styles chosen
        JsonObject answer = ok(null);
        for (int i = 0; i < wares.length && answer.getAsJsonObject("Body").get("Code").getAsInt() == 1; i += n) {
            answer = ProductApi.addKit(s, p, kit.get("prmCode").getAsString(), Arrays.copyOfRange(wares, i, i + n), new String[0], Arrays.copyOfRange(prices, i, i + n));
        }
        return answer;
    }

    // ---- weekly new, featured shops ----

    /** The brands with new products this week; the products of the brand asked for (else the first), by shelve date. */
    static JsonObject weeklyNew(ShopState s, String brandName) {
        Map<String, Map<String, JsonArray>> byBrand = new LinkedHashMap<>();
        List<JsonElement> entries = new ArrayList<>();
        s.list("weeklyNew").forEach(entries::add);
        entries.sort((a, b) -> b.getAsJsonObject().get("shelveDate").getAsString().compareTo(a.getAsJsonObject().get("shelveDate").getAsString()));
        for (JsonElement e : entries) {
            JsonObject w = e.getAsJsonObject();
            JsonObject prod = s.find("products", "styleCode", w.get("styleCode").getAsString());
            JsonObject d = s.styleDetail(prod);
            d.addProperty("FullPath", ShopState.picName(prod));
            d.addProperty("MonthSellQty", sales(s).getOrDefault(prod.get("styleCode").getAsString(), 0));
            byBrand.computeIfAbsent(d.get("BrandName").getAsString(), k -> new LinkedHashMap<>())
                    .computeIfAbsent(w.get("shelveDate").getAsString(), k -> new JsonArray()).add(d);
        }
        if (byBrand.isEmpty()) return fail("这里暂时没有数据耶~");
        String selected = byBrand.containsKey(brandName) ? brandName : byBrand.keySet().iterator().next();
        JsonArray brands = new JsonArray(), details = new JsonArray();
        for (String b : byBrand.keySet()) brands.add(obj("Brand", b, "IsSelect", b.equals(selected), "Sort", brands.size() + 1));
        for (Map.Entry<String, JsonArray> e : byBrand.get(selected).entrySet()) details.add(obj("ShelveDate", e.getKey(), "Styles", e.getValue()));
        return ok(obj("Brands", brands, "Details", details));
    }

    static JsonObject handpickShops(ShopState s, JsonObject p) {
        List<JsonObject> shops = new ArrayList<>();
        for (JsonElement e : s.list("handpickShops")) {
            JsonObject h = e.getAsJsonObject();
            JsonObject store = s.find("stores", "code", h.get("store").getAsString());
            shops.add(obj("ShopCode", store.get("code").getAsString(), "ShopName", store.get("name").getAsString(), "ShopDomain", "",
                    "ImgUrl", s.img(h.get("pic").getAsString()), "SortNo", h.get("sortNo").getAsString(),
                    "ImgWidth", h.get("width").getAsFloat(), "ImgHeight", h.get("height").getAsFloat()));
        }
        shops.sort((a, b) -> a.get("SortNo").getAsInt() - b.get("SortNo").getAsInt());
        int size = Math.max(1, intParam(p, "pageSize", 10)), page = Math.max(1, intParam(p, "pageIndex", 1));
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(shops.size(), page * size); i++) data.add(shops.get(i));
        JsonObject answer = ok(data);
        answer.getAsJsonObject("Body").addProperty("RecordCount", shops.size());
        return answer;
    }

    // ---- the outfit page ----

    /** The outfit page's tabs: the tabs of the catalogue's outfits, in their order. */
    static JsonObject outfitTabs(ShopState s) {
        Set<String> tabs = new LinkedHashSet<>();
        for (JsonElement e : s.list("outfits")) tabs.add(e.getAsJsonObject().get("tab").getAsString());
        JsonArray data = new JsonArray();
        for (String tab : tabs) data.add(obj("Title", tab));
        return ok(data);
    }

    /** The outfits of the tab. */
    static JsonObject outfits(ShopState s, String tab) {
        JsonArray data = new JsonArray();
        for (JsonElement e : s.list("outfits")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("tab").getAsString().equals(tab)) data.add(obj("Title", o.get("title").getAsString(), "ImgUrl", s.img(o.get("pic").getAsString())));
        }
        return ok(data);
    }

    // ---- recommendations ----

    /** Pieces sold of each style in the catalogue's orders. */
    static Map<String, Integer> sales(ShopState s) {
        Map<String, Integer> sold = new HashMap<>();
        for (JsonElement o : s.list("orders")) {
            for (JsonElement l : o.getAsJsonObject().getAsJsonArray("lines")) {
                JsonObject prod = s.productOf(l.getAsJsonObject().get("ware").getAsString());
                if (prod != null) sold.merge(prod.get("styleCode").getAsString(), l.getAsJsonObject().get("qty").getAsInt(), Integer::sum);
            }
        }
        return sold;
    }

    static List<JsonObject> bySales(ShopState s, Iterable<JsonElement> products) {
        Map<String, Integer> sold = sales(s);
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : products) out.add(e.getAsJsonObject());
        out.sort((a, b) -> sold.getOrDefault(b.get("styleCode").getAsString(), 0) - sold.getOrDefault(a.get("styleCode").getAsString(), 0));
        return out;
    }

    static JsonArray inCategory(ShopState s, String category) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.list("products")) {
            if (category.isEmpty() || category.equals(e.getAsJsonObject().get("category").getAsString())) out.add(e);
        }
        return out;
    }

    /** The request's "query"/"Query" object, else the request. */
    static JsonObject query(JsonObject p) {
        for (Map.Entry<String, JsonElement> e : p.entrySet()) {
            if (e.getKey().equalsIgnoreCase("query") && e.getValue().isJsonObject()) return e.getValue().getAsJsonObject();
        }
        return p;
    }

    static List<JsonObject> others(List<JsonObject> products, String styleCode) {
        products.removeIf(prod -> prod.get("styleCode").getAsString().equals(styleCode));
        return products;
    }

    /** A product as the recommendation lists show it. */
    static JsonObject item(ShopState s, JsonObject prod) {
        int sold = sales(s).getOrDefault(prod.get("styleCode").getAsString(), 0);
        JsonObject brand = s.find("brands", "code", prod.get("brand").getAsString());
        return obj("StyleCode", prod.get("styleCode").getAsString(), "StyleName", prod.get("name").getAsString(),
                "PicUrl", s.img(prod.get("pic").getAsString()), "SmallPicUrl", s.img(prod.get("pic").getAsString()),
                "StylePicPath", s.picFolder(prod), "FullPath", ShopState.picName(prod),
                "SalePrice", prod.get("salePrice").getAsDouble(), "MarketPrice", prod.get("marketPrice").getAsDouble(),
                "OriginalPrice", prod.get("marketPrice").getAsDouble(), "BrandCode", prod.get("brand").getAsInt(),
                "BrandName", brand == null ? "" : brand.get("name").getAsString(), "IsKit", false, "ExpenseValue", 0, "Integral", 0,
                "MonthSellQty", sold, "SaleTotalQty", sold, "WeekTotalQty", sold, "IsShowMSales", 1, "Sort", 0);
    }

    /** Body.Data {Result, TotalHits, ...}: a page (PageNo/PageSize, else PageIndex) of the list; with a category, its hot-sale title. */
    static JsonObject ranked(ShopState s, JsonObject p, List<JsonObject> products, String category) {
        int size = Math.max(1, intParam(query(p), "PageSize", 20));
        int page = Math.max(1, intParam(query(p), "PageNo", 1));
        JsonArray result = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(products.size(), page * size); i++) result.add(item(s, products.get(i)));
        JsonObject c = category == null ? null : s.find("categories", "code", category);
        return ok(obj("Result", result, "TotalHits", products.size(), "PageSize", size, "PageNo", page, "QtTme", 0,
                "TopTitle", (c == null ? "全部" : c.get("name").getAsString()) + "热销榜"));
    }

    /** The other products of the style's category, then of its brand. */
    static JsonObject similar(ShopState s, JsonObject p) {
        JsonObject style = s.find("products", "styleCode", param(p, "StyleCode"));
        if (style == null) return fail("商品不存在");
        List<JsonObject> hits = new ArrayList<>();
        for (String key : new String[]{"category", "brand"}) {
            for (JsonObject prod : bySales(s, s.list("products"))) {
                if (prod.get(key).equals(style.get(key)) && !prod.equals(style) && !hits.contains(prod)) hits.add(prod);
            }
        }
        int size = Math.max(1, intParam(p, "PageSize", 40)), page = Math.max(1, intParam(p, "PageIndex", 1));
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(hits.size(), page * size); i++) {
            JsonObject d = item(s, hits.get(i));
            d.addProperty("SimilarStyle", style.get("styleCode").getAsString());
            d.addProperty("SimilarNum", hits.size());
            data.add(d);
        }
        JsonObject answer = ok(data);
        JsonObject body = answer.getAsJsonObject("Body");
        body.addProperty("RecordCount", hits.size());
        body.addProperty("PageCount", (hits.size() + size - 1) / size);
        body.addProperty("PageSize", size);
        body.addProperty("PageIndex", page);
        return answer;
    }

    /** Guess-you-like of cusCode: not in its cart; the categories it bought or put in the cart first, then by sales. */
    static JsonObject maybeLike(ShopState s, JsonObject p) {
        String cus = param(p, "cusCode");
        Set<String> inCart = new LinkedHashSet<>(), liked = new LinkedHashSet<>();
        for (String ware : s.carts.getOrDefault(cus, new LinkedHashMap<>()).keySet()) {
            inCart.add(s.productOf(ware).get("styleCode").getAsString());
            liked.add(s.productOf(ware).get("category").getAsString());
        }
        for (JsonElement o : s.list("orders")) {
            if (!o.getAsJsonObject().get("cuscode").getAsString().equals(cus)) continue;
            for (JsonElement l : o.getAsJsonObject().getAsJsonArray("lines")) liked.add(s.productOf(l.getAsJsonObject().get("ware").getAsString()).get("category").getAsString());
        }
        List<JsonObject> hits = bySales(s, s.list("products"));
        hits.removeIf(prod -> inCart.contains(prod.get("styleCode").getAsString()));
        hits.sort((a, b) -> Boolean.compare(!liked.contains(a.get("category").getAsString()), !liked.contains(b.get("category").getAsString())));
        int size = Math.max(1, intParam(p, "pageSize", 10)), page = Math.max(1, intParam(p, "pageIndex", 1));
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(hits.size(), page * size); i++) data.add(item(s, hits.get(i)));
        return ok(data);
    }

    /**
     * For each style of pids ("A|B"; none given: the styles in the cart of cid): what was bought in
     * the same orders, then the rest of its category.
     */
    static JsonObject boughtTogether(ShopState s, JsonObject p) {
        JsonArray data = new JsonArray();
        Set<String> pids = new LinkedHashSet<>(List.of(param(query(p), "pids").split("\\|")));
        for (String ware : s.carts.getOrDefault(param(query(p), "cid"), new LinkedHashMap<>()).keySet()) {
            if (param(query(p), "pids").isEmpty()) pids.add(s.productOf(ware).get("styleCode").getAsString());
        }
        for (String pid : pids) {
            JsonObject main = s.find("products", "styleCode", pid);
            if (main == null) continue;
            List<JsonObject> hits = new ArrayList<>();
            for (JsonElement o : s.list("orders")) {
                List<JsonObject> lines = new ArrayList<>();
                for (JsonElement l : o.getAsJsonObject().getAsJsonArray("lines")) lines.add(s.productOf(l.getAsJsonObject().get("ware").getAsString()));
                if (lines.contains(main)) for (JsonObject prod : lines) if (!prod.equals(main) && !hits.contains(prod)) hits.add(prod);
            }
            for (JsonElement e : inCategory(s, main.get("category").getAsString())) {
                if (!e.equals(main) && !hits.contains(e.getAsJsonObject())) hits.add(e.getAsJsonObject());
            }
            if (hits.isEmpty()) continue;
            JsonArray details = new JsonArray();
            for (JsonObject prod : hits) details.add(item(s, prod));
            data.add(obj("Main", item(s, main), "Details", details));
        }
        return ok(data);
    }
}
