/*
 * Groups, in public fields, the data one home page module can carry: a template, an image list,
 * module and content codes, anchor settings, colors and font size, and one field per component
 * kind, such as product lists, carousels, video, countdown, lottery and bottom tabs. The class has
 * no methods, so nothing here checks which fields are filled, and any field left unassigned is
 * null.
 */
package com.belrotec.android.entity.homepage;

import com.belrotec.android.entity.LotteryData;
import com.belrotec.android.entity.mbs8.HomeAnchor;
import com.belrotec.android.entity.mbs8.shopdecoration.IntelligencePromoteData;
import com.belrotec.android.entity.mbs8.shopdecoration.Mbs8TemplateData;
import com.belrotec.ui.bottomTab.BottomTabBean;

import java.util.List;

/**
 * 模块实体
 */

public class Module {
    /**
     * Template data of the type TextSectionLayoutManage lays out.
     */
    public Mbs8TemplateData mTemplateData;
    public List<ImgData> mImgDataList;
    public String ModuleCode; // 海报Banner二级分类
    public String ContentCode; // 海报Banner三级分类

    // 属性商品列表数据
    public ProductListData mProductListData;
    // 横向商品数据
    public HorizentalProductData mHorizentalProductData;
    // 新九宫格数据
    public NewNineBoxData mNewNineBoxData;
    // 滚动广播数据
    public GunDongGuangBoData mGunDongGuangBoData;
    // 推送种草数据
    public GrowGrassData mGrowGrassData;
    // 轮播专题
    public LunBoZhuanTiData mLunBoZhuanTiData;
    // 轮播数据
    public CarouselData mCarouselData;
    // 推荐商品
    public List<RecommondData> recommondDatas;
    // 特色商品
    public SpecialData mSpecialData;
    /**
     * A list, separate from the single guessYouLikeProduct object below.
     */
    public List<GuessYouLikeData> guessYouLikeData;
    //视频组件
    public VideoData videoData;
    //您可能喜欢
    public List<RankingData> rankingDatas;
    //锚点
    public List<HomePageAnchorData> anchorDatas;
    //模块是否为锚点。true:作为锚点使用；false:作为普通模块使用
    public boolean IsAnchor;
    //当前锚点名
    public String AnchorName;
    //新人尝鲜
    public List<HomeAnchor> homeAnchors;
    //品牌说
    public String CN;
    //分类导航
    public List<ProductClassifyBean> productClassifyBean;
    //背景颜色
    public String BackgroundColor;
    //字体颜色
    public String FontColor;
    //字体大小
    public String FontSize;
    /**
     * Single object, separate from the guessYouLikeData list above.
     */
    public GuessYouLikeProduct guessYouLikeProduct;
    //倒计时实体类
    public CountdownBean countdownBean;
    //左右商品滑动数据
    public HorizontalSlipDataBean horizontalSlipData;
    //装修底部也标签数据
    public List<BottomTabBean> decorateBottomTabBeans;

    //摇奖机组件
    public LotteryData mLotteryData;
    //智能升级数据集
    public IntelligencePromoteData mIntelligencePromoteData;
}
