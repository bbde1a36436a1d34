/*
 * Builds a tree of return and exchange reasons from Body.Data. parseReason turns one JSON array
 * into a list and calls itself for each element's ChildRtnReason array, so the nesting of the
 * result matches the nesting of the JSON.
 */
package com.belrotec.android.bll;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReturnChangeReasonAnalysis {
    public List<Reason> reasonList;
    public void parse(JSONObject json){
        try {
            if(!json.isNull("Body")){
                JSONObject body = json.getJSONObject("Body");
                if(!body.isNull("Data")){
                    reasonList = new ArrayList<Reason>();
                    // The empty list made on the line above is replaced here. If parseReason
                    // throws, reasonList stays that empty list.
                    reasonList=parseReason(json.getJSONObject("Body").getJSONArray("Data"));
                }
            }
        } catch (JSONException e) {

            e.printStackTrace();
        }
    }
    public List<Reason> parseReason(JSONArray jsonArray) throws JSONException{
        List<Reason> reasonList=new ArrayList<Reason>();
        for(int i=0;i<jsonArray.length();i++){
            JSONObject json=jsonArray.getJSONObject(i);
            Reason reason=new Reason();
            // ReasonCode and Reason are required. If either is missing at any depth, the whole
            // tree is abandoned.
            reason.ReasonCode=json.getString("ReasonCode");
            reason.Reason=json.getString("Reason");
            if(!json.isNull("ChildRtnReason")){
                // Leaf reasons keep childReasons as null, not as an empty list.
                reason.childReasons=parseReason(json.getJSONArray("ChildRtnReason"));
            }
            reasonList.add(reason);
        }
        return reasonList;
    }
    public static class Reason{
        public String ReasonCode;
        public String Reason;
        public List<Reason> childReasons;
    }

}
