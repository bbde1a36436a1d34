package com.belrotec.activity.Seckill;

/**
 * Data for one seckill session. Times and counts arrive as strings.
 */
public class SeckillBean {

	/**	活动代码 */
	public String PrmCode;
	/**	活动名称 */
	public String PrmName;
	/**	标题图片Url */
	public String TitleUrl;
	/**	播放视频Url */
	public String PrmUrl;
	/**	开始时间 */
	public String StartTime;
	/**	日期标题 */
	public String DayTitle;
	/**	到结束有多长的time */
	public String RemainSeconds;
	/**	开始几hour */
	public String StartHour;
	/**	距开始还有多长 */
	public String StartRemain;
	/**	结束时间 */
	public String EndTime;
	/**	执行进程 */
	public String Process;
	/**	是否已开始 */
	public String IsStart;
	/**	缓存日期 */
	public String CacheTime;

}
