/*
 * Shop decoration methods of the shop's server stand-in (POPDecorateApi, registered by
 * SellerApi): a store's pages ("decorationPages" in catalogue.json: kind 1 home .. 7 topic, a page
 * identity, stopped or not, published or not) with their modules (a content code and a module
 * code of "decorationModules"); pages are listed, added, stopped, opened for editing, read with
 * their modules, published and deleted; modules are added, deleted and sorted, or a page takes a
 * template's ("pageTemplates": the module codes it lays out); and the single
 * picture modules (004) keep the picture and the product list modules (006) the store's styles
 * that their editors save, the shop sign (001), bottom menu (002), carousel (003), picture with hot
 * areas (005), carousel with hot areas (008) and tab navigation (015) modules the data of theirs
 * (a module's "data"), the picture template modules (050) the texts and pictures of their
 * template ("pictureTemplates") and the smart product list modules (051) their rule ("auto"),
 * which the page then shows; the link picker lists its tabs ("linkTabs") and a tab's pages, and
 * the picture space a folder's folders and pictures ("pictureFolders", "pictures").
 * Answers are flat, as the decoration parsers read them.
 */
package com.belrotec.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static com.belrotec.server.SellerApi.fail;
import static com.belrotec.server.SellerApi.ok;
import static com.belrotec.server.ShopState.obj;
import static com.belrotec.server.ShopState.param;

public class DecorationApi {

