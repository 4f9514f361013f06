/*
 * Builds and sends the HTTP requests that read and write a user's profile data: profile info,
 * user-defined configs, client config lists, the portrait and its CRC, a version query and the QR
 * business-card info. Each public method works the same way: it picks a user identifier ("id:" or
 * "tel:" plus a value) from a PersonalInfo, from the RFAccountMgr singleton or from the owning
 * manager, appends it to a base domain to form the URL, and for writes serializes an XML body with
 * XmlWriter. The request then goes to RFHttpClient.sendRequest with a callback made for that one
 * operation and given this helper. Every method returns void, so results arrive only through those
 * callbacks. XmlWriter exceptions are logged and not rethrown, and the body the writer holds is
 * still sent.
 */
package com.obvalin.rongfly.core.modules.personal;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.obvalin.androidbase.utils.XmlWriter;
import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.androidprotocol.xmlobject.personal.ConfigArgs;
import com.obvalin.androidprotocol.xmlobject.personal.CustomConfigs;
import com.obvalin.rongfly.common.RFConfig;
import com.obvalin.rongfly.core.modules.account.RFAccount;
import com.obvalin.rongfly.core.modules.account.RFAccountMgr;
import com.obvalin.rongfly.core.modules.login.RFLoginMgr;
import com.obvalin.rongfly.core.modules.personal.model.PersonalInfo;
import com.obvalin.rongfly.core.modules.personal.model.PersonalInfoType;
import com.obvalin.rongfly.network.RFHttpClient;
import com.obvalin.rongfly.network.RFHttpMethod;
import com.obvalin.rongfly.network.RFHttpRequest;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 个人信息
 */
public class PersonalProtocolHttpHelper {

    /**
     * Log tag used by every log call in this helper.
     */
    private static final String TAG = "RF_Personal_PersonalProtocolHttpHelper";

    /**
     * Owning manager; in this file only updatePortrait reads it, taking the mobile number from its
     * cached PersonalInfo.
     */
    RFPersonalMgr personalMgr = null;
    private Context context = null;

    /**
     * Stores both references as given, with no null checks.
     */
    public PersonalProtocolHttpHelper(RFPersonalMgr manager, Context context) {
        this.personalMgr = manager;
        this.context = context;
    }

    /**
     * 获取个人信息
     */
    public void getPersonalInfo(PersonalInfo personalInfo) {
        // Issues a GET for the profile. The identifier prefers the mobile number, unless it is
        // empty or the literal "0", and falls back to the user id. A null personalInfo returns
        // early without sending anything.
        LogObvalin.d(TAG, "getPersonalInfo ");
        // The id string is worked out before the branches so the fallback can test it; for a null
        // personalInfo it is "", so that branch fails too.
        String lastAccoutid = personalInfo != null ? personalInfo.getUserId()+"" : "";
        String UserName = "";
        // Example: mobileNo "555" gives "tel:555"; mobileNo "0" with userId 42 gives "id:42"; an
        // empty mobileNo with userId 42 also gives "id:42".
        if (personalInfo != null && !TextUtils.isEmpty(personalInfo.getMobileNo()) && !("0").equals(personalInfo.getMobileNo())) {
            UserName = "tel:" + personalInfo.getMobileNo();
        } else if (personalInfo != null && !TextUtils.isEmpty(lastAccoutid)) {
            UserName = "id:" + lastAccoutid;
        } else {
            // No identifier means no request and no callback, so the caller gets no signal at all.
            return;
        }
        // Example URL: BASE_PROFILE_DOMAIN + "/profile/v1/tel:555/profileinfo".
        String url = RFConfig.BASE_PROFILE_DOMAIN + "/profile/v1/" + UserName + "/profileinfo";
        LogObvalin.i(TAG, "get profileinfo url:" + url);
        // A GET with the normal request module and no body; the XML content type is still
        // declared.
        RFHttpRequest httpRequest = RFHttpClient.newRequest(RFHttpMethod.get, url, RFHttpRequest.RequestModule.normal);
        httpRequest.setContenttype("text/xml;charset=UTF-8");
        // PersonalInfoCallback gets this helper and handles the response; this method returns
        // before any response arrives.
        RFHttpClient.getInstance().sendRequest(httpRequest, new PersonalInfoCallback(this));
    }


