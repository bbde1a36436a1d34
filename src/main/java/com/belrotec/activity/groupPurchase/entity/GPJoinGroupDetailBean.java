/*
 * Holds the detail of a group buy to be joined: group code and status text, the style and its
 * picture, regular and group price, group size and counts, end time and remaining seconds, the
 * member list, the rule, the color and size options, and a share link. Gson fills it from JSON by
 * key, including the nested GPGroupBuyingUserBean, GPGroupRuleBean and GPListColorSizeBean
 * objects. As a Parcelable it writes its scalar fields first and then the nested objects, each of
 * which parcels itself, and the Parcel constructor reads the same sequence back. toString returns
 * the JSON form of the whole tree.
 */
package com.belrotec.activity.groupPurchase.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GPJoinGroupDetailBean implements Parcelable {

    /**
     * GBCode : 1000000075
     * GroupStatus : 0
     * StatusDes : 还差2人，邀请好友参团
     * StyleCode : TM1453
     * StyleName : 防紫外线双面穿绉纱小衫外套女装2015夏装新款
     * StylePicPath : TM2016/29/TM1453/TT1453128.jpg
     * Price : 188
     * GroupSuccessCount : 0
     * GroupPrice : 88
     * Remark : 一个不够，100个够
     * GroupSize : 3
     * LastCount : 2
     * EndTime : 2016-11-05 12:00
     * RemainSecond : 1000674
     * GroupRule : {"Summary":"1.支付金额以确认收货时为准；","Title":"拼团规则：","DetailRuleList":["1.支付金额以确认收货时为准；","1.支付金额以确认收货时为准；","1.支付金额以确认收货时为准；","1.支付金额以确认收货时为准；"]}
     * ListColorSize : [{"StyleCode":"TM1453","ColorArr":[{"ColorCode":"126","ColorName":"香芋紫(126)","ColorPic":"TM2015/44/TM1453/TT1453126.jpg","SpecArr":[{"WareCode":"TM1453126160","SpecName":"160/S/165","Size":"165/S/S160","TM1453126160IsAvailable":1,"TM1453126160OverPostInfo":{}},{"WareCode":"TM1453126165","SpecName":"165/M/165","Size":"165/S/M165","TM1453126165LableName":1,"TM1453126165IsAvailable":1,"TM1453126165OverPostInfo":{"iPostCount":1,"dPost":15}},{"WareCode":"TM1453126170","SpecName":"170/L/170","Size":"170/L/L170","TM1453126170LableName":1,"TM1453126170IsAvailable":1,"TM1453126170OverPostInfo":{"iPostCount":1,"dPost":15}},{"WareCode":"TM1453126175","SpecName":"175/XL/175","Size":"175/L/XL175","TM1453126175LableName":2,"TM1453126175IsAvailable":1,"TM1453126175OverPostInfo":{}},{"WareCode":"TM1453126180","SpecName":"180/XXL/180","Size":"180/L/XXL180","TM1453126180LableName":2,"TM1453126180IsAvailable":1,"TM1453126180OverPostInfo":{}},{"WareCode":"TM1453126185","SpecName":"185/XXXL/185","Size":"185/L/XXXL185","TM1453126185LableName":2,"TM1453126185IsAvailable":1,"TM1453126185OverPostInfo":{}}]},{"ColorCode":"134","ColorName":"蛋青瓷(134)","ColorPic":"TM2015/37/TM1453/TT1453134.jpg","SpecArr":[{"WareCode":"TM1453134160","SpecName":"160/S/155","Size":"155/S/S160","TM1453134160IsAvailable":1,"TM1453134160OverPostInfo":{}},{"WareCode":"TM1453134165","SpecName":"165/M/160","Size":"160/M/M165","TM1453134165LableName":1,"TM1453134165IsAvailable":1,"TM1453134165OverPostInfo":{"iPostCount":1,"dPost":15}},{"WareCode":"TM1453134170","SpecName":"170/L/165","Size":"170/M/L170","TM1453134170LableName":1,"TM1453134170IsAvailable":1,"TM1453134170OverPostInfo":{}},{"WareCode":"TM1453134175","SpecName":"175/XL/170","Size":"175/M/XL175","TM1453134175LableName":2,"TM1453134175IsAvailable":1,"TM1453134175OverPostInfo":{}},{"WareCode":"TM1453134180","SpecName":"180/3XL/175","Size":"180/M/3XL180","TM1453134180LableName":2,"TM1453134180IsAvailable":1,"TM1453134180OverPostInfo":{}},{"WareCode":"TM1453134185","SpecName":"185/4XL/180","Size":"185/M/4XL185","TM1453134185LableName":2,"TM1453134185IsAvailable":1,"TM1453134185OverPostInfo":{}}]},{"ColorCode":"82","ColorName":"雾中蓝(82)","ColorPic":"TM2016/29/TM1453/TT1453082.jpg","SpecArr":[{"WareCode":"TM1453082160","SpecName":"160/S/160","Size":"160/BM/S160","TM1453082160IsAvailable":1,"TM1453082160OverPostInfo":{}},{"WareCode":"TM1453082165","SpecName":"165/M/165","Size":"165/BM/M165","TM1453082165LableName":1,"TM1453082165IsAvailable":1,"TM1453082165OverPostInfo":{"iPostCount":1,"dPost":15}},{"WareCode":"TM1453082170","SpecName":"170/L/170","Size":"170/BM/L170","TM1453082170LableName":1,"TM1453082170IsAvailable":1,"TM1453082170OverPostInfo":{"iPostCount":1,"dPost":15}},{"WareCode":"TM1453082175","SpecName":"175/XL/175","Size":"175/BM/XL175","TM1453082175LableName":2,"TM1453082175IsAvailable":1,"TM1453082175OverPostInfo":{}},{"WareCode":"TM1453082180","SpecName":"180/XXL/180","Size":"180/BM/XXL180","TM1453082180LableName":2,"TM1453082180IsAvailable":1,"TM1453082180OverPostInfo":{}},{"WareCode":"TM1453082185","SpecName":"185/XXXL/185","Size":"185/BM/XXXL185","TM1453082185LableName":2,"TM1453082185IsAvailable":1,"TM1453082185OverPostInfo":{}}]},{"ColorCode":"93","ColorName":"锦绣橙(93)","ColorPic":"TM2016/00/TM1453/TT1453093.jpg","SpecArr":[{"WareCode":"TM1453093160","SpecName":"160/S/155","Size":"155/BS/S160","TM1453093160IsAvailable":1,"TM1453093160OverPostInfo":{}},{"WareCode":"TM1453093165","SpecName":"165/M/160","Size":"160/BS/M165","TM1453093165LableName":1,"TM1453093165IsAvailable":1,"TM1453093165OverPostInfo":{"iPostCount":1,"dPost":15}},{"WareCode":"TM1453093170","SpecName":"170/L/165","Size":"165/BS/L170","TM1453093170LableName":1,"TM1453093170IsAvailable":1,"TM1453093170OverPostInfo":{"iPostCount":1,"dPost":15}},{"WareCode":"TM1453093175","SpecName":"175/XL/170","Size":"170/BS/XL175","TM1453093175LableName":2,"TM1453093175IsAvailable":1,"TM1453093175OverPostInfo":{}},{"WareCode":"TM1453093180","SpecName":"180/XXL/175","Size":"175/BS/XXL180","TM1453093180LableName":2,"TM1453093180IsAvailable":1,"TM1453093180OverPostInfo":{}},{"WareCode":"TM1453093185","SpecName":"185/XXXL/180","Size":"180/BS/XXXL185","TM1453093185LableName":2,"TM1453093185IsAvailable":1,"TM1453093185OverPostInfo":{}}]}]}]
     */

    @SerializedName("GBCode")
    public String GBCode;
    /**
     * GroupStatus is a raw int code and StatusDes carries text alongside it; nothing here derives
     * one from the other.
     */
    @SerializedName("GroupStatus")
    public int GroupStatus;
    @SerializedName("StatusDes")
    public String StatusDes;
    @SerializedName("StyleCode")
    public String StyleCode;
    @SerializedName("StyleName")
    public String StyleName;
    @SerializedName("StylePicPath")
    public String StylePicPath;
    /**
     * Both prices are floats parceled with writeFloat. A value such as 188 is exact, but a float
     * keeps only about seven significant digits.
     */
    @SerializedName("Price")
    public float Price;
    @SerializedName("GroupSuccessCount")
    public int GroupSuccessCount;
    @SerializedName("GroupPrice")
    public float GroupPrice;
    @SerializedName("Remark")
    public String Remark;
    /**
     * GroupSize, GroupSuccessCount and LastCount are stored as received; the bean neither checks
     * nor computes any relation among them.
     */
    @SerializedName("GroupSize")
    public int GroupSize;
    @SerializedName("LastCount")
    public int LastCount;
    @SerializedName("EndTime")
    public String EndTime;
    /**
     * A plain int as sent. It does not count down by itself and is not derived from EndTime here.
     */
    @SerializedName("RemainSecond")
    public int RemainSecond;
    /**
     * Parceled as a typed list, so each element is written without its class name and read back
     * through GPGroupBuyingUserBean.CREATOR. A null list round-trips as null.
     */
    @SerializedName("GroupBuyingCus")
    public List<GPGroupBuyingUserBean> GroupBuyingCus;
    /**
     * A single nested object written with writeParcelable, which stores its class name so the
     * constructor can resolve it with a class loader. A null rule is written and read back as
     * null.
     */
    @SerializedName("GroupRule")
    public GPGroupRuleBean GroupRule;
    /**
     * Color and size options per style. Each GPListColorSizeBean in turn carries GPColorArrBean
     * entries whose isSelected flag is not parceled.
     */
    @SerializedName("ListColorSize")
    public List<GPListColorSizeBean> ListColorSize;
    /**
     * ShareUrl is the last item on both sides of the parcel, after the nested objects.
     */
    @SerializedName("ShareUrl")
    public String ShareUrl;

    /**
     * This is the only constructor, so there is no no-argument one. It reads fourteen scalars,
     * then the member list, the rule and the color list, then ShareUrl, exactly as writeToParcel
     * writes them. Because a parcel carries no field names, reading one item out of order
     * misaligns everything after it.
     */
    protected GPJoinGroupDetailBean(Parcel in) {
        this.GBCode = in.readString();
        this.GroupStatus = in.readInt();
        this.StatusDes = in.readString();
        this.StyleCode = in.readString();
        this.StyleName = in.readString();
        this.StylePicPath = in.readString();
        this.Price = in.readFloat();
        this.GroupSuccessCount = in.readInt();
        this.GroupPrice = in.readFloat();
        this.Remark = in.readString();
        this.GroupSize = in.readInt();
        this.LastCount = in.readInt();
        this.EndTime = in.readString();
        this.RemainSecond = in.readInt();
        this.GroupBuyingCus = in.createTypedArrayList(GPGroupBuyingUserBean.CREATOR);
        // Uses GPGroupRuleBean's class loader to find the class named in the parcel. This read
        // must pair with writeParcelable, not with a typed write.
        this.GroupRule = in.readParcelable(GPGroupRuleBean.class.getClassLoader());
        this.ListColorSize = in.createTypedArrayList(GPListColorSizeBean.CREATOR);
        this.ShareUrl = in.readString();
    }

    /**
     * Serializes the whole tree through a new Gson instance, so the member list, the rule and the
     * color options appear as nested JSON.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    /**
     * A new field must be added at the same point here and in the Parcel constructor. Appending it
     * after ShareUrl on both sides keeps the existing order intact.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.GBCode);
        dest.writeInt(this.GroupStatus);
        dest.writeString(this.StatusDes);
        dest.writeString(this.StyleCode);
        dest.writeString(this.StyleName);
        dest.writeString(this.StylePicPath);
        dest.writeFloat(this.Price);
        dest.writeInt(this.GroupSuccessCount);
        dest.writeFloat(this.GroupPrice);
        dest.writeString(this.Remark);
        dest.writeInt(this.GroupSize);
        dest.writeInt(this.LastCount);
        dest.writeString(this.EndTime);
        dest.writeInt(this.RemainSecond);
        dest.writeTypedList(this.GroupBuyingCus);
        // flags is passed on only for the rule. The typed lists around it call each element's
        // writeToParcel directly.
        dest.writeParcelable(this.GroupRule, flags);
        dest.writeTypedList(this.ListColorSize);
        dest.writeString(this.ShareUrl);
    }

    /**
     * Returns 0 because none of the contents, nested beans included, is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to rebuild the bean, for example from an Intent extra, by calling the
     * Parcel constructor.
     */
    public static final Parcelable.Creator<GPJoinGroupDetailBean> CREATOR = new Parcelable.Creator<GPJoinGroupDetailBean>() {
        @Override
        public GPJoinGroupDetailBean createFromParcel(Parcel source) {
            return new GPJoinGroupDetailBean(source);
        }

        @Override
        public GPJoinGroupDetailBean[] newArray(int size) {
            return new GPJoinGroupDetailBean[size];
        }
    };
}
