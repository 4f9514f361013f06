/*
 * Shows one catalog of the user's family cloud space as a list, with a multi-select mode whose
 * bottom menu downloads, deletes or renames the selected items, and a title-bar popup that creates
 * a folder or opens the upload pages. Listing, path navigation and the catalog cache come from the
 * multi-choice base class; this class adds the actions, each of which sends a JSON request, drops
 * the cached page with removeCacheData and then calls requestDiskList again. mCurrentFullPath,
 * mCloudId and mIsFamilyOwner are read by almost every action, so onCreate must set them before
 * any menu is used. EventBus events from the transfer module close the upload popup and refresh
 * the list, and the transfer badge in the title bar is recounted on a worker thread and shown
 * through mHandler.
 */
package com.chinamobile.mcloud.sdk.family.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.chinamobile.mcloud.community.activity.CloudSdkImportUploadActivity;
import com.chinamobile.mcloud.sdk.backup.contacts.utils.EasyPermissions;
import com.chinamobile.mcloud.sdk.backup.contacts.utils.PermissionHelper;
import com.chinamobile.mcloud.sdk.base.account.UserInfo;
import com.chinamobile.mcloud.sdk.base.base.CloudSdkCallback;
import com.chinamobile.mcloud.sdk.base.base.NoDoubleClickListener;
import com.chinamobile.mcloud.sdk.base.config.CloudSdkBaseUrlConfig;
import com.chinamobile.mcloud.sdk.base.config.Constant;
import com.chinamobile.mcloud.sdk.base.data.ResponseResultInterface;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.CloudCatalogInfo;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.CloudContent;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.CommonAccountInfo;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.ContentInfo;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.createclouddoc.CreateCloudDocReq;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.createclouddoc.CreateCloudDocRsp;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.deleteclouddoc.DeleteCloudDocReq;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.deleteclouddoc.DeleteCloudDocRsp;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.deletecontents.DeleteContentsReq;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.deletecontents.DeleteContentsRsp;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.modifyclouddoc.ModifyCloudDocReq;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.modifyclouddoc.ModifyCloudDocRsp;
import com.chinamobile.mcloud.sdk.base.manager.CloudSdkAccountManager;
import com.chinamobile.mcloud.sdk.base.manager.CloudSdkApplication;
import com.chinamobile.mcloud.sdk.base.network.CloudSdkBaseNetWork;
import com.chinamobile.mcloud.sdk.base.record.CloudSdkRecordUtil;
import com.chinamobile.mcloud.sdk.base.util.CloudCacheMemoryUtil;
import com.chinamobile.mcloud.sdk.base.util.CloudPermissionUtils;
import com.chinamobile.mcloud.sdk.base.util.JsonUtil;
import com.chinamobile.mcloud.sdk.base.util.NetworkUtil;
import com.chinamobile.mcloud.sdk.base.util.ResourcesUtil;
import com.chinamobile.mcloud.sdk.base.util.StringUtil;
import com.chinamobile.mcloud.sdk.base.util.SystemUtil;
import com.chinamobile.mcloud.sdk.base.widget.CloudSdkToast;
import com.chinamobile.mcloud.sdk.common.data.CloudSdkFamilyFileInfoModel;
import com.chinamobile.mcloud.sdk.common.data.FamilyFileSelectedContentParam;
import com.chinamobile.mcloud.sdk.common.data.UploadFileParam;
import com.chinamobile.mcloud.sdk.common.event.CloseUploadWindowEvent;
import com.chinamobile.mcloud.sdk.common.event.ImportUploadEvent;
import com.chinamobile.mcloud.sdk.common.event.RefreshFamilyFileTabEvent;
import com.chinamobile.mcloud.sdk.common.event.RemoveFromFamilyEvent;
import com.chinamobile.mcloud.sdk.common.file.multiple.CloudSdkCommFamilyFileMultipleChoiceActivity;
import com.chinamobile.mcloud.sdk.common.file.multiple.CloudSdkCommMultipleChoiceFamilyFileListAdapter;
import com.chinamobile.mcloud.sdk.common.file.multiple.FileListSelectedType;
import com.chinamobile.mcloud.sdk.common.util.CloudSdkDialogUtil;
import com.chinamobile.mcloud.sdk.common.util.OnCommValueListener;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkBaseDialog;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkCommonMultiStatusLayout;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkConfirmDialog;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkFileInputDialog;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkSelectedTitleBar;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkUploadWindow;
import com.chinamobile.mcloud.sdk.common.widget.btm.BottomMenu;
import com.chinamobile.mcloud.sdk.family.R;
import com.chinamobile.mcloud.sdk.family.adapter.CloudSdkFamilyFileListAdapter;
import com.chinamobile.mcloud.sdk.family.util.FamilyCommonUtil;
import com.chinamobile.mcloud.sdk.trans.EventTag;
import com.chinamobile.mcloud.sdk.trans.TransferUtil;
import com.chinamobile.mcloud.sdk.trans.UpdateNotifyEvent;
import com.chinamobile.mcloud.sdk.trans.activity.TransManagerActivity;
import com.chinamobile.mcloud.sdk.trans.download.DownloadEvent;
import com.chinamobile.mcloud.sdk.trans.uploadui.CloudSdkUploadLocFileActivity;
import com.chinamobile.mcloud.sdk.trans.uploadui.CloudSdkUploadLocMusicActivity;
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
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * desc   : 文件列表界面
 */
@NBSInstrumented
public class CloudSdkFamilyFileListActivity extends CloudSdkCommFamilyFileMultipleChoiceActivity implements EasyPermissions.PermissionCallbacks {

	public NBSTraceUnit _nbs_trace;
	/**
	 * Upload page to open once storage permission is granted; each permission-guarded click stores
	 * its target here first, so onPermissionsGranted can resume the same navigation.
	 */
	public Class jumpClass;
	/**
	 * Largest number of ids sent in one delete request; longer id lists are sent in batches of
	 * this size, one after another.
	 */
	private final int DELETE_SPLIT_SIZE = 50;
	private CloudSdkFamilyFileListAdapter mFileListAdapter;
	private BottomMenu mBottomMenu;
	private View mAnchorBottomMenu;
	/**
	 * True only when the family cloud's owner account equals the signed-in account. It lifts the
	 * delete limits in showDeleteDialog and is required for rename.
	 */
	private boolean mIsFamilyOwner;

	/**
	 * Makes onResume load the list or restore the cached selection only on the first resume, not
	 * on every return to the screen.
	 */
	private boolean isFirstInit = true;
	/**
	 * What codes for mHandler: CODE_TRANSFER_COUNT carries the transfer count as msg.obj, and
	 * CODE_PULL_REFRESH drops the cache and reloads the current path.
	 */
	private static final int CODE_TRANSFER_COUNT = 1;
	private static final int CODE_PULL_REFRESH = 2;
	private CloudSdkSelectedTitleBar mSelectedTitleBar;
	private CloudSdkUploadWindow mFileUploadWindow;
	private View mFileUploadWindowView;
	private CloudSdkUploadWindow mMusicUploadWindow;
	private View mMusicUploadWindowView;
	private String mUserAccount;
	private CloudCatalogInfo mIntentCatalog;
	private boolean mIsCancelFinish;  //是否直接退到外层页面
	private CloudSdkBaseDialog mPermissionDialog;


