/*
 * Keeps the followed public accounts in memory as a sorted list plus a map keyed by pa_uuid,
 * mirrors them in an ORMLite table, and hands every network request to a
 * PublicPlatformProtocolHelper. Results come back through the package-private on...Success and
 * on...Failure callbacks. Each callback updates the list, map or table as needed and then posts an
 * EBPublicPlatform event on the default EventBus, so screens react to events rather than to return
 * values. The order createInstance, then init, then requests is needed: init builds the
 * comparator, configures the ObleNix base url, loads the table and only then creates the helper.
 * The map can hold accounts that are not in the list, because detail results and
 * setPublicPlatFromInfo put entries straight into it.
 */
package com.obvalin.rongfly.core.modules.publicplatform;

import android.content.Context;
import android.text.TextUtils;

import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.androidbase.utils.log.RFAssert;
import com.obvalin.androidprotocol.protobuffer.args.publicplatform.PubAccNotify;
import com.obvalin.rongfly.common.RFConfig;
import com.obvalin.rongfly.common.RFSdkType;
import com.obvalin.rongfly.core.RFBaseManager;
import com.obvalin.rongfly.core.event.EBPublicPlatform;
import com.obvalin.rongfly.core.modules.account.RFAccountMgr;
import com.obvalin.rongfly.core.modules.contact.utils.PinyinUtils;
import com.obvalin.rongfly.core.modules.login.RFLoginMgr;
import com.obvalin.rongfly.core.modules.portrait.IPortraitCallBack;
import com.obvalin.rongfly.core.modules.publicplatform.model.RFPublicPlatformInfo;
import com.obvalin.rongfly.core.modules.search.model.PinyinSearchUnit;
import com.obvalin.rongfly.core.modules.search.model.Searchable;
import com.obvalin.rongfly.core.modules.search.util.PinyinUtil;
import com.obvalin.rongfly.core.modules.setting.RFSettingManager;
import com.obvalin.rongfly.core.provider.RFDataBaseManager;
import com.obvalin.rongfly.core.provider.RFDatabase;
import com.obvalin.rongfly.core.provider.SharedPreferenceUtils;
import com.obvalin.rongfly.utils.PrinofenUtils;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.oblenix.api.ObleNixFactory;
import com.oblenix.api.bean.PubAccountType;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 公众号管理类，维护公众号列表，提供添加、取消订阅，更新公众号信息等入口。
 */
public class RFPublicPlatformMgr extends RFBaseManager {

    private static final String TAG = "RF_Public_RFPublicPlatformMgr";
    /**
     * Single instance, set once by createInstance and returned by getInstance; both assert rather
     * than create lazily.
     */
    private static RFPublicPlatformMgr sInstance = null;

    /**
     * Application context handed to the protocol helper, ObleNixFactory.init and the
     * shared-preference reads and writes.
     */
    private Context context = null;

    /**
     * 网络请求的帮助类
     */
    private PublicPlatformProtocolHelper protocolHelper = null;

    /**
     * 公众号列表
     */
    private List<RFPublicPlatformInfo> publicList = new ArrayList<>();

    /**
     * Holds the latest server search result; onQueryPublicListSuccess replaces the reference, so a
     * list obtained earlier through getmQueryPublicLists keeps the old results.
     */
    private List<RFPublicPlatformInfo> queryPublicLists = new ArrayList<>();
    /**
     * 公共号列表的对应关系，根据uri索引，方便使用
     */
    private Map<String, RFPublicPlatformInfo> publicPlatMap = new HashMap<>();

    /**
     * Identifier of the account used for complaints, built by initPlatUrl and resetPlatUrl; the
     * subscribe callbacks compare against it to choose the complaint-specific events.
     */
    private String complainUri;

    // 平台域名
    private String platUrl;

    // 最近一次获取到的公众号详情
    private RFPublicPlatformInfo platformDetail;

    /**
     * Created in init before the database load, because loadPublicPlatformsFromDb and every later
     * sort pass it to PrinofenUtils.sortList.
     */
    private RFPublicPlatformInfo.SortComparator sortComparator;

    /**
     * 获取公众号详情成功时通知的观察者
     */
    private List<IPublicPlatformObserver> observers = new ArrayList<>();

    /**
     * Fails the assertion if createInstance has not run yet; it never creates the instance itself.
     */
    public static RFPublicPlatformMgr getInstance() {
        RFAssert.rfAssert(sInstance != null);
        return sInstance;
    }

    public static void createInstance(Context context) {
        // A second createInstance call trips this assertion; the context stored below is reused
        // for the rest of the process.
        RFAssert.rfAssert(sInstance == null);
        sInstance = new RFPublicPlatformMgr();
        sInstance.context = context;
    }

    @Override
    public void init() {
        // Must come first: the database load below sorts with this comparator.
        sortComparator = new RFPublicPlatformInfo.SortComparator();
        // Also runs initPlatUrl, so the ObleNix platform is configured before any request. The
        // request methods that do not create the helper lazily depend on init having finished.
        initPublicPlatFromDb();
        // 初始化帮助类，因为使用http请求所以需要初始化该类
        protocolHelper = new PublicPlatformProtocolHelper(sInstance, context);
    }

    @Override
    public void clear() {
        // Only the in-memory collections are emptied; platformDetail, observers, complainUri and
        // the database rows stay as they are.
        publicList.clear();
        queryPublicLists.clear();
        publicPlatMap.clear();
    }

    //----------------  观察者  begin ---------------------
    public void addObserver(IPublicPlatformObserver observer) {
        // Observers are stored in a plain ArrayList that onDetailSuccess iterates. An observer
        // that adds or removes itself inside onGetPublicDetailSuccess would make that for-each
        // throw ConcurrentModificationException.
        observers.add(observer);
    }

    public void removeObserver(IPublicPlatformObserver observer) {
        // Removal uses the observer's equals; removing one that was never added does nothing.
        observers.remove(observer);
    }
    //----------------  观察者  end   ---------------------


    //----------------  投诉公众号需要使用URI相关  begin ---------------------

    public String getPuburi_complain() {
        // Null until initPlatUrl or resetPlatUrl has run.
        return complainUri;
    }
    //----------------  投诉公众号需要使用URI相关  end ---------------------


    //----------------  初始化客户端数据相关  begin ---------------------

