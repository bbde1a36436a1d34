/*
 * After-sales methods of the shop's server stand-in: returns (BillType 1) and exchanges (BillType
 * 2) of the wares of a member's order whose status offers "Returns", with the refund ways, the
 * reasons and the conditions of the catalogue's "afterSale"; an applied service is kept in the
 * catalogue's "services" (code, order, member, bill type, status, lines, courier), listed with the
 * orders that can still be returned, detailed, cancelled and given the courier (of the catalogue's "couriers") and number.
 * A return that takes an order's goods that a promotion counts below its amount, where the order holds its gift (a line with "gift"),
 * asks for that gift back first. A ware refunds what it was paid less its share of the order's coupons and full cuts that count it.
 */
package com.belrotec.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.belrotec.server.ShopState.*;

public class AfterSaleApi {

    public static void register(ShopState s) {
        if (!s.catalogue.has("services")) s.catalogue.add("services", new JsonArray());
        s.on("*/GetRtnAssisInfo", p -> assist(s, p, false));
        s.on("*/GetChgAssisInfo", p -> assist(s, p, true));
        s.on("*/GetRrnReason", p -> ok(reasons(s.catalogue.getAsJsonObject("afterSale").getAsJsonArray("reasons"))));
        s.on("*/RtnWare", p -> apply(s, p, 1));
        s.on("*/ChgWare", p -> apply(s, p, 2));
        s.on("*/GetRtnsOrderList", p -> returnable(s, p));
        s.on("*/GetServiceList", p -> services(s, p));
        s.on("*/GetServiceDetail", p -> detail(s, p));
        s.on("*/CancelService", p -> cancel(s, p));
        s.on("*/SetTransferCompany", p -> courier(s, p));
        s.on("*/GetTransferCompanyList", p -> couriers(s));
    }

