/*
 * An Android screen that lets the user browse cloud directories and choose where to move the
 * directories and files whose IDs arrive in the launching Intent. onCreate stores those extras,
 * and initView wires the title bar, the cancel button and the bottom menu. Confirming hands the
 * IDs and the current path level's catalog ID to the subclass's requestMoveFile. Its success
 * callback returns RESULT_MOVE with the target ID and closes the screen. The create-folder button
 * chains an input dialog into createCatalogExt and then opens the new folder, while the lifecycle
 * overrides wrap the superclass calls in NBS trace hooks.
 */
package com.chinamobile.mcloud.sdk.common.file.move;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.chinamobile.mcloud.sdk.base.data.McsCatalogInfo;
import com.chinamobile.mcloud.sdk.common.R;
import com.chinamobile.mcloud.sdk.common.event.CloudClearFileCacheEvent;
import com.chinamobile.mcloud.sdk.common.file.filelist.CloudSdkCommFileListActivity;
import com.chinamobile.mcloud.sdk.common.util.OnCommValueListener;
import com.chinamobile.mcloud.sdk.common.widget.BottomMoveMenu;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkFileInputDialog;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkFilePathLayout;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择新的目录（移动）
 */
@NBSInstrumented
public abstract class CloudSdkCommMoveFileActivity extends CloudSdkCommFileListActivity {
    public NBSTraceUnit _nbs_trace;
    private ArrayList<String> catalogIds, contentIds;//待移动的目录和文件
    private String currentCatalogId;//当前目录ID
    private TextView mTvCancel;
    private BottomMoveMenu mBtmSelectMenu;
    /**
     * Result code sent back to the caller on a successful move, together with the "newcatalogID"
     * extra.
     */
    public static final int RESULT_MOVE = 10011;
    /**
     * Number of items being moved, used only to label the confirm button; 0 (also the default when
     * the extra is absent) shows the plain label.
     */
    private int mMoveFileCount;

