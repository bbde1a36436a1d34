/*
 * Grass methods of the shop's server stand-in (GrassApi): the catalogue's notes ("grassPosts": gaid,
 * author cuscode, grass type, content, pic, views, likes, examine status, and who liked and
 * collected each), comments ("grassComments", a reply names its comment in fid), follows
 * ("grassFans": from, to) and the editors' messages ("grassNews", by collection), with the authors'
 * names from the members. Likes, collects, follows and comments that the app sends change them; a
 * note that a member posts (its uploaded pictures, each picture's tags of goods in "marks") waits
 * for review (examine "0"), shown in the author's own list only.
 */
package com.belrotec.server;

import static com.belrotec.server.ShopState.fail;
import static com.belrotec.server.ShopState.obj;
import static com.belrotec.server.ShopState.ok;
import static com.belrotec.server.ShopState.param;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CommunityApi {

    public static void register(ShopState s) {
        // the grass list of a grass type ("0" = all), as cuscode sees it
        s.on("GrassApi/ArtTypeList", p -> {
            String type = param(p, "type");
            List<JsonObject> hits = new ArrayList<>();
            for (JsonElement e : s.list("grassPosts")) {
                JsonObject g = e.getAsJsonObject();
                if (passed(g) && (type.isEmpty() || "0".equals(type) || type.equals(g.get("type").getAsString()))) hits.add(g);
            }
            return posts(s, hits, p, param(p, "cuscode"));
        });
        // a person's notes: type "0" their own, "1" those they collected, "2" those they liked
        s.on("GrassApi/GetArtList", p -> {
            String user = param(p, "usercuscode"), type = param(p, "type");
            List<JsonObject> hits = new ArrayList<>();
            for (JsonElement e : s.list("grassPosts")) {
                JsonObject g = e.getAsJsonObject();
                boolean hit = "1".equals(type) ? has(g, "collectedBy", user) : "2".equals(type) ? has(g, "likedBy", user)
                        : user.equals(g.get("cuscode").getAsString()) && (passed(g) || user.equals(param(p, "logincuscode")));
                if (hit) hits.add(g);
            }
            return posts(s, hits, p, param(p, "logincuscode"));
        });
        // notes of other authors for the note page's related grid, without the note (gaid) itself
        s.on("GrassApi/RecommendArticle", p -> {
            List<JsonObject> hits = new ArrayList<>();
            for (JsonElement e : s.list("grassPosts")) {
                JsonObject g = e.getAsJsonObject();
                if (passed(g) && !g.get("cuscode").getAsString().equals(param(p, "cuscode"))
                        && !g.get("gaid").getAsString().equals(param(p, "gaid"))) hits.add(g);
            }
            return posts(s, hits, p, param(p, "cuscode"));
        });
        s.on("GrassApi/GetGsArtDetails", p -> {
            JsonObject g = s.find("grassPosts", "gaid", param(p, "gaid"));
            if (g == null) return fail("笔记不存在");
            String viewer = param(p, "cuscode");
            g.addProperty("views", g.get("views").getAsInt() + 1);
            JsonObject m = s.find("members", "cuscode", g.get("cuscode").getAsString());
            JsonArray pics = new JsonArray(), urls = g.has("pics") ? g.getAsJsonArray("pics") : new JsonArray();
            if (urls.isEmpty()) urls.add(g.get("pic"));
            for (int i = 0; i < urls.size(); i++) {
                JsonArray tags = new JsonArray();
                for (JsonElement t : g.has("marks") ? g.getAsJsonArray("marks") : new JsonArray()) {
                    JsonObject mark = t.getAsJsonObject();
                    if (String.valueOf(i).equals(param(mark, "picID"))) tags.add(obj("PID", param(mark, "picID"), "Goodsmarkname", param(mark, "markname"),
                            "Stylecode", param(mark, "stylecode"), "X_coordinates", mark.get("x_c"), "Y_coordinates", mark.get("y_c")));
                }
                pics.add(obj("Pid", String.valueOf(i + 1), "Picurl", LiveApi.img(s, urls.get(i).getAsString()), "Width", "750", "Height", "1000", "PicMarkList", tags));
            }
            return ok(obj("Gaid", g.get("gaid").getAsString(), "Cuscode", g.get("cuscode").getAsString(),
                    "Cusname", m.get("name").getAsString(), "Headpicpath", s.img(m.get("headPic").getAsString()),
                    "Isfans", fans(s, viewer, g.get("cuscode").getAsString()) ? "1" : "0",
                    "IsLike", has(g, "likedBy", viewer) ? "1" : "0", "IsCollect", has(g, "collectedBy", viewer) ? "1" : "0",
                    "Likecount", g.get("likes").getAsString(), "Collectcount", String.valueOf(g.getAsJsonArray("collectedBy").size()),
                    "Commentcount", String.valueOf(comments(s, g.get("gaid").getAsString(), "0").size()),
                    "Content", g.get("content").getAsString(), "Createtime", g.get("time").getAsString(), "Piclist", pics));
        });
        // a note posted: the pictures that UploadImageList answered, each picture's tags (markjson, by picture index)
        s.on("GrassApi/UploadImageList", p -> ShopState.uploads(p).isEmpty() ? fail("请选择图片") : ok(ShopState.uploads(p)));
        s.on("GrassApi/PubGsArticle", p -> {
            JsonArray pics = p.has("pictures") && p.get("pictures").isJsonArray() ? p.getAsJsonArray("pictures") : new JsonArray();
            String who = param(p, "cuscode"), content = param(p, "content").trim();
            if (s.find("members", "cuscode", who) == null) return fail("请先登录");
            if (pics.isEmpty()) return fail("请选择图片");
            if (content.isEmpty()) return fail("请输入内容");
            String gaid = "G" + String.format("%02d", s.list("grassPosts").size() + 1);
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
            s.list("grassPosts").add(obj("gaid", gaid, "cuscode", who, "type", "", "title", param(p, "title"), "content", content,
                    "pic", pics.get(0).getAsString(), "pics", pics, "marks", JsonParser.parseString(param(p, "markjson").isEmpty() ? "[]" : param(p, "markjson")),
                    "views", 0, "likes", 0, "time", time, "examine", "0", "likedBy", new JsonArray(), "collectedBy", new JsonArray()));
            return ok(new JsonPrimitive(gaid));
        });
        // the goods that the member bought, to tag a note's picture with
        s.on("GrassApi/GetProductList", p -> {
            JsonArray data = new JsonArray();
            for (JsonElement e : s.list("orders")) {
                if (!e.getAsJsonObject().get("cuscode").getAsString().equals(param(p, "cuscode"))) continue;
                for (JsonElement l : e.getAsJsonObject().getAsJsonArray("lines")) {
                    String ware = l.getAsJsonObject().get("ware").getAsString();
                    JsonObject prod = s.productOf(ware);
                    String style = prod.get("styleCode").getAsString();
                    data.add(obj("StyleCode", style, "StyleName", prod.get("name").getAsString(), "AttrSaleColor", PromoteApi.colorName(prod, ware),
                            "AttrSaleSize", ware.substring(style.length() + 2), "SalePrice", prod.get("salePrice").getAsString(),
                            "OriginalPrice", prod.get("marketPrice").getAsInt(), "StockQty", l.getAsJsonObject().get("qty").getAsInt(),
                            "StylePicPath", s.picFolder(prod), "PicUrl", ShopState.picName(prod)));
                }
            }
            return ok(data);
        });
        // type "0" likes (collects), "1" takes it back
        s.on("GrassApi/SubLike", p -> mark(s, p, "likedBy"));
        s.on("GrassApi/SubCollect", p -> mark(s, p, "collectedBy"));
        s.on("GrassApi/SubFans", p -> {
            String from = param(p, "from_cuscode"), to = param(p, "to_cuscode");
            if (s.find("members", "cuscode", from) == null || s.find("members", "cuscode", to) == null) return fail("用户不存在");
            if (from.equals(to)) return fail("不能关注自己");
            boolean follow = "0".equals(param(p, "type"));
            if (follow == fans(s, from, to)) return fail(follow ? "已关注" : "未关注");
            JsonObject f = obj("from", from, "to", to);
            if (follow) s.list("grassFans").add(f);
            else s.list("grassFans").remove(f);
            return ok(new JsonPrimitive(true));
        });
        s.on("GrassApi/GetArtUser", p -> {
            String user = param(p, "usercuscode");
            JsonObject m = s.find("members", "cuscode", user);
            if (m == null) return fail("用户不存在");
            int follows = 0, fans = 0, likes = 0;
            for (JsonElement e : s.list("grassFans")) {
                follows += e.getAsJsonObject().get("from").getAsString().equals(user) ? 1 : 0;
                fans += e.getAsJsonObject().get("to").getAsString().equals(user) ? 1 : 0;
            }
            for (JsonElement e : s.list("grassPosts")) {
                if (e.getAsJsonObject().get("cuscode").getAsString().equals(user)) likes += e.getAsJsonObject().get("likes").getAsInt();
            }
            return ok(obj("Cuscode", user, "Cusname", m.get("name").getAsString(), "Headpicurl", s.img(m.get("headPic").getAsString()),
                    "Attioncount", String.valueOf(follows), "Fanscount", String.valueOf(fans), "Likecount", String.valueOf(likes),
                    "Isfans", fans(s, param(p, "logincuscode"), user) ? "1" : "0"));
        });
        // comments of a note (type "0") or a message (type "1"); a reply (fid) lists under its comment
        s.on("GrassApi/GetCommentList", p -> {
            JsonArray data = new JsonArray();
            List<JsonObject> all = comments(s, param(p, "reid"), param(p, "type"));
            for (JsonObject c : all) {
                if (!c.get("fid").getAsString().isEmpty()) continue;
                JsonArray replies = new JsonArray();
                for (JsonObject r : all) {
                    if (r.get("fid").getAsString().equals(c.get("id").getAsString())) {
                        JsonObject reply = comment(s, r);
                        reply.addProperty("ReComID", c.get("id").getAsString());
                        reply.addProperty("ReCuscode", r.get("recuscode").getAsString());
                        replies.add(reply);
                    }
                }
                JsonObject row = comment(s, c);
                row.add("ReCommList", replies);
                data.add(row);
            }
            return ok(data);
        });
        s.on("GrassApi/SubComment", p -> {
            String reid = param(p, "reid"), type = param(p, "type"), content = param(p, "content").trim();
            boolean known = "1".equals(type) ? s.find("grassNews", "id", reid) != null : s.find("grassPosts", "gaid", reid) != null;
            if (!known) return fail("内容不存在");
            if (s.find("members", "cuscode", param(p, "cuscode")) == null) return fail("请先登录");
            if (content.isEmpty()) return fail("评论内容不能为空");
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
            JsonObject c = obj("id", "C" + (s.list("grassComments").size() + 1), "reid", reid, "type", type, "cuscode", param(p, "cuscode"),
                    "content", content, "time", time, "fid", param(p, "fid"), "recuscode", param(p, "recuscode"));
            s.list("grassComments").add(c);
            return ok(obj("ID", c.get("id").getAsString(), "REID", reid, "FID", param(p, "fid"), "Type", type, "Content", content,
                    "Cuscode", param(p, "cuscode"), "Reauccode", param(p, "recuscode"), "Createtime", time, "Isdal", "0", "Isinvalid", "0"));
        });
        // the editors' messages of a collection (type), newest first
        s.on("GrassApi/GetNewsList", p -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : s.list("grassNews")) {
                JsonObject n = e.getAsJsonObject();
                if (!n.get("collection").getAsString().equals(param(p, "type"))) continue;
                rows.add(0, obj("ID", n.get("id").getAsString(), "Type", n.get("collection").getAsString(), "Ttile", n.get("title").getAsString(),
                        "Content", n.get("content").getAsString(), "Pacurl", s.img(n.get("pic").getAsString()), "Createtime", n.get("time").getAsString(),
                        "Viewcount", n.get("views").getAsString(), "Examinestatus", "1", "pageType", n.get("kind").getAsInt()));
            }
            return LiveApi.paged(rows, p);
        });
        s.on("GrassApi/GsArtNewsDetails", p -> {
            JsonObject n = s.find("grassNews", "id", param(p, "newsid"));
            if (n == null) return fail("消息不存在");
            n.addProperty("views", n.get("views").getAsInt() + 1);
            return ok(obj("ID", n.get("id").getAsString(), "Type", n.get("collection").getAsString(), "Title", n.get("title").getAsString(),
                    "Content", n.get("content").getAsString(), "Cuscode", "", "Cusname", "", "Createtime", n.get("time").getAsString()));
        });
    }

    private static boolean passed(JsonObject g) {
        return !g.has("examine") || "1".equals(g.get("examine").getAsString());
    }

    private static boolean has(JsonObject g, String list, String cuscode) {
        return g.getAsJsonArray(list).contains(new JsonPrimitive(cuscode));
    }

    static boolean fans(ShopState s, String from, String to) {
        return s.list("grassFans").contains(obj("from", from, "to", to));
    }

    /** A like or collect of a note: type "0" adds the member, "1" takes the member out; likes are counted. */
    private static JsonObject mark(ShopState s, JsonObject p, String list) {
        JsonObject g = s.find("grassPosts", "gaid", param(p, "gaid"));
        String who = param(p, "cuscode");
        if (g == null) return fail("笔记不存在");
        if (s.find("members", "cuscode", who) == null) return fail("请先登录");
        boolean add = "0".equals(param(p, "type"));
        if (add == has(g, list, who)) return fail(add ? "已经操作过了" : "还未操作过");
        if (add) g.getAsJsonArray(list).add(who);
        else g.getAsJsonArray(list).remove(new JsonPrimitive(who));
        if ("likedBy".equals(list)) g.addProperty("likes", Math.max(0, g.get("likes").getAsInt() + (add ? 1 : -1)));
        return ok(new JsonPrimitive(true));
    }

    private static List<JsonObject> comments(ShopState s, String reid, String type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.list("grassComments")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("reid").getAsString().equals(reid) && c.get("type").getAsString().equals(type.isEmpty() ? "0" : type)) out.add(c);
        }
        return out;
    }

    private static JsonObject comment(ShopState s, JsonObject c) {
        JsonObject m = s.find("members", "cuscode", c.get("cuscode").getAsString());
        return obj("ComID", c.get("id").getAsString(), "Cuscode", c.get("cuscode").getAsString(), "Cusname", m.get("name").getAsString(),
                "Headpicpath", s.img(m.get("headPic").getAsString()), "Content", c.get("content").getAsString(), "Createtime", c.get("time").getAsString());
    }

    /** Notes as the grass lists read them (CollectOrGrassListBean), paged, liked or not by viewer. */
    static JsonObject posts(ShopState s, List<JsonObject> hits, JsonObject p, String viewer) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject g : hits) {
            JsonObject m = s.find("members", "cuscode", g.get("cuscode").getAsString());
            rows.add(obj("Gaid", g.get("gaid").getAsString(), "Cuscode", g.get("cuscode").getAsString(),
                    "Cusname", m == null ? "" : m.get("name").getAsString(), "Headpicpath", m == null ? "" : s.img(m.get("headPic").getAsString()),
                    "Content", g.get("content").getAsString(), "Picurl", LiveApi.img(s, g.get("pic").getAsString()),
                    "Viewcount", g.get("views").getAsString(), "Likecount", g.get("likes").getAsString(),
                    "Createtime", g.get("time").getAsString(), "Examinestatus", passed(g) ? "1" : g.get("examine").getAsString(),
                    "Examinenote", g.has("examineNote") ? g.get("examineNote").getAsString() : "", "Isliked", has(g, "likedBy", viewer) ? "1" : "0"));
        }
        return LiveApi.paged(rows, p);
    }
}
