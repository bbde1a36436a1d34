/*
 * Reads Body.Data as an array of products for a waterfall list. Each entry keeps the name, code,
 * sale price and an image URL. Each element is parsed in its own try block that discards any
 * exception, so bad elements are dropped without notice. entities stays null until a parse finds
 * Body.Data, and each such parse replaces it.
 */
package com.belrotec.android.bll;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FirstFragmentWaterFallAnalysis {

    public List<FirstFragmentWaterEntity> entities;

    /**
     * One product tile; imageUrl is already joined from the path prefix and file path.
     */
    public static class FirstFragmentWaterEntity{
        public String StyleName;
        public String StyleCode;
        public  double SalePrice;
        public  String imageUrl;

    }

    public void parse(JSONObject json) {
            try {
                // The && short-circuit checks Body before it is fetched as an object. A Body that
                // is present but not an object throws here, and the exception is printed.
                if (!json.isNull("Body") && !json.getJSONObject("Body").isNull("Data")){
                    entities = new ArrayList<>();
                    // Data must be an array; an object here throws after entities was already
                    // reset to an empty list.
                    JSONArray dataArray = json.getJSONObject("Body").getJSONArray("Data");
                    for (int i = 0; i < dataArray.length(); i++){
                        try {
                            FirstFragmentWaterEntity fragmentWaterEntity = new FirstFragmentWaterEntity();
                            fragmentWaterEntity.StyleName = dataArray.getJSONObject(i).getString("StyleName");
                            fragmentWaterEntity.StyleCode = dataArray.getJSONObject(i).getString("StyleCode");
                            // SalePrice is read as a double, so a value that cannot convert drops
                            // the element.
                            fragmentWaterEntity.SalePrice = dataArray.getJSONObject(i).getDouble("SalePrice");
                            // The prefix and file path are joined with no separator added.
                            // Example: "img/" and "a.jpg" give "img/a.jpg".
                            fragmentWaterEntity.imageUrl = dataArray.getJSONObject(i).getString("StylePicPath")+ dataArray.getJSONObject(i).getString("FullPath");
                            entities.add(fragmentWaterEntity);
                        }catch (Exception ex){

                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
    }
}
