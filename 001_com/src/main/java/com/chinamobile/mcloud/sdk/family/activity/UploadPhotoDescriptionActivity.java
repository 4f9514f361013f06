/*
 * Shows the media a user picked for a family album as a four-column grid and lets them choose the
 * target album. Tapping the title bar's right text either queues one upload task per picked file
 * or returns the album ID to the caller. onCreate reads the intent (mime type, source flag, picked
 * list), binds views, sets up the title bar, then initData resolves the album and adds a trailing
 * "add" item. The album card is drawn from the cached album first, then refreshed: an HTTP
 * callback parses the album contents off the main thread and posts them through mHandler, so
 * handleMessage redraws on the UI thread. cloudPhoto is the shared state: initData, the album
 * picker result and the refresh write it, and upload reads it.
 */
package com.chinamobile.mcloud.sdk.family.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chinamobile.mcloud.sdk.base.config.CloudSdkBaseUrlConfig;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.CloudPhoto;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.ContentInfo;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.querycontentinfo.QueryContentInfoRsp;
import com.chinamobile.mcloud.sdk.base.util.DoubleClickUtil;
import com.chinamobile.mcloud.sdk.base.util.JsonUtil;
import com.chinamobile.mcloud.sdk.base.util.Logger;
import com.chinamobile.mcloud.sdk.base.util.NetworkUtil;
import com.chinamobile.mcloud.sdk.base.util.ResourcesUtil;
import com.chinamobile.mcloud.sdk.base.util.SharePreferencesUtil;
import com.chinamobile.mcloud.sdk.base.util.SystemUtil;
import com.chinamobile.mcloud.sdk.common.event.PictureFinishEvent;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkTitleBar;
import com.chinamobile.mcloud.sdk.family.R;
import com.chinamobile.mcloud.sdk.family.adapter.UploadPhotoDescriptionAdapter;
import com.chinamobile.mcloud.sdk.common.data.LocalMedia;
import com.chinamobile.mcloud.sdk.family.model.SelectCurrentAlbumModel;
import com.chinamobile.mcloud.sdk.family.presenter.UploadPhotoDescPresenter;
import com.chinamobile.mcloud.sdk.family.util.FamilyCommonUtil;
import com.chinamobile.mcloud.sdk.family.util.FamilyUtil;
import com.chinamobile.mcloud.sdk.family.widget.GridSpacingItemDecoration;
import com.chinamobile.mcloud.sdk.trans.EventTag;
import com.chinamobile.mcloud.sdk.trans.UpdateNotifyEvent;
import com.chinamobile.mcloud.sdk.trans.upload.UploadEvent;
import com.chinamobile.mcloud.sdk.trans.upload.family.bean.FaUploadBean;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.okhttp3.Call;
import com.okhttp3.Response;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * <p>
 * desc   : 家庭链上传时选择完照片视频，点击下一步后显示的页面
 * </p>
 */
@Route(path = "/mcsFamily/cloudSdk/UploadPhotoDescriptionActivity")
@NBSInstrumented
public class UploadPhotoDescriptionActivity extends FamilyBaseActivity {

    /**
     * Request code for SelectAlbumActivity; onActivityResult matches it to read the chosen album.
     */
    private static final int reqCode = 100;
    /**
     * Message id that carries the parsed album-content response from the network callback to
     * handleMessage.
     */
    private static final int MSG_RESET_ALBUMLIST_COVER = 0x01;
    private static final String IS_DELETE_FAMILY_CLOUD = "is_delete_family_cloud";


    /**
     * Target album for the upload. While it is null, upload refuses with a toast and
     * setSelectAlbumToUpload leaves the card unchanged.
     */
    private CloudPhoto cloudPhoto;
    public static final String CLOUD_ALBUM_INFO = "cloud_album_info";
    private static final String TAG = "UploadPhotoDescriptionActivity";
    private CloudSdkTitleBar mTitleBar;
    /**
     * Picked media from the launching intent. After initData it also ends with one addition
     * marker, which upload skips.
     */
    private List<LocalMedia> selectList;
    private TextView counterTv;
    private TextView tipsTv;
    private UploadPhotoDescriptionAdapter adapter;
    private RecyclerView photoRlv;
    private View footer;
    /**
     * Media type from the intent extra, -1 when absent; the value 2 switches the title to the
     * video text.
     */
    private int mimeType;
    private LinearLayout descriptionLl;
    private EditText descriptionEt;
    private View uploadView;//上传布局
    private ImageView img1;
    private ImageView img2;
    private ImageView img3;
    private TextView tvCount;
    private TextView tvName;
    private LinearLayout mSelectAlbum;
    private ImageView mArrowRight;
    /**
     * When true, upload queues nothing and instead hands the album ID back to the caller through
     * setResult.
     */
    private boolean isFromMcloud;
    private boolean isFirstCreate;

