/*
 * Lets the user pick local photos, grouped by date within one device album, and hand them to an
 * upload target chosen by the caller's UploadFileParam: personal cloud, a group space, a family
 * album description screen, or straight back to the caller. onCreate reads the intent through
 * initParam, builds the grid and title bar, then starts FolderTask to scan albums off the main
 * thread. The scan result goes through getImages into resetData, which flattens each date group
 * into a title row followed by its pictures for PictureNewAdapter. Selection changes flow back
 * through setButtonState, which keeps the title, select-all text and upload button in step.
 * EventBus events from other screens can change the target path or close this screen.
 */
package com.chinamobile.mcloud.sdk.trans.uploadui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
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
import com.chinamobile.mcloud.sdk.base.data.localfile.PictureBean;
import com.chinamobile.mcloud.sdk.base.data.localfile.PictureFolderBean;
import com.chinamobile.mcloud.sdk.base.data.localfile.PictureInfoBean;
import com.chinamobile.mcloud.sdk.base.data.localfile.PictureTitleBean;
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
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkBaseDialog;
import com.chinamobile.mcloud.sdk.common.event.CloseUploadWindowEvent;
import com.chinamobile.mcloud.sdk.common.event.PictureFinishEvent;
import com.chinamobile.mcloud.sdk.common.event.PictureSelectEvent;
import com.chinamobile.mcloud.sdk.common.util.CloudSdkDialogUtil;
import com.chinamobile.mcloud.sdk.common.util.DataCacheCenter;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkEmptyView;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkTitleBar;
import com.chinamobile.mcloud.sdk.trans.R;
import com.chinamobile.mcloud.sdk.trans.upload.UploadEvent;
import com.chinamobile.mcloud.sdk.trans.uploadui.adapter.PictureNewAdapter;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@Route(path = "/mcsTrans/cloudSdk/CloudSdkUploadLocPictureActivity")
@NBSInstrumented
public class CloudSdkUploadLocPictureActivity extends CloudSdkBaseActivity {

    /**
     * Request code for the album chooser opened from the title; onActivityResult only acts on this
     * code.
     */
    private final int REQUEST_CODE = 1;
    /**
     * Request code for the personal or group path chooser opened from the path row.
     */
    private final int REQUEST_CHOOSE_PATH = 2;

    /**
     * Title-bar right-hand labels; setButtonState shows UN_SELECT_ALL only when every picture is
     * selected and at least one exists.
     */
    private final String SELECT_ALL = "全选";
    private final String UN_SELECT_ALL = "全不选";

    private TextView mTvTitle;
    private TextView mTvDirPath;
    private CloudSdkTitleBar mTitleBar;

    private TextView mTvUpload;
    private RecyclerView mRecyclerView;
    private PictureNewAdapter mNewAdapter;
    private List<PictureFolderBean> mPictureFolderList;
    /**
     * Album name shown in the title while nothing is selected; setButtonState restores it once the
     * selection drops to zero.
     */
    private String mCurrentTitle = "";

    private Drawable mDrawable;
    /**
     * Default target catalog, replaced by a non-empty catalogId from the intent or by a path
     * event; onCreate compares against this same literal to pick the path label.
     */
    private String mCatalogId = "00019700101000000043";
    private String mGroupId = "";
    private CloudSdkEmptyView mEmptyView;
    private String mCatalogName;
    private UploadFileParam mUploadFileParam;
    private String mGroupName = "";
    /**
     * 上传目标：0 个人云、1 群空间、2 家庭云相册、3 将选中图片返回给调用方
     */
    private int mCloudType = 0;
    private View mBottomPathLayout;
    private View mBottomFamilyPathLayout;

    //群空间路径
    private String mGroupPath = "";
    //个人云路径
    private String mFilePath = "";

    String mRootCatalogName = null;

    /**
     * Breadcrumb of the chosen target path, forwarded to both path choosers so they can open at
     * the current location.
     */
    private ArrayList<McsCatalogInfo> mPathCatalogList;
    /**
     * Read from shared preferences in initParam and written back under the same key before opening
     * the family description screen.
     */
    private boolean mIsFromAlBumDetail;

