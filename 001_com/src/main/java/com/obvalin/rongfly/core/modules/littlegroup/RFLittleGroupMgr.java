/*
 * Keeps the state of the little-group feature as a process-wide singleton: a list and an id-keyed
 * map of groups, an in-memory count of stored group notifications, two queues of image paths
 * waiting to be sent, and member lists with portraits encoded as base64 data URIs for a JS layer.
 * createInstance must run before getInstance, and init before the methods that use the helper or
 * preferences. Notifications are stored through an ORMLite DAO. After changes the count is
 * adjusted and EventBus events are posted. Portraits that need a contact lookup are counted, and
 * an event fires when the last callback returns. A web cache folder is emptied once it passes 150
 * MB.
 */
package com.obvalin.rongfly.core.modules.littlegroup;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Base64;

import com.obvalin.androidbase.system.SystemUtils;
import com.obvalin.androidbase.utils.MD5Util;
import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.androidbase.utils.log.RFAssert;
import com.obvalin.rongfly.common.RFConfig;
import com.obvalin.rongfly.common.RFSdkType;
import com.obvalin.rongfly.common.SharedPreferencesConfig;
import com.obvalin.rongfly.core.RFBaseManager;
import com.obvalin.rongfly.core.event.EBLittleGroup;
import com.obvalin.rongfly.core.modules.account.RFAccountMgr;
import com.obvalin.rongfly.core.modules.cluster.RFClusterMgr;
import com.obvalin.rongfly.core.modules.cluster.model.RFGroupListBean;
import com.obvalin.rongfly.core.modules.cluster.model.RFGroupMemberBean;
import com.obvalin.rongfly.core.modules.contact.RFContactMgr;
import com.obvalin.rongfly.core.modules.contact.model.RFContactInfo;
import com.obvalin.rongfly.core.modules.littlegroup.model.RFCallJsScriptInfo;
import com.obvalin.rongfly.core.modules.littlegroup.model.RFLitleGroupMemberInfo;
import com.obvalin.rongfly.core.modules.littlegroup.model.RFLitterGroupInfo;
import com.obvalin.rongfly.core.modules.littlegroup.model.RFLittleGroupNotify;
import com.obvalin.rongfly.core.provider.RFDataBaseManager;
import com.obvalin.rongfly.core.provider.RFDatabase;
import com.obvalin.rongfly.network.NCFTPUri;
import com.obvalin.rongfly.network.UpDownloader;
import com.obvalin.rongfly.network.UploadBean;
import com.obvalin.util.StringUtils;
import com.google.gson.Gson;
import com.j256.ormlite.dao.Dao;