    @Override
    protected void handleMessage(Message msg) {
        // Runs on mHandler's thread, so the view updates in resetAlbumListCover do not run on the
        // network callback thread.
        switch (msg.what) {
            case MSG_RESET_ALBUMLIST_COVER:
                QueryContentInfoRsp info = (QueryContentInfoRsp) msg.obj;
                resetAlbumListCover(info);
                break;
            default:
                break;
        }
    }


    /**
     * Rewrites cloudPhoto's three cover URLs and content count from a query response, then redraws
     * the card. It applies the response only when the result code is "0" and both the disk result
     * and content list are non-null; otherwise cloudPhoto is left as it was.
     */
    private void resetAlbumListCover(QueryContentInfoRsp info) {
        if (info != null && info.result != null && "0".equals(info.result.getResultCode())) {
            if (info.getGetDiskResult() != null) {
                List<ContentInfo> contentInfos = info.getGetDiskResult().getContentList();
                // The count comes from nodeCount, not from the list size, so it can differ from
                // the number of covers.
                int nodeCount = info.getGetDiskResult().getNodeCount();

                if (contentInfos != null) {

                    String firstUrl = "";
                    String secondUrl = "";
                    String thirdUrl = "";

                    // Only the first three entries are read. Covers with no entry stay empty: with
                    // two items the third URL becomes "" and img3 shows the placeholder.
                    for (int i = 0; i < contentInfos.size(); i++) {
                        if (i == 0) {
                            firstUrl = contentInfos.get(0).getBigthumbnailURL();
                        } else if (i == 1) {
                            secondUrl = contentInfos.get(1).getBigthumbnailURL();
                        } else if (i == 2) {
                            thirdUrl = contentInfos.get(2).getBigthumbnailURL();
                        }

                    }
                    cloudPhoto.setFirstURL(firstUrl);
                    cloudPhoto.setSecondURL(secondUrl);
                    cloudPhoto.setThirdURL(thirdUrl);
                    cloudPhoto.setContentNum(nodeCount);
                    setSelectAlbumToUpload(cloudPhoto);
                }
            }

        }
    }

    private void initSelecteList(Intent intent) {
        // The mime type is passed along so the picked list is read for that media type.
        selectList = FamilyUtil.obtainMultipleResult(mimeType, intent);
    }


    private void initIntent() {
        mimeType = getIntent().getIntExtra("mimeType", -1);
        isFromMcloud = getIntent().getBooleanExtra("is_from_mcloud", false);
        // Read from shared preferences rather than the intent. When true, the album chooser is
        // hidden and initData prefers the current album.
        isFromPhotoIn = SharePreferencesUtil.getBoolean("is_from_photo_in", false);
        initSelecteList(getIntent());
    }

    /**
     * Must run after initIntent, because initRecyclerView builds the adapter from selectList.
     */
    private void initView() {
        mTitleBar = findViewById(R.id.top_title_bar);
        counterTv = findViewById(R.id.counter);
        tipsTv = findViewById(R.id.tv_tips);
        photoRlv = findViewById(R.id.rlv_photo);
        footer = findViewById(R.id.ll_foot);

        initRecyclerView();

    }


    private void initRecyclerView() {
        // Item taps do nothing; tapping the add item just finishes this screen, returning to the
        // screen that opened it.
        adapter = new UploadPhotoDescriptionAdapter(this, selectList, new UploadPhotoDescriptionAdapter.OnItemClickListener() {
            @Override
            public void onPictureItemClick(int position, View v) {

            }

            @Override
            public void onAddClick() {
                finish();
            }
        }, mimeType);
        // The 4 given to the decoration matches the layout manager's span count of 4.
        photoRlv.addItemDecoration(new GridSpacingItemDecoration(4, 1, false));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        photoRlv.setLayoutManager(gridLayoutManager);
        photoRlv.setAdapter(adapter);
    }


    /**
     * 设置标题栏属性
     */
    private void initTitleBar() {
        //调整标题栏高度加上状态栏高度
        SystemUtil.resizeTitleBar(mTitleBar);
        SystemUtil.translucentStatusBar(this);
        SystemUtil.refreshStatusBarTextColor(this, true);
        mTitleBar.getTvBack().setTextColor(ResourcesUtil.getColor(R.color.fa_blue_color));
        // Back only finishes; nothing is queued or returned.
        mTitleBar.setBackClickListener(v -> {
            UploadPhotoDescriptionActivity.this.finish();

        });

        mTitleBar.setTitle(this.getResources().getString(R.string.txt_family_description_photo));
        // The right-hand title text is the submit action.
        mTitleBar.setRightTextClickListener(v -> upload());
        // A mime type of 2 overrides the photo title set just above.
        if (mimeType == 2) {
            mTitleBar.setTitle(this.getResources().getString(R.string.txt_family_description_video));
        }

    }


