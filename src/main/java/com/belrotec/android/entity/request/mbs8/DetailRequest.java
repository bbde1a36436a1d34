/*
 * One picture item for a focus-position carousel, with its image string, a navigation string and a
 * structured UrlData target.
 */
package com.belrotec.android.entity.request.mbs8;

import com.belrotec.android.entity.mbs8.shopdecoration.UrlData;

public class DetailRequest {
    public String ImgUrl;
    public String NavUrl;
    public UrlData UrlData;

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String imgUrl) {
        ImgUrl = imgUrl;
    }

    public String getNavUrl() {
        return NavUrl;
    }

    public void setNavUrl(String navUrl) {
        NavUrl = navUrl;
    }

    /**
     * The fully qualified name refers to the same imported UrlData type as the field.
     */
    public com.belrotec.android.entity.mbs8.shopdecoration.UrlData getUrlData() {
        return UrlData;
    }

    public void setUrlData(com.belrotec.android.entity.mbs8.shopdecoration.UrlData urlData) {
        UrlData = urlData;
    }
}
