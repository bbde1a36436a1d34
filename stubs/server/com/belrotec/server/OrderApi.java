/*
 * Order methods of the shop's server stand-in: a member's order detail with its trace and parcels,
 * the order actions that its status allows (catalogue "orderStatuses": cancel, delete, modify,
 * buy again), the cashier (pay types, the pay deadline, the pay data of the payment page for
 * Alipay and WeChat and the pay status), the bargain of a paid order (catalogue "bargain") and
 * the review of a ware of a finished order (catalogue "commentAttrs"; reviews kept in "comments").
 * Orders are the catalogue's "orders"; the fields of "orderInfo" (address, times, trace, parcels)
 * are joined to the orders of the same code at start.
 */
package com.belrotec.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import static com.belrotec.server.ShopState.*;

public class OrderApi {

    static final String TIME = "yyyy-MM-dd HH:mm:ss";

    public static void register(ShopState s) {
        for (JsonElement e : s.list("orderInfo")) {
            JsonObject info = e.getAsJsonObject(), o = s.find("orders", "code", info.get("order").getAsString());
            if (o != null) for (Map.Entry<String, JsonElement> f : info.entrySet()) if (!o.has(f.getKey())) o.add(f.getKey(), f.getValue().deepCopy());
        }
        s.on("APPSPOrderApi/OrderDetail", p -> detail(s, p));
        s.on("*/CancelOrder", p -> act(s, p, "CloseOrder"));
        s.on("*/DeleteOrder", p -> act(s, p, "DeleteOrder"));
        s.on("*/ModOrderInit", p -> act(s, p, "EditOrder"));
        s.on("*/AddOrderToCart", p -> act(s, p, "BuyAgain"));
        s.on("*/AppPayType", p -> ok(s.list("payTypes")));
        s.on("*/GetMoblieOrderStockMessage", p -> payTip(s, p));
        s.on("Request/OrderWebPay2.aspx", p -> payData(s, p));
        s.on("Request/appGetOrderPayStatus.aspx", p -> {   // every order listed (one payment of several stores' orders)
            boolean paid = true;
            for (String code : param(p, "ordercode").split(",")) paid &= s.find("orders", "code", code.trim()) != null && paid(s.find("orders", "code", code.trim()));
            return html(paid ? "success" : "unpaid");
        });
        s.on("*/GetCmtAttrList2", p -> commentAttrs(s, p));
        s.on("*/AddComment", p -> comment(s, p));
        s.on("Apporder.json/getreviewattrlist", p -> reviewAttrs(s, p));
        s.on("*/CutOrder", p -> cutOrder(s, p));
        s.on("*/GetCutOrderResult", p -> cutResult(s, p));
    }

    static String now() {
        return new SimpleDateFormat(TIME, Locale.ROOT).format(new Date());
    }

    /** The catalogue's entry of an order's status: its name, the detail's status value and its actions. */
    static JsonObject status(ShopState s, String status) {
        return s.find("orderStatuses", "status", status);
    }

    static JsonArray actions(ShopState s, JsonObject o) {
        return status(s, o.get("status").getAsString()).getAsJsonArray("actions").deepCopy();
    }

    static boolean paid(JsonObject o) {
        return !"WaitPay".equals(o.get("status").getAsString()) && !"Closed".equals(o.get("status").getAsString());
    }

    /**
     * Sets an order's status and its name; the event is put on top of the order's trace. An order
     * paid now earns its member 购物 growth for what it cost, the balance it used (cash) included.
     */
    static void setStatus(ShopState s, JsonObject o, String status, String event) {
        boolean paid = paid(o);
        o.addProperty("status", status);
        if (!paid && paid(o)) ClubApi.earn(s, s.find("members", "cuscode", o.get("cuscode").getAsString()), "Shopping",
                (int) (total(s, o) + CustomApi.num(o, "cash")), o.get("code").getAsString());
        o.addProperty("statusName", status(s, status).get("name").getAsString());
        if (!o.has("trades")) o.add("trades", new JsonArray());
        JsonArray trades = new JsonArray();
        trades.add(obj("time", now(), "desc", event));
        trades.addAll(o.getAsJsonArray("trades"));
        o.add("trades", trades);
    }

