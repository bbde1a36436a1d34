/*
 * API methods of the shop's server stand-in for the app's start and its services: the IM token
 * of a signed-in member, the in-store welcome (catalogue "storeWifi": a store's Wi-Fi name), the
 * old-style push notice (catalogue "pushMessages", times in hours from the server's start), and
 * the keyword red packets: keyword commands (catalogue "keywordCommands"), the search's red-packet
 * flag for the catalogue's "redBags", claiming a packet (its "claimedBy" list) and the claimed packet's page;
 * and the visit log (SaveAppLog's "/appformview.do"), whose posts are kept in the list "visits".
 */
package com.belrotec.server;

import static com.belrotec.server.ShopState.fail;
import static com.belrotec.server.ShopState.obj;
import static com.belrotec.server.ShopState.ok;
import static com.belrotec.server.ShopState.param;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Locale;
import java.util.UUID;

public class StartApi {

    public static void register(ShopState s) {
        long base = System.currentTimeMillis();
        s.on("*/GetRongCloudToken", p -> rongToken(s, p));
        s.on("*/GetShop", p -> storeWelcome(s, p));
        s.on("AppCategory.json/getpushmessage", p -> pushMessage(s, base));
        s.on("*/GetKeywordCommandList", p -> keywordCommands(s, p));
        s.on("*/OpenRedBag", p -> openRedBag(s, p));
        s.on("APPSPProductApi/Search", p -> withRedBag(s, p, ProductApi.search(s, p)));
        s.on("/appformview.do", p -> {
            ClubApi.list(s, "visits").add(p);
            return ok(JsonNull.INSTANCE);
        });
    }

    /** The member's IM token: made at the first request of a session and kept on the member. */
    static JsonObject rongToken(ShopState s, JsonObject p) {
        JsonObject m = s.member(p);
        if (m == null) return fail("请先登录");
        if (!m.has("rongToken")) m.addProperty("rongToken", "RC" + UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.ROOT));
        return ok(obj("Token", m.get("rongToken").getAsString(), "UserId", m.get("cuscode").getAsString()));
    }

    /** "Member|store" for a member on a store's Wi-Fi (ssid). */
    static JsonObject storeWelcome(ShopState s, JsonObject p) {
        JsonObject m = s.find("members", "cuscode", param(p, "cuscode"));
        JsonObject wifi = s.find("storeWifi", "ssid", param(p, "ssid"));
        if (m == null || wifi == null) return fail("不在门店");
        JsonObject store = s.find("stores", "code", wifi.get("store").getAsString());
        return ok(obj("GreetMsg", m.get("name").getAsString() + "|" + store.get("name").getAsString(), "ShopCode", store.get("code").getAsString()));
    }

    /** The newest push notice with its time window; the app shows it only inside the window. */
    static JsonObject pushMessage(ShopState s, long base) {
        JsonArray all = s.list("pushMessages");
        if (all.size() == 0) return obj("Code", "0", "Message", "暂无推送", "Data", null);
        JsonObject m = all.get(all.size() - 1).getAsJsonObject();
        long start = base + m.get("startHours").getAsLong() * 3600_000L;
        String pattern = "yyyy-MM-dd HH:mm:ss";
        return obj("Code", "1", "Message", "", "Data", obj("Message", m.get("message").getAsString(),
                "StartTime", SaleApi.time(start, pattern), "EndTime", SaleApi.time(start + m.get("hours").getAsLong() * 3600_000L, pattern),
                "NowTime", SaleApi.time(System.currentTimeMillis(), pattern), "UrlType", m.get("url").getAsString()));
    }

    /** The command of the keyword (an action the app opens), or an empty list. */
    static JsonObject keywordCommands(ShopState s, JsonObject p) {
        JsonArray data = new JsonArray();
        for (JsonElement e : s.list("keywordCommands")) {
            JsonObject c = e.getAsJsonObject();
            if (!c.get("keyword").getAsString().equalsIgnoreCase(param(p, "Keyword"))) continue;
            data.add(obj("ID", c.get("id").getAsInt(), "KEYWORD", c.get("keyword").getAsString(),
                    "Action", obj("PageType", c.get("pageType").getAsInt(), "Url", c.get("url").getAsString(), "StyleCode", "", "IsKit", 0, "CN", "")));
        }
        return ok(data);
    }

    /** The red packet whose keyword or code the search keyword is, or null. */
    static JsonObject redBag(ShopState s, String keyword) {
        for (JsonElement e : s.list("redBags")) {
            JsonObject b = e.getAsJsonObject();
            if (b.get("keyword").getAsString().equals(keyword) || b.get("code").getAsString().equalsIgnoreCase(keyword)) return b;
        }
        return null;
    }

    /** The search answer, flagged with the red packet of its keyword. */
    static JsonObject withRedBag(ShopState s, JsonObject p, JsonObject answer) {
        JsonObject data = answer.getAsJsonObject("Body").get("Data").isJsonObject() ? answer.getAsJsonObject("Body").getAsJsonObject("Data") : null;
        if (data == null) return answer;
        JsonObject bag = redBag(s, ProductApi.q(p, "keyword").trim());
        data.addProperty("IsRedBag", bag != null);
        data.add("RedBagCode", bag == null ? JsonNull.INSTANCE : bag.get("code"));
        return answer;
    }

    /** The page of a claimed packet (redpacketcode), and whether the member (redpacketcuscode) holds it. */
    static String redPacketPage(ShopState s, JsonObject p) {
        JsonObject bag = redBag(s, param(p, "redpacketcode"));
        if (bag == null) return "<html><body><h3>红包不存在</h3></body></html>";
        boolean claimed = bag.getAsJsonArray("claimedBy").contains(new JsonPrimitive(param(p, "redpacketcuscode")));
        return "<html><body><h3>" + bag.get("keyword").getAsString() + "</h3><p>" + (claimed ? "您已领取 ￥" + bag.get("amount").getAsString()
                : "您尚未领取该红包") + "</p></body></html>";
    }

    /** A signed-in member claims a packet once; the answer is its amount. */
    static JsonObject openRedBag(ShopState s, JsonObject p) {
        JsonObject m = s.member(p);
        if (m == null) return fail("请先登录");
        JsonObject bag = null;
        for (JsonElement e : s.list("redBags")) {
            if (e.getAsJsonObject().get("code").getAsString().equalsIgnoreCase(param(p, "BagCode"))) bag = e.getAsJsonObject();
        }
        if (bag == null) return fail("红包不存在");
        JsonArray claimed = bag.getAsJsonArray("claimedBy");
        if (claimed.contains(m.get("cuscode"))) return fail("您已领取过该红包");
        claimed.add(m.get("cuscode"));
        return ok(new JsonPrimitive(bag.get("amount").getAsFloat()));
    }
}
