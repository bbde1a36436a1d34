/*
 * Checkout methods of the shop's server stand-in: the settlement of the signed-in member's
 * selected cart lines (ShopState.carts) with the member's chosen or default address (the
 * addresses of ProductApi.ADDRESSES), each store's delivery fee and chosen promotions
 * (PromoteApi), the member's balance and the drawn coupons ("cards" of the catalogue's
 * "giftCards") that the order can or cannot use, cash or card on delivery where all its stores
 * offer it (catalogue "freeShipping") and their offline stores, cross-border goods and the
 * receiver's ID card that they need; a coupon code typed in, a gift card or coupon
 * drawn from a product's brand; and the order submit, which writes one unpaid order per store into
 * the catalogue's "orders" (read by MemberApi's order list and OrderApi) with its lines (a kit's
 * pieces at their kit prices, the chosen promotion gifts as gift lines), address, time,
 * invoice and the balance and coupons used, removes those lines, and closes the order that the
 * cart modified.
 */
package com.belrotec.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

import static com.belrotec.server.ShopState.*;

public class CheckoutApi {

    public static void register(ShopState s) {
        s.on("OrderDetailApi/OrderDetail", p -> settlement(s, p));
        s.on("APPSPOrderApi/OrderSubmit", p -> submit(s, p));
        s.on("OrderDetailApi/UseCouponDisV2", p -> activate(s, p));
        s.on("*/UnavailLqList", p -> ok(coupons(s, s.find("members", "cuscode", param(p, "CusCode")), cartGroup(s, obj("cuscode", param(p, "CusCode"))), false)));
        s.on("*/GetCardCouponStatus", p -> ok(drawable(s, p)));
        s.on("*/GetCardCoupon", p -> draw(s, p));
        s.on("APPSPOrderApi/SaveCusaddress", p -> s.member(p) == null ? fail("请先登录")
                : address(s, p) == null ? fail("地址不存在") : ok(new JsonObject()));
        s.on("APPSPOrderApi/VerifyIDCard", p -> verify(s, p));
    }

    /** A receiver's ID card for cross-border goods (VerifyIDCard): a well-formed number is kept on the member's addresses of that receiver (Name). */
    static JsonObject verify(ShopState s, JsonObject p) {
        JsonObject m = s.member(p);
        if (m == null) return fail("请先登录");
        String id = param(p, "IDCard").trim();
        if (!id.matches("\\d{17}[\\dX]|\\d{15}")) return fail("身份证号码有误，请核对后重新输入");
        boolean found = false;
        for (Map.Entry<String, JsonObject> e : ProductApi.ADDRESSES.get(s).entrySet()) {
            if (!e.getKey().startsWith(m.get("cuscode").getAsString() + "/") || !param(e.getValue(), "AccepterName").equals(param(p, "Name"))) continue;
            e.getValue().keySet().removeIf("IDCard"::equalsIgnoreCase);
            e.getValue().addProperty("IDCard", id);
            found = true;
        }
        return found ? ok(new JsonPrimitive(true)) : fail("收货人不存在");
    }

    /** The request's address when it is one of the member's, else the member's default (or first) address. */
    static JsonObject address(ShopState s, JsonObject p) {
        Map<String, JsonObject> all = ProductApi.ADDRESSES.get(s);
        String cus = param(p, "cuscode");
        if (p.has("address") && p.get("address").isJsonObject()) return all.get(cus + "/" + intParam(p.getAsJsonObject("address"), "ID", -1));
        JsonObject found = null;
        for (Map.Entry<String, JsonObject> e : all.entrySet()) {
            if (!e.getKey().startsWith(cus + "/")) continue;
            if (found == null || "1".equals(param(e.getValue(), "IsDefault")) || "true".equals(param(e.getValue(), "IsDefault"))) found = e.getValue();
        }
        return found;
    }

