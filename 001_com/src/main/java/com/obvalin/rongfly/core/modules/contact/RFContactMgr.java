/*
 * Keeps the app's contact state in memory and mirrors it into ORMLite DAOs. That state covers
 * friends indexed by uri, the cloud address book, labels with their member lists, friend requests,
 * the blacklist, portrait records, mobile RCS status and cached user info. createInstance builds
 * the singleton, and init then loads everything from the database except for the HWX and PUBAPP
 * sdk types. The ...ByHttp methods send requests through ContactProtocolHttpHelper; its result
 * callbacks update the lists, write the DAOs and post EventBus events so screens refresh. Push
 * handlers (bn...) compare the server version with the account's stored version and refetch when
 * they differ.
 */
package com.obvalin.rongfly.core.modules.contact;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.obvalin.androidbase.utils.XmlWriter;
import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.androidbase.utils.log.RFAssert;
import com.obvalin.androidprotocol.protobuffer.args.contact.BNAddBuddyApplicationV5ReqArgs;
import com.obvalin.androidprotocol.protobuffer.args.contact.BecomeBuddyNotify;
import com.obvalin.androidprotocol.protobuffer.args.contact.BlackListChangeInfo;
import com.obvalin.androidprotocol.protobuffer.args.contact.ContactLabelListInfoChanged;
import com.obvalin.androidprotocol.protobuffer.args.contact.ContactListInfoChanged;
import com.obvalin.androidprotocol.protobuffer.args.contact.ToCloudFinishNotify;
import com.obvalin.androidprotocol.xmlobject.contact.BlackInfo;
import com.obvalin.androidprotocol.xmlobject.contact.BuddyInfo;
import com.obvalin.androidprotocol.xmlobject.contact.CloudAddressBookAdd;
import com.obvalin.androidprotocol.xmlobject.contact.CloudAddressBookComList;
import com.obvalin.androidprotocol.xmlobject.contact.CloudAddressBookCompany;
import com.obvalin.androidprotocol.xmlobject.contact.CloudAddressBookDays;
import com.obvalin.androidprotocol.xmlobject.contact.CloudAddressBookEmail;
import com.obvalin.androidprotocol.xmlobject.contact.CloudAddressBookInfo;
import com.obvalin.androidprotocol.xmlobject.contact.CloudAddressBookMessage;
import com.obvalin.androidprotocol.xmlobject.contact.CloudAddressBookTel;
import com.obvalin.androidprotocol.xmlobject.contact.CloudAddressBookWeb;
import com.obvalin.rongfly.common.RFConfig;
import com.obvalin.rongfly.common.RFSdkType;
import com.obvalin.rongfly.core.RFBaseManager;
import com.obvalin.rongfly.core.event.EBCloudContact;
import com.obvalin.rongfly.core.event.EBContact;
import com.obvalin.rongfly.core.event.EBTags;
import com.obvalin.rongfly.core.modules.RFCoreUtils;
import com.obvalin.rongfly.core.modules.account.RFAccount;
import com.obvalin.rongfly.core.modules.account.RFAccountMgr;
import com.obvalin.rongfly.core.modules.cluster.RFClusterMgr;
import com.obvalin.rongfly.core.modules.contact.dao.RFBlackInfoDao;
import com.obvalin.rongfly.core.modules.contact.dao.RFBuddyInfoDao;
import com.obvalin.rongfly.core.modules.contact.dao.RFCloudInfoDao;
import com.obvalin.rongfly.core.modules.contact.dao.RFContactDao;
import com.obvalin.rongfly.core.modules.contact.dao.RFContactLabelDao;
import com.obvalin.rongfly.core.modules.contact.dao.RFMobileRCSDao;
import com.obvalin.rongfly.core.modules.contact.model.CloudContactInfo;
import com.obvalin.rongfly.core.modules.contact.model.CloudUpdateInfo;
import com.obvalin.rongfly.core.modules.contact.model.DataItem;
import com.obvalin.rongfly.core.modules.contact.model.MobileRCSInfo;
import com.obvalin.rongfly.core.modules.contact.model.RFAddressBookGroupInfo;
import com.obvalin.rongfly.core.modules.contact.model.RFAddressDetailInfo;
import com.obvalin.rongfly.core.modules.contact.model.RFContactContainer;
import com.obvalin.rongfly.core.modules.contact.model.RFContactInfo;
import com.obvalin.rongfly.core.modules.contact.model.RFContactLableInfo;
import com.obvalin.rongfly.core.modules.contact.model.RFRawContactIdBean;
import com.obvalin.rongfly.core.modules.contact.model.RFUriInfo;
import com.obvalin.rongfly.core.modules.contact.model.UserInfo;
import com.obvalin.rongfly.core.modules.contact.utils.AddressBookHelper;
import com.obvalin.rongfly.core.modules.contact.utils.ExpandAddressBookHelper;
import com.obvalin.rongfly.core.modules.contact.utils.PinyinUtils;
import com.obvalin.rongfly.core.modules.login.RFLoginMgr;
import com.obvalin.rongfly.core.modules.portrait.RFPortraitMgr;
import com.obvalin.rongfly.core.modules.portrait.utils.PortraitUtils;
import com.obvalin.rongfly.core.modules.search.model.PinyinSearchUnit;
import com.obvalin.rongfly.core.modules.search.model.Searchable;
import com.obvalin.rongfly.core.modules.search.util.PinyinUtil;
import com.obvalin.rongfly.core.modules.session.RFSessionMgr;
import com.obvalin.rongfly.core.modules.session.model.RFSessionContact;
import com.obvalin.rongfly.core.modules.setting.RFSettingManager;
import com.obvalin.rongfly.core.modules.setting.model.SettingItemInfo;
import com.obvalin.rongfly.core.provider.RFCommonDatabase;
import com.obvalin.rongfly.core.provider.RFDataBaseManager;
import com.obvalin.rongfly.core.provider.RFDatabase;
import com.obvalin.rongfly.core.provider.SharedPreferenceUtils;
import com.obvalin.rongfly.imlib.sdk.ImLib;
import com.obvalin.rongfly.network.RFHttpClient;
import com.obvalin.rongfly.network.RFHttpRequest;
import com.obvalin.rongfly.utils.PrinofenUtils;
import com.obvalin.rongfly.utils.Utils;
import com.google.gson.Gson;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 联系人管理器
 */
public class RFContactMgr extends RFBaseManager {

    /**
     * Singleton slot, filled once by createInstance and read by getInstance.
     */
    private static RFContactMgr instance = null;
    /**
     * Built in init; every ...ByHttp method and push handler delegates to it, so those calls need
     * init to have run first.
     */
    private ContactProtocolHttpHelper protocolHelper = null;

    /**
     * Application context from createInstance, used to build DAOs and helpers and to send
     * broadcasts and toasts.
     */
    Context context;

    AddressBookHelper addressBookHelper;

    /**
     * Friends indexed by RFUriInfo; callers build keys from uid, tel and sometimes sid or portrait
     * crc, and loadContactsFromDb stores each row under a key made by combineUri (tel plus uid).
     */
    RFContactContainer<RFUriInfo, RFContactInfo> contactContainer = new RFContactContainer<RFUriInfo, RFContactInfo>();
    /**
     * Sorted friend list shown by the UI; it is a synchronized list, so iterating it needs a lock
     * on the list itself, as LabelCountTask does.
     */
    List<RFContactInfo> contactList = Collections.synchronizedList(new ArrayList<RFContactInfo>());// 本地好友[外部可无锁访问]

    /**
     * Cloud address book entries, kept sorted by cloudComparator after each load, fetch or create.
     */
    private List<CloudContactInfo> cloudContactList = Collections.synchronizedList(new ArrayList<CloudContactInfo>());// 云通讯录好友[外部可无锁访问]
    /**
     * Lets doGetUpdateCloudContact find the entry to edit in place; filled by each fetch, create
     * and database load.
     */
    private Map<String, CloudContactInfo> cloudContactMap = new HashMap<String, CloudContactInfo>();//key=getCy_ContactId
    /**
     * Count of incoming friend requests not yet handled; bnAddBuddyApplication raises it and
     * bnBecomeBuddy lowers it, stopping at zero.
     */
    private int unreadContactCount;// 未通过的好友申请数

    /**
     * Fallback store used by getContactInfo; it holds friend entries and also placeholder contacts
     * built for uris that match no friend.
     */
    private RFContactContainer<RFUriInfo, RFContactInfo> uriContacts = new RFContactContainer<RFUriInfo, RFContactInfo>();

    /**
     * Label id as a decimal string mapped to the friends carrying that label; LabelCountTask
     * rebuilds the lists and removeContactLabel sets a deleted label's value to null.
     */
    private Map<String, List<RFContactInfo>> labelMemberMap = new HashMap<String, List<RFContactInfo>>();
    private List<RFContactLableInfo> labelList = new ArrayList<RFContactLableInfo>();
    /**
     * Last label handed to CreatelabelSuccess, exposed through getCreateLabel.
     */
    private RFContactLableInfo createLabel = new RFContactLableInfo();
    /**
     * Last non-empty batch passed to updateContactInfosuccess.
     */
    private List<RFContactInfo> updateContactList = new ArrayList<RFContactInfo>();

    /**
     * Maps each portrait uri to itself, so getPortraitInfo turns a lookup key into the stored
     * instance that carries portrait crc and flag.
     */
    private RFContactContainer<RFUriInfo, RFUriInfo> portraitContainer = new RFContactContainer<RFUriInfo, RFUriInfo>();

    RFContactInfo.SortComparator contactComparator = null;
    private RFContactLableInfo.SortLabelComparator labelComparator;
    private CloudContactInfo.SortComparator cloudComparator;

    private List<BlackInfo> blackList = new ArrayList<BlackInfo>();
    /**
     * Friend requests, newest first; this class sets status 1 after we send a request, 2 on
     * receiving one, 0 once friends and 3 after deletion.
     */
    private List<BuddyInfo> buddyList = new ArrayList<BuddyInfo>();

    /**
     * RCS status per mobile number, filled from the database and from getRCSSuccess.
     */
    private Map<String, MobileRCSInfo> mobileRCSMap = new HashMap<String, MobileRCSInfo>();
    /**
     * Per-user info cache filled lazily by getUserInfo.
     */
    private Map<String, UserInfo> userInfoMap = new HashMap<String, UserInfo>();

    private ExpandAddressBookHelper expandAddressBookHelper;

    private SharedPreferenceUtils preferences;

    /**
     * These DAOs are created in initContactInfoFromDb only when the database can be loaded, and
     * mobileRCSDao in initRcsData; methods that use them need those steps to have run.
     */
    private RFContactDao contactDao;
    private RFBuddyInfoDao buddyInfoDao;
    private RFContactLabelDao contactLabelDao;
    private RFBlackInfoDao blackInfoDao;
    private RFMobileRCSDao mobileRCSDao;
    private RFCloudInfoDao cloudInfoDao;
    /**
     * Private so that the only way to build the manager is createInstance.
     */
    private RFContactMgr() {
    }

    /**
     * 获取实例
     *
     * @return RFContactMgr
     */
    public static RFContactMgr getInstance() {
        // The assert flags calls made before createInstance.
        RFAssert.rfAssert(instance != null);
        return instance;
    }

    /**
     * Creates the singleton and stores the context; init must follow before the manager is usable.
     */
    public static void createInstance(Context context) {
        RFAssert.rfAssert(instance == null);
        instance = new RFContactMgr();
        instance.context = context;
    }

    /**
     * Builds the helper, comparators and AddressBookHelper, then, for sdk types other than HWX and
     * PUBAPP, loads contacts from the database, gets the expanded address book helper and loads
     * RCS data. Each timing log subtracts the time already logged, so it shows only that step's
     * duration.
     */
    @Override
    public void init() {
        LogObvalin.e("RF_Contact_RFContactMgr", "RFContactMgr init begin");
        long beginTime = System.currentTimeMillis();
        long lastTime = 0;

        LogObvalin.e("RF_Contact_RFContactMgr", "init begin");
        preferences = SharedPreferenceUtils.getSharedPreference(context, "rfsetting");
        protocolHelper = new ContactProtocolHttpHelper(this, context);
        contactComparator = new RFContactInfo.SortComparator();
        labelComparator = new RFContactLableInfo.SortLabelComparator();
        cloudComparator = new CloudContactInfo.SortComparator();

        AddressBookHelper.createInstance(context);
        long curTime = System.currentTimeMillis();
        // Elapsed since begin minus time already reported; for example, with steps ending at 40 ms
        // and 100 ms the logs read 40 and then 60, and lastTime accumulates to 100.
        long consumeTime = curTime - beginTime - lastTime;
        lastTime = lastTime + consumeTime;
        LogObvalin.e("RF_Contact_RFContactMgr", "RFContactMgr init AddressBookHelper.createInstance,consume = " + consumeTime);

        // In HWX and PUBAPP modes no database data is loaded here; the contact lists stay empty
        // until filled by calls such as changeUserInfo.
        if (RFConfig.sdkType != RFSdkType.HWX && RFConfig.sdkType != RFSdkType.PUBAPP) {
            initContactInfoFromDb();
            curTime = System.currentTimeMillis();
            consumeTime = curTime - beginTime - lastTime;
            lastTime = lastTime + consumeTime;
            LogObvalin.e("RF_Contact_RFContactMgr", "RFContactMgr init initContactInfoFromDb,consume = " + consumeTime);

            expandAddressBookHelper = ExpandAddressBookHelper.getInstance(context);

            curTime = System.currentTimeMillis();
            consumeTime = curTime - beginTime - lastTime;
            lastTime = lastTime + consumeTime;

            LogObvalin.e("RF_Contact_RFContactMgr", "RFContactMgr init ExpandAddressBookHelper.getInstance,consume = " + consumeTime);

            initRcsData();
            curTime = System.currentTimeMillis();
            // Unlike the step logs, this one is the total since init began.
            consumeTime = curTime - beginTime;

            LogObvalin.e("RF_Contact_RFContactMgr", "RFContactMgr init end ,total consume = " + consumeTime);
        }

    }