    /**
     * Applies a path picked in a chooser screen. The path goes into both mFilePath and mGroupPath,
     * so doUpload uses it whether the target is personal (0) or group (1). The adapter also
     * receives the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void choosePersonalFilePathEvent(ChooseFilePathEvent event) {
        mPathCatalogList = event.catalogPathList;
        mFilePath = event.catalogPathIdParam;
        mGroupPath = mFilePath;
        mCatalogId = event.categoryId;
        mCatalogName = event.catalogName;
        mTvDirPath.setText(mCatalogName);
        mNewAdapter.setChooseFilePathEvent(event);
    }

    @Override
    protected void handleMessage(Message msg) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful album-chooser result carrying a PictureFolderBean is handled; other
        // results are ignored.
        if (RESULT_OK == resultCode && requestCode == REQUEST_CODE && data != null) {
            Serializable serializable = data.getSerializableExtra("key_intent");
            if (serializable instanceof PictureFolderBean) {
                PictureFolderBean folder = (PictureFolderBean) serializable;
                // mCurrentTitle is updated only when the folder has a name; a null name shows an
                // empty title but keeps the previous mCurrentTitle.
                mTvTitle.setText(null != folder.name ? mCurrentTitle = folder.name : "");
                // Reloading the grid clears the selection, because resetData sets the count back
                // to zero.
                resetData(folder.list);
            }

        }

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // Registration pairs with the unregister in onDestroy; until then the three @Subscribe
        // methods receive events on the main thread.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_upload_loc_picture);
        mTitleBar = findViewById(R.id.titleBar);
        SystemUtil.translucentStatusBar(this);
        SystemUtil.refreshStatusBarTextColor(this, true);
        SystemUtil.resizeTitleBar(mTitleBar);
        initDefaultProgress();
        // Must run before the cloud-type branches below and before mTvUpload is chosen, since both
        // read mCloudType, mCatalogName and mCatalogId set here.
        initParam();
        mBottomPathLayout = findViewById(R.id.layout_bottom);
        mBottomFamilyPathLayout = findViewById(R.id.layout_family_bottom);
        mEmptyView = findViewById(R.id.emptyView);
        mEmptyView.setType(CloudSdkEmptyView.TYPE_EMPTY);
        mEmptyView.setEmptyText("暂无内容");
        mEmptyView.setEmptyImageResources(com.chinamobile.mcloud.sdk.common.R.mipmap.ic_img_family_nofile);
        mTvDirPath = findViewById(R.id.tv_dir_path);

        // Chooses the path label by target. Group (1) shows the catalog name or a default string.
        // Family (2) swaps in the family bottom bar. Type 3 shows a fixed label. Personal (0)
        // picks a label from the catalog id.
        if (mCloudType == 1) {
            if (TextUtils.isEmpty(mCatalogName)) {
                mTvDirPath.setText(getString(R.string.my_network_drive));
            } else {
                mTvDirPath.setText(mCatalogName);
            }
            mRootCatalogName = mCatalogName;
        } else if (mCloudType == 2) {
            mBottomPathLayout.setVisibility(View.GONE);
            mBottomFamilyPathLayout.setVisibility(View.VISIBLE);
        } else if (mCloudType == 3) {
            mTvDirPath.setText(getString(R.string.my_network_drive_image_backup));
        } else {
            if (mCatalogId.equals("00019700101000000043")) {
                mTvDirPath.setText(getString(R.string.main_text_mobile_photo));
            } else if (mCatalogId.indexOf("00019700101000000001") != -1) {
                mTvDirPath.setText(getString(R.string.my_network_drive));
            } else {
                mTvDirPath.setText(mCatalogName);
            }
            mRootCatalogName = getString(R.string.my_network_drive);
        }


        // Back acts as "cancel selection" while anything is selected and only closes the screen
        // when the selection is empty.
        mTitleBar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mNewAdapter != null && mNewAdapter.getSelectCount() > 0) {
                    isSelectAll(false);
                } else {
                    finish();
                }
            }
        });
        mTitleBar.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null == mNewAdapter || 0 == mNewAdapter.getItemCount()) {
                    return;
                }
                // Toggles against the adapter's picture total rather than getItemCount of the
                // adapter, which also counts title rows. Example: 10 pictures, all 10 selected, so
                // selectAll is true; everything is deselected and the label becomes SELECT_ALL.
                final boolean selectAll = mNewAdapter.getSelectCount() == getItemCount();
                isSelectAll(!selectAll);
                mTitleBar.setRightText(selectAll ? SELECT_ALL : UN_SELECT_ALL);
            }
        });
        mDrawable = ContextCompat.getDrawable(this, com.chinamobile.mcloud.sdk.common.R.mipmap.icon_arrow_down_gray);
        if (null != mDrawable) {
            mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
        }
        mTvTitle = mTitleBar.getTvTitle();
        mTvTitle.setCompoundDrawablePadding(SystemUtil.dip2px(this, 3));
        mTvTitle.setCompoundDrawables(null, null, mDrawable, null);
        mTvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The album chooser only opens when there are at least two folders to pick from,
                // matching the dropdown arrow that getImages and setButtonState hide otherwise.
                if (null == mPictureFolderList || 1 >= mPictureFolderList.size()) {
                    return;
                }
                CloudSdkChoosePictureAlbumActivity.start(CloudSdkUploadLocPictureActivity.this, mPictureFolderList, REQUEST_CODE);
            }
        });
        // The family target (2) uses its own upload button in the family bottom bar; other targets
        // use the standard one. This must be set before setButtonState runs.
        if (mCloudType == 2) {
            mTvUpload = findViewById(R.id.tv_family_upload);
        } else {
            mTvUpload = findViewById(R.id.tv_upload);
        }
        findViewById(R.id.layout_dir_path).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only personal (0) and group (1) targets open a path chooser; for types 2 and 3
                // tapping the path row does nothing.
                if (mCloudType == 0) {
                    Intent intent = new Intent(CloudSdkUploadLocPictureActivity.this, CloudSdkChooseFilePathActivity.class);
                    intent.putExtra("INTENT_CATALOG_ID", mCatalogId);
                    intent.putExtra("INTENT_CATALOG_NAME", mCatalogName);
                    intent.putExtra("INTENT_CATALOG_PATH_LIST", mPathCatalogList);
                    startActivityForResult(intent, REQUEST_CHOOSE_PATH);
                } else if (mCloudType == 1) {
                    Intent intent = new Intent(CloudSdkUploadLocPictureActivity.this, CloudSdkChooseGroupFilePathActivity.class);
                    intent.putExtra("INTENT_GROUP_ID", mGroupId);
                    intent.putExtra("INTENT_TITLE", mCatalogName);
                    intent.putExtra("INTENT_GROUP_NAME", mGroupName);
                    intent.putExtra("INTENT_CATALOG_ID", mCatalogId);
                    intent.putExtra("INTENT_CATALOG_PATH_LIST", mPathCatalogList);
                    startActivityForResult(intent, REQUEST_CHOOSE_PATH);
                }
            }
        });
        findViewById(R.id.tv_family_preview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        mRecyclerView = findViewById(R.id.recyclerView);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        // Date title rows span all 4 columns so each group starts on a new row, and pictures take
        // one cell each. The lookup reads mNewAdapter lazily, so it is first used after the
        // adapter is attached below.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return mNewAdapter.getItem(position) instanceof PictureTitleBean ? 4 : 1;
            }
        });
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // 1dp on every side of each cell, so neighbouring cells end up 2dp apart.
                final int space = SystemUtil.dip2px(getContext(), 1);
                outRect.top = space;
                outRect.bottom = space;
                outRect.left = space;
                outRect.right = space;
            }
        });
        mRecyclerView.setLayoutManager(layoutManager);
        mNewAdapter = new PictureNewAdapter();
        mNewAdapter.setUploadFileParam(mUploadFileParam);
        mTvUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uploading needs an active network. When NetworkUtil reports a mobile network
                // type, a confirm dialog is shown first and doUpload only runs on the right-hand
                // button; the left-hand button has no listener.
                if (!NetworkUtil.isActiveNetworkAvaliable(getContext())) {
                    Toast.makeText(getContext(), "网络异常，请检查网络后重试", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (NetworkUtil.isMobileNetType(getContext())){
                    CloudSdkDialogUtil.createCustomDialog(CloudSdkUploadLocPictureActivity.this, ResourcesUtil.getString(R.string.txt_trans_dialog_title),
                            ResourcesUtil.getString(R.string.txt_trans_dialog_upload_content),
                            "取消", null,
                            "确定", new CloudSdkBaseDialog.OnRightClickListener() {
                                @Override
                                public void onRightClick(View v) {
                                    doUpload();
                                }
                            }).show();
                } else {
                    doUpload();
                }
            }
        });

        // Keeps the title bar and upload button in step with taps on single pictures or group
        // headers inside the adapter.
        mNewAdapter.setOnSelectCountChangeListener(new PictureNewAdapter.OnSelectCountChangeListener() {
            @Override
            public void onSelectCountChange(int selectCount) {
                setButtonState(selectCount);
            }
        });
        mRecyclerView.setAdapter(mNewAdapter);
        // The scan runs in the background; until onPostExecute calls getImages, the grid has no
        // data.
        new FolderTask(this).execute();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void doUpload() {
        // Collects only selected PictureInfoBean rows; title rows are skipped because they are a
        // different type in the same flat list.
        List<Object> dataList = mNewAdapter.getData();
        List<PictureInfoBean> pictureList = new ArrayList<>();
        for (Object d : dataList) {
            if (d instanceof PictureInfoBean) {
                PictureInfoBean file = (PictureInfoBean) d;
                if (file.isSelected) {
                    pictureList.add(file);
                }
            }
        }
        // Personal and group targets queue the upload, ask other screens to close through
        // CloseUploadWindowEvent, then finish. The family target (2) stays open while its
        // description screen is shown. Type 3 leaves the list in DataCacheCenter and returns
        // RESULT_OK with no data intent.
        if (mCloudType == 0) {
            UploadEvent.getInstance().startPictureMcsUpload(pictureList, getCatalogId());
            EventBus.getDefault().post(new CloseUploadWindowEvent());
            finish();
            Toast.makeText(CloudSdkUploadLocPictureActivity.this, "已添加至上传列表", Toast.LENGTH_SHORT).show();
        } else if (mCloudType == 1) {
            UploadEvent.getInstance().startPictureGroupUpload(pictureList, mGroupId, getGroupPath());
            EventBus.getDefault().post(new CloseUploadWindowEvent());
            finish();
            Toast.makeText(CloudSdkUploadLocPictureActivity.this, "已添加至上传列表", Toast.LENGTH_SHORT).show();
        } else if (mCloudType == 2) {
            Map<String, Object> param = new HashMap<>();
            param.put("CLOUD_ID", mGroupId);
            param.put("PHOTO_ID", mCatalogId);
            param.put("mimeType", 1);
            DataCacheCenter.addUploadPictureToPhotoDesc(pictureList);
            SharePreferencesUtil.putBoolean("is_from_photo_in", mIsFromAlBumDetail);
            ActivityUtil.startActivity("/mcsFamily/cloudSdk/UploadPhotoDescriptionActivity", param);
        } else if (mCloudType == 3) {
            DataCacheCenter.addUploadPictureToPhotoDesc(pictureList);
            setResult(RESULT_OK);
            finish();
        }
    }

    private String getGroupPath() {
        return mGroupPath;
    }

    private int getItemCount() {
        // Counts pictures only, not title rows, using the total that resetData stored on the
        // adapter; it is 0 before the adapter exists.
        return null == mNewAdapter ? 0 : mNewAdapter.getPicTotal();
    }

    private void getImages() {
        // With zero or one folder there is nothing to switch to, so the dropdown arrow is removed.
        if (null == mPictureFolderList || 1 >= mPictureFolderList.size()) {
            mTvTitle.setCompoundDrawables(null, null, null, null);
        }
        if (null == mPictureFolderList || mPictureFolderList.isEmpty()) {
            return;
        }
        // Prefers a folder named "camera" (any case) and falls back to the first folder. The title
        // is set only when "camera" is found, so otherwise mCurrentTitle stays as it was.
        PictureFolderBean folder = mPictureFolderList.get(0);
        for (PictureFolderBean each : mPictureFolderList) {
            if ("camera".equalsIgnoreCase(each.name)) {
                folder = each;
                mTvTitle.setText(mCurrentTitle = folder.name);
                break;
            }
        }
        resetData(folder.list);
    }

    /**
     * Walks the flat adapter list. Title rows get their select-all flag and selected count set to
     * their picture count, or cleared; picture rows get isSelected. Only pictures are counted, so
     * deselecting leaves selectCount at 0.
     */
    private void isSelectAll(boolean isSelectAll) {
        if (null == mNewAdapter) {
            return;
        }
        List<Object> data = mNewAdapter.getData();
        int selectCount = 0;
        if (isSelectAll) {
            for (Object d : data) {
                if (d instanceof PictureTitleBean) {
                    PictureTitleBean title = (PictureTitleBean) d;
                    title.isSelectedAll = true;
                    title.selectPicCount = title.picCount;
                } else if (d instanceof PictureInfoBean) {
                    PictureInfoBean pictureInfoBean = (PictureInfoBean) d;
                    ++selectCount;
                    pictureInfoBean.isSelected = true;
                }
            }
        } else {
            for (Object d : data) {
                if (d instanceof PictureTitleBean) {
                    PictureTitleBean title = (PictureTitleBean) d;
                    title.isSelectedAll = false;
                    title.selectPicCount = 0;
                } else if (d instanceof PictureInfoBean) {
                    PictureInfoBean pictureInfoBean = (PictureInfoBean) d;
                    pictureInfoBean.isSelected = false;
                }
            }
        }
        // The count must be stored on the adapter before setButtonState reads it back, and
        // notifyDataSetChanged redraws every checkbox.
        mNewAdapter.setSelectCount(selectCount);
        setButtonState(mNewAdapter.getSelectCount());
        mNewAdapter.notifyDataSetChanged();

    }

