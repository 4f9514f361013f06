/*
 * Lets the user pick local videos from one device video folder and queue them for upload to a
 * personal catalog, a group folder, or a family photo album, depending on the cloud type passed in
 * the launch intent. onCreate reads the launch parameters, wires the title bar, path picker and
 * upload button, then starts FolderTask to scan device videos in the background. When the scan
 * finishes, getVideos picks a folder and resetData flattens it into a list of title rows and video
 * rows for VideoNewAdapter. Selection changes flow back through setButtonState, which keeps the
 * title bar, title text and upload button in step with the selected count. doUpload collects the
 * selected VideoInfoBean rows and hands them to the upload path that matches mCloudType.
 */
package com.chinamobile.mcloud.sdk.trans.uploadui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chinamobile.mcloud.sdk.base.base.CloudSdkBaseActivity;
import com.chinamobile.mcloud.sdk.base.data.McsCatalogInfo;
import com.chinamobile.mcloud.sdk.base.data.localfile.VideoBean;
import com.chinamobile.mcloud.sdk.base.data.localfile.VideoFolderBean;
import com.chinamobile.mcloud.sdk.base.data.localfile.VideoInfoBean;
import com.chinamobile.mcloud.sdk.base.data.localfile.VideoTitleBean;
import com.chinamobile.mcloud.sdk.base.util.ActivityUtil;
import com.chinamobile.mcloud.sdk.base.util.Logger;
import com.chinamobile.mcloud.sdk.base.util.MediaUtil;
import com.chinamobile.mcloud.sdk.base.util.NetworkUtil;
import com.chinamobile.mcloud.sdk.base.util.ResourcesUtil;
import com.chinamobile.mcloud.sdk.base.util.SharePreferencesUtil;
import com.chinamobile.mcloud.sdk.base.util.SystemUtil;
import com.chinamobile.mcloud.sdk.common.activity.file.CloudSdkChooseFilePathActivity;
import com.chinamobile.mcloud.sdk.common.activity.sharegroup.CloudSdkChooseGroupFilePathActivity;
import com.chinamobile.mcloud.sdk.common.data.UploadFileParam;
import com.chinamobile.mcloud.sdk.common.event.ChooseFilePathEvent;
import com.chinamobile.mcloud.sdk.common.event.CloseUploadWindowEvent;
import com.chinamobile.mcloud.sdk.common.event.PictureFinishEvent;
import com.chinamobile.mcloud.sdk.common.util.CloudSdkDialogUtil;
import com.chinamobile.mcloud.sdk.common.util.DataCacheCenter;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkEmptyView;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkTitleBar;
import com.chinamobile.mcloud.sdk.trans.R;
import com.chinamobile.mcloud.sdk.trans.upload.UploadEvent;
import com.chinamobile.mcloud.sdk.trans.uploadui.adapter.VideoNewAdapter;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@Route(path = "/mcsTrans/cloudSdk/CloudSdkUploadLocVideoActivity")
public class CloudSdkUploadLocVideoActivity extends CloudSdkBaseActivity {

    /**
     * Request code for the video folder chooser opened from the title; onActivityResult uses it to
     * tell that result apart from the upload path chooser.
     */
    private final int REQUEST_CODE = 1;
    private final int REQUEST_CHOOSE_PATH = 2;
    /**
     * Right-hand title bar labels; setButtonState shows UN_SELECT_ALL only when every video row is
     * selected, and SELECT_ALL otherwise.
     */
    private final String SELECT_ALL = "全选";
    private final String UN_SELECT_ALL = "全不选";

    private RecyclerView mRecyclerView;
    private VideoNewAdapter mNewAdapter;
    private CloudSdkTitleBar mTitleBar;
    private CloudSdkEmptyView mEmptyView;
    private TextView mTvTitle;
    private TextView mTvUpload;
    private List<VideoFolderBean> mVideoFolderList;
    private Drawable mDrawable;

    /**
     * Default target catalog id, used when the launch parameters carry no non-empty catalogId;
     * onCreate compares against it to choose the path label for cloud type 0.
     */
    private String mCatalogId = "00019700101000000044";
    private String mGroupId = "";
    private String mGroupName = "";
    private String mCatalogName = "";
    private View mBottomPathLayout;
    private View mBottomFamilyPathLayout;
    private UploadFileParam mUploadFileParam;
    /**
     * Selects the upload route: 0 uploads by catalog id, 1 uploads into group mGroupId, 2 forwards
     * the selection to the photo description screen; it comes from UploadFileParam.cloudType and
     * stays 0 if that is absent.
     */
    private int mCloudType = 0;
    private TextView mTvDirPath;

