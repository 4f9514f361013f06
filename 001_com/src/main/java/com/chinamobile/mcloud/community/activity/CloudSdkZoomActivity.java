/*
 * Shows a swipeable full-screen preview of cloud images and videos, lets the user fetch an
 * original image to local storage, and deletes the visible item from a personal, group or family
 * space. Setup is asynchronous: onCreate asks the download manager for the transfer list, and its
 * callback posts CODE_LOAD_DATE to the handler. Only then are the static ZoomActivityData fields
 * copied in, mList built and the views and pager bound. Download callbacks come back as handler
 * messages that update a queue of page indexes and the progress label. Every successful delete
 * ends in refreshPic, which drops the deleted ID from mList and mInfo and closes the screen when
 * nothing is left.
 */
package com.chinamobile.mcloud.community.activity;

import android.Manifest;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chinamobile.mcloud.community.R;
import com.chinamobile.mcloud.community.adapter.ZoomImageAdapter;
import com.chinamobile.mcloud.sdk.base.account.UserInfo;
import com.chinamobile.mcloud.sdk.base.base.CloudSdkBaseActivity;
import com.chinamobile.mcloud.sdk.base.base.CloudSdkCallback;
import com.chinamobile.mcloud.sdk.base.config.CloudSdkAppConfig;
import com.chinamobile.mcloud.sdk.base.config.CloudSdkBaseUrlConfig;
import com.chinamobile.mcloud.sdk.base.data.CloudSdkZoomImageInfo;
import com.chinamobile.mcloud.sdk.base.data.McsAccountInfo;
import com.chinamobile.mcloud.sdk.base.data.McsCatalogIDList;
import com.chinamobile.mcloud.sdk.base.data.McsContentIDList;
import com.chinamobile.mcloud.sdk.base.data.McsContentInfo;
import com.chinamobile.mcloud.sdk.base.data.McsContentItem;
import com.chinamobile.mcloud.sdk.base.data.ZoomActivityData;
import com.chinamobile.mcloud.sdk.base.data.deleteGroupCatalogContent.McsDeleteGroupCatalogContentReq;
import com.chinamobile.mcloud.sdk.base.data.deleteGroupCatalogContent.McsDeleteGroupCatalogContentRsp;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.CommonAccountInfo;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.deletecontents.DeleteContentsReq;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.deletecontents.DeleteContentsRsp;
import com.chinamobile.mcloud.sdk.base.data.mgtvirdirinfo.McsMgtVirDirInfo;
import com.chinamobile.mcloud.sdk.base.data.mgtvirdirinfo.McsMgtVirDirInfoReq;
import com.chinamobile.mcloud.sdk.base.data.mgtvirdirinfo.McsMgtVirDirInfoRsp;
import com.chinamobile.mcloud.sdk.base.data.qryResentChange.McsTypeChangeInfo;
import com.chinamobile.mcloud.sdk.base.manager.CloudSdkAccountManager;
import com.chinamobile.mcloud.sdk.base.manager.CloudSdkApplication;
import com.chinamobile.mcloud.sdk.base.network.CloudSdkBaseNetWork;
import com.chinamobile.mcloud.sdk.base.record.CloudSdkRecordUtil;
import com.chinamobile.mcloud.sdk.base.util.ActivityUtil;
import com.chinamobile.mcloud.sdk.base.util.CloudPermissionUtils;
import com.chinamobile.mcloud.sdk.base.util.CloudSdkAesCryptUtil;
import com.chinamobile.mcloud.sdk.base.util.DateUtil;
import com.chinamobile.mcloud.sdk.base.util.FileUtil;
import com.chinamobile.mcloud.sdk.base.util.JsonUtil;
import com.chinamobile.mcloud.sdk.base.util.Logger;
import com.chinamobile.mcloud.sdk.base.util.NetworkUtil;
import com.chinamobile.mcloud.sdk.base.util.NumberUtil;
import com.chinamobile.mcloud.sdk.base.util.SharePreferencesUtil;
import com.chinamobile.mcloud.sdk.base.util.StringUtil;
import com.chinamobile.mcloud.sdk.base.util.SystemUtil;
import com.chinamobile.mcloud.sdk.base.util.ToastUtil;
import com.chinamobile.mcloud.sdk.base.util.XmlUtil;
import com.chinamobile.mcloud.sdk.base.widget.CloudSdkProgressDialog;
import com.chinamobile.mcloud.sdk.base.widget.CloudSdkToast;
import com.chinamobile.mcloud.sdk.common.event.RefreshFamilyFileTabEvent;
import com.chinamobile.mcloud.sdk.common.file.filelist.CloudSdkCommFileListActivity;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkBaseDialog;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkConfirmDialog;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkTitleBar;
import com.chinamobile.mcloud.sdk.common.widget.btm.BottomMenu;
import com.chinamobile.mcloud.sdk.trans.bean.TransListItemInfo;
import com.chinamobile.mcloud.sdk.trans.download.DownLoadUtil;
import com.chinamobile.mcloud.sdk.trans.download.DownloadEvent;
import com.chinamobile.mcloud.sdk.trans.listener.ContentInfoProgressListener;
import com.chinamobile.mcloud.sdk.trans.okgo.model.Progress;
import com.chinamobile.mcloud.sdk.trans.util.UploadUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.okhttp3.Call;
import com.okhttp3.Callback;
import com.okhttp3.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Registered under this route path for the router. Input is read from the static ZoomActivityData
 * fields in initData, not from intent extras, so those fields must be filled before the activity
 * reaches CODE_LOAD_DATE.
 */
@Route(path = "/mcsCommunity/cloudSdk/CloudSdkZoomActivity")
@NBSInstrumented
public class CloudSdkZoomActivity extends CloudSdkBaseActivity {

