/*
 * Builds the home page's floor layout from a Body array in which each floor is described by four
 * records. parse first creates Body.length()/4 empty Layout1 floors. Then, for each floor index,
 * it scans every record and keeps those whose Sort minus one equals that index. A record's Text
 * decides which of the floor's four NewCmsEntity slots it replaces (house, picture, show1 or
 * show2), each with an on/off visibility flag.
 */
package com.belrotec.android.bll;

import com.belrotec.android.entity.NewCmsEntity;
import com.belrotec.utils.JsonTool;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FirstHomeLayout1Analysis  {

	/**
	 * 列表
	 */
	public ArrayList<Layout1> layoutlist;
	/**
	 * 楼层
	 */
	public static class Layout1
	{
			
		public NewCmsEntity picturelist = new NewCmsEntity();
			
		public NewCmsEntity house = new NewCmsEntity();
			
		public NewCmsEntity show1list = new NewCmsEntity();
			
		public NewCmsEntity show2list = new NewCmsEntity();
	}
	
	
	public FirstHomeLayout1Analysis() {
		
	}
	
	
	
	public void parse(JSONObject json) {
		
		if (json.isNull("Body")) {
			return;
		}
			
		
		try {
			
			JSONArray arr = json.getJSONArray("Body");
			layoutlist = new ArrayList<>();
			// 每层楼由4条记录组成
			for (int i = 0; i< arr.length()/4; i++) {				
				Layout1 layout = new Layout1();
				layoutlist.add(layout);
			}
			// Integer division means 9 records give 2 floors, and a record whose Sort is 0 or
			// above the floor count is never matched. Each floor pass rescans the whole array.
			for (int j = 0; j < arr.length()/4; j++) {	
				for (int i = 0; i < arr.length(); i++) {
					JSONObject obj = arr.getJSONObject(i);
					int num = obj.getInt("Sort");
					num = num-1;
					// Records with the same Sort and type overwrite each other, so the last one in
					// Body wins.
					if (num == j) {
						// Type tests are substring matches tried in the order house, picture,
						// show1, show2, so a Text matching several fills only the first, and a
						// Text matching none is ignored.
						String type = obj.getString("Text");						
						// Text holds a type name and a switch joined by a comma, as in "house,on";
						// without a comma, typeParts[1] throws ArrayIndexOutOfBoundsException, which
						// the JSONException catch does not handle.
						if (type.indexOf("house") >= 0) {
							NewCmsEntity house = new NewCmsEntity();
							String[] typeParts = type.split(",");
							String is = typeParts[1];							
							// Any switch value other than exactly "on" hides the slot.
							switch (is) {
							case "on":
								house.isShow = true;
								break;
							default:
								house.isShow = false;
								break;
							}
							String[] type2 = obj.getString("AdHrefUrl").split(",");
							// A house title is taken only when AdHrefUrl has a third comma part;
							// for example, "x,y,Title" gives Title. Otherwise the title keeps its
							// default.
							if (type2.length > 2) {
								house.title = type2[2];
							}
							layoutlist.get(num).house = house;
						} else if (type.indexOf("picture") >= 0) {
							NewCmsEntity picturelist = new NewCmsEntity();
							String[] picturearray = obj.getString("PicUrl").split(",");
							// Images come from comma-split PicUrl and targets from '|'-split
							// AdHrefUrl; both arrays are stored as they are, with no length
							// matching.
							String[] linkarray = JsonTool.getString(obj, "AdHrefUrl").split("\\|");
							String[] typeParts = type.split(",");
							String is = typeParts[1];							
							switch (is) {
							case "on":
								picturelist.isShow = true;
								break;
							default:
								picturelist.isShow = false;
								break;
							}
							picturelist.image = picturearray;
							picturelist.gototype = linkarray;
							layoutlist.get(num).picturelist = picturelist;
						} else if (type.indexOf("show1") >= 0) {
							NewCmsEntity show1list = new NewCmsEntity();
							String[] picturearray = obj.getString("PicUrl").split(",");
							String[] linkarray = JsonTool.getString(obj, "AdHrefUrl").split("\\|");
							String[] typeParts = type.split(",");
							String is = typeParts[1];
							
							switch (is) {
								case "on":
									show1list.isShow = true;
									break;
								default:
									show1list.isShow = false;
									break;
							}
							show1list.image = picturearray;
							show1list.gototype = linkarray;
							layoutlist.get(num).show1list = show1list;
						} else if (type.indexOf("show2") >= 0) {
							NewCmsEntity show2list = new NewCmsEntity();
							String[] picturearray = obj.getString("PicUrl").split(",");
							String[] linkarray = JsonTool.getString(obj, "AdHrefUrl").split("\\|");
							
							String[] typeParts = type.split(",");
							String is = typeParts[1];
							switch (is) {
								case "on":
									show2list.isShow = true;
									break;
								default:
									show2list.isShow = false;
									break;
							}
							show2list.image = picturearray;
							show2list.gototype = linkarray;
							layoutlist.get(num).show2list = show2list;
						}
					}

				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}	

	}

}