    /**
     * 初始化平台URL
     */
    public void initPlatUrl() {
        // The PUBAPP sdk type always uses the main domain; every other sdk type picks the domain
        // from the environment setting.
        if (RFConfig.sdkType == RFSdkType.PUBAPP) {
            platUrl = RFConfig.OPLATFORM_DOMAIN + "/publicplatform";
        } else {
            // Environment 0 selects OPLATFORM_DOMAIN and 1 selects OPLATFORM_DOMAIN_EXP. Any other
            // value only logs and leaves platUrl unchanged, which is null on the first call, and
            // that value is still passed to ObleNixFactory.init.
            int env = RFSettingManager.getInstance().getEnvironment();
            switch (env) {
                case 0:
                    platUrl = RFConfig.OPLATFORM_DOMAIN + "/publicplatform";
                    break;
                case 1:
                    platUrl = RFConfig.OPLATFORM_DOMAIN_EXP + "/publicplatform";
                    break;
                default:
                    LogObvalin.e(TAG, "Not Get");
                    break;
            }
        }
        // Logs OPLATFORM_DOMAIN whichever domain was actually chosen above.
        LogObvalin.i(TAG, "initPlatUrl url:" + RFConfig.OPLATFORM_DOMAIN);
        LogObvalin.i(TAG, "setPlatUrl");
        // Must run before any ObleNixFactory.getInstance() use, such as resetPlatUrl or
        // getPublicPortraitPath.
        ObleNixFactory.init(context, "", "", "", "", platUrl);
        // Fixed prefix + PUBLIC_NUMBER + PUBLIC_NUMBER_POSTFIX is the same key shape
        // getPublicPlatFromInfo builds, so getPublicPlatFromInfo(RFConfig.PUBLIC_NUMBER) resolves
        // to this identifier.
        complainUri = "12520002" + RFConfig.PUBLIC_NUMBER + RFConfig.PUBLIC_NUMBER_POSTFIX;
    }

    /**
     * Unlike initPlatUrl, this ignores the environment setting and always uses OPLATFORM_DOMAIN.
     * It only changes the base url of the existing ObleNix instance, so initPlatUrl must already
     * have run.
     */
    public void resetPlatUrl() {
        LogObvalin.i(TAG, "从导航获取url = " + RFConfig.OPLATFORM_DOMAIN);
        ObleNixFactory.getInstance().setSpbaseurl(RFConfig.OPLATFORM_DOMAIN + "/publicplatform");
        // Rebuilt here because RFConfig.PUBLIC_NUMBER may have changed since initPlatUrl.
        complainUri = "12520002" + RFConfig.PUBLIC_NUMBER + RFConfig.PUBLIC_NUMBER_POSTFIX;
    }


    // 初始化公共号
    public void initPublicPlatFromDb() {
        initPlatUrl();
        // When the database cannot be loaded yet, the list and map stay empty and no
        // GetPublicPlatformDisk event is posted.
        if (RFDataBaseManager.getInstance().isCanLoadDB()) {
            long tempTime = System.currentTimeMillis();
            // The elapsed time is logged at error level even on success.
            loadPublicPlatformsFromDb();
            LogObvalin.e(TAG, "loadPublicflatformListFromDB,consume = " + (System.currentTimeMillis() - tempTime));
        }
    }

    /**
     * 根据公众号uri及附加参数拼接公众号统计信息
     */
    public static String getStrForStatistics(String... paraJoinMeanings) {
        // Returns "" when no arguments are given or the first one is empty; only the first four
        // arguments are used, and any beyond that are ignored.
        if (paraJoinMeanings.length < 1 || TextUtils.isEmpty(paraJoinMeanings[0])) // 第一个参数必须不为空
        {
            return "";
        }
        // An '@' at position 0 (index 0) or no '@' at all (index -1) keeps the whole uri.
        // Otherwise the first eight characters and everything from '@' on are dropped, so the part
        // before '@' must be at least eight characters long or substring throws.
        int index = paraJoinMeanings[0].indexOf("@");

        String publicType = "";
        // The account type is looked up through the map, so it is found only for accounts already
        // cached there; an unknown account leaves publicType empty.
        RFPublicPlatformInfo pubInfo = RFPublicPlatformMgr.getInstance().getPublicPlatFromInfo(paraJoinMeanings[0]);
        if (pubInfo != null && pubInfo.getAccounttype() != null) {
            publicType = RFPublicPlatformInfo.getPublicType(pubInfo.getAccounttype());
        }

        StringBuffer buffer = new StringBuffer();
        // Trace: ("abcdefgh123@x", "click") with no cached account gives "123", then "$", no type,
        // then "$click", producing "123$$click". The '$' after the id is always written, even when
        // the type is empty.
        buffer.append(index > 0 ? paraJoinMeanings[0].substring(8, index) : paraJoinMeanings[0]).append("$");
        if (!TextUtils.isEmpty(publicType)) {
            buffer.append(publicType);
        }
        if (paraJoinMeanings.length > 1) {
            buffer.append("$").append(paraJoinMeanings[1]);
        }
        if (paraJoinMeanings.length > 2) {
            buffer.append("$").append(paraJoinMeanings[2]);
        }
        if (paraJoinMeanings.length > 3) {
            buffer.append("$").append(paraJoinMeanings[3]);
        }
        return buffer.toString();
    }

    /**
     * 根据uri获取公共号信息
     *
     * @param uri uri
     * @return 公共号信息
     */
    public RFPublicPlatformInfo getPublicInfoByUri(String uri) {
        // Linear scan of the followed list, not the map, so accounts that are only in the map are
        // not found. Every list entry needs a non-null pa_uuid or equals throws.
        for (RFPublicPlatformInfo info : publicList) {
            if (info.getPa_uuid().equals(uri)) {
                return info;
            }
        }
        LogObvalin.i(TAG, "根据uri获取公众号,获取失败 uri = " + uri);
        return null;
    }

    /**
     * 根据uri,获取公众号accountType
     */
    public PubAccountType getAccounttype(String uri) {
        // Same scan as getPublicInfoByUri; returns null both for an unknown uri and for a known
        // account whose type is null.
        for (RFPublicPlatformInfo info : publicList) {
            if (info.getPa_uuid().equals(uri)) {
                return info.getAccounttype();
            }
        }
        return null;
    }

    /**
     * 获取已关注的公共号列表，为了数据的一致性，使用该方法获取到列表后，切勿手动更改列表信息，
     * 数据的刷新需要使用该类中的方法
     *
     * @return 公共号列表
     */
    public List<RFPublicPlatformInfo> getPublicLists() {
        // Returns the live list, not a copy; the sorting and removals in this class show up in it
        // directly.
        return publicList;
    }

