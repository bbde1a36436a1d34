/*
 * API methods of the shop's server stand-in for group purchase, made-to-measure and the business
 * adviser: the group-buy products (catalogue "groupBuys": a product's style code, its group price
 * and group size), paged by pageIndex/pageSize; the made-to-measure styles of catalogue
 * "customizations" (price, colours, sizes, steps) and the customized orders that the app submits
 * (catalogue "customOrders": status 0 unpaid, 3 paid and being made, -1 cancelled), listed, shown
 * and cancelled.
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
        s.on("*/GetRealOrderDetail", p -> fail("订单尚未发货，暂无物流信息"));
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
                    "GroupSize", g.get("groupSize").getAsInt(), "GroupSuccessCount", 0, "GroupCusCount", 0, "StyleInfo", info));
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
        sizeOption.add(obj("OptionCode", 3, "SiOpCost", c.get("trimCost").getAsDouble(), "StandardCost", c.get("standardCost").getAsDouble()));
        return ok(obj("CSCode", c.get("csCode").getAsString(), "StyleOption", styleOption, "SizeOption", sizeOption,
                "StyleRemark", c.get("styleRemark").getAsString(), "IsConfigShape", 0, "CustomizedPrice", c.get("price").getAsDouble(),
                "IsDeposit", 0, "RefundAmt", 0, "Deposit", 0, "TailPayment", 0, "CustomizedProcess", c.getAsJsonArray("process"),
                "StyleColorList", colors, "UserDefAttrList", new JsonArray(), "StyleSpecList", specs, "StyleShapeList", new JsonArray(),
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

    /** Writes the member's customized order (unpaid) from the order form; answers its code. */
    static JsonObject customizedSubmit(ShopState s, JsonObject p) {
        JsonObject m = PreSaleApi.member(s, p);
        if (m == null) return fail("请先登录");
        JsonObject form = p.has("orderForm") ? p.getAsJsonObject("orderForm") : new JsonObject();
        JsonObject c = s.find("customizations", "styleCode", param(form, "StyleCode"));
        if (c == null) return fail("该商品不支持定制");
        if (!form.has("Address") || !form.get("Address").isJsonObject()) return fail("请填写收货地址");
        JsonObject style = form.has("StyleCustomized") ? form.getAsJsonObject("StyleCustomized") : new JsonObject();
        JsonObject size = form.has("SizeCustomized") ? form.getAsJsonObject("SizeCustomized") : new JsonObject();
        if (param(size, "SpecCode").isEmpty()) return fail("请选择尺码");
        JsonArray orders = s.list("customOrders");
        String code = String.format("CO%04d", orders.size() + 1);
        orders.add(obj("code", code, "cuscode", m.get("cuscode").getAsString(), "style", c.get("styleCode").getAsString(),
                "color", param(style, "ColorName"), "spec", param(size, "SpecName"), "qty", Math.max(1, ShopState.intParam(form, "Qty", 1)),
                "amount", Double.parseDouble(param(form, "PayAmount").replace(",", "")), "remark", param(form, "Remark"), "status", 0,
                "address", form.getAsJsonObject("Address"), "time", SaleApi.time(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss")));
        return ok(new JsonPrimitive(code));
    }

    /** A customized order as the list and the detail read it (MakeOrderProductInfoBean). */
    static JsonObject customizedOrder(ShopState s, JsonObject o) {
        JsonObject prod = s.find("products", "styleCode", o.get("style").getAsString());
        int status = o.get("status").getAsInt(), qty = o.get("qty").getAsInt();
        double total = o.get("amount").getAsDouble();
        JsonArray actions = new JsonArray();
        if (status == 0) {
            actions.add("Pay");
            actions.add("Cancel");
        }
        JsonObject store = s.find("stores", "code", prod.get("store").getAsString());
        return obj("OrderCode", o.get("code").getAsString(), "RealOrderCode", "", "CusCode", o.get("cuscode").getAsString(),
                "StyleCode", prod.get("styleCode").getAsString(), "StyleName", prod.get("name").getAsString(), "ColorName", o.get("color").getAsString(),
                "ColorDes", o.get("color").getAsString(), "SpecName", o.get("spec").getAsString(), "SpecDes", o.get("spec").getAsString(), "Qty", qty,
                "Price", total / qty, "TotalAmt", total, "DepositAmt", total, "AccPaidAmt", status == 0 ? 0 : total, "PaidAmt", status == 0 ? 0 : total,
                "UnPaidAmt", status == 0 ? total : 0, "StillNeedToPay", status == 0 ? total : 0, "RetainageAmt", 0, "FeeAmount", 0, "DisAmount", 0,
                "OrderStatus", status, "Status", status, "OrderStatusDes", status == 0 ? "待付款" : status < 0 ? "已取消" : "制作中", "IsCancel", status < 0 ? 1 : 0,
                "IsCheck", 1, "IsFinish", 0, "OptionCode", 3, "ProcessStatus", Math.max(0, status), "ShipperCode", store.get("code").getAsString(),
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
        JsonObject answer = MemberApi.page(hits, p);
        int size = Math.max(1, ShopState.intParam(p, "pageSize", 10));
        JsonObject body = answer.getAsJsonObject("Body");
        body.addProperty("PageIndex", Math.max(1, ShopState.intParam(p, "pageIndex", 1)));
        body.addProperty("PageSize", size);
        body.addProperty("PageCount", (hits.size() + size - 1) / size);
        return answer;
    }

    static JsonObject customizedDetail(ShopState s, JsonObject p) {
        JsonObject o = customizedFind(s, p);
        if (o == null) return fail("订单不存在");
        JsonObject a = o.getAsJsonObject("address");
        JsonObject c = s.find("customizations", "styleCode", o.get("style").getAsString());
        return ok(obj("MainInfo", customizedOrder(s, o), "CustomizedProcess", c.getAsJsonArray("process"), "PayType", o.get("status").getAsInt() == 0 ? "0" : "2",
                "PayRetainageAmtTip", "", "ShopCode", "", "RemainPaySecond", 0, "SkillGroupID", "",
                "Adress", obj("Accepter", param(a, "AccepterName"), "Mobile", param(a, "Mobile"), "Province", param(a, "Province"), "City", param(a, "City"),
                        "District", param(a, "District"), "Address", param(a, "Address"), "PostCode", param(a, "PostCode"), "Country", "中国"),
                "StyleCustomizedInfo", obj("ColorName", o.get("color").getAsString(), "StOpCost", 0, "Sub", new JsonArray(), "CSStyleInfoCode", "", "TinyorderCode", ""),
                "SizeCustomizedInfo", obj("OptionCode", 3, "SpecCode", "", "SpecName", o.get("spec").getAsString(), "SiOpCost", 0, "Sub", new JsonArray(),
                        "TinyorderCode", "", "CSSizeInfoCode", "", "AppTime", "", "PositivePic", "", "BackPic", "", "SidePic", "")));
    }

    /** Cancels an unpaid customized order. */
    static JsonObject customizedCancel(ShopState s, JsonObject p) {
        JsonObject o = customizedFind(s, p);
        if (o == null) return fail("订单不存在");
        if (o.get("status").getAsInt() != 0) return StoreApi.saying(new JsonPrimitive(false), "已付款的定制订单不能取消");
        o.addProperty("status", -1);
        return StoreApi.saying(new JsonPrimitive(true), "订单已取消");
    }
}
