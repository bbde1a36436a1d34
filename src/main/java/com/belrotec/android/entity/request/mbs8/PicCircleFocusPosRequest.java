/*
 * Focus-position carousel settings: content code, picture items, a position type, paging position
 * and size. All fields are private and reached through getters and setters.
 */
package com.belrotec.android.entity.request.mbs8;

import java.util.List;

public class PicCircleFocusPosRequest {
    private String ContentCode;
    private List<DetailRequest> Detail;
    private int FocusPosType;
    private String PagingPosition;
    /**
     * Width and Height are strings here, but ints in PicCircleHotEntityRequest. Callers moving
     * values between the two classes must convert them.
     */
    private String Width;
    private String Height;

    public String getContentCode() {
        return ContentCode;
    }

    public void setContentCode(String contentCode) {
        ContentCode = contentCode;
    }

    public int getFocusPosType() {
        return FocusPosType;
    }

    public void setFocusPosType(int focusPosType) {
        FocusPosType = focusPosType;
    }

    public String getWidth() {
        return Width;
    }

    public void setWidth(String width) {
        Width = width;
    }

    public String getHeight() {
        return Height;
    }

    public void setHeight(String height) {
        Height = height;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this request.
     */
    public List<DetailRequest> getDetail() {
        return Detail;
    }

    public void setDetail(List<DetailRequest> detail) {
        Detail = detail;
    }

    public String getPagingPosition() {
        return PagingPosition;
    }

    public void setPagingPosition(String pagingPosition) {
        PagingPosition = pagingPosition;
    }
}