    /**
     * Overwrites any earlier entry for the same user id.
     */
    public void setUserInfo(String userID, UserInfo userInfo) {
        userInfoMap.put(userID, userInfo);
    }

    /**
     * Serves the cached entry only when both name and portrait are non-empty; otherwise it asks
     * ImLib and caches whatever comes back, so the fetch repeats on later calls while either field
     * stays empty.
     */
    public UserInfo getUserInfo(String userID) {
        UserInfo userInfo = userInfoMap.get(userID);
        if (userInfo == null || TextUtils.isEmpty(userInfo.name) || TextUtils.isEmpty(userInfo.portrait)) {
            userInfo = ImLib.instance().getUserInfoFromHeWoXin(userID, false);
            setUserInfo(userID, userInfo);
        }
        return userInfo;
    }

    /**
     * Empties the in-memory collections only; database tables are left, so initContactInfoFromDb
     * can rebuild from them. cloudContactMap, mobileRCSMap and unreadContactCount keep their
     * values.
     */
    @Override
    public void clear() {
        contactList.clear();
        contactContainer.clear();
        uriContacts.clear();
        labelMemberMap.clear();
        labelList.clear();
        updateContactList.clear();
        blackList.clear();
        buddyList.clear();
        portraitContainer.clear();
        cloudContactList.clear();
        userInfoMap.clear();
    }

    /**
     * Loads all stored contact data when the database is available. Friends load before labels
     * because the label load calls refreshLabelCounts, which assigns members by scanning
     * contactList. Cloud contacts are read only for the PAD sdk type.
     */
    public void initContactInfoFromDb() {
        LogObvalin.e("RF_Start", "RFContactMgr initContactInfoFromDb begin ");
        long beginTime = System.currentTimeMillis();
        long lastTime = 0;

        // When the database cannot be loaded, no DAO is created and nothing is read.
        if (RFDataBaseManager.getInstance().isCanLoadDB()) {
            contactDao = new RFContactDao(context);
            buddyInfoDao = new RFBuddyInfoDao(context);
            contactLabelDao = new RFContactLabelDao(context);
            blackInfoDao = new RFBlackInfoDao(context);
            cloudInfoDao = new RFCloudInfoDao(context);
            long currentTime = System.currentTimeMillis();
            long consumeTime = currentTime - beginTime - lastTime;
            lastTime = lastTime + consumeTime;
            LogObvalin.e("RF_Start", "init befor loadContactFromDB,consume = " + consumeTime);

            loadContactsFromDb();
            currentTime = System.currentTimeMillis();
            consumeTime = currentTime - beginTime - lastTime;
            lastTime = lastTime + consumeTime;
            LogObvalin.e("RF_Start", "RFContactMgr initContactInfoFromDb loadContactFromDB,consume = " + consumeTime);

            LogObvalin.e("RF_Start", "init after loadContactFromDB,consume = " + consumeTime);

            // The address book is handed to LoadAddressBookTask so its loading is not part of this
            // sequence of database reads.
            loadAddressBookAsync();
            currentTime = System.currentTimeMillis();
            consumeTime = currentTime - beginTime - lastTime;
            lastTime = lastTime + consumeTime;
            LogObvalin.e("RF_Start", "RFContactMgr initContactInfoFromDb loadAddressBook,consume = " + consumeTime);

            loadContactLabelsFromDb();
            currentTime = System.currentTimeMillis();
            consumeTime = currentTime - beginTime - lastTime;
            lastTime = lastTime + consumeTime;
            LogObvalin.e("RF_Start", "RFContactMgr initContactInfoFromDb loadContactLabelFromDB,consume = " + consumeTime);

            LogObvalin.e("RF_Start", "init before loadBuddyInfoFromDB,consume = " + consumeTime);
            loadBuddyInfoFromDb();
            loadBlackListFromDb();
            currentTime = System.currentTimeMillis();
            consumeTime = currentTime - beginTime - lastTime;
            lastTime = lastTime + consumeTime;
            LogObvalin.e("RF_Start", "init after loadBuddyInfoFromDB,consume = " + consumeTime);

            loadPortraitInfoFromDb();
            currentTime = System.currentTimeMillis();
            consumeTime = currentTime - beginTime - lastTime;
            lastTime = lastTime + consumeTime;

            LogObvalin.e("RF_Start", "init after loadPortraitInfoFromDB,consume = " + consumeTime);
            LogObvalin.e("RF_Start", "init end");

            if (RFConfig.sdkType == RFSdkType.PAD) {
                loadCloudContactsFromDb();
            }
            currentTime = System.currentTimeMillis();
            consumeTime = currentTime - beginTime - lastTime;
            lastTime = lastTime + consumeTime;
            LogObvalin.e("RF_Start", "RFContactMgr initContactInfoFromDb after loadPortraitInfoFromDB consume = " + consumeTime);

            currentTime = System.currentTimeMillis();
            consumeTime = currentTime - beginTime;
            LogObvalin.e("RF_Start", "RFContactMgr initContactInfoFromDb end,total consume = " + consumeTime);
        }
    }

    /**
     * The RCS DAO is made separately from the others because init calls this even if
     * initContactInfoFromDb skipped the database.
     */
    private void initRcsData() {
        mobileRCSDao = new RFMobileRCSDao();
        loadRCSFromDB();
    }

    private void loadAddressBookAsync() {
        LoadAddressBookTask task = new LoadAddressBookTask(this);
        task.start();
    }

    //获取本地好友
    public List<RFContactInfo> getContactList() {
        return contactList;
    }

    //获取云通讯录
    public List<CloudContactInfo> getCloudContactList() {
        return cloudContactList;
    }


    /**
     * Null when the id has not been loaded by a fetch, a create or the database.
     */
    public CloudContactInfo getCloudContactByID(String cyID) {
        return cloudContactMap.get(cyID);
    }

    //获取地址簿
    public List<RFContactInfo> getAddressBookList() {
        return addressBookHelper.getmAddressList();
    }

    //获取未通过的好友申请数
    public int getUnreadContactCount() {
        return unreadContactCount;
    }

    //设置未通过的好友申请数
    public void setUnreadContactCount(int unreadContactCount) {
        this.unreadContactCount = unreadContactCount;
    }

    /**
     * Stores only in uriContacts, so getBuddyInfo does not find this entry, but getContactInfo
     * does when the uri matches neither a friend nor the address book.
     */
    public void setContactInfo(RFUriInfo uriInfo, RFContactInfo info) {
        uriContacts.put(uriInfo, info);
    }

    /**
     * Cancels the detail request currently held by the helper, if there is one.
     */
    public void cancelContactDetailRequest() {
        RFHttpRequest request = protocolHelper.getCurrentContactDetailRequest();
        if (request != null) {
            RFHttpClient.getInstance().cancel(request);
        }
    }

    /**
     * Looks in four places in turn: friends, then the address book by phone, then uriContacts. If
     * all miss, it builds a placeholder from the uri's name, uid and tel with isFriend 2 and
     * caches it in uriContacts, so repeat calls return the same object.
     */
    public RFContactInfo getContactInfo(RFUriInfo uri) {
        RFContactInfo info = contactContainer.get(uri);
        if (info == null) {
            info = AddressBookHelper.getInstance().getAddressBookInfo(uri.getTel());
            if (info == null) {
                info = getUriContacts().get(uri);
                if (info == null) {
                    info = new RFContactInfo();
                    info.setNickName(uri.getFromname());
                    info.setDisplayName(uri.getFromname());
                    info.setContactUserId(uri.getUid());
                    info.setPhone(uri.getTel());
                    info.setIsFriend(2);
                    uriContacts.put(uri, info);
                }
            }
        }
        return info;
    }

    /**
     * 通过uri来获取一个联系人
     *
     * @param uri
     * @return
     */
    public RFContactInfo getContactInfoExceptAddress(RFUriInfo uri) {
        RFContactInfo info = contactContainer.get(uri);
        if (info == null) {
            info = new RFContactInfo();
            info.setNickName(uri.getFromname());
            info.setDisplayName(uri.getFromname());
            info.setContactUserId(uri.getUid());
            info.setPhone(uri.getTel());
            info.setIsFriend(2);
            uriContacts.put(uri, info);
        }
        return info;
    }

    //先只在buddy 里面找
    public RFContactInfo getBuddyInfo(RFUriInfo uri) {
        // Friends only; null when the uri is not a friend.
        return contactContainer.get(uri);
    }

    //只在地址簿里面找
    public RFContactInfo getAddressInfo(RFUriInfo uri) {
        // Searches the address book by the uri's phone number only.
        return AddressBookHelper.getInstance().getAddressBookInfo(uri.getTel());
    }

    /**
     * Sorts the live list in place before returning it, so callers see label order by
     * labelComparator.
     */
    public List<RFContactLableInfo> getContactLabelList() {
        if (labelList.size() > 0) {
            PrinofenUtils.sortList(labelList, labelComparator);
        }
        return labelList;
    }

    /**
     * Keyed by label id as a string; null for an unknown id or a deleted label.
     */
    public List<RFContactInfo> getLbelMemberList(String label) {
        return labelMemberMap.get(label);
    }

    /**
     * 通讯录分组
     *
     * @param groupID
     */
    public RFAddressBookGroupInfo getAddressGroupInfo(String groupID) {
        return addressBookHelper.getGroupInfo(groupID);
    }

    /**
     * 获取所有通讯录联系人
     *
     * @return List<RFAddressBookGroupInfo>
     */
    public List<RFAddressBookGroupInfo> getAddressGroupList() {
        return addressBookHelper.getAddressGroupList();
    }


    private RFContactContainer<RFUriInfo, RFContactInfo> getUriContacts() {
        return uriContacts;
    }

    /**
     * 获取地址簿分组名称
     *
     * @param groupID
     * @return String
     */
    public String getAddressGroupName(String groupID) {
        if (!TextUtils.isEmpty(groupID)) {
            RFAddressBookGroupInfo group = addressBookHelper.getGroupInfo(groupID);
            if (group != null && !TextUtils.isEmpty(group.getGroupName())) {
                return group.getGroupName();
            }
        }
        return null;
    }

    public List<BlackInfo> getBlackList() {
        return blackList;
    }

    public List<RFContactInfo> getExpandList() {
        return expandAddressBookHelper.getExpandList();
    }

    public List<RFContactInfo> getExpandAddressBookList() {
        return expandAddressBookHelper.getAddressList();
    }

    /**
     * Index 0 keeps the newest request first in buddyList.
     */
    private void addBuddyToTop(BuddyInfo buddy) {
        buddyList.add(0, buddy);
    }

    public List<BuddyInfo> getBuddyList() {
        return buddyList;
    }

    /**
     * 获取云通讯录
     */
    public void getCloudAddressBookByHttp() {
        RFAccount account = RFAccountMgr.getInstance().currentAccount();
        long version = 0;
        if (account != null) {
            version = account.getCloudcontactVersion();
        }
        protocolHelper.getCloudAddressList(version);
    }

    public void updateCloudAddressByHttp(CloudUpdateInfo cloudUpdate) {
        protocolHelper.updateCloudContact(cloudUpdate);
    }

    public void createCloudAddressByHttp(CloudUpdateInfo cloudUpdate) {
        protocolHelper.createCloudContact(cloudUpdate);
    }

    public void downLoadCloudAddressByHttp() {
        protocolHelper.downLoadCloudAddress();
    }

    public void getBuddylistByHttp() {
        protocolHelper.getBuddyList();
    }

    public void createBuddyByHttp(String name) {
        protocolHelper.createBuddyList(name);
    }

    public void updateBuddyByHttp(RFContactLableInfo buddyInfo) {
        protocolHelper.updateBuddyList(buddyInfo);
    }

    public void deleteBuddyListByHttp(int scheduleid) {
        protocolHelper.deleteBuddyList(scheduleid);
    }

    public void getBlackListByHttp() {
        protocolHelper.getBlackList();
    }

    public void addBlackListByHttp(List<RFContactInfo> info) {
        protocolHelper.addBlackList(info);
    }

