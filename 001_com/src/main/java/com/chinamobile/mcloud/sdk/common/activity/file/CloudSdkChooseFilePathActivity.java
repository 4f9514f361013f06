/*
 * Folder picker screen built on the common file-list activity: it opens at a catalog taken from
 * the launch intent, or the user's drive root, and returns the catalog the user confirms.
 * Navigation changes reported by mFilePathLayout refresh the bottom menu's path text and show or
 * hide the title bar's back button. Confirming hands the selection back twice, as an activity
 * result and as a ChooseFilePathEvent posted on EventBus, unless it is the catalog the screen
 * opened at. Creating a folder goes from an input dialog to an XML request to the catalog service,
 * and on success descends into the new folder.
 */
package com.chinamobile.mcloud.sdk.common.activity.file;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.chinamobile.mcloud.sdk.base.account.UserInfo;
import com.chinamobile.mcloud.sdk.base.config.CloudSdkBaseUrlConfig;
import com.chinamobile.mcloud.sdk.base.data.McsCatalogInfo;
import com.chinamobile.mcloud.sdk.base.data.createcatalogext.McsCreateCatalogExt;
import com.chinamobile.mcloud.sdk.base.data.createcatalogext.McsCreateCatalogExtReq;
import com.chinamobile.mcloud.sdk.base.data.createcatalogext.McsCreateCatalogExtRsp;
import com.chinamobile.mcloud.sdk.base.manager.CloudSdkAccountManager;
import com.chinamobile.mcloud.sdk.base.network.CloudSdkBaseNetWork;
import com.chinamobile.mcloud.sdk.base.util.Logger;
import com.chinamobile.mcloud.sdk.base.util.NetworkUtil;
import com.chinamobile.mcloud.sdk.base.util.SystemUtil;
import com.chinamobile.mcloud.sdk.base.util.XmlUtil;
import com.chinamobile.mcloud.sdk.common.R;
import com.chinamobile.mcloud.sdk.common.data.CloudSdkFileInfoModel;
import com.chinamobile.mcloud.sdk.common.event.ChooseFilePathEvent;
import com.chinamobile.mcloud.sdk.common.file.filelist.CloudSdkCommFileListActivity;
import com.chinamobile.mcloud.sdk.common.util.OnCommValueListener;
import com.chinamobile.mcloud.sdk.common.widget.BottomSelectFolderMenu;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkFileInputDialog;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkFilePathLayout;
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
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@NBSInstrumented
public class CloudSdkChooseFilePathActivity extends CloudSdkCommFileListActivity {
    /**
     * Keys under which the confirm handler stores the chosen catalog's name, id, path list and
     * full id path in the result intent.
     */
    public static final String RESULT_CATALOG_NAME = "RESULT_CATALOG_NAME";
    public static final String RESULT_CATALOG_ID = "RESULT_CATALOG_ID";
    public static final String RESULT_CATALOG_PATH_LIST = "RESULT_CATALOG_PATH_LIST";
    public static final String RESULT_FULL_ID_PATH = "RESULT_FULL_ID_PATH";
    public NBSTraceUnit _nbs_trace;

    private TextView mTvCancel;
    private BottomSelectFolderMenu mBtmSelectMenu;

    /**
     * Starting catalog; initData falls back to the root id when the intent has none, and confirm
     * compares the current catalog against it.
     */
    private String mIntentCatalogId = null;
    private String mIntentCatalogName = null;
    /**
     * Path levels passed in by the caller; null when the intent carries none.
     */
    private ArrayList<McsCatalogInfo> mPathCatalogList;

    private CloudSdkChooseFilePathAdapter mFileListAdapter;


    @Override
    public int getLayoutId() {
        return R.layout.activity_cloud_sdk_file_upload_choose_path;
    }

    /**
     * Prefix for every path shown to the user, as used by getFormatFullPathText.
     */
    public String getRootPathName() {
        return getString(R.string.my_network_drive);
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
    }

