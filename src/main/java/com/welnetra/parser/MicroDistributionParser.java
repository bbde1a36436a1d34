/*
 * Turns JSON response strings into entity objects. Each response-level method except
 * GetBooleanResultN first asks the inherited getBasicResult whether the response is usable. It
 * then reads the envelope with org.json, walks to the "Body" object or its "Data" member, and
 * hands that fragment's text to Gson for mapping. Exceptions are caught and printed, so callers
 * get null, or false from the boolean readers, and must check for it. GetData alone is assembled
 * by hand: it builds a page from its layouts and their modules, and dispatches each module's
 * payload by the module-code constants to private helpers that fall back to empty objects.
 */
package com.welnetra.parser;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.welnetra.presenter.DataDeserializer;
import com.belrotec.android.entity.microdistribution.BankEntity;
import com.belrotec.android.entity.microdistribution.CardHistoryEntity;
import com.belrotec.android.entity.microdistribution.CityEntity;
import com.belrotec.android.entity.microdistribution.DPZJData;
import com.belrotec.android.entity.microdistribution.DaTuGuangGaoEntity;
import com.belrotec.android.entity.microdistribution.DianJiaShuoEntity;
import com.belrotec.android.entity.microdistribution.DrawCashLoad;
import com.belrotec.android.entity.microdistribution.EarningsDetailEntity;
import com.belrotec.android.entity.microdistribution.EarningsHistoryEntity;
import com.belrotec.android.entity.microdistribution.EarningsSumaryEntity;
import com.belrotec.android.entity.microdistribution.FriendRebateDetailEntity;
import com.belrotec.android.entity.microdistribution.IndexEntity;
import com.belrotec.android.entity.microdistribution.LayoutItem;
import com.belrotec.android.entity.microdistribution.LunBoEntity;
import com.belrotec.android.entity.microdistribution.ManageCell;
import com.belrotec.android.entity.microdistribution.ModuleDJData;
import com.belrotec.android.entity.microdistribution.ModuleItem;
import com.belrotec.android.entity.microdistribution.MoudleShopData;
import com.belrotec.android.entity.microdistribution.MyTeamEntity;
import com.belrotec.android.entity.microdistribution.OrderListEntity;
import com.belrotec.android.entity.microdistribution.OrderRebateEntity;
import com.belrotec.android.entity.microdistribution.Page;
import com.belrotec.android.entity.microdistribution.PageContentsOptEntity;
import com.belrotec.android.entity.microdistribution.ProductLayout;
import com.belrotec.android.entity.microdistribution.ShopEntity;
import com.belrotec.android.entity.microdistribution.ShopImageEntity;
import com.belrotec.android.entity.microdistribution.ShopInfoEntity;
import com.belrotec.android.entity.microdistribution.ShopQrCodeEntity;
import com.belrotec.android.entity.microdistribution.Site;
import com.belrotec.android.entity.microdistribution.TeamEarningsEntity;
import com.belrotec.android.entity.microdistribution.WithdrawHistoryEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * All members are static and the only fields are the module-code constants, so calls share no
 * state and can run in any order; getBasicResult comes from BasePackageParser.
 */
public class MicroDistributionParser extends BasePackageParser {

    /**
     * Codes matched against ModuleItem.ModuleCode in GetData, each choosing which module field
     * receives the "Data" payload: "100" and "101" fill lists, "020", "021" and "022" share the
     * ProductLayout path, and "030", "031" and "040" fill single entities. A module whose code is
     * not listed is still kept but gets no payload.
     */
    public static final String MoudleCodeShop = "101";
    public static final String MoudleCodeDJ = "100";
    public static final String MoudleCodeDJS = "040";
    public static final String MoudleCodeLunBo = "031";
    public static final String MoudleCodeDTGG = "030";
    public static final String MoudleCodeDoubleLine = "020";//双列排版
    public static final String MoudleCodeImg = "021";
    public static final String MoudleCodeList = "022";

