/*
 * Turns JSON response strings into entity objects, entity lists, a string, a count or a boolean,
 * using static methods that keep no state and need no call order. Most methods take the array or
 * object under Body.Data, turn it back into JSON text and hand that to Gson, which builds the
 * typed result. A few read Data from the top level instead, or read Body itself. On bad JSON or a
 * missing or wrong-typed key, the list and object methods return null and HandleFocus returns
 * false. GetMessage and GetRecordCount print the stack trace and fall back to an empty string or
 * 0, so callers must check for these fallback values.
 */
package com.welnetra.parser;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belrotec.activity.moonzone.entity.ActiveListItem;
import com.belrotec.activity.moonzone.entity.MZNewsListItem;
import com.belrotec.activity.moonzone.entity.MyMoonDu;
import com.belrotec.activity.moonzone.entity.NewsComListItem;
import com.belrotec.activity.moonzone.entity.NewsLikeCountsItem;
import com.belrotec.activity.moonzone.entity.OtherUserMZoneItem;
import com.belrotec.activity.moonzone.entity.PhotoCommentListItem;
import com.belrotec.activity.moonzone.entity.PhotoLikeCountsItem;
import com.belrotec.activity.moonzone.entity.PhotoListItem;
import com.belrotec.activity.moonzone.entity.PhotoUserInfo;
import com.belrotec.activity.moonzone.entity.PlayerListItem;
import com.belrotec.activity.moonzone.entity.PlayerSharePhotoListItem;
import com.belrotec.activity.moonzone.entity.UserAggretation;
import com.belrotec.activity.moonzone.entity.VipListItem;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static and no instance is created here; the shown methods use nothing from
 * BasePackageParser.
 */
public class MoonZoneDataParser extends BasePackageParser {

	// 爆料列表（头条、热点）、爆料更多
	public static List<MZNewsListItem> GetNewsList(String resultVal) {
		List<MZNewsListItem> list = null;
		try {
			// Malformed text throws JSONException here, and the broad catch below turns it into a
			// null result, the same as a missing key.
			JSONObject jo = new JSONObject(resultVal);
			Gson gson = new Gson();
			// getJSONArray throws when Data is absent, is JSON null or is an object, so that
			// response gives null rather than an empty list.
			String jsonList = jo.getJSONObject("Body").getJSONArray("Data")
					.toString();
			// The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson
			// builds MZNewsListItem objects rather than plain maps.
			Type listType = new TypeToken<ArrayList<MZNewsListItem>>() {
			}.getType();
			// An empty Data array yields an empty list, which callers can tell apart from the null
			// returned on failure.
			list = gson.fromJson(jsonList, listType);
		} catch (Exception e) {
			return null;
		}
		return list;
	}

	// 根据爆料 id 查询爆料
	public static MZNewsListItem GetNewsByNewId(String resultVal) {
		MZNewsListItem item = null;
		try {
			JSONObject jo = new JSONObject(resultVal);
			Gson gson = new Gson();
			// Data must be a JSON object here; an array or JSON null throws and the method returns
			// null.
			String jsonList = jo.getJSONObject("Body").getJSONObject("Data")
					.toString();
			item = gson.fromJson(jsonList, MZNewsListItem.class);
		} catch (Exception e) {
			return null;
		}
		return item;
	}

	// 头条、热点内点赞列表
	public static List<NewsLikeCountsItem> GetNewsLikeCountsList(
			String resultVal) {
		List<NewsLikeCountsItem> list = null;
		try {
			JSONObject jo = new JSONObject(resultVal);
			Gson gson = new Gson();
			String jsonList = jo.getJSONObject("Body").getJSONArray("Data")
					.toString();
			Type listType = new TypeToken<ArrayList<NewsLikeCountsItem>>() {
			}.getType();
			list = gson.fromJson(jsonList, listType);
		} catch (Exception e) {
			return null;
		}
		return list;
	}

	// 照片点赞列表
	public static List<PhotoLikeCountsItem> GetPhotoLikeCountsList(
			String resultVal) {
		List<PhotoLikeCountsItem> list = null;
		try {
			JSONObject jo = new JSONObject(resultVal);
			Gson gson = new Gson();
			String jsonList = jo.getJSONObject("Body").getJSONArray("Data")
					.toString();
			Type listType = new TypeToken<ArrayList<PhotoLikeCountsItem>>() {
			}.getType();
			list = gson.fromJson(jsonList, listType);
		} catch (Exception e) {
			return null;
		}
		return list;
	}

	// 头条、热点评论列表
	public static List<NewsComListItem> GetNewsComList(String resultVal) {
		List<NewsComListItem> list = null;
		try {
			JSONObject jo = new JSONObject(resultVal);
			Gson gson = new Gson();
			String jsonList = jo.getJSONObject("Body").getJSONArray("Data")
					.toString();
			Type listType = new TypeToken<ArrayList<NewsComListItem>>() {
			}.getType();
			list = gson.fromJson(jsonList, listType);
		} catch (Exception e) {
			return null;
		}
		return list;
	}