    /**
     * Builds the flat list [title, pics..., title, pics...]. Groups with a null or empty list are
     * skipped, so no title appears without pictures.
     */
    private void resetData(List<PictureBean> pictureBeanList) {
        mNewAdapter.setSelectCount(0);
        setButtonState(mNewAdapter.getSelectCount());
        List<Object> dataList = new ArrayList<>();
        int picTotal = 0;
        if (pictureBeanList != null) {
            for (PictureBean bean : pictureBeanList) {
                if (null == bean.list || bean.list.isEmpty()) {
                    continue;
                }
                PictureTitleBean titleBean = new PictureTitleBean();
                titleBean.date = bean.date;
                titleBean.isSelectedAll = bean.isSelectedAll;
                titleBean.picCount = bean.list.size();
                // Positions are adapter indices. Example: the first group has 3 pictures, so its
                // title sits at 0 and firstPicPosition=1, endPicPosition=3. The next group of 2
                // then has its title at 4, with first=5 and end=6.
                titleBean.firstPicPosition = dataList.size() + 1;
                titleBean.endPicPosition = dataList.size() + titleBean.picCount;
                dataList.add(titleBean);
                final int titlePosition = dataList.size() - 1;
                for (PictureInfoBean info : bean.list) {
                    // Each picture points back to its title's index so the adapter can update that
                    // header's selected count.
                    info.titleBeanPosition = titlePosition;
                }
                picTotal += titleBean.picCount;
                dataList.addAll(bean.list);
            }

        }
        // The picture total must be set before getItemCount is used below, otherwise the empty
        // view would follow the old total.
        mNewAdapter.setPicTotal(picTotal);
        mNewAdapter.setDataList(pictureBeanList);
        mNewAdapter.setData(dataList);
        mNewAdapter.notifyDataSetChanged();

        // Shows the empty view when the chosen folder has no pictures; a null list also lands here
        // with a total of 0.
        mEmptyView.setVisibility(getItemCount() > 0 ? View.GONE : View.VISIBLE);
        mRecyclerView.setVisibility(getItemCount() > 0 ? View.VISIBLE : View.GONE);
    }