    /** The cart's groups with only the selected lines, each store with its shipper; groups without any dropped. */
    static JsonObject cartGroup(ShopState s, JsonObject p) {
        JsonObject group = s.cart(p).getAsJsonObject("Body");
        JsonArray groups = new JsonArray();
        int count = 0;
        double fees = 0, cuts = 0;
        for (JsonElement g : group.getAsJsonArray("cartInfoGroup")) {
            JsonObject info = g.getAsJsonObject();
            JsonArray items = new JsonArray();
            int oversea = 0;   // 2: cross-border goods (catalogue overseaType)
            for (JsonElement i : info.getAsJsonArray("CartItems")) {
                JsonObject item = i.getAsJsonObject();
                if (item.get("IsSelect").getAsInt() != 1) continue;
                item.addProperty("IsCutPrice", 0);
                item.addProperty("CutPrice", 0);
                item.addProperty("CutPriceTip", "");
                String ware = item.has("KitDetail") ? item.getAsJsonArray("KitDetail").get(0).getAsJsonObject().get("WareCode").getAsString() : item.get("WareCode").getAsString();
                item.addProperty("OverseaType", intParam(s.productOf(ware), "overseaType", 0));
                oversea = Math.max(oversea, item.get("OverseaType").getAsInt());
                items.add(item);
                count += item.get("Qty").getAsInt();
            }
            if (items.size() == 0) continue;
            info.addProperty("OverSeaType", oversea);
            String store = info.get("ShipperCode").getAsString();
            info.add("ProductCartItems", items);
            info.add("CartItems", items);
            double fee = info.getAsJsonObject("FreePromtoe").get("FeeAmount").getAsDouble(), cut = PromoteApi.cut(s, param(p, "cuscode"), store);
            info.addProperty("FeeAmount", fee);
            info.addProperty("PromotionDisAmount", cut);
            fees += fee;
            cuts += cut;
            groups.add(info);
        }
        group.add("cartInfoGroup", groups);
        group.addProperty("GroupCartCount", count);
        group.addProperty("GroupDisAmount", 0);
        group.addProperty("GroupFeeAmount", fees);
        group.addProperty("GroupPromotionDisAmount", cuts);
        return group;
    }

