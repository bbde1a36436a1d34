package com.belrotec.activity.Seckill;

/**
 * One upcoming item as returned per start-date group. IsRemind is "0" when no reminder has been
 * set.
 */
public class SeckillStyleWillSoldBean {

	/**	活动代码 */
	public String PrmCode;
	/**	商品代码 */
	public String StyleCode;
	/**	商品名称 */
	public String StyleName;
	/**	开始时间 */
	public String StartTime;
	/**	市场价 */
	public String Price;
	/**	活动价 */
	public String PrmPrice;
	/**	是否已提醒，0未提醒*/
	public String IsRemind;
	/**	图片地址 */
	public String MainPicUrl;

}
