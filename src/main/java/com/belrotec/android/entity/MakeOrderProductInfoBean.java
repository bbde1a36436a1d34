/*
 * Order row model, used in list pages and inside the order-detail response, made Parcelable so
 * rows can be passed through a Parcel. The no-arg constructor leaves every field null or 0 for a
 * JSON mapper or caller to fill. The Parcel constructor and writeToParcel move every field one by
 * one, and the CREATOR hands each parcel to that constructor. Amounts are doubles; counts, flags
 * and status codes are ints; the order actions are a list of strings.
 */
package com.belrotec.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * @ClassName: MakeOrderProductInfoBean
 * @Description: 自己新变了名字的返回主体实体类  需要注意：重修建提交单据其值等于Status，不可修改
 */

public class MakeOrderProductInfoBean implements Parcelable {

    /**
     * AccPaidAmt : 0
     * ColorDes : CS
     * ColorName : 粉蓝
     * CreateTime : 20191219
     * DepositAmt : 0
     * FeeAmount : 0
     * IsCancel : 0
     * IsCheck : 1
     * RealOrderCode :
     * IsFinish : 0
     * OptionCode : 7
     * OrderCode : 7032716333
     * OrderStatus : 3
     * OrderStatusDes : 待生产
     * PaidAmt : 3024
     * Price : 864
     * ProcessStatus : 0
     * Qty : 20
     * Remark :
     * RetainageAmt : 0
     * ShipperCode :
     * ShipperName :
     * SpecDes :
     * SpecName :
     * Status : 3
     * StillNeedToPay : 15120
     * StyleCode : KJDCLTPY2919
     * StyleName : KJDCLTPY2919-内里纯棉飞边牛仔抽绳九分喇叭裤
     * TotalAmt : 17280
     * UnPaidAmt : 15120
     * WareCode : KJDCLTPY29198AA
     * StyleInfoType : Static(0)=0,Garment(1)=1,Customized(2)=2,InstallmentPayment(3)=3, Color(4)=4, Match(5)=5,Rental(6)=6,  Material(7) = 7,  Fabric(8) = 8,    Accessory(9) = 9,   Customize(10)=10  //配饰
     * OrderActions : ["Manufacturing","Cancel"]
     */

    public double AccPaidAmt;
    public String ColorDes;
    public String ColorName;
    public String CreateTime;
    public String CusCode;
    public double DepositAmt;
    public double FeeAmount;
    public double DisAmount;
    public String FullPicUrl;
    public int IsCancel;
    public int IsCheck;
    public int IsFinish;
    public int OptionCode;
    public String OrderCode;
    public String RealOrderCode;
    public int OrderStatus; //列表状态码
    public String OrderStatusDes;
    public double PaidAmt;
    public double Price;
    public int ProcessStatus;
    public int Qty;
    public String Remark;
    public double RetainageAmt;
    public String SaleCode;
    public String ShipperCode;
    public String ShipperName;
    public String SpecDes;
    public String SpecName;
    public int Status;//提交的状态码
    public double StillNeedToPay;
    public String StyleCode;
    public String StyleName;
    /**
     * An int code. The sample list above maps 0 to 10 onto kinds such as Garment(1) or
     * Customized(2), and the value is passed through as is.
     */
    public int StyleInfoType;
    /**
     * In the sample, TotalAmt 17280 equals Price 864 times Qty 20. Nothing in this class computes
     * or checks that.
     */
    public double TotalAmt;
    public double UnPaidAmt;
    public String WareCode;
    /**
     * May be null both after JSON mapping without this key and after a Parcel round trip of a null
     * list.
     */
    public List<String> OrderActions;