    public void deleteBlackListByHttp(RFUriInfo uriInfo) {
        protocolHelper.deleteBlackList(uriInfo);
    }

    /**
     * Returns null for a null uri instead of querying the container.
     */
    public RFUriInfo getPortraitInfo(RFUriInfo uri) {
        if (uri == null) {
            return null;
        }
        return portraitContainer.get(uri);
    }

    /**
     * Key and value are the same object; see portraitContainer.
     */
    public void setPortraitInfo(RFUriInfo uri) {
        if (uri != null) {
            portraitContainer.put(uri, uri);
        }
    }

    /**
     * Sends the stored contact version, or 0 when no account is current.
     */
    public void getContactsByHttp() {
        LogObvalin.d("RF_Contact_RFContactMgr", "getContacts");
        RFAccount account = RFAccountMgr.getInstance().currentAccount();
        long version = 0;
        if (account != null) {
            version = account.getContactinfoVersion();
        }
        protocolHelper.getContactList(version);
    }

    public void getRCSStatus(String url) {
        protocolHelper.getRCSStatus(url);
    }

    public void getContactDetail(RFUriInfo uri) {
        protocolHelper.getContactDetail(uri);
    }

    public void updateContact(List<RFContactInfo> contact) {
        protocolHelper.updateContact(contact);
    }

    public void addBuddyByHttp(BuddyInfo info) {
        protocolHelper.addBuddy(info);
    }

    public void solveBuddyByHttp(BuddyInfo info) {
        protocolHelper.solveAddBuddy(info);
    }

    public void deleteBuddyByHttp(RFUriInfo uriInfo) {
        protocolHelper.deleteBuddy(uriInfo);
    }

    public void getPresenceByHttp(String url) {
        protocolHelper.getPresence(url);
    }

    public List<RFContactInfo> getUpdateContactList() {
        return updateContactList;
    }

    public RFContactLableInfo getCreateLabel() {
        return createLabel;
    }

    /**
     * Stores the label reported as created; getCreateLabel returns it.
     */
    public void CreatelabelSuccess(RFContactLableInfo info) {
        this.createLabel = info;
    }

    public void handleAddressBook(int op, int select) {
        protocolHelper.handleAddressBook(op, select);
    }

    public void getVipDetailInfo(String phoneNo) {
        protocolHelper.getVipDetailInfo(phoneNo);
    }

    /**
     * 获取云通讯录 返回数据
     *
     * @param list    返回列表
     * @param version 版本号
     */
    public void doGetCloudContactSuccess(List<CloudAddressBookInfo> list, long version) {
        if (list != null && list.size() > 0) {

            List<CloudContactInfo> cloudList = new ArrayList<CloudContactInfo>();
            for (CloudAddressBookInfo cabInfo : list) {
                CloudContactInfo info = new CloudContactInfo();
                info.setCy_ContactId(cabInfo.getCy_ContactId());
                info.setContactUserId(cabInfo.getContactUserId());
                info.setUserId(cabInfo.getUserId());
                info.setGroupName(cabInfo.getGroupName());
                info.setName(cabInfo.getName());
                info.setNote(cabInfo.getNote());

                //电话
                if (cabInfo.getTels() != null) {
                    CloudAddressBookTel tels = cabInfo.getTels();
                    info.setMobileList(tels.getMobile());
                    info.setMobile(joinStrings(tels.getMobile(), ','));
                    if (tels.getMobile() != null && tels.getMobile().size() > 0) {
                        for (String mobile : tels.getMobile()) {
                            info.setFirstMobile(mobile);
                            break;
                        }
                    }
                    info.setWorkMobileList(tels.getWorkMobile());
                    info.setWorkMobile(joinStrings(tels.getWorkMobile(), ','));
                    // Fallback runs only while no mobile was found; for example, mobile [] and
                    // workMobile ["w1","w2"] gives firstMobile "w1".
                    if (TextUtils.isEmpty(info.getFirstMobile())) {
                        if (tels.getWorkMobile() != null && tels.getWorkMobile().size() > 0) {
                            for (String mobile : tels.getWorkMobile()) {
                                info.setFirstMobile(mobile);
                                break;
                            }
                        }
                    }
                    info.setHomeMobileList(tels.getHomeMobile());
                    info.setHomeMobile(joinStrings(tels.getHomeMobile(), ','));
                    if (TextUtils.isEmpty(info.getFirstMobile())) {
                        if (tels.getHomeMobile() != null && tels.getHomeMobile().size() > 0) {
                            for (String mobile : tels.getHomeMobile()) {
                                info.setFirstMobile(mobile);
                                break;
                            }
                        }
                    }
                    info.setOtherMobileList(tels.getOtherMobile());
                    info.setOtherMobile(joinStrings(tels.getOtherMobile(), ','));
                    if (TextUtils.isEmpty(info.getFirstMobile())) {
                        if (tels.getOtherMobile() != null && tels.getOtherMobile().size() > 0) {
                            for (String mobile : tels.getOtherMobile()) {
                                info.setFirstMobile(mobile);
                                break;
                            }
                        }
                    }

                    info.setTel(joinStrings(tels.getTel(), ','));
                    info.setTelList(tels.getTel());

                    info.setWorkTel(joinStrings(tels.getWorkTel(), ','));
                    info.setWorkTelList(tels.getWorkTel());

                    info.setHomeTel(joinStrings(tels.getHomeTel(), ','));
                    info.setHomeTelList(tels.getHomeTel());

                    info.setOtherTel(joinStrings(tels.getOtherTel(), ','));
                    info.setOtherTelList(tels.getOtherTel());

                    info.setFax(joinStrings(tels.getFax(), ','));
                    info.setFaxList(tels.getFax());

                    info.setWorkFax(joinStrings(tels.getWorkFax(), ','));
                    info.setWorkFaxList(tels.getWorkFax());

                    info.setHomeFax(joinStrings(tels.getHomeFax(), ','));
                    info.setHomeFaxList(tels.getHomeFax());

                    info.setOtherFax(joinStrings(tels.getOtherFax(), ','));
                    info.setOtherFaxList(tels.getOtherFax());
                }

                //日期
                if (cabInfo.getDays() != null) {
                    CloudAddressBookDays days = cabInfo.getDays();
                    info.setBirthday(joinStrings(days.getBirthday(), ','));
                    info.setAnniversary(joinStrings(days.getAnniversary(), ','));
                }
                //Email
                if (cabInfo.getEmails() != null) {
                    CloudAddressBookEmail email = cabInfo.getEmails();
                    info.setEmail(joinStrings(email.getEmail(), ','));
                    info.setWorkMail(joinStrings(email.getWorkMail(), ','));
                    info.setHomeMail(joinStrings(email.getHomeMail(), ','));
                    info.setOtherMail(joinStrings(email.getOtherMail(), ','));
                }
                //即时通讯
                if (cabInfo.getMessages() != null) {
                    CloudAddressBookMessage message = cabInfo.getMessages();
                    info.setPrinofen(joinStrings(message.getPrinofen(), ','));
                    info.setQq(joinStrings(message.getQq(), ','));
                    info.setMsn(joinStrings(message.getMsn(), ','));
                }
                //地址
                if (cabInfo.getAddresses() != null) {
                    CloudAddressBookAdd add = cabInfo.getAddresses();
                    info.setAddress(joinStrings(add.getAddress(), ','));
                    info.setHomeAddress(joinStrings(add.getHomeAddress(), ','));
                    info.setWorkAddress(joinStrings(add.getWorkAddress(), ','));
                    info.setOtherAddress(joinStrings(add.getOtherAddress(), ','));
                }
                //网址
                if (cabInfo.getWebsites() != null) {
                    CloudAddressBookWeb web = cabInfo.getWebsites();
                    info.setWebsite(joinStrings(web.getWebsite(), ','));
                    info.setWorkWebsite(joinStrings(web.getWorkWebsite(), ','));
                    info.setHomeWebsite(joinStrings(web.getHomeWebsite(), ','));
                    info.setOtherWebsite(joinStrings(web.getOtherWebsite(), ','));
                }

                // A single company block is copied directly and takes priority over a company
                // list.
                if (cabInfo.getCompany() != null) {
                    //工作信息
                    CloudAddressBookCompany company = cabInfo.getCompany();
                    info.setCompany(company.getCompany());
                    info.setCompanyWebsite(company.getCompanyWebsite());
                    info.setDepartment(company.getDepartment());
                    info.setPosition(company.getPosition());
                } else if (cabInfo.getCompanys() != null) {
                    CloudAddressBookComList list1 = cabInfo.getCompanys();
                    for (int j = 0; j < list1.getCompany().size(); j++) {
                        CloudAddressBookCompany company = list1.getCompany().get(j);
                        if (j == list1.getCompany().size() - 1) {
                            info.setCompany(company.getCompany());
                            info.setCompanyWebsite(company.getCompanyWebsite());
                            info.setDepartment(company.getDepartment());
                            info.setPosition(company.getPosition());
                        } else {
                            info.setCompany(company.getCompany() + ",");
                            info.setCompanyWebsite(company.getCompanyWebsite() + ",");
                            info.setDepartment(company.getDepartment() + ",");
                            info.setPosition(company.getPosition() + ",");
                        }
                    }
                }
                // Computes pinyin and index key from the name so the entry can be sorted and
                // grouped.
                changeData(info);
                cloudList.add(info);
                cloudContactMap.put(info.getCy_ContactId(), info);
            }
            // Clear then add replaces the list's contents rather than appending to the previous
            // fetch.
            cloudContactList.clear();
            cloudContactList.addAll(cloudList);
            LogObvalin.i("RF_Contact_RFContactMgr", "cloudcontact database start");

            // The whole refreshed list is written, and the version is recorded only after this
            // write.
            cloudInfoDao.cacheContactToDB(cloudContactList);

            LogObvalin.i("RF_Contact_RFContactMgr", "cloudcontact database end");

            PrinofenUtils.sortList(cloudContactList, cloudComparator);
            RFAccountMgr.getInstance().updateCloudContactVersion(version);
            de.greenrobot.event.EventBus.getDefault().post(new EBCloudContact(EBCloudContact.EBEventCloudContact.GetCloudContactSuccess));
        }
    }

