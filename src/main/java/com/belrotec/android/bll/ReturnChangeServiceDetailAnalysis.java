/*
 * Parses the detail of a single return or exchange service from Body.Data into one
 * ReturnChangeDetailEntity. It first copies the scalar fields. Next it builds the rule list with
 * its text lines, and the refund and unrefunded payment lists from RefundApp. Last, it builds the
 * ware list from SubRtn or SubChg, chosen by BillType. The entity is created as soon as Body
 * exists, so a null Data still yields an entity whose fields are all unset. A JSONException is
 * printed and ends parsing, and whatever was filled before it remains.
 */
package com.belrotec.android.bll;

import com.belrotec.utils.JsonTool;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReturnChangeServiceDetailAnalysis {
    /**
     * Null until a parse finds Body. Each such parse replaces it with a new entity.
     */
    public ReturnChangeDetailEntity ReturnChangeDetailEntity;

    public void parse(JSONObject json) {
        try {
            if (!json.isNull("Body")) {
                // ReturnChangeDetailEntity is a non-static inner class, so it has to be created
                // through an instance of this analysis.
                ReturnChangeDetailEntity = this.new ReturnChangeDetailEntity();
                JSONObject body = json.getJSONObject("Body");
                if (!body.isNull("Data")) {
                    JSONObject data = body.getJSONObject("Data");
                    ReturnChangeDetailEntity.Status = getString(data, "Status");
                    ReturnChangeDetailEntity.ShipperName = getString(data, "ShipperName");
                    ReturnChangeDetailEntity.SumAmt = getDouble(data, "SumAmt");
                    ReturnChangeDetailEntity.PostageAmt = getDouble(data, "SumAdditionalCost");
                    ReturnChangeDetailEntity.ServiceCode = getString(data, "ServiceCode");
                    ReturnChangeDetailEntity.NetAmt = getDouble(data, "NetAmt");
                    ReturnChangeDetailEntity.RealRtnAmt = getDouble(data, "RealRtnAmt");
                    ReturnChangeDetailEntity.CreateTime = getString(data, "CreateTime");
                    ReturnChangeDetailEntity.OrderCode = getString(data, "OrderCode");
                    ReturnChangeDetailEntity.RtnCause = getString(data, "RtnCause");
                    ReturnChangeDetailEntity.TransferName = getString(data, "TransferName");
                    ReturnChangeDetailEntity.TransferNumber = getString(data, "TransferNumber");
                    // These three flags are read with getInt. If one is missing, parse stops, and
                    // the rules, refunds and wares after this point are all skipped.
                    ReturnChangeDetailEntity.IsDoor = data.getInt("IsDoor");
                    ReturnChangeDetailEntity.IsClose = data.getInt("IsClose");
                    ReturnChangeDetailEntity.IsExpire = data.getInt("IsExpire");

                    if (!data.isNull("RtnChgRules")) {
                        ReturnChangeDetailEntity.rtnChgRules = new ArrayList<RtnChgRules>();
                        JSONArray list = data.getJSONArray("RtnChgRules");
                        for (int j = 0; j < list.length(); j++) {
                            JSONObject subitemobj = list.getJSONObject(j);
                            RtnChgRules r = new RtnChgRules();
                            r.Title = getString(subitemobj, "Title");
                            // A rule without Content keeps Content as null. Each array element is
                            // added as a string.
                            if (!subitemobj.isNull("Content")) {
                                r.Content = new ArrayList<String>();
                                JSONArray list2 = subitemobj.getJSONArray("Content");
                                for (int k = 0; k < list2.length(); k++) {
                                    r.Content.add(list2.getString(k));
                                }
                            }
                            ReturnChangeDetailEntity.rtnChgRules.add(r);
                        }
                    }

                    // RefundApp holds two separate lists, Sub and UnRefundLq. Either one can be
                    // absent without affecting the other.
                    if (!data.isNull("RefundApp")) {
                        JSONObject refundapp = data.getJSONObject("RefundApp");
                        if (!refundapp.isNull("Sub")) {
                            ReturnChangeDetailEntity.Sub = new ArrayList<RefundDetailEntity>();
                            JSONArray list2 = refundapp.getJSONArray("Sub");
                            for (int j = 0; j < list2.length(); j++) {
                                JSONObject subitemobj = list2.getJSONObject(j);
                                RefundDetailEntity r = new RefundDetailEntity();
                                r.PayTypeName = getString(subitemobj, "PayTypeName");
                                r.RefundConName = getString(subitemobj, "RefundConName");
                                // IsLq is required and aborts the parse if missing. RtnAmt falls
                                // back to 0.
                                r.IsLq = subitemobj.getInt("IsLq");
                                r.RtnAmt = getDouble(subitemobj, "RtnAmt");
                                ReturnChangeDetailEntity.Sub.add(r);
                            }
                        }
                        if(!refundapp.isNull("UnRefundLq")){
                            ReturnChangeDetailEntity.UnRefundLq=new ArrayList<UnRefundLqEntity>();
                            JSONArray list=refundapp.getJSONArray("UnRefundLq");
                            for(int i=0;i<list.length();i++){
                                JSONObject subitemobj = list.getJSONObject(i);
                                UnRefundLqEntity r = new UnRefundLqEntity();
                                r.PayTypeName= JsonTool.getString(subitemobj,"PayTypeName");
                                r.Amt=JsonTool.getDouble(subitemobj,"Amt");
                                r.Status=JsonTool.getInt(subitemobj,"Status");
                                r.PayTypeCode=JsonTool.getString(subitemobj,"PayTypeCode");
                                ReturnChangeDetailEntity.UnRefundLq.add(r);
                            }
                        }
                    }

                    // Unlike the list analysis, there is no default ware source here. Only SubRtn
                    // (BillType 1) or SubChg (BillType 2) fills OrderWareList. For example,
                    // BillType 3, or BillType 1 with a null SubRtn, leaves it null.
                    if (!data.isNull("BillType")) {
                        ReturnChangeDetailEntity.BillType = data.getInt("BillType");
                        if (ReturnChangeDetailEntity.BillType == 1) {
                            if (!data.isNull("SubRtn")) {
                                ReturnChangeDetailEntity.OrderWareList = new ArrayList<ReturnChangeListAnalysis.ReturnChangeWare>();
                                JSONArray list2 = data.getJSONArray("SubRtn");
                                for (int j = 0; j < list2.length(); j++) {
                                    JSONObject subitemobj = list2.getJSONObject(j);
                                    ReturnChangeListAnalysis.ReturnChangeWare w = new ReturnChangeListAnalysis.ReturnChangeWare();
                                    w.WareUrl = getString(subitemobj, "WareSmallImageUrl");
                                    w.StylePicPath = getString(subitemobj, "StylePicPath");
                                    w.StyleName = getString(subitemobj, "StyleName");
                                    w.ColorName = getString(subitemobj, "ColorName");
                                    w.SpecName = getString(subitemobj, "SpecName");
                                    // Return quantities come from RtnQty. A missing RtnQty or
                                    // Price aborts the parse.
                                    w.Qty = subitemobj.getInt("RtnQty");
                                    w.Price = subitemobj.getString("Price");
                                    ReturnChangeDetailEntity.OrderWareList.add(w);
                                }
                            }
                        } else if (ReturnChangeDetailEntity.BillType == 2) {
                            if (!data.isNull("SubChg")) {
                                ReturnChangeDetailEntity.OrderWareList = new ArrayList<ReturnChangeListAnalysis.ReturnChangeWare>();
                                JSONArray list2 = data.getJSONArray("SubChg");
                                for (int j = 0; j < list2.length(); j++) {
                                    JSONObject subitemobj = list2.getJSONObject(j);
                                    ReturnChangeListAnalysis.ReturnChangeWare w = new ReturnChangeListAnalysis.ReturnChangeWare();
                                    w.WareUrl = getString(subitemobj, "WareSmallImageUrl");
                                    w.StylePicPath = getString(subitemobj, "StylePicPath");
                                    w.StyleName = getString(subitemobj, "StyleName");
                                    w.ColorName = getString(subitemobj, "ColorName");
                                    w.SpecName = getString(subitemobj, "SpecName");
                                    // Exchange quantities come from ChgQty.
                                    w.Qty = subitemobj.getInt("ChgQty");
                                    w.Price = subitemobj.getString("Price");
                                    ReturnChangeDetailEntity.OrderWareList.add(w);
                                }
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps an absent or null key to "".
     */
    public String getString(JSONObject json, String key) throws JSONException {
        if (!json.isNull(key))
            return json.getString(key);
        else return "";
    }

    /**
     * Maps an absent or null key to 0. A non-numeric value still throws.
     */
    public double getDouble(JSONObject json, String key) throws JSONException {
        if (!json.isNull(key))
            return json.getDouble(key);
        else return 0;
    }

    /**
     * Besides the fields declared here, parse sets ShipperName, SumAmt, PostageAmt and OrderCode,
     * which are inherited from OrderEntity.
     */
    public class ReturnChangeDetailEntity extends MyOrderAnalysis.OrderEntity {
        public String Status;
        public double NetAmt;
        public double RealRtnAmt;
        public String CreateTime;
        public String ServiceCode;
        public List<ReturnChangeListAnalysis.ReturnChangeWare> OrderWareList;
        public int BillType;
        public String RtnCause;
        public String TransferName;
        public String TransferNumber;
        public int IsDoor;
        public int IsClose;
        public int IsExpire;
        /**
         * Null when Data has no RtnChgRules.
         */
        public List<RtnChgRules> rtnChgRules;
        /**
         * Refund entries from RefundApp.Sub. Null when RefundApp or its Sub is null.
         */
        public List<RefundDetailEntity> Sub;
        /**
         * Null when RefundApp or its UnRefundLq is null.
         */
        public List<UnRefundLqEntity> UnRefundLq;
    }

    public static class UnRefundLqEntity{
        public String PayTypeName;
        public int Status;
        public double Amt;
        public String PayTypeCode;
    }

    public static class RefundDetailEntity {
        public String PayTypeName;
        public String RefundConName;
        public double RtnAmt;
        public int IsLq;
        public double Amt;
    }

    /**
     * Title becomes "" when absent. Content stays null when absent.
     */
    public static class RtnChgRules {
        public String Title;
        public List<String> Content;
    }

}