    private void setButtonState(int selectCount) {
        // Example: 3 of 10 selected shows SELECT_ALL, a cancel back text, "上传(3)" on the button
        // and "已选中3项" in the title. The arrow is hidden and the title cannot be tapped, so albums
        // cannot be switched mid-selection.
        boolean isAllPictureSelected = selectCount == getItemCount() && selectCount > 0;
        mTitleBar.setRightText(isAllPictureSelected ? UN_SELECT_ALL : SELECT_ALL);
        mTitleBar.setBackText(selectCount > 0 ? "取消" : "");
        mTitleBar.setBackTextColor(Color.parseColor("#0060E6"));
        mTitleBar.setLeftImgVisibility(selectCount > 0 ? View.GONE : View.VISIBLE);
        mTvUpload.setEnabled(selectCount > 0);
        // The button text takes its count from the enabled state just set, so zero shows the plain
        // label.
        mTvUpload.setText(mTvUpload.isEnabled() ? String.format("上传(%1$s)", selectCount) : "上传");
        mTvTitle.setEnabled(selectCount <= 0);
        // The arrow returns only when nothing is selected and there are at least two folders.
        mTvTitle.setCompoundDrawables(null, null, selectCount > 0 || null == mPictureFolderList
                || 1 >= mPictureFolderList.size() ? null : mDrawable, null);
        mTvTitle.setText(selectCount > 0 ? String.format("已选中%1$s项", selectCount) :
                mCurrentTitle);
    }

