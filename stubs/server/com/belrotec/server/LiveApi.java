/*
 * Live streaming methods of the shop's server stand-in (see ShopState). The catalogue's rooms
 * ("liveRooms": roomId, title, anchorCode/anchorName/anchorPic, status 0 upcoming / 1 live / 2 ended,
 * playUrl, pushUrl, pic, likes, online, startTime, styles (the room's goods), explain (the style
 * being explained), keywords (chat keywords with a red packet's key), operators, record (the replay
 * file), trialSeeding ("1": the live centre offers its local trial)), the anchors ("liveAnchors": profile, fans, status 1 anchor / 0 applied, photos), the gifts
 * ("liveGifts", paid with the member's integral), and what the app writes: follows ("liveFollows"),
 * the live chat's users ("liveUsers") and each member's device ("livePhoneGuids").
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
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Registers one handler per live endpoint on the ShopState, and each one reads its request object
 * p and answers through ok, fail or envelope. Every change is made in place on the catalogue's
 * shared JSON lists and objects, so later calls see it at once. Rooms are looked up by roomId
 * through roomOf and shaped for the app by room, goods and paged. Follower counts and IsAttention
 * are recounted from liveFollows on each read, so they follow FollowAnchor and CancelFollowAnchor
 * immediately. StartLive and EndLive refuse an ended room, and EndLive also refuses a room that is
 * not live.
 */
public class LiveApi {