    String mRootCatalogName = null;

    private boolean mIsFromAlBumDetail;     //是否是从相册详情页面进来的
    private String mFilePath = "";
    private String mGroupPath = "";
    /**
     * Breadcrumb catalogs of the chosen target, passed to the path choosers so they open at the
     * current location and replaced by each chooser result or ChooseFilePathEvent.
     */
    private ArrayList<McsCatalogInfo> mPathCatalogList;

    /**
     * Walks the flat adapter list and keeps only VideoInfoBean rows with isSelected set; title
     * rows are skipped, so the list holds videos alone. For types 0 and 1 it queues the upload,
     * posts CloseUploadWindowEvent and finishes; any other cloud type value does nothing.
     */
    private void doUpload() {
        List<Object> data = mNewAdapter.getData();
        List<VideoInfoBean> list = new ArrayList<>();
        for (Object obj : data) {
            if (obj instanceof VideoInfoBean) {
                VideoInfoBean videoInfoBean = (VideoInfoBean) obj;
                if (videoInfoBean.isSelected) {
                    list.add(videoInfoBean);
                }
            }
        }

        if (mCloudType == 0) {
            UploadEvent.getInstance().startVideoMcsUpload(list, getCatalogId());
            EventBus.getDefault().post(new CloseUploadWindowEvent());
            finish();
            Toast.makeText(this, "已添加至上传列表", Toast.LENGTH_SHORT).show();
        } else if (mCloudType == 1) {
            UploadEvent.getInstance().startVideoGroupUpload(list, mGroupId, getGroupPath());
            EventBus.getDefault().post(new CloseUploadWindowEvent());
            finish();
            Toast.makeText(this, "已添加至上传列表", Toast.LENGTH_SHORT).show();
        } else if (mCloudType == 2) {
            // Type 2 does not finish here: the selection is parked in DataCacheCenter and the
            // album flag is written back to preferences before routing to the description screen,
            // which reads them there.
            Map<String, Object> param = new HashMap<>();
            param.put("CLOUD_ID", mGroupId);
            param.put("PHOTO_ID", mCatalogId);
            param.put("mimeType", 2);
            DataCacheCenter.addUploadVideoToPhotoDesc(list);
            SharePreferencesUtil.putBoolean("is_from_photo_in", mIsFromAlBumDetail);
            ActivityUtil.startActivity("/mcsFamily/cloudSdk/UploadPhotoDescriptionActivity", param);
        }
    }

    private String getGroupPath() {
        return mGroupPath;
    }

    /**
     * Static with a WeakReference so a pending scan does not keep a finished activity alive; each
     * callback checks the reference and quietly stops if the activity is gone.
     */
    static class FolderTask extends AsyncTask<Void, Void, List<VideoFolderBean>> {
        private final String LOG_TAG = getClass().getSimpleName();
        private WeakReference<CloudSdkUploadLocVideoActivity> mActivity;

        FolderTask(CloudSdkUploadLocVideoActivity pThis) {
            mActivity = new WeakReference<CloudSdkUploadLocVideoActivity>(pThis);
        }

        @Override
        protected void onPreExecute() {
            Logger.i(LOG_TAG, "开始扫描");
        }

        @Override
        protected List<VideoFolderBean> doInBackground(Void... params) {
            // Returning null here reaches onPostExecute, which logs zero folders and then exits on
            // the same empty-reference check.
            if (mActivity == null || mActivity.get() == null) {
                return null;
            }
            return MediaUtil.getVideos(mActivity.get());
        }

        @Override
        protected void onPostExecute(List<VideoFolderBean> list) {
            Logger.i(LOG_TAG, "扫描完成," + "发现" + (list == null ? 0 : list.size()) + "个视频文件夹");
            if (mActivity == null || mActivity.get() == null) {
                return;
            }
            // onPostExecute runs on the main thread, so storing the list and touching views
            // through getVideos is allowed here.
            mActivity.get().mVideoFolderList = list;
            mActivity.get().getVideos();
        }
    }

