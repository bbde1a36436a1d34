/*
 * Members club, dream plan, dream closet and games methods of the shop's server stand-in (see
 * ShopState). The data is the catalogue's: "grades" (the grade ladder with each grade's growth
 * threshold, advert and privileges), "privileges", "growthRecords", "growthTasks", "freeTickets",
 * "surveys", "clubAwards", "dreamPlan" (who agreed, fans, rebates), "closetTags", "games" and "lottery"
 * (its prizes, each a rate of the order's total, and the draws of orders, whose prizes the gift list shows);
 * what the app writes (claimed tickets, survey answers, the growth records of tasks done, agreements, tag actions, game rounds and
 * points) is kept in the same catalogue objects, so the lists read it back.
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class ClubApi {

    public static void register(ShopState s) {
        // members club
        s.on("APPMemberApi/GetCusGrowValueInfo", p -> growInfo(s, p));
        s.on("MemberMobileApi/GetPrivilegeByGradeid", p -> privileges(s, p));
        s.on("APPMemberApi/GetGrowValueDes", p -> growTasks(s, p));
        s.on("APPMemberApi/GetCusGrowValueList", p -> growRecords(s, p));
        s.on("APPSPProductApi/ProductList", p -> awards(s, p));
        s.on("MemberMobileApi/FreeTicketList", p -> freeTickets(s, p, true));
        s.on("APPMemberApi/UnclaimedFreeTicketList", p -> freeTickets(s, p, false));
        s.on("APPMemberApi/GetFreeTicket", p -> claimTicket(s, p));
        s.on("APPMemberApi/CusSurveyQuestionList", p -> surveys(s, p));
        s.on("APPMemberApi/GetSurveySubjects", p -> surveySubjects(s, p));
        s.on("APPMemberApi/EditSurveyLog", p -> answerSurvey(s, p));
        // dream plan
        s.on("MemberMobileApi/DreamPlan_IsHaveAgreeShare", p -> {
            JsonObject m = s.member(p);
            return m == null ? fail("请先登录") : ok(new JsonPrimitive(agreement(s, m) != null));
        });
        s.on("MemberMobileApi/DreamPlan_AgreeShare", p -> agree(s, p));
        s.on("MemberMobileApi/DreamPlan_ShareRecomSummary", p -> planSummary(s, p));
        s.on("MemberMobileApi/DreamPlan_RecommendShare", p -> recommends(s, p));
        s.on("MemberMobileApi/DreamPlan_FansSummary", p -> fansSummary(s, p));
        s.on("MemberMobileApi/DreamPlan_ShareFansList", p -> fans(s, p));
        s.on("MemberMobileApi/DreamPlan_RebateSummary", p -> rebateSummary(s, p));
        s.on("MemberMobileApi/DreamPlan_RebateList", p -> rebates(s, p));
        s.on("APPMemberApi/Share", p -> share(s, p));
        s.on("MemberMobileApi/Share", p -> share(s, p));      // the same link, for tab 4's QR code
        s.on("APPMemberApi/InviteFan", p -> inviteFan(s, p));
        // dream closet
        s.on("MemberMobileApi/GetCusTag", p -> closetTags(s, p));
        s.on("MemberMobileApi/AddTagAction", p -> tagAction(s, p));
        s.on("searchapi/search", p -> search(s, p));          // the search engine's product search (Urls.SEARCHAPI), as a tag's filter asks it
        // games
        s.on("AppMiscApi/IntegralGame", p -> eggGame(s, p));
        s.on("AppMiscApi/FlopGameBetting", p -> flopBet(s, p));
        s.on("AppMiscApi/FlopGame", p -> flopResult(s, p));
        s.on("AppMiscApi/FlopGameInfo", p -> flopRecords(s, p));
        s.on("APPSPProductApi/GetShopByBrand", p -> shopByBrand(s, p));
        // lottery, and the check-in totals of its 查看中奖 screen
        s.on("ProductEvalutateApi/GetLotteryList", p -> lotteryList(s));
        s.on("ProductEvalutateApi/LotteryByMobile", p -> draw(s, p));
        s.on("MoSigninApi/GetTotalSignCount", p -> signTotal(s, p, false));
        s.on("MoSigninApi/GetTotalSignScore", p -> signTotal(s, p, true));
        s.on("Appuser.json/getuserbanklist", p -> bankList(s, p));
    }

    // ---- helpers ----

    /** The time daysAgo days (the object's "daysAgo") before now, as the app's lists show it. */
    static String time(JsonObject o) {
        long days = o.has("daysAgo") ? o.get("daysAgo").getAsLong() : 0;
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(System.currentTimeMillis() - days * 86_400_000L));
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /** When a growth record was earned: the time it keeps, else (a catalogue record) its daysAgo's. */
    static String earned(JsonObject r) {
        return r.has("time") ? r.get("time").getAsString() : time(r);
    }

    /** The catalogue list name, created empty when the catalogue has none. */
    static JsonArray list(ShopState s, String name) {
        if (!s.catalogue.has(name)) s.catalogue.add(name, new JsonArray());
        return s.catalogue.getAsJsonArray(name);
    }

    /** The entries of list whose key equals value. */
    static List<JsonObject> where(ShopState s, String list, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list(s, list)) {
            if (e.getAsJsonObject().has(key) && e.getAsJsonObject().get(key).getAsString().equals(value)) out.add(e.getAsJsonObject());
        }
        return out;
    }

    static String code(JsonObject m) {
        return m.get("cuscode").getAsString();
    }

    /** The member a request names by its cusCode alone (requests that carry no session). */
    static JsonObject named(ShopState s, JsonObject p) {
        return s.find("members", "cuscode", param(p, "cusCode"));
    }

    /** A paged list whose Data sits in an object under key (FreeTickets.Data and the like). */
    static JsonObject paged(List<JsonObject> all, JsonObject p) {
        JsonObject page = MemberApi.page(all, p).getAsJsonObject("Body");
        return obj("PageIndex", Math.max(1, intParam(p, "pageIndex", 1)), "PageSize", Math.max(1, intParam(p, "pageSize", 10)),
                "RecordCount", all.size(), "Data", page.get("Data"));
    }

    // ---- members club ----

    /** The member's grade: the highest of the ladder whose growth threshold the member's growth reaches. */
    static JsonObject grade(ShopState s, JsonObject m) {
        JsonObject at = null;
        int grow = growth(s, m);
        for (JsonElement e : s.list("grades")) if (e.getAsJsonObject().get("growth").getAsInt() <= grow) at = e.getAsJsonObject();
        return at;
    }

    static int growth(ShopState s, JsonObject m) {
        int sum = 0;
        for (JsonObject r : where(s, "growthRecords", "cuscode", code(m))) sum += r.get("value").getAsInt();
        return sum;
    }

    /**
     * Gives the member growth task code's record for bill: times the task's value (购物's a yuan),
     * unless the member has had the task its dayTimes today already (0: no limit).
     */
    static void earn(ShopState s, JsonObject m, String code, int times, String bill) {
        JsonObject task = s.find("growthTasks", "code", code);
        String today = now().substring(0, 10);
        long done = where(s, "growthRecords", "cuscode", code(m)).stream().filter(r -> r.get("code").getAsString().equals(code)
                && earned(r).startsWith(today)).count();
        if (task == null || times <= 0 || task.get("dayTimes").getAsInt() > 0 && done >= task.get("dayTimes").getAsInt()) return;
        list(s, "growthRecords").add(obj("cuscode", code(m), "code", code, "name", task.get("name").getAsString(),
                "value", times * task.get("value").getAsInt(), "bill", bill, "time", now()));
    }

    /** The member's grade, growth value and the growth still needed for the next grade of the ladder. */
    static JsonObject growInfo(ShopState s, JsonObject p) {
        JsonObject m = s.member(p);
        if (m == null) return fail("请先登录");
        JsonObject grade = grade(s, m);
        if (grade == null) return fail("会员等级不存在");
        JsonArray ladder = s.list("grades");
        int at = 0;
        while (!ladder.get(at).equals(grade)) at++;
        JsonObject next = at + 1 < ladder.size() ? ladder.get(at + 1).getAsJsonObject() : null;
        int grow = growth(s, m);
        return ok(obj("CusCode", code(m), "GrowValue", String.valueOf(grow), "CusGradeId", grade.get("id").getAsInt(),
                "CusGradeName", grade.get("name").getAsString(), "AppAdId", grade.get("adId").getAsInt(),
                "UpGradeValue", next == null ? "" : next.get("growth").getAsString(), "UpGradeSort", String.valueOf(at + 1),
                "NextReGrowValue", next == null ? 0 : Math.max(0, next.get("growth").getAsInt() - grow),
                "NextCusGradeName", next == null ? "" : next.get("name").getAsString()));
    }

    /** The privileges of gradeid, all of them for an empty gradeid; the free-ticket one says whether cusCode has tickets to claim. */
    static JsonObject privileges(ShopState s, JsonObject p) {
        String gradeId = param(p, "gradeid");
        List<String> ids = new ArrayList<>();
        if (gradeId.isEmpty()) {
            for (JsonElement e : s.list("privileges")) ids.add(e.getAsJsonObject().get("id").getAsString());
        } else {
            JsonObject grade = s.find("grades", "id", gradeId);
            if (grade != null) grade.getAsJsonArray("privileges").forEach(e -> ids.add(e.getAsString()));
        }
        JsonObject m = named(s, p);
        boolean canGet = m != null && !tickets(s, m, false).isEmpty();
        JsonArray data = new JsonArray();
        for (String id : ids) {
            JsonObject pr = s.find("privileges", "id", id);
            data.add(obj("PriId", id, "PriName", pr.get("name").getAsString(), "GiftCode", pr.get("giftCode").getAsString(),
                    "GiftQty", "1", "IconUrl", s.img(pr.get("icon").getAsString()), "Des", pr.get("des").getAsString(),
                    "DesUrl", s.img(pr.get("desPic").getAsString()), "Notes", pr.get("des").getAsString(), "CreateTime", "",
                    "IsCanGetFreeTicket", String.valueOf(canGet && "FREETICKET".equals(pr.get("giftCode").getAsString()))));
        }
        return ok(data);
    }

    /** The growth tasks (clickable as the catalogue says); a task is finished once the member has a record of it. */
    static JsonObject growTasks(ShopState s, JsonObject p) {
        JsonObject m = named(s, p);
        if (m == null) return fail("请先登录");
        JsonArray data = new JsonArray();
        for (JsonElement e : s.list("growthTasks")) {
            JsonObject t = e.getAsJsonObject();
            boolean done = !where(s, "growthRecords", "code", t.get("code").getAsString()).stream()
                    .filter(r -> r.get("cuscode").getAsString().equals(code(m))).toList().isEmpty();
            data.add(obj("GrowCode", t.get("code").getAsString(), "GrowName", t.get("name").getAsString(), "PlatForm", "APP",
                    "GrowValue", t.get("value").getAsInt(), "DayTimes", t.get("dayTimes").getAsInt(), "AliasName", t.get("name").getAsString(),
                    "IconUrl", s.img(t.get("icon").getAsString()), "Des", t.get("des").getAsString(), "IsClick", t.get("click").getAsString(),
                    "IsFinish", done, "IsPermit", true));
        }
        return ok(data);
    }

    /** The member's growth records, newest first, each with the value it brought the member to. */
    static JsonObject growRecords(ShopState s, JsonObject p) {
        JsonObject m = s.member(p);
        if (m == null) return fail("请先登录");
        List<JsonObject> rows = new ArrayList<>();
        int after = 0;
        List<JsonObject> records = new ArrayList<>(where(s, "growthRecords", "cuscode", code(m)));
        records.sort((a, b) -> earned(a).compareTo(earned(b)));
        for (JsonObject r : records) {
            after += r.get("value").getAsInt();
            rows.add(0, obj("CusCode", code(m), "GrowCode", r.get("code").getAsString(), "GrowName", r.get("name").getAsString(),
                    "PlatForm", "APP", "ChgValue", r.get("value").getAsInt(), "AfterChgValue", after,
                    "BillCode", r.get("bill").getAsString(), "CreateTime", earned(r)));
        }
        return MemberApi.page(rows, p);
    }

    /** The products of a club cms list (cmsid) with the points each can be had for. */
    static JsonObject awards(ShopState s, JsonObject p) {
        JsonObject cms = s.find("clubAwards", "cmsid", param(p, "cmsid"));
        if (cms == null) return ok(new JsonArray());
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : cms.getAsJsonArray("products")) {
            JsonObject a = e.getAsJsonObject();
            JsonObject prod = s.find("products", "styleCode", a.get("styleCode").getAsString());
            JsonObject brand = s.find("brands", "code", prod.get("brand").getAsString());
            rows.add(obj("Sort", rows.size() + 1, "StyleCode", prod.get("styleCode").getAsString(), "StyleName", prod.get("name").getAsString(),
                    "FullPath", ShopState.picName(prod), "StylePicPath", s.picFolder(prod), "SalePrice", prod.get("salePrice").getAsString(),
                    "Integral", a.get("integral").getAsString() + "积分", "BrandCode", prod.get("brand").getAsString(),
                    "BrandName", brand == null ? "" : brand.get("name").getAsString()));
        }
        return MemberApi.page(rows, p);
    }

    static boolean hasFreeTicketPrivilege(ShopState s, JsonObject m) {
        JsonObject grade = grade(s, m);
        if (grade == null) return false;
        for (JsonElement id : grade.getAsJsonArray("privileges")) {
            if ("FREETICKET".equals(s.find("privileges", "id", id.getAsString()).get("giftCode").getAsString())) return true;
        }
        return false;
    }

    static List<JsonObject> tickets(ShopState s, JsonObject m, boolean claimed) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : where(s, "freeTickets", "cuscode", code(m))) {
            if (t.get("claimed").getAsBoolean() == claimed) out.add(t);
        }
        return out;
    }

    /** The member's claimed (FreeTicketList: unused, used or expired) or still unclaimed free-postage tickets. */
    static JsonObject freeTickets(ShopState s, JsonObject p, boolean claimed) {
        JsonObject m = s.member(p);
        if (m == null) return fail("请先登录");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : tickets(s, m, claimed)) {
            rows.add(obj("GiftCode", t.get("code").getAsString(), "GiftName", t.get("name").getAsString(), "BrandNames", "全场通用",
                    "Amt", t.get("amt").getAsString(), "FullAmt", t.get("fullAmt").getAsString(),
                    "FullDes", "满" + t.get("fullAmt").getAsString() + "元可用", "Units", "张",
                    "StartDate", t.get("start").getAsString(), "EndDate", t.get("end").getAsString(),
                    "Remark", t.get("start").getAsString() + "至" + t.get("end").getAsString(),
                    "Status", !claimed ? "未领取" : t.has("used") && t.get("used").getAsBoolean() ? "已使用"
                            : t.get("end").getAsString().compareTo(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date())) < 0 ? "已过期" : "未使用",
                    "CreateTime", time(t)));
        }
        JsonObject body = obj("Code", 1, "Message", rows.isEmpty() && !claimed ? "暂无可领取的免邮券" : "",
                "Data", obj("IsPermission", hasFreeTicketPrivilege(s, m), "FreeTickets", paged(rows, p)));
        return envelope(body);
    }

    /** Claims the unclaimed ticket named by GiftCode: it leaves the unclaimed list for the claimed one. */
    static JsonObject claimTicket(ShopState s, JsonObject p) {
        JsonObject m = s.member(p);
        if (m == null) return fail("请先登录");
        if (!hasFreeTicketPrivilege(s, m)) return envelope(obj("Code", 0, "Message", "您的会员等级暂无免邮特权", "Data", false));
        for (JsonObject t : tickets(s, m, false)) {
            if (!t.get("code").getAsString().equals(param(p, "GiftCode"))) continue;
            t.addProperty("claimed", true);
            return envelope(obj("Code", 1, "Message", "成功领取一张" + t.get("name").getAsString(), "Data", true));
        }
        return envelope(obj("Code", 0, "Message", "暂无可领取的免邮券", "Data", false));
    }

    /** The member's kept answer to a survey: the chosen "subjects" and the "other" text. */
    static JsonObject answers(ShopState s, JsonObject m, String survey) {
        for (JsonObject a : where(s, "surveyAnswers", "cuscode", code(m))) {
            if (a.get("survey").getAsString().equals(survey)) return a;
        }
        return null;
    }

    /** The member-info surveys, each marked done once the member has answered it. */
    static JsonObject surveys(ShopState s, JsonObject p) {
        JsonObject m = s.member(p);
        if (m == null) return fail("请先登录");
        JsonArray data = new JsonArray();
        for (JsonElement e : s.list("surveys")) {
            JsonObject sv = e.getAsJsonObject();
            JsonObject answered = answers(s, m, sv.get("id").getAsString());
            data.add(obj("MainId", sv.get("id").getAsString(), "MainTheme", sv.get("theme").getAsString(), "MainTitle", sv.get("title").getAsString(),
                    "MainType", sv.get("type").getAsInt(), "Sorts", data.size() + 1, "IsShow", 2, "CreateTime", "",
                    "IsChecked", answered == null ? 0 : 1, "CheckedSuject", answered == null ? "" : answered.get("subjects").toString()));
        }
        return ok(obj("GrownValueTip", s.catalogue.get("surveyTip").getAsString(), "SurveyData", data));
    }

    /** A survey's choices (mainid), the member's earlier answers checked and its text under 其他 kept. */
    static JsonObject surveySubjects(ShopState s, JsonObject p) {
        JsonObject sv = s.find("surveys", "id", param(p, "mainid"));
        JsonObject m = named(s, p);
        if (sv == null || m == null) return fail("问卷不存在");
        JsonObject answered = answers(s, m, sv.get("id").getAsString());
        JsonArray data = new JsonArray();
        for (JsonElement e : sv.getAsJsonArray("subjects")) {
            JsonObject sub = e.getAsJsonObject();
            boolean other = sub.has("other") && sub.get("other").getAsBoolean();
            data.add(obj("SubId", sub.get("id").getAsInt(), "MainId", 0,
                    "SubContent", other && answered != null ? answered.get("other").getAsString() : sub.get("content").getAsString(),
                    "SubTypes", other ? 2 : 1, "Sorts", data.size() + 1, "IsShow", 2, "CreateTime", "",
                    "IsChecked", answered != null && answered.getAsJsonArray("subjects").contains(sub.get("id")) ? 1 : 0));
        }
        return ok(data);
    }

    /** Keeps the member's answer to a survey: the chosen subids and what was written under 其他. */
    static JsonObject answerSurvey(ShopState s, JsonObject p) {
        JsonObject sv = s.find("surveys", "id", param(p, "mainid"));
        JsonObject m = named(s, p);
        if (sv == null || m == null) return fail("问卷不存在");
        JsonArray chosen = new JsonArray();
        for (String id : param(p, "subids").split(",")) {
            if (!id.trim().isEmpty()) chosen.add(Integer.parseInt(id.trim()));
        }
        if (chosen.size() == 0 && param(p, "otherfill").isEmpty()) return fail("请选择或输入内容后再提交");
        JsonArray all = list(s, "surveyAnswers");
        boolean filled = filled(s, m);
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject a = all.get(i).getAsJsonObject();
            if (a.get("cuscode").getAsString().equals(code(m)) && a.get("survey").equals(sv.get("id"))) all.remove(i);
        }
        all.add(obj("cuscode", code(m), "survey", sv.get("id").getAsString(), "subjects", chosen,
                "other", param(p, "otherfill")));
        if (!filled && filled(s, m)) earn(s, m, "FillPerData", 1, sv.get("id").getAsString());   // the answer that completes the member's info, once
        return ok(new JsonPrimitive(true));
    }

    /** Whether the member has answered every survey. */
    static boolean filled(ShopState s, JsonObject m) {
        for (JsonElement e : s.list("surveys")) if (answers(s, m, e.getAsJsonObject().get("id").getAsString()) == null) return false;
        return true;
    }

    // ---- dream plan ----

    static JsonObject plan(ShopState s) {
        return s.catalogue.getAsJsonObject("dreamPlan");
    }

    static JsonObject agreement(ShopState s, JsonObject m) {
        for (JsonElement e : plan(s).getAsJsonArray("agreed")) {
            if (e.getAsJsonObject().get("cuscode").getAsString().equals(code(m))) return e.getAsJsonObject();
        }
        return null;
    }

    static JsonObject agree(ShopState s, JsonObject p) {
        JsonObject m = s.member(p);
        if (m == null) return fail("请先登录");
        if (param(p, "shareName").isEmpty()) return fail("请输入您的姓名");
        if (agreement(s, m) == null) plan(s).getAsJsonArray("agreed").add(obj("cuscode", code(m), "shareName", param(p, "shareName"), "daysAgo", 0));
        return ok(new JsonPrimitive(true));
    }

    /** Whether a dated entry falls in the month filter: 1, 3, 6, 12 months back, or -12 for older than a year. */
    static boolean inMonths(JsonObject o, int months) {
        long days = o.get("daysAgo").getAsLong();
        return months < 0 ? days > -months * 30L : days <= months * 30L;
    }

    /** The fans of the member: level 1 those it invited, level 2 those its fans invited. */
    static List<JsonObject> fansOf(ShopState s, String cuscode, int level) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : plan(s).getAsJsonArray("fans")) {
            JsonObject f = e.getAsJsonObject();
            String referrer = f.get("referrer").getAsString();
            if (level != 2 && referrer.equals(cuscode)) out.add(f);
            if (level != 1) {
                JsonObject up = null;
                for (JsonElement u : plan(s).getAsJsonArray("fans")) {
                    if (u.getAsJsonObject().get("cuscode").getAsString().equals(referrer)) up = u.getAsJsonObject();
                }
                if (up != null && up.get("referrer").getAsString().equals(cuscode)) out.add(f);
            }
        }
        return out;
    }

    static List<JsonObject> rebatesOf(ShopState s, String cuscode) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : plan(s).getAsJsonArray("rebates")) {
            if (e.getAsJsonObject().get("cuscode").getAsString().equals(cuscode)) out.add(e.getAsJsonObject());
        }
        return out;
    }

    static String sum(List<JsonObject> rebates, int status) {
        double total = 0;
        for (JsonObject r : rebates) if (r.get("status").getAsInt() == status) total += r.get("amt").getAsDouble();
        return String.format(Locale.ROOT, "%.2f", total);
    }

    /** The plan home's figures: fans by level, rebates paid and owed, and the member's rank by direct fans. */
    static JsonObject planSummary(ShopState s, JsonObject p) {
        JsonObject m = s.member(p);
        if (m == null) return fail("请先登录");
        int first = fansOf(s, code(m), 1).size();
        int rank = 1;
        for (JsonElement e : plan(s).getAsJsonArray("agreed")) {
            if (fansOf(s, e.getAsJsonObject().get("cuscode").getAsString(), 1).size() > first) rank++;
        }
        List<JsonObject> rebates = rebatesOf(s, code(m));
        return ok(obj("TotalFirstLevel", first, "TotalSecondLevel", fansOf(s, code(m), 2).size(), "RecommendRank", rank,
                "TotalUnRebate", sum(rebates, 0), "TotalRebateed", sum(rebates, 1),
                "CurrentTotalFirstLevel", first, "CurrentTotalSecondLevel", fansOf(s, code(m), 2).size()));
    }

    /** The products to share, with the member's recommendation link. */
    static JsonObject recommends(ShopState s, JsonObject p) {
        JsonObject m = s.member(p);
        if (m == null) return fail("请先登录");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : s.list("products")) {
            JsonObject prod = e.getAsJsonObject();
            rows.add(obj("Title", prod.get("name").getAsString(), "Info", plan(s).get("shareInfo").getAsString(),
                    "Img", s.img(prod.get("pic").getAsString()),
                    "Link", s.img("/product/" + prod.get("styleCode").getAsString() + "?from=share")));
        }
        return MemberApi.page(rows, p);
    }

    static boolean matches(JsonObject o, String keyWord, String... keys) {
        if (keyWord.isEmpty()) return true;
        for (String k : keys) if (o.has(k) && o.get(k).getAsString().contains(keyWord)) return true;
        return false;
    }

    static List<JsonObject> fansFiltered(ShopState s, JsonObject m, int level, JsonObject p) {
        List<JsonObject> out = new ArrayList<>();
        int months = intParam(p, "month", 6);
        for (JsonObject f : fansOf(s, code(m), level)) {
            if (inMonths(f, months) && matches(f, param(p, "keyWord"), "name", "mobile", "cuscode")) out.add(f);
        }
        out.sort((a, b) -> Long.compare(a.get("daysAgo").getAsLong(), b.get("daysAgo").getAsLong()));
        return out;
    }

    static JsonObject fansSummary(ShopState s, JsonObject p) {
        JsonObject m = s.member(p);
        if (m == null) return fail("请先登录");
        List<JsonObject> rebates = rebatesOf(s, code(m));
        return ok(obj("TotalFirstLevel", fansOf(s, code(m), 1).size(), "TotalSecondLevel", fansOf(s, code(m), 2).size(),
                "CurrentTotalFirstLevel", fansFiltered(s, m, 1, p).size(), "CurrentTotalSecondLevel", fansFiltered(s, m, 2, p).size(),
                "RecommendRank", 0, "TotalUnRebate", 0, "TotalRebateed", 0,
                "CurrentRebateedAmt", (int) Double.parseDouble(sum(rebates, 1)), "CurrentUnRebateAmt", (int) Double.parseDouble(sum(rebates, 0))));
    }

    /** The member's fans of level (0 all, 1 direct, 2 indirect) in the month filter, matching keyWord. */
    static JsonObject fans(ShopState s, JsonObject p) {
        JsonObject m = s.member(p);
        if (m == null) return fail("请先登录");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject f : fansFiltered(s, m, intParam(p, "level", 0), p)) {
            int level = f.get("referrer").getAsString().equals(code(m)) ? 1 : 2;
            JsonObject referrer = s.find("members", "cuscode", f.get("referrer").getAsString());
            String referrerName = referrer != null ? referrer.get("name").getAsString() : "";
            for (JsonElement u : plan(s).getAsJsonArray("fans")) {
                if (u.getAsJsonObject().get("cuscode").equals(f.get("referrer"))) referrerName = u.getAsJsonObject().get("name").getAsString();
            }
            String created = time(f);
            rows.add(obj("RecommendID", rows.size() + 1, "CusCode", f.get("cuscode").getAsString(), "CusName", f.get("name").getAsString(),
                    "RecommendCusCode", f.get("referrer").getAsString(), "RecommendCusName", referrerName, "IsStop", "0",
                    "Creator", "", "CreatorCode", "", "CreateTime", created, "CreateTimeString", created.substring(0, 10),
                    "Status", "1", "RecommendLevel", level, "CusMobile", f.get("mobile").getAsString(),
                    "CusAgent", f.has("agent") ? f.get("agent").getAsString() : "", "HeadPicPath", s.img(f.get("head").getAsString())));
        }
        return MemberApi.page(rows, p);
    }

    static JsonObject rebateSummary(ShopState s, JsonObject p) {
        JsonObject m = s.member(p);
        if (m == null) return fail("请先登录");
        List<JsonObject> rebates = rebatesFiltered(s, m, -1, p);
        return ok(obj("CurrentRebateedAmt", sum(rebates, 1), "CurrentUnRebateAmt", sum(rebates, 0)));
    }

    static List<JsonObject> rebatesFiltered(ShopState s, JsonObject m, int status, JsonObject p) {
        List<JsonObject> out = new ArrayList<>();
        int months = intParam(p, "month", 6);
        for (JsonObject r : rebatesOf(s, code(m))) {
            if ((status < 0 || r.get("status").getAsInt() == status) && inMonths(r, months)
                    && (matches(r, param(p, "keyWord"), "order", "fan") || matches(fan(s, r.get("fan").getAsString()), param(p, "keyWord"), "name"))) out.add(r);
        }
        out.sort((a, b) -> Long.compare(a.get("daysAgo").getAsLong(), b.get("daysAgo").getAsLong()));
        return out;
    }

    static JsonObject fan(ShopState s, String cuscode) {
        for (JsonElement e : plan(s).getAsJsonArray("fans")) {
            if (e.getAsJsonObject().get("cuscode").getAsString().equals(cuscode)) return e.getAsJsonObject();
        }
        return null;
    }

    /** The member's rebates of status (1 paid, 0 owed, 2 cancelled) in the month filter, matching keyWord. */
    static JsonObject rebates(ShopState s, JsonObject p) {
        JsonObject m = s.member(p);
        if (m == null) return fail("请先登录");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : rebatesFiltered(s, m, intParam(p, "status", 1), p)) {
            JsonObject fan = fan(s, r.get("fan").getAsString());
            boolean direct = fan.get("referrer").getAsString().equals(code(m));
            JsonObject first = direct ? fan : fan(s, fan.get("referrer").getAsString());
            String t = time(r);
            rows.add(obj("RebateID", r.get("id").getAsString(), "RecommendCusCode", code(m), "RecommendCusName", m.get("name").getAsString(),
                    "FirstLevelCusName", first.get("name").getAsString(), "ChildRecommendCusCode", direct ? "" : fan.get("cuscode").getAsString(),
                    "SecondLevelCusName", direct ? "" : fan.get("name").getAsString(), "RebateType", 0, "RebateTime", t,
                    "RebateTimeString", t.substring(0, 10), "RebateAmt", r.get("amt").getAsString(), "OrderCode", r.get("order").getAsString(),
                    "CusCode", fan.get("cuscode").getAsString()));
        }
        return MemberApi.page(rows, p);
    }

    /** The member's invite link and its QR picture; only a member who agreed to the plan can share. */
    static JsonObject share(ShopState s, JsonObject p) {
        JsonObject m = s.member(p);
        if (m == null) return fail("请先登录");
        boolean can = agreement(s, m) != null;
        JsonObject data = obj("RecomUrl", s.img("/register?recomcode=" + code(m)), "ShareUrl", s.img("/img/qrcode/" + code(m) + ".png"),
                "ShareTitle", plan(s).get("shareTitle").getAsString(), "ShareDes", plan(s).get("shareInfo").getAsString(), "CanShare", can);
        return envelope(obj("Code", 1, "Message", can ? "" : "同意梦享计划协议后才能分享", "Data", data));
    }

    /** Invites a direct fan (FanCode) to become a dream sharer. */
    static JsonObject inviteFan(ShopState s, JsonObject p) {
        JsonObject m = s.member(p);
        if (m == null) return fail("请先登录");
        for (JsonObject f : fansOf(s, code(m), 1)) {
            if (f.get("cuscode").getAsString().equals(param(p, "FanCode"))) {
                f.addProperty("invited", true);
                return envelope(obj("Code", 1, "Message", "邀请已发送", "Data", true));
            }
        }
        return fail("只能邀请您的直接粉丝");
    }

    // ---- dream closet ----

    /** The style tags in batches of six: Index 1 is the first batch, an empty batch ends them. */
    static JsonObject closetTags(ShopState s, JsonObject p) {
        JsonArray tags = s.list("closetTags");
        int index = Math.max(1, intParam(p, "Index", 1));
        JsonArray data = new JsonArray();
        for (int i = (index - 1) * 6; i < Math.min(tags.size(), index * 6); i++) {
            JsonObject t = tags.get(i).getAsJsonObject();
            data.add(obj("TagId", t.get("tagId").getAsString(), "TagValueId", t.get("valueId").getAsString(),
                    "TagValueDesc", t.get("desc").getAsString(), "ImageUrl", s.img(t.get("image").getAsString()), "Filter", t.get("filter")));
        }
        return ok(data);
    }

    /** Keeps a member's tag action (a tag tapped, the closet loaded). */
    static JsonObject tagAction(ShopState s, JsonObject p) {
        JsonObject m = s.find("members", "cuscode", param(p, "CusCode"));
        if (m == null) return fail("请先登录");
        list(s, "tagActions").add(obj("cuscode", code(m), "tagId", param(p, "tagId"), "tagValueId", param(p, "tagValueId"),
                "actionType", param(p, "actionType"), "time", now()));
        return ok(new JsonPrimitive(true));
    }

    /** The site (hall) of a product's or kit's brand (catalogue brands' "site"), "" when it has none. */
    static String site(ShopState s, JsonObject prod) {
        JsonObject brand = s.find("brands", "code", prod.get("brand").getAsString());
        return brand == null || !brand.has("site") ? "" : brand.get("site").getAsString();
    }

    /**
     * The search engine's products and kits for a tag's filter or a seckill hall: keyword in the
     * name, brand, its brand's site, category at any level, sale price from lprice to hprice and
     * colour, by pieces sold when orderby is "sales" (order asc or desc), paged by pageno and pagesize.
     */
    static JsonObject search(ShopState s, JsonObject p) {
        List<JsonObject> hits = new ArrayList<>();
        for (String list : new String[]{"products", "kits"}) for (JsonElement e : s.list(list)) {
            JsonObject prod = e.getAsJsonObject();
            double price = prod.get("salePrice").getAsDouble();
            String category = prod.get("category").getAsString();
            boolean ok = prod.get("name").getAsString().contains(param(p, "keyword"))
                    && (param(p, "brand").isEmpty() || param(p, "brand").equals(prod.get("brand").getAsString()))
                    && (param(p, "site").isEmpty() || param(p, "site").equals(site(s, prod)))
                    && (param(p, "lprice").isEmpty() || price >= Double.parseDouble(param(p, "lprice")))
                    && (param(p, "hprice").isEmpty() || price <= Double.parseDouble(param(p, "hprice")))
                    && (param(p, "color").isEmpty() || String.valueOf(prod.get("colors")).contains(param(p, "color")));
            for (String level : new String[]{"supercategory", "category", "smallcategory"}) {
                ok &= param(p, level).isEmpty() || param(p, level).equals(category);
            }
            if (ok) hits.add(prod);
        }
        Map<String, Integer> sold = HomeApi.sales(s);
        Comparator<JsonObject> bySales = Comparator.comparingInt(prod -> sold.getOrDefault(prod.get("styleCode").getAsString(), 0));
        if ("sales".equals(param(p, "orderby"))) hits.sort("desc".equals(param(p, "order")) ? bySales.reversed() : bySales);
        int page = Math.max(1, intParam(p, "pageno", 1));
        int size = Math.max(1, intParam(p, "pagesize", 20));
        JsonArray result = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(hits.size(), page * size); i++) {
            JsonObject prod = hits.get(i);
            result.add(obj("styleCode", prod.get("styleCode").getAsString(), "styleName", prod.get("name").getAsString(),
                    "salePrice", prod.get("salePrice").getAsString(), "marketPrice", prod.get("marketPrice").getAsString(),
                    "picUrl", s.img(prod.get("pic").getAsString()), "isKit", String.valueOf(prod.has("styles"))));
        }
        return obj("totalhits", String.valueOf(hits.size()), "pagesize", String.valueOf(size), "pageno", String.valueOf(page), "result", result);
    }

    // ---- games ----

    static JsonObject games(ShopState s) {
        return s.catalogue.getAsJsonObject("games");
    }

    static int points(JsonObject m) {
        return m.get("integral").getAsInt();
    }


    /**
     * The egg game's score (GameScore), which the game's dialog shows as won, is credited as
     * points with its movement (a round of 0 wins none); the answer is the share of earlier rounds that scored less.
     */
    static JsonObject eggGame(ShopState s, JsonObject p) {
        JsonObject m = s.member(p);
        if (m == null) return fail("请先登录");
        int score = Math.max(0, intParam(p, "GameScore", 0));
        JsonArray rounds = list(s, "eggRounds");
        int below = 0, all = 0;
        for (JsonElement e : rounds) {
            all++;
            if (e.getAsJsonObject().get("score").getAsInt() < score) below++;
        }
        if (score > 0) MemberApi.addPoints(s, m, score, "EGG" + (all + 1), "砸蛋游戏积分");
        rounds.add(obj("cuscode", code(m), "score", score, "credited", score, "time", now()));
        return ok(new JsonPrimitive(all == 0 ? 0.0 : (double) below / all));
    }

    /** A flip-game bet: the stake leaves the member's points, and the round waits for its result. */
    static JsonObject flopBet(ShopState s, JsonObject p) {
        JsonObject m = s.member(p);
        if (m == null) return fail("请先登录");
        int bet = games(s).get("flopBet").getAsInt();
        if (points(m) < bet) return envelope(obj("Code", 103, "Message", "积分不足" + bet + "，无法参与翻牌游戏", "Data", null));
        String guid = UUID.randomUUID().toString();
        MemberApi.addPoints(s, m, -bet, guid, "翻牌游戏");
        list(s, "flopRounds").add(obj("guid", guid, "cuscode", code(m), "bet", bet, "won", -1, "time", now()));
        return ok(obj("Guid", guid, "BettingIntegral", bet));
    }

    /** The result of a bet's round (Guid): a pair found (GameResult 1) wins the prize, once per round. */
    static JsonObject flopResult(ShopState s, JsonObject p) {
        JsonObject m = s.member(p);
        if (m == null) return fail("请先登录");
        for (JsonObject r : where(s, "flopRounds", "guid", param(p, "Guid"))) {
            if (!r.get("cuscode").getAsString().equals(code(m)) || r.get("won").getAsInt() >= 0) break;
            int won = "1".equals(param(p, "GameResult")) ? games(s).get("flopPrize").getAsInt() : 0;
            r.addProperty("won", won);
            if (won > 0) MemberApi.addPoints(s, m, won, r.get("guid").getAsString(), "翻牌赢积分");
            return ok(new JsonPrimitive(won));
        }
        return fail("本局游戏已结束");
    }

    /** The latest winning rounds of all players, as the board's lines. */
    static JsonObject flopRecords(ShopState s, JsonObject p) {
        List<JsonObject> won = new ArrayList<>();
        for (JsonElement e : list(s, "flopRounds")) {
            if (e.getAsJsonObject().get("won").getAsInt() > 0) won.add(0, e.getAsJsonObject());
        }
        int index = Math.max(1, intParam(p, "pageIndex", 1));
        int size = Math.max(1, intParam(p, "pageSize", 10));
        JsonArray data = new JsonArray();
        for (int i = (index - 1) * size; i < Math.min(won.size(), index * size); i++) {
            JsonObject r = won.get(i);
            JsonObject who = s.find("members", "cuscode", r.get("cuscode").getAsString());
            data.add(who.get("name").getAsString() + " 翻牌赢得" + r.get("won").getAsInt() + "积分");
        }
        return ok(data.size() == 0 ? null : data);
    }

    /** The store that sells brand BrandCode, for the game's brand advert; none when no product of the catalogue has that brand. */
    static JsonObject shopByBrand(ShopState s, JsonObject p) {
        String brand = param(p, "BrandCode");
        JsonObject b = s.find("brands", "code", brand);
        if (b == null) return ok(null);
        List<String> stores = new ArrayList<>();
        int count = 0;
        for (JsonElement e : s.list("products")) {
            JsonObject prod = e.getAsJsonObject();
            if (!prod.get("brand").getAsString().equals(brand)) continue;
            count++;
            if (!stores.contains(prod.get("store").getAsString())) stores.add(prod.get("store").getAsString());
        }
        if (stores.isEmpty()) return ok(null);
        JsonObject store = s.find("stores", "code", stores.get(0));
        return ok(obj("Brandcode", brand, "ShortName", b.get("name").getAsString(), "ShopCode", stores.get(0),
                "ShopName", store.get("name").getAsString(), "ShopIntro", "", "ShopLogo", s.img("/img/shop/" + stores.get(0) + ".png"),
                "Promotes", b.get("name").getAsString() + "品牌热卖中", "ProductTotalNum", String.valueOf(count), "NewProduct", "0",
                "IsShopDecorate", "0", "SalesType", "0", "OverseaType", "0", "WebSiteCode", "1", "ShopType", "0"));
    }

    // ---- lottery ----

    static JsonObject lottery(ShopState s) {
        return s.catalogue.getAsJsonObject("lottery");
    }

    /** The lottery's web page (/lottery): its prizes, and the link to the app's draw (page type 26). */
    static String lotteryPage(ShopState s) {
        StringBuilder sb = new StringBuilder("<html><body><h3>趣味抽奖</h3><p>订单付款后，凭订单编号抽奖一次</p>");
        for (JsonElement e : lottery(s).getAsJsonArray("prizes")) {
            JsonObject prize = e.getAsJsonObject();
            sb.append("<p>").append(prize.get("name").getAsString()).append("：订单满").append(prize.get("minAmt").getAsString()).append("元</p>");
        }
        return sb.append("<p><a href=\"javascript:window.phone.startWebActivity(0,'type=26')\">立即抽奖</a></p></body></html>").toString();
    }

    /** The draws of all members, newest first, as the draw screen's list of winners reads them. */
    static JsonObject lotteryList(ShopState s) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : lottery(s).getAsJsonArray("draws")) {
            JsonObject d = e.getAsJsonObject();
            JsonObject who = s.find("members", "cuscode", d.get("cuscode").getAsString());
            rows.add(0, obj("ID", d.get("id").getAsString(), "CusCode", d.get("cuscode").getAsString(), "CusName", who.get("name").getAsString(),
                    "LotteryTime", time(d), "OrderCode", d.get("order").getAsString(), "Lottery", d.get("prize").getAsInt()));
        }
        JsonArray body = new JsonArray();
        rows.forEach(body::add);
        return CmsApi.body(body);
    }

    /**
     * A draw for a paid order of the member's (CusCode, OrderCode), once an order: the prize is the
     * best whose order amount the order's total reaches; Data is its place on the wheel.
     */
    static JsonObject draw(ShopState s, JsonObject p) {
        JsonObject m = named(s, p);
        if (m == null) return fail("请先登录");
        JsonObject order = null;
        for (JsonObject o : where(s, "orders", "code", param(p, "OrderCode"))) if (o.get("cuscode").getAsString().equals(code(m))) order = o;
        if (order == null) return fail("订单不存在");
        if (List.of("WaitPay", "Closed").contains(order.get("status").getAsString())) return fail("订单付款后才能抽奖");
        JsonArray draws = lottery(s).getAsJsonArray("draws");
        for (JsonElement e : draws) {
            if (e.getAsJsonObject().get("order").equals(order.get("code"))) return fail("该订单已参与过抽奖");
        }
        double total = OrderApi.total(s, order);
        JsonObject won = null;
        for (JsonElement e : lottery(s).getAsJsonArray("prizes")) if (e.getAsJsonObject().get("minAmt").getAsDouble() <= total) won = e.getAsJsonObject();
        draws.add(obj("id", "LD" + (draws.size() + 1), "cuscode", code(m), "order", order.get("code").getAsString(), "prize", won.get("code").getAsInt(), "daysAgo", 0));
        return envelope(obj("Code", 1, "Message", "恭喜您抽中" + won.get("name").getAsString(), "Data", won.get("place").getAsInt()));
    }

    /**
     * The member's gift list (查看中奖): usable (UserBankList) the account balance, the coupons (GpList)
     * and cards (LqList) of the member's "cards" and the prizes won in draws as 礼券, worth the prize's
     * rate of the order's total; cards past their end date not usable (CantUserBankList).
     */
    static JsonObject bankList(ShopState s, JsonObject p) {
        JsonObject m = MemberApi.member(s, p);
        if (m == null) return MemberApi.legacy("0", "请先登录", null);
        JsonArray acc = new JsonArray(), gp = new JsonArray(), lq = new JsonArray(), cantGp = new JsonArray(), cantLq = new JsonArray();
        if (m.get("cashbal").getAsDouble() > 0) acc.add(bank("ACC", "ACC", "账户余额", m.get("cashbal").getAsDouble(), 0, "全场通用", "可使用", ""));
        for (JsonElement c : m.getAsJsonArray("cards")) {
            JsonObject g = s.find("giftCards", "code", c.getAsString());
            boolean over = g.get("end").getAsString().compareTo(MemberApi.now("yyyy-MM-dd")) < 0, coupon = "coupon".equals(g.get("kind").getAsString());
            (coupon ? (over ? cantGp : gp) : (over ? cantLq : lq)).add(bank(coupon ? "GP" : "LQ", g.get("code").getAsString(), g.get("name").getAsString(),
                    g.get("amt").getAsDouble(), g.get("fullAmt").getAsDouble(), "满" + g.get("fullAmt").getAsString() + "元可用", over ? "已过期" : "未使用", g.get("end").getAsString()));
        }
        for (JsonElement e : lottery(s).getAsJsonArray("draws")) {
            JsonObject d = e.getAsJsonObject();
            if (!d.get("cuscode").getAsString().equals(code(m))) continue;
            for (JsonElement w : lottery(s).getAsJsonArray("prizes")) {
                JsonObject prize = w.getAsJsonObject();
                if (!prize.get("code").equals(d.get("prize"))) continue;
                double worth = prize.get("rate").getAsDouble() * OrderApi.total(s, s.find("orders", "code", d.get("order").getAsString()));
                lq.add(bank("LQ", d.get("id").getAsString(), prize.get("name").getAsString(), worth, 0, "订单" + d.get("order").getAsString() + "抽奖所得", "未使用", ""));
            }
        }
        return MemberApi.legacy("1", "", obj("UserBankList", obj("ACCList", acc, "GpList", gp, "LqList", lq), "CantUserBankList", obj("GpList", cantGp, "LqList", cantLq)));
    }

    /** An entry of the gift list, as BalanceGiftAnalysis reads it. */
    static JsonObject bank(String type, String id, String name, double quota, double lowQuota, String cond, String status, String end) {
        String amt = String.format(Locale.ROOT, "%.2f", quota);
        return obj("Brand", cond, "Type", type, "Name", name, "Quota", amt, "CanQuota", amt, "LowQuota", String.format(Locale.ROOT, "%.2f", lowQuota),
                "Id", id, "Status", status, "EndDate", end);
    }

    /** The member's (cuscode) check-ins, from its points movements of the check-in: how many, or their points. */
    static JsonObject signTotal(ShopState s, JsonObject p, boolean points) {
        JsonObject m = named(s, p);
        if (m == null) return ShopState.error("0", "请先登录");
        int n = 0;
        for (JsonObject mv : where(s, "pointMovements", "cuscode", code(m))) {
            if (mv.get("bill").getAsString().startsWith("QD")) n += points ? mv.get("amt").getAsInt() : 1;
        }
        return CmsApi.body(new JsonPrimitive(n));
    }
}