    /**
     * Public request code for callers that start this screen for a result; nothing inside this
     * class reads it.
     */
    public static final int REQUSTCODE_ZOOM_IMAGE = 21;
    /**
     * Result code set by refreshPic after every successful removal, so a caller that started this
     * screen for a result can tell that items were deleted.
     */
    public static final int RESULT_DELETE = 20011;
    private static final String TAG = "CloudSdkZoomActivity";
    /**
     * Handler code sent by the group delete when the server returns the group-missing error code;
     * handleMessage answers it with a one-button dialog that finishes the activity.
     */
    private static final int MSG_GROUP_NOT_IN = 6;
    public NBSTraceUnit _nbs_trace;
    /**
     * Sent just before a download starts, but handleMessage has no case for it, so it falls
     * through to default and does nothing.
     */
    private final int CODE_CLICK_START = 7;
    /**
     * CODE_START through CODE_REMOVE match the five download listener callbacks posted in
     * downImage; CODE_LOAD_DATE runs the deferred setup once the transfer list has loaded.
     */
    private final int CODE_START = 1;
    private final int CODE_PROGRESS = 2;
    private final int CODE_ERROR = 3;
    private final int CODE_FINISH = 4;
    private final int CODE_REMOVE = 5;
    private final int CODE_LOAD_DATE = 8;
    protected CloudSdkBaseDialog permissionConfirmDlg;
    private CloudSdkTitleBar mTitleBar;
    private ViewPager mViewPager;
    private List<CloudSdkZoomImageInfo> mList;
    private ZoomImageAdapter mAdapter;
    private View mBottom;
    /**
     * Pager index to open first; it is clamped to 0 when negative or past the end of mList.
     */
    private int mSelectPosition;
    /**
     * Whether the bottom action bar may ever be shown; even when true it is shown only for type 1
     * items.
     */
    private boolean mShowBottom;
    private boolean mClickState = false;
    private TextView mTvDown;
    private int mDownPosition = 0;
    private CloudSdkZoomImageInfo mBean;
    /**
     * When non-null it is both the source of mList and the only place findContentItem can look up
     * the full content record for download, playback and delete; when null, only the single mBean
     * is shown.
     */
    private McsTypeChangeInfo mInfo;
    /**
     * Selects the delete flow in deleteImage: 1 personal, 2 group, 3 or 4 family. Type 4 also
     * switches the delete request to catalog type 3 with an unprefixed path and posts a refresh
     * event on back.
     */
    private int mZoomType = 1;
    private TextView mTvProgress;
    /**
     * groupID and photoID are passed to the download and sent as cloud ID and path in family
     * deletes; deletingContentID holds the ID that refreshPic removes after a delete succeeds.
     */
    private String groupID, deletingContentID, photoID, familyModifier;
    private final String DOWN = "已下载";
    /**
     * Content record for the pending download; kept in a field so onRequestPermissionsResult can
     * start the download after the permission prompt returns.
     */
    public McsContentInfo contentInfo;
    private final int REQUEST_ALL_PERMISSIONS = 1105;
    /**
     * Transfer records filled by loadDatas and read once during setup to mark cached items whose
     * download has finished.
     */
    private List<TransListItemInfo> mTransList = new ArrayList<>();
    /**
     * selectPage tracks the visible page and is what the queue and progress label compare against;
     * downPage is set on start and reset to -1 on finish.
     */
    private int selectPage = 0, downPage = -1;
    /**
     * Queue of page indexes with downloads in flight, oldest first. Progress and finish messages
     * are always applied to the head entry, while a remove message deletes its own page value
     * wherever it sits.
     */
    private List<Integer> downPageList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // The orientation is fixed so the sensor does not rotate the preview.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
        setContentView(R.layout.acitivity_zoom);
        // Views are not bound yet; they are looked up in the CODE_LOAD_DATE branch after the
        // transfer list arrives, so any handler message that touches mTvProgress or mAdapter
        // relies on that setup having run first.
        loadDatas();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Copies the launch parameters and builds mList with one entry per content item that has
     * metadata. With mInfo null the single mBean is used; with both null mList stays empty and
     * CODE_LOAD_DATE finishes the activity.
     */
    private void initData() {
        mShowBottom = ZoomActivityData.showBottom;
        mSelectPosition = ZoomActivityData.position;
        mInfo = ZoomActivityData.info;
        mBean = ZoomActivityData.bean;
        mZoomType = ZoomActivityData.zoomType;
        groupID = ZoomActivityData.groupID;
        photoID = ZoomActivityData.photoID;
        familyModifier = ZoomActivityData.familyModifier;
        mList = new ArrayList<>();
        if (mInfo != null) {
            // Items without contentInfo are skipped, so later code finds a page's item in
            // mInfo.contentItems by its contentID, not by the pager position.
            for (McsContentItem item : mInfo.contentItems) {
                McsContentInfo info = item.contentInfo;
                if (info != null) {
                    // The size string is parsed to a long and formatted by SystemUtil.formatSize;
                    // the result is the size shown in the view-original label.
                    String sizeText = SystemUtil.formatSize(NumberUtil.parseLong(info.contentSize));
                    // The update time is reformatted from yyyyMMddHHmmss to a date-only pattern,
                    // or left empty when missing. contentType 3 keeps type 3 and every other type
                    // becomes 1, which is the only type that shows the bottom bar.
                    CloudSdkZoomImageInfo bean = new CloudSdkZoomImageInfo(info.contentID, "", info.contentName, info.thumbnailURL, info.bigthumbnailURL, info.updateTime == null ? "" : DateUtil.format(info.updateTime, "yyyyMMddHHmmss", "yyyy年MM月dd日"), 0, 0, sizeText, info.contentType == 3 ? 3 : 1);
                    mList.add(bean);
                    // An event is recorded per previewed item, keyed by its lower-cased suffix;
                    // for example suffix "JPG" records SDK.OnlinePreview.jpg.
                    if (info.contentSuffix != null) {
                        String ext = info.contentSuffix.toLowerCase();
                        CloudSdkRecordUtil.onRecordEvent(CloudSdkZoomActivity.this, "SDK.OnlinePreview." + ext);
                        Logger.d("PreviewDebug", "SDK.OnlinePreview." + ext);
                    }
                }
            }
        } else if (mBean != null) {
            mList.add(mBean);
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            case CODE_START:
                // Records the page visible when the start callback arrives, not necessarily the
                // page the download was started from, and appends it to the queue; since that page
                // was just added, the label becomes visible at 0%.
                downPage = selectPage;
                mTvProgress.setText("0%");
                downPageList.add(downPage);
                if (downPageList.contains(selectPage)) {
                    mTvProgress.setVisibility(View.VISIBLE);
                }
                break;

            case CODE_PROGRESS:
                Object obj = msg.obj;
                if (obj instanceof Progress) {
                    Progress progress = (Progress) obj;
                    mTvProgress.setText("0%");
                    // Only the download at the head of the queue drives the label, and only while
                    // its page is visible; for example fraction 0.456 gives (int) 45.6 = 45, shown
                    // as "45%".
                    if (selectPage == downPageList.get(0)) {
                        String fraction = (int) (progress.fraction * 100) + "%";
                        mTvProgress.setVisibility(View.VISIBLE);
                        mTvProgress.setText(fraction);
                    }
                }


                break;

            case CODE_LOAD_DATE:
                initData();
                // No displayable items, so the preview closes before any view is bound.
                if (mList.isEmpty()) {
                    finish();
                    return;
                }
                // A path known to the download manager overrides the bean's cache path; the
                // finished flag is then set only if a transfer record with the same file path
                // reached status 5.
                for (CloudSdkZoomImageInfo bean : mList) {
                    String path = DownLoadUtil.getInstance().getFilePathByContentId(bean.contentID);
                    if (!TextUtils.isEmpty(path)) {
                        bean.cachePath = path;
                    }
                    if (!TextUtils.isEmpty(bean.cachePath)) {
                        // a local file whose download task has finished (status 5)
                        for (TransListItemInfo item : mTransList) {
                            if (item.getDownloadTask().progress.filePath.equals(bean.cachePath) && item.getDownloadTask().progress.status == 5) {
                                bean.setFlish(true);
                            }
                        }
                    }
                }

                mTitleBar = (CloudSdkTitleBar) findViewById(R.id.titleBar);
                mTitleBar.setBackClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
                SystemUtil.translucentStatusBar(this);
                SystemUtil.resizeTitleBar(mTitleBar);
                SystemUtil.refreshStatusBarTextColor(this, false);
                mViewPager = findViewById(R.id.viewPage);
                mBottom = findViewById(R.id.layoutBottom);
                Logger.i(getClass().getSimpleName(), "showBottom " + mShowBottom);
                mBottom.setVisibility(mShowBottom ? View.VISIBLE : View.GONE);

                mTvDown = findViewById(R.id.tvLook);
                mTvProgress = findViewById(R.id.tvProgress);
                // Same clamp as in initViewPager: position 5 with 3 items opens page 0, position 1
                // opens page 1.
                CloudSdkZoomImageInfo bean = mList.get(mSelectPosition < 0 || mSelectPosition >= mList.size() ? 0 : mSelectPosition);
                mTitleBar.setTitle(bean.name == null ? "" : bean.name);
                // The view-original button is enabled only while the item has no local copy.
                boolean canDown = TextUtils.isEmpty(bean.cachePath);
                mTvDown.setText(getDownText(bean.name, bean.cachePath, bean.bigSizeText));
                mTvDown.setEnabled(canDown);
                // These three buttons route their taps through onClickNoDouble.
                setOnNoDoubleClickListener(R.id.tvLook);
                setOnNoDoubleClickListener(R.id.tvDownload);
                setOnNoDoubleClickListener(R.id.tvDelete);
                initViewPager();
                initDefaultProgress();
                // Posted so it runs after layout, when the navigation bar can be measured; the
                // button is lifted by the bar height plus 7.
                mTvDown.post(new Runnable() {
                    @Override
                    public void run() {
                        if (SystemUtil.checkHasNavigationBar(getActivity())) {
                            SystemUtil.setMargins(mTvDown, 0, 0, 0, SystemUtil.getNavigationBarHeight(getActivity()) + 7);
                        }

                    }
                });
                break;
            case CODE_FINISH:
                // The finish result belongs to the head of the queue: that item receives the file
                // path and the finished flag, and the adapter is refreshed only when it was the
                // last queued download.
                downPage = -1;
                Object object = msg.obj;
                if (object instanceof Progress && downPageList.size() > 0) {
                    mAdapter.getItem(downPageList.get(0)).cachePath = ((Progress) object).filePath;
                    mAdapter.getItem(downPageList.get(0)).setFlish(true);
                    if (downPageList.size() == 1) {
                        mAdapter.notifyDataSetChanged();
                    }
                }
                if (downPageList.size() > 0) {
                    downPageList.remove(0);
                }
                mTvProgress.setText("100%");
                mTvProgress.setVisibility(View.GONE);
                // The button state is then recomputed for the visible page, which may not be the
                // one that finished; it stays enabled until the item has both a path and the
                // finished flag.
                CloudSdkZoomImageInfo bean1 = mAdapter.getItem(selectPage);
                boolean canDown1 = TextUtils.isEmpty(bean1.cachePath) || !bean1.isFlish;
                mTvDown.setText(getDownText(bean1.name, bean1.cachePath, bean1.bigSizeText));
                mTvDown.setEnabled(canDown1);

                break;
            // A removed task leaves the queue, hides progress and re-enables the button.
            case CODE_REMOVE:
                // msg.obj is typed Object, so List.remove(Object) is chosen and the boxed page
                // value is removed, not the element at that index; a queue of [3, 0] with page 0
                // becomes [3].
                downPageList.remove(msg.obj);
                mTvProgress.setVisibility(View.GONE);
                mTvDown.setEnabled(true);
                break;
            case CODE_ERROR:
                // These three result codes show a toast saying the image does not exist or was
                // deleted; any error, with or without a Progress, hides the label and re-enables
                // the button.
                if (msg.obj instanceof Progress) {
                    Progress progress = (Progress) msg.obj;
                    String result = progress.resultCode;
                    if (result.equals("9149") || result.equals("1809111402") || result.equals("1809011607")) {
                        ToastUtil.showContinuousToast(getContext(), "该图片不存在或已被删除");
                    }
                }

                mTvProgress.setText("失败");
                mTvProgress.setVisibility(View.GONE);
                mTvDown.setEnabled(true);
                break;
            case MSG_GROUP_NOT_IN:
                // Only the positive button acts: it closes the preview, since the group no longer
                // accepts the delete.
                new CloudSdkConfirmDialog(this)
                        .setTitle(getString(R.string.comm_sdk_tips))
                        .setMessage(getString(R.string.community_group_not_exists))
                        .setSingle(true)
                        .setOnClickBottomListener(new CloudSdkConfirmDialog.OnClickBottomListener() {
                            @Override
                            public void onPositiveClick() {
                                finish();
                            }

                            @Override
                            public void onNegtiveClick() {

                            }
                        })
                        .show();
                break;
            default:
                break;
        }
    }

