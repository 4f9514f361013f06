/*
 * Turns push-SDK callbacks into system notifications and registers the device token with the
 * server. onNotifyData parses each JSON payload into a PushMessageBean, and notifyMessage hands it
 * to a new CheckResThread. That thread picks the target activity from the type and url fields, and
 * for an uninstalled widget it looks up a cached or fetched ResourceSchema, before NotifyMessage
 * posts the notification. When init succeeds, onInit stores the token and UploadAoiToken sends it
 * along with user, city, province and location data. mContext is shared by all of these paths, and
 * NotifyMessage posts nothing while it is null.
 */
package com.cylalix.wicity.china.aoi;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.cmcc.aoe.sdk.AoiCallback;
import com.google.gson.Gson;
import com.cylalix.ApiClient;
import com.cylalix.activity.MainTabActivity;
import com.cylalix.activity.bae.AppBAEActivity;
import com.cylalix.activity.bae.AppWapActivity;
import com.cylalix.activity.bae.BAEManager;
import com.cylalix.db.dao.CityDao;
import com.cylalix.bean.back.AoiBack;
import com.cylalix.bean.back.MessageNumBack;
import com.cylalix.bean.body.AoiBody;
import com.cylalix.bean.body.MessageNumBody;
import com.cylalix.bean.body.RootBody;
import com.cylalix.bean.body.ZteBody;
import com.cylalix.bean.resp.ColumnResp;
import com.cylalix.bean.resp.ColumnSchema;
import com.cylalix.bean.resp.ResourceSchema;
import com.cylalix.manager.AbstractWebJSONManager;
import com.cylalix.manager.ActivityManager;
import com.cylalix.manager.AoiResourceManager;
import com.cylalix.util.Preferences;
import com.cylalix.util.ToastUtil;
import com.cylalix.util.Tools;
import com.cylalix.util.AppUtil;
import com.cylalix.wicity.china.R;
import com.cylalix.wicity.core.CipherHelper;
import com.cylalix.wicity.core.CacheManager;

import java.io.Serializable;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import saf.framework.bae.appmanager.WidgetManager;

public class MyAoiCallBack extends AoiCallback {

    private Context mContext;
    /**
     * Shared by all instances. Each notification takes the next value as its PendingIntent request
     * code, so the first one posted uses 1.
     */
    private static final AtomicInteger noticeCode = new AtomicInteger();

    private String tag = MyAoiCallBack.class.getSimpleName();
    /**
     * CheckResThread writes this just before it posts a notification, and the value then goes into
     * the intent extra. The fetch path in getResourceByWidgetId reads it without setting it first,
     * so the constructor value only lasts until a message overwrites it.
     */
    private boolean isReloadMainPage = true;

    public MyAoiCallBack() {
        super();
    }

    /**
     * Initialises BAEManager with the application context, so it does not hold on to an activity
     * passed in here.
     */
    public MyAoiCallBack(Context mContext, boolean isReloadMainPage) {
        this.mContext = mContext;
        this.isReloadMainPage = isReloadMainPage;
        BAEManager.getInstance(mContext.getApplicationContext());
    }

    @Override
    public void onInit(int code, String token) {
        // Code 0 means success. The token is saved both through AoiUtils and under the "aoi_token"
        // preference before it is uploaded. Code -1 only shows a toast, and any other code is
        // ignored.
        if (code == 0) {
            AoiUtils.putToken(mContext, token);
            Preferences.getInstance().putString("aoi_token", token);
            //推送tonken到服务器
            UploadAoiToken(mContext, token);
        } else if (-1 == code) {
            ToastUtil.showShortToast("Aoi init Error...");
        }
    }

