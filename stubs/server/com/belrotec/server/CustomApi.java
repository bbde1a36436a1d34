/*
 * API methods of the shop's server stand-in for group purchase, made-to-measure and the business
 * adviser: the group-buy products (catalogue "groupBuys": a product's style code, its group price
 * and group size), paged by pageIndex/pageSize; the made-to-measure styles of catalogue
 * "customizations" (price, colours, sizes, steps, the user-defined attributes "userDefAttrs": a pattern
 * picked from its "patterns" or uploaded, the body shapes "shapes" to pick on the size tabs) and the
 * customized orders that the app submits (catalogue "customOrders": status 0 unpaid, 2 its deposit paid and
 * the rest due, 3 paid and being made, -1 cancelled; a style with a "deposit" can be paid by deposit first;
 * a made one names the real order of the catalogue's "orders" that it goes out as,
 * "realOrder", shipped once that order holds a parcel), listed, shown and cancelled, each with the
 * size option it was measured by (the style's "sizeOptions": 0 own body data, 1 home measuring, 2
 * in-store measuring at an offline store of the style's online shop, 3/4 standard size); the districts and stores of the measuring services, and the member's saved body
 * data (catalogue "bodyData", kept from the orders, renamed and deleted); the groups that group-buy orders start and join (catalogue "groupOrders": an order
 * names its group, the first paid order of a group is its head; a group is formed once it has as many
 * paid orders as the group buy's size, and open until the group buy's hours from its start are up;
 * status 0 unpaid, 1 paid, -1 cancelled).
 */
package com.belrotec.server;

import static com.belrotec.server.ShopState.fail;
import static com.belrotec.server.ShopState.obj;
import static com.belrotec.server.ShopState.ok;
import static com.belrotec.server.ShopState.param;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

public class CustomApi {

    public static void register(ShopState s) {
        s.on("*/GBuyingStyleList", p -> styleList(s, p));
        s.on("*/GetStyleCustomizedInfo", p -> customizedInfo(s, param(p, "StyleCode")));
        s.on("*/GetStyleCustomizedConfig", p -> customizedConfig(s, param(p, "StyleCode")));
        s.on("*/GetCustomizedOrderPayment", p -> customizedPayment(s, p));
        s.on("*/CustomizedOrderSubmit", p -> customizedSubmit(s, p));
        s.on("*/CustomizedOrderList", p -> customizedOrders(s, p));
        s.on("*/CustomizedOrderDetail", p -> customizedDetail(s, p));
        s.on("*/CancelCustomizedOrder", p -> customizedCancel(s, p));
        s.on("*/GetRealOrderDetail", p -> OrderApi.detail(s, p));
        s.on("*/CustomizedOrderCancelPaidTip", p -> customizedPayTip(s, p));
        s.on("APPMemberApi/GetDefaultCustAddr", p -> {
            JsonObject m = PreSaleApi.member(s, p);
            return m == null ? fail("请先登录") : ok(PreSaleApi.address(s, m.get("cuscode").getAsString()));
        });
        s.on("APPMemberApi/GetCustomizedDistrict", p -> customizedDistricts(s, p));
        s.on("*/GetOffLineShopByOnlineShopCode", p -> ok(measureStores(s, p, param(p, "DistrictCode"))));
        s.on("APPMemberApi/GetCustomerBodyDataList", p -> bodyDataList(s, p));
        s.on("APPMemberApi/UpdateCustomerBodyDataName", p -> bodyDataChange(s, p, false));
        s.on("APPMemberApi/DeletetCustomerBodyData", p -> bodyDataChange(s, p, true));
        s.on("APPMemberApi/UploadCustomizedImage", p -> ShopState.uploads(p).size() == 0 ? fail("请选择图片") : ok(ShopState.uploads(p).get(0)));
        long base = System.currentTimeMillis();
        s.on("*/AppGroupBuyingStyleDetails", p -> groupStyle(s, base, param(p, "stylecode")));
        s.on("*/GetStyleGroupInfo", p -> groupBanner(s, base, param(p, "StyleCode")));
        s.on("*/AppGroupBuyingView", p -> groupView(s, base, p));
        s.on("*/GetGBuyingOrderPayment", p -> groupPayment(s, base, p));
        s.on("*/GBuyingOrderSubmit", p -> groupSubmit(s, base, p));
        s.on("*/GBuyingOrderList", p -> groupOrders(s, base, p));
        s.on("*/GBuyingOrderDetail", p -> groupOrderDetail(s, base, p));
        s.on("*/CancelGBuyingOrder", p -> groupCancel(s, p));
        s.on("*/IsValidGBuying", p -> groupValid(s, base, p));
    }

    /** One page of group-buy products in the Body (PageIndex, PageCount, RecordCount, Data). */
    static JsonObject styleList(ShopState s, JsonObject p) {
        JsonArray all = s.catalogue.getAsJsonArray("groupBuys");
        int pageIndex = Math.max(1, ShopState.intParam(p, "pageIndex", 1));
        int pageSize = Math.max(1, ShopState.intParam(p, "pageSize", 10));
        JsonArray data = new JsonArray();
        for (int i = (pageIndex - 1) * pageSize; i < Math.min(all.size(), pageIndex * pageSize); i++) {
            JsonObject g = all.get(i).getAsJsonObject();
            JsonObject prod = s.find("products", "styleCode", g.get("styleCode").getAsString());
            JsonElement info = ShopState.obj("StyleCode", prod.get("styleCode").getAsString(), "StyleName", prod.get("name").getAsString(),
                    "SalePrice", prod.get("salePrice").getAsDouble(), "MarketPrice", prod.get("marketPrice").getAsDouble(),
                    "OriginalPrice", prod.get("marketPrice").getAsDouble(), "BrandCode", prod.get("brand").getAsInt(),
                    "StylePicPath", s.img(""), "FullPath", prod.get("pic").getAsString());
            data.add(ShopState.obj("StyleCode", prod.get("styleCode").getAsString(), "GbsCode", g.get("code").getAsString(),
                    "Price", prod.get("salePrice").getAsDouble(), "GroupPrice", g.get("groupPrice").getAsDouble(),
                    "GroupSize", g.get("groupSize").getAsInt(), "GroupSuccessCount", formed(s, g), "GroupCusCount", joined(s, g), "StyleInfo", info));
        }
        JsonObject body = ShopState.obj("Code", 1, "Message", "", "PageIndex", pageIndex, "PageSize", pageSize,
                "PageCount", (all.size() + pageSize - 1) / pageSize, "RecordCount", all.size(), "Data", data);
        return ShopState.envelope(body);
    }