    /**
     * 创建云通讯录后 返回数据
     *
     * @param list 返回列表
     * @param version   版本号
     */
    public void doGetCreateCloudSuccess(List<CloudAddressBookInfo> list, long version) {
        if (list != null && list.size() > 0) {

            List<CloudContactInfo> cloudList = new ArrayList<CloudContactInfo>();
            for (CloudAddressBookInfo cabInfo : list) {
                CloudContactInfo info = new CloudContactInfo();
                info.setCy_ContactId(cabInfo.getCy_ContactId());
                info.setContactUserId(cabInfo.getContactUserId());
                info.setUserId(cabInfo.getUserId());
                info.setGroupName(cabInfo.getGroupName());
                info.setName(cabInfo.getName());
                info.setNote(cabInfo.getNote());

                //电话
                if (cabInfo.getTels() != null) {
                    CloudAddressBookTel tels = cabInfo.getTels();
                    info.setMobileList(tels.getMobile());
                    info.setMobile(joinStrings(tels.getMobile(), ','));
                    if (tels.getMobile() != null && tels.getMobile().size() > 0) {
                        for (String mobile : tels.getMobile()) {
                            info.setFirstMobile(mobile);
                            break;
                        }
                    }
                    info.setWorkMobileList(tels.getWorkMobile());
                    info.setWorkMobile(joinStrings(tels.getWorkMobile(), ','));
                    if (TextUtils.isEmpty(info.getFirstMobile())) {
                        if (tels.getWorkMobile() != null && tels.getWorkMobile().size() > 0) {
                            for (String mobile : tels.getWorkMobile()) {
                                info.setFirstMobile(mobile);
                                break;
                            }
                        }
                    }
                    info.setHomeMobileList(tels.getHomeMobile());
                    info.setHomeMobile(joinStrings(tels.getHomeMobile(), ','));
                    if (TextUtils.isEmpty(info.getFirstMobile())) {
                        if (tels.getHomeMobile() != null && tels.getHomeMobile().size() > 0) {
                            for (String mobile : tels.getHomeMobile()) {
                                info.setFirstMobile(mobile);
                                break;
                            }
                        }
                    }
                    info.setOtherMobileList(tels.getOtherMobile());
                    info.setOtherMobile(joinStrings(tels.getOtherMobile(), ','));

                    if (TextUtils.isEmpty(info.getFirstMobile())) {
                        if (tels.getOtherMobile() != null && tels.getOtherMobile().size() > 0) {
                            for (String mobile : tels.getOtherMobile()) {
                                info.setFirstMobile(mobile);
                                break;
                            }
                        }
                    }

                    info.setTel(joinStrings(tels.getTel(), ','));
                    info.setTelList(tels.getTel());

                    info.setWorkTel(joinStrings(tels.getWorkTel(), ','));
                    info.setWorkTelList(tels.getWorkTel());

                    info.setHomeTel(joinStrings(tels.getHomeTel(), ','));
                    info.setHomeTelList(tels.getHomeTel());

                    info.setOtherTel(joinStrings(tels.getOtherTel(), ','));
                    info.setOtherTelList(tels.getOtherTel());

                    info.setFax(joinStrings(tels.getFax(), ','));
                    info.setFaxList(tels.getFax());

                    info.setWorkFax(joinStrings(tels.getWorkFax(), ','));
                    info.setWorkFaxList(tels.getWorkFax());

                    info.setHomeFax(joinStrings(tels.getHomeFax(), ','));
                    info.setHomeFaxList(tels.getHomeFax());

                    info.setOtherFax(joinStrings(tels.getOtherFax(), ','));
                    info.setOtherFaxList(tels.getOtherFax());
                }

                //日期
                if (cabInfo.getDays() != null) {
                    CloudAddressBookDays days = cabInfo.getDays();
                    info.setBirthday(joinStrings(days.getBirthday(), ','));
                    info.setAnniversary(joinStrings(days.getAnniversary(), ','));

                }
                //Email
                if (cabInfo.getEmails() != null) {
                    CloudAddressBookEmail email = cabInfo.getEmails();
                    info.setEmail(joinStrings(email.getEmail(), ','));
                    info.setWorkMail(joinStrings(email.getWorkMail(), ','));
                    info.setHomeMail(joinStrings(email.getHomeMail(), ','));
                    info.setOtherMail(joinStrings(email.getOtherMail(), ','));
                }
                //即时通讯
                if (cabInfo.getMessages() != null) {
                    CloudAddressBookMessage message = cabInfo.getMessages();
                    info.setPrinofen(joinStrings(message.getPrinofen(), ','));
                    info.setQq(joinStrings(message.getQq(), ','));
                    info.setMsn(joinStrings(message.getMsn(), ','));

                }
                //地址
                if (cabInfo.getAddresses() != null) {
                    CloudAddressBookAdd add = cabInfo.getAddresses();
                    info.setAddress(joinStrings(add.getAddress(), ','));
                    info.setHomeAddress(joinStrings(add.getHomeAddress(), ','));
                    info.setWorkAddress(joinStrings(add.getWorkAddress(), ','));
                    info.setOtherAddress(joinStrings(add.getOtherAddress(), ','));
                }
                //网址
                if (cabInfo.getWebsites() != null) {
                    CloudAddressBookWeb web = cabInfo.getWebsites();
                    info.setWebsite(joinStrings(web.getWebsite(), ','));
                    info.setWorkWebsite(joinStrings(web.getWorkWebsite(), ','));
                    info.setHomeWebsite(joinStrings(web.getHomeWebsite(), ','));
                    info.setOtherWebsite(joinStrings(web.getOtherWebsite(), ','));
                }

                if (cabInfo.getCompany() != null) {
                    //工作信息
                    CloudAddressBookCompany company = cabInfo.getCompany();
                    info.setCompany(company.getCompany());
                    info.setCompanyWebsite(company.getCompanyWebsite());
                    info.setDepartment(company.getDepartment());
                    info.setPosition(company.getPosition());
                } else if (cabInfo.getCompanys() != null) {
                    CloudAddressBookComList list1 = cabInfo.getCompanys();
                    for (int j = 0; j < list1.getCompany().size(); j++) {
                        CloudAddressBookCompany company = list1.getCompany().get(j);
                        if (j == list1.getCompany().size() - 1) {
                            info.setCompany(company.getCompany());
                            info.setCompanyWebsite(company.getCompanyWebsite());
                            info.setDepartment(company.getDepartment());
                            info.setPosition(company.getPosition());
                        } else {
                            info.setCompany(company.getCompany() + ",");
                            info.setCompanyWebsite(company.getCompanyWebsite() + ",");
                            info.setDepartment(company.getDepartment() + ",");
                            info.setPosition(company.getPosition() + ",");
                        }
                    }
                }
                changeData(info);
                cloudList.add(info);
                cloudContactMap.put(info.getCy_ContactId(), info);
            }
            LogObvalin.i("ContactProtocal", "cloudList size " + cloudList.size());

            // Only the newly created entries are cached; existing rows were stored by earlier
            // fetches.
            cloudInfoDao.cacheContactToDB(cloudList);

            cloudContactList.addAll(cloudList);
            PrinofenUtils.sortList(cloudContactList, cloudComparator);
            RFAccountMgr.getInstance().updateCloudContactVersion(version);
            LogObvalin.i("ContactProtocal", "AddCloudContactSuccess");
            de.greenrobot.event.EventBus.getDefault().post(new EBCloudContact(EBCloudContact.EBEventCloudContact.AddCloudContactSuccess));
            LogObvalin.i("ContactProtocal", "GetCloudContactSuccess");
            de.greenrobot.event.EventBus.getDefault().post(new EBCloudContact(EBCloudContact.EBEventCloudContact.GetCloudContactSuccess));
        }
    }

    /**
     * 更新云通讯录 成功返回
     *
     * @param update 返回
     */
    public void doGetUpdateCloudContact(CloudUpdateInfo update) {
        CloudContactInfo info = cloudContactMap.get(update.getCy_ContactId());
        if (info != null) {
            info.setName(update.getName());
            info.setNote(update.getNote());
            info.setMobileList(update.getTels().getMobile());
            info.setMobile(joinStrings(update.getTels().getMobile(), ','));
            info.setWorkMobileList(update.getTels().getWorkMobile());
            info.setWorkMobile(joinStrings(update.getTels().getWorkMobile(), ','));
            info.setHomeMobileList(update.getTels().getHomeMobile());
            info.setHomeMobile(joinStrings(update.getTels().getHomeMobile(), ','));
            info.setOtherMobileList(update.getTels().getOtherMobile());
            info.setOtherMobile(joinStrings(update.getTels().getOtherMobile(), ','));
            // firstMobile is reassigned only from a non-empty list; if every mobile list in the
            // update is empty, the earlier firstMobile remains.
            if (update.getTels().getMobile() != null && update.getTels().getMobile().size() > 0) {
                for (String mobile : update.getTels().getMobile()) {
                    info.setFirstMobile(mobile);
                    break;
                }
            }
            if (TextUtils.isEmpty(info.getFirstMobile())) {
                if (update.getTels().getWorkMobile() != null && update.getTels().getWorkMobile().size() > 0) {
                    for (String mobile : update.getTels().getWorkMobile()) {
                        info.setFirstMobile(mobile);
                        break;
                    }
                }
            }

            if (TextUtils.isEmpty(info.getFirstMobile())) {
                if (update.getTels().getHomeMobile() != null && update.getTels().getHomeMobile().size() > 0) {
                    for (String mobile : update.getTels().getHomeMobile()) {
                        info.setFirstMobile(mobile);
                        break;
                    }
                }
            }

            if (TextUtils.isEmpty(info.getFirstMobile())) {
                if (update.getTels().getOtherMobile() != null && update.getTels().getOtherMobile().size() > 0) {
                    for (String mobile : update.getTels().getOtherMobile()) {
                        info.setFirstMobile(mobile);
                        break;
                    }
                }
            }
            // Persists only when the entry was found in the cache.
            cloudInfoDao.updateContactToDB(info);
        }
        de.greenrobot.event.EventBus.getDefault().post(new EBCloudContact(EBCloudContact.EBEventCloudContact.UpdateCloudContactSuccess));
    }


