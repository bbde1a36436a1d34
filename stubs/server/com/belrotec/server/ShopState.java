/*
 * State and API methods of the shop's server stand-in (see ShopServer): the catalogue read from
 * catalogue.json (stores, brands, categories, products with colours, sizes, prices and stock, the
 * home page, members) and what the app writes (sessions, carts, devices). Each method answers in
 * the envelope that the app's parsers read ({"IsError":false,"Body":{"Code":1,"Data":...}}), from
 * that state and filtered by the request's parameters. Each part of the app adds its methods here.
 */
package com.belrotec.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;

public class ShopState {

    public final JsonObject catalogue;
    private final ShopServer server;
    private final Map<String, Function<JsonObject, JsonObject>> methods = new HashMap<>();

    /** EncryptCusCode (UseridDes) handed out at login -> member code. */
    public final Map<String, String> sessions = new HashMap<>();
    /** Cart of each customer (member code or guest device id): wareCode (a kit's piece: wareCode#kit order) -> line. */
    public final Map<String, LinkedHashMap<String, CartLine>> carts = new HashMap<>();
    /** Device reports (ApLpcat). */
    public final List<JsonObject> devices = new ArrayList<>();
    /** Favourite style codes of each member. */
    public final Map<String, List<String>> favourites = new HashMap<>();
    /** Files served by address path: the app file and what the app uploads. */
    public final Map<String, byte[]> files = new HashMap<>();
    /** The order whose lines a member's cart holds to modify it (ModOrderInit), by member code. */
    public final Map<String, String> modOrders = new HashMap<>();

    public static class CartLine {
        public int qty;
        public int select = 1;
        /** A piece of a kit or outfit: the kit's code, its order among the cart's kits and the piece's kit price (kit null: a line of its own). */
        public String kit;
        public int kitOrder;
        public double price;

        /** The ware code of the kit's line in the cart (kit code#order), null for a line of its own. */
        public String kitLine() {
            return kit == null ? null : kit + "#" + kitOrder;
        }
    }

    ShopState(JsonObject catalogue, ShopServer server) {
        this.catalogue = catalogue;
        this.server = server;
        JsonObject app = catalogue.getAsJsonObject("app");
        // The update address serves only a short text naming the version, unlike a real app
        // update, which is the installable Android package; so a client that follows an offered
        // update downloads no app it can install.
        files.put(app.get("updateUrl").getAsString(), ("stand-in app file " + app.get("versionName").getAsString()).getBytes(StandardCharsets.UTF_8));
        // start-up (MainActivityGroup)
        on("*/GetStartInfoV2", this::startInfo);
        on("*/GetTheme", p -> ok(startUp("theme")));
        on("*/GetWindowAd", this::windowAd);
        on("*/InitAd", this::initAd);
        on("*/NewGift", this::newGift);
        on("*/ChannelPromote", this::channelPromote);
        on("*/ApLpcat", p -> {
            devices.add(p.has("Lpcat") && p.get("Lpcat").isJsonObject() ? p.getAsJsonObject("Lpcat") : p);
            return ok(JsonNull.INSTANCE);
        });
        // home page
        on("DecorateApi/GetData", this::homePage);
        on("DecorateApi/GetStrPublishTime", p -> ok(new JsonPrimitive(catalogue.getAsJsonObject("home").get("publishTime").getAsString())));
        // category tree
        on("*/GetMobileCategoryList", this::categories);
        // member
        on("*/Login", this::login);
        on("*/AppIndex", this::appIndex);
        // the discovery tab: the request names no member, so the app's setting answers
        on("APPMemberApi/MoonDuPermit", p -> ok(new JsonPrimitive(catalogue.getAsJsonObject("app").get("moonZone").getAsBoolean())));
        // cart
        on("*/ShoppingCart", this::cart);
        on("*/CartSummary", this::cartSummary);
        on("*/AddToCart", this::addToCart);
        on("*/UpdateCartQty", this::updateQty);
        on("*/UpdateCartSelect", this::updateSelect);
        on("*/RemoveCart", this::removeLine);
        on("*/RemoveCartItem", this::removeLine);
        on("*/ClearCart", this::clearCart);
        on("*/GetCardCouponStatusShopCart", this::cardCouponStatus);
        // uploads: the addresses of the files of a multipart request
        on("*/UploadEvalutionImage", p -> ok(uploads(p)));
        // the other parts' methods
        SellerApi.register(this);
        SaleApi.register(this);
        StoreApi.register(this);
        PreSaleApi.register(this);
        ProductApi.register(this);
        MemberApi.register(this);
        LiveApi.register(this);
        DistributionApi.register(this);
        CustomApi.register(this);
        CommunityApi.register(this);
        MoonZoneApi.register(this);
        CheckoutApi.register(this);
        OrderApi.register(this);
        PromoteApi.register(this);
        AfterSaleApi.register(this);
        ClubApi.register(this);
        StartApi.register(this);
        CmsApi.register(this);
        HomeApi.register(this);
    }

