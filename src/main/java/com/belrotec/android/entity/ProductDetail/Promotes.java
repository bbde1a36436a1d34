/*
 * Models one promotion and builds it from a JSON object through the static parseData. parseData
 * reads five required strings through the setters and, when PromoteStyles is present, a list of
 * PromoteStyles items. The getters and setters are plain accessors over the private fields, and
 * toString prints all of them, including the style list.
 */
package com.belrotec.android.entity.ProductDetail;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Promotes {

    private String PrmCode;
    private String PrmName;
    private String PrmTypeCode;
    private String AddWay;
    private String OperateCode;

    /**
     * Prints the stack trace and returns null instead of a partial object when any required key,
     * top-level or inside a style item, is missing or mistyped. When PromoteStyles is absent or
     * JSON null, the list field stays null rather than empty.
     */
    public static Promotes parseData(JSONObject object) {
        try {
            Promotes promotes = new Promotes();
            promotes.setPrmCode(object.getString("PrmCode"));
            promotes.setPrmName(object.getString("PrmName"));
            promotes.setPrmTypeCode(object.getString("PrmTypeCode"));
            promotes.setAddWay(object.getString("AddWay"));
            promotes.setOperateCode(object.getString("OperateCode"));

            if (!object.isNull("PromoteStyles")) {
                List<PromoteStyles> list = new ArrayList<>();
                // The array is fetched again for each item; each item must carry StyleName,
                // StyleCode, PicUrl and StylePicPath.
                for (int i = 0; i < object.getJSONArray("PromoteStyles").length(); i++) {
                    JSONArray array = object.getJSONArray("PromoteStyles");
                    PromoteStyles promoteStyles = new PromoteStyles();
                    promoteStyles.StyleName = array.getJSONObject(i).getString("StyleName");
                    promoteStyles.StyleCode = array.getJSONObject(i).getString("StyleCode");
                    promoteStyles.PicUrl = array.getJSONObject(i).getString("PicUrl");
                    promoteStyles.StylePicPath = array.getJSONObject(i).getString("StylePicPath");
                    list.add(promoteStyles);
                }
                promotes.setPromoteStyles(list);
            }
            return promotes;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    private List<PromoteStyles> PromoteStyles;

    public String getPrmCode() {
        return PrmCode;
    }

    public void setPrmCode(String prmCode) {
        PrmCode = prmCode;
    }

    public String getPrmName() {
        return PrmName;
    }

    public void setPrmName(String prmName) {
        PrmName = prmName;
    }

    public String getPrmTypeCode() {
        return PrmTypeCode;
    }

    public void setPrmTypeCode(String prmTypeCode) {
        PrmTypeCode = prmTypeCode;
    }

    public String getAddWay() {
        return AddWay;
    }

    public void setAddWay(String addWay) {
        AddWay = addWay;
    }

    public List<PromoteStyles> getPromoteStyles() {
        return PromoteStyles;
    }

    public void setPromoteStyles(List<PromoteStyles> promoteStyles) {
        PromoteStyles = promoteStyles;
    }

    public String getOperateCode() {
        return OperateCode;
    }

    public void setOperateCode(String operateCode) {
        OperateCode = operateCode;
    }

    @Override
    public String toString() {
        return "Promotes [PrmCode=" + PrmCode + ", PrmName=" + PrmName
                + ", PrmTypeCode=" + PrmTypeCode + ", AddWay=" + AddWay
                + ", PromoteStyles=" + PromoteStyles + ", OperateCode="
                + OperateCode + "]";
    }

    /**
     * One style in a promotion; parseData never fills OperateCode, so it stays null after parsing.
     */
    public static class PromoteStyles {

        public String StyleName;
        public String StyleCode;
        public String PicUrl;
        public String StylePicPath;
        public String OperateCode;
    }
}
