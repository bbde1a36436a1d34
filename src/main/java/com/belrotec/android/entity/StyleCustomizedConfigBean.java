/*
 * Holds the customization setup for one style, as carried in the Data of a response. It also holds
 * fields set on the client: selected positions, modify flags and the chosen style, size and body
 * entities. Everything, including that client state, is written into a Parcel and read back in the
 * same order. The whole configuration and its progress can therefore be passed between Android
 * components as one object.
 */
package com.belrotec.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.belrotec.android.entity.custumized.CustomizedOthersBean;

import java.util.List;

public class StyleCustomizedConfigBean implements Parcelable {
    public String CSCode;
    public List<StyleOptionBean> StyleOption;
    public List<SizeOptionBean> SizeOption;
    public String StyleRemark;
    public int IsConfigShape;               //是否需要选板型
    public double CustomizedPrice;          //定制成品价格
    public int IsDeposit;
    public int RefundAmt;                   //定金
    public double Deposit;
    public int TailPayment;                 //是否支持尾款支付
    public List<String> CustomizedProcess;  //流程
    public List<StyleColorListBean> StyleColorList;
    public List<UserDefAttrListBean> UserDefAttrList;
    public List<StyleSpecListBean> StyleSpecList;
    public List<StyleShapeListBean> StyleShapeList;
    public List<SelfHelpCourseListBean> SelfHelpCourseList;
    public List<String> CustomizedAgreement;
    public CustomizedOthersBean CustomizedOthersBean;
    public ProductInfoBean ProductInfoBean;

    //自测数据
    public int StylePosition;                           //选中的款式类型
    public int SizePosition;                            //选中的尺码类型

    public boolean isModifyStyle;                       //是否处于修改款式状态
    public boolean isModifySize;                        //是否处于修改尺码状态
    public StyleCustomizedEntity StyleCustomizedEntity;
    public SizeCustomizedEntity SizeCustomizedEntity;
    public VolumeBodyEntity VolumeBodyEntity;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 26 values in a fixed order. Typed lists go through each element's own writeToParcel.
     * Nested objects go through writeParcelable, which records the class name so that a null or
     * any Parcelable comes back through readParcelable.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.CSCode);
        dest.writeTypedList(this.StyleOption);
        dest.writeTypedList(this.SizeOption);
        dest.writeString(this.StyleRemark);
        dest.writeInt(this.IsConfigShape);
        dest.writeDouble(this.CustomizedPrice);
        dest.writeInt(this.IsDeposit);
        dest.writeInt(this.RefundAmt);
        dest.writeDouble(this.Deposit);
        dest.writeInt(this.TailPayment);
        // A null string list or typed list is written as a -1 count and read back as null; an
        // empty list is read back as an empty list.
        dest.writeStringList(this.CustomizedProcess);
        dest.writeTypedList(this.StyleColorList);
        dest.writeTypedList(this.UserDefAttrList);
        dest.writeTypedList(this.StyleSpecList);
        dest.writeTypedList(this.StyleShapeList);
        dest.writeTypedList(this.SelfHelpCourseList);
        dest.writeStringList(this.CustomizedAgreement);
        dest.writeParcelable(this.CustomizedOthersBean, flags);
        dest.writeParcelable(this.ProductInfoBean, flags);
        dest.writeInt(this.StylePosition);
        dest.writeInt(this.SizePosition);
        // Booleans are written as bytes, 1 or 0, and read back as true for any nonzero byte.
        dest.writeByte(this.isModifyStyle ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isModifySize ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.StyleCustomizedEntity, flags);
        dest.writeParcelable(this.SizeCustomizedEntity, flags);
        dest.writeParcelable(this.VolumeBodyEntity, flags);
    }

    public StyleCustomizedConfigBean() {
    }

    /**
     * Must read exactly in writeToParcel's order. A missed or swapped line shifts every later
     * read: for example, calling readInt where CustomizedPrice's double was written takes only
     * part of its bytes and throws every later field out of line.
     */
    protected StyleCustomizedConfigBean(Parcel in) {
        this.CSCode = in.readString();
        // Each typed list needs its element type's CREATOR to rebuild the items.
        this.StyleOption = in.createTypedArrayList(StyleOptionBean.CREATOR);
        this.SizeOption = in.createTypedArrayList(SizeOptionBean.CREATOR);
        this.StyleRemark = in.readString();
        this.IsConfigShape = in.readInt();
        this.CustomizedPrice = in.readDouble();
        this.IsDeposit = in.readInt();
        this.RefundAmt = in.readInt();
        this.Deposit = in.readDouble();
        this.TailPayment = in.readInt();
        this.CustomizedProcess = in.createStringArrayList();
        this.StyleColorList = in.createTypedArrayList(StyleColorListBean.CREATOR);
        this.UserDefAttrList = in.createTypedArrayList(UserDefAttrListBean.CREATOR);
        this.StyleSpecList = in.createTypedArrayList(StyleSpecListBean.CREATOR);
        this.StyleShapeList = in.createTypedArrayList(StyleShapeListBean.CREATOR);
        this.SelfHelpCourseList = in.createTypedArrayList(SelfHelpCourseListBean.CREATOR);
        this.CustomizedAgreement = in.createStringArrayList();
        // Each nested object is read with its own class's loader, so that readParcelable can find
        // that class's CREATOR.
        this.CustomizedOthersBean = in.readParcelable(com.belrotec.android.entity.custumized.CustomizedOthersBean.class.getClassLoader());
        this.ProductInfoBean = in.readParcelable(ProductInfoBean.class.getClassLoader());
        this.StylePosition = in.readInt();
        this.SizePosition = in.readInt();
        this.isModifyStyle = in.readByte() != 0;
        this.isModifySize = in.readByte() != 0;
        this.StyleCustomizedEntity = in.readParcelable(StyleCustomizedEntity.class.getClassLoader());
        this.SizeCustomizedEntity = in.readParcelable(SizeCustomizedEntity.class.getClassLoader());
        this.VolumeBodyEntity = in.readParcelable(VolumeBodyEntity.class.getClassLoader());
    }

    public static final Parcelable.Creator<StyleCustomizedConfigBean> CREATOR = new Parcelable.Creator<StyleCustomizedConfigBean>() {
        @Override
        public StyleCustomizedConfigBean createFromParcel(Parcel source) {
            return new StyleCustomizedConfigBean(source);
        }

        @Override
        public StyleCustomizedConfigBean[] newArray(int size) {
            return new StyleCustomizedConfigBean[size];
        }
    };
}