    public static void register(ShopState s) {
        s.on("*/GetMallLiveRoomList", p -> paged(rooms(s, p, r -> true), p));
        s.on("*/GetDirectBroadcastingRoom", p -> {
            JsonObject r = roomOf(s, param(p, "Roomid"));
            return r == null ? fail("直播间不存在") : ok(room(s, r, param(p, "CusCode")));
        });
        // an anchor's rooms: status "0" those still to broadcast (upcoming or live), "1" those ended
        s.on("APPLiveBroadcastApi/GetLiveRoomList", p -> paged(rooms(s, p, r -> r.get("anchorCode").getAsString().equals(param(p, "CusCode"))
                && ("1".equals(param(p, "status")) == (r.get("status").getAsInt() == 2))), p));
        s.on("APPLiveBroadcastApi/StartLive", p -> setStatus(s, p, 1));
        s.on("APPLiveBroadcastApi/EndLive", p -> setStatus(s, p, 2));
        // the room's goods
        s.on("APPLiveBroadcastApi/GetSelectedProductList", p -> {
            JsonObject r = roomOf(s, param(p, "roomid"));
            if (r == null) return fail("直播间不存在");
            List<JsonObject> goods = new ArrayList<>();
            for (JsonElement code : r.getAsJsonArray("styles")) goods.add(s.find("products", "styleCode", code.getAsString()));
            return ok(goods(s, goods, r));
        });
        s.on("APPLiveBroadcastApi/SaveGoodsList", p -> {
            JsonObject r = roomOf(s, param(p, "RoomID"));
            if (r == null) return fail("直播间不存在");
            JsonArray codes = p.has("StyleCodeList") && p.get("StyleCodeList").isJsonArray() ? p.getAsJsonArray("StyleCodeList") : new JsonArray();
            for (JsonElement c : codes) {
                if (s.find("products", "styleCode", c.getAsString()) == null) return fail("商品不存在：" + c.getAsString());
            }
            r.add("styles", codes.deepCopy());
            return ok(new JsonPrimitive(true));
        });
        s.on("APPLiveBroadcastApi/Search", p -> search(s, p));
        s.on("APPLiveBroadcastApi/GetPurchaseProductList", p -> {
            JsonObject m = s.member(p);
            if (m == null) return fail("请先登录");
            List<JsonObject> goods = new ArrayList<>();
            for (String ware : s.carts.getOrDefault(m.get("cuscode").getAsString(), new java.util.LinkedHashMap<>()).keySet()) addOnce(goods, s.productOf(ware));
            for (JsonElement o : s.list("orders")) {
                if (!o.getAsJsonObject().get("cuscode").equals(m.get("cuscode"))) continue;
                for (JsonElement l : o.getAsJsonObject().getAsJsonArray("lines")) addOnce(goods, s.productOf(l.getAsJsonObject().get("ware").getAsString()));
            }
            return ok(goods(s, goods, roomOf(s, param(p, "roomid"))));
        });
        s.on("APPLiveBroadcastApi/GetCommodityExplanation", p -> {
            JsonObject r = roomOf(s, param(p, "Roomid"));
            return r == null ? fail("直播间不存在") : ok(r.has("explain") ? r.get("explain") : new JsonPrimitive(""));
        });
        s.on("APPLiveBroadcastApi/SetCommodityExplanation", p -> {
            JsonObject r = roomOf(s, param(p, "Roomid"));
            if (r == null) return fail("直播间不存在");
            if (!r.getAsJsonArray("styles").contains(new JsonPrimitive(param(p, "StyleCode")))) return fail("该商品不在直播间");
            r.addProperty("explain", param(p, "StyleCode"));
            return ok(new JsonPrimitive(true));
        });
        // watching: likes, viewers, follows, gifts
        s.on("APPLiveBroadcastApi/GetLikeRecordNum", p -> {
            JsonObject r = roomOf(s, param(p, "Roomid"));
            return r == null ? fail("直播间不存在") : ok(obj("LikeNum", r.get("likes").getAsString(), "OnlineNum", r.get("online").getAsString()));
        });
        s.on("APPLiveBroadcastApi/AddLikeRecord", p -> {
            JsonObject r = roomOf(s, param(p, "Roomid"));
            if (r == null || s.member(p) == null) return fail(r == null ? "直播间不存在" : "请先登录");
            r.addProperty("likes", r.get("likes").getAsInt() + Math.max(0, intParam(p, "LikeNum", 0)));
            return ok(new JsonPrimitive(true));
        });
        s.on("APPLiveBroadcastApi/AddEnterRoomRecord", p -> viewers(s, p, 1));
        s.on("APPLiveBroadcastApi/AddLeaveRoomRecord", p -> viewers(s, p, -1));
        s.on("APPLiveBroadcastApi/FollowAnchor", p -> follow(s, p, true));
        s.on("APPLiveBroadcastApi/CancelFollowAnchor", p -> follow(s, p, false));
        s.on("APPLiveBroadcastApi/GetGiftList", p -> {
            JsonObject m = s.member(p);
            if (m == null) return fail("请先登录");
            JsonArray gifts = new JsonArray();
            for (JsonElement e : s.list("liveGifts")) {
                JsonObject g = e.getAsJsonObject();
                gifts.add(obj("ID", g.get("id").getAsInt(), "GiftName", g.get("name").getAsString(), "GiftPrice", g.get("price").getAsInt(),
                        "GiftPicPath", s.img(g.get("pic").getAsString()), "Status", 1, "IsStop", 0, "pbox", 0));
            }
            return ok(obj("Accgpbal", m.get("integral").getAsString(), "VirtualGiftList", gifts));
        });
        s.on("APPLiveBroadcastApi/GiveGift", p -> {
            JsonObject m = s.member(p);
            if (m == null) return fail("请先登录");
            JsonObject g = s.find("liveGifts", "id", param(p, "VirtualGiftID"));
            if (g == null || roomOf(s, param(p, "Roomid")) == null) return fail(g == null ? "礼物不存在" : "直播间不存在");
            int left = m.get("integral").getAsInt() - g.get("price").getAsInt();
            if (left < 0) return fail("积分不足");
            MemberApi.addPoints(s, m, -g.get("price").getAsInt(), "LIVE" + param(p, "Roomid"), "直播送礼：" + g.get("name").getAsString());
            return ok(new JsonPrimitive(String.valueOf(left)));
        });
        s.on("APPLiveBroadcastApi/GetLivePlayBackList", p -> {
            JsonObject r = roomOf(s, param(p, "RoomID"));
            if (r == null) return fail("直播间不存在");
            JsonArray data = new JsonArray();
            if (r.has("record")) data.add(obj("ID", 1, "RoomID", r.get("roomId").getAsInt(), "ANCHORCUSCODE", r.get("anchorCode").getAsString(),
                    "RECORD_FILE_URL", s.img(video(s, r.get("record").getAsString())), "FILE_FORMAT", "mp4",
                    "START_TIME", text(r, "actualStart"), "END_TIME", text(r, "actualEnd")));
            return ok(data);
        });
        s.on("DecorateApi/GetVideoUrl", p -> {
            for (JsonElement e : s.list("liveRooms")) {
                if (param(p, "id").equals(text(e.getAsJsonObject(), "preVideo"))) return ok(new JsonPrimitive(s.img(video(s, "/video/" + param(p, "id") + ".mp4"))));
            }
            return fail("视频不存在");
        });
        // anchors
        s.on("APPLiveBroadcastApi/GetAnchorInfo", p -> {
            JsonObject a = s.find("liveAnchors", "cuscode", param(p, "anchorCuscode"));
            if (a == null) return fail("该用户还不是主播");
            JsonArray photos = new JsonArray();
            JsonArray pics = a.getAsJsonArray("photos");
            for (int i = 0; i < pics.size(); i++) photos.add(obj("ID", i + 1, "CusCode", a.get("cuscode").getAsString(), "ImgPath", img(s, pics.get(i).getAsString())));
            return ok(obj("ID", 1, "CusCode", a.get("cuscode").getAsString(), "CusName", a.get("name").getAsString(),
                    "HEADPICPATH", s.img(a.get("pic").getAsString()), "Perprofile", a.get("profile").getAsString(), "Status", a.get("status").getAsInt(),
                    "FansNum", a.get("fans").getAsInt() + followers(s, a.get("cuscode").getAsString()),
                    "IsAttention", follows(s, param(p, "CusCode"), a.get("cuscode").getAsString()) ? 1 : 0, "AnchorPhotoList", photos));
        });
        s.on("APPLiveBroadcastApi/ModifyProfile", p -> {
            JsonObject a = ownAnchor(s, p);
            if (a == null) return fail("该用户还不是主播");
            a.addProperty("profile", param(p, "Profile"));
            return ok(new JsonPrimitive(true));
        });
        s.on("APPLiveBroadcastApi/UpdateAnchorPhoto", p -> {
            JsonObject a = ownAnchor(s, p);
            int i = intParam(p, "picID", 0) - 1;
            if (a == null || i < 0 || i >= a.getAsJsonArray("photos").size()) return fail(a == null ? "该用户还不是主播" : "照片不存在");
            a.getAsJsonArray("photos").set(i, new JsonPrimitive(param(p, "picUrl")));
            return ok(new JsonPrimitive(true));
        });
        s.on("APPLiveBroadcastApi/ApplyAnchor", p -> applyAnchor(s, p));
        // the live chat's account of a member, and the device it watches on
        s.on("APPLiveBroadcastApi/Register", p -> {
            JsonObject users = s.catalogue.getAsJsonObject("liveUsers");
            if (param(p, "userid").isEmpty()) return fail("用户名不能为空");
            if (users.has(param(p, "userid"))) {
                JsonObject answer = fail("用户已存在");
                answer.addProperty("code", 612);
                answer.addProperty("message", "用户已存在");
                return answer;
            }
            users.addProperty(param(p, "userid"), param(p, "password"));
            return ok(JsonNull.INSTANCE);
        });
        s.on("APPLiveBroadcastApi/SetPhoneGuid", p -> {
            if (s.find("members", "cuscode", param(p, "CusCode")) == null) return fail("会员不存在");
            s.catalogue.getAsJsonObject("livePhoneGuids").addProperty(param(p, "CusCode"), param(p, "PhoneGuid"));
            return ok(new JsonPrimitive(true));
        });
        s.on("APPLiveBroadcastApi/GetPhoneGuid", p -> {
            JsonElement guid = s.catalogue.getAsJsonObject("livePhoneGuids").get(param(p, "CusCode"));
            return ok(guid == null ? new JsonPrimitive("") : guid);
        });
    }

