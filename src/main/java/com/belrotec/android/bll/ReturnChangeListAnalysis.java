/*
 * Turns a paged JSON reply into a list of return and exchange records. parse reads the paging
 * numbers from Body, then builds one ReturnChangeEntity per element of Body.Data, each with a list
 * of wares. Each record first takes its wares from OrderRtnsWareList. When BillType is 1 or 2, a
 * SubRtn or SubChg array, if present, replaces that list. getString and getDouble turn absent or
 * null keys into "" and 0. A JSONException ends parsing and is only printed, so everything filled
 * before the failure is kept.
 */
package com.belrotec.android.bll;

import com.belrotec.utils.JsonTool;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReturnChangeListAnalysis {
    /**
     * The paging fields are set only when Body is present; otherwise they keep their earlier
     * values, which start at 0.
     */
    public int PageIndex;
    /**
     * Stays null when Body or Data is null. A parse that reaches Data replaces any earlier list
     * with a new one.
     */
    public List<ReturnChangeEntity> ReturnChangeList;
    public int RecordCount;
    public int PageSize;

    public void parse(JSONObject json) {
        try {
            if (!json.isNull("Body")) {
                JSONObject body = json.getJSONObject("Body");
                // These three keys are read with getInt, so they must be present. If one is
                // missing, parse stops here and the record list is left as it was.
                PageIndex = body.getInt("PageIndex");
                RecordCount = body.getInt("RecordCount");
                PageSize = body.getInt("PageSize");
                if (!body.isNull("Data")) {
                    ReturnChangeList = new ArrayList<ReturnChangeEntity>();
                    JSONArray list = body.getJSONArray("Data");
                    // The list is assigned before this loop runs, so an exception inside it leaves
                    // the caller with only the records added so far.
                    for (int i = 0; i < list.length(); i++) {
                        JSONObject itemobj = list.getJSONObject(i);
                        ReturnChangeEntity entity = new ReturnChangeEntity();
                        entity.Status = getString(itemobj, "Status");
                        entity.ShipperName = getString(itemobj, "ShipperName");
                        entity.SumAmt = getDouble(itemobj, "SumAmt");
                        // PostageAmt is filled from the SumAdditionalCost key, not from a key of
                        // the same name.
                        entity.PostageAmt = getDouble(itemobj, "SumAdditionalCost");
                        entity.ServiceCode = getString(itemobj, "ServiceCode");
                        entity.NetAmt = getDouble(itemobj, "NetAmt");
                        entity.RealRtnAmt = getDouble(itemobj, "RealRtnAmt");
                        entity.CreateTime = getString(itemobj, "CreateTime");
                        entity.OrderCode = getString(itemobj, "OrderCode");
                        // This is the default ware source. It may be replaced further down by the
                        // BillType-specific array.
                        if (!itemobj.isNull("OrderRtnsWareList")) {
                            entity.OrderWareList = new ArrayList<ReturnChangeWare>();
                            JSONArray list2 = itemobj.getJSONArray("OrderRtnsWareList");
                            for (int j = 0; j < list2.length(); j++) {
                                JSONObject subitemobj = list2.getJSONObject(j);
                                ReturnChangeWare w = new ReturnChangeWare();
                                w.WareUrl = getString(subitemobj, "WareSmallImageUrl");
                                w.StylePicPath = getString(subitemobj, "StylePicPath");
                                w.StyleName = getString(subitemobj, "StyleName");
                                w.ColorName = getString(subitemobj, "ColorName");
                                w.SpecName = getString(subitemobj, "SpecName");
                                // Qty and Price are read without the null helpers, so a ware that
                                // lacks ConsignQty or Price aborts the whole parse.
                                w.Qty = subitemobj.getInt("ConsignQty");
                                w.Price = subitemobj.getString("Price");
                                entity.OrderWareList.add(w);
                            }
                        }
                        // Take this example: BillType 2 with a SubChg array of 3 items. The list
                        // from OrderRtnsWareList is replaced by 3 wares whose Qty comes from
                        // ChgQty. Any other BillType, or a null SubRtn or SubChg, keeps the
                        // earlier list, which may be null.
                        if (!itemobj.isNull("BillType")) {
                            entity.BillType = itemobj.getInt("BillType");
                            if (entity.BillType == 1) {
                                if (!itemobj.isNull("SubRtn")) {
                                    entity.OrderWareList = new ArrayList<ReturnChangeWare>();
                                    JSONArray list2 = itemobj.getJSONArray("SubRtn");
                                    for (int j = 0; j < list2.length(); j++) {
                                        JSONObject subitemobj = list2.getJSONObject(j);
                                        ReturnChangeWare w = new ReturnChangeWare();
                                        w.WareUrl = getString(subitemobj, "WareSmallImageUrl");
                                        w.StylePicPath = getString(subitemobj, "StylePicPath");
                                        w.StyleName = getString(subitemobj, "StyleName");
                                        w.ColorName = getString(subitemobj, "ColorName");
                                        w.SpecName = getString(subitemobj, "SpecName");
                                        // Return lines hold their quantity under RtnQty, not
                                        // ConsignQty.
                                        w.Qty = subitemobj.getInt("RtnQty");
                                        w.Price = subitemobj.getString("Price");
                                        entity.OrderWareList.add(w);
                                    }
                                }
                            } else if(entity.BillType == 2){
                                if (!itemobj.isNull("SubChg")) {
                                    entity.OrderWareList = new ArrayList<ReturnChangeWare>();
                                    JSONArray list2 = itemobj.getJSONArray("SubChg");
                                    for (int j = 0; j < list2.length(); j++) {
                                        JSONObject subitemobj = list2.getJSONObject(j);
                                        ReturnChangeWare w = new ReturnChangeWare();
                                        w.WareUrl = getString(subitemobj, "WareSmallImageUrl");
                                        w.StylePicPath = getString(subitemobj, "StylePicPath");
                                        w.StyleName = getString(subitemobj, "StyleName");
                                        w.ColorName = getString(subitemobj, "ColorName");
                                        w.SpecName = getString(subitemobj, "SpecName");
                                        // Exchange lines hold their quantity under ChgQty.
                                        w.Qty = subitemobj.getInt("ChgQty");
                                        w.Price = subitemobj.getString("Price");
                                        entity.OrderWareList.add(w);
                                    }
                                }
                            }
                        }
                        entity.IsGBuying= JsonTool.getInt(itemobj,"IsGBuying");
                        // A record is added only after all of its fields are read, so a record
                        // that fails partway never enters the list.
                        ReturnChangeList.add(entity);
                    }
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns "" for a key that is absent or holds JSON null. Otherwise it returns the object's
     * getString result.
     */
    public String getString(JSONObject json, String key) throws JSONException {
        if (!json.isNull(key))
            return json.getString(key);
        else return "";
    }

    /**
     * Returns 0 for a key that is absent or holds null. A value that cannot be read as a number
     * still throws to the caller.
     */
    public double getDouble(JSONObject json, String key) throws JSONException {
        if (!json.isNull(key))
            return json.getDouble(key);
        else return 0;
    }

    /**
     * This class is static, so it can be created without an outer instance. ShipperName, SumAmt,
     * PostageAmt, OrderCode and IsGBuying are set by parse but not declared here, so they come
     * from OrderEntity.
     */
    public static class ReturnChangeEntity extends MyOrderAnalysis.OrderEntity {
        public String Status;
        public double NetAmt;
        public double RealRtnAmt;
        public String CreateTime;
        public String ServiceCode;
        /**
         * Null when none of OrderRtnsWareList, SubRtn or SubChg applies to the record.
         */
        public List<ReturnChangeWare> OrderWareList;
        /**
         * Stays 0 when the BillType key is null. A value of 0 picks neither sub-array.
         */
        public int BillType;
    }

    /**
     * Declares no members of its own. All the ware fields filled by parse are inherited from Ware.
     * The detail analysis reuses this type.
     */
    public static class ReturnChangeWare extends ReturnAndChangeServiceAnalysis.Ware {
    }

}
