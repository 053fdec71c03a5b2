/*
 * Wraps a custom chat text message holding a content string and an optional extra string for the
 * messaging library. encode writes it as UTF-8 JSON for sending, and the byte-array constructor
 * parses that JSON back. writeToParcel, the Parcel constructor and CREATOR move the same two
 * fields between Android components, so each pair must keep its keys and field order in step.
 */
package com.minofen.papa.group.message;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 定制化的融云消息类，用来处理扩展消息
 **/
@MessageTag(value = "ZARC:TxtMsg", flag = MessageTag.ISPERSISTED|MessageTag.ISCOUNTED)
public class ZARMTextMessage extends MessageContent {

    /**
     * 消息的内容
     */
    private String content;

    /**
     * Protected, so subclasses can read and set it directly as well as through setExtra.
     */
    protected String extra;

    public ZARMTextMessage() {
    }

    /**
     * Sets only the content; extra stays null until setExtra is called.
     */
    public static  ZARMTextMessage obtain(String contentMessage) {
        ZARMTextMessage textMessage = new ZARMTextMessage();
        textMessage.setContent(contentMessage);
        return textMessage;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();

        try {
            // Empty or null fields are left out of the JSON, so a message with content "" and
            // extra null encodes to {} and decodes back with both fields null.
            if (!TextUtils.isEmpty(getContent())) {
                json.put("content", getContent());
            }

            if (!TextUtils.isEmpty(getExtra())) {
                json.put("extra", getExtra());
            }


        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }

        try {
            return json.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        // UTF-8 is a charset every Java platform must support, so this null return is not expected
        // in practice.
        return null;
    }

    /**
     * 获取消息的内容。
     *
     * @return 消息的内容。
     */
    public String getContent() {
        return content;
    }


    /**
     * 获取附加信息。
     *
     * @return 附加信息。
     */
    public String getExtra() {
        return extra;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes content before extra; the Parcel constructor reads them back in this same order.
        ParcelUtils.writeToParcel(dest, this.content);
        ParcelUtils.writeToParcel(dest, this.extra);
    }

    public ZARMTextMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {}

        // A key missing from the JSON leaves its field null; malformed JSON is logged and also
        // leaves both fields null instead of throwing.
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("content")) {
                content = jsonObj.optString("content");
            }

            if (jsonObj.has("extra")) {
                extra = jsonObj.optString("extra");
            }

        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }
    }

    public ZARMTextMessage(Parcel in) {
        content = ParcelUtils.readFromParcel(in);
        extra = ParcelUtils.readFromParcel(in);
    }

    /**
     * Lets Android rebuild the message from a Parcel through the Parcel constructor.
     */
    public static final Parcelable.Creator<ZARMTextMessage> CREATOR = new Parcelable.Creator<ZARMTextMessage>() {

        @Override
        public ZARMTextMessage createFromParcel(Parcel source) {
            return new ZARMTextMessage(source);
        }

        @Override
        public ZARMTextMessage[] newArray(int size) {
            return new ZARMTextMessage[size];
        }
    };
}
