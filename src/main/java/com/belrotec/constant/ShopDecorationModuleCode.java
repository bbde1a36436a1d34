/*
 * Collects the fixed string codes used for shop decoration requests: the platform, the template
 * business type, the control module types, the showcase positions and the paging positions. It
 * also has one helper that scales a component's height from its design width to the width it is
 * actually drawn at. The codes are strings with leading zeros, so "001" and "1" are different
 * values.
 */
package com.belrotec.constant;

/**
 * provide for shopdecoration platform entrance
 */
public class ShopDecorationModuleCode {

    //10-pc,11-android,12-wap
    public static final String Platform="11";
    
    //***模板的业务类型，0-首页，1-专题页
    public static final String BusinessType="0";
    
    //***业务编号
    public static final String BusinessCode="1";
    
    /*************控件类型编码***********/
    //**001-店招模块
    //**002-导航栏模板
    //**003-轮播图模块
    //**004-图片模块
    //**005-专题模板
    //**006-商品列表模板
    //**007-自定义模板
    //008-轮播图专题模板
    //009-滚动广播模板
    //010-抽奖模板
    
    public static final String ModuleCodeDianZhao="001";
    
    public static final String ModuleCodeDaoHangLan="002";
    
    public static final String ModuleCodeLunBo="003";
    
    public static final String ModuleCodeTuPian="004";
    
    public static final String ModuleCodeZhuanTi="005";
    
    public static final String ModuleCodeShanPingLieBiao="006";

    /**
     * Its code 017 sits out of numeric order beside 006. Lookups go by the string, so the order of
     * declaration has no effect.
     */
    public static final String ModuleCodeShanPingLieBiaoPaixu="017";
    
    public static final String ModuleCodeZiDingYi="007";
    
    public static final String ModuleCodeLunBOZhuanTi="008";
    
    public static final String ModuleCodeGunDongGuangBo="009";
    
    public static final String ModuleCodeLottery="010";
    
    /**
     * Codes from 011 upward are not covered by the legend above.
     */
    public static final String ModuleCodeNineBox="011";
    
    public static final String ModuleCodeDraw="012";
    
    public static final String ModuleCodeGuessYouLike="013";
    
    public static final String ModuleCodeGuessRanking="014";
    
    public static final String ModuleCodeTab="015";
    
    public static final String ModuleCodeRecommendedTop="016";
    
    public static final String ModuleCodeHorizentalLunBo="777";
    
    public static final String ModuleCodeHorizentalProduct="666";
    
    public static final String ModuleCodeRecommended="061";
    
    public static final String ModuleCodeVideo="018";
    
    /***********橱窗****************/
    //**橱窗位置，1-模排(mt)，2-右侧(at)
    public static final String FocusPosTypeMT="1";
    
    public static final String FocusPosTypeAT="2";
    
    /**************分页位置********************/
    //**1-左侧，2-中间，3-右侧
    public static final String PagingPositionLEFT="1";
    public static final String PagingPositionMIDDLE="2";
    public static final String PagingPositionRIGHT="3";

    /*************实时计算控件高度******************/
    /**
     * 计算实际高度
     * @param workingWidth 工作宽度
     * @param baesWidth 基础宽度
     * @param baesHeight 基础高度
     * @return 实际高度
     */
    public static int countComponentHeight(float workingWidth, float baesWidth, int baesHeight) {
        // A zero base width falls back to 640, because float division by zero would give infinity
        // or NaN instead of a height.
        if (baesWidth == 0) baesWidth = 640f;
        // The product is a float, so the multiply happens before the divide without integer
        // truncation, and the cast then drops the fraction. For example, base height 300 drawn at
        // width 1080 on a 640 base gives 506.25, returned as 506.
        return (int) (baesHeight * workingWidth / baesWidth);
    }
}
