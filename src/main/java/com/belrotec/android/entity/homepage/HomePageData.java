/*
 * Page model holding title, logo, navigation, tab and module lists, an anchor list and map, shop
 * data, and sharing and search fields. Only five fields travel through Parcelable: Title,
 * IsAnchor, Url, IsCollecting and BrandCodes, written and read in that order. The two booleans are
 * sent as one byte each, 1 for true and 0 for false. Every other field comes back from a parcel at
 * its default, which is null for references and false for hadRecommendTop.
 */
package com.belrotec.android.entity.homepage;

import android.os.Parcel;
import android.os.Parcelable;

import com.belrotec.android.entity.mbs8.HomeRightNavAnchor;
import com.belrotec.android.entity.mbs8.shopdecoration.Mbs8Shop;

import java.util.LinkedHashMap;
import java.util.List;

public class HomePageData implements Parcelable {
    public String TopLogo;
    public List<NavigationData> mNavigationDataList;//首页的导航信息
    /**
     * Title : rerere
     * IsAnchor : false
     * IsCollecting : false
     * BrandCodes : 1,2,3,6,7,13,15
     */

    public String Title;   //页面标题
    public boolean IsAnchor; //标题栏是否置锚
    public String Url;
    public boolean IsCollecting;
    public String BrandCodes;

    public String TopLogoHeight;
    public String TopLogoWidth;

    public boolean hadRecommendTop = false;//是否添加了推荐TOP模块

    public Mbs8Shop Shop;
    public Module decorateBottomTab; //底部菜单
    public List<TabData> mTabData;
    public String Description;
    public String ShareImage;
    public List<Module> mModuleList;//毛坯首页信息模块列表
    public List<HomePageAnchorData> mHomePageAnchorDataList;
    /**
     * A LinkedHashMap keeps anchors in insertion order while allowing lookup by String key.
     */
    public LinkedHashMap<String, HomePageAnchorData> mHomePageAnchorDataMap;
    public HomeRightNavAnchor homeRightNavAnchor;
    public String StrPublishTime;

    public Module moduleDianzhao;//店招关联的模块
    public String SkillGroupID;//客服id

    public String SearchBoxBackground;

    public HomePageData() {
    }

    /**
     * Reads must mirror writeToParcel one to one; a field added to one side and not the other
     * shifts every later read.
     */
    protected HomePageData(Parcel in) {
        Title = in.readString();
        IsAnchor = in.readByte() != 0;
        Url = in.readString();
        IsCollecting = in.readByte() != 0;
        BrandCodes = in.readString();
    }

    public static final Creator<HomePageData> CREATOR = new Creator<HomePageData>() {
        @Override
        public HomePageData createFromParcel(Parcel in) {
            return new HomePageData(in);
        }

        @Override
        public HomePageData[] newArray(int size) {
            return new HomePageData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(Title);
        parcel.writeByte((byte) (IsAnchor ? 1 : 0));
        parcel.writeString(Url);
        parcel.writeByte((byte) (IsCollecting ? 1 : 0));
        parcel.writeString(BrandCodes);
    }

}