    //----------------  初始化客户端数据相关  end   ---------------------




    //----------------  公众号请求相关  begin   ---------------------

    /**
     * 向服务器请求最新的公众号列表数据
     */
    public void getPublicListByHttp() {
        // Sends the stored list version, which is "" before any version has been saved, together
        // with a null observer.
        protocolHelper.getPublicList(getPubliclistVersionName(), null);
    }

    /**
     * Same request, but the result is also reported to the given observer through the helper.
     */
    public void getPublicListByHttp(IPublicAcccountListObserver publicAcccountListObserver) {
        protocolHelper.getPublicList(getPubliclistVersionName(), publicAcccountListObserver);
    }

    /**
     * 向服务器查询公众号列表请求
     *
     * @param queryStr 查询关键字
     * @param start    起始位置
     * @param count    查询数量
     * @param IdType   查询公众号的类型
     */
    public void queryPublicListByHttp(String queryStr, int start, int count, int IdType) {
        // Creates the helper on demand, so a search works even before init has run; the other
        // request methods without this check require init first.
        if (protocolHelper == null) {
            protocolHelper = new PublicPlatformProtocolHelper(this, context);
        }
        protocolHelper.queryPublicList(queryStr, start, count, IdType);
    }

    /**
     * 向服务器发送添加公众号订阅请求
     *
     * @param platformInfo 将要关注的公共号
     */
    public void addSubscribeByHttp(RFPublicPlatformInfo platformInfo) {
        // The outcome arrives later through onAddSubscribeSuccess or onAddSubscribeFailure.
        protocolHelper.addSubscribe(platformInfo);
    }

    /**
     * 向服务器发送取消公众号订阅请求
     *
     * @param platformInfo 取消关注的公共号
     */
    public void cancelSubscribeByHttp(RFPublicPlatformInfo platformInfo) {
        // On success the helper's callback onCancelSubscribeSuccess drops the account from the
        // list, the map and the table.
        protocolHelper.cancelSubscribe(platformInfo);
    }

    /**
     * 向服务器发送投诉公众号请求
     *
     * @param puburi      公众号的uri
     * @param complaintid 投诉原因
     */
    public void complainSubscribeByHttp(String puburi, int complaintid, String complainname, String complainmsisdn, String detail) {
        // The result is reported only through the ComplainPublic or ComplainPublicFail events.
        protocolHelper.complainPublic(puburi, complaintid, complainname, complainmsisdn, detail);
    }

    /**
     * 向服务器发送获取推荐公众号请求
     *
     * @param querystart 查询起始位置
     * @param querycount 查询总量
     * @param rulememo   推荐规则参数
     */
    public void getPublicRecommendByHttp(int querystart, int querycount, int rulememo) {
        // Success and failure are reported only as events; the recommended accounts themselves are
        // not stored by this class.
        protocolHelper.getPublicRecommend(querystart, querycount, rulememo);
    }

    /**
     * 获取历史消息
     *
     * @param paUuid   公众号URI
     * @param sequence 序列号
     * @param count    查询消息总量
     * @param offset   偏移量
     * @param type     查询消息类型
     */
    public void getPreMessageByHttp(String paUuid, String sequence, int count, int offset, int type) {
        // The outcome is reported through onPreMessageSuccess or onPreMessageFailure.
        protocolHelper.getPreMessage(paUuid, sequence, count, offset, type);
    }

    /**
     * 获取公共账号菜单信息
     *
     * @param platformInfo 欲获取信息的公共号
     */
    public void getPublicMenuByHttp(RFPublicPlatformInfo platformInfo) {
        // Lazy helper creation, as in queryPublicListByHttp. A returned menu is stored only if the
        // account is already in the map.
        if (protocolHelper == null) {
            protocolHelper = new PublicPlatformProtocolHelper(this, context);
        }
        protocolHelper.getPublicMenu(platformInfo);
    }

    /**
     * 设置是否接受公众账号的推送，使用http协议
     *
     * @param status 接收状态
     * @param puburi 公众帐号uri
     */
    public void setAcceptStatusByHttp(String puburi, int status) {
        // Only the request is sent here; the local copies are changed separately by
        // updatePublicAcceptStatusDB.
        protocolHelper.setAcceptStatus(puburi, status);
    }

    /**
     * 获取指定uri的公众账号详细信息
     *
     * @param platformInfo 欲获取信息的公共号
     */
    public void getPublicDetailByHttp(RFPublicPlatformInfo platformInfo) {
        // The reply goes to onDetailSuccess, which replaces the map entry and may write the table.
        if (protocolHelper == null) {
            protocolHelper = new PublicPlatformProtocolHelper(this, context);
        }
        protocolHelper.getPublicDetail(platformInfo);
    }

    /**
     * Calls the ObleNix API directly instead of going through the protocol helper, so
     * ObleNixFactory must already be initialised by initPlatUrl.
     */
    public void getPublicPortraitPath(String puburi, IPortraitCallBack callBack) {
        // 用户身份标识
        String identity = "tel:+86" + RFAccountMgr.getInstance().getLastAccountMobilenum();

        // token值
        String token = RFLoginMgr.getInstance().getToken("001012");
        // Wraps the raw token in quotes, e.g. token abc becomes: UA token="abc".
        String newToken = "UA token=" + '"' + token + '"';
        // With no token, the callback gets failure code 0 and none of the shared ObleNix settings
        // below are changed.
        if (TextUtils.isEmpty(token)) {
            callBack.onGetPortraitFailure(0);
            return;
        }
        // Builds the SIP user id from the same last account number as the identity.
        String userId = "sip:+86" + RFAccountMgr.getInstance().getLastAccountMobilenum() + "@gd.ims.mnc007.mcc460.3gppnetwork.org";
        // These setters change the shared ObleNix instance, so every later ObleNix call uses this
        // user id, identity and token.
        ObleNixFactory.getInstance().setUserId(userId);
        ObleNixFactory.getInstance().setIdentity(identity);
        ObleNixFactory.getInstance().setToken(newToken);

        // PortraitDetailCallback receives the detail reply and reports the portrait result to
        // callBack.
        ObleNixFactory.getInstance().getAPI().getPublicDetail(puburi, null, new PortraitDetailCallback(this, callBack));
    }


    //----------------  公众号请求相关  end  ---------------------


    //----------------  处理回调方法及异常 begin ---------------------