    /**
     * 获取自定义配置
     */
    public void getUserDefinedConfig() {
        // Reads the user-defined configs. Unlike getPersonalInfo, the identity always comes from
        // the account manager's last user id, as "id:", with no "tel:" fallback and no early
        // return.
        LogObvalin.d(TAG, "getUserDefinedConfig ");
        String lastAccoutid = String.valueOf(RFAccountMgr.getInstance().getLastAccountUserId());
        String UserName = "";
        // Example: last user id 42 gives "id:42" and the URL
        // ".../profile/v1/id:42/userdefinedconfig", the same resource setUserDefinedConfig posts
        // to.
        UserName = "id:" + lastAccoutid;
        String url = RFConfig.BASE_PROFILE_DOMAIN + "/profile/v1/" + UserName + "/userdefinedconfig";
        LogObvalin.i(TAG, "getUserDefinedConfig url:" + url);
        // Plain GET with no body; UserDefinedConfigCallback handles the result.
        RFHttpRequest httpRequest = RFHttpClient.newRequest(RFHttpMethod.get, url, RFHttpRequest.RequestModule.normal);
        httpRequest.setContenttype("text/xml;charset=UTF-8");
        RFHttpClient.getInstance().sendRequest(httpRequest, new UserDefinedConfigCallback(this));
    }

    /**
     * 设置自定义配置
     */
    public void setUserDefinedConfig(String chatsense_configs, String autoreply_configs, String appboxorder_configs, String lastcontact_configs, String commoncontact_configs) {
        // Posts up to five config strings to the same userdefinedconfig URL that
        // getUserDefinedConfig reads. Each non-empty argument becomes one <config type="...">
        // element whose text is the value. If all five are empty, the body holds an args element
        // with an empty configs element.
        LogObvalin.d(TAG, "getUserDefinedConfig ");
        String lastAccoutid = String.valueOf(RFAccountMgr.getInstance().getLastAccountUserId());
        String UserName = "";
        UserName = "id:" + lastAccoutid;
        String url = RFConfig.BASE_PROFILE_DOMAIN + "/profile/v1/" + UserName + "/userdefinedconfig";
        LogObvalin.i(TAG, "getUserDefinedConfig url:" + url);
        RFHttpRequest httpRequest = RFHttpClient.newRequest(RFHttpMethod.post, url, RFHttpRequest.RequestModule.normal);
        httpRequest.setContenttype("text/xml;charset=UTF-8");
        // The writer is a running cursor, so tags have to close in reverse order of opening: args,
        // then configs, then each config, then configs and args again.
        XmlWriter userdefinedconfig = new XmlWriter();
        try {
            userdefinedconfig.begin();
            userdefinedconfig.startTag("args").startTag("configs");
            // TextUtils.isEmpty is true for both null and "", so either one leaves that config
            // out.
            if (!TextUtils.isEmpty(chatsense_configs)) {
                // Example: chatsense_configs "abc" gives <config type="chatsense">abc</config>.
                // The type literals do not match the parameter names (autoreply gives
                // "autoreply-config", lastcontact gives "LastestContact"), so keep the literal
                // when changing a line.
                userdefinedconfig.startTag("config").addAttri("type", "chatsense").text(chatsense_configs).endTag("config");
            }
            if (!TextUtils.isEmpty(autoreply_configs)) {
                userdefinedconfig.startTag("config").addAttri("type", "autoreply-config").text(autoreply_configs).endTag("config");
            }
            if (!TextUtils.isEmpty(appboxorder_configs)) {
                userdefinedconfig.startTag("config").addAttri("type", "appbox-order-config").text(appboxorder_configs).endTag("config");
            }
            if (!TextUtils.isEmpty(lastcontact_configs)) {
                userdefinedconfig.startTag("config").addAttri("type", "LastestContact").text(lastcontact_configs).endTag("config");
            }
            if (!TextUtils.isEmpty(commoncontact_configs)) {
                userdefinedconfig.startTag("config").addAttri("type", "CommonContact").text(commoncontact_configs).endTag("config");
            }
            // Closes configs, then args, the reverse of how they were opened.
            userdefinedconfig.endTag("configs").endTag("args");
            userdefinedconfig.end();
        } catch (Exception e) {
            LogObvalin.e(TAG, "XmlWriter Exception ", e);
        }
        // The body is read only after end(), so it holds the whole serialized document.
        String body = userdefinedconfig.getString();
        LogObvalin.i(TAG, "setUserDefinedConfig body= " + body);
        httpRequest.setBody(body);
        // SetUserDefinedConfigCallback gets the response.
        RFHttpClient.getInstance().sendRequest(httpRequest, new SetUserDefinedConfigCallback(this));
    }

