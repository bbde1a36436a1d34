/*
 * API methods of the shop's server stand-in for the flash sale (catalogue "seckill": sessions whose
 * start is given in hours from the server's start, with their products and prices) and the
 * gift cards / coupons to draw (catalogue "giftCards", per brand and store).
 */
package com.belrotec.server;

import static com.belrotec.server.ShopState.obj;
import static com.belrotec.server.ShopState.ok;
import static com.belrotec.server.ShopState.param;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SaleApi {

    public static void register(ShopState s) {
        long base = System.currentTimeMillis();
        s.on("*/FashionSeckillPromote", p -> sessions(s, base));
        s.on("*/FashionSeckillStyle", p -> styles(s, base, param(p, "prmCode"), param(p, "cusCode")));
        s.on("*/UnStartSeckillStyle", p -> styles(s, base, param(p, "prmCode"), param(p, "cusCode")));
        s.on("*/SetPromoteRemind", p -> remind(s, base, p, true));
        s.on("*/CanCelPromoteRemind", p -> remind(s, base, p, false));
        s.on("*/CusPrmRemindList", p -> reminders(s, base, param(p, "cusCode")));
        s.on("*/GainGift", p -> gain(s, p));
        s.on("*/GetCardCouponList", p -> cards(s, "brands", brandOf(s, p)));
        s.on("*/GetCardCouponListShopCart", p -> cards(s, "stores", param(p, "shipperCode")));
    }

    static String time(long t, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(t));
    }

    static long start(JsonObject session, long base) {
        return base + session.get("startHours").getAsLong() * 3600_000L;
    }

    static long end(JsonObject session, long base) {
        return start(session, base) + session.get("hours").getAsLong() * 3600_000L;
    }

    /** The sessions not yet over, with their countdowns from now. */
    static JsonObject sessions(ShopState s, long base) {
        long now = System.currentTimeMillis();
        JsonArray data = new JsonArray();
        for (JsonElement e : s.list("seckill")) {
            JsonObject k = e.getAsJsonObject();
            long start = start(k, base), end = end(k, base);
            if (end <= now) continue;
            boolean started = start <= now;
            data.add(obj("PrmCode", k.get("code").getAsString(), "PrmName", k.get("name").getAsString(), "TitleUrl", "", "PrmUrl", "",
                    "StartTime", time(start, "yyyy-MM-dd HH:mm:ss"), "EndTime", time(end, "yyyy-MM-dd HH:mm:ss"),
                    "DayTitle", k.get("title").getAsString(), "StartHour", time(start, "HH:mm"),
                    "RemainSeconds", String.valueOf((end - now) / 1000), "StartRemain", String.valueOf(Math.max(0, (start - now) / 1000)),
                    "Process", started ? "抢购中" : "即将开始", "IsStart", started ? "1" : "0", "CacheTime", time(now, "yyyy-MM-dd HH:mm:ss")));
        }
        return ok(data);
    }

    /** The products of one session at their sale price; IsRemind "1" for those the customer cusCode asked to be reminded of. */
    static JsonObject styles(ShopState s, long base, String prmCode, String cusCode) {
        JsonObject session = s.find("seckill", "code", prmCode);
        if (session == null) return ShopState.fail("活动不存在");
        JsonArray data = new JsonArray();
        for (JsonElement e : session.getAsJsonArray("products")) {
            JsonObject item = e.getAsJsonObject();
            JsonObject prod = s.find("products", "styleCode", item.get("styleCode").getAsString());
            int rate = item.get("soldRate").getAsInt();
            data.add(obj("PrmCode", prmCode, "StyleCode", prod.get("styleCode").getAsString(), "StyleName", prod.get("name").getAsString(),
                    "PrmPrice", item.get("price").getAsString(), "Price", prod.get("salePrice").getAsString(),
                    "SaleRate", String.valueOf(rate), "MainPicUrl", s.img(prod.get("pic").getAsString()),
                    "IsSoldOut", rate >= 100 || ShopState.stock(prod) == 0 ? "1" : "0",
                    "StartTime", time(start(session, base), "yyyy-MM-dd HH:mm:ss"),
                    "IsRemind", reminded(s, cusCode, prmCode, prod.get("styleCode").getAsString()) ? "1" : "0"));
        }
        return ok(data);
    }

    static boolean reminded(ShopState s, String cusCode, String prmCode, String styleCode) {
        for (JsonElement e : s.list("remindList")) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("cuscode").getAsString().equals(cusCode) && r.get("prm").getAsString().equals(prmCode) && r.get("style").getAsString().equals(styleCode)) return true;
        }
        return false;
    }

    /** Sets (or cancels) the customer's reminder of a product of a session that has not started. */
    static JsonObject remind(ShopState s, long base, JsonObject p, boolean set) {
        String cus = param(p, "cusCode"), prm = param(p, "prmCode"), style = param(p, "styleCode");
        if (s.find("members", "cuscode", cus) == null) return ShopState.fail("请先登录");
        JsonObject session = s.find("seckill", "code", prm);
        boolean listed = false;
        for (JsonElement e : session == null ? new JsonArray() : session.getAsJsonArray("products")) {
            listed |= e.getAsJsonObject().get("styleCode").getAsString().equals(style);
        }
        if (!listed) return ShopState.fail("活动不存在");
        if (set && start(session, base) <= System.currentTimeMillis()) return ShopState.fail("活动已开始，无需提醒");
        JsonArray list = s.list("remindList");
        for (int i = list.size() - 1; i >= 0; i--) {
            JsonObject r = list.get(i).getAsJsonObject();
            if (r.get("cuscode").getAsString().equals(cus) && r.get("prm").getAsString().equals(prm) && r.get("style").getAsString().equals(style)) list.remove(i);
        }
        if (set) list.add(obj("cuscode", cus, "prm", prm, "style", style));
        return ok(JsonNull.INSTANCE);
    }

    /** The customer's reminders of sessions not yet over, grouped by the day their session starts. */
    static JsonObject reminders(ShopState s, long base, String cusCode) {
        java.util.Map<String, JsonArray> days = new java.util.TreeMap<>();
        for (JsonElement e : s.list("seckill")) {
            JsonObject session = e.getAsJsonObject();
            if (end(session, base) <= System.currentTimeMillis()) continue;
            for (JsonElement style : styles(s, base, session.get("code").getAsString(), cusCode).getAsJsonObject("Body").getAsJsonArray("Data")) {
                if ("1".equals(style.getAsJsonObject().get("IsRemind").getAsString())) {
                    days.computeIfAbsent(time(start(session, base), "yyyy-MM-dd"), k -> new JsonArray()).add(style);
                }
            }
        }
        JsonArray data = new JsonArray();
        days.forEach((day, list) -> data.add(obj("StartDate", day, "RemindList", list)));
        return ok(data);
    }

    /** Draws the gift card or coupon packageCode (or the cards of the gift package packageCode) into the signed-in member's cards, once. */
    static JsonObject gain(ShopState s, JsonObject p) {
        JsonObject m = s.member(p);
        if (m == null) return ShopState.fail("请先登录");
        JsonObject pack = s.find("giftPackages", "code", param(p, "packageCode"));
        JsonArray codes = pack != null ? pack.getAsJsonArray("cards") : new JsonArray();
        if (pack == null) codes.add(param(p, "packageCode"));
        JsonArray cards = m.getAsJsonArray("cards");
        StringBuilder names = new StringBuilder();
        for (JsonElement code : codes) {
            JsonObject card = s.find("giftCards", "code", code.getAsString());
            if (card == null) return ShopState.fail("优惠券不存在");
            if (cards.contains(card.get("code"))) return ShopState.fail("您已领取过该优惠券");
            names.append(names.length() > 0 ? "、" : "").append(card.get("name").getAsString());
        }
        cards.addAll(codes);
        return StoreApi.saying(JsonNull.INSTANCE, "领取成功，" + names + "已放入您的账户");
    }

    /** The brand of the request's brandCode, or of its styleCode's product. */
    static String brandOf(ShopState s, JsonObject p) {
        String brand = param(p, "brandCode");
        JsonObject prod = s.find("products", "styleCode", param(p, "styleCode"));
        return (brand.isEmpty() || "0".equals(brand)) && prod != null ? prod.get("brand").getAsString() : brand;
    }

    /** The cards and coupons whose list key (brands or stores) holds value. */
    static JsonObject cards(ShopState s, String key, String value) {
        JsonArray cards = new JsonArray(), coupons = new JsonArray();
        for (JsonElement e : s.list("giftCards")) {
            JsonObject g = e.getAsJsonObject();
            boolean hit = false;
            for (JsonElement v : g.getAsJsonArray(key)) hit |= v.getAsString().equals(value);
            if (!hit) continue;
            StringBuilder brands = new StringBuilder();
            for (JsonElement b : g.getAsJsonArray("brands")) {
                JsonObject brand = s.find("brands", "code", b.getAsString());
                brands.append(brands.length() > 0 ? "," : "").append(brand == null ? "" : brand.get("name").getAsString());
            }
            ("card".equals(g.get("kind").getAsString()) ? cards : coupons).add(obj("GiftCode", g.get("code").getAsString(),
                    "GiftName", g.get("name").getAsString(), "Amt", g.get("amt").getAsString() + "元", "Units", "元",
                    "FullAmt", g.get("fullAmt").getAsString(), "FullDes", "满" + g.get("fullAmt").getAsString() + "元可用",
                    "StartDate", g.get("start").getAsString() + " 00:00:00", "EndDate", g.get("end").getAsString() + " 23:59:59",
                    "BrandNames", brands.toString(), "CanUseBrands", brands.toString(), "ScopeType", 0, "Status", "0",
                    "Remark", "", "CreateTime", g.get("start").getAsString() + " 00:00:00"));
        }
        return ok(obj("DrawCards", cards, "DrawLqs", coupons));
    }
}