    static JsonArray reasons(JsonArray list) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list) {
            JsonObject r = e.getAsJsonObject();
            out.add(obj("ReasonCode", r.get("code").getAsString(), "Reason", r.get("reason").getAsString(),
                    "ChildRtnReason", r.has("children") ? reasons(r.getAsJsonArray("children")) : null));
        }
        return out;
    }

    static boolean open(JsonObject service) {
        return !"已取消".equals(service.get("status").getAsString());
    }

    /** The lines of an order that can still be returned or exchanged: each with the quantity that no open service holds (and a kit piece's price). */
    static List<JsonObject> remaining(ShopState s, JsonObject o) {
        List<JsonObject> out = new ArrayList<>();
        if (!OrderApi.actions(s, o).contains(new JsonPrimitive("Returns"))) return out;
        for (JsonElement l : o.getAsJsonArray("lines")) {
            String ware = l.getAsJsonObject().get("ware").getAsString();
            int qty = l.getAsJsonObject().get("qty").getAsInt();
            for (JsonElement e : s.list("services")) {
                JsonObject sv = e.getAsJsonObject();
                if (!sv.get("order").equals(o.get("code")) || !open(sv)) continue;
                for (JsonElement sl : sv.getAsJsonArray("lines")) {
                    if (sl.getAsJsonObject().get("ware").getAsString().equals(ware)) qty -= sl.getAsJsonObject().get("qty").getAsInt();
                }
            }
            if (qty > 0) out.add(obj("ware", ware, "qty", qty, "gift", l.getAsJsonObject().has("gift") ? l.getAsJsonObject().get("gift").getAsString() : null));
            if (qty > 0 && l.getAsJsonObject().has("price")) out.get(out.size() - 1).add("price", l.getAsJsonObject().get("price"));
        }
        return out;
    }

    /** The share of its order's discounts that a bought line's pieces bear: each full cut and coupon that its order's line of that ware counts (its "offs", kept at checkout), spread by value over the order's lines that it counts. */
    static double off(ShopState s, JsonObject o, JsonObject line) {
        if (line.has("gift") && !line.get("gift").isJsonNull()) return 0;
        double off = 0;
        for (JsonElement l : o.getAsJsonArray("lines")) {
            if (!l.getAsJsonObject().get("ware").equals(line.get("ware")) || !l.getAsJsonObject().has("offs")) continue;
            for (Map.Entry<String, JsonElement> d : l.getAsJsonObject().getAsJsonObject("offs").entrySet()) {
                double counted = 0;
                for (JsonElement c : o.getAsJsonArray("lines")) {
                    if (c.getAsJsonObject().has("offs") && c.getAsJsonObject().getAsJsonObject("offs").has(d.getKey())) counted += OrderApi.price(s, c.getAsJsonObject()) * c.getAsJsonObject().get("qty").getAsInt();
                }
                off += d.getValue().getAsDouble() * OrderApi.price(s, line) * line.get("qty").getAsInt() / counted;
            }
            break;
        }
        return Math.round(off * 100) / 100.0;
    }

    /** A ware as the after-sales screens list it, at the price that its order's line was paid, less its share (off) of the order's discount. */
    static JsonObject ware(ShopState s, String ware, int qty, String qtyKey, double price, double off) {
        JsonObject prod = s.productOf(ware);
        String style = prod.get("styleCode").getAsString();
        return obj("StyleCode", style, "StyleName", prod.get("name").getAsString(), "WareCode", ware, "WareName", prod.get("name").getAsString(),
                "StylePicPath", s.img(prod.get("pic").getAsString()), "WareSmallImageUrl", "", "ColorName", PromoteApi.colorName(prod, ware),
                "ColorCode", ware.substring(style.length(), style.length() + 2), "SpecName", ware.substring(style.length() + 2),
                "SpecCode", ware.substring(style.length() + 2), qtyKey, qty, "Price", String.valueOf(price), "CanRtnAmt", String.valueOf(Math.round((price * qty - off) * 100) / 100.0),
                "LqUserAmt", String.valueOf(off), "WareType", "1", "StyleClassCode", prod.get("category").getAsString(), "GiftType", 0, "IsWebSale", 1);
    }

    /** What the member may return (or exchange, with the colours and sizes of each style) of its order, and how. */
    static JsonObject assist(ShopState s, JsonObject p, boolean change) {
        JsonObject o = OrderApi.orderOf(s, p);
        if (o == null) return fail("订单不存在");
        JsonObject as = s.catalogue.getAsJsonObject("afterSale");
        JsonArray wares = new JsonArray(), cons = new JsonArray();
        int root = 0;
        for (JsonObject l : remaining(s, o)) {
            JsonObject w = ware(s, l.get("ware").getAsString(), l.get("qty").getAsInt(), "ConsignQty", OrderApi.price(s, l), off(s, o, l));
            w.addProperty("RootSubID", ++root);
            if (!l.get("gift").isJsonNull()) w.addProperty("GiftType", 1);   // a promotion's gift
            if (change) {
                JsonObject prod = s.productOf(l.get("ware").getAsString());
                JsonArray colors = new JsonArray();
                for (JsonElement c : prod.getAsJsonArray("colors")) {
                    String cc = c.getAsJsonObject().get("code").getAsString();
                    JsonArray specs = new JsonArray();
                    for (JsonElement size : prod.getAsJsonArray("sizes")) {
                        specs.add(obj("Spec", size.getAsString(), "WareCode", prod.get("styleCode").getAsString() + cc + size.getAsString(),
                                "IsWebSale", prod.getAsJsonObject("stock").get(cc).getAsInt() > 0 ? 1 : 0));
                    }
                    colors.add(obj("ColorName", c.getAsJsonObject().get("name").getAsString(), "SpecArr", specs));
                }
                w.add("ChgColorList", colors);
            }
            wares.add(w);
        }
        for (JsonElement e : as.getAsJsonArray("refundCons")) {
            JsonObject c = e.getAsJsonObject();
            cons.add(obj("RefundConName", c.get("name").getAsString(), "RefundConCode", c.get("code").getAsString(),
                    "PayConName", c.get("name").getAsString(), "PayConCode", c.get("code").getAsString()));
        }
        JsonObject a = o.has("address") ? o.getAsJsonObject("address") : new JsonObject();
        return ok(obj(change ? "CanChgWareList" : "CanRtnWareList", wares, "RtnsCondition", as.get("condition").getAsString(),
                "CanDoorChange", as.get("door").getAsBoolean(), "CanRefundConList", cons, "ErrorMsg", wares.size() == 0 ? "该订单没有可退换的商品" : "",
                "OrderPsInfo", obj("AreaCode", "", "Phone", "", "Email", "", "District", OrderApi.str(a, "District", ""), "PostCode", OrderApi.str(a, "PostCode", ""),
                        "Accepter", OrderApi.str(a, "AccepterName", ""), "Address", OrderApi.str(a, "Address", ""), "Mobile", OrderApi.str(a, "Mobile", ""),
                        "SendTime", "", "CountryCode", "099", "Province", OrderApi.str(a, "Province", ""), "Country", "中国", "City", OrderApi.str(a, "City", ""))));
    }

    /**
     * A return (billType 1) or exchange (2): the quantities of qtyGroup follow the assist list's
     * wares, each within what may still be returned and with its reason; an exchange names the
     * ware to get in chgWareCodeGroup. A return answers {Confirm, ServiceCode}, an exchange the
     * service code alone, as each screen reads it.
     */
    static JsonObject apply(ShopState s, JsonObject p, int billType) {
        JsonObject o = OrderApi.orderOf(s, p);
        if (o == null) return fail("订单不存在");
        List<JsonObject> can = remaining(s, o);
        JsonArray qty = p.has("qtyGroup") ? p.getAsJsonArray("qtyGroup") : new JsonArray(), lines = new JsonArray();
        for (int i = 0; i < qty.size(); i++) {
            int n = qty.get(i).getAsInt();
            if (n == 0) continue;
            if (i >= can.size() || n > can.get(i).get("qty").getAsInt()) return fail("申请数量超出可退换数量");
            String reason = p.getAsJsonArray("reasonGroup").get(i).isJsonNull() ? "" : p.getAsJsonArray("reasonGroup").get(i).getAsString();
            if (reason.isEmpty()) return fail("请选择退换原因");
            JsonObject line = obj("ware", can.get(i).get("ware").getAsString(), "qty", n, "reason", reason,
                    "reasonCode", p.getAsJsonArray("reasonCodeGroup").get(i).getAsString());
            if (can.get(i).has("price")) line.add("price", can.get(i).get("price"));   // a kit piece: what was paid for it
            if (billType == 2) {
                String to = p.getAsJsonArray("chgWareCodeGroup").get(i).isJsonNull() ? "" : p.getAsJsonArray("chgWareCodeGroup").get(i).getAsString();
                if (s.productOf(to) == null) return fail("请选择要换的颜色尺码");
                line.addProperty("toWare", to);
            }
            lines.add(line);
        }
        if (lines.size() == 0) return fail(billType == 1 ? "请选择退货商品" : "请选择换货商品");
        // a return that takes the order's goods of a gift promotion below its amount: its gift is asked back (Confirm 1), and on
        // the member's confirmation (Confirm 2) goes back with the wares, or is kept at its worth
        double worth = 0;
        JsonArray gifts = new JsonArray();
        for (int i = 0; i < can.size(); i++) {
            if (can.get(i).get("gift").isJsonNull() || billType != 1 || qty(qty, i) >= can.get(i).get("qty").getAsInt()) continue;
            JsonObject pm = s.find("promotions", "code", can.get(i).get("gift").getAsString());
            double kept = 0;   // what stays of the goods that its promotion counts
            for (int j = 0; j < can.size(); j++) {
                if (can.get(j).get("gift").isJsonNull() && PromoteApi.covers(pm, s.productOf(can.get(j).get("ware").getAsString()))) kept += OrderApi.price(s, can.get(j)) * (can.get(j).get("qty").getAsInt() - qty(qty, j));
            }
            if (kept >= pm.get("fullAmt").getAsDouble()) continue;
            double w = OrderApi.price(s, can.get(i)) * can.get(i).get("qty").getAsInt();
            gifts.add(obj("RootSubID", i + 1, "Worth", w));
            if (qty(qty, i) == 0) worth += w;
        }
        int confirm = p.has("cfmEntity") && p.get("cfmEntity").isJsonObject() ? intParam(p.getAsJsonObject("cfmEntity"), "Confirm", 0) : 0;
        if (gifts.size() > 0 && confirm != 2) return ok(obj("Confirm", 1, "ServiceCode", "", "GiftConfirmSubList", gifts));
        String code = String.format(Locale.ROOT, "SV%04d", s.list("services").size() + 1);
        s.list("services").add(obj("code", code, "order", o.get("code").getAsString(), "cuscode", o.get("cuscode").getAsString(), "billType", billType,
                "status", "待审核", "isDoor", intParam(p, "isDoor", 0), "refundCon", param(p, "txtRefundConCode"), "lines", lines, "created", OrderApi.now(),
                "transferName", "", "transferNum", "", "giftWorth", worth));
        return billType == 1 ? ok(obj("Confirm", 0, "ServiceCode", code)) : ok(new JsonPrimitive(code));
    }

    static int qty(JsonArray qtyGroup, int i) {
        return i < qtyGroup.size() ? qtyGroup.get(i).getAsInt() : 0;
    }

    static JsonObject member(ShopState s, JsonObject p) {
        return s.member(obj("cuscode", param(p, "cuscode"), "EncryptCusCode", param(p, "EncryptCusCode")));
    }

    /** The member's orders with wares that may still be returned, paged. */
    static JsonObject returnable(ShopState s, JsonObject p) {
        JsonObject m = member(s, p);
        if (m == null) return fail("请先登录");
        List<JsonObject> hits = new ArrayList<>();
        for (JsonElement e : s.list("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (!o.get("cuscode").equals(m.get("cuscode")) || remaining(s, o).isEmpty()) continue;
            JsonArray wares = new JsonArray();
            for (JsonObject l : remaining(s, o)) wares.add(ware(s, l.get("ware").getAsString(), l.get("qty").getAsInt(), "ConsignQty", OrderApi.price(s, l), off(s, o, l)));
            hits.add(obj("Status", OrderApi.status(s, o.get("status").getAsString()).get("name").getAsString(),
                    "ShipperName", s.find("stores", "code", o.get("store").getAsString()).get("name").getAsString(), "SumAmt", OrderApi.total(s, o),
                    "SumAdditionalCost", o.get("postage").getAsDouble(), "ServiceCode", "", "NetAmt", OrderApi.total(s, o), "RealRtnAmt", 0,
                    "CreateTime", OrderApi.str(o, "created", ""), "OrderCode", o.get("code").getAsString(), "OrderRtnsWareList", wares, "IsGBuying", 0));
        }
        return paged(hits, p);
    }

    static JsonObject paged(List<JsonObject> all, JsonObject p) {
        JsonObject answer = MemberApi.page(all, p);
        answer.getAsJsonObject("Body").addProperty("PageIndex", Math.max(1, intParam(p, "pageIndex", 1)));
        answer.getAsJsonObject("Body").addProperty("PageSize", Math.max(1, intParam(p, "pageSize", 10)));
        return answer;
    }

    /** What a service's wares refund: what they were paid, less their share of the order's discount and the worth of a gift kept (not below 0). */
    static double amount(ShopState s, JsonObject service) {
        JsonObject o = s.find("orders", "code", service.get("order").getAsString());
        double sum = 0;
        for (JsonElement l : service.getAsJsonArray("lines")) {
            sum += OrderApi.price(s, l.getAsJsonObject()) * l.getAsJsonObject().get("qty").getAsInt() - off(s, o, l.getAsJsonObject());
        }
        return Math.round(Math.max(0, sum - CustomApi.num(service, "giftWorth")) * 100) / 100.0;
    }

    /** A service's wares: the returned ones (SubRtn) and, for an exchange, the ones to get (SubChg). */
    static JsonObject withWares(ShopState s, JsonObject sv, JsonObject out) {
        JsonArray rtn = new JsonArray(), chg = new JsonArray();
        JsonObject o = s.find("orders", "code", sv.get("order").getAsString());
        for (JsonElement e : sv.getAsJsonArray("lines")) {
            JsonObject l = e.getAsJsonObject();
            JsonObject w = ware(s, l.get("ware").getAsString(), l.get("qty").getAsInt(), "RtnQty", OrderApi.price(s, l), off(s, o, l));
            w.addProperty("RealRtnQty", l.get("qty").getAsInt());
            w.addProperty("RtnWareCause", l.get("reason").getAsString());
            w.addProperty("ReasonCode", l.get("reasonCode").getAsString());
            w.addProperty("ServiceCode", sv.get("code").getAsString());
            rtn.add(w);
            if (l.has("toWare")) {
                JsonObject c = ware(s, l.get("toWare").getAsString(), l.get("qty").getAsInt(), "ChgQty", OrderApi.price(s, l), off(s, o, l));
                c.addProperty("FromWareCode", l.get("ware").getAsString());
                c.addProperty("ServiceCode", sv.get("code").getAsString());
                chg.add(c);
            }
        }
        out.add("SubRtn", rtn);
        out.add("SubChg", chg);
        return out;
    }

    /** The member's services, newest first, paged. */
    static JsonObject services(ShopState s, JsonObject p) {
        JsonObject m = member(s, p);
        if (m == null) return fail("请先登录");
        List<JsonObject> hits = new ArrayList<>();
        for (JsonElement e : s.list("services")) {
            JsonObject sv = e.getAsJsonObject();
            if (!sv.get("cuscode").equals(m.get("cuscode"))) continue;
            JsonObject o = s.find("orders", "code", sv.get("order").getAsString());
            hits.add(0, withWares(s, sv, obj("Status", sv.get("status").getAsString(), "ShipperName", s.find("stores", "code", o.get("store").getAsString()).get("name").getAsString(),
                    "SumAmt", amount(s, sv), "SumAdditionalCost", 0, "ServiceCode", sv.get("code").getAsString(), "NetAmt", amount(s, sv), "RealRtnAmt", sv.has("refund") ? sv.get("refund").getAsDouble() : 0,
                    "CreateTime", sv.get("created").getAsString(), "OrderCode", sv.get("order").getAsString(), "BillType", sv.get("billType").getAsInt(), "IsGBuying", 0)));
        }
        return paged(hits, p);
    }

    static JsonObject serviceOf(ShopState s, JsonObject p, String key) {
        JsonObject m = s.member(obj("cuscode", param(p, "CusCode"), "EncryptCusCode", param(p, "EncryptCusCode")));
        JsonObject sv = s.find("services", "code", param(p, key));
        return m == null || sv == null || !sv.get("cuscode").equals(m.get("cuscode")) ? null : sv;
    }

    /** A service with its wares, status, courier, the order's store and the rules and return address of the catalogue. */
    static JsonObject detail(ShopState s, JsonObject p) {
        JsonObject sv = serviceOf(s, p, "SvcCode");
        if (sv == null) return fail("服务单不存在");
        JsonObject o = s.find("orders", "code", sv.get("order").getAsString()), as = s.catalogue.getAsJsonObject("afterSale");
        JsonArray rules = new JsonArray();
        rules.add(obj("Title", "退换货须知", "Content", arr(as.get("condition").getAsString())));
        rules.add(obj("Title", "寄回地址", "Content", as.getAsJsonArray("returnAddress")));
        JsonObject a = o.has("address") ? o.getAsJsonObject("address") : new JsonObject();
        return ok(withWares(s, sv, obj("ServiceCode", sv.get("code").getAsString(), "TransferName", sv.get("transferName").getAsString(),
                "TransferNumber", sv.get("transferNum").getAsString(), "Status", sv.get("status").getAsString(), "Province", OrderApi.str(a, "Province", ""),
                "Shipper", o.get("store").getAsString(), "TelPhone", "", "IsCheck", 0, "RealRtnAmt", sv.has("refund") ? sv.get("refund").getAsDouble() : 0, "IsDoor", sv.get("isDoor").getAsInt(),
                "IsClose", open(sv) ? 0 : 1, "NetAmt", amount(s, sv), "OrgCode", "", "CusCode", sv.get("cuscode").getAsString(), "BillType", sv.get("billType").getAsInt(),
                "OrderCode", sv.get("order").getAsString(), "SalesType", "0", "SumAmt", amount(s, sv),
                "ShipperName", s.find("stores", "code", o.get("store").getAsString()).get("name").getAsString(), "RtnChgRules", rules, "CanRtnAmt", amount(s, sv),
                "IsLock", 0, "ShipperCode", o.get("store").getAsString(), "IsGBuying", 0, "IsRtnWare", 0, "IsRefunded", 0, "RtnCause", "", "Remark", "",
                "ChangeOrderCode", "", "CusName", OrderApi.str(a, "AccepterName", ""), "BillDate", sv.get("created").getAsString(),
                "OrderDate", OrderApi.str(o, "created", ""), "Mobile", OrderApi.str(a, "Mobile", ""), "CreateTime", sv.get("created").getAsString(),
                "IsCancel", open(sv) ? 0 : 1, "IsExpire", 0, "TinyOrderCode", "")));
    }

    static JsonArray arr(String... items) {
        JsonArray a = new JsonArray();
        for (String i : items) a.add(i);
        return a;
    }

    /** Cancelling a service that waits for its check: its wares may be returned again. */
    static JsonObject cancel(ShopState s, JsonObject p) {
        JsonObject sv = serviceOf(s, p, "ServiceCode");
        if (sv == null) return fail("服务单不存在");
        if (!"待审核".equals(sv.get("status").getAsString())) return fail("服务单" + sv.get("status").getAsString() + "，不能取消");
        sv.addProperty("status", "已取消");
        return envelope(obj("Code", 1, "Message", "服务单已取消", "Data", true));
    }

    /** The couriers of the catalogue that a parcel may be sent back with. */
    static JsonObject couriers(ShopState s) {
        JsonArray data = new JsonArray();
        for (JsonElement e : s.list("couriers")) {
            data.add(obj("TransferCode", e.getAsJsonObject().get("code").getAsString(), "TransferName", e.getAsJsonObject().get("name").getAsString()));
        }
        return ok(data);
    }

    /** The courier and number of the parcel that the member sends back. */
    static JsonObject courier(ShopState s, JsonObject p) {
        JsonObject sv = serviceOf(s, p, "SvcCode");
        if (sv == null) return fail("服务单不存在");
        if (!open(sv)) return fail("服务单已取消");
        if (param(p, "TransferNum").trim().isEmpty()) return fail("请填写快递单号");
        sv.addProperty("transferName", param(p, "TransferName"));
        sv.addProperty("transferNum", param(p, "TransferNum").trim());
        return envelope(obj("Code", 1, "Message", "提交成功", "Data", true));
    }
}
