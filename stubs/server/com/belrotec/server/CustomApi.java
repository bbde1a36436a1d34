/*
 * API methods of the shop's server stand-in for group purchase, made-to-measure and the business
 * adviser: the group-buy products (catalogue "groupBuys": a product's style code, its group price
 * and group size), paged by pageIndex/pageSize.
 */
package com.belrotec.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class CustomApi {

    public static void register(ShopState s) {
        s.on("*/GBuyingStyleList", p -> styleList(s, p));
    }

    /** One page of group-buy products in the Body (PageIndex, PageCount, RecordCount, Data). */
    static JsonObject styleList(ShopState s, JsonObject p) {
        JsonArray all = s.catalogue.getAsJsonArray("groupBuys");
        int pageIndex = Math.max(1, ShopState.intParam(p, "pageIndex", 1));
        int pageSize = Math.max(1, ShopState.intParam(p, "pageSize", 10));
        JsonArray data = new JsonArray();
        for (int i = (pageIndex - 1) * pageSize; i < Math.min(all.size(), pageIndex * pageSize); i++) {
            JsonObject g = all.get(i).getAsJsonObject();
            JsonObject prod = s.find("products", "styleCode", g.get("styleCode").getAsString());
            JsonElement info = ShopState.obj("StyleCode", prod.get("styleCode").getAsString(), "StyleName", prod.get("name").getAsString(),
                    "SalePrice", prod.get("salePrice").getAsDouble(), "MarketPrice", prod.get("marketPrice").getAsDouble(),
                    "OriginalPrice", prod.get("marketPrice").getAsDouble(), "BrandCode", prod.get("brand").getAsInt(),
                    "StylePicPath", s.img(""), "FullPath", prod.get("pic").getAsString());
            data.add(ShopState.obj("StyleCode", prod.get("styleCode").getAsString(), "GbsCode", g.get("code").getAsString(),
                    "Price", prod.get("salePrice").getAsDouble(), "GroupPrice", g.get("groupPrice").getAsDouble(),
                    "GroupSize", g.get("groupSize").getAsInt(), "GroupSuccessCount", 0, "GroupCusCount", 0, "StyleInfo", info));
        }
        JsonObject body = ShopState.obj("Code", 1, "Message", "", "PageIndex", pageIndex, "PageSize", pageSize,
                "PageCount", (all.size() + pageSize - 1) / pageSize, "RecordCount", all.size(), "Data", data);
        return ShopState.envelope(body);
    }
}