    /**
     * Joins the list with the separator between items; for example, ["a","b","c"] with ',' gives
     * "a,b,c". A null list or an empty list gives an empty result, and StringBuilder writes a null
     * item as "null".
     */
    private String joinStrings(List<String> params, char separator) {
        String stringArray;
        if (params != null) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < params.size(); i++) {
                if (i == (params.size() - 1)) {
                    sb.append(params.get(i));
                } else {
                    sb.append(params.get(i));
                    sb.append(separator);
                }
            }
            stringArray = sb.toString();
        } else {
            stringArray = "";
        }
        return stringArray;
    }


    public void deleteCloudDB() {
        cloudInfoDao.deleteContactDB();
    }


    /**
     * 更新联系人信息 成功返回
     *
     * @param contact 返回
     */
    public void updateContactInfosuccess(List<RFContactInfo> contact) {
        if (contact != null && contact.size() > 0) {
            updateContactList.clear();
            updateContactList.addAll(contact);
        }
        List<RFContactInfo> cachelist = new ArrayList<RFContactInfo>();
        for (RFContactInfo cont : contact) {
            RFUriInfo uri = new RFUriInfo();
            uri.setUid(cont.getContactUserId());
            uri.setTel(cont.getPhone());
            uri.setSid("" + cont.getSid());

            RFContactInfo mycont = contactContainer.get(uri);
            if (mycont != null) {// 存在则更新成功
                if (cont.getContactLableId() != null) {
                    mycont.setContactLableId(cont.getContactLableId());
                }

                // Flags a change when a stored name differs or a name is newly set; for example,
                // stored "A" and new "B" is true, stored empty and new null is false.
                boolean groupNameChanged = false;
                if (!TextUtils.isEmpty(mycont.getLocalName()) && !mycont.getLocalName().equals(cont.getLocalName())) {
                    groupNameChanged = true;
                } else if (TextUtils.isEmpty(mycont.getLocalName()) && cont.getLocalName() != null) {
                    groupNameChanged = true;
                }
                mycont.setLocalName(cont.getLocalName() == null ? "" : cont.getLocalName());
                if (groupNameChanged) {
                    // Group member records show this friend's name, so they are refreshed by phone
                    // number when it changes.
                    RFClusterMgr.getInstance().updateGroupMemberInfoByProfileChanged(mycont.getPhone());
                }

                if (!TextUtils.isEmpty(cont.getPermission())) {
                    mycont.setPermission(cont.getPermission());
                }
                mycont.setSelfDefineNote(cont.getSelfDefineNote());

                // Order matters: changeData reads the display name set here, and the star index
                // key must come after changeData, which would otherwise overwrite it with a
                // letter.
                this.setDisplayName(mycont);

                this.changeData(mycont);

                mycont.setAttention(cont.getAttention());
                if (mycont.getAttention() == 1) {
                    // Friends with attention 1 get the ☆ index key, which sorts them under their
                    // own heading instead of a letter.
                    mycont.setIndexKey("☆");
                }
                this.setSearchUnit(mycont);

                // A false update result sends the contact to the batch insert below.
                if (!this.saveContactChange(mycont)) {
                    cachelist.add(mycont);
                }
            }
        }
        this.cacheContactsToDb(cachelist);
        this.refreshLabelCounts();
        PrinofenUtils.sortList(contactList, contactComparator);
    }

    // 更新好友的状态
    void updateFriendStatus(RFContactInfo contact) {
        RFUriInfo uriInfo = new RFUriInfo();
        uriInfo.setUid(contact.getContactUserId());
        uriInfo.setTel(contact.getPhone());
        uriInfo.setPortraitCrc(contact.getPortraitCrc());

        RFContactInfo info = contactContainer.get(uriInfo);
        if (info != null) {
            // 设置备注
            String friendName = contact.getLocalName();
            if (!TextUtils.isEmpty(friendName)) {
                info.setLocalName(friendName);
            }

            contact.setIsFriend(1);// 设置好友类型
        } else {
            contact.setIsFriend(2);
        }
    }

    // 添加新联系人
    void addContactIfAbsent(RFContactInfo contact) {
        RFUriInfo uriInfo = new RFUriInfo();
        uriInfo.setUid(contact.getContactUserId());
        uriInfo.setTel(contact.getPhone());
        uriInfo.setPortraitCrc(contact.getPortraitCrc());

        RFContactInfo info = contactContainer.get(uriInfo);
        if (info != null) {
            // 设置备注
            String friendName = contact.getLocalName();
            if (!TextUtils.isEmpty(friendName)) {
                info.setLocalName(friendName);
            }
            contact.setIsFriend(1);// 设置好友类型
        } else {
            contact.setIsFriend(2);
            contactContainer.put(uriInfo, contact);
        }
    }

    /**
     * Records the label list version, recounts members and tells listeners the label list changed.
     */
    void addContactsSince(long version) {
        RFAccountMgr.getInstance().updateContactGroupListVersion(version);
        this.refreshLabelCounts();
        de.greenrobot.event.EventBus.getDefault().post(new EBTags(EBTags.EBEventTag.GetContactGroup));

    }

    // 新建分组
    void addContactLabel(RFContactLableInfo info) {
        labelMemberMap.put("" + info.getId(), new ArrayList<RFContactInfo>());
        boolean bb = false;
        for (RFContactLableInfo old : labelList) {
            if (old.getId() == info.getId()) {
                bb = true;
                break;
            }
        }
        if (!bb) {
            labelList.add(info);
        }

    }

    //删除分组
    void removeContactLabel(RFContactLableInfo info) {
        for (RFContactLableInfo in : labelList) {
            if (in.getId() == info.getId()) {
                // The loop stops right after removing; continuing a for-each over a list after
                // removing from it would throw ConcurrentModificationException.
                labelList.remove(in);
                break;
            }
        }
        List<RFContactInfo> mylist = labelMemberMap.get("" + info.getId());
        if (mylist != null) {
            for (RFContactInfo member : mylist) {
                if (member.getContactLableId() != null) {
                    String labelIds = member.getContactLableId();
                    String[] ss = labelIds.split(";");
                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < ss.length; i++) {
                        if (!ss[i].equals("" + info.getId())) {
                            sb.append(ss[i]).append(";");
                        }
                    }
                    String less = sb.toString();
                    if (less.length() > 0) {
                        // Drops the trailing semicolon that the loop appends after every kept id.
                        member.setContactLableId(less.substring(0, less.lastIndexOf(";")));
                    } else {
                        member.setContactLableId(less);
                    }
                    this.saveContactChange(member);
                }
            }
        }
        labelMemberMap.put("" + info.getId(), null);
        this.deleteLabelFromDb(info);
        de.greenrobot.event.EventBus.getDefault().post(new EBTags(EBTags.EBEventTag.DeleteContactGroup));
    }

    // 更新情况指定id的分组
    public RFContactLableInfo updateContactLabelInfo(int groupid, String label) {
        RFContactLableInfo conatct = null;
        for (RFContactLableInfo info : labelList) {
            if (groupid == info.getId()) {
                conatct = info;
                info.setName(label);
                this.updateLabelInDb(info);
                de.greenrobot.event.EventBus.getDefault().post(new EBTags(EBTags.EBEventTag.GetContactGroup));
                break;
            }
        }
        return conatct;
    }

    //清空好友列表
    void clearContactList() {
        contactList.clear();
    }

    //批量删除联系人
    void removeContacts(List<RFContactInfo> contact) {
        if (contact.size() > 0) {
            for (RFContactInfo info1 : contact) {
                RFUriInfo uriInfo = new RFUriInfo();
                uriInfo.setUid(info1.getContactUserId());
                uriInfo.setSid("" + info1.getSid());
                RFContactInfo info = contactContainer.get(uriInfo);
                if (info != null) {

                    // Adds the stored friend's phone to the key before removing, so the removal
                    // key carries the tel as well as uid and sid.
                    uriInfo.setTel(info.getPhone());
                    contactList.remove(info);
                    contactContainer.remove(uriInfo);

                    RFUriInfo uriInfo1 = new RFUriInfo();
                    uriInfo1.setTel(info1.getPhone());
                    uriInfo1.setSid("" + info1.getSid());
                    uriInfo1.setUid(info1.getContactUserId());
                    uriContacts.remove(uriInfo1);
                    deleteContactFromDb(info);
                    if (info.getContactLableId() != null) {
                        // Label ids are separated by semicolons, as in removeContactLabel.
                        String[] labels = info.getContactLableId().split(";");
                        if (labels != null && labels.length > 0) {
                            for (int i = 0; i < labels.length; i++) {
                                List<RFContactInfo> labelMember = labelMemberMap.get(labels[i]);
                                if (labelMember != null) {
                                    labelMember.remove(info1);
                                }
                            }
                        }

                    }
                    for (BuddyInfo myinfo : buddyList) {
                        if (String.valueOf(info1.getContactUserId()).equals(myinfo.user_id)) {
                            myinfo.status = 3;
                            updateBuddyInDb(myinfo);
                            break;
                        }
                    }

                    de.greenrobot.event.EventBus.getDefault().post(new EBContact(EBContact.EBEventContact.DeleteContactInfo));
                }
            }
        }
        if (contactList.size() > 0) {
            PrinofenUtils.sortList(contactList, contactComparator);
        }
    }

    //删除单个联系人
    void removeBuddyContact(BuddyInfo info) {
        for (BuddyInfo myinfo : buddyList) {
            if (myinfo.user_id.equals(info.user_id)) {
                myinfo.status = 3;
                updateBuddyInDb(myinfo);
                break;
            }
        }
        RFUriInfo uriInfo = new RFUriInfo();
        uriInfo.setUid(Integer.parseInt(info.user_id));
        uriInfo.setTel(info.phonenum);
        RFContactInfo myinfo = contactContainer.get(uriInfo);
        if (myinfo != null) {
            contactList.remove(myinfo);
            contactContainer.remove(uriInfo);
            uriContacts.remove(uriInfo);
            deleteContactFromDb(myinfo);
            de.greenrobot.event.EventBus.getDefault().post(new EBContact(EBContact.EBEventContact.DeleteContactInfo));
        } else {
            BlackInfo binfo = queryBlackInfo(Integer.parseInt(info.user_id));
            if (binfo != null) {
                binfo.relation = "2";
                blackInfoDao.updateBlackInfo(binfo);
            }
            de.greenrobot.event.EventBus.getDefault().post(new EBContact(EBContact.EBEventContact.DeleteContactInfo));
        }

        // 发送广播
        Intent intent = new Intent("");
        intent.setAction("com.obvalin.circle.deletecontact");
        intent.putExtra("contactUserId", info.user_id);
        context.sendBroadcast(intent);
    }


    /**
     * 成功发起添加好友请求
     */
    void onAddFriendRequestSent(BuddyInfo newBuddy) {
        LogObvalin.i("RF_Contact_RFContactMgr", "发起添加好友请求成功:" + newBuddy.user_id);
        for (Iterator<BuddyInfo> iterator = buddyList.iterator(); iterator.hasNext(); ) {
            BuddyInfo info = iterator.next();
            if (info != null && info.user_id.equals(newBuddy.user_id)) {
                deletBuddyDB(info);
                iterator.remove();
                break;
            }
        }
        newBuddy.status = 1;
        addBuddyToTop(newBuddy);
        cacheBuddyToDb(newBuddy);

        RFCoreUtils.getUiMgr().showShortToast(context, "已发送");
        de.greenrobot.event.EventBus.getDefault().post(new EBContact(EBContact.EBEventContact.AddContactInfo));
    }

    // 同意添加好友请求
    void onAddFriendAccepted(BuddyInfo newBuddy) {
        LogObvalin.i("RF_Contact_RFContactMgr", "同意添加好友请求成功:" + newBuddy.user_id);
        String phrase = "";
        RFUriInfo uriInfo = new RFUriInfo();
        long userId = Long.parseLong(newBuddy.user_id);

        //更新被添加好友的local_name
        updateBuddyLocalName(userId, newBuddy.local_name);
        for (BuddyInfo info : buddyList) {
            if (info.user_id.equals(String.valueOf(userId))) {
                info.status = 0;
                info.local_name = newBuddy.local_name;
                phrase = info.addbuddy_phrase;
                uriInfo.setUid((int) userId);
                uriInfo.setTel(info.phonenum);
            }
        }

        // Local clock plus the login time offset, used as the timestamp of the befriend message.
        long time = System.currentTimeMillis() + RFLoginMgr.getInstance().getDiffTime();

        RFSessionContact contact = RFSessionMgr.getInstance().openSessionContact(uriInfo);

        if (!TextUtils.isEmpty(phrase)) {
            RFSessionMgr.getInstance().receivedBeFriendMsg(contact, uriInfo, time, phrase);
        }
        // The notice name prefers local_name, then nickname, and is empty when both are blank.
        String name = "";
        if (!TextUtils.isEmpty(newBuddy.local_name)) {
            name = newBuddy.local_name;
        } else if (!TextUtils.isEmpty(newBuddy.nickname)) {
            name = newBuddy.nickname;
        }
        String content = "你已添加" + name + "为好友";
        RFSessionMgr.getInstance().receivedNotifyMsg(contact, content, 3);
    }

    /**
     * 上传通讯录回调
     */
    public void handleAddressBookSuccess() {
        HandleAddressBookTask task = new HandleAddressBookTask(this);
        task.start();
    }


    /**
     * Set back to true when building the upload XML fails.
     */
    public static boolean showDialog = true;

    /**
     * 上传通讯录
     *
     * @param list
     */
    public void uploadAddressBook(List<RFAddressDetailInfo> list) {
        XmlWriter xml = new XmlWriter();
        try {
            xml.begin();
            xml.startTag("results");
            xml.startTag("contactlist");
            for (RFAddressDetailInfo data : list) {
                xml.startTag("contact");
                xml.startTag("portrait").addEmptyAttri("name", "").endTag("portrait");
                xml.startTag("name").addEmptyAttri("name", data.getName() == null ? "" : RFCoreUtils.getUiMgr().filterEmoji(data.getName())).endTag("name");
                xml.startTag("mobilenolist");
                List<DataItem> phones = data.getPhonesList();
                for (DataItem item : phones) {
                    xml.startTag("mobileno").addEmptyAttri("type", item.getTypeName() == null ? "" : RFCoreUtils.getUiMgr().filterEmoji(item.getTypeName())).addEmptyAttri("number", item.getMobile() == null ? "" : item.getMobile()).endTag("mobileno");
                }
                xml.endTag("mobilenolist");
                List<DataItem> address = data.getAddressList();
                if (address.size() > 0) {
                    DataItem item = address.get(0);
                    xml.startTag("address").addEmptyAttri("address", item.getMobile() == null ? "" : item.getMobile()).endTag("address");
                }
                List<DataItem> organization = data.getOrganizationList();
                if (organization.size() > 0) {
                    // Organization DataItems reuse the mobile field for the company and typeName
                    // for the position.
                    DataItem item = organization.get(0);
                    xml.startTag("work").addEmptyAttri("company", item.getMobile() == null ? "" : RFCoreUtils.getUiMgr().filterEmoji(item.getMobile())).addEmptyAttri("position", item.getTypeName() == null ? "" : RFCoreUtils.getUiMgr().filterEmoji(item.getTypeName())).endTag("work");
                }
                xml.startTag("sociallist");
                List<DataItem> imList = data.getImList();
                for (DataItem item : imList) {
                    xml.startTag("socialaccount").addEmptyAttri("type", item.getTypeName() == null ? "" : item.getTypeName()).addEmptyAttri("number", item.getMobile() == null ? "" : item.getMobile()).endTag("socialaccount");
                }
                xml.endTag("sociallist");
                xml.startTag("noteinfo").addEmptyAttri("note", data.getNote() == null ? "" : RFCoreUtils.getUiMgr().filterEmoji(data.getNote())).endTag("noteinfo");
                xml.endTag("contact");
            }
            xml.endTag("contactlist");
            xml.endTag("results");
            xml.end();

            SettingItemInfo info = new SettingItemInfo();
            info.id = "address_book";
            info.value = xml.getString();

            LogObvalin.i("RF_Contact_RFContactMgr", "uploadAddressBook");
            RFSettingManager.getInstance().putRelatedConfig(info);
        } catch (Exception e) {
            showDialog = true;
            LogObvalin.e("RF_Contact_RFContactMgr", "uploadAddressBook", e);
        }
    }

    /**
     * This and the following database wrappers log and swallow exceptions, so the in-memory change
     * made by the caller stands even when the write fails.
     */
    private void cacheBuddyToDb(BuddyInfo info) {
        try {
            buddyInfoDao.cacheBuddyToDB(info);
        } catch (Exception e) {
            LogObvalin.e("RF_Contact_RFContactMgr", "cacheBuddyToDB ", e);
        }
    }

    private void updateBuddyInDb(BuddyInfo info) {
        try {
            buddyInfoDao.updataBuddyDB(info);
        } catch (Exception e) {
            LogObvalin.e("RF_Contact_RFContactMgr", "cacheBuddyToDB ", e);
        }
    }

    public void deletBuddyDB(BuddyInfo info) {
        try {
            buddyInfoDao.deletBuddyDB(info);
        } catch (Exception e) {
            LogObvalin.e("RF_Contact_RFContactMgr", "deleteBlackDB ", e);
        }
    }

    void deleteContactFromDb(RFContactInfo contact) {
        try {
            contactDao.deleteContactFromDB(contact);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands the user's request-entry refresh to UpdateBuddyInfoTask.
     */
    void updateBuddyInfoAsync(long userid) {
        UpdateBuddyInfoTask task = new UpdateBuddyInfoTask(this, userid);
        task.start();
    }

    /**
     * Applies a server copy of one contact. Any stored match is taken out of contactList, a
     * portrait reload is forced when the crc differs, and the contact counts as modified when a
     * non-empty stored nick or local name differs. The new copy is listed and re-keyed only when
     * relation status is 1; otherwise it stays off the list. The list is not re-sorted here.
     */
    void updateContactInList( RFContactInfo info) {

            RFUriInfo uri = new RFUriInfo();
            uri.setUid(info.getContactUserId());
            uri.setTel(info.getPhone());
            uri.setSid("" + info.getSid());
            uri.setPortraitCrc(info.getPortraitCrc());
            RFContactInfo origin = contactContainer.get(uri);
            boolean modified = false;
            if (origin != null) {// 存在则更新
                this.contactList.remove(origin);
                if (origin.getPortraitCrc() != info.getPortraitCrc()) {
                    RFPortraitMgr.getInstance().forseUpdatePortrait(uri, null);
                }
                // For example, stored nickname "Li" and new "Lee" marks the contact modified,
                // which later refreshes group member records by phone.
                if (!TextUtils.isEmpty(origin.getNickName())
                        && !origin.getNickName().equals(info.getNickName())) {
                    modified = true;
                }
                if (!TextUtils.isEmpty(origin.getLocalName())
                        && !origin.getLocalName().equals(info.getLocalName())) {
                    modified = true;
                }
            }
            if (info.getRelationStatus() == 1) {
                this.contactList.add(info);
                RFUriInfo uri1 = combineUri(info);
                contactContainer.put(uri1, info);
                uriContacts.put(uri1, info);
                if (modified) {
                    RFClusterMgr.getInstance().updateGroupMemberInfoByProfileChanged(info.getPhone());
                }
            }
    }

    /**
     * Keys built here carry only tel and uid, matching how loadContactsFromDb stores friends.
     */
    private RFUriInfo combineUri(RFContactInfo info) {
        RFUriInfo uri = new RFUriInfo();
        try {
            uri.setTel(info.getPhone());
            uri.setUid(info.getContactUserId());
        } catch (Exception e) {
            LogObvalin.e("RF_Contact_RFContactMgr", "combileUri", e);
        }
        return uri;
    }

    /**
     * Returns false when the DAO reports no update or throws; updateContactInfosuccess treats
     * false as a missing row and inserts it instead.
     */
    boolean saveContactChange(RFContactInfo contact) {
        boolean bb = false;
        try {
            bb = contactDao.updateContactToDB(contact);
        } catch (Exception e) {
            LogObvalin.e("RF_Contact_RFContactMgr", "updateContactToDB exception " + e.getMessage(), e);
        }
        return bb;
    }

    void cacheContactsToDb(List<RFContactInfo> list) {
        try {
            contactDao.cacheContactToDB(list);
        } catch (Exception e) {
            LogObvalin.e("RF_Contact_RFContactMgr", "updateContactToDB exception " + e.getMessage(), e);
        }
    }

    void cacheContactLabelsToDb(List<RFContactLableInfo> list) {
        try {
            contactLabelDao.cacheContactLabelToDB(list);
        } catch (Exception e) {
            LogObvalin.e("RF_Contact_RFContactMgr", "updateContactToDB exception " + e.getMessage(), e);
        }
    }

    boolean updateLabelInDb(RFContactLableInfo info) {
        boolean bb = false;
        try {
            bb = contactLabelDao.updateContactLabelToDB(info);
        } catch (Exception e) {
            LogObvalin.e("RF_Contact_RFContactMgr", "updateContactToDB exception " + e.getMessage(), e);
        }
        return bb;
    }

    void deleteLabelFromDb(RFContactLableInfo label) {
        try {
            contactLabelDao.deleteContactLabelFromDB(label);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands the reload to ReloadContactsTask.
     */
    final void reloadContactsAsync() {
        ReloadContactsTask task = new ReloadContactsTask(this);
        task.start();
    }

    void clearContactDb() {
        try {
            contactDao.clearContactDB();
        } catch (Exception e) {
            LogObvalin.e("RF_Contact_RFContactMgr", "clearContactDB exception " + e.getMessage(), e);
        }
    }

    /**
     * Picks local name, then nickname, then phone; for example, local "" and nickname "Amy" gives
     * "Amy", and all three empty gives an empty name.
     */
    public void setDisplayName(RFContactInfo info) {
        final String nickName = info.getNickName();
        final String localName = info.getLocalName();
        final String phone = info.getPhone();

        if (!TextUtils.isEmpty(localName)) {
            info.setDisplayName(localName);
        } else if (!TextUtils.isEmpty(nickName)) {
            info.setDisplayName(nickName);
        } else if (!TextUtils.isEmpty(phone)) {
            info.setDisplayName(phone);
        } else {
            info.setDisplayName("");
        }
    }

    /**
     * Restores cloud contacts from the database for PAD. Rows store multi-valued fields as
     * comma-joined strings, as written by joinStrings, so the list fields are rebuilt by
     * splitting. The cloud map is filled, and the list is replaced, sorted and announced. Any
     * exception is logged and no event is posted.
     */
    private void loadCloudContactsFromDb() {
        try {
            List<CloudContactInfo> cloudList = cloudInfoDao.loadCloudContactFromDB();
            if (cloudContactList.size() > 0) {
                cloudContactList.clear();
            }
            Gson gson = new Gson();
            for (CloudContactInfo info : cloudList) {
                info.setMobileList(splitMobiles(info.getMobile()));
                info.setHomeMobileList(splitMobiles(info.getHomeMobile()));
                info.setWorkMobileList(splitMobiles(info.getWorkMobile()));
                info.setOtherMobileList(splitMobiles(info.getOtherMobile()));

                info.setTelList(splitMobiles(info.getTel()));
                info.setHomeTelList(splitMobiles(info.getHomeTel()));
                info.setWorkTelList(splitMobiles(info.getWorkTel()));
                info.setOtherTelList(splitMobiles(info.getOtherTel()));

                info.setFaxList(splitMobiles(info.getFax()));
                info.setHomeFaxList(splitMobiles(info.getHomeFax()));
                info.setWorkFaxList(splitMobiles(info.getWorkFax()));
                info.setOtherFaxList(splitMobiles(info.getOtherFax()));

                cloudContactMap.put(info.getCy_ContactId(), info);
            }

            cloudContactList.addAll(cloudList);
            PrinofenUtils.sortList(cloudContactList, cloudComparator);
            de.greenrobot.event.EventBus.getDefault().post(new EBCloudContact(EBCloudContact.EBEventCloudContact.GetCloudContactSuccess));
        } catch (Exception e) {
            LogObvalin.e("RF_Contact_RFContactMgr", "loadCloudContactFromDB exception " + e.getMessage(), e);
        }
    }

    /**
     * Reverses joinStrings, for example "a,b" becomes ["a","b"]; Arrays.asList returns a
     * fixed-size list, so callers cannot add or remove items.
     */
    private List<String> splitMobiles(String data) {
        String[] array = data.split(",");
        return Arrays.asList(array);
    }

    /**
     * Reads all friend rows and registers each in both containers under its combineUri key with a
     * display name. It then replaces contactList with the rows sorted, and posts GetContactList.
     * If the DAO throws, the old list contents stay and no event is posted.
     */
    void loadContactsFromDb() {
        LogObvalin.e("RF_Contact_RFContactMgr", "loadContactFromDB beg");
        LogObvalin.e("RF_Start", "RFContactMgr loadContactFromDB begin ");
        long beginTime = System.currentTimeMillis();
        long lastTime = 0;

        long time = System.currentTimeMillis();
        try {
            List<RFContactInfo> contactinfo = contactDao.loadContactFromDB();
            long curTime = System.currentTimeMillis();
            long consumeTime = curTime - beginTime - lastTime;
            lastTime = lastTime + consumeTime;
            LogObvalin.e("RF_Start", "RFContactMgr loadContactFromDB loadContactFromDB,consume = " + consumeTime + " ;size = " + contactinfo.size());
            for (RFContactInfo info : contactinfo) {
                RFUriInfo uri = combineUri(info);
                contactContainer.put(uri, info);
                this.uriContacts.put(uri, info);
                this.setDisplayName(info);
            }
            curTime = System.currentTimeMillis();
            consumeTime = curTime - beginTime - lastTime;
            lastTime = lastTime + consumeTime;
            LogObvalin.e("RF_Start", "RFContactMgr loadContactFromDB setDisplayName,consume = " + consumeTime + " ;size = " + contactinfo.size());
            // Cleared before adding so a reload does not duplicate entries.
            contactList.clear();
            if (contactinfo.size() > 0) {
                PrinofenUtils.sortList(contactinfo, contactComparator);
                contactList.addAll(contactinfo);
            }
            curTime = System.currentTimeMillis();
            consumeTime = curTime - beginTime - lastTime;
            lastTime = lastTime + consumeTime;
            LogObvalin.e("RF_Start", "RFContactMgr loadContactFromDB sortList,consume = " + consumeTime + " ;size = " + contactinfo.size());
            de.greenrobot.event.EventBus.getDefault().post(new EBContact(EBContact.EBEventContact.GetContactList));
        } catch (Exception e) {
            LogObvalin.e("RF_Contact_RFContactMgr", "loadContactFromDB exception " + e.getMessage(), e);
        }
        long spend = System.currentTimeMillis() - time;
        LogObvalin.e("RF_Contact_RFContactMgr", "loadContactFromDB end,size = " + contactList.size() + ";consume = " + spend);
        LogObvalin.e("RF_Start", "RFContactMgr loadContactFromDB end,total consume =  " + (System.currentTimeMillis() - beginTime));
    }

    /**
     * Null when the row is missing or the query fails; removeFromBlackList passes a user id.
     */
    private RFContactInfo getContactInfoFromDb(int id) {
        RFContactInfo contact = null;
        try {
            contact = contactDao.getContactInfoFromDB(id);
        } catch (Exception e) {
            LogObvalin.e("RF_Contact_RFContactMgr", "getContactInfoFromDB exception " + e.getMessage(), e);
        }
        return contact;
    }

    /**
     * Gives every stored label an empty member list, replaces labelList, and recounts members only
     * when labels exist. It posts GetContactGroup on success even with no labels.
     */
    private void loadContactLabelsFromDb() {
        LogObvalin.e("RF_Contact_RFContactMgr", "loadContactLabelFromDB beg");

        try {
            List<RFContactLableInfo> labelinfo = contactLabelDao.loadContactLabelFromDB();
            for (RFContactLableInfo info : labelinfo) {
                List<RFContactInfo> blobs = new ArrayList<RFContactInfo>();
                labelMemberMap.put(String.valueOf(info.getId()), blobs);
            }
            labelList.clear();
            if (labelinfo.size() > 0) {
                labelList.addAll(labelinfo);
                refreshLabelCounts();
            }
            de.greenrobot.event.EventBus.getDefault().post(new EBTags(EBTags.EBEventTag.GetContactGroup));
        } catch (Exception e) {
            LogObvalin.e("RF_Contact_RFContactMgr", "loadContactLabelFromDB exception " + e.getMessage(), e);
        }
        LogObvalin.e("RF_Contact_RFContactMgr", "loadContactLabelFromDB end,size = " + contactList.size());
    }

    /**
     * Fills portraitContainer from every stored RFUriInfo row in RFDatabase.
     */
    private void loadPortraitInfoFromDb() {
        LogObvalin.e("RF_Contact_RFContactMgr", "loadPortraitInfoFromDB beg");
        try {
            List<RFUriInfo> uriInfo = RFDatabase.getInstance().getDao(RFUriInfo.class).queryBuilder().query();
            if (uriInfo != null) {
                for (RFUriInfo info : uriInfo) {
                    setPortraitInfo(info);
                }
            }
        } catch (Exception e) {
            LogObvalin.e("RF_Contact_RFContactMgr", "loadPortraitInfoFromDB exception " + e.getMessage(), e);
        }
        LogObvalin.e("RF_Contact_RFContactMgr", "loadPortraitInfoFromDB end,size = " + contactList.size());
    }

    /**
     * Inserts a new portrait row; failures are only logged.
     */
    public void savePortraitInfo(RFUriInfo info) {
        try {
            Dao<RFUriInfo, String> dao = RFDatabase.getInstance().getDao(RFUriInfo.class);
            dao.create(info);
        } catch (Exception e) {
            LogObvalin.e("RF_Contact_RFContactMgr", "savePortraitInfo " + e.getMessage());
        }
    }

    /**
     * Updates crc and flag on every row with the same tel; it inserts nothing, so a tel without a
     * row stays unsaved.
     */
    public void updatePortraitInfo(RFUriInfo info) {
        try {
            Dao<RFUriInfo, String> dao = RFDatabase.getInstance().getDao(RFUriInfo.class);
            UpdateBuilder<RFUriInfo, String> builder = dao.updateBuilder();
            builder.updateColumnValue("portraitCrc", info.getPortraitCrc());
            builder.updateColumnValue("portraitFlag", info.getPortraitFlag());
            builder.where().eq("tel", info.getTel());
            builder.update();
        } catch (Exception e) {
            LogObvalin.e("RF_Contact_RFContactMgr", "updatePortraitInfo " + e.getMessage(), e);
        }
    }

    public List<RFContactLableInfo> getContactLabelById(String id) {
        List<RFContactLableInfo> labelinfo = null;
        try {
            labelinfo = contactLabelDao.getContactLabelById(id);
        } catch (Exception e) {
            LogObvalin.e("RF_Contact_RFContactMgr", "getContactLabelById exception " + e.getMessage(), e);
        }
        return labelinfo;
    }

    /**
     * Derives pinyin and a one-letter index key from the display name. If PinyinUtils returns
     * "zhangsan", the key is "Z". A name whose pinyin starts with a non-letter, such as "123",
     * keeps the lowercased name as pinyin with key "#". A blank or whitespace name gets "#" for
     * both.
     */
    public RFContactInfo changeData(RFContactInfo info) {
        String showname = info.getDisplayName();
        if (TextUtils.isEmpty(showname) || TextUtils.isEmpty(showname.trim())) {
            info.setPinyin("#");
            info.setIndexKey("#");

        } else {
            String pingyin = PinyinUtils.getPingYin(showname).toLowerCase();
            if (pingyin.length() > 0) {
                char letter = pingyin.charAt(0);
                if (letter >= 'a' && letter <= 'z') {
                    info.setPinyin(pingyin);
                    info.setIndexKey(String.valueOf(letter).toUpperCase());
                } else {
                    info.setPinyin(info.getDisplayName().toLowerCase());
                    info.setIndexKey("#");
                }
            } else {
                info.setPinyin(info.getDisplayName().toLowerCase());
                info.setIndexKey("#");
            }
        }
        return info;
    }

    /**
     * Same rules as the contact version, but based on the cloud entry's name.
     */
    public CloudContactInfo changeData(CloudContactInfo info) {
        String showname = info.getName();
        if (TextUtils.isEmpty(showname) || TextUtils.isEmpty(showname.trim())) {
            info.setPinyin("#");
            info.setIndexKey("#");
        } else {
            String pingyin = PinyinUtils.getPingYin(showname).toLowerCase();
            if (pingyin.length() > 0) {
                char letter = pingyin.charAt(0);
                if (letter >= 'a' && letter <= 'z') {
                    info.setPinyin(pingyin);
                    info.setIndexKey(String.valueOf(letter).toUpperCase());
                } else {
                    info.setPinyin(info.getName().toLowerCase());
                    info.setIndexKey("#");
                }
            } else {
                info.setPinyin(info.getName().toLowerCase());
                info.setIndexKey("#");
            }
        }
        return info;
    }

    /**
     * Builds pinyin search units and resets the match state: no search type, empty keywords, start
     * -1, length 0. In HWX mode only the display name is indexed, into the nickname unit.
     * Otherwise local name and nickname each get their own unit when non-empty.
     */
    public void setSearchUnit(RFContactInfo contact) {
        if (RFConfig.sdkType == RFSdkType.HWX) {
            String name = contact.getDisplayName();
            if (!TextUtils.isEmpty(name)) {
                contact.setNickNamePinyinSearchUnit(new PinyinSearchUnit(name));
                contact.setSearchByType(Searchable.SearchByType.SearchByNull);
                contact.setMatchKeywords(new StringBuffer());
                contact.getMatchKeywords().delete(0, contact.getMatchKeywords().length());
                contact.setMatchStartIndex(-1);
                contact.setMatchLength(0);
                PinyinUtil.parse(contact.getNickNamePinyinSearchUnit());
            }
        } else {
            String localName = contact.getLocalName();
            String nickName = contact.getNickName();
            if (!TextUtils.isEmpty(localName)) {
                contact.setNamePinyinSearchUnit(new PinyinSearchUnit(localName));
                contact.setSearchByType(Searchable.SearchByType.SearchByNull);
                contact.setMatchKeywords(new StringBuffer());
                contact.getMatchKeywords().delete(0, contact.getMatchKeywords().length());
                contact.setMatchStartIndex(-1);
                contact.setMatchLength(0);
                PinyinUtil.parse(contact.getNamePinyinSearchUnit());
            }
            if (!TextUtils.isEmpty(nickName)) {
                contact.setNickNamePinyinSearchUnit(new PinyinSearchUnit(nickName));
                contact.setSearchByType(Searchable.SearchByType.SearchByNull);
                contact.setMatchKeywords(new StringBuffer());
                contact.getMatchKeywords().delete(0, contact.getMatchKeywords().length());
                contact.setMatchStartIndex(-1);
                contact.setMatchLength(0);
                PinyinUtil.parse(contact.getNickNamePinyinSearchUnit());
            }
        }
    }

    /**
     * 重新统计各分组的成员及人数
     */
    final synchronized void refreshLabelCounts() {
        LabelCountTask task = new LabelCountTask();
        task.execute();

    }

    /**
     * Rebuilds labelMemberMap from contactList and writes each label's member count.
     */
    private class LabelCountTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            try {
                LogObvalin.d("RF_Contact_RFContactMgr", "ContactLabelInfoAsyncTask start");

                // Replacing values of existing keys is not a structural change to the HashMap, so
                // iterating its entry set continues.
                for (Map.Entry<String, List<RFContactInfo>> entry : labelMemberMap.entrySet()) {
                    labelMemberMap.put(entry.getKey(), new ArrayList<RFContactInfo>());

                }

                // Iterating a synchronized list needs a lock on the list to keep other threads
                // from changing it meanwhile.
                synchronized (contactList) {
                for (Iterator<RFContactInfo> iterator = contactList.iterator(); iterator.hasNext(); ) {
                    RFContactInfo info = iterator.next();

                    // Label strings are ids joined by semicolons, such as "3;7", or a single id.
                    // Empty parts and the literal "null" are skipped, unknown ids are ignored, and
                    // the contains check stops a repeated id such as "3;3" from adding the friend
                    // twice.
                    String label = info.getContactLableId();
                    if (!TextUtils.isEmpty(label)) {
                        if (label.contains(";")) {
                            String[] labels = label.split(";");
                            for (int i = 0; i < labels.length; i++) {
                                if (!TextUtils.isEmpty(labels[i]) && !labels[i].equals("null")) {
                                    List<RFContactInfo> member = labelMemberMap.get(labels[i]);
                                    if (member != null && !member.contains(info)) {
                                        member.add(info);
                                    }
                                }
                            }
                        } else {
                            if (!label.equals("null")) {
                                List<RFContactInfo> member = labelMemberMap.get(label);
                                if (member != null && !member.contains(info)) {
                                    member.add(info);
                                }
                            }
                        }
                    }

                }
                }
                // Count is stored as a string; a label with four members gets "4".
                for (RFContactLableInfo info : labelList) {
                    info.setCount("" + labelMemberMap.get(String.valueOf(info.getId())).size());
                }
            } catch (Exception e) {
                LogObvalin.e("RF_Contact_RFContactMgr", "ContactLabelInfoAsyncTask", e);
            }
            return null;
        }

        /**
         * Runs on the UI thread after counting, then tells listeners member lists are ready.
         */
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            LogObvalin.d("RF_Contact_RFContactMgr", "ContactLabelInfoAsyncTask end");
            de.greenrobot.event.EventBus.getDefault().post(new EBTags(EBTags.EBEventTag.GetGroupMember));
        }
    }

    /**
     * Fills mobileRCSMap keyed by number, so a later row for the same number replaces an earlier
     * one.
     */
    public void loadRCSFromDB() {
        LogObvalin.e("RF_Start", "RFContactMgr loadRCSFromDB begin ");
        long startTime = System.currentTimeMillis();
        try {
            List<MobileRCSInfo> rcslist = mobileRCSDao.queryDataFromDB();
            if (rcslist.size() > 0) {
                for (MobileRCSInfo info : rcslist) {
                    mobileRCSMap.put(info.getMobileNum(), info);
                }
            }
        } catch (Exception e) {
            LogObvalin.e("RF_Contact_RFContactMgr", "loadRCSFromDB ", e);
        }
        long curTime = System.currentTimeMillis();
        long consumeTime = curTime - startTime;
        LogObvalin.e("RF_Start", "RFContactMgr loadRCSFromDB end ,consume = " + consumeTime);

    }

    public void cacheRCSToDB(List<MobileRCSInfo> list) {
        try {
            mobileRCSDao.cacheDataToDB(list);
        } catch (Exception e) {
            LogObvalin.e("RF_Contact_RFContactMgr", "loadRCSNotOpenFromDB ", e);
        }
    }

    public boolean updateRCSToDB(MobileRCSInfo info) {
        return mobileRCSDao.updateDataToDB(info);
    }

    /**
     * Returns 1 when the number belongs to a friend (looked up by tel only), otherwise the stored
     * RCS status, or 2 when the number is unknown.
     */
    public int getRCSByMobile(String mobile) {
        RFUriInfo uri = new RFUriInfo();
        uri.setTel(mobile);
        RFContactInfo info = getBuddyInfo(uri);
        if (info != null) {
            return 1;
        } else {
            MobileRCSInfo rcsinfo = mobileRCSMap.get(mobile);
            if (rcsinfo != null) {
                return rcsinfo.getStatus();
            } else {
                return 2;
            }
        }
    }

    public MobileRCSInfo queryRCSByMobile(String mobile) {
        return mobileRCSMap.get(mobile);
    }

    /**
     * Updates memory for every entry, then tries a database update per entry and inserts in one
     * batch those the update did not match.
     */
    public void getRCSSuccess(List<MobileRCSInfo> rcslist) {
        List<MobileRCSInfo> list = new ArrayList<MobileRCSInfo>();
        for (MobileRCSInfo info : rcslist) {
            mobileRCSMap.put(info.getMobileNum(), info);
            if (!updateRCSToDB(info)) {
                list.add(info);
            }
        }
        if (list.size() > 0) {
            cacheRCSToDB(list);
        }
    }

    /**
     * Reads from RFCommonDatabase; returns an empty list when the query fails.
     */
    public List<RFRawContactIdBean> loadRawContactIdFromDB() {
        List<RFRawContactIdBean> list = new ArrayList<RFRawContactIdBean>();
        try {
            list = RFCommonDatabase.getInstance().getDao(RFRawContactIdBean.class).queryForAll();
        } catch (Exception e) {
            LogObvalin.e("RF_Contact_RFContactMgr", "loadRawContactIdFromDB ", e);
        }
        return list;
    }

    /**
     * Replaces the whole table: it deletes all rows, then inserts the given list.
     */
    public void cacheRawContactId(List<RFRawContactIdBean> list) {
        try {
            Dao<RFRawContactIdBean, String> dao = RFCommonDatabase.getInstance().getDao(RFRawContactIdBean.class);

            dao.deleteBuilder().delete();
            dao.create(list);
        } catch (Exception e) {
            LogObvalin.e("RF_Contact_RFContactMgr", "cacheRawContactId ", e);
        }

    }

    /**
     * Null when no address book helper is set or the number is unknown.
     */
    public RFContactInfo getAddressBookInfoByNum(String mobile) {
        return (addressBookHelper == null ? null : addressBookHelper.getAddressBookInfo(mobile));
    }

    /**
     * Blacklists a user looked up by uid only. A friend is marked isBlack 1, taken out of memory
     * and saved with relation "1"; the database row is kept so removeFromBlackList can restore it.
     * A non-friend gets relation "2". The entry is then listed, cached and announced.
     */
    void addToBlackList(BlackInfo blackInfo) {
        RFUriInfo uriInfo = new RFUriInfo();
        uriInfo.setUid(Integer.parseInt(blackInfo.userid));
        RFContactInfo info = contactContainer.get(uriInfo);
        if (info != null) {
            if (!TextUtils.isEmpty(info.getPhone())) {
                LogObvalin.i("RF_Contact_RFContactMgr", "添加黑名单成功:此人是否在好友列表里" + info.getPhone());
            }
            info.setIsBlack(1);// 设置黑名单

            contactList.remove(info);
            contactContainer.remove(uriInfo);
            uriContacts.remove(uriInfo);
            blackInfo.relation = "1";
            saveContactChange(info);

            de.greenrobot.event.EventBus.getDefault().post(new EBContact(EBContact.EBEventContact.DeleteContactInfo));
        } else {
            blackInfo.relation = "2";
        }
        blackList.add(blackInfo);
        cacheBlackToDb(blackInfo);
        de.greenrobot.event.EventBus.getDefault().post(new EBContact(EBContact.EBEventContact.addBlackList));
    }

    private void cacheBlackToDb(BlackInfo info) {
        try {
            blackInfoDao.cacheBlackToDB(info);
        } catch (Exception e) {
            LogObvalin.e("RF_Contact_RFContactMgr", "cacheBlackToDB " + e.getMessage());
        }
    }

    private void cacheBlackListToDb(List<BlackInfo> infoList) {
        try {
            blackInfoDao.cacheBlackInfoToDB(infoList);
        } catch (Exception e) {
            LogObvalin.e("RF_Contact_RFContactMgr", "cacheBlackToDB " + e.getMessage());
        }
    }

    /**
     * Clears memory and the table before inserting, so the result mirrors only the given list; a
     * null or empty list leaves both empty.
     */
    void replaceBlackList(List<BlackInfo> infoList) {
        blackList.clear();
        clearBlackListDb();
        if (infoList != null && infoList.size() > 0) {
            cacheBlackListToDb(infoList);
            blackList.addAll(infoList);
        }
        de.greenrobot.event.EventBus.getDefault().post(new EBContact(EBContact.EBEventContact.getBlackList));
    }

    private void deleteBlackDb(BlackInfo info) {
        try {
            blackInfoDao.deleteBlackDB(info);
        } catch (Exception e) {
            LogObvalin.e("RF_Contact_RFContactMgr", "deleteBlackDB " + e.getMessage());
        }
    }

    private void clearBlackListDb() {
        try {
            blackInfoDao.deleteBlackDBInfo();
        } catch (Exception e) {
            LogObvalin.e("RF_Contact_RFContactMgr", "deleteBlackDB " + e.getMessage());
        }
    }

    public BlackInfo isExistInBlackList(long userID) {
        BlackInfo info = null;
        try {
            info = blackInfoDao.isExistInBlackList(userID);
        } catch (Exception e) {
            LogObvalin.e("RF_Contact_RFContactMgr", "isExistInBlackList " + e.getMessage());
        }
        return info;
    }

    public BlackInfo queryBlackInfo(int userID) {
        BlackInfo info = null;
        try {
            info = blackInfoDao.queryBlackInfo(userID);
        } catch (Exception e) {
            LogObvalin.e("RF_Contact_RFContactMgr", "isExistInBlackList " + e.getMessage());
        }
        return info;
    }

    /**
     * Parses the stored uri to fill the number and user id, removes the first matching entry, and
     * deletes its row. If the database still holds the user as a friend with isBlack 1, it
     * restores the contact to the list and containers, saves isBlack 0, re-sorts and posts
     * AddContactInfo. deleteBlackList is posted in every case.
     */
    void removeFromBlackList(BlackInfo info) {
        RFUriInfo uri = RFUriInfo.parse(info.uri);

        info.mobileNo = uri.getTel();
        info.userid = "" + uri.getUid();

        for (Iterator<BlackInfo> it = blackList.iterator(); it.hasNext(); ) {
            BlackInfo black = it.next();
            if (info.userid.equals(black.userid)) {
                it.remove();
                break;
            }
        }
        deleteBlackDb(info);
        RFContactInfo contact = getContactInfoFromDb(Integer.parseInt(info.userid));
        if (contact != null && contact.getIsBlack() == 1) {
            this.setDisplayName(contact);
            contact.setIsBlack(0);
            contactList.add(contact);
            RFUriInfo uri2 = combineUri(contact);
            contactContainer.put(uri2, contact);
            uriContacts.put(uri2, contact);
            saveContactChange(contact);
            PrinofenUtils.sortList(contactList, contactComparator);
            de.greenrobot.event.EventBus.getDefault().post(new EBContact(EBContact.EBEventContact.AddContactInfo));
        }
        de.greenrobot.event.EventBus.getDefault().post(new EBContact(EBContact.EBEventContact.deleteBlackList));
    }

    /**
     * Replaces the list object itself, so a reference obtained earlier from getBlackList no longer
     * tracks later changes.
     */
    private void loadBlackListFromDb() {
        try {
            blackList = blackInfoDao.loadBlackListFromDB();
        } catch (Exception e) {
            LogObvalin.e("RF_Contact_RFContactMgr", "cacheBlackToDB " + e.getMessage());
        }
    }

    /**
     * Also replaces the list object, like loadBlackListFromDb.
     */
    private void loadBuddyInfoFromDb() {
        try {
            buddyList = buddyInfoDao.loadBuddyInfoFromDB();
            LogObvalin.e("RF_Contact_RFContactMgr", "load buddy info size" + buddyList.size());
        } catch (Exception e) {
            LogObvalin.e("RF_Contact_RFContactMgr", "cacheBuddyInfo" + e.getMessage());
        }
    }

    private void updateBuddyLocalName(long uid, String localName) {
        try {
            buddyInfoDao.updateBuddyInfo(uid, localName);
        } catch (Exception e) {
            LogObvalin.e("RF_Contact_RFContactMgr", "cacheBuddyInfo" + e.getMessage());
        }
    }

    /**
     * Ignores null instead of throwing.
     */
    public void clearCache(Collection<?> collection) {
        if (collection != null) {
            collection.clear();
        }
    }

    // 添加新联系人
    public void bnAddBuddyApplication(BNAddBuddyApplicationV5ReqArgs mAddBuddyApplication) {
        LogObvalin.i("RF_Contact_RFContactMgr", mAddBuddyApplication.getUserId() + " 收到添加好友请求(申请方ID): " + mAddBuddyApplication.toString() + "描述" + mAddBuddyApplication.getDesc() + "自定义申请语：" + mAddBuddyApplication.getAddbuddyPhrase());

        BuddyInfo info = new BuddyInfo();
        info.user_id = String.valueOf(mAddBuddyApplication.getUserId());
        info.uri = mAddBuddyApplication.getUri();
        info.nickname = Utils.decode(mAddBuddyApplication.getDesc());
        info.status = 2;
        info.addbuddy_phrase = Utils.decode(mAddBuddyApplication.getAddbuddyPhrase());

        boolean isWaitingCheck = false;
        if (!TextUtils.isEmpty(info.uri)) {
            RFUriInfo uri = RFUriInfo.parse(info.uri);
            info.phonenum = uri.getTel();
        }
        if (buddyList != null && buddyList.size() > 0) {
            for (Iterator<BuddyInfo> iterator = buddyList.iterator(); iterator.hasNext(); ) {
                BuddyInfo init = iterator.next();
                if (init != null && init.user_id.equals(info.user_id)) {
                    if (init.status == 2) {
                        isWaitingCheck = true;
                    }
                    deletBuddyDB(init);
                    iterator.remove();
                    break;
                }
            }
        }
        addBuddyToTop(info);
        cacheBuddyToDb(info);
        if (!isWaitingCheck) {
            unreadContactCount += 1;
        }
        de.greenrobot.event.EventBus.getDefault().post(new EBContact(EBContact.EBEventContact.AddBuddyRequest));
    }

    /**
     * Refetches friends with the stored version when the pushed version differs; a current account
     * is required.
     */
    public void bnContactListChanged(ContactListInfoChanged event) {
        long oldVersion = RFAccountMgr.getInstance().currentAccount().getContactinfoVersion();
        LogObvalin.i("RF_Contact_RFContactMgr", event.getContactListInfoVersion() + "=PUSH下来的联系人列表消息版本号本地版本号:" + oldVersion);
        if (oldVersion != event.getContactListInfoVersion()) {
            protocolHelper.getContactList(oldVersion);
        }
    }

    /**
     * Refetches the blacklist when the pushed blacklist version differs from the stored one.
     */
    public void bnContactBlackListChanged(BlackListChangeInfo info) {
        long oldVersion = RFAccountMgr.getInstance().currentAccount().getContactblacklistVersion();
        LogObvalin.i("RF_Contact_RFContactMgr", info.getBlackListVersion() + "=PUSH下来的黑名单列表消息版本号本地版本号:" + oldVersion);
        if (oldVersion != info.getBlackListVersion()) {
            protocolHelper.getBlackList();
        }
    }

    /**
     * Label changes are refetched through getBuddyList, the same helper call getBuddylistByHttp
     * uses; the helper's buddy-list calls take labels.
     */
    public void bnContactLabelListChanged(ContactLabelListInfoChanged event) {
        long oldVersion = RFAccountMgr.getInstance().currentAccount().getContactgroupVersion();
        LogObvalin.i("RF_Contact_RFContactMgr", event.getContactGroupInfoVersion() + "=PUSH下来的联系人分组消息版本号本地版本号:" + oldVersion);
        if (oldVersion != event.getContactGroupInfoVersion()) {
            protocolHelper.getBuddyList();
        }
    }

    /**
     * Handles being told a user is now a friend. It saves the nickname as local name and updates
     * every request entry of that user to status 0, with new nickname and uri, lowering the unread
     * count for each while above zero. When one of those entries was our own sent request (status
     * 1), a session is opened and a fixed greeting plus an "added as friend" notice are posted.
     */
    public void bnBecomeBuddy(BecomeBuddyNotify args, long serverTime) {
        LogObvalin.i("RF_Contact_RFContactMgr", "成为好友的昵称" + args.getNickname() + "成为好友的ID" + args.getContactId());
        long localUserId = args.getContactId();
        String phrase = "";
        updateBuddyLocalName(localUserId, args.getNickname());
        if (buddyList != null) {
            for (BuddyInfo info : buddyList) {
                if (info.user_id.equals(String.valueOf(localUserId))) {
                    if (info.status == 1) {
                        phrase = "我已通过了你的好友请求，咱们开始聊天吧";
                    }
                    info.status = 0;
                    info.nickname = args.getNickname();
                    info.uri = args.getUri();
                    if (unreadContactCount > 0) {
                        unreadContactCount--;
                    }
                }
            }
            de.greenrobot.event.EventBus.getDefault().post(new EBContact(EBContact.EBEventContact.AddBuddyRequest));

            String nickName = args.getNickname() != null ? args.getNickname() : "";
            de.greenrobot.event.EventBus.getDefault().post(new EBContact(EBContact.EBEventContact.BecomeBuddyInfo));
            RFUriInfo uri = null;
            if (args.getUri() != null) {
                uri = RFUriInfo.parse(args.getUri());
            } else {
                uri = new RFUriInfo();
            }
            uri.setUid((int) localUserId);
            // With no pushed nickname, the session name falls back to the stored friend's display
            // name, if any.
            if (TextUtils.isEmpty(nickName)) {
                RFContactInfo oldInfo = contactContainer.get(uri);
                if (oldInfo != null) {
                    uri.setFromname(oldInfo.getDisplayName());
                }
            } else {
                uri.setFromname(nickName);
            }

            if (!TextUtils.isEmpty(phrase)) {
                String content = "你已添加" + nickName + "为好友";
                RFSessionContact contact = RFSessionMgr.getInstance().openSessionContact(uri);
                RFSessionMgr.getInstance().receivedBeFriendMsg(contact, uri, serverTime, phrase);
                RFSessionMgr.getInstance().receivedNotifyMsg(contact, content, 3);
            }
        }
    }

    /**
     * Only status 200 on PAD triggers a fresh cloud address book fetch.
     */
    public void bnDownLoadCloudNotify(ToCloudFinishNotify args) {
        LogObvalin.i("RF_Contact_RFContactMgr", "云端覆盖服务器通讯录" + args.getStatusCode());
        //根据code刷新通讯录
        if (args.getStatusCode() == 200 && RFConfig.sdkType == RFSdkType.PAD) {
            getCloudAddressBookByHttp();
        }
    }

    public void logMap() {
    }

    /**
     * Answers a contact query from another component: a friend found locally gets the phone filled
     * into the uri if missing and is passed to PortraitUtils with the callback. Otherwise the
     * detail is fetched from the server through ContactDetailCallbackAdapter.
     */
    public void getContactInfoFor3th(String uriStr, IContactCallBack callBack) {
        //先从本地buddylist 里面找，如果没有再去服务器中取
        RFUriInfo uri = RFUriInfo.parse(uriStr);
        RFContactInfo contactInfo = getBuddyInfo(uri);
        if (contactInfo != null) {
            if (TextUtils.isEmpty(uri.getTel()) && !TextUtils.isEmpty(contactInfo.getPhone())) {
                uri.setTel(contactInfo.getPhone());
            }
            //如果取到了名称处理头像情况
            PortraitUtils.setPortrait(contactInfo, uri, callBack);
        } else {
            protocolHelper.getContactDetail(uri, new ContactDetailCallbackAdapter(this, uri, callBack));
        }
    }

    /**
     * Attaches each label's current member list and returns the live labelList; returns null when
     * there are no labels.
     */
    public List<RFContactLableInfo> getContactLabelInfoFor3Th() {
        List<RFContactLableInfo> list = null;
        if (labelList != null && labelList.size() > 0) {
            for (RFContactLableInfo info : labelList) {
                List<RFContactInfo> blobList = getLbelMemberList("" + info.getId());
                if (blobList != null) {
                    info.setMemberList(blobList);
                }
            }
            list = labelList;
        }

        return list;
    }

    /**
     * Callback for getContactInfoFor3th: either the contact or an error code.
     */
    public interface IContactCallBack {
        void onGetContactSuccess(RFContactInfo info);

        void onGetContactFailure(int errorCode);
    }

    /**
     * Replaces the friend list and contactContainer with entries built from the given user info,
     * keyed by phone only; uriContacts is not changed. The display name falls back to the number.
     * A supplied pinyin is used as given, with its first character as index key ("wang" gives
     * "w"); otherwise the lowercased display name and "#" are used.
     */
    public void changeUserInfo(List<UserInfo> userInfoList) {
        contactList.clear();
        contactContainer.clear();
        for (UserInfo userInfo : userInfoList) {
            RFContactInfo contactInfo = new RFContactInfo();
            RFUriInfo uri = new RFUriInfo();

            if (TextUtils.isEmpty(userInfo.name)) {
                contactInfo.setDisplayName(userInfo.number);

            } else {
                contactInfo.setDisplayName(userInfo.name);

            }
            contactInfo.setPortrait(userInfo.portrait);
            if (!TextUtils.isEmpty(userInfo.pinyin)) {
                contactInfo.setPinyin(userInfo.pinyin);
                contactInfo.setIndexKey(userInfo.pinyin.substring(0, 1));
            } else {
                contactInfo.setPinyin(contactInfo.getDisplayName().toLowerCase());
                contactInfo.setIndexKey("#");
            }
            setSearchUnit(contactInfo);

            contactInfo.setPhone(userInfo.number);
            uri.setTel(userInfo.number);
            contactList.add(contactInfo);
            contactContainer.put(uri, contactInfo);
        }
        PrinofenUtils.sortList(contactList, contactComparator);

    }
}