    /** The made-to-measure offer of a style (Type 1), or no data for a style that is not made to measure. */
    static JsonObject customizedInfo(ShopState s, String styleCode) {
        JsonObject c = s.find("customizations", "styleCode", styleCode);
        if (c == null) return ok(null);
        return ok(obj("StyleCode", styleCode, "CSCode", c.get("csCode").getAsString(), "StyleName", s.find("products", "styleCode", styleCode).get("name").getAsString(),
                "Type", 1, "CustomizedPrice", c.get("price").getAsDouble(), "Remark", c.get("remark").getAsString()));
    }

    /** What a made-to-measure style can be made in: the standard style in its colours, and the standard sizes. */
    static JsonObject customizedConfig(ShopState s, String styleCode) {
        JsonObject c = s.find("customizations", "styleCode", styleCode);
        if (c == null) return fail("该商品不支持定制");
        JsonObject prod = s.find("products", "styleCode", styleCode);
        JsonArray colors = new JsonArray(), specs = new JsonArray(), styleOption = new JsonArray(), sizeOption = new JsonArray();
        for (JsonElement e : c.getAsJsonArray("colors")) {
            JsonObject col = e.getAsJsonObject();
            colors.add(obj("StyleCode", styleCode, "ColorCode", col.get("code").getAsString(), "ColorName", col.get("name").getAsString(),
                    "PicPath", s.img(prod.get("pic").getAsString()), "ColorCost", col.get("cost").getAsDouble(), "IsSelect", false));
        }
        for (JsonElement e : c.getAsJsonArray("specs")) {
            JsonObject sp = e.getAsJsonObject();
            specs.add(obj("StyleCode", styleCode, "SpecCode", sp.get("code").getAsString(), "SpecName", sp.get("name").getAsString(),
                    "SpAtCode", 0, "StyleSpecSub", new JsonArray(), "IsSelect", false));
        }
        styleOption.add(obj("OptionCode", 1, "UDAPCode", ""));
        JsonArray userDefAttrs = new JsonArray();
        for (JsonElement e : c.has("userDefAttrs") ? c.getAsJsonArray("userDefAttrs") : new JsonArray()) {
            JsonObject a = e.getAsJsonObject();
            JsonArray subs = new JsonArray();
            for (JsonElement pe : a.getAsJsonArray("patterns")) {
                JsonObject pt = pe.getAsJsonObject();
                subs.add(obj("UDASubCode", pt.get("code").getAsInt(), "UDASubName", pt.get("name").getAsString(),
                        "UDASubPicUrl", s.img(pt.get("pic").getAsString()), "UDASubCost", pt.get("cost").getAsDouble()));
            }
            userDefAttrs.add(obj("UDACode", a.get("code").getAsInt(), "UDAName", a.get("name").getAsString(), "UserDefAttrType", a.get("type").getAsInt(),
                    "StyleSamplePic", s.img(prod.get("pic").getAsString()), "X", a.get("x").getAsInt(), "Y", a.get("y").getAsInt(), "W", a.get("w").getAsInt(),
                    "H", a.get("h").getAsInt(), "UDACost", a.get("cost").getAsDouble(), "Remark", a.get("remark").getAsString(), "UserDefAttrSubList", subs));
        }
        if (userDefAttrs.size() > 0) styleOption.add(obj("OptionCode", 2, "UDAPCode", ""));
        JsonArray shapes = new JsonArray();
        for (JsonElement e : c.has("shapes") ? c.getAsJsonArray("shapes") : new JsonArray()) {
            JsonObject sh = e.getAsJsonObject();
            JsonArray subs = new JsonArray();
            for (JsonElement se : sh.getAsJsonArray("subs")) {
                JsonObject sub = se.getAsJsonObject();
                subs.add(obj("ShAtSubCode", sub.get("code").getAsInt(), "ShAtSubName", sub.get("name").getAsString(),
                        "ShAtSubPicUrl", s.img(sub.get("pic").getAsString()), "ShAtSubCost", sub.get("cost").getAsDouble()));
            }
            shapes.add(obj("ShAtCode", sh.get("code").getAsInt(), "ShAtName", sh.get("name").getAsString(), "StyleShpeSubList", subs));
        }
        for (JsonElement e : c.getAsJsonArray("sizeOptions")) {
            JsonObject o = e.getAsJsonObject();
            sizeOption.add(obj("OptionCode", o.get("code").getAsInt(), "SiOpCost", o.get("cost").getAsDouble(),
                    "StandardCost", o.has("standardCost") ? o.get("standardCost").getAsDouble() : 0));
        }
        double deposit = c.has("deposit") ? c.get("deposit").getAsDouble() : 0;   // a style with a deposit may be paid as the deposit first and the rest later
        return ok(obj("CSCode", c.get("csCode").getAsString(), "StyleOption", styleOption, "SizeOption", sizeOption,
                "StyleRemark", c.get("styleRemark").getAsString(), "IsConfigShape", shapes.size() > 0 ? 1 : 0, "CustomizedPrice", c.get("price").getAsDouble(),
                "IsDeposit", deposit > 0 ? 1 : 0, "RefundAmt", 0, "Deposit", deposit, "TailPayment", deposit > 0 ? 1 : 0, "CustomizedProcess", c.getAsJsonArray("process"),
                "StyleColorList", colors, "UserDefAttrList", userDefAttrs, "StyleSpecList", specs, "StyleShapeList", shapes,
                "SelfHelpCourseList", new JsonArray(), "CustomizedAgreement", c.getAsJsonArray("agreement")));
    }