    /**
     * Feeds a fixed sample payload with type "1" and a url into onNotifyData with code 0. It
     * follows the same parse and notify path as a real push, so it should open AppWapActivity with
     * the url as widget_uuid.
     */
    public void testNotify() {
        onNotifyData(0, ("{\n" +
                "    \"type\":\"1\",\n" +
                "    \"title\":\"4G终端184107部/天翼150876户/宽带30806户/IPTV32556户\",\n" +
                "    \"content\":\"南宁36976/31236/5809/5789、\n" +
                "柳州16438/13890/2653/2435、\n" +
                "桂林16883/14614/2512/2706、\n" +
                "玉林18318/12849/3299/4112、\n" +
                "贵港12367/11180/2077/2386、\n" +
                "百色13568/11697/2648/2758、\n" +
                "河池12021/10076/1986/2265、\n" +
                "钦州13088/10480/1864/2011、\n" +
                "梧州9836/8970/2169/2348、\n" +
                "北海7435/7278/1090/1063、\n" +
                "崇左7419/5368/1708/1272、\n" +
                "来宾8328/3026/1021/1083、\n" +
                "贺州6767/5584/1187/1366、\n" +
                "防城港4663/4628/783/962\n" +
                "\",\n" +
                "    \"ring\":true,\n" +
                "    \"vibrate\":true,\n" +
                "    \"url\":\"https://www.baidu.com/\"\n" +
                "}").getBytes());
    }


