/*
 * Micro-distribution methods of the shop's server stand-in (see ShopState): a signed-in member is
 * a distributor when the catalogue's "shops" holds a shop of theirs (cuscode, name, des, logo).
 * The catalogue's "distribution" holds the rebate rates, each distributor's team (members who
 * joined under a referrer), the orders placed in the shops (shop, buyer, status, lines), the
 * products each shop sells ("shopWares"), each shop's page and its modules ("pages"), and the
 * banks, branches and withdrawals of the cash withdrawal; the figures, rebates and lists are
 * worked out from them, and what the app writes (products picked or taken off, the shop's
 * information, articles and modules, withdrawals, bank cards deleted) changes them.
 */
package com.belrotec.server;

import static com.belrotec.server.ShopState.envelope;
import static com.belrotec.server.ShopState.fail;
import static com.belrotec.server.ShopState.intParam;
import static com.belrotec.server.ShopState.obj;
import static com.belrotec.server.ShopState.ok;
import static com.belrotec.server.ShopState.param;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DistributionApi {

    public static void register(ShopState s) {
        s.on("DistributionApi/IsDistribution", p -> {
            JsonObject m = s.member(p);
            return m == null ? fail("请先登录") : ok(new JsonPrimitive(shopOf(s, m) != null));
        });
        s.on("DistributionApi/Index", p -> index(s, p));
        // earnings
        s.on("DistributionApi/RebateSummary", p -> withShop(s, p, m -> ok(summary(s, m))));
        s.on("DistributionApi/TodayRebate", p -> withShop(s, p, m -> rebateDays(s, m, p)));
        s.on("DistributionApi/TodayRebateDetail", p -> withShop(s, p, m -> rebateDay(s, m, p)));
        s.on("DistributionApi/OrderRebate", p -> withShop(s, p, m -> orderRebates(s, m, p)));
        s.on("DistributionApi/TeamRebate", p -> withShop(s, p, m -> teamRebates(s, m, p)));
        s.on("DistributionApi/TeamRebateDetail", p -> withShop(s, p, m -> friendRebates(s, m, p)));
        // team, orders, QR code
        s.on("DistributionApi/MyTeam", p -> withShop(s, p, m -> team(s, m, p)));
        s.on("DistributionApi/OrderList", p -> withShop(s, p, m -> orders(s, m, p)));
        s.on("DistributionApi/ShopQrCode", p -> withShop(s, p, m -> ok(qrCode(s, m))));
        // the shop's products
        s.on("DistributionApi/MyWare", p -> myWares(s, p));
        s.on("DistributionApi/AddShopProduct", p -> withShop(s, p, m -> setWare(s, m, p, true)));
        s.on("DistributionApi/SoldOut", p -> withShop(s, p, m -> setWare(s, m, p, false)));
        // cash withdrawal
        s.on("APPMemberApi/DrawCashLoad", p -> withMember(s, p, m -> drawCashLoad(s, m)));
        s.on("APPMemberApi/GetCityList", p -> cities(s, p));
        s.on("APPMemberApi/GetExtBankList", p -> branches(s, p));
        s.on("APPMemberApi/DrawCash", p -> withMember(s, p, m -> drawCash(s, m, p)));
        s.on("APPMemberApi/DrawCashHis", p -> withMember(s, p, m -> withdrawals(s, m, p)));
        s.on("APPMemberApi/DrawCashRecord", p -> withMember(s, p, m -> cards(s, m, p)));
        s.on("APPMemberApi/DeleteDrawCash", p -> withMember(s, p, m -> deleteCard(s, m, p)));
        // the shop's page and its decoration
        s.on("TinyDecorateApi/GetData", p -> withShop(s, p, m -> ok(page(s, m))));
        s.on("TinyDecorateApi/GetShopInfo", p -> shopInfo(s, p));
        s.on("TinyDecorateApi/SaveShopInfo", p -> withShop(s, p, m -> saveShopInfo(s, m, p)));
        s.on("TinyDecorateApi/GetHotelSay", p -> article(s, p));
        s.on("TinyDecorateApi/SaveHotelSay", p -> withShop(s, entity(p), m -> saveArticle(s, m, entity(p))));
        s.on("TinyDecorateApi/GetImage", p -> image(s, p));
        s.on("TinyDecorateApi/SaveImage", p -> withShop(s, p, m -> saveImage(s, m, p)));
        s.on("TinyDecorateApi/SaveRecommend", p -> withShop(s, entity(p), m -> saveRecommend(s, m, entity(p))));
        s.on("TinyDecorateApi/SaveFocusPos", p -> withShop(s, entity(p), m -> saveFocusPos(s, m, entity(p))));
        s.on("TinyDecorateApi/GetModuleList", p -> moduleList(s, p));
        s.on("TinyDecorateApi/PageContentsOpt", p -> withShop(s, p, m -> pageContents(s, m, p)));
        s.on("TinyDecorateApi/ShowPageContents", p -> withShop(s, p, m -> showContents(s, m, p)));
        s.on("TinyDecorateApi/PagePublish", p -> withShop(s, p, m -> {
            pageOf(s, m).addProperty("published", now());
            return envelope(obj("Code", 1, "Message", "发布成功", "Data", true));
        }));
    }

    static JsonObject shopOf(ShopState s, JsonObject member) {
        return s.catalogue.has("shops") ? s.find("shops", "cuscode", member.get("cuscode").getAsString()) : null;
    }

    static JsonObject dist(ShopState s) {
        return s.catalogue.getAsJsonObject("distribution");
    }

    static JsonArray dist(ShopState s, String list) {
        return dist(s).getAsJsonArray(list);
    }

    static String code(JsonObject m) {
        return m.get("cuscode").getAsString();
    }

    /** The request's member (its session, or its cusCode where the request carries none). */
    static JsonObject memberOf(ShopState s, JsonObject p) {
        if (!param(p, "EncryptCusCode").isEmpty()) return s.member(p);
        return s.find("members", "cuscode", param(p, "cusCode"));
    }

    static JsonObject withMember(ShopState s, JsonObject p, java.util.function.Function<JsonObject, JsonObject> f) {
        JsonObject m = memberOf(s, p);
        return m == null ? fail("请先登录") : f.apply(m);
    }

    /** Runs f for a signed-in member who has a shop. */
    static JsonObject withShop(ShopState s, JsonObject p, java.util.function.Function<JsonObject, JsonObject> f) {
        JsonObject m = memberOf(s, p);
        if (m == null) return fail("请先登录");
        if (shopOf(s, m) == null) return fail("您还没有开通微店");
        return f.apply(m);
    }

    static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    // ---- team ----

    /** A team member of the distributor's: level 1 joined under it, level 2 under one of its level-1 members. */
    static int level(ShopState s, JsonObject member, String distributor) {
        String referrer = member.get("referrer").getAsString();
        if (referrer.equals(distributor)) return 1;
        for (JsonElement e : dist(s, "team")) {
            JsonObject up = e.getAsJsonObject();
            if (up.get("cuscode").getAsString().equals(referrer) && up.get("referrer").getAsString().equals(distributor)) return 2;
        }
        return 0;
    }

    static List<JsonObject> teamOf(ShopState s, JsonObject m, int level) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : dist(s, "team")) {
            int l = level(s, e.getAsJsonObject(), code(m));
            if (l > 0 && (level == 0 || l == level)) out.add(e.getAsJsonObject());
        }
        return out;
    }

    static JsonObject person(ShopState s, String cuscode) {
        for (JsonElement e : dist(s, "team")) {
            if (e.getAsJsonObject().get("cuscode").getAsString().equals(cuscode)) return e.getAsJsonObject();
        }
        JsonObject m = s.find("members", "cuscode", cuscode);
        return m == null ? obj("cuscode", cuscode, "name", cuscode, "head", "/img/head/" + cuscode + ".jpg")
                : obj("cuscode", cuscode, "name", m.get("name").getAsString(), "head", m.get("headPic").getAsString());
    }

    // ---- orders and rebates ----

    static final Map<String, String> STATUS = new LinkedHashMap<>();

    static {
        STATUS.put("WaitPay", "待支付");
        STATUS.put("WaitSend", "待发货");
        STATUS.put("WaitRece", "待收货");
        STATUS.put("OrderSucce", "已完成");
        STATUS.put("Cancel", "已取消");
    }

    /** The rebate (M) a product brings its shop: its sale price times the order rate, whole. */
    static int expense(ShopState s, JsonObject prod) {
        return (int) Math.round(prod.get("salePrice").getAsDouble() * dist(s).get("orderRate").getAsDouble());
    }

    static double amount(ShopState s, JsonObject order) {
        double sum = 0;
        for (JsonElement l : order.getAsJsonArray("lines")) {
            JsonObject line = l.getAsJsonObject();
            sum += s.productOf(line.get("ware").getAsString()).get("salePrice").getAsDouble() * line.get("qty").getAsInt();
        }
        return sum;
    }

    static double orderRebate(ShopState s, JsonObject order) {
        double sum = 0;
        for (JsonElement l : order.getAsJsonArray("lines")) {
            JsonObject line = l.getAsJsonObject();
            sum += expense(s, s.productOf(line.get("ware").getAsString())) * line.get("qty").getAsInt();
        }
        return sum;
    }

    /** The distributor's share of an order: the whole rebate of its own shop's, the team rate of a level-1 member's shop's. */
    static double share(ShopState s, JsonObject m, JsonObject order) {
        String shop = order.get("shop").getAsString();
        if (shop.equals(code(m))) return orderRebate(s, order);
        JsonObject seller = null;
        for (JsonElement e : dist(s, "team")) if (e.getAsJsonObject().get("cuscode").getAsString().equals(shop)) seller = e.getAsJsonObject();
        if (seller != null && level(s, seller, code(m)) == 1) return Math.round(amount(s, order) * dist(s).get("teamRate").getAsDouble() * 100) / 100.0;
        return 0;
    }

    static boolean own(JsonObject m, JsonObject order) {
        return order.get("shop").getAsString().equals(code(m));
    }

    /** The orders the distributor earns from: its shop's and (team) its level-1 members' shops'. */
    static List<JsonObject> earning(ShopState s, JsonObject m) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : dist(s, "orders")) if (share(s, m, e.getAsJsonObject()) > 0) out.add(e.getAsJsonObject());
        return out;
    }

    static String rebateStatus(JsonObject order) {
        String status = order.get("status").getAsString();
        return "OrderSucce".equals(status) ? "已返利" : "Cancel".equals(status) ? "已取消" : "待返利";
    }

    static JsonArray wares(ShopState s, JsonObject order) {
        JsonArray wares = new JsonArray();
        for (JsonElement l : order.getAsJsonArray("lines")) {
            JsonObject line = l.getAsJsonObject();
            String ware = line.get("ware").getAsString();
            JsonObject prod = s.productOf(ware);
            String style = prod.get("styleCode").getAsString();
            String color = "";
            for (JsonElement c : prod.getAsJsonArray("colors")) {
                if (ware.startsWith(style + c.getAsJsonObject().get("code").getAsString())) color = c.getAsJsonObject().get("name").getAsString();
            }
            wares.add(obj("StyleCode", style, "StyleName", prod.get("name").getAsString(), "ColorName", color,
                    "SpecName", ware.substring(style.length() + 2), "Price", prod.get("salePrice").getAsDouble(), "WareUrl", "",
                    "StylePicPath", s.img(prod.get("pic").getAsString()), "Qty", line.get("qty").getAsInt(), "ExpenseValue", expense(s, prod)));
        }
        return wares;
    }

    /** An order as the distribution screens list it, with the distributor's rebates from it. */
    static JsonObject orderRow(ShopState s, JsonObject m, JsonObject order) {
        JsonObject buyer = person(s, order.get("buyer").getAsString());
        int qty = 0;
        for (JsonElement l : order.getAsJsonArray("lines")) qty += l.getAsJsonObject().get("qty").getAsInt();
        double mine = share(s, m, order);
        return obj("OrderCode", order.get("code").getAsString(), "OrderStatus", STATUS.get(order.get("status").getAsString()),
                "CusCode", buyer.get("cuscode").getAsString(), "CusName", buyer.get("name").getAsString(),
                "HeadPicPath", s.img(buyer.get("head").getAsString()), "GoodsAmt", amount(s, order), "WareQty", qty,
                "CreateTime", ClubApi.time(order), "TotalExpenseValue", mine, "OrderRebate", own(m, order) ? mine : 0,
                "TeamRebate", own(m, order) ? 0 : mine, "RebateStatus", rebateStatus(order), "Wares", wares(s, order));
    }

    static JsonObject summary(ShopState s, JsonObject m) {
        double today = 0, waitOrder = 0, waitTeam = 0, hisOrder = 0, hisTeam = 0;
        for (JsonObject o : earning(s, m)) {
            double v = share(s, m, o);
            String status = rebateStatus(o);
            if ("已返利".equals(status)) {
                if (own(m, o)) hisOrder += v;
                else hisTeam += v;
                if (o.get("daysAgo").getAsInt() == 0) today += v;
            } else if ("待返利".equals(status)) {
                if (own(m, o)) waitOrder += v;
                else waitTeam += v;
            }
        }
        double taken = 0;
        for (JsonObject w : withdrawalsOf(s, m)) taken += w.get("amt").getAsDouble();
        return obj("TodayRebateAmt", today, "WaitRebate", waitOrder + waitTeam, "HisRebate", hisOrder + hisTeam,
                "OrderWaitRebate", waitOrder, "TeamWaitRebate", waitTeam, "HisOrderRebate", hisOrder, "HisTeamRebate", hisTeam,
                "CanExtractAmt", Math.round((hisOrder + hisTeam - taken) * 100) / 100.0);   // settled rebates less what was withdrawn
    }

    /** The dashboard: the shop, its orders by status, the rebates owed and to withdraw, and the team by level. */
    static JsonObject index(ShopState s, JsonObject p) {
        JsonObject m = s.member(p);
        JsonObject shop = m == null ? null : shopOf(s, m);
        if (shop == null) return fail(m == null ? "请先登录" : "您还没有开通微店");
        Map<String, Integer> counts = new LinkedHashMap<>();
        int total = 0;
        for (JsonElement e : dist(s, "orders")) {
            JsonObject o = e.getAsJsonObject();
            if (!own(m, o)) continue;
            total++;
            counts.merge(o.get("status").getAsString(), 1, Integer::sum);
        }
        JsonObject sum = summary(s, m);
        return ok(obj("CusCode", code(m), "ShopEntity", obj("ShopName", shop.get("name").getAsString(),
                "Des", shop.get("des").getAsString(), "Logo", s.img(shop.get("logo").getAsString())),
                "TotalOrder", total, "WaitPay", counts.getOrDefault("WaitPay", 0), "WaitSend", counts.getOrDefault("WaitSend", 0),
                "WaitRece", counts.getOrDefault("WaitRece", 0), "OrderSuccess", counts.getOrDefault("OrderSucce", 0),
                "CanExtractAmt", sum.get("CanExtractAmt"), "WaitRebateAmt", sum.get("WaitRebate"),
                "TotalTeam", teamOf(s, m, 0).size(), "StairLevelTeam", teamOf(s, m, 1).size(), "SecondLevelTeam", teamOf(s, m, 2).size()));
    }

    static JsonObject paged(List<JsonObject> rows, JsonObject p, Object... extra) {
        JsonObject data = MemberApi.page(rows, p).getAsJsonObject("Body");
        JsonObject out = obj("PageIndex", Math.max(1, intParam(p, "pageIndex", 1)), "PageSize", Math.max(1, intParam(p, "pageSize", 10)),
                "RecordCount", rows.size(), "Data", data.get("Data"));
        for (int i = 0; i < extra.length; i += 2) out.add((String) extra[i], obj("v", extra[i + 1]).get("v"));
        return out;
    }

    /** The days rebates were settled on, newest first, with the day's sum. */
    static JsonObject rebateDays(ShopState s, JsonObject m, JsonObject p) {
        Map<String, Double> days = new LinkedHashMap<>();
        List<JsonObject> settled = new ArrayList<>();
        for (JsonObject o : earning(s, m)) if ("已返利".equals(rebateStatus(o))) settled.add(o);
        settled.sort((a, b) -> a.get("daysAgo").getAsInt() - b.get("daysAgo").getAsInt());
        for (JsonObject o : settled) days.merge(ClubApi.time(o).substring(0, 10), share(s, m, o), Double::sum);
        List<JsonObject> rows = new ArrayList<>();
        for (Map.Entry<String, Double> d : days.entrySet()) rows.add(obj("RebateDay", d.getKey(), "ExpenseValue", money(d.getValue())));
        JsonObject body = paged(rows, p);
        body.addProperty("Code", 1);
        body.addProperty("Message", "");
        return envelope(body);
    }

    /** The orders whose rebates were settled on RebateDay (all settled ones for an empty day). */
    static JsonObject rebateDay(ShopState s, JsonObject m, JsonObject p) {
        String day = param(p, "RebateDay");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : earning(s, m)) {
            if ("已返利".equals(rebateStatus(o)) && (day.isEmpty() || ClubApi.time(o).startsWith(day))) rows.add(orderRow(s, m, o));
        }
        JsonObject body = paged(rows, p);
        body.addProperty("Code", 1);
        body.addProperty("Message", "");
        return envelope(body);
    }

    /** The shop's own orders by rebate status: 0 all, 1 settled, 2 owed, 3 cancelled. */
    static JsonObject orderRebates(ShopState s, JsonObject m, JsonObject p) {
        String[] wanted = {"", "已返利", "待返利", "已取消"};
        String status = wanted[Math.max(0, Math.min(3, intParam(p, "rebateStatus", 0)))];
        List<JsonObject> rows = new ArrayList<>();
        double his = 0, wait = 0;
        for (JsonElement e : dist(s, "orders")) {
            JsonObject o = e.getAsJsonObject();
            if (!own(m, o)) continue;
            if ("已返利".equals(rebateStatus(o))) his += share(s, m, o);
            if ("待返利".equals(rebateStatus(o))) wait += share(s, m, o);
            if (status.isEmpty() || status.equals(rebateStatus(o))) rows.add(orderRow(s, m, o));
        }
        return ok(paged(rows, p, "HisRebateAmt", his, "WaitRebateAmt", wait, "TotalRebateAmt", his + wait));
    }

    /** A team member with what the distributor earned from its shop: settled and owed. */
    static JsonObject teamRow(ShopState s, JsonObject m, JsonObject member) {
        double rebated = 0, waiting = 0;
        for (JsonElement e : dist(s, "orders")) {
            JsonObject o = e.getAsJsonObject();
            if (!o.get("shop").getAsString().equals(member.get("cuscode").getAsString())) continue;
            if ("已返利".equals(rebateStatus(o))) rebated += share(s, m, o);
            if ("待返利".equals(rebateStatus(o))) waiting += share(s, m, o);
        }
        int level = level(s, member, code(m));
        return obj("CusCode", member.get("cuscode").getAsString(), "Name", member.get("name").getAsString(),
                "HeadPic", s.img(member.get("head").getAsString()), "GradeName", ClubApi.grade(s, member).get("name").getAsString(),
                "LevelName", level == 1 ? "一级会员" : "二级会员", "CreateTime", ClubApi.time(member),
                "MValue", money(rebated + waiting), "RebatedMValue", money(rebated), "WaitMValue", money(waiting));
    }

    /** The level-1 members' rebates: Status All, Rebated (something settled) or Wait (something owed). */
    static JsonObject teamRebates(ShopState s, JsonObject m, JsonObject p) {
        String status = param(p, "Status");
        List<JsonObject> rows = new ArrayList<>();
        double total = 0;
        for (JsonObject member : teamOf(s, m, 1)) {
            JsonObject row = teamRow(s, m, member);
            boolean keep = "Rebated".equals(status) ? row.get("RebatedMValue").getAsDouble() > 0
                    : !"Wait".equals(status) || row.get("WaitMValue").getAsDouble() > 0;
            if (!keep) continue;
            total += row.get("MValue").getAsDouble();
            rows.add(row);
        }
        return ok(paged(rows, p, "TotalM", total));
    }

    /** The orders of a team member's shop (teamMemberCusCode, of either level) with what the distributor earns from each. */
    static JsonObject friendRebates(ShopState s, JsonObject m, JsonObject p) {
        String friend = param(p, "teamMemberCusCode");
        JsonObject member = null;
        for (JsonObject t : teamOf(s, m, 0)) if (t.get("cuscode").getAsString().equals(friend)) member = t;
        if (member == null) return fail("不是您的团队成员");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : dist(s, "orders")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("shop").getAsString().equals(friend)) rows.add(orderRow(s, m, o));
        }
        JsonObject data = paged(rows, p);
        data.add("TeamMember", teamRow(s, m, member));
        return ok(data);
    }

    /** The distributor's team: QueryType 0 all, 1 level 1, 2 level 2; with its own card and QR code. */
    static JsonObject team(ShopState s, JsonObject m, JsonObject p) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : teamOf(s, m, intParam(p, "QueryType", 0))) rows.add(teamRow(s, m, t));
        JsonObject qr = qrCode(s, m);
        return ok(paged(rows, p, "StairLevelCount", teamOf(s, m, 1).size(), "SecondLevelCount", teamOf(s, m, 2).size(),
                "FanCount", teamOf(s, m, 0).size(), "BasicInfo", obj("QrCodeUrl", qr.get("QrCodeUrl"), "GradeName", ClubApi.grade(s, m).get("name").getAsString(),
                        "CreateTime", "", "AgentCode", code(m), "AgentName", m.get("name").getAsString(),
                        "HeadPicPath", s.img(m.get("headPic").getAsString()), "ShareUrl", qr.get("ShareUrl"))));
    }

    /** The shop's orders of OrderType (All or a status) whose code, buyer or product holds Keyword. */
    static JsonObject orders(ShopState s, JsonObject m, JsonObject p) {
        String type = param(p, "OrderType");
        String keyword = param(p, "Keyword");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : dist(s, "orders")) {
            JsonObject o = e.getAsJsonObject();
            if (!own(m, o) || !(type.isEmpty() || "All".equals(type) || type.equals(o.get("status").getAsString()))) continue;
            JsonObject row = orderRow(s, m, o);
            if (!keyword.isEmpty() && !(row.get("OrderCode").getAsString().contains(keyword) || row.get("CusName").getAsString().contains(keyword)
                    || row.get("Wares").toString().contains(keyword))) continue;
            rows.add(row);
        }
        JsonObject body = paged(rows, p);
        body.addProperty("Code", 1);
        body.addProperty("Message", "");
        return envelope(body);
    }

    static JsonObject qrCode(ShopState s, JsonObject m) {
        return obj("AgentCode", code(m), "AgentName", m.get("name").getAsString(), "HeadPicPath", s.img(m.get("headPic").getAsString()),
                "QrCodeUrl", s.img("/img/qrcode/shop/" + code(m) + ".png"), "ShareUrl", s.img("/shop/" + code(m)));
    }

    // ---- the shop's products ----

    static boolean inShop(ShopState s, String shop, String styleCode) {
        for (JsonElement e : dist(s, "shopWares")) {
            JsonObject w = e.getAsJsonObject();
            if (w.get("shop").getAsString().equals(shop) && w.get("styleCode").getAsString().equals(styleCode)) return true;
        }
        return false;
    }

    /** A product as the shop's product lists show it. */
    static JsonObject ware(ShopState s, JsonObject prod, String shop) {
        return obj("StyleCode", prod.get("styleCode").getAsString(), "StyleName", prod.get("name").getAsString(),
                "SalePrice", prod.get("salePrice").getAsDouble(), "OriginalPrice", prod.get("marketPrice").getAsDouble(),
                "StylePicPath", s.picFolder(prod), "PicUrl", ShopState.picName(prod), "ExpenseValue", expense(s, prod),
                "BrandCode", prod.get("brand").getAsInt(), "CategoryCode", prod.get("category").getAsString(),
                "StyleClassCode", prod.get("category").getAsString(), "CreateTime", "",
                "IsAddShop", inShop(s, shop, prod.get("styleCode").getAsString()) ? 1 : 0,
                "ShareUrl", s.img("/shop/" + shop + "/" + prod.get("styleCode").getAsString()));
    }

    /** The products of the member's shop (query.cusCode), of a category (query.SuperCategory), paged by PageNo. */
    static JsonObject myWares(ShopState s, JsonObject p) {
        JsonObject q = p.has("query") && p.get("query").isJsonObject() ? p.getAsJsonObject("query") : p;
        JsonObject m = s.find("members", "cuscode", param(q, "cusCode"));
        if (m == null || shopOf(s, m) == null) return fail("您还没有开通微店");
        String category = param(q, "SuperCategory").isEmpty() ? param(q, "Category") : param(q, "SuperCategory");
        List<JsonObject> rows = new ArrayList<>();
        JsonArray categories = new JsonArray();
        for (JsonElement e : dist(s, "shopWares")) {
            JsonObject w = e.getAsJsonObject();
            if (!w.get("shop").getAsString().equals(code(m))) continue;
            JsonObject prod = s.find("products", "styleCode", w.get("styleCode").getAsString());
            JsonObject key = obj("Key", prod.get("category").getAsString());
            if (!categories.contains(key)) categories.add(key);
            if (category.isEmpty() || category.equals(prod.get("category").getAsString())) rows.add(ware(s, prod, code(m)));
        }
        int page = Math.max(1, intParam(q, "PageNo", 1));
        int size = Math.max(1, intParam(q, "PageSize", 10));
        JsonArray result = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) result.add(rows.get(i));
        JsonArray facet = new JsonArray();
        facet.add(obj("SearchFacet", categories));
        return ok(obj("Result", result, "TotalHits", rows.size(), "SupperCategorys", obj("SearchFacet", categories), "Facet", facet));
    }

    /** Puts StyleCode into the member's shop (add) or takes it off. */
    static JsonObject setWare(ShopState s, JsonObject m, JsonObject p, boolean add) {
        String style = param(p, "StyleCode");
        if (s.find("products", "styleCode", style) == null) return fail("商品不存在");
        boolean there = inShop(s, code(m), style);
        if (add == there) return fail(add ? "该商品已在您的店铺中" : "该商品不在您的店铺中");
        JsonArray wares = dist(s, "shopWares");
        if (add) {
            wares.add(obj("shop", code(m), "styleCode", style, "daysAgo", 0));
        } else {
            for (int i = wares.size() - 1; i >= 0; i--) {
                JsonObject w = wares.get(i).getAsJsonObject();
                if (w.get("shop").getAsString().equals(code(m)) && w.get("styleCode").getAsString().equals(style)) wares.remove(i);
            }
        }
        return envelope(obj("Code", 1, "Message", add ? "已添加到店铺" : "已下架", "Data", true));
    }

    // ---- cash withdrawal ----

    /** What the withdrawal form loads: the banks, the provinces (catalogue "regions") and the earnings that can be withdrawn. */
    static JsonObject drawCashLoad(ShopState s, JsonObject m) {
        JsonArray banks = new JsonArray();
        for (JsonElement e : dist(s, "banks")) {
            banks.add(obj("BankCode", e.getAsJsonObject().get("code").getAsString(), "BankName", e.getAsJsonObject().get("name").getAsString()));
        }
        JsonArray provinces = new JsonArray();
        for (JsonElement e : s.list("regions")) {
            provinces.add(obj("ProvinceCode", e.getAsJsonObject().get("code").getAsString(), "ProvinceName", e.getAsJsonObject().get("name").getAsString()));
        }
        return ok(obj("Bands", banks, "Provinces", provinces, "AcctCashBal", summary(s, m).get("CanExtractAmt").getAsDouble()));
    }

    /** The cities of a province (provCode). */
    static JsonObject cities(ShopState s, JsonObject p) {
        JsonObject province = s.find("regions", "code", param(p, "provCode"));
        if (province == null) return fail("省份不存在");
        JsonArray data = new JsonArray();
        for (JsonElement e : province.getAsJsonArray("cities")) {
            data.add(obj("CityCode", e.getAsJsonObject().get("code").getAsString(), "CityName", e.getAsJsonObject().get("name").getAsString()));
        }
        return ok(data);
    }

    /** The branches of a bank (bankCode) in a city (cityCode). */
    static JsonObject branches(ShopState s, JsonObject p) {
        JsonArray data = new JsonArray();
        for (JsonElement e : dist(s, "branches")) {
            JsonObject b = e.getAsJsonObject();
            if (!b.get("bank").getAsString().equals(param(p, "bankCode")) || !b.get("city").getAsString().equals(param(p, "cityCode"))) continue;
            JsonObject bank = null;
            for (JsonElement k : dist(s, "banks")) if (k.getAsJsonObject().get("code").equals(b.get("bank"))) bank = k.getAsJsonObject();
            data.add(obj("BankExtCode", b.get("code").getAsString(), "BankExtName", b.get("name").getAsString(),
                    "BankCode", b.get("bank").getAsString(), "CityCode", b.get("city").getAsString(), "BankName", bank.get("name").getAsString()));
        }
        return ok(data);
    }

    /** A withdrawal request (applyEntity): the amount leaves the earnings that can be withdrawn and the request is listed as 处理中. */
    static JsonObject drawCash(ShopState s, JsonObject m, JsonObject p) {
        JsonObject a = p.has("applyEntity") && p.get("applyEntity").isJsonObject() ? p.getAsJsonObject("applyEntity") : new JsonObject();
        double amt;
        try {
            amt = Double.parseDouble(param(a, "ApplyAmt"));
        } catch (NumberFormatException e) {
            return fail("请输入正确的提现金额");
        }
        double balance = summary(s, m).get("CanExtractAmt").getAsDouble();
        if (amt <= 0) return fail("请输入正确的提现金额");
        if (amt > balance) return fail("提现金额不能超过可提现余额");
        for (String k : new String[]{"Name", "CartNum", "BankCode", "CityCode", "AreaBankCode"}) {
            if (param(a, k).isEmpty()) return fail("请填写完整的银行卡信息");
        }
        JsonObject w = obj("code", "TX" + String.format("%04d", dist(s, "withdrawals").size() + 1), "cuscode", code(m), "amt", amt,
                "status", "处理中", "daysAgo", 0);
        for (String k : new String[]{"Name", "CartNum", "BankCode", "BankName", "Province", "ProvinceCode", "City", "CityCode", "AreaBank", "AreaBankCode"}) {
            w.addProperty(k, param(a, k));
        }
        dist(s, "withdrawals").add(w);
        return envelope(obj("Code", 1, "Message", "提现申请已提交", "Data", true));
    }

    static List<JsonObject> withdrawalsOf(ShopState s, JsonObject m) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : dist(s, "withdrawals")) if (e.getAsJsonObject().get("cuscode").getAsString().equals(code(m))) out.add(0, e.getAsJsonObject());
        return out;
    }

    /** The member's withdrawals, newest first. */
    static JsonObject withdrawals(ShopState s, JsonObject m, JsonObject p) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject w : withdrawalsOf(s, m)) {
            String card = w.get("CartNum").getAsString();
            rows.add(obj("CardNum", card.length() > 4 ? "**** " + card.substring(card.length() - 4) : card, "BillDate", ClubApi.time(w),
                    "CreateTime", ClubApi.time(w), "ApplyAmt", money(w.get("amt").getAsDouble()), "ActOutAppCode", w.get("code").getAsString(),
                    "Status", w.get("status").getAsString()));
        }
        JsonObject body = paged(rows, p);
        body.addProperty("Code", 1);
        body.addProperty("Message", "");
        return envelope(body);
    }

    /** The bank cards of the member's withdrawals, one each (the latest), that the member hasn't deleted. */
    static JsonObject cards(ShopState s, JsonObject m, JsonObject p) {
        List<JsonObject> rows = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (JsonObject w : withdrawalsOf(s, m)) {
            String card = w.get("CartNum").getAsString();
            if (seen.contains(card) || w.has("deleted")) continue;
            seen.add(card);
            rows.add(obj("Name", w.get("Name").getAsString(), "CartNum", card, "BankName", w.get("BankName").getAsString(),
                    "BankCode", w.get("BankCode").getAsString(), "BankLogo", s.img("/img/bank/" + w.get("BankCode").getAsString() + ".png"),
                    "Province", w.get("Province").getAsString(), "ProvinceCode", w.get("ProvinceCode").getAsString(),
                    "City", w.get("City").getAsString(), "CityCode", w.get("CityCode").getAsString(),
                    "AreaBank", w.get("AreaBank").getAsString(), "AreaBankCode", w.get("AreaBankCode").getAsString(),
                    "AcctOutAppCode", w.get("code").getAsString()));
        }
        JsonObject body = paged(rows, p);
        body.addProperty("Code", 1);
        body.addProperty("Message", "");
        return envelope(body);
    }

    /** Takes a bank card (AcctOutAppCode: its number, as the card history sends it) out of the card history. */
    static JsonObject deleteCard(ShopState s, JsonObject m, JsonObject p) {
        boolean found = false;
        for (JsonObject w : withdrawalsOf(s, m)) {
            if (!w.get("CartNum").getAsString().equals(param(p, "AcctOutAppCode")) || w.has("deleted")) continue;
            w.addProperty("deleted", true);
            found = true;
        }
        return found ? envelope(obj("Code", 1, "Message", "删除成功", "Data", true)) : fail("银行卡记录不存在");
    }

    // ---- the shop's page ----

    static String now() {
        return ClubApi.now();
    }

    /** The distributor's page (catalogue distribution.pages): its modules in order. */
    static JsonObject pageOf(ShopState s, JsonObject m) {
        for (JsonElement e : dist(s, "pages")) if (e.getAsJsonObject().get("shop").getAsString().equals(code(m))) return e.getAsJsonObject();
        JsonObject page = obj("shop", code(m), "modules", new JsonArray());
        dist(s, "pages").add(page);
        return page;
    }

    /** The module of any shop's page whose content code is content, with its page. */
    static JsonObject[] module(ShopState s, String content) {
        for (JsonElement e : dist(s, "pages")) {
            for (JsonElement mod : e.getAsJsonObject().getAsJsonArray("modules")) {
                if (mod.getAsJsonObject().get("content").getAsString().equals(content)) return new JsonObject[]{e.getAsJsonObject(), mod.getAsJsonObject()};
            }
        }
        return null;
    }

    static JsonObject shopData(ShopState s, JsonObject shop, String content) {
        return obj("ID", content, "ContentCode", content, "ShopName", shop.get("name").getAsString(), "ShopIntro", shop.get("des").getAsString(),
                "ShopLogo", s.img(shop.get("logo").getAsString()), "Creator", "", "CreatorCode", shop.get("cuscode").getAsString(), "CreateTime", "");
    }

    static JsonObject articleData(ShopState s, JsonObject m, JsonObject mod) {
        String content = mod.get("content").getAsString();
        return obj("ID", content, "ContentCode", content, "HotelSayName", mod.get("title").getAsString(),
                "HotelSayContent", mod.get("text").getAsString(), "HotelSayUrl", s.img(mod.get("pic").getAsString()),
                "Img", s.img(mod.get("pic").getAsString()), "Width", 750, "Height", 400, "HotelSayType", 1, "Type", "0",
                "CusCode", code(m), "CusName", m.get("name").getAsString(), "HeadPicPath", s.img(m.get("headPic").getAsString()),
                "HotelSayShareUrl", s.img("/shop/" + code(m) + "/article/" + content), "BusinessCode", code(m), "BusinessType", "3",
                "Platform", "11", "PlatformCategory", "", "Creator", m.get("name").getAsString(), "CreatorCode", code(m), "CreatorTime", "",
                "EncryptCusCode", "");
    }

    /** A shop picture module (100): its picture, 1010 by 532 as its editor crops it. */
    static JsonObject imageData(ShopState s, JsonObject mod) {
        String content = mod.get("content").getAsString();
        return obj("ID", content, "ContentCode", content, "Url", s.img(mod.get("pic").getAsString()), "Href", "", "Width", 1010, "Height", 532);
    }

    /** The shop's page as the decorated-page parser reads it: one layout of its modules, the product module listing the shop's products. */
    static JsonObject page(ShopState s, JsonObject m) {
        JsonObject shop = shopOf(s, m);
        JsonObject page = pageOf(s, m);
        JsonArray modules = new JsonArray();
        for (JsonElement e : page.getAsJsonArray("modules")) {
            JsonObject mod = e.getAsJsonObject();
            String content = mod.get("content").getAsString();
            String code = mod.get("code").getAsString();
            JsonElement data;
            if ("101".equals(code)) {
                JsonArray list = new JsonArray();
                list.add(shopData(s, shop, content));
                data = list;
            } else if ("100".equals(code)) {
                JsonArray list = new JsonArray();
                list.add(imageData(s, mod));
                data = list;
            } else if ("020".equals(code) || "021".equals(code) || "022".equals(code)) {
                JsonArray items = new JsonArray();
                JsonArray styles = new JsonArray();
                for (JsonElement w : dist(s, "shopWares")) {
                    if (w.getAsJsonObject().get("shop").getAsString().equals(code(m))) styles.add(w.getAsJsonObject().get("styleCode"));
                }
                for (JsonElement w : mod.has("styles") ? mod.getAsJsonArray("styles") : styles) {
                    JsonObject prod = s.find("products", "styleCode", w.getAsString());
                    items.add(obj("ID", content + "-" + items.size(), "ContentCode", content, "StyleCode", prod.get("styleCode").getAsString(),
                            "StyleName", prod.get("name").getAsString(), "PicPath", s.img(prod.get("pic").getAsString()),
                            "SalePrice", prod.get("salePrice").getAsDouble(), "OriginalPrice", prod.get("marketPrice").getAsDouble(),
                            "ExpenseValue", expense(s, prod), "SortNo", items.size() + 1, "IsTempData", false));
                }
                data = obj("ID", content, "ContentCode", content, "RecommendType", "1", "RecommendName", mod.get("recommendName").getAsString(), "ItemList", items);
            } else if ("040".equals(code)) {
                data = articleData(s, m, mod);
            } else {
                data = mod.has("data") ? mod.get("data") : null;
            }
            modules.add(obj("ContentCode", content, "IsShow", mod.get("show").getAsInt(), "IsAnchor", false, "AnchorName", "",
                    "ContentName", mod.get("name").getAsString(), "ModuleCode", code, "ModuleName", mod.get("name").getAsString(), "Data", data));
        }
        JsonArray layouts = new JsonArray();
        layouts.add(obj("ContentCode", "L-" + code(m), "IsAnchor", false, "ContentName", "", "ModuleCode", "001", "ModuleName", "", "IsShow", 1,
                "ModuleList", modules));
        return obj("ManageCell", obj("ID", code(m), "MCCode", code(m), "Name", shop.get("name").getAsString(), "BusinessCode", code(m),
                        "BusinessType", 3, "IsSelf", 1, "SiteCode", "1", "ParentCode", "", "IconUrl", s.img(shop.get("logo").getAsString()),
                        "Remark", "", "ThemeCode", "", "ThemeName", "", "ThemeContent", "", "ThemeRemark", ""),
                "Site", obj("SiteCode", "1", "SiteName", "微店", "Domain", s.img(""), "Remark", ""),
                "Page", obj("PageCode", "PG-" + code(m), "PageName", shop.get("name").getAsString(), "Title", shop.get("name").getAsString(),
                        "Description", shop.get("des").getAsString(), "KeyWords", "", "Url", s.img("/shop/" + code(m)), "IsAnchor", false,
                        "TemplateContent", "", "LayoutList", layouts));
    }

    /** The shop information of a shop's info module (contentCode). */
    static JsonObject shopInfo(ShopState s, JsonObject p) {
        JsonObject[] at = module(s, param(p, "contentCode"));
        if (at == null) return fail("店铺信息不存在");
        JsonObject shop = s.find("shops", "cuscode", at[0].get("shop").getAsString());
        return ok(shopData(s, shop, at[1].get("content").getAsString()));
    }

    /** Saves the shop's name, introduction and logo (Args). */
    static JsonObject saveShopInfo(ShopState s, JsonObject m, JsonObject p) {
        JsonObject a = p.has("Args") && p.get("Args").isJsonObject() ? p.getAsJsonObject("Args") : p;
        if (param(a, "ShopName").trim().isEmpty()) return fail("请输入店铺名称");
        JsonObject shop = shopOf(s, m);
        shop.addProperty("name", param(a, "ShopName").trim());
        shop.addProperty("des", param(a, "ShopIntro").trim());
        if (!param(a, "ShopLogo").isEmpty()) shop.addProperty("logo", param(a, "ShopLogo").replace(s.img(""), ""));
        return envelope(obj("Code", 1, "Message", "", "Data", true));
    }

    /** An article module of a shop's page (contentCode). */
    static JsonObject article(ShopState s, JsonObject p) {
        JsonObject[] at = module(s, param(p, "contentCode"));
        if (at == null) return fail("文章不存在");
        return ok(articleData(s, s.find("members", "cuscode", at[0].get("shop").getAsString()), at[1]));
    }

    /** Saves an article module (Entity: its title, text and picture). */
    static JsonObject saveArticle(ShopState s, JsonObject m, JsonObject p) {
        JsonObject e = p.has("Entity") && p.get("Entity").isJsonObject() ? p.getAsJsonObject("Entity") : p;
        JsonObject[] at = module(s, param(e, "ContentCode"));
        if (at == null || !at[0].get("shop").getAsString().equals(code(m))) return fail("模块不存在");
        at[1].addProperty("title", param(e, "HotelSayName"));
        at[1].addProperty("text", param(e, "HotelSayContent"));
        at[1].addProperty("pic", param(e, "HotelSayUrl").replace(s.img(""), ""));
        return envelope(obj("Code", 1, "Message", "保存成功", "Data", true));
    }

    /** A shop picture module of a shop's page (contentCode). */
    static JsonObject image(ShopState s, JsonObject p) {
        JsonObject[] at = module(s, param(p, "contentCode"));
        if (at == null) return fail("店铺图片不存在");
        return ok(imageData(s, at[1]));
    }

    /** Saves a shop picture module's picture (Args: ContentCode, Url). */
    static JsonObject saveImage(ShopState s, JsonObject m, JsonObject p) {
        JsonObject[] at = module(s, param(p, "ContentCode"));
        if (at == null || !at[0].get("shop").getAsString().equals(code(m))) return fail("模块不存在");
        at[1].addProperty("pic", param(p, "Url").replace(s.img(""), ""));
        return envelope(obj("Code", 1, "Message", "", "Data", true));
    }

    /** The request's Entity, which carries the member as well as what is saved. */
    static JsonObject entity(JsonObject p) {
        return p.has("Entity") && p.get("Entity").isJsonObject() ? p.getAsJsonObject("Entity") : p;
    }

    /** Saves a product module (Entity: its name, layout kind 1-3 and products in order). */
    static JsonObject saveRecommend(ShopState s, JsonObject m, JsonObject e) {
        JsonObject[] at = module(s, param(e, "ContentCode"));
        if (at == null || !at[0].get("shop").getAsString().equals(code(m))) return fail("模块不存在");
        at[1].addProperty("recommendName", param(e, "RecommendName").trim());
        at[1].addProperty("code", "02" + (intParam(e, "RecommendType", 1) - 1));
        JsonArray styles = new JsonArray();
        for (JsonElement i : e.getAsJsonArray("ItemList")) styles.add(i.getAsJsonObject().get("StyleCode"));
        at[1].add("styles", styles);
        return envelope(obj("Code", 1, "Message", "", "Data", true));
    }

    /**
     * Saves an advert module (Entity: its pictures and links), kept as the module's data: FocusType
     * 1 (one big picture) makes it a 030 module, 2 (a carousel) a 031 one; each picture's link
     * (NavUrl) is served as the Action that the page opens.
     */
    static JsonObject saveFocusPos(ShopState s, JsonObject m, JsonObject e) {
        JsonObject[] at = module(s, param(e, "ContentCode"));
        if (at == null || !at[0].get("shop").getAsString().equals(code(m))) return fail("模块不存在");
        at[1].addProperty("code", "03" + (intParam(e, "FocusType", 1) - 1));
        for (JsonElement i : e.getAsJsonArray("ItemList")) {
            String nav = param(i.getAsJsonObject(), "NavUrl");
            if (nav.startsWith("{")) i.getAsJsonObject().add("Action", com.google.gson.JsonParser.parseString(nav));
        }
        at[1].add("data", e);
        return envelope(obj("Code", 1, "Message", "", "Data", true));
    }

    /** The modules of a type (ModuleType 20 products, 30 adverts, 40 articles) that a page can take. */
    static JsonObject moduleList(ShopState s, JsonObject p) {
        JsonArray data = new JsonArray();
        for (JsonElement e : dist(s, "moduleKinds")) {
            if (e.getAsJsonObject().get("type").getAsString().equals(param(p, "ModuleType"))) {
                data.add(obj("ModuleCode", e.getAsJsonObject().get("code").getAsString(), "ModuleName", e.getAsJsonObject().get("name").getAsString()));
            }
        }
        return ok(data);
    }

    /**
     * A page's contents: Args with a ModuleCode and an empty ContentCode adds a module of that
     * code to the page and answers its new content code; Args naming a ContentCode alone takes
     * that module off the page.
     */
    static JsonObject pageContents(ShopState s, JsonObject m, JsonObject p) {
        JsonObject a = p.has("Args") && p.get("Args").isJsonObject() ? p.getAsJsonObject("Args") : p;
        JsonArray modules = pageOf(s, m).getAsJsonArray("modules");
        String content = param(a, "ContentCode");
        if (!param(a, "ModuleCode").isEmpty() && (content.isEmpty() || content.equals(param(a, "ParentContentCode")))) {
            String added = "C" + param(a, "ModuleCode") + "-" + code(m) + "-" + (modules.size() + 1);
            modules.add(obj("content", added, "code", param(a, "ModuleCode"), "name", param(a, "ModuleName"), "show", 1,
                    "recommendName", param(a, "ModuleName"), "title", "", "text", "", "pic", ""));
            return ok(obj("Result", true, "ContentCode", added));
        }
        for (int i = 0; i < modules.size(); i++) {
            if (modules.get(i).getAsJsonObject().get("content").getAsString().equals(content)) {
                if (!param(a, "ModuleCode").isEmpty()) return ok(obj("Result", true, "ContentCode", content));
                modules.remove(i);
                return envelope(obj("Code", 1, "Message", "", "Data", obj("Result", true, "ContentCode", content)));
            }
        }
        return fail("模块不存在");
    }

    /** Shows (IsShow 1) or hides a module of the shop's page. */
    static JsonObject showContents(ShopState s, JsonObject m, JsonObject p) {
        JsonObject[] at = module(s, param(p, "ContentCode"));
        if (at == null || !at[0].get("shop").getAsString().equals(code(m))) return fail("模块不存在");
        at[1].addProperty("show", intParam(p, "IsShow", 1));
        return ok(new JsonPrimitive(true));
    }
}