    @Override
    protected void initView() {
        super.initView();

        mTitleBar.setTitle(getResources().getString(R.string.comm_move_to));
        mTitleBar.setCanChangeTitle(false);

        mTvCancel = findViewById(R.id.tv_cancel);
        mTvCancel.setOnClickListener(v -> finish());

        mBtmSelectMenu = findViewById(R.id.btm_select_menu);
        // With a count of 3, for example, the label is built from the move text and "3" through
        // the cloud_preview_file_name format resource.
        if (mMoveFileCount == 0) {
            mBtmSelectMenu.setConfirmBtnText(getString(R.string.comm_sdk_move));
        } else {
            mBtmSelectMenu.setConfirmBtnText(String.format(getString(R.string.cloud_preview_file_name),getString(R.string.comm_sdk_move), "" + mMoveFileCount));
        }
        mBtmSelectMenu.setConfirmClickListener(view -> {
            if (mFilePathLayout == null || mFilePathLayout.getCurrentLevel() == null) {
                return;
            }

            // The move is skipped only when both ID lists are missing; if just one is null, that
            // null is passed on to requestMoveFile.
            if (catalogIds == null && contentIds == null) {
                return;
            }

            final String newCatalogID = mFilePathLayout.getCurrentLevel().catalogID;

            // This only rejects a target equal to the directory the items came from; any other
            // target is sent on to requestMoveFile.
            if (currentCatalogId != null && currentCatalogId.equals(newCatalogID)) {
                showToast("不能将文件移动到自身或其子目录下");
                return;
            }

            // The result and finish happen only inside the subclass's success callback, so a
            // failed move leaves this screen open.
            requestMoveFile(catalogIds, contentIds, newCatalogID, () -> {
                Intent intent = new Intent();
                intent.putExtra("newcatalogID", newCatalogID);
                setResult(RESULT_MOVE, intent);
                finish();
            });
        });

        mBtmSelectMenu.setCreateFolderClickListener(view -> {
            if (mFilePathLayout == null || mFilePathLayout.getCurrentLevel() == null) {
                return;
            }
            showInputDialog(getFormatFullPathText(mFilePathLayout),     new OnSuccessValueListener() {
                @Override
                public void onSuccess(String s) {
                    // Once the folder exists it is appended as a new path level and its contents
                    // are loaded. After addLevel, the previous catalog ID is the parent, so the
                    // event asks for the parent's cached listing to be cleared.
                    createCatalogExt(mFilePathLayout.getCurrentLevel().catalogID, s, (OnCommValueListener<McsCatalogInfo>) info -> {
                        mFilePathLayout.addLevel(info);
                        requestDiskList(info.catalogID);
                        //清除之前的缓存
                        EventBus.getDefault().post(new CloudClearFileCacheEvent(mFilePathLayout.getPreviousCatalogId()));
                    });

                }
            });
        });
        mTitleBar.setLeftImgVisibility(View.GONE);
        // The back arrow in the title bar is hidden at the top level and shown at any deeper
        // level.
        mFilePathLayout.setOnPathChangeListener(new CloudSdkFilePathLayout.OnPathChangeListener() {
            @Override
            public void onPathChange(CloudSdkFilePathLayout filePathLayout) {
                if (filePathLayout.isTopLevel()) {
                    mTitleBar.setLeftImgVisibility(View.GONE);
                } else {
                    mTitleBar.setLeftImgVisibility(View.VISIBLE);
                }
            }
        });


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        Intent intent = getIntent();
        // Extras are read before super.onCreate, so the fields that initView uses are already set
        // whenever it runs during creation.
        if (intent != null) {
            currentCatalogId = intent.getStringExtra("currentCatalogId");
            catalogIds = (ArrayList<String>) intent.getSerializableExtra("catalogIds");
            contentIds = (ArrayList<String>) intent.getSerializableExtra("contentIds");
            mMoveFileCount = intent.getIntExtra("moveFileCount",0);
        }
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Returns the root label alone when the path text is empty. Otherwise it joins the root label
     * and the path with "/", for example root plus "a/b" gives root + "/a/b".
     */
    public String getFormatFullPathText(CloudSdkFilePathLayout filePathLayout) {
        String pathText = filePathLayout.getPathText();
        if (TextUtils.isEmpty(pathText)) {
            return getRootPathName();
        }

        return getRootPathName() + "/" + pathText;
    }

    public  String getRootPathName(){
        return "所在位置：个人云";
    }

    /**
     * Implemented by subclasses to create a folder named nweFolderName under catalogId and report
     * the created McsCatalogInfo to listener.
     */
    public abstract void createCatalogExt(String catalogId, String nweFolderName, OnCommValueListener<McsCatalogInfo> listener);
    /**
     * Implemented by subclasses to move the given directories and files into targetCatalogId;
     * callback.onSuccess must be called for the screen to return its result.
     */
    public abstract void requestMoveFile(List<String> catalogIds, List<String> contentIds, String targetCatalogId, OnSuccessListener callback);

    public interface OnSuccessListener {
        void onSuccess();
    }


    /**
     * path is shown as the dialog message. The listener is called with the typed name only on the
     * positive button, and cancelling does nothing.
     */
    public void showInputDialog( String path, final CloudSdkCommFileListActivity.OnSuccessValueListener listener) {
        CloudSdkFileInputDialog dialog = new CloudSdkFileInputDialog(this);
        dialog.setTitle("新建文件夹")
                .setEditHintText("输入文件夹名称").setMessage(path).
                setOnClickBottomListener(new CloudSdkFileInputDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick(String folderName) {
                        listener.onSuccess(folderName);
                    }

                    @Override
                    public void onNegtiveClick() {

                    }
                }).show();
    }

    @Override
    public void onStart() {
        // Each lifecycle override calls the NBS begin or started hook before the superclass method
        // and, where present, the end hook after it.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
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
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    //插入代码，监听物理返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the key press to NBS and then keeps the superclass's handling and return value.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown( keyCode,  event);
    }
}
