/*
 * Finds or downloads portrait images for contacts, HD portraits, group members and robots. Each
 * lookup first checks for a local file named after the portrait CRC, or after the phone number for
 * portraits that have an http address. If the file is missing, the lookup updates the contact's
 * portrait flag and sends an HTTP request, and a separate callback object handles the reply.
 * Phone-number lookups are queued in batchList and flushBatch sends them in groups of at most
 * five; requestCount and pendingBatches keep no more than four batch requests in flight. Replies
 * are XML holding a Base64 picture: extractDataFromXml pulls it out, and saveDownloadedPortrait
 * writes it as "<etag>.png" and updates RFContactMgr. createInstance must run before getInstance,
 * and init must run before any path is built.
 */
package com.obvalin.rongfly.core.modules.portrait;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;

import com.obvalin.androidbase.utils.VerifyUtil;
import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.androidbase.utils.log.RFAssert;
import com.obvalin.androidprotocol.xmlobject.contact.PortraitInfo;
import com.obvalin.rongfly.common.RFConfig;
import com.obvalin.rongfly.common.RFSdkType;
import com.obvalin.rongfly.core.modules.RFCoreUtils;
import com.obvalin.rongfly.core.modules.account.RFAccount;
import com.obvalin.rongfly.core.modules.account.RFAccountMgr;
import com.obvalin.rongfly.core.modules.cluster.model.RFGroupListBean;
import com.obvalin.rongfly.core.modules.contact.RFContactMgr;
import com.obvalin.rongfly.core.modules.contact.model.RFContactContainer;
import com.obvalin.rongfly.core.modules.contact.model.RFContactInfo;
import com.obvalin.rongfly.core.modules.contact.model.RFUriInfo;
import com.obvalin.rongfly.core.modules.portrait.utils.AvatarCombileUtils;
import com.obvalin.rongfly.network.RFHttpClient;
import com.obvalin.rongfly.network.RFHttpMethod;
import com.obvalin.rongfly.network.RFHttpRequest;
import com.obvalin.rongfly.utils.StorageUtils;
import com.obvalin.rongfly.utils.bitmap.BitmapUtils;
import com.obvalin.rongfly.utils.bitmap.fresco.FrescoUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class RFPortraitMgr {

    /**
     * Set once by createInstance. getInstance asserts it is non-null and createInstance asserts it
     * is still null, so a second creation trips the assertion.
     */
    private static RFPortraitMgr        instance;

    /**
     * init resolves the storage folders with this field, although it passes its own argument to
     * AvatarCombileUtils; requestRobotPortrait uses it for the EPId header.
     */
    private Context                     context                 = null;

    /**
     * Counts batch requests that have been sent and not yet finished. dispatchBatch raises it only
     * while it is below four and onBatchFinished lowers it; single entries fetched through
     * fetchPortrait are not counted.
     */
    private int                         requestCount;

    /**
     * Batches that arrived while four requests were in flight; onBatchFinished takes them out one
     * at a time in FIFO order.
     */
    private Queue<List<BatchPortraitStruct>> pendingBatches     = new LinkedBlockingDeque<List<BatchPortraitStruct>>();

    /**
     * we hold reference to memory cache of all contact portrait
     */
    private RFContactContainer<RFUriInfo, RFUriInfo> portraitInfos   = new RFContactContainer<RFUriInfo, RFUriInfo>();

    /**
     * Works like portraitInfos but for HD portraits and is filled only by
     * getContactHDPortraitPath. The two caches are independent, so one contact can carry different
     * flags in each.
     */
    private RFContactContainer<RFUriInfo, RFUriInfo> hdPortraitInfos = new RFContactContainer<RFUriInfo, RFUriInfo>();
    
    private HashMap<String, RFGroupListBean> groupInfos = new HashMap<String, RFGroupListBean>();

    /**
     * The external storage directories that cache portraits.
     */
    String                              hdPortraitDir,portraitDir;

    private File                        groupSdPath,groupPortraitDir;

    private ArrayList<IPortraitCallBack> callbacks              = new ArrayList<IPortraitCallBack>();

    /**
     * Entries waiting to be batched. The synchronized wrapper lets scheduleBatchPortrait add
     * entries from any thread.
     */
    private List<BatchPortraitStruct> batchList = Collections.synchronizedList(new ArrayList<BatchPortraitStruct>());

    /**
     * Created with the no-argument constructor, so it binds to the Looper of the thread that runs
     * createInstance, and the delayed retry and batch runnables run on that thread.
     */
    Handler handler = new Handler();

    /**
     * Created only by init's general branch when storage is mounted; otherwise it stays null.
     */
    private ExecutorService executor;

    private RFPortraitMgr() {
    }

    public static RFPortraitMgr getInstance() {
        RFAssert.rfAssert(instance != null);
        return instance;
    }

    /**
     * Stores only the context. Directories and helpers stay unset until init runs.
     */
    public static void createInstance(Context context) {
        RFAssert.rfAssert(instance == null);
        instance = new RFPortraitMgr();
        instance.context = context;
    }

    /**
     * Set only for SDK types other than HWX and PUBAPP.
     */
    AvatarCombileUtils avatarCombiner;

    /**
     * HWX and PUBAPP builds prepare only the normal portrait folder; every other build also
     * prepares the HD and group folders and the executor. When external storage is not mounted, no
     * directory field is set and the path getters return null.
     */
    public void init(Context context) {
        if(RFConfig.sdkType== RFSdkType.HWX || RFConfig.sdkType== RFSdkType.PUBAPP){
            if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
                File mPortraitSD = StorageUtils.getRFSaveFile(this.context, "portrait", "/PrinofenX/PrinofenX/.portraits/");
                portraitDir = mPortraitSD.getAbsolutePath();
                File mPortraitDir = new File(portraitDir);
                // Creates the folder tree on first run so that later exists checks and saves have
                // a folder to use.
                if (!mPortraitDir.exists()) {
                    mPortraitDir.mkdirs();
                }
            }
        }else {

            avatarCombiner = AvatarCombileUtils.getInstance(context);
            if (Environment.MEDIA_MOUNTED.equals(Environment
                    .getExternalStorageState())) {
                File mPortraitSD = StorageUtils.getRFSaveFile(this.context, "portrait", "/PrinofenX/PrinofenX/.portraits/");

                File mHDSD = StorageUtils.getRFSaveFile(this.context, "hdportrait", "/PrinofenX/PrinofenX/.hdPortrait/");
                portraitDir = mPortraitSD.getAbsolutePath();
                hdPortraitDir = mHDSD.getAbsolutePath();
                groupPortraitDir = StorageUtils.getRFSaveFile(this.context, "groupportrait", "/PrinofenX/PrinofenX/.groupportrait/");

                groupSdPath = StorageUtils.getGroupSDPath();
                executor = Executors.newSingleThreadExecutor();
                File mPortraitDir = new File(portraitDir);
                if (!mPortraitDir.exists()) {
                    mPortraitDir.mkdirs();
                }
                File nHDDir = new File(hdPortraitDir);
                if (!nHDDir.exists()) {
                    nHDDir.mkdirs();
                }
            }
        }
    }

    public void clear() {

    }

    public RFUriInfo getPortraitInfo(RFUriInfo contact) {
        return portraitInfos.get(contact);
    }

    public void addPortraitInfo(RFUriInfo contact, RFUriInfo portrait) {
        portraitInfos.put(contact, portrait);
    }

    // 高清头像begin
    public RFUriInfo getHDPortraitInfo(RFUriInfo contact) {
        // HD counterpart of getPortraitInfo; only getContactHDPortraitPath reads and fills this
        // cache.
        return hdPortraitInfos.get(contact);
    }

    public void addHDPortraitInfo(RFUriInfo contact, RFUriInfo portrait) {
        hdPortraitInfos.put(contact, portrait);
    }

    /**
     * Null until init finds external storage mounted.
     */
    public String getPortraitPath() {
        return portraitDir;
    }

    /**
     * Null for HWX and PUBAPP builds and when storage was not mounted at init.
     */
    public String getHDPortraitPath() {
        return hdPortraitDir;
    }

    /**
     * Returns the local path at once when the file for the contact's current CRC exists; otherwise
     * it returns "" after starting a download whose result reaches callback through a wrapper.
     * Example: CRC 12345 gives "<portraitDir>/12345.png". If that file exists, the flag becomes 2
     * and the contact's RFContactInfo gets the path.
     */
    public String getContactPortraitPath(RFUriInfo uriInfo,
                                         final IPortraitCallBack callback) {
        if (null == uriInfo)
            return "";
        // A contact needs a phone number or a non-zero uid before anything can be fetched.
        if (TextUtils.isEmpty(uriInfo.getTel()) && uriInfo.getUid() == 0) {
            return "";
        }
        String ret = "";
        RFUriInfo info = getInstance().getPortraitInfo(uriInfo);
        // Returns without a new request while flag 3 is set (the in-progress mark set below and by
        // fetchPortrait), or when flag 4 is recorded and the caller's CRC is 0.
        if (info != null
                && (((info.getPortraitFlag() == 4) && uriInfo
                        .getPortraitCrc() == 0) || info.getPortraitFlag() == 3)) {// 如果已经在下载头像不用请求 或者已经请求过要下载，但没有头像
            return "";
        }
        // 现在下载头像
        String filepath = getPortraitPath() + "/" + uriInfo.getPortraitCrc()
                + ".png";
        File f = new File(filepath);
        // The file name carries the CRC, so a changed CRC points to a new name and the code falls
        // through to a download.
        if (f.exists()) {

            if (info == null) {
                uriInfo.setPortraitFlag(2);
                getInstance().addPortraitInfo(uriInfo, uriInfo);
            } else {
                info.setPortraitFlag(2);
            }

            RFContactInfo contactInfo = RFContactMgr.getInstance().getContactInfo(uriInfo);
            if(null != contactInfo){
                contactInfo.setPortrait(filepath);
            }
            ret = filepath;
        } else {
            // 如果文件crc有变化，请重新请求头像
            if (info != null
                    && info.getPortraitFlag() == 2) {
                // A file found earlier under an old CRC is gone, so the found state is cleared
                // before the new request.
                info.setPortraitFlag(0);
            }
            if (info == null) {
                // Marks the entry as in progress before queueing, so calls made before the reply
                // arrives see flag 3 and return "".
                uriInfo.setPortraitFlag(3);
                getInstance().addPortraitInfo(uriInfo, uriInfo);
                info = uriInfo;
            }
            // Phone numbers go through the delayed batch queue; contacts with only a uid are
            // fetched one at a time, at once.
            if (!TextUtils.isEmpty(uriInfo.getTel())) {
                scheduleBatchPortrait(uriInfo, new MediaScanCompletedListener(this, info, callback));
            } else if (uriInfo.getUid() != 0) {
                fetchPortrait(uriInfo, new PublicDetailCallback(this, info, callback));
            }
        }

        return ret;
    }

    /**
     * Fetches again whatever the cache or file state, but only for contacts with a phone number;
     * contacts with only a uid are ignored.
     */
    public void forseUpdatePortrait(RFUriInfo uri,
                                    final IPortraitCallBack callback) {
        LogObvalin.d("RF_Portrait_RFPortraitMgr",
                "forseUpdatePortrait uriinfo = " + uri);
        if (!TextUtils.isEmpty(uri.getTel())) {
            getInstance().fetchPortrait(uri, new ComplainCallback( this, uri, callback));
        }
    }

    /**
     * Builds a GET keyed by the phone number when it is set and not "0", otherwise by a positive
     * uid; with neither, nothing is sent and callback is never called. X-Resolution carries the
     * contact's portrait size. The identity header uses the current account's number, or the
     * contact's own number when no account is present. Example: tel 123 gives
     * ".../users/tel:%2b86123/...", where %2b is an encoded plus sign.
     */
    void fetchPortrait(RFUriInfo uriInfo, final IPortraitCallBack callback) {
        RFContactMgr contactCore = RFContactMgr.getInstance();
        RFAccount account = RFAccountMgr.getInstance().currentAccount();
        String mobileNo = "";
        if (account != null) {
            mobileNo += account.getMobilenum();
        } else {
            mobileNo = uriInfo.getTel();
        }
        int pixelsDensity = uriInfo.getPortraitsize();
        String url = null;
        if (!TextUtils.isEmpty(uriInfo.getTel())
                && !"0".equals(uriInfo.getTel())) {
            url = RFConfig.BASE_PORTRAIT_DOMAIN
                    + "/org.openmobilealliance.pres-content/users/tel:%2b86"
                    + uriInfo.getTel() + "/oma_status-icon/rcs_status_icon";
        } else if (uriInfo.getUid() > 0) {
            url = RFConfig.BASE_PORTRAIT_DOMAIN
                    + "/org.openmobilealliance.pres-content/users/uid:"
                    + uriInfo.getUid() + "/oma_status-icon/rcs_status_icon";
        }
        if (!TextUtils.isEmpty(url)) {
            // Flag 3 is set on the object passed in, which may differ from the cached entry the
            // caller holds.
            uriInfo.setPortraitFlag(3);
            RFHttpRequest request = RFHttpClient.newRequest(RFHttpMethod.get, url, RFHttpRequest.RequestModule.portrait);
            request.setContenttype("application/vnd.oma.pres-content+xml");
            request.addHeader("X-Resolution", pixelsDensity + "");
            request.addHeader("X-3GPP-Intended-Identity", "tel:+86"+ mobileNo);
            request.addHeader("If-Not-Match", "0");
            request.addHeader("Accept-Charset", "utf-8");
            RFHttpClient.getInstance().sendRequest(request, new PreMessageCallback(this, callback, uriInfo, contactCore));
        }
    }

    /**
     * Sends the same request as fetchPortrait, but leaves the portrait flag unchanged and passes
     * the reply to PortraitResponseCallback.
     */
    private void fetchHDPortrait(RFUriInfo uriInfo,
                                 final IPortraitCallBack callback) {
        RFContactMgr contactCore = RFContactMgr.getInstance();
        RFAccount account = RFAccountMgr.getInstance()
                .currentAccount();
        String mobileNo = "";
        if (account != null) {
            mobileNo += account.getMobilenum();
        } else {
            mobileNo = uriInfo.getTel();
        }
        int pixelsDensity = uriInfo.getPortraitsize();
        String url = null;
        if (!TextUtils.isEmpty(uriInfo.getTel())
                && !"0".equals(uriInfo.getTel())) {
            url = RFConfig.BASE_PORTRAIT_DOMAIN
                    + "/org.openmobilealliance.pres-content/users/tel:%2b86"
                    + uriInfo.getTel() + "/oma_status-icon/rcs_status_icon";
        } else if (uriInfo.getUid() > 0) {
            url = RFConfig.BASE_PORTRAIT_DOMAIN
                    + "/org.openmobilealliance.pres-content/users/uid:"
                    + uriInfo.getUid() + "/oma_status-icon/rcs_status_icon";
        }
        if (!TextUtils.isEmpty(url)) {
            RFHttpRequest request = RFHttpClient.newRequest(RFHttpMethod.get, url, RFHttpRequest.RequestModule.portrait);
            request.setContenttype("application/vnd.oma.pres-content+xml");
            request.addHeader("X-Resolution", pixelsDensity + "");
            request.addHeader("X-3GPP-Intended-Identity", "tel:+86" + mobileNo);
            request.addHeader("If-Not-Match", "0");
            request.addHeader("Accept-Charset", "utf-8");
            RFHttpClient.getInstance().sendRequest(request, new PortraitResponseCallback(this, callback, uriInfo, contactCore));
        }
    }

    // 下载大头像
    public String getContactHDPortraitPath(RFUriInfo uriInfo, final IPortraitCallBack callback) {
        RFContactMgr.getInstance();
        String portrait_crc = "";
        // HD counterpart of getContactPortraitPath: it returns "<hdPortraitDir>/<crc>.png" when
        // that file exists, otherwise "" after calling fetchHDPortrait. Here flag 3 does not block
        // a second request; only flag 4 with a zero CRC returns early.
        if (TextUtils.isEmpty(uriInfo.getTel()) && uriInfo.getUid() == 0){
            return "";
        }
        RFUriInfo info = getInstance().getHDPortraitInfo(uriInfo);

        if (info != null
                && info.getPortraitFlag() == 4 && uriInfo.getPortraitCrc() == 0) {
            portrait_crc = "";
        } else {

            portrait_crc = getInstance().getHDPortraitPath() + "/"
                    + uriInfo.getPortraitCrc() + ".png";
            File f = new File(portrait_crc);
            // File found: mark flag 2, creating the HD cache entry the first time.
            if (f.exists()) {
                LogObvalin.d("RF_Portrait_RFPortraitMgr", "getContactPortraitPath f.exists() = " + f.exists());
                if (info == null) {
                    uriInfo.setPortraitFlag(2);
                    getInstance().addHDPortraitInfo(uriInfo, uriInfo);
                } else {
                    info.setPortraitFlag(2);
                }
            } else {
                // 如果文件crc有变化，请重新请求头像
                if (info != null
                        && info.getPortraitFlag() == 2) {
                    // The CRC changed and the old file is gone, so the earlier found state no
                    // longer holds.
                    info.setPortraitFlag(0);
                }
                if (info == null) {
                    uriInfo.setPortraitFlag(3);
                    getInstance().addHDPortraitInfo(uriInfo, uriInfo);
                    info = uriInfo;
                }
                LogObvalin.d("RF_Portrait_RFPortraitMgr", "getContactdhPortraitPath begin down ");
                // The request is sent immediately; HD portraits never go through the batch queue.
                getInstance().fetchHDPortrait(uriInfo, new HDPortraitCallback(this, info, callback));
                portrait_crc = "";
            }
        }

        return portrait_crc;
    }

    /**
     * Group-member variant that reports through PortraitDownloadListener. Failures are reported
     * synchronously before "" is returned, while a file found on disk only returns the path and
     * does not call the listener. Downloads use fetchPortraitWithListener at a fixed 64 pixels and
     * are never batched.
     */
    public String getGroupMemberPortraitPath(RFUriInfo contact,
                                             final PortraitDownloadListener listener) {
        RFContactMgr.getInstance();
        LogObvalin.d("RF_Portrait_RFPortraitMgr", "getContactPortraitPath contact = " + contact);
        if (TextUtils.isEmpty(contact.getTel()) && contact.getUid() == 0) {
            listener.onGetPortraitFailure();
            return "";
        }
        String ret;
        RFUriInfo info = getInstance().getPortraitInfo(contact);
        // Unlike getContactPortraitPath, an entry with flag 3 does not stop another request here.
        if (info != null
                && info.getPortraitFlag() == 4 && contact
                .getPortraitCrc() == 0) {// 已经请求过要下载，但没有头像

            listener.onGetPortraitFailure();
            return "";
        }
        // 现在下载头像
        String filepath = getPortraitPath() + "/" + contact.getPortraitCrc( ) + ".png";
        File f = new File(filepath);
        if (f.exists()) {
            LogObvalin.d("RF_Portrait_RFPortraitMgr", "getContactPortraitPath f.exists() = " + f.exists() + "path===" + filepath);
            if (info == null) {
                contact.setPortraitFlag(2);
                getInstance().addPortraitInfo(contact, contact);
            } else {
                info.setPortraitFlag(2);
            }
            ret = filepath;
            if (TextUtils.isEmpty(ret)) {
                LogObvalin.d("RF_Portrait_RFPortraitMgr", "=====3=====" + contact.toString());
                listener.onGetPortraitFailure();

            }
            RFContactInfo contactInfo = RFContactMgr.getInstance().getContactInfo(contact);
            if(null != contactInfo){
                contactInfo.setPortrait(ret);
            }
        } else {
            // 如果文件crc有变化，请重新请求头像
            if (info != null
                    && info.getPortraitFlag() == 2) {
                info.setPortraitFlag(0);
            }
            if (info == null) {
                LogObvalin.d("RF_Portrait_RFPortraitMgr", "=====4  文件不存在的情况=====");
                contact.setPortraitFlag(3);
                getInstance().addPortraitInfo(contact, contact);
                info = contact;
            }
            LogObvalin.d("RF_Portrait_RFPortraitMgr", "getContactPortraitPath begin down " + info.toString());
            // GroupMemberPortraitCallback receives the cached entry, which can be a different
            // object from contact.
            fetchPortraitWithListener(contact,
                    new GroupMemberPortraitCallback(this, info, listener));
            ret = "";
        }
        return ret;
    }

    /**
     * Uses the same URL rules as fetchPortrait, with X-Resolution fixed at 64 and no flag change.
     * Without a usable tel or uid nothing is sent and listener is never called.
     */
    private void fetchPortraitWithListener(RFUriInfo uriInfo, final PortraitDownloadListener listener) {
        RFContactMgr.getInstance();
        RFAccount account = RFAccountMgr.getInstance().currentAccount();
        String mobileNo = "";
        if (account != null) {
            mobileNo += account.getMobilenum();
        } else {
            mobileNo = uriInfo.getTel();
        }
        int pixelsDensity = 64;
        String url = null;
        if (!TextUtils.isEmpty(uriInfo.getTel())
                && !"0".equals(uriInfo.getTel())) {
            url = RFConfig.BASE_PORTRAIT_DOMAIN
                    + "/org.openmobilealliance.pres-content/users/tel:%2b86"
                    + uriInfo.getTel( ) + "/oma_status-icon/rcs_status_icon";
        } else if (uriInfo.getUid( ) > 0) {
            url = RFConfig.BASE_PORTRAIT_DOMAIN
                    + "/org.openmobilealliance.pres-content/users/uid:"
                    + uriInfo.getUid( ) + "/oma_status-icon/rcs_status_icon";
        }
        if (!TextUtils.isEmpty(url)) {
            RFHttpRequest request = RFHttpClient.newRequest(RFHttpMethod.get, url, RFHttpRequest.RequestModule.portrait);
            request.setContenttype("application/vnd.oma.pres-content+xml");
            request.addHeader("X-Resolution", pixelsDensity + "");
            request.addHeader("X-3GPP-Intended-Identity", "tel:+86" + mobileNo);
            request.addHeader("If-Not-Match", "0");
            request.addHeader("Accept-Charset", "utf-8");
            RFHttpClient.getInstance().sendRequest(request, new PortraitDownloadCallback(this, listener, uriInfo));
        }
    }



    /**
     * batch portrait request metadata
     */
    class BatchPortraitStruct {
        /**
         * scheduleBatchPortrait sets callBack and info; resultCode and path stay 0 and null until
         * parseSinglePortrait fills them.
         */
        public IPortraitCallBack callBack;
        public RFUriInfo          info;

        /**
         * Status taken from the reply, or 404 when saving threw, in which case path is "".
         */
        public int                resultCode;
        public String             path;
        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("BatchPortraitStruct{");
            sb.append("cb=").append(callBack);
            sb.append(", info=").append(info);
            sb.append(", resultCode=").append(resultCode);
            sb.append(", path='").append(path).append('\'');
            sb.append('}');
            return sb.toString( );
        }
    }

    /**
     * Queues a contact for a batched request and posts a CoreBridge runnable after 1000 ms. A
     * number that is empty or fails VerifyUtil.PhoneFormat is not queued; a RetryPortraitCallback
     * is posted after 100 ms instead. Each queued contact posts its own runnable.
     */
    private void scheduleBatchPortrait(RFUriInfo uriInfo,
                                       IPortraitCallBack callback) {
        if (TextUtils.isEmpty(uriInfo.getTel( )) || !VerifyUtil.PhoneFormat(uriInfo.getTel( ))) {
            // not a phone number
            handler.postDelayed(new RetryPortraitCallback(this, uriInfo, callback), 100);
        } else {
            BatchPortraitStruct bps = new BatchPortraitStruct();
            bps.callBack = callback;
            bps.info = uriInfo;
            batchList.add(bps);
            handler.postDelayed(new CoreBridge(this),1000);
        }
    }



    /**
     * Takes part of batchList on each call. A single entry is fetched alone with its own callback;
     * two to five entries are all sent together; above five, the first four are taken, so seven
     * entries leave three behind. The method lock keeps two flushes from taking the same entries.
     */
    final synchronized  void flushBatch() {
        LogObvalin.d("RF_Portrait_RFPortraitMgr","asyncGetBatchPortrait mBatchList.size = "+batchList.size());
        if(batchList.size() > 0)
        {
            if(batchList.size() == 1)
            {
                BatchPortraitStruct next = batchList.get(0);
                fetchPortrait( next.info, next.callBack);
                batchList.remove(next);
            }else
            {
                List<BatchPortraitStruct> list = new ArrayList<BatchPortraitStruct>();
                // subList, addAll and clear each touch the shared list several times, so the copy
                // and removal run under the list's own lock, which add in scheduleBatchPortrait
                // also takes.
                synchronized (batchList) {
                if(batchList.size() > 5)
                {
                    List<BatchPortraitStruct> cmdlist = batchList.subList(0, 4);
                    list.addAll(cmdlist);
                    // Clearing the subList view removes those entries from batchList itself.
                    cmdlist.clear();
                }else
                {
                    list.addAll(batchList);
                    batchList.clear();
                }
                }
                dispatchBatch( list);
            }
        }
    }

    
    /**
     * Runs at most four batch requests at once. Example: with four in flight, a fifth batch waits
     * in pendingBatches until onBatchFinished.
     */
    private void dispatchBatch(List<BatchPortraitStruct> batch) {
        if (requestCount < 4) {
            requestCount++;
            LogObvalin.i("RF_Portrait_RFPortraitMgr", "saveRequest :" + requestCount);
            requestBatch( batch);
        } else {
            pendingBatches.add(batch);
        }
    }

    private void requestBatch(final List<BatchPortraitStruct> list) {
        sendBatchRequest( list, new PublicListCallback(this, list));
    }

    /**
     * Frees one slot and, if a batch is waiting, uses the slot again at once, so requestCount ends
     * unchanged. The four-request limit holds only if this runs once for each batch started.
     */
    final void onBatchFinished() {
        LogObvalin.i("RF_Portrait_RFPortraitMgr", "sendRequest :" + requestCount);
        requestCount--;
        if(pendingBatches.size() > 0) {
            List<BatchPortraitStruct> batch = pendingBatches.poll();
            requestCount++;
            requestBatch(batch);
        }
    }

    /**
     * Builds one GET that names every contact in the batch. Example: numbers 111 and 222 give
     * "tel:%2b86111,%2b86222" in the path and If-Not-Match "0;0". X-Resolution is fixed at 64, and
     * the identity header uses the last account's number. An empty list gives an empty number
     * string and nothing is sent.
     */
    private void sendBatchRequest(final List<BatchPortraitStruct> list, PortraitBathDownloadListener callback) {
        RFContactMgr.getInstance();
        RFAccountMgr pinfoCore = RFAccountMgr.getInstance();
        String pc_mobileno =""+ pinfoCore.getLastAccountMobilenum();
        List<RFUriInfo> tels = new ArrayList<RFUriInfo>(list.size());
        for (BatchPortraitStruct s :list){
            tels.add(s.info);
        }
        String telStr = buildTelList(tels);
        String url = null;
        if (!TextUtils.isEmpty(telStr)) {
            url = RFConfig.BASE_PORTRAIT_DOMAIN
                    + "/org.openmobilealliance.pres-content/users/tel:"
                    + telStr
                    + "/oma_status-icon/rcs_status_icon";
        }

        if (!TextUtils.isEmpty(url)) {
            long start = System.currentTimeMillis();
            LogObvalin.d("RF_Portrait_RFPortraitMgr","---getBatchPortrait url =  "+url);
            RFHttpRequest request = RFHttpClient.newRequest(RFHttpMethod.get, url, RFHttpRequest.RequestModule.portrait);
            request.setContenttype("application/vnd.oma.pres-content+xml");
            request.addHeader("X-Resolution",  64 + "");
            request.addHeader("X-3GPP-Intended-Identity", "tel:+86" + pc_mobileno);
            request.addHeader("If-Not-Match", buildEtagList(tels));
            request.addHeader("Accept-Charset", "utf-8");
            RFHttpClient.getInstance().sendRequest(request, new SubscribeCallback(this, start, callback, list));
        }
    }

    /**
     * The reply's version becomes the ETag that names the file and sets the CRC. Any exception,
     * such as a version that is not a long, marks only this entry 404 with an empty path. Empty
     * data saves nothing, but resultCode still takes the reply's status.
     */
    void parseSinglePortrait(BatchPortraitStruct bps, PortraitInfo info) {
        String path;
        String etag;
        try {
            etag = "" + info.getVersion();
            path = saveDownloadedPortrait( bps.info, etag, info.getData());
            bps.resultCode = info.getStatus();
            bps.path = path;
        } catch (Exception e) {
            bps.resultCode = 404;
            bps.path = "";
            LogObvalin.e("RF_Portrait_RFPortraitMgr","parseSinglePortrait e bps = " + bps, e);
        }
    }

    /**
     * Reads the XML once and returns the text of the last data element, or null when there is
     * none. nextText reads the mime-type text only to move past it. Parse errors are rethrown.
     */
    String extractDataFromXml(byte[] content) throws Exception{
        String data = null;
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser xmlPullParser = factory.newPullParser();
            ByteArrayInputStream stream = new ByteArrayInputStream(content, 0, content.length);
            xmlPullParser.setInput(stream, "UTF-8");
            int eventType = xmlPullParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        String nodeName = xmlPullParser.getName();
                        if ("mime-type".equals(nodeName)) {
                            // the mime type is skipped
                            xmlPullParser.nextText();
                        } else if ("data".equals(nodeName)) {
                            data = xmlPullParser.nextText();
                        }
                        break;
                    default:
                        break;
                }
                eventType = xmlPullParser.next();
            }
        } catch (Exception e) {
            throw e;
        }
        return data;
    }

    /**
     * A single portrait reply (XML with the picture in Base64 under data, its version in the
     * ETag header) saved as the contact's portrait; "" when it holds no picture.
     */
    String saveReply(RFUriInfo uri, Map<String, String> headers, String body) throws Exception {
        String etag = null;
        // A null header map or a missing ETag leaves etag null, so saveDownloadedPortrait writes
        // nothing and returns "". Header names are matched case-insensitively, and the last match
        // wins.
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                if ("ETag".equalsIgnoreCase(e.getKey())) {
                    etag = e.getValue();
                }
            }
        }
        return saveDownloadedPortrait(uri, etag, extractDataFromXml(body.getBytes("UTF-8")));
    }

    /**
     * Decodes the Base64 picture, writes it with the ETag as file name, and returns
     * "<portraitDir>/<etag>.png", or "" when data or etag is empty. The ETag must parse as a long
     * because it becomes the new CRC; otherwise NumberFormatException propagates. Records are
     * updated through RFContactMgr, not through this class's caches.
     */
    private String saveDownloadedPortrait(RFUriInfo uri, String etag, String data){
        String path = "";
        if(!TextUtils.isEmpty(data)) {
            RFContactMgr mgr =  RFContactMgr.getInstance();
            byte[] decode = Base64.decode(data.getBytes( ), Base64.DEFAULT);
            Bitmap image = BitmapFactory.decodeByteArray(decode, 0, decode.length);
            File portraitFolder = new File(portraitDir);
            if(!TextUtils.isEmpty(etag)){
                long newCrc = Long.parseLong(etag);
                uri.setPortraitCrc(newCrc);
                BitmapUtils.saveImageToFile(image, portraitFolder,
                        etag);
                path = portraitDir + "/" + etag + ".png";
                RFUriInfo portraitInfo = mgr.getPortraitInfo(uri);
                // Known contact: update the stored info and, if the CRC changed, drop the old
                // image. Example: old CRC 12 and new CRC 77 evicts "<portraitDir>/12.png" from the
                // Fresco cache and deletes that file.
                if (portraitInfo != null) {
                    long oldCrc = portraitInfo.getPortraitCrc();
                    uri.setPortraitFlag(2);
                    mgr.setPortraitInfo(uri);
                    mgr.updatePortraitInfo(uri);
                    // 清除旧缓存头像
                    if (oldCrc != newCrc) {
                        String oldPath = portraitDir + "/" + oldCrc + ".png";
                        FrescoUtils.evictCache(oldPath);
                        File f = new File(oldPath);
                        if (f.exists()) {
                            f.delete();
                        }
                    }
                } else {
                    mgr.setPortraitInfo(uri);
                    mgr.savePortraitInfo(uri);
                }
                RFContactInfo contactInfo = RFContactMgr.getInstance().getContactInfo(uri);
                if( null != contactInfo) {
                    contactInfo.setPortrait(path);
                }
            }
        }
        return path;
    }

    /**
     * Joins the numbers with commas, each prefixed by "%2b86"; [111] gives "%2b86111". A null list
     * gives null and an empty list gives "".
     */
    private String buildTelList(List<RFUriInfo> contactInfos) {
        if(null == contactInfos) return null;
        List<String> tels = new ArrayList<String>();
        for (RFUriInfo info :contactInfos){
            tels.add(info.getTel());
        }
        StringBuffer sb = new StringBuffer();
        for (int i=0; i<tels.size(); i++) {
            if (i == tels.size() - 1) {
                sb.append("%2b86").append(tels.get(i));
            } else {
                sb.append("%2b86").append(tels.get(i)).append(",");
            }
        }
        return sb.toString();
    }

    /**
     * Produces one "0" per entry joined by ";", in the same order as buildTelList, without reading
     * the entries. Example: three entries give "0;0;0".
     */
    private String buildEtagList(List<RFUriInfo> infos) {
        if(null == infos) return null;
        StringBuffer sb = new StringBuffer();
        for(int i=0; i<infos.size(); i++) {
            if(i == infos.size()-1) {
                sb.append(0);
            } else {
                sb.append(0).append(";");
            }
        }
        return sb.toString();
    }

    // 群组成员头像
    public void addGroupPortraitInfo(String groupId, RFGroupListBean list) {
        groupInfos.put(groupId, list);
    }

    /**
     * @param portraitPath http下载头像路径
     */
    public String getGroupMemberPortraitPath(String portraitPath, RFUriInfo uriInfo,
                                             final PortraitDownloadListener listener) {
        // Variant for portraits with an http address. Both a phone number and portraitPath are
        // required, and a failure is reported synchronously. The cached file is named after the
        // phone number and is reused only while the stored portrait address equals portraitPath.
        if (TextUtils.isEmpty(uriInfo.getTel()) || TextUtils.isEmpty(portraitPath)) {
            listener.onGetPortraitFailure();
            return "";
        }
        RFContactMgr contactCore = RFContactMgr.getInstance();
        String ret;
        // Keeps its state in RFContactMgr rather than in portraitInfos.
        RFUriInfo info = contactCore.getPortraitInfo(uriInfo);
        if (info != null
                && info.getPortraitFlag() == 4 && TextUtils
                .isEmpty(info.getPortrait())) {// 已经请求过要下载，但没有头像
            listener.onGetPortraitFailure();
            return "";
        }
        // 现在下载头像
        if (info != null && !TextUtils.isEmpty(portraitPath)
                && !TextUtils.isEmpty(info.getPortrait())
                && portraitPath.equals(info.getPortrait())) {
            String filepath = getPortraitPath()+"/"+uriInfo.getTel() + ".png";
            File f = new File(filepath);
            if (f.exists()) {
                LogObvalin.d("RF_Portrait_RFPortraitMgr","getContactPortraitPath f.exists() = " + f.exists() + "path===" + filepath);
                if (info == null) {
                    uriInfo.setPortraitFlag(2);
                    contactCore.setPortraitInfo(uriInfo);
                } else {
                    info.setPortraitFlag(2);
                }
                ret = filepath;
                if (TextUtils.isEmpty(ret)) {
                    LogObvalin.d("RF_Portrait_RFPortraitMgr","=====3=====" + uriInfo.toString());
                    listener.onGetPortraitFailure();
                }
                return ret;
            }
        }
        // 如果文件crc有变化，请重新请求头像
        if (info != null
                && info.getPortraitFlag() == 2) {
            // Clears the found state so the new download is not treated as done.
            info.setPortraitFlag(0);
        }
        // No stored info yet: store the caller's object with flag 3 before downloading.
        if (info == null) {
            LogObvalin.d("RF_Portrait_RFPortraitMgr","=====4  文件不存在的情况=====");
            uriInfo.setPortraitFlag(3);
            contactCore.setPortraitInfo(uriInfo);
            info = uriInfo;
        }
        LogObvalin.d("RF_Portrait_RFPortraitMgr","getContactPortraitPath begin down " + info.toString());
        // "" is returned at once; the outcome reaches listener through CancelSubscribeCallback.
        downloadPortraitAsync(portraitPath, uriInfo,
                new CancelSubscribeCallback(this, info, listener));
        ret = "";
        return ret;
    }

    /**
     * Calls start() on a new PublicRecommendCallback. An empty address starts nothing and listener
     * is never called.
     */
    private void downloadPortraitAsync(String path, RFUriInfo uriInfo,
                                       PortraitDownloadListener listener) {
        if (!TextUtils.isEmpty(path)) {
            PublicRecommendCallback downloadThread = new PublicRecommendCallback(this, path, uriInfo, listener);
            downloadThread.start();
        }
    }

    /**
     * Maps a robot id to its portrait path. setRobotPathMap replaces this field with the caller's
     * own map object.
     */
    Map<String, String> robotPathMap = new HashMap<String, String>();

    /**
     * Robot ids already requested; only the presence of a key matters, and the stored 0 is never
     * read. Nothing here removes entries, so each id is requested at most once.
     */
    Map<String, Integer> robotRequested = new HashMap<String, Integer>();

    public void setRobotPathMap(Map<String, String> map) {
        this.robotPathMap = map;
    }

    /**
     * Returns the known path for robotId; otherwise returns "" and sends a request the first time
     * that id is seen. An empty id returns "" without a request, and callback is only handed to
     * the request.
     */
    public String getRobotPortraitPath(String robotId,
                                       final IPortraitCallBack callback) {
        if (!TextUtils.isEmpty(robotId)) {
            if (robotPathMap.containsKey(robotId)) {
                return robotPathMap.get(robotId);
            } else {
                if(robotRequested.containsKey(robotId))
                {
                    return "";
                }
                requestRobotPortrait(robotId, callback);
                return "";
            }
        }
        return "";
    }

    private void requestRobotPortrait(String robotId,
                                      final IPortraitCallBack callback) {
        String url = RFConfig.ROBOT_INFO + "/bizv6robot/robot_info?&robot_id="
                + robotId;
        LogObvalin.d("RF_Portrait_RFPortraitMgr","getRobotPortraitByBatch robotId = " + robotId);
        // Marks the id before sending, so calls made while the request is in flight do not send it
        // again.
        robotRequested.put(robotId, 0);
        RFHttpRequest request = RFHttpClient.newRequest(RFHttpMethod.get, url, RFHttpRequest.RequestModule.portrait);
        request.setContenttype("application/json;charset=utf-8");
        request.addHeader("V6API-From-Mobile", RFAccountMgr.getInstance().getLastAccountMobilenum() + "");
        request.addHeader("V6API-CallId", UUID.randomUUID().toString());
        request.addHeader("V6API-EPId", RFCoreUtils.getEpid(context));

        RFHttpClient.getInstance().sendRequest(request, new AcceptStatusCallback(this, robotId, callback));
    }

    /**
     * Per-portrait result for the group-member lookups; those methods can call
     * onGetPortraitFailure synchronously.
     */
    public  interface PortraitDownloadListener {
        void onGetPortraitSuccess(String path, Bitmap bitmap);

        void onGetPortraitFailure();
    }

    /**
     * Result for a whole batch: success passes back the entries, and failure carries no data.
     */
    public  interface PortraitBathDownloadListener {
        void onGetPortraitSuccess(List<BatchPortraitStruct> list);
        void onGetPortraitFailure();
    }
}