    /** The customized order's payment page: the shop, the member's balance and default address. */
    static JsonObject customizedPayment(ShopState s, JsonObject p) {
        JsonObject q = p.has("queryArgs") ? p.getAsJsonObject("queryArgs") : p;
        JsonObject m = PreSaleApi.member(s, p);
        if (m == null || !m.get("cuscode").getAsString().equals(param(q, "CusCode"))) return fail("请先登录");
        JsonObject prod = s.find("products", "styleCode", param(q, "StyleCode"));
        if (prod == null || s.find("customizations", "styleCode", param(q, "StyleCode")) == null) return fail("该商品不支持定制");
        JsonObject store = s.find("stores", "code", prod.get("store").getAsString());
        return ok(obj("ShipperCode", store.get("code").getAsString(), "ShipperName", store.get("name").getAsString(), "CartType", "11",
                "Address", PreSaleApi.address(s, m.get("cuscode").getAsString()), "FeeAmount", "0", "CusCode", m.get("cuscode").getAsString(),
                "AcctCash", obj("CusCode", m.get("cuscode").getAsString(), "PayTypeCode", "ACC", "PayTypeName", "账户余额", "AcctCashBal", m.get("cashbal").getAsDouble()),
                "CustomizedDiscount", new JsonArray()));
    }

