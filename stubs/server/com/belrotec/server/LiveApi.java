/*
 * Live streaming methods of the shop's server stand-in (see ShopState): the mall's live rooms of
 * the catalogue ("liveRooms": roomId, title, anchorCode/anchorName/anchorPic, status 0 upcoming / 1 live / 2 ended,
 * playUrl, pic, likes, online), paged for the list and looked up by room id.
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

public class LiveApi {

    public static void register(ShopState s) {
        s.on("*/GetMallLiveRoomList", p -> {
            JsonArray rooms = s.list("liveRooms");
            int index = Math.max(1, intParam(p, "pageIndex", 1)), size = Math.max(1, intParam(p, "pageSize", 10));
            JsonArray data = new JsonArray();
            for (int i = (index - 1) * size; i < Math.min(rooms.size(), index * size); i++) data.add(room(s, rooms.get(i).getAsJsonObject()));
            JsonObject body = obj("Code", 1, "Message", "", "RecordCount", rooms.size(), "PageIndex", index, "PageSize", size,
                    "PageCount", (rooms.size() + size - 1) / size);
            body.add("Data", data);
            return envelope(body);
        });
        s.on("*/GetDirectBroadcastingRoom", p -> {
            for (JsonElement e : s.list("liveRooms")) {
                if (e.getAsJsonObject().get("roomId").getAsString().equals(param(p, "Roomid"))) return ok(room(s, e.getAsJsonObject()));
            }
            return fail("直播间不存在");
        });
    }

    /** A room as the list (LiveListBean.LiveList) and the room info (LiveRoomInfoBean) read it. */
    static JsonObject room(ShopState s, JsonObject r) {
        return obj("ID", r.get("roomId").getAsInt(), "RoomID", r.get("roomId").getAsInt(), "IMRoomCode", r.get("roomId").getAsInt(),
                "Title", r.get("title").getAsString(), "Synopsis", "", "Status", r.get("status").getAsInt(), "IsTest", 0,
                "PrePic", s.img(r.get("pic").getAsString()), "PlayUrl", r.get("playUrl").getAsString(),
                "AnchorCusCode", r.get("anchorCode").getAsString(), "CusName", r.get("anchorName").getAsString(),
                "RealName", r.get("anchorName").getAsString(), "HEADPICPATH", s.img(r.get("anchorPic").getAsString()),
                "LikeNum", r.get("likes").getAsInt(), "OnlineNum", r.get("online").getAsInt(), "CommodityNum", 0,
                "IsAttention", 0, "OperatorList", new JsonArray(), "KeywordReplyList", new JsonArray());
    }
}
