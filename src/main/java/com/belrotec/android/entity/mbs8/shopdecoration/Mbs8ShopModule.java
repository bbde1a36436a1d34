/*
 * One decoration module on a shop page, keyed by content code and placed in a tree by parent code,
 * level and sort number, with integer stop and reuse fields. Beside those keys it has one field
 * for each kind of module content, such as product lists, carousel, template, tabs, ranking or
 * special data.
 */
package com.belrotec.android.entity.mbs8.shopdecoration;

import com.belrotec.android.entity.mbs8.BottomMenu;

import java.util.List;

public class Mbs8ShopModule {
    /**
     * Other records, such as template data, refer back to a module through this code.
     */
    public String ContentCode;
    public String ParentContentCode;
    public int Level;
    public String ContentName;
    public String ModuleCode;
    public String PageCode;
    public int SortNo;
    public int IsStop;
    public int ReuseMode;

    // 推广位 模块
    public Mbs8ProductListData mProductListData;
    // 导航motion数据
    public List<BottomMenu> mBottomMenuList;
    // 轮播图 图片对应的tag数据
    public Mbs8CarouselData mCarouselData;
    // 轮播图 全屏功能 菜品的数据
    public Mbs8LunBoZhuanTiData mLunBoZhuanTiData;
    // 猜你喜欢的数据
    public Mbs8GuessULikeProductData mMbs8GuessULikeProductData;
    // 图文排版模块的数据
    public Mbs8TemplateData mMbs8TemplateData;

    // Tab Navigation Data
    public List<Mbs8TabNavigationItem> mTabNavigationList;

    // 智能推广模块的数据
    public IntelligencePromoteData mIntelligencePromoteData;

    // 单个图片
    public Mbs8Image mMbs8Image;

    // 商品排行
    public Mbs8ProductRankingData mMbs8ProductRankingData;

    // 特殊模块 例如 “店铺街 掌柜说”
    public Mbs8BaseSpecialData mSpecialData;
}