import de.greenrobot.event.EventBus;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class RFLittleGroupMgr extends RFBaseManager {
    private static final String TAG = "RF_Little_Group_RFLittleGroupMgr";

    /**
     * Joined in front of a little-group id to form the id that RFClusterMgr uses; for example,
     * group id "42" becomes "group:42".
     */
    private final String prefixGroup = "group:";


    private static RFLittleGroupMgr gLittleGroupMgr = null;
    /**
     * Ordered copy of the list last passed to setCircleInfoItem.
     */
    private List<RFLitterGroupInfo> circleInfoItem = new ArrayList<>();
    /**
     * Keyed by circle id and rebuilt by setCircleInfoItem, but also edited one entry at a time by
     * putLittleGroupInfoToMap and removeLittleGroupInfoToMap, so it can differ from
     * circleInfoItem.
     */
    private Map<String, RFLitterGroupInfo> circleInfoItemMap = new HashMap<>();
    /**
     * Each element is one batch of image paths handed to sendLitleGroupImage.
     */
    private Queue<List<String>> sendImageQueue = new ConcurrentLinkedQueue<>();
    /**
     * Single image paths taken from the batches; setSendImageFromQueue hands them out one per
     * call.
     */
    private Queue<String> sendBeanQueue = new ConcurrentLinkedQueue<>();
    /**
     * When true, insertNotify also posts an updateNotify event that carries the new notification.
     */
    private boolean isShowLittleGroup = false;
    private boolean isFromGroupInfo = false;

    private SharedPreferences mSharedPreferences;

    public void setTeamNotifyCount(int teamNotifyCount) {
        this.teamNotifyCount = teamNotifyCount;
    }

    private Context mContext = null;
    private RFLittleGroupHelper mLittleGroupHelper;
    /**
     * Number of portrait lookups for memberProtaitList still waiting for their callback;
     * updateMemberProtrait is posted when it returns to zero.
     */
    private int memberProtaitindex = 0;
    /**
     * Same pending-lookup counter, but for the groupMembers list built by jsGetGroupMembers.
     */
    private int newMemberProtaitindex = 0;

    public int getTeamNotifyCount() {
        return teamNotifyCount;
    }

    public String getPrefixGroup() {
        return prefixGroup;
    }

    public boolean isFromGroupInfo() {
        return isFromGroupInfo;
    }

    public void setFromGroupInfo(boolean isFromGroupInfo) {
        this.isFromGroupInfo = isFromGroupInfo;
    }

    public Map<String, RFLitterGroupInfo> getCircleInfoItemMap() {
        return circleInfoItemMap;
    }

    public List<RFLitleGroupMemberInfo> getMemberProtaitList() {
        return memberProtaitList;
    }

    public List<RFCallJsScriptInfo> getGroupMembers() {
        return groupMembers;
    }

    /**
     * Loaded from the notification table by init and initTeamNotifyCount, then raised and lowered
     * by the insert and delete methods without reading the table again.
     */
    private int teamNotifyCount = 0;

    /**
     * Refilled by getMemberToInfoList; entries may still get their portrait field later from
     * asynchronous contact callbacks.
     */
    public List<RFLitleGroupMemberInfo> memberProtaitList = new ArrayList<>();

    /**
     * Refilled by jsGetGroupMembers; as with memberProtaitList, the base64 field may be filled
     * after the method returns.
     */
    public List<RFCallJsScriptInfo> groupMembers = new ArrayList<>();

    /**
     * The assertion requires that createInstance has already run.
     */
    public static RFLittleGroupMgr getInstance() {
        RFAssert.rfAssert(gLittleGroupMgr != null);
        return gLittleGroupMgr;
    }

    /**
     * Must be called once before getInstance; a second call fails the assertion. The stored
     * context is used for assets, preferences and uploads.
     */
    public static void createInstance(Context context) {


        RFAssert.rfAssert(gLittleGroupMgr == null);
        gLittleGroupMgr = new RFLittleGroupMgr();
        gLittleGroupMgr.mContext = context;
    }

    private RFLittleGroupMgr() {

    }

    @Override
    public void init() {

        // For the HWX and PUBAPP SDK types nothing is set up here, so the helper and the
        // preferences stay null.
        if (RFConfig.sdkType != RFSdkType.HWX && RFConfig.sdkType != RFSdkType.PUBAPP) {
            mLittleGroupHelper = new RFLittleGroupHelper(mContext);

            // The count is read only when the database manager reports that it can load; otherwise
            // it stays at its current value.
            if (RFDataBaseManager.getInstance().isCanLoadDB()){
               setTeamNotifyCount(getTeamNotifyCountFromDB());
            }

            if (mSharedPreferences == null) {
                mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
            }
        }
    }

    @Override
    public void clear() {

    }

    public List<RFLitterGroupInfo> getCircleInfoItem() {

        return circleInfoItem;
    }

    /**
     * Copies the given list and rebuilds the map from it. If two groups share a circle id, the
     * list keeps both while the map keeps the later one.
     */
    public void setCircleInfoItem(List<RFLitterGroupInfo> circleInfoItem) {

        LogObvalin.e(TAG, "getTeamListInfo success");

        this.circleInfoItem.clear();
        this.circleInfoItem.addAll(circleInfoItem);

        Iterator iter = circleInfoItem.iterator();

        circleInfoItemMap.clear();

        while (iter.hasNext()) {
            RFLitterGroupInfo g = (RFLitterGroupInfo) iter.next();
            circleInfoItemMap.put(g.getCircleId(), g);

        }

    }

    public boolean isShowLittleGroup() {

        return isShowLittleGroup;
    }

    public void setShowLittleGroup(boolean show) {

        this.isShowLittleGroup = show;
    }

    /**
     * Reloads the count from the table under the same database-ready check that init uses.
     */
    public void initTeamNotifyCount() {
        if (RFDataBaseManager.getInstance().isCanLoadDB()){
            setTeamNotifyCount(getTeamNotifyCountFromDB());
        }
    }

    public String getLitteGroupUrl() {
        // Returns an empty string when the key has never been stored.
        return mSharedPreferences.getString(SharedPreferencesConfig.RF_PRINOFEN_TEAM, "");
    }

    /**
     * When the image exceeds the size limit, getLittleGroupImageBean returns null; nothing is
     * uploaded and the callback is not invoked from here.
     */
    public void uploadPortrait(String image, UpDownloader.UploadCallback callback) {
        UpDownloader downloader = new UpDownloader(mContext);
        UploadBean uploadBean = getLittleGroupImageBean(image);
        LogObvalin.d(TAG, "portraitPath.getPath() = " + image);
        if (uploadBean != null) {
            downloader.uploadImage(uploadBean, callback);
        }

    }

    /**
     * Data URI prefix that is put in front of every encoded file, whatever the file's actual
     * format.
     */
    private static final String PREFIX_BASE64 = "data:image/png;base64,";

    /**
     * Reads the whole file with a single read into a buffer sized to the file length. The result
     * is set only when that read fills the buffer; otherwise the method returns "". A null path or
     * any I/O exception also gives "".
     */
    public String getBase64Image(String path) {
        String result = "";
        if (path == null) {
            return result;
        }
        try {
            File file = new File(path);
            int size = (int) file.length();
            FileInputStream inputStream = new FileInputStream(file);
            byte[] buf = new byte[size];
            if (inputStream.read(buf) == size) {
                result = PREFIX_BASE64
                        + Base64.encodeToString(buf, Base64.NO_WRAP);
            }
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            LogObvalin.d(TAG, "getBase64Image = fail");
        }
        return result;
    }

    /**
     * Asset version of getBase64Image. The buffer is sized from available(), so the result depends
     * on the stream reporting its full length up front; any exception gives "".
     */
    public String getExpressionBase64Image(String fileName) {
        String result = "";
        try {
            BufferedInputStream bis = new BufferedInputStream(mContext.getAssets().open(fileName));
            int size = bis.available();
            byte[] buf = new byte[size];
            if (bis.read(buf) == size) {
                result = PREFIX_BASE64
                        + Base64.encodeToString(buf, Base64.NO_WRAP);
            }
            bis.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 10 × 1024 × 1024 = 10,485,760 bytes.
     */
    private static final long MAX_IMAGE_SIZE = 10 * 1024 * 1024;

    /**
     * Fills an upload request for one image file. The check and upload URIs are built only after
     * every other field is set. Returns null when checkImageSize rejects the file.
     */
    public UploadBean getLittleGroupImageBean(String image) {
        UploadBean uploadBean = new UploadBean();

        uploadBean.tid = "";
        uploadBean.type = "IMG";
        uploadBean.clientType = "Android";
        uploadBean.clientVersionName = SystemUtils.getVersionName(mContext);
        // 64 × 1024 = 65,536.
        uploadBean.range = 1024 * 64;
        uploadBean.sendImgType = 1;

        File file = new File(image);
        RFAssert.rfAssert(file != null);
        // MD5 of the file contents with "-cs" appended.
        uploadBean.md5 = MD5Util.getMD5(file) + "-cs";
        uploadBean.fileSize = file.length();
        uploadBean.file = file;

        uploadBean.sp = "4";
        uploadBean.quality = 1;

        uploadBean.checkUrl = NCFTPUri.getLitleGroupExistUri(uploadBean);
        uploadBean.uploadUrl = NCFTPUri.getLitleGroupUploadUri(uploadBean);

        if (checkImageSize(uploadBean)) {
            return null;
        } else {
            return uploadBean;
        }
    }

    /**
     * True means the file is too large. For example, 10,485,761 bytes gives true and the bean is
     * dropped, while exactly 10,485,760 bytes gives false and the bean is kept.
     */
    private boolean checkImageSize(UploadBean upload) {
        boolean result = false;

        if (upload.fileSize > MAX_IMAGE_SIZE) {
            LogObvalin.d(TAG, "图片过大");
            result = true;
        }

        return result;
    }


    /**
     * Adds the batch; its paths then wait in sendBeanQueue until setSendImageFromQueue polls them.
     */
    public void sendLitleGroupImage(List<String> imagePath) {
        offerImageFromQueue(imagePath);
    }

    /**
     * Synchronized so that each caller's offer and the immediate drain into sendBeanQueue run
     * together.
     */
    private synchronized void offerImageFromQueue(List<String> imagePath) {
        this.sendImageQueue.offer(imagePath);
        sendImageBeanQueue();
    }

    /**
     * Moves at most one batch per call; it does nothing when no batch is waiting.
     */
    public void sendImageBeanQueue() {

        List<String> imagePath = sendImageQueue.poll();

        if (imagePath != null) {
            offerImageBeanQueue(imagePath);
        }
    }

    /**
     * Keeps the order of paths within a batch.
     */
    private synchronized void offerImageBeanQueue(List<String> imagePath) {
        Iterator iter = imagePath.iterator();

        while (iter.hasNext()) {
            String image = (String) iter.next();
            this.sendBeanQueue.offer(image);
        }
    }

    /**
     * Returns the next path, or null when none is queued; each path is returned only once.
     */
    public String setSendImageFromQueue() {
        String result = null;

        if (sendBeanQueue.isEmpty()) {
            return null;
        }

        String imageBen = sendBeanQueue.poll();
        if (imageBen != null) {
            result = imageBen;
        }

        return result;
    }

    /**
     * The count is raised and the event posted before the insert, so the count grows even if the
     * insert fails. Returns the number of rows ORMLite reports as created, or -1 after an
     * exception.
     */
    public int insertNotify(List<RFLittleGroupNotify> littleGrouplNotifyList) {

        teamNotifyCount += littleGrouplNotifyList.size();
        EventBus.getDefault().post(new EBLittleGroup(EBLittleGroup.EBEventLittleGroup.updateContactNotify));
        int id = -1;
        try {
            Dao<RFLittleGroupNotify, Integer> dao = RFDatabase.getInstance().getDao(RFLittleGroupNotify.class);
            id = dao.create(littleGrouplNotifyList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * Stores the notification as JSON, then reads the new row back to copy its id into notifyId on
     * the object passed in. The count and events are updated whatever the database outcome, and
     * the return value is always -1.
     */
    public int insertNotify(RFLitleGroupMemberInfo notify) {


        LogObvalin.w(TAG, "notify = " + notify);

        RFLittleGroupNotify h = new RFLittleGroupNotify();

        h.notify = new Gson().toJson(notify);

        try {

            Dao<RFLittleGroupNotify, Integer> dao = RFDatabase.getInstance().getDao(RFLittleGroupNotify.class);


            dao.create(h);
            // The generated id is found again by matching the stored JSON text. If two identical
            // notifications are stored, the matching row with the highest id is returned.
            RFLittleGroupNotify notify2 = dao.queryBuilder().orderBy("_id", false).where().eq("notify", h.notify)
                    .queryForFirst();
            if (notify2 != null) {
                notify.setNotifyId(notify2._id + "");

            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        teamNotifyCount++;
        EventBus.getDefault().post(new EBLittleGroup(EBLittleGroup.EBEventLittleGroup.updateContactNotify));

        if (isShowLittleGroup()) {
            //该小群的通知列表正在显示 需要刷新
            EBLittleGroup event = new EBLittleGroup(EBLittleGroup.EBEventLittleGroup.updateNotify);
            event.setInfo(notify);
            EventBus.getDefault().post(event);
        }


        return -1;
    }

    /**
     * Returns -1 when the query throws; init and initTeamNotifyCount then store -1 as the count.
     */
    public int getTeamNotifyCountFromDB() {

        int count = -1;

        try {
            Dao<RFLittleGroupNotify, Integer> dao = RFDatabase.getInstance().getDao(RFLittleGroupNotify.class);
            count = (int) dao.countOf();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return count;
    }

    /**
     * Newest first, by descending _id; returns null after an exception or when no DAO is returned.
     */
    public List<RFLittleGroupNotify> getAllNotify() {

        try {
            Dao<RFLittleGroupNotify, Integer> dao = RFDatabase.getInstance().getDao(RFLittleGroupNotify.class);
            if (dao != null) {
                return dao.queryBuilder().orderBy("_id", false).query();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }


    /**
     * The count falls by the number of ids passed, not by the rows actually deleted; for example,
     * [3, 7] lowers it by 2 even if row 7 did not exist. Always returns -1.
     */
    public int deleteNotify(List<Integer> notifyId) {


        LogObvalin.e(TAG, "deleteNotify notifyId = " + notifyId);

        try {
            Dao<RFLittleGroupNotify, Integer> dao = RFDatabase.getInstance().getDao(RFLittleGroupNotify.class);
            dao.deleteIds(notifyId);


        } catch (Exception e) {
            e.printStackTrace();
        }

        teamNotifyCount -= notifyId.size();
        EventBus.getDefault().post(new EBLittleGroup(EBLittleGroup.EBEventLittleGroup.updateContactNotify));
        return -1;
    }

    /**
     * Rebuilds memberProtaitList. A member with a local portrait path is encoded at once;
     * otherwise an asynchronous contact lookup is started and counted in memberProtaitIndex.
     */
    public void getMemberToInfoList(List<RFGroupMemberBean> memberList) {
        memberProtaitList.clear();
        if (memberList != null) {
            Iterator iterator = memberList.iterator();
            while (iterator.hasNext()) {
                RFGroupMemberBean memberBean = (RFGroupMemberBean) iterator.next();
                RFLitleGroupMemberInfo mInfo = new RFLitleGroupMemberInfo();
                mInfo.setPhoneNumber(memberBean.getMobilenum() + "");
                mInfo.setNickName(memberBean.getDisplayName());
                mInfo.setIsLeader(memberBean.isOwn() ? "1" : "0");
                // isOwner is "1" only for the entry whose mobile number matches the last account;
                // isLeader comes from isOwn.
                if (RFAccountMgr.getInstance().getLastAccountMobilenum() == memberBean.getMobilenum()) {
                    mInfo.setIsOwner("1");
                } else {
                    mInfo.setIsOwner("0");
                }
                if (StringUtils.isNullOrEmpty(memberBean.getPortrait())) {
                    getProtrait(memberBean.getUri(), mInfo);
                    memberProtaitindex++;
                } else {
                    mInfo.setProtraitBase64(RFLittleGroupMgr.getInstance().getBase64Image(memberBean.getPortrait()));
                }
                memberProtaitList.add(mInfo);
            }
            // When no lookup was started, the event is posted at once so listeners do not wait for
            // callbacks that will never come.
            if (memberProtaitindex == 0) {
                EBLittleGroup event = new EBLittleGroup(EBLittleGroup.EBEventLittleGroup.updateMemberProtrait);
                EventBus.getDefault().post(event);
            }
        }
    }

    /**
     * 用于在js组件中调用群成员方法
     *
     * @param memberList
     */
    public void jsGetGroupMembers(List<RFGroupMemberBean> memberList, List<String> phoneList) {
        // With a non-empty phoneList, output follows phoneList order, with one entry per phone
        // matching the first member whose number prints the same. Unmatched phones are skipped and
        // repeated phones repeat; for example, phones [A, B] where only B is a member give one
        // entry.
        groupMembers.clear();
        if (memberList != null) {
            if (phoneList != null && phoneList.size() > 0) {
                Iterator phoneIterator = phoneList.iterator();
                while (phoneIterator.hasNext()) {
                    String mobile = (String) phoneIterator.next();
                    Iterator memberIterator = memberList.iterator();
                    while (memberIterator.hasNext()) {
                        RFGroupMemberBean memberBean = (RFGroupMemberBean) memberIterator.next();
                        if (mobile.equals(memberBean.getMobilenum() + "")) {
                            RFCallJsScriptInfo mInfo = new RFCallJsScriptInfo();
                            mInfo.setPhonenumber(memberBean.getMobilenum() + "");
                            mInfo.setDisplayname(memberBean.getDisplayName());
                            mInfo.setGroupnickname(memberBean.getGroupNickname());
                            mInfo.setIsLeader(memberBean.isOwn() ? "1" : "0");
                            mInfo.setUserid("");
                            if (RFAccountMgr.getInstance().getLastAccountMobilenum() == memberBean.getMobilenum()) {
                                mInfo.setIsOwner("1");
                            } else {
                                mInfo.setIsOwner("0");
                            }
                            if (StringUtils.isNullOrEmpty(memberBean.getPortrait())) {
                                getProtrait(memberBean.getUri(), mInfo);
                                newMemberProtaitindex++;
                            } else {
                                mInfo.setBase64(RFLittleGroupMgr.getInstance().getBase64Image(memberBean.getPortrait()));
                            }
                            groupMembers.add(mInfo);
                            // Stops at the first member that matches this phone.
                            break;
                        }
                    }
                }

            } else {
                // Without a filter every member is listed; appending "" turns a null name or
                // nickname into the text "null".
                Iterator iterator = memberList.iterator();
                while (iterator.hasNext()) {
                    RFGroupMemberBean memberBean = (RFGroupMemberBean) iterator.next();
                    RFCallJsScriptInfo mInfo = new RFCallJsScriptInfo();
                    mInfo.setPhonenumber(memberBean.getMobilenum() + "");
                    mInfo.setDisplayname(memberBean.getDisplayName() + "");
                    mInfo.setGroupnickname(memberBean.getGroupNickname() + "");
                    mInfo.setIsLeader(memberBean.isOwn() ? "1" : "0");
                    if (RFAccountMgr.getInstance().getLastAccountMobilenum() == memberBean.getMobilenum()) {
                        mInfo.setIsOwner("1");
                    } else {
                        mInfo.setIsOwner("0");
                    }
                    if (StringUtils.isNullOrEmpty(memberBean.getPortrait())) {
                        getProtrait(memberBean.getUri(), mInfo);
                        newMemberProtaitindex++;
                    } else {
                        mInfo.setBase64(RFLittleGroupMgr.getInstance().getBase64Image(memberBean.getPortrait()) + "");
                    }
                    groupMembers.add(mInfo);
                }
            }

            // As in getMemberToInfoList, the event fires now if no lookup is pending.
            if (newMemberProtaitindex == 0) {
                EBLittleGroup event = new EBLittleGroup(EBLittleGroup.EBEventLittleGroup.updateMemberProtrait);
                EventBus.getDefault().post(event);
            }
        }
    }

    /**
     * Looks up the contact by URI; either callback passes through updateContact, which fills the
     * portrait and lowers the pending count.
     */
    private void getProtrait(final String getUri, final RFLitleGroupMemberInfo memberInfo) {
        RFContactMgr.getInstance().getContactInfoFor3th(getUri , new RFContactMgr.IContactCallBack() {

            @Override
            public void onGetContactSuccess(RFContactInfo contactInfo) {
                updateContact(true, memberInfo, contactInfo.getPortrait());

            }

            @Override
            public void onGetContactFailure(int errorCode) {
                LogObvalin.d(TAG, "没有找到用户的信息: " + getUri);
                updateContact(false, memberInfo, null);
            }
        });
    }

    private void getProtrait(final String getUri, final RFCallJsScriptInfo memberInfo) {
        RFContactMgr.getInstance().getContactInfoFor3th(getUri, new RFContactMgr.IContactCallBack() {

            @Override
            public void onGetContactSuccess(RFContactInfo contactInfo) {

                updateContact(true, memberInfo, contactInfo.getPortrait());

            }

            @Override
            public void onGetContactFailure(int errorCode) {
                LogObvalin.d(TAG, "没有找到用户的信息: " + getUri);
                updateContact(false, memberInfo, null);
            }
        });
    }


    /**
     * On success the contact's portrait path is encoded; on failure the field is set to "". The
     * last pending callback to arrive posts updateMemberProtrait.
     */
    private void updateContact(boolean cache, RFLitleGroupMemberInfo memberInfo, String portrait) {
        if (cache) {
            memberInfo.setProtraitBase64(RFLittleGroupMgr.getInstance().getBase64Image(portrait));
        } else {
            memberInfo.setProtraitBase64("");
        }
        memberProtaitindex--;

        if (memberProtaitindex == 0) {
            EBLittleGroup event = new EBLittleGroup(EBLittleGroup.EBEventLittleGroup.updateMemberProtrait);
            EventBus.getDefault().post(event);
        }
    }

    /**
     * Same as the overload above, but for groupMembers entries and their separate counter.
     */
    private void updateContact(boolean cache, RFCallJsScriptInfo memberInfo, String portrait) {
        if (cache) {
            memberInfo.setBase64(RFLittleGroupMgr.getInstance().getBase64Image(portrait));
        } else {
            memberInfo.setBase64("");
        }
        newMemberProtaitindex--;
        if (newMemberProtaitindex == 0) {
            EBLittleGroup event = new EBLittleGroup(EBLittleGroup.EBEventLittleGroup.updateMemberProtrait);
            EventBus.getDefault().post(event);
        }
    }

    /**
     * Uses the same SDK-type check as init, which is the only place the helper is created.
     */
    public void getLittleGroupListInfo() {
        if (RFConfig.sdkType != RFSdkType.HWX && RFConfig.sdkType != RFSdkType.PUBAPP) {
            LogObvalin.e(TAG, "getLittleGroupListInfo");
            mLittleGroupHelper.getTeamListInfo();
        }
    }

    /**
     * Relies on init having created the helper.
     */
    public void getLitterGroupInfo(String teamId) {
        mLittleGroupHelper.getTeamInfo(teamId);
    }

    public void putLittleGroupInfoToMap(RFLitterGroupInfo litterGroupInfo) {
        circleInfoItemMap.put(litterGroupInfo.getCircleId(), litterGroupInfo);
    }

    /**
     * Removes only the map entry; circleInfoItem is left as it is.
     */
    public void removeLittleGroupInfoToMap(String cluseterId) {
        circleInfoItemMap.remove(cluseterId);
    }

    /**
     * 小群设置 添加 ，修改，删除之后的操作方法
     *
     * @param status  1：群组信息修改, 2:因为状态变成禁用而退出群组3：删除群组
     * @param groupId
     */
    public void exitLittleGroupNotify(int status, String groupId) {
        // Status 1 re-adds the cluster notify entry and fetches the group again; 2 and 3 delete
        // the entry and drop the map entry; any other value is ignored. For example, (3, "42")
        // deletes "group:42".
        switch (status) {
            case 1:
                RFClusterMgr.getInstance().addLittleGroupNotify(prefixGroup + groupId);
                RFLittleGroupMgr.getInstance().getLitterGroupInfo(groupId);
                break;
            case 2:
            case 3:
                RFClusterMgr.getInstance().deleteLittleGroupNotify(prefixGroup + groupId);
                RFLittleGroupMgr.getInstance().removeLittleGroupInfoToMap(groupId);
                break;
            default:
                break;
        }
    }

    /**
     * Every id is parsed before anything is deleted, so one non-numeric id throws
     * NumberFormatException and nothing is removed. A null or empty list does nothing.
     */
    public void jsDeleteNotifyById(List<String> notifyId) {
        if (notifyId != null && notifyId.size() >= 1) {
            List<Integer> idList = new ArrayList<>();
            Iterator iterator = notifyId.iterator();
            while (iterator.hasNext()) {
                String sid = (String) iterator.next();
                idList.add(Integer.parseInt(sid));
            }
            deleteNotify(idList);
        }
    }

    /**
     * 群聊与小群需要隐藏的通知对比
     */
    public void compareClusterAndLitterGroup() {
        // Marks each cluster list entry that has a matching little group, so the two lists can be
        // told apart.
        List<RFLitterGroupInfo> list = getCircleInfoItem();
        if (RFClusterMgr.getInstance().getGroupList() == null || list == null || list.size() <= 0) {
            return;
        }
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            RFLitterGroupInfo group = (RFLitterGroupInfo) iterator.next();
            String clusterId = prefixGroup + group.getCircleId();
            RFGroupListBean clusterItem = RFClusterMgr.getInstance().getGroupItem(clusterId);
            if (clusterItem != null) {
                clusterItem.setIsLitterGroup(true);
                RFClusterMgr.getInstance().setGroupItem(clusterId, clusterItem);
            }
        }

    }

    /**
     * Creates the folder and any missing parents.
     */
    public void createWebCache(String cacheStr) {
        File file = null;
        file = new File(cacheStr);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * The size is divided by 1024 twice with integer division, so the check needs at least 151
     * MiB; for example, 158,334,976 bytes triggers it, while 150 MiB plus a few KB does not.
     */
    public void deleteWebCache(String cacheStr) {
        File file = null;
        file = new File(cacheStr);
        if (file.exists()) {
            // size in MB
            if (RFLittleGroupMgr.getFolderSize(file) / 1024 / 1024 > 150L) {
                deleteFolderFile(file);
            }
        }
    }

    /**
     * Sums file lengths recursively. If listFiles returns null, the exception is caught and the
     * sum so far is returned, which is 0 at the top level.
     */
    public static long getFolderSize(File file) {
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            LogObvalin.e(TAG, "获取缓存大小失败");
        }
        return size;
    }

    /**
     * Files are deleted, and a directory is removed only when it is already empty at the time of
     * the call. A non-empty directory, including the root passed in, is emptied but stays.
     */
    public void deleteFolderFile(File file) {
        try {
            if (file.isDirectory()) {
                if (file.listFiles().length == 0) {
                    file.delete();
                } else {
                    File files[] = file.listFiles();
                    for (int i = 0; i < files.length; i++) {
                        deleteFolderFile(files[i]);
                    }
                }
            } else {
                file.delete();
            }
        } catch (Exception e) {
            LogObvalin.e(TAG, "删除缓存失败");
        }

    }
}