    /**
     * Chooses the folder to show first: the one named "camera" in any letter case, otherwise the
     * first folder in the list. mCurrentTitle changes only when a camera folder is found, so with
     * no match the title keeps its previous text.
     */
    private void getVideos() {
        // The drop-down arrow is removed when there is at most one folder, since the title click
        // only opens the chooser for two or more folders.
        if (mVideoFolderList == null || mVideoFolderList.size() <= 1) {
            mTvTitle.setCompoundDrawables(null, null, null, null);
        }

        if (mVideoFolderList == null || mVideoFolderList.isEmpty()) {
            return;
        }
        VideoFolderBean videoFolderBean = mVideoFolderList.get(0);
        for (VideoFolderBean bean : mVideoFolderList) {
            if ("camera".equalsIgnoreCase(bean.name)) {
                videoFolderBean = bean;
                mCurrentTitle = videoFolderBean.name;
                mTvTitle.setText(mCurrentTitle);
                break;
            }
        }
        resetData(videoFolderBean.videoBeanList);
    }

    /**
     * 全选
     */
    private void isSelectAll(boolean flag) {
        if (mNewAdapter == null) {
            return;
        }
        // Counts only video rows, so with two date groups of 3 and 2 videos selecting all gives
        // num = 5; deselecting leaves num at 0.
        int num = 0;
        List<Object> data = mNewAdapter.getData();
        if (flag) {
            for (Object obj : data) {
                if (obj instanceof VideoTitleBean) {
                    VideoTitleBean titleBean = (VideoTitleBean) obj;
                    titleBean.isSelectedAll = true;
                    titleBean.selectVideoCount = titleBean.videoCount;
                } else if (obj instanceof VideoInfoBean) {
                    VideoInfoBean infoBean = (VideoInfoBean) obj;
                    num += 1;
                    infoBean.isSelected = true;
                }
            }
        } else {
            for (Object obj : data) {
                if (obj instanceof VideoTitleBean) {
                    VideoTitleBean titleBean = (VideoTitleBean) obj;
                    titleBean.isSelectedAll = false;
                    titleBean.selectVideoCount = 0;
                } else if (obj instanceof VideoInfoBean) {
                    VideoInfoBean infoBean = (VideoInfoBean) obj;
                    infoBean.isSelected = false;
                }
            }
        }
        // The adapter count is set directly rather than through its change listener, so
        // setButtonState is called explicitly right after.
        mNewAdapter.setSelectCount(num);


        setButtonState(mNewAdapter.getSelectCount());
        mNewAdapter.notifyDataSetChanged();
    }

    /**
     * Title text shown when nothing is selected; setButtonState falls back to it after a selection
     * is cleared.
     */
    private String mCurrentTitle = "";

