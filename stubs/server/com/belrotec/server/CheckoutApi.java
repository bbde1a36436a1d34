/*
 * Checkout methods of the shop's server stand-in: the settlement of the signed-in member's
 * selected cart lines (ShopState.carts) with the member's chosen or default address (the
 * addresses of ProductApi.ADDRESSES), and the order submit, which writes one unpaid order per
 * store into the catalogue's "orders" (read by MemberApi's order list and OrderApi) with its
 * address, time and invoice, removes those lines, and closes the order that the cart modified.
 */
package com.belrotec.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import static com.belrotec.server.ShopState.*;

public class CheckoutApi {

    public static void register(ShopState s) {
        s.on("OrderDetailApi/OrderDetail", p -> settlement(s, p));
        s.on("APPSPOrderApi/OrderSubmit", p -> submit(s, p));
        s.on("APPSPOrderApi/SaveCusaddress", p -> s.member(p) == null ? fail("请先登录")
                : address(s, p) == null ? fail("地址不存在") : ok(new JsonObject()));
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
        for (JsonElement g : group.getAsJsonArray("cartInfoGroup")) {
            JsonObject info = g.getAsJsonObject();
            JsonArray items = new JsonArray();
            for (JsonElement i : info.getAsJsonArray("CartItems")) {
                JsonObject item = i.getAsJsonObject();
                if (item.get("IsSelect").getAsInt() != 1) continue;
                item.addProperty("IsCutPrice", 0);
                item.addProperty("CutPrice", 0);
                item.addProperty("CutPriceTip", "");
                items.add(item);
                count += item.get("Qty").getAsInt();
            }
            if (items.size() == 0) continue;
            String store = info.get("ShipperCode").getAsString();
            info.add("ProductCartItems", items);
            info.add("CartItems", items);
            info.add("FreePromtoe", obj("LinkPhone", "", "IsAbroad", 0, "Carriage", 0, "ShipperName", s.find("stores", "code", store).get("name").getAsString(),
                    "IsMLUser", 0, "ShipperCode", store, "IsUsePromote", 0, "FullAmt", 0, "CanCod", 0, "FeeAmount", 0));
            groups.add(info);
        }
        group.add("cartInfoGroup", groups);
        group.addProperty("GroupCartCount", count);
        group.addProperty("GroupDisAmount", 0);
        return group;
    }

    static JsonObject settlement(ShopState s, JsonObject p) {
        JsonObject m = s.member(p);
        if (m == null) return fail("请先登录");
        JsonObject group = cartGroup(s, p);
        if (group.getAsJsonArray("cartInfoGroup").size() == 0) return fail("请选择要结算的商品");
        JsonObject a = address(s, p);
        group.add("action", obj("ActionId", "", "CusCode", m.get("cuscode").getAsString(), "CusGradeId", m.get("gradeId").getAsInt(),
                "AddressID", a == null ? 0 : a.get("ID").getAsLong(), "OperateObject", "", "Address", a == null ? null : full(a),
                "CartType", 11, "ModType", 0));
        return envelope(obj("Code", 1, "Message", "", "CartGroup", group, "CanCod", obj("CanCod", 0, "CanUsePos", 0)));
    }

    /** An address with every field the app's parser reads. */
    static JsonObject full(JsonObject a) {
        JsonObject f = a.deepCopy();
        for (String k : new String[]{"AccepterName", "Address", "City", "CityCode", "Country", "CountryCode", "CusCode", "District",
                "DistrictCode", "Email", "IsDefault", "Mobile", "Phone", "PostCode", "Province", "ProvinceCode", "IDCard"}) {
            if (!f.has(k) || f.get(k).isJsonNull()) f.addProperty(k, "");
        }
        if (!f.has("CtType")) f.addProperty("CtType", 0);
        if (!f.has("IsRealNameAuth")) f.addProperty("IsRealNameAuth", 0);
        return f;
    }

    /** One unpaid order per store of the selected lines, to the member's address; the lines leave the cart. */
    static JsonObject submit(ShopState s, JsonObject p) {
        JsonObject m = s.member(p);
        if (m == null) return fail("请先登录");
        if (address(s, p) == null) return fail("收货地址不能为空");
        JsonObject group = cartGroup(s, p);
        if (group.getAsJsonArray("cartInfoGroup").size() == 0) return fail("请选择要结算的商品");
        JsonArray orders = s.list("orders"), codes = new JsonArray();
        for (JsonElement g : group.getAsJsonArray("cartInfoGroup")) {
            JsonArray lines = new JsonArray();
            for (JsonElement i : g.getAsJsonObject().getAsJsonArray("ProductCartItems")) {
                lines.add(obj("ware", i.getAsJsonObject().get("WareCode").getAsString(), "qty", i.getAsJsonObject().get("Qty").getAsInt()));
            }
            String code = String.format(Locale.ROOT, "SO%s%04d", new SimpleDateFormat("yyMMdd", Locale.ROOT).format(new Date()), orders.size() + 1);
            JsonObject order = obj("code", code, "cuscode", m.get("cuscode").getAsString(), "store", g.getAsJsonObject().get("ShipperCode").getAsString(),
                    "status", "WaitPay", "statusName", "待付款", "postage", 0, "lines", lines, "created", OrderApi.now(),
                    "address", full(address(s, p)), "payType", "", "trades", new JsonArray());
            JsonObject form = p.has("orderform") && p.get("orderform").isJsonObject() ? p.getAsJsonObject("orderform") : new JsonObject();
            if (form.has("payTypes")) for (JsonElement t : form.getAsJsonArray("payTypes")) {
                if (param(t.getAsJsonObject(), "shipperCode").equals(order.get("store").getAsString())) order.addProperty("payType", param(t.getAsJsonObject(), "payType"));
            }
            if ("2".equals(param(form, "invoice_k"))) order.add("invoice", obj("title", param(form, "title"), "content", param(form, "sectinvoicecontent")));
            order.getAsJsonArray("trades").add(obj("time", OrderApi.now(), "desc", "您提交了订单，请等待系统确认"));
            orders.add(order);
            codes.add(code);
        }
        s.cartOf(p).values().removeIf(l -> l.select == 1);
        String modified = s.modOrders.remove(m.get("cuscode").getAsString());
        if (modified != null) OrderApi.setStatus(s, s.find("orders", "code", modified), "Closed", "您修改了订单，新订单 " + codes.get(0).getAsString());
        return ok(codes);
    }
}
