package com.belrotec.activity.Seckill;

/**
 * One on-sale item. SaleRate is a numeric string.
 */
public class SeckillStyleSoldingBean {

	/**	活动代码 */
	public String PrmCode;
	/**	商品代码 */
	public String StyleCode;
	/**	商品名称 */
	public String StyleName;
	/**	活动价 */
	public String PrmPrice;
	/**	市场价 */
	public String Price;
	/**	销售百分比 */
	public String SaleRate;
	/**	图片地址 */
	public String MainPicUrl;
	/**	是否售罄 */
	public String IsSoldOut;

}