    /**
     * 重置
     */
    private void resetData(List<VideoBean> list) {
        // Switching folders drops any previous selection, so the count and buttons are reset
        // before the new rows are built.
        mNewAdapter.setSelectCount(0);
        setButtonState(mNewAdapter.getSelectCount());
        List<Object> data = new ArrayList<>();
        int videoTotal = 0;
        if (list != null) {
            for (VideoBean videoBean : list) {
                if (videoBean.list == null || videoBean.list.isEmpty()) {
                    continue;
                }
                VideoTitleBean titleBean = new VideoTitleBean();
                titleBean.date = videoBean.date;
                titleBean.isSelectedAll = videoBean.isSelectedAll;
                titleBean.videoCount = videoBean.list.size();
                // Video rows follow their title row, so positions are indexes in the flat list: a
                // first group of 3 gets its title at 0 and videos 1 to 3; a second group of 2 then
                // has its title at 4, firstVideoPosition 5 and endVideoPosition 6.
                titleBean.firstVideoPosition = data.size() + 1;
                titleBean.endVideoPosition = data.size() + titleBean.videoCount;
                data.add(titleBean);
                // Each video keeps the index of its title row so the adapter can update that
                // group's header when one of its videos is toggled.
                int titlePosition = data.size() - 1;
                for (VideoInfoBean videoInfoBean : videoBean.list) {
                    videoInfoBean.titleBeanPosition = titlePosition;
                }
                videoTotal += titleBean.videoCount;
                data.addAll(videoBean.list);
            }
        }
        mNewAdapter.setVideoTotal(videoTotal);
        mNewAdapter.setData(data);
        mNewAdapter.notifyDataSetChanged();
        // Shows the empty view when no rows were built, including for a null list or one whose
        // groups all have empty video lists.
        mEmptyView.setVisibility(mNewAdapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
        mRecyclerView.setVisibility(mNewAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置按钮状态
     */
    private void setButtonState(int count) {
        // Compares against the number of video rows, not the adapter item count, because title
        // rows are never counted as selected.
        int total = getItemCount();
        // Requires count > 0 so an empty folder, where 0 equals 0, does not show the deselect-all
        // label.
        boolean isSelectAll = count == total && count > 0;
        mTitleBar.setRightText(isSelectAll ? UN_SELECT_ALL : SELECT_ALL);
        mTitleBar.setBackText(count > 0 ? "取消" : "");
        mTitleBar.setBackTextColor(Color.parseColor("#0060E6"));
        mTitleBar.setLeftImgVisibility(count > 0 ? View.GONE : View.VISIBLE);

        mTvUpload.setEnabled(count > 0);
        mTvUpload.setText(mTvUpload.isEnabled() ? String.format("上传(%1$s)", count) : "上传");
        //检查标题栏 选择相簿切换列表   是否可用
        mTvTitle.setEnabled(count > 0 ? false : true);
        // The arrow and the title's click target are hidden while a selection is active, so the
        // folder cannot be switched with items selected.
        mTvTitle.setCompoundDrawables(null, null, (count > 0 || mVideoFolderList == null || mVideoFolderList.size() <= 1) ? null : mDrawable, null);
        mTvTitle.setText(count > 0 ? String.format("已选中%1$s项", count) : mCurrentTitle);
    }

    private int getItemCount() {
        if (mNewAdapter == null) {
            return 0;
        }
        return mNewAdapter.getVideoTotal();
    }

    /**
     * Delivered on the main thread because it writes mTvDirPath; the chosen path is stored in both
     * mFilePath and mGroupPath, so the next upload uses it whatever the cloud type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void choosePersonalFilePathEvent(ChooseFilePathEvent event) {
        mPathCatalogList = event.catalogPathList;
        mFilePath = event.catalogPathIdParam;
        mGroupPath = event.catalogPathIdParam;
        mCatalogId = event.categoryId;
        mCatalogName = event.catalogName;
        mTvDirPath.setText(mCatalogName);
    }

    public String getCatalogId() {
        return mCatalogId;
    }

    public void setCatalogId(String catalogId) {
        mCatalogId = catalogId;
    }

    /**
     * Must run before the views are set up in onCreate, since the path label, bottom layout and
     * upload button all depend on mCloudType and mCatalogName read here. The full id path goes to
     * mFilePath for type 0 and to mGroupPath for type 1 only.
     */
    public void initParam() {
        Intent intent = getIntent();
        if (intent != null) {
            mUploadFileParam = (UploadFileParam) intent.getSerializableExtra("INTENT_PARAM_CLASS");
            if (mUploadFileParam != null) {
                mGroupId = mUploadFileParam.groupId;
                mGroupName = mUploadFileParam.groupName;
                mCatalogName = mUploadFileParam.catalogName;
                mCloudType = mUploadFileParam.cloudType;
                if (mCloudType == 0) {
                    mFilePath = mUploadFileParam.fullCatalogIdPath;
                } else if (mCloudType == 1) {
                    mGroupPath = mUploadFileParam.fullCatalogIdPath;
                }

                mPathCatalogList = mUploadFileParam.catalogPathList;
                String catalogId = mUploadFileParam.catalogId;
                // An empty or missing catalogId keeps the default catalog id rather than clearing
                // it.
                if (!TextUtils.isEmpty(catalogId)) {
                    mCatalogId = catalogId;
                }
            }
        }
        // Read regardless of the intent and written back unchanged by doUpload for cloud type 2.
        mIsFromAlBumDetail = SharePreferencesUtil.getBoolean("is_from_photo_in", false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so the current folder and target path stay as
        // they were.
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == REQUEST_CODE) {
                if (data != null) {
                    Serializable serializableExtra = data.getSerializableExtra("key_intent");
                    if (serializableExtra instanceof VideoFolderBean) {
                        VideoFolderBean selectVideoBean = (VideoFolderBean) serializableExtra;
                        // The assignment inside the expression updates mCurrentTitle only for a
                        // non-null name; a null name shows an empty title but keeps the old
                        // mCurrentTitle.
                        mTvTitle.setText(selectVideoBean.name == null ? "" : (mCurrentTitle = selectVideoBean.name));
                        resetData(selectVideoBean.videoBeanList);
                    }
                }
            } else if (requestCode == REQUEST_CHOOSE_PATH) {
                if (data != null) {
                    setCatalogId(data.getStringExtra("RESULT_CATALOG_ID"));
                    mCatalogName = data.getStringExtra("RESULT_CATALOG_NAME");
                    String stringExtra = data.getStringExtra("RESULT_FULL_ID_PATH");
                    // Both path fields receive the same full id path, matching what
                    // choosePersonalFilePathEvent does.
                    mPathCatalogList = (ArrayList<McsCatalogInfo>) data.getSerializableExtra("RESULT_CATALOG_PATH_LIST");
                    mFilePath = stringExtra;
                    setGroupPath(stringExtra);
                    mTvDirPath.setText(mCatalogName);
                }
            }
        }
    }

    private void setGroupPath(String stringExtra) {
        mGroupPath = stringExtra;
    }

    /**
     * The order matters: initParam runs before any view depends on the cloud type, mTvUpload is
     * looked up before its click listener is set, and the folder scan starts last so getVideos
     * finds the title view and adapter ready.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_loc_video);

        // Paired with EventBus.getDefault().unregister(this) in onDestroy.
        EventBus.getDefault().register(this);

        mTitleBar = findViewById(R.id.titleBar);
        SystemUtil.translucentStatusBar(this);
        SystemUtil.refreshStatusBarTextColor(this, true);
        SystemUtil.resizeTitleBar(mTitleBar);

        initDefaultProgress();
        initParam();

        mBottomPathLayout = findViewById(R.id.layout_bottom);
        mBottomFamilyPathLayout = findViewById(R.id.layout_family_bottom);

        mEmptyView = findViewById(R.id.emptyView);
        mEmptyView.setType(CloudSdkEmptyView.TYPE_EMPTY);
        mEmptyView.setEmptyText("暂无内容");
        mEmptyView.setEmptyImageResources(com.chinamobile.mcloud.sdk.common.R.mipmap.ic_img_family_nofile);

        mTvDirPath = findViewById(R.id.tv_dir_path);
        // Type 1 shows the catalog name, or the network drive label when it is empty; type 2 swaps
        // in the family bottom bar; other types label the path from the catalog id.
        if(mCloudType == 1){
            if(TextUtils.isEmpty(mCatalogName)){
                mTvDirPath.setText(getString(R.string.my_network_drive));
            }else{
                mTvDirPath.setText(mCatalogName);
            }
            mRootCatalogName = mCatalogName;
        }else if(mCloudType == 2){
            mBottomPathLayout.setVisibility(View.GONE);
            mBottomFamilyPathLayout.setVisibility(View.VISIBLE);
        }else{
            if (mCatalogId.equals("00019700101000000044")) {
                mTvDirPath.setText(getString(R.string.main_text_mobile_video));
            } else if (mCatalogId.indexOf("00019700101000000001") != -1) {
                mTvDirPath.setText(getString(R.string.my_network_drive));
            }else {
                mTvDirPath.setText(mCatalogName);
            }
            mRootCatalogName = getString(R.string.my_network_drive);
        }

        // Back either leaves the screen or, when something is selected, clears the selection and
        // stays.
        mTitleBar.setBackClickListener(v -> {
            if (mNewAdapter == null || mNewAdapter.getSelectCount() <= 0) {
                finish();
            } else {
                isSelectAll(false);
            }
        });
        mTitleBar.setRightTextClickListener(v -> {
            if (mNewAdapter == null || mNewAdapter.getItemCount() == 0) {
                return;
            }
            // Worked out before toggling: if every video is selected the click deselects all,
            // otherwise it selects all.
            boolean isSelectAll = mNewAdapter.getSelectCount() == getItemCount();
            isSelectAll(!isSelectAll);
            mTitleBar.setRightText(isSelectAll ? SELECT_ALL : UN_SELECT_ALL);
        });

        // Bounds are set by hand because setCompoundDrawables, unlike the intrinsic-bounds
        // variant, draws nothing without them.
        mDrawable = ContextCompat.getDrawable(this, com.chinamobile.mcloud.sdk.common.R.mipmap.icon_arrow_down_gray);
        if (mDrawable != null) {
            mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
        }
        mTvTitle = mTitleBar.getTvTitle();
        mTvTitle.setCompoundDrawablePadding(SystemUtil.dip2px(this, 3.0f));
        mTvTitle.setCompoundDrawables(null, null, mDrawable, null);
        // Opens the folder chooser only when there are at least two folders; its result returns
        // under REQUEST_CODE.
        mTvTitle.setOnClickListener(v -> {
            if (mVideoFolderList != null && mVideoFolderList.size() > 1) {
                CloudSdkChooseVideoAlbumActivity.start(this, mVideoFolderList, REQUEST_CODE);
            }
        });

        // Types 1 and 2 use different bottom layouts, so the upload button is looked up in the one
        // that is visible.
        if (mCloudType == 2) {
            mTvUpload = findViewById(R.id.tv_family_upload);
        } else {
            mTvUpload = findViewById(R.id.tv_upload);
        }
        // Only types 0 and 1 open a path chooser; for type 2 the click shows the toast and nothing
        // else.
        findViewById(R.id.layout_dir_path).setOnClickListener(view -> {
            Toast.makeText(this, "选择要上传的网盘位置", Toast.LENGTH_SHORT).show();
            if (mCloudType == 0) {
                Intent intent = new Intent(this, CloudSdkChooseFilePathActivity.class);
                intent.putExtra("INTENT_CATALOG_ID", mCatalogId);
                intent.putExtra("INTENT_CATALOG_NAME", mCatalogName);
                intent.putExtra("INTENT_CATALOG_PATH_LIST", mPathCatalogList);
                startActivityForResult(intent, REQUEST_CHOOSE_PATH);
            } else if (mCloudType == 1) {
                Intent intent = new Intent(this, CloudSdkChooseGroupFilePathActivity.class);
                intent.putExtra("INTENT_GROUP_ID", mGroupId);
                intent.putExtra("INTENT_GROUP_NAME", mGroupName);
                intent.putExtra("INTENT_TITLE", mCatalogName);
                intent.putExtra("INTENT_CATALOG_ID", mCatalogId);
                intent.putExtra("INTENT_CATALOG_PATH_LIST", mPathCatalogList);
                startActivityForResult(intent, REQUEST_CHOOSE_PATH);
            }
        });

        mRecyclerView = findViewById(R.id.recyclerView);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        // The grid has 4 columns; items of view type 1 take a full row and all others take one
        // cell.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return mNewAdapter.getItemViewType(position) == 1 ? 4 : 1;
            }
        });
        // Adds 1 dp on every side of each item, giving 2 dp gaps between neighbouring cells.
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int dp1 = SystemUtil.dip2px(getContext(), 1.0f);
                outRect.top = dp1;
                outRect.bottom = dp1;
                outRect.left = dp1;
                outRect.right = dp1;
            }
        });
        mRecyclerView.setLayoutManager(layoutManager);
        // The span lookup above reads mNewAdapter, which is safe because layout only happens after
        // the adapter is attached below.
        mNewAdapter = new VideoNewAdapter();
        mNewAdapter.setUploadFileParam(mUploadFileParam);
        // With no active network the upload is refused; on mobile data a confirmation dialog runs
        // doUpload only after confirmation, and other networks upload at once.
        mTvUpload.setOnClickListener(v -> {
            if (!NetworkUtil.isActiveNetworkAvaliable(getContext())) {
                Toast.makeText(getContext(), "网络异常，请检查网络后重试", Toast.LENGTH_SHORT).show();
                return;
            }
            if (NetworkUtil.isMobileNetType(getContext())) {
                CloudSdkDialogUtil.createCustomDialog(this, ResourcesUtil.getString(R.string.txt_trans_dialog_title),
                    ResourcesUtil.getString(R.string.txt_trans_dialog_upload_content),
                    "取消", null, "确定",
                    v1 -> doUpload()).show();
            } else {
                doUpload();
            }
        });
        // Keeps the title bar and upload button in step when the adapter changes the selected
        // count itself.
        mNewAdapter.setOnSelectCountChangeListener(new VideoNewAdapter.OnSelectCountChangeListener() {
            @Override
            public void onSelectCountChange(int count) {
                setButtonState(count);
            }
        });
        mRecyclerView.setAdapter(mNewAdapter);

        // Scans on a background thread; results arrive through onPostExecute and getVideos.
        new FolderTask(this).execute();
    }

    @Override
    protected void handleMessage(Message msg) {

    }

    /**
     * Unregisters the subscriber registered in onCreate so EventBus holds no reference after
     * destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Closes the upload window and this screen together when a PictureFinishEvent is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPictureFinishEvent(PictureFinishEvent event) {
        EventBus.getDefault().post(new CloseUploadWindowEvent());
        finish();
    }
}
