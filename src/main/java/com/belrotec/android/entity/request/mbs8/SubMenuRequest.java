/*
 * A second-level menu entry with text and an Mbs8Action target, and no nested list.
 */
package com.belrotec.android.entity.request.mbs8;

import com.belrotec.android.entity.mbs8.shopdecoration.Mbs8Action;

public class SubMenuRequest {
    private String Text;
    private Mbs8Action UrlData;

    public String getText() {
        return Text;
    }

    public void setText(String text) {
        Text = text;
    }

    public Mbs8Action getUrlData() {
        return UrlData;
    }

    public void setUrlData(Mbs8Action urlData) {
        UrlData = urlData;
    }
}