	/**
	 * Request code for the storage request started from the download flow. Every granted request
	 * code other than CODE_REQUEST_PERMISSION ends in startDownload.
	 */
	private final int REQUEST_ALL_PERMISSIONS = 1103;
	/**
	 * Request code for the storage request started from the upload popups; once granted, it opens
	 * the page stored in jumpClass.
	 */
	private static final int CODE_REQUEST_PERMISSION = 5;
	protected CloudSdkBaseDialog permissionConfirmDlg;
	/**
	 * Set when an upload finishes while the list is in selection mode, so the reload is postponed
	 * until onCancel leaves that mode and does not wipe the current selection.
	 */
	private boolean isCancelRefreshNow;

	@Override
	public int getLayoutId() {
		return R.layout.activity_cloud_sdk_family_file_list;
	}

	/**
	 * Runs on the main thread, so the count from initTitleTransferCount and the reload can touch
	 * views safely.
	 */
	@Override
	protected void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			// Shows the badge for any count other than zero and caps it: 150 is shown as "99+", 7
			// as "7", and 0 hides the badge.
			case CODE_TRANSFER_COUNT:
				int tn = (int) msg.obj;
				if (tn != 0) {
					mTitleBar.setCountVisibility(View.VISIBLE);
					if (tn > 99)
						mTitleBar.setMessageCount("99+");
					else
						mTitleBar.setMessageCount(tn + "");
				} else {
					mTitleBar.setCountVisibility(View.GONE);
				}
				break;
			// Removes the cached page of the previous catalog id and the current path's entry in
			// mCacheCatalogList, so that requestDiskList loads mCurrentFullPath again instead of
			// serving stale cached data.
			case CODE_PULL_REFRESH:
				mIsUpDownRefresh = true;
				mPullRefreshLayout.setPullUpEnable(true);
				String preCatalogId = mFilePathLayout.getPreviousCatalogId();
				removeCacheData(preCatalogId);
				mCacheCatalogList.remove(mFilePathLayout.getFamilyFilePathIdParam());
				requestDiskList(mCurrentFullPath);
				break;
		}
	}

	@Override
	protected CloudSdkFamilyFileListAdapter getFileListAdapter() {
		return mFileListAdapter;
	}

	@Override
	protected void initFileListAdapter() {
		mFileListAdapter = new CloudSdkFamilyFileListAdapter(this, mBottomMenu);
	}

	@Override
	protected void initFileListRecyclerView() {
		super.initFileListRecyclerView();
		mFileListAdapter.setOnStateChangeListener(new CloudSdkCommMultipleChoiceFamilyFileListAdapter.StateChangeListener() {
			@Override
			public void onDone(ArrayList<Integer> uuidList) {

			}

			@Override
			public void onDelete(ArrayList<Integer> uuidList) {
			}

			// 取消多选
			@Override
			public void onCancel() {
				// Leaving selection mode: hides the menu, restores the title bar, and turns
				// pull-down and path switching back on.
				if (mBottomMenu != null) {
					mBottomMenu.setVisibility(View.GONE);
					mAnchorBottomMenu.setVisibility(View.GONE);
				}
				if (mSelectedTitleBar != null) {
					mSelectedTitleBar.setVisibility(View.GONE);
					mSelectedTitleBar.showSelectedAllText();
				}
				if (mTitleBar != null) {
					mTitleBar.setVisibility(View.VISIBLE);
				}
				mPullRefreshLayout.setPullDownEnable(true);
				mPullRefreshLayout.setPullUpEnable(true);
				mFilePathLayout.setLevelEnable(true);
				// A screen opened with a restored selection (see processCacheData) closes itself
				// when that selection is cancelled.
				if (mIsCancelFinish) {
					finish();
				}
				//退出多选后执行之前推迟的刷新
				if (isCancelRefreshNow) {
					// Sends the reload that onUpdateNotifyEvent postponed, then clears the flag so
					// it runs only once.
					mHandler.obtainMessage(CODE_PULL_REFRESH).sendToTarget();
					isCancelRefreshNow = false;
				}
			}

			// 进入多选状态
			@Override
			public void onSelectMode() {
				// Pull-down refresh and path switching are turned off while items are selected, so
				// the list and the selection stay together; pull-up stays on.
				mBottomMenu.setVisibility(View.VISIBLE);
				mAnchorBottomMenu.setVisibility(View.VISIBLE);
				mSelectedTitleBar.setVisibility(View.VISIBLE);
				mTitleBar.setVisibility(View.GONE);
				mPullRefreshLayout.setPullDownEnable(false);
				mPullRefreshLayout.setPullUpEnable(true);
				//是否可以点击路径切换
				mFilePathLayout.setLevelEnable(false);
			}

			//点击了全不选，隐藏底部菜单
			@Override
			public void onSelectUncheckAllMode() {
				// With nothing selected the menu has no targets, so it is hidden while selection
				// mode stays on.
				if (mBottomMenu != null) {
					mBottomMenu.setVisibility(View.GONE);
					mAnchorBottomMenu.setVisibility(View.GONE);
				}
			}

			// Both select and unselect refresh the count title and the toggle text from the
			// selected count and the adapter total.
			@Override
			public void onSelect(int position, int allCount) {
				if (mSelectedTitleBar != null) {
					mSelectedTitleBar.setTitleHaveBeenSelected(allCount);
					mSelectedTitleBar.refreshShowText(allCount, mFileListAdapter.getTotal());
				}
			}

			@Override
			public void onUnSelect(int position, int allCount) {
				if (mSelectedTitleBar != null) {
					mSelectedTitleBar.setTitleHaveBeenSelected(allCount);
					mSelectedTitleBar.refreshShowText(allCount, mFileListAdapter.getTotal());
				}
			}
		});
	}

	/**
	 * Adds the selected-items bar to the base title bar: its cancel button leaves selection mode,
	 * and its select-all toggle selects or clears every item.
	 */
	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		mSelectedTitleBar = (CloudSdkSelectedTitleBar) findViewById(R.id.selected_titleBar);
		mSelectedTitleBar.setUnSelectedText(getString(R.string.comm_sdk_cancel_all_selected));
		mSelectedTitleBar.setCancelTextClickListener(view -> {
			if (mFileListAdapter != null) {
				mFileListAdapter.cancel(true);
			}
		});
		mSelectedTitleBar.setSelectAllClickListener(new CloudSdkSelectedTitleBar.OnSelectAllClickListener() {
			@Override
			public void onSelectAllClick(View v) {
				if (mFileListAdapter != null) {
					mFileListAdapter.selectAll();
				}
				// Registers a callback with the base class. When it fires, select-all runs again
				// if the adapter holds more items than are selected and the bar is not showing the
				// selected-all state, so items loaded later also get selected.
				CloudSdkFamilyFileListActivity.this.setOnSelectAllListtener(() -> {
					//还有未被选中的数据时继续全选
					if (mFileListAdapter != null && mSelectedTitleBar != null && mFileListAdapter.getItemCount() > mFileListAdapter.getSelectIndex().size() && !mSelectedTitleBar.isShowSelectedAll()) {
						mFileListAdapter.selectAll();
					}
				});
			}

			@Override
			public void onUnSelectAllClick(View v) {
				if (mFileListAdapter != null) {
					mFileListAdapter.selectNothing();
				}
			}
		});
		mTitleBar.setRightSecondIconClickListener(view -> {
			gotoTransManager();
		});
	}

	/**
	 * The owner check runs only when the base class has no family cloud yet; in that case it is
	 * fetched from FamilyCommonUtil and its cloud id is kept in mCloudId.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		NBSTraceEngine.startTracing(this.getClass().getName());
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
		this.mUserAccount = CloudSdkAccountManager.getUserInfo().getAccount();
		if (mFamilyCloud == null) {
			mFamilyCloud = FamilyCommonUtil.getFamilyCloud();
			if (mFamilyCloud != null) {
				mCloudId = mFamilyCloud.cloudID;
				CommonAccountInfo owner = mFamilyCloud.commonAccountInfo;
				// Compares the owner's account with the current account; this flag controls delete
				// rules and rename access for the whole screen.
				this.mIsFamilyOwner = owner.account.equals(mUserAccount);
			}
		}
		initDefaultProgress();
		CloudCatalogInfo intentCatalog;
		Intent intent = getIntent();
		// The intent may carry the catalog to open and its full id path. The catalog name becomes
		// both the screen title and the root label of the path bar.
		if (intent != null) {
			intentCatalog = (CloudCatalogInfo) intent.getSerializableExtra("INTENT_PARAM_CLASS");
			String currentPath = intent.getStringExtra("INTENT_FULL_ID_PATH");
			mIntentCatalog = intentCatalog;
			if (intentCatalog != null) {
				mTitleBar.setTitle(intentCatalog.catalogName);
				mFilePathLayout.setRootCatalogName(intentCatalog.catalogName);
				// For the music catalog id the root catalog id is cleared and mCurrentFullPath is
				// not taken from the intent; any other catalog uses the given path for both.
				if (mIntentCatalog.catalogID != null && mIntentCatalog.catalogID.equals("FAMILY_FILE_CATALOG_MUSIC")) {
					mFilePathLayout.setRootCatalogId("");
				} else {
					mCurrentFullPath = currentPath;
					mFilePathLayout.setRootCatalogId(currentPath);
				}
			}
		}
		initTitleTransferCount();
		NBSAppInstrumentation.activityCreateEndIns();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}


	/**
	 * The upload popups dim the window to half alpha when shown; this listener restores full alpha
	 * when any popup is dismissed.
	 */
	private CloudSdkUploadWindow.OnDismissListener mDismisslistener = new CloudSdkUploadWindow.OnDismissListener() {
		@Override
		public void onDismiss() {
			WindowManager.LayoutParams attributes = getWindow().getAttributes();
			attributes.alpha = 1.0f;
			getWindow().setAttributes(attributes);
		}
	};

	@Override
	protected void initView() {
		// Runs before super.initView so that mBottomMenu is already set if the adapter gets built
		// during base initialisation.
		initBottomMenuBar();
		super.initView();
		initTranslucenceProgress();

		// The upload button opens the music popup in the music catalog and the file popup in every
		// other catalog.
		mTitleBar.setRightFirstIconClickListener(v -> {
			if (mCatalogType == TYPE_CATALOG_MUSIC) {
				this.initMusicUploadWindow();
			} else {
				this.initFileUploadWindow();
			}
		});
		mTitleBar.setRightSecondIconClickListener(view -> {
			gotoTransManager();
		});
	}

	/**
	 * Routes bottom-menu items: DELETE goes to the owner-aware delete dialog, DOWNLOAD goes
	 * through an optional mobile-data warning and then the storage check, and RENAME is for owners
	 * only.
	 */
	private void initBottomMenuBar() {
		mBottomMenu = (BottomMenu) findViewById(R.id.bottom_menu);
		mAnchorBottomMenu = findViewById(R.id.anchor_bottom_menu);
		mBottomMenu.setOnClickListener((BottomMenu.OnClickListener) item -> {
			switch (item.type) {
				case DELETE:
					showDeleteDialog();
					break;
				case DOWNLOAD:
					// On a mobile network, and only when the download-tips setting is on, the user
					// must first accept the warning dialog; otherwise the storage check starts at
					// once.
					if (NetworkUtil.isMobileNetType(this) && CloudSdkDialogUtil.isShowDownloadTips()) {
						CloudSdkDialogUtil.createDownloadDialog(this,
								ResourcesUtil.getString(R.string.txt_family_dialog_download_content),
								"",
								ResourcesUtil.getString(R.string.txt_family_cancel), null,
								ResourcesUtil.getString(R.string.txt_family_allow_download),
								v -> showBusinessPermissionDialog(),
								v -> {
								}).show();
					} else {
						showBusinessPermissionDialog();
					}
					break;
				case RENAME:
					// Non-owners get a toast. Owners rename only when exactly one item is
					// selected, and prepareReName then acts only if that item is a catalog.
					if (mIsFamilyOwner) {
						if (mFileListAdapter == null) {
							return;
						}
						//重命名
						if (mFileListAdapter.getSelectCount() == 1) {
							prepareReName();
						}
					} else {
						Toast.makeText(this, "暂无该文件重命名权限", Toast.LENGTH_SHORT).show();
					}
					break;
				default:
					break;
			}
		});
	}

	/**
	 * 业务申请权限
	 */
	private void showBusinessPermissionDialog() {
		// If both storage permissions are granted the download starts at once; otherwise a confirm
		// dialog asks first, and the grant reaches startDownload later through
		// onPermissionsGranted.
		boolean hasAllPermissions;
		// Checks with the application's global context instead of the activity.
		Context context = CloudSdkApplication.getInstance().getGlobalContext();
		int readExternalStoragePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
		int writeExternalStoragePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		hasAllPermissions = readExternalStoragePermission == PackageManager.PERMISSION_GRANTED
				&& writeExternalStoragePermission == PackageManager.PERMISSION_GRANTED;
		if (!hasAllPermissions) {
			showPermissionConfirmDlg("权限提示", "星辰文件箱需要获取存储权限，以正常使用文件上传/下载功能。", "不同意", "同意");
		} else {
			startDownload();
		}

	}

	/**
	 * Only the positive button does something: it starts the system request. Refusing leaves the
	 * selection untouched and starts no download.
	 */
	protected void showPermissionConfirmDlg(String title, String msg, String negativeText, String positiveText) {
		new CloudSdkConfirmDialog(this)
				.setTitle(title)
				.setMessage(msg)
				.setPositive(positiveText)
				.setNegtive(negativeText)
				.setOnClickBottomListener(new CloudSdkConfirmDialog.OnClickBottomListener() {
					@Override
					public void onPositiveClick() {
						requestPermissions();
					}

					@Override
					public void onNegtiveClick() {

					}
				}).show();
	}

	/**
	 * Uses REQUEST_ALL_PERMISSIONS, so the result is routed to startDownload rather than to the
	 * upload pages.
	 */
	private void requestPermissions() {
		PermissionHelper.requestPermissions(this, "", REQUEST_ALL_PERMISSIONS, Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}

	/**
	 * Queues the selected items for download in the current family path, passing a flag that is
	 * true only in the music catalog, and then leaves selection mode.
	 */
	public void startDownload() {
		ArrayList<CloudSdkFamilyFileInfoModel> selectList = mFileListAdapter.getSelectItem();
		if (mCatalogType == TYPE_CATALOG_MUSIC) {
			DownloadEvent.getInstance().startFileFamilyDownload(getSelectCloudContentList(selectList), mCloudId, mCurrentFullPath, true);
		} else {
			DownloadEvent.getInstance().startFileFamilyDownload(getSelectCloudContentList(selectList), mCloudId, mCurrentFullPath, false);
		}
		Toast.makeText(this, "已添加至下载列表,下载路径为" + Constant.MCS_DOWNLOAD_PATH, Toast.LENGTH_SHORT).show();
		// cancel(true) clears the selection, which fires onCancel and restores the normal title
		// bar.
		mFileListAdapter.cancel(true);
	}

	//把选中的文件转换成下载所需的内容信息
	private List<ContentInfo> getSelectCloudContentList(ArrayList<CloudSdkFamilyFileInfoModel> selectList) {
		// Copies the display, thumbnail and time fields from each selected item's CloudContent
		// into a new ContentInfo for the download queue.
		List<ContentInfo> contentInfoList = new ArrayList<>();
		for (CloudSdkFamilyFileInfoModel model : selectList) {
			CloudContent cloudContent = model.getContentInfo();
			ContentInfo info = new ContentInfo();
			// Items whose getContentInfo() is null are skipped, so the result can be shorter than
			// the selection.
			if (cloudContent != null) {
				info.midthumbnailURL = cloudContent.midthumbnailURL;
				info.extInfo = cloudContent.extInfo;
				info.contentID = cloudContent.contentID;
				info.contentName = cloudContent.contentName;
				info.contentSuffix = cloudContent.contentSuffix;
				info.contentSize = cloudContent.contentSize;
				info.contentType = (int) cloudContent.contentType;
				info.thumbnailURL = cloudContent.thumbnailURL;
				info.bigthumbnailURL = cloudContent.bigthumbnailURL;
				info.presentURL = cloudContent.presentURL;
				info.presentHURL = cloudContent.presentHURL;
				info.ETagOprType = cloudContent.ETagOprType;
				info.parentCatalogId = cloudContent.parentCatalogID;
				info.createTime = cloudContent.createTime;
				info.updateTime = cloudContent.lastUpdateTime;
				contentInfoList.add(info);
			}
		}
		return contentInfoList;
	}

	/**
	 * Builds the delete confirmation. For non-owners it first blocks selections that contain
	 * catalogs or that the adapter's owner check rejects, and it can swap in a narrower message.
	 */
	void showDeleteDialog() {
		String message = getString(R.string.confirm_delete_selected_files);

		//只有创建者有权限删除文件列表所有文件，成员只有权限删除自己上传的文件
		if (!mIsFamilyOwner) {
			// A non-owner may never delete catalogs: a single or multiple catalog selection goes
			// straight to the no-permission dialog.
			if (mFileListAdapter.getFileListSelectedType() == FileListSelectedType.MULTIPLE_CATALOG
					|| mFileListAdapter.getFileListSelectedType() == FileListSelectedType.SINGLE_CATALOG) {
				//选中目录，提示没有删除权限
				showNoDeletePermission();
				return;
			} else {
				int selectContentOwnerType = mFileListAdapter.getSelectedContentOwner();
				// The owner code from the adapter decides the path: 2 blocks the delete, 3 keeps
				// it but shows the own-uploads-only message, and any other value keeps the default
				// message.
				if (selectContentOwnerType == 2) {
					//选中全部的文件非自己上传
					showNoDeletePermission();
					return;
				} else if (selectContentOwnerType == 3) {
					message = "只能删除自己上传的文件，确定删除？";
				}
			}
		}

		new CloudSdkConfirmDialog(this, CloudSdkConfirmDialog.Style.STYLE_BLACK)
				.setTitle("删除文件")
				.setMessage(message)
				.setPositive("删除")
				.setOnClickBottomListener(new CloudSdkConfirmDialog.OnClickBottomListener() {
					@Override
					public void onPositiveClick() {
						// Catalog ids are resolved against mCurrentFullPath and sent apart from
						// the content ids, because catalogs and files use different delete
						// endpoints.
						List<String> catalogIdList = mFileListAdapter.getFamilyCatalogSelectIds(mCurrentFullPath);
						List<String> contentIdList = mFileListAdapter.getContentSelectIds();
						deleteCatalogContent(contentIdList, catalogIdList, () -> {
							mFileListAdapter.cancel(true);
							EventBus.getDefault().post(new RefreshFamilyFileTabEvent());
							// A screen that closes when selection is cancelled skips the reload;
							// the posted RefreshFamilyFileTabEvent still lets other screens
							// refresh.
							if (!mIsCancelFinish) {
								mIsUpDownRefresh = true;
								requestDiskList(mCurrentFullPath);
							}
							hideProgress();
						});
					}

					@Override
					public void onNegtiveClick() {
					}

				})
				.show();
	}

	/**
	 * The dialog has only a close button and cannot be closed with Back or by touching outside, so
	 * the user has to acknowledge it.
	 */
	private void showNoDeletePermission() {
		new CloudSdkBaseDialog.Builder(getContext())
				.setTitle("删除文件")
				.setMessage("删除失败，只能删除自己上传的文件")
				.setRight("取消")
				.showLeft(false)
				.canBack(false)
				.setTouchOutside(false)
				.setWidthScale(0.7f)
				.setOnRightClickListener(v -> {
				})
				.create()
				.show();
	}

	/**
	 * Lets other screens close this activity's upload popup through EventBus.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onCloseUploadWindowEvent(CloseUploadWindowEvent closeUploadWindowEvent) {
		dismiss();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onImportUploadEvent(ImportUploadEvent importUploadEvent) {
		// Only import type 2 reloads, and it reloads the root catalog, not the current level.
		if (importUploadEvent.importType == 2) {
			requestDiskList(mFilePathLayout.rootCatalogInfo.catalogID);
		}
	}

	/**
	 * Every transfer notification closes the popup when a task is added or finished, and always
	 * ends by recounting the badge.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onUpdateNotifyEvent(UpdateNotifyEvent updateNotifyEvent) {
		int noticeType = updateNotifyEvent.msgType;
		String tag = updateNotifyEvent.eventTag;
		if (noticeType == 0) {
			if (EventTag.ON_UPLOAD_FINISH.equals(tag)) {
				dismiss();
				//showState为1时立即刷新，否则在取消多选时再刷新
				if (mFileListAdapter.getShowState() == 1) {
					mHandler.obtainMessage(CODE_PULL_REFRESH).sendToTarget();
				} else {
					// The pending reload is sent by onCancel once the user leaves selection mode.
					isCancelRefreshNow = true;
				}
			} else if (EventTag.ADD_UPLOAD_TASK.equals(tag)) {
				dismiss();
			} else if (EventTag.ON_UPLOAD_ERROR.equals(tag)) {
			} else {
				if (noticeType == 1) {
					if (EventTag.TRANSFER_ACTION.equals(tag)) {
					} else if (EventTag.ON_DOWNLOAD_FINISH.equals(tag)) {
					} else if (EventTag.ON_DOWNLOAD_ERROR.equals(tag)) {
					}
				}
			}
		}
		// Runs for every event type, so the badge follows additions, completions and errors alike.
		initTitleTransferCount();
	}

	/**
	 * Builds the music popup once and reuses it. The blank area and the cancel icon close it; the
	 * two upload rows share mMusicWindowClickListener.
	 */
	private void initMusicUploadWindow() {
		if (mMusicUploadWindow == null) {
			mMusicUploadWindowView = LayoutInflater.from(this).inflate(R.layout.layout_family_music_upload_windows, null);
			View viewSpace = mMusicUploadWindowView.findViewById(R.id.viewSpace);
			viewSpace.setOnClickListener(v -> mMusicUploadWindow.dismiss());
			View imCancel = mMusicUploadWindowView.findViewById(R.id.iv_cancle);
			imCancel.setOnClickListener(v -> dismiss());
			View localMusics = mMusicUploadWindowView.findViewById(R.id.ll_upload_local_music);
			localMusics.setOnClickListener(mMusicWindowClickListener);
			View cloudMusics = mMusicUploadWindowView.findViewById(R.id.ll_upload_mcloud_music);
			cloudMusics.setOnClickListener(mMusicWindowClickListener);
			mMusicUploadWindow = new CloudSdkUploadWindow(this, mMusicUploadWindowView);
		}
		// Dims the window before showing; mDismisslistener undoes the dimming. Exceptions from
		// showing the popup are printed and ignored, so a failed show leaves the window dimmed.
		try {
			mMusicUploadWindow.setOnDismissListener(mDismisslistener);
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.alpha = 0.5f;
			getWindow().setAttributes(lp);
			mMusicUploadWindow.showAtLocation(mMusicUploadWindowView, Gravity.BOTTOM, 0, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same lazy, reusable pattern as the music popup, with rows for new folder, local upload and
	 * import, all handled by mFileWindowClickListener.
	 */
	private void initFileUploadWindow() {
		if (mFileUploadWindow == null) {
			mFileUploadWindowView = LayoutInflater.from(this).inflate(R.layout.layout_family_file_upload_windows, null);
			View viewSpace = mFileUploadWindowView.findViewById(R.id.viewSpace);
			viewSpace.setOnClickListener(v -> mFileUploadWindow.dismiss());
			View imCancel = mFileUploadWindowView.findViewById(R.id.iv_cancle);
			imCancel.setOnClickListener(v -> dismiss());
			View llCreateFolder = mFileUploadWindowView.findViewById(R.id.ll_create_folder);
			llCreateFolder.setOnClickListener(mFileWindowClickListener);
			View llUploadFile = mFileUploadWindowView.findViewById(R.id.ll_upload_file);
			llUploadFile.setOnClickListener(mFileWindowClickListener);
			View llMcoud = mFileUploadWindowView.findViewById(R.id.ll_upload_mcloud);
			llMcoud.setOnClickListener(mFileWindowClickListener);
			mFileUploadWindow = new CloudSdkUploadWindow(this, mFileUploadWindowView);
		}
		try {
			mFileUploadWindow.setOnDismissListener(mDismisslistener);
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.alpha = 0.5f;
			getWindow().setAttributes(lp);
			mFileUploadWindow.showAtLocation(mFileUploadWindowView, Gravity.BOTTOM, 0, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Closes whichever upload popup is showing; it is safe to call when neither exists.
	 */
	private void dismiss() {
		if (mFileUploadWindow != null && mFileUploadWindow.isShowing()) {
			mFileUploadWindow.dismiss();
		}
		if (mMusicUploadWindow != null && mMusicUploadWindow.isShowing()) {
			mMusicUploadWindow.dismiss();
		}
	}

	/**
	 * Counts transfers on TransferUtil's executor to keep the work off the UI thread, and hands
	 * the result to handleMessage through mHandler.
	 */
	private void initTitleTransferCount() {
		TransferUtil.mExecutor.execute(() -> {
			final int count = TransferUtil.getTransferCount();
			mHandler.obtainMessage(CODE_TRANSFER_COUNT, count).sendToTarget();
		});
	}

	/**
	 * Location line for the new-folder dialog, e.g. current level "Docs" gives the prefix followed
	 * by "Docs". A missing level or an empty name falls back to the family-files root label.
	 */
	public String getFormatPathText() {
		String name = "";
		CloudCatalogInfo modelList = mFilePathLayout.getCurrentLevel();
		if (modelList != null && !TextUtils.isEmpty(modelList.catalogName)) {
			name = "所在位置：" + modelList.catalogName;
		} else {
			name = "所在位置：家庭文件";
		}
		return name;
	}

	/**
	 * Closes the upload popup first so that only the input dialog is on screen.
	 */
	private void showCreateNewFolderDialog() {
		dismiss();
		new CloudSdkFileInputDialog(this).setMessageSingleLineMiddle().setTitle("新建文件夹")
				.setMessage(getFormatPathText()).setEditTextLimitLenght(true).setEditTextLimitLenght(40)
				.setOnClickBottomListener(new CloudSdkFileInputDialog.OnClickBottomListener() {
					@Override
					public void onPositiveClick(String text) {
						// Empty names and names rejected by StringUtil.isErrorCodeStr are refused
						// with a toast before any request is sent.
						if (TextUtils.isEmpty(text)) {
							Toast.makeText(getContext(), "请输入新文件夹的名称", Toast.LENGTH_SHORT).show();
							return;
						}
						if (StringUtil.isErrorCodeStr(text)) {
							Toast.makeText(getContext(), "输入内容包括非法字符，请重新输入！", Toast.LENGTH_SHORT).show();
							return;
						}
						createCatalogExt(text);
					}

					@Override
					public void onNegtiveClick() {

					}
				}).show();
	}


	/**
	 * NoDoubleClickListener filters quick repeated taps, so one tap opens one page or one dialog.
	 */
	private NoDoubleClickListener mFileWindowClickListener = new NoDoubleClickListener() {
		@Override
		public void onNoDoubleClick(View v) {
			int id = v.getId();
			if (id == R.id.viewSpace) {
				dismiss();
			} else if (id == R.id.ll_upload_file) {
				CloudSdkRecordUtil.onRecordEvent(getContext(), "SDK.Android.fcloud.doc.click.upload.ways", "id:2");
				// jumpClass is set before the check so that, if permission must be asked,
				// onPermissionsGranted opens this same page.
				jumpClass = CloudSdkUploadLocFileActivity.class;
				if (checkPermission()) {
					gotoNextPage(CloudSdkUploadLocFileActivity.class);
				}
			} else if (id == R.id.ll_upload_mcloud) {
				// The import row opens its page without a storage check and leaves jumpClass
				// unchanged.
				CloudSdkRecordUtil.onRecordEvent(getContext(), "SDK.Android.fcloud.doc.click.upload.ways", "id:3");
				gotoNextPage(CloudSdkImportUploadActivity.class);
			} else if (id == R.id.ll_create_folder) {
				showCreateNewFolderDialog();
				CloudSdkRecordUtil.onRecordEvent(getContext(), "SDK.Android.fcloud.doc.click.upload.ways", "id:4");
			} else if (id == R.id.iv_cancle) {
				dismiss();
			}
		}
	};

	/**
	 * Both music rows are storage-guarded and store their target in jumpClass first.
	 */
	private NoDoubleClickListener mMusicWindowClickListener = new NoDoubleClickListener() {
		@Override
		public void onNoDoubleClick(View v) {
			int id = v.getId();
			if (id == R.id.viewSpace) {
				dismiss();
			} else if (id == R.id.ll_upload_local_music) {
				jumpClass = CloudSdkUploadLocMusicActivity.class;
				if (checkPermission()) {
					gotoNextPage(CloudSdkUploadLocMusicActivity.class);
				}
			} else if (id == R.id.ll_upload_mcloud_music) {
				jumpClass = CloudSdkImportUploadActivity.class;
				if (checkPermission()) {
					gotoNextPage(CloudSdkImportUploadActivity.class);
				}
			} else if (id == R.id.iv_cancle) {
				dismiss();
			}
		}
	};

	/**
	 * Returns true only when both storage permissions are held. Otherwise it shows the consent
	 * dialog and returns false; accepting requests the permissions with CODE_REQUEST_PERMISSION.
	 */
	private boolean checkPermission() {
		int writePermssion = ContextCompat.checkSelfPermission(this.getContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
		int readPermssion = ContextCompat.checkSelfPermission(this.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
		if (writePermssion != PackageManager.PERMISSION_GRANTED
				|| readPermssion != PackageManager.PERMISSION_GRANTED) {
			new CloudSdkConfirmDialog(this)
					.setTitle("权限提示")
					.setMessage("星辰文件箱需要获取存储权限，以正常使用文件上传/下载功能。")
					.setPositive("同意")
					.setNegtive("不同意")
					.setOnClickBottomListener(new CloudSdkConfirmDialog.OnClickBottomListener() {
						@Override
						public void onPositiveClick() {
							ActivityCompat.requestPermissions(CloudSdkFamilyFileListActivity.this.getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, CODE_REQUEST_PERMISSION);
						}

						@Override
						public void onNegtiveClick() {

						}
					}).show();
			return false;
		}
		return true;
	}


	/**
	 * Passes the current family context (cloud type 2, cloud id, group name and full id path) to
	 * the upload page. mFamilyCloud is dereferenced here, so it must have been set in onCreate or
	 * by the base class.
	 */
	private void gotoNextPage(Class jumpEntryClass) {
		Intent intent = new Intent(this, jumpEntryClass);
		UploadFileParam param = new UploadFileParam();
		param.cloudType = 2;
		param.fullCatalogIdPath = mCurrentFullPath;
		param.cloudId = mCloudId;
		param.groupName = mFamilyCloud.cloudName;
		intent.putExtra("INTENT_PARAM_CLASS", param);
		intent.putExtra("INTENT_FAMILY_CLOUD_ID", mFamilyCloud.cloudID);
		intent.putExtra("INTENT_FULL_ID_PATH", mCurrentFullPath);
		intent.putExtra("INTENT_CLOUD_TYPE", 2);


		// The extra flag is added only for the music catalog.
		if (mCatalogType == TYPE_CATALOG_MUSIC) {
			intent.putExtra("INTENT_FAMILY_MUSIC", true);
		}

		startActivity(intent);
	}

	private void gotoTransManager() {
		startActivity(new Intent(this, TransManagerActivity.class));
	}

	/**
	 * Renames the first selected item, and only if it carries catalog info. On success it leaves
	 * selection mode and reloads the current path.
	 */
	public void prepareReName() {
		ArrayList<CloudSdkFamilyFileInfoModel> selectList = mFileListAdapter.getSelectItem();
		if (selectList.size() == 0) {
			return;
		}
		CloudSdkFamilyFileInfoModel selectedModel = selectList.get(0);
		final CloudCatalogInfo catalogInfo = selectedModel.getCatalogInfo();
		// A selected plain file has no catalog info, so nothing happens.
		if (catalogInfo != null) {
			showInputDialog(catalogInfo.catalogName, new OnSuccessValueListener() {
				@Override
				public void onSuccess(String text) {
					updateCatalogInfo(catalogInfo.catalogID, text, new OnSuccessListener() {
						@Override
						public void onSuccess() {
							if (mIsCancelFinish) {
								EventBus.getDefault().post(new RefreshFamilyFileTabEvent());
							}
							if (mFileListAdapter != null) {
								mFileListAdapter.cancel(true);
								mIsUpDownRefresh = true;
								requestDiskList(mCurrentFullPath);
							}
						}
					});
				}
			});
		}
	}


	/**
	 * Deletes the selected catalogs first and the files only after that has succeeded, then
	 * reports. A false result drops the rows the user could not delete, leaves selection mode,
	 * reloads and posts a tab refresh.
	 */
	void deleteCatalogContent(List<String> contentIDList, List<String> catalogIDList, OnSuccessListener listener) {
		deleteCatalog(catalogIDList, () -> {
			deleteContent(contentIDList, (result) -> {
				if (result) {
					showToast("删除成功");
					listener.onSuccess();
				} else {
					mFileListAdapter.deleteExcludeWithoutPermission(true, mIsFamilyOwner);
					mFileListAdapter.cancel(true);
					requestDiskList(mCurrentFullPath);
					EventBus.getDefault().post(new RefreshFamilyFileTabEvent());
				}
			});
		});
	}

	void deleteContent(List<String> contentIDList, OnCommValueListener<Boolean> listener) {
		//超过50条时分批删除
		if (contentIDList != null && contentIDList.size() != 0) {
			// Deletes at most DELETE_SPLIT_SIZE ids per request and recurses on the rest after
			// each success. For 120 ids: it sends 0–49, then recurses with 70 ids and sends the
			// next 50, then recurses with 20 and sends them, and only that last call clears the
			// cache and reports true.
			DeleteContentsReq deleteContentsReq = new DeleteContentsReq();
			UserInfo userInfo = CloudSdkAccountManager.getUserInfo();
			CommonAccountInfo accountInfoBean = new CommonAccountInfo();
			accountInfoBean.account = userInfo.getAccount();
			accountInfoBean.accountType = "1";
			deleteContentsReq.commonAccountInfo = accountInfoBean;
			deleteContentsReq.path = mCurrentFullPath;
			deleteContentsReq.catalogType = mCatalogType;
			deleteContentsReq.cloudID = mCloudId;
			// subList returns a view of the caller's list, so that list must not change while
			// batches are in flight.
			if (contentIDList.size() > DELETE_SPLIT_SIZE) {
				deleteContentsReq.contentIDList = contentIDList.subList(0, DELETE_SPLIT_SIZE);
			} else {
				deleteContentsReq.contentIDList = contentIDList;
			}
			showProgress();
			Map<String, String> headerMap = FamilyCommonUtil.getPostHeaders();
			String url = CloudSdkBaseUrlConfig.BASE_URL_PSBO + "/andAlbum/openApi/deleteContents";
			String reqStr = JsonUtil.object2JsonString(deleteContentsReq);
			CloudSdkBaseNetWork.getInstance().requestJson("", url, reqStr, headerMap, new CloudSdkCallback<DeleteContentsRsp>() {
				@Override
				public void onError(String eCode, @Nullable String eMsg, @Nullable Response response) {
					hideProgress();
				}

				@Override
				public void onSuccess(DeleteContentsRsp deleteContentsRsp, String errorCode, Response response) {
					// The remainder is taken from index 50 onward, which matches DELETE_SPLIT_SIZE
					// at its current value.
					if (contentIDList.size() > DELETE_SPLIT_SIZE) {
						List<String> restIds = contentIDList.subList(50, contentIDList.size());
						deleteContent(restIds, listener);
					} else {
						removeCacheData(mFilePathLayout.getCurrentCategoryId());
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								listener.onResult(true);
							}
						});
					}
				}

				@Override
				public String getDefaultMsg() {
					return "删除失败，请稍后再试";
				}
			});

		} else {
			// An empty or null list reports success at once, on the calling thread, so a
			// catalog-only delete still reaches the final callback.
			listener.onResult(true);
		}
	}

	//删除指定目录id
	void deleteCatalog(List<String> catalogIDList, OnSuccessListener listener) {
		// Same batching as deleteContent, against the catalog endpoint. An empty or null list
		// calls the listener synchronously so that file deletion can follow.
		if (catalogIDList == null || catalogIDList.size() == 0) {
			listener.onSuccess();
			return;
		}
		DeleteCloudDocReq deleteCloudDocReq = new DeleteCloudDocReq();
		UserInfo userInfo = CloudSdkAccountManager.getUserInfo();
		CommonAccountInfo accountInfoBean = new CommonAccountInfo();
		accountInfoBean.account = userInfo.getAccount();
		accountInfoBean.accountType = "1";
		deleteCloudDocReq.commonAccountInfo = accountInfoBean;
		deleteCloudDocReq.catalogType = mCatalogType;
		deleteCloudDocReq.cloudID = mCloudId;

		if (catalogIDList.size() > DELETE_SPLIT_SIZE) {
			deleteCloudDocReq.catalogIDs = catalogIDList.subList(0, DELETE_SPLIT_SIZE);
		} else {
			deleteCloudDocReq.catalogIDs = catalogIDList;
		}
		showProgress();
		Map<String, String> headerMap = FamilyCommonUtil.getPostHeaders();
		String url = CloudSdkBaseUrlConfig.BASE_URL_PSBO + "/andAlbum/openApi/deleteCloudDocV2";
		String reqStr = JsonUtil.object2JsonString(deleteCloudDocReq);
		CloudSdkBaseNetWork.getInstance().requestJson("", url, reqStr, headerMap, new CloudSdkCallback<DeleteCloudDocRsp>() {
			@Override
			public void onError(String eCode, @Nullable String eMsg, @Nullable Response response) {
				hideProgress();
			}

			@Override
			public void onSuccess(DeleteCloudDocRsp rsp, String errorCode, Response response) {
				// Only the final batch clears the cache and posts the listener to the UI thread;
				// earlier batches chain straight into the next request.
				if (catalogIDList.size() > DELETE_SPLIT_SIZE) {
					List<String> restIds = catalogIDList.subList(50, catalogIDList.size());
					deleteCatalog(restIds, listener);
				} else {
					removeCacheData(mFilePathLayout.getCurrentCategoryId());
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							listener.onSuccess();
						}
					});
				}

			}

			@Override
			public String getDefaultMsg() {
				return "删除失败，请稍后再试";
			}
		});
	}


	/**
	 * Creates a folder in mCurrentFullPath. Unlike the other requests it uses a raw okhttp
	 * Callback, so the body is read and parsed here and every UI step is posted with
	 * runOnUiThread.
	 */
	public void createCatalogExt(final String name) {
		showGrayProgress();
		CreateCloudDocReq createCloudDocReq = new CreateCloudDocReq();
		UserInfo userInfo = CloudSdkAccountManager.getUserInfo();

		CommonAccountInfo accountInfoBean = new CommonAccountInfo();
		accountInfoBean.account = userInfo.getAccount();
		accountInfoBean.accountType = "1";

		createCloudDocReq.commonAccountInfo = accountInfoBean;
		createCloudDocReq.cloudID = mCloudId;

		createCloudDocReq.docLibName = name;
		createCloudDocReq.path = mCurrentFullPath;
		Map<String, String> headerMap = FamilyCommonUtil.getPostHeaders();
		String url = CloudSdkBaseUrlConfig.BASE_URL_PSBO + "/andAlbum/openApi/createCloudDocV2";
		String reqStr = JsonUtil.object2JsonString(createCloudDocReq);
		CloudSdkBaseNetWork.getInstance().requestJson("", url, reqStr, headerMap, new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				SystemUtil.networkErrorToast(getBaseActivity(), getString(R.string.Create_failed_please_try_again_later));
				e.printStackTrace();
				hideProgress();
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				// The response body can be read only once, so it is parsed a single time and the
				// result is reused in both outcomes.
				String responseText = response.body().string();
				final CreateCloudDocRsp createRsp = JsonUtil.parseJsonObject(responseText, CreateCloudDocRsp.class);
				SystemUtil.processResponse(createRsp, new ResponseResultInterface() {
					@Override
					public void onError(String ErrorCode) {
						// Each known error code maps to its own toast. For the first code the
						// input dialog is reopened on the UI thread so the user can type a new
						// name.
						if (ErrorCode.equals("1809012000")) {
							showToast(getString(R.string.cloud_sensitive_word_error_re_enter));
							runOnUiThread(() -> showCreateNewFolderDialog());
						} else if (ErrorCode.equals("1809011800")) {
							showToast(getString(R.string.catalog_level_max_tip));
						} else if (ErrorCode.equals("1809011501")) {
							showToast(getString(R.string.create_failed_not_member_family_cloud));
							// For this code the screen closes and RemoveFromFamilyEvent is posted
							// so that other screens can react.
							finish();
							EventBus.getDefault().post(new RemoveFromFamilyEvent());
						} else if (ErrorCode.equals("1809011510")) {
							showToast(getString(R.string.create_failed_catalog_has_been_delete));
						} else if (ErrorCode.equals("1809012303")) {
							showToast(getString(R.string.create_failed_family_not_exists));
						} else {
							showToast(getString(R.string.Create_failed_please_try_again_later));
						}
					}

					@Override
					public void onSuccess() {
						// On success the current level's cache is dropped, then the path bar steps
						// into the new folder and loads its listing by the new full id path.
						removeCacheData(mFilePathLayout.getCurrentCategoryId());
						runOnUiThread(() -> {
							CloudCatalogInfo createCatalogInfo = createRsp.getCatalogInfo();
							mFilePathLayout.addLevel(createCatalogInfo);
							mTitleBar.setTitle(createCatalogInfo.catalogName);
							requestDiskList(mFilePathLayout.getFamilyFilePathIdParam());
							showToast(getString(R.string.create_success));
						});
					}
				});
				// Progress is hidden after processResponse whichever outcome it reported.
				hideProgress();
			}
		});
	}

	/**
	 * Renames a catalog by id under mCurrentFullPath. The listener runs only when the response
	 * reports success, and progress is hidden on every reply path.
	 */
	public void updateCatalogInfo(String docLibraryID, final String docLibName, final OnSuccessListener listener) {
		UserInfo userInfo = CloudSdkAccountManager.getUserInfo();
		ModifyCloudDocReq modifyCloudDocReq = new ModifyCloudDocReq();

		CommonAccountInfo accountInfoBean = new CommonAccountInfo();
		accountInfoBean.account = userInfo.getAccount();
		accountInfoBean.accountType = "1";
		modifyCloudDocReq.commonAccountInfo = accountInfoBean;

		modifyCloudDocReq.docLibraryID = docLibraryID;
		modifyCloudDocReq.docLibName = docLibName;
		modifyCloudDocReq.catalogType = 3;
		modifyCloudDocReq.path = mCurrentFullPath;
		modifyCloudDocReq.cloudID = mCloudId;
		showProgress();

		String url = CloudSdkBaseUrlConfig.BASE_URL_PSBO + "/andAlbum/openApi/modifyCloudDoc";
		String reqStr = JsonUtil.object2JsonString(modifyCloudDocReq);
		Map<String, String> headerMap = FamilyCommonUtil.getPostHeaders();
		CloudSdkBaseNetWork.getInstance().requestJson("", url, reqStr, headerMap, new CloudSdkCallback<ModifyCloudDocRsp>() {
			@Override
			public void onError(String eCode, @Nullable String eMsg, @Nullable Response response) {
				hideProgress();
			}

			@Override
			public void onSuccess(final ModifyCloudDocRsp rsp, String errorCode, Response response) {
				removeCacheData(mFilePathLayout.getCurrentCategoryId());
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// A null response, or one that is not successful, only hides the progress;
						// the selection and the list stay as they were.
						if (rsp != null && rsp.isSuccess()) {
							listener.onSuccess();
						}
						hideProgress();
					}
				});
			}

			@Override
			public String getDefaultMsg() {
				return "重命名失败，请稍后再试";
			}
		});
	}


	/**
	 * Hands system results to EasyPermissions, which calls back onPermissionsGranted or
	 * onPermissionsDenied.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}

	/**
	 * Upload requests reopen the page saved in jumpClass; any other granted code is treated as the
	 * download flow.
	 */
	@Override
	public void onPermissionsGranted(int requestCode, List<String> perms) {
		if (requestCode == CODE_REQUEST_PERMISSION) {
			gotoNextPage(jumpClass);
		} else {
			startDownload();
		}
	}

	/**
	 * An empty denial list is ignored. For either storage request code, denying READ or WRITE
	 * shows a toast and opens the app's settings page.
	 */
	@Override
	public void onPermissionsDenied(int requestCode, List<String> perms) {
		if (perms.size() <= 0) {
			return;
		}
		boolean hasPermanentlyDenied = perms.contains(Manifest.permission.READ_EXTERNAL_STORAGE)
				|| perms.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		if ((requestCode == REQUEST_ALL_PERMISSIONS || requestCode == CODE_REQUEST_PERMISSION) && hasPermanentlyDenied) {
			CloudSdkToast.makeText().setText("需要获取存储空间权限,以正常使用文件上传/下载功能").show();
			CloudPermissionUtils.launchAppDetailsSettings();
		}
	}


	@Override
	protected void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
		super.onResume();
		// Runs once: a cached selection handed over under the cache key is restored; otherwise the
		// root catalog's listing is requested.
		if (isFirstInit) {
			FamilyFileSelectedContentParam selectedContent = (FamilyFileSelectedContentParam) CloudCacheMemoryUtil.get("CACHE_FAMILY_SELECTED_CONTENT");
			if (selectedContent != null) {
				processCacheData(selectedContent);
			} else {
				requestDiskList(mFilePathLayout.getRootCatalogId());
			}
			isFirstInit = false;
		}
		NBSAppInstrumentation.activityResumeEndIns();
	}

	//恢复缓存的多选状态
	private void processCacheData(FamilyFileSelectedContentParam param) {
		// Restores the list, path and index from the cached param, then long-clicks the saved
		// position to enter selection mode with that item selected.
		this.mCurrentFullPath = param.currentFullPath;
		mFileListAdapter.setData(param.dataList);
		this.mIndex = param.index;
		mFileListAdapter.onItemLongClick(param.selectedPosition);
		mFileListAdapter.notifyDataSetChanged();
		mMultiStatusLayout.setStatus(CloudSdkCommonMultiStatusLayout.Status.NONE);
		// The scroll is posted so it runs after the new data has been laid out.
		mFileListRv.post(() -> {
			mFileListRv.scrollToPosition(param.selectedPosition);
		});
		this.mIsCancelFinish = param.isCancelFinish;
		// The cache entry is removed so the selection is restored only once.
		CloudCacheMemoryUtil.remove("CACHE_FAMILY_SELECTED_CONTENT");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the register call in onCreate so that the destroyed activity stops receiving
		// events.
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Returns the text typed into the rename dialog.
	 */
	private interface OnSuccessValueListener {
		void onSuccess(String text);
	}

	/**
	 * Prefills the dialog with the current name and limits input to 40 characters. The text goes
	 * to the listener as typed, with none of the checks that the new-folder dialog applies.
	 */
	public void showInputDialog(String content, final OnSuccessValueListener listener) {
		new CloudSdkFileInputDialog(this).setTitle("重命名").setEditText(content).setEditTextLimitLenght(true).setEditTextLimitLenght(40)
				.setOnClickBottomListener(new CloudSdkFileInputDialog.OnClickBottomListener() {
					@Override
					public void onPositiveClick(String text) {
						listener.onSuccess(text);
					}

					@Override
					public void onNegtiveClick() {

					}
				}).show();
	}

	/**
	 * Gives the base class items from this screen's adapter.
	 */
	@Override
	public CloudSdkFamilyFileInfoModel getAdapterItem(int position) {
		return mFileListAdapter.getItem(position);
	}

	/**
	 * Reports the key press to the tracing agent and then keeps the base handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * These lifecycle overrides only wrap the super calls with tracing-agent begin/end hooks.
	 */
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
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
		super.onStop();
	}
}