    public MakeOrderProductInfoBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A Parcel holds no field names,
     * so adding a field means inserting matching read and write calls at the same position in
     * both, or every later value shifts.
     */
    protected MakeOrderProductInfoBean(Parcel in) {
        this.AccPaidAmt = in.readDouble();
        this.ColorDes = in.readString();
        this.ColorName = in.readString();
        this.CreateTime = in.readString();
        this.CusCode = in.readString();
        this.DepositAmt = in.readDouble();
        this.FeeAmount = in.readDouble();
        this.DisAmount = in.readDouble();
        this.FullPicUrl = in.readString();
        this.IsCancel = in.readInt();
        this.IsCheck = in.readInt();
        this.IsFinish = in.readInt();
        this.OptionCode = in.readInt();
        this.OrderCode = in.readString();
        this.RealOrderCode = in.readString();
        this.OrderStatus = in.readInt();
        this.OrderStatusDes = in.readString();
        this.PaidAmt = in.readDouble();
        this.Price = in.readDouble();
        this.ProcessStatus = in.readInt();
        this.Qty = in.readInt();
        this.Remark = in.readString();
        this.RetainageAmt = in.readDouble();
        this.SaleCode = in.readString();
        this.ShipperCode = in.readString();
        this.ShipperName = in.readString();
        this.SpecDes = in.readString();
        this.SpecName = in.readString();
        this.Status = in.readInt();
        this.StillNeedToPay = in.readDouble();
        this.StyleCode = in.readString();
        this.StyleName = in.readString();
        this.StyleInfoType = in.readInt();
        this.TotalAmt = in.readDouble();
        this.UnPaidAmt = in.readDouble();
        this.WareCode = in.readString();
        // createStringArrayList returns null when writeStringList was given null; otherwise it
        // returns a new ArrayList with the same strings.
        this.OrderActions = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the contract the Parcel constructor relies on: doubles use
        // writeDouble, ints use writeInt, and strings use writeString, which keeps null strings as
        // null.
        dest.writeDouble(this.AccPaidAmt);
        dest.writeString(this.ColorDes);
        dest.writeString(this.ColorName);
        dest.writeString(this.CreateTime);
        dest.writeString(this.CusCode);
        dest.writeDouble(this.DepositAmt);
        dest.writeDouble(this.FeeAmount);
        dest.writeDouble(this.DisAmount);
        dest.writeString(this.FullPicUrl);
        dest.writeInt(this.IsCancel);
        dest.writeInt(this.IsCheck);
        dest.writeInt(this.IsFinish);
        dest.writeInt(this.OptionCode);
        dest.writeString(this.OrderCode);
        dest.writeString(this.RealOrderCode);
        dest.writeInt(this.OrderStatus);
        dest.writeString(this.OrderStatusDes);
        dest.writeDouble(this.PaidAmt);
        dest.writeDouble(this.Price);
        dest.writeInt(this.ProcessStatus);
        dest.writeInt(this.Qty);
        dest.writeString(this.Remark);
        dest.writeDouble(this.RetainageAmt);
        dest.writeString(this.SaleCode);
        dest.writeString(this.ShipperCode);
        dest.writeString(this.ShipperName);
        dest.writeString(this.SpecDes);
        dest.writeString(this.SpecName);
        dest.writeInt(this.Status);
        dest.writeDouble(this.StillNeedToPay);
        dest.writeString(this.StyleCode);
        dest.writeString(this.StyleName);
        dest.writeInt(this.StyleInfoType);
        dest.writeDouble(this.TotalAmt);
        dest.writeDouble(this.UnPaidAmt);
        dest.writeString(this.WareCode);
        dest.writeStringList(this.OrderActions);
    }

    /**
     * Parcel finds this public static final CREATOR field by reflection to rebuild rows, including
     * the rows inside MakeOrderListEntity's Data list.
     */
    public static final Parcelable.Creator<MakeOrderProductInfoBean> CREATOR = new Parcelable.Creator<MakeOrderProductInfoBean>() {
        @Override
        public MakeOrderProductInfoBean createFromParcel(Parcel source) {
            return new MakeOrderProductInfoBean(source);
        }

        @Override
        public MakeOrderProductInfoBean[] newArray(int size) {
            // Only allocates an array of nulls of the given size.
            return new MakeOrderProductInfoBean[size];
        }
    };

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