    /* 从本地数据库读取公众号列表，并发出读取完成的通知 */
    private void loadPublicPlatformsFromDb() {
        try {
            // Reads every stored row. Rows are appended to whatever publicList already holds,
            // because nothing is cleared first.
            Dao<RFPublicPlatformInfo, Integer> dao = RFDatabase.getInstance().getDao(RFPublicPlatformInfo.class);
            List<RFPublicPlatformInfo> list = dao.queryForAll();
            if (list != null && list.size() > 0) {
                publicList.addAll(list);
                for (RFPublicPlatformInfo info : publicList) {
                    // If two rows share a pa_uuid, the later one wins in the map while both stay
                    // in the list.
                    publicPlatMap.put(info.getPa_uuid(), info);
                }
                PrinofenUtils.sortList(publicList, sortComparator);
            }
            // Posted even when the table is empty, so screens can leave their loading state; an
            // exception skips the event and is only logged.
            EventBus.getDefault().post(new EBPublicPlatform(EBPublicPlatform.EBEventPublicPlatform.GetPublicPlatformDisk));
        } catch (Exception e) {
            LogObvalin.e(TAG, "cachePublicflatInfo", e);
        }
    }

    /*添加分类和拼音排序数据*/
    public RFPublicPlatformInfo changeData(RFPublicPlatformInfo platformInfo) {
        // Mutates and returns the same object. Only pinyin and indexKey are set, and the name is
        // never changed.
        String name = platformInfo.getName();
        // An empty or all-blank name gets index key "#" and keeps its raw lowercased text, or ""
        // for null, as pinyin.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(name.trim())) {
            platformInfo.setPinyin(name == null ? "" : name.toLowerCase());
            platformInfo.setIndexKey("#");
        } else {
            // getPingYin turns the name into its pinyin spelling, lowercased here so the a–z check
            // below works.
            String py = PinyinUtils.getPingYin(name);
            py = py.toLowerCase();
            if (py.length() > 0) {
                char head = py.charAt(0);
                // Pinyin "zhongguo" starts with 'z', so the index key becomes "Z" and the pinyin
                // is stored as is.
                if (head >= 'a' && head <= 'z') {
                    platformInfo.setPinyin(py.toLowerCase());
                    platformInfo.setIndexKey(String.valueOf(head).toUpperCase());
                } else {
                    // Pinyin that starts outside a–z, e.g. with '1', is not used: the lowercased
                    // name becomes the sort text and "#" the index key.
                    platformInfo.setPinyin(platformInfo.getName().toLowerCase());
                    platformInfo.setIndexKey("#");
                }
            } else {
                // An empty pinyin result gets the same fallback as a non-letter start.
                platformInfo.setPinyin(platformInfo.getName().toLowerCase());
                platformInfo.setIndexKey("#");
            }
        }