    /**
     * Builds the adapter and its tap and play listeners, sets the button and bottom bar from the
     * opening item, then installs mList and jumps to the clamped start page.
     */
    private void initViewPager() {
        mAdapter = new ZoomImageAdapter();
        mAdapter.setOnItemClickListener(new ZoomImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                CloudSdkZoomImageInfo bean = mAdapter.getItem(position);
                // Each tap toggles the title bar; the bottom bar appears only if it was hidden,
                // the item is type 1 and mShowBottom allows it, so repeated taps alternate between
                // showing and hiding it.
                mTitleBar.setVisibility(mTitleBar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                boolean show = bean.type == 1 && mBottom.getVisibility() != View.VISIBLE;
                mBottom.setVisibility(show && mShowBottom ? View.VISIBLE : View.GONE);
                mClickState = !mClickState;

            }
        });

        mAdapter.setOnItemPlayClickListener(new ZoomImageAdapter.OnItemPlayClickListener() {
            @Override
            public void onItemPlayClick(int position, View view) {
                // Playback needs mInfo to reach the full content record; the bean at the tapped
                // position only supplies the contentID used by findContentItem.
                if (mInfo != null && mInfo.contentItems != null && position >= 0 && position < mList.size()) {
                    McsContentInfo info = findContentItem(mList.get(position).contentID).contentInfo;
                    // A local file is preferred over the streams: an uploaded copy first, then a
                    // downloaded one, written into presentLURL of the shared content record before
                    // it is handed to the player.
                    String localPath = UploadUtil.getInstance().getFilePathByContentId(info.contentID);
                    if (localPath == null || localPath.length() == 0) {
                        localPath = DownLoadUtil.getInstance().getFilePathByContentId(info.contentID);
                    }
                    if (localPath != null && localPath.length() > 0) {
                        info.presentLURL = localPath;
                    }
                    Logger.i("File", "视频高清播放地址:" + info.presentHURL);
                    Logger.i("File", "视频标清播放地址:" + info.presentURL);
                    Logger.i("File", "视频流畅播放地址:" + info.presentLURL);

                    // The player route receives the content record under "data" and an auto-play
                    // flag under "isAutoPlay".
                    Map<String, Object> map = new HashMap<>();
                    map.put("data", info);
                    map.put("isAutoPlay", true);

                    ActivityUtil.startActivity(
                            "/mcsCommunity/cloudSdk/CloudSdkVideoPlayActivity",
                            map);
                }
            }
        });