    /**
     * 更新个人信息
     */
    public void updatePersonalInfo(PersonalInfo personalInfo) {
        // Posts the whole personal record to /userinfo. The identifier order is the reverse of
        // getPersonalInfo: user id first, then mobile number. A null personalInfo returns without
        // sending.
        LogObvalin.d(TAG, "updatePersonalInfo ");
        // For a null personalInfo this is "", so the first branch fails and control reaches the
        // final return.
        String lastAccoutid = personalInfo != null ? String.valueOf(personalInfo.getUserId()) : "";
        String UserName = "";
        if (personalInfo != null && !TextUtils.isEmpty(lastAccoutid)) {
            // Example: userId 42 with mobile "555" gives "id:42" here, while getPersonalInfo would
            // pick "tel:555" for the same record.
            UserName = "id:" + lastAccoutid;
        } else if (personalInfo != null && !TextUtils.isEmpty(personalInfo.getMobileNo())) {
            UserName = "tel:" + personalInfo.getMobileNo();
        } else {
            return;
        }

        // Same /userinfo endpoint that updatePersonalInfoConfig, updatePortraitCrc and
        // updatePersonalInfoType post to; only the body differs.
        String url = RFConfig.BASE_PROFILE_DOMAIN + "/profile/v1/" + UserName + "/userinfo";
        LogObvalin.i(TAG, "update userinfo url:" + url);
        RFHttpRequest httpRequest = RFHttpClient.newRequest(RFHttpMethod.post, url, RFHttpRequest.RequestModule.normal);
        httpRequest.setContenttype("text/xml;charset=UTF-8");
        XmlWriter userinfo = new XmlWriter();
        try {


            userinfo.begin();
            userinfo.startTag("args");
            userinfo.startTag("userinfo");
            // All seven fields go as attributes of one personal element. Gender and blood type are
            // joined with "" to make them strings, so a gender of 1 is written as "1".
            userinfo.startTag("personal").addAttri("nickname", personalInfo.getNickname())
                    .addAttri("gender", personalInfo.getGender() + "")
                    .addAttri("birth_date", personalInfo.getBirthDate())
                    .addAttri("user_region", personalInfo.getUserRegion())
                    .addAttri("impresa", personalInfo.getImpresa())
                    .addAttri("blood_type", personalInfo.getBloodType() + "")
                    .addAttri("sms_online_status", personalInfo.getSmsOnlineStatus()).endTag("personal");
            userinfo.endTag("userinfo");
            userinfo.end();
        } catch (Exception e) {
            LogObvalin.e(TAG, "XmlWriter Exception ", e);
        }
        String body = userinfo.getString();
        LogObvalin.i(TAG, "update userinfo body= " + body);
        // The body is set before sending; the request object carries it to RFHttpClient.
        httpRequest.setBody(body);
        // UpdatePersonalInfoCallback gets the response.
        RFHttpClient.getInstance().sendRequest(httpRequest, new UpdatePersonalInfoCallback(this));

    }