    /** Closes an order with the event; an unpaid one gives its balance (cash) and coupon back to its member (CheckoutApi.giveBack). */
    static void close(ShopState s, JsonObject o, String event) {
        if ("WaitPay".equals(o.get("status").getAsString())) CheckoutApi.giveBack(s, o, CustomApi.num(o, "cash"));
        setStatus(s, o, "Closed", event);
    }

    /** The signed-in member's order of the request's orderCode (or the first of its orderCodes), or null. */
    static JsonObject orderOf(ShopState s, JsonObject p) {
        JsonObject m = s.member(p);
        String code = param(p, "orderCode");
        if (code.isEmpty() && p.has("orderCodes") && p.get("orderCodes").isJsonArray() && p.getAsJsonArray("orderCodes").size() > 0)
            code = p.getAsJsonArray("orderCodes").get(0).getAsString();
        JsonObject o = s.find("orders", "code", code);
        return m == null || o == null || !o.get("cuscode").equals(m.get("cuscode")) ? null : o;
    }

    /** The lines of an order as the order list and detail show them; reviewed wares need no review. */
    static JsonArray wares(ShopState s, JsonObject o) {
        JsonArray wares = new JsonArray();
        for (JsonElement l : o.getAsJsonArray("lines")) {
            String ware = l.getAsJsonObject().get("ware").getAsString();
            int n = l.getAsJsonObject().get("qty").getAsInt();
            JsonObject prod = s.productOf(ware);
            String style = prod.get("styleCode").getAsString();
            String color = ware.substring(style.length(), style.length() + 2);
            String colorName = "";
            for (JsonElement c : prod.getAsJsonArray("colors")) {
                if (c.getAsJsonObject().get("code").getAsString().equals(color)) colorName = c.getAsJsonObject().get("name").getAsString();
            }
            boolean reviewed = false;
            if (s.catalogue.has("comments")) for (JsonElement c : s.list("comments")) {
                reviewed |= o.get("code").equals(c.getAsJsonObject().get("order")) && c.getAsJsonObject().get("ware").getAsString().equals(ware);
            }
            wares.add(obj("StyleName", prod.get("name").getAsString(), "ColorName", colorName,
                    "SpecName", ware.substring(style.length() + 2), "Amt", String.valueOf(l.getAsJsonObject().has("gift") ? 0 : price(s, l.getAsJsonObject()) * n),
                    "StylePicPath", s.img(prod.get("pic").getAsString()), "WareUrl", "", "Qty", n,
                    "NeedEvalution", "WaitEvalution".equals(o.get("status").getAsString()) && !reviewed ? 1 : 0,
                    "CategoryCode", prod.get("category").getAsString(), "StyleCode", style, "WareCode", ware,
                    "ConsignCode", o.has("parcels") ? o.getAsJsonArray("parcels").get(0).getAsJsonObject().get("consign").getAsString() : "",
                    "IsWebSale", 1, "IsGift", l.getAsJsonObject().has("gift") ? 1 : 0));
        }
        return wares;
    }

    /** What an order's line costs a piece: a kit's piece (a line with "kit", its kit's code) its kit price, else its product's sale price. */
    static double price(ShopState s, JsonObject line) {
        return line.has("price") ? line.get("price").getAsDouble() : s.productOf(line.get("ware").getAsString()).get("salePrice").getAsDouble();
    }

    /** What an order's goods cost; a promotion's gift (a line with "gift", its promotion code) costs nothing. */
    static double goods(ShopState s, JsonObject o) {
        double sum = 0;
        for (JsonElement l : o.getAsJsonArray("lines")) {
            if (!l.getAsJsonObject().has("gift")) sum += price(s, l.getAsJsonObject()) * l.getAsJsonObject().get("qty").getAsInt();
        }
        return sum;
    }

