/*
 * Holds one start date and the reminder items grouped under it.
 */
package com.belrotec.activity.Seckill;

import java.util.List;

public class SeckillRemindBean {

	/**	开始日期 */
	public String StartDate;

	/**	提醒商品列表 */
	public List<SeckillStyleWillSoldBean> RemindList;

}
