/*
 * Shows one cloud-disk folder at a time as a list of subfolders followed by files, and lets the
 * user select entries to move, delete or rename them. Each navigation step (a list tap, a path-bar
 * tap, the back key or the title-bar back button) calls requestDiskList and moves the path bar
 * only once the server has answered successfully. The network callbacks run off the UI thread, so
 * list data reaches the adapter through mHandler messages, and success callbacks are posted with
 * runOnUiThread. The adapter's selection state decides what back does and whether the bottom menu
 * and selected title bar are shown. The move screen reports back through onActivityResult, which
 * reloads the current folder.
 */
package com.chinamobile.mcloud.sdk.file.filelist.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chinamobile.mcloud.sdk.base.account.UserInfo;
import com.chinamobile.mcloud.sdk.base.base.CloudSdkBaseActivity;
import com.chinamobile.mcloud.sdk.base.config.CloudSdkBaseUrlConfig;
import com.chinamobile.mcloud.sdk.base.data.McsCatalogIDList;
import com.chinamobile.mcloud.sdk.base.data.McsCatalogInfo;
import com.chinamobile.mcloud.sdk.base.data.McsContentIDList;
import com.chinamobile.mcloud.sdk.base.data.McsContentInfo;
import com.chinamobile.mcloud.sdk.base.data.getdisk.McsGetDiskReq;
import com.chinamobile.mcloud.sdk.base.data.getdisk.McsGetDiskRsp;
import com.chinamobile.mcloud.sdk.base.data.mgtvirdirinfo.McsMgtVirDirInfo;
import com.chinamobile.mcloud.sdk.base.data.mgtvirdirinfo.McsMgtVirDirInfoReq;
import com.chinamobile.mcloud.sdk.base.data.mgtvirdirinfo.McsMgtVirDirInfoRsp;
import com.chinamobile.mcloud.sdk.base.data.updateCatalogInfo.McsUpdateCatalogInfoReq;
import com.chinamobile.mcloud.sdk.base.data.updateCatalogInfo.McsUpdateCatalogInfoRsp;
import com.chinamobile.mcloud.sdk.base.data.updateContentInfo.McsUpdateContentInfoReq;
import com.chinamobile.mcloud.sdk.base.data.updateContentInfo.McsUpdateContentInfoRsp;
import com.chinamobile.mcloud.sdk.base.manager.CloudSdkAccountManager;
import com.chinamobile.mcloud.sdk.base.network.CloudSdkBaseNetWork;
import com.chinamobile.mcloud.sdk.base.util.Logger;
import com.chinamobile.mcloud.sdk.base.util.NetworkUtil;
import com.chinamobile.mcloud.sdk.base.util.SharePreferencesUtil;
import com.chinamobile.mcloud.sdk.base.util.SystemUtil;
import com.chinamobile.mcloud.sdk.base.util.XmlUtil;
import com.chinamobile.mcloud.sdk.common.data.CloudSdkFileInfoModel;
import com.chinamobile.mcloud.sdk.common.util.CloudSdkFileModuleUtil;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkConfirmDialog;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkFileInputDialog;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkFilePathLayout;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkSelectedTitleBar;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkTitleBar;
import com.chinamobile.mcloud.sdk.common.widget.btm.BottomMenu;
import com.chinamobile.mcloud.sdk.common.widget.btm.BottomMenuItem;
import com.chinamobile.mcloud.sdk.common.widget.btm.BottomMenuItemType;
import com.chinamobile.mcloud.sdk.file.R;
import com.chinamobile.mcloud.sdk.file.move.CloudSdkMoveFileActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.okhttp3.Call;
import com.okhttp3.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import cache.CacheManager2;

/**
 * 文件列表页面基本功能：
 * 1 文件列表的展示（包括：文件夹展示、文件展示、空状态展示）
 * 2 文件列表头部的路径展示、点击路径跳转
 * 3 逐级进入文件夹、返回上一级文件夹
 * 4 文件操作（移动、删除、重命名）
 */
@Deprecated
@NBSInstrumented
public class CloudSdkOldFileListActivity extends CloudSdkBaseActivity {

    public NBSTraceUnit _nbs_trace;