    /** What the order costs: its goods, plus postage, less its discount. */
    static double total(ShopState s, JsonObject o) {
        return goods(s, o) + o.get("postage").getAsDouble() - (o.has("disAmt") ? o.get("disAmt").getAsDouble() : 0);
    }

    static String str(JsonObject o, String key, String dflt) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : dflt;
    }

    /** The member's order with its address, amounts, trace, parcels and the actions of its status. */
    static JsonObject detail(ShopState s, JsonObject p) {
        if (s.member(p) == null) return fail("请先登录");
        JsonObject o = orderOf(s, p);
        if (o == null) return fail("订单不存在");
        JsonObject a = o.has("address") ? o.getAsJsonObject("address") : new JsonObject();
        JsonObject invoice = o.has("invoice") ? o.getAsJsonObject("invoice") : null;
        JsonArray wares = wares(s, o), trades = new JsonArray(), routes = new JsonArray(), parcels = new JsonArray();
        int qty = 0;
        for (JsonElement w : wares) qty += w.getAsJsonObject().get("Qty").getAsInt();
        if (o.has("trades")) for (JsonElement t : o.getAsJsonArray("trades")) {
            trades.add(obj("TraceDesc", str(t.getAsJsonObject(), "desc", ""), "CreateTime", str(t.getAsJsonObject(), "time", "")));
        }
        if (o.has("parcels")) for (JsonElement e : o.getAsJsonArray("parcels")) {
            JsonObject parcel = e.getAsJsonObject();
            String consign = parcel.get("consign").getAsString();
            parcels.add(obj("ConsignCode", consign, "TransferName", parcel.get("company").getAsString(), "PsBillCode", parcel.get("bill").getAsString()));
            for (JsonElement r : parcel.getAsJsonArray("routes")) {
                routes.add(obj("RouteDesc", str(r.getAsJsonObject(), "desc", ""), "LinkMan", str(r.getAsJsonObject(), "man", "null"),
                        "LinkPhone", str(r.getAsJsonObject(), "phone", "null"), "PsTime", str(r.getAsJsonObject(), "time", ""), "ConsignCode", consign));
            }
        }
        double total = total(s, o);
        JsonObject status = status(s, o.get("status").getAsString());
        JsonObject d = obj("OrderCode", o.get("code").getAsString(), "Accepter", str(a, "AccepterName", ""), "MobilePhone", str(a, "Mobile", ""),
                "Province", str(a, "Province", ""), "City", str(a, "City", ""), "District", str(a, "District", ""), "Address", str(a, "Address", ""),
                "ShipperName", s.find("stores", "code", o.get("store").getAsString()).get("name").getAsString(), "PostCode", str(a, "PostCode", ""),
                "DeliveryWay", str(o, "deliveryWay", "快递送货上门"), "PayTypeCode", str(o, "payType", ""), "IsInvoice", invoice == null ? 0 : 1,
                "InvoiceTitle", str(invoice, "title", ""), "InvoiceContent", str(invoice, "content", ""),
                "OrderStatus", status.get("name").getAsString(), "StatusValue", status.get("detail").getAsString(),
                "SendTime", str(o, "sendTime", ""), "WareQty", qty, "SumAmt", String.valueOf(total),
                "PostageAmt", String.valueOf(o.get("postage").getAsDouble()), "DisAmt", String.valueOf(o.has("disAmt") ? o.get("disAmt").getAsDouble() : 0),
                "PayAmt", String.valueOf(paid(o) ? total : 0), "UnpaidAmt", String.valueOf("WaitPay".equals(o.get("status").getAsString()) ? total : 0),
                "CreateTime", str(o, "created", ""), "PayWay", str(o, "payWay", "在线支付"), "IsOfflineSend", 0, "GoodsAmt", goods(s, o),
                "OverseaIcon", null, "IsGBuying", 0, "ShopCode", o.get("store").getAsString(), "SkillGroupID", StoreApi.skillGroup(s, o.get("store").getAsString()),
                "Wares", wares, "OrderPromotes", null, "OrderTrades", trades.size() == 0 ? null : trades,
                "OrderRoutes", routes.size() == 0 ? null : routes, "OrderPsInfos", parcels.size() == 0 ? null : parcels,
                "ShopInfo", null, "OrderActions", actions(s, o));
        return ok(d);
    }

    /**
     * An order action of the app, allowed only where the order's status lists it: CloseOrder closes
     * the order, DeleteOrder removes it, EditOrder puts its lines into an emptied cart to be
     * settled again (the cart's ModOrderCode), BuyAgain adds its lines to the cart.
     */
    static JsonObject act(ShopState s, JsonObject p, String action) {
        if (s.member(p) == null) return fail("请先登录");
        JsonObject o = orderOf(s, p);
        if (o == null) return fail("订单不存在");
        if (!actions(s, o).contains(new com.google.gson.JsonPrimitive(action))) return fail("订单" + o.get("statusName").getAsString() + "，不能进行此操作");
        String cus = o.get("cuscode").getAsString();
        switch (action) {
            case "CloseOrder":
                close(s, o, "您取消了订单：" + param(p, "cancelCause"));
                return ok(JsonNull.INSTANCE);
            case "DeleteOrder":
                s.list("orders").remove(o);
                return ok(JsonNull.INSTANCE);
            case "EditOrder":
                s.carts.computeIfAbsent(cus, k -> new java.util.LinkedHashMap<>()).clear();
                s.modOrders.put(cus, o.get("code").getAsString());
                break;
            default:
                break;
        }
        StringBuilder refused = new StringBuilder();
        int kits = 0;   // a kit's pieces go back as a kit after the cart's kits, at their kit prices
        for (ShopState.CartLine line : s.carts.getOrDefault(cus, new java.util.LinkedHashMap<>()).values()) kits = Math.max(kits, line.kitOrder);
        for (JsonElement l : o.getAsJsonArray("lines")) {
            if (l.getAsJsonObject().has("gift")) continue;   // a promotion's gift is chosen again with its promotion
            JsonObject r = s.addToCart(obj("cuscode", cus, "wareCode", l.getAsJsonObject().get("ware").getAsString(), "qty", l.getAsJsonObject().get("qty").getAsInt(),
                    "kit", str(l.getAsJsonObject(), "kit", ""), "kitOrder", kits + intParam(l.getAsJsonObject(), "kitOrder", 0), "kitPrice", str(l.getAsJsonObject(), "price", "0")));
            if (r.getAsJsonObject("Body").get("Code").getAsInt() != 1) refused.append(s.productOf(l.getAsJsonObject().get("ware").getAsString()).get("name").getAsString()).append(' ');
        }
        return refused.length() == 0 ? ok(JsonNull.INSTANCE) : fail(refused + "库存不足");
    }

    /** The cashier's pay deadline of the request's first order: its creation time plus the catalogue's pay hours. */
    static JsonObject payTip(ShopState s, JsonObject p) {
        JsonObject m = s.member(p);
        String code = param(p, "ordercode").split(",")[0];
        JsonObject o = s.find("orders", "code", code);
        if (m == null || o == null || !o.get("cuscode").equals(m.get("cuscode"))) return fail("订单不存在");
        try {
            SimpleDateFormat f = new SimpleDateFormat(TIME, Locale.ROOT);
            Date end = new Date(f.parse(str(o, "created", now())).getTime() + s.catalogue.get("payHours").getAsLong() * 3600_000L);
            return ok(new com.google.gson.JsonPrimitive("为了保证及时处理您的订单，请于" + new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(end) + "前支付，否则订单会被自动取消。"));
        } catch (ParseException e) {
            return fail("订单时间有误");
        }
    }

    /**
     * The payment page (Request/OrderWebPay2.aspx): for the unpaid orders of lstOrderCode (or
     * orderCode) of cusCode, the pay data of payTypeCode: Alipay's order string, WeChat's pay order
     * (errcode "0"), the bank plug-in's trade number, a bank's pay page. With nothing left to pay,
     * the page of the order list ("order/default").
     */
    static JsonObject payData(ShopState s, JsonObject p) {
        String codes = param(p, "lstOrderCode").isEmpty() ? param(p, "orderCode") : param(p, "lstOrderCode");
        double amount = 0;
        StringBuilder unpaid = new StringBuilder();
        for (String code : codes.split(",")) {
            JsonObject o = s.find("orders", "code", code.trim());
            if (o == null || !o.get("cuscode").getAsString().equals(param(p, "cusCode")) || !"WaitPay".equals(o.get("status").getAsString())) continue;
            amount += total(s, o);
            unpaid.append(unpaid.length() == 0 ? "" : ",").append(code.trim());
        }
        if (unpaid.length() == 0) return html("<html><body><script>location.href='" + s.img("/order/default") + "'</script></body></html>");
        String type = param(p, "payTypeCode");
        String total = String.format(Locale.ROOT, "%.2f", amount);
        if ("WEIXINAPP".equals(type)) {
            return obj("errcode", "0", "errmsg", "", "data", obj("appid", "wx-stand-in", "partnerid", "1900000109", "prepayid", "wx" + unpaid.toString().replace(",", ""),
                    "package", "Sign=WXPay", "noncestr", Long.toHexString(System.nanoTime()), "timestamp", String.valueOf(System.currentTimeMillis() / 1000),
                    "sign", "", "transcode", "T" + unpaid.toString().replace(",", ""), "ordercode", unpaid.toString(), "requestid", "R" + System.nanoTime(), "total_fee", total));
        }
        if ("ALIPAYAPP".equals(type)) {
            return html("app_id=stand-in&biz_content={\"out_trade_no\":\"" + unpaid + "\",\"total_amount\":\"" + total + "\",\"subject\":\"订单" + unpaid
                    + "\"}&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&sign=");
        }
        if ("JDPAYWAP".equals(type)) return html("TN" + unpaid.toString().replace(",", "") + total.replace(".", ""));   // the bank plug-in's trade number
        return html("<html><body><h3>订单 " + unpaid + "</h3><p>应付金额：￥" + total + "</p></body></html>");
    }

    /** The bargain share of a paid order holding a style of the catalogue's bargain: its page's address. */
    static JsonObject cutOrder(ShopState s, JsonObject p) {
        JsonObject o = orderOf(s, p);
        if (o == null) return fail("订单不存在");
        if (!paid(o)) return fail("订单未支付");
        for (JsonElement l : o.getAsJsonArray("lines")) {
            String style = s.productOf(l.getAsJsonObject().get("ware").getAsString()).get("styleCode").getAsString();
            if (s.catalogue.getAsJsonObject("bargain").getAsJsonArray("styles").contains(new com.google.gson.JsonPrimitive(style)))
                return ok(new com.google.gson.JsonPrimitive(s.img("/bargain/" + o.get("code").getAsString())));
        }
        return fail("该订单不参加砍价活动");
    }

    /** The bargain of an order: its amount, what the friends of the catalogue's "bargainCuts" cut, the time left. */
    static JsonObject cutResult(ShopState s, JsonObject p) {
        JsonObject o = orderOf(s, p);
        if (o == null) return fail("订单不存在");
        JsonArray cuts = new JsonArray();
        double cut = 0;
        for (JsonElement e : s.list("bargainCuts")) {
            JsonObject c = e.getAsJsonObject();
            if (!c.get("order").equals(o.get("code"))) continue;
            cut += c.get("amt").getAsDouble();
            cuts.add(obj("CusName", c.get("name").getAsString(), "CutAmt", c.get("amt").getAsString(), "HeadUrl", s.img("/img/head/" + c.get("name").getAsString() + ".png"),
                    "CutWords", c.get("words").getAsString(), "notice", ""));
        }
        double left;
        try {
            long start = new SimpleDateFormat(TIME, Locale.ROOT).parse(str(o, "created", now())).getTime();
            left = Math.max(0, (start + s.catalogue.getAsJsonObject("bargain").get("hours").getAsLong() * 3600_000L - System.currentTimeMillis()) / 1000.0);
        } catch (ParseException e) {
            left = 0;
        }
        JsonObject m = s.member(p);
        return ok(obj("NetAmt", String.valueOf(total(s, o)), "CreateTime", str(o, "created", ""), "OrderRemainTime", "",
                "CutedAmt", String.valueOf(cut), "CutedTimes", String.valueOf(cuts.size()), "CutOrderResults", cuts,
                "RemainTimeSeconds", left, "HeadPicPath", s.img(m.get("headPic").getAsString())));
    }

    /** The attributes that a review rates (catalogue "commentAttrs") and the store of the style. */
    static JsonObject commentAttrs(ShopState s, JsonObject p) {
        JsonObject prod = s.find("products", "styleCode", param(p, "styleCode"));
        if (prod == null) return fail("商品不存在");
        JsonObject ca = s.catalogue.getAsJsonObject("commentAttrs");
        JsonArray attrs = new JsonArray();
        for (JsonElement e : ca.getAsJsonArray("attrs")) {
            JsonObject a = e.getAsJsonObject();
            JsonArray values = new JsonArray();
            for (JsonElement v : a.getAsJsonArray("values")) {
                values.add(obj("AttrValueID", v.getAsJsonObject().get("id").getAsInt(), "AttrValueName", str(v.getAsJsonObject(), "name", ""),
                        "AttrValue", str(v.getAsJsonObject(), "value", ""), "Remark", str(v.getAsJsonObject(), "remark", "")));
            }
            attrs.add(obj("AttrID", a.get("id").getAsInt(), "AttrName", a.get("name").getAsString(), "ShowType", a.get("showType").getAsInt(), "CmtAttrValueList", values));
        }
        return ok(obj("CommentDesc", ca.get("desc").getAsString(), "ShopName", s.find("stores", "code", prod.get("store").getAsString()).get("name").getAsString(), "CmtAttrList", attrs));
    }

    /** The old address's list of the same attributes for a style of the member's order; a rating's values count from 1 (the best) up. */
    static JsonObject reviewAttrs(ShopState s, JsonObject p) {
        JsonObject m = MemberApi.member(s, p), o = s.find("orders", "code", param(p, "orderCode")), line = null;
        if (m == null || o == null || !o.get("cuscode").equals(m.get("cuscode"))) return MemberApi.legacy("0", "订单不存在", null);
        for (JsonElement l : o.getAsJsonArray("lines"))
            if (s.productOf(l.getAsJsonObject().get("ware").getAsString()).get("styleCode").getAsString().equals(param(p, "styleCode"))) line = l.getAsJsonObject();
        if (line == null) return MemberApi.legacy("0", "商品不存在", null);
        JsonArray attrs = new JsonArray();
        for (JsonElement e : s.catalogue.getAsJsonObject("commentAttrs").getAsJsonArray("attrs")) {
            JsonObject a = e.getAsJsonObject();
            JsonArray values = new JsonArray();
            for (JsonElement v : a.getAsJsonArray("values")) {
                values.add(obj("AttrValueID", v.getAsJsonObject().get("id").getAsInt(), "AttrValueName", str(v.getAsJsonObject(), "name", ""), "IsDefault", "0",
                        "AttrValue", a.get("showType").getAsInt() == 3 ? String.valueOf(values.size() + 1) : str(v.getAsJsonObject(), "value", "")));
            }
            attrs.add(obj("AttrID", a.get("id").getAsInt(), "AttrName", a.get("name").getAsString(), "IsRequired", "0", "Remark", "",
                    "ShowType", a.get("showType").getAsInt(), "AttrList", values));
        }
        return MemberApi.legacy("1", "", obj("OrderCode", o.get("code").getAsString(), "Qty", line.get("qty").getAsInt(),
                "StyleCode", param(p, "styleCode"), "WareCode", line.get("ware").getAsString(), "AttrList", attrs));
    }

    /** A review of a ware of the member's finished order, once; the order is completed when all its wares are reviewed. */
    static JsonObject comment(ShopState s, JsonObject p) {
        JsonObject c = p.has("cmtEntity") && p.get("cmtEntity").isJsonObject() ? p.getAsJsonObject("cmtEntity") : new JsonObject();
        JsonObject o = orderOf(s, obj("cuscode", param(p, "CusCode"), "EncryptCusCode", param(p, "EncryptCusCode"), "orderCode", param(c, "OrderCode")));
        if (o == null) return fail("订单不存在");
        if (!"WaitEvalution".equals(o.get("status").getAsString())) return fail("该订单不能评价");
        if (param(c, "Content").trim().isEmpty()) return fail("请填写评价内容");
        if (!s.catalogue.has("comments")) s.catalogue.add("comments", new JsonArray());
        boolean open = false, all = true;
        for (JsonElement w : wares(s, o)) {
            boolean it = w.getAsJsonObject().get("WareCode").getAsString().equals(param(c, "WareCode"));
            open |= it && w.getAsJsonObject().get("NeedEvalution").getAsInt() == 1;
            all &= it || w.getAsJsonObject().get("NeedEvalution").getAsInt() == 0;
        }
        if (!open) return fail("该商品已评价");
        JsonArray pics = new JsonArray();
        if (c.has("CommentImages")) for (JsonElement i : c.getAsJsonArray("CommentImages")) pics.add(param(i.getAsJsonObject(), "Remark"));
        JsonObject review = obj("order", o.get("code").getAsString(), "ware", param(c, "WareCode"), "styleCode", param(c, "StyleCode"),
                "cuscode", o.get("cuscode").getAsString(), "content", param(c, "Content"), "star", intParam(c, "Star", 5), "pics", pics,
                "height", "", "weight", "", "time", now());
        // the typed attributes: 身高 and 体重 as the product's reviews show them; the chosen ones (尺码感受 …) by their names
        if (p.has("cmtRstList")) for (JsonElement r : p.getAsJsonArray("cmtRstList")) {
            for (JsonElement a : s.catalogue.getAsJsonObject("commentAttrs").getAsJsonArray("attrs")) {
                if (a.getAsJsonObject().get("id").getAsInt() != intParam(r.getAsJsonObject(), "AttrID", -1)) continue;
                if (a.getAsJsonObject().has("field")) review.addProperty(a.getAsJsonObject().get("field").getAsString(), param(r.getAsJsonObject(), "AttrText"));
                else for (JsonElement v : a.getAsJsonObject().getAsJsonArray("values"))
                    if (v.getAsJsonObject().get("id").getAsInt() == intParam(r.getAsJsonObject(), "AttrValueID", -1)) review.addProperty(a.getAsJsonObject().get("name").getAsString(), v.getAsJsonObject().get("name").getAsString());
            }
        }
        s.list("comments").add(review);
        ClubApi.earn(s, s.find("members", "cuscode", o.get("cuscode").getAsString()), "CommentGood", 1, o.get("code").getAsString());
        if (all) setStatus(s, o, "Completed", "您评价了订单中的商品");
        return ok(JsonNull.INSTANCE);
    }
}
