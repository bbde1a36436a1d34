/*
 * A single image with url, href, content code, pixel size and a UrlData target.
 */
package com.belrotec.android.entity.request.mbs8;

import com.belrotec.android.entity.mbs8.shopdecoration.UrlData;

public class SingleImageRequest {

    /**
     * The fields are public and also have accessors, so either path reads and writes the same
     * values.
     */
    public String Url;

    public String Href;

    public String ContentCode;

    public int Width;

    public int Height;

    public UrlData UrlData;

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public String getHref() {
        return Href;
    }

    public void setHref(String href) {
        Href = href;
    }

    public String getContentCode() {
        return ContentCode;
    }

    public void setContentCode(String contentCode) {
        ContentCode = contentCode;
    }

    public int getWidth() {
        return Width;
    }

    public void setWidth(int width) {
        Width = width;
    }

    public int getHeight() {
        return Height;
    }

    public void setHeight(int height) {
        Height = height;
    }

    /**
     * The fully qualified name refers to the same imported UrlData type.
     */
    public com.belrotec.android.entity.mbs8.shopdecoration.UrlData getUrlData() {
        return UrlData;
    }

    public void setUrlData(com.belrotec.android.entity.mbs8.shopdecoration.UrlData urlData) {
        UrlData = urlData;
    }
}