    /**
     * Scans device image folders off the main thread. It holds the activity weakly, so a scan
     * still running does not keep a destroyed screen alive; each step re-checks the reference and
     * skips work if it is gone.
     */
    static class FolderTask extends AsyncTask<Void, Void, List<PictureFolderBean>> {
        private WeakReference<CloudSdkUploadLocPictureActivity> mActivity;
        private final String LOG_TAG = this.getClass().getSimpleName();

        FolderTask(CloudSdkUploadLocPictureActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        protected void onPreExecute() {
            Logger.i(LOG_TAG, "开始扫描");
            if (mActivity != null && mActivity.get() != null) {
                mActivity.get().showProgress();
            }
        }

        @Override
        protected List<PictureFolderBean> doInBackground(Void... voids) {
            // Returns null when the activity is gone; onPostExecute logs that as zero folders.
            return mActivity != null && mActivity.get() != null ?
                    MediaUtil.getImages(mActivity.get()) : null;
        }

        @Override
        protected void onPostExecute(List<PictureFolderBean> pictureFolderList) {
            Logger.i(LOG_TAG, "扫描完成,发现" + (null == pictureFolderList ? 0 : pictureFolderList.size()) + "个图片文件夹");
            if (mActivity != null && mActivity.get() != null) {
                mActivity.get().hideProgress();
            }
            if (mActivity != null && mActivity.get() != null) {
                // Runs on the main thread, so the folder list and the grid are updated without
                // extra synchronisation.
                mActivity.get().mPictureFolderList = pictureFolderList;
                mActivity.get().getImages();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPictureFinishEvent(PictureFinishEvent event) {
        // Another screen reports the picture flow is done, so this one also asks upload windows to
        // close and finishes.
        EventBus.getDefault().post(new CloseUploadWindowEvent());
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectEvent(PictureSelectEvent event) {
        if (mNewAdapter != null) {
            // Delegates selection events from other screens, such as a preview, to the adapter,
            // which owns the selection state.
            mNewAdapter.onSelectEvent(event);
        }
    }

    public void initParam() {
        Intent intent = getIntent();
        if (intent != null) {
            // Without an UploadFileParam all targets keep their defaults: personal cloud (0), the
            // default catalog id and empty group fields.
            mUploadFileParam = (UploadFileParam) intent.getSerializableExtra("INTENT_PARAM_CLASS");
            if (mUploadFileParam != null) {

                mGroupId = mUploadFileParam.groupId;
                mCatalogName = mUploadFileParam.catalogName;
                mCloudType = mUploadFileParam.cloudType;
                mGroupName = mUploadFileParam.groupName;
                // The full id path goes to the field that doUpload reads for that target:
                // mGroupPath for a group (1), mFilePath otherwise.
                if (mCloudType == 1) {
                    mGroupPath = mUploadFileParam.fullCatalogIdPath;
                } else {
                    mFilePath = mUploadFileParam.fullCatalogIdPath;
                }
                mPathCatalogList = mUploadFileParam.catalogPathList;
                String catalogId = mUploadFileParam.catalogId;
                // An empty catalogId keeps the default, so the personal label logic in onCreate
                // still has an id to compare.
                if (!TextUtils.isEmpty(catalogId)) {
                    mCatalogId = catalogId;
                }
            }
        }
        // Read on every launch, even with no intent, so the family branch of doUpload writes back
        // whatever was read here.
        mIsFromAlBumDetail = SharePreferencesUtil.getBoolean("is_from_photo_in", false);
    }

    public String getCatalogId() {
        return mCatalogId;
    }

    public void setCatalogId(String catalogId) {
        mCatalogId = catalogId;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key press with the tracing library before normal key handling, including
        // back.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // Lifecycle overrides wrap the super call with tracing begin and end hooks so the time
        // spent in each callback is measured.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    public NBSTraceUnit _nbs_trace;
}
