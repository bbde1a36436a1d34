/*
 * Serializable promotion record with public String fields, including amounts and rates held as
 * text, plus the list of Gifts items that come with it; toString covers every field except
 * LogoType.
 */
package com.belrotec.android.bll;

import java.io.Serializable;
import java.util.ArrayList;

public class MMPromoteModelV2 implements Serializable {
	private static final long serialVersionUID = 1L;
	public String PrmCode; // 活动编号
	public String PrmName; // 活动名称
	public String PrmSubId; //活动类型编号(重要)
	public String DisAmt; //减现金额
	public String DisRate; //减现比例
	public String FullAmt; //满现金额
	public String FavorableAmt; //优惠金额
	public String FullQty; //满现数量
	public String FullType; //满现类型
	public String Favorable; //优惠
	public String Units; //所属货主
	public String BrandCodes;//品牌限定
	public String IsAuto;//是否自动过滤赠品
	public String LogoType;//活动LOGO
	/**
	 * The field shares its name with the Gifts type, so inside this class a bare Gifts in an
	 * expression means this list.
	 */
	public ArrayList<Gifts> Gifts;
	
	@Override
	public String toString() {
		return "MMPromoteModelV2 [PrmCode=" + PrmCode + ", PrmName="
				+ PrmName + ", PrmSubId=" + PrmSubId + ", DisAmt=" + DisAmt
				+ ", DisRate=" + DisRate + ", FullAmt=" + FullAmt + ", FavorableAmt="+FavorableAmt+", FullQty="+FullQty+", FullType="
				+ FullType + ", Favorable=" + Favorable
				+ ", Units=" + Units + ", BrandCodes=" +BrandCodes + ", Gifts="+Gifts+", IsAuto="+IsAuto+"]";
	}
	
}