	// Body 中的 Message，空或 "null" 时返回空串
	public static String GetMessage(String resultVal) {
		try {
			JSONObject jsonMessage = new JSONObject(resultVal);
			// org.json's getString turns a JSON null into the text "null", so
			// {"Body":{"Message":null}} reaches the equals check and returns "", the same as an
			// empty message. A missing Message key throws and also ends with "".
			if (TextUtils.isEmpty(jsonMessage.getJSONObject("Body").getString(
					"Message"))
					|| jsonMessage.getJSONObject("Body").getString("Message")
							.equals("null")) {
				return "";
			} else {
				return jsonMessage.getJSONObject("Body").getString("Message");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return "";
	}

	// Body 中的 RecordCount
	public static int GetRecordCount(String resultVal) {
		int recordCount = 0;
		try {
			JSONObject jsonCount = new JSONObject(resultVal);
			// getInt also accepts numeric strings, so "RecordCount":"12" gives 12. A missing Body
			// or RecordCount leaves 0, which looks the same as a real count of zero.
			recordCount = jsonCount.getJSONObject("Body").getInt("RecordCount");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return recordCount;
	}

	// 活动
	public static List<ActiveListItem> GetActiveList(String resultVal) {
		List<ActiveListItem> list = null;
		try {
			JSONObject jo = new JSONObject(resultVal);
			Gson gson = new Gson();
			String jsonList = jo.getJSONObject("Body").getJSONArray("Data")
					.toString();
			Type listType = new TypeToken<ArrayList<ActiveListItem>>() {
			}.getType();
			// Same Body.Data array shape as GetNewsList, only the Gson target type differs.
			list = gson.fromJson(jsonList, listType);
		} catch (Exception e) {
			return null;
		}
		return list;
	}

	// 根据 id 查询活动
	public static ActiveListItem GetActiveByID(String resultVal) {
		ActiveListItem item = null;
		try {
			JSONObject jo = new JSONObject(resultVal);
			Gson gson = new Gson();
			String jsonList = jo.getJSONObject("Body").getJSONObject("Data")
					.toString();
			item = gson.fromJson(jsonList, ActiveListItem.class);
		} catch (Exception e) {
			return null;
		}
		return item;
	}

	// 球员分享的买手秀照片列表
	public static List<PlayerSharePhotoListItem> GetPlayerSharePhotoList(
			String resultVal) {
		List<PlayerSharePhotoListItem> list = null;
		try {
			JSONObject jo = new JSONObject(resultVal);
			Gson gson = new Gson();
			String jsonList = jo.getJSONObject("Body").getJSONArray("Data")
					.toString();
			Type listType = new TypeToken<ArrayList<PlayerSharePhotoListItem>>() {
			}.getType();
			list = gson.fromJson(jsonList, listType);
		} catch (Exception e) {
			return null;
		}
		return list;
	}

	// 球员列表
	public static List<PlayerListItem> GetPlayerList(String resultVal) {
		List<PlayerListItem> list = null;
		try {
			JSONObject jo = new JSONObject(resultVal);
			Gson gson = new Gson();
			String jsonList = jo.getJSONObject("Body").getJSONArray("Data")
					.toString();
			Type listType = new TypeToken<ArrayList<PlayerListItem>>() {
			}.getType();
			list = gson.fromJson(jsonList, listType);
		} catch (Exception e) {
			return null;
		}
		return list;
	}

	// 我的 MyMoonDu 数据
	public static MyMoonDu MyMoonDu(String resultVal) {
		MyMoonDu item = null;
		try {
			JSONObject jo = new JSONObject(resultVal);
			Gson gson = new Gson();
			String jsonItem = jo.getJSONObject("Body").getJSONObject("Data")
					.toString();
			// The whole Body.Data object maps onto one MyMoonDu; fields Gson can't match are left
			// at their defaults.
			item = gson.fromJson(jsonItem, MyMoonDu.class);
		} catch (Exception e) {
			return null;
		}
		return item;
	}

	// 买手秀首页列表
	public static List<PhotoListItem> GetPhotoList(String resultVal) {
		List<PhotoListItem> list = null;
		try {
			JSONObject jo = new JSONObject(resultVal);
			Gson gson = new Gson();
			String jsonList = jo.getJSONObject("Body").getJSONArray("Data")
					.toString();
			Type listType = new TypeToken<ArrayList<PhotoListItem>>() {
			}.getType();
			list = gson.fromJson(jsonList, listType);
		} catch (Exception e) {
			return null;
		}
		return list;
	}

	// 买手秀照片详细查询
	public static PhotoListItem GetPhotoDetail(String resultVal) {
		PhotoListItem item = null;
		try {
			JSONObject jo = new JSONObject(resultVal);
			Gson gson = new Gson();
			String jsonItem = jo.getJSONObject("Body").getJSONObject("Data")
					.toString();
			item = gson.fromJson(jsonItem, PhotoListItem.class);
		} catch (Exception e) {
			return null;
		}
		return item;
	}

	// 照片点赞情况
	public static List<PhotoUserInfo> GetPhotoLikeList(String resultVal) {
		List<PhotoUserInfo> list = null;
		try {
			JSONObject jo = new JSONObject(resultVal);
			Gson gson = new Gson();
			// Unlike most methods here, Data is read from the top level of the response, not from
			// inside Body; a Body-wrapped response returns null.
			String jsonList = jo.getJSONArray("Data")
					.toString();
			Type listType = new TypeToken<ArrayList<PhotoUserInfo>>() {
			}.getType();
			list = gson.fromJson(jsonList, listType);
		} catch (Exception e) {
			return null;
		}
		return list;
	}

	// 照片评论列表
	public static List<PhotoCommentListItem> GetPhotoCommentList(
			String resultVal) {
		List<PhotoCommentListItem> list = null;
		try {
			JSONObject jo = new JSONObject(resultVal);
			Gson gson = new Gson();
			String jsonList = jo.getJSONObject("Body").getJSONArray("Data")
					.toString();
			Type listType = new TypeToken<ArrayList<PhotoCommentListItem>>() {
			}.getType();
			list = gson.fromJson(jsonList, listType);
		} catch (Exception e) {
			return null;
		}
		return list;
	}

	// 获取我的汇总数据
	public static UserAggretation GetUserAggretation(String resultVal) {
		UserAggretation item = null;
		try {
			JSONObject jo = new JSONObject(resultVal);
			Gson gson = new Gson();
			// Data is read as a top-level object, so it must sit beside Body rather than inside
			// it.
			String jsonItem = jo.getJSONObject("Data").toString();
			item = gson.fromJson(jsonItem, UserAggretation.class);
		} catch (Exception e) {
			return null;
		}
		return item;
	}

	// 根据活动 id 查询角色
	public static String GetRoleByActiveID(String resultVal) {
		String role = null;
		try {
			JSONObject jo = new JSONObject(resultVal);
			// getString coerces whatever Body holds to text: a plain string comes back as is,
			// while an object comes back as its JSON text. A missing Body returns null.
			role = jo.getString("Body");
		} catch (Exception e) {
			return null;
		}
		return role;
	}

	// Vip 明星用户查询
	public static List<VipListItem> GetVipListByNid(String resultVal) {
		List<VipListItem> list = null;
		try {
			JSONObject jo = new JSONObject(resultVal);
			Gson gson = new Gson();
			// Top-level Data array, the same shape as GetPhotoLikeList.
			String jsonList = jo.getJSONArray("Data")
					.toString();
			Type listType = new TypeToken<ArrayList<VipListItem>>() {
			}.getType();
			list = gson.fromJson(jsonList, listType);
		} catch (Exception e) {
			return null;
		}
		return list;
	}

	// 关注、取消关注
	public static boolean HandleFocus(String resultVal) {
		boolean boo = false;
		try {
			JSONObject jo = new JSONObject(resultVal);
			// Body.Data must be a boolean, or a string that org.json can coerce to one; any other
			// value or missing key throws and yields false, so a failed parse and a false result
			// look the same to callers.
			boo = jo.getJSONObject("Body").getBoolean("Data");
		} catch (Exception e) {
			return false;
		}
		return boo;
	}

	// 获取其他用户MZone信息
	public static OtherUserMZoneItem GetOtherUserMZoneItem(String resultVal) {
		OtherUserMZoneItem item = null;
		try {
			JSONObject jo = new JSONObject(resultVal);
			Gson gson = new Gson();
			String jsonList = jo.getJSONObject("Body").getJSONObject("Data")
					.toString();
			item = gson.fromJson(jsonList, OtherUserMZoneItem.class);
		} catch (Exception e) {
			return null;
		}
		return item;
	}

	// DreamTalk 照片列表
	public static List<PhotoListItem> GetDreamTalk(String resultVal) {
		List<PhotoListItem> list = null;
		try {
			JSONObject jo = new JSONObject(resultVal);
			Gson gson = new Gson();
			// Same parsing as GetPhotoList and the same PhotoListItem element type.
			String jsonList = jo.getJSONObject("Body").getJSONArray("Data")
					.toString();
			Type listType = new TypeToken<ArrayList<PhotoListItem>>() {
			}.getType();
			list = gson.fromJson(jsonList, listType);
		} catch (Exception e) {
			return null;
		}
		return list;
	}

}