    /**
     * Posts a config list and an optional custom config to /userinfo for the last account. Both
     * arguments may be null, and a null one leaves out its whole XML section. The identity is the
     * last user id as "id:", or else the last mobile number as "tel:"; if both are empty it
     * returns without sending.
     */
    public void updatePersonalInfoConfig(ConfigArgs configDatas, CustomConfigs customConfigDatas) {
        LogObvalin.d(TAG, "updatePersonalInfoConfig ");
        // Identity comes from RFAccountMgr, not from a passed PersonalInfo, the same as in
        // updatePortraitCrc and updatePersonalInfoType.
        String lastAccoutid = String.valueOf(RFAccountMgr.getInstance().getLastAccountUserId());
        String lastAccoutMobilenum = String.valueOf(RFAccountMgr.getInstance().getLastAccountMobilenum());
        String UserName = "";
        PersonalInfo personalInfo = new PersonalInfo();
        if (!TextUtils.isEmpty(lastAccoutid)) {
            personalInfo.setUserId(RFAccountMgr.getInstance().getLastAccountUserId());
            UserName = "id:" + lastAccoutid;
        } else if (!TextUtils.isEmpty(lastAccoutMobilenum)) {
            UserName = "tel:" + lastAccoutMobilenum;
        } else {
            return;
        }

        String url = RFConfig.BASE_PROFILE_DOMAIN + "/profile/v1/" + UserName + "/userinfo";
        LogObvalin.i(TAG, "updatePersonalInfoConfig url:" + url);
        RFHttpRequest httpRequest = RFHttpClient.newRequest(RFHttpMethod.post, url, RFHttpRequest.RequestModule.normal);
        httpRequest.setContenttype("text/xml;charset=UTF-8");
        XmlWriter userinfo = new XmlWriter();
        try {


            userinfo.begin();
            userinfo.startTag("args");
            // The client_type attribute is written on the userinfo element on every call, whatever
            // the arguments are.
            userinfo.startTag("userinfo").addAttri("client_type", "16");
            // A null configDatas writes no configs element at all, which is not the same as an
            // empty one.
            if (configDatas != null) {
                userinfo.startTag("configs");

                // Each block below follows one pattern: a non-empty getter value becomes <config
                // name="literal">value</config>. For example, getWeatherCity() "abc" gives <config
                // name="weather-city">abc</config>. Empty or null values are skipped.
                if (!TextUtils.isEmpty(configDatas.getWeatherCity())) {
                    userinfo.startTag("config").addAttri("name", "weather-city").text(configDatas.getWeatherCity()).endTag("config");
                }

                if (!TextUtils.isEmpty(configDatas.getWeatherRegion())) {
                    userinfo.startTag("config").addAttri("name", "weather-region").text(configDatas.getWeatherRegion()).endTag("config");

                }

                if (!TextUtils.isEmpty(configDatas.getWeatherRegionex())) {
                    userinfo.startTag("config").addAttri("name", "weather-regionex").text(configDatas.getWeatherRegionex()).endTag("config");

                }
                if (!TextUtils.isEmpty(configDatas.getDirectsmsRec())) {
                    userinfo.startTag("config").addAttri("name", "directsms-rec").text(configDatas.getDirectsmsRec()).endTag("config");

                }

                if (!TextUtils.isEmpty(configDatas.getAlv2Setwarn())) {
                    userinfo.startTag("config").addAttri("name", "alv2-setwarn").text(configDatas.getAlv2Setwarn()).endTag("config");

                }

                if (!TextUtils.isEmpty(configDatas.getMultiClient())) {
                    userinfo.startTag("config").addAttri("name", "multi-client").text(configDatas.getMultiClient()).endTag("config");

                }

                if (!TextUtils.isEmpty(configDatas.getPrivatePresence())) {
                    userinfo.startTag("config").addAttri("name", "private-presence").text(configDatas.getPrivatePresence()).endTag("config");

                }

                if (!TextUtils.isEmpty(configDatas.getAddbuddyAppSms())) {
                    userinfo.startTag("config").addAttri("name", "addbuddy-app-sms").text(configDatas.getAddbuddyAppSms()).endTag("config");

                }

                if (!TextUtils.isEmpty(configDatas.getPermissionRequest())) {
                    userinfo.startTag("config").addAttri("name", "permission-request").text(configDatas.getPermissionRequest()).endTag("config");

                }

                if (!TextUtils.isEmpty(configDatas.getSmsNotify())) {
                    userinfo.startTag("config").addAttri("name", "sms-notify").text(configDatas.getSmsNotify()).endTag("config");

                }

                if (!TextUtils.isEmpty(configDatas.getScheduleSmsReceipt())) {
                    userinfo.startTag("config").addAttri("name", "schedule-sms-receipt").text(configDatas.getScheduleSmsReceipt()).endTag("config");

                }

                if (!TextUtils.isEmpty(configDatas.getWeatherIp())) {
                    userinfo.startTag("config").addAttri("name", "weather-ip").text(configDatas.getWeatherIp()).endTag("config");

                }

                if (!TextUtils.isEmpty(configDatas.getPushClient())) {
                    userinfo.startTag("config").addAttri("name", "push-client").text(configDatas.getPushClient()).endTag("config");

                }

                if (!TextUtils.isEmpty(configDatas.getWin8Push())) {
                    userinfo.startTag("config").addAttri("name", "win8-push").text(configDatas.getWin8Push()).endTag("config");

                }

                if (!TextUtils.isEmpty(configDatas.getLastestContact())) {
                    userinfo.startTag("config").addAttri("name", "lastest-contact").text(configDatas.getLastestContact()).endTag("config");

                }

                if (!TextUtils.isEmpty(configDatas.getCommonContact())) {
                    userinfo.startTag("config").addAttri("name", "common-contact").text(configDatas.getCommonContact()).endTag("config");

                }

                if (!TextUtils.isEmpty(configDatas.getLastestContactV5())) {
                    userinfo.startTag("config").addAttri("name", "lastest-contactV5").text(configDatas.getLastestContactV5()).endTag("config");

                }

                if (!TextUtils.isEmpty(configDatas.getRemindConfig())) {
                    userinfo.startTag("config").addAttri("name", "remind-config").text(configDatas.getRemindConfig()).endTag("config");

                }

                if (!TextUtils.isEmpty(configDatas.getForceSmslogin())) {
                    userinfo.startTag("config").addAttri("name", "force-smslogin").text(configDatas.getForceSmslogin()).endTag("config");

                }

                // Several literals do not follow their getter names: getStrangersms gives
                // "strangersms", getQuietreMind gives "quietremind", getUserRegulation gives
                // "user-regulations". Use the literal, not the getter, when matching the wire
                // format.
                if (!TextUtils.isEmpty(configDatas.getStrangersms())) {
                    userinfo.startTag("config").addAttri("name", "strangersms").text(configDatas.getStrangersms()).endTag("config");

                }

                if (!TextUtils.isEmpty(configDatas.getQuietreMind())) {
                    userinfo.startTag("config").addAttri("name", "quietremind").text(configDatas.getQuietreMind()).endTag("config");

                }

                if (!TextUtils.isEmpty(configDatas.getUserRegulation())) {
                    userinfo.startTag("config").addAttri("name", "user-regulations").text(configDatas.getUserRegulation()).endTag("config");

                }

                if (!TextUtils.isEmpty(configDatas.getMobileQuietConfig())) {
                    userinfo.startTag("config").addAttri("name", "mobile-quiet-config").text(configDatas.getMobileQuietConfig()).endTag("config");

                }

                if (!TextUtils.isEmpty(configDatas.getNeedImportPrinofen())) {
                    userinfo.startTag("config").addAttri("name", "need-import-prinofen").text(configDatas.getNeedImportPrinofen()).endTag("config");

                }

                if (!TextUtils.isEmpty(configDatas.getImportPrinofenItem())) {
                    userinfo.startTag("config").addAttri("name", "import-prinofen-item").text(configDatas.getImportPrinofenItem()).endTag("config");

                }

                if (!TextUtils.isEmpty(configDatas.getAsyncAddressItem())) {
                    userinfo.startTag("config").addAttri("name", "async-address-item").text(configDatas.getAsyncAddressItem()).endTag("config");

                }

                if (!TextUtils.isEmpty(configDatas.getBusinessHallItem())) {
                    userinfo.startTag("config").addAttri("name", "business-hall-item").text(configDatas.getBusinessHallItem()).endTag("config");

                }

                if (!TextUtils.isEmpty(configDatas.getMobileHelperItem())) {
                    userinfo.startTag("config").addAttri("name", "mobile-helper-item").text(configDatas.getMobileHelperItem()).endTag("config");

                }

                if (!TextUtils.isEmpty(configDatas.getDefaultGroupName())) {
                    userinfo.startTag("config").addAttri("name", "default-group-name").text(configDatas.getDefaultGroupName()).endTag("config");

                }

                if (!TextUtils.isEmpty(configDatas.getContactGroups())) {
                    userinfo.startTag("config").addAttri("name", "contact-groups").text(configDatas.getContactGroups()).endTag("config");

                }

                // These two names are CamelCase, unlike the hyphenated names above.
                if (!TextUtils.isEmpty(configDatas.getNativeReceivMessage())) {
                    userinfo.startTag("config").addAttri("name", "NativeReceivMessage").text(configDatas.getNativeReceivMessage()).endTag("config");

                }

                if (!TextUtils.isEmpty(configDatas.getMessageToSms())) {
                    userinfo.startTag("config").addAttri("name", "MessageToSms").text(configDatas.getMessageToSms()).endTag("config");

                }

                // Closes configs only inside the non-null branch, so the open and close calls stay
                // paired.
                userinfo.endTag("configs");

            }
            // A null customConfigDatas leaves out the custom_config element entirely.
            if (customConfigDatas != null) {
                // The encoded value is added below as an attribute while c is still the latest
                // opened tag and nothing has been written into it. The map and Gson lines in
                // between write nothing to the writer.
                userinfo.startTag("custom_config").startTag("c");
                // Only non-empty fields go into the map. Keys come out of the JSON in HashMap
                // iteration order, not in the order of these puts.
                Map<String, Object> map = new HashMap<String, Object>();
                Gson g = new Gson();
                if (!TextUtils.isEmpty(customConfigDatas.getBackupAddress())) {
                    map.put("backupAddress", customConfigDatas.getBackupAddress());
                }
                if (!TextUtils.isEmpty(customConfigDatas.getBackupMessage())) {
                    map.put("backupMessage", customConfigDatas.getBackupMessage());
                }
                if (!TextUtils.isEmpty(customConfigDatas.getRecommendAddress())) {
                    map.put("recommendAddress", customConfigDatas.getRecommendAddress());
                }
                if (!TextUtils.isEmpty(customConfigDatas.getRecommendFriends())) {
                    map.put("recommendFriends", customConfigDatas.getRecommendFriends());
                }
                if (!TextUtils.isEmpty(customConfigDatas.getAllowTenState())) {
                    map.put("allowTenState", customConfigDatas.getAllowTenState());
                }
                // Map to JSON to bytes to Base64. Base64.DEFAULT breaks lines every 76 characters
                // and adds a trailing newline, and replaceAll removes them so the attribute is one
                // line. Example: {"allowTenState":"1"} is 21 bytes, which gives 28 Base64
                // characters plus a newline that is then removed. An empty map serializes to {}
                // and gives "e30=".
                String base64 = Base64.encodeToString(g.toJson(map).getBytes(), Base64.DEFAULT).replaceAll("\n", "");
                // getBytes() uses the platform default charset for the JSON text.
                userinfo.addAttri("custom_config_value", base64);
                userinfo.endTag("c").endTag("custom_config");
            }
            userinfo.endTag("userinfo");
            userinfo.end();
        } catch (Exception e) {
            LogObvalin.e(TAG, "XmlWriter Exception ", e);
        }
        String body = userinfo.getString();
        LogObvalin.i(TAG, "update userinfo body= " + body);
        httpRequest.setBody(body);
        // UpdatePersonalInfoConfigCallback gets the response.
        RFHttpClient.getInstance().sendRequest(httpRequest, new UpdatePersonalInfoConfigCallback(this));

    }

