/*
 * Describes one block of a decorated shop page: ModuleCode and ContentCode name the block, and one
 * of the typed data fields holds its content. The class has no logic, so every field starts null,
 * or false for IsAnchor, until code assigns it.
 */
package com.belrotec.android.entity.mbs8;

import com.belrotec.android.entity.LotteryData;
import com.belrotec.android.entity.homepage.CarouselData;
import com.belrotec.android.entity.homepage.GuessYouLikeData;
import com.belrotec.android.entity.homepage.GuessYouLikeProduct;
import com.belrotec.android.entity.homepage.GunDongGuangBoData;
import com.belrotec.android.entity.homepage.HorizentalProductData;
import com.belrotec.android.entity.homepage.ImgData;
import com.belrotec.android.entity.homepage.LunBoZhuanTiData;
import com.belrotec.android.entity.homepage.NewNineBoxData;
import com.belrotec.android.entity.homepage.ProductListData;
import com.belrotec.android.entity.homepage.RankingData;
import com.belrotec.android.entity.homepage.RecommondData;
import com.belrotec.android.entity.homepage.SpecialData;
import com.belrotec.android.entity.homepage.VideoData;

import java.util.List;

/**
 * 店铺装修
 */
public class ShopDecoration {
    /**
     * ModuleCode and ContentCode are plain strings; nothing in this class links a code to the data
     * field that goes with it.
     */
    public String ModuleCode;
    public String ContentCode;
    public List<ImgData> mImgDataList;
    public CarouselData mCarouselData;                  //轮播图数据
    public NewNineBoxData mNewNineBoxData;              //九宫格图数据
    public List<RecommondData> recommondDatas;          //横滑的数据
    public List<GuessYouLikeData> guessYouLikeData;     //猜你喜欢标题
    public GuessYouLikeProduct guessYouLikeProduct;     //猜你喜欢商品
    public List<RankingData> rankingDatas;              //销量排行
    public GunDongGuangBoData mGunDongGuangBoData;      //滚动广播数据
    public ProductListData mProductListData;            //产品列表数据
    public HorizentalProductData mHorizentalProductData;//横滑动列表数据
    public LunBoZhuanTiData mLunBoZhuanTiData;          //轮播专题
    /**
     * IsAnchor and AnchorName are separate fields; nothing here keeps AnchorName empty when
     * IsAnchor is false.
     */
    public boolean IsAnchor;                            //是否锚点
    public String AnchorName;                           //锚点名称
    public VideoData videoData;                         //视频模块
    public SpecialData mSpecialData;                    //特别版
    public LotteryData mLotteryData;                    //抽奖组件
}
