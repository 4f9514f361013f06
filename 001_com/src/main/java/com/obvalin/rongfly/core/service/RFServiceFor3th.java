/*
 * Exposes a bound-service interface to other apps. The binder stub answers synchronous queries for
 * tokens, the contact list, contact labels, account info and login state by reading the core
 * managers and serialising plain holder objects to JSON with Gson. Location and user lookups are
 * asynchronous. Location results go back through the caller's callback object, while user-info
 * results are collected per request key and broadcast in batches from a lazily started background
 * thread. The static instance captured in onCreate also lets other code push circle messages out
 * as broadcasts.
 */
package com.obvalin.rongfly.core.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.common.RFConfig;
import com.obvalin.rongfly.core.modules.RFCoreUtils;
import com.obvalin.rongfly.core.modules.account.RFAccountMgr;
import com.obvalin.rongfly.core.modules.cluster.RFClusterMgr;
import com.obvalin.rongfly.core.modules.cluster.model.RFGroupMemberBean;
import com.obvalin.rongfly.core.modules.contact.RFContactMgr;
import com.obvalin.rongfly.core.modules.contact.model.RFContactInfo;
import com.obvalin.rongfly.core.modules.contact.model.RFContactLableInfo;
import com.obvalin.rongfly.core.modules.contact.model.RFUriInfo;
import com.obvalin.rongfly.core.modules.login.RFLoginMgr;
import com.obvalin.rongfly.core.modules.login.RFLoginStatus;
import com.obvalin.rongfly.core.modules.personal.RFPersonalMgr;
import com.obvalin.rongfly.core.modules.session.model.LocationBean;
import com.obvalin.rongfly.core.modules.statistics.RFStatisticsManager;
import com.obvalin.rongfly.utils.PermissionsChecker;
import com.obvalin.rongfly.utils.bitmap.BitmapUtils;
import com.obvalin.rongfly.utils.map.BaiduMapUtilByRacer;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RFServiceFor3th extends Service
{
    private static final String TAG = "RF_RFServiceFor3th";
    
    /** 记录第三方开放接口的实例引用 */
    private static RFServiceFor3th sThis;

    /**
     * Returns null until onCreate or onBind has run; after that it is the instance most recently
     * assigned in either.
     */
    public static RFServiceFor3th getInstance()
    {
        return sThis;
    }

    PermissionsChecker checker;
    /**
     * getLocationInfo checks both location permissions together, and lacking either one makes the
     * request fail immediately.
     */
    String[] permissions = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

    /**
     * Owned by the service but started only by the binder's sendUserInfo on its first result. It
     * stays null if no user lookup ever succeeds, which is why onDestroy checks it before
     * quitting.
     */
    private HandlerThread mUserInfoThread;

    @Override
    public void onCreate()
    {
        super.onCreate();
        // Published here so getInstance and onCircleMessage callers can reach the service as soon
        // as it exists, even before any client binds.
        sThis = this;
        // 初始化检测
        checker = new PermissionsChecker(this);


        LogObvalin.i(TAG, "创建了开放接口服务");
    }

    @Override
    public void onDestroy()
    {
        if (mUserInfoThread != null)
        {
            // Quitting the looper drops any batch still waiting in its delay window, so user info
            // queued just before destruction is not broadcast.
            mUserInfoThread.quit();
        }
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        sThis = this;

        LogObvalin.i(TAG, "绑定了开放接口服务");
        // Every client receives the same stub instance, so the pending user-info map and handler
        // inside it are shared across all callers.
        return mBinder;
    }

    /********************************************
     *                                          *
     *          转发第三方模块的接口              *
     *                                          *
     ********************************************/
    private IRFServiceFor3th.Stub mBinder = new IRFServiceFor3th.Stub() {
        // Returns a fixed string regardless of any state.
        @Override
        public String serviceList() throws RemoteException {
            return "service list";
        }

        @Override
        public String getToken(String url) throws RemoteException {
            LogObvalin.d(TAG, "第三获取Token [" + url + "]");
            // The url argument is only logged; the token is always requested with the same fixed
            // argument.
            return RFLoginMgr.getInstance().getToken("001010");
        }

        @Override
        public String getSsoToken(String url) throws RemoteException {
            LogObvalin.d(TAG, "第三获取SsoToken [" + url + "]");
            // As with getToken, url is only logged and does not influence the header returned.
            return RFLoginMgr.getInstance().getSsoHeader();
        }

        @Override
        public String getContactList() throws RemoteException {
            // Only four fields are copied into the local ContactInfo holder, so the JSON exposes
            // uid, phone, displayName and portrait and nothing else from RFContactInfo.
            List<ContactInfo> infos = new ArrayList<>();
            List<RFContactInfo> contactInfos = RFContactMgr.getInstance().getContactList();
            LogObvalin.d(TAG, "查询全量好友信息");
            for (RFContactInfo info : contactInfos)
            {
                ContactInfo contactInfo = new ContactInfo();
                contactInfo.contactUserId = info.getContactUserId();
                contactInfo.displayName = info.getDisplayName();
                contactInfo.phone = info.getPhone();
                contactInfo.portrait = info.getPortrait();

                infos.add(contactInfo);

                LogObvalin.d(TAG, "uid: " + contactInfo.contactUserId + "; phone: " + contactInfo.phone + "; name: " + contactInfo.displayName + "; portrait: " + contactInfo.portrait);
            }

            Gson gson = new Gson();
            // An empty contact list serialises to "[]".
            return gson.toJson(infos);
        }

        @Override
        public String getContactLabelInfo() throws RemoteException {
            List<ContactLabelInfo> labelInfos = new ArrayList<>();
            List<RFContactLableInfo> rfContactLabelInfos = RFContactMgr.getInstance().getContactLabelInfoFor3Th();
            // A null label list is treated like an empty one and yields "[]". Each label becomes
            // an object with id, name and a nested members array built the same way as
            // getContactList's entries.
            if (rfContactLabelInfos != null)
            {
                for (RFContactLableInfo lableInfo : rfContactLabelInfos)
                {
                    ContactLabelInfo labelInfo = new ContactLabelInfo();
                    labelInfo.id = lableInfo.getId();
                    labelInfo.name = lableInfo.getName();
                    labelInfo.members = new ArrayList<>();

                    List<RFContactInfo> memberInfos = lableInfo.getMemberList();
                    for (RFContactInfo memberInfo : memberInfos)
                    {
                        ContactInfo contactInfo = new ContactInfo();
                        contactInfo.contactUserId = memberInfo.getContactUserId();
                        contactInfo.portrait = memberInfo.getPortrait();
                        contactInfo.phone = memberInfo.getPhone();
                        contactInfo.displayName = memberInfo.getDisplayName();

                        labelInfo.members.add(contactInfo);
                    }

                    labelInfos.add(labelInfo);
                }
            }

            Gson gson = new Gson();
            return gson.toJson(labelInfos);
        }

        @Override
        public String getCarrier() throws RemoteException {
            return RFLoginMgr.getInstance().getLoginBean().getCarrier();
        }

        @Override
        public String getAccountInfo() throws RemoteException {
            AccountInfo accountInfo = new AccountInfo();
            // Mobile number and user id are longs turned into decimal strings, so the JSON carries
            // them as strings; for example 42 becomes "42".
            accountInfo.mobile = Long.toString(RFAccountMgr.getInstance().getLastAccountMobilenum());
            accountInfo.uid = Long.toString(RFAccountMgr.getInstance().getLastAccountUserId());
            accountInfo.displayName = RFPersonalMgr.getInstance().getPersonalInfo().getNickname();
            accountInfo.portrait = RFPersonalMgr.getInstance().getPortraitPath();

            Gson gson = new Gson();
            return gson.toJson(accountInfo);
        }

        @Override
        public String getEpid() throws RemoteException {
            return RFCoreUtils.getEpid(RFServiceFor3th.this);
        }

        @Override
        public boolean isLogin() throws RemoteException {
            // 返回登录状态
            return RFLoginMgr.getInstance().getLoginStatus() == RFLoginStatus.Success;
        }

        @Override
        public void getLocationInfo(final IRFServiceFor3thCallbackMap callbackMap) throws RemoteException {

            // The call returns at once. The permission check and locate request run later on the
            // main thread, and the outcome reaches the client only through callbackMap.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run()
                {
                    //判断是否具有定位权限；
                    boolean result = checker.lacksPermissions(permissions).size() > 0;
                    // result is true when lacksPermissions reports at least one missing
                    // permission; the client then gets onLocateFiled without any location attempt.
                    if (result) {
                        try {
                            callbackMap.onLocateFiled();
                        } catch (RemoteException e)
                        {
                            LogObvalin.e(TAG, "开放接口获取地址回调异常", e);
                        }

                    } else {
                        // Each listener event is forwarded to the matching client callback. A
                        // RemoteException from the client is logged and swallowed, so it never
                        // escapes into the locate utility.
                        BaiduMapUtilByRacer.locateByBaiduMap(getApplicationContext(), 1000, new BaiduMapUtilByRacer.LocateListener() {
                            @Override
                            public void onLocateSucceed(LocationBean locationBean) {
                                try {
                                    // Only city, province, latitude and longitude are copied. The
                                    // client receives them as one JSON string whose keys are the
                                    // field names of PositionInfoFor3th.
                                    PositionInfoFor3th result = new PositionInfoFor3th();
                                    result.city = locationBean.getCity();
                                    result.province = locationBean.getProvince();
                                    result.latitude = locationBean.getLatitude();
                                    result.longitude = locationBean.getLongitude();

                                    Gson gson = new Gson();
                                    String info  = gson.toJson(result);
                                    callbackMap.onLocateSucceed(info);
                                } catch (RemoteException e)
                                {
                                    LogObvalin.e(TAG, "开放接口获取地址回调异常", e);
                                }
                            }

                            @Override
                            public void onLocateFiled() {
                                try {
                                    callbackMap.onLocateFiled();
                                } catch (RemoteException e)
                                {
                                    LogObvalin.e(TAG, "开放接口获取地址回调异常", e);
                                }
                            }

                            @Override
                            public void onLocating() {
                                try {
                                    callbackMap.onLocating();
                                } catch (RemoteException e)
                                {
                                    LogObvalin.e(TAG, "开放接口获取地址回调异常", e);
                                }
                            }
                        });

                    }
                }
            });

        }

        private Handler mUserInfoHandler;
        // Debounce window in milliseconds. Each new result restarts it, so results arriving less
        // than 100 ms apart are broadcast together.
        private final static long DELAYED_TIME = 100;

        // Holds pending results keyed by the caller-supplied as value. It is guarded by its own
        // monitor because sendUserInfo fills it on whatever thread delivers a lookup result, while
        // the runnable drains it on the handler thread.
        final Map<String, List<UserInfoFor3th>> mUserInfos = new HashMap<>();
        // Runs on the user-info handler thread and sends at most one broadcast per key on each
        // run.
        private Runnable mContactInfoCallbackRunnable = new Runnable() {
            @Override
            public void run() {
                synchronized (mUserInfos) {
                    Iterator<Map.Entry<String, List<UserInfoFor3th>>> it = mUserInfos.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry<String, List<UserInfoFor3th>> entry = it.next();
                        String as = entry.getKey();
                        // The cast holds because sendUserInfo only ever stores ArrayList
                        // instances, which putParcelableArrayListExtra requires.
                        ArrayList<UserInfoFor3th> userInfos = (ArrayList<UserInfoFor3th>) entry.getValue();

                        LogObvalin.d(TAG, "查询到用户信息(" + as + ")");
                        for (UserInfoFor3th userInfoFor3th : userInfos) {
                            LogObvalin.d(TAG, "uid: " + userInfoFor3th.getContactUserId() + "; phone: " + userInfoFor3th.getPhone() + "; name: " + userInfoFor3th.getDisplayName() + "; portrait: " + userInfoFor3th.getPortrait());
                        }
                        // Keys stay in the map after being flushed, so empty lists left from
                        // earlier batches are skipped here rather than broadcast.
                        if (userInfos.size() > 0)
                        {
                            Intent intent = new Intent("com.obvalin.rongfly.core.service.action.USER_INFO_FOR3TH");
                            intent.putExtra("com.obvalin.rongfly.core.service.extra.AS", as);
                            intent.putParcelableArrayListExtra("com.obvalin.rongfly.core.service.extra.INFO", userInfos);
                            // Restricts delivery to receivers in this app's own package.
                            intent.setPackage(getPackageName());
                            sendBroadcast(intent);
                            // Cleared inside the lock, so results that sendUserInfo adds after
                            // this point belong to the next batch while the map entry is reused.
                            userInfos.clear();
                        }
                    }
                }
            }
        };

        // Queues one result and restarts the debounce timer. Example: three results for key "a"
        // arriving 40 ms apart each cancel the pending run and repost it, so one broadcast
        // carrying all three goes out about 100 ms after the third.
        final void sendUserInfo(String as, UserInfoFor3th userInfoFor3th)
        {
            // The handler thread is started lazily, on the first result delivered.
            if (mUserInfoHandler == null)
            {
                HandlerThread thread = new HandlerThread("user_info_send_broadcast_thread");
                thread.start();
                mUserInfoThread = thread;

                mUserInfoHandler = new Handler(thread.getLooper());
            }
            // Removing before posting keeps at most one flush pending at a time.
            mUserInfoHandler.removeCallbacks(mContactInfoCallbackRunnable);
            synchronized (mUserInfos) {
                List<UserInfoFor3th> originInfos = mUserInfos.get(as);
                if (originInfos == null)
                {
                    originInfos = new ArrayList<>();
                    mUserInfos.put(as, originInfos);
                }
                originInfos.add(userInfoFor3th);

            }
            // Posted after the entry is added, so the flush always sees this result.
            mUserInfoHandler.postDelayed(mContactInfoCallbackRunnable, DELAYED_TIME);

        }


        @Override
        public void getUserInfo(int uid, String tel, String groupUri, final String as) throws RemoteException {
            // Results are never returned from this call. A successful lookup ends in sendUserInfo
            // keyed by as, while any failure only logs, so the caller receives no broadcast for
            // it.
            Log.i(TAG, "查找用户信息" + "  userId: " + uid + " phone: " + tel + " groupUri: " + groupUri + " as: " + as);
            // 联系人接口
            try {
                RFUriInfo uriInfo = new RFUriInfo();
                // A non-zero uid takes precedence over tel. With uid 0 and an empty or null tel,
                // the request is dropped after logging.
                if (uid != 0)
                {
                    uriInfo.setUid(uid);
                } else
                {
                    if (!TextUtils.isEmpty(tel))
                    {
                        uriInfo.setTel(tel);
                    } else
                    {
                        LogObvalin.e(TAG, "传入的用户信息不正确");
                        return;
                    }
                }
                final String uriStr = RFUriInfo.parseUri(uriInfo);
                // Without a group URI the contact manager resolves the user; with one, the cluster
                // manager looks the member up within that group.
                if (groupUri == null) {
                    RFContactMgr.getInstance().getContactInfoFor3th(uriStr, new RFContactMgr.IContactCallBack() {
                        @Override
                        public void onGetContactSuccess(RFContactInfo rfContactInfo) {
                            UserInfoFor3th userInfoFor3th = new UserInfoFor3th(rfContactInfo.getContactUserId(), rfContactInfo.getPhone(), rfContactInfo.getDisplayName(), rfContactInfo.getPortrait(), null);
                            sendUserInfo(as, userInfoFor3th);
                        }

                        @Override
                        public void onGetContactFailure(int err) {
                            LogObvalin.e(TAG, "没有找到用户的信息: " + uriStr);
                        }
                    });
                } else {
                    final String final_groupUri = groupUri;
                    // The cluster manager receives the shortened form from getShortGropUri, yet
                    // the result carries the caller's original groupUri.
                    RFClusterMgr.getInstance().getMemberInfoFor3Th(getShortGropUri(groupUri), uriStr, new RFClusterMgr.IGroupMemberCallBack() {
                        @Override
                        public void onGetGroupMemeberInfoSuccess(RFGroupMemberBean rfGroupMemberBean) {
                            // Group members carry uid 0 and the mobile number converted to a
                            // string.
                            UserInfoFor3th userInfoFor3th = new UserInfoFor3th(0, String.valueOf(rfGroupMemberBean.getMobilenum()),
                                    rfGroupMemberBean.getDisplayName(), rfGroupMemberBean.getPortrait(), final_groupUri);
                            sendUserInfo(as, userInfoFor3th);
                        }

                        @Override
                        public void onGetGroupMemeberInfoFailure(int errcode) {
                            LogObvalin.e(TAG, "没有找到用户的信息: " + uriStr + "; 群URI：" + final_groupUri);
                        }
                    });
                }
            } catch (Exception e)
            {
                // Any exception, including ones from URI building or shortening, is logged instead
                // of being thrown back across the binder.
                LogObvalin.e(TAG, "第三方查找用户信息异常", e);
            }
        }

        @Override
        public void saveImage(String imageUri)throws RemoteException {
            BitmapUtils.saveImageToLocal(getApplicationContext(), imageUri);
        }

        // oIds selects the statistics target, and any value other than the three handled ones is
        // ignored. Comparing against the literal first tolerates a null oIds. A null behaviorType
        // picks the overload without it.
        @Override
        public void buriedRegBagPoint(String oIds, String cId, String behaviorType) throws RemoteException {
            //埋点类型
            if ("12".equals(oIds)) {
                //优先使用行为类型
                if (behaviorType != null) {
                    RFStatisticsManager.buriedRedBagPoint(cId, behaviorType);
                }else {
                    RFStatisticsManager.buriedRedBagPoint(cId);
                }
            } else if ("04".equals(oIds)) {
                //埋点类型
                if (behaviorType != null) {
                    RFStatisticsManager.writeMessageActionToFile(cId, behaviorType);
                }else {
                    RFStatisticsManager.writeMessageActionToFile(cId);
                }
            }else if ("05".equals(oIds)) {
                //埋点类型
                if (behaviorType != null) {
                    RFStatisticsManager.writeClusterChatActionToFile(cId, behaviorType);
                }else {
                    RFStatisticsManager.writeClusterChatActionToFile(cId);
                }
            }
        }

        // The holder classes exist for Gson. Their field names become the JSON keys clients parse,
        // so renaming a field changes the external format.
        class AccountInfo
        {
            String mobile;
            String uid;
            String displayName;
            String portrait;

        }

        // Used both by getContactList and by the members arrays of getContactLabelInfo.
        class ContactInfo
        {
            int contactUserId;
            String phone;
            String displayName;
            String portrait;

        }

        class ContactLabelInfo
        {
            int id;
            String name;
            List<ContactInfo> members;

        }

        // Serialised into the string passed to onLocateSucceed.
        class PositionInfoFor3th
        {
            String city;
            String province;
            double longitude;
            double latitude;

        }

    };

    /**
     * Extracts the part between GROUP_URI_PREFIX and GROUP_IDENTITY and prefixes it with "group:".
     * For instance, an input of PREFIX + "123" + IDENTITY gives "group:123". If either marker is
     * absent, the input is returned unchanged.
     */
    private String getShortGropUri(String groupUri)
    {
        int idx = groupUri.indexOf(RFConfig.GROUP_URI_PREFIX);
        int idx1 = groupUri.indexOf(RFConfig.GROUP_IDENTITY);
        if (idx >= 0 && idx1 >= 0)
        {
            groupUri = "group:" +  groupUri.substring(idx + RFConfig.GROUP_URI_PREFIX.length(), idx1);
            LogObvalin.i(TAG, "short group uri: " + groupUri);
        }
        return groupUri;
    }

    //收到圈子消息，转发给第三方
    public void onCircleMessage(List<byte[]> msg) {
        // Sends one broadcast per message body, in list order, with the raw bytes as the extra.
        LogObvalin.i(TAG,"转发圈子消息条数 "+msg.size());
        for (byte[] bodyByte:msg) {
            Intent intent = new Intent("com.obvalin.rongfly.core.service.action.CIRCLE_MESSAGE");
            intent.putExtra("com.obvalin.rongfly.core.service.extra.MESSAGE",bodyByte);
            sendBroadcast(intent);
        }
    }
}
