/*
 * Plain data holder for a prize-wheel screen: a stop flag, images, rule text, size, an Action, and
 * a Detail list with one entry per prize. It has no methods, so every field stays null or 0 until
 * something fills it.
 */
package com.belrotec.android.entity;

import com.belrotec.android.entity.homepage.Action;
import com.belrotec.android.entity.homepage.HotBlockListData;

import java.util.List;

public class LotteryData {
    public int IsStop;//是否停用
    public String LotteryRaffleUrl;
    public List<Detail> Detail;//抽奖列表
    public String ContentCode;
    public int FractionNumber;//开始分值
    public String BackGroundImage;//图片
    public String LotteryRaffleContent;//抽奖说明
    public String LotteryRaffleImage;//抽奖图片
    public String LotteryRafflePointerImage;
    public String LotteryRaffleRule;
    public List<HotBlockListData> HotBlockList;
    public int Height;
    public int Width;
    public Action Action;
    public String Lotterycode;

    /**
     * Detail is a non-static inner class, so every instance needs an enclosing LotteryData
     * instance to be created.
     */
    public class Detail {
        public String Winmsg;//奖品信息
        public int Animate;//中奖类型 0：没有中奖 1：送积分 2：Action
        public String LotteryPrizeCode;//奖品编码
        public String LotteryPrizeName;//奖品名称
        public int SortNo;//用来放提示语的字标
    }
}
