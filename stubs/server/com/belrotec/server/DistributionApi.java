/*
 * Micro-distribution methods of the shop's server stand-in (see ShopState): a signed-in member is
 * a distributor when the catalogue's "shops" holds a shop of theirs (cuscode, name, des, logo);
 * the catalogue has no distribution orders, earnings or team, so those figures are zero.
 */
package com.belrotec.server;

import static com.belrotec.server.ShopState.fail;
import static com.belrotec.server.ShopState.obj;
import static com.belrotec.server.ShopState.ok;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public class DistributionApi {

    public static void register(ShopState s) {
        s.on("DistributionApi/IsDistribution", p -> {
            JsonObject m = s.member(p);
            return m == null ? fail("请先登录") : ok(new JsonPrimitive(shopOf(s, m) != null));
        });
        s.on("DistributionApi/Index", p -> {
            JsonObject m = s.member(p);
            JsonObject shop = m == null ? null : shopOf(s, m);
            if (shop == null) return fail(m == null ? "请先登录" : "您还没有开通微店");
            return ok(obj("CusCode", m.get("cuscode").getAsString(), "ShopEntity", obj("ShopName", shop.get("name").getAsString(),
                    "Des", shop.get("des").getAsString(), "Logo", s.img(shop.get("logo").getAsString())),
                    "TotalOrder", 0, "WaitPay", 0, "WaitSend", 0, "WaitRece", 0, "OrderSuccess", 0, "CanExtractAmt", 0,
                    "WaitRebateAmt", 0, "TotalTeam", 0, "StairLevelTeam", 0, "SecondLevelTeam", 0));
        });
    }

    static JsonObject shopOf(ShopState s, JsonObject member) {
        return s.catalogue.has("shops") ? s.find("shops", "cuscode", member.get("cuscode").getAsString()) : null;
    }
}
