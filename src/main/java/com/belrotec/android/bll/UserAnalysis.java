/*
 * Reads a user-info response. Body supplies Code and Message into result and des, and Body.Data
 * fills a new User with balances, grade name, name, member code, contact description and avatar
 * path. A JSONException is caught and printed, so fields set before the missing key remain and the
 * rest keep their old values.
 */
package com.belrotec.android.bll;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserAnalysis extends DefaultJSONAnalysis
{

	public String result;// 结果
	public String des;// 描述
	public String errorcode;// 错误信息代码
	public User user = null;

	public String getResult()
	{
		return result;
	}

	public void setResult(String result)
	{
		this.result = result;
	}

	public String getDes()
	{
		return des;
	}

	public void setDes(String des)
	{
		this.des = des;
	}

	public User getUser()
	{
		return user;
	}

	public void setUser(User user)
	{
		this.user = user;
	}

	public String getErrorcode()
	{
		return errorcode;
	}

	public void setErrorcode(String errorcode)
	{
		this.errorcode = errorcode;
	}

	@Override
	public void parse(JSONArray array)
	{

	}

	@Override
	public void parse(JSONObject object)
	{
		try
		{
			JSONObject datajsonobj = object.getJSONObject("Body");
			this.setResult(datajsonobj.getString("Code"));
			this.setDes(datajsonobj.getString("Message"));

			JSONObject userjsonobj = datajsonobj.getJSONObject("Data");

			User userObje = new User();
			// The User is stored before its fields are filled, so a missing key leaves user
			// non-null but partly empty.
			this.user = userObje;
			userObje.cashbal = userjsonobj.getString("Cashbal");
			userObje.grade = userjsonobj.getString("GradeName");
			userObje.lqbal = userjsonobj.getString("Lqbal");
			userObje.name = userjsonobj.getString("Name");
			userObje.cuscode = userjsonobj.getString("Cuscode");
			userObje.useridDes = userjsonobj.getString("UseridDes");
			userObje.HeadPicPath = userjsonobj.getString("HeadPicPath");
			// isNull is true for both an absent key and a JSON null, so cusgradeID stays null in
			// either case instead of throwing.
			if(!userjsonobj.isNull("CusGradeID")){
				userObje.cusgradeID = userjsonobj.getString("CusGradeID");
			}

		} catch (JSONException e)
		{
			e.printStackTrace();
		}

	}

	public static class User
	{
		public String cuscode;//会员编号
		public String useridDes;//手机或者邮箱
		public String name; // 用户姓名
		public String grade; // 会员等级
		public String cashbal; // 会员现金
		public String lqbal; // 会员LQ
		public String cusgradeID;//用户会员枚举
		public String HeadPicPath;// 头像地址

	}
}