    /**
     * Handler what-code for replacing the adapter's data; msg.obj carries the parsed List of
     * CloudSdkFileInfoModel.
     */
    private final int MSG_REFRESH_FILE_LIST_ADAPTER = 1001; // file list adapter 更新
    /**
     * Handler what-code for the empty view; msg.arg1 carries the number of entries just loaded.
     */
    private final int MSG_REFRESH_EMPTY = 1002;// 刷新empty layout


    // 文件列表
    private RecyclerView mFileListRv;

    // 文件路径导航
    private CloudSdkFilePathLayout mFilePathLayout;

    // title bar 栏
    private CloudSdkTitleBar mTitleBar;
    // title bar 展示的容器
    private ViewGroup mTitleBarLayout;
    // 选中时的title bar
    private CloudSdkSelectedTitleBar mSelectedTitleBar;

    // 底部的menu菜单栏
    private BottomMenu mBottomMenu;

    // 文件列表适配器
    private CloudSdkFileListAdapter mFileListAdapter;

    // 移动的请求码
    private final int REQUEST_MOVE = 1001 * 10;

    /**
     * Shown when the last load produced zero entries and hidden otherwise; it is found in
     * initFileListRecyclerView.
     */
    private View mEmptyLayout;

    /**
     * 初始化底部menu栏
     */
    private void initBottomMenuBar() {
        // The menu always carries these four items in this order; DOWNLOAD has no case in the
        // switch below, so tapping it falls to default and does nothing.
        mBottomMenu = findViewById(R.id.bottom_menu);
        List<BottomMenuItem> itemList = Arrays.asList(
                BottomMenuItem.create(BottomMenuItemType.DOWNLOAD),
                BottomMenuItem.create(BottomMenuItemType.MOVE),
                BottomMenuItem.create(BottomMenuItemType.DELETE),
                BottomMenuItem.create(BottomMenuItemType.RENAME));

        mBottomMenu.setData(itemList);
        mBottomMenu.setOnClickListener(item -> {
            switch (item.type) {
                case MOVE:
                    // Both selected id lists go to the move screen; its answer is read in
                    // onActivityResult by result code 10011, which does not check the request
                    // code.
                    Intent moveFileIntent = new Intent(getApplication(), CloudSdkMoveFileActivity.class);
                    moveFileIntent.putExtra("catalogIds", mFileListAdapter.getCatalogSelectIds());
                    moveFileIntent.putExtra("contentIds", mFileListAdapter.getContentSelectIds());

                    // The request code passed here is the literal 1001, and onActivityResult never
                    // compares it.
                    startActivityForResult(moveFileIntent, 1001);
                    break;

                case DELETE:
                    showDeleteDialog();
                    break;

                case RENAME:
                    if (mFileListAdapter == null) {
                        return;
                    }
                    // Rename acts only when exactly one entry is selected; with zero or several
                    // selected the tap is ignored.
                    if (mFileListAdapter.getSelectCount() == 1) {
                        prepareReName();
                    }
                    break;

                default:
                    break;
            }
        });
    }