    /** Registers an API method; "*" as API name matches any API. */
    public void on(String apiAndMethod, Function<JsonObject, JsonObject> answer) {
        methods.put(apiAndMethod.toLowerCase(Locale.ROOT), answer);
    }

    /** The answer of one call, or null for a method that the stand-in does not serve. */
    synchronized JsonObject call(String api, String method, JsonObject params) {
        Function<JsonObject, JsonObject> f = methods.get((api + "/" + method).toLowerCase(Locale.ROOT));
        if (f == null) f = methods.get(("*/" + method).toLowerCase(Locale.ROOT));
        return f == null ? null : f.apply(params);
    }

    // ---- envelopes ----

    /** A web page as a method's answer. */
    public static JsonObject html(String page) {
        return obj("__html", page);
    }

    /** The addresses of the files that a multipart request uploaded (kept in files). */
    static JsonArray uploads(JsonObject p) {
        return p.has("__files") ? p.getAsJsonArray("__files") : new JsonArray();
    }

    public static JsonObject ok(JsonElement data) {
        JsonObject body = obj("Code", 1, "Message", "");
        body.add("Data", data);
        return envelope(body);
    }

    public static JsonObject fail(String message) {
        JsonObject body = obj("Code", 0, "Message", message);
        body.add("Data", JsonNull.INSTANCE);
        return envelope(body);
    }

    static JsonObject envelope(JsonObject body) {
        JsonObject o = obj("IsError", false, "ErrorCode", "", "ErrorMsg", "");
        o.add("Body", body);
        return o;
    }