    static JsonObject settlement(ShopState s, JsonObject p) {
        JsonObject m = s.member(p);
        if (m == null) return fail("请先登录");
        JsonObject group = cartGroup(s, p);
        if (group.getAsJsonArray("cartInfoGroup").size() == 0) return fail("请选择要结算的商品");
        JsonObject a = address(s, p);
        group.add("action", obj("ActionId", "", "CusCode", m.get("cuscode").getAsString(), "CusGradeId", ClubApi.grade(s, m).get("id").getAsInt(),
                "AddressID", a == null ? 0 : a.get("ID").getAsLong(), "OperateObject", "", "Address", a == null ? null : full(a),
                "CartType", 11, "ModType", 0));
        JsonArray cash = new JsonArray();
        cash.add(obj("CusCode", m.get("cuscode").getAsString(), "AcctCashCode", "CASH" + m.get("cuscode").getAsString(), "PayTypeCode", "CASH",
                "ID", 1, "JsonStartTime", "", "JsonEndTime", "", "BrandCode", "", "PayTypeName", "账户余额",
                "AcctCashBal", balance(s, m), "MinOrderAmt", 0, "IsCoexist", 0, "UseAccount", 0));
        // cash or card on delivery where every store of the settlement offers it, the offline stores of those stores for pickup
        int cod = 1, pos = 1;
        JsonArray shops = new JsonArray();
        for (JsonElement g : group.getAsJsonArray("cartInfoGroup")) {
            JsonObject f = s.find("freeShipping", "store", g.getAsJsonObject().get("ShipperCode").getAsString());
            cod &= f == null ? 0 : intParam(f, "cod", 0);
            pos &= f == null ? 0 : intParam(f, "pos", 0);
            for (JsonElement e : s.list("o2oStores")) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("shop").equals(g.getAsJsonObject().get("ShipperCode"))) shops.add(obj("ShopCode", o.get("code").getAsString(), "ShopName", o.get("name").getAsString(),
                        "Address", o.get("address").getAsString(), "Telephone", o.get("telephone").getAsString(), "BaiduMapUrl", "",
                        "Latitude", o.get("latitude").getAsString(), "Longitude", o.get("longitude").getAsString()));
            }
        }
        return envelope(obj("Code", 1, "Message", "", "CartGroup", group, "CanCod", obj("CanCod", cod, "CanUsePos", pos), "ShopList", shops,
                "CashLqModel", obj("AcctCashList", cash, "AcctLqList", coupons(s, m, group, true))));
    }

    /** Whether a coupon of the catalogue's giftCards counts a product: one of its stores, of one of its brands and, where it names styles, of one of them. */
    static boolean covers(JsonObject card, JsonObject prod) {
        return card.getAsJsonArray("stores").contains(prod.get("store")) && card.getAsJsonArray("brands").contains(prod.get("brand"))
                && (!card.has("styles") || card.getAsJsonArray("styles").contains(prod.get("styleCode")));
    }

    /** What a store's lines (a kit's pieces) in the settlement's groups that a coupon counts come to. */
    static double amountOf(ShopState s, JsonObject group, String store, JsonObject card) {
        double sum = 0;
        for (JsonElement g : group.getAsJsonArray("cartInfoGroup")) {
            if (!g.getAsJsonObject().get("ShipperCode").getAsString().equals(store)) continue;
            for (JsonElement i : g.getAsJsonObject().getAsJsonArray("CartItems")) {
                JsonArray pieces = i.getAsJsonObject().has("KitDetail") ? i.getAsJsonObject().getAsJsonArray("KitDetail") : new JsonArray();
                if (pieces.size() == 0) pieces.add(i);
                for (JsonElement k : pieces) {
                    if (covers(card, s.productOf(k.getAsJsonObject().get("WareCode").getAsString()))) sum += k.getAsJsonObject().get("Amount").getAsDouble();
                }
            }
        }
        return sum;
    }

    /** The store of this settlement where the member's coupon of the catalogue's giftCards may be used: the lines that it counts reach its full amount. */
    static String storeFor(ShopState s, JsonObject card, JsonObject group) {
        for (JsonElement st : card.getAsJsonArray("stores")) {
            if (amountOf(s, group, st.getAsString(), card) >= card.get("fullAmt").getAsDouble()) return st.getAsString();
        }
        return null;
    }

    /** The member's drawn coupons (its "cards") that the settlement's groups can use (usable: within its dates, see storeFor) or cannot, as AcctLqList lists them. */
    static JsonArray coupons(ShopState s, JsonObject m, JsonObject group, boolean usable) {
        JsonArray out = new JsonArray();
        if (m == null) return out;
        JsonArray cards = m.getAsJsonArray("cards").deepCopy();
        JsonObject old = reEdited(s, m);
        if (old != null && old.has("coupon") && !cards.contains(old.get("coupon"))) cards.add(old.get("coupon"));
        for (JsonElement c : cards) {
            JsonObject card = s.find("giftCards", "code", c.getAsString());
            if (card == null || (MemberApi.current(card) && storeFor(s, card, group) != null) != usable) continue;
            String store = storeFor(s, card, group) != null ? storeFor(s, card, group) : card.getAsJsonArray("stores").get(0).getAsString();
            JsonObject brand = s.find("brands", "code", card.getAsJsonArray("brands").get(0).getAsString());
            out.add(obj("CUSCODE", m.get("cuscode").getAsString(), "AcctLqCode", card.get("code").getAsString(), "ShipperCode", store,
                    "ShipperName", s.find("stores", "code", store).get("name").getAsString(), "BrandCode", card.getAsJsonArray("brands").get(0).getAsString(),
                    "BrandName", brand == null ? "" : brand.get("name").getAsString(), "RangeType", 1, "IsCoexist", 0, "ShowType", 0,
                    "RangeInfo", "限" + (brand == null ? "" : brand.get("name").getAsString()) + "商品使用", "UseAccount", 0, "SalesType", 0,
                    "MinOrderAmt", card.get("fullAmt").getAsDouble(), "PayTypeCode", "LQ", "IsStop", 0, "ID", out.size() + 1,
                    "PayTypeName", card.get("name").getAsString(), "PayPurposeType", 0, "AcctLqBal", card.get("amt").getAsDouble(), "SalesModel", 0,
                    "STARTTIME", card.get("start").getAsString(), "ENDTIME", card.get("end").getAsString(),
                    "JsonStartTime", card.get("start").getAsString() + " 00;00;00", "JsonEndTime", card.get("end").getAsString() + " 23;59;59"));
        }
        return out;
    }

    /** A coupon's code typed in: a catalogue coupon that the member has not got yet becomes one of its cards. */
    static JsonObject activate(ShopState s, JsonObject p) {
        JsonObject m = s.member(p);
        if (m == null) return fail("请先登录");
        String code = param(p, "couponCode").trim();
        if (s.find("giftCards", "code", code) == null) return fail("优惠券 " + code + " 不存在");
        if (m.getAsJsonArray("cards").contains(new JsonPrimitive(code))) return fail("您已拥有优惠券 " + code);
        m.getAsJsonArray("cards").add(code);
        return envelope(obj("Code", 1, "Message", "优惠券 " + code + " 激活成功", "Data", null));
    }

    /** The catalogue's gift cards and coupons of a style's brand that the member has not drawn yet. */
    static JsonArray drawable(ShopState s, JsonObject p) {
        JsonObject m = s.find("members", "cuscode", param(p, "CusCode"));
        JsonArray out = new JsonArray();
        for (JsonElement e : s.list("giftCards")) {
            JsonObject g = e.getAsJsonObject();
            if (!g.getAsJsonArray("brands").contains(new JsonPrimitive(intParam(p, "BrandCode", -1)))) continue;
            if (m != null && m.getAsJsonArray("cards").contains(g.get("code"))) continue;
            out.add(obj("GiftCode", g.get("code").getAsString(), "GiftType", "card".equals(g.get("kind").getAsString()) ? "2" : "1", "GiftName", g.get("name").getAsString()));
        }
        return out;
    }

    /** Drawing a gift card or coupon: its code is added to the signed-in member's cards, once. */
    static JsonObject draw(ShopState s, JsonObject p) {
        JsonObject m = s.member(p);
        if (m == null) return fail("请先登录");
        JsonObject g = s.find("giftCards", "code", param(p, "giftCode"));
        if (g == null) return fail("该券不存在");
        if (m.getAsJsonArray("cards").contains(g.get("code"))) return fail("您已经领取过了");
        m.getAsJsonArray("cards").add(g.get("code").getAsString());
        return envelope(obj("Code", 1, "Message", "领取成功", "Data", true));
    }

    /** An address with every field the app's parser reads, named as it reads them (the app saves them in camel case). */
    static JsonObject full(JsonObject a) {
        JsonObject f = a.deepCopy();
        for (String k : new String[]{"AccepterName", "Address", "City", "CityCode", "Country", "CountryCode", "CusCode", "District",
                "DistrictCode", "Email", "IsDefault", "Mobile", "Phone", "PostCode", "Province", "ProvinceCode", "IDCard"}) {
            if (!f.has(k) || f.get(k).isJsonNull()) f.addProperty(k, param(a, k));
        }
        if (!f.has("CtType")) f.addProperty("CtType", intParam(a, "CtType", 0));
        if (!f.has("IsRealNameAuth")) f.addProperty("IsRealNameAuth", param(a, "IDCard").isEmpty() ? 1 : 0);   // 1: no ID card of its receiver yet
        return f;
    }

    /** Takes the balance that order bill uses off the member's balance, with its movement: null when taken, the refusal when it is more than the member holds. */
    static String useBalance(ShopState s, JsonObject m, double use, String bill) {
        if (use > m.get("cashbal").getAsDouble()) return "账户余额不足";
        if (use > 0) MemberApi.addCash(s, m, -use, bill, "订单支付");
        return null;
    }

    /** The unpaid order that the member's cart settles again (修改订单), whose balance and coupon the new order may use again; null when none. */
    static JsonObject reEdited(ShopState s, JsonObject m) {
        JsonObject o = s.find("orders", "code", s.modOrders.getOrDefault(m.get("cuscode").getAsString(), ""));
        return o != null && "WaitPay".equals(o.get("status").getAsString()) ? o : null;
    }

    /** The member's balance in a settlement, with the balance that the re-edited order holds. */
    static double balance(ShopState s, JsonObject m) {
        JsonObject o = reEdited(s, m);
        return m.get("cashbal").getAsDouble() + (o != null ? CustomApi.num(o, "cash") : 0);
    }

    /** Gives what unpaid order o used back to its member: cash of the balance, with its movement, and its coupon ("coupon") to the member's cards. */
    static void giveBack(ShopState s, JsonObject o, double cash) {
        JsonObject m = s.find("members", "cuscode", o.get("cuscode").getAsString());
        if (cash > 0) MemberApi.addCash(s, m, cash, o.get("code").getAsString(), "订单取消返还");
        if (o.has("coupon") && !m.getAsJsonArray("cards").contains(o.get("coupon"))) m.getAsJsonArray("cards").add(o.get("coupon"));
    }

    /** Keeps on each bought line that a discount (a full cut or a coupon, by its code) counts what that discount takes off its order, in the line's "offs" (spread by AfterSaleApi.off). */
    static void cover(ShopState s, JsonArray lines, String code, double amt, Predicate<JsonObject> counts) {
        for (JsonElement l : lines) {
            JsonObject line = l.getAsJsonObject();
            if (line.has("gift") || !counts.test(s.productOf(line.get("ware").getAsString()))) continue;
            if (!line.has("offs")) line.add("offs", new JsonObject());
            line.getAsJsonObject("offs").addProperty(code, amt);
        }
    }

    /** The code of the next order written to orders. */
    static String nextCode(JsonArray orders) {
        return String.format(Locale.ROOT, "SO%s%04d", new SimpleDateFormat("yyMMdd", Locale.ROOT).format(new Date()), orders.size() + 1);
    }

    /** One order per store of the selected lines, to the member's address, unpaid unless its coupon and its share of the balance pay it off; the lines leave the cart. */
    static JsonObject submit(ShopState s, JsonObject p) {
        JsonObject m = s.member(p);
        if (m == null) return fail("请先登录");
        if (address(s, p) == null) return fail("收货地址不能为空");
        JsonObject group = cartGroup(s, p);
        if (group.getAsJsonArray("cartInfoGroup").size() == 0) return fail("请选择要结算的商品");
        JsonObject form = p.has("orderform") && p.get("orderform").isJsonObject() ? p.getAsJsonObject("orderform") : new JsonObject();
        // the balance and coupons used: Cash from the member's balance, Lq one of the usable coupons by its ID
        JsonArray accounts = form.has("accounts") ? form.getAsJsonArray("accounts") : new JsonArray(), usable = coupons(s, m, group, true);
        double cash = 0;
        for (JsonElement a : accounts) {
            double use = Double.parseDouble(param(a.getAsJsonObject(), "useAmount"));
            if ("Cash".equals(param(a.getAsJsonObject(), "acctType"))) cash += use;
            else if (intParam(a.getAsJsonObject(), "acctID", 0) < 1 || intParam(a.getAsJsonObject(), "acctID", 0) > usable.size()
                    || use > usable.get(intParam(a.getAsJsonObject(), "acctID", 0) - 1).getAsJsonObject().get("AcctLqBal").getAsDouble()) return fail("礼券不可用");
        }
        JsonArray orders = s.list("orders"), codes = new JsonArray();
        if (cash > balance(s, m)) return fail("账户余额不足");
        JsonObject old = reEdited(s, m);   // the re-edited order closes first, so that its balance and coupon serve the new order
        if (old != null) OrderApi.close(s, old, "您修改了订单，新订单 " + nextCode(orders));
        for (JsonElement g : group.getAsJsonArray("cartInfoGroup")) {
            JsonArray lines = new JsonArray();
            for (JsonElement i : g.getAsJsonObject().getAsJsonArray("ProductCartItems")) {   // a kit's pieces at their kit prices
                JsonObject item = i.getAsJsonObject();
                if (!item.has("KitDetail")) lines.add(obj("ware", item.get("WareCode").getAsString(), "qty", item.get("Qty").getAsInt()));
                else for (JsonElement k : item.getAsJsonArray("KitDetail")) lines.add(obj("ware", k.getAsJsonObject().get("WareCode").getAsString(),
                        "qty", k.getAsJsonObject().get("Qty").getAsInt(), "price", k.getAsJsonObject().get("Price").getAsDouble(), "kit", item.get("StyleCode").getAsString(),
                        "kitOrder", item.get("KitOrder").getAsInt()));
            }
            for (JsonElement gift : g.getAsJsonObject().getAsJsonArray("GiftPromtoes")) {   // the chosen gifts, as a gift promotion's lines
                for (JsonElement i : gift.getAsJsonObject().getAsJsonArray("CartItems")) lines.add(obj("ware", i.getAsJsonObject().get("WareCode").getAsString(),
                        "qty", i.getAsJsonObject().get("Qty").getAsInt(), "gift", gift.getAsJsonObject().get("ProCode").getAsString()));
            }
            String code = nextCode(orders);
            String store = g.getAsJsonObject().get("ShipperCode").getAsString();
            for (JsonObject pm : PromoteApi.cuts(s, m.get("cuscode").getAsString(), store)) cover(s, lines, pm.get("code").getAsString(), pm.get("disAmt").getAsDouble(), prod -> PromoteApi.covers(pm, prod));
            JsonObject order = obj("code", code, "cuscode", m.get("cuscode").getAsString(), "store", store,
                    "status", "WaitPay", "statusName", "待付款", "postage", g.getAsJsonObject().get("FeeAmount").getAsDouble(), "lines", lines, "created", OrderApi.now(),
                    "address", full(address(s, p)), "payType", "", "trades", new JsonArray(),
                    "disAmt", g.getAsJsonObject().get("PromotionDisAmount").getAsDouble());
            if (form.has("payTypes")) for (JsonElement t : form.getAsJsonArray("payTypes")) {
                if (param(t.getAsJsonObject(), "shipperCode").equals(store)) order.addProperty("payType", param(t.getAsJsonObject(), "payType"));
            }
            for (JsonElement a : accounts) {
                if ("Cash".equals(param(a.getAsJsonObject(), "acctType"))) continue;
                JsonObject lq = usable.get(intParam(a.getAsJsonObject(), "acctID", 0) - 1).getAsJsonObject();
                if (!lq.get("ShipperCode").getAsString().equals(store)) continue;
                order.addProperty("disAmt", order.get("disAmt").getAsDouble() + Double.parseDouble(param(a.getAsJsonObject(), "useAmount")));
                cover(s, lines, lq.get("AcctLqCode").getAsString(), Double.parseDouble(param(a.getAsJsonObject(), "useAmount")), prod -> covers(s.find("giftCards", "code", lq.get("AcctLqCode").getAsString()), prod));
                m.getAsJsonArray("cards").remove(lq.get("AcctLqCode"));
                order.add("coupon", lq.get("AcctLqCode"));
            }
            double part = Math.min(cash, OrderApi.total(s, order));   // the balance in turn over the store orders, each at most its due, kept as its "cash"
            order.addProperty("disAmt", order.get("disAmt").getAsDouble() + part);
            order.addProperty("cash", part);
            cash -= part;
            useBalance(s, m, part, code);
            if ("2".equals(param(form, "invoice_k"))) order.add("invoice", obj("title", param(form, "title"), "content", param(form, "sectinvoicecontent")));
            order.getAsJsonArray("trades").add(obj("time", OrderApi.now(), "desc", "您提交了订单，请等待系统确认"));
            orders.add(order);
            codes.add(code);
            if (OrderApi.total(s, order) <= 0) OrderApi.setStatus(s, order, "WaitSend", "您的订单已用余额和礼券付清");
        }
        s.cartOf(p).values().removeIf(l -> l.select == 1);
        PromoteApi.chosen(s, m.get("cuscode").getAsString()).clear();
        s.modOrders.remove(m.get("cuscode").getAsString());
        return ok(codes);
    }
}