    /**
     * 更新头像
     */
    public void updatePortrait(String base64) {
        // Uploads a portrait with PUT, using an OMA pres-content body. The identity is always
        // "tel:" plus the mobile number from the manager's cached PersonalInfo, not from
        // RFAccountMgr. The body declares image/jpeg with base64 encoding, so the caller must pass
        // base64-encoded JPEG data.
        LogObvalin.d(TAG, "updatePortrait ");
        String MobileNo = personalMgr.getPersonalInfo().getMobileNo();
        // Example: mobile "555" gives BASE_PORTRAIT_DOMAIN +
        // "/org.openmobilealliance.pres-content/users/tel:555/oma_status-icon/rcs_status_icon". A
        // null mobile number is concatenated as "tel:null".
        String url = RFConfig.BASE_PORTRAIT_DOMAIN + "/org.openmobilealliance.pres-content/users/" + "tel:" + MobileNo + "/oma_status-icon/rcs_status_icon";
        LogObvalin.i(TAG, "updatePortrait url =  " + url);
        // Uses the portrait request module, unlike the normal module used by the profile calls.
        RFHttpRequest httpRequest = RFHttpClient.newRequest(RFHttpMethod.put, url, RFHttpRequest.RequestModule.portrait);
        httpRequest.setContenttype("application/vnd.oma.pres-content+xml");
        httpRequest.addHeader("X-Resolution", "120");
        // The identity header repeats the same "tel:" URI that appears in the path.
        httpRequest.addHeader("X-3GPP-Intended-Identity", "tel:" + MobileNo);
        httpRequest.addHeader("Accept-Charset", "utf-8");
        XmlWriter userinfo = new XmlWriter();
        try {
            userinfo.begin();
            userinfo.startTag("content");
            userinfo.startTag("mime-type").text("image/jpeg").endTag("mime-type");
            userinfo.startTag("encoding").text("base64").endTag("encoding");
            // The caller's base64 string goes in as-is as the text of data, with no check or
            // re-encoding here.
            userinfo.startTag("data").text(base64).endTag("data");
            userinfo.startTag("serv-id").text("50").endTag("serv-id");
            userinfo.startTag("serv-level").text("1").endTag("serv-level");
            userinfo.endTag("content");
            userinfo.end();
        } catch (Exception e) {
            LogObvalin.e(TAG, "XmlWriter Exception ", e);
        }
        String body = userinfo.getString();
        LogObvalin.i(TAG, "updatePortrait body= " + body);
        httpRequest.setBody(body);
        // UpdatePortraitCallback gets the response.
        RFHttpClient.getInstance().sendRequest(httpRequest, new UpdatePortraitCallback(this));
    }

