/*
 * Pages SMS data or SMS threads, from the cloud or from the device, into in-memory lists and tells
 * a Handler when each page arrives. A caller starts with getNetSMS(String), which resets paging,
 * then calls getNextNetSMS for later pages; both go through getNetSMS(int, int, String), which
 * starts a GetLocalSMSTask or GetCloudSMSTask. Replies reach getCloudCallback through a
 * per-request wrapper that drops replies from requests older than the latest reset. isGetting
 * blocks overlapping page requests.
 */
package com.chinamobile.mcloud.sdk.backup.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.chinamobile.mcloud.sdk.backup.R;
import com.chinamobile.mcloud.sdk.backup.bean.sms.FailSMS;
import com.chinamobile.mcloud.sdk.backup.bean.sms.SMSPageModel;
import com.chinamobile.mcloud.sdk.backup.comm.sms.SMSModel;
import com.chinamobile.mcloud.sdk.backup.comm.sms.SMSThreads;
import com.chinamobile.mcloud.sdk.backup.util.DBSMSFailUtil;
import com.chinamobile.mcloud.sdk.backup.util.ShowSMSUtil;
import com.chinamobile.mcloud.sdk.base.util.ToastUtil;
import com.chinamobile.mcloud.sdk.base.manager.CloudSdkAccountManager;
import com.huawei.mcs.base.constant.McsError;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CloudSMSManager {
    private String mShowType;
    private List<SMSModel> curSMSLists;
    private List<SMSThreads> curSMSThreadLists;
    private SMSPageModel pageModel;
    private boolean isHasNextPage;
    private boolean isGetting;
    /**
     * Incremented only by getNetSMS(String); each request captures the value, so replies from
     * before a reset are ignored.
     */
    private int requestSeq;

    private boolean mIsLoal = false;

    public static final String DATA_CLOUND_THREAD = "1";
    public static final String DATA_CLOUND_SMS_BYTHREAD = "2";
    public static final String DATA_GET_AND_SEND = "1,2";

    /**
     * Held weakly so the manager does not keep the Handler alive; messages are dropped once it is
     * collected.
     */
    private WeakReference<Handler> mHandler;
    private Context mContext;
    private GetCloudSMSTask.GetSMSCallback getCloudCallback = new GetCloudSMSTask.GetSMSCallback() {

        @Override
        public void finishSMS(List<SMSModel> lists, String dataType) {
            // Results whose data type differs from mShowType are discarded, e.g. type "1" results
            // while mShowType is "2".
            if (!dataType.equals(mShowType)) {
                return;
            }
            // A short page means the end: with a page size of 20, a reply of 12 items clears
            // isHasNextPage.
            if (lists.size() < pageModel.getPageSize()) {
                isHasNextPage = false;
            }

            checkSMSFail(lists);
            curSMSLists.addAll(lists);
            if (mIsLoal) {
                sendMsm(-2147483631);
            } else {
                sendMsm(-2147483647);
            }
            isGetting = false;
            pageModel.setPageNo(pageModel.getPageNo() + 1);
        }

        @Override
        public void failed(McsError errorCode) {
            // On socket or HTTP errors isGetting is left true, so getNextNetSMS does nothing until
            // getNetSMS(String) or setGetting(false) resets it; the toast appears only while the
            // app is not in the background.
            if (errorCode == McsError.SocketError || errorCode == McsError.HttpError) {
                sendMsm(-2147483617);
                if (!ShowSMSUtil.isBackground(mContext)) {
                    ToastUtil.showDefaultToast(mContext, mContext.getString(R.string.backup_cloud_error_sms));
                }
            } else {
                if (mIsLoal) {
                    sendMsm(-2147483610);
                } else {
                    sendMsm(-2147483617);
                }
                isGetting = false;
            }
        }

        @Override
        public void finishThread(List<SMSThreads> lists, String dataType) {
            if (!dataType.equals(mShowType)) {
                return;
            }
            // For local thread pages the end is judged from the first thread's getNumber() rather
            // than the list size; for cloud pages, fewer items than the page size ends paging.
            if (mIsLoal && lists != null && lists.size() > 0) {
                if (lists.get(0).getNumber() < pageModel.getPageSize()) {
                    isHasNextPage = false;
                }
            } else if (lists != null && lists.size() < pageModel.getPageSize()) {
                isHasNextPage = false;
            }
            curSMSThreadLists.addAll(lists);
            if (mIsLoal) {
                sendMsm(-2147483631);
            } else {
                sendMsm(-2147483647);
            }
            isGetting = false;
            pageModel.setPageNo(pageModel.getPageNo() + 1);
        }

		@Override
		public void getLocalFailed() {
		}
    };

    private List<FailSMS> failSMSs;

    private String mThreadId;

    /**
     * 构造函数
     *
     * @param context
     * @param mHandler
     * @param dataType
     * @param threadId
     */

    public CloudSMSManager(Context context, Handler mHandler, String dataType, String threadId, boolean isLocal) {
        // Keeps the application context rather than the given one. Only the list matching dataType
        // is created here; the other stays null until getNetSMS(String) is called with that type.
        this.mContext = context.getApplicationContext();
        this.mHandler = new WeakReference<>(mHandler);
        this.mShowType = dataType;
        this.mThreadId = threadId;
        this.mIsLoal = isLocal;
        if (DATA_CLOUND_THREAD.equals(mShowType)) {
            curSMSThreadLists = new ArrayList<>();
        } else {
            curSMSLists = new ArrayList<>();
        }
    }

    private void checkSMSFail(List<SMSModel> smslists) {
        // Failed-SMS records (type 2, current account) are loaded once and cached, so later pages
        // are matched against the same list. Each SMS is flagged if its id equals any record's SMS
        // id.
        if (failSMSs == null) {
            failSMSs = DBSMSFailUtil.getSMSFailLists(mContext, 2, CloudSdkAccountManager.getUserInfo().getAccount());
        }
        for (SMSModel smsModel : smslists) {
            for (FailSMS failSMS : failSMSs) {
                if (smsModel.getId().equals(failSMS.getSmsId())) {
                    smsModel.setFail(true);
                    break;
                }
            }
        }

    }

    private void sendMsm(int what) {
        if (mHandler == null || mHandler.get() == null) {
            return;
        }
        Message msg = mHandler.get().obtainMessage();
        msg.what = what;
        msg.sendToTarget();
    }

    public void getNetSMS(String dataShowType) {
        mShowType = dataShowType;
        // Starts again at page 1 with 20 items per page: the range is (1 - 1) * 20 + 1 = 1 to 1 *
        // 20 = 20, and the next page gives 21 to 40.
        pageModel = new SMSPageModel(20, 1);
        if (DATA_CLOUND_THREAD.equals(mShowType)) {
            curSMSThreadLists = new ArrayList<>();
        } else {
            curSMSLists = new ArrayList<>();
        }
        isHasNextPage = true;
        if (isGetting) {
            isGetting = false;
        }
        isGetting = true;
        // Bumping the sequence makes the wrappers of any still-running request ignore their
        // replies.
        requestSeq++;
        getNetSMS((pageModel.getPageNo() - 1) * pageModel.getPageSize() + 1, pageModel.getPageNo() * pageModel.getPageSize(), dataShowType);
    }

    public void getNextNetSMS(String dataShowType) {
        // Needs pageModel, so getNetSMS(String) must have run first. Replies are filtered by the
        // data type set in that call, while the task receives dataShowType as given.
        if (!isGetting && isHasNextPage) {
            isGetting = true;
            getNetSMS((pageModel.getPageNo() - 1) * pageModel.getPageSize() + 1, pageModel.getPageNo() * pageModel.getPageSize(), dataShowType);
        }
    }

    public List<SMSModel> getSMSLists() {
        return curSMSLists;
    }

    public List<SMSThreads> getThreadLists() {
        return curSMSThreadLists;
    }

    public boolean hasNextPage() {
        return isHasNextPage;
    }

    public void setGetting(boolean isGetting) {
        this.isGetting = isGetting;
    }

    /**
     * 获取短信(s)
     *
     * @param pageNo
     * @param count
     * @param getDataType
     */
    public void getNetSMS(int pageNo, int count, String getDataType) {
        final int seq = requestSeq;
        GetCloudSMSTask.GetSMSCallback callback = new GetCloudSMSTask.GetSMSCallback() {
            @Override
            public void finishSMS(List<SMSModel> lists, String dataType) {
                if (seq == requestSeq) {
                    getCloudCallback.finishSMS(lists, dataType);
                }
            }

            @Override
            public void failed(McsError errorCode) {
                if (seq == requestSeq) {
                    getCloudCallback.failed(errorCode);
                }
            }

            @Override
            public void finishThread(List<SMSThreads> lists, String dataType) {
                if (seq == requestSeq) {
                    getCloudCallback.finishThread(lists, dataType);
                }
            }

            @Override
            public void getLocalFailed() {
                if (seq == requestSeq) {
                    getCloudCallback.getLocalFailed();
                }
            }
        };
        // Callers pass 1-based start and end positions; the local task receives the start minus
        // one, e.g. 21 becomes 20, while the cloud task gets it unchanged. Each branch starts
        // exactly one task.
        if (mIsLoal) {
            GetLocalSMSTask getLocalSMSTask = new GetLocalSMSTask(mContext,
                    pageNo - 1, count, callback, getDataType, mThreadId);
            getLocalSMSTask.getLocalSMSTask();
            return;
        }
        GetCloudSMSTask getCloudSMSTask = new GetCloudSMSTask(mContext,
                pageNo, count, callback, getDataType, mThreadId);
        getCloudSMSTask.getCloudSMSTask();
    }

}
