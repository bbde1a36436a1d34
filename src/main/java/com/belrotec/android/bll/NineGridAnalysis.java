/*
 * Reads a paged topic response. It takes Code, Message and the paging counts from the top level,
 * then walks each topic object in "Data" and flattens all of their "productlist" entries into one
 * productList of TopicProduct. The topic-level fields are overwritten for each topic, so after
 * parse they hold the last topic's values. The first missing key ends parsing: the exception is
 * printed and everything set so far stays. The JSONArray overload does nothing.
 */
package com.belrotec.android.bll;

import com.belrotec.android.entity.TopicProduct;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NineGridAnalysis extends DefaultJSONAnalysis {
    private String pagecount;//总页数
    private String curpage;//当前页
    private String totalcount;//总纪录数

    private String topicbackimage;//上方图片
    private String topicbackcolor;//上方背景色

    private String result;
    private String errorcode;
    private String message;

    private ArrayList<TopicProduct> productList;
    /**
     * Shared field reused for each product as it is built; after parse it refers to the last
     * product added.
     */
    private TopicProduct product;

    private String topicType;

    public String getPagecount() {
        return pagecount;
    }

    public void setPagecount(String pagecount) {
        this.pagecount = pagecount;
    }

    public String getCurpage() {
        return curpage;
    }

    public void setCurpage(String curpage) {
        this.curpage = curpage;
    }

    public String getTotalcount() {
        return totalcount;
    }

    public void setTotalcount(String totalcount) {
        this.totalcount = totalcount;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getErrorcode() {
        return errorcode;
    }

    public void setErrorcode(String errorcode) {
        this.errorcode = errorcode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTopicbackimage() {
        return topicbackimage;
    }

    public void setTopicbackimage(String topicbackimage) {
        this.topicbackimage = topicbackimage;
    }

    public String getTopicbackcolor() {
        return topicbackcolor;
    }

    public void setTopicbackcolor(String topicbackcolor) {
        this.topicbackcolor = topicbackcolor;
    }

    public String getTopicType() {
        return topicType;
    }

    public void setTopicType(String topicType) {
        this.topicType = topicType;
    }

    public ArrayList<TopicProduct> getProductList() {
        return productList;
    }

    public void setProductList(ArrayList<TopicProduct> productList) {
        this.productList = productList;
    }

    @Override
    public void parse(JSONObject json) {
        try {

            // Both errorcode and message are filled from "Message"; "Code" goes to result.
            setResult(json.getString("Code"));
            setErrorcode(json.getString("Message"));
            setMessage(json.getString("Message"));
            setPagecount(json.getString("PageCount"));
            setCurpage(json.getString("PageIndex"));
            setTotalcount(json.getString("RecordCount"));
            // A fresh list is made only after the paging keys are read. If one of them is missing,
            // the previous call's list stays; if "Data" is missing, the list is empty rather than
            // null.
            productList = new ArrayList<TopicProduct>();
            JSONArray ja = json.getJSONArray("Data");
            for (int i = 0; i < ja.length(); i++) {
                JSONObject jb = ja.getJSONObject(i);
                // Example: Data holds topic A with 3 products and topic B with 2. productList then
                // has 5 items, A's first, and backimage, backcolor and topicType come from B.
                setTopicbackimage(jb.getString("backimage"));
                setTopicbackcolor(jb.getString("backcolor"));
                setTopicType(jb.getString("topicType"));
                JSONArray jabb = jb.getJSONArray("productlist");
                for (int j = 0; j < jabb.length(); j++) {
                    JSONObject jbb = jabb.getJSONObject(j);
                    product = new TopicProduct();
                    // SalePrice is stored as price and MarketPrice as marketprice; all values stay
                    // strings.
                    product.setImgurl(jbb.getString("StylePicPath"));
                    product.setIskit(jbb.getString("IsKit"));
                    product.setMarketprice(jbb.getString("MarketPrice"));
                    product.setPrice(jbb.getString("SalePrice"));
                    product.setStylecode(jbb.getString("StyleCode"));
                    product.setStylename(jbb.getString("StyleName"));
                    productList.add(product);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void parse(JSONArray jsontray) {

    }
}
