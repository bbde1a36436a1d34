/*
 * Collects fixed codes used by the home page: request parameters, focus-position and anchor types,
 * and module codes in two parallel forms, a three-digit string and an int of the same numeric
 * value. The two tables must stay in step: each string code such as "006" pairs with the int 6,
 * and the extra codes 666, 777 and 888 appear in both forms. countComponentHeight scales a height
 * from a design drawing to on-screen pixels.
 */
package com.belrotec.utils;

/**
 * 所有首页用到的常量都在这里
 */

public class HomePageConstants {


    /**
     * Fixed request parameter values shared by home page calls, held as strings like the module
     * codes below.
     */
    public static final String Platform = "11";
    public static final String BusinessCode = "1";
    public static final String BusinessType = "0";

    //1:模块，2:图片位置
    public static final String FocusPosTypeMT = "1";
    /**
     * These type values are strings, so a comparison must match "2" as text, not as a number.
     */
    public static final String FocusPosTypeAT = "2";

    //定位锚点
    public static final String PagingPositionLEFT = "1";
    /**
     * The three positions use the values "1", "2" and "3".
     */
    public static final String PagingPositionMIDDLE = "2";
    public static final String PagingPositionRIGHT = "3";



    //模块码
    /**
     * 地址
     */
    public static final String ModuleCodeDianZhao = "001";
    //导航栏图片模块
    public static final String ModuleCodeDaoHangLan = "002";
    //轮播（滑屏图片模块）
    public static final String ModuleCodeLunBo = "003";
    //图片（图片链接）模块
    public static final String ModuleCodeTuPian = "004";
    //专题模块
    public static final String ModuleCodeZhuanTi = "005";
    //商品列表模块
    public static final String ModuleCodeShanPingLieBiao = "006";
    //自定义模版 不知道从哪里来的
    public static final String ModuleCodeZiDingYi = "007";
    //轮播专题模块
    public static final String ModuleCodeLunBOZhuanTi = "008";
    //滚动公告模块
    public static final String ModuleCodeGunDongGuangBo = "009";
    //抽奖模块
    public static final String ModuleCodeLottery = "010";
    //九宫格模块
    public static final String ModuleCodeNineBox = "011";
    //一番抽抽乐
    public static final String ModuleCodeDraw = "012";
    //猜你系列
    public static final String ModuleCodeGuessYouLike = "013";
    //猜你系列
    public static final String ModuleCodeGuessRanking = "014";
    //标签（tab）模块
    public static final String ModuleCodeTab = "015";
    //推荐列表模块
    public static final String ModuleCodeRecommendedTop = "016";
    //商品排序模块
    public static final String ModuleCodeShanPingLieBiaoPaixu = "017";
    /**
     * Pairs with IntModuleCodeVideo, 18.
     */
    public static final String ModuleCodeVideo = "018";
    //智能推广模块
    public static final String ModuleCodeIntelligencePromote = "051";

    //图文模块
    public static final String ModuleCodePictureTemplate = "050";

    //锚点
    public static final String ModuleCodeAnchor = "052";
    /**
     * Pairs with IntModuleCodeAnchorRight, 53.
     */
    public static final String ModuleCodeAnchorRight = "053";
    /**
     * Pairs with IntModuleCodeCountdown, 54.
     */
    public static final String ModuleCodeCountdown = "054";
    //横向滑动广告牌
    public static final String ModuleCodeHorizontalSlip = "055";
    //分类模块
    public static final String ModuleCodeClassify = "056";
    //底部导航模块
    public static final String ModuleCodeBottomTab = "057";



    //新添加的自定义的码
    //开辟一片天地
    public static final String ModuleCodeGrowGrass = "060";

    //推荐最新模块
    public static final String ModuleCodeRecommended = "061";

    /**
     * 新增加的横向的轮播模块
     */
    public static final String ModuleCodeHorizentalLunBo = "777";
    /**
     * 新增加的横向的单品模块
     */
    public static final String ModuleCodeHorizentalProduct = "666";




