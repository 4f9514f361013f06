/*
 * Models a pass-through push message with thirteen string fields, built empty, from a JSON object
 * string whose keys match the field names, or from a Parcel. The JSON and default paths leave
 * every field non-null. The Parcel path copies whatever readString returns, which may include
 * nulls. getTicker falls back to content and stores that fallback in ticker.
 */
package cn.evledex.richpush.model;

import android.os.Parcel;
import android.text.TextUtils;

import cn.evledex.richpush.ExceptionReporter;

import org.json.JSONException;
import org.json.JSONObject;


/**
 * 上报透传消息应答对应的Model
 */
public class MsgEvent {

    /**
     * The fields are package-private, so code in the same package can read ticker directly and
     * skip the fallback in getTicker.
     */
    String msgId = "";             // 消息ID
    String channel = "";           // 来源
    String ext = "";               // 透传内容
    String title = "";             // 消息标题
    String img = "";               // 图片url
    String ticker = "";            // 内容
    String content = "";           // 内容
    String phone = "";
    String pkg = "";
    String fromPkg = "";
    String type = "";
    String small_picture_url = ""; // 小图片
    String big_picture_url = "";   // 大图片

    public MsgEvent() {}

    public String getMsgId() {
        return msgId;
    }

    public String getChannel() {
        return channel;
    }

    public String getExt() {
        return ext;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getTicker() {
        // An empty or null ticker is replaced by content, and the field itself changes. For
        // example, ticker "" and content "Hi" return "Hi", and ticker stays "Hi" after that.
        if(TextUtils.isEmpty(ticker)) {
            ticker = content;
        }
        return ticker;
    }

    public String getContent() {
        return content;
    }

    public String getPhone() {
        return phone;
    }

    public String getPkg() {
        return pkg;
    }

    public String getFromPkg() {
        return fromPkg;
    }

    public String getType() {
        return type;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setTicker(String ticker) {
        this.ticker = ticker;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public void setFromPkg(String fromPkg) {
        this.fromPkg = fromPkg;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSmall_picture_url() {
        return small_picture_url;
    }

    public String getBig_picture_url() {
        return big_picture_url;
    }

    public void setSmall_picture_url(String small_picture_url) {
        this.small_picture_url = small_picture_url;
    }

    public void setBig_picture_url(String big_picture_url) {
        this.big_picture_url = big_picture_url;
    }

    @Override
    public String toString() {
        // This reads the ticker field directly, so it shows the content fallback only after
        // getTicker has run.
        return "MsgEvent{" +
                "msgId='" + msgId + '\'' +
                ", channel='" + channel + '\'' +
                ", ext='" + ext + '\'' +
                ", title='" + title + '\'' +
                ", img='" + img + '\'' +
                ", ticker='" + ticker + '\'' +
                ", content='" + content + '\'' +
                ", phone='" + phone + '\'' +
                ", pkg='" + pkg + '\'' +
                ", fromPkg='" + fromPkg + '\'' +
                ", type='" + type + '\'' +
                ", small_picture_url='" + small_picture_url + '\'' +
                ", big_picture_url='" + big_picture_url + '\'' +
                '}';
    }

    /**
     * On a JSON parse failure, the exception is printed and passed to ExceptionReporter, and all
     * fields stay "". Missing keys become "" through optString.
     */
    public MsgEvent(String value) {
        try {
            JSONObject josn = new JSONObject(value);
            setMsgId(josn.optString("msgId"));
            setChannel(josn.optString("channel"));
            setExt(josn.optString("ext"));
            setTitle(josn.optString("title"));
            setImg(josn.optString("img"));
            // Ticker is set before content, but the order does not matter because getTicker reads
            // content only when it is called.
            setTicker(josn.optString("ticker"));
            setContent(josn.optString("content"));
            setPhone(josn.optString("phone"));
            setPkg(josn.optString("pkg"));
            setFromPkg(josn.optString("fromPkg"));
            setType(josn.optString("type"));
            setSmall_picture_url(josn.optString("small_picture_url"));
            setBig_picture_url(josn.optString("big_picture_url"));
        } catch (JSONException e) {
            e.printStackTrace();
            ExceptionReporter.reportException(e);
        }
    }

    /**
     * Thirteen strings are read in field order, from msgId to big_picture_url. Whatever wrote the
     * Parcel must have written them in exactly this order, or the values shift into the wrong
     * fields.
     */
    protected MsgEvent(Parcel in) {
        this.msgId = in.readString();
        this.channel = in.readString();
        this.ext = in.readString();
        this.title = in.readString();
        this.img = in.readString();
        this.ticker = in.readString();
        this.content = in.readString();
        this.phone = in.readString();
        this.pkg = in.readString();
        this.fromPkg = in.readString();
        this.type = in.readString();
        this.small_picture_url = in.readString();
        this.big_picture_url = in.readString();
    }
}
