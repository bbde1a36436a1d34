/*
 * MoonZone community methods of the shop's server stand-in (AppNewMoonDuApi): the catalogue's
 * "moonZone" section holds its users (members, with a signature and level), follows (from, to),
 * events (with their players), news, players' photos (likedBy, views, the product they wear),
 * comments on news and events ("newsComments", by newId) and on photos ("photoComments"), and the
 * address of the MoonZone app file, which the stand-in serves. Likes, follows and comments that the
 * app sends change them; names and pictures come from the members.
 */
package com.belrotec.server;

import static com.belrotec.server.ShopState.fail;
import static com.belrotec.server.ShopState.intParam;
import static com.belrotec.server.ShopState.obj;
import static com.belrotec.server.ShopState.ok;
import static com.belrotec.server.ShopState.param;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

public class MoonZoneApi {

    public static void register(ShopState s) {
        JsonObject zone = s.catalogue.getAsJsonObject("moonZone");
        // The app file registered at the catalogue's address holds only a short fixed text, where
        // the shop's real server would serve the MoonZone app itself.
        s.files.put(zone.get("appFile").getAsString(), "stand-in MoonZone app file".getBytes(StandardCharsets.UTF_8));
        // events
        s.on("AppNewMoonDuApi/GetActiveList", p -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : zone.getAsJsonArray("events")) rows.add(event(s, e.getAsJsonObject(), param(p, "CusCode")));
            return LiveApi.paged(rows, p);
        });
        s.on("AppNewMoonDuApi/GetActiveByID", p -> {
            JsonObject e = byId(zone, "events", param(p, "nid"));
            return e == null ? fail("活动不存在") : ok(event(s, e, param(p, "CusCode")));
        });
        s.on("AppNewMoonDuApi/GetPlayerList", p -> {
            JsonObject e = byId(zone, "events", param(p, "nid"));
            if (e == null) return fail("活动不存在");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement u : e.getAsJsonArray("players")) {
                JsonObject user = user(s, u.getAsString(), param(p, "CusCode"));
                rows.add(obj("Uid", user.get("Id"), "UserNick", user.get("UserNick"), "Image", user.get("Image"),
                        "Isfan", user.get("IsFans"), "Description", user.get("Description")));
            }
            return LiveApi.paged(rows, p);
        });
        s.on("AppNewMoonDuApi/GetPlayerSharePhotoList", p -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject ph : photos(zone, ph -> ph.get("event").getAsString().equals(param(p, "nid")))) {
                JsonObject user = user(s, ph.get("user").getAsString(), "");
                rows.add(obj("Uid", user.get("Id"), "UserNick", user.get("UserNick"), "UserImg", user.get("Image"),
                        "Declare", ph.get("declare").getAsString(), "CreateTime", ph.get("time").getAsString(), "PhotoId", ph.get("id").getAsString(),
                        "PhotoImg", s.img(ph.get("pic").getAsString()), "LikeCount", ph.getAsJsonArray("likedBy").size(),
                        "CommCount", comments(zone, "photoComments", "photoId", ph.get("id").getAsString()).size(),
                        "ViewCount", ph.get("views").getAsInt(), "IsLike", ph.getAsJsonArray("likedBy").contains(new JsonPrimitive(param(p, "CusCode")))));
            }
            return LiveApi.paged(rows, p);
        });
        // news
        s.on("AppNewMoonDuApi/GetNewsList", p -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement n : zone.getAsJsonArray("news")) rows.add(0, news(s, n.getAsJsonObject(), param(p, "CusCode")));
            return LiveApi.paged(rows, p);
        });
        s.on("AppNewMoonDuApi/GetNewsByNewId", p -> {
            JsonObject n = byId(zone, "news", param(p, "newid"));
            return n == null ? fail("资讯不存在") : ok(news(s, n, param(p, "CusCode")));
        });
        s.on("AppNewMoonDuApi/GetNewsLikeCountsList", p -> {
            JsonObject n = byId(zone, "news", param(p, "newId"));
            if (n == null) return fail("资讯不存在");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement u : n.getAsJsonArray("likedBy")) {
                JsonObject user = user(s, u.getAsString(), param(p, "CusCode"));
                rows.add(obj("Id", rows.size() + 1, "UId", user.get("Id"), "UserName", user.get("UserNick"), "Image", user.get("Image"),
                        "NewId", n.get("id").getAsString(), "IsAttenTion", user.get("IsFans"), "CreateTime", n.get("time")));
            }
            return LiveApi.paged(rows, p);
        });
        s.on("AppNewMoonDuApi/NewsLike", p -> {
            JsonObject n = byId(zone, "news", param(p, "newId"));
            if (n == null || s.member(p) == null) return fail(n == null ? "资讯不存在" : "请先登录");
            JsonPrimitive who = new JsonPrimitive(param(p, "CusCode"));
            if (n.getAsJsonArray("likedBy").contains(who)) return fail("亲，你已经赞过了哦。");
            n.getAsJsonArray("likedBy").add(who);
            return ok(new JsonPrimitive(true));
        });
        // comments of news and events, and of photos
        s.on("AppNewMoonDuApi/GetNewsComList", p -> LiveApi.paged(comments(zone, "newsComments", "newId", param(p, "newId"), s), p));
        s.on("AppNewMoonDuApi/GetPhotoCommentList", p -> LiveApi.paged(comments(zone, "photoComments", "photoId", param(p, "pId"), s), p));
        s.on("AppNewMoonDuApi/NewsCom", p -> {
            String id = param(p, "newID");
            if (byId(zone, "news", id) == null && byId(zone, "events", id) == null) return fail("资讯不存在");
            return comment(s, zone, "newsComments", "newId", id, param(p, "Touid"), param(p, "Content"), p, new JsonPrimitive(true));
        });
        s.on("AppNewMoonDuApi/PublishPhotoComment", p -> {
            if (byId(zone, "photos", param(p, "pId")) == null) return fail("照片不存在");
            return comment(s, zone, "photoComments", "photoId", param(p, "pId"), param(p, "toUserId"), param(p, "content"), p, new JsonPrimitive(1));
        });
        // photo shows
        s.on("AppNewMoonDuApi/GetPhotoList", p -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject ph : photos(zone, ph -> true)) rows.add(0, photo(s, ph, param(p, "uId")));
            return LiveApi.paged(rows, p);
        });
        s.on("AppNewMoonDuApi/GetPhotoListByUser", p -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject ph : photos(zone, ph -> ph.get("user").getAsString().equals(param(p, "uId")))) rows.add(0, photo(s, ph, param(p, "currentUserId")));
            return LiveApi.paged(rows, p);
        });
        s.on("AppNewMoonDuApi/GetPhotoDetail", p -> {
            JsonObject ph = byId(zone, "photos", param(p, "pId"));
            if (ph == null) return fail("照片不存在");
            ph.addProperty("views", ph.get("views").getAsInt() + 1);
            return ok(photo(s, ph, param(p, "uId")));
        });
        s.on("AppNewMoonDuApi/GetPhotoLikeList", p -> {
            JsonObject ph = byId(zone, "photos", param(p, "pId"));
            if (ph == null) return fail("照片不存在");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement u : ph.getAsJsonArray("likedBy")) rows.add(user(s, u.getAsString(), param(p, "uId")));
            return LiveApi.paged(rows, p);
        });
        // type 1 likes (follows), 0 takes it back; Data tells whether it changed
        s.on("AppNewMoonDuApi/HandlePhotoLike", p -> {
            JsonObject ph = byId(zone, "photos", param(p, "pId"));
            if (ph == null || s.member(p) == null) return fail(ph == null ? "照片不存在" : "请先登录");
            JsonPrimitive who = new JsonPrimitive(param(p, "CusCode"));
            boolean like = intParam(p, "type", 1) == 1, was = ph.getAsJsonArray("likedBy").contains(who);
            if (like && !was) ph.getAsJsonArray("likedBy").add(who);
            if (!like) ph.getAsJsonArray("likedBy").remove(who);
            return ok(new JsonPrimitive(like != was));
        });
        s.on("AppNewMoonDuApi/HandleFocus", p -> {
            String from = param(p, "fromUserId"), to = param(p, "toUserId");
            if (s.member(p) == null || !from.equals(param(p, "CusCode"))) return fail("请先登录");
            if (s.find("members", "cuscode", to) == null || from.equals(to)) return fail(from.equals(to) ? "不能关注自己" : "用户不存在");
            JsonObject f = obj("from", from, "to", to);
            boolean follow = "1".equals(param(p, "type")), was = zone.getAsJsonArray("follows").contains(f);
            if (follow && !was) zone.getAsJsonArray("follows").add(f);
            if (!follow) zone.getAsJsonArray("follows").remove(f);
            return ok(new JsonPrimitive(follow != was));
        });
        // zones
        s.on("AppNewMoonDuApi/MyMoonDu", p -> {
            JsonObject m = s.member(p);
            return m == null ? fail("请先登录") : ok(user(s, m.get("cuscode").getAsString(), ""));
        });
        s.on("AppNewMoonDuApi/HeMoonDu", p -> s.find("members", "cuscode", param(p, "Touid")) == null ? fail("用户不存在")
                : ok(user(s, param(p, "Touid"), param(p, "Cuscode"))));
    }

    private static JsonObject byId(JsonObject zone, String list, String id) {
        for (JsonElement e : zone.getAsJsonArray(list)) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    private static List<JsonObject> photos(JsonObject zone, Predicate<JsonObject> which) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : zone.getAsJsonArray("photos")) {
            if (which.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static JsonArray labels(JsonObject o) {
        JsonArray out = new JsonArray();
        for (JsonElement l : o.getAsJsonArray("labels")) out.add(obj("TagName", l.getAsString()));
        return out;
    }

    /** A member as the zone shows a user: follows (From_Count), fans (To_Count) and whether viewer follows them. */
    static JsonObject user(ShopState s, String cuscode, String viewer) {
        JsonObject zone = s.catalogue.getAsJsonObject("moonZone");
        JsonObject m = s.find("members", "cuscode", cuscode);
        JsonObject u = byId(zone, "users", cuscode);
        int from = 0, to = 0;
        for (JsonElement e : zone.getAsJsonArray("follows")) {
            from += e.getAsJsonObject().get("from").getAsString().equals(cuscode) ? 1 : 0;
            to += e.getAsJsonObject().get("to").getAsString().equals(cuscode) ? 1 : 0;
        }
        return obj("Id", cuscode, "UserNick", m.get("name").getAsString(), "Image", s.img(m.get("headPic").getAsString()), "Phone", "",
                "Birthday", u == null ? "" : u.get("birthday").getAsString(), "Level", u == null ? 1 : u.get("level").getAsInt(),
                "Sex", u == null ? 0 : u.get("sex").getAsInt(), "Description", u == null ? "" : u.get("description").getAsString(),
                "From_Count", from, "To_Count", to, "IsFans", zone.getAsJsonArray("follows").contains(obj("from", viewer, "to", cuscode)) ? 1 : 0);
    }

    private static JsonObject event(ShopState s, JsonObject e, String viewer) {
        JsonObject owner = user(s, e.get("owner").getAsString(), viewer);
        return obj("Id", e.get("id").getAsString(), "Title", e.get("title").getAsString(), "Content", e.get("content").getAsString(),
                "ActiceImg", s.img(e.get("pic").getAsString()), "TypeId", e.get("type").getAsString(), "Type", e.get("type").getAsString(),
                "TypeName", e.get("typeName").getAsString(), "Status", e.get("status").getAsString(), "ClassId", "1",
                "CreateTime", e.get("start").getAsString(), "StartTime", e.get("start").getAsString(), "EndTime", e.get("end").getAsString(),
                "Property", "", "LocationDes", e.get("location").getAsString(), "LikeCount", e.get("likes").getAsString(),
                "ComCount", String.valueOf(comments(s.catalogue.getAsJsonObject("moonZone"), "newsComments", "newId", e.get("id").getAsString()).size()),
                "VoteCount", String.valueOf(e.getAsJsonArray("players").size()), "UserInfo", owner, "Labels", labels(e), "IsFan", owner.get("IsFans").getAsInt());
    }

    private static JsonObject news(ShopState s, JsonObject n, String viewer) {
        return obj("Id", n.get("id").getAsLong(), "Title", n.get("title").getAsString(), "Content", n.get("content").getAsString(),
                "Describes", n.get("describes").getAsString(), "ImgUrl", s.img(n.get("pic").getAsString()), "CssTemplate", "", "Status", 1,
                "IsLike", n.getAsJsonArray("likedBy").contains(new JsonPrimitive(viewer)), "CreateTime", n.get("time").getAsString(), "Labels", labels(n));
    }

    private static JsonObject photo(ShopState s, JsonObject ph, String viewer) {
        JsonObject user = user(s, ph.get("user").getAsString(), viewer);
        JsonObject prod = ph.has("style") ? s.find("products", "styleCode", ph.get("style").getAsString()) : null;
        JsonObject style = prod == null ? null : obj("StyleCode", prod.get("styleCode").getAsString(), "StyleName", prod.get("name").getAsString(),
                "StylePicPath", s.picFolder(prod), "PicUrl", ShopState.picName(prod), "SalePrice", prod.get("salePrice").getAsFloat(),
                "OriginalPrice", prod.get("marketPrice").getAsFloat());
        return obj("Id", ph.get("id").getAsLong(), "UserId", user.get("Id"), "UserInfo", user, "IsFans", user.get("IsFans").getAsInt() == 1,
                "IsLike", ph.getAsJsonArray("likedBy").contains(new JsonPrimitive(viewer)), "Declare", ph.get("declare").getAsString(),
                "PublishTime", ph.get("time").getAsString(), "Width", 750, "Height", 1000, "PhotoUrl", s.img(ph.get("pic").getAsString()),
                "Labels", labels(ph), "StyleEntity", style, "PhotoCount", obj("LikeCount", ph.getAsJsonArray("likedBy").size(),
                        "CommentCount", comments(s.catalogue.getAsJsonObject("moonZone"), "photoComments", "photoId", ph.get("id").getAsString()).size(),
                        "ViewCount", ph.get("views").getAsInt()));
    }

    private static List<JsonObject> comments(JsonObject zone, String list, String key, String id) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : zone.getAsJsonArray(list)) {
            if (e.getAsJsonObject().get(key).getAsString().equals(id)) out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** Comments as NewsComListItem and PhotoCommentListItem read them, newest first. */
    private static List<JsonObject> comments(JsonObject zone, String list, String key, String id, ShopState s) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : comments(zone, list, key, id)) {
            JsonObject from = user(s, c.get("user").getAsString(), "");
            String to = c.get("toUser").getAsString();
            rows.add(0, obj("Id", c.get("id").getAsLong(), "UId", c.get("user").getAsString(), "UserNick", from.get("UserNick"),
                    "UserName", from.get("UserNick"), "Image", from.get("Image"), "ToUId", to,
                    "ToUserNick", to.isEmpty() ? "" : user(s, to, "").get("UserNick").getAsString(), "Content", c.get("content").getAsString(),
                    "CreateTime", c.get("time").getAsString(), key.equals("newId") ? "NewId" : "PhotoId", c.get(key).getAsLong(), "IsShow", 1));
        }
        return rows;
    }

    private static JsonObject comment(ShopState s, JsonObject zone, String list, String key, String id, String to, String content,
                                      JsonObject p, JsonElement done) {
        if (s.member(p) == null) return fail("请先登录");
        if (content.trim().isEmpty()) return fail("亲，评论内容不能为空哦");
        if (content.length() > 120) return fail("亲，评论超过120字啦，精简一下吧！");
        if (!to.isEmpty() && s.find("members", "cuscode", to) == null) return fail("用户不存在");
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        zone.getAsJsonArray(list).add(obj("id", zone.getAsJsonArray(list).size() + 1, key, Long.parseLong(id), "user", param(p, "CusCode"),
                "toUser", to, "content", content, "time", time));
        return ok(done);
    }
}
