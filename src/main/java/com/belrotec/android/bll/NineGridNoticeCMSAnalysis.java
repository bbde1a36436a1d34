/*
 * Builds a list of CMSEntity from the "Body" array, keeping only entries whose AdHrefUrl splits on
 * commas into exactly two parts. The first part is the goto type and the second the goto code. The
 * IsError string is stored as result. obj, cms and linkarray are loop working state held in
 * fields, so after parse cms is the last accepted entry, or an earlier one if none was accepted.
 */
package com.belrotec.android.bll;

import com.belrotec.android.entity.CMSEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NineGridNoticeCMSAnalysis extends DefaultJSONAnalysis {
    private String result;
    private JSONObject obj;
    private CMSEntity cms;
    private String[] linkarray;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setCmslist(ArrayList<CMSEntity> cmslist) {
        this.cmslist = cmslist;
    }

    public ArrayList<CMSEntity> getCmslist() {
        return cmslist;
    }

    private ArrayList<CMSEntity> cmslist;

    public void setCms(CMSEntity cms) {
        this.cms = cms;
    }

    @Override
    public void parse(JSONObject json) {
        try {
            setResult(json.getString("IsError"));
            JSONArray CmsArray = json.getJSONArray("Body");
            // The list is replaced only after IsError and Body are read; if either is missing, the
            // old list stays.
            cmslist = new ArrayList<CMSEntity>();
            for (int i = 0; i < CmsArray.length(); i++) {
                obj = CmsArray.getJSONObject(i);
                // Example: "1,ABC" gives type "1" and code "ABC". "1" and "1,2,3" are skipped. So
                // is "1,", because split drops the trailing empty string and leaves length 1.
                linkarray = obj.getString("AdHrefUrl").split(",");
                if (linkarray.length == 2) {
                    cms = new CMSEntity();
                    cms.setId(obj.getString("Id"));
                    cms.setCmsid(obj.getString("CmsId"));
                    cms.setOrder(obj.getString("Sort"));
                    cms.setTitle(obj.getString("Text"));
                    cms.setGotoType(linkarray[0]);
                    cms.setGotoCode(linkarray[1]);
                    cmslist.add(cms);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public CMSEntity getCms() {
        return cms;
    }

    @Override
    public void parse(JSONArray jsontray) {

    }
}