    @Override
    protected void initView() {
        super.initView();
        mTvCancel = findViewById(R.id.tv_cancel);

        initBottomSelectMenu();
        mTvCancel.setOnClickListener(v -> {
            finish();
        });

        // Runs on every navigation, so the menu text always matches the current level.
        mFilePathLayout.setOnPathChangeListener(pathLayout -> {
            mBtmSelectMenu.setPath(getFormatFullPathText(mFilePathLayout));
            // At the top level there is nowhere to go back to, so the left title-bar button is
            // hidden.
            if (pathLayout.isTopLevel()) {
                mTitleBar.setLeftVisibility(View.GONE);
            } else {
                mTitleBar.setLeftVisibility(View.VISIBLE);
            }
        });
    }

    public void initBottomSelectMenu() {
        mBtmSelectMenu = (BottomSelectFolderMenu) findViewById(R.id.btm_select_menu);
        mBtmSelectMenu.setConfirmBtnText(getResources().getString(R.string.comm_confirm));
        mBtmSelectMenu.setConfirmClickListener(view -> {
            // Confirm does nothing until a level is present, because the result needs the current
            // catalog's name.
            if (mFilePathLayout == null || mFilePathLayout.getCurrentLevel() == null) {
                return;
            }
            // Picking the starting catalog closes without setResult, so the caller receives
            // RESULT_CANCELED and no event is posted.
            if (mFilePathLayout.getCurrentCategoryId().equals(mIntentCatalogId)) {
                finish();
                return;
            }
            Intent intent = new Intent();
            intent.putExtra(RESULT_FULL_ID_PATH, mFilePathLayout.getFilePathIdParam());
            intent.putExtra(RESULT_CATALOG_PATH_LIST, (ArrayList) mFilePathLayout.getPathData());
            intent.putExtra(RESULT_CATALOG_ID, mFilePathLayout.getCurrentCategoryId());
            intent.putExtra(RESULT_CATALOG_NAME, mFilePathLayout.getCurrentLevel().catalogName);
            setResult(RESULT_OK, intent);


            // The event carries the same four values as the result intent, so EventBus subscribers
            // and the onActivityResult caller see one selection.
            ChooseFilePathEvent chooseFilePathEvent = new ChooseFilePathEvent();
            chooseFilePathEvent.catalogName = mFilePathLayout.getCurrentLevel().catalogName;
            chooseFilePathEvent.categoryId = mFilePathLayout.getCurrentCategoryId();
            chooseFilePathEvent.catalogPathList = (ArrayList) mFilePathLayout.getPathData();
            chooseFilePathEvent.catalogPathIdParam =  mFilePathLayout.getFilePathIdParam();
            EventBus.getDefault().post(chooseFilePathEvent);

            finish();
        });
        mBtmSelectMenu.setCreateFolderClickListener(view -> {
            if (mFilePathLayout == null || mFilePathLayout.getCurrentLevel() == null) {
                return;
            }

            // Dialog text becomes the new folder name; the new folder is created under the current
            // level's catalog.
            showInputDialog(getFormatFullPathText(mFilePathLayout), msg -> {
                createCatalogExt(mFilePathLayout.getCurrentLevel().catalogID,
                        msg,
                        (catalogInfo) -> {
                            // After creation the new folder becomes the current level and its list
                            // is loaded, then cached data for the catalog just left, the parent
                            // that now contains the folder, is dropped.
                            mFilePathLayout.addLevel(catalogInfo);
                            requestDiskList(catalogInfo.catalogID);
                            removeCacheData(mFilePathLayout.getPreviousCatalogId());
                        });
            });
        });

        // Sets the initial path text, before any navigation callback has fired.
        mBtmSelectMenu.setPath(getFormatFullPathText(mFilePathLayout));
    }