    /**
     * When isFromPhotoIn, the current album is preferred and the tip names it; if there is none,
     * it falls back to the first album and the generic tip.
     */
    private void initData() {
        mUploadPhotoDescPresenter = new UploadPhotoDescPresenter();
        cloudPhoto = FamilyCommonUtil.getFirstCloudPhoto();
        // The size is taken before putAddition adds the marker. For example, three picked files
        // show 3 rather than 4.
        String tipsColorTxt = String.format(getString(R.string.txt_family_upload_photo_tips), String.valueOf(selectList.size()));

        if (isFromPhotoIn) {
            cloudPhoto = FamilyCommonUtil.getCurrentCloudPhoto();
            if (cloudPhoto != null) {
                tipsColorTxt = String.format(getString(R.string.txt_family_upload_photo_tips_2), String.valueOf(selectList.size()), cloudPhoto.getPhotoName());
            } else {
                cloudPhoto = FamilyCommonUtil.getFirstCloudPhoto();
            }

        }
        tipsTv.setText(tipsColorTxt);
        // The counter starts at 0 over maxCount, giving "0/80".
        counterTv.setText(String.valueOf(0).concat("/").concat(String.valueOf(maxCount)));
        // This must stay after the tip text is formatted, or the count would include the marker.
        putAddition(selectList);
        footer.setVisibility(View.GONE);
        initSelectAlbumsView();

        // This must follow initSelectAlbumsView, because setSelectAlbumToUpload writes to
        // img1–img3, tvName and tvCount, which are bound there.
        initSelectAlbumFromHome();
    }

    /**
     * Draws the cached album at once, then requests its contents using the sort type stored for
     * that album ID. The callback runs off the main thread, so it only parses and posts the
     * response.
     */
    private void initSelectAlbumFromHome() {
        if (cloudPhoto == null) {
            return;
        }
        setSelectAlbumToUpload(cloudPhoto);
        int type = FamilyCommonUtil.getAlbumDetailSortType(cloudPhoto.getPhotoID());
        new SelectCurrentAlbumModel().loadAlbumListViewHolderCover(FamilyCommonUtil.getFamilyCloud().cloudID, cloudPhoto.getPhotoID(), type, new com.okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read as a string once and then parsed.
                String queryCloudPhotoRsp = response.body().string();
                Logger.d("TAG", "QueryCloudPhotoRsp = " + queryCloudPhotoRsp);
                QueryContentInfoRsp queryCloudPhotoRspRsp = JsonUtil.parseJsonObject(queryCloudPhotoRsp, QueryContentInfoRsp.class);
                // A response that fails to parse is dropped, so the card keeps the cached cover.
                if (queryCloudPhotoRspRsp != null) {
                    mHandler.obtainMessage(MSG_RESET_ALBUMLIST_COVER, queryCloudPhotoRspRsp).sendToTarget();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.i("UploadPhotoDescriptionActivity", "requestCode:" + requestCode);
        // Only RESULT_OK for reqCode is handled; cancelling the picker keeps the current album.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case reqCode://选择相册
                    cloudPhoto = (CloudPhoto) data.getSerializableExtra(CLOUD_ALBUM_INFO);
                    if (cloudPhoto != null) {
                        Logger.i("UploadPhotoDescriptionActivity", "onActivityResult:cloudPhoto" + cloudPhoto.toString());
                    }
                    // Stored with setFirstCloudPhoto, the same source initData reads through
                    // getFirstCloudPhoto.
                    FamilyCommonUtil.setFirstCloudPhoto(cloudPhoto);
                    setSelectAlbumToUpload(cloudPhoto);
                    break;
                default:
                    break;
            }
        }
    }


    // 在列表末尾追加“添加”项
    private List<LocalMedia> putAddition(List<LocalMedia> images) {
        // Changes the given list in place and returns it. The marker has addition set to true and
        // no path.
        LocalMedia addition = new LocalMedia();
        addition.setAddition(true);
        images.add(addition);
        return images;
    }

    private void initSelectAlbumsView() {
        mSelectAlbum = findViewById(R.id.ll_select_album);
        uploadView = findViewById(R.id.ly_upload_select_item);
        img1 = uploadView.findViewById(R.id.iv_item1);
        img2 = uploadView.findViewById(R.id.iv_item2);
        img3 = uploadView.findViewById(R.id.iv_item3);
        tvCount = uploadView.findViewById(R.id.tv_upload_select_count);
        tvName = uploadView.findViewById(R.id.tv_upload_select_name);
        mArrowRight = uploadView.findViewById(R.id.image_next);
        // Coming from the photo flow, the album is fixed, so the chooser row is hidden.
        if (isFromPhotoIn) {
            mSelectAlbum.setVisibility(View.GONE);
        } else {
            mSelectAlbum.setVisibility(View.VISIBLE);
        }
        mSelectAlbum.setOnClickListener(v -> {
            Intent intent = new Intent(this, SelectAlbumActivity.class);
            // Passes the current album to the picker; the choice comes back in onActivityResult
            // under reqCode.
            intent.putExtra(CLOUD_ALBUM_INFO, cloudPhoto);
            startActivityForResult(intent, reqCode);

        });


    }

