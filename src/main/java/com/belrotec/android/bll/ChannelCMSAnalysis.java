/*
 * Flattens a channel page response into one list of CMSEntity items. parse stores IsError as the
 * result string, then walks Body.Template.SubTemplateList. For sub-templates with TemType "5",
 * each ShortAdData entry is expanded by its Sort value: Sort "1" becomes image links and Sort "2"
 * or "3" becomes text entries. TemType "1" items become product entries. The fields obj, cms and
 * the split arrays are scratch state that each step overwrites, so after parse getCms returns the
 * last entity built.
 */
package com.belrotec.android.bll;

import com.belrotec.android.entity.CMSEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChannelCMSAnalysis extends DefaultJSONAnalysis {

    /**
     * Replaced with a new list on each parse once Body, Template and SubTemplateList resolve.
     * Entries are appended in the order of sub-templates and then items.
     */
    private ArrayList<CMSEntity> cmslist;
    /**
     * Scratch arrays from the current item's comma or pipe split. They keep the last item's values
     * after parsing.
     */
    private String[] picarray;
    private String[] linkarray;
    private String[] textarray;
    private String[] gototypecode;
    private JSONObject obj;
    private CMSEntity cms;
    /**
     * The raw IsError value, kept as a string rather than a boolean.
     */
    private String result;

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

    public void setCms(CMSEntity cms) {
        this.cms = cms;
    }

    public CMSEntity getCms() {
        return cms;
    }

    @Override
    public void parse(JSONObject json) {

        try {
            // Read before the body lookups, so the result is set even if the body is malformed.
            setResult(json.getString("IsError"));
            JSONObject obj1 = json.getJSONObject("Body");
            JSONObject tem = obj1.getJSONObject("Template");
            JSONArray subtem = tem.getJSONArray("SubTemplateList");

            // Created only after the three lookups above succeed; if one throws, the list from any
            // earlier call is left in place.
            cmslist = new ArrayList<>();
            for (int j = 0; j < subtem.length(); j++) {
                // Only TemType "5" and "1" are handled; any other sub-template is skipped.
                if (subtem.getJSONObject(j).getString("TemType").equals("5")) {
                    JSONArray sd = subtem.getJSONObject(j).getJSONArray("ShortAdData");

                    for (int i = 0; i < sd.length(); i++) {
                        obj = sd.getJSONObject(i);
                        // Sort "1" holds image ads: PicUrl is a comma list of pictures and
                        // AdHrefUrl a pipe list of links, each paired with the picture at the same
                        // index.
                        if (obj.getString("Sort").equals("1")) {

                            picarray = sd.getJSONObject(i).getString("PicUrl").split(",");
                            linkarray = sd.getJSONObject(i).getString("AdHrefUrl").split("\\|");
                            // With at least as many pictures as links, it loops over the links and
                            // each link must split into exactly two comma parts, which are stored
                            // raw. Example: PicUrl "a.jpg,b.jpg" with AdHrefUrl "1,100|2,200"
                            // yields (a.jpg, type 1, code 100) and (b.jpg, type 2, code 200).
                            if (picarray.length >= linkarray.length) {
                                for (int l = 0; l < linkarray.length; l++) {
                                    gototypecode = linkarray[l].split(",");
                                    if (gototypecode.length == 2) {
                                        cms = new CMSEntity();
                                        cms.setId(obj.getString("Id"));
                                        cms.setCmsid(obj.getString("CmsId"));
                                        cms.setImage(picarray[l]);
                                        cms.setOrder(obj.getString("Sort"));
                                        cms.setGotoType(gototypecode[0]);
                                        cms.setGotoCode(gototypecode[1]);
                                        cmslist.add(cms);
                                    }
                                }
                            } else {
                                // With fewer pictures than links, it loops over the pictures and
                                // expects each link as key=value pairs, storing only the values.
                                // Example: link "t=1,c=100" gives type "1" and code "100".
                                for (int l = 0; l < picarray.length; l++) {
                                    gototypecode = linkarray[l].split(",");
                                    if (gototypecode.length == 2) {
                                        // Both halves must split on '=' into exactly two parts;
                                        // "t=1=2" or "t" makes the link skipped.
                                        if ((gototypecode[0].split("=")).length == 2 && (gototypecode[1].split("=")).length == 2) {
                                            cms = new CMSEntity();
                                            cms.setId(obj.getString("Id"));
                                            cms.setCmsid(obj.getString("CmsId"));
                                            cms.setImage(picarray[l]);
                                            cms.setOrder(obj.getString("Sort"));
                                            cms.setGotoType(gototypecode[0].split("=")[1]);
                                            cms.setGotoCode(gototypecode[1].split("=")[1]);
                                            cmslist.add(cms);
                                        }
                                    }
                                }
                            }

                        } else if (obj.getString("Sort").equals("2") || obj.getString("Sort").equals("3")) {
                            linkarray = sd.getJSONObject(i).getString("AdHrefUrl").split(",");
                            textarray = sd.getJSONObject(i).getString("Text").split(",");
                            // Both branches loop over the shorter array, so the entry count is the
                            // smaller length. Example: links "1,0,1" with text "a,b" gives two
                            // entries.
                            if (linkarray.length >= textarray.length) {
                                for (int t = 0; t < textarray.length; t++) {
                                    cms = new CMSEntity();
                                    cms.setId(obj.getString("Id"));
                                    cms.setCmsid(obj.getString("CmsId"));
                                    cms.setOrder(obj.getString("Sort"));
                                    cms.setIsHighLight(linkarray[t]);
                                    cms.setTitle(textarray[t]);
                                    cms.setKeyword(textarray[t]);
                                    cmslist.add(cms);
                                }
                            }else {
                                for (int t = 0; t < linkarray.length; t++) {
                                    cms = new CMSEntity();
                                    cms.setId(obj.getString("Id"));
                                    cms.setCmsid(obj.getString("CmsId"));
                                    cms.setOrder(obj.getString("Sort"));
                                    cms.setIsHighLight(linkarray[t]);
                                    cms.setTitle(textarray[t]);
                                    cms.setKeyword(textarray[t]);
                                    cmslist.add(cms);
                                }
                            }
                        }
                    }

                } else if (subtem.getJSONObject(j).getString("TemType").equals("1")) {
                    // TemType "1" holds products: each becomes an entry with price fields and its
                    // StyleCode as the goto code.
                    JSONArray sd = subtem.getJSONObject(j).getJSONArray("ShortCmsData");
                    for (int i = 0; i < sd.length(); i++) {
                        obj = sd.getJSONObject(i);
                        cms = new CMSEntity();
                        // The image is the StylePicPath prefix joined directly to the lower-cased
                        // PicUrl, with no separator added.
                        cms.setImage(obj.getString("StylePicPath") + obj.getString("PicUrl").toLowerCase());
                        cms.setMarketPrice(obj.getString("MarketPrice"));
                        cms.setIsKit(obj.getString("IsKit"));
                        cms.setStyleName(obj.getString("StyleName"));
                        cms.setGotoCode(obj.getString("StyleCode"));
                        cms.setPrice(obj.getString("SalePrice"));
                        // A fixed order "4" marks product entries apart from the ad Sort values
                        // "1" to "3".
                        cms.setOrder("4");
                        cmslist.add(cms);
                    }

                }
            }
        } catch (JSONException e) {
            // Any missing key ends the whole parse; entries added before the failure stay in the
            // list.
            e.printStackTrace();
        }

    }

    /**
     * Array input is ignored; only the object form is parsed.
     */
    @Override
    public void parse(JSONArray tempArray) {

    }

}