        return platformInfo;
    }

    /* 添加到公众号列表信息；已经存在时则更新该匹配元素信息，并缓存到数据库 */
    void upsertPublicInfo(RFPublicPlatformInfo platformInfo) {
        // Collects updated existing entries, so they can be removed during iteration and
        // re-appended after it.
        List<RFPublicPlatformInfo> changeList = new ArrayList<>();

        // contains uses RFPublicPlatformInfo.equals, while the update loop below matches by
        // pa_uuid.
        if (!publicList.contains(platformInfo)) {
            publicList.add(platformInfo);
            publicPlatMap.put(platformInfo.getPa_uuid(), platformInfo);
        } else {
            // The explicit iterator is needed because entries are removed while iterating; a
            // for-each would throw ConcurrentModificationException.
            for (Iterator<RFPublicPlatformInfo> itr = publicList.iterator(); itr.hasNext(); ) {
                RFPublicPlatformInfo tempPlatform = itr.next();
                if (tempPlatform.getPa_uuid().equals(platformInfo.getPa_uuid())) {
                    // The stored object is kept and updated in place, so references held elsewhere
                    // see the new fields. Only the seven fields below are copied.
                    itr.remove();
                    tempPlatform.setName(platformInfo.getName());
                    tempPlatform.setRecommendlevel(platformInfo.getRecommendlevel());
                    tempPlatform.setLogo(platformInfo.getLogo());
                    tempPlatform.setSubscribestatus(platformInfo.getSubscribestatus());
                    tempPlatform.setIntro(platformInfo.getIntro());
                    tempPlatform.setIdtype(platformInfo.getIdtype());
                    tempPlatform.setAccounttype(platformInfo.getAccounttype());

                    // Points the map back to the stored object, in case a detail or lookup had put
                    // another instance there.
                    publicPlatMap.put(tempPlatform.getPa_uuid(), tempPlatform);
                    changeList.add(tempPlatform);
                    // From here on the stored instance, not the argument, gets pinyin, search unit
                    // and persistence.
                    platformInfo = tempPlatform;
                }
            }
        }
        // Re-adds the updated entries at the end; the sort below moves them to their proper place.
        if (changeList.size() > 0) {
            publicList.addAll(changeList);
        }
        // Pinyin and index key are computed before sorting, so a rename lands in the right place.
        changeData(platformInfo);
        // The search unit is built only when it is still missing, so an existing entry keeps the
        // unit built from its first name.
        setPublicPlatSearchUnit(platformInfo);
        // Sorts once per upsert, after both the insert and the update branch.
        PrinofenUtils.sortList(publicList, sortComparator);
        //放入到数据库中
        cacheOrUpdatePublicPlatformInfoToDB(platformInfo);
    }

    /**
     * 移除不在最新列表中的数据
     *
     * @param latestList 最新的公众号列表
     */
    void removeStaleInfos(List<RFPublicPlatformInfo> latestList) {

        for (int i = 0; i < publicList.size(); i++) {
            RFPublicPlatformInfo info = publicList.get(i);
            // Membership uses RFPublicPlatformInfo.equals. An empty latestList removes every
            // entry, and accounts only present in latestList are not added here.
            if (!latestList.contains(info)) {
                // 通过ID删除数据库中的该条公众号信息
                publicPlatMap.remove(info.getPa_uuid());
                publicList.remove(info);
                deletePublicAccountInfoFromInfoDB(info.getPa_uuid());
                // 元素已移除，下标回退以免跳过下一个元素
                i--;
            }
        }
    }

    /**
     * 获取已关注的公共号列表回调方法
     */
    void onPublicListSuccess() {
        LogObvalin.i(TAG, "获取已关注的公共号列表成功");
        // Sorts the list as it stands; this callback neither adds nor removes entries.
        if (publicList.size() > 0) {
            PrinofenUtils.sortList(publicList, sortComparator);

        }
        // The event tells listeners to reread getPublicLists.
        EventBus.getDefault().post(new EBPublicPlatform(EBPublicPlatform.EBEventPublicPlatform.GetPublicPlatform));
    }

    /** The list fetched at login becomes the one the screens show: sorted, and they are told. */
    public void setDefaultPublicList() {
        // Only re-sorts the current publicList and posts GetPublicPlatform; no list is replaced
        // here.
        onPublicListSuccess();
    }

    /**
     * 获取已关注的公共号列表失败回调方法
     */
    void onPublicListFailure(String statusCode) {
        // The list, map and table are left untouched on failure.
        LogObvalin.i(TAG, "获取已关注的公共号列表失败 statusCode = " + statusCode);
        EventBus.getDefault().post(new EBPublicPlatform(EBPublicPlatform.EBEventPublicPlatform.GetPublicPlatformFail));
    }

    void onQueryPublicListSuccess(List<RFPublicPlatformInfo> mQueryPublicLists) {
        LogObvalin.i(TAG, "查询公共号列表成功");
        // Keeps the caller's list object itself; later changes the caller makes to it are visible
        // here.
        queryPublicLists = mQueryPublicLists;
        EventBus.getDefault().post(new EBPublicPlatform(EBPublicPlatform.EBEventPublicPlatform.QueryPublicPlatform));
    }

    /**
     * 查询公共号列表失败回调方法
     */
    void onQueryPublicListFailure(String statusCode) {
        LogObvalin.i(TAG, "查询公共号列表失败 statusCode = " + statusCode);
        EventBus.getDefault().post(new EBPublicPlatform(EBPublicPlatform.EBEventPublicPlatform.QueryPublicPlatformFail));
    }

    /**
     * 添加关注公共号的回调方法
     */
    void onAddSubscribeSuccess(RFPublicPlatformInfo platformInfo) {
        LogObvalin.i(TAG, "添加关注公共号成功");
        // The account is added or refreshed and written to the table before the event is posted,
        // so listeners already see it.
        upsertPublicInfo(platformInfo);
        // While complainUri is still null, the equals check is false and the plain AddSubscribe
        // event is used.
        if (platformInfo.getPa_uuid().equals(complainUri)) {
            // 投诉公众号时接口返回注意区分
            EventBus.getDefault().post(new EBPublicPlatform(EBPublicPlatform.EBEventPublicPlatform.AddSubscribeForComplain));
        } else { //添加关注结果通知
            EventBus.getDefault().post(new EBPublicPlatform(EBPublicPlatform.EBEventPublicPlatform.AddSubscribe));
        }
    }

    /**
     * 添加关注公共号失败回调方法
     */
    void onAddSubscribeFailure(RFPublicPlatformInfo platformInfo, String statusCode) {
        LogObvalin.i(TAG, "添加关注公共号失败 statusCode = " + statusCode);
        // Same complaint check as the success path. pa_uuid must be non-null, or equals throws
        // before any event is posted.
        if (platformInfo.getPa_uuid().equals(complainUri)) {
            // 投诉公众号时接口返回注意区分
            EventBus.getDefault().post(new EBPublicPlatform(EBPublicPlatform.EBEventPublicPlatform.AddSubscribeFailForComplain));
        } else {
            EventBus.getDefault().post(new EBPublicPlatform(EBPublicPlatform.EBEventPublicPlatform.AddSubscribeFail));
        }
    }

    /**
     * 取消关注公共号的回调方法
     */
    void onCancelSubscribeSuccess(RFPublicPlatformInfo platformInfo) {
        // List removal uses equals, while the map and table are cleared by pa_uuid; the table
        // delete also drops any list entry with the same pa_uuid.
        publicList.remove(platformInfo);
        publicPlatMap.remove(platformInfo.getPa_uuid());
        deletePublicAccountInfoFromInfoDB(platformInfo.getPa_uuid());
        EventBus.getDefault().post(new EBPublicPlatform(EBPublicPlatform.EBEventPublicPlatform.CancelSubscribe));
        LogObvalin.e("RFPublicAccountDetailActivity", "发送取消关注成功");

    }

    /**
     * 取消关注公共号失败回调方法
     */
    void onCancelSubscribeFailure(String statusCode) {
        // Nothing local changes, so the account stays followed in memory and in the table.
        LogObvalin.i(TAG, "取消关注公众号失败 statusCode = " + statusCode);
        EventBus.getDefault().post(new EBPublicPlatform(EBPublicPlatform.EBEventPublicPlatform.CancelSubscribeFail));
    }

    /**
     * 投诉公共号的回调方法
     */
    void onComplainSuccess() {
        // Completion is reported only as an event; no local state changes.
        LogObvalin.i(TAG, "投诉公共号成功");
        EventBus.getDefault().post(new EBPublicPlatform(EBPublicPlatform.EBEventPublicPlatform.ComplainPublic));
    }

    /**
     * 投诉公共号失败回调方法
     */
    void onComplainFailure(String statusCode) {
        LogObvalin.i(TAG, "投诉公众号失败 statusCode = " + statusCode);
        // Only the event carries the failure; statusCode appears in the log alone.
        EventBus.getDefault().post(new EBPublicPlatform(EBPublicPlatform.EBEventPublicPlatform.ComplainPublicFail));
    }

    /**
     * 查询推荐公众号列表的回调方法
     */
    void onRecommendSuccess() {
        LogObvalin.i(TAG, "查询推荐公众帐号列表成功");
        // Nothing is cached for recommendations; listeners must get the data some other way.
        EventBus.getDefault().post(new EBPublicPlatform(EBPublicPlatform.EBEventPublicPlatform.GetPublicRecommend));
    }

    /**
     * 查询推荐公众号列表失败回调方法
     */
    void onRecommendFailure(String statusCode) {
        LogObvalin.i(TAG, "查询推荐公众帐号列表失败 statusCode = " + statusCode);
        EventBus.getDefault().post(new EBPublicPlatform(EBPublicPlatform.EBEventPublicPlatform.GetPublicRecommendFail));
    }

    /**
     * 查询历史消息的回调方法
     */
    void onPreMessageSuccess() {
        LogObvalin.i(TAG, "查询历史消息成功");
        // History messages are not stored by this class; only the event is posted.
        EventBus.getDefault().post(new EBPublicPlatform(EBPublicPlatform.EBEventPublicPlatform.GetPreMessage));
    }

    /**
     * 查询历史消息失败回调方法
     */
    void onPreMessageFailure(String statusCode) {
        LogObvalin.i(TAG, "查询历史消息失败 statusCode = " + statusCode);
        // The status code is logged, not forwarded in the event.
        EventBus.getDefault().post(new EBPublicPlatform(EBPublicPlatform.EBEventPublicPlatform.GetPreMessageFail));
    }

    /**
     * 查询公众账号菜单信息的回调方法
     */
    void onMenuSuccess(RFPublicPlatformInfo platformInfo) {
        LogObvalin.i(TAG, "查询公众账号菜单信息成功");
        // Stores the menu only for accounts already in the map and only when the reply carries a
        // non-empty menulist. An empty menu never overwrites a stored one.
        if (publicPlatMap.get(platformInfo.getPa_uuid()) != null
                && !TextUtils.isEmpty(platformInfo.getMenulist())) {
            // The map entry becomes the reply object; the matching publicList entry is a different
            // object and keeps its old menu in memory.
            publicPlatMap.put(platformInfo.getPa_uuid(), platformInfo);
            updateMenuInDb(platformInfo);
        }
        // Posted whether or not the menu was stored.
        EventBus.getDefault().post(new EBPublicPlatform(EBPublicPlatform.EBEventPublicPlatform.GetPublicMenu));

    }

    /**
     * 查询公众账号菜单信息失败回调方法
     */
    void onMenuFailure(String statusCode) {
        LogObvalin.i(TAG, "查询公众账号菜单信息失败 statusCode = " + statusCode);
        EventBus.getDefault().post(new EBPublicPlatform(EBPublicPlatform.EBEventPublicPlatform.GetPublicMenuFail));
    }

    /**
     * 设置是否接受公众账号推送的回调方法
     */
    void onSetAcceptStatusSuccess() {
        LogObvalin.i(TAG, "设置是否接受公众账号推送成功");
        // Local copies are changed only by updatePublicAcceptStatusDB, not by this callback.
        EventBus.getDefault().post(new EBPublicPlatform(EBPublicPlatform.EBEventPublicPlatform.SetAcceptStatus));
    }

    /**
     * 设置是否接受公众账号推送失败回调方法
     */
    void onSetAcceptStatusFailure(String statusCode) {
        LogObvalin.i(TAG, "设置是否接受公众账号推送成功 statusCode = " + statusCode);
        // Only the event reports the failure.
        EventBus.getDefault().post(new EBPublicPlatform(EBPublicPlatform.EBEventPublicPlatform.SetAcceptStatusFail));
    }

    /**
     * 获取公众账号详细信息的回调方法
     */
    void onDetailSuccess(RFPublicPlatformInfo platformInfo) {
        LogObvalin.i(TAG, "获取公众账号详细信息成功");
        // Kept for getPlatformDetail; each reply overwrites the previous one.
        platformDetail = platformInfo;

        // Replaces the map entry even for accounts that are not followed, which is how the map can
        // hold more entries than the list.
        publicPlatMap.put(platformInfo.getPa_uuid(), platformInfo);
        // 智能短信公众号：通知观察者
        if (platformInfo.isSmsPublic) {
            LogObvalin.i(TAG, "智能短信 获取公众号详情并保存至数据库");
            // Observers are called only for accounts flagged isSmsPublic, and whatever their
            // subscribe status is.
            for (IPublicPlatformObserver observer : observers) {
                observer.onGetPublicDetailSuccess(platformInfo);
            }
            // Only followed accounts, subscribestatus 1, are written to the table, in both
            // branches.
            if (platformInfo.getSubscribestatus() == 1) {
                // 关注的公众号
                updateDetailInDb(platformInfo);
            }
        } else if (platformInfo.getSubscribestatus() == 1) {
            // 关注的公众号
            updateDetailInDb(platformInfo);
        }
        // Posted for every successful reply, after observers and the database update.
        EventBus.getDefault().post(new EBPublicPlatform(EBPublicPlatform.EBEventPublicPlatform.GetPublicDetail));
    }

    /**
     * 获取公众账号详细信息失败回调方法
     */
    void onDetailFailure(String statusCode) {
        LogObvalin.i(TAG, "获取公众账号详细信息失败 statusCode = " + statusCode);
        // platformDetail keeps the previous reply on failure.
        EventBus.getDefault().post(new EBPublicPlatform(EBPublicPlatform.EBEventPublicPlatform.GetPublicDetailFail));
    }


    //----------------  处理回调方法及异常  end  ---------------------

    //----------------  接口实例相关  begin ---------------------
    public List<RFPublicPlatformInfo> getPlatformList() {
        // Same live list as getPublicLists.
        return publicList;
    }

    public List<RFPublicPlatformInfo> getmQueryPublicLists() {
        // Latest search result, or the empty initial list before any search has succeeded.
        return queryPublicLists;
    }

    public RFPublicPlatformInfo getPlatformDetail() {
        // Null until the first successful detail reply.
        return platformDetail;
    }

    public Map<String, RFPublicPlatformInfo> getPublicPlatMap() {
        // Live map; changes made by callers bypass the list and the table.
        return publicPlatMap;
    }

    public RFPublicPlatformInfo getPublicPlatFromInfo(String key) {
        // A key without '@' past position 0 is treated as a bare number and wrapped as fixed
        // prefix + key + PUBLIC_NUMBER_POSTFIX. A null key throws here.
        if (key.indexOf("@") <= 0) {
            key = "12520002" + key + RFConfig.PUBLIC_NUMBER_POSTFIX;
        }
        // Returns null when the account was never loaded, upserted or detailed.
        return publicPlatMap.get(key);
    }

    public void setPublicPlatFromInfo(RFPublicPlatformInfo publicPlatformInfo) {
        // Writes only the map; the list and the table are not touched.
        publicPlatMap.put(publicPlatformInfo.getPa_uuid(), publicPlatformInfo);
    }

    public void setPublicPlatSearchUnit(RFPublicPlatformInfo platformInfo) {
        long begin = System.currentTimeMillis();

        String name = platformInfo.getName();
        // Builds the search unit only once per object and skips nameless accounts; a later rename
        // does not rebuild it.
        if (name != null && platformInfo.getNamePinyinSearchUnit() == null) {
            platformInfo.setNamePinyinSearchUnit(new PinyinSearchUnit(name));
            // Resets the match state to "no match": an empty keyword buffer, start index -1 and
            // length 0.
            platformInfo.setSearchByType(Searchable.SearchByType.SearchByNull);
            platformInfo.setMatchKeywords(new StringBuffer());
            platformInfo.getMatchKeywords().delete(0, platformInfo.getMatchKeywords().length());
            platformInfo.setMatchStartIndex(-1);
            platformInfo.setMatchLength(0);
            // Parsing runs last, after the unit is attached to the account.
            PinyinUtil.parse(platformInfo.getNamePinyinSearchUnit());
        }
    }

    public String praseSortKey(String sortKey) {
        // "abc" and "Abc" are returned unchanged, "3x" becomes "#3x", and both null and "" become
        // null.
        if ((sortKey != null) && (sortKey.length() > 0)) {
            if (((sortKey.charAt(0) >= 'a') && (sortKey.charAt(0) <= 'z')) || ((sortKey.charAt(0) >= 'A') && (sortKey.charAt(0) <= 'Z'))) {
            } else {
                sortKey = "#" + sortKey;
            }
        } else {
            sortKey = null;
        }
        return sortKey;
    }
    //----------------  接口实例相关  end   ---------------------

    //----------------  接口实例相关  begin ---------------------

    /**
     * 获取公众账号列表版本号
     */
    public String getPubliclistVersionName() {
        // Stored under "public_list_version" in the "rfsetting" preferences; "" when nothing has
        // been saved yet.
        return SharedPreferenceUtils.getSharedPreference(context, "rfsetting").getValue("public_list_version", "");
    }

    /**
     * 设置公众账号列表版本号
     */
    public void setPubliclistVersionName(String versionName) {
        // The value saved here is what getPublicListByHttp sends next.
        SharedPreferenceUtils.getSharedPreference(context, "rfsetting").setValue("public_list_version", versionName);
    }

    //----------------  接口实例相关  end   ---------------------

    //----------------  数据库操作   begin --------------------
    // 公共号相关 ---------------
    void updateDetailInDb(RFPublicPlatformInfo details)//公众号详细信息更新数据库
    {
        try {
            Dao<RFPublicPlatformInfo, Integer> dao = RFDatabase.getInstance().getDao(RFPublicPlatformInfo.class);
            // Only updates an existing row; a detail for an account with no row is never inserted
            // here.
            RFPublicPlatformInfo temp = dao.queryBuilder().where().eq("pa_uuid", details.getPa_uuid()).queryForFirst();
            if (temp != null) {
                updateFullInDb(dao, details);
            }
            //更新publicList列表中缺少的电话数据
            for (RFPublicPlatformInfo info : publicList) {
                // Fills a missing phone number into matching list entries, because those objects
                // are separate from the detail object that went to the database.
                if (info != null && info.getPa_uuid().equals(details.getPa_uuid()) && TextUtils.isEmpty(info.getTel())) {
                    if (!TextUtils.isEmpty(details.getTel())) {
                        info.setTel(details.getTel());
                    }
                }
            }
        } catch (Exception e) {
            // Errors are logged only; the caller cannot tell that the update failed.
            LogObvalin.e(TAG, "保存或更新公众号详细信息到数据库 exception " + e.getMessage(), e);
        }
    }

    //公众号详细信息更新到数据库
    private void updateFullInDb(Dao<RFPublicPlatformInfo, Integer> dao, RFPublicPlatformInfo details) {
        try {
            UpdateBuilder<RFPublicPlatformInfo, Integer> ub = dao.updateBuilder();
            // Writes all 23 detail columns; a null value in details overwrites the stored one.
            // indexKey and pinyin are not written.
            ub.updateColumnValue("pa_uuid", details.getPa_uuid());
            ub.updateColumnValue("name", details.getName());
            ub.updateColumnValue("company", details.getCompany());
            ub.updateColumnValue("intro", details.getIntro());
            ub.updateColumnValue("type", details.getType());
            ub.updateColumnValue("recommendlevel", details.getRecommendlevel());
            ub.updateColumnValue("updatetime", details.getUpdatetime());
            ub.updateColumnValue("menutype", details.getMenutype());
            ub.updateColumnValue("menutimestamp", details.getMenutimestamp());
            ub.updateColumnValue("subscribestatus", details.getSubscribestatus());
            ub.updateColumnValue("activestatus", details.getActivestatus());
            ub.updateColumnValue("acceptstatus", details.getAcceptstatus());
            ub.updateColumnValue("tel", details.getTel());
            ub.updateColumnValue("email", details.getEmail());
            ub.updateColumnValue("zip", details.getZip());
            ub.updateColumnValue("addr", details.getAddr());
            ub.updateColumnValue("field", details.getField());
            ub.updateColumnValue("logo", details.getLogo());
            ub.updateColumnValue("qrcode", details.getQrcode());
            ub.updateColumnValue("account", details.getAccount());
            ub.updateColumnValue("idtype", details.getIdtype());
            ub.updateColumnValue("menulist", details.getMenulist());
            ub.updateColumnValue("pubaccounttype", details.getAccounttype());
            // Matches by pa_uuid, not by the integer id, so every row with this uuid is updated.
            ub.where().eq("pa_uuid", details.getPa_uuid());
            ub.update();
        } catch (Exception e) {
            LogObvalin.e(TAG, "更新公众号详情数据库 异常:" + e);
            e.printStackTrace();
        }
    }

    /**
     * 根据status状态 更新公众号的接收状态
     */
    public void updatePublicAcceptStatusDB(int status, String puburi) {
        try {

            // puburi must be in the map, otherwise setAcceptstatus throws and the catch below
            // skips both the list and the table update.
            RFPublicPlatformInfo platFormInfo = publicPlatMap.get(puburi);
            platFormInfo.setAcceptstatus(status);
            publicPlatMap.put(puburi, platFormInfo);
            // Updates list entries by uuid because they can be different objects from the map
            // entry.
            for (int i = 0; i < publicList.size(); i++) {
                if (puburi.equals(publicList.get(i).getPa_uuid())) {
                    publicList.get(i).setAcceptstatus(status);
                }
            }
            Dao<RFPublicPlatformInfo, Integer> dao = RFDatabase.getInstance().getDao(RFPublicPlatformInfo.class);
            UpdateBuilder<RFPublicPlatformInfo, Integer> ub = dao.updateBuilder();
            // The table is written last, after both memory copies.
            ub.updateColumnValue("acceptstatus", status);
            ub.where().eq("pa_uuid", puburi);
            ub.update();
        } catch (Exception e) {
            LogObvalin.e(TAG, "更新公众号接收状态数据库 异常:" + e);
            e.printStackTrace();
        }
    }


    public void cacheOrUpdatePublicPlatformInfoToDB(RFPublicPlatformInfo tempFind)//公众号更新数据库
    {
        try {
            Dao<RFPublicPlatformInfo, Integer> dao = RFDatabase.getInstance().getDao(RFPublicPlatformInfo.class);
            // Chooses update or insert by whether any row has this pa_uuid.
            List<RFPublicPlatformInfo> temp = dao.queryBuilder().where().eq("pa_uuid", tempFind.getPa_uuid()).query();
            if (temp.size() > 0) {
                // An existing row gets the 10 list-level columns, which include indexKey and
                // pinyin but not the detail-only fields.
                updateBasicInDb(dao, tempFind);
            } else {
                // A new account is inserted with all its fields.
                dao.create(tempFind);
            }
        } catch (Exception e) {
            LogObvalin.e(TAG, "保存或更新公众号列表信息到数据库 异常 " + e.getMessage(), e);
        }
    }

    //公众号列表更新公众号列表信息到数据库
    private void updateBasicInDb(Dao<RFPublicPlatformInfo, Integer> dao, RFPublicPlatformInfo basicInfo) {
        try {
            UpdateBuilder<RFPublicPlatformInfo, Integer> ub = dao.updateBuilder();
            // Each value here comes from basicInfo, so nulls overwrite the stored values.
            ub.updateColumnValue("name", basicInfo.getName());
            ub.updateColumnValue("recommendlevel", basicInfo.getRecommendlevel());
            ub.updateColumnValue("logo", basicInfo.getLogo());
            ub.updateColumnValue("subscribestatus", basicInfo.getSubscribestatus());
            ub.updateColumnValue("intro", basicInfo.getIntro());
            ub.updateColumnValue("idtype", basicInfo.getIdtype());
            ub.updateColumnValue("indexKey", basicInfo.getIndexKey());
            ub.updateColumnValue("pinyin", basicInfo.getPinyin());
            ub.updateColumnValue("pubaccounttype", basicInfo.getAccounttype());
            ub.updateColumnValue("menulist", basicInfo.getMenulist());
            ub.where().eq("pa_uuid", basicInfo.getPa_uuid());
            ub.update();
        } catch (Exception e) {
            LogObvalin.e(TAG, "更新公众号列表信息到数据库 异常 " + e.getMessage(), e);
            e.printStackTrace();
        }
    }

    private void updateMenuInDb(RFPublicPlatformInfo details) {
        try {
            Dao<RFPublicPlatformInfo, Integer> pubaccountlistDao = RFDatabase.getInstance().getDao(RFPublicPlatformInfo.class);
            UpdateBuilder<RFPublicPlatformInfo, Integer> builder = pubaccountlistDao.updateBuilder();
            // Writes only the menu and its timestamp; if no row has this uuid, nothing changes.
            builder.updateColumnValue("menulist", details.getMenulist());
            builder.updateColumnValue("menutimestamp", details.getMenutimestamp());
            builder.where().eq("pa_uuid", details.getPa_uuid());
            builder.update();
        } catch (Exception ex) {
            LogObvalin.e(TAG, "更新公众号菜单数据库 异常 " + ex.getMessage(), ex);
            ex.printStackTrace();
        }
    }

    /**
     * 通过ID获取某条公众号信息
     */
    public RFPublicPlatformInfo getPublicAccountInfoFromListDB(int id) {
        try {
            Dao<RFPublicPlatformInfo, Integer> dao = RFDatabase.getInstance().getDao(RFPublicPlatformInfo.class);
            // Looks up by the local integer id, not pa_uuid; returns null for a missing row or on
            // an exception.
            return dao.queryForId(id);
        } catch (Exception e) {
            LogObvalin.e(TAG, "通过ID获取某条公众号信息 异常 " + e.getMessage(), e);
        }
        return null;
    }

    /**
     * 通过puburi删除某条公众号信息
     */
    public void deletePublicAccountInfoFromInfoDB(String puburi) {
        try {
            LogObvalin.i(TAG, "通过ID删除某条公众号信息 puburi = " + puburi);
            Dao<RFPublicPlatformInfo, Integer> dao = RFDatabase.getInstance().getDao(RFPublicPlatformInfo.class);
            DeleteBuilder<RFPublicPlatformInfo, Integer> deleteBuilder = dao.deleteBuilder();
            // Deletes every row with this pa_uuid.
            deleteBuilder.where().eq("pa_uuid", puburi);
            deleteBuilder.delete();
            // Also removes matching list entries, but leaves the map alone; callers remove the map
            // entry themselves. If the table delete throws, this loop is skipped.
            for (Iterator<RFPublicPlatformInfo> itr = publicList.iterator(); itr.hasNext(); ) {
                RFPublicPlatformInfo info = itr.next();
                if (info.getPa_uuid().equals(puburi)) {
                    itr.remove();
                }
            }
        } catch (Exception e) {
            LogObvalin.e(TAG, "通过ID删除某条公众号信息 异常 " + e.getMessage(), e);
        }
    }
    //----------------  数据库操作   end --------------------

    public void updateNotify(PubAccNotify publicAccountNotification) {
        // A null type would make the string switch below throw NullPointerException.
        String notifyType = publicAccountNotification.getType();
        String puburi = publicAccountNotification.getPaUuid();
        LogObvalin.i(TAG, "收到通知 puburi = " + puburi);
        switch (notifyType) {
            case "71":// 公众帐号列表更新
                LogObvalin.i(TAG, "收到通知 列表更新");
                // A list-update notice triggers a fresh list request using the stored version.
                RFPublicPlatformMgr.getInstance().getPublicListByHttp();
                break;
            case "72":// 公众帐号基本信息更新
                LogObvalin.i(TAG, "收到通知 详情更新 = " + publicAccountNotification.getDetail());
                // A detail notice without a uuid is ignored.
                if (!TextUtils.isEmpty(puburi)) {
                    LogObvalin.d(TAG, "paUuid = " + puburi);
                    // The lookup may return null for an account that is not cached, and that
                    // result is still passed on to the detail request.
                    RFPublicPlatformInfo publicPlatFrom = RFPublicPlatformMgr.getInstance().getPublicPlatFromInfo(puburi);
                    RFPublicPlatformMgr.getInstance().getPublicDetailByHttp(publicPlatFrom);//同请求公众号信息
                }
                break;
            default:
                break;
        }
    }
}