    /**
     * A null album leaves the card unchanged. Each image uses the same placeholder while loading
     * and on error.
     */
    private void setSelectAlbumToUpload(CloudPhoto cloudPhoto) {
        if (cloudPhoto == null) {
            return;
        }
        FamilyUtil.loadImage(this, R.mipmap.bg_album_small, R.mipmap.bg_album_small, cloudPhoto.getFirstURL(), img1);
        FamilyUtil.loadImage(this, R.mipmap.bg_album_small, R.mipmap.bg_album_small, cloudPhoto.getSecondURL(), img2);
        FamilyUtil.loadImage(this, R.mipmap.bg_album_small, R.mipmap.bg_album_small, cloudPhoto.getThirdURL(), img3);
        tvName.setText(cloudPhoto.getPhotoName());
        tvCount.setText(cloudPhoto.getContentNum() == 0 ? "0张" : cloudPhoto.getContentNum() + "张");
    }

    private UploadPhotoDescPresenter mUploadPhotoDescPresenter;
    /**
     * Upper bound shown in the counter text.
     */
    private final int maxCount = 80;

    private boolean isFromPhotoIn = false;

    /**
     * The guards run in order: repeated tap, no network, no album. Each one stops before anything
     * is queued.
     */
    private void upload() {
        if (DoubleClickUtil.isFastClick()) {
            return;
        }
        if (!NetworkUtil.isActiveNetworkConnected(this)) {
            showToast("网络异常，请检查网络后重试");
            return;
        }
        if (cloudPhoto == null) {
            showToast("请选择相册");
            return;
        }
        // In this mode contentReViewSuc finishes the screen, and the return skips the events and
        // toast below.
        if (isFromMcloud) {
            contentReViewSuc();
            return;
        } else {
            List<FaUploadBean> faUploadBeanList = new ArrayList<>();
            // The addition marker is skipped so it never becomes a task. Each real item becomes
            // one FaUploadBean.
            for (LocalMedia mediaBean : selectList) {
                if (mediaBean.isAddition()) {
                    continue;
                }
                FaUploadBean bean = new FaUploadBean();
                bean.setFilePath(mediaBean.getPath());
                // File.lastModified returns 0 when the file does not exist, so a missing path
                // gives a time of 0.
                bean.setFileTime(new File(mediaBean.getPath()).lastModified());
                bean.setCloudID(FamilyCommonUtil.getFamilyCloud().cloudID);
                bean.setContentType("1");
                bean.setCategoryId(TAG);
                bean.setCatalogType(1);
                bean.setPhotoId(cloudPhoto.getPhotoID());
                // The catalog ID is the family album base path followed by the album ID.
                bean.setCatalogID(CloudSdkBaseUrlConfig.FAMILY_ALBUM_PATH + cloudPhoto.getPhotoID());
                bean.setTargetName(FamilyCommonUtil.getFamilyCloud().cloudNickName);
                bean.setCloudName(cloudPhoto.getPhotoName());
                faUploadBeanList.add(bean);
            }
            //这里一次性把所有的任务全部提交
            UploadEvent.getInstance().startPictureFamilyUpload(faUploadBeanList);
        }
        // After queuing, listeners are told that an upload task was added and that picking is
        // finished, then the screen closes.
        UpdateNotifyEvent event = new UpdateNotifyEvent(0);
        event.eventTag = EventTag.ADD_UPLOAD_TASK;
        EventBus.getDefault().post(event);
        EventBus.getDefault().post(new PictureFinishEvent());
        showToast("已添加至上传列表");
        finish();
    }

    private void contentReViewSuc() {
        Intent intent = new Intent();
        // Returns the album ID under "Photo_Id" with RESULT_OK; no files are queued in this path.
        intent.putExtra("Photo_Id", cloudPhoto.getPhotoID());
        setResult(Activity.RESULT_OK, intent);
        UploadPhotoDescriptionActivity.this.finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and is closed by activityCreateEndIns after all
        // setup.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_photo_description);
        // The order matters: the intent fills selectList and mimeType, views are then bound, and
        // initData uses both.
        initIntent();
        initView();
        //标题栏属性设置
        initTitleBar();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Like the other lifecycle overrides below, this reports the event to trace
        // instrumentation and then defers to the superclass.
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    public NBSTraceUnit _nbs_trace;
}
