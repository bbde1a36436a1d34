/*
 * Parses a flash-sale response. The "Code" string goes into result, and each object in the "Data"
 * array becomes a SpikeStyleEntity holding its codes, names, picture paths, prices, start and end
 * times and sale and display flags. Every field is read with getString, so a single missing key
 * throws JSONException, ends the loop and is printed. The entities added before that point stay in
 * the list.
 */
package com.belrotec.android.bll;

import com.belrotec.android.entity.SpikeStyleEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 抢购数据的解析
 *
 */
public class SpikeStyleAnalysis extends DefaultJSONAnalysis {
	private String result;
    private JSONObject obj;
	private SpikeStyleEntity spikestyle;
	private ArrayList<SpikeStyleEntity> spikestylelist;
	
	@Override
	public void parse(JSONArray jsonObj) {
		
	}
	@Override
	public void parse(JSONObject jsonObj) {
		try
		{
			result=jsonObj.getString("Code");
			JSONArray array=jsonObj.getJSONArray("Data");
			// The list is created only after Code and Data have been read, so if either is missing
			// the previous list, possibly null, is left in place.
			spikestylelist=new ArrayList<SpikeStyleEntity>();
			for (int i = 0; i < array.length(); i++) {
				obj=array.getJSONObject(i);
				spikestyle=new SpikeStyleEntity();
				spikestyle.setStylecode(obj.getString("StyleCode"));
				spikestyle.setStylename(obj.getString("StyleName"));
				spikestyle.setPicurl(obj.getString("PicUrl").toString());
				spikestyle.setStylePicPath(obj.getString("StylePicPath"));
				spikestyle.setSaleprice(obj.getString("SalePrice").toString());
				spikestyle.setOriginalPrice(obj.getString("OriginalPrice"));
				spikestyle.setEndTime(obj.getString("EndTime"));
				spikestyle.setStartTime(obj.getString("StartTime"));
				spikestyle.setDisprice(obj.getString("DisPrice"));
				spikestyle.setImgUrl(obj.getString("ImgUrl"));
				spikestyle.setPrmTypeCode(obj.getString("PrmTypeCode"));
				spikestyle.setPrmCode(obj.getString("PrmCode"));
				// The entity's date is taken from the CreateTime key.
				spikestyle.setDate(obj.getString("CreateTime"));
				spikestyle.setIsstop(obj.getString("IsStop"));
				spikestyle.setIswebsale(obj.getString("IsWebSale"));
				spikestyle.setIswebshow(obj.getString("IsWebShow"));
				spikestylelist.add(spikestyle);
			}
		}catch(JSONException ex){
			ex.printStackTrace();
		}
	}
	public void setResult(String result) {
		this.result = result;
	}
	public String getResult() {
		return result;
	}
	public void setSpikestylelist(ArrayList<SpikeStyleEntity> spikestylelist) {
		this.spikestylelist = spikestylelist;
	}
	public ArrayList<SpikeStyleEntity> getSpikestylelist() {
		return spikestylelist;
	}
}