    /**
     * The listener gets the entered text only on a positive click; the negative button just closes
     * the dialog without a callback.
     */
    public void showInputDialog(String path, OnSuccessValueListener listener) {
        CloudSdkFileInputDialog inputDialog = new CloudSdkFileInputDialog(this);
        inputDialog.setTitle(getString(R.string.create_folder))
                .setEditHintText(getString(R.string.enter_folder_name))
                .setMessage(getString(R.string.comm_sdk_location) + path)
                .setOnClickBottomListener(new CloudSdkFileInputDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick(String msg) {
                        listener.onSuccess(msg);
                    }

                    @Override
                    public void onNegtiveClick() {

                    }
                }).show();
    }

    /**
     * Wraps the request in McsCreateCatalogExt, serializes it to XML and posts it with headers
     * built from the account and token. A result comes back only through showToast messages and,
     * on success, the listener.
     */
    public void createCatalogExt(String parentcatalogID, String newcatalogName, OnCommValueListener<McsCatalogInfo> listener) {
        UserInfo userInfo = CloudSdkAccountManager.getUserInfo();

        McsCreateCatalogExtReq createCatalogExtReq = new McsCreateCatalogExtReq();
        createCatalogExtReq.parentcatalogID = parentcatalogID;
        createCatalogExtReq.newcatalogName = newcatalogName;
        // The owner is the logged-in account, the same one used for the request headers.
        createCatalogExtReq.ownerMSISDN = userInfo.getAccount();

        McsCreateCatalogExt mcsCreateCatalogExt = new McsCreateCatalogExt();
        mcsCreateCatalogExt.createCatalogExtReq = createCatalogExtReq;
        String url = CloudSdkBaseUrlConfig.BASE_URL_OSE + "richlifeApp/devapp/ICatalog";
        String mData = XmlUtil.Object2XmlString(mcsCreateCatalogExt);

        Map<String, String> mHashMap = NetworkUtil.constructXMLHeaderWithID(userInfo.getAccount(), userInfo.getToken());

        CloudSdkBaseNetWork.getInstance()
                .requestXml("", url, mData, mHashMap, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        e.printStackTrace();
                        SystemUtil.networkErrorToast(getBaseActivity(), "创建失败，请稍后重试");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // A body that fails to parse gives null, which falls through to the
                        // generic failure message below.
                        McsCreateCatalogExtRsp createCatalogExt = XmlUtil.xml2Object(response.body().string(),
                                McsCreateCatalogExtRsp.class);

                        // Result code 0 means success; two specific codes get their own messages,
                        // and any other code shows the generic retry text.
                        if (createCatalogExt != null && createCatalogExt.resultCode == 0) {
                            McsCatalogInfo catalogInfo = createCatalogExt.catalogInfo;
                            Logger.i("MainTest", "创建文件夹成功");
                            // The listener changes the path layout and the list, so it is posted
                            // to the UI thread instead of running in the network callback.
                            runOnUiThread(() -> {
                                listener.onResult(catalogInfo);
                            });
                            showToast(getResources().getString(R.string.create_success));
                        } else if (createCatalogExt != null && createCatalogExt.resultCode == 200000650) {
                            showToast(getString(R.string.catalog_level_max_tip));
                        } else if (createCatalogExt != null && createCatalogExt.resultCode == 9470) {
                            showToast(getString(R.string.cloud_sensitive_word_error_re_enter));
                        } else {
                            showToast(getString(R.string.Create_failed_please_try_again_later));
                        }
                    }
                });
    }

    /**
     * Reads the starting catalog from the intent, builds the initial path levels and title, sets
     * the root catalog, then loads the starting catalog's list.
     */
    public void initData() {
        // Root catalog id of the user's drive
        String defaultLocalPath = CloudSdkAccountManager.getUserInfo().getUserId() + "00019700101000000001";
        Intent intent = getIntent();
        if (intent != null) {
            mIntentCatalogId = intent.getStringExtra("INTENT_CATALOG_ID");
            mIntentCatalogName = intent.getStringExtra("INTENT_CATALOG_NAME");
            mPathCatalogList = (ArrayList) intent.getSerializableExtra("INTENT_CATALOG_PATH_LIST");
        }

        // No id in the intent means the picker opens at the drive root.
        if (mIntentCatalogId == null) {
            mIntentCatalogId = defaultLocalPath;
        }

        // A caller-supplied path list takes precedence. Without one, only the two fixed catalog
        // ids below get a single level; any other id starts with no levels.
        if (mPathCatalogList != null) {
            mFilePathLayout.addLevelData(mPathCatalogList);
        } else {
            McsCatalogInfo pathPicture = new McsCatalogInfo();
            if (mIntentCatalogId.equals("00019700101000000043") ) {
                pathPicture.catalogID = "00019700101000000043";
                pathPicture.catalogName = getString(R.string.cloud_phone_picture);
                mFilePathLayout.addLevel(pathPicture);
            } else if (mIntentCatalogId.equals("00019700101000000044")) {
                pathPicture.catalogID = "00019700101000000044";
                pathPicture.catalogName = getString(R.string.cloud_phone_video);
                mFilePathLayout.addLevel(pathPicture);
            }
        }

        // Title order: the two fixed catalogs use their own names, then the intent's name, then
        // the drive name when that is empty.
        if (mIntentCatalogId.equals("00019700101000000043") ) {
            mTitleBar.setTitle(getString(R.string.cloud_phone_picture));
        } else if (mIntentCatalogId.equals("00019700101000000044")) {
            mTitleBar.setTitle(getString(R.string.cloud_phone_video));
        } else {
            if (TextUtils.isEmpty(mIntentCatalogName)) {
                mTitleBar.setTitle(getString(R.string.my_network_drive));
            } else {
                mTitleBar.setTitle(mIntentCatalogName);
            }
        }

        // Root id and name are set whatever the starting catalog, so the path layout can always
        // offer the drive root.
        mFilePathLayout.setRootCatalogId(defaultLocalPath);
        mFilePathLayout.setRootCatalogName(getString(R.string.my_network_drive));
        // The list loaded first is the starting catalog, which is the root when the intent gave no
        // id.
        requestDiskList(mIntentCatalogId);
    }


    /**
     * Example: path text "A/B" gives "<drive name>/A/B", and empty path text gives just the drive
     * name.
     */
    public String getFormatFullPathText(CloudSdkFilePathLayout pathLayout) {
        String path = pathLayout.getPathText();
        if (TextUtils.isEmpty(path)) {
            return getRootPathName();
        } else {
            return getRootPathName() + "/" + path;
        }
    }

    /**
     * The base list activity reads items through this adapter, so positions map to the adapter's
     * own data.
     */
    @Override
    public CloudSdkFileInfoModel getAdapterItem(int position) {
        return mFileListAdapter.getItem(position);
    }

    @Override
    protected void initFileListAdapter() {
        // The adapter is created here and handed out by getFileListAdapter.
        mFileListAdapter = new CloudSdkChooseFilePathAdapter(this);
    }

    @Override
    protected CloudSdkChooseFilePathAdapter getFileListAdapter() {
        return mFileListAdapter;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate and the create-end mark follows initData, so the
        // measured span covers all setup in this method.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(bundle);
        // Cleared before initSystemCatalog and initData run, so those calls see it false.
        mNeedDiskContent = false;
        initSystemCatalog();
        initTranslucenceProgress();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Reports the key press to the NBS agent, then returns the superclass result unchanged.
     */
    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        NBSActionInstrumentation.onKeyDownAction(i, this.getClass().getName());
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    public void onRestart() {
        // Each lifecycle override reports begin and end marks to the NBS agent around the super
        // call and adds no behavior of its own.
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
        // The stop is reported to the NBS state monitor before the superclass stop runs.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
