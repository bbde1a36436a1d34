/*
 * API methods of the shop's server stand-in for pre-sale: the pre-sale styles of catalogue
 * "preSales" (deposit, pre-sale price, when the balance is paid), the deposit step (payment page,
 * submit) and the pre-sale orders that it writes (catalogue "preSaleOrders": listed, searched,
 * shown and cancelled). An order's status: 0 deposit unpaid, 1 deposit paid and balance due,
 * 2 paid in full, -1 cancelled.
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
import java.util.Map;

public class PreSaleApi {

    public static void register(ShopState s) {
        s.on("*/AddPreSaleToCart", p -> addToCart(s, p));
        s.on("*/GetPreSaleOrderPayment", p -> payment(s, p));
        s.on("*/PreSaleOrderSubmit", p -> submit(s, p));
        s.on("*/PreSaleOrderList", p -> orders(s, p));
        s.on("*/PreSaleOrderDetail", p -> detail(s, p));
        s.on("*/CancelPreSaleOrder", p -> cancel(s, p));
    }

    /** The style's pre-sale as the product page reads it (PreSale), or null when it has none. */
    static JsonObject preSale(ShopState s, String styleCode) {
        JsonObject ps = s.find("preSales", "styleCode", styleCode);
        if (ps == null) return null;
        double deposit = ps.get("deposit").getAsDouble(), price = ps.get("preSaleAmt").getAsDouble();
        return obj("StyleCode", styleCode, "SaleCode", ps.get("saleCode").getAsString(), "PreSaleMode", ps.get("mode").getAsInt(),
                "PreSaleAmt", price, "DepositAmt", deposit, "RetainageAmt", price - deposit, "DeductAmt", ps.get("deduct").getAsDouble(),
                "TotalDepositAmt", deposit, "TotalRetainageAmt", price - deposit,
                "RetainagePayStart", ps.get("retainageStart").getAsString(), "RetainagePayEnd", ps.get("retainageEnd").getAsString(),
                "StartTime", "", "EndTime", ps.get("endTime").getAsString(), "PredictSendTime", "", "SendTimeDes", ps.get("sendTimeDes").getAsString(),
                "ReserveDes", "", "SaleModeDes", "", "SaleModeDetail", new JsonArray(), "PredictType", 0, "PredictDays", 7,
                "LimitSaleCount", 0, "PerLimitSaleCount", ps.get("perLimit").getAsInt());
    }

    /**
     * The pre-sale of a ware's style and its checks for member cuscode (pre-sale style, quantity with the
     * member's earlier open orders of the style within the per-member limit, and the stock); null when they pass.
     */
    static String refused(ShopState s, String cuscode, String ware, int qty) {
        JsonObject prod = s.productOf(ware);
        if (prod == null) return "商品不存在";
        JsonObject ps = s.find("preSales", "styleCode", prod.get("styleCode").getAsString());
        if (ps == null) return "该商品不是预售商品";
        int ordered = 0;
        for (JsonElement e : s.list("preSaleOrders")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("cuscode").getAsString().equals(cuscode) && o.get("status").getAsInt() >= 0
                    && s.productOf(o.get("ware").getAsString()).get("styleCode").equals(prod.get("styleCode"))) ordered += o.get("qty").getAsInt();
        }
        if (qty < 1 || ordered + qty > ps.get("perLimit").getAsInt()) return "每人限购" + ps.get("perLimit").getAsInt() + "件";
        String color = ware.substring(prod.get("styleCode").getAsString().length(), prod.get("styleCode").getAsString().length() + 2);
        if (qty > prod.getAsJsonObject("stock").get(color).getAsInt()) return "库存不足";
        return null;
    }

    static JsonObject addToCart(ShopState s, JsonObject p) {
        if (s.find("members", "cuscode", param(p, "cuscode")) == null) return fail("请先登录");
        String refused = refused(s, param(p, "cuscode"), param(p, "warecode"), ShopState.intParam(p, "qty", 1));
        return refused == null ? ok(new JsonPrimitive(true)) : fail(refused);
    }

    /** A ware at a price as the order screens list it (PreSaleCartItem, the detail's ItemsBean, GPItemBean). */
    static JsonObject item(ShopState s, String ware, int qty, double price) {
        JsonObject prod = s.productOf(ware);
        String style = prod.get("styleCode").getAsString(), color = ware.substring(style.length(), style.length() + 2), colorName = "";
        for (JsonElement c : prod.getAsJsonArray("colors")) {
            if (c.getAsJsonObject().get("code").getAsString().equals(color)) colorName = c.getAsJsonObject().get("name").getAsString();
        }
        return obj("StyleCode", style, "WareCode", ware, "StyleName", prod.get("name").getAsString(), "Color", colorName, "ColorName", colorName,
                "Size", ware.substring(style.length() + 2), "SpecName", ware.substring(style.length() + 2), "Qty", qty,
                "Price", price,
                "StylePicPath", s.picFolder(prod), "PicUrl", ShopState.picName(prod), "FullPicUrl", s.img(prod.get("pic").getAsString()));
    }

    /** The member's first address (the checkout's default), as the app's Address reads it, or null. */
    static JsonObject address(ShopState s, String cuscode) {
        for (Map.Entry<String, JsonObject> e : ProductApi.ADDRESSES.getOrDefault(s, Map.of()).entrySet()) {
            if (e.getKey().startsWith(cuscode + "/")) {
                JsonObject a = e.getValue().deepCopy();
                a.addProperty("CusCode", cuscode);
                return a;
            }
        }
        return null;
    }

    /** The deposit's payment page: the ware, the deposit and balance due, the member's balance and address. */
    static JsonObject payment(ShopState s, JsonObject p) {
        JsonObject m = s.member(p);
        if (m == null) return fail("请先登录");
        JsonObject q = p.has("queryArgs") ? p.getAsJsonObject("queryArgs") : p;
        String ware = param(q, "Warecode");
        int qty = ShopState.intParam(q, "Qty", 1);
        String refused = refused(s, m.get("cuscode").getAsString(), ware, qty);
        if (refused != null) return fail(refused);
        JsonObject prod = s.productOf(ware);
        JsonObject ps = preSale(s, prod.get("styleCode").getAsString());
        ps.addProperty("TotalDepositAmt", ps.get("DepositAmt").getAsDouble() * qty);
        ps.addProperty("TotalRetainageAmt", ps.get("RetainageAmt").getAsDouble() * qty);
        JsonArray items = new JsonArray();
        items.add(item(s, ware, qty, ps.get("PreSaleAmt").getAsDouble()));
        JsonObject store = s.find("stores", "code", prod.get("store").getAsString());
        return ok(obj("CusCode", m.get("cuscode").getAsString(), "PreSale", ps, "TotalQty", qty, "TotalAmount", ps.get("TotalDepositAmt").getAsDouble(),
                "AcctCash", obj("CusCode", m.get("cuscode").getAsString(), "PayTypeCode", "ACC", "PayTypeName", "账户余额", "AcctCashBal", m.get("cashbal").getAsDouble()),
                "Cart", obj("Items", items, "FeeAmount", 0, "ShipperCode", store.get("code").getAsString(), "ShipperName", store.get("name").getAsString()),
                "Address", address(s, m.get("cuscode").getAsString()), "CartType", 11));
    }

    /** The balance that an order form uses (its Account's UseAmount), 0 when none. */
    static double balanceUsed(JsonObject form) {
        String use = form.has("Account") && form.get("Account").isJsonObject() ? param(form.getAsJsonObject("Account"), "UseAmount") : "";
        return use.isEmpty() ? 0 : Double.parseDouble(use);
    }

    /** Writes a pre-sale order of the form's ware to the signed-in member with the balance it uses, its deposit unpaid (paid when the balance covers it); answers its code. */
    static JsonObject submit(ShopState s, JsonObject p) {
        JsonObject m = s.member(p);
        if (m == null) return fail("请先登录");
        JsonObject form = p.has("orderForm") ? p.getAsJsonObject("orderForm") : new JsonObject();
        if (!form.has("Address") || !form.get("Address").isJsonObject()) return fail("收货地址不能为空哦");
        if (!param(form, "RetainageMobile").matches("1\\d{10}")) return fail("请输入正确的尾款通知手机");
        JsonObject line = form.getAsJsonArray("Items").get(0).getAsJsonObject();
        String ware = param(line, "WareCode");
        int qty = ShopState.intParam(line, "Qty", 1);
        String refused = refused(s, m.get("cuscode").getAsString(), ware, qty);
        if (refused != null) return fail(refused);
        double balance = balanceUsed(form), deposit = preSale(s, s.productOf(ware).get("styleCode").getAsString()).get("DepositAmt").getAsDouble() * qty;
        JsonArray orders = s.list("preSaleOrders");
        String code = String.format("PS%04d", orders.size() + 1);
        refused = CheckoutApi.useBalance(s, m, balance, code);
        if (refused != null) return fail(refused);
        orders.add(obj("code", code, "cuscode", m.get("cuscode").getAsString(), "ware", ware, "qty", qty, "status", 0, "balance", balance,
                "mobile", param(form, "RetainageMobile"), "address", form.getAsJsonObject("Address"),
                "time", SaleApi.time(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss")));
        if (balance >= deposit) setStatus(s, orders.get(orders.size() - 1).getAsJsonObject(), 1);
        return ok(new JsonPrimitive(code));
    }

    /**
     * Sets an order's status (also as the payment service tells the shop of a paid deposit or 尾款); what the
     * order is paid by it, its deposit and its 尾款, earns its member 购物 growth, as OrderApi.setStatus does.
     */
    public static void setStatus(ShopState s, JsonObject o, int status) {
        JsonObject ps = preSale(s, s.productOf(o.get("ware").getAsString()).get("styleCode").getAsString());
        paidBy(s, o, status, st -> (st == 2 ? ps.get("PreSaleAmt").getAsDouble() : st == 1 ? ps.get("DepositAmt").getAsDouble() : 0) * o.get("qty").getAsInt());
    }

    /** Sets order o's status; what that pays more than its earlier status (paid: what an order of a status has paid) earns its member 购物 growth. */
    static void paidBy(ShopState s, JsonObject o, int status, java.util.function.IntToDoubleFunction paid) {
        int was = o.get("status").getAsInt();
        o.addProperty("status", status);
        ClubApi.earn(s, s.find("members", "cuscode", o.get("cuscode").getAsString()), "Shopping",
                (int) (paid.applyAsDouble(status) - paid.applyAsDouble(was)), o.get("code").getAsString());
    }

    static final String[] STATUS = {"已取消", "待付定金", "待付尾款", "待发货"};

    /** An order as the list (PreSaleOrderListItem, address as Address) or the detail (PreSaleOrderDetailItem, address as Adress) reads it. */
    static JsonObject order(ShopState s, JsonObject o, boolean detail) {
        JsonObject prod = s.productOf(o.get("ware").getAsString());
        int qty = o.get("qty").getAsInt(), status = o.get("status").getAsInt();
        JsonObject ps = preSale(s, prod.get("styleCode").getAsString());
        double deposit = ps.get("DepositAmt").getAsDouble() * qty, balance = ps.get("RetainageAmt").getAsDouble() * qty;
        JsonArray items = new JsonArray(), actions = new JsonArray(), process = new JsonArray();
        items.add(item(s, o.get("ware").getAsString(), qty, ps.get("PreSaleAmt").getAsDouble()));
        if (status == 0) {
            actions.add("PayDeposit");
            actions.add("Cancel");
        } else if (status == 1) {
            actions.add("PayRetainage");
        }
        process.add(obj("Process", "定金", "Num", 1, "StatauDes", status == 0 ? "待付款" : status > 0 ? "已付款" : "已取消", "IsCurrent", status == 0));
        process.add(obj("Process", "尾款", "Num", 2, "StatauDes", status == 1 ? "待付款" : status == 2 ? "已付款" : "未开始", "IsCurrent", status == 1));
        JsonObject a = o.getAsJsonObject("address");
        JsonObject store = s.find("stores", "code", prod.get("store").getAsString());
        // an unpaid deposit is due less the account balance that the order used
        return obj("OrderCode", o.get("code").getAsString(), "ShopCode", store.get("code").getAsString(), "ShipperCode", store.get("code").getAsString(),
                "ShipperName", store.get("name").getAsString(), "PayType", "在线支付", "TotalQty", qty, "TotalAmt", deposit + balance, "FeeAmount", 0,
                "UpPaidAmt", status == 0 ? deposit - CustomApi.num(o, "balance") : status == 1 ? balance : 0, "TotalDepositAmt", deposit, "TotalRetainageAmt", balance,
                "CreateTime", o.get("time").getAsString(), "Status", status, "StatusDes", STATUS[status + 1], "ProcessStatus", Math.max(0, status),
                "PreSale", ps, "Items", items, "OrderActions", actions, "ListProcess", process, "RemainPaySecond", status == 0 ? 1800 : 0,
                "SkillGroupID", StoreApi.skillGroup(s, store.get("code").getAsString()),
                detail ? "Adress" : "Address", detail ? obj("Accepter", param(a, "AccepterName"), "Mobile", param(a, "Mobile"), "Phone", param(a, "Phone"),
                        "Province", param(a, "Province"), "City", param(a, "City"), "District", param(a, "District"), "Address", param(a, "Address"),
                        "PostCode", param(a, "PostCode")) : a);
    }

    /** The member of a request that names it CusCode and EncryptCusCode. */
    static JsonObject member(ShopState s, JsonObject p) {
        String cus = param(p, "CusCode");
        return cus.equals(s.sessions.get(param(p, "EncryptCusCode"))) ? s.find("members", "cuscode", cus) : null;
    }

    /** The signed-in member's pre-sale orders, newest first, those whose code or product name holds Keyword, paged. */
    static JsonObject orders(ShopState s, JsonObject p) {
        JsonObject m = member(s, p);
        if (m == null) return fail("请先登录");
        String kw = param(p, "Keyword");
        List<JsonObject> hits = new ArrayList<>();
        for (JsonElement e : s.list("preSaleOrders")) {
            JsonObject o = e.getAsJsonObject();
            if (!o.get("cuscode").equals(m.get("cuscode"))) continue;
            if (!o.get("code").getAsString().contains(kw) && !s.productOf(o.get("ware").getAsString()).get("name").getAsString().contains(kw)) continue;
            hits.add(0, order(s, o, false));
        }
        return LiveApi.paged(hits, p);
    }

    static JsonObject find(ShopState s, JsonObject p) {
        JsonObject m = member(s, p);
        for (JsonElement e : s.list("preSaleOrders")) {
            JsonObject o = e.getAsJsonObject();
            if (m != null && o.get("code").getAsString().equals(param(p, "OrderCode")) && o.get("cuscode").equals(m.get("cuscode"))) return o;
        }
        return null;
    }

    static JsonObject detail(ShopState s, JsonObject p) {
        JsonObject o = find(s, p);
        return o == null ? fail("亲，订单不存在哦") : ok(order(s, o, true));
    }

    /** Cancels an order whose deposit is unpaid; the balance that it used goes back to the member. */
    static JsonObject cancel(ShopState s, JsonObject p) {
        JsonObject o = find(s, p);
        if (o == null) return fail("亲，订单不存在哦");
        if (o.get("status").getAsInt() != 0) return StoreApi.saying(new JsonPrimitive(false), "亲，定金已支付的订单不能取消哦");
        o.addProperty("status", -1);
        CheckoutApi.giveBack(s, o, CustomApi.num(o, "balance"));
        o.addProperty("balance", 0);
        return ok(new JsonPrimitive(true));
    }
}
