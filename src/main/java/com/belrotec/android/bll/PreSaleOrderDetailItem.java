package com.belrotec.android.bll;

import java.util.List;

/**
 * Presale order detail. Status meaning depends on the payment flow described below, so the same
 * number can mean different things.
 */
public class PreSaleOrderDetailItem {
    public String OrderCode;

    /// 店铺编码
    public String ShopCode;

    /// <summary>
    /// 支付方式
    /// 1-线上(支付类) 
    /// 2-线下
    /// </summary>
    public String PayType;

    /// <summary>
    /// 配送商编码
    /// </summary>
    public String ShipperCode;

    /// <summary>
    /// 配送商名称
    /// </summary>
    public String ShipperName;

    /// <summary>
    /// 商品总数量
    /// </summary>
    public int TotalQty;

    /// <summary>
    /// 总金额
    /// </summary>
    public float TotalAmt;

    /// <summary>
    /// 运费
    /// </summary>
    public float FeeAmount;

    /// <summary>
    /// 预售首付款
    /// </summary>
    public float UpPaidAmt;

    /**
     * Deposit and balance totals for the order.
     */
    public float TotalDepositAmt;
    public float TotalRetainageAmt;

    /// <summary>
    /// 订单创建时间
    /// </summary>
    public String CreateTime;

    /// <summary>
    /// 订单状态
    /// 预定:管理员与用户未生成用户线下付款单，
    /// 首付：管理员生成用户线下首付款单
    ///  尾款：管理员生成用户线下首尾款单
    /// -1-预定(管理员与用户未生成用户线下付款单)    2-线下未付款(首付、尾款(线下))  
    /// 3-线上未付款(线上支付)            4-线下取消订单          
    /// -3-管理员锁定订单 
    /// 
    ////////////////////////////////////////////////////////////////////////////////////////
    /// 配货:管理员生成配货单后，用户交的还是首付款或尾款，
    /// 
    /// -1-预定或首付或尾款(管理员没有生成用户线下付款单)  -2-配货(管理员生成用户线下付款单)
    /// 12-配送        13-未完成  14-完成      15-取消
    /// 
    ////////////////////////////////////////////////////////////////////////////////////////
    /// 在线支付-用户交的是全款，
    /// 
    /// 3-配货         5-配送        6-未完成 7-完成   8-取消
    /// 
    /// </summary>
    public int Status;
    //状态描述
    public String StatusDes;

    /// <summary>
    /// 实际的商品的状态
    /// 预定:管理员与用户未生成用户线下付款单，
    /// 首付：管理员生成用户线下首付款单
    ///  尾款：管理员生成用户线下首尾款单
    /// -1-预定或首付或尾款(管理员没有生成用户线下付款单)  -2-配货(管理员生成用户线下付款单)
    /// 12-配送        13-未完成  14-完成      15-取消
    /// </summary>
    public int ProcessStatus;

    /// <summary>
    /// 收件人信息
    /// </summary>
    public AdressBean Adress;

    /// <summary>
    /// 预售信息
    /// </summary>
    public PreSaleBean PreSale;

    /// <summary>
    /// 商品集合
    /// </summary>
    public List<ItemsBean> Items;
    /**
     * Action names available on this order.
     */
    public List<String> OrderActions;
    /**
     * Process steps, marked current with IsCurrent.
     */
    public List<ListProcessBean> ListProcess;

    //客服中心ID
    public String SkillGroupID;
    /**
     * Remaining payment time in seconds; long here but int in the list item.
     */
    public long RemainPaySecond;

    //收件人信息
    public static class AdressBean {
        /// <summary>
        /// 收货人名称
        /// </summary>
        public String Accepter;

        /// <summary>
        /// 座机
        /// </summary>
        public String Phone;

        /// <summary>
        /// 手机
        /// </summary>
        public String Mobile;

        /// <summary>
        /// 国家
        /// </summary>
        public String Country;

        /// <summary>
        /// 省份
        /// </summary>
        public String Province;

        /// <summary>
        /// 地级市
        /// </summary>
        public String City;

        /// <summary>
        /// 区县
        /// </summary>
        public String District;

        /// <summary>
        /// 地区编码
        /// </summary>
        public String AreaCode;

        /// <summary>
        /// 地址
        /// </summary>
        public String Address;

        /// <summary>
        /// 邮件地址
        /// </summary>
        public String Email;

        /// <summary>
        /// 邮政编码
        /// </summary>
        public String PostCode;


        /// <summary>
        /// 送货时间
        /// </summary>
        public String SendTime;

        /// <summary>
        /// 国家编码
        /// </summary>
        public String CountryCode;
    }

    //预售信息
    public static class PreSaleBean {
        /// <summary>
        /// 货号
        /// </summary>
        public String StyleCode;

        /// <summary>
        /// 预售编号
        /// </summary>
        public String SaleCode;

        /// <summary>
        /// 预售类型
        /// 0:空 
        /// 1：定时 2：全款
        /// </summary>
        public int PreSaleMode;

        /// <summary>
        /// 全款金额
        /// </summary>
        public float PreSaleAmt;

        /// <summary>
        /// 尾款金额
        /// </summary>
        public float RetainageAmt;

        /// <summary>
        /// 尾款支付开始时间
        /// </summary>
        public String RetainagePayStart;

        /// <summary>
        /// 尾款支付结束时间
        /// </summary>
        public String RetainagePayEnd;

        /// <summary>
        /// 预计配送时间（yyyy-MM-dd)
        /// </summary>
        public String PredictSendTime;

        /// <summary>
        /// 预计配送时间描述
        /// </summary>
        public String SendTimeDes;

        /// <summary>
        /// 预售抵扣金额
        /// </summary>
        public float DeductAmt;

        /// <summary>
        /// 定金金额
        /// </summary>
        public float DepositAmt;

        /// <summary>
        /// 预计配送类型
        /// </summary>
        public int PredictType;

        /// <summary>
        /// 预计配送天数
        /// </summary>
        public int PredictDays;
    }

    //商品集合
    public static class ItemsBean {
        /**
         * One ordered item line.
         */
        public String StyleCode;
        public String WareCode;
        public String StyleName;
        public String ColorName;
        public String SpecName;
        public int Qty;
        public String StylePicPath;
        public float Price;
        public String PicUrl;
        public String FullPicUrl;
    }

    //订单流程
    public static class ListProcessBean {
        /**
         * One step of the order process; StatauDes keeps the field name as given.
         */
        public String Process;
        public int Num;
        public String StatauDes;
        public boolean IsCurrent;
    }
}