    static JsonObject roomOf(ShopState s, String roomId) {
        for (JsonElement e : s.list("liveRooms")) {
            if (e.getAsJsonObject().get("roomId").getAsString().equals(roomId)) return e.getAsJsonObject();
        }
        return null;
    }

    static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    /** A catalogue path as an address; an address (an upload) as it is. */
    static String img(ShopState s, String path) {
        return path.startsWith("http") ? path : s.img(path);
    }

    private static List<JsonObject> rooms(ShopState s, JsonObject p, java.util.function.Predicate<JsonObject> which) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.list("liveRooms")) {
            if (which.test(e.getAsJsonObject())) out.add(room(s, e.getAsJsonObject(), param(p, "CusCode")));
        }
        return out;
    }

    /** A page of a list with its index, size and page count (the live and community lists read them). */
    static JsonObject paged(List<JsonObject> all, JsonObject p) {
        JsonObject answer = MemberApi.page(all, p);
        int size = Math.max(1, intParam(p, "pageSize", 10));
        JsonObject body = answer.getAsJsonObject("Body");
        body.addProperty("PageIndex", Math.max(1, intParam(p, "pageIndex", 1)));
        body.addProperty("PageSize", size);
        body.addProperty("PageCount", (all.size() + size - 1) / size);
        return answer;
    }

    /** A room as the lists (LiveListBean.LiveList, AnchorActivityLiveBean) and the room info (LiveRoomInfoBean) read it. */
    static JsonObject room(ShopState s, JsonObject r, String viewer) {
        int id = r.get("roomId").getAsInt();
        JsonArray operators = new JsonArray();
        for (JsonElement o : r.has("operators") ? r.getAsJsonArray("operators") : new JsonArray()) {
            operators.add(obj("CusCode", o.getAsString(), "AnchorCusCode", r.get("anchorCode").getAsString(), "Roomid", id));
        }
        JsonArray keywords = new JsonArray();
        for (JsonElement k : r.has("keywords") ? r.getAsJsonArray("keywords") : new JsonArray()) {
            JsonObject kw = k.getAsJsonObject();
            keywords.add(obj("ROOMID", id, "KEYWORD", kw.get("keyword").getAsString(), "ANCHORCUSCODE", r.get("anchorCode").getAsString(),
                    "STATUS", 1, "Action", obj("PageType", 114, "Url", kw.get("redPacket").getAsString())));
        }
        return obj("ID", id, "RoomID", id, "IMRoomCode", id, "Title", r.get("title").getAsString(), "Synopsis", text(r, "synopsis"),
                "Status", r.get("status").getAsInt(), "IsEnd", r.get("status").getAsInt() == 2 ? 1 : 0, "IsTest", 0, "IsTrialSeeding", r.has("trialSeeding") ? r.get("trialSeeding").getAsString() : "0",
                "PrePic", s.img(r.get("pic").getAsString()), "PlayUrl", r.get("playUrl").getAsString(), "PushflowUrl", text(r, "pushUrl"),
                "PreVideo", text(r, "preVideo"), "AnchorCusCode", r.get("anchorCode").getAsString(), "CusName", r.get("anchorName").getAsString(),
                "RealName", r.get("anchorName").getAsString(), "HEADPICPATH", s.img(r.get("anchorPic").getAsString()),
                "StartTime", text(r, "startTime"), "EndTime", text(r, "endTime"), "ActualStartTime", text(r, "actualStart"),
                "ActualEndTime", text(r, "actualEnd"), "LikeNum", r.get("likes").getAsInt(), "OnlineNum", r.get("online").getAsInt(),
                "MaxHeat", r.has("maxHeat") ? r.get("maxHeat").getAsString() : r.get("online").getAsString(),
                "CommodityNum", r.getAsJsonArray("styles").size(), "IsAttention", follows(s, viewer, r.get("anchorCode").getAsString()) ? 1 : 0,
                "ShareWord", text(r, "shareWord"), "OperatorList", operators, "KeywordReplyList", keywords);
    }

    /** Products as the live goods lists read them (LiveShopBean.LiveShopList). */
    static JsonArray goods(ShopState s, List<JsonObject> products, JsonObject room) {
        JsonArray data = new JsonArray();
        for (JsonObject prod : products) {
            JsonObject brand = s.find("brands", "code", prod.get("brand").getAsString());
            String code = prod.get("styleCode").getAsString();
            data.add(obj("ID", data.size() + 1, "RoomID", room == null ? 0 : room.get("roomId").getAsInt(), "StyleCode", code,
                    "StyleName", prod.get("name").getAsString(), "SalePrice", prod.get("salePrice").getAsString(),
                    "MarketPrice", prod.get("marketPrice").getAsInt(), "OriginalPrice", prod.get("marketPrice").getAsInt(),
                    "PicUrl", s.img(prod.get("pic").getAsString()), "StylePicPath", s.picFolder(prod), "FullPath", ShopState.picName(prod),
                    "BrandName", brand == null ? "" : brand.get("name").getAsString(), "BrandCode", prod.get("brand").getAsInt(),
                    "ShipperCode", prod.get("store").getAsString(), "StockQty", ShopState.stock(prod), "ActiveQty", ShopState.stock(prod),
                    "IsSelect", room != null && room.getAsJsonArray("styles").contains(new JsonPrimitive(code)) ? 1 : 0,
                    "IsWebSale", 1, "IsWebShow", 1));
        }
        return data;
    }

    private static void addOnce(List<JsonObject> list, JsonObject prod) {
        if (prod != null && !list.contains(prod)) list.add(prod);
    }

    /** The goods search of the room's goods editor: a product's name or style code holding query.keyword. */
    private static JsonObject search(ShopState s, JsonObject p) {
        JsonObject query = p.has("query") && p.get("query").isJsonObject() ? p.getAsJsonObject("query") : new JsonObject();
        String keyword = param(query, "keyword").trim();
        JsonObject r = roomOf(s, param(p, "roomid"));
        JsonArray result = new JsonArray();
        for (JsonElement e : s.list("products")) {
            JsonObject prod = e.getAsJsonObject();
            String code = prod.get("styleCode").getAsString();
            if (!keyword.isEmpty() && !prod.get("name").getAsString().contains(keyword) && !code.equalsIgnoreCase(keyword)) continue;
            result.add(obj("StyleCode", code, "StyleName", prod.get("name").getAsString(), "SalePrice", prod.get("salePrice").getAsString(),
                    "MarketPrice", prod.get("marketPrice").getAsString(), "PicUrl", s.img(prod.get("pic").getAsString()),
                    "StylePicPath", s.picFolder(prod), "ShipperCode", prod.get("store").getAsString(), "BrandId", prod.get("brand").getAsInt(),
                    "IsSelect", r != null && r.getAsJsonArray("styles").contains(new JsonPrimitive(code)) ? 1 : 0));
        }
        return ok(obj("Result", result, "Facet", new JsonArray(), "SearchScts", new JsonArray(), "QtTme", 0, "TotalHits", result.size(),
                "PageSize", result.size(), "PageNo", 1, "SearchWord", keyword, "Collation", ""));
    }

    /** StartLive / EndLive of the anchor's own room; an ended room keeps its recording as the replay. */
    private static JsonObject setStatus(ShopState s, JsonObject p, int status) {
        JsonObject r = roomOf(s, param(p, "Roomid"));
        if (r == null || !r.get("anchorCode").getAsString().equals(param(p, "AnchorCuscode"))) return fail("直播间不存在");
        if (r.get("status").getAsInt() == 2) return fail("直播已结束");
        if (status == 2 && r.get("status").getAsInt() != 1) return fail("直播未开始");
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        r.addProperty("status", status);
        r.addProperty(status == 1 ? "actualStart" : "actualEnd", now);
        if (status == 2) r.addProperty("record", video(s, "/video/" + r.get("roomId").getAsString() + ".mp4"));
        return ok(new JsonPrimitive(true));
    }

    /** A placeholder video (an MP4 file-type box) served at path, as the replay or trailer that the app plays; returns path. */
    static String video(ShopState s, String path) {
        s.files.put(path, new byte[]{0, 0, 0, 20, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'm', 'p', '4', '1'});
        return path;
    }

    private static JsonObject viewers(ShopState s, JsonObject p, int change) {
        JsonObject r = roomOf(s, param(p, "Roomid"));
        if (r == null || s.member(p) == null) return fail(r == null ? "直播间不存在" : "请先登录");
        r.addProperty("online", Math.max(0, r.get("online").getAsInt() + change));
        r.addProperty("maxHeat", Math.max(r.get("online").getAsInt(), r.has("maxHeat") ? r.get("maxHeat").getAsInt() : 0));
        return ok(new JsonPrimitive(true));
    }

    static boolean follows(ShopState s, String cuscode, String anchor) {
        for (JsonElement e : s.list("liveFollows")) {
            JsonObject f = e.getAsJsonObject();
            if (f.get("cuscode").getAsString().equals(cuscode) && f.get("anchor").getAsString().equals(anchor)) return true;
        }
        return false;
    }

    private static int followers(ShopState s, String anchor) {
        int n = 0;
        for (JsonElement e : s.list("liveFollows")) n += e.getAsJsonObject().get("anchor").getAsString().equals(anchor) ? 1 : 0;
        return n;
    }

    /** Data true when the follow changed, false when it already stood so. */
    private static JsonObject follow(ShopState s, JsonObject p, boolean on) {
        JsonObject m = s.member(p);
        if (m == null) return fail("请先登录");
        String anchor = param(p, "AnchorCusCode");
        if (s.find("liveAnchors", "cuscode", anchor) == null) return fail("主播不存在");
        String code = m.get("cuscode").getAsString();
        boolean was = follows(s, code, anchor);
        if (on && !was) s.list("liveFollows").add(obj("cuscode", code, "anchor", anchor));
        if (!on) s.list("liveFollows").remove(obj("cuscode", code, "anchor", anchor));
        return ok(new JsonPrimitive(on != was));
    }

    private static JsonObject ownAnchor(ShopState s, JsonObject p) {
        JsonObject m = s.member(p);
        JsonObject a = m == null ? null : s.find("liveAnchors", "cuscode", m.get("cuscode").getAsString());
        return a != null && a.get("status").getAsInt() == 1 ? a : null;
    }

    /** An application to become an anchor, checked as the app's codes name (103-110); it waits for review (status 0). */
    private static JsonObject applyAnchor(ShopState s, JsonObject p) {
        JsonObject a = p.has("Anchor") && p.get("Anchor").isJsonObject() ? p.getAsJsonObject("Anchor") : new JsonObject();
        String code = param(a, "CusCode"), phone = param(a, "TelePhone"), name = param(a, "RealName"), id = param(a, "IDCard");
        String problem = s.find("members", "cuscode", code) == null ? "0:会员不存在"
                : phone.isEmpty() ? "103:手机号不能为空" : !phone.matches("1\\d{10}") ? "110:手机号不合法"
                : name.isEmpty() ? "106:真实姓名不能为空" : name.length() > 10 ? "105:真实姓名不能大于10位"
                : param(a, "QQ").length() > 20 ? "104:QQ位数不能大于20位" : !id.matches("\\d{15}|\\d{17}[\\dXx]") ? "107:您身份证不合法"
                : param(a, "IDCardBackPic").isEmpty() ? "108:身份证背面照片不能为空" : param(a, "IDCardFroPic").isEmpty() ? "109:身份证正面照片不能为空"
                : s.find("liveAnchors", "cuscode", code) != null ? "0:您已提交过申请" : null;
        if (problem != null) {
            JsonObject body = obj("Code", problem.substring(0, problem.indexOf(':')), "Message", problem.substring(problem.indexOf(':') + 1), "Data", false);
            return envelope(body);
        }
        JsonArray photos = p.has("picUrlList") && p.get("picUrlList").isJsonArray() ? p.getAsJsonArray("picUrlList").deepCopy() : new JsonArray();
        JsonObject member = s.find("members", "cuscode", code);
        s.list("liveAnchors").add(obj("cuscode", code, "name", member.get("name").getAsString(), "pic", member.get("headPic").getAsString(),
                "profile", param(a, "Perprofile"), "fans", 0, "status", 0, "realName", name, "phone", phone, "idCard", id, "photos", photos));
        return ok(new JsonPrimitive(true));
    }
}