    /**
     * Expects {"Body":{"Data":{...}}} and maps the "Data" object to ShopEntity. Returns null when
     * getBasicResult rejects the response, when "Body" or "Data" is missing or not an object, or
     * when Gson fails.
     */
    public static ShopEntity LoadShop(Context context, String respon) {
        ShopEntity shopEntity = null;
        try {
            // The JSON is only touched after the inherited check passes; on false the method
            // returns its null default.
            if (getBasicResult(context, respon)) {

                JSONObject json = new JSONObject(respon);
                JSONObject json2 = json.getJSONObject("Body");
                JSONObject json3 = json2.getJSONObject("Data");
                Gson gson = new Gson();
                shopEntity = gson.fromJson(json3.toString(), ShopEntity.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return shopEntity;
    }

    /**
     * Reads "Body"."Data" as a boolean, so {"Body":{"Data":true}} yields true. False comes back
     * both for a real false and for any failure (rejected response, missing key, malformed text),
     * so callers cannot tell the two apart.
     */
    public static boolean GetBooleanResult(Context context, String respon) {
        boolean result = false;
        try {
            if (getBasicResult(context, respon)) {
                JSONObject json = new JSONObject(respon);
                JSONObject json2 = json.getJSONObject("Body");
                result = json2.getBoolean("Data");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Same extraction as GetBooleanResult, but it skips getBasicResult and needs no Context, so
     * any response with a boolean "Body"."Data" is read whatever that check would say.
     */
    public static boolean GetBooleanResultN(String respon) {
        boolean ret = false;
        try {
            JSONObject json = new JSONObject(respon);
            JSONObject json2 = json.getJSONObject("Body");
            ret = json2.getBoolean("Data");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }


    /**
     * "Data" must be a JSON array here. The TypeToken carries the generic List<BankEntity> type
     * that Gson needs, since a plain class literal would lose the element type. An empty array
     * gives an empty list and any failure gives null.
     */
    public static List<BankEntity> GetExtBankList(Context context, String respon) {

        List<BankEntity> result = null;

        try {
            if (getBasicResult(context, respon)) {

                JSONObject json = new JSONObject(respon);
                JSONObject json2 = json.getJSONObject("Body");
                JSONArray json3 = json2.getJSONArray("Data");
                Gson gson = new Gson();
                result = gson.fromJson(json3.toString(), new TypeToken<List<BankEntity>>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;

    }

    /**
     * Same pattern as GetExtBankList with CityEntity elements: null on any failure, and an empty
     * list for an empty "Data" array.
     */
    public static List<CityEntity> GetCityList(Context context, String respon) {

        List<CityEntity> result = null;

        try {
            if (getBasicResult(context, respon)) {

                JSONObject json = new JSONObject(respon);
                JSONObject json2 = json.getJSONObject("Body");
                JSONArray json3 = json2.getJSONArray("Data");
                Gson gson = new Gson();
                result = gson.fromJson(json3.toString(), new TypeToken<List<CityEntity>>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;

    }

    /**
     * Unlike the "Data" readers, this maps the whole "Body" object, so WithdrawHistoryEntity
     * itself receives "Data" and whatever sibling fields Body carries.
     */
    public static WithdrawHistoryEntity DrawCashHis(Context context, String respon) {
        WithdrawHistoryEntity result = null;
        try {
            if (getBasicResult(context, respon)) {

                JSONObject json = new JSONObject(respon);
                JSONObject json2 = json.getJSONObject("Body");
                Gson gson = new Gson();
                // A TypeToken over a non-generic type resolves to the same type as
                // WithdrawHistoryEntity.class and does not change the mapping.
                result = gson.fromJson(json2.toString(), new TypeToken<WithdrawHistoryEntity>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Maps the whole "Body" object, as DrawCashHis does, so CardHistoryEntity holds the "Data"
     * field itself.
     */
    public static CardHistoryEntity CardHistory(Context context, String respon) {
        CardHistoryEntity result = null;
        try {
            if (getBasicResult(context, respon)) {

                JSONObject json = new JSONObject(respon);
                JSONObject json2 = json.getJSONObject("Body");
                Gson gson = new Gson();
                result = gson.fromJson(json2.toString(), new TypeToken<CardHistoryEntity>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Whole-"Body" mapping again; null when the check fails or the text has no "Body" object.
     */
    public static EarningsHistoryEntity EarningsHistory(Context context, String respon) {
        EarningsHistoryEntity result = null;
        try {
            if (getBasicResult(context, respon)) {
                JSONObject json = new JSONObject(respon);
                JSONObject json2 = json.getJSONObject("Body");
                Gson gson = new Gson();
                result = gson.fromJson(json2.toString(), new TypeToken<EarningsHistoryEntity>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Whole-"Body" mapping into EarningsDetailEntity, with the same null-on-failure rule.
     */
    public static EarningsDetailEntity EarningsDetail(Context context, String respon) {
        EarningsDetailEntity result = null;
        try {
            if (getBasicResult(context, respon)) {
                JSONObject json = new JSONObject(respon);
                JSONObject json2 = json.getJSONObject("Body");
                Gson gson = new Gson();
                result = gson.fromJson(json2.toString(), new TypeToken<EarningsDetailEntity>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Maps only the "Body"."Data" object. A "Data" that is an array, a primitive or a JSON null
     * makes getJSONObject throw, so the result stays null.
     */
    public static EarningsSumaryEntity RebateSummary(Context context, String respon) {
        EarningsSumaryEntity result = null;
        try {
            if (getBasicResult(context, respon)) {

                JSONObject json = new JSONObject(respon);
                JSONObject json2 = json.getJSONObject("Body");
                JSONObject json3 = json2.getJSONObject("Data");
                Gson gson = new Gson();
                result = gson.fromJson(json3.toString(), EarningsSumaryEntity.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The "Body"."Data" object is mapped to PageContentsOptEntity, with null on any failure.
     */
    public static PageContentsOptEntity PageContentsOpt(Context context, String respon) {
        PageContentsOptEntity result = null;
        try {
            if (getBasicResult(context, respon)) {
                JSONObject json = new JSONObject(respon);
                JSONObject json2 = json.getJSONObject("Body");
                JSONObject json3 = json2.getJSONObject("Data");
                Gson gson = new Gson();
                result = gson.fromJson(json3.toString(), PageContentsOptEntity.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Same "Body"."Data" object mapping, into MyTeamEntity.
     */
    public static MyTeamEntity MyTeam(Context context, String respon) {
        MyTeamEntity result = null;
        try {
            if (getBasicResult(context, respon)) {

                JSONObject json = new JSONObject(respon);
                JSONObject json2 = json.getJSONObject("Body");
                JSONObject json3 = json2.getJSONObject("Data");
                Gson gson = new Gson();
                result = gson.fromJson(json3.toString(), MyTeamEntity.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Same "Body"."Data" object pattern, into IndexEntity.
     */
    public static IndexEntity Index(Context context, String respon) {
        IndexEntity result = null;
        try {
            if (getBasicResult(context, respon)) {

                JSONObject json = new JSONObject(respon);
                JSONObject json2 = json.getJSONObject("Body");
                JSONObject json3 = json2.getJSONObject("Data");
                Gson gson = new Gson();
                result = gson.fromJson(json3.toString(), IndexEntity.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The whole "Body" is mapped, as in DrawCashHis, so OrderListEntity receives "Data" and its
     * sibling fields together.
     */
    public static OrderListEntity OrderList(Context context, String respon) {
        OrderListEntity result = null;
        try {
            if (getBasicResult(context, respon)) {
                JSONObject json = new JSONObject(respon);
                JSONObject json2 = json.getJSONObject("Body");
                Gson gson = new Gson();
                result = gson.fromJson(json2.toString(), new TypeToken<OrderListEntity>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The "Body"."Data" object is mapped into ShopQrCodeEntity.
     */
    public static ShopQrCodeEntity ShopQrCode(Context context, String respon) {
        ShopQrCodeEntity result = null;
        try {
            if (getBasicResult(context, respon)) {
                JSONObject json = new JSONObject(respon);
                JSONObject json2 = json.getJSONObject("Body");
                JSONObject json3 = json2.getJSONObject("Data");
                Gson gson = new Gson();
                result = gson.fromJson(json3.toString(), ShopQrCodeEntity.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The method shares its name with its return type; it maps the "Body"."Data" object to
     * TeamEarningsEntity.
     */
    public static TeamEarningsEntity TeamEarningsEntity(Context context, String respon) {
        TeamEarningsEntity result = null;
        try {
            if (getBasicResult(context, respon)) {
                JSONObject json = new JSONObject(respon);
                JSONObject json2 = json.getJSONObject("Body");
                JSONObject json3 = json2.getJSONObject("Data");
                Gson gson = new Gson();
                result = gson.fromJson(json3.toString(), TeamEarningsEntity.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The "Body"."Data" object is mapped into FriendRebateDetailEntity, with null on failure.
     */
    public static FriendRebateDetailEntity FriendRebateDetail(Context context, String respon) {
        FriendRebateDetailEntity result = null;
        try {
            if (getBasicResult(context, respon)) {
                JSONObject json = new JSONObject(respon);
                JSONObject json2 = json.getJSONObject("Body");
                JSONObject json3 = json2.getJSONObject("Data");
                Gson gson = new Gson();
                result = gson.fromJson(json3.toString(), FriendRebateDetailEntity.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The "Body"."Data" object is mapped into OrderRebateEntity, with null on failure.
     */
    public static OrderRebateEntity OrderRebate(Context context, String respon) {
        OrderRebateEntity result = null;
        try {
            if (getBasicResult(context, respon)) {
                JSONObject json = new JSONObject(respon);
                JSONObject json2 = json.getJSONObject("Body");
                JSONObject json3 = json2.getJSONObject("Data");
                Gson gson = new Gson();
                result = gson.fromJson(json3.toString(), OrderRebateEntity.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Parses the entire response text rather than "Body". It uses a Gson instance with
     * DataDeserializer registered for DrawCashLoad and returns only the Data part of the result.
     */
    public static DrawCashLoad.DataBean DrawCashLoad(Context context, String respon) {
        DrawCashLoad.DataBean result = null;
        try {
            if (getBasicResult(context, respon)) {
                DrawCashLoad cashLoad = new GsonBuilder().
                        registerTypeAdapter(DrawCashLoad.class, new DataDeserializer<DrawCashLoad>(DrawCashLoad.class))
                        .create().fromJson(respon, DrawCashLoad.class);
                // Data is kept only when the parsed Code is exactly the string "1"; any other code
                // returns null. A missing Code makes equals throw on null, and the catch turns
                // that into a null result as well.
                if (cashLoad.Code.equals("1")) {
                    result = cashLoad.Data;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The "Body"."Data" object is mapped into ShopInfoEntity.
     */
    public static ShopInfoEntity ShopInfo(Context context, String respon) {
        ShopInfoEntity result = null;
        try {
            if (getBasicResult(context, respon)) {
                JSONObject json = new JSONObject(respon);
                JSONObject json2 = json.getJSONObject("Body");
                JSONObject json3 = json2.getJSONObject("Data");
                Gson gson = new Gson();
                result = gson.fromJson(json3.toString(), ShopInfoEntity.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The "Body"."Data" object is mapped into ShopImageEntity.
     */
    public static ShopImageEntity ShopImage(Context context, String respon) {
        ShopImageEntity result = null;
        try {
            if (getBasicResult(context, respon)) {
                JSONObject json = new JSONObject(respon);
                JSONObject json2 = json.getJSONObject("Body");
                JSONObject json3 = json2.getJSONObject("Data");
                Gson gson = new Gson();
                result = gson.fromJson(json3.toString(), ShopImageEntity.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The "Body"."Data" object is mapped into DianJiaShuoEntity. GetData also produces this type
     * for each "040" module through parseDianJiaShuoEntity.
     */
    public static DianJiaShuoEntity DianJiaShuo(Context context, String respon) {
        DianJiaShuoEntity result = null;
        try {
            if (getBasicResult(context, respon)) {
                JSONObject json = new JSONObject(respon);
                JSONObject json2 = json.getJSONObject("Body");
                JSONObject json3 = json2.getJSONObject("Data");
                Gson gson = new Gson();
                result = gson.fromJson(json3.toString(), DianJiaShuoEntity.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Builds a DPZJData tree. ManageCell and Site come straight from Gson, while Page, its
     * LayoutList and each layout's ModuleList are assembled field by field, so that each module's
     * "Data" can be mapped to a type chosen by its ModuleCode. A failure anywhere outside the
     * per-module helpers abandons the whole tree and returns null.
     */
    public static DPZJData GetData(Context context, String respon) {
        DPZJData result = null;
        try {
            if (getBasicResult(context, respon)) {
                Gson gson = new Gson();
                JSONObject json = new JSONObject(respon);
                JSONObject json2 = json.getJSONObject("Body");
                JSONObject json3 = json2.getJSONObject("Data");
                DPZJData mainData = new DPZJData();
                // getJSONObject throws when "ManageCell" or "Site" is absent or not an object, so
                // both must be present for any result.
                mainData.ManageCell = gson.fromJson(json3.getJSONObject("ManageCell").toString(), ManageCell.class);
                mainData.Site = gson.fromJson(json3.getJSONObject("Site").toString(), Site.class);
                // "Page" is required as well: org.json's getJSONObject throws rather than
                // returning null, so a missing page ends in the catch.
                JSONObject page = json3.getJSONObject("Page");
                if (page != null) {
                    // parsePageParams copies the page's scalar fields; the layout list is filled
                    // in afterwards on the same object.
                    Page pageParams = parsePageParams(page);
                    mainData.Page = pageParams;
                    // getJSONArray throws for a missing "LayoutList", so the page must carry one.
                    // An empty array skips the assignment below, leaving LayoutList as Page
                    // initialises it.
                    JSONArray layouts = page.getJSONArray("LayoutList");
                    if (layouts != null) {
                        if (layouts.length() > 0) {
                            mainData.Page.LayoutList = new ArrayList<>();
                            int length = layouts.length();
                            for (int i = 0; i < length; i++) {
                                // The same layout JSON is read twice, once for its own fields and
                                // once for its "ModuleList", which must be present as an array.
                                LayoutItem layoutItem = parseLayoutItem(layouts.getJSONObject(i));
                                JSONArray moduleList = layouts.getJSONObject(i).getJSONArray("ModuleList");
                                if (moduleList != null) {
                                    if (moduleList.length() > 0) {
                                        // As with layouts, an empty module array skips this
                                        // assignment, so ModuleList keeps LayoutItem's initial
                                        // value.
                                        layoutItem.ModuleList = new ArrayList<>();
                                        int size = moduleList.length();
                                        for (int j = 0; j < size; j++) {
                                            ModuleItem moudleItem = parseMoudleItem(moduleList.getJSONObject(j));
                                            // modules that failed to parse are skipped
                                            if (moudleItem == null) {
                                                continue;
                                            }
                                            // ModuleCode comes from getString, so it is a non-null
                                            // string here. A code with no matching case leaves the
                                            // switch without a payload, but the module is still
                                            // added below.
                                            switch (moudleItem.ModuleCode) {
                                                case MoudleCodeDJ:
                                                    // getString returns the JSON text of an array or
                                                    // object, and the text "null" for a JSON null. This
                                                    // test therefore sends real payloads to the helper,
                                                    // and both an empty string and a JSON null to the
                                                    // empty-list branch; for example
                                                    // {"ModuleCode":"100","Data":null} gives an empty
                                                    // ModuleDJData list. A module with no "Data" key
                                                    // makes getString throw and fails the whole call.
                                                    if (!TextUtils.isEmpty(moduleList.getJSONObject(j).getString("Data")) && !moduleList.getJSONObject(j).getString("Data").equals("null")) {
                                                        // This is reached only with a non-empty, non-"null"
                                                        // Data. If Data is an object or a plain string
                                                        // rather than an array, getJSONArray throws here,
                                                        // before the helper's own fallback can apply.
                                                        moudleItem.ModuleDJData = parseModuleDJData(moduleList.getJSONObject(j).getJSONArray("Data"));
                                                    } else {
                                                        moudleItem.ModuleDJData = new ArrayList<>();
                                                    }

                                                    break;
                                                case MoudleCodeShop:
                                                    // Same test as the "100" case; "101" payloads are an
                                                    // array of MoudleShopData.
                                                    if (!TextUtils.isEmpty(moduleList.getJSONObject(j).getString("Data")) && !moduleList.getJSONObject(j).getString("Data").equals("null")) {
                                                        moudleItem.MoudleShopData = parseMoudleShopData(moduleList.getJSONObject(j).getJSONArray("Data"));
                                                    } else {
                                                        moudleItem.MoudleShopData = new ArrayList<>();
                                                    }
                                                    break;
                                                case MoudleCodeDoubleLine:
                                                case MoudleCodeImg:
                                                case MoudleCodeList:
                                                    // All three product codes share this branch and
                                                    // expect a "Data" object mapped to ProductLayout; a
                                                    // JSON null gives a default ProductLayout.
                                                    if (!TextUtils.isEmpty(moduleList.getJSONObject(j).getString("Data")) && !moduleList.getJSONObject(j).getString("Data").equals("null")) {
                                                        moudleItem.ProductLayout = parseProductLayout(moduleList.getJSONObject(j).getJSONObject("Data"));
                                                    } else {
                                                        moudleItem.ProductLayout = new ProductLayout();
                                                    }
                                                    break;
                                                case MoudleCodeDTGG:
                                                    // "030" expects an object payload; absent content
                                                    // gives a default-constructed DaTuGuangGaoEntity.
                                                    if (!TextUtils.isEmpty(moduleList.getJSONObject(j).getString("Data")) && !moduleList.getJSONObject(j).getString("Data").equals("null")) {
                                                        moudleItem.DaTuGuangGaoEntity = parseDaTuGuangGaoEntity(moduleList.getJSONObject(j).getJSONObject("Data"));
                                                    } else {
                                                        moudleItem.DaTuGuangGaoEntity = new DaTuGuangGaoEntity();
                                                    }
                                                    break;
                                                case MoudleCodeLunBo:
                                                    // "031" maps its object payload into LunBoEntity and
                                                    // defaults the same way.
                                                    if (!TextUtils.isEmpty(moduleList.getJSONObject(j).getString("Data")) && !moduleList.getJSONObject(j).getString("Data").equals("null")) {
                                                        moudleItem.LunBoEntity = parseLunBoEntity(moduleList.getJSONObject(j).getJSONObject("Data"));
                                                    } else {
                                                        moudleItem.LunBoEntity = new LunBoEntity();
                                                    }
                                                    break;
                                                case MoudleCodeDJS:
                                                    // "040" maps its object payload into
                                                    // DianJiaShuoEntity and defaults the same way.
                                                    if (!TextUtils.isEmpty(moduleList.getJSONObject(j).getString("Data")) && !moduleList.getJSONObject(j).getString("Data").equals("null")) {
                                                        moudleItem.DianJiaShuoEntity = parseDianJiaShuoEntity(moduleList.getJSONObject(j).getJSONObject("Data"));
                                                    } else {
                                                        moudleItem.DianJiaShuoEntity = new DianJiaShuoEntity();
                                                    }
                                                    break;
                                            }
                                            // Every module that parsed is added in response order,
                                            // including those with unmatched codes.
                                            layoutItem.ModuleList.add(moudleItem);
                                        }
                                    }
                                }
                                // Layouts are appended in response order, even when their module
                                // list was empty.
                                mainData.Page.LayoutList.add(layoutItem);
                            }
                        }
                    }
                }
                // result is set only after the whole tree is built, so a partial tree is never
                // returned; any exception above leaves it null.
                result = mainData;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Object-payload helper: it maps the JSON object with Gson and, on any exception, returns a
     * default DianJiaShuoEntity, so one bad module payload does not fail the whole page.
     */
    private static DianJiaShuoEntity parseDianJiaShuoEntity(JSONObject jsonObject) {
        try {
            DianJiaShuoEntity pageParams;
            Gson gson = new Gson();
            pageParams = gson.fromJson(jsonObject.toString(), DianJiaShuoEntity.class);
            return pageParams;

        } catch (Exception e) {
            e.printStackTrace();

        }
        return new DianJiaShuoEntity();
    }

    /**
     * Same fallback rule for LunBoEntity payloads.
     */
    private static LunBoEntity parseLunBoEntity(JSONObject jsonObject) {
        try {
            LunBoEntity pageParams;
            Gson gson = new Gson();
            pageParams = gson.fromJson(jsonObject.toString(), LunBoEntity.class);
            return pageParams;

        } catch (Exception e) {
            e.printStackTrace();

        }
        return new LunBoEntity();
    }

    /**
     * Same pattern; a mapping failure yields an empty DaTuGuangGaoEntity.
     */
    private static DaTuGuangGaoEntity parseDaTuGuangGaoEntity(JSONObject jsonObject) {
        try {
            DaTuGuangGaoEntity pageParams;
            Gson gson = new Gson();
            pageParams = gson.fromJson(jsonObject.toString(), DaTuGuangGaoEntity.class);
            return pageParams;

        } catch (Exception e) {
            e.printStackTrace();


        }
        return new DaTuGuangGaoEntity();

    }

    /**
     * Shared by codes "020", "021" and "022"; a failure yields a default ProductLayout.
     */
    private static ProductLayout parseProductLayout(JSONObject jsonObject) {
        try {
            ProductLayout pageParams;
            Gson gson = new Gson();
            pageParams = gson.fromJson(jsonObject.toString(), ProductLayout.class);
            return pageParams;

        } catch (Exception e) {
            e.printStackTrace();

        }
        return new ProductLayout();

    }

    /**
     * Maps an array payload to MoudleShopData elements. A failure yields a new empty list,
     * matching the JSON-null branch in GetData.
     */
    private static List<MoudleShopData> parseMoudleShopData(JSONArray jsonArray) {
        try {
            List<MoudleShopData> listData;
            Gson gson = new Gson();
            listData = gson.fromJson(jsonArray.toString(), new TypeToken<List<MoudleShopData>>() {
            }.getType());
            return listData;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * Same list pattern for ModuleDJData elements.
     */
    private static List<ModuleDJData> parseModuleDJData(JSONArray jsonArray) {
        try {
            List<ModuleDJData> listData;
            Gson gson = new Gson();
            listData = gson.fromJson(jsonArray.toString(), new TypeToken<List<ModuleDJData>>() {
            }.getType());
            return listData;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * Reads a module's header fields but not its "Data" payload. Every key is required: any
     * missing or mistyped one, such as a non-numeric "IsShow" or a non-boolean "IsAnchor", returns
     * null, so GetData skips that module.
     */
    private static ModuleItem parseMoudleItem(JSONObject jsonObject) {
        ModuleItem LayoutItem = null;
        try {
            LayoutItem = new ModuleItem();
            LayoutItem.ContentCode = jsonObject.getString("ContentCode");
            LayoutItem.IsShow = jsonObject.getInt("IsShow");
            LayoutItem.IsAnchor = jsonObject.getBoolean("IsAnchor");
            LayoutItem.AnchorName = jsonObject.getString("AnchorName");
            LayoutItem.ContentName = jsonObject.getString("ContentName");
            LayoutItem.ModuleCode = jsonObject.getString("ModuleCode");
            LayoutItem.ModuleName = jsonObject.getString("ModuleName");
            LayoutItem.ContentCode = jsonObject.getString("ContentCode");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return LayoutItem;
    }

    /**
     * Reads layout headers. The five keys read first are required, and a missing one returns null.
     * "IsShow" is read in a second try block, so its absence keeps the field's default instead of
     * dropping the layout.
     */
    public static LayoutItem parseLayoutItem(JSONObject jsonObject) {
        LayoutItem LayoutItem = null;
        try {
            LayoutItem = new LayoutItem();
            LayoutItem.ContentCode = jsonObject.getString("ContentCode");

            LayoutItem.IsAnchor = jsonObject.getBoolean("IsAnchor");
            LayoutItem.ContentName = jsonObject.getString("ContentName");
            LayoutItem.ModuleCode = jsonObject.getString("ModuleCode");
            LayoutItem.ModuleName = jsonObject.getString("ModuleName");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        try {
            // An absent or non-numeric "IsShow" is ignored here, leaving whatever LayoutItem
            // initialises it to.
            LayoutItem.IsShow = jsonObject.getInt("IsShow");
        } catch (Exception ignored) {
        }
        return LayoutItem;
    }

    /**
     * Copies eight page fields. Each must be present, and a single missing or mistyped one returns
     * null rather than a partly filled Page. A string field holding a JSON null becomes the text
     * "null". Layout data is not read here; GetData adds it afterwards.
     */
    public static Page parsePageParams(JSONObject jsonObject) {
        Page pageParams = null;
        try {
            pageParams = new Page();

            pageParams.Description = jsonObject.getString("Description");
            pageParams.PageCode = jsonObject.getString("PageCode");
            pageParams.PageName = jsonObject.getString("PageName");
            pageParams.Url = jsonObject.getString("Url");
            pageParams.Title = jsonObject.getString("Title");
            pageParams.KeyWords = jsonObject.getString("KeyWords");
            pageParams.IsAnchor = jsonObject.getBoolean("IsAnchor");
            pageParams.TemplateContent = jsonObject.getString("TemplateContent");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return pageParams;
    }


}