    /**
     * 更新头像CRC
     */

    public void updatePortraitCrc(long crc) {
        // Posts only the portrait CRC attribute to /userinfo. It resolves the identity the same
        // way as updatePersonalInfoConfig: id first, then mobile, then return if both are empty.
        LogObvalin.d(TAG, "updatePortraitCrc ");
        // Logs the account manager's toString to show which account state the identity was taken
        // from.
        LogObvalin.d(TAG, "account:" + RFAccountMgr.getInstance().toString());
        String lastAccoutid = RFAccountMgr.getInstance().getLastAccountUserId() + "";
        String lastAccoutMobilenum = String.valueOf(RFAccountMgr.getInstance().getLastAccountMobilenum());
        String UserName = "";
        PersonalInfo personalInfo = new PersonalInfo();
        if (!TextUtils.isEmpty(lastAccoutid)) {
            personalInfo.setUserId(RFAccountMgr.getInstance().getLastAccountUserId());
            UserName = "id:" + lastAccoutid;
        } else if (!TextUtils.isEmpty(lastAccoutMobilenum)) {
            UserName = "tel:" + lastAccoutMobilenum;
        } else {
            return;
        }
        String url = RFConfig.BASE_PROFILE_DOMAIN + "/profile/v1/" + UserName + "/userinfo";
        LogObvalin.i(TAG, "update PortraitCrc url:" + url);
        RFHttpRequest httpRequest = RFHttpClient.newRequest(RFHttpMethod.post, url, RFHttpRequest.RequestModule.normal);
        httpRequest.setContenttype("text/xml;charset=UTF-8");
        XmlWriter userinfo = new XmlWriter();
        try {


            userinfo.begin();
            userinfo.startTag("args");
            userinfo.startTag("userinfo");
            // The CRC is written as a decimal string, so crc 305419896 gives
            // rcsas_portraitcrc="305419896".
            userinfo.startTag("personal").addAttri("rcsas_portraitcrc", crc + "").endTag("personal");
            userinfo.endTag("userinfo");
            userinfo.end();
        } catch (Exception e) {
            LogObvalin.e(TAG, "XmlWriter Exception ", e);
        }
        String body = userinfo.getString();
        LogObvalin.i(TAG, "update PortraitCrc body= " + body);
        httpRequest.setBody(body);
        // The callback also receives crc, so the response handling has the value that was sent.
        RFHttpClient.getInstance().sendRequest(httpRequest, new UpdatePortraitCrcCallback(this, crc));
    }

