/*
 * Parses a paged list of return services. It stores the top-level Code, Message, PageIndex and
 * RecordCount, derives a page count from PageSize, and builds one Service per element of the Data
 * array. Callers read the results through getters after parse; a JSONException is printed and
 * leaves any field not yet reached as it was.
 */
package com.belrotec.android.bll;

import com.belrotec.android.entity.Service;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 客退单列表解析类
 * 
 */
public class GetServiceListAnalysis extends DefaultJSONAnalysis{
	
	private String result;//返回代码
	private String message;//返回消息
	private String curpage;// 当前页面
	private int pagecount;// 总页数
	private int totalcount;// 总记录数
	private ArrayList<Service> serviceList;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public int getPagecount() {
		return pagecount;
	}

	public void setPagecount(int pagecount) {
		this.pagecount = pagecount;
	}

	public String getCurpage() {
		return curpage;
	}

	public void setCurpage(String curpage) {
		this.curpage = curpage;
	}

	public int getTotalcount() {
		return totalcount;
	}

	public void setTotalcount(int totalcount) {
		this.totalcount = totalcount;
	}
	

	public ArrayList<Service> getServiceList() {
		return serviceList;
	}

	@Override
	public void parse(JSONObject json) {
		JSONArray data;
		try {
			setResult(json.getString("Code"));
			setMessage(json.getString("Message"));
			setCurpage(json.getString("PageIndex"));
			setTotalcount(json.getInt("RecordCount"));
			int pageSize = json.getInt("PageSize");
			// The page count is RecordCount divided by PageSize, rounded up. For example, 25
			// records at size 10 gives 25/10 = 2 with remainder 5, so 3 pages, while 20 records
			// gives exactly 2. A PageSize of 0 sets 0 pages instead of dividing by zero.
			if(pageSize != 0){
				if ((getTotalcount() % pageSize) == 0) {
					setPagecount((getTotalcount() / pageSize));
				} else {
					setPagecount((getTotalcount() / pageSize) + 1);
				}
			}else{
				setPagecount(0);
			}
			// A fresh list per parse, so an empty Data array gives an empty list and repeated
			// calls do not accumulate entries.
			serviceList = new ArrayList<Service>();
			data = json.getJSONArray("Data");
			for (int i = 0; i < data.length(); i++) {
				// json is rebound to each element; this is harmless because every top-level value
				// was already read above.
				json = data.getJSONObject(i);
				Service server = new Service();
				server.setServicecode(json.getString("ServiceCode"));
				server.setCreattime(json.getString("CreateTime"));
				// The response's BillType value is stored through setBilltypename.
				server.setBilltypename(json.getString("BillType"));
				server.setOrdercode(json.getString("OrderCode"));
				server.setStatus(json.getString("Status"));
				server.setIscheck(json.getString("IsCheck"));
				serviceList.add(server);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
		
	@Override
	public void parse(JSONArray json) {

	}

}
