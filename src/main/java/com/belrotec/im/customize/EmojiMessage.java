/*
 * Carries an emoji message as four optional strings, sent as UTF-8 JSON between clients and as a
 * Parcel inside the app. encode and the byte-array constructor form one pair and must use the same
 * keys. writeToParcel and the Parcel constructor form the other pair and must handle the fields in
 * the same order. The fluent setters return this, so a message can be built in one chain.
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

@MessageTag(value = "app:EmojiMessage", flag = 3)
public class EmojiMessage extends MessageContent {

    public String emojiResId;
    public String textStr;
    public String messageType;
    public String source;

    public EmojiMessage setEmojiResId(String emojiResId) {
        this.emojiResId = emojiResId;
        return this;
    }

    public EmojiMessage setTextStr(String textStr) {
        this.textStr = textStr;
        return this;
    }

    public EmojiMessage setMessageType(String messageType) {
        this.messageType = messageType;
        return this;
    }

    public EmojiMessage setSource(String source) {
        this.source = source;
        return this;
    }

    public EmojiMessage() {
    }

    /**
     * Only keys present in the JSON are copied, so missing keys leave their fields null; malformed
     * JSON is logged and leaves every field null.
     */
    public EmojiMessage(byte[] data) {
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);

           if (jsonObj.has("emojiResId")) {
                emojiResId = jsonObj.optString("emojiResId");
            }

            if (jsonObj.has("textStr")) {
                textStr = jsonObj.optString("textStr");
            }
            if (jsonObj.has("messageType")) {
                messageType = jsonObj.optString("messageType");
            }
            if (jsonObj.has("source")) {
                source = jsonObj.optString("source");
            }
        } catch (JSONException e) {
            RLog.e("JSONException", e.getMessage());
        }
    }

    @Override
    public byte[] encode() {
        // A null field is left out of the JSON, since putting null removes the key, and the
        // decoder then leaves that field null again.
        JSONObject jsonObj = new JSONObject();

        try {
            jsonObj.put("emojiResId", emojiResId);
            jsonObj.put("textStr", textStr);
            jsonObj.put("messageType", messageType);
            jsonObj.put("source", source);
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

    public static final Parcelable.Creator<EmojiMessage> CREATOR = new Parcelable.Creator<EmojiMessage>() {

        @Override
        public EmojiMessage createFromParcel(Parcel source) {
            return new EmojiMessage(source);
        }

        @Override
        public EmojiMessage[] newArray(int size) {
            return new EmojiMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the four strings in the order the Parcel constructor reads them, so adding a field
     * means changing both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(emojiResId);
        dest.writeString(textStr);
        dest.writeString(messageType);
        dest.writeString(source);
    }

    protected EmojiMessage(Parcel in) {
        emojiResId = in.readString();
        textStr = in.readString();
        messageType = in.readString();
        source = in.readString();
    }
}
