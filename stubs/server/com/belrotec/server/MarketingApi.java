/*
 * Marketing centre methods of the shop's server stand-in (POPMarketingApi, registered by
 * SellerApi): a store's coupons ("shopCoupons" in catalogue.json) and its "buy more, get more"
 * offers ("fullPromotes"), listed, saved, stopped and deleted; the places a coupon may be used
 * ("useScopes"), the store's products and categories to pick for a coupon or a gift, and the share
 * texts. A coupon's status is 0 running, 1 stopped; the list's statusType 1 keeps the running
 * coupons left to draw, 2 those all drawn, 3 those stopped or ended. Answers are flat, as
 * Mbs8MarketingCenterParser reads them.
 */
package com.belrotec.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.belrotec.server.SellerApi.fail;
import static com.belrotec.server.SellerApi.now;
import static com.belrotec.server.SellerApi.ok;
import static com.belrotec.server.ShopState.obj;
import static com.belrotec.server.ShopState.param;

public class MarketingApi {

    public static void register(ShopState s) {
        s.on("POPMarketingApi/GetCouponPromoteList", p -> {
            JsonObject store = store(s, p);
            if (store == null) return fail("店铺编码不能为空");
            int type = ShopState.intParam(p, "statusType", 0);
            boolean onlyCanUse = "true".equalsIgnoreCase(param(p, "onlyCanUse"));
            List<String> selected = Arrays.asList(param(p, "selectedPrmCodes").split(","));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : list(s, "shopCoupons", store)) {
                int kind = kind(c);
                if (type != 0 && kind != type || onlyCanUse && kind != 1) continue;
                String full = "2".equals(c.get("fullType").getAsString()) ? "满" + c.get("fullAmt").getAsString() + "元可用" : "无门槛";
                rows.add(obj("PrmCode", c.get("code").getAsString(), "PrmName", c.get("name").getAsString(), "CouponType", c.get("type").getAsString(),
                        "DivAmt", c.get("divAmt").getAsString(), "FullType", c.get("fullType").getAsInt(), "FullAmt", c.get("fullAmt").getAsDouble(),
                        "FullAmtString", full, "StartTime", c.get("start").getAsString(), "EndTime", c.get("end").getAsString(),
                        "ValidDate", c.get("start").getAsString().substring(0, 10).replace('-', '.') + "-" + c.get("end").getAsString().substring(0, 10).replace('-', '.'),
                        "Circulation", c.get("circulation").getAsString(), "Drawed", c.get("drawn").getAsString(), "UseQty", c.get("used").getAsInt(),
                        "LimitDrawCount", c.get("limit").getAsInt(), "LimitSource", c.get("limitSource").getAsString(),
                        "SelectedStyleCodes", c.get("styles").getAsString(), "Status", c.get("status").getAsInt(),
                        "StatusName", new String[]{"", "领取中", "已领完", "已结束"}[kind], "IsSelected", selected.contains(c.get("code").getAsString())));
            }
            return SellerApi.page(rows, ShopState.intParam(p, "pageIndex", 1), ShopState.intParam(p, "pageSize", 10));
        });
        // couponPromote: CouponType 1 the store's, 2 some products'; FullType 1 none, 2 from FullAmt
        s.on("POPMarketingApi/SaveCouponPromote", p -> {
            JsonObject store = store(s, p);
            if (store == null) return fail("店铺编码不能为空");
            JsonObject in = p.has("couponPromote") && p.get("couponPromote").isJsonObject() ? p.getAsJsonObject("couponPromote") : new JsonObject();
            String name = param(in, "PrmName").trim();
            double amt = SellerApi.num(param(in, "DivAmt")), full = SellerApi.num(param(in, "FullAmt"));
            int total = ShopState.intParam(in, "Circulation", 0), limit = ShopState.intParam(in, "LimitDrawCount", 0);
            if (name.isEmpty()) return fail("请输入优惠券名称");
            if (amt <= 0) return fail("面值须大于0");
            if ("2".equals(param(in, "FullType")) && full <= amt) return fail("满减额度须大于面值");
            if (total <= 0 || limit <= 0 || limit > total) return fail("发行量或限领张数有误");
            if (param(in, "StartTime").isEmpty() || param(in, "EndTime").compareTo(param(in, "StartTime")) <= 0) return fail("有效期有误");
            if ("2".equals(param(in, "CouponType")) && param(in, "SelectedStyleCodes").isEmpty()) return fail("请选择宝贝");
            JsonArray coupons = s.list("shopCoupons");
            JsonObject c = obj("store", store.get("code").getAsString(), "code", String.format("PC%04d", coupons.size() + 1), "name", name,
                    "type", param(in, "CouponType"), "divAmt", param(in, "DivAmt"), "fullType", param(in, "FullType"),
                    "fullAmt", param(in, "FullAmt").isEmpty() ? "0" : param(in, "FullAmt"),
                    "start", param(in, "StartTime"), "end", param(in, "EndTime"), "circulation", total, "drawn", 0, "used", 0,
                    "limit", limit, "limitSource", param(in, "LimitSource"), "styles", param(in, "SelectedStyleCodes"), "status", 0);
            coupons.add(c);
            return ok(true);
        });
        s.on("POPMarketingApi/StopCouponPromote", p -> setStatus(s, p, "shopCoupons", 1));
        s.on("POPMarketingApi/DeleteCouponPromote", p -> delete(s, p, "shopCoupons"));
        s.on("POPMarketingApi/GetFullPromoteList", p -> {
            JsonObject store = store(s, p);
            if (store == null) return fail("店铺编码不能为空");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject f : list(s, "fullPromotes", store)) {
                JsonArray details = new JsonArray();
                for (JsonElement d : f.getAsJsonArray("details")) details.add(detail(d.getAsJsonObject()));
                boolean running = f.get("status").getAsInt() == 0 && f.get("end").getAsString().compareTo(now()) > 0;
                rows.add(obj("PrmCode", f.get("code").getAsString(), "PrmName", f.get("name").getAsString(),
                        "PrmDateRange", f.get("start").getAsString().substring(0, 10) + "至" + f.get("end").getAsString().substring(0, 10),
                        "Status", running ? 0 : 1, "StatusName", running ? "进行中" : "已结束", "Details", details));
            }
            return SellerApi.page(rows, ShopState.intParam(p, "pageIndex", 1), ShopState.intParam(p, "pageSize", 10));
        });
        // fullPromote: PrmName, StartTime, EndTime, LimitSource, Details [{OptFullAmt, OptType, OptValue, PrmOpt003Type}]
        s.on("POPMarketingApi/SaveFullPromote", p -> {
            JsonObject store = store(s, p);
            if (store == null) return fail("店铺编码不能为空");
            JsonObject in = p.has("fullPromote") && p.get("fullPromote").isJsonObject() ? p.getAsJsonObject("fullPromote") : new JsonObject();
            if (param(in, "PrmName").trim().isEmpty()) return fail("请输入活动名称");
            if (param(in, "StartTime").isEmpty() || param(in, "EndTime").compareTo(param(in, "StartTime")) <= 0) return fail("活动时间有误");
            JsonArray details = in.has("Details") && in.get("Details").isJsonArray() ? in.getAsJsonArray("Details") : new JsonArray();
            if (details.size() == 0) return fail("请设置优惠内容");
            for (JsonElement d : details) {
                if (SellerApi.num(param(d.getAsJsonObject(), "OptFullAmt")) <= 0 || param(d.getAsJsonObject(), "OptValue").isEmpty()) return fail("优惠内容不完整");
            }
            JsonArray promotes = s.list("fullPromotes");
            promotes.add(obj("store", store.get("code").getAsString(), "code", String.format("PF%04d", promotes.size() + 1),
                    "name", param(in, "PrmName").trim(), "start", param(in, "StartTime"), "end", param(in, "EndTime"),
                    "limitSource", param(in, "LimitSource"), "details", details.deepCopy(), "status", 0));
            return ok(true);
        });
        s.on("POPMarketingApi/StopFullPromote", p -> setStatus(s, p, "fullPromotes", 1));
        s.on("POPMarketingApi/DeleteFullPromote", p -> delete(s, p, "fullPromotes"));
        // groups of places; the last one's details are picked one by one
        s.on("POPMarketingApi/GetUseScopeList", p -> {
            JsonArray data = new JsonArray();
            for (JsonElement e : s.list("useScopes")) {
                JsonObject g = e.getAsJsonObject();
                JsonArray details = new JsonArray();
                for (JsonElement d : g.getAsJsonArray("details")) {
                    details.add(obj("Name", d.getAsJsonObject().get("name").getAsString(), "Value", d.getAsJsonObject().get("value").getAsString()));
                }
                data.add(obj("Name", g.get("name").getAsString(), "Value", g.get("value").getAsString(), "Details", details));
            }
            return ok(data);
        });
        // query: KeyWord, Category, PageIndex, PageSize: the store's products on sale
        s.on("POPMarketingApi/GetRelationStyleInfoList", p -> {
            JsonObject store = store(s, p);
            if (store == null) return fail("店铺编码不能为空");
            JsonObject q = p.has("query") && p.get("query").isJsonObject() ? p.getAsJsonObject("query") : new JsonObject();
            List<JsonObject> rows = new ArrayList<>();
            List<String> selected = Arrays.asList(param(q, "SelectedStyleCodes").split(","));
            for (JsonObject prod : SellerApi.products(s, store, 1, param(q, "KeyWord"), param(q, "Category"))) {
                String code = prod.get("styleCode").getAsString();
                rows.add(obj("StyleCode", code, "StyleName", prod.get("name").getAsString(), "PicUrl", s.img(prod.get("pic").getAsString()),
                        "SalePrice", prod.get("salePrice").getAsDouble(), "MonthSaleCount", SellerApi.sold(s, code), "IsKit", false,
                        "IsSeleted", selected.contains(code)));
            }
            return SellerApi.page(rows, ShopState.intParam(q, "PageIndex", 1), ShopState.intParam(q, "PageSize", 10));
        });
        // the categories of the store's products on sale, each with itself as its one detail
        s.on("POPMarketingApi/GetShopCategoryList", p -> {
            JsonObject store = store(s, p);
            if (store == null) return fail("店铺编码不能为空");
            JsonArray data = new JsonArray();
            for (JsonElement e : s.list("categories")) {
                JsonObject c = e.getAsJsonObject();
                if (SellerApi.products(s, store, 1, "", c.get("code").getAsString()).isEmpty()) continue;
                JsonObject row = obj("BrandCode", 0, "WareTypeCode", c.get("code").getAsString(), "WareCategoryCode", c.get("code").getAsString(),
                        "StyleClassCode", c.get("code").getAsString(), "StyleClassName", c.get("name").getAsString());
                JsonArray detail = new JsonArray();
                detail.add(row.deepCopy());
                row.add("Detail", detail);
                data.add(row);
            }
            return ok(data);
        });
        // prmType Coupon or Full
        s.on("POPMarketingApi/GetShareDefineInfo", p -> {
            JsonObject store = store(s, p);
            if (store == null) return fail("店铺编码不能为空");
            boolean coupon = "Coupon".equalsIgnoreCase(param(p, "prmType"));
            return ok(obj("Title", store.get("name").getAsString() + (coupon ? "送优惠券啦" : "满就送活动进行中"),
                    "Content", coupon ? "领券购物更优惠" : "满额即享优惠", "Url", s.img("/shop/" + store.get("code").getAsString() + "/promote"),
                    "ImgUrl", s.img(SellerApi.shop(s, store).get("logo").getAsString())));
        });
    }

    /** 1 running with coupons left, 2 all drawn, 3 stopped or ended. */
    static int kind(JsonObject c) {
        if (c.get("status").getAsInt() != 0 || c.get("end").getAsString().compareTo(now()) <= 0) return 3;
        return c.get("drawn").getAsInt() >= c.get("circulation").getAsInt() ? 2 : 1;
    }

    /** An offer's line as the list shows it, e.g. 满300元减30元. */
    static String detail(JsonObject d) {
        String full = "满" + param(d, "OptFullAmt") + "元";
        switch (param(d, "OptType")) {
            case "PrmOpt001": return full + "减" + param(d, "OptValue") + "元";
            case "PrmOpt002": return full + "打" + param(d, "OptValue") + "折";
            default: return full + (ShopState.intParam(d, "PrmOpt003Type", 0) == 4 ? "送优惠券" : "送赠品");
        }
    }

    static JsonObject setStatus(ShopState s, JsonObject p, String list, int status) {
        JsonObject store = store(s, p);
        JsonObject e = store == null ? null : find(s, list, store, param(p, "prmCode"));
        if (e == null) return fail("活动不存在");
        if (e.get("status").getAsInt() == status) return fail("活动已停止");
        e.addProperty("status", status);
        return ok(true);
    }

    static JsonObject delete(ShopState s, JsonObject p, String list) {
        JsonObject store = store(s, p);
        JsonObject e = store == null ? null : find(s, list, store, param(p, "prmCode"));
        if (e == null) return fail("活动不存在");
        if (e.get("status").getAsInt() == 0 && e.get("end").getAsString().compareTo(now()) > 0) return fail("请先停止该活动");
        s.list(list).remove(e);
        return ok(true);
    }

    static JsonObject find(ShopState s, String list, JsonObject store, String code) {
        for (JsonObject e : list(s, list, store)) if (e.get("code").getAsString().equals(code)) return e;
        return null;
    }

    static List<JsonObject> list(ShopState s, String list, JsonObject store) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.list(list)) if (e.getAsJsonObject().get("store").equals(store.get("code"))) out.add(e.getAsJsonObject());
        return out;
    }

    static JsonObject store(ShopState s, JsonObject p) {
        return s.find("stores", "code", param(p, "shopCode"));
    }
}
