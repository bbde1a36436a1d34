/*
 * Turns a JSON response into a list of store records. parse reads node.Data.Shop, builds one
 * StoreEntity per array element by copying named keys into its private fields, and stores the new
 * list, which getStorelist then returns. StoreEntity is Parcelable so a store can be handed
 * between Android components; its write and read methods must keep the same field order.
 */
package com.belrotec.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StoreAnalysis {

	/**
	 * Null until parse sees a non-null Data. A later parse with Data replaces the whole list,
	 * while one without Data leaves the previous list in place.
	 */
	private ArrayList<StoreEntity> storelist;

	public ArrayList<StoreEntity> getStorelist() {
		return storelist;
	}

	/**
	 * Throws JSONException if Data has no Shop array, and then storelist is untouched. If a shop
	 * element lacks a required string or int key, storelist is left as the new list holding only
	 * the earlier elements.
	 */
	public void parse(JSONObject node) throws JSONException {
		// isNull is true both when Data is absent and when it is JSON null, so either case skips
		// parsing without error.
		if (!node.isNull("Data")) {
			JSONObject resultJsonObj = node.getJSONObject("Data");
			JSONArray shop = resultJsonObj.getJSONArray("Shop");
			storelist = new ArrayList<StoreEntity>();
			for (int i = 0; i < shop.length(); i++) {
				StoreEntity entity = new StoreEntity();
				// Each key is read with getString or getInt, which throw if the key is missing.
				// shop.getJSONObject(i) is looked up again for every field.
				entity.TelePhone = shop.getJSONObject(i).getString("Telephone");
				entity.Principal = shop.getJSONObject(i).getString("Principal");
				entity.Fax = shop.getJSONObject(i).getString("Fax");
				entity.ShopName = shop.getJSONObject(i).getString("ShopName");
				entity.ShopCode = shop.getJSONObject(i).getString("ShopCode");
				entity.CityCode = shop.getJSONObject(i).getString("CityCode");
				entity.CreateId = shop.getJSONObject(i).getString("CreateId");
				entity.Creater = shop.getJSONObject(i).getString("Creater");
				entity.CreateDate = shop.getJSONObject(i).getString("CreateDate");
				entity.BaiduMapUrl = shop.getJSONObject(i).getString("BaiduMapUrl");
				entity.IsFranchisee = shop.getJSONObject(i).getInt("IsFranchisee");
				entity.SortId = shop.getJSONObject(i).getInt("SortId");
				entity.Email = shop.getJSONObject(i).getString("Email");
				entity.OrgCode = shop.getJSONObject(i).getString("OrgCode");
				entity.Address = shop.getJSONObject(i).getString("Address");
				entity.ProvinceCode = shop.getJSONObject(i).getString("ProvinceCode");
				entity.IsStop = shop.getJSONObject(i).getInt("IsStop");
				entity.DistrictCode = shop.getJSONObject(i).getString("DistrictCode");
				// Only Latitude and Longitude are optional. When absent or null they keep the
				// double default 0.0, so callers see 0.0 for missing coordinates.
				if (!shop.getJSONObject(i).isNull("Latitude")) {
					entity.Latitude = shop.getJSONObject(i).getDouble("Latitude");
				}
				if (!shop.getJSONObject(i).isNull("Longitude")) {
					entity.Longitude = shop.getJSONObject(i).getDouble("Longitude");
				}
				storelist.add(entity);
			}
		}
	}
	/**
	 * Store record filled either by parse or by CREATOR. Its fields are private with getters only,
	 * so only code inside StoreAnalysis can set them.
	 */
	public static class StoreEntity implements Parcelable{
		//经纬度
		private double Latitude;
		private double Longitude;
		//电话
		private String TelePhone;
		//货主
		private String Principal;
		//传真
		private String Fax;
		//门店名称
		private String ShopName;
		//门店code
		private String ShopCode;
		//区域code
		private String CityCode;
		private String CreateId;
		private String Creater;
		private String CreateDate;
		//百度地图地址url
		private String BaiduMapUrl;
		//是否是特许经销商 ‘0’否 否则是
		private int IsFranchisee;
		//排序
		private int SortId;
		//邮箱
		private String Email;
		private String OrgCode;
		//地址
		private String Address;
		private String ProvinceCode;
		//是否停用  0正常，1停用
		private int IsStop;
		private String DistrictCode;
		
		public double getLatitude() {
			return Latitude;
		}
		public double getLongitude() {
			return Longitude;
		}
		public String getTelePhone() {
			return TelePhone;
		}
		public String getPrincipal() {
			return Principal;
		}
		public String getFax() {
			return Fax;
		}
		public String getShopName() {
			return ShopName;
		}
		public String getShopCode() {
			return ShopCode;
		}
		public String getCityCode() {
			return CityCode;
		}
		public String getCreateId() {
			return CreateId;
		}
		public String getCreater() {
			return Creater;
		}
		public String getCreateDate() {
			return CreateDate;
		}
		public String getBaiduMapUrl() {
			return BaiduMapUrl;
		}
		public int getIsFranchisee() {
			return IsFranchisee;
		}
		public int getSortId() {
			return SortId;
		}
		public String getEmail() {
			return Email;
		}
		public String getOrgCode() {
			return OrgCode;
		}
		public String getAddress() {
			return Address;
		}
		public String getProvinceCode() {
			return ProvinceCode;
		}
		public int getIsStop() {
			return IsStop;
		}
		public String getDistrictCode() {
			return DistrictCode;
		}
		@Override
		public int describeContents() {
			return 0;
		}
		/**
		 * Writes eighteen strings and ints in the order parse fills them, but puts Latitude and
		 * Longitude last. createFromParcel mirrors this sequence exactly, so any new field must go
		 * in the same slot in both methods.
		 */
		@Override
		public void writeToParcel(Parcel p, int arg1) {
			p.writeString(TelePhone);
			p.writeString(Principal);
			p.writeString(Fax);
			p.writeString(ShopName);
			p.writeString(ShopCode);
			p.writeString(CityCode);
			p.writeString(CreateId);
			p.writeString(Creater);
			p.writeString(CreateDate);
			p.writeString(BaiduMapUrl);
			p.writeInt(IsFranchisee);
			p.writeInt(SortId);
			p.writeString(Email);
			p.writeString(OrgCode);
			p.writeString(Address);
			p.writeString(ProvinceCode);
			p.writeInt(IsStop);
			p.writeString(DistrictCode);
			p.writeDouble(Latitude);
			p.writeDouble(Longitude);
		}
		public static final Parcelable.Creator<StoreEntity> CREATOR = new Creator<StoreEntity>() {
			
			@Override
			public StoreEntity[] newArray(int arg0) {
				return null;
			}
			
			// Reads TelePhone through DistrictCode, then the two doubles, matching writeToParcel.
			// A mismatch would shift every later value into the wrong field.
			@Override
			public StoreEntity createFromParcel(Parcel p) {
				StoreEntity entity = new StoreEntity();
				entity.TelePhone = p.readString();
				entity.Principal = p.readString();
				entity.Fax = p.readString();
				entity.ShopName = p.readString();
				entity.ShopCode = p.readString();
				entity.CityCode = p.readString();
				entity.CreateId =p.readString();
				entity.Creater = p.readString();
				entity.CreateDate = p.readString();
				entity.BaiduMapUrl =p.readString();
				entity.IsFranchisee = p.readInt();
				entity.SortId = p.readInt();
				entity.Email =p.readString();
				entity.OrgCode =p.readString();
				entity.Address = p.readString();
				entity.ProvinceCode =p.readString();
				entity.IsStop = p.readInt();
				entity.DistrictCode =p.readString();
				entity.Latitude =p.readDouble();
				entity.Longitude =p.readDouble();
				return entity;
			}
		};
		
	}
}