    public static void register(ShopState s) {
        editors(s);
        // query: BusinessCode (the store), CategoryCode (a folder of "pictureFolders", "" the root), PageIndex, PageSize: one
        // entry with the folder's folders and a page of its "pictures", or no entry when it holds neither
        s.on("POPDecorateApi/QueryPicManagementMobileDataResult", p -> {
            JsonObject q = part(p, "query");
            String store = param(q, "BusinessCode"), folder = param(q, "CategoryCode");
            JsonArray dirs = new JsonArray();
            List<JsonObject> pics = new ArrayList<>();
            for (JsonElement e : s.catalogue.has("pictureFolders") ? s.list("pictureFolders") : new JsonArray()) {
                JsonObject f = e.getAsJsonObject();
                if (f.get("store").getAsString().equals(store) && f.get("parent").getAsString().equals(folder)) {
                    dirs.add(obj("CategoryCode", f.get("code").getAsString(), "CategoryName", f.get("name").getAsString(), "ParentCode", folder));
                }
            }
            for (JsonElement e : s.catalogue.has("pictures") ? s.list("pictures") : new JsonArray()) {
                JsonObject pic = e.getAsJsonObject();
                if (pic.get("store").getAsString().equals(store) && pic.get("folder").getAsString().equals(folder)) {
                    pics.add(obj("PicName", pic.get("name").getAsString(), "CategoryCode", folder, "SmallUrl", s.img(pic.get("url").getAsString()),
                            "SourceUrl", s.img(pic.get("url").getAsString()), "Width", 800, "Height", 800, "Size", 120));
                }
            }
            JsonObject page = SellerApi.page(pics, ShopState.intParam(q, "PageIndex", 1), ShopState.intParam(q, "PageSize", 10));
            JsonArray data = new JsonArray();
            if (dirs.size() > 0 || pics.size() > 0) data.add(obj("PicCategory", dirs, "PicManagement", page.get("Data")));
            page.add("Data", data);
            return page;
        });
        // query: BusinessCode (the store), PageType, PageIndex, PageSize
        s.on("POPDecorateApi/QuerySpecialPage", p -> {
            JsonObject q = part(p, "query");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject page : pages(s, param(q, "BusinessCode"))) {
                if (page.get("type").getAsInt() != ShopState.intParam(q, "PageType", 0)) continue;
                rows.add(obj("PageCode", page.get("code").getAsString(), "PageName", page.get("name").getAsString(),
                        "PageType", page.get("type").getAsInt(), "Url", page.get("identity").getAsString(), "MCCode", page.get("store").getAsString(),
                        "IsStop", page.get("isStop").getAsInt(), "IsPublished", page.get("published").getAsInt(), "CreateTime", page.get("time").getAsString()));
            }
            return SellerApi.page(rows, ShopState.intParam(q, "PageIndex", 1), ShopState.intParam(q, "PageSize", 20));
        });
        // info: BusinessCode, PageName, PageType; the new page's identity is the answer
        s.on("POPDecorateApi/AddPageMobile", p -> {
            JsonObject info = part(p, "info");
            String store = param(info, "BusinessCode");
            if (s.find("stores", "code", store) == null) return fail("店铺不存在");
            String name = param(info, "PageName").trim();
            if (name.isEmpty()) return fail("请输入页面名称");
            for (JsonObject page : pages(s, store)) if (page.get("name").getAsString().equals(name)) return fail("页面名称已存在");
            JsonArray all = s.list("decorationPages");
            String code = String.format("PG%02d", all.size() + 1);
            all.add(obj("store", store, "code", code, "name", name, "type", ShopState.intParam(info, "PageType", 7),
                    "identity", store + "-" + code, "isStop", 0, "published", 0, "time", SellerApi.now(), "modules", new JsonArray()));
            return ok(store + "-" + code);
        });
        s.on("POPDecorateApi/UpdatePageStateMobile", p -> {
            JsonObject page = page(s, "code", param(p, "pageCode"));
            if (page == null) return fail("页面不存在");
            page.addProperty("isStop", ShopState.intParam(p, "state", 0) == 1 ? 1 : 0);
            return ok(true);
        });
        s.on("POPDecorateApi/OpenPageEditMobile", p -> {
            JsonObject page = page(s, "identity", param(part(p, "args"), "CustomPageIdentity"));
            return page == null ? fail("页面不存在") : ok(true);
        });
        s.on("POPDecorateApi/GetDataMobile", p -> {
            JsonObject page = page(s, "identity", param(part(p, "args"), "CustomPageIdentity"));
            if (page == null) return fail("页面不存在");
            JsonObject store = s.find("stores", "code", page.get("store").getAsString());
            JsonObject shop = SellerApi.shop(s, store);
            JsonArray modules = new JsonArray();
            JsonArray list = page.getAsJsonArray("modules");
            for (int i = 0; i < list.size(); i++) {
                JsonObject m = list.get(i).getAsJsonObject();
                JsonObject row = obj("ContentCode", m.get("content").getAsString(), "ParentContentCode", "L-" + page.get("code").getAsString(),
                        "ModuleCode", m.get("module").getAsString(), "ContentName", m.get("name").getAsString(), "PageCode", page.get("code").getAsString(),
                        "Level", 2, "SortNo", i + 1, "IsStop", 0, "ReuseMode", 0);
                if (m.has("image")) row.add("Data", image(s, m));
                if (m.has("styles")) row.add("Data", styleList(s, page, m));
                if (m.has("data")) row.add("Data", m.get("data"));
                if (m.has("auto")) row.add("Data", autoList(s, page, m));
                if (m.has("template")) row.add("Data", pictureTemplate(s, m));
                modules.add(row);
            }
            JsonArray layouts = new JsonArray();
            layouts.add(obj("ContentCode", "L-" + page.get("code").getAsString(), "ModuleCode", "000", "ContentName", "布局",
                    "PageCode", page.get("code").getAsString(), "Level", 1, "SortNo", 1, "IsStop", 0, "ReuseMode", 0, "ModuleList", modules));
            return ok(obj("Site", obj("SiteCode", "1", "SiteName", "商城", "Domain", s.img(""), "Remark", ""),
                    "Shop", obj("ShopCode", store.get("code").getAsString(), "ShopName", store.get("name").getAsString(),
                            "ShopType", shop.get("shopType").getAsInt(), "ShopLogo", s.img(shop.get("logo").getAsString()), "ShopIntro", "", "ShortName", ""),
                    "Page", obj("PageCode", page.get("code").getAsString(), "PageName", page.get("name").getAsString(), "Title", page.get("name").getAsString(),
                            "PageType", page.get("type").getAsInt(), "Url", page.get("identity").getAsString(), "IsStop", page.get("isStop").getAsInt(),
                            "IsPublished", page.get("published").getAsInt(), "Description", "", "Keywords", "", "ShareImage", "", "LayoutList", layouts)));
        });
        s.on("POPDecorateApi/GetModuleMobile", p -> {
            JsonArray data = new JsonArray();
            for (JsonElement e : s.list("decorationModules")) {
                JsonObject m = e.getAsJsonObject();
                data.add(obj("ModuleCode", m.get("code").getAsString(), "ModuleName", m.get("name").getAsString(), "IsStop", 0, "ModuleType", 1,
                        "TemplateCode", "", "PopIconUrl", s.img("/img/decorate/module" + m.get("code").getAsString() + ".png")));
            }
            return ok(data);
        });
        // pageContentsInfo: PageCode, ModuleCode, ModuleName; the new module's content code is the answer
        s.on("POPDecorateApi/AddPageContentsMobile", p -> {
            JsonObject in = part(p, "pageContentsInfo");
            JsonObject page = page(s, "code", param(in, "PageCode"));
            if (page == null) return fail("页面不存在");
            JsonObject kind = null;
            for (JsonElement e : s.list("decorationModules")) if (e.getAsJsonObject().get("code").getAsString().equals(param(in, "ModuleCode"))) kind = e.getAsJsonObject();
            if (kind == null) return fail("模块不存在");
            String content = "C-" + page.get("code").getAsString() + "-" + (modules(s).size() + 1);
            page.getAsJsonArray("modules").add(obj("content", content, "module", kind.get("code").getAsString(), "name", kind.get("name").getAsString()));
            page.addProperty("published", 0);
            return ok(content);
        });
        s.on("POPDecorateApi/DelPageContentMobile", p -> {
            JsonObject page = page(s, "code", param(p, "pageCode"));
            JsonObject m = page == null ? null : module(page, param(p, "contentCode"));
            if (m == null) return fail("模块不存在");
            page.getAsJsonArray("modules").remove(m);
            page.addProperty("published", 0);
            return ok(true);
        });
        // list: the page's content codes in their new order
        s.on("POPDecorateApi/PageContentsSortMobile", p -> {
            JsonArray order = p.has("list") && p.get("list").isJsonArray() ? p.getAsJsonArray("list") : new JsonArray();
            JsonObject first = order.size() == 0 ? null : modulePage(s, param(order.get(0).getAsJsonObject(), "ContentCode"));
            if (first == null) return fail("模块不存在");
            JsonArray sorted = new JsonArray();
            for (JsonElement e : order) {
                JsonObject m = module(first, param(e.getAsJsonObject(), "ContentCode"));
                if (m == null) return fail("模块不存在");
                sorted.add(m);
            }
            if (sorted.size() != first.getAsJsonArray("modules").size()) return fail("模块数目不符");
            first.add("modules", sorted);
            return ok(true);
        });
        s.on("POPDecorateApi/PublishMobile", p -> {
            JsonObject page = page(s, "code", param(p, "pageCode"));
            if (page == null) return fail("页面不存在");
            page.addProperty("published", 1);
            return obj("Code", 1, "Message", "发布成功", "Data", true);
        });
        s.on("POPDecorateApi/DelPageMobile", p -> {
            JsonObject page = page(s, "code", param(p, "pageCode"));
            if (page == null) return fail("页面不存在");
            if (page.get("type").getAsInt() == 1) return fail("店铺首页不能删除");
            s.list("decorationPages").remove(page);
            return ok(true);
        });
        // the single picture module of contentCode: its picture (none before one is saved)
        s.on("POPDecorateApi/LoadImageMobile", p -> {
            String code = param(p, "contentCode");
            JsonObject page = modulePage(s, code);
            JsonObject m = page == null ? null : module(page, code);
            if (m == null) return fail("模块不存在");
            return ok(m.has("image") ? image(s, m) : obj("ContentCode", code, "Url", "", "Width", 0, "Height", 0));
        });
        s.on("POPDecorateApi/SaveImageMobile", p -> {
            String code = param(p, "contentCode");
            JsonObject page = modulePage(s, code);
            JsonObject m = page == null ? null : module(page, code);
            JsonObject in = p.has("image") && p.get("image").isJsonObject() ? p.getAsJsonObject("image") : null;
            if (m == null || in == null) return fail("模块不存在");
            if (param(in, "Url").isEmpty()) return fail("请上传图片");
            JsonObject image = obj("Url", param(in, "Url"), "Width", ShopState.intParam(in, "Width", 0), "Height", ShopState.intParam(in, "Height", 0));
            if (in.has("UrlData") && in.get("UrlData").isJsonObject()) image.add("Action", in.get("UrlData"));
            m.add("image", image);
            page.addProperty("published", 0);
            return ok(true);
        });
        // the link picker's tabs (catalogue "linkTabs"), then a tab's pages: query BusinessCode, PageType (the page kind), PageIndex, PageSize
        s.on("POPDecorateApi/GetSelectTabMenuInfoMobile", p -> {
            JsonArray data = new JsonArray();
            for (JsonElement e : s.list("linkTabs")) {
                JsonObject t = e.getAsJsonObject();
                data.add(obj("TabTypeCode", t.get("code").getAsString(), "TabName", t.get("name").getAsString(), "PageType", t.get("pageType").getAsInt()));
            }
            return ok(data);
        });
        s.on("POPDecorateApi/QuerySelectPageMobile", p -> {
            JsonObject q = part(p, "query");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject page : pages(s, param(q, "BusinessCode"))) {
                if (page.get("type").getAsInt() != ShopState.intParam(q, "PageType", 0) || page.get("isStop").getAsInt() == 1) continue;
                rows.add(obj("PageName", page.get("name").getAsString(), "PageType", page.get("type").getAsInt(), "CN", "", "PageCode", page.get("code").getAsString(),
                        "IsStop", 0, "IsPublished", page.get("published").getAsInt(), "PublishTime", page.get("time").getAsString(),
                        "Url", page.get("identity").getAsString(), "MCCode", page.get("store").getAsString()));
            }
            return SellerApi.page(rows, ShopState.intParam(q, "PageIndex", 1), ShopState.intParam(q, "PageSize", 10));
        });
        // query: BusinessType (1 the shop page's templates, 10 a custom page's), PageIndex, PageSize
        s.on("POPDecorateApi/QueryPageTemplate", p -> {
            JsonObject q = part(p, "query");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : s.list("pageTemplates")) {
                JsonObject t = e.getAsJsonObject();
                if (!t.get("type").getAsString().equals(param(q, "BusinessType"))) continue;
                rows.add(obj("PageTemplateCode", t.get("code").getAsString(), "PageTemplateName", t.get("name").getAsString(),
                        "PageTemplateImgUrl", s.img(t.get("pic").getAsString()), "PageTemplateImgWidth", 360, "PageTemplateImgHeight", 640,
                        "IsSystem", 1, "IsState", 0));
            }
            return SellerApi.page(rows, ShopState.intParam(q, "PageIndex", 1), ShopState.intParam(q, "PageSize", 10));
        });
        // the page's modules become the template's (new, empty modules)
        s.on("POPDecorateApi/SavePageTemplate", p -> {
            JsonObject page = page(s, "code", param(p, "pageCode"));
            JsonObject template = s.find("pageTemplates", "code", param(p, "pageTemplateCode"));
            if (page == null || template == null) return fail(page == null ? "页面不存在" : "模板不存在");
            JsonArray modules = new JsonArray();
            int n = modules(s).size();
            for (JsonElement code : template.getAsJsonArray("modules")) {
                JsonObject kind = null;
                for (JsonElement e : s.list("decorationModules")) if (e.getAsJsonObject().get("code").equals(code)) kind = e.getAsJsonObject();
                modules.add(obj("content", "C-" + page.get("code").getAsString() + "-" + (++n), "module", code.getAsString(), "name", kind.get("name").getAsString()));
            }
            page.add("modules", modules);
            page.addProperty("published", 0);
            return ok(true);
        });
        // the product list module (006) of contentCode: its column count and the store's styles it lists
        s.on("POPDecorateApi/GetRecommendDataMobile", p -> {
            String code = param(p, "contentCode");
            JsonObject page = modulePage(s, code);
            return page == null ? fail("模块不存在") : ok(styleList(s, page, module(page, code)));
        });
        // entity: contentCode, ColumnCount, StyleDetail (the style codes)
        s.on("POPDecorateApi/SaveRecommendMobile", p -> {
            JsonObject in = part(p, "entity");
            JsonObject page = modulePage(s, param(in, "contentCode"));
            if (page == null) return fail("模块不存在");
            JsonObject store = s.find("stores", "code", page.get("store").getAsString());
            JsonArray styles = new JsonArray();
            for (JsonElement e : in.has("StyleDetail") && in.get("StyleDetail").isJsonArray() ? in.getAsJsonArray("StyleDetail") : new JsonArray()) {
                String style = param(e.getAsJsonObject(), "StyleCode").trim();
                if (SellerApi.product(s, store, style) == null) return fail("本店没有款号" + style);
                styles.add(style);
            }
            JsonObject m = module(page, param(in, "contentCode"));
            m.addProperty("columns", ShopState.intParam(in, "ColumnCount", 2));
            m.add("styles", styles);
            page.addProperty("published", 0);
            return ok(true);
        });
    }

    /** The other modules' editors: each loads the module's saved "data" (its empty form before a save) and saves it there. */
    static void editors(ShopState s) {
        // 001 shop sign and 005 single picture with hot areas (Mbs8BaseSpecialData); entity: ImgUrl, ImgWidth, ImgHeight, HotBlockList
        for (String[] m : new String[][]{{"GetShopStrokesInfoMobile", "SaveShopStrokesMobile"}, {"GetTopicInfoMobile", "SaveTopicSetMobile"}}) {
            load(s, m[0], c -> obj("ID", c, "ContentCode", c, "ImgUrl", "", "ImgWidth", 0, "ImgHeight", 0, "HotBlockList", new JsonArray()));
            save(s, m[1], (c, p) -> {
                JsonObject in = part(p, "entity");
                if (param(in, "ImgUrl").isEmpty()) return null;
                return hotPicture(c, c, in);
            });
        }
        // 008 carousel of pictures with hot areas (Mbs8LunBoZhuanTiData); entity: Width, Height, FocusPosType, PagingPosition,
        // Detail [{ImgUrl, ImgWidth, ImgHeight, HotBlockList}]
        load(s, "LoadFocusPosHotSetSubItemMobile", c -> obj("ContentCode", c, "Width", 0, "Height", 0, "StayTime", 3, "FocusPosType", "2", "PagingPosition", "2", "Detail", new JsonArray()));
        save(s, "SaveFocusPosHotSetSubItemMobile", (c, p) -> {
            JsonObject in = part(p, "entity");
            JsonArray pics = new JsonArray();
            for (JsonElement e : array(in, "Detail")) {
                JsonObject pic = hotPicture(c, c + "-" + (pics.size() + 1), e.getAsJsonObject());
                if (pic == null) continue;
                pic.addProperty("SortNo", pics.size() + 1);
                pics.add(pic);
            }
            if (pics.size() == 0) return null;
            return obj("ContentCode", c, "Width", ShopState.intParam(in, "Width", 0), "Height", ShopState.intParam(in, "Height", 0), "StayTime", 3,
                    "FocusPosType", param(in, "FocusPosType"), "PagingPosition", param(in, "PagingPosition"), "Detail", pics);
        });
        // 003 carousel (Mbs8CarouselData); focusPos: Width, Height, FocusPosType, PagingPosition, Detail [{ImgUrl, UrlData}]
        load(s, "LoadFocusPosItemMobile", c -> obj("ContentCode", c, "Width", 0, "Height", 0, "StayTime", 3, "FocusPosType", "2", "PagingPosition", "2", "Detail", new JsonArray()));
        save(s, "SaveFocusPosItemMobile", (c, p) -> {
            JsonObject in = part(p, "focusPos");
            JsonArray pics = new JsonArray();
            for (JsonElement e : array(in, "Detail")) {
                JsonObject d = e.getAsJsonObject();
                JsonObject out = obj("ContentCode", c, "SortNo", pics.size() + 1, "StayTime", 3, "ImgUrl", param(d, "ImgUrl"));
                if (d.has("UrlData")) out.add("Action", d.get("UrlData"));
                pics.add(out);
            }
            if (pics.size() == 0) return null;
            return obj("ContentCode", c, "Width", ShopState.intParam(in, "Width", 0), "Height", ShopState.intParam(in, "Height", 0), "StayTime", 3,
                    "FocusPosType", param(in, "FocusPosType"), "PagingPosition", param(in, "PagingPosition"), "Detail", pics);
        });
        // 002 bottom menu (BottomMenu list); itemList: [{Text, UrlData, TwoMenusList [{Text, UrlData}]}]
        load(s, "LoadNavigationItemMobile", c -> new JsonArray());
        save(s, "SaveNavigationItemMobile", (c, p) -> {
            JsonArray menus = new JsonArray();
            for (JsonElement e : array(p, "itemList")) {
                JsonObject menu = menuItem(c, e.getAsJsonObject(), menus.size() + 1);
                JsonArray subs = new JsonArray();
                for (JsonElement sub : array(e.getAsJsonObject(), "TwoMenusList")) subs.add(menuItem(c, sub.getAsJsonObject(), subs.size() + 1));
                if (subs.size() > 0) menu.add("TwoMenusList", subs);
                menus.add(menu);
            }
            return menus.size() == 0 ? null : menus;
        });
        // 015 tab navigation (Mbs8TabNavigationItem list); list: [{TabName, ImgUrl, UrlData}]
        load(s, "LoadTabNavigationItemMobile", c -> new JsonArray());
        save(s, "SaveTabNavigationItemMobile", (c, p) -> {
            JsonArray tabs = new JsonArray();
            for (JsonElement e : array(p, "list")) {
                JsonObject t = e.getAsJsonObject();
                JsonObject tab = obj("ContentCode", c, "SortNo", tabs.size() + 1, "TabName", param(t, "TabName"), "ImgUrl", param(t, "ImgUrl"));
                if (t.has("UrlData")) {
                    tab.add("Action", t.get("UrlData"));
                    tab.addProperty("NavUrl", t.get("UrlData").toString());
                }
                tabs.add(tab);
            }
            return tabs.size() == 0 ? null : tabs;
        });
        // 050 picture template: the template of the module ("template", a code of "pictureTemplates") with the texts and pictures saved
        s.on("POPDecorateApi/GetUserPictureTemplateMobile", p -> {
            JsonObject page = modulePage(s, param(p, "contentCode"));
            return page == null ? fail("模块不存在") : ok(pictureTemplate(s, module(page, param(p, "contentCode"))));
        });
        // PictureTemplateUser: ContentCode, PictureTemplateCode, Detailed [{PictureTemplateDetailedCode, Text, ImgUrl, UrlData}]
        s.on("POPDecorateApi/SavePictureTemplateMobile", p -> {
            JsonObject in = part(p, "PictureTemplateUser");
            JsonObject page = modulePage(s, param(in, "ContentCode"));
            JsonObject m = page == null ? null : module(page, param(in, "ContentCode"));
            if (m == null || !m.has("template")) return fail(m == null ? "模块不存在" : "请先选择模板");
            JsonObject details = new JsonObject();
            for (JsonElement e : array(in, "Detailed")) {
                JsonObject d = e.getAsJsonObject(), kept = obj("Text", param(d, "Text"), "ImgUrl", param(d, "ImgUrl"));
                if (d.has("UrlData")) kept.add("Action", d.get("UrlData"));
                details.add(param(d, "PictureTemplateDetailedCode"), kept);
            }
            m.add("userTemplate", obj("Creator", param(in, "Creator"), "CreatorCode", param(in, "CreatorCode"), "CreateTime", SellerApi.now(),
                    "Remark", param(in, "Remark"), "Detailed", details));
            page.addProperty("published", 0);
            return ok(true);
        });
        // 051 smart product list; contentCode, shopCode
        s.on("POPDecorateApi/GetAutoRecommend", p -> {
            JsonObject page = modulePage(s, param(p, "contentCode"));
            return page == null ? fail("模块不存在") : ok(autoList(s, page, module(page, param(p, "contentCode"))));
        });
        // entity: ContentCode, ProductTatal, StartSalePrice, EndSalePrice, KeyWord, WareCategory, SortType, ColumnCount
        s.on("POPDecorateApi/SaveAutoRecommend", p -> {
            JsonObject in = part(p, "entity");
            JsonObject page = modulePage(s, param(in, "ContentCode"));
            if (page == null) return fail("模块不存在");
            JsonObject rule = new JsonObject();
            for (String k : new String[]{"KeyWord", "WareCategory", "SortType"}) rule.addProperty(k, param(in, k));
            for (String k : new String[]{"ProductTatal", "StartSalePrice", "EndSalePrice", "ColumnCount"}) rule.addProperty(k, ShopState.intParam(in, k, 0));
            module(page, param(in, "ContentCode")).add("auto", rule);
            page.addProperty("published", 0);
            return ok(true);
        });
    }

    /** A picture with hot areas (ImgUrl, ImgWidth, ImgHeight, HotBlockList [{..Percent, UrlData}]) as Mbs8BaseSpecialData; null without a picture. */
    static JsonObject hotPicture(String content, String id, JsonObject in) {
        if (param(in, "ImgUrl").isEmpty()) return null;
        JsonArray blocks = new JsonArray();
        for (JsonElement e : array(in, "HotBlockList")) {
            JsonObject b = e.getAsJsonObject();
            JsonObject out = obj("ContentCode", content, "Id", id + "-" + (blocks.size() + 1));
            for (String k : new String[]{"TopPercent", "LeftPercent", "HeightPercent", "WidthPercent"}) out.addProperty(k, param(b, k).isEmpty() ? 0f : Float.parseFloat(param(b, k)));
            if (b.has("UrlData")) out.add("Action", b.get("UrlData"));
            blocks.add(out);
        }
        return obj("ID", id, "ContentCode", content, "ImgUrl", param(in, "ImgUrl"), "ImgWidth", ShopState.intParam(in, "ImgWidth", 0),
                "ImgHeight", ShopState.intParam(in, "ImgHeight", 0), "HotBlockList", blocks);
    }

    /** A picture template module (050) as its editor and the page read it (Mbs8TemplateData): the template's parts, filled as saved. */
    static JsonObject pictureTemplate(ShopState s, JsonObject m) {
        String content = m.get("content").getAsString();
        JsonObject t = m.has("template") ? s.find("pictureTemplates", "code", m.get("template").getAsString()) : null;
        if (t == null) return obj("ContentCode", content, "Detailed", new JsonArray());
        JsonObject user = m.has("userTemplate") ? m.getAsJsonObject("userTemplate") : null;
        String code = t.get("code").getAsString(), userCode = user == null ? "" : "U-" + content;
        JsonArray details = new JsonArray();
        for (JsonElement e : t.getAsJsonArray("details")) {
            JsonObject d = e.getAsJsonObject();
            JsonObject saved = user == null ? null : user.getAsJsonObject("Detailed").getAsJsonObject(d.get("code").getAsString());
            JsonObject out = obj("PictureTemplateUserDetailedCode", user == null ? "" : userCode + "-" + (details.size() + 1),
                    "PictureTemplateDetailedCode", d.get("code").getAsString(), "PictureTemplateUserCode", userCode, "PictureTemplateCode", code,
                    "DetailedType", d.get("type").getAsInt(), "Left", d.get("left").getAsFloat(), "Top", d.get("top").getAsFloat(),
                    "Width", d.get("width").getAsFloat(), "Height", d.get("height").getAsFloat(), "TextColor", "#333333", "TextSize", 14, "TextAlign", "center",
                    "Text", saved != null ? saved.get("Text").getAsString() : d.has("text") ? d.get("text").getAsString() : "",
                    "ImgUrl", saved != null ? saved.get("ImgUrl").getAsString() : "", "SortNo", details.size() + 1);
            if (saved != null && saved.has("Action")) {
                out.add("Action", saved.get("Action"));
                out.addProperty("NavUrl", saved.get("Action").toString());
            }
            details.add(out);
        }
        return obj("PictureTemplateUserCode", userCode, "PictureTemplateCode", code, "ContentCode", content, "ImgUrl", s.img(t.get("pic").getAsString()),
                "Thumbnail", s.img(t.get("pic").getAsString()), "Width", t.get("width").getAsInt(), "Height", t.get("height").getAsInt(), "SortNo", 1,
                "CreateTime", user == null ? "" : user.get("CreateTime").getAsString(), "Creator", user == null ? "" : user.get("Creator").getAsString(),
                "CreatorCode", user == null ? "" : user.get("CreatorCode").getAsString(), "Remark", user == null ? "" : user.get("Remark").getAsString(),
                "Detailed", details);
    }

    /**
     * The smart product list module (051) as its editor and the page read it (IntelligencePromoteData): its rule (key word in
     * the name, price range, category, sort 1 price up / 2 price down, count) and the store's styles on sale that it picks.
     */
    static JsonObject autoList(ShopState s, JsonObject page, JsonObject m) {
        JsonObject rule = m.has("auto") ? m.getAsJsonObject("auto") : obj("ProductTatal", 0, "StartSalePrice", 0, "EndSalePrice", 0, "SortType", "0");
        JsonObject store = s.find("stores", "code", page.get("store").getAsString());
        int from = ShopState.intParam(rule, "StartSalePrice", 0), to = ShopState.intParam(rule, "EndSalePrice", 0), sort = ShopState.intParam(rule, "SortType", 0);
        List<JsonObject> picked = new ArrayList<>();
        for (JsonElement e : s.list("products")) {
            JsonObject prod = SellerApi.product(s, store, e.getAsJsonObject().get("styleCode").getAsString());
            if (prod == null || !prod.get("name").getAsString().contains(param(rule, "KeyWord"))) continue;
            if (!param(rule, "WareCategory").isEmpty() && !prod.get("category").getAsString().equals(param(rule, "WareCategory"))) continue;
            float price = prod.get("salePrice").getAsFloat();
            if (price < from || to > 0 && price > to) continue;
            picked.add(prod);
        }
        if (sort == 1 || sort == 2) picked.sort((a, b) -> (sort == 1 ? 1 : -1) * Float.compare(a.get("salePrice").getAsFloat(), b.get("salePrice").getAsFloat()));
        JsonArray items = new JsonArray();
        for (JsonObject prod : picked.subList(0, Math.min(picked.size(), ShopState.intParam(rule, "ProductTatal", 0)))) {
            items.add(obj("StyleCode", prod.get("styleCode").getAsString(), "StyleName", prod.get("name").getAsString(), "SalePrice", prod.get("salePrice").getAsFloat(),
                    "StylePicPath", s.picFolder(prod), "PicUrl", ShopState.picName(prod), "ShopCode", store.get("code").getAsString(),
                    "StyleClassCode", prod.get("category").getAsString(), "BrandCode", prod.get("brand").getAsString(), "IsWebSale", 1));
        }
        JsonObject out = rule.deepCopy();
        out.addProperty("ContentCode", m.get("content").getAsString());
        out.addProperty("WareCategoryName", "");
        out.add("AutoRecommendItem", items);
        return out;
    }

    /** A menu or sub-menu entry as BottomMenu reads it: its text, its link (Action, and Url as JSON text). */
    static JsonObject menuItem(String content, JsonObject in, int sort) {
        JsonObject out = obj("ID", content + "-" + sort, "ContentCode", content, "SortNo", sort, "Text", param(in, "Text"));
        if (in.has("UrlData") && in.get("UrlData").isJsonObject()) {
            out.add("Action", in.get("UrlData"));
            out.addProperty("Url", in.get("UrlData").toString());
        }
        return out;
    }

    /** method answers the saved data of the module of contentCode, or its empty form. */
    static void load(ShopState s, String method, java.util.function.Function<String, JsonElement> empty) {
        s.on("POPDecorateApi/" + method, p -> {
            String code = param(p, "contentCode");
            JsonObject page = modulePage(s, code);
            if (page == null) return fail("模块不存在");
            JsonObject m = module(page, code);
            return ok(m.has("data") ? m.get("data") : empty.apply(code));
        });
    }

    /** method keeps what data makes of the request as the module's data; null data: nothing to save. */
    static void save(ShopState s, String method, java.util.function.BiFunction<String, JsonObject, JsonElement> data) {
        s.on("POPDecorateApi/" + method, p -> {
            String code = param(p, "contentCode");
            JsonObject page = modulePage(s, code);
            if (page == null) return fail("模块不存在");
            JsonElement d = data.apply(code, p);
            if (d == null) return fail("请编辑后保存");
            module(page, code).add("data", d);
            page.addProperty("published", 0);
            return ok(true);
        });
    }

    /** An array the app sends as such or as JSON text; empty when absent. */
    static JsonArray array(JsonObject p, String name) {
        for (String k : p.keySet()) if (k.equalsIgnoreCase(name) && p.get(k).isJsonArray()) return p.getAsJsonArray(k);
        String v = param(p, name);
        return v.startsWith("[") ? com.google.gson.JsonParser.parseString(v).getAsJsonArray() : new JsonArray();
    }

    /** A picture module's picture as the editor and the page read it (Mbs8Image). */
    static JsonObject image(ShopState s, JsonObject m) {
        JsonObject i = m.getAsJsonObject("image");
        String url = i.get("Url").getAsString();
        JsonObject out = obj("ID", m.get("content").getAsString(), "ContentCode", m.get("content").getAsString(),
                "Url", url.startsWith("/") ? s.img(url) : url, "Href", "", "Width", i.get("Width").getAsInt(), "Height", i.get("Height").getAsInt());
        if (i.has("Action")) out.add("Action", i.get("Action"));
        return out;
    }

    /** A product list module's styles as the editor and the page read them (Mbs8ProductListData). */
    static JsonObject styleList(ShopState s, JsonObject page, JsonObject m) {
        JsonObject store = s.find("stores", "code", page.get("store").getAsString());
        JsonArray details = new JsonArray();
        for (JsonElement e : m.has("styles") ? m.getAsJsonArray("styles") : new JsonArray()) {
            JsonObject prod = SellerApi.product(s, store, e.getAsString());
            if (prod == null) continue;
            details.add(obj("StyleCode", e.getAsString(), "StyleName", prod.get("name").getAsString(), "SalePrice", prod.get("salePrice").getAsFloat(),
                    "OriginalPrice", prod.get("marketPrice").getAsString(), "PicUrl", s.img(prod.get("pic").getAsString()), "IsWebSale", "1"));
        }
        return obj("ContentCode", m.get("content").getAsString(), "ColumnCount", m.has("columns") ? m.get("columns").getAsInt() : 2,
                "ProductTatal", details.size(), "StyleDetail", details);
    }

    /**
     * The decorated page that DecorateApi/GetData shows (ShopState.homePage): the page of that
     * identity, or with none the store's home page (kind 1); shoppers see it once published and
     * not stopped, the seller's preview (PreView) as edited.
     */
    static JsonObject shownPage(ShopState s, String identity, String store, boolean preView) {
        for (JsonElement e : s.list("decorationPages")) {
            JsonObject page = e.getAsJsonObject();
            boolean hit = identity.isEmpty() ? page.get("store").getAsString().equals(store) && page.get("type").getAsInt() == 1
                    : page.get("identity").getAsString().equals(identity);
            if (hit && page.get("isStop").getAsInt() == 0 && (preView || page.get("published").getAsInt() == 1)) return page;
        }
        return null;
    }

    /**
     * A page's modules as the home page's parser reads them: a single picture as a list of one,
     * a product list's styles as the home page's product modules show them, the others as their
     * editors keep them.
     */
    static JsonArray shownModules(ShopState s, JsonObject page) {
        JsonArray out = new JsonArray();
        for (JsonElement e : page.getAsJsonArray("modules")) {
            JsonObject m = e.getAsJsonObject();
            JsonElement data = m.has("data") ? m.get("data") : m.has("auto") ? autoList(s, page, m) : m.has("template") ? pictureTemplate(s, m) : null;
            if (m.has("image")) {
                data = new JsonArray();
                data.getAsJsonArray().add(image(s, m));
            }
            if (m.has("styles")) {
                JsonArray styles = new JsonArray();
                for (JsonElement st : styleList(s, page, m).getAsJsonArray("StyleDetail")) {
                    styles.add(s.styleDetail(s.find("products", "styleCode", st.getAsJsonObject().get("StyleCode").getAsString())));
                }
                data = obj("ContentCode", m.get("content").getAsString(), "Name", m.get("name").getAsString(), "StyleDetail", styles,
                        "ListBrandPictureDetail", new JsonArray(), "ColumnCount", 2, "RowCount", (styles.size() + 1) / 2, "RecordCount", styles.size(),
                        "ShowType", 0, "StyleType", 0, "PriceFontSize", 14, "PageIndex", 1, "PageSize", styles.size());
            }
            if (data != null) out.add(obj("ModuleCode", m.get("module").getAsString(), "ContentCode", m.get("content").getAsString(), "IsAnchor", false, "Data", data));
        }
        return out;
    }

    /** A parameter that the app sends as an object or as JSON text; {} when absent. */
    static JsonObject part(JsonObject p, String name) {
        for (String k : p.keySet()) {
            if (!k.equalsIgnoreCase(name)) continue;
            if (p.get(k).isJsonObject()) return p.getAsJsonObject(k);
        }
        return SellerApi.args(p, name);
    }

    static List<JsonObject> pages(ShopState s, String store) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.list("decorationPages")) if (e.getAsJsonObject().get("store").getAsString().equals(store)) out.add(e.getAsJsonObject());
        return out;
    }

    static JsonObject page(ShopState s, String key, String value) {
        for (JsonElement e : s.list("decorationPages")) if (e.getAsJsonObject().get(key).getAsString().equals(value)) return e.getAsJsonObject();
        return null;
    }

    static List<JsonObject> modules(ShopState s) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.list("decorationPages")) for (JsonElement m : e.getAsJsonObject().getAsJsonArray("modules")) out.add(m.getAsJsonObject());
        return out;
    }

    /** The page that holds the module of that content code, or null. */
    static JsonObject modulePage(ShopState s, String content) {
        for (JsonElement e : s.list("decorationPages")) if (module(e.getAsJsonObject(), content) != null) return e.getAsJsonObject();
        return null;
    }

    static JsonObject module(JsonObject page, String content) {
        for (JsonElement m : page.getAsJsonArray("modules")) if (m.getAsJsonObject().get("content").getAsString().equals(content)) return m.getAsJsonObject();
        return null;
    }
}
