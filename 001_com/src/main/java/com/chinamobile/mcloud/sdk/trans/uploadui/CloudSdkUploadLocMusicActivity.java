/*
 * Scans the device for music off the main thread, lists the tracks for selection, and queues the
 * chosen ones for upload to one of three destinations chosen by the cloud type. onCreate reads the
 * UploadFileParam from the intent before building the views, because initView branches on the
 * cloud type and catalog fields, and only then starts MusicTask, whose result reaches the adapter
 * through resetData. Selection lives both in each MusicBean's isSelected flag and in the
 * mSelectedCount counter, and setButtonState mirrors that count into the title bar and upload
 * button. A folder chooser can replace the destination catalog and path, which doUpload then uses
 * before closing the screen.
 */
package com.chinamobile.mcloud.sdk.trans.uploadui;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chinamobile.mcloud.sdk.base.base.CloudSdkBaseActivity;
import com.chinamobile.mcloud.sdk.base.base.NoDoubleClickListener;
import com.chinamobile.mcloud.sdk.base.data.McsCatalogInfo;
import com.chinamobile.mcloud.sdk.base.data.localfile.MusicBean;
import com.chinamobile.mcloud.sdk.base.util.Logger;
import com.chinamobile.mcloud.sdk.base.util.MediaUtil;
import com.chinamobile.mcloud.sdk.base.util.NetworkUtil;
import com.chinamobile.mcloud.sdk.base.util.ResourcesUtil;
import com.chinamobile.mcloud.sdk.base.util.SystemUtil;
import com.chinamobile.mcloud.sdk.base.util.ToastUtil;
import com.chinamobile.mcloud.sdk.common.activity.file.CloudSdkChooseFilePathActivity;
import com.chinamobile.mcloud.sdk.common.activity.sharegroup.CloudSdkChooseGroupFilePathActivity;
import com.chinamobile.mcloud.sdk.common.data.UploadFileParam;
import com.chinamobile.mcloud.sdk.common.event.CloseUploadWindowEvent;
import com.chinamobile.mcloud.sdk.common.itemdecoration.Divider;
import com.chinamobile.mcloud.sdk.common.itemdecoration.LinearItemDecoration;
import com.chinamobile.mcloud.sdk.common.util.CloudSdkDialogUtil;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkEmptyView;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkTitleBar;
import com.chinamobile.mcloud.sdk.trans.R;
import com.chinamobile.mcloud.sdk.trans.upload.UploadEvent;
import com.chinamobile.mcloud.sdk.trans.uploadui.adapter.MusicAdapter;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 本地上传音乐入口
 *
 */
@Route(path = "/mcsTrans/cloudSdk/CloudSdkUploadLocMusicActivity")
@NBSInstrumented
public class CloudSdkUploadLocMusicActivity extends CloudSdkBaseActivity {
    public NBSTraceUnit _nbs_trace;

    private final int REQUEST_CODE = 1;
    /**
     * Request code passed to startActivityForResult by the folder-row click and matched in
     * onActivityResult.
     */
    private final int REQUEST_CHOOSE_PATH = 2;

    private RecyclerView mRecyclerView;

    private TextView mTvUpload;
    private TextView mTvDirPath;

    private CloudSdkEmptyView mEmptyView;

    private View mBottomPathLayout;
    private View mBottomFamilyPathLayout;

    /**
     * Right-hand title bar texts; setButtonState and the right-text listener switch between these
     * two.
     */
    private final String SELECT_ALL = "全选";
    private final String UN_SELECT_ALL = "全不选";
    /**
     * Number of beans whose isSelected is true; kept in step by the row toggle, isSelectAll and
     * resetData, and compared with the adapter item count to decide whether everything is
     * selected, so it must not drift from the flags.
     */
    private int mSelectedCount = 0;


    private MusicAdapter mAdapter;
    private CloudSdkTitleBar mTitleBar;

    String mRootCatalogName = null;
    private String mGroupPath = "";
    private String mFamilyPath = "";
    private String mFilePath = "";
    /**
     * Default catalog id; initParam replaces it only with a non-empty id, and initView looks for
     * this string in mCatalogId to show the drive label instead of a catalog name.
     */
    private String mCatalogId = "00019700101000000001";
    private String mGroupId = "";
    private String mCatalogName;

    private String mCloudId = "";

    /**
     * 0 routes uploads to startMusicMcsUpload and opens the file chooser, 1 uses the group upload
     * and group chooser, 2 uses the family upload and the family bottom layout; it is set from the
     * intent in initParam.
     */
    private int mCloudType = 0;
    private String mGroupName = "";
    private String mNickName = "";
    private String mPhotoId = "";
    private ArrayList<McsCatalogInfo> mPathCatalogList;

    private NoDoubleClickListener clickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            final int id = v.getId();