        int p = mSelectPosition < 0 || mSelectPosition >= mList.size() ? 0 : mSelectPosition;
        CloudSdkZoomImageInfo bean = mList.get(p);
        boolean canDown = TextUtils.isEmpty(bean.cachePath);
        mTvDown.setText(getDownText(bean.name, bean.cachePath, bean.bigSizeText));
        mTvDown.setEnabled(canDown);
        mBottom.setVisibility(bean.type == 1 && mShowBottom ? View.VISIBLE : View.GONE);
        // Keeps two pages on each side of the current one built, so neighbours are ready when
        // swiping.
        mViewPager.setOffscreenPageLimit(2);
        mAdapter.setData(mList);
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                Logger.i(TAG, "ponPageSelected:" + position);
                // Every later queue and label check compares against this value, so it must be
                // updated before the label visibility below.
                selectPage = position;
                CloudSdkZoomImageInfo bean = mAdapter.getItem(position);
                mTitleBar.setTitle(bean.name == null ? "" : bean.name);

                // Fills the cache path lazily for items downloaded after setup; the button is then
                // enabled only when still no path is known.
                if (TextUtils.isEmpty(bean.cachePath)) {
                    bean.cachePath = DownLoadUtil.getInstance().getFilePathByContentId(bean.contentID);
                }
                mTvDown.setText(getDownText(bean.name, bean.cachePath, bean.bigSizeText));
                mTvDown.setEnabled(TextUtils.isEmpty(bean.cachePath));
                mBottom.setVisibility(bean.type == 1 && mShowBottom ? View.VISIBLE : View.GONE);
                // The progress label is visible only for pages that are still in the download
                // queue.
                if (downPageList.contains(selectPage)) {
                    mTvProgress.setVisibility(View.VISIBLE);
                } else {
                    mTvProgress.setVisibility(View.GONE);
                }
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        Logger.i(TAG, "p:" + p);
        // Selecting the clamped page after the adapter is attached makes the pager open on the
        // requested item.
        mViewPager.setCurrentItem(p);

    }

    /**
     * Permits a family delete when the stored family account equals familyModifier or the item's
     * modifier, so only the album owner or the uploader gets the confirm dialog.
     */
    private boolean isCommonAccountInfo(McsContentItem item) {
        String account = getFamilyAccount();
        Logger.i(TAG, "account:" + account + " familyModifier:" + familyModifier + " info account:" + item.contentInfo.modifier);
        return account.equals(familyModifier) || account.equals(item.contentInfo.modifier);
    }

    /**
     * Linear search of mInfo.contentItems by content ID, skipping items without metadata; returns
     * null when none matches, and needs mInfo to be non-null.
     */
    private McsContentItem findContentItem(String contentID) {
        for (McsContentItem item : mInfo.contentItems) {
            if (item.contentInfo != null && TextUtils.equals(item.contentInfo.contentID, contentID)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Shows the progress dialog and asks the download manager for the transfer list; the callback
     * stores the records and posts CODE_LOAD_DATE, which is where setup continues.
     */
    private void loadDatas() {
        showProgress();
        DownLoadUtil.getInstance().loadTransListDatas(list -> {
            mTransList.addAll(list);
            mHandler.obtainMessage(CODE_LOAD_DATE).sendToTarget();
        });
    }

    /**
     * Sets the tip and shows the dialog only when the base class already holds a dialog instance;
     * otherwise it does nothing.
     */
    private void showProgress(String tip) {
        CloudSdkProgressDialog dialog = mProgressDialog;
        if (dialog != null) {
            dialog.setProgressTip(tip);
            showProgress();
        }
    }

    @Override
    public void onClickNoDouble(View v) {
        super.onClickNoDouble(v);
        if (v.getId() == R.id.tvLook || v.getId() == R.id.tvDownload) {
            if (v.getId() == R.id.tvDownload) {
                CloudSdkRecordUtil.onRecordEvent(CloudSdkZoomActivity.this, "SDK.Android.pcloud.mainpage.preview.click.dwn");
            } else if (v.getId() == R.id.tvLook) {
                CloudSdkRecordUtil.onRecordEvent(CloudSdkZoomActivity.this, "SDK.Android.pcloud.mainpage.preview.click.ori");
            }

            CloudSdkZoomImageInfo bean = mAdapter.getItem(mViewPager.getCurrentItem());
            // The current item already has a local copy, so the button is switched to the
            // downloaded label, disabled, and nothing is fetched.
            if (!TextUtils.isEmpty(bean.cachePath)) {
                mTvDown.setText(DOWN);
                mTvDown.setEnabled(false);
                return;
            }
            if (!NetworkUtil.isActiveNetworkAvaliable(getContext())) {
                Toast.makeText(getContext(), "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                return;
            }
            // Without mInfo there is no content record to download, so the tap is ignored after
            // the checks above.
            if (mInfo == null) {
                return;
            }

            McsContentItem item = findContentItem(bean.contentID);
            McsContentInfo info = item.contentInfo;
            String name = "";
            // Only these extensions, compared after lower-casing, start a download: "Photo.JPG"
            // becomes "photo.jpg" and passes, while "clip.mp4" shows the unsupported-format toast.
            if (info != null) {
                name = String.valueOf(info.contentName).toLowerCase();
            }

            if (name.endsWith(".jpeg") || name.endsWith(".jpg") || name.endsWith(".png") || name.endsWith(".gif") || name.endsWith(".bmp") || name.endsWith(".heic")) {
                // Stored before the permission check because the grant callback downloads whatever
                // this field holds.
                this.contentInfo = item.contentInfo;
                showBusinessPermissionDialog();
            } else {
                showToast("当前文件格式不支持查看原图");
            }

        } else if (v.getId() == R.id.tvDelete) {
            CloudSdkRecordUtil.onRecordEvent(CloudSdkZoomActivity.this, "SDK.Android.pcloud.mainpage.preview.click.del");
            deleteImage();
        }
    }


    /**
     * Starts the download of the current page. The page index is captured only for the remove
     * callback; start, progress, finish and error are resolved later against the queue head or
     * visible page. Each callback only posts a handler message.
     */
    private void downImage(McsContentInfo info) {
        mDownPosition = mViewPager.getCurrentItem();
        final int page = mDownPosition;
        DownloadEvent.getInstance().startZoomDownload(info, mZoomType, groupID, photoID, new ContentInfoProgressListener() {

            @Override
            public void onError(Progress progress) {
                mHandler.obtainMessage(CODE_ERROR, progress).sendToTarget();
            }

            @Override
            public void onFinish(Progress progress) {
                mHandler.obtainMessage(CODE_FINISH, progress).sendToTarget();
            }

            @Override
            public void onProgress(Progress progress) {
                mHandler.obtainMessage(CODE_PROGRESS, progress).sendToTarget();
            }

            @Override
            public void onRemove(Progress progress) {
                mHandler.obtainMessage(CODE_REMOVE, page).sendToTarget();
            }

            @Override
            public void onStart(Progress progress) {
                mHandler.obtainMessage(CODE_START).sendToTarget();
            }
        });
    }

    /**
     * With no path it returns the view-original label with the size, or "0Byte" when the size is
     * unknown, e.g. a size text of "1.2M" gives that text in brackets; with a path it returns the
     * downloaded label.
     */
    private String getDownText(String name, String path, String sizeText) {
        boolean canDown = TextUtils.isEmpty(path);
        FileUtil.isGif(name);
        if (canDown) {
            return String.format("%1$s (%2$s)", "查看原图", sizeText == null ? "0Byte" : sizeText);
        }
        return DOWN;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // Type 4 posts a refresh event for the family file tab before closing.
        if (mZoomType == 4) {
            EventBus.getDefault().post(new RefreshFamilyFileTabEvent());
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Chooses the delete flow by mZoomType; values other than 1 to 4 do nothing.
     */
    void deleteImage() {
        if (mZoomType == 1) {
            showPersonDeleteDialog(BottomMenu.MenuType.SINGLE_CONTENT);
        } else if (mZoomType == 2) {
            showGroupDeleteDialog();
        } else if (mZoomType == 3 || mZoomType == 4) {
            doFamilyPicDelete();
        }
    }

    /**
     * Picks the confirm title by menu type; deleteImage always passes SINGLE_CONTENT, which gives
     * the delete-files title.
     */
    void showPersonDeleteDialog(BottomMenu.MenuType type) {
        String title = getString(R.string.confirm_delete_files);
        switch (type) {
            case SINGLE_CATALOG:
            case MULTIPLE_CATALOG:
                title = getString(R.string.confirm_delete_all_files_in_folder);
                break;

            case SINGLE_CONTENT:
            case MULTIPLE_CONTENT:
                title = getString(R.string.confirm_delete_files);
                break;

            case CATALOG_AND_CONTENT:
                title = getString(R.string.confirm_delete_all_files_in_folder);
                break;
        }

        // Retention days come from preferences with "7" as the default and are substituted into
        // the resource text of the message.
        String days = SharePreferencesUtil.getString("McsRecycleKeepDays", "7");
        String content = String.format(getResources().getString(R.string.can_retrieved_in_7_days), days);
        new CloudSdkConfirmDialog(this, CloudSdkConfirmDialog.Style.STYLE_GRAY)
                .setTitle(title)
                .setMessage(content)
                .setOnClickBottomListener(new CloudSdkConfirmDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        List<String> ids = new ArrayList<>();
                        // Deletes the item shown at the current pager position; this needs mInfo.
                        McsContentInfo info = findContentItem(mList.get(mViewPager.getCurrentItem()).contentID).contentInfo;
                        deletingContentID = info.contentID;
                        ids.add(info.contentID);
                        Logger.i(TAG, "deletingContentID" + deletingContentID);
                        // A null catalog list selects the XML virtual-directory overload, which
                        // calls refreshPic on success.
                        deleteCatatlogContent(ids, null);
                    }

                    @Override
                    public void onNegtiveClick() {

                    }
                })
                .show();
    }

    /**
     * Confirms a group delete, then sends the JSON group overload with a listener that calls
     * refreshPic once the server accepts it.
     */
    void showGroupDeleteDialog() {
        new CloudSdkConfirmDialog(this)
                .setTitle(getString(R.string.comm_sdk_tips))
                .setMessage(getString(R.string.confirm_delete_group_files_in_folder))
                .setOnClickBottomListener(new CloudSdkConfirmDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        List<String> ids = new ArrayList<>();

                        McsContentInfo info = findContentItem(mList.get(mViewPager.getCurrentItem()).contentID).contentInfo;

                        ids.add(info.contentID);
                        // Set before the request so refreshPic knows which ID to remove once the
                        // delete succeeds.
                        deletingContentID = info.contentID;
                        Logger.i(TAG, "deletingContentID" + deletingContentID);
                        deleteCatatlogContent(ids, null, new CloudSdkCommFileListActivity.OnSuccessListener() {
                            @Override
                            public void onSuccess() {
                                refreshPic();
                            }
                        });
                    }

                    @Override
                    public void onNegtiveClick() {

                    }
                })
                .show();
    }

    /**
     * Explains why storage access is needed; agreeing calls requestPermissions, declining leaves
     * the download unstarted.
     */
    protected void showPermissionConfirmDlg(String title, String content, String negText, String posText) {
        new CloudSdkConfirmDialog(this)
                .setTitle(title)
                .setMessage(content)
                .setPositive(posText)
                .setNegtive(negText)
                .setOnClickBottomListener(new CloudSdkConfirmDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        requestPermissions();
                    }

                    @Override
                    public void onNegtiveClick() {

                    }
                })
                .show();
    }

    /**
     * Requests read and write storage together; the answer arrives in onRequestPermissionsResult
     * under REQUEST_ALL_PERMISSIONS.
     */
    private void requestPermissions() {
        String[] permissionList = {Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
        };

        ActivityCompat.requestPermissions(this, permissionList, REQUEST_ALL_PERMISSIONS);
    }


    /**
     * Checks both storage permissions against the application context. With both granted it queues
     * the download unless the visible page is already queued, so repeated taps do not start it
     * twice; otherwise it shows the explanation dialog.
     */
    private void showBusinessPermissionDialog() {
        Context ctx = CloudSdkApplication.getInstance().getGlobalContext();
        int permissionCheck = ContextCompat.checkSelfPermission(ctx, Manifest.permission.READ_EXTERNAL_STORAGE);
        int permissionCheckWrite = ContextCompat.checkSelfPermission(ctx, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        boolean hasBastPermission = permissionCheck == PackageManager.PERMISSION_GRANTED && permissionCheckWrite == PackageManager.PERMISSION_GRANTED;

        if (hasBastPermission) {
            if (!downPageList.contains(selectPage)) {
                mHandler.obtainMessage(CODE_CLICK_START).sendToTarget();
                downImage(contentInfo);
                Logger.i(TAG, "开始加入下载队列....");
            }
        } else {
            String title = "权限提示";
            String content = "示例应用需要获取存储权限，以正常使用文件上传/下载功能。";
            showPermissionConfirmDlg(title, content, "不同意", "同意");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_ALL_PERMISSIONS: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    downImage(contentInfo);
                } else {
                    CloudSdkToast.makeText()
                            .setText("需要获取存储空间权限,以正常使用文件上传/下载功能")
                            .show();
                    // A denial shows a toast and opens the app settings page so the user can grant
                    // storage access there.
                    CloudPermissionUtils.launchAppDetailsSettings();
                }
                break;
            }
        }
    }

    /**
     * Family delete of the visible item: after a network check, only a user passing
     * isCommonAccountInfo gets a confirm dialog; everyone else gets a one-button notice that only
     * their own uploads can be deleted.
     */
    private void doFamilyPicDelete() {
        if (!NetworkUtil.isActiveNetworkAvaliable(getContext())) {
            Toast.makeText(getContext(), "网络异常，请检查网络后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        final List<String> ids = new ArrayList<>();
        // The item shown at the current pager position.
        McsContentItem item = findContentItem(mList.get(mViewPager.getCurrentItem()).contentID);
        McsContentInfo info = item.contentInfo;
        ids.add(info.contentID);
        String title = String.format("删除图片/视频", "1");
        int fileNumber = ids.size();
        if (isCommonAccountInfo(item)) {
            new CloudSdkConfirmDialog(this)
                    .setTitle(title)
                    .setMessage("确定删除已选图片/视频？")
                    .setPositive("删除")
                    .setOnClickBottomListener(new CloudSdkConfirmDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            deletingContentID = info.contentID;
                            // groupID and photoID are passed as the cloud ID and path of the
                            // delete request.
                            deleteContentInfo(groupID, photoID, ids);
                        }

                        @Override
                        public void onNegtiveClick() {
                        }
                    })
                    .show();

        } else {
            new CloudSdkConfirmDialog(this)
                    .setTitle(title)
                    .setMessage("删除失败，只能删除自己上传的图片/视频")
                    .setSingle(true)
                    .setPositive("取消")
                    .setOnClickBottomListener(new CloudSdkConfirmDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                        }

                        @Override
                        public void onNegtiveClick() {

                        }
                    })
                    .show();
            return;
        }
    }

    /**
     * Builds family request headers from the current user's account and token.
     */
    public static Map<String, String> getPostHeaders() {
        UserInfo userInfo = CloudSdkAccountManager.getUserInfo();
        return NetworkUtil.constructFamilyHeader(userInfo.getAccount(), userInfo.getToken());
    }

    /**
     * Sends the family delete after a network check. Result code "0" calls refreshPic and shows
     * success; any other code shows failure; an unparsable response shows nothing but still hides
     * the progress dialog.
     */
    public void deleteContentInfo(String cloudId, String path, List<String> contentId) {
        if (!NetworkUtil.isActiveNetworkConnected(CloudSdkZoomActivity.this)) {
            Toast.makeText(getContext(), "网络异常，请检查网络后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        showProgress("删除中....");
        doDeletePhoto(cloudId, path, contentId, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showToast(getString(R.string.delete_failed));
                e.printStackTrace();
                hideProgress();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                Logger.d(TAG, "QueryCloudPhotoRsp = " + json);
                DeleteContentsRsp rsp = JsonUtil.parseJsonObject(json, DeleteContentsRsp.class);
                if (rsp != null && rsp.result != null) {
                    if ("0".equals(rsp.result.resultCode)) {
                        refreshPic();
                        showToast(getString(R.string.delete_success));
                    } else {
                        showToast(getString(R.string.delete_failed));
                    }
                }
                hideProgress();
            }
        }, true);
    }


    /**
     * Builds the delete-contents JSON request. Type 4 uses catalog type 3 and passes the path
     * unchanged; other types use catalog type 1 with the path prefixed by FAMILY_ALBUM_PATH.
     */
    public void doDeletePhoto(String cloudId, String path, List<String> contentId, Callback reqCallback, boolean isCommonAccount) {
        DeleteContentsReq req = new DeleteContentsReq();

        req.commonAccountInfo = getCommonAccountInfo();
        req.catalogType = 1;
        req.cloudID = cloudId;
        req.cloudType = 1;
        req.contentIDList = contentId;

        req.path = CloudSdkBaseUrlConfig.FAMILY_ALBUM_PATH + path;
        if (mZoomType == 4) {
            req.catalogType = 3;
            req.path = path;
        }
        Map<String, String> headers = getPostHeaders();
        final String url = CloudSdkBaseUrlConfig.BASE_URL_PSBO + "/andAlbum/openApi/deleteContents";
        String txt = JsonUtil.object2JsonString(req);
        CloudSdkBaseNetWork.getInstance().requestJson("", url, txt, headers, reqCallback);
    }

    /**
     * Account descriptor sent with family requests, built from the current user's account with
     * account type "1".
     */
    public CommonAccountInfo getCommonAccountInfo() {
        UserInfo userInfo = CloudSdkAccountManager.getUserInfo();
        CommonAccountInfo commonAccountInfo = new CommonAccountInfo();
        commonAccountInfo.account = userInfo.getAccount();
        commonAccountInfo.accountType = "1";
        return commonAccountInfo;
    }

    public String getFamilyAccount() {
        String account = SharePreferencesUtil.getString("family_account", "");
        // a stored value that is not a plain number is kept encrypted
        if (!StringUtil.isNumber(account)) {
            account = CloudSdkAesCryptUtil.decrypt(CloudSdkAppConfig.AES_KEY_LOGIN, account);
        }

        return account;
    }

    /**
     * Posts to the UI thread because it is called from network callbacks and changes the list,
     * adapter and views; it does nothing when no delete ID has been set.
     */
    public void refreshPic() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                Logger.i(TAG, "refreshPic deletingContentID:" + deletingContentID);
                if (TextUtils.isEmpty(deletingContentID)) {
                    return;
                }
                // The ID is removed from both mList and mInfo.contentItems.
                Iterator<CloudSdkZoomImageInfo> iterator = mList.iterator();
                while (iterator.hasNext()) {
                    CloudSdkZoomImageInfo oo = iterator.next();
                    if (TextUtils.equals(oo.contentID, deletingContentID)) {
                        iterator.remove();
                    }
                }
                Iterator<McsContentItem> iterator2 = mInfo.contentItems.iterator();
                while (iterator2.hasNext()) {
                    McsContentItem oo = iterator2.next();
                    if (oo.contentInfo != null && TextUtils.equals(oo.contentInfo.contentID, deletingContentID)) {
                        iterator2.remove();
                    }
                }
                // Set on every successful removal so the result reaches the caller even if more
                // items remain.
                setResult(RESULT_DELETE);
                // The last item is gone: post a refresh event and close, skipping both if the
                // activity is already destroyed.
                if (mList.isEmpty()) {
                    if (!isDestroyed()) {
                        EventBus.getDefault().post(new RefreshFamilyFileTabEvent());
                        finish();
                    }
                    return;
                } else {
                    // Otherwise the adapter is reloaded and the title and label are refreshed from
                    // the page the pager now shows.
                    mAdapter.setData(mList);
                    mAdapter.notifyDataSetChanged();
                    McsContentInfo info = findContentItem(mList.get(mViewPager.getCurrentItem()).contentID).contentInfo;
                    mTitleBar.setTitle(info.contentName == null ? "" : info.contentName);
                    CloudSdkZoomImageInfo bean = mAdapter.getItem(mViewPager.getCurrentItem());
                    mTvDown.setText(getDownText(bean.name, bean.cachePath, bean.bigSizeText));
                }
            }
        });
    }

    /**
     * Deletes through the virtual-directory XML interface with operation 2 and a fixed virtual
     * catalog ID; each list is sent with its length and left out when null, and result code 0
     * counts as success.
     */
    void deleteCatatlogContent(List<String> contentIDList, List<String> catalogIDList) {
        UserInfo userInfo = CloudSdkAccountManager.getUserInfo();
        McsMgtVirDirInfo mgtReq = new McsMgtVirDirInfo();
        McsMgtVirDirInfoReq req = new McsMgtVirDirInfoReq();
        if (contentIDList != null) {
            McsContentIDList contents = new McsContentIDList();
            contents.contentIDList = contentIDList;
            contents.length = contentIDList.size();
            req.contentIDList = contents;
        }

        if (catalogIDList != null) {
            McsCatalogIDList catalogs = new McsCatalogIDList();
            catalogs.catalogIDList = catalogIDList;
            catalogs.length = catalogIDList.size();
            req.catalogIDList = catalogs;
        }
        req.opr = 2;
        req.virCatalogID = "00019700101000000054";
        req.account = userInfo.getAccount();
        mgtReq.mgtVirDirInfoReq = req;
        final String url = CloudSdkBaseUrlConfig.BASE_URL_OSE + "richlifeApp/devapp/ICatalog";
        String xml = XmlUtil.Object2XmlString(mgtReq);
        Map<String, String> headers = NetworkUtil.constructXMLHeaderWithID(userInfo.getAccount(), userInfo.getToken());
        showProgress("删除中....");
        CloudSdkBaseNetWork.getInstance().requestXml("", url, xml, headers, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showToast(getString(R.string.delete_failed));
                e.printStackTrace();
                hideProgress();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                McsMgtVirDirInfoRsp mgtVirDirInfo = XmlUtil.xml2Object(json, McsMgtVirDirInfoRsp.class);
                if (mgtVirDirInfo != null && mgtVirDirInfo.resultCode == 0) {
                    Logger.i(TAG, "删除成功");
                    refreshPic();
                    showToast(getString(R.string.delete_success));
                } else {
                    showToast(getString(R.string.delete_failed));
                }
                hideProgress();
            }
        });
    }

    /**
     * Group delete over JSON. The group-missing error code sends MSG_GROUP_NOT_IN to the handler,
     * other codes go through showErrorToast; on success the listener runs on the UI thread before
     * the toast, and both paths hide the progress dialog.
     */
    public void deleteCatatlogContent(List<String> contentIDList, List<String> catalogIDList, CloudSdkCommFileListActivity.OnSuccessListener onSuccessListener) {
        McsDeleteGroupCatalogContentReq req = new McsDeleteGroupCatalogContentReq();
        UserInfo userInfo = CloudSdkAccountManager.getUserInfo();
        McsAccountInfo accountInfo = new McsAccountInfo();
        accountInfo.accountName = userInfo.getAccount();
        accountInfo.accountType = "1";
        req.accountInfo = accountInfo;
        req.groupID = groupID;
        req.deleteCatalogIDList = catalogIDList;
        req.deleteContentIDList = contentIDList;
        showProgress("删除中....");
        Map<String, String> headers = NetworkUtil.constructXMLHeaderWithID(userInfo.getAccount(), userInfo.getToken());
        final String url = CloudSdkBaseUrlConfig.DSDP_ISBO_SERVER + "/isbo/openApi/deleteGroupCatalogContent";
        String txt = JsonUtil.object2JsonString(req);
        CloudSdkBaseNetWork.getInstance().requestJson("", url, txt, headers, new CloudSdkCallback<McsDeleteGroupCatalogContentRsp>(false) {

            @Override
            public String getDefaultMsg() {
                return CloudSdkZoomActivity.this.getString(R.string.delete_failed);
            }

            @Override
            public void onError(String code, @Nullable String message, @Nullable Response rsp) {
                if (code.equals("1909011503")) {
                    mHandler.sendEmptyMessage(MSG_GROUP_NOT_IN);
                } else {
                    showErrorToast(code);
                }
                CloudSdkZoomActivity.this.hideProgress();
            }

            @Override
            public void onSuccess(McsDeleteGroupCatalogContentRsp response, String msg, Response rsp) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onSuccessListener.onSuccess();
                    }
                });
                CloudSdkZoomActivity.this.showToast(CloudSdkZoomActivity.this.getString(R.string.delete_success));
                CloudSdkZoomActivity.this.hideProgress();
            }
        });
    }


    /**
     * The key and lifecycle overrides wrap their super calls with performance-tracing hooks;
     * onResume also records a page-load event for the preview.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        CloudSdkRecordUtil.onPageLoad("SDK.Android.pcloud.mainpage.preview.load");
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