    @Override
    public void onNotifyData(int code, byte[] data) {
        // Decodes with the platform default charset. This runs before the try block, so a null
        // data array throws here instead of being caught.
        String data_str = new String(data);
        Log.d("pppp-push-content", data_str);
        if (code == 0) {
            try {
                if (data_str != null && !"".equals(data_str)) {
                    // optString returns an empty string for any missing key. A payload without
                    // type or url therefore still produces a notification that opens
                    // MainTabActivity. Malformed JSON throws, and the exception is only printed.
                    JSONObject jo = new JSONObject(data_str);
                    PushMessageBean bean = new PushMessageBean();
                    bean.setMsgId(jo.optString("msgId"));
                    bean.setTp(jo.optString("type"));
                    bean.setSpm(jo.optString("url"));
                    bean.setTitle(jo.optString("title"));
                    bean.setContent(jo.optString("content"));
                    notifyMessage(bean);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (-1 == code) {
            Log.e("ppppaoerr", "notify data error ! " + new String(data));
        }
    }

    @Override
    public void onPostData(int code, byte[] data) {
        String token_str = new String(data);
        // Only logs; the code and payload are not otherwise acted on.
        if (mContext != null) {
            Log.d("pppperr", code + " aoe推送err" + token_str);
        }

    }

    @Override
    public void onUnregister(int code) {

    }

    @Override
    public void onState(int code) {
        Log.d("ppppstate", " aoe推送state " + code);
        ToastUtil.showShortToast(" aoe推送state " + code);
        if (mContext != null) {
            Toast.makeText(mContext, " state:" + code, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFindToken(int code, String token) {
        Log.d("ppppFindToken", code + " onFindToken " + token);
    }

    @Override
    public void setContext(Context context) {
        // Replaces the context for all later intents and notifications, including those built by
        // threads that are already running, because they read mContext at the moment they build.
        this.mContext = context;
    }

    /**
     * 解析消息参数 出通知
     */
    private void notifyMessage(PushMessageBean bean) {
        // A new thread is started for each message, so several messages can be resolved
        // concurrently and their notifications may appear in a different order from arrival. The
        // type-2 path reads the cache and may start a network load, so none of this work runs on
        // the caller's thread.
        new CheckResThread(bean).start();
    }


    private void NotifyMessage(Intent contentIntent, PushMessageBean bean) {

        if (mContext != null) {
            // Each notification gets its own request code, so intents that match by action,
            // component and category do not share one PendingIntent, and an older notification
            // still on screen keeps its own extras.
            PendingIntent pendingIntent = PendingIntent.getActivity(mContext, noticeCode.incrementAndGet(), contentIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            // The launcher icon, the title and the content all come straight from the parsed
            // payload.
            AoiUtils.showNotice(mContext, R.drawable.ic_launcher, bean.getTitle(), bean.getContent(), pendingIntent);
        }


    }


    /**
     * 根据条件判断如何跳转
     */
    private Intent setAppIntent(PushMessageBean bean) {
        // Maps type and url with a different scheme from CheckResThread. Type "0" opens
        // AppWapActivity, and type "1" opens AppBAEActivity only when the widget is installed.
        // Every other case, including an empty type or url, falls back to the launcher intent for
        // MainTabActivity.
        Intent appIntent = new Intent();
        String tp = bean.getTp();
        String spm = bean.getSpm();
        if (!TextUtils.isEmpty(tp) && !TextUtils.isEmpty(spm)) {
            if ("0".equals(tp)) {
                appIntent.setClass(mContext, AppWapActivity.class);
                appIntent.putExtra("StartWidgetUUID", spm);
            } else if ("1".equals(tp)) {
                if (WidgetManager.getInstance().isInstalled(spm)) {
                    appIntent.setClass(mContext, AppBAEActivity.class);
                    appIntent.putExtra("StartWidgetUUID", spm);


                } else {
                    appIntent.setAction(Intent.ACTION_MAIN);
                    appIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                    appIntent.setClass(mContext, MainTabActivity.class);
                }
            } else {
                appIntent.setAction(Intent.ACTION_MAIN);
                appIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                appIntent.setClass(mContext, MainTabActivity.class);
            }
        } else {
            appIntent.setAction(Intent.ACTION_MAIN);
            appIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            appIntent.setClass(mContext, MainTabActivity.class);
        }
        // NEW_TASK is required because the intent is started through a PendingIntent built from a
        // context that may not be an activity.
        appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return appIntent;


    }

    /**
     * Resolves the tap target for one message and then posts its notification. The handler is only
     * used on the type-2 fetch path, where this thread becomes a looper thread.
     */
    class CheckResThread extends Thread {
        private PushMessageBean bean;
        private Handler handler;

        public CheckResThread(PushMessageBean bean) {
            this.bean = bean;
        }

        @Override
        public void run() {
            super.run();
            String tp = bean.getTp();
            String spm = bean.getSpm();
            String msg_id = bean.getMsgId();
            Intent appIntent = new Intent();
            // Routing by type. "0" opens MainTabActivity. "1" opens AppWapActivity with the url as
            // widget_uuid. "2" opens an installed widget directly, or looks up its schema if it is
            // not installed. Any other type containing "00" is a message jump, and the rest go to
            // MainTabActivity. For example, type "003" with url "page?id=1" and msgId "42" yields
            // widget_uuid "page?id=1&msgId=42".
            if (!TextUtils.isEmpty(tp) && !TextUtils.isEmpty(spm)) {
                if ("0".equals(tp)) {
                    appIntent.setAction(Intent.ACTION_MAIN);
                    appIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                    appIntent.setClass(mContext, MainTabActivity.class);


                } else if ("1".equals(tp)) {
                    appIntent.setAction(Intent.ACTION_MAIN);
                    appIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                    appIntent.setClass(mContext, AppWapActivity.class);
                    appIntent.putExtra("widget_uuid", spm);


                } else if ("2".equals(tp)) {
                    if (WidgetManager.getInstance().isInstalled(spm)) {
                        appIntent.setAction(Intent.ACTION_MAIN);
                        appIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                        appIntent.setClass(mContext, AppBAEActivity.class);
                        appIntent.putExtra("StartWidgetUUID", spm);


                    } else {
                        ResourceSchema schema = null;
                        String mCityCode = Preferences.getInstance().getString("citycode", "");
                        //根据cityCode查询缓存的Column信息
                        Serializable mColumnObj = CacheManager.getInstance().getObject(mCityCode);
                        if (mColumnObj != null) {
                            ColumnResp columnRespCache = (ColumnResp) mColumnObj;
                            if (columnRespCache.getScreenColumnDatalist() != null) {
                                //查询出下面的所有Column信息
                                List<ColumnSchema> columnList = columnRespCache.getScreenColumnDatalist().get(1).getCloumnlist();
                                for (int j = 1; j < columnList.size(); j++) {
                                    //查询此Column中所有按资源
                                    List<ResourceSchema> resourceList = columnList.get(j).getResrouceSchema();
                                    for (int k = 0; k < resourceList.size(); k++) {
                                        //取出Portallist信息
                                        String widgetId = Tools.getClientPortalSchema(resourceList.get(k).getPortallist()).getWidgetid();
                                        // There is no break, so if several resources carry the
                                        // same widget id, the last match wins.
                                        if (spm.equals(widgetId)) {
                                            schema = resourceList.get(k);
                                        }
                                    }
                                }
                            }
                        }

                        // No cached resource matched, so this thread becomes a looper thread. The
                        // queued message calls getResourceByWidgetId here, and loop() blocks until
                        // a load listener callback quits the looper. run then returns without
                        // reaching the common notify step, because the listener posts its own
                        // notification.
                        if (schema == null) {
                            // 另起线程拉取资源
                            Looper.prepare();
                            handler = new Handler() {
                                @Override
                                public void handleMessage(Message msg) {
                                    super.handleMessage(msg);
                                    getResourceByWidgetId(mContext, bean);

                                }
                            };
                            handler.sendEmptyMessage(0);
                            Looper.loop();

                            return;

                        } else {
                            appIntent.setAction(Intent.ACTION_MAIN);
                            appIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                            appIntent.setClass(mContext, AppBAEActivity.class);
                            appIntent.putExtra("StartWidgetUUID", spm);
                            // The schema travels as an intent extra, which compiles only because
                            // ResourceSchema is Serializable or Parcelable.
                            appIntent.putExtra("resourceschema", schema);
                        }

                    }
                } else if (tp.contains("00")) {//推送消息跳转
                    appIntent.setAction(Intent.ACTION_MAIN);
                    appIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                    appIntent.setClass(mContext, AppWapActivity.class);
                    appIntent.putExtra("widget_uuid", spm + "&msgId=" + msg_id);
                } else {
                    appIntent.setAction(Intent.ACTION_MAIN);
                    appIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                    appIntent.setClass(mContext, MainTabActivity.class);
                }
            } else {
                appIntent.setAction(Intent.ACTION_MAIN);
                appIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                appIntent.setClass(mContext, MainTabActivity.class);
            }
            //MainTabActivity已打开时不重新加载主页
            if (ActivityManager.getInstance().hasActivity("MainTabActivity")) {
                isReloadMainPage = false;
            } else {
                isReloadMainPage = true;
            }
            appIntent.putExtra("isReloadMainPage", isReloadMainPage);


            NotifyMessage(appIntent, bean);

        }
    }

    /**
     * Runs on the CheckResThread looper. It captures that looper so whichever listener callback
     * ends the load can quit it and let the thread finish.
     */
    private void getResourceByWidgetId(Context context, PushMessageBean bean) {
        AoiResourceManager aoiResourceManager = new AoiResourceManager(context);
        final PushMessageBean final_bean = bean;
        final Looper looper = Looper.myLooper();
        aoiResourceManager.setOnWebLoadListener(new AbstractWebJSONManager.OnWebLoadListener<ResourceSchema>() {
            @Override
            public void onLoadStart() {
                Log.e(tag, "onLoadStart");

            }

            @Override
            public void onLoadError(String err) {
                if (err != null) {
                    Log.e(tag, err);
                }
                // Even when the load fails, the notification still opens AppBAEActivity with the
                // widget id. It carries an empty string in place of a schema and has no
                // isReloadMainPage extra.
                Intent appIntent = new Intent();
                appIntent.setAction(Intent.ACTION_MAIN);
                appIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                appIntent.setClass(mContext, AppBAEActivity.class);
                appIntent.putExtra("StartWidgetUUID", final_bean.getSpm());
                appIntent.putExtra("resourceschema", "");
                NotifyMessage(appIntent, final_bean);
                if (looper != null) looper.quit();

            }

            @Override
            public void onLoadEnd() {

            }

            @Override
            public void onPaserEnd(ResourceSchema resourceSchema) {
                Log.e(tag, "onPaserEnd");
                Intent appIntent = new Intent();
                // A null parse result falls back to MainTabActivity rather than opening the widget
                // without a schema.
                if (resourceSchema != null) {
                    appIntent.setAction(Intent.ACTION_MAIN);
                    appIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                    appIntent.setClass(mContext, AppBAEActivity.class);
                    appIntent.putExtra("StartWidgetUUID", final_bean.getSpm());
                    appIntent.putExtra("resourceschema", resourceSchema);
                } else {
                    appIntent.setAction(Intent.ACTION_MAIN);
                    appIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                    appIntent.setClass(mContext, MainTabActivity.class);
                }

                appIntent.putExtra("isReloadMainPage", isReloadMainPage);
                NotifyMessage(appIntent, final_bean);
                if (looper != null) looper.quit();

            }
        });
        // The endpoint is built by cutting the rpc URL at its last slash and appending the
        // findWidgetById path, so only the final path segment is replaced.
        aoiResourceManager.startLoad("http://client.push-service.example/AppClientServer/service/rpc".substring(0, "http://client.push-service.example/AppClientServer/service/rpc".lastIndexOf("/")) + "/resource/findWidgetById", getEntity(bean.getSpm()));

    }


    /**
     * @return 装载post数据
     */
    private HttpEntity getEntity(String widgetId) {
        // Returns null if building the JSON or the entity throws, and that null is passed straight
        // on to startLoad.
        StringEntity entity = null;
        try {

            String timestamp = AppUtil.getTimestamp();
            // The signature is the uppercase hex MD5 of opcode, password, timestamp and key,
            // concatenated in that order. The same timestamp is sent in the auth block so the
            // receiver can recompute it.
            String encryptStr = "YOUR_OPCODE" + "YOUR_OPPASS" + timestamp + "YOUR_SECRET_KEY";

            String signature = string2MD5(encryptStr).toUpperCase();
            JSONObject jObject = new JSONObject();

            JSONObject jObjectAuth = new JSONObject();
            jObjectAuth.put("opcode", "YOUR_OPCODE");
            jObjectAuth.put("oppass", "YOUR_OPPASS");
            jObjectAuth.put("signature", signature);
            jObjectAuth.put("timestamp", timestamp);
            jObject.put("auth", jObjectAuth);
            jObject.put("widgetid", widgetId);

            // only the widget id is logged, the auth block stays out of the log
            Log.e("column-postjson", widgetId);
            entity = new StringEntity(jObject.toString(), "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entity;
    }

    /**
     * Hashes by casting each char to a byte, keeping only its low 8 bits, so for ASCII input the
     * result equals the MD5 of the string's bytes. Each digest byte becomes two lowercase hex
     * digits, with a leading 0 below 16; for example, 0x0a gives "0a", not "a". A successful call
     * therefore always returns 32 characters. It returns an empty string when MD5 is unavailable.
     */
    public String string2MD5(String inStr) {
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            System.out.println(e.toString());
            e.printStackTrace();
            return "";
        }
        char[] charArray = inStr.toCharArray();
        byte[] byteArray = new byte[charArray.length];
        for (int i = 0; i < charArray.length; i++)
            byteArray[i] = (byte) charArray[i];
        byte[] md5Bytes = md5.digest(byteArray);
        StringBuffer hexValue = new StringBuffer();
        for (int i = 0; i < md5Bytes.length; i++) {
            int val = ((int) md5Bytes[i]) & 0xff;
            if (val < 16)
                hexValue.append("0");
            hexValue.append(Integer.toHexString(val));
        }
        return hexValue.toString();
    }


    public static void UploadAoiToken(Context context, String aoiToken) {
        // The value named phone actually holds the saved city code. That code is sent as a field
        // and also drives the province lookup.
        String token = Preferences.getInstance().getString("user_id", "");
        String phone = Preferences.getInstance().getString("citycode", "");
        String province = "";
        // One city name is special-cased to "55". Otherwise the province name is found through
        // CityDao from the city code and mapped to its code. A name missing from the table yields
        // null for province.
        if ("深圳".equals(Preferences.getInstance().getString("cityname", ""))) {
            province = "55";
        } else {
            String province_codeName = CityDao.getProvinceCode(context, phone);

            String provinceName = CityDao.getProvinceName(context, province_codeName);
            province = getProvicesMap().get(provinceName);
        }
        String lng = Preferences.getInstance().getString("bd_location_lon", "");
        String lat = Preferences.getInstance().getString("bd_location_lat", "");

        // The user id is encoded before sending. The longitude and latitude are the last saved
        // location strings, or empty if none were ever stored.
        AoiBody bodyaoi = new AoiBody("YOUR_AOI_APP_ID", aoiToken,CipherHelper.getInstance().encode(token), province,
                phone, "001", lng, lat);

        // Each upload gets a fresh 16-digit random transaction id.
        ZteBody zteBody = new ZteBody(new RootBody(bodyaoi, "synclienttokenreq", getRadomTranstransactionid(16)));
        Log.e("pppp", new Gson().toJson(zteBody));

        // Asynchronous. onResponse runs for any HTTP response, error statuses included, and
        // failures are dropped, so the upload is never retried.
        ApiClient.getInstance().uploadToken(zteBody).enqueue(new Callback<AoiBack>() {
            @Override
            public void onResponse(Call<AoiBack> call, Response<AoiBack> response) {
                Log.d("pppp-aoi", "推送token上传成功");

            }

            @Override
            public void onFailure(Call<AoiBack> call, Throwable t) {

            }
        });
    }

    private static Map<String, String> getProvicesMap() {
        // Rebuilt on every call. Province names are looked up by exact match against the name
        // CityDao returns.
        Map<String, String> map = new HashMap<>();
        map.put("北京", "00");
        map.put("天津", "01");
        map.put("河北", "02");
        map.put("山西", "03");
        map.put("内蒙古", "05");
        map.put("辽宁", "06");
        map.put("吉林", "07");
        map.put("黑龙江", "08");
        map.put("上海", "09");
        map.put("江苏", "10");
        map.put("浙江", "11");
        map.put("安徽", "12");
        map.put("福建", "13");
        map.put("江西", "15");
        map.put("山东", "16");
        map.put("河南", "17");
        map.put("湖北", "18");
        map.put("湖南", "19");
        map.put("广东", "20");
        map.put("海南", "21");
        map.put("广西", "22");
        map.put("重庆", "23");
        map.put("四川", "25");
        map.put("贵州", "26");
        map.put("云南", "27");
        map.put("陕西", "28");
        map.put("甘肃", "29");
        map.put("青海", "30");
        map.put("宁夏", "31");
        map.put("新疆", "32");
        map.put("西藏", "33");
        return map;
    }

    //产生随机数
    public static String getRadomTranstransactionid(int length) {
        // Each digit comes from a new Random, in the range 0 to 9. Length 16 gives 16 digits that
        // may begin with 0, and length 0 gives an empty string.
        StringBuffer buffer = new StringBuffer();

        for (int i = 0; i < length; i++) {
            buffer.append(new Random().nextInt(10));
        }
        return buffer.toString();
    }

    private void getH5Message() {
        // Requests the unread message count for the encoded user id and stores the server's value
        // as the "unread_num" preference.
        String token = Preferences.getInstance().getString("user_id", "");
        String encodestr = CipherHelper.getInstance().encode(token);
        CipherHelper.getInstance().encode("603");
        MessageNumBody bodymessage = new MessageNumBody(encodestr, "1", "1", "002");

        ZteBody zteBody = new ZteBody(new RootBody(bodymessage, "businessmsglistreq"));

        ApiClient.getInstance().queryMessageNum(zteBody).enqueue(new Callback<MessageNumBack>() {
            @Override
            public void onResponse(Call<MessageNumBack> call, Response<MessageNumBack> response) {
                // Dereferences the body, root and inner body without checks, so it relies on every
                // level being present in the parsed response.
                Preferences.getInstance().putString("unread_num", response.body().getRoot().getBody().getUnReadNum());
            }

            @Override
            public void onFailure(Call<MessageNumBack> call, Throwable t) {
                Log.e("h5message", t.getMessage());
                AppUtil.handleError();
            }
        });
    }

}
