/*
 * Parses one page of fitting records. parse reads the paging fields from Body, derives the page
 * count from RecordCount and PageSize, and turns each element of Body.Data into a
 * RecordFittingEntity in the list returned by getRecordFittingList. Results live in public fields
 * that each call overwrites. Nothing is read when Body is absent or JSON null.
 */
package com.belrotec.android.bll;

import com.belrotec.utils.JsonTool;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecordFittingAnalysis{

	/**
	 * Code, PageIndex, RecordCount and PageSize come straight from Body, while parse computes
	 * PageCount rather than reading it.
	 */
	public int Code,PageSize,PageIndex,PageCount,RecordCount;
	public String Message;

	/**
	 * One fitting record. Because it is a non-static inner class, each instance is tied to the
	 * RecordFittingAnalysis that created it. Price is its only numeric field.
	 */
	public class RecordFittingEntity
	{
		public String CusCode;
		public String BeginDate;
		public String ColorName;
		public String MobileCode;
		public String ShopName;
		public String StyleName;
		public String WareCode;
		public String PicUrl;
		public String EncmobileCode;
		public String Status;
		public String EndDate;
		public String O2OShopCode;
		public String SpecName;
		public String CreateTime;
		public String StyleCode;
		public String Mobile;
		public String ID;
		public String Access;
		public String AccessTime;
		public String Remark;
		public String AccessCode;
		public double Price;
		public String Latitude;
		public String Longitude;
		public String Address;
	}
	
	/**
	 * Null until a parse finds Body.Data; a later parse without Data keeps the previous list.
	 */
	private  ArrayList<RecordFittingEntity>  RecordFittingList;
	public ArrayList<RecordFittingEntity> getRecordFittingList() {
		return RecordFittingList;
	}
	
	public void parse(JSONObject jsonobj)
	{
		JSONObject Body  = null;
		if(!jsonobj.isNull("Body"))
			{
			try {
				Body = jsonobj.getJSONObject("Body");
				Code = JsonTool.getInt(Body, "Code");
				Message=JsonTool.getString(Body, "Message");
				PageIndex=JsonTool.getInt(Body, "PageIndex");
				RecordCount=JsonTool.getInt(Body, "RecordCount");
				PageSize=JsonTool.getInt(Body, "PageSize");
				// Rounds the page count up: 45 records at 10 per page gives 45/10+1 = 5, 40
				// records gives exactly 4, and 0 records gives 0.
				if (RecordCount%PageSize==0) {
					PageCount=RecordCount/PageSize;
				}else{
					PageCount=RecordCount/PageSize+1;
				}
				if (!Body.isNull("Data")) {
					JSONArray RecordFittingArray= null;
					RecordFittingArray=Body.getJSONArray("Data");
					RecordFittingList = new ArrayList<RecordFittingEntity>();
					// The first 21 fields use getString, so a record missing any of them throws
					// and stops the loop, leaving only the records before it in the list. The last
					// four are read through JsonTool instead.
					for(int i=0; i<RecordFittingArray.length(); i++){
						RecordFittingEntity recordFittingEntity = new RecordFittingEntity();

						recordFittingEntity.CusCode=RecordFittingArray.getJSONObject(i).getString("CusCode");
						recordFittingEntity.BeginDate=RecordFittingArray.getJSONObject(i).getString("BeginDate");
						recordFittingEntity.ColorName=RecordFittingArray.getJSONObject(i).getString("ColorName");
						recordFittingEntity.MobileCode=RecordFittingArray.getJSONObject(i).getString("MobileCode");
						recordFittingEntity.ShopName=RecordFittingArray.getJSONObject(i).getString("ShopName");
						recordFittingEntity.StyleName=RecordFittingArray.getJSONObject(i).getString("StyleName");
						recordFittingEntity.StyleCode=RecordFittingArray.getJSONObject(i).getString("StyleCode");
						recordFittingEntity.WareCode=RecordFittingArray.getJSONObject(i).getString("WareCode");
						recordFittingEntity.PicUrl=RecordFittingArray.getJSONObject(i).getString("PicUrl");
						recordFittingEntity.EncmobileCode=RecordFittingArray.getJSONObject(i).getString("EncmobileCode");
						recordFittingEntity.Status=RecordFittingArray.getJSONObject(i).getString("Status");
						recordFittingEntity.EndDate=RecordFittingArray.getJSONObject(i).getString("EndDate");
						recordFittingEntity.O2OShopCode=RecordFittingArray.getJSONObject(i).getString("O2OShopCode");
						recordFittingEntity.SpecName=RecordFittingArray.getJSONObject(i).getString("SpecName");
						recordFittingEntity.CreateTime=RecordFittingArray.getJSONObject(i).getString("CreateTime");
						recordFittingEntity.Mobile=RecordFittingArray.getJSONObject(i).getString("Mobile");
						recordFittingEntity.ID=RecordFittingArray.getJSONObject(i).getString("ID");
						recordFittingEntity.Access=RecordFittingArray.getJSONObject(i).getString("Access");
						recordFittingEntity.AccessTime=RecordFittingArray.getJSONObject(i).getString("AccessTime");
						recordFittingEntity.Remark=RecordFittingArray.getJSONObject(i).getString("Remark");
						recordFittingEntity.AccessCode=RecordFittingArray.getJSONObject(i).getString("AccessCode");
						
						recordFittingEntity.Price=JsonTool.getDouble(RecordFittingArray.getJSONObject(i), "Price");
						recordFittingEntity.Latitude=JsonTool.getString(RecordFittingArray.getJSONObject(i), "Latitude");
						recordFittingEntity.Longitude=JsonTool.getString(RecordFittingArray.getJSONObject(i), "Longitude");
						recordFittingEntity.Address=JsonTool.getString(RecordFittingArray.getJSONObject(i), "Address");
						
						RecordFittingList.add(recordFittingEntity);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
