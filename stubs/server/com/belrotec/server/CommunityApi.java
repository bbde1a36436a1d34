/*
 * API methods of the shop's server stand-in for the community (grass posts, MoonZone, wardrobe):
 * the grass posts of the catalogue ("grassPosts"), by type ("0" = all) or by author, paged by
 * pageIndex/pageSize, with the author's name from the members.
 */
package com.belrotec.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class CommunityApi {

    public static void register(ShopState s) {
        s.on("GrassApi/ArtTypeList", p -> posts(s, p, ""));
        s.on("GrassApi/GetArtList", p -> posts(s, p, ShopState.param(p, "usercuscode")));
    }

    static JsonObject posts(ShopState s, JsonObject p, String author) {
        String type = ShopState.param(p, "type");
        List<JsonObject> hits = new ArrayList<>();
        for (JsonElement e : s.catalogue.getAsJsonArray("grassPosts")) {
            JsonObject g = e.getAsJsonObject();
            if ((type.isEmpty() || "0".equals(type) || type.equals(g.get("type").getAsString()))
                    && (author.isEmpty() || author.equals(g.get("cuscode").getAsString()))) hits.add(g);
        }
        int pageIndex = Math.max(1, ShopState.intParam(p, "pageIndex", 1));
        int pageSize = Math.max(1, ShopState.intParam(p, "pageSize", 10));
        JsonArray data = new JsonArray();
        for (int i = (pageIndex - 1) * pageSize; i < Math.min(hits.size(), pageIndex * pageSize); i++) {
            JsonObject g = hits.get(i);
            JsonObject m = s.find("members", "cuscode", g.get("cuscode").getAsString());
            data.add(ShopState.obj("Gaid", g.get("gaid").getAsString(), "Cuscode", g.get("cuscode").getAsString(),
                    "Cusname", m == null ? "" : m.get("name").getAsString(), "Headpicpath", m == null ? "" : s.img(m.get("headPic").getAsString()),
                    "Content", g.get("content").getAsString(), "Picurl", s.img(g.get("pic").getAsString()),
                    "Viewcount", g.get("views").getAsString(), "Likecount", g.get("likes").getAsString(),
                    "Createtime", g.get("time").getAsString(), "Examinestatus", "1", "Examinenote", "", "Isliked", "0"));
        }
        return ShopState.envelope(ShopState.obj("Code", "1", "Message", "", "PageIndex", pageIndex, "PageSize", pageSize,
                "PageCount", (hits.size() + pageSize - 1) / pageSize, "RecordCount", hits.size(), "Data", data));
    }
}