    /**
     * 删除文件或者文件夹
     *
     * @param contentIDList 文件id的列表
     * @param catalogIDList 文件夹id列表
     * @param callback  删除成功后回调
     */
    void deleteCatatlogContent(List<String> contentIDList, List<String> catalogIDList, OnSuccessListener callback) {

        // Builds one request that removes both files and folders at once; the account is read from
        // the current UserInfo, so a signed-in user is needed before this runs.
        UserInfo userInfo = CloudSdkAccountManager.getUserInfo();
        McsMgtVirDirInfo mcsMgtVirDirInfo = new McsMgtVirDirInfo();
        McsMgtVirDirInfoReq virDirInfoReq = new McsMgtVirDirInfoReq();

        // A null list is left out of the request entirely, while a non-null list is sent with
        // length set to its size, so an empty list is sent with length 0.
        if (contentIDList != null) {
            McsContentIDList contentIDList1 = new McsContentIDList();
            contentIDList1.contentIDList = contentIDList;
            contentIDList1.length = contentIDList.size();
            virDirInfoReq.contentIDList = contentIDList1;
        }

        if (catalogIDList != null) {
            McsCatalogIDList catalogIDList1 = new McsCatalogIDList();
            catalogIDList1.catalogIDList = catalogIDList;
            catalogIDList1.length = catalogIDList.size();
            virDirInfoReq.catalogIDList = catalogIDList1;
        }

        // The operation code and the virtual catalog id are fixed values sent with every delete
        // request from this screen.
        virDirInfoReq.opr = 2;
        virDirInfoReq.virCatalogID = "00019700101000000054"; //这里客户端固定传入这个
        virDirInfoReq.account = userInfo.getAccount();

        mcsMgtVirDirInfo.mgtVirDirInfoReq = virDirInfoReq;

        // Listing, folder rename and delete all post to this same ICatalog endpoint; only the XML
        // body tells them apart.
        String requestUrl = CloudSdkBaseUrlConfig.BASE_URL_OSE + "richlifeApp/devapp/ICatalog";
        String xmlString = XmlUtil.Object2XmlString(mcsMgtVirDirInfo);


        Map<String, String> headers = NetworkUtil.constructXMLHeaderWithID(userInfo.getAccount(), userInfo.getToken());

        CloudSdkBaseNetWork.getInstance().requestXml("",
                requestUrl, xmlString, headers, new com.okhttp3.Callback() {
                    // A network failure is only printed; callback is not run, so the adapter keeps
                    // its selection and nothing is removed from the list.
                    @Override
                    public void onFailure(Call call, IOException e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // Success needs a parsed response with resultCode 0; any other code or an
                        // unparsable body ends here silently, again leaving the list unchanged.
                        McsMgtVirDirInfoRsp rsp = XmlUtil.xml2Object(response.body().string(), McsMgtVirDirInfoRsp.class);
                        if (null != rsp && rsp.resultCode == 0) {
                            Logger.i("MainTest", "删除成功");

                            // The callback changes the adapter, so it is posted to the UI thread
                            // rather than run on the network thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onSuccess();
                                }
                            });
                        }
                    }
                });
    }

    @Override
    protected void handleMessage(Message msg) {
        // Receives the messages that requestDiskList posts from its network callback, so adapter
        // and view changes happen where mHandler delivers them and not on the network thread.
        switch (msg.what) {
            case MSG_REFRESH_FILE_LIST_ADAPTER: // 刷新文件列表
                // The list is applied only when the adapter has been created; otherwise the
                // message is dropped.
                if (msg.obj != null && mFileListAdapter != null) {
                    // The whole data set is replaced and not merged, so each load shows exactly
                    // the folder just fetched.
                    mFileListAdapter.setData((List<CloudSdkFileInfoModel>) msg.obj);
                    mFileListAdapter.notifyDataSetChanged();
                }
                break;

            case MSG_REFRESH_EMPTY: {
                int visible = View.VISIBLE;
                // For example arg1 = 3 hides the empty layout, while arg1 = 0 (an empty folder or
                // a failed response) shows it.
                if(msg.arg1 > 0) {
                    visible = View.GONE;
                }

                if(mEmptyLayout != null) {
                    mEmptyLayout.setVisibility(visible);
                }

            } ;break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Any result carrying 10011 triggers a reload, whatever request code started the activity.
        super.onActivityResult(requestCode, resultCode, data);
        // 移动成功的结果码
        if (resultCode == 10011) {
            if (mFilePathLayout != null && mFileListAdapter != null) {
                // The current path level is reloaded because moved entries must disappear from it,
                // and cancel(true) then leaves selection mode.
                McsCatalogInfo info = mFilePathLayout.getCurrentLevel();
                requestDiskList(info.catalogID);
                mFileListAdapter.cancel(true);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before initView, since every init method looks views up by id;
        // initData runs last so the adapter exists when the first list message arrives.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_list);
        // Registration here is paired with unregister in onDestroy.
        CacheManager2.getInstance().register(this);
        initView();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate.
        CacheManager2.getInstance().unregister(this);
    }

    /**
     * android监听返回按键：先退出选择状态，再返回上一级文件夹
     *
     * @param keyCode 按键code
     * @param event 按键对象
     * @return 是否监听
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        // Back first leaves selection mode; only in the normal state (show state 1) does it go up
        // one folder level.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // 1 为普通展示状态
            if (mFileListAdapter != null && mFileListAdapter.getShowState() != 1) {
                // Returning true consumes the key, so the activity stays open while selection is
                // cancelled.
                mFileListAdapter.cancel(true);
                return true;
            }

            // At the top level there is no previous level, so the key falls through to the default
            // handling.
            McsCatalogInfo info = mFilePathLayout.getPreviousLevel();
            if (null != mFilePathLayout && info != null) {
                final String catalogId = info.catalogID;
                if (catalogId != null) {
                    // The path bar steps back only after the parent folder loads; the key is
                    // consumed at once even though the response arrives later.
                    requestDiskList(catalogId, new OnSuccessListener() {
                        @Override
                        public void onSuccess() {
                            mFilePathLayout.backToPreviousLevel();
                        }
                    });
                    return true;
                }
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    private void initData() {
        // The first folder shown is identified by the user id followed by a fixed suffix, loaded
        // with no success callback so the path bar is not changed.
        requestDiskList(CloudSdkAccountManager.getUserInfo().getUserId() + "00019700101000000001");

    }

    /**
     * 初始化文件列表的RecyclerView
     */
    private void initFileListRecyclerView() {
        // Runs last in initView, so the adapter is still null while the title bar and menu are set
        // up; their listeners guard with null checks for that reason.
        mEmptyLayout = findViewById(R.id.layout_empty);

        mFileListRv = findViewById(R.id.recyclerview_file_list);
        mFileListAdapter = new CloudSdkFileListAdapter(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL,
                false);
        mFileListRv.setLayoutManager(layoutManager);
        mFileListRv.setAdapter(mFileListAdapter);

        // item点击，进入文件夹
        mFileListAdapter.setOnItemClickListener((view, i) -> {
            // Only folders react to a tap: an entry without catalog info (a file) does nothing
            // here.
            final CloudSdkFileInfoModel item = (CloudSdkFileInfoModel) mFileListAdapter.getItem(i);
            if (item.getCatalogInfo() != null) {
                requestDiskList(item.getCatalogInfo().catalogID, new OnSuccessListener() {
                    @Override
                    public void onSuccess() {
                        // The path level and title change inside the success callback, so a failed
                        // load leaves both pointing at the folder still shown.
                        mFilePathLayout.addLevel(item.getCatalogInfo());
                        mTitleBar.setTitle(item.getCatalogInfo().catalogName);
                    }
                });
            }
        });

        // 长按的点击事件
        mFileListAdapter.setOnItemLongClickListener((view, i) -> false);

        // 状态变化通知
        mFileListAdapter.setOnStateChangeListener(new CloudSdkFileListAdapter.StateChangeListener() {
            // Leaving selection mode restores the normal title bar, hides the menu and resets the
            // select-all label for the next selection.
            @Override
            public void onCancel() {
                if (mBottomMenu != null) {
                    mBottomMenu.setVisibility(View.GONE);
                }

                if (mSelectedTitleBar != null) {
                    mSelectedTitleBar.setVisibility(View.GONE);
                    mSelectedTitleBar.showSelectedAllText();
                }

                if (mTitleBar != null) {
                    mTitleBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSelect(int position, int selectCount) {
                // Both select and unselect only refresh the selected count shown in the title.
                if (mSelectedTitleBar != null) {
                    mSelectedTitleBar.setTitleHaveBeenSelected(selectCount);
                }
            }

            @Override
            public void onUnSelect(int position, int selectCount) {
                if (mSelectedTitleBar != null) {
                    mSelectedTitleBar.setTitleHaveBeenSelected(selectCount);

                }
            }

            @Override
            public void onDelete(ArrayList<Integer> itemList) {

            }

            @Override
            public void onDone(ArrayList<Integer> itemList) {

            }

            @Override
            public void onSelectMode() {
                // Entering selection mode shows the menu and the selected title bar, hiding
                // neither the normal title bar explicitly.
                if (mBottomMenu != null) {
                    mBottomMenu.setVisibility(View.VISIBLE);
                }

                if (mSelectedTitleBar != null) {
                    mSelectedTitleBar.setVisibility(View.VISIBLE);
                    // With a single entry in the list the label switches to its unselect-all form.
                    if (mFileListAdapter.getItemCount() == 1) {
                        mSelectedTitleBar.showUnSelectedAllText();
                    }

                }
            }

            @Override
            public void onSelectUncheckAllMode() {
                // With nothing checked only the bottom menu is hidden; the selected title bar
                // stays so the user can pick again or cancel.
                if (mBottomMenu != null) {
                    mBottomMenu.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 初始化title bar相关事件
     */
    private void initTitleBar() {
        // Both title bars live in the same container, and the adapter's state listener switches
        // their visibility.
        mTitleBar = findViewById(R.id.titleBar);
        mSelectedTitleBar = findViewById(R.id.selected_titleBar);
        // 调整titleBar大小
        mTitleBarLayout = findViewById(R.id.fl_title_bar);
        // The container is resized and the status bar made translucent with dark text so the bar
        // sits under the status bar.
        SystemUtil.resizeTitleBar(mTitleBarLayout);
        // 透明状态栏
        SystemUtil.translucentStatusBar(this);
        SystemUtil.refreshStatusBarTextColor(this, true);

        // Same order as onKeyDown, except that at the top level the activity finishes instead of
        // passing the key on.
        mTitleBar.setBackClickListener(v -> {

            // 1 为普通展示状态
            if (mFileListAdapter != null && mFileListAdapter.getShowState() != 1) {
                mFileListAdapter.cancel(true);
                return;
            }

            McsCatalogInfo info = mFilePathLayout.getPreviousLevel();
            if (null != mFilePathLayout && info != null) {
                final String catalogId = info.catalogID;
                if (catalogId != null) {
                    requestDiskList(catalogId, new OnSuccessListener() {
                        @Override
                        public void onSuccess() {
                            mFilePathLayout.backToPreviousLevel();
                        }
                    });
                    return;
                }
            }
            finish();
        });
        mTitleBar.setRightFirstIconClickListener(v -> {

        });
        mTitleBar.setRightSecondIconClickListener(v -> {

        });

        // Cancel leaves selection mode through the adapter, which then calls onCancel above to
        // restore the bars.
        mSelectedTitleBar.setCancelTextClickListener(v -> {
            if (mFileListAdapter != null) {
                mFileListAdapter.cancel(true);
            }
        });

        // 全选标签的点击
        mSelectedTitleBar.setSelectAllClickListener(new CloudSdkSelectedTitleBar.OnSelectAllClickListener() {
            @Override
            public void onSelectAllClick(View view) {
                // Select-all and unselect-all act only through the adapter; the count and label
                // follow from its listener callbacks.
                if (mFileListAdapter != null) {
                    mFileListAdapter.selectAll();
                }
            }

            @Override
            public void onUnSelectAllClick(View view) {
                if (mFileListAdapter != null) {
                    mFileListAdapter.selectNothing();
                }
            }
        });
    }

    private void initView() {
        // A path-bar tap loads that level first and jumps the path bar only after a successful
        // response.
        mFilePathLayout = findViewById(R.id.top_path_layout);
        mFilePathLayout.setOnItemClickListener(info -> requestDiskList(info.catalogID, new OnSuccessListener() {
            @Override
            public void onSuccess() {
                mFilePathLayout.jumpSpecifiedLevel(info);
            }
        }));

        //title bar
        initTitleBar();

        //底部菜单栏
        initBottomMenuBar();

        //文件列表栏
        initFileListRecyclerView();
    }

    /**
     * 准备重命名文件
     */
    public void prepareReName() {

        // Only the first selected item is used; the menu calls this with exactly one selected, and
        // an empty selection returns at once.
        ArrayList<CloudSdkFileInfoModel> items = mFileListAdapter.getSelectItem();
        if (items.size() == 0) {
            return;
        }
        CloudSdkFileInfoModel item = items.get(0);
        McsContentInfo contentInfo = item.getContentInfo();
        McsCatalogInfo catalogInfo = item.getCatalogInfo();

        if (contentInfo != null) {
            // The dialog is seeded with the result of getNoSuffixName, and processFileRename
            // passes the typed text through getSuffixName with the same contentSuffix, so the two
            // calls are paired.
            String fileName = CloudSdkFileModuleUtil.getNoSuffixName(contentInfo.contentName, contentInfo.contentSuffix);
            showInputDialog(fileName, new OnSuccessValueListener() {
                @Override
                public void onSuccess(String input) {
                    processFileRename(contentInfo, input);
                }
            });


        } else if (item.getCatalogInfo() != null) {
            // Folders have no suffix, so their full name is offered and sent back unchanged in
            // form.
            showInputDialog(catalogInfo.catalogName, new OnSuccessValueListener() {
                @Override
                public void onSuccess(String input) {
                    processCatalogRename(catalogInfo, input);
                }
            });
        }


    }

    /**
     * 处理文件夹重命名
     *
     * @param catalogInfo 文件夹对象
     * @param newName 新的文件夹名
     */
    public void processCatalogRename(McsCatalogInfo catalogInfo, String newName) {

        // The request is built with the new name while the shared model keeps the old one. On
        // success the model is renamed and the adapter only needs notifyDataSetChanged to show
        // the new name, without reloading the folder.
        String oldName = catalogInfo.catalogName;
        // updateCatalogInfo reads catalogName while building its request, before it returns. For
        // example old "A", new "B": the request carries "B", the model is set back to "A" right
        // after, and becomes "B" only if the server answers with resultCode 0.
        catalogInfo.catalogName = newName;
        updateCatalogInfo(catalogInfo, new OnSuccessListener() {
            @Override
            public void onSuccess() {
                catalogInfo.catalogName = newName;
                if (mFileListAdapter != null) {
                    mFileListAdapter.cancel(true);
                    mFileListAdapter.notifyDataSetChanged();
                }
            }
        });
        // This restore runs before the response arrives, so a failed rename leaves the shown name
        // untouched.
        catalogInfo.catalogName = oldName;
    }

    /**
     * 处理文件重命名
     *
     * @param contentInfo 文件资源对象
     * @param newName 新的文件名
     */
    public void processFileRename(McsContentInfo contentInfo, String newName) {
        // The full name is rebuilt from the typed text and the file's own suffix before it goes
        // into the request.
        String renamed = CloudSdkFileModuleUtil.getSuffixName(newName, contentInfo.contentSuffix);
        String oldName = contentInfo.contentName;
        // Same set, send, restore pattern as processCatalogRename: updateContentInfo copies
        // contentName into its request synchronously.
        contentInfo.contentName = renamed;
        updateContentInfo(contentInfo, new OnSuccessListener() {
            @Override
            public void onSuccess() {
                contentInfo.contentName = renamed;
                if (mFileListAdapter != null) {
                    mFileListAdapter.cancel(true);
                    mFileListAdapter.notifyDataSetChanged();
                }
            }
        });
        // Restored at once so the list keeps the old name until the server confirms the change.
        contentInfo.contentName = oldName;
    }

    /**
     * 请求展示文件列表
     *
     * @param catalogId 文件目录id
     */
    void requestDiskList(String catalogId) {
        // Loads a folder without touching the path bar or the title.
        requestDiskList(catalogId, null);
    }

    /**
     * 展示删除提示框
     */
    void showDeleteDialog() {
        // The stored keep-days value, "7" when unset, is formatted into the dialog title.
        String keepDays = SharePreferencesUtil.getString("McsRecycleKeepDays", "7");
        String recycleInfo =
                String.format(getResources().getString(R.string.can_retrieved_in_7_days), keepDays);
        new CloudSdkConfirmDialog(this).setTitle(recycleInfo)
                .setMessage(getString(R.string.can_retrieved_in_7_days))
                .setOnClickBottomListener(new CloudSdkConfirmDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        // Ids are read from the adapter when the user confirms, so they match the
                        // selection at that moment.
                        List<String> catalogIDList = mFileListAdapter.getCatalogSelectIds();
                        List<String> contentIDList = mFileListAdapter.getContentSelectIds();

                        deleteCatatlogContent(contentIDList, catalogIDList, new OnSuccessListener() {
                            @Override
                            public void onSuccess() {
                                if (mFileListAdapter != null) {
                                    // delete(true) removes the entries from the adapter locally;
                                    // the folder is not reloaded from the server.
                                    mFileListAdapter.delete(true);
                                }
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
     * Run on the UI thread, and only after a response with resultCode 0; it is never called after
     * a failure.
     */
    public interface OnSuccessListener {
        void onSuccess();
    }

    /**
     * Receives the text the user confirmed in the input dialog.
     */
    public interface OnSuccessValueListener {
        void onSuccess(String value);
    }

    /**
     * Opens a rename dialog prefilled with defaultValue; confirm hands the text to listener as
     * entered, and cancel does nothing.
     */
    public void showInputDialog(String defaultValue, OnSuccessValueListener listener) {

        new CloudSdkFileInputDialog(this).setTitle("重命名").setEditText(defaultValue)
                .setOnClickBottomListener(new CloudSdkFileInputDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick(String text) {
                        listener.onSuccess(text);
                    }

                    @Override
                    public void onNegtiveClick() {
                    }
                })
                .show();
    }

    public void updateCatalogInfo(McsCatalogInfo catalog, OnSuccessListener listener) {

        // Sends the catalog's current id and name, which is why processCatalogRename sets the new
        // name before this call.
        UserInfo userInfo = CloudSdkAccountManager.getUserInfo();
        McsUpdateCatalogInfoReq catalogInfoReq = new McsUpdateCatalogInfoReq();
        catalogInfoReq.msisdn = userInfo.getAccount();
        catalogInfoReq.catalogID = catalog.catalogID;
        catalogInfoReq.catalogName = catalog.catalogName;

        String requestUrl = CloudSdkBaseUrlConfig.BASE_URL_OSE + "richlifeApp/devapp/ICatalog";
        String xmlString = XmlUtil.Object2XmlString(catalogInfoReq);
        Map<String, String> headers = NetworkUtil.constructXMLHeaderWithID(userInfo.getAccount(), userInfo.getToken());

        CloudSdkBaseNetWork.getInstance().requestXml("",
                requestUrl, xmlString, headers, new com.okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        McsUpdateCatalogInfoRsp updateCatalogInfoRsp =
                                XmlUtil.xml2Object(response.body().string(), McsUpdateCatalogInfoRsp.class);
                        // Only resultCode 0 counts as success; any other result, or a network
                        // failure, never reaches listener.
                        if (null != updateCatalogInfoRsp && updateCatalogInfoRsp.resultCode == 0) {
                            Logger.i("MainTest", "文件夹重命名成功");
                            CloudSdkOldFileListActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onSuccess();
                                }
                            });
                        }
                    }
                });
    }

    public void updateContentInfo(McsContentInfo contentInfo, OnSuccessListener listener) {
        UserInfo userInfo = CloudSdkAccountManager.getUserInfo();
        // Sends the content's current id and name, set by processFileRename just before this call.
        McsUpdateContentInfoReq req = new McsUpdateContentInfoReq();
        req.msisdn = userInfo.getAccount();
        req.contentID = contentInfo.contentID;
        req.contentName = contentInfo.contentName;

        String requestUrl = CloudSdkBaseUrlConfig.BASE_URL_OSE + "richlifeApp/devapp/IContent";
        // The body comes from the request's own getBody rather than XmlUtil, and it goes to the
        // IContent endpoint, not ICatalog.
        String xmlString = req.getBody();
        Map<String, String> headers = NetworkUtil.constructXMLHeaderWithID(userInfo.getAccount(), userInfo.getToken());

        CloudSdkBaseNetWork.getInstance().requestXml("",
                requestUrl, xmlString, headers, new com.okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        McsUpdateContentInfoRsp updateCatalogInfoRsp =
                                XmlUtil.xml2Object(response.body().string(), McsUpdateContentInfoRsp.class);
                        // Same success rule as the folder rename: a parsed response with
                        // resultCode 0, then listener on the UI thread.
                        if (null != updateCatalogInfoRsp && updateCatalogInfoRsp.resultCode == 0) {
                            Logger.i("MainTest", "文件重命名成功");
                            CloudSdkOldFileListActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onSuccess();
                                }
                            });
                        }
                    }
                });
    }

    /**
     * 请求云盘列表
     *
     * @param catalogId 文件目录id
     * @param onSuccessListener 请求结束后的回调，可为空
     */
    void requestDiskList(String catalogId, final OnSuccessListener onSuccessListener) {

        // Lists one folder's subfolders and files and sends the result to handleMessage.
        McsGetDiskReq mcsGetDiskReq = new McsGetDiskReq();

        UserInfo userInfo = CloudSdkAccountManager.getUserInfo();
        mcsGetDiskReq.catalogID = catalogId;
        // One request asks for entries 1 to 200 and no further pages are requested, so a larger
        // folder shows at most that range.
        mcsGetDiskReq.startNumber = 1;
        mcsGetDiskReq.endNumber = 200;
        mcsGetDiskReq.sortDirection = 1;
        mcsGetDiskReq.msisdn = userInfo.getAccount();

        String requestUrl = CloudSdkBaseUrlConfig.BASE_URL_OSE + "richlifeApp/devapp/ICatalog";
        Map<String, String> headers = NetworkUtil.constructXMLHeaderWithID(userInfo.getAccount(), userInfo.getToken());
        String xml = XmlUtil.Object2XmlString(mcsGetDiskReq);

        CloudSdkBaseNetWork.getInstance().requestXml("",
                requestUrl, xml, headers, new com.okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // Folders are added first, then files, so folders always head the list in
                        // the order the server returned them.
                        List<CloudSdkFileInfoModel> list = new ArrayList<>();
                        McsGetDiskRsp mcsGetDiskRsp = XmlUtil.xml2Object(response.body().string(),
                                McsGetDiskRsp.class);
                        if (null != mcsGetDiskRsp && mcsGetDiskRsp.resultCode == 0) {
                            Logger.i("MainTest", "获取云盘列表成功");
                            if (null != mcsGetDiskRsp.getDiskResult) {
                                if (mcsGetDiskRsp.getDiskResult.catalogList != null) {
                                    for (McsCatalogInfo catalogInfo : mcsGetDiskRsp.getDiskResult.catalogList) {
                                        CloudSdkFileInfoModel catalogModel =
                                                new CloudSdkFileInfoModel<>();
                                        catalogModel.setCatalogInfo(catalogInfo);
                                        list.add(catalogModel);
                                    }
                                }

                            }

                            if (null != mcsGetDiskRsp.getDiskResult) {
                                if (mcsGetDiskRsp.getDiskResult.contentList != null) {
                                    for (McsContentInfo contentInfo : mcsGetDiskRsp.getDiskResult.contentList) {
                                        CloudSdkFileInfoModel contentModel = new CloudSdkFileInfoModel<>();
                                        contentModel.setContentInfo(contentInfo);
                                        list.add(contentModel);
                                    }
                                }
                            }
                            // The list message is sent only on success, so a failed response keeps
                            // the previous entries on screen.
                            Message msg = mHandler.obtainMessage(MSG_REFRESH_FILE_LIST_ADAPTER, list);
                            mHandler.sendMessage(msg);

                        }
                        // Sent for every parsed response, success or not; after a failure list is
                        // still empty, so arg1 is 0 and the empty layout appears over the old
                        // entries.
                        Message msg = mHandler.obtainMessage(MSG_REFRESH_EMPTY, list.size(), -1);
                        mHandler.sendMessage(msg);
                        // This runs only after a successful response. Callers
                        // use it to move the path bar, so the path changes only once the server
                        // has answered. After an IOException neither this nor either message runs,
                        // and the path bar and list stay where they were.
                        if (onSuccessListener != null && null != mcsGetDiskRsp && mcsGetDiskRsp.resultCode == 0) {
                            CloudSdkOldFileListActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    onSuccessListener.onSuccess();
                                }
                            });
                        }
                    }
                });
    }

    @Override
    public void onRestart() {
        // Each lifecycle override wraps its super call with tracing begin and end calls and adds
        // no other behavior.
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
        // Start and stop are reported to the application state monitor before the super call.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