    /**
     * Writes the member's customized order from the order form: its total of the style's price and the chosen options' costs, the deposit
     * when paid by deposit (PayType 1), the balance it uses; unpaid, or its first payment paid when the balance covers it. Answers its code.
     */
    static JsonObject customizedSubmit(ShopState s, JsonObject p) {
        JsonObject m = PreSaleApi.member(s, p);
        if (m == null) return fail("请先登录");
        JsonObject form = p.has("orderForm") ? p.getAsJsonObject("orderForm") : new JsonObject();
        JsonObject c = s.find("customizations", "styleCode", param(form, "StyleCode"));
        if (c == null) return fail("该商品不支持定制");
        if (!form.has("Address") || !form.get("Address").isJsonObject()) return fail("请填写收货地址");
        JsonObject style = form.has("StyleCustomized") ? form.getAsJsonObject("StyleCustomized") : new JsonObject();
        JsonObject size = form.has("SizeCustomized") ? form.getAsJsonObject("SizeCustomized") : new JsonObject();
        JsonObject shape = form.has("ShapeCustomized") && form.get("ShapeCustomized").isJsonObject() ? form.getAsJsonObject("ShapeCustomized") : new JsonObject();
        int option = ShopState.intParam(size, "OptionCode", -1);
        JsonObject offered = null;
        for (JsonElement e : c.getAsJsonArray("sizeOptions")) if (e.getAsJsonObject().get("code").getAsInt() == option) offered = e.getAsJsonObject();
        if (offered == null) return fail("请选择尺码定制方式");
        String shop = s.find("products", "styleCode", c.get("styleCode").getAsString()).get("store").getAsString();
        boolean atStore = false;
        for (JsonElement e : measureStores(s, obj("shopCode", shop), "")) atStore |= param(e.getAsJsonObject(), "ShopCode").equals(param(size, "OfflineShopCode"));
        String refused = option == 0 ? (size.has("BodyData") && size.get("BodyData").isJsonObject() ? null : "请填写身型数据")
                : option == 1 ? (size.has("SizeOnDoorAddress") && size.get("SizeOnDoorAddress").isJsonObject() && !param(size, "AppTime").isEmpty() ? null : "请填写上门量体的地址和时间")
                : option == 2 ? (atStore ? null : "请选择量体门店")
                : param(size, "SpecCode").isEmpty() ? "请选择尺码" : null;
        if (refused != null) return fail(refused);
        double balance = PreSaleApi.balanceUsed(form);
        JsonArray orders = s.list("customOrders");
        String code = String.format("CO%04d", orders.size() + 1);
        refused = CheckoutApi.useBalance(s, m, balance, code);
        if (refused != null) return fail(refused);
        if (option == 0) bodyDataSave(s, m.get("cuscode").getAsString(), size.getAsJsonObject("BodyData"));
        int qty = Math.max(1, ShopState.intParam(form, "Qty", 1));
        double total = (c.get("price").getAsDouble() + num(style, "StOpCost") + num(size, "SiOpCost")) * qty;
        double deposit = ShopState.intParam(form, "PayType", 2) == 1 && c.has("deposit") ? c.get("deposit").getAsDouble() * qty : 0, first = deposit > 0 ? deposit : total;
        orders.add(obj("code", code, "cuscode", m.get("cuscode").getAsString(), "style", c.get("styleCode").getAsString(),
                "color", param(style, "ColorName"), "spec", param(size, "SpecName"), "qty", qty, "amount", total, "deposit", deposit, "balance", balance,
                "mobile", param(form, "RemindMobile"), "remark", param(form, "Remark"), "status", 0,
                "address", form.getAsJsonObject("Address"), "time", SaleApi.time(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"),
                "option", option, "size", size, "styleCustomized", style, "shape", shape));
        customizedStatus(s, orders.get(orders.size() - 1).getAsJsonObject(), balance < first ? 0 : deposit > 0 ? 2 : 3);
        return ok(new JsonPrimitive(code));
    }

    /**
     * Sets a customized order's status (also as the payment service tells the shop of a paid deposit or rest); what the
     * order is paid by it, its deposit and the rest or the whole, earns its member 购物 growth, as OrderApi.setStatus does.
     */
    public static void customizedStatus(ShopState s, JsonObject o, int status) {
        PreSaleApi.paidBy(s, o, status, st -> st == 3 ? num(o, "amount") : st == 2 ? num(o, "deposit") : 0);
    }

    /** An amount of an order form or an order, 0 when it has none. */
    static double num(JsonObject form, String name) {
        return param(form, name).isEmpty() ? 0 : Double.parseDouble(param(form, name));
    }

    /** A customized order as the list and the detail read it (MakeOrderProductInfoBean). */
    static JsonObject customizedOrder(ShopState s, JsonObject o) {
        JsonObject prod = s.find("products", "styleCode", o.get("style").getAsString());
        int status = o.get("status").getAsInt(), qty = o.get("qty").getAsInt();
        double total = o.get("amount").getAsDouble(), balance = num(o, "balance"), deposit = num(o, "deposit");
        double first = deposit > 0 ? deposit : total, paid = status == 0 || status < 0 ? balance : status == 2 ? first : total;   // first: the deposit, or the whole
        JsonArray actions = new JsonArray();
        if (status == 0) {
            actions.add(deposit > 0 ? "PayDepositAmt" : "Pay");
            actions.add("Cancel");
        } else if (status == 2) {
            actions.add("PayRetainageAmt");
        }
        // the made garment goes out as the real order "realOrder" of the catalogue's orders, shipped once it holds a parcel
        JsonObject real = o.has("realOrder") ? s.find("orders", "code", o.get("realOrder").getAsString()) : null;
        boolean shipped = real != null && real.has("parcels") && real.getAsJsonArray("parcels").size() > 0;
        if (shipped) actions.add("ToRealOrder");
        else if (status == 3) actions.add("Manufacturing");   // being made, as MakeOrderProductInfoBean's sample answers it; the app offers no button for it
        JsonObject store = s.find("stores", "code", prod.get("store").getAsString());
        return obj("OrderCode", o.get("code").getAsString(), "RealOrderCode", real == null ? "" : real.get("code").getAsString(), "CusCode", o.get("cuscode").getAsString(),
                "StyleCode", prod.get("styleCode").getAsString(), "StyleName", prod.get("name").getAsString(), "ColorName", o.get("color").getAsString(),
                "ColorDes", o.get("color").getAsString(), "SpecName", o.get("spec").getAsString(), "SpecDes", o.get("spec").getAsString(), "Qty", qty,
                "Price", total / qty, "TotalAmt", total, "DepositAmt", first, "AccPaidAmt", paid, "PaidAmt", paid,
                "UnPaidAmt", status == 0 || status == 2 ? total - paid : 0, "StillNeedToPay", status == 0 ? first - paid : status == 2 ? total - paid : 0,
                "RetainageAmt", total - first, "FeeAmount", 0, "DisAmount", 0,
                "OrderStatus", shipped ? 4 : status, "Status", shipped ? 4 : status,
                "OrderStatusDes", status == 0 ? "待付款" : status == 2 ? "待付尾款" : status < 0 ? "已取消" : shipped ? "已发货" : "制作中", "IsCancel", status < 0 ? 1 : 0,
                "IsCheck", 1, "IsFinish", 0, "OptionCode", o.has("option") ? o.get("option").getAsInt() : 3, "ProcessStatus", Math.max(0, status), "ShipperCode", store.get("code").getAsString(),
                "ShipperName", store.get("name").getAsString(), "FullPicUrl", s.img(prod.get("pic").getAsString()), "Remark", o.get("remark").getAsString(),
                "CreateTime", o.get("time").getAsString(), "SaleCode", "", "WareCode", "", "StyleInfoType", 1, "OrderActions", actions);
    }

    static JsonObject customizedFind(ShopState s, JsonObject p) {
        JsonObject m = PreSaleApi.member(s, p);
        for (JsonElement e : s.list("customOrders")) {
            JsonObject o = e.getAsJsonObject();
            if (m != null && o.get("code").getAsString().equals(param(p, "orderCode")) && o.get("cuscode").equals(m.get("cuscode"))) return o;
        }
        return null;
    }

    /** The member's customized orders, newest first, those whose code or product name holds keyword, paged. */
    static JsonObject customizedOrders(ShopState s, JsonObject p) {
        JsonObject m = PreSaleApi.member(s, p);
        if (m == null) return fail("请先登录");
        String kw = param(p, "keyword").trim();
        List<JsonObject> hits = new ArrayList<>();
        for (JsonElement e : s.list("customOrders")) {
            JsonObject o = e.getAsJsonObject();
            if (!o.get("cuscode").equals(m.get("cuscode"))) continue;
            JsonObject row = customizedOrder(s, o);
            if (!row.get("OrderCode").getAsString().contains(kw) && !row.get("StyleName").getAsString().contains(kw)) continue;
            hits.add(0, row);
        }
        return LiveApi.paged(hits, p);
    }

    static JsonObject customizedDetail(ShopState s, JsonObject p) {
        JsonObject o = customizedFind(s, p);
        if (o == null) return fail("订单不存在");
        JsonObject a = o.getAsJsonObject("address");
        JsonObject c = s.find("customizations", "styleCode", o.get("style").getAsString());
        return ok(obj("MainInfo", customizedOrder(s, o), "CustomizedProcess", c.getAsJsonArray("process"), "PayType", o.get("status").getAsInt() == 0 ? "0" : "2",
                "PayRetainageAmtTip", "", "ShopCode", "", "RemainPaySecond", 0, "SkillGroupID", StoreApi.skillGroup(s, s.find("products", "styleCode", o.get("style").getAsString()).get("store").getAsString()),
                "Adress", obj("Accepter", param(a, "AccepterName"), "Mobile", param(a, "Mobile"), "Province", param(a, "Province"), "City", param(a, "City"),
                        "District", param(a, "District"), "Address", param(a, "Address"), "PostCode", param(a, "PostCode"), "Country", "中国"),
                "StyleCustomizedInfo", obj("ColorName", o.get("color").getAsString(), "StOpCost", 0, "Sub", new JsonArray(), "CSStyleInfoCode", "", "TinyorderCode", ""),
                "SizeCustomizedInfo", obj("OptionCode", o.has("option") ? o.get("option").getAsInt() : 3, "SpecCode", "", "SpecName", o.get("spec").getAsString(), "SiOpCost", 0, "Sub", new JsonArray(),
                        "TinyorderCode", "", "CSSizeInfoCode", "", "AppTime", "", "PositivePic", "", "BackPic", "", "SidePic", "")));
    }

    /** Cancels an unpaid customized order; the balance that it used goes back to the member. */
    static JsonObject customizedCancel(ShopState s, JsonObject p) {
        JsonObject o = customizedFind(s, p);
        if (o == null) return fail("订单不存在");
        if (o.get("status").getAsInt() != 0) return StoreApi.saying(new JsonPrimitive(false), "已付款的定制订单不能取消");
        o.addProperty("status", -1);
        CheckoutApi.giveBack(s, o, num(o, "balance"));
        o.addProperty("balance", 0);
        return StoreApi.saying(new JsonPrimitive(true), "订单已取消");
    }

    /** The customized order's payment deadline: its time plus the made-to-measure style's payHours. */
    static JsonObject customizedPayTip(ShopState s, JsonObject p) {
        JsonObject o = s.find("customOrders", "code", param(p, "orderCode"));
        if (o == null) return fail("订单不存在");
        JsonObject c = s.find("customizations", "styleCode", o.get("style").getAsString());
        try {
            long t = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.CHINA).parse(o.get("time").getAsString()).getTime();
            return ok(new JsonPrimitive("请于" + SaleApi.time(t + c.get("payHours").getAsLong() * 3600_000L, "yyyy-MM-dd HH:mm") + "前完成支付，逾期订单将被自动取消"));
        } catch (java.text.ParseException e) {
            return fail(e.getMessage());
        }
    }

