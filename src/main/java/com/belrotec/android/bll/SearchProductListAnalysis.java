/*
 * Parses a product search reply from the top-level object, not from Body. It reads Code, Message
 * and the paging values as strings. It then walks the Data array and collects each element's
 * productList and brandList entries into two flat lists. Both lists are recreated on every parse
 * that reaches Data. A JSONException is printed and leaves the lists holding whatever was added so
 * far.
 */
package com.belrotec.android.bll;

import com.belrotec.android.entity.BrandEntity;
import com.belrotec.android.entity.SearchProductEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchProductListAnalysis extends DefaultJSONAnalysis {
    private String result;
    private String totalcount;
    private String curpage;
    private String pagecount;
    private String des;
    private String title;
    public List<SearchProductEntity> productList;
    public ArrayList<BrandEntity> brandList;
    private String home;
    /**
     * Scratch fields reused for each item. After a parse they still point to the last product and
     * brand that were built.
     */
    private SearchProductEntity product = null;
    private BrandEntity brand = null;

    public String getHome() {
        return home;
    }

    public void setHome(String home) {
        this.home = home;
    }

    public String getTotalcount() {
        return totalcount;
    }

    public void setTotalcount(String totalcount) {
        this.totalcount = totalcount;
    }

    public String getCurpage() {
        return curpage;
    }

    public void setCurpage(String curpage) {
        this.curpage = curpage;
    }

    public String getPagecount() {
        return pagecount;
    }

    public void setPagecount(String pagecount) {
        this.pagecount = pagecount;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    @Override
    public void parse(JSONObject json) {
        try {
            // Reads straight from the given object, unlike the other analyses, which look under
            // Body.
            JSONObject obj = json;
            // All five keys and Data are required. A missing one throws before the lists are
            // recreated, so the lists from an earlier parse survive.
            setResult(obj.getString("Code"));
            setDes(obj.getString("Message"));
            setCurpage(obj.getString("PageIndex"));
            setPagecount(obj.getString("PageCount"));
            setTotalcount(obj.getString("RecordCount"));
            JSONArray dataArray = obj.getJSONArray("Data");
            productList = new ArrayList<SearchProductEntity>();
            brandList = new ArrayList<BrandEntity>();
            // Take this example: Data has two elements, one with 3 products and 1 brand, the other
            // with 2 products and 0 brands. That gives 5 products and 1 brand. Duplicates across
            // elements are not merged.
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject dataObject = dataArray.getJSONObject(i);
                // Every Data element must contain both productList and brandList arrays, or
                // parsing stops.
                JSONArray jsonArray = dataObject.getJSONArray("productList");
                for (int j = 0; j < jsonArray.length(); j++) {
                    product = new SearchProductEntity();
                    JSONObject jo = jsonArray.getJSONObject(j);
                    product.setImageUrl(jo.getString("StylePicPath"));
                    product.setIskit(jo.getString("IsKit"));
                    product.setPrice(jo.getString("MarketPrice"));
                    product.setProductcode(jo.getString("StyleCode"));
                    product.setSellprice(jo.getString("SalePrice"));
                    product.setTitle(jo.getString("StyleName"));
                    productList.add(product);
                }
                JSONArray brandarray = dataObject.getJSONArray("brandList");
                for (int k = 0; k < brandarray.length(); k++) {
                    brand = new BrandEntity();
                    JSONObject brand_subobject = brandarray.getJSONObject(k);
                    // The brand's code is stored through setCateid.
                    brand.setCateid(brand_subobject.getString("BrandCode"));
                    brand.setName(brand_subobject.getString("BrandName"));
                    brandList.add(brand);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Array input is ignored; only the object overload parses.
     */
    @Override
    public void parse(JSONArray json) {
    }

}
