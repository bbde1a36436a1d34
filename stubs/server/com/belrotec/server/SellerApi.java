/*
 * Seller centre methods of the shop's server stand-in (part of ShopServer/ShopState), for the
 * store of the signed-in member (the member's "shop" in catalogue.json, its seller centre in
 * "sellerShops"): the shop index counted from the store's orders; the store's products, which a
 * product's "shelf" puts on sale (1, the default), in storage (2), in the recycle bin (3) or out
 * (0), published, edited, moved and deleted here; the shop's own categories ("shopChannels"); the
 * store's orders of the catalogue's "orders" (shared with the buyer side: their status, "created",
 * "address", "trades" and "parcels" as OrderApi keeps them) searched, cancelled, shipped with a
 * courier of "couriers" and their buyers' return services ("services", AfterSaleApi) agreed to or
 * rejected; and the buyers' reviews of the store's styles ("comments") with the seller's replies
 * ("reply", "replyTime"). These methods answer flat
 * ({"Code":1,"Message":"","Data":...}), as the seller centre's parsers read them. The other parts
 * of the seller centre register here too: ShopApplyApi, MarketingApi, DecorationApi,
 * WorkOrderApi and AdviserApi.
 */
package com.belrotec.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static com.belrotec.server.ShopState.obj;
import static com.belrotec.server.ShopState.param;

public class SellerApi {

    /** The seller centre's order status of each status of the catalogue's orders (0 for another). */
    static final String[] STATUSES = {"", "WaitPay", "WaitSend", "WaitRece", "WaitEvalution", "", "Completed", "Closed"};

    public static void register(ShopState s) {
        s.on("POPTradeApi/ShopIndex", p -> {
            JsonObject store = store(s, p);
            if (store == null) return fail("您还没有开通店铺");
            JsonObject shop = shop(s, store);
            JsonArray permits = new JsonArray();
            for (Map.Entry<String, JsonElement> e : shop.getAsJsonObject("permits").entrySet()) {
                permits.add(obj("DicType", "ShopPermit", "PermitKey", e.getKey(), "PermitValue", e.getValue().getAsString()));
            }
            int[] counts = new int[STATUSES.length];
            int today = 0;
            double todayAmt = 0;
            String date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
            for (JsonObject o : orders(s, store)) {
                counts[status(s, o)]++;
                if (text(o, "created").startsWith(date)) {
                    today++;
                    todayAmt += amount(s, o);
                }
            }
            return ok(obj("BaseInfo", obj("ShopName", store.get("name").getAsString(), "ShopType", shop.get("shopType").getAsInt(),
                            "Logo", s.img(shop.get("logo").getAsString())),
                    "SummaryInfo", obj("ShopCode", store.get("code").getAsString(), "WaitPay", counts[1], "WaitSend", counts[2],
                            "WaitRefund", counts[5], "TodayCount", today, "TodaySumAmt", todayAmt,
                            "TadayVisitCount", shop.get("visitsToday").getAsInt()),
                    "AttachPermits", permits));
        });
        registerProducts(s);
        registerChannels(s);
        registerOrders(s);
        registerComments(s);
        ShopApplyApi.register(s);
        MarketingApi.register(s);
        DecorationApi.register(s);
        WorkOrderApi.register(s);
        AdviserApi.register(s);
    }

    // ---- products ----

