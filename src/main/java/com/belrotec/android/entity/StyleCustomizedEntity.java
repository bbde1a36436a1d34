/*
 * Bundles the chosen color, the chosen StyleOptionBean and a list of selected attribute beans so
 * they can move between Android components as one Parcelable. The three parts are written and read
 * back in one fixed order: color, option, then the list.
 */
package com.belrotec.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

//个性化定制 对应服务器 需要提交给服务端的 Entity
public class StyleCustomizedEntity implements Parcelable {


    public StyleCustomizedEntity(StyleColorListBean styleColorListBean, StyleOptionBean styleOptionBean, List<SelectUserAttrListBean> selectUserAttrListBeanList) {
        StyleColorListBean = styleColorListBean;
        StyleOptionBean = styleOptionBean;
        SelectUserAttrList = selectUserAttrListBeanList;
    }

    /**
     * Leaves SelectUserAttrList null; writeTypedList then writes a length of -1, and the parcelled
     * copy gets null back, not an empty list.
     */
    public StyleCustomizedEntity(StyleColorListBean styleColorListBean, StyleOptionBean styleOptionBean) {
        StyleColorListBean = styleColorListBean;
        StyleOptionBean = styleOptionBean;
    }

    /**
     * 选中的颜色
     */
    public StyleColorListBean StyleColorListBean;

    /**
     * 选中的廓型
     */
    public StyleOptionBean StyleOptionBean;

    /**
     * 选中的定制项目列表
     */
    public List<SelectUserAttrListBean> SelectUserAttrList;


    public static final Creator<StyleCustomizedEntity> CREATOR = new Creator<StyleCustomizedEntity>() {
        @Override
        public StyleCustomizedEntity createFromParcel(Parcel source) {
            return new StyleCustomizedEntity(source);
        }

        @Override
        public StyleCustomizedEntity[] newArray(int size) {
            return new StyleCustomizedEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor below; swapping any two lines would make
        // each field read the other's bytes.
        dest.writeParcelable(this.StyleColorListBean, flags);
        dest.writeParcelable(this.StyleOptionBean, flags);
        dest.writeTypedList(this.SelectUserAttrList);
    }

    protected StyleCustomizedEntity(Parcel in) {
        // readParcelable returns null when null was written, so an unset color or option
        // round-trips as null.
        this.StyleColorListBean = in.readParcelable(StyleColorListBean.class.getClassLoader());
        this.StyleOptionBean = in.readParcelable(StyleOptionBean.class.getClassLoader());
        this.SelectUserAttrList = in.createTypedArrayList(SelectUserAttrListBean.CREATOR);
    }
}
