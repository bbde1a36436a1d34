/*
 * CMS methods of the shop's server stand-in: adverts (by CMS id or by id, from every catalogue list
 * named "...Ads": "cmsAds" here, a part's own adverts in its own list such as "clubAds"), the
 * template pages built of adverts and products (catalogue "cmsPages": a template node lists its
 * adverts "ads", its products "styles" and its sub-templates "sub"), the old-style topic streets
 * (catalogue "topics", paged), notices (catalogue "news") and the shop's text pages (catalogue
 * "webPages": 关于我们 at /License, the service terms at /ServiceProvision). The old-style CMS
 * answers carry their data in Body itself ({"IsError":false,"Body":...}), the old-style home answers at the top level.
 */
package com.belrotec.server;

import static com.belrotec.server.ShopState.obj;
import static com.belrotec.server.ShopState.param;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CmsApi {

    public static void register(ShopState s) {
        s.on("CmsApi/GetAdData", p -> body(ads(s, param(p, "cmsid"))));
        s.on("CmsApi/GetAdById", p -> adById(s, param(p, "adid")));
        s.on("CmsApi/GetShortCmsData", p -> shortCmsData(s, param(p, "cmsid")));
        s.on("Apphome.json/gettopicinfolist", p -> topic(s, param(p, "topicid"), ShopState.intParam(p, "pageindex", 1)));
        s.on("Apphome.json/getnewsinfo", p -> news(s, param(p, "newsid")));
    }

    static JsonObject body(JsonElement body) {
        JsonObject o = obj("IsError", false, "ErrorCode", "", "ErrorMsg", "");
        o.add("Body", body);
        return o;
    }

    /** An advert as the CMS answers it; its pictures (comma-separated paths) as full addresses. */
    static JsonObject ad(ShopState s, JsonObject a) {
        StringBuilder pics = new StringBuilder();
        for (String pic : a.get("pic").getAsString().split(",")) {
            if (!pic.isEmpty()) pics.append(pics.length() > 0 ? "," : "").append(s.img(pic));
        }
        String text = a.get("text").getAsString();
        return obj("Id", a.get("id").getAsInt(), "CmsId", a.get("cmsid").getAsString(), "Sort", a.get("sort").getAsInt(),
                "Text", text, "PicUrl", pics.toString(), "PicCount", String.valueOf(pics.length() == 0 ? 0 : pics.toString().split(",").length),
                "AdHrefUrl", a.get("href").getAsString(), "BgUrl", a.has("bg") ? s.img(a.get("bg").getAsString()) : "",
                "Title", a.has("title") ? a.get("title").getAsString() : text);
    }

    /** Every advert of the catalogue's "...Ads" lists. */
    static List<JsonObject> adverts(ShopState s) {
        List<JsonObject> all = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : s.catalogue.entrySet()) {
            if (e.getKey().endsWith("Ads") && e.getValue().isJsonArray()) e.getValue().getAsJsonArray().forEach(a -> all.add(a.getAsJsonObject()));
        }
        return all;
    }

    static JsonObject advert(ShopState s, String id) {
        for (JsonObject a : adverts(s)) if (a.get("id").getAsString().equals(id)) return a;
        return null;
    }

    /** The adverts of a CMS id, by their sort. */
    static JsonArray ads(ShopState s, String cmsid) {
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject a : adverts(s)) {
            if (a.get("cmsid").getAsString().equals(cmsid)) hits.add(a);
        }
        hits.sort((a, b) -> a.get("sort").getAsInt() - b.get("sort").getAsInt());
        JsonArray out = new JsonArray();
        for (JsonObject a : hits) out.add(ad(s, a));
        return out;
    }

    static JsonObject adById(ShopState s, String id) {
        JsonObject a = advert(s, id);
        if (a != null) {
            return body(obj("Id", id, "AdClassId", 0, "Title", a.has("title") ? a.get("title").getAsString() : a.get("text").getAsString(),
                    "AdTestType", 0, "AdTestTypeValue", 0, "SiteId", 1, "Status", 1,
                    "AdContent", a.has("content") ? a.get("content").getAsString() : a.get("text").getAsString()));
        }
        return ShopState.error("404", "广告不存在");
    }

    static JsonObject shortCmsData(ShopState s, String cmsid) {
        JsonObject page = s.find("cmsPages", "cmsid", cmsid);
        if (page == null) return ShopState.error("404", "页面不存在");
        return body(obj("CmsId", cmsid, "Name", page.get("name").getAsString(), "Template", template(s, page.getAsJsonObject("template"))));
    }

    /** A template node: TemType, its adverts (ShortAdData), products (ShortCmsData) and sub-templates. */
    static JsonObject template(ShopState s, JsonObject node) {
        JsonObject t = obj("TemType", node.has("TemType") ? node.get("TemType").getAsInt() : 0);
        if (node.has("ads")) {
            JsonArray ads = new JsonArray();
            for (JsonElement id : node.getAsJsonArray("ads")) ads.add(ad(s, advert(s, id.getAsString())));
            t.add("ShortAdData", ads);
        }
        if (node.has("styles")) {
            JsonArray styles = new JsonArray();
            for (JsonElement code : node.getAsJsonArray("styles")) {
                JsonObject prod = s.find("products", "styleCode", code.getAsString());
                styles.add(obj("StyleCode", code.getAsString(), "StyleName", prod.get("name").getAsString(),
                        "BrandCode", prod.get("brand").getAsString(), "SalePrice", prod.get("salePrice").getAsString(),
                        "MarketPrice", prod.get("marketPrice").getAsString(), "PrmPrice", prod.get("salePrice").getAsString(),
                        "IsKit", "0", "DataType", 1, "StylePicPath", s.picFolder(prod), "PicUrl", ShopState.picName(prod)));
            }
            t.add("ShortCmsData", styles);
        }
        if (node.has("sub")) {
            JsonArray sub = new JsonArray();
            for (JsonElement n : node.getAsJsonArray("sub")) sub.add(template(s, n.getAsJsonObject()));
            t.add("SubTemplateList", sub);
        }
        return t;
    }

    /** A topic street's products, 20 a page. */
    static JsonObject topic(ShopState s, String topicid, int page) {
        JsonObject t = s.find("topics", "topicid", topicid);
        if (t == null) return obj("Code", "0", "Message", "专题不存在", "PageCount", "0", "PageIndex", "0", "RecordCount", "0", "Data", new JsonArray());
        JsonArray codes = t.getAsJsonArray("styles");
        int size = 20, pages = Math.max(1, (codes.size() + size - 1) / size);
        page = Math.min(Math.max(1, page), pages);
        JsonArray products = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(codes.size(), page * size); i++) {
            JsonObject prod = s.find("products", "styleCode", codes.get(i).getAsString());
            products.add(obj("StyleCode", prod.get("styleCode").getAsString(), "StyleName", prod.get("name").getAsString(),
                    "StylePicPath", s.img(prod.get("pic").getAsString()), "IsKit", "0",
                    "MarketPrice", prod.get("marketPrice").getAsString(), "SalePrice", prod.get("salePrice").getAsString()));
        }
        JsonArray data = new JsonArray();
        data.add(obj("backimage", s.img(t.get("backimage").getAsString()), "backcolor", t.get("backcolor").getAsString(),
                "topicType", t.get("topicType").getAsString(), "productlist", products));
        return obj("Code", "1", "Message", "", "PageCount", String.valueOf(pages), "PageIndex", String.valueOf(page),
                "RecordCount", String.valueOf(codes.size()), "Data", data);
    }

    static JsonObject news(ShopState s, String newsid) {
        JsonObject n = s.find("news", "newsid", newsid);
        if (n == null) return obj("Code", "0", "Message", "公告不存在", "Data", null);
        return obj("Code", "1", "Message", "", "Data", obj("Title", n.get("title").getAsString(), "Description", n.get("description").getAsString()));
    }

    /** A text page of the catalogue's "webPages": its title (which the about screen's bar takes) and paragraphs. */
    static String webPage(JsonObject web) {
        StringBuilder sb = new StringBuilder("<html><head><title>").append(web.get("title").getAsString()).append("</title></head><body>");
        for (JsonElement e : web.getAsJsonArray("paragraphs")) sb.append("<p>").append(e.getAsString()).append("</p>");
        return sb.append("</body></html>").toString();
    }
}