    //访问webview
    public static final String ModuleCodeWebView = "888";


    //int类型的
    //地址
    public static final int IntModuleCodeDianZhao = 1;
    //导航栏图片模块
    public static final int IntModuleCodeDaoHangLan = 2;
    //轮播（滑屏图片模块）
    public static final int IntModuleCodeLunBo = 3;
    //图片（图片链接）模块
    public static final int IntModuleCodeTuPian = 4;
    //专题模块
    public static final int IntModuleCodeZhuanTi = 5;
    //商品列表模块
    public static final int IntModuleCodeShanPingLieBiao = 6;
    //自定义模版 不知道从哪里来的
    public static final int IntModuleCodeZiDingYi = 7;
    //轮播专题模块
    public static final int IntModuleCodeLunBOZhuanTi = 8;
    //滚动公告模块
    public static final int IntModuleCodeGunDongGuangBo = 9;
    //抽奖模块
    public static final int IntModuleCodeLottery = 10;
    //九宫格模块
    public static final int IntModuleCodeNineBox = 11;
    //一番抽抽乐
    public static final int IntModuleCodeDraw = 12;
    //猜你系列
    public static final int IntModuleCodeGuessYouLike = 13;
    //猜你系列
    public static final int IntModuleCodeGuessRanking = 14;
    //标签（tab）模块
    public static final int IntModuleCodeTab = 15;
    //推荐列表模块
    public static final int IntModuleCodeRecommendedTop = 16;
    //商品排序模块
    public static final int IntModuleCodeShanPingLieBiaoPaixu = 17;
    /**
     * The int forms drop the leading zeros of the string codes, so "018" becomes 18; matching one
     * form against the other needs parsing, not a text comparison.
     */
    public static final int IntModuleCodeVideo = 18;
    //智能推广模块
    public static final int IntModuleCodeIntelligencePromote = 51;

    //图文模块
    public static final int IntModuleCodePictureTemplate = 50;

    //锚点
    public static final int IntModuleCodeAnchor = 52;
    /**
     * Pairs with the string code "053".
     */
    public static final int IntModuleCodeAnchorRight = 53;
    /**
     * Pairs with the string code "054".
     */
    public static final int IntModuleCodeCountdown = 54;
    //横向滑动广告牌
    public static final int IntModuleCodeHorizontalSlip = 55;
    //分类模块
    public static final int IntModuleCodeClassify = 56;
    //底部导航模块
    public static final int IntModuleCodeBottomTab = 57;
    /**
     * 开辟一片新天地
     */
    public static final int IntModuleCodeGrowGrass = 60;
    //推荐最新模块
    public static final int IntModuleCodeRecommended = 61;

    /**
     * 新增加的横向的轮播模版
     */
    public static final int IntModuleCodeHorizentalLunBo = 777;
    /**
     * 新增加的横向的单品模块
     */
    public static final int IntModuleCodeHorizentalProduct = 666;

    //访问webview
    public static final int IntModuleCodeWebView = 888;

    /**
     * 这个方法用来计算每个一个控件的高度，返回最后计算的以像素为单位的控件高度
     * @param height 设计图上的高度
     * @param width 控件的宽度
     * @param defultWidth 原来美工设计图的宽度，如果是640，就填640，为0时按640计算
     */
    public static int countComponentHeight(float height,float defultWidth,int width){
        // The arguments are taken as design height, design width, then actual width, which differs
        // from the order in the doc comment. A zero design width falls back to 640, which also
        // prevents division by zero.
        if(defultWidth == 0){
            defultWidth = 640;
        }
        // Example: a height of 200 on a 640-wide design in a 1080-pixel-wide view gives 1080 × 200
        // / 640 = 337.5.
        float result = width*height/defultWidth;
        // The cast truncates toward zero, so 337.5 becomes 337 rather than being rounded.
        return (int) result;

    }

}
