/*
 * One bottom-menu entry, made of text, an Mbs8Action target and an optional list of sub-entries.
 * The list is a single level deep, because SubMenuRequest holds only text and an action and no
 * further list.
 */
package com.belrotec.android.entity.request.mbs8;

import com.belrotec.android.entity.mbs8.shopdecoration.Mbs8Action;

import java.util.List;

public class BottomMenuRequest {
    private String Text;
    private Mbs8Action UrlData;
    private List<SubMenuRequest> TwoMenusList;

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

    public List<SubMenuRequest> getTwoMenusList() {
        return TwoMenusList;
    }

    public void setTwoMenusList(List<SubMenuRequest> twoMenusList) {
        TwoMenusList = twoMenusList;
    }
}
