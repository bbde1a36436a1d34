/*
 * Store application methods of the shop's server stand-in (APPBusiApplyApi, registered by
 * SellerApi): the form's choice lists (categories, provinces of "regions", the business types,
 * product lines and banks of "shopApplyChoices"), the check that a shop's English name is free,
 * and the submitted applications, kept in "shopApplies" with the member's apply status, which
 * AppIndex reports. Apply statuses: 0 none, 1 under review, 2 approved and being opened, 3 and 5
 * open (the member has a shop), 4 refused (with a reason). Answers are flat, as
 * Mbs8ShopApplyParser reads them.
 */
package com.belrotec.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static com.belrotec.server.SellerApi.fail;
import static com.belrotec.server.SellerApi.ok;
import static com.belrotec.server.ShopState.obj;
import static com.belrotec.server.ShopState.param;

public class ShopApplyApi {

    public static void register(ShopState s) {
        s.on("APPBusiApplyApi/BusiApplyCategory", p -> {
            JsonArray data = new JsonArray();
            for (JsonElement e : s.list("categories")) {
                data.add(obj("WareTypeCode", e.getAsJsonObject().get("code").getAsString(),
                        "WareTypeName", e.getAsJsonObject().get("name").getAsString(), "IsStop", 0));
            }
            return ok(data);
        });
        s.on("APPBusiApplyApi/GetProvinces", p -> {
            JsonArray data = new JsonArray();
            for (JsonElement e : s.list("regions")) {
                data.add(obj("AreaType", 1, "AreaCode", e.getAsJsonObject().get("code").getAsString(),
                        "AreaName", e.getAsJsonObject().get("name").getAsString()));
            }
            return ok(data);
        });
        // BusiType BType1 (the merchant), BType2 (the kind of shop) or BType3 (the goods)
        s.on("APPBusiApplyApi/BusiApplyGetType", p -> {
            JsonArray data = new JsonArray();
            for (JsonElement e : choices(s, "types")) {
                JsonObject t = e.getAsJsonObject();
                if (t.get("type").getAsString().equals(param(p, "BusiType"))) {
                    data.add(obj("KeyType", t.get("type").getAsString(), "KeyCode", t.get("code").getAsString(), "KeyValue", t.get("name").getAsString()));
                }
            }
            return data.size() == 0 ? fail("没有该类型") : ok(data);
        });
        s.on("APPBusiApplyApi/BusiApplyProceduceLine", p -> {
            JsonArray data = new JsonArray();
            for (JsonElement e : choices(s, "prodLines")) {
                data.add(obj("ProdLineCode", e.getAsJsonObject().get("code").getAsString(),
                        "ProdLineName", e.getAsJsonObject().get("name").getAsString(), "IsStop", 0));
            }
            return ok(data);
        });
        s.on("APPBusiApplyApi/BusiApplyBank", p -> {
            JsonArray data = new JsonArray();
            for (JsonElement e : choices(s, "banks")) {
                data.add(obj("Bankcode", e.getAsJsonObject().get("code").getAsString(), "Bankname", e.getAsJsonObject().get("name").getAsString()));
            }
            return ok(data);
        });
        s.on("APPBusiApplyApi/GetDomainName", p -> {
            String problem = domainProblem(s, param(p, "DomainName"), param(p, "ApplyCode"));
            return problem == null ? ok(true) : fail(problem);
        });
        s.on("APPBusiApplyApi/BusiApplyStatus", p -> {
            JsonObject m = s.find("members", "cuscode", param(p, "UserCode"));
            if (m == null) return fail("请先登录");
            JsonObject apply = application(s, m.get("cuscode").getAsString());
            return ok(obj("ApplyCode", apply == null ? "" : apply.get("applyCode").getAsString(), "Status", m.get("applyStatus").getAsInt(),
                    "ShopType", apply == null ? m.get("shopType").getAsInt() : apply.get("shopType").getAsInt(),
                    "Reason", apply == null ? "" : apply.get("reason").getAsString()));
        });
        // the whole form: BusiApply (the shop), BusiInfo (account), BusiBrand and BusiAnnex (pictures)
        s.on("APPBusiApplyApi/BusiApplySubmit", p -> {
            JsonObject busi = p.has("BusiApply") && p.get("BusiApply").isJsonObject() ? p.getAsJsonObject("BusiApply") : new JsonObject();
            JsonObject m = s.find("members", "cuscode", param(busi, "UserCode"));
            if (m == null) return fail("请先登录");
            if (!"1".equals(m.getAsJsonObject("permits").get("SellerCenter").getAsString())) return fail("您没有开店的权限");
            int status = m.get("applyStatus").getAsInt();
            if (status != 0 && status != 4) return fail(status == 1 || status == 2 ? "您的店铺申请正在审核中" : "您已开通店铺");
            for (String k : new String[]{"BusiName", "Contacter", "ContactTel", "ShopName", "CategoryCode", "Province"}) {
                if (param(busi, k).trim().isEmpty()) return fail("存在必填信息不完整，请补充~~");
            }
            String problem = domainProblem(s, param(busi, "DomainName"), param(busi, "ApplyCode"));
            if (problem != null) return fail(problem);
            JsonObject apply = application(s, m.get("cuscode").getAsString());
            if (apply == null) {
                apply = obj("applyCode", String.format("AP%04d", s.list("shopApplies").size() + 1), "cuscode", m.get("cuscode").getAsString());
                s.list("shopApplies").add(apply);
            }
            apply.addProperty("shopName", param(busi, "ShopName").trim());
            apply.addProperty("domain", param(busi, "DomainName").trim().toLowerCase());
            apply.addProperty("shopType", ShopState.intParam(busi, "ShopType", 0));
            apply.addProperty("reason", "");
            apply.addProperty("time", SellerApi.now());
            apply.add("form", p.deepCopy());
            m.addProperty("applyStatus", 1);
            return ok(true);
        });
    }

    /** Why a shop's English name can't be had (letters and digits, not another shop's), or null. */
    static String domainProblem(ShopState s, String domain, String applyCode) {
        domain = domain.trim().toLowerCase();
        if (!domain.matches("[a-z0-9]{3,20}")) return "店铺英文名须为3到20位字母或数字";
        for (JsonElement e : s.list("sellerShops")) if (e.getAsJsonObject().get("domain").getAsString().equals(domain)) return "店铺英文名已被使用";
        for (JsonElement e : s.list("shopApplies")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("domain").getAsString().equals(domain) && !a.get("applyCode").getAsString().equals(applyCode)) return "店铺英文名已被使用";
        }
        return null;
    }

    static JsonObject application(ShopState s, String cuscode) {
        for (JsonElement e : s.list("shopApplies")) if (e.getAsJsonObject().get("cuscode").getAsString().equals(cuscode)) return e.getAsJsonObject();
        return null;
    }

    static JsonArray choices(ShopState s, String kind) {
        return s.catalogue.getAsJsonObject("shopApplyChoices").getAsJsonArray(kind);
    }
}