    /**
     * The catalogue's provinces, cities and districts (Type 1: home measuring, anywhere; Type 2: in-store measuring,
     * only where the online shop shopCode has an offline store), those named CityName / DistrictName when given.
     */
    static JsonObject customizedDistricts(ShopState s, JsonObject p) {
        JsonArray out = new JsonArray();
        for (JsonElement pe : ProductApi.regions(s, null)) {
            JsonObject pr = pe.getAsJsonObject();
            JsonArray cities = new JsonArray();
            for (JsonElement ce : pr.getAsJsonArray("CityList")) {
                JsonObject c = ce.getAsJsonObject();
                if (!param(p, "CityName").isEmpty() && !param(p, "CityName").equals(param(c, "CityName"))) continue;
                JsonArray districts = new JsonArray();
                for (JsonElement de : c.getAsJsonArray("DistrictList")) {
                    if (!param(p, "DistrictName").isEmpty() && !param(p, "DistrictName").equals(param(de.getAsJsonObject(), "DistrictName"))) continue;
                    if (ShopState.intParam(p, "Type", 1) != 2 || measureStores(s, p, param(de.getAsJsonObject(), "DistrictCode")).size() > 0) districts.add(de);
                }
                c.add("DistrictList", districts);
                if (districts.size() > 0) cities.add(c);
            }
            pr.add("CityList", cities);
            if (cities.size() > 0) out.add(pr);
        }
        return ok(out);
    }