    /**
     * 更新单项个人信息
     */
    public void updatePersonalInfoType(String value, final PersonalInfoType type) {

        // Posts one personal attribute, chosen by type, to /userinfo, using the same identity
        // resolution as updatePortraitCrc.
        LogObvalin.e(TAG, "updatePersonalInfoType ");

        String lastAccoutid = String.valueOf(RFAccountMgr.getInstance().getLastAccountUserId());
        String lastAccoutMobilenum = String.valueOf(RFAccountMgr.getInstance().getLastAccountMobilenum());
        String UserName = "";
        PersonalInfo personalInfo = new PersonalInfo();
        if (!TextUtils.isEmpty(lastAccoutid)) {
            personalInfo.setUserId(RFAccountMgr.getInstance().getLastAccountUserId());
            UserName = "id:" + lastAccoutid;
        } else if (!TextUtils.isEmpty(lastAccoutMobilenum)) {
            UserName = "tel:" + lastAccoutMobilenum;
        } else {
            return;
        }
        String url = RFConfig.BASE_PROFILE_DOMAIN + "/profile/v1/" + UserName + "/userinfo";
        LogObvalin.i(TAG, "update info url:" + url);
        RFHttpRequest httpRequest = RFHttpClient.newRequest(RFHttpMethod.post, url, RFHttpRequest.RequestModule.normal);
        httpRequest.setContenttype("text/xml;charset=UTF-8");
        XmlWriter userinfo = new XmlWriter();
        try {


            userinfo.begin();
            userinfo.startTag("args");
            userinfo.startTag("userinfo");
            // Each case writes a personal element with one attribute named after the enum
            // constant; for example, nickname with value "abc" gives <personal nickname="abc"/>.
            // Any other type hits default, which writes no personal element, and an empty userinfo
            // is still posted. A null type makes the switch throw NullPointerException, which the
            // catch below logs.
            switch (type) {
                case nickname:
                    userinfo.startTag("personal").addAttri("nickname", value).endTag("personal");
                    break;
                case gender:
                    userinfo.startTag("personal").addAttri("gender", value).endTag("personal");
                    break;
                case impresa:
                    userinfo.startTag("personal").addAttri("impresa", value).endTag("personal");
                    break;
                case blood_type:
                    userinfo.startTag("personal").addAttri("blood_type", value).endTag("personal");
                    break;
                case birth_date:
                    userinfo.startTag("personal").addAttri("birth_date", value).endTag("personal");
                    break;
                case user_region:
                    userinfo.startTag("personal").addAttri("user_region", value).endTag("personal");
                    break;
                default:
                    break;
            }

            userinfo.endTag("userinfo");
            userinfo.end();
        } catch (Exception e) {
            LogObvalin.e(TAG, "XmlWriter Exception ", e);
        }
        String body = userinfo.getString();
        LogObvalin.i(TAG, "update infotype body= " + body);
        httpRequest.setBody(body);
        // The callback also gets type, so the response can be tied to the field that was updated.
        RFHttpClient.getInstance().sendRequest(httpRequest, new UpdatePersonalInfoTypeCallback(this, type));
    }

