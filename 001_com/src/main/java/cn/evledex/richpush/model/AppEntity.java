/*
 * Holds four strings describing an app and its SDK, filled either through setters or by parsing a
 * JSON object string. Every field starts as "", so a default-constructed instance returns no
 * nulls.
 */
package cn.evledex.richpush.model;

import org.json.JSONException;
import org.json.JSONObject;

public class AppEntity {

    /**
     * 上报SDK信息
     */

    private String package_name = "";             // App应用包名
    private String sdk_version = "";              // App应用SDK版本
    private String share_channel = "";            // App应用分享渠道
    /**
     * The JSON key read into this field is the capitalised "Channel", and key lookup is
     * case-sensitive, so a lowercase "channel" key leaves it "".
     */
    private String Channel = "";                 // push渠道


    public AppEntity() {
    }

    /**
     * optString turns a missing key into "" and a non-string value into its text, so
     * {"sdk_version":2} gives "2". If parsing fails, no setter runs and every field keeps "".
     */
    public AppEntity(String value) {
        try {
            JSONObject josn = new JSONObject(value);
            setChannel(josn.optString("Channel"));
            setSdk_version(josn.optString("sdk_version"));
            setPackage_name(josn.optString("package_name"));
            setShare_channel(josn.optString("share_channel"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public String getChannel() {
        return Channel;
    }

    public String getPackage_name() {
        return package_name;
    }

    public String getSdk_version() {
        return sdk_version;
    }

    public String getShare_channel() {
        return share_channel;
    }

    public void setChannel(String channel) {
        Channel = channel;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public void setSdk_version(String sdk_version) {
        this.sdk_version = sdk_version;
    }

    public void setShare_channel(String share_channel) {
        this.share_channel = share_channel;
    }

    @Override
    public String toString() {
        return "{" +
                "package_name='" + package_name + '\'' +
                ", sdk_version='" + sdk_version + '\'' +
                ", share_channel='" + share_channel + '\'' +
                ", Channel='" + Channel + '\'' +
                '}';
    }
}
