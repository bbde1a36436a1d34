/*
 * Parses a comment-attribute response from Body.Data into CommentDesc, ShopName and a list of
 * attributes, each with a name, show type, id and an optional list of values. Body or Data that is
 * absent or JSON null is skipped, and the fields keep their earlier values. The attribute and
 * value fields are read through JsonTool, while the top-level keys use strict getString, so a
 * missing CommentDesc or ShopName stops the parse before the list is built.
 */
package com.belrotec.android.bll;

import com.belrotec.utils.JsonTool;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EvaluationAttrAnalysis {

    public String CommentDesc;
    public String ShopName;
    public List<EvaluationAttrEntity> EvaluationAttrList;

    /**
     * One attribute; CmtAttrValueList stays null when the response has no value list for it.
     */
    public static class EvaluationAttrEntity{
        public String AttrName;
        public int ShowType;
        public int AttrID;
        public List<EvaluationAttrValue>CmtAttrValueList;

        @Override
        public String toString() {
            return "EvaluationAttrEntity [AttrName=" + AttrName + ", ShowType=" + ShowType + ", AttrID=" + AttrID + ", CmtAttrValueList=" + CmtAttrValueList + "]";
        }
    }

    /**
     * One choice for an attribute, filled from the four keys of a value object.
     */
    public static class EvaluationAttrValue{
        public String AttrValueName;
        public String Remark;
        public int AttrValueID;
        public String AttrValue;

        @Override
        public String toString() {
            return "EvaluationAttrValue [AttrValueName=" + AttrValueName + ", Remark=" + Remark + ", AttrValueID=" + AttrValueID + ", AttrValue=" + AttrValue + "]";
        }
    }

    public void parse(JSONObject json) {
        // isNull is true for both a missing key and an explicit JSON null, so either case leaves
        // everything unchanged.
        if (!json.isNull("Body")){
            try {
                JSONObject bodyObj = json.getJSONObject("Body");
                if (!bodyObj.isNull("Data")){
                    JSONObject jsonObject = bodyObj.getJSONObject("Data");
                    CommentDesc = jsonObject.getString("CommentDesc");
                    ShopName = jsonObject.getString("ShopName");

                    // Replaced only after both strings are read; a JSONException later leaves the
                    // attributes added so far.
                    EvaluationAttrList = new ArrayList<>();
                    JSONArray cmtArrList = jsonObject.getJSONArray("CmtAttrList");
                    for (int i = 0; i < cmtArrList.length(); i++) {
                        JSONObject cmtObj = cmtArrList.getJSONObject(i);
                        EvaluationAttrEntity attrEntity = new EvaluationAttrEntity();
                        attrEntity.AttrName = JsonTool.getString(cmtObj,"AttrName");
                        attrEntity.ShowType = JsonTool.getInt(cmtObj,"ShowType");
                        attrEntity.AttrID = JsonTool.getInt(cmtObj,"AttrID");
                        // Without this check the value list stays null rather than empty, so
                        // readers must test for null.
                        if (!cmtObj.isNull("CmtAttrValueList")){
                            attrEntity.CmtAttrValueList = new ArrayList<>();
                            JSONArray cmtAttrValueList = cmtObj.getJSONArray("CmtAttrValueList");
                            for (int j=0; j<cmtAttrValueList.length(); j++){
                                JSONObject valueObj = cmtAttrValueList.getJSONObject(j);
                                EvaluationAttrValue attrValue = new EvaluationAttrValue();
                                attrValue.AttrValueName = JsonTool.getString(valueObj, "AttrValueName");
                                attrValue.Remark = JsonTool.getString(valueObj, "Remark");
                                attrValue.AttrValueID = JsonTool.getInt(valueObj,"AttrValueID");
                                attrValue.AttrValue = JsonTool.getString(valueObj,"AttrValue");
                                attrEntity.CmtAttrValueList.add(attrValue);
                            }
                        }
                        // An attribute is added even when it has no value list.
                        EvaluationAttrList.add(attrEntity);
                    }
                }
            } catch (JSONException e) {
                // The exception is printed, and fields set before it stay set.
                e.printStackTrace();
            }
        }
    }
}