    public void getVersionCode() {
        // Posts the current account's loginid to /version. Its identity resolution has no final
        // return, so it always sends a request.
        LogObvalin.d(TAG, "getVersionCode ");

        String lastAccoutid = "";
        String loginid = "";
        // If there is no current account, loginid stays "" and the version element carries an
        // empty loginid attribute.
        RFAccount mAccount = RFAccountMgr.getInstance().currentAccount();
        if (mAccount != null) {
            loginid = mAccount.getLoginId();
        }
        lastAccoutid = String.valueOf(RFAccountMgr.getInstance().getLastAccountUserId());
        String lastAccoutMobilenum = String.valueOf(RFAccountMgr.getInstance().getLastAccountMobilenum());
        String UserName = "";
        PersonalInfo personalInfo = new PersonalInfo();
        // If both strings are empty, UserName stays "", the URL becomes ".../profile/v1//version"
        // and the request is still sent.
        if (!TextUtils.isEmpty(lastAccoutid)) {
            personalInfo.setUserId(RFAccountMgr.getInstance().getLastAccountUserId());
            UserName = "id:" + lastAccoutid;
        } else if (!TextUtils.isEmpty(lastAccoutMobilenum)) {
            UserName = "tel:" + lastAccoutMobilenum;
        }
        String url = RFConfig.BASE_PROFILE_DOMAIN + "/profile/v1/" + UserName + "/version";
        // Unlike the other profile calls, no content type is set on this request.
        RFHttpRequest httpRequest = RFHttpClient.newRequest(RFHttpMethod.post, url, RFHttpRequest.RequestModule.normal);
        XmlWriter userinfo = new XmlWriter();
        try {
            userinfo.begin();
            userinfo.startTag("args");
            // The body is an args element holding one version element with a loginid attribute.
            userinfo.startTag("version").addAttri("loginid", loginid).endTag("version");
            userinfo.endTag("args");
            userinfo.end();
        } catch (Exception e) {
            LogObvalin.e(TAG, "XmlWriter Exception ", e);
        }
        String body = userinfo.getString();
        LogObvalin.i(TAG, "get versionCode body= " + body);
        httpRequest.setBody(body);
        // GetVersionCodeCallback gets the response.
        RFHttpClient.getInstance().sendRequest(httpRequest, new GetVersionCodeCallback(this));
    }


    /**
     * 获取个人名片二维码信息
     */
    public void getPersonalBarCodeInfo() {
        // Fetches the QR business-card info with GET from QRCODE_DOMAIN, always using the last
        // account's mobile number as a "tel:" URI, with no empty check.
        LogObvalin.d(TAG, "getPersonalBarCodeInfo ");

        // Example: last mobile number 555 gives "tel:555", used both in the path and in the
        // identity header.
        String mobileNo = "tel:" + RFAccountMgr.getInstance().getLastAccountMobilenum();
        String requrl = RFConfig.QRCODE_DOMAIN
                + "/services/pcc-TwoDimensionCodeCard/users/"
                + mobileNo + "/pcc_twodimensioncode_card";
        LogObvalin.i(TAG, "getPersonalBarCodeInfo url:" + requrl);
        RFHttpRequest httpRequest = RFHttpClient.newRequest(RFHttpMethod.get, requrl, RFHttpRequest.RequestModule.normal);
        httpRequest.setContenttype("application/vnd.oma.cab-pcc+xml");
        httpRequest.addHeader("X-3GPP-Intended-Identity", mobileNo);
        // SSO handling is switched off for this request, and the Authorization header is built by
        // hand as UA token="<token>" from RFLoginMgr's token. Both steps must happen before
        // sendRequest.
        httpRequest.setNeedSSO(false);
        httpRequest.addHeader("Authorization", "UA token=\"" + RFLoginMgr.getInstance().getToken("001010") + "\"");
        // PersonalBarCodeInfoCallback gets the response.
        RFHttpClient.getInstance().sendRequest(httpRequest, new PersonalBarCodeInfoCallback(this));
    }


}