    static void registerProducts(ShopState s) {
        s.on("POPProductApi/StyleStatistic", p -> {
            JsonObject store = store(s, p);
            if (store == null) return fail("您还没有开通店铺");
            return ok(obj("InSaleCount", products(s, store, 1, "", "").size(), "OffSaleCount", products(s, store, 2, "", "").size(),
                    "ShopCode", store.get("code").getAsString()));
        });
        // styleType 1 on sale, 2 in storage, 3 in the recycle bin, 0 all but the recycled; the
        // query's Keyword (in the name or code) and WareCategoryCode (codes joined by commas) filter.
        s.on("POPProductApi/Search", p -> search(s, p));
        s.on("POPProductApi/ProductSearch", p -> search(s, p));
        s.on("POPProductApi/InSale", p -> shelve(s, p, 1));
        s.on("POPProductApi/ProductShelfDown", p -> shelve(s, p, 2));
        // deleteType 1 puts the products in the recycle bin, 2 deletes them for good
        s.on("POPProductApi/ProductDelete", p -> shelve(s, p, "2".equals(param(p, "deleteType")) ? 0 : 3));
        s.on("POPProductApi/OptionalCategory", p -> {
            JsonObject store = store(s, p);
            if (store == null) return fail("您还没有开通店铺");
            Set<String> codes = new LinkedHashSet<>();
            for (JsonObject prod : products(s, store, 0, "", "")) {   // the categories of its products that the catalogue names
                if (s.find("categories", "code", prod.get("category").getAsString()) != null) codes.add(prod.get("category").getAsString());
            }
            JsonArray data = new JsonArray();
            for (String c : codes) data.add(obj("CategoryCode", c, "CategoryName", s.find("categories", "code", c).get("name").getAsString()));
            return ok(data);
        });
        s.on("POPProductApi/StyleCategory", p -> {
            JsonArray data = new JsonArray();
            for (JsonElement e : s.list("categories")) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("name").getAsString().contains(param(p, "keyword"))) {
                    data.add(obj("CategoryCode", c.get("code").getAsString(), "CategoryName", c.get("name").getAsString()));
                }
            }
            return ok(data);
        });
        s.on("POPProductApi/StyleSeason", p -> {
            JsonArray data = new JsonArray();
            for (JsonElement e : s.list("styleSeasons")) {
                data.add(obj("SeasonCode", e.getAsJsonObject().get("code").getAsString(), "Season", e.getAsJsonObject().get("name").getAsString()));
            }
            return ok(data);
        });
        s.on("POPProductApi/CategoryAttrs", p -> {
            JsonArray data = new JsonArray();
            for (JsonElement e : s.list("categoryAttrs")) {
                JsonObject a = e.getAsJsonObject();
                if (!a.get("category").getAsString().equals(param(p, "CategoryCode"))) continue;
                JsonArray values = new JsonArray();
                for (JsonElement v : a.getAsJsonArray("values")) {
                    values.add(obj("AttrValue", v.getAsString(), "AttrValueCode", a.get("code").getAsString() + values.size()));
                }
                data.add(obj("AttrCode", a.get("code").getAsString(), "AttrName", a.get("name").getAsString(), "AttrType", a.get("type").getAsInt(),
                        "IsRequired", a.get("required").getAsInt(), "AttrValue", "", "AttrValues", values));
            }
            return ok(data);
        });
        s.on("POPProductApi/CategorySaleAttrs", p -> {
            JsonObject sale = null;
            for (JsonElement e : s.list("categorySaleAttrs")) {
                if (e.getAsJsonObject().get("category").getAsString().equals(param(p, "categoryCode"))) sale = e.getAsJsonObject();
            }
            return sale == null ? fail("该类目没有规格") : ok(obj("Colors", sale.get("colors"), "Specs", sale.get("specs")));
        });
        s.on("POPProductApi/ProductDetail", p -> {
            JsonObject store = store(s, p);
            JsonObject prod = store == null ? null : product(s, store, param(p, "StyleCode"));
            return prod == null ? fail("宝贝不存在") : ok(detail(s, prod));
        });
        // a colour's and the description's pictures, uploaded before the product is saved with their addresses
        s.on("APPMemberApi/UploadBabyDescribe", p -> ShopState.uploads(p).isEmpty() ? ShopState.fail("请选择图片") : ShopState.ok(ShopState.uploads(p)));
        s.on("POPProductApi/AddProduct", p -> saveProduct(s, p, true));
        s.on("POPProductApi/EditProduct", p -> saveProduct(s, p, false));
    }

    static JsonObject search(ShopState s, JsonObject p) {
        JsonObject store = store(s, p);
        if (store == null) return fail("您还没有开通店铺");
        JsonObject q = args(p, "query");
        String keyword = "", categories = "";
        if (q.has("WhereFields")) {
            for (JsonElement w : q.getAsJsonArray("WhereFields")) {
                if ("Keyword".equals(param(w.getAsJsonObject(), "Field"))) keyword = param(w.getAsJsonObject(), "Value");
                if ("WareCategoryCode".equals(param(w.getAsJsonObject(), "Field"))) categories = param(w.getAsJsonObject(), "Value");
            }
        }
        List<JsonObject> rows = new ArrayList<>();
        List<JsonObject> found = products(s, store, ShopState.intParam(p, "styleType", 0), keyword, categories);
        found.sort((a, b) -> text(b, "onlineTime").compareTo(text(a, "onlineTime")));   // the newest first
        for (JsonObject prod : found) {
            String code = prod.get("styleCode").getAsString();
            rows.add(obj("StyleCode", code, "StyleName", prod.get("name").getAsString(),
                    "SupplierStyleCode", prod.has("supplierCode") ? prod.get("supplierCode").getAsString() : code,
                    "PicUrl", s.img(prod.get("pic").getAsString()), "SalePrice", prod.get("salePrice").getAsDouble(),
                    "OriginalPrice", prod.get("marketPrice").getAsDouble(), "TotalStockQty", ShopState.stock(prod),
                    "MonthSellQty", sold(s, code), "FirstOnlineTime", text(prod, "onlineTime"), "ImageType", 0, "ShareLink", "",
                    "StyleType", shelf(prod), "WareCategoryCode", prod.get("category").getAsString()));
        }
        return page(rows, ShopState.intParam(q, "PageIndex", 1), ShopState.intParam(q, "PageSize", 10));
    }

    /** Moves the products of "codes" (a JSON array as text) of the member's store to a shelf. */
    static JsonObject shelve(ShopState s, JsonObject p, int shelf) {
        JsonObject store = store(s, p);
        if (store == null) return fail("您还没有开通店铺");
        JsonArray codes = JsonParser.parseString(param(p, "codes").isEmpty() ? "[]" : param(p, "codes")).getAsJsonArray();
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement c : codes) {
            JsonObject prod = product(s, store, c.getAsString());
            if (prod == null) return fail("宝贝不存在");
            found.add(prod);
        }
        if (found.isEmpty()) return fail("请选择宝贝");
        for (JsonObject prod : found) {
            prod.addProperty("shelf", shelf);
            if (shelf == 1 && !prod.has("onlineTime")) prod.addProperty("onlineTime", now());
        }
        return ok(true);
    }

    /** AddProduct / EditProduct: the form's ProductBean, sent as the text StyleInfo. */
    static JsonObject saveProduct(ShopState s, JsonObject p, boolean add) {
        JsonObject store = store(s, p);
        if (store == null) return fail("您还没有开通店铺");
        JsonObject info = JsonParser.parseString(param(p, "StyleInfo").isEmpty() ? "{}" : param(p, "StyleInfo")).getAsJsonObject();
        JsonObject main = info.has("Main") && info.get("Main").isJsonObject() ? info.getAsJsonObject("Main") : new JsonObject();
        JsonObject prod = add ? new JsonObject() : product(s, store, param(main, "StyleCode"));
        if (prod == null) return fail("宝贝不存在");
        if (param(main, "StyleName").trim().isEmpty()) return fail("请填写宝贝名称");
        if (param(main, "StyleClassCode").isEmpty() || s.find("categories", "code", param(main, "StyleClassCode")) == null) {
            return fail("请选择产品分类");
        }
        double price = num(param(main, "SalePrice"));
        if (price <= 0) return fail("请填写销售价");
        if (add) {
            int n = 1;
            while (s.find("products", "styleCode", "P9" + String.format("%03d", n)) != null) n++;
            String code = "P9" + String.format("%03d", n);
            prod.addProperty("styleCode", code);
            JsonObject first = products(s, store, -1, "", "").isEmpty() ? null : products(s, store, -1, "", "").get(0);
            prod.addProperty("brand", first == null ? s.list("brands").get(0).getAsJsonObject().get("code").getAsInt() : first.get("brand").getAsInt());
            prod.addProperty("store", store.get("code").getAsString());
            prod.addProperty("shelf", ShopState.intParam(info, "StyleType", 1) == 2 ? 2 : 1);
            prod.addProperty("onlineTime", now());
        }
        prod.addProperty("name", param(main, "StyleName").trim());
        prod.addProperty("category", param(main, "StyleClassCode"));
        prod.addProperty("salePrice", price);
        prod.addProperty("marketPrice", Math.max(price, num(param(main, "HangCardPrice"))));
        prod.addProperty("supplierCode", param(main, "SupplierStyleCode"));
        prod.addProperty("season", param(main, "SeasonCode"));
        prod.addProperty("describe", param(info, "Describe"));
        prod.add("describePics", pictures(info, "DescribeImages"));
        if (info.has("Channels") && info.get("Channels").isJsonArray()) prod.add("channels", info.get("Channels"));
        // the colours (two-character codes) with their sizes and stock
        JsonArray colors = new JsonArray();
        Set<String> sizes = new LinkedHashSet<>();
        JsonObject stock = new JsonObject(), wares = new JsonObject();
        if (info.has("Colors") && info.get("Colors").isJsonArray()) {
            for (JsonElement c : info.getAsJsonArray("Colors")) {
                JsonObject color = json(c).getAsJsonObject();
                String code = param(color, "ColorCode");
                if (code.length() != 2) code = String.format("%02d", colors.size() + 1);
                colors.add(obj("code", code, "name", param(color, "ColorName"), "pics", pictures(color, "ColorImages")));
                int qty = 0;
                JsonElement colorWares = color.has("Wares") ? json(color.get("Wares")) : JsonNull.INSTANCE;
                if (colorWares.isJsonArray()) {
                    for (JsonElement w : colorWares.getAsJsonArray()) {
                        sizes.add(param(w.getAsJsonObject(), "SpecName"));
                        qty += ShopState.intParam(w.getAsJsonObject(), "StockCount", 0);
                        wares.add(code + param(w.getAsJsonObject(), "SpecName"), obj("barCode", param(w.getAsJsonObject(), "BarCode"),
                                "stock", ShopState.intParam(w.getAsJsonObject(), "StockCount", 0)));
                    }
                }
                stock.addProperty(code, qty);
            }
        }
        if (add || colors.size() > 0) {
            JsonArray sizeList = new JsonArray();
            sizes.forEach(sizeList::add);
            prod.add("colors", colors);
            // its picture: the first uploaded one of any colour (its address on this server), else one by its code
            JsonArray uploaded = new JsonArray();
            for (JsonElement c : colors) uploaded.addAll(c.getAsJsonObject().getAsJsonArray("pics"));
            prod.addProperty("pic", uploaded.size() > 0 ? java.net.URI.create(uploaded.get(0).getAsString()).getPath() : "/img/" + text(prod, "styleCode") + ".jpg");
            prod.add("sizes", sizeList);
            prod.add("stock", stock);
            prod.add("wares", wares);
        }
        if (add) s.list("products").add(prod);
        return ok(true);
    }

    /** A product as the publish form's detail reads it (ProductDetailBean). */
    static JsonObject detail(ShopState s, JsonObject prod) {
        String code = prod.get("styleCode").getAsString();
        JsonObject category = s.find("categories", "code", prod.get("category").getAsString());
        String season = prod.has("season") ? prod.get("season").getAsString() : "";
        String seasonName = "";
        for (JsonElement e : s.list("styleSeasons")) {
            if (e.getAsJsonObject().get("code").getAsString().equals(season)) seasonName = e.getAsJsonObject().get("name").getAsString();
        }
        JsonArray colors = new JsonArray();
        JsonArray sizes = prod.getAsJsonArray("sizes");
        for (JsonElement c : prod.getAsJsonArray("colors")) {
            String color = c.getAsJsonObject().get("code").getAsString();
            int left = prod.getAsJsonObject("stock").has(color) ? prod.getAsJsonObject("stock").get(color).getAsInt() : 0;
            JsonArray wares = new JsonArray();
            for (int i = 0; i < sizes.size(); i++) {
                int qty = i == sizes.size() - 1 ? left : left / sizes.size();
                left -= qty;
                // a ware saved with the product keeps its own stock and merchant code
                JsonObject saved = prod.has("wares") ? prod.getAsJsonObject("wares").getAsJsonObject(color + sizes.get(i).getAsString()) : null;
                wares.add(obj("WareCode", code + color + sizes.get(i).getAsString(), "SpecName", sizes.get(i).getAsString(),
                        "StockCount", saved == null ? qty : saved.get("stock").getAsInt(), "Price", prod.get("salePrice").getAsDouble(),
                        "BarCode", saved == null ? "" : saved.get("barCode").getAsString(), "TaxRate", 0));
            }
            // the colour's pictures as published; a colour of the catalogue shows the product's picture
            JsonArray pics = pictures(c.getAsJsonObject(), "pics");
            if (!c.getAsJsonObject().has("pics")) pics.add(s.img(prod.get("pic").getAsString()));
            colors.add(obj("ColorCode", color, "ColorName", c.getAsJsonObject().get("name").getAsString(), "Sort", colors.size(),
                    "ColorImages", pics, "Wares", wares));
        }
        JsonArray specs = new JsonArray();
        for (JsonElement size : sizes) specs.add(obj("SpecCode", size.getAsString(), "SpecName", size.getAsString(), "Sort", specs.size()));
        return obj("Main", obj("StyleCode", code, "StyleName", prod.get("name").getAsString(),
                        "SupplierStyleCode", prod.has("supplierCode") ? prod.get("supplierCode").getAsString() : code,
                        "SalePrice", prod.get("salePrice").getAsDouble(), "HangCardPrice", prod.get("marketPrice").getAsDouble(),
                        "MarketPrice", prod.get("marketPrice").getAsDouble(), "StyleClassCode", prod.get("category").getAsString(),
                        "StyleClassName", category == null ? "" : category.get("name").getAsString(), "SeasonCode", season,
                        "SeasonName", seasonName, "ShipperCode", prod.get("store").getAsString()),
                "StyleType", shelf(prod), "Describe", prod.has("describe") ? prod.get("describe").getAsString() : "",
                "DescribeImages", pictures(prod, "describePics"), "Attrs", new JsonArray(), "Colors", colors, "Specs", specs,
                "Channels", prod.has("channels") ? prod.get("channels") : new JsonArray());
    }

    /** The picture addresses of o's array key (none where it has none). */
    static JsonArray pictures(JsonObject o, String key) {
        JsonElement pics = o.has(key) ? json(o.get(key)) : JsonNull.INSTANCE;
        return pics.isJsonArray() ? pics.getAsJsonArray() : new JsonArray();
    }

    /** A part that the older publish form (Mbs8PublishBabyActivity) sends as JSON text (each colour, its Wares and ColorImages, DescribeImages) as that JSON. */
    static JsonElement json(JsonElement e) {
        String t = e.isJsonPrimitive() ? e.getAsString().trim() : "";
        return t.startsWith("[") || t.startsWith("{") ? JsonParser.parseString(t) : e;
    }

    static int shelf(JsonObject prod) {
        return prod.has("shelf") ? prod.get("shelf").getAsInt() : 1;
    }

    /**
     * The store's products on a shelf (0: all but the recycled and deleted, -1: all), whose name
     * or code holds keyword and whose category is one of categories (codes joined by commas).
     */
    static List<JsonObject> products(ShopState s, JsonObject store, int shelf, String keyword, String categories) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.list("products")) {
            JsonObject prod = e.getAsJsonObject();
            if (!prod.get("store").equals(store.get("code"))) continue;
            int at = shelf(prod);
            if (shelf == 0 ? at == 0 || at == 3 : shelf > 0 && at != shelf) continue;
            if (!prod.get("name").getAsString().contains(keyword) && !prod.get("styleCode").getAsString().contains(keyword)) continue;
            if (!categories.isEmpty() && !("," + categories + ",").contains("," + prod.get("category").getAsString() + ",")) continue;
            out.add(prod);
        }
        return out;
    }

    static JsonObject product(ShopState s, JsonObject store, String styleCode) {
        JsonObject prod = s.find("products", "styleCode", styleCode);
        return prod == null || !prod.get("store").equals(store.get("code")) || shelf(prod) == 0 ? null : prod;
    }

    /** Pieces of a style in the catalogue's orders. */
    static int sold(ShopState s, String styleCode) {
        int n = 0;
        for (JsonElement e : s.list("orders")) {
            for (JsonElement l : e.getAsJsonObject().getAsJsonArray("lines")) {
                if (l.getAsJsonObject().get("ware").getAsString().startsWith(styleCode)) n += l.getAsJsonObject().get("qty").getAsInt();
            }
        }
        return n;
    }

    // ---- the shop's categories ----

    static void registerChannels(ShopState s) {
        s.on("POPProductApi/GetShopChannel", p -> {
            JsonObject store = store(s, p);
            if (store == null) return fail("您还没有开通店铺");
            JsonArray data = new JsonArray();
            for (JsonObject parent : channels(s, store, "")) {
                JsonArray children = new JsonArray();
                for (JsonObject child : channels(s, store, parent.get("code").getAsString())) children.add(channel(store, child));
                data.add(obj("ParentChannel", channel(store, parent), "ChildChannel", children));
            }
            return ok(data);
        });
        s.on("POPProductApi/AddChannel", p -> {
            JsonObject store = store(s, p);
            if (store == null) return fail("您还没有开通店铺");
            String parent = param(p, "parentCode");
            if (!parent.isEmpty() && findChannel(s, store, parent) == null) return fail("上级分类不存在");
            String name = param(p, "channelName").trim();
            if (name.isEmpty()) return fail("请填写分类名称");
            for (JsonObject c : channels(s, store, parent)) if (c.get("name").getAsString().equals(name)) return fail("分类名称已存在");
            int n = 1;
            while (findChannel(s, store, parent + String.format("%02d", n)) != null || parent.isEmpty() && findChannel(s, store, "CH" + String.format("%02d", n)) != null) n++;
            String code = (parent.isEmpty() ? "CH" : parent) + String.format("%02d", n);
            s.list("shopChannels").add(obj("store", store.get("code").getAsString(), "code", code, "name", name, "parent", parent));
            return ok(true);
        });
        s.on("POPProductApi/EditChannel", p -> {
            JsonObject store = store(s, p);
            JsonObject c = store == null ? null : findChannel(s, store, param(p, "channelCode"));
            if (c == null) return fail("分类不存在");
            if (param(p, "channelName").trim().isEmpty()) return fail("请填写分类名称");
            c.addProperty("name", param(p, "channelName").trim());
            return ok(true);
        });
        s.on("POPProductApi/DeleteChannel", p -> {
            JsonObject store = store(s, p);
            JsonObject c = store == null ? null : findChannel(s, store, param(p, "channelCode"));
            if (c == null) return fail("分类不存在");
            if (!channels(s, store, c.get("code").getAsString()).isEmpty()) return fail("请先删除它的子分类");
            s.list("shopChannels").remove(c);
            return ok(true);
        });
    }

    static List<JsonObject> channels(ShopState s, JsonObject store, String parent) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.list("shopChannels")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("store").equals(store.get("code")) && c.get("parent").getAsString().equals(parent)) out.add(c);
        }
        return out;
    }

    static JsonObject findChannel(ShopState s, JsonObject store, String code) {
        for (JsonElement e : s.list("shopChannels")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("store").equals(store.get("code")) && c.get("code").getAsString().equals(code)) return c;
        }
        return null;
    }

    static JsonObject channel(JsonObject store, JsonObject c) {
        String parent = c.get("parent").getAsString();
        return obj("WebChannelCode", c.get("code").getAsString(), "WebChannelName", c.get("name").getAsString(),
                "ParentCode", parent, "CodeLevel", parent.isEmpty() ? "1" : "2", "IsLeafNode", parent.isEmpty() ? 0 : 1,
                "ShopCode", store.get("code").getAsString(), "ShopName", store.get("name").getAsString(), "IsStop", false);
    }

    // ---- orders ----

    static void registerOrders(ShopState s) {
        // Args: Status (WhereFields, Equal) or Keyword (Like, the order code, a product or the buyer's name).
        s.on("POPTradeApi/OrderSearch", p -> {
            JsonObject store = store(s, p);
            if (store == null) return fail("您还没有开通店铺");
            JsonObject a = p.has("Args") && p.get("Args").isJsonObject() ? p.getAsJsonObject("Args") : p;
            int status = 0;
            String keyword = "";
            if (a.has("WhereFields")) {
                for (JsonElement w : a.getAsJsonArray("WhereFields")) {
                    if ("Status".equals(param(w.getAsJsonObject(), "Field"))) status = ShopState.intParam(w.getAsJsonObject(), "Value", 0);
                    if ("Keyword".equals(param(w.getAsJsonObject(), "Field"))) keyword = param(w.getAsJsonObject(), "Value");
                }
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : orders(s, store)) {
                if (status > 0 && status(s, o) != status) continue;
                JsonObject head = order(s, o);
                JsonArray lines = lines(s, o);
                boolean hit = keyword.isEmpty() || o.get("code").getAsString().contains(keyword) || head.get("CusName").getAsString().contains(keyword);
                for (JsonElement l : lines) hit |= l.getAsJsonObject().get("StyleName").getAsString().contains(keyword);
                if (hit) rows.add(obj("Order", head, "Detail", lines, "Trades", ""));
            }
            return page(rows, ShopState.intParam(a, "PageIndex", 1), ShopState.intParam(a, "PageSize", 10));
        });
        s.on("POPTradeApi/OrderDetail", p -> {
            JsonObject o = storeOrder(s, p, param(p, "OrderCode"));
            if (o == null) return fail("订单不存在");
            JsonArray lines = lines(s, o);
            for (JsonElement l : lines) {
                JsonObject line = l.getAsJsonObject();
                int at = comment(s, o, line.get("WareCode").getAsString());
                JsonArray replies = new JsonArray();
                if (at >= 0) {
                    JsonObject c = s.list("comments").get(at).getAsJsonObject();
                    line.add("Comment", obj("CommentID", String.valueOf(at + 1), "CreateTime", c.get("time").getAsString(),
                            "Content", c.get("content").getAsString(), "WareCode", line.get("WareCode").getAsString(),
                            "DescribePoint", point(c, "describe"), "ServicesPoint", point(c, "service"), "LogisticsPoint", point(c, "logistics")));
                    if (!text(c, "reply").isEmpty()) {
                        replies.add(obj("CreateTime", text(c, "replyTime"), "Content", text(c, "reply"), "WareCode", line.get("WareCode").getAsString()));
                    }
                }
                line.add("CommentReplys", replies);
            }
            return ok(obj("Order", order(s, o), "Detail", lines, "Trades", new JsonArray(),
                    "OrderRoute", parcel(o) == null ? JsonNull.INSTANCE : route(o)));
        });
        s.on("POPTradeApi/CancelOrder", p -> {
            JsonObject o = storeOrder(s, p, param(p, "OrderCode"));
            if (o == null) return fail("订单不存在");
            if (status(s, o) != 1) return fail("只能取消待付款的订单");
            OrderApi.close(s, o, "卖家取消了订单");
            return ok(true);
        });
        // RemindType 1 asks the buyer to pay, 2 to comment, 3 greets a buyer of a finished order; kept on the order
        s.on("POPTradeApi/OrderRemind", p -> {
            JsonObject o = storeOrder(s, p, param(p, "OrderCode"));
            if (o == null) return fail("订单不存在");
            int type = ShopState.intParam(p, "RemindType", 0), status = status(s, o);
            if (type != (status == 1 ? 1 : status == 4 ? 2 : status == 6 ? 3 : -1)) return fail("该订单无需提醒");
            JsonArray reminds = o.has("reminds") ? o.getAsJsonArray("reminds") : new JsonArray();
            reminds.add(obj("type", type, "time", now()));
            o.add("reminds", reminds);
            return obj("Code", 1, "Message", type == 1 ? "已提醒买家付款" : type == 2 ? "已提醒买家评价" : "已问候买家", "Data", true);
        });
        s.on("POPTradeApi/SearchTransfer", p -> {
            JsonArray data = new JsonArray();
            for (JsonElement e : s.list("couriers")) {
                JsonObject c = e.getAsJsonObject();
                data.add(obj("TransferCode", c.get("code").getAsString(), "TransferName", c.get("name").getAsString(), "Category", 1, "IsStop", 0));
            }
            return ok(data);
        });
        // shipping puts a parcel on the order (consign, company, bill, routes), as the buyer's order detail reads it
        s.on("POPTradeApi/OrderDelivery", p -> {
            JsonObject o = storeOrder(s, p, param(p, "OrderCode"));
            if (o == null) return fail("订单不存在");
            if (status(s, o) != 2) return fail("该订单不是待发货状态");
            JsonObject courier = courier(s, param(p, "TransferName"));
            if (courier == null) return fail("请选择快递公司");
            String bill = param(p, "PsBillCode").trim();
            if (bill.isEmpty()) return fail("请填写运单号");
            if (!o.has("parcels")) o.add("parcels", new JsonArray());
            JsonArray routes = new JsonArray();
            routes.add(obj("time", now(), "desc", courier.get("name").getAsString() + " 已揽收，运单号 " + bill));
            o.getAsJsonArray("parcels").add(obj("consign", "CS" + o.get("code").getAsString(), "company", courier.get("name").getAsString(),
                    "bill", bill, "routes", routes));
            o.addProperty("sendTime", now());
            OrderApi.setStatus(s, o, "WaitRece", "您的订单已发货");
            return ok(true);
        });
        s.on("POPTradeApi/UpdateDelivery", p -> {
            JsonObject o = storeOrder(s, p, param(p, "OrderCode"));
            JsonObject parcel = o == null ? null : parcel(o);
            if (parcel == null) return fail("该订单还没有发货");
            JsonObject courier = null;
            for (JsonElement e : s.list("couriers")) {
                if (e.getAsJsonObject().get("code").getAsString().equals(param(p, "NewTransferCode"))) courier = e.getAsJsonObject();
            }
            if (courier == null) return fail("请选择快递公司");
            String bill = param(p, "NewPsBillcode").trim();
            if (bill.isEmpty()) return fail("请填写运单号");
            parcel.addProperty("company", courier.get("name").getAsString());
            parcel.addProperty("bill", bill);
            JsonArray routes = new JsonArray();
            routes.add(obj("time", now(), "desc", courier.get("name").getAsString() + " 已揽收，运单号 " + bill));
            parcel.add("routes", routes);
            return ok(true);
        });
        s.on("POPTradeApi/CancelDelivery", p -> {
            JsonObject store = store(s, p);
            if (store == null) return fail("您还没有开通店铺");
            for (JsonObject o : orders(s, store)) {
                JsonObject parcel = parcel(o);
                if (parcel != null && parcel.get("consign").getAsString().equals(param(p, "ConsignCode")) && status(s, o) == 3) {
                    o.getAsJsonArray("parcels").remove(parcel);
                    o.remove("sendTime");
                    OrderApi.setStatus(s, o, "WaitSend", "卖家取消了发货");
                    return ok(true);
                }
            }
            return fail("配送单不存在");
        });
        s.on("POPTradeApi/OrderRoute", p -> {
            JsonObject o = storeOrder(s, p, param(p, "OrderCode"));
            if (o == null || parcel(o) == null) return fail("暂无物流信息");
            return ok(route(o));
        });
        // refunds: the buyer's return services (catalogue "services", AfterSaleApi) that wait for the seller's check
        s.on("POPTradeApi/GetReturnDetail", p -> {
            JsonObject o = storeOrder(s, p, param(p, "OrderCode"));
            JsonObject r = o == null ? null : refund(s, o);
            if (r == null) return fail("退款单不存在");
            JsonObject order = order(s, o);
            JsonArray sub = new JsonArray();
            int qty = 0;
            double total = 0;
            for (JsonElement e : r.getAsJsonArray("lines")) {
                JsonObject l = e.getAsJsonObject();
                JsonObject line = line(s, o.get("code").getAsString(), l);
                qty += line.get("Qty").getAsInt();
                total += line.get("Amt").getAsDouble() - AfterSaleApi.off(s, o, l);   // less its share of the order's discount
                sub.add(obj("ServiceCode", r.get("code").getAsString(), "StyleCode", line.get("StyleCode").getAsString(),
                        "StyleName", line.get("StyleName").getAsString(), "WareCode", line.get("WareCode").getAsString(),
                        "WareName", line.get("StyleName").getAsString(), "ColorName", line.get("Color").getAsString(),
                        "SpecName", line.get("Spec").getAsString(), "PicUrl", line.get("PicUrl").getAsString(), "Price", line.get("Price").getAsDouble(),
                        "DiscountPrice", line.get("Price").getAsDouble() - line.get("RealPrice").getAsDouble(), "RtnQty", line.get("Qty").getAsInt(),
                        "SumRtnPrice", line.get("Amt").getAsDouble(), "RtnWareCause", text(l, "reason")));
            }
            return ok(obj("main", obj("OrderCode", o.get("code").getAsString(), "OrderDate", order.get("CreateTime").getAsString(),
                    "Status", 5, "RtnStatus", 0, "RtnAppTime", text(r, "created"), "ServiceCode", r.get("code").getAsString(),
                    "ServiceDate", text(r, "created"), "CusCode", order.get("CusCode").getAsString(), "CusName", order.get("CusName").getAsString(),
                    "HeadPicPath", order.get("HeadPicPath").getAsString(), "Accepter", order.get("Accepter").getAsString(),
                    "MobilePhone", order.get("MobilePhone").getAsString(), "Address", order.get("Address").getAsString(),
                    "PostCode", order.get("PostCode").getAsString(), "ShopCode", order.get("ShopCode").getAsString(),
                    "OrderChannel", order.get("OrderChannel").getAsInt(), "IsConfirmRefund", 0, "RtnTotal", Math.round(total * 100) / 100.0, "RtnSumQty", qty, "SumAdditionalCost", 0),
                    "subList", sub));
        });
        s.on("POPTradeApi/ReturnCommit", p -> refund(s, p, true));
        s.on("POPTradeApi/ReturnReject", p -> refund(s, p, false));
    }

    /** The service statuses of a return that the seller agreed to or rejected (the buyer's services show them). */
    static final String AGREED = "已同意", REJECTED = "已拒绝";

    /**
     * Agrees to or rejects a return service, by its ServiceCode, of one of the store's orders; the order's trace tells the buyer.
     * An agreed return keeps its refund (AfterSaleApi.amount), which goes to the buyer's balance where that was the refund way (CASH).
     */
    static JsonObject refund(ShopState s, JsonObject p, boolean approve) {
        JsonObject store = store(s, p);
        if (store == null) return fail("您还没有开通店铺");
        for (JsonObject o : orders(s, store)) {
            JsonObject r = refund(s, o);
            if (r != null && r.get("code").getAsString().equals(param(p, "ServiceCode"))) {
                r.addProperty("status", approve ? AGREED : REJECTED);
                r.addProperty("checked", now());
                if (approve) r.addProperty("refund", AfterSaleApi.amount(s, r));
                if (approve && "CASH".equals(text(r, "refundCon"))) MemberApi.addCash(s, s.find("members", "cuscode", r.get("cuscode").getAsString()),
                        r.get("refund").getAsDouble(), r.get("code").getAsString(), "退款返还");
                OrderApi.setStatus(s, o, o.get("status").getAsString(), (approve ? "卖家同意了退货申请 " : "卖家拒绝了退货申请 ") + r.get("code").getAsString());
                return obj("Code", 1, "Message", approve ? "已同意退款" : "已拒绝退款", "Data", true);
            }
        }
        return fail("退款单不存在");
    }

    /** The return service of the order that waits for the seller's check, or null. */
    static JsonObject refund(ShopState s, JsonObject o) {
        if (!s.catalogue.has("services")) return null;
        for (JsonElement e : s.list("services")) {
            JsonObject sv = e.getAsJsonObject();
            if (sv.get("order").equals(o.get("code")) && sv.get("billType").getAsInt() == 1 && "待审核".equals(text(sv, "status"))) return sv;
        }
        return null;
    }

    /** Whether a return of the order was agreed to. */
    static boolean returned(ShopState s, JsonObject o) {
        if (!s.catalogue.has("services")) return false;
        for (JsonElement e : s.list("services")) {
            JsonObject sv = e.getAsJsonObject();
            if (sv.get("order").equals(o.get("code")) && sv.get("billType").getAsInt() == 1 && AGREED.equals(text(sv, "status"))) return true;
        }
        return false;
    }

    /** The order's last parcel, or null. */
    static JsonObject parcel(JsonObject o) {
        if (!o.has("parcels") || o.getAsJsonArray("parcels").size() == 0) return null;
        JsonArray parcels = o.getAsJsonArray("parcels");
        return parcels.get(parcels.size() - 1).getAsJsonObject();
    }

    /** The order's last parcel as the route (OrderRouteEntity), its newest step first. */
    static JsonObject route(JsonObject o) {
        JsonObject parcel = parcel(o);
        JsonArray details = new JsonArray();
        for (JsonElement r : parcel.getAsJsonArray("routes")) {
            details.add(obj("RouteDes", text(r.getAsJsonObject(), "desc"), "CreateTime", text(r.getAsJsonObject(), "time")));
        }
        return obj("TransferName", parcel.get("company").getAsString(), "PsBillCode", parcel.get("bill").getAsString(),
                "Status", "已发货", "Details", details);
    }

    static JsonObject courier(ShopState s, String name) {
        for (JsonElement e : s.list("couriers")) if (e.getAsJsonObject().get("name").getAsString().equals(name)) return e.getAsJsonObject();
        return null;
    }

    static List<JsonObject> orders(ShopState s, JsonObject store) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.list("orders")) if (e.getAsJsonObject().get("store").equals(store.get("code"))) out.add(e.getAsJsonObject());
        return out;
    }

    /** The order of the member's store with that code, or null. */
    static JsonObject storeOrder(ShopState s, JsonObject p, String code) {
        JsonObject store = store(s, p);
        if (store == null) return null;
        for (JsonObject o : orders(s, store)) if (o.get("code").getAsString().equals(code)) return o;
        return null;
    }

    /**
     * The seller centre's status of an order (1 待付款 ... 7 已关闭, 0 for another): 5 (退款中) while a return
     * waits for the seller's check, else the one of its status.
     */
    static int status(ShopState s, JsonObject o) {
        if (refund(s, o) != null) return 5;
        for (int i = 1; i < STATUSES.length; i++) if (STATUSES[i].equals(o.get("status").getAsString())) return i;
        return 0;
    }

    static double amount(ShopState s, JsonObject o) {
        return o.get("postage").getAsDouble() + OrderApi.goods(s, o);   // a kit's pieces at their kit price, a gift free
    }

    /** An order's head as the seller's order screens read it, with the address that the order was placed to. */
    static JsonObject order(ShopState s, JsonObject o) {
        JsonObject buyer = s.find("members", "cuscode", o.get("cuscode").getAsString());
        JsonObject a = o.has("address") && o.get("address").isJsonObject() ? o.getAsJsonObject("address") : new JsonObject();
        int qty = 0;
        for (JsonElement l : o.getAsJsonArray("lines")) qty += l.getAsJsonObject().get("qty").getAsInt();
        double amt = amount(s, o), dis = Math.round((CustomApi.num(o, "disAmt") - CustomApi.num(o, "cash")) * 100) / 100.0;   // its cuts and coupons, not the balance paid
        int status = status(s, o);
        JsonObject d = parcel(o), r = refund(s, o);
        String accepter = text(a, "AccepterName"), mobile = text(a, "Mobile");
        return obj("ShopCode", o.get("store").getAsString(), "ShipperCode", o.get("store").getAsString(), "OrderCode", o.get("code").getAsString(),
                "CreateTime", text(o, "created"), "NetAmt", amt - dis, "SumAmt", amt, "UnPaidAmt", status == 1 ? amt : 0, "DisAmt", dis,
                "FreightAmt", o.get("postage").getAsDouble(), "Status", status, "OrderSource", 1, "OrderChannel", 1,
                "Accepter", accepter.isEmpty() ? buyer.get("name").getAsString() : accepter,
                "MobilePhone", mobile.isEmpty() ? buyer.get("loginName").getAsString() : mobile,
                "Address", text(a, "Province") + text(a, "City") + text(a, "District") + text(a, "Address"), "PostCode", text(a, "PostCode"),
                "InvorStatus", 0, "RefundStatus", r == null ? 0 : 1, "InvTitle", "", "InvContent", "",
                "ConsignCode", d == null ? "" : d.get("consign").getAsString(), "PsBillCode", d == null ? "" : d.get("bill").getAsString(),
                "TransferName", d == null ? "" : d.get("company").getAsString(),
                "CusCode", buyer.get("cuscode").getAsString(), "CusName", buyer.get("name").getAsString(),
                "HeadPicPath", s.img(buyer.get("headPic").getAsString()), "RemainSenond", 0, "TotalQty", qty,
                "ServiceCode", r == null ? "" : r.get("code").getAsString(), "ApplyTime", r == null ? "" : text(r, "created"),
                "IsConfirmRefund", 0, "CancelDelivery", 0);
    }

    static JsonArray lines(ShopState s, JsonObject o) {
        JsonArray out = new JsonArray();
        for (JsonElement l : o.getAsJsonArray("lines")) {
            out.add(line(s, o.get("code").getAsString(), l.getAsJsonObject()));
        }
        return out;
    }

    /** An order's (or a return's) line as the seller's screens list it, at the price it was paid: a kit's piece its kit price, a gift nothing. */
    static JsonObject line(ShopState s, String order, JsonObject l) {
        JsonObject line = line(s, order, l.get("ware").getAsString(), l.get("qty").getAsInt());
        double price = l.has("gift") ? 0 : OrderApi.price(s, l);
        line.addProperty("Price", price);
        line.addProperty("RealPrice", price);
        line.addProperty("Amt", price * l.get("qty").getAsInt());
        return line;
    }

    /** A ware of an order (or of none: "") as the seller's screens list it. */
    static JsonObject line(ShopState s, String order, String ware, int qty) {
        JsonObject prod = s.productOf(ware);
        String style = prod.get("styleCode").getAsString();
        String color = ware.substring(style.length(), style.length() + 2);
        for (JsonElement c : prod.getAsJsonArray("colors")) {
            if (c.getAsJsonObject().get("code").getAsString().equals(color)) color = c.getAsJsonObject().get("name").getAsString();
        }
        double price = prod.get("salePrice").getAsDouble();
        return obj("OrderCode", order, "StyleCode", style, "SupplierStyleCode", style,
                "StyleName", prod.get("name").getAsString(), "WareCode", ware, "Qty", qty, "Price", price, "RealPrice", price,
                "Amt", price * qty, "PicUrl", ShopState.picName(prod), "StylePicPath", s.picFolder(prod),
                "Spec", ware.substring(style.length() + 2), "Color", color, "WareUrl", "");
    }

    // ---- comments ----

    static void registerComments(ShopState s) {
        s.on("POPTradeApi/ShopAssessment", p -> {
            JsonObject store = store(s, p);
            if (store == null) return fail("您还没有开通店铺");
            int good = 0, medium = 0, bad = 0, notReplied = 0, waiting = 0;
            List<Integer> comments = comments(s, store);
            for (int at : comments) {
                JsonObject c = s.list("comments").get(at).getAsJsonObject();
                int star = c.get("star").getAsInt();
                if (star >= 4) good++;
                else if (star == 3) medium++;
                else bad++;
                if (text(c, "reply").isEmpty()) notReplied++;
            }
            for (JsonObject o : orders(s, store)) if (status(s, o) == 4) waiting++;
            float[] points = averages(s, comments);
            return ok(obj("ShopName", store.get("name").getAsString(), "ShopLogoUrl", s.img(shop(s, store).get("logo").getAsString()),
                    "PraiseCount", good, "MediumCount", medium, "BadCount", bad, "NotReplyCount", notReplied, "NeedReviewCount", waiting,
                    "Describe", points[0], "ServiceAttitude", points[2], "Logistics", points[1]));
        });
        // WhereFields: StarType praise / medium / bad, or IsReply 0 / 1
        s.on("POPTradeApi/OrderCommentSearch", p -> {
            JsonObject store = store(s, p);
            if (store == null) return fail("您还没有开通店铺");
            JsonObject a = p.has("Args") && p.get("Args").isJsonObject() ? p.getAsJsonObject("Args") : p;
            List<JsonObject> rows = new ArrayList<>();
            for (int at : comments(s, store)) {
                JsonObject c = s.list("comments").get(at).getAsJsonObject();
                int star = c.get("star").getAsInt();
                boolean hit = true;
                if (a.has("WhereFields")) {
                    for (JsonElement w : a.getAsJsonArray("WhereFields")) {
                        String field = param(w.getAsJsonObject(), "Field"), value = param(w.getAsJsonObject(), "Value");
                        if ("StarType".equals(field)) hit &= value.equals(star >= 4 ? "praise" : star == 3 ? "medium" : "bad");
                        if ("IsReply".equals(field)) hit &= value.equals(text(c, "reply").isEmpty() ? "0" : "1");
                    }
                }
                if (!hit) continue;
                JsonObject o = orderOf(s, store, c);
                int qty = 1;
                if (o != null) for (JsonElement l : o.getAsJsonArray("lines")) {
                    if (l.getAsJsonObject().get("ware").equals(c.get("ware"))) qty = l.getAsJsonObject().get("qty").getAsInt();
                }
                JsonObject line = line(s, o == null ? "" : o.get("code").getAsString(), c.get("ware").getAsString(), qty);
                JsonObject buyer = s.find("members", "cuscode", c.get("cuscode").getAsString());
                rows.add(obj("CommentId", String.valueOf(at + 1), "OrderCode", line.get("OrderCode").getAsString(), "CusCode", buyer.get("cuscode").getAsString(),
                        "CusName", buyer.get("name").getAsString(), "HeadPicPath", s.img(buyer.get("headPic").getAsString()),
                        "ShopCode", store.get("code").getAsString(), "ShipperCode", store.get("code").getAsString(),
                        "WareCode", line.get("WareCode").getAsString(), "WareName", line.get("StyleName").getAsString(),
                        "StyleCode", line.get("StyleCode").getAsString(), "StyleName", line.get("StyleName").getAsString(),
                        "ColorName", line.get("Color").getAsString(), "SpecName", line.get("Spec").getAsString(), "Qty", line.get("Qty").getAsInt(),
                        "Price", line.get("Price").getAsDouble(), "RealPrice", line.get("RealPrice").getAsDouble(),
                        "PicURL", line.get("StylePicPath").getAsString() + line.get("PicUrl").getAsString(), "OrderDate", o == null ? "" : text(o, "created"),
                        "CommentDate", c.get("time").getAsString(), "ReplyDate", text(c, "replyTime"),
                        "Star", (float) star, "CusContent", c.get("content").getAsString(), "BusContent", text(c, "reply"),
                        "Title", "", "DescribePoint", point(c, "describe"), "LogisticsPoint", point(c, "logistics"),
                        "ServicesPoint", point(c, "service")));
            }
            return page(rows, ShopState.intParam(a, "PageIndex", 1), ShopState.intParam(a, "PageSize", 10));
        });
        s.on("POPTradeApi/ReplyCusComment", p -> {
            JsonObject store = store(s, p);
            if (store == null) return fail("您还没有开通店铺");
            for (int at : comments(s, store)) {
                if (!String.valueOf(at + 1).equals(param(p, "CommentId"))) continue;
                JsonObject c = s.list("comments").get(at).getAsJsonObject();
                if (!text(c, "reply").isEmpty()) return fail("该评价已回复");
                if (param(p, "Content").trim().isEmpty()) return fail("请填写回复内容");
                c.addProperty("reply", param(p, "Content").trim());
                c.addProperty("replyTime", now());
                return obj("Code", 1, "Message", "回复成功", "Data", true);
            }
            return fail("评价不存在");
        });
    }

    /**
     * The places in the catalogue's "comments" (the buyers' reviews, OrderApi and ProductApi) of the
     * reviews of the store's styles; a review's id is its place + 1, as the product pages number them.
     */
    static List<Integer> comments(ShopState s, JsonObject store) {
        List<Integer> out = new ArrayList<>();
        if (!s.catalogue.has("comments")) return out;
        for (int i = 0; i < s.list("comments").size(); i++) {
            JsonObject c = s.list("comments").get(i).getAsJsonObject();
            JsonObject prod = s.productOf(c.get("ware").getAsString());
            if (prod != null && prod.get("store").equals(store.get("code"))) out.add(i);
        }
        return out;
    }

    /** The order that a review was written on: its "order", else the buyer's order of the store with that ware; or null. */
    static JsonObject orderOf(ShopState s, JsonObject store, JsonObject c) {
        for (JsonObject o : orders(s, store)) {
            if (c.has("order")) {
                if (o.get("code").equals(c.get("order"))) return o;
                continue;
            }
            if (!o.get("cuscode").equals(c.get("cuscode"))) continue;
            for (JsonElement l : o.getAsJsonArray("lines")) if (l.getAsJsonObject().get("ware").equals(c.get("ware"))) return o;
        }
        return null;
    }

    /** The place in "comments" of the review of that ware of the order, or -1. */
    static int comment(ShopState s, JsonObject o, String ware) {
        if (!s.catalogue.has("comments")) return -1;
        for (int i = 0; i < s.list("comments").size(); i++) {
            JsonObject c = s.list("comments").get(i).getAsJsonObject();
            if (!c.get("ware").getAsString().equals(ware)) continue;
            if (c.has("order") ? c.get("order").equals(o.get("code")) : c.get("cuscode").equals(o.get("cuscode"))) return i;
        }
        return -1;
    }

    /** The averages (to one decimal, 0 without reviews) of the describe, logistics and service points of the reviews at these places of "comments". */
    static float[] averages(ShopState s, List<Integer> comments) {
        float[] points = new float[3];
        for (int at : comments) {
            JsonObject c = s.list("comments").get(at).getAsJsonObject();
            points[0] += point(c, "describe");
            points[1] += point(c, "logistics");
            points[2] += point(c, "service");
        }
        for (int i = 0; i < 3; i++) points[i] = Math.round(points[i] * 10 / Math.max(1, comments.size())) / 10f;
        return points;
    }

    /** A review's score of describe / service / logistics; its stars where it gives none. */
    static float point(JsonObject c, String key) {
        return c.has(key) ? c.get(key).getAsFloat() : c.get("star").getAsFloat();
    }

    // ---- shared ----

    /** The store of the member named by the request's CusCode (also inside Args, args or query). */
    static JsonObject store(ShopState s, JsonObject p) {
        String cuscode = param(p, "CusCode");
        for (String k : new String[]{"args", "query"}) if (cuscode.isEmpty()) cuscode = param(args(p, k), "CusCode");
        JsonObject member = cuscode.isEmpty() ? null : s.find("members", "cuscode", cuscode);
        return member == null || member.get("shop").getAsString().isEmpty() ? null : s.find("stores", "code", member.get("shop").getAsString());
    }

    /** The seller centre of a store ("sellerShops"). */
    static JsonObject shop(ShopState s, JsonObject store) {
        for (JsonElement e : s.list("sellerShops")) if (e.getAsJsonObject().get("store").equals(store.get("code"))) return e.getAsJsonObject();
        return obj("store", store.get("code").getAsString(), "shopType", 0, "logo", "", "visitsToday", 0, "permits", new JsonObject());
    }

    /** A parameter sent as a JSON string (the seller centre's "query" and "args"), {} when absent. */
    static JsonObject args(JsonObject p, String name) {
        String v = param(p, name);
        return v.startsWith("{") ? JsonParser.parseString(v).getAsJsonObject() : new JsonObject();
    }

    static String text(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : "";
    }

    static double num(String v) {
        try {
            return Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    static JsonObject ok(Object data) {
        return obj("Code", 1, "Message", "", "Data", data);
    }

    static JsonObject fail(String message) {
        return obj("Code", 0, "Message", message, "Data", JsonNull.INSTANCE);
    }

    /** One page of rows with its counts, flat. */
    static JsonObject page(List<JsonObject> rows, int index, int size) {
        index = Math.max(1, index);
        size = Math.max(1, size);
        JsonArray data = new JsonArray();
        for (int i = (index - 1) * size; i < Math.min(rows.size(), index * size); i++) data.add(rows.get(i));
        return obj("Code", 1, "Message", "", "Count", data.size(), "PageCount", (rows.size() + size - 1) / size,
                "PageIndex", index, "PageSize", size, "RecordCount", rows.size(), "Data", data);
    }

}