            // Both ids are accepted because initView attaches this listener to one of the two
            // buttons depending on the cloud type.
            if (id == R.id.tv_upload || id == R.id.tv_family_upload) {
                // Without an active network the upload is refused with a toast and nothing is
                // queued.
                if (!NetworkUtil.isActiveNetworkAvaliable(getContext())) {
                    Toast.makeText(getContext(), "网络异常，请检查网络后重试", Toast.LENGTH_SHORT).show();
                    return;
                }
                // On a mobile network the upload waits for the confirm button; cancelling the
                // dialog leaves the selection and screen as they were.
                if (NetworkUtil.isMobileNetType(getContext())) {
                    String title = ResourcesUtil.getString(R.string.txt_trans_dialog_title);
                    String content = ResourcesUtil.getString(R.string.txt_trans_dialog_upload_content);

                    CloudSdkDialogUtil.createCustomDialog(getContext(), title, content, "取消", null,
                            "确定", v1 -> doUpload()).show();
                    return;
                }
                doUpload();
            }
        }
    };

    /**
     * Collects selected beans in adapter order and hands them, with the destination fields for the
     * current cloud type, to the UploadEvent singleton.
     */
    private void doUpload() {
        List<MusicBean> data = mAdapter.getData();
        List<MusicBean> selected = new ArrayList<>();

        for (MusicBean musicBean : data) {
            if (musicBean.isSelected) {
                selected.add(musicBean);
            }
        }

        if (mCloudType == 0) {
            UploadEvent.getInstance().startMusicMcsUpload(selected, mCatalogId);
        } else if (mCloudType == 1) {
            UploadEvent.getInstance().startMusicGroupUpload(selected, mGroupId, mGroupPath);
        } else if (mCloudType == 2) {
            UploadEvent.getInstance().startMusicFamilyUpload(selected, mCloudId, mGroupName, mNickName, mFamilyPath);
        }

        // The close event is posted before finish so any EventBus subscriber can close its upload
        // window as well.
        EventBus.getDefault().post(new CloseUploadWindowEvent());
        ToastUtil.showContinuousToast(getContext(), "已添加至上传列表");
        finish();
    }

    @Override
    protected void handleMessage(Message msg) {

    }

    /**
     * Relies on mTitleBar being found in onCreate and on initParam having already set mCloudType
     * and the catalog fields.
     */
    private void initView() {

        mTitleBar.setTitle("已选中0项");

        // mTvUpload points at the button that setButtonState and the click listener act on, so it
        // is chosen by cloud type here.
        if (mCloudType == 2) {
            mTvUpload = findViewById(R.id.tv_family_upload);
        } else {
            mTvUpload = findViewById(R.id.tv_upload);
        }

        mTvUpload.setOnClickListener(clickListener);

        mEmptyView = findViewById(R.id.emptyView);
        mEmptyView.setEmptyText("暂无可选音乐");
        mEmptyView.setEmptyImageResources(R.mipmap.icon_no_music);
        mEmptyView.setType(CloudSdkEmptyView.TYPE_EMPTY);

        mRecyclerView = findViewById(R.id.recyclerView);

        mTvUpload.setText("上传(0)");

        mRecyclerView.addItemDecoration(new LinearItemDecoration(
                new Divider.Builder().sizeInPx(1).color(Color.parseColor("#0D001026")).build()));

        // Outer reference kept for use as the Intent context inside the lambdas below.
        CloudSdkUploadLocMusicActivity activity = CloudSdkUploadLocMusicActivity.this;
        mAdapter = new MusicAdapter();
        mAdapter.setOnItemClickListener((view, position) -> {

            MusicBean musicBean = mAdapter.getItem(position);
            // The assignment inside the condition toggles the flag and tests its new value: a
            // false flag becomes true and the count rises by one, a true flag becomes false and it
            // falls by one.
            if (musicBean.isSelected = !musicBean.isSelected) {
                mSelectedCount++;
            } else {
                mSelectedCount--;
            }

            setButtonState(mSelectedCount);
            // Only the tapped row is rebound, since no other row changed.
            mAdapter.notifyItemChanged(position);
        });
        mRecyclerView.setAdapter(mAdapter);

        mBottomPathLayout = findViewById(R.id.layout_bottom);
        mBottomFamilyPathLayout = findViewById(R.id.layout_family_bottom);
        mTvDirPath = findViewById(R.id.tv_dir_path);

        // Sets the destination label: group shows the catalog name or the drive label when empty,
        // family swaps to its own bottom layout and leaves the label unset, and the default type
        // shows the drive label while the catalog id still contains the default id.
        if (mCloudType == 1) {
            if (TextUtils.isEmpty(mCatalogName)) {
                mTvDirPath.setText(getString(R.string.my_network_drive));
            } else {
                mTvDirPath.setText(mCatalogName);
            }
        } else if (mCloudType == 2) {
            mBottomPathLayout.setVisibility(View.GONE);
            mBottomFamilyPathLayout.setVisibility(View.VISIBLE);
        } else {
            if (mCatalogId.indexOf("00019700101000000001") != -1) {
                mTvDirPath.setText(getString(R.string.my_network_drive));
            } else {
                mTvDirPath.setText(mCatalogName);
            }
        }
        // Opens the matching folder chooser with the current catalog and path list; for cloud type
        // 2 a click does nothing.
        findViewById(R.id.layout_dir_path).setOnClickListener(view -> {

            if (mCloudType == 0) {
                Intent intent = new Intent(activity, CloudSdkChooseFilePathActivity.class);
                intent.putExtra("INTENT_CATALOG_ID", mCatalogId);
                intent.putExtra("INTENT_CATALOG_NAME", mCatalogName);
                intent.putExtra("INTENT_CATALOG_PATH_LIST", mPathCatalogList);
                startActivityForResult(intent, REQUEST_CHOOSE_PATH);
            } else if (mCloudType == 1) {
                Intent intent = new Intent(activity, CloudSdkChooseGroupFilePathActivity.class);
                intent.putExtra("INTENT_GROUP_ID", mGroupId);
                intent.putExtra("INTENT_TITLE", mCatalogName);
                intent.putExtra("INTENT_CATALOG_ID", mCatalogId);
                intent.putExtra("INTENT_GROUP_NAME", mGroupName);
                intent.putExtra("INTENT_CATALOG_PATH_LIST", mPathCatalogList);
                startActivityForResult(intent, REQUEST_CHOOSE_PATH);
            }

        });

        // With any selection the back control acts as cancel and clears it; only with nothing
        // selected does it close the screen.
        mTitleBar.setBackClickListener(v -> {
            if (null != mAdapter && mSelectedCount > 0) {
                isSelectAll(false);
            } else {
                finish();
            }
        });

        // Example: 5 rows with 5 selected gives b true, so everything is deselected and the text
        // becomes "全选"; with 2 of 5 selected, b is false and all 5 become selected.
        mTitleBar.setRightTextClickListener(v -> {
            if (mAdapter == null || mAdapter.getItemCount() == 0) {
                return;
            }
            boolean b = mSelectedCount == mAdapter.getItemCount();
            isSelectAll(!b);
            mTitleBar.setRightText(b ? SELECT_ALL : UN_SELECT_ALL);
        });
    }

    /**
     * Sets every bean to the same state, so the count is the list size when selecting and 0 when
     * clearing; a full refresh is used because every row may have changed.
     */
    private void isSelectAll(boolean select) {
        if (mAdapter == null) {
            return;
        }
        int sum = 0;
        List<MusicBean> datas = mAdapter.getData();
        if (select) {
            for (MusicBean musicBean : datas) {
                musicBean.isSelected = true;
                sum++;
            }
        } else {
            for (MusicBean musicBean : datas) {
                musicBean.isSelected = false;
            }
        }
        mSelectedCount = sum;
        setButtonState(sum);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Called with freshly scanned data; the count is zeroed because the new beans replace any
     * earlier selection.
     */
    private void resetData(List<MusicBean> musicBeans) {
        mSelectedCount = 0;
        setButtonState(0);
        mAdapter.setData(musicBeans);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Derives all selection-dependent UI from the count alone. Example with 3 of 3 selected: right
     * text "全不选", back text "取消", left image hidden, button enabled with "上传(3)", title "已选中3项";
     * with 0: "全选", empty back text, image shown, button disabled with "上传".
     */
    private void setButtonState(int selectedCount) {
        //全不选还是全选
        boolean unSelectAll = selectedCount == mAdapter.getItemCount() && selectedCount > 0;
        mTitleBar.setRightText(unSelectAll ? UN_SELECT_ALL : SELECT_ALL);
        //取消
        mTitleBar.setBackText(selectedCount > 0 ? "取消" : "");
        mTitleBar.setLeftImgVisibility(selectedCount > 0 ? View.GONE : View.VISIBLE);
        //上传
        mTvUpload.setEnabled(selectedCount > 0);
        mTvUpload.setText(selectedCount > 0 ? String.format("上传(%1$s)", selectedCount) : "上传");
        mTitleBar.setTitle(String.format("已选中%1$s项", selectedCount));

    }

    /**
     * Reads the UploadFileParam stored under "INTENT_PARAM_CLASS"; without an intent or param the
     * defaults stay, meaning cloud type 0 and the default catalog id.
     */
    public void initParam() {
        Intent intent = getIntent();
        if (intent != null) {
            UploadFileParam param = (UploadFileParam) intent.getSerializableExtra("INTENT_PARAM_CLASS");
            if (null != param) {
                mGroupId = param.groupId;
                mGroupName = param.groupName;
                mNickName = param.nickName;
                mCatalogName = param.catalogName;
                mCloudType = param.cloudType;

                // fullCatalogIdPath is stored in the path field for the current cloud type, since
                // doUpload reads mGroupPath for groups and mFamilyPath for families.
                if (mCloudType == 1) {
                    mGroupPath = param.fullCatalogIdPath;
                    mRootCatalogName = mCatalogName;
                } else if (mCloudType == 2) {
                    mFamilyPath = param.fullCatalogIdPath;
                    mCloudId = param.cloudId;
                    mPhotoId = param.photoId;
                } else {
                    mFilePath = param.fullCatalogIdPath;
                    //我的云盘
                    mRootCatalogName = getString(R.string.my_network_drive);
                }
                mPathCatalogList = param.catalogPathList;

                String catalogId = param.catalogId;
                // An empty or null id keeps the default catalog id.
                if (!TextUtils.isEmpty(catalogId)) {
                    mCatalogId = catalogId;
                }
            }
        }
    }

    /**
     * Only a successful chooser result with data is applied; anything else keeps the current
     * destination.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CHOOSE_PATH:
                    if (data == null) {
                        break;
                    }
                    String catalogId = data.getStringExtra("RESULT_CATALOG_ID");
                    mCatalogName = data.getStringExtra("RESULT_CATALOG_NAME");
                    String fullPath = data.getStringExtra("RESULT_FULL_ID_PATH");
                    mPathCatalogList = (ArrayList<McsCatalogInfo>) data.getSerializableExtra("RESULT_CATALOG_PATH_LIST");
                    // The path goes into both group and file fields because this chooser result
                    // serves cloud types 0 and 1; mFamilyPath is untouched since type 2 never
                    // opens a chooser.
                    mGroupPath = fullPath;
                    mFilePath = fullPath;
                    mCatalogId = catalogId;
                    mTvDirPath.setText(mCatalogName);
                    break;
            }
        }
    }

    /**
     * Order matters: the title bar is found before SystemUtil resizes it and initView uses it,
     * initParam runs before initView, and the scan starts last so the views and adapter exist when
     * its result arrives.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_loc_music);
        mTitleBar = findViewById(R.id.titleBar);
        //透明状态栏
        SystemUtil.translucentStatusBar(this);
        //跟随系统设置刘海屏适配
        SystemUtil.resizeTitleBar(mTitleBar);
        //刷新状态栏字体颜色
        SystemUtil.refreshStatusBarTextColor(this, true);

        // Prepared before MusicTask, whose onPreExecute calls showProgress.
        initDefaultProgress();

        initParam();

        initView();

        new MusicTask(this).execute();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * These lifecycle overrides only wrap the super calls with NBS instrumentation calls and add
     * no behavior of their own.
     */
    @Override
    public void onRestart() {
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

    /**
     * Holds the activity only through a WeakReference, which does not keep it from being
     * garbage-collected, so every step checks get() for null before touching it.
     */
    static class MusicTask extends AsyncTask<Void, Void, List<MusicBean>> {
        private WeakReference<CloudSdkUploadLocMusicActivity> mActivity;
        private final String LOG_TAG = getClass().getSimpleName();

        MusicTask(CloudSdkUploadLocMusicActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        protected void onPreExecute() {
            //显示进度条
            if (mActivity != null && mActivity.get() != null) {
                mActivity.get().showProgress();
            }
            Logger.i(LOG_TAG, "开始扫描");
        }

        @Override
        protected List<MusicBean> doInBackground(Void... voids) {
            // With the activity gone there is no Context to scan with; the null result is then
            // logged as 0 files.
            if (mActivity == null || mActivity.get() == null) {
                return null;
            }
            //开始扫描
            return MediaUtil.getMusics(mActivity.get());
        }

        @Override
        protected void onPostExecute(List<MusicBean> musicBeans) {
            //扫描结束,隐藏进度条
            if (mActivity != null && mActivity.get() != null) {
                mActivity.get().hideProgress();
            }
            Logger.i(LOG_TAG, "扫描完成,发现" + (musicBeans == null ? 0 : musicBeans.size()) + "个文件");

            // The progress is hidden before this check, and the list is only updated while the
            // activity still exists.
            if (mActivity == null || mActivity.get() == null) {
                return;
            }
            CloudSdkUploadLocMusicActivity activity = mActivity.get();
            // 获取音乐失败或者数据为空时显示空布局
            boolean isEmpty = musicBeans == null || musicBeans.isEmpty();
            activity.mEmptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
            activity.mRecyclerView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);

            if (!isEmpty) {
                // Reverses the scanned list in place, so rows appear in the opposite order to
                // MediaUtil's result; the adapter is only reset when there is something to show.
                Collections.reverse(musicBeans);
                activity.resetData(musicBeans);
            }
        }
    }
}
