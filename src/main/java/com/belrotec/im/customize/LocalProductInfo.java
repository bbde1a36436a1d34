/*
 * Holds a product or order card's data as a message content type whose fourteen fields are sent as
 * UTF-8 JSON and as a Parcel. encode writes every field under its own name, and the byte-array
 * constructor reads back only the keys present. writeToParcel and the Parcel constructor mirror
 * each other field by field. Every field except orderType is a string, including price and iskit,
 * so values are passed along as text without parsing. toString lists every field by name.
 */
package com.belrotec.im.customize;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义商品消息  会存入数据库
 */

@MessageTag(value = "app:LocalProductInfo", flag = 1)
public class LocalProductInfo extends MessageContent {


    public String stylecode;
    public String stylename;
    public String marketprice;
    public String price;
    public String iskit;
    public String imgurl;
    public String orderCode;
    public String orderStatus;
    public String orderTime;
    /**
     * The only numeric field: it defaults to 0 when absent and is always written, so it never
     * drops out of the JSON.
     */
    public int orderType;
    public String title;
    public String content;
    public String url;
    public String remoteurl;


    /**
     * Rebuilds instances from a Parcel through the protected constructor, which must read the
     * fields in writeToParcel's order.
     */
    public static final Parcelable.Creator<LocalProductInfo> CREATOR = new Parcelable.Creator<LocalProductInfo>() {
        @Override
        public LocalProductInfo createFromParcel(Parcel source) {
            return new LocalProductInfo(source);
        }

        @Override
        public LocalProductInfo[] newArray(int size) {
            return new LocalProductInfo[size];
        }
    };

    @Override
    public byte[] encode() {
        // Null string fields are left out of the JSON, since putting null removes the key;
        // orderType, an int, is always present.
        JSONObject jsonObj = new JSONObject();

        try {
            jsonObj.put("stylecode", stylecode);
            jsonObj.put("stylename", stylename);
            jsonObj.put("marketprice", marketprice);
            jsonObj.put("price", price);
            jsonObj.put("iskit", iskit);
            jsonObj.put("imgurl", imgurl);
            jsonObj.put("orderCode", orderCode);
            jsonObj.put("orderStatus", orderStatus);
            jsonObj.put("orderTime", orderTime);
            jsonObj.put("orderType", orderType);
            jsonObj.put("title", title);
            jsonObj.put("content", content);
            jsonObj.put("url", url);
            jsonObj.put("remoteurl", remoteurl);


        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }

        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only when UTF-8 encoding fails.
        return null;
    }

    /**
     * Copies only the keys present in the JSON, so omitted keys leave their fields null, or 0 for
     * orderType. Malformed JSON is logged, and every field keeps that default.
     */
    public LocalProductInfo(byte[] data) {
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);

            if (jsonObj.has("stylecode")) {
                stylecode = jsonObj.optString("stylecode");
            }
            if (jsonObj.has("stylename")) {
                stylename = jsonObj.optString("stylename");
            }

            if (jsonObj.has("marketprice")) {
                marketprice = jsonObj.optString("marketprice");
            }

            if (jsonObj.has("price")) {
                price = jsonObj.optString("price");
            }

            if (jsonObj.has("iskit")) {
                iskit = jsonObj.optString("iskit");
            }

            if (jsonObj.has("imgurl")) {
                imgurl = jsonObj.optString("imgurl");
            }

            if (jsonObj.has("orderCode")) {
                orderCode = jsonObj.optString("orderCode");
            }

            if (jsonObj.has("orderStatus")) {
                orderStatus = jsonObj.optString("orderStatus");
            }

            if (jsonObj.has("orderTime")) {
                orderTime = jsonObj.optString("orderTime");
            }

            if (jsonObj.has("orderType")) {
                // optInt gives 0 for a value that is not a number, so a bad order type reads the
                // same as a missing one.
                orderType = jsonObj.optInt("orderType");
            }

            if (jsonObj.has("title")) {
                title = jsonObj.optString("title");
            }

            if (jsonObj.has("content")) {
                content = jsonObj.optString("content");
            }

            if (jsonObj.has("url")) {
                url = jsonObj.optString("url");
            }
            if (jsonObj.has("remoteurl")) {
                remoteurl = jsonObj.optString("remoteurl");
            }
        } catch (JSONException e) {
            RLog.e("JSONException", e.getMessage());
        }
    }

    /**
     * Leaves every field unset for the caller to fill in before sending.
     */
    public LocalProductInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fields go out in a fixed order, with orderType written as an int in tenth place. The Parcel
     * constructor must read them in exactly this order, or every later field shifts.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(stylecode);
        dest.writeString(stylename);
        dest.writeString(marketprice);
        dest.writeString(price);
        dest.writeString(iskit);
        dest.writeString(imgurl);
        dest.writeString(orderCode);
        dest.writeString(orderStatus);
        dest.writeString(orderTime);
        dest.writeInt(orderType);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(url);
        dest.writeString(remoteurl);
    }

    protected LocalProductInfo(Parcel in) {
        stylecode = in.readString();
        stylename = in.readString();
        marketprice = in.readString();
        price = in.readString();
        iskit = in.readString();
        imgurl = in.readString();
        orderCode = in.readString();
        orderStatus = in.readString();
        orderTime = in.readString();
        orderType = in.readInt();
        title = in.readString();
        content = in.readString();
        url = in.readString();
        remoteurl = in.readString();
    }

    @Override
    public String toString() {
        return "LocalProductInfo{" +
                "stylecode='" + stylecode + '\'' +
                ", stylename='" + stylename + '\'' +
                ", marketprice='" + marketprice + '\'' +
                ", price='" + price + '\'' +
                ", iskit='" + iskit + '\'' +
                ", imgurl='" + imgurl + '\'' +
                ", orderCode='" + orderCode + '\'' +
                ", orderStatus='" + orderStatus + '\'' +
                ", orderTime='" + orderTime + '\'' +
                ", orderType=" + orderType +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", url='" + url + '\'' +
                ", remoteurl='" + remoteurl + '\'' +
                '}';
    }
}
