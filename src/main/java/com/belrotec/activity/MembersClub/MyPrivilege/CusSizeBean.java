package com.belrotec.activity.MembersClub.MyPrivilege;

import java.io.Serializable;

/**
 * Body sizes are held as strings; Sex uses the same "0"/"1" values the edit page sends.
 */
public class CusSizeBean implements Serializable{
	/** 身高 */
	public String Height;

	/**体重 **/
	public String Weight;

	/**胸围 **/
	public String Bust;

	/** 腰围*/
	public  String  Waist;

	/**臀围 **/
	public String Hipline;
	
	/**腿长 **/
	public String   Leglength;
	
	/**0 男 ，1是女 **/
	public String Sex;
	
	/**是否已完善尺码 **/
	public String IsCompleteSize;
	
	/**成长值返回提示用户成长值增长GrownValueTip **/
	public String GrownValueTip;
	
}