    /** The offline stores (catalogue "o2oStores") of the online shop shopCode where its customers are measured, in the district when given. */
    static JsonArray measureStores(ShopState s, JsonObject p, String district) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.list("o2oStores")) {
            JsonObject o = e.getAsJsonObject();
            if (!o.get("shop").getAsString().equals(param(p, "shopCode")) || !o.has("districtCode")) continue;
            if (!district.isEmpty() && !o.get("districtCode").getAsString().equals(district)) continue;
            JsonObject store = StoreApi.store(s, o, param(p, "Latitude"), param(p, "Longitude"));
            store.addProperty("DistrictCode", o.get("districtCode").getAsString());
            out.add(store);
        }
        return out;
    }

    /** The signed-in member's saved body data (catalogue "bodyData"), newest first, paged by PageIndex/PageSize. */
    static JsonObject bodyDataList(ShopState s, JsonObject p) {
        JsonObject m = PreSaleApi.member(s, p);
        if (m == null) return fail("请先登录");
        List<JsonObject> hits = new ArrayList<>();
        for (JsonElement e : s.list("bodyData")) {
            JsonObject b = e.getAsJsonObject();
            if (!b.get("cuscode").equals(m.get("cuscode"))) continue;
            JsonArray sub = new JsonArray();
            for (JsonElement d : b.getAsJsonArray("detail")) {
                JsonObject dd = d.getAsJsonObject();
                sub.add(obj("AttrID", sub.size() + 1, "ID", sub.size() + 1, "Sort", sub.size() + 1, "Name", param(dd, "Name"), "Value", param(dd, "Value"), "Unit", param(dd, "Unit")));
            }
            hits.add(0, obj("ID", b.get("id").getAsInt(), "CusCode", b.get("cuscode").getAsString(), "Name", b.get("name").getAsString(), "Age", param(b, "age"),
                    "CreateTime", b.get("time").getAsString(), "PositivePic", param(b, "positivePic"), "SidePic", param(b, "sidePic"), "BackPic", param(b, "backPic"), "Sub", sub));
        }
        return LiveApi.paged(hits, p);
    }

    /** Renames (NewName) or deletes the member's saved body data Id. */
    static JsonObject bodyDataChange(ShopState s, JsonObject p, boolean delete) {
        JsonObject m = PreSaleApi.member(s, p);
        if (m == null) return fail("请先登录");
        JsonArray all = s.list("bodyData");
        for (int i = 0; i < all.size(); i++) {
            JsonObject b = all.get(i).getAsJsonObject();
            if (!b.get("cuscode").equals(m.get("cuscode")) || b.get("id").getAsInt() != ShopState.intParam(p, "Id", -1)) continue;
            if (delete) all.remove(i);
            else b.addProperty("name", param(p, "NewName"));
            return ok(new JsonPrimitive(true));
        }
        return StoreApi.saying(new JsonPrimitive(false), "身型数据不存在");
    }

    /** Keeps the body data that a customized order was measured with, as the member's saved body data of that name. */
    static void bodyDataSave(ShopState s, String cuscode, JsonObject body) {
        JsonObject saved = null;
        int id = 0;
        for (JsonElement e : s.list("bodyData")) {
            JsonObject b = e.getAsJsonObject();
            id = Math.max(id, b.get("id").getAsInt());
            if (b.get("cuscode").getAsString().equals(cuscode) && b.get("name").getAsString().equals(param(body, "Name"))) saved = b;
        }
        if (saved == null) {
            saved = obj("id", id + 1, "cuscode", cuscode);
            s.list("bodyData").add(saved);
        }
        saved.addProperty("name", param(body, "Name"));
        saved.addProperty("time", SaleApi.time(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
        for (String k : new String[]{"Age", "PositivePic", "SidePic", "BackPic"}) saved.addProperty(Character.toLowerCase(k.charAt(0)) + k.substring(1), param(body, k));
        saved.add("detail", body.has("Detail") && body.get("Detail").isJsonArray() ? body.getAsJsonArray("Detail") : new JsonArray());
    }

    /** How many paid orders a group buy has. */
    static int joined(ShopState s, JsonObject g) {
        int n = 0;
        for (JsonElement e : s.list("groupOrders")) {
            JsonObject o = e.getAsJsonObject();
            n += o.get("gb").equals(g.get("code")) && o.get("status").getAsInt() > 0 ? 1 : 0;
        }
        return n;
    }

    /** How many of a group buy's groups are formed. */
    static int formed(ShopState s, JsonObject g) {
        java.util.Set<String> groups = new java.util.HashSet<>();
        for (JsonElement e : s.list("groupOrders")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("gb").equals(g.get("code")) && members(s, o.get("group").getAsString()).size() >= g.get("groupSize").getAsInt()) groups.add(o.get("group").getAsString());
        }
        return groups.size();
    }

    /** Seconds left of a group buy that runs its hours from the server's start. */
    static int remain(JsonObject g, long base) {
        return (int) Math.max(0, (base + g.get("hours").getAsLong() * 3600_000L - System.currentTimeMillis()) / 1000);
    }

    static String end(JsonObject g, long base) {
        return SaleApi.time(base + g.get("hours").getAsLong() * 3600_000L, "yyyy-MM-dd HH:mm:ss");
    }

    /** The paid orders of a group (its members), first (its head) first. */
    static List<JsonObject> members(ShopState s, String group) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.list("groupOrders")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("group").getAsString().equals(group) && o.get("status").getAsInt() > 0) out.add(o);
        }
        return out;
    }

    static JsonObject rule(JsonObject g) {
        JsonArray rules = new JsonArray();
        rules.add("开团或参团并支付后，邀请好友参团");
        rules.add(g.get("groupSize").getAsInt() + "人成团，到期未成团自动取消并退款");
        return obj("Title", "拼团规则", "Summary", g.get("groupSize").getAsInt() + "人成团", "DetailRuleList", rules);
    }

    /** The colours of a product with their sizes, ware codes and stock, as the group-buy screens read them. */
    static JsonArray colorSizes(ShopState s, JsonObject prod) {
        return StoreApi.colorSize(s, prod.get("styleCode").getAsString()).getAsJsonObject("Body").getAsJsonArray("Data")
                .get(0).getAsJsonObject().getAsJsonArray("ColorArr");
    }

    /** The group-buy product page: the product, its group price and size, its open groups. */
    static JsonObject groupStyle(ShopState s, long base, String styleCode) {
        JsonObject g = s.find("groupBuys", "styleCode", styleCode);
        JsonObject prod = s.find("products", "styleCode", styleCode);
        if (g == null || prod == null) return fail("该商品没有拼团活动");
        JsonObject entity = s.styleDetail(prod);
        entity.addProperty("PicUrl", ShopState.picName(prod));
        JsonArray groups = new JsonArray(), pics = new JsonArray();
        java.util.Set<String> seen = new java.util.LinkedHashSet<>();
        for (JsonElement e : s.list("groupOrders")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("gb").getAsString().equals(g.get("code").getAsString())) seen.add(o.get("group").getAsString());
        }
        int joined = 0;
        for (String group : seen) {
            List<JsonObject> members = members(s, group);
            joined += members.size();
            int last = g.get("groupSize").getAsInt() - members.size();
            if (members.isEmpty() || last <= 0 || remain(g, base) == 0) continue;
            JsonObject head = s.find("members", "cuscode", members.get(0).get("cuscode").getAsString());
            groups.add(obj("GBCode", group, "CusCode", head.get("cuscode").getAsString(), "CusName", head.get("name").getAsString(),
                    "CusHeadPicPath", s.img(head.get("headPic").getAsString()), "EndTime", end(g, base), "RemainSecond", remain(g, base), "LastCount", last));
        }
        pics.add(obj("ID", 1, "PicType", "1", "SeqId", 1, "StyleCode", styleCode, "FileName", styleCode, "FullPath", s.img(prod.get("pic").getAsString())));
        String store = prod.get("store").getAsString();
        return ok(obj("PriceType", "0", "ReturnDay", 7, "ReturnMessage", "", "CanCod", 0, "Countstar", 0, "CommentPoint", 5, "StyleEntity", entity,
                "Shipper", obj("ShipperCode", store, "ShipperName", s.find("stores", "code", store).get("name").getAsString(), "SalesType", 0, "FullAmt", 0),
                "BrandStyleCount", 0, "IsGroupBuying", 1, "GroupCusCount", joined,
                "GBuyingInfo", obj("GBTitle1", g.get("groupSize").getAsInt() + "人团", "GBTitle2", "拼团价¥" + g.get("groupPrice").getAsString(),
                        "GroupPrice", g.get("groupPrice").getAsDouble(), "GBEndTime", end(g, base), "RemainSecond", remain(g, base)),
                "GroupRule", rule(g), "StyleVideo", "", "HighPiclist", pics, "PicList", pics,
                "ListColorSize", ProductApi.arr(obj("StyleCode", styleCode, "ColorArr", colorSizes(s, prod))),
                "TopComment", new JsonArray(), "AttrValueStores", new JsonArray(), "StyleGroup", groups));
    }

    /** The group-buy banner of a product page, or no data for a product without a group buy. */
    static JsonObject groupBanner(ShopState s, long base, String styleCode) {
        JsonObject g = s.find("groupBuys", "styleCode", styleCode);
        if (g == null) return fail("该商品没有拼团活动");
        return ok(obj("GBTitle1", g.get("groupSize").getAsInt() + "人团", "GBTitle2", "拼团价¥" + g.get("groupPrice").getAsString(),
                "GroupPrice", g.get("groupPrice").getAsDouble(), "GBEndTime", end(g, base), "RemainSecond", remain(g, base)));
    }

    static JsonObject groupOf(ShopState s, String group) {
        for (JsonElement e : s.list("groupOrders")) {
            if (e.getAsJsonObject().get("group").getAsString().equals(group)) return s.find("groupBuys", "code", e.getAsJsonObject().get("gb").getAsString());
        }
        return null;
    }

    /** One group: its product, members, how many are still missing and its time left (GBCode, or the group of GbOrderCode). */
    static JsonObject groupView(ShopState s, long base, JsonObject p) {
        String group = param(p, "GBCode");
        if (group.isEmpty()) {
            JsonObject order = s.find("groupOrders", "code", param(p, "GbOrderCode"));
            group = order == null ? "" : order.get("group").getAsString();
        }
        JsonObject g = groupOf(s, group);
        if (g == null) return fail("拼团不存在");
        JsonObject prod = s.find("products", "styleCode", g.get("styleCode").getAsString());
        List<JsonObject> members = members(s, group);
        int last = Math.max(0, g.get("groupSize").getAsInt() - members.size());
        JsonArray users = new JsonArray();
        for (JsonObject o : members) {
            JsonObject m = s.find("members", "cuscode", o.get("cuscode").getAsString());
            users.add(obj("GbcCode", o.get("code").getAsString(), "CusCode", m.get("cuscode").getAsString(), "IsHeader", users.size() == 0 ? 1 : 0,
                    "CusName", m.get("name").getAsString(), "CusHeadPic", s.img(m.get("headPic").getAsString()), "JoinTime", o.get("time").getAsString(),
                    "EndTime", end(g, base), "Status", o.get("status").getAsInt()));
        }
        int status = last == 0 ? 1 : remain(g, base) == 0 ? 2 : 0;
        return ok(obj("GBCode", group, "GroupStatus", status, "StatusDes", status == 1 ? "拼团成功" : status == 2 ? "拼团失败" : "拼团中",
                "StyleCode", prod.get("styleCode").getAsString(), "StyleName", prod.get("name").getAsString(), "StylePicPath", s.img(prod.get("pic").getAsString()),
                "Price", prod.get("salePrice").getAsDouble(), "GroupPrice", g.get("groupPrice").getAsDouble(), "GroupSuccessCount", status == 1 ? 1 : 0,
                "Remark", "", "GroupSize", g.get("groupSize").getAsInt(), "LastCount", last, "EndTime", end(g, base), "RemainSecond", remain(g, base),
                "GroupBuyingCus", users, "GroupRule", rule(g), "ListColorSize", ProductApi.arr(obj("StyleCode", prod.get("styleCode").getAsString(), "ColorArr", colorSizes(s, prod))),
                "ShareUrl", ""));
    }

    /** Why a member cannot start (group empty) or join this group with this ware, or null. */
    static String groupRefused(ShopState s, long base, String cus, String group, String ware) {
        JsonObject prod = s.productOf(ware);
        JsonObject g = prod == null ? null : s.find("groupBuys", "styleCode", prod.get("styleCode").getAsString());
        if (g == null) return "该商品没有拼团活动";
        if (remain(g, base) == 0) return "此拼团已结束";
        if (group.isEmpty()) return null;
        if (!g.equals(groupOf(s, group))) return "拼团不存在";
        List<JsonObject> members = members(s, group);
        if (members.size() >= g.get("groupSize").getAsInt()) return "该团已满员，请开新团";
        for (JsonObject o : members) if (o.get("cuscode").getAsString().equals(cus)) return "您已参加过该团";
        return null;
    }

    /** The group-buy order's payment page: the ware at the group price, the member's balance and address. */
    static JsonObject groupPayment(ShopState s, long base, JsonObject p) {
        JsonObject m = s.member(p);
        if (m == null) return fail("请先登录");
        JsonObject q = p.has("queryArgs") ? p.getAsJsonObject("queryArgs") : p;
        String ware = param(q, "WareCode");
        String refused = groupRefused(s, base, m.get("cuscode").getAsString(), param(q, "GbCode"), ware);
        if (refused != null) return fail(refused);
        JsonObject prod = s.productOf(ware);
        JsonObject g = s.find("groupBuys", "styleCode", prod.get("styleCode").getAsString());
        int qty = Math.max(1, ShopState.intParam(q, "Qty", 1));
        JsonObject item = PreSaleApi.item(s, ware, qty, g.get("groupPrice").getAsDouble());
        String store = prod.get("store").getAsString();
        return ok(obj("CusCode", m.get("cuscode").getAsString(), "CartType", 11, "TotalAmount", g.get("groupPrice").getAsDouble() * qty, "TotalQty", qty,
                "GroupPrice", g.get("groupPrice").getAsDouble(), "Address", PreSaleApi.address(s, m.get("cuscode").getAsString()),
                "AcctCash", obj("CusCode", m.get("cuscode").getAsString(), "PayTypeCode", "ACC", "PayTypeName", "账户余额", "AcctCashBal", m.get("cashbal").getAsDouble()),
                "Cart", obj("ShipperName", s.find("stores", "code", store).get("name").getAsString(), "ShipperCode", store, "FeeAmount", 0, "Items", ProductApi.arr(item))));
    }

    /** Writes a group-buy order that starts a new group (no GbCode) or joins the group GbCode with the balance it uses (paid, earning its 购物 growth, when that covers it); answers its code. */
    static JsonObject groupSubmit(ShopState s, long base, JsonObject p) {
        JsonObject m = PreSaleApi.member(s, p);
        if (m == null) return fail("请先登录");
        JsonObject form = p.has("orderForm") ? p.getAsJsonObject("orderForm") : new JsonObject();
        if (!form.has("Address") || !form.get("Address").isJsonObject()) return fail("请填写收货地址");
        JsonObject line = form.getAsJsonArray("Items").get(0).getAsJsonObject();
        String cus = m.get("cuscode").getAsString(), group = param(form, "GbCode");
        String refused = groupRefused(s, base, cus, group, param(line, "WareCode"));
        if (refused != null) return fail(refused);
        JsonObject g = s.find("groupBuys", "styleCode", s.productOf(param(line, "WareCode")).get("styleCode").getAsString());
        int qty = Math.max(1, ShopState.intParam(line, "Qty", 1));
        double balance = PreSaleApi.balanceUsed(form);
        JsonArray orders = s.list("groupOrders");
        String code = String.format("GBO%04d", orders.size() + 1);
        refused = CheckoutApi.useBalance(s, m, balance, code);
        if (refused != null) return fail(refused);
        String gb = g.get("code").getAsString();
        if (group.isEmpty()) {
            java.util.Set<String> groups = new java.util.HashSet<>();
            for (JsonElement e : orders) groups.add(e.getAsJsonObject().get("group").getAsString());
            group = String.format("GRP%04d", groups.size() + 1);
        }
        double total = g.get("groupPrice").getAsDouble() * qty;
        orders.add(obj("code", code, "cuscode", cus, "gb", gb, "group", group, "ware", param(line, "WareCode"),
                "qty", qty, "status", balance < total ? 0 : 1, "balance", balance, "address", form.getAsJsonObject("Address"),
                "time", SaleApi.time(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss")));
        if (balance >= total) ClubApi.earn(s, m, "Shopping", (int) total, code);   // paid: its 购物 growth, as OrderApi.setStatus earns it
        return ok(new JsonPrimitive(code));
    }

    /** A group-buy order as the list (GBuyingOrderBean) and the detail's OrderInfo read it. */
    static JsonObject groupOrder(ShopState s, long base, JsonObject o) {
        JsonObject g = s.find("groupBuys", "code", o.get("gb").getAsString());
        JsonObject item = PreSaleApi.item(s, o.get("ware").getAsString(), o.get("qty").getAsInt(), g.get("groupPrice").getAsDouble());
        int status = o.get("status").getAsInt(), size = g.get("groupSize").getAsInt(), joined = members(s, o.get("group").getAsString()).size();
        int gbStatus = joined >= size ? 1 : remain(g, base) == 0 ? 2 : 0;
        double total = g.get("groupPrice").getAsDouble() * o.get("qty").getAsInt();
        // as the order lists show it: 0 unpaid, 1 paid and waiting for the group, 2 group formed, 3 group failed, 4 closed
        int shown = status < 0 ? 4 : gbStatus == 1 ? 2 : gbStatus == 2 ? 3 : status == 0 ? 0 : 1;
        JsonArray actions = new JsonArray();
        for (String action : new String[][]{{"Pay", "Cancel"}, {"Invite"}, {"GroupDetail"}, {"GroupAgain"}, {}}[shown]) actions.add(action);
        JsonObject prod = s.productOf(o.get("ware").getAsString());
        String store = prod.get("store").getAsString();
        return obj("OrderCode", o.get("code").getAsString(), "ShipperCode", store, "ShipperName", s.find("stores", "code", store).get("name").getAsString(),
                "CusCode", o.get("cuscode").getAsString(), "GbCode", o.get("group").getAsString(), "GbcCode", o.get("code").getAsString(),
                "GbStatus", gbStatus, "GbCusStatus", status, "Price", g.get("groupPrice").getAsDouble(), "Qty", o.get("qty").getAsInt(), "Status", shown,
                "TotalAmt", total, "UnPaidAmt", status == 0 ? total - num(o, "balance") : 0, "AccAmt", num(o, "balance"), "CreateTime", o.get("time").getAsString(),
                "StyleCode", item.get("StyleCode").getAsString(), "StyleName", item.get("StyleName").getAsString(), "ColorName", item.get("ColorName").getAsString(),
                "SpecName", item.get("SpecName").getAsString(), "WareCode", o.get("ware").getAsString(), "FullPicUrl", item.get("FullPicUrl").getAsString(),
                "OrderActions", actions, "GroupSize", size, "JoinCount", joined, "EndTime", end(g, base), "RemainGroupSecond", remain(g, base),
                "GroupDes", gbStatus == 1 ? "拼团成功" : gbStatus == 2 ? "拼团失败" : "还差" + (size - joined) + "人成团",
                "StatusDes", new String[]{"待付款", "待成团", "拼团成功", "拼团失败", "交易关闭"}[shown]);
    }

    /** The signed-in member's group-buy orders, newest first, paged. */
    static JsonObject groupOrders(ShopState s, long base, JsonObject p) {
        JsonObject m = PreSaleApi.member(s, p);
        if (m == null) return fail("请先登录");
        List<JsonObject> hits = new ArrayList<>();
        for (JsonElement e : s.list("groupOrders")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("cuscode").equals(m.get("cuscode"))) hits.add(0, groupOrder(s, base, o));
        }
        return LiveApi.paged(hits, p);
    }

    static JsonObject groupFind(ShopState s, JsonObject p) {
        JsonObject m = PreSaleApi.member(s, p);
        JsonObject o = s.find("groupOrders", "code", param(p, "OrderCode"));
        return m != null && o != null && o.get("cuscode").equals(m.get("cuscode")) ? o : null;
    }

    static JsonObject groupOrderDetail(ShopState s, long base, JsonObject p) {
        JsonObject o = groupFind(s, p);
        if (o == null) return fail("订单不存在");
        JsonObject a = o.getAsJsonObject("address");
        return ok(obj("OrderInfo", groupOrder(s, base, o), "FeeAmount", 0, "PayType", o.get("status").getAsInt() == 0 ? "0" : "2",
                "RemainPaySecond", o.get("status").getAsInt() == 0 ? 1800 : 0, "ShopCode", "", "SkillGroupID", StoreApi.skillGroup(s, s.productOf(o.get("ware").getAsString()).get("store").getAsString()),
                "Adress", obj("Accepter", param(a, "AccepterName"), "Mobile", param(a, "Mobile"),
                        "Phone", param(a, "Mobile").isEmpty() ? param(a, "Phone") : param(a, "Mobile"), "Province", param(a, "Province"), "City", param(a, "City"),
                        "District", param(a, "District"), "Address", param(a, "Address"), "PostCode", param(a, "PostCode"), "Country", "中国")));
    }

    /** Cancels an unpaid group-buy order; its place in the group is freed, the balance that it used goes back to the member. */
    static JsonObject groupCancel(ShopState s, JsonObject p) {
        JsonObject o = groupFind(s, p);
        if (o == null) return fail("订单不存在");
        if (o.get("status").getAsInt() != 0) return fail("该订单不能取消");
        o.addProperty("status", -1);
        CheckoutApi.giveBack(s, o, num(o, "balance"));
        o.addProperty("balance", 0);
        return StoreApi.saying(new JsonPrimitive(true), "订单已取消");
    }

    /** Whether the group gbCode is still open (to pay into it, or to start a new one after it). */
    static JsonObject groupValid(ShopState s, long base, JsonObject p) {
        JsonObject g = groupOf(s, param(p, "gbCode"));
        if (g == null) return fail("拼团不存在");
        if (remain(g, base) == 0) return fail("此拼团已结束");
        return ok(new JsonPrimitive(true));
    }
}
