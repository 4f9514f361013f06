/*
 * Lets the user pick files from the list returned by MediaUtil.getFilesByMime, narrow that list by
 * extension, choose a target folder, and hand the picked files to the UploadEvent singleton for a
 * personal, group or family cloud. onCreate reads the launch parameters in initParam, builds the
 * views in initView, then starts FileMimeTask, which shows progress, loads the files off the main
 * thread and passes them to setData. mData holds every loaded file, while the adapter holds the
 * subset that passes the current filter. Two counters, mSelectedCount over all files and
 * mCurrentSelectCount over the visible ones, must move in step with each FileBean.isSelected flag.
 * initParam has to run before initView, because initView branches on mCloudType and mCatalogId.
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
import com.chinamobile.mcloud.sdk.base.data.localfile.FileBean;
import com.chinamobile.mcloud.sdk.base.util.Logger;
import com.chinamobile.mcloud.sdk.base.util.MediaUtil;
import com.chinamobile.mcloud.sdk.base.util.NetworkUtil;
import com.chinamobile.mcloud.sdk.base.util.ResourcesUtil;
import com.chinamobile.mcloud.sdk.base.util.SystemUtil;
import com.chinamobile.mcloud.sdk.common.activity.file.CloudSdkChooseFilePathActivity;
import com.chinamobile.mcloud.sdk.common.activity.sharegroup.CloudSdkChooseGroupFilePathActivity;
import com.chinamobile.mcloud.sdk.common.data.UploadFileParam;
import com.chinamobile.mcloud.sdk.common.event.CloseUploadWindowEvent;
import com.chinamobile.mcloud.sdk.common.itemdecoration.Divider;
import com.chinamobile.mcloud.sdk.common.itemdecoration.LinearItemDecoration;
import com.chinamobile.mcloud.sdk.common.util.CloudSdkDialogUtil;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkEmptyView;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkFileFilterView;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkTitleBar;
import com.chinamobile.mcloud.sdk.trans.R;
import com.chinamobile.mcloud.sdk.trans.upload.UploadEvent;
import com.chinamobile.mcloud.sdk.trans.uploadui.adapter.FileAdapter;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/mcsTrans/cloudSdk/CloudSdkUploadLocFileActivity")
@NBSInstrumented
public class CloudSdkUploadLocFileActivity extends CloudSdkBaseActivity {
    /**
     * Kept for the NBS tracing agent; nothing in this class reads it.
     */
    public NBSTraceUnit _nbs_trace;

    /**
     * The same code is used to launch the folder chooser and to recognise its reply in
     * onActivityResult.
     */
    private final int REQUEST_CHOOSE_PATH = 2;
    /**
     * The filter codes run from 0 to 5. matchType switches on them, and TYPE_ALL equals the
     * initial value of mCurrentFilterType, so the list starts unfiltered.
     */
    private final int TYPE_ALL = 0;

    private final int TYPE_DOC = 1;

    private final int TYPE_XLS = 2;

    private final int TYPE_PPT = 3;

    private final int TYPE_PDF = 4;

    private final int TYPE_ZIP = 5;

    /**
     * Passed to the folder chooser and replaced by the list that the chooser returns.
     */
    private ArrayList<McsCatalogInfo> mPathCatalogList;
    /**
     * refreshData writes the same two labels as string literals, so a change to either label must
     * be made in both places.
     */
    private final String SELECT_ALL = "全选";
    private final String UN_SELECT_ALL = "全不选";

    private CloudSdkTitleBar mTitleBar;
    private TextView mTvUpload;
    private RecyclerView mRecyclerView;
    private CloudSdkEmptyView mEmptyView;
    private TextView mTvDirPath;

    private CloudSdkFileFilterView mFilterAll;

    private CloudSdkFileFilterView mFilterDoc;

    private CloudSdkFileFilterView mFilterXls;

    private CloudSdkFileFilterView mFilterPPT;

    private CloudSdkFileFilterView mFilterPdf;

    private CloudSdkFileFilterView mFilterZip;

    //当前所选的文件过滤类型
    private int mCurrentFilterType = 0;
    //选中的文件总个数
    private int mSelectedCount = 0;

    /**
     * Shows the filtered subset. Its items are the same FileBean objects as those in mData, so
     * flipping a flag through the adapter also marks the file in mData.
     */
    private FileAdapter mAdapter;
    private String mCatalogName;

    /**
     * Holds the full load result. It stays null until FileMimeTask delivers its result to setData.
     */
    private List<FileBean> mData;

    String mRootCatalogName = null;
    private String mFullIdPath = "";
    /**
     * This is the default personal-cloud folder. initView looks for this same literal to decide
     * whether to show the "my network drive" label.
     */
    private String mCatalogId = "00019700101000000001";
    private String mGroupId = "";
    private String mCloudId = "";
    private String mGroupName = "";
    private String mNickName = "";
    private String mCloudName = "";
    private int mCloudType = 0; // 0个人云，1群组云，2家庭云

    /**
     * Only one of these two bottom bars is visible at a time. The family bar replaces the default
     * bar when mCloudType is 2.
     */
    private View mBottomPathLayout;
    private View mBottomFamilyPathLayout;

    private View mLayoutFilter;

    /**
     * 当前选中的文件个数
     */
    private int mCurrentSelectCount = 0;

    @Override
    protected void handleMessage(Message msg) {

    }

    /**
     * Both upload buttons route here. With no active network it only shows a toast. On a mobile
     * network, doUpload runs from the dialog's "确定" button instead of directly, so a tap uploads
     * nothing until the user confirms.
     */
    private NoDoubleClickListener clickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_upload || id == R.id.tv_family_upload) {
                if (!NetworkUtil.isActiveNetworkAvaliable(getContext())) {
                    Toast.makeText(getContext(), "网络异常，请检查网络后重试", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (NetworkUtil.isMobileNetType(getContext())) {
                    String title = ResourcesUtil.getString(R.string.txt_trans_dialog_title);
                    String content = ResourcesUtil.getString(R.string.txt_trans_dialog_upload_content);
                    CloudSdkDialogUtil.createCustomDialog(CloudSdkUploadLocFileActivity.this, title, content,
                            "取消", null, "确定", view -> {
                                doUpload();
                            }).show();
                    return;
                }
                doUpload();
            }
        }
    };

    /**
     * 开始上传
     */
    private void doUpload() {
        // With nothing loaded there is nothing to upload, and the activity stays open.
        if (mData == null || mData.isEmpty()) {
            return;
        }
        // Selection is read from mData and not from the adapter, so files selected under another
        // filter and now hidden are still uploaded.
        List<FileBean> mSelectedData = new ArrayList<>();
        for (FileBean item : mData) {
            if (item.isSelected) {
                mSelectedData.add(item);
            }
        }

        // Each cloud type needs different target fields: the personal cloud needs the catalog id,
        // the group cloud needs the group id and id path, and the family cloud needs the cloud id,
        // cloud name, nickname and id path.
        if (mCloudType == 0) {
            //个人云
            UploadEvent.getInstance().startFileMcsUpload(mSelectedData, mCatalogId);
        } else if (mCloudType == 1) {
            //群组
            UploadEvent.getInstance().startFileGroupUpload(mSelectedData, mGroupId, mFullIdPath);
        } else if (mCloudType == 2) {
            UploadEvent.getInstance().startFileFamilyUpload(mSelectedData,
                    mCloudId, mCloudName, mNickName, mFullIdPath);
        }
        // Posts the event so that subscribers close the upload sub-menu, then confirms with a
        // toast and closes this screen.
        EventBus.getDefault().post(new CloseUploadWindowEvent());//子菜单关闭
        Toast.makeText(getContext(), "已添加至上传列表", Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * 根据文件过滤类型对文件进行过滤，结果添加到新的list
     *
     * @param fileFilterType 文件过滤类型
     * @param fileList       待过滤的文件列表
     */
    private List<FileBean> filterData(int fileFilterType, List<FileBean> fileList) {
        // For TYPE_ALL, mCurrentSelectCount reuses the global count and the result copies mData.
        // This matches because every caller passes mData. For other types, the loop counts
        // selected files among the matches only. Example: with 5 files, 2 of them PDFs and 1 of
        // those selected, TYPE_PDF returns 2 items and sets mCurrentSelectCount to 1.
        List<FileBean> dataList = new ArrayList<>();
        if (fileList == null || fileList.isEmpty()) {
            {
                return dataList;
            }
        }
        if (fileFilterType == TYPE_ALL) {
            //所有文件
            mCurrentSelectCount = mSelectedCount;
            dataList.addAll(mData);
        } else {
            // 过滤文件类型，并统计其中选中的数量
            int selectCount = 0;
            for (FileBean info : fileList) {
                // The name is lowercased, so "A.PDF" matches the ".pdf" check in matchType.
                if (matchType(fileFilterType, info.name.toLowerCase())) {
                    selectCount += info.isSelected ? 1 : 0;
                    dataList.add(info);
                }
            }
            mCurrentSelectCount = selectCount;
        }
        return dataList;
    }

    /**
     * Depends on mTitleBar already being found in onCreate and on mCloudType having been set by
     * initParam.
     */
    private void initView() {
        mBottomPathLayout = findViewById(R.id.layout_bottom);
        mBottomFamilyPathLayout = findViewById(R.id.layout_family_bottom);
        mLayoutFilter = findViewById(R.id.layout_filter);

        mTitleBar.setTitle("已选中0项");
        mTitleBar.setRightText(SELECT_ALL);
        mFilterAll = findViewById(R.id.filter_all);
        mFilterDoc = findViewById(R.id.filter_doc);
        mFilterXls = findViewById(R.id.filter_xls);
        mFilterPPT = findViewById(R.id.filter_ppt);
        mFilterPdf = findViewById(R.id.filter_pdf);
        mFilterZip = findViewById(R.id.filter_zip);

        // The family cloud uses its own upload button inside the family bottom bar, so the
        // listener is attached to whichever button is shown.
        if (mCloudType == 2) {
            mTvUpload = findViewById(R.id.tv_family_upload);
        } else {
            mTvUpload = findViewById(R.id.tv_upload);
        }
        mTvUpload.setOnClickListener(clickListener);
        mEmptyView = findViewById(R.id.emptyView);
        mEmptyView.setEmptyText("暂无可选文件");
        mEmptyView.setType(CloudSdkEmptyView.TYPE_EMPTY);
        mEmptyView.setEmptyImageResources(com.chinamobile.mcloud.sdk.common.R.mipmap.ic_img_family_nofile);
        mRecyclerView = findViewById(R.id.recyclerView);

        mFilterAll.setOnContentClickListener(view -> refreshData(TYPE_ALL));
        mFilterDoc.setOnContentClickListener(view -> refreshData(TYPE_DOC));
        mFilterXls.setOnContentClickListener(view -> refreshData(TYPE_XLS));
        mFilterPPT.setOnContentClickListener(view -> refreshData(TYPE_PPT));
        mFilterPdf.setOnContentClickListener(view -> refreshData(TYPE_PDF));
        mFilterZip.setOnContentClickListener(view -> refreshData(TYPE_ZIP));


        // Holds the placeholder text until the first setButtonState call replaces it.
        String btnText = String.format("上传(%1$s)", 0);
        mTvUpload.setText(btnText);
        mRecyclerView.addItemDecoration(new LinearItemDecoration(new Divider.Builder()
                .sizeInPx(1)
                .color(Color.parseColor("#0D001026"))
                .build()));
        mAdapter = new FileAdapter();
        // A tap flips one file and moves both counters by one. setButtonState then recomputes the
        // title and button from the global count, and the right text from the visible count.
        mAdapter.setOnItemClickListener((view, position) -> {
            // The position indexes the filtered list held by the adapter, not mData.
            FileBean info = mAdapter.getItem(position);
            info.isSelected = !info.isSelected;

            if (info.isSelected) {
                mSelectedCount++;
                mCurrentSelectCount++;
            } else {
                mSelectedCount--;
                mCurrentSelectCount--;
            }
            if (!info.isSelected) {
                mTitleBar.setRightText(SELECT_ALL);
            }
            setButtonState(mSelectedCount);
            mAdapter.notifyItemChanged(position);
        });
        mRecyclerView.setAdapter(mAdapter);
        mTvDirPath = findViewById(R.id.tv_dir_path);
        // The folder label depends on the cloud type. The group cloud falls back to "my network
        // drive" when it has no catalog name.
        if (mCloudType == 1) {
            //群组云展示文件夹名称
            if (TextUtils.isEmpty(mCatalogName)) {
                mTvDirPath.setText(getString(R.string.my_network_drive));
            } else {
                mTvDirPath.setText(mCatalogName);
            }
        } else if (mCloudType == 2) {
            //家庭云文件展示
            mBottomPathLayout.setVisibility(View.GONE);
            mBottomFamilyPathLayout.setVisibility(View.VISIBLE);
        } else {
            //个人云
            if (mCatalogId.indexOf("00019700101000000001") != -1) {
                mTvDirPath.setText(getString(R.string.my_network_drive));
            } else {
                mTvDirPath.setText(mCatalogName);
            }
        }

        // Opens the personal or group folder chooser with the current target. Family cloud (type
        // 2) has no branch here, so the tap does nothing for it.
        findViewById(R.id.layout_dir_path).setOnClickListener(view -> {
            if (mCloudType == 0) {
                Intent mIntent = new Intent(this, CloudSdkChooseFilePathActivity.class);
                mIntent.putExtra("INTENT_CATALOG_ID", mCatalogId);
                mIntent.putExtra("INTENT_CATALOG_NAME", mCatalogName);
                mIntent.putExtra("INTENT_CATALOG_PATH_LIST", mPathCatalogList);
                startActivityForResult(mIntent, REQUEST_CHOOSE_PATH);
            } else if (mCloudType == 1) {
                Intent mIntent = new Intent(this, CloudSdkChooseGroupFilePathActivity.class);
                mIntent.putExtra("INTENT_GROUP_ID", mGroupId);
                mIntent.putExtra("INTENT_GROUP_NAME", mGroupName);
                mIntent.putExtra("INTENT_TITLE", mCatalogName); //选择目录使用
                mIntent.putExtra("INTENT_CATALOG_ID", mCatalogId); //选择目录使用
                mIntent.putExtra("INTENT_CATALOG_PATH_LIST", mPathCatalogList); //选择目录使用
                startActivityForResult(mIntent, REQUEST_CHOOSE_PATH);
            }
        });

        // While anything is selected, back clears the selection of the visible items instead of
        // closing the screen. This matches the "取消" label that setButtonState shows.
        mTitleBar.setBackClickListener(v -> {
            if (mAdapter != null && mSelectedCount > 0) {
                isSelectAll(false);
                return;
            }
            finish();
        });

        // Toggles between select-all and select-none for the visible list. Example: with 4 visible
        // files all selected, isSelectAll is false after the toggle runs, so everything is cleared
        // and the label becomes "全选".
        mTitleBar.setRightTextClickListener(v -> {
            if (mAdapter == null || mAdapter.getItemCount() == 0) {
                return;
            }
            boolean isSelectAll = mCurrentSelectCount == mAdapter.getItemCount();
            isSelectAll(!isSelectAll);
            mTitleBar.setRightText(isSelectAll ? SELECT_ALL : UN_SELECT_ALL);
        });
    }

    /**
     * 选中或者取消全部
     *
     * @param isSelect 是否选中
     */
    private void isSelectAll(boolean isSelect) {
        // Each visible item whose flag actually changes moves mSelectedCount by one, so files that
        // are already in the target state are not counted twice. Example: select-all over 3
        // visible files with 1 already selected adds 2 to mSelectedCount and sets
        // mCurrentSelectCount to 3.
        if (mAdapter == null) {
            return;
        }

        List<FileBean> mAdapterData = mAdapter.getData();
        for (FileBean item : mAdapterData) {
            int count = item.isSelected != isSelect ? 1 : 0;
            mSelectedCount += isSelect ? count : -count;
            mCurrentSelectCount = isSelect ? mAdapter.getItemCount() : 0;
            item.isSelected = isSelect;
        }
        setButtonState(mSelectedCount);
        mAdapter.notifyDataSetChanged();
        // Applies the same flag to every mData entry that passes the current filter, keeping the
        // full list consistent with what the adapter shows.
        for (FileBean item : mData) {
            if (matchType(mCurrentFilterType, item.name.toLowerCase())) {
                item.isSelected = isSelect;
            }
        }
    }

    /**
     * 文件筛选选择逻辑
     *
     * @param filterType 文件筛选类型
     * @param name       待比较的文件名
     */
    private boolean matchType(int filterType, String name) {
        // An empty name never matches. Callers pass lowercased names, so the suffix checks are
        // lowercase only. The ZIP group also accepts .rar and .apk. Unknown filter codes match
        // nothing. Example: "plan.xlsx" matches TYPE_XLS.
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        switch (filterType) {
            case TYPE_PDF:
                return name.endsWith(".pdf");
            case TYPE_PPT:
                return name.endsWith(".ppt") || name.endsWith(".pptx");
            case TYPE_XLS:
                return name.endsWith(".xls") || name.endsWith(".xlsx");
            case TYPE_DOC:
                return name.endsWith(".doc") || name.endsWith(".docx");
            case TYPE_ALL:
                return true;
            case TYPE_ZIP:
                return name.endsWith(".zip") || name.endsWith(".rar") || name.endsWith(".apk");
            default:
                return false;
        }
    }

    /**
     * 刷新文件列表
     *
     * @param type 当前文件类型
     */
    private void refreshData(int type) {
        // Highlights exactly one filter view, the one whose code equals type.
        mCurrentFilterType = type;
        mFilterAll.setSelect(type == TYPE_ALL);
        mFilterDoc.setSelect(mCurrentFilterType == TYPE_DOC);
        mFilterXls.setSelect(mCurrentFilterType == TYPE_XLS);
        mFilterPPT.setSelect(mCurrentFilterType == TYPE_PPT);
        mFilterPdf.setSelect(mCurrentFilterType == TYPE_PDF);
        mFilterZip.setSelect(mCurrentFilterType == TYPE_ZIP);

        List<FileBean> filterDataList = filterData(type, mData);
        // Defaults to "全不选" and switches to "全选" at the first unselected visible file. An empty
        // list keeps "全不选", but the right text is then hidden below.
        String str = "全不选";
        // 有未选中的文件时显示全选
        for (FileBean item : filterDataList) {
            if (!item.isSelected) {
                str = "全选";
                break;
            }
        }
        mTitleBar.setRightText(str);
        // The title and upload button are not touched here, because the global selection count
        // does not change when only the filter changes.
        mAdapter.setData(filterDataList);
        mAdapter.notifyDataSetChanged();
        boolean hasData = mAdapter.getItemCount() > 0;
        mEmptyView.setVisibility(hasData ? View.GONE : View.VISIBLE);
        mTitleBar.setRightTextVisibility(hasData ? View.VISIBLE : View.GONE);
        mRecyclerView.setVisibility(hasData ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置上传按钮的状态
     */
    private void setButtonState(int selectCount) {
        // "全不选" shows only when the visible selected count equals the visible item count and is above zero. With
        // zero selected the upload button is disabled and reads "上传". Example: 3 selected gives
        // "上传(3)" and the title "已选中3项".
        boolean isAllSelected = mCurrentSelectCount == mAdapter.getItemCount() && mCurrentSelectCount > 0;
        //全部选中的时候显示全不选，否则显示全选
        mTitleBar.setRightText(isAllSelected ? UN_SELECT_ALL : SELECT_ALL);
        // With a selection, the back area reads "取消" and the left icon is hidden, because back
        // then clears the selection instead of leaving.
        mTitleBar.setBackText(selectCount > 0 ? "取消" : "");
        mTitleBar.setLeftImgVisibility(selectCount > 0 ? View.GONE : View.VISIBLE);

        mTvUpload.setEnabled(selectCount > 0);
        mTvUpload.setText(selectCount > 0 ? String.format("上传(%1$s)", selectCount) : "上传");

        mTitleBar.setTitle(String.format("已选中%1$s项", selectCount));
    }

    /**
     * Called with the load result. It resets the global count to 0 and shows the whole list
     * without applying mCurrentFilterType. It uses mAdapter and the views, so it must run after
     * initView.
     */
    private void setData(List<FileBean> fileLists) {
        mData = fileLists;
        mSelectedCount = 0;
        setButtonState(mSelectedCount);
        mAdapter.setData(mData);
        mAdapter.notifyDataSetChanged();
        boolean hasData = mAdapter.getItemCount() > 0;
        mEmptyView.setVisibility(hasData ? View.GONE : View.VISIBLE);
        mTitleBar.setRightTextVisibility(hasData ? View.VISIBLE : View.GONE);
        mRecyclerView.setVisibility(hasData ? View.VISIBLE : View.GONE);
        // The filter bar is hidden when there is nothing to filter.
        mLayoutFilter.setVisibility(mAdapter.getItemCount() == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Reads the UploadFileParam stored under "INTENT_PARAM_CLASS". The family cloud name is taken
     * from groupName. An empty catalogId keeps the default personal folder id.
     */
    public void initParam() {
        Intent mIntent = getIntent();
        if (mIntent != null) {
            UploadFileParam mUpFileParam = (UploadFileParam) mIntent.getSerializableExtra("INTENT_PARAM_CLASS");
            if (mUpFileParam != null) {
                mGroupId = mUpFileParam.groupId;
                mGroupName = mUpFileParam.groupName;
                mCloudName = mUpFileParam.groupName;
                mNickName = mUpFileParam.nickName;
                mCatalogName = mUpFileParam.catalogName;
                mCloudType = mUpFileParam.cloudType;

                mFullIdPath = mUpFileParam.fullCatalogIdPath;
                mCloudId = mUpFileParam.cloudId;
                mPathCatalogList = mUpFileParam.catalogPathList;

                String catalogId = mUpFileParam.catalogId;
                if (!TextUtils.isEmpty(catalogId)) {
                    mCatalogId = catalogId;
                }
            }
            // mFullIdPath starts non-null, so this fallback extra is read only when the parameter
            // object set the path to null.
            if (mFullIdPath == null) {
                mFullIdPath = mIntent.getStringExtra("INTENT_FULL_ID_PATH");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any reply to the chooser request that carries data replaces the target folder id, name,
        // id path and path list; the result code is not examined.
        if (requestCode == REQUEST_CHOOSE_PATH && data != null) {
            String catalogId = data.getStringExtra("RESULT_CATALOG_ID");
            String catalogName = data.getStringExtra("RESULT_CATALOG_NAME");
            String fullPathId = data.getStringExtra("RESULT_FULL_ID_PATH");
            mPathCatalogList = (ArrayList<McsCatalogInfo>) data.getSerializableExtra("RESULT_CATALOG_PATH_LIST");
            mFullIdPath = fullPathId;
            mCatalogId = catalogId;
            mCatalogName = catalogName;

            mTvDirPath.setText(catalogName);
        }
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The order matters here. The title bar must exist before initView, initParam must run
        // before initView, and the load task starts last so that setData finds the adapter and
        // views ready.
        NBSTraceEngine.startTracing(CloudSdkUploadLocFileActivity.this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_loc_file);
        mTitleBar = findViewById(R.id.titleBar);
        SystemUtil.translucentStatusBar(this);
        SystemUtil.resizeTitleBar(mTitleBar);
        SystemUtil.refreshStatusBarTextColor(this, true);
        initDefaultProgress();
        initParam();
        initView();
        new FileMimeTask(this).execute();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * This and the following lifecycle overrides only add NBS agent calls around the matching
     * super call.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, CloudSdkUploadLocFileActivity.this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(CloudSdkUploadLocFileActivity.this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(CloudSdkUploadLocFileActivity.this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(CloudSdkUploadLocFileActivity.this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(CloudSdkUploadLocFileActivity.this.getClass().getName());
        super.onStop();
    }

    /**
     * Holds the activity through a WeakReference so that a long load does not keep a closed
     * activity alive. Each callback re-checks get() before touching the activity.
     */
    static class FileMimeTask extends AsyncTask<Void, Void, List<FileBean>> {
        private final String LOG_TAG = getClass().getSimpleName();
        private WeakReference<CloudSdkUploadLocFileActivity> mActivity;

        FileMimeTask(CloudSdkUploadLocFileActivity activity) {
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
        protected List<FileBean> doInBackground(Void... voids) {
            // Returns null when the activity is already gone, and onPostExecute then logs 0 files.
            return mActivity != null && mActivity.get() != null ? MediaUtil.getFilesByMime(mActivity.get()) : null;
        }

        @Override
        protected void onPostExecute(List<FileBean> fileBeans) {
            Logger.i(LOG_TAG, "扫描完成,发现" + (fileBeans == null ? 0 : fileBeans.size()) + "个文件");
            // Progress is hidden, and the result is handed to setData, only while the activity is
            // still reachable.
            if (mActivity != null && mActivity.get() != null) {
                mActivity.get().hideProgress();
            }
            if (mActivity != null && mActivity.get() != null) {
                mActivity.get().setData(fileBeans);
            }
        }
    }


}