    static JsonObject error(String code, String message) {
        JsonObject o = obj("IsError", true, "ErrorCode", code, "ErrorMsg", message);
        o.add("Body", JsonNull.INSTANCE);
        return o;
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            String k = (String) kv[i];
            if (v instanceof JsonElement) o.add(k, (JsonElement) v);
            else if (v instanceof Number) o.addProperty(k, (Number) v);
            else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
            else if (v == null) o.add(k, JsonNull.INSTANCE);
            else o.addProperty(k, v.toString());
        }
        return o;
    }

    /** A request parameter by name, any case, also inside "Args"; "" when absent. */
    static String param(JsonObject p, String name) {
        for (Map.Entry<String, JsonElement> e : p.entrySet()) {
            if (e.getKey().equalsIgnoreCase(name) && !e.getValue().isJsonNull()) {
                return e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString();
            }
        }
        if (p.has("Args") && p.get("Args").isJsonObject()) return param(p.getAsJsonObject("Args"), name);
        return "";
    }

    static int intParam(JsonObject p, String name, int dflt) {
        try {
            return Integer.parseInt(param(p, name).trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    // ---- catalogue ----

    JsonArray list(String name) {
        return catalogue.getAsJsonArray(name);
    }

    JsonObject find(String list, String key, String value) {
        for (JsonElement e : list(list)) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    String img(String path) {
        return server.url() + path;
    }

    /** The folder of a product's picture (the app joins it with the name: StylePicPath + PicUrl/FullPath). */
    String picFolder(JsonObject product) {
        String pic = product.get("pic").getAsString();
        return img(pic.substring(0, pic.lastIndexOf('/') + 1));
    }

    static String picName(JsonObject product) {
        String pic = product.get("pic").getAsString();
        return pic.substring(pic.lastIndexOf('/') + 1);
    }

    static int stock(JsonObject product) {
        int n = 0;
        for (Map.Entry<String, JsonElement> e : product.getAsJsonObject("stock").entrySet()) n += e.getValue().getAsInt();
        return n;
    }

    /** A product as the home page's product modules show it (ProductStyleDetail). */
    JsonObject styleDetail(JsonObject p) {
        JsonObject brand = find("brands", "code", p.get("brand").getAsString());
        return obj("StyleCode", p.get("styleCode").getAsString(), "StyleName", p.get("name").getAsString(),
                "BrandCode", p.get("brand").getAsInt(), "BrandName", brand == null ? "" : brand.get("name").getAsString(),
                "CategoryCode", p.get("category").getAsString(), "ShipperCode", p.get("store").getAsString(),
                "MarketPrice", p.get("marketPrice").getAsDouble(), "SalePrice", p.get("salePrice").getAsDouble(),
                "OriginalPrice", p.get("marketPrice").getAsDouble(),
                "ImgUrl", img(p.get("pic").getAsString()), "PicUrl", picName(p),
                "StylePicPath", picFolder(p), "ColorCount", p.getAsJsonArray("colors").size(),
                "StockQty", stock(p), "IsWebSale", 1, "IsWebShow", 1, "WebSiteCode", 1, "DefaultWebSiteCode", 1);
    }

    // ---- start-up ----

    /** Version check: an update is offered only when the client is older than the catalogue's app. */
    JsonObject startInfo(JsonObject p) {
        JsonObject app = catalogue.getAsJsonObject("app");
        int latest = app.get("versionCode").getAsInt();
        int client = intParam(p, "clientVersion", latest);
        return ok(obj("VersionCode", String.valueOf(latest), "VersionName", app.get("versionName").getAsString(),
                "UpdateMess", app.get("updateMess").getAsString(), "UpdateUrl", img(app.get("updateUrl").getAsString()),
                "UpdateMethod", client < latest ? 1 : 0, "Domains", app.getAsJsonArray("domains"),
                "Details", new JsonArray(), "Platform", "android"));
    }

    /** An entry of the catalogue's "startUp" (JSON null where it has none). */
    JsonElement startUp(String name) {
        JsonElement e = catalogue.getAsJsonObject("startUp").get(name);
        return e == null ? JsonNull.INSTANCE : e;
    }

    /** The pop-up advert of the app's start: ShowType 1 once a day, 2 at every start. */
    JsonObject windowAd(JsonObject p) {
        JsonObject ad = startUp("popupAd").getAsJsonObject();
        return ok(obj("ShowType", ad.get("showType").getAsString(), "IsShow", "1",
                "AdEntity", obj("PicPath", img(ad.get("pic").getAsString()), "PicAction", ad.get("action").getAsString(),
                        "StartTime", ad.get("start").getAsString(), "EndTime", ad.get("end").getAsString())));
    }

    /** The start picture (InitType 1) or video (2), with the page its tap opens. */
    JsonObject initAd(JsonObject p) {
        JsonObject ad = startUp("initAd").getAsJsonObject();
        return ok(obj("Id", ad.get("id").getAsString(), "Url", img(ad.get("pic").getAsString()),
                "InitType", ad.get("initType").getAsInt(), "StartTime", ad.get("start").getAsString(),
                "EndTime", ad.get("end").getAsString(), "RelatedCode", ad.get("page").getAsString(),
                "Action", obj("PageType", 1, "Url", ad.get("page").getAsString())));
    }

    /** The new-member gift: for a device or member that has placed no order yet. */
    JsonObject newGift(JsonObject p) {
        String cuscode = param(p, "cuscode");
        for (JsonElement e : list("orders")) {
            if (e.getAsJsonObject().get("cuscode").getAsString().equals(cuscode)) return ok(JsonNull.INSTANCE);
        }
        JsonObject gift = startUp("newGift").getAsJsonObject();
        return ok(obj("Url", img(gift.get("pic").getAsString()), "RelatedCode", gift.get("page").getAsString()));
    }

    /** The promotion of the channel that the app was built for ("" for a build with none). */
    JsonObject channelPromote(JsonObject p) {
        for (JsonElement e : list("channelPromotes")) {
            JsonObject c = e.getAsJsonObject();
            if (c.getAsJsonArray("channels").contains(new JsonPrimitive(param(p, "channel")))) {
                return ok(obj("PackageCode", c.get("code").getAsString(), "PrmAmt", c.get("amt").getAsInt(),
                        "PrmDesUrl", c.get("desUrl").getAsString(), "PrmDesAdId", c.get("desAdId").getAsString(),
                        "PrmUrl", img(c.get("pic").getAsString())));
            }
        }
        return ok(JsonNull.INSTANCE);
    }

    // ---- home page ----

    /**
     * The decorated page: CustomPageIdentity "" is the home page (the catalogue's home modules),
     * a category code is that category's page; BusinessType 1 limits the page to the store
     * BusinessCode. Each module lists its products, paged by pageIndex/pageSize. A decorated page's
     * identity, or a store's published home page, answers that page's modules (DecorationApi).
     */
    JsonObject homePage(JsonObject p) {
        JsonObject home = catalogue.getAsJsonObject("home");
        String identity = param(p, "CustomPageIdentity");
        String store = "1".equals(param(p, "BusinessType")) ? param(p, "BusinessCode") : "";
        if (!store.isEmpty() && find("stores", "code", store) == null) return fail("店铺不存在");
        JsonArray modules = new JsonArray();
        String title = home.get("title").getAsString();
        JsonObject decorated = DecorationApi.shownPage(this, identity, store, "true".equals(param(p, "PreView")));
        if (decorated != null) {
            title = decorated.get("name").getAsString();
        } else if (identity.isEmpty()) {
            modules = home.getAsJsonArray("modules");
        } else {
            JsonObject category = find("categories", "code", identity);
            if (category == null) return fail("页面不存在");
            title = category.get("name").getAsString();
            JsonArray codes = new JsonArray();
            codes.add(identity);
            modules.add(obj("content", identity, "name", title, "categories", codes));
        }
        int pageIndex = Math.max(1, intParam(p, "pageIndex", 1));
        int pageSize = Math.max(1, intParam(p, "pageSize", 20));
        JsonArray moduleList = decorated == null ? new JsonArray() : DecorationApi.shownModules(this, decorated);
        for (JsonElement e : modules) {
            JsonObject m = e.getAsJsonObject();
            List<JsonObject> products = new ArrayList<>();
            for (JsonElement pe : list("products")) {
                JsonObject prod = pe.getAsJsonObject();
                if (m.getAsJsonArray("categories").contains(prod.get("category"))
                        && (store.isEmpty() || store.equals(prod.get("store").getAsString()))) {
                    products.add(prod);
                }
            }
            JsonArray styles = new JsonArray();
            for (int i = (pageIndex - 1) * pageSize; i < Math.min(products.size(), pageIndex * pageSize); i++) {
                styles.add(styleDetail(products.get(i)));
            }
            if (styles.size() == 0) continue;
            JsonObject data = obj("ContentCode", m.get("content").getAsString(), "Name", m.get("name").getAsString(),
                    "StyleDetail", styles, "ListBrandPictureDetail", new JsonArray(), "ColumnCount", 2,
                    "RowCount", (styles.size() + 1) / 2, "RecordCount", products.size(), "ShowType", 0, "StyleType", 0,
                    "PriceFontSize", 14, "PageIndex", pageIndex, "PageSize", pageSize);
            moduleList.add(obj("ModuleCode", "006", "ContentCode", m.get("content").getAsString(), "IsAnchor", false, "Data", data));
        }
        if (decorated == null && identity.isEmpty() && pageIndex == 1 && home.has("links")) {
            // the home page's links to the app's other screens: one picture each, under the products
            JsonArray pictures = new JsonArray();
            for (JsonElement e : home.getAsJsonArray("links")) {
                JsonObject link = e.getAsJsonObject();
                String url = link.get("url").getAsString();
                if (url.startsWith("/")) url = img(url);   // a page of this server
                pictures.add(obj("Url", img("/img/home/link" + pictures.size() + ".png"), "ContentCode", "HomeLinks", "Width", 750, "Height", 100,
                        "Action", obj("PageType", link.get("pageType").getAsInt(), "Url", url, "StyleCode", url, "IsKit", 0, "CN", "")));
            }
            moduleList.add(obj("ModuleCode", "004", "ContentCode", "HomeLinks", "IsAnchor", false, "Data", pictures));
        }
        JsonArray layouts = new JsonArray();
        layouts.add(obj("ModuleList", moduleList));
        JsonObject page = obj("Title", title, "IsAnchor", false, "Url", server.url() + "/page/" + identity,
                "Description", "", "ShareImage", "", "StrPublishTime", home.get("publishTime").getAsString(),
                "TopLogo", "", "TopLogoHeight", "0", "TopLogoWidth", "0", "SearchBoxBackground", "",
                "LayoutList", layouts);
        JsonObject data = obj("Page", page, "IsCollecting", !store.isEmpty() && StoreApi.follows(this, param(p, "cuscode"), store),
                "BrandCodes", "", "SkillGroupID", store.isEmpty() ? "" : StoreApi.skillGroup(this, store));
        if (!store.isEmpty()) data.add("Shop", StoreApi.shop(this, store));
        return ok(data);
    }

    // ---- category tree ----

    JsonObject categories(JsonObject p) {
        JsonArray data = new JsonArray();
        for (JsonElement e : list("categories")) {
            JsonObject c = e.getAsJsonObject();
            String code = c.get("code").getAsString();
            data.add(obj("CategoryName", c.get("name").getAsString(), "ClickImg", img("/img/category/" + code + "_on.png"),
                    "NormalImg", img("/img/category/" + code + ".png"), "ShowUrl", server.url() + "/category/" + code));
        }
        return ok(data);
    }

    /**
     * Web pages of the shop: "/category/<code>" lists that category's products; each leads on
     * through the app's page interface (window.phone.startWebActivity) to the product, and the
     * title to a search of the category. Also a claimed red packet's page and a style's fitting
     * page, from the address's query p.
     */
    String page(String path, JsonObject p) {
        if ("/lottery".equals(path)) return ClubApi.lotteryPage(this);   // the lottery's page, linked from the home page
        if (path.equals("/redpacket/detail")) return StartApi.redPacketPage(this, p);
        if (path.equalsIgnoreCase("/AppProduct/AppStyleFitting")) return ProductApi.fittingPage(this, p);
        JsonObject web = find("webPages", "path", path);   // 关于我们, the service terms
        if (web != null) return CmsApi.webPage(web);
        if (!path.startsWith("/category/")) return null;
        JsonObject c = find("categories", "code", path.substring(10));
        if (c == null) return null;
        String name = c.get("name").getAsString();
        StringBuilder sb = new StringBuilder("<html><body><h3>").append(link("type=search||key=0)0)0)0)0)" + c.get("code").getAsString(), name)).append("</h3>");
        for (JsonElement e : list("products")) {
            JsonObject prod = e.getAsJsonObject();
            if (prod.get("category").equals(c.get("code"))) {
                sb.append("<p>").append(link("type=product||" + prod.get("styleCode").getAsString(),
                        prod.get("name").getAsString() + " ¥" + prod.get("salePrice").getAsString())).append("</p>");
            }
        }
        return sb.append("</body></html>").toString();
    }

    private static String link(String action, String text) {
        return "<a href=\"javascript:window.phone.startWebActivity(0,'" + action + "')\">" + text + "</a>";
    }

    // ---- member ----

    JsonObject login(JsonObject p) {
        String name = param(p, "loginName");
        for (JsonElement e : list("members")) {
            JsonObject m = e.getAsJsonObject();
            JsonObject profile = find("profiles", "cuscode", m.get("cuscode").getAsString());
            if ((m.get("loginName").getAsString().equals(name) || m.get("cuscode").getAsString().equals(name)
                    || profile != null && profile.get("email").getAsString().equalsIgnoreCase(name))
                    && m.get("pwd").getAsString().equals(param(p, "pwd"))) {
                return MemberApi.signedIn(this, m);
            }
        }
        return MemberApi.refused("用户名或密码错误");
    }

    /** The member of a request's cuscode and EncryptCusCode, or null when they are no session. */
    JsonObject member(JsonObject p) {
        String cuscode = sessions.get(param(p, "EncryptCusCode"));
        if (cuscode == null || !cuscode.equals(param(p, "cuscode"))) return null;
        return find("members", "cuscode", cuscode);
    }

    /**
     * The personal centre's figures of the signed-in member: its orders counted by status, its
     * cards, and its permits (the grid items of tab 4), seller apply status and shop type.
     */
    JsonObject appIndex(JsonObject p) {
        JsonObject m = member(p);
        if (m == null) return fail("请先登录");
        String code = m.get("cuscode").getAsString();
        Map<String, Integer> counts = new HashMap<>();
        for (JsonElement e : list("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("cuscode").getAsString().equals(code)) counts.merge(o.get("status").getAsString(), 1, Integer::sum);
        }
        JsonArray permits = new JsonArray();
        for (Map.Entry<String, JsonElement> e : m.getAsJsonObject("permits").entrySet()) {
            permits.add(obj("PermitKey", e.getKey(), "PermitValue", e.getValue().getAsString()));
        }
        return ok(obj("WaitPay", String.valueOf(counts.getOrDefault("WaitPay", 0)), "WaitSend", String.valueOf(counts.getOrDefault("WaitSend", 0)),
                "WaitRece", String.valueOf(counts.getOrDefault("WaitRece", 0)), "WaitEvalution", String.valueOf(counts.getOrDefault("WaitEvalution", 0)),
                "WaitMsg", m.get("unreadMessages").getAsString(), "AcctCash", m.get("cashbal").getAsString(),
                "AcctLq", MemberApi.unusedGifts(this, m, "coupon"), "Favorable", MemberApi.unusedGifts(this, m, "card"),
                "Integral", m.get("integral").getAsString(), "DistrDes", "", "ApplyStatus", m.get("applyStatus").getAsInt(),
                "ShopType", m.get("shopType").getAsInt(), "Reason", "",
                "FavoriteCount", favourites.getOrDefault(code, new ArrayList<>()).size(),
                "Customer", obj("CusCode", code, "CusName", m.get("name").getAsString(),
                        "CusGradeName", ClubApi.grade(this, m).get("name").getAsString(), "HeadPicPath", img(m.get("headPic").getAsString())),
                "IsCanGetFreeTicket", false, "AttachPermits", permits));
    }

    // ---- cart ----

    /** The product of a ware code (style code + colour code + size; a kit piece's cart key: ware#kit order), or null. */
    JsonObject productOf(String wareCode) {
        wareCode = wareCode.split("#")[0];
        for (JsonElement e : list("products")) {
            JsonObject prod = e.getAsJsonObject();
            String style = prod.get("styleCode").getAsString();
            if (!wareCode.startsWith(style)) continue;
            for (JsonElement c : prod.getAsJsonArray("colors")) {
                String color = c.getAsJsonObject().get("code").getAsString();
                for (JsonElement s : prod.getAsJsonArray("sizes")) {
                    if (wareCode.equals(style + color + s.getAsString())) return prod;
                }
            }
        }
        return null;
    }

    LinkedHashMap<String, CartLine> cartOf(JsonObject p) {
        return carts.computeIfAbsent(param(p, "cuscode"), k -> new LinkedHashMap<>());
    }

    /** A ware into the cart; with a kit (addKit), as that kit's piece at its kit price. */
    JsonObject addToCart(JsonObject p) {
        String ware = param(p, "wareCode"), kit = param(p, "kit"), key = kit.isEmpty() ? ware : ware + "#" + param(p, "kitOrder");
        JsonObject prod = productOf(ware);
        if (prod == null) return fail("商品不存在");
        int qty = Math.max(1, intParam(p, "qty", 1));
        CartLine line = cartOf(p).computeIfAbsent(key, k -> new CartLine());
        String color = ware.substring(prod.get("styleCode").getAsString().length(), prod.get("styleCode").getAsString().length() + 2);
        if (line.qty + qty > prod.getAsJsonObject("stock").get(color).getAsInt()) {
            if (line.qty == 0) cartOf(p).remove(key);
            return fail("库存不足");
        }
        line.qty += qty;
        if (!kit.isEmpty()) {
            line.kit = kit;
            line.kitOrder = intParam(p, "kitOrder", 0);
            line.price = Double.parseDouble(param(p, "kitPrice"));
        }
        return ok(obj("CartCount", cartOf(p).size()));
    }

    /** What a cart line costs a piece: its kit price, or its product's sale price. */
    double priceOf(String key, CartLine line) {
        return line.kit != null ? line.price : productOf(key).get("salePrice").getAsDouble();
    }


    /** Sets a line's quantity (a kit's line: each of its pieces'); a newWareCode other than oldWareCode moves the line to that SKU. */
    JsonObject updateQty(JsonObject p) {
        String ware = param(p, "oldWareCode").isEmpty() ? param(p, "wareCode") : param(p, "oldWareCode");
        String target = param(p, "newWareCode").isEmpty() ? ware : param(p, "newWareCode");
        Map<String, Integer> pieces = new LinkedHashMap<>();
        cartOf(p).forEach((k, l) -> {
            if (ware.equals(l.kitLine())) pieces.put(k, l.qty);
        });
        for (String k : pieces.keySet()) {
            JsonObject answer = updateQty(obj("cuscode", param(p, "cuscode"), "oldWareCode", k, "qty", param(p, "qty")));
            if (answer.getAsJsonObject("Body").get("Code").getAsInt() != 1) {
                pieces.forEach((key, qty) -> cartOf(p).get(key).qty = qty);
                return answer;
            }
        }
        if (!pieces.isEmpty()) return ok(JsonNull.INSTANCE);
        CartLine line = cartOf(p).get(ware);
        JsonObject prod = productOf(target);
        if (line == null || prod == null) return fail("购物车中没有该商品");
        String color = target.substring(prod.get("styleCode").getAsString().length(), prod.get("styleCode").getAsString().length() + 2);
        int qty = intParam(p, "qty", line.qty);
        if (qty < 1) return fail("数量不能小于1");
        if (qty > prod.getAsJsonObject("stock").get(color).getAsInt()) return fail("库存不足");
        line.qty = qty;
        if (!target.equals(ware)) {   // the line keeps its place under its new SKU
            LinkedHashMap<String, CartLine> lines = new LinkedHashMap<>();
            cartOf(p).forEach((k, v) -> lines.put(k.equals(ware) ? target : k, v));
            cartOf(p).clear();
            cartOf(p).putAll(lines);
        }
        return ok(JsonNull.INSTANCE);
    }

    /** wareCode "allselect" (with an empty or given shipperCode) selects a whole cart or store; an empty wareCode with a shipperCode, that store. */
    JsonObject updateSelect(JsonObject p) {
        String ware = param(p, "wareCode");
        String shipper = param(p, "shipperCode");
        int select = intParam(p, "isSelect", 1) == 0 ? 0 : 1;
        boolean found = false;
        for (Map.Entry<String, CartLine> e : cartOf(p).entrySet()) {
            boolean hit = "allselect".equalsIgnoreCase(ware) || ware.isEmpty() && !shipper.isEmpty()
                    ? shipper.isEmpty() || shipper.equals(productOf(e.getKey()).get("store").getAsString())
                    : ware.equals(e.getKey()) || ware.equals(e.getValue().kitLine());
            if (hit) {
                e.getValue().select = select;
                found = true;
            }
        }
        return found ? ok(JsonNull.INSTANCE) : fail("购物车中没有该商品");
    }

    /** Removes the line of wareCode, or each piece of the kit's line. */
    JsonObject removeLine(JsonObject p) {
        String ware = param(p, "wareCode");
        boolean kit = cartOf(p).values().removeIf(l -> ware.equals(l.kitLine()));
        return cartOf(p).remove(ware) == null && !kit ? fail("购物车中没有该商品") : ok(JsonNull.INSTANCE);
    }

    /** isClearSelect 1 removes only the selected lines. */
    JsonObject clearCart(JsonObject p) {
        if (intParam(p, "isClearSelect", 0) == 1) cartOf(p).values().removeIf(l -> l.select == 1);
        else cartOf(p).clear();
        if (cartOf(p).isEmpty()) modOrders.remove(param(p, "cuscode"));
        return ok(JsonNull.INSTANCE);
    }

    /** Per store of the cart (Codes): whether the catalogue has a gift card or coupon of that store that the member has not drawn. */
    JsonObject cardCouponStatus(JsonObject p) {
        JsonObject m = find("members", "cuscode", param(p, "cusCode"));
        JsonArray data = new JsonArray();
        if (p.has("Codes") && p.get("Codes").isJsonArray()) {
            for (JsonElement c : p.getAsJsonArray("Codes")) {
                boolean can = false;
                for (JsonElement g : list("giftCards")) {
                    can |= g.getAsJsonObject().getAsJsonArray("stores").contains(c) && (m == null || !m.getAsJsonArray("cards").contains(g.getAsJsonObject().get("code")));
                }
                data.add(obj("ShipperCode", c.getAsString(), "CanDrawGift", can));
            }
        }
        return ok(data);
    }

    JsonObject cartSummary(JsonObject p) {
        double total = 0, discount = 0;
        for (Map.Entry<String, CartLine> e : cartOf(p).entrySet()) {
            if (e.getValue().select == 0) continue;
            JsonObject prod = productOf(e.getKey());
            total += prod.get("marketPrice").getAsDouble() * e.getValue().qty;
            discount += (prod.get("marketPrice").getAsDouble() - priceOf(e.getKey(), e.getValue())) * e.getValue().qty;
        }
        return ok(obj("TotalAmount", total, "TotalDisCount", discount));
    }

    /** A ware's line as the cart's and settlement's parsers read it (OrderSettlementAnalysis, OrderParser). */
    JsonObject cartItem(String ware, int qty, int select, double price) {
        JsonObject prod = productOf(ware);
        String style = prod.get("styleCode").getAsString();
        String colorCode = ware.substring(style.length(), style.length() + 2);
        double amount = price * qty;
        int stock = prod.getAsJsonObject("stock").get(colorCode).getAsInt();
        String store = prod.get("store").getAsString();
        JsonObject brand = find("brands", "code", prod.get("brand").getAsString());
        return obj("WareCode", ware, "StyleCode", style, "StyleName", prod.get("name").getAsString(),
                "Color", PromoteApi.colorName(prod, ware), "Size", ware.substring(style.length() + 2), "Qty", qty, "OrderQty", qty,
                "StockQty", stock, "IsSelect", select, "Price", price, "CurrentPrice", price, "RealPrice", price,
                "DisPrice", price, "OrgPrice", prod.get("marketPrice").getAsDouble(), "OriginalPrice", prod.get("marketPrice").getAsDouble(),
                "OrgAmount", prod.get("marketPrice").getAsDouble() * qty, "Amount", amount, "TotalRealPrice", amount,
                "PicUrl", picName(prod), "StylePicPath", picFolder(prod),
                "BrandID", prod.get("brand").getAsInt(), "BrandName", brand == null ? "" : brand.get("name").getAsString(),
                "BrandType", 0, "ShipperCode", store, "ShopCode", store, "WebSiteID", 1, "WebAddr", "", "Remarks", "",
                "OrderSubID", 0, "OrderCode", "", "IsNew", 0, "SalesType", 0, "ProdlineCode", 0,
                "IsCanBuy", qty <= stock ? 1 : 0, "CartItemType", 0, "IsForbidAirLift", 0, "KitOrder", 0, "IsKit", 0,
                "IsGift", 0, "IsCanReturn", 1, "IsAttendPromote", 0, "IsLq", 0, "Worth", 0, "IsMain", 1, "IsStockManage", 1);
    }

    /** The cart, one group per store, in the shape NewShopCarAnalysis reads (fields in Body); a kit's pieces make one line. */
    JsonObject cart(JsonObject p) {
        String cuscode = param(p, "cuscode");
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        double sum = 0;
        int qty = 0, rows = 0;
        boolean canSubmit = false;
        for (Map.Entry<String, CartLine> e : cartOf(p).entrySet()) {
            CartLine line = e.getValue();
            JsonObject item = cartItem(e.getKey().split("#")[0], line.qty, line.select, priceOf(e.getKey(), line));
            double amount = item.get("Amount").getAsDouble();
            JsonObject group = groups.computeIfAbsent(item.get("ShipperCode").getAsString(), s -> obj("ShipperCode", s, "CusCode", cuscode, "CartId", "CART-" + cuscode,
                    "CartType", 11, "CartCount", 0, "SumAmount", 0.0, "TotalAmount", 0.0, "OrderAmount", 0.0,
                    "ProductDisAmount", 0, "PromotionDisAmount", 0, "ModOrderCode", "", "SalesType", 0, "GiftDisAmount", 0,
                    "IsCanSplit", false, "IsCanCod", 0, "GradeDisAmount", 0, "FeeAmount", 0, "IsShowWeb", true, "IP", "",
                    "ExistMarkdown", 0, "SpecialAmount", 0, "DisAmount", 0, "CouponDisAmount", 0, "IsCanSubmit", false,
                    "CartItems", new JsonArray()));
            if (line.kit == null) group.getAsJsonArray("CartItems").add(item);
            if (line.kit == null || ProductApi.kitPiece(this, group, line, item)) {
                group.addProperty("CartCount", group.get("CartCount").getAsInt() + 1);
                qty += line.qty;
                rows += line.select;   // the rows that 去结算 settles
            }
            if (line.select == 1) {
                for (String k : new String[]{"SumAmount", "TotalAmount", "OrderAmount"}) group.addProperty(k, group.get(k).getAsDouble() + amount);
                group.addProperty("IsCanSubmit", true);
                sum += amount;
                canSubmit = true;
            }
        }
        JsonArray info = new JsonArray();
        groups.forEach((store, g) -> {
            g.add("FreePromtoe", PromoteApi.freePromote(this, store, g.get("TotalAmount").getAsDouble()));
            g.add("GiftPromtoes", PromoteApi.gifts(this, cuscode, store));
        });
        groups.values().forEach(info::add);
        JsonObject body = obj("Code", 1, "Message", "", "OrderTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()),
                "CusCode", cuscode, "CartId", "CART-" + cuscode, "CartType", 11, "GroupCartCount", rows,
                "GroupItemQty", qty, "GroupSumAmount", sum, "GroupTotalAmount", sum, "GroupOrderAmount", sum,
                "GroupCouponDisAmount", 0, "GroupProductDisAmount", 0, "GroupFeeAmount", 0, "GroupPromotionDisAmount", 0,
                "GroupGiftDisAmount", 0, "GroupGradeDisAmount", 0, "ModOrderCode", modOrders.getOrDefault(cuscode, ""), "ModShipperCode", "",
                "IsCanSubmit", canSubmit, "cartInfoGroup", info);
        return envelope(body);
    }
}
