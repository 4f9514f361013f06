/*
 * Runs the photo and video backup screen. It shows manual and automatic backup progress that
 * arrives as numeric Message codes from the backup handlers, and it lets the user turn automatic
 * backup on or off, allow mobile data, pick albums and open the cloud target folders. onCreate
 * builds the views, resolves the three logic objects, registers the activity handler with
 * BackupTaskManager and MessageCenter, and then checks storage permissions. onResume recounts
 * items and rebuilds the progress view from the shared PhotoProgressManager and the GlobalConfig
 * status. Settings are saved through ConfigUtil, SyncDirTable and LocalConfigUtil keys prefixed
 * with the encrypted account number, and work is started or stopped through taskLogic and
 * mAutoSyncLogic.
 */
package com.chinamobile.mcloud.sdk.backup.imagebackup.image.activity;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chinamobile.mcloud.community.manager.MainDataManager;
import com.chinamobile.mcloud.sdk.backup.R;
import com.chinamobile.mcloud.sdk.backup.comm.GlobalConfig;
import com.chinamobile.mcloud.sdk.backup.comm.component.observer.NetworkObserver;
import com.chinamobile.mcloud.sdk.backup.contacts.utils.EasyPermissions;
import com.chinamobile.mcloud.sdk.backup.contacts.utils.PermissionHelper;
import com.chinamobile.mcloud.sdk.backup.contacts.view.ConfirmDialog;
import com.chinamobile.mcloud.sdk.backup.imagebackup.config.FileBases;
import com.chinamobile.mcloud.sdk.backup.imagebackup.image.logic.autosync.AutoSyncLogic;
import com.chinamobile.mcloud.sdk.backup.imagebackup.image.logic.autosync.AutoSyncSetting;
import com.chinamobile.mcloud.sdk.backup.imagebackup.image.logic.autosync.IAutoSyncLogic;
import com.chinamobile.mcloud.sdk.backup.imagebackup.image.logic.autosync.db.LocalFileTable;
import com.chinamobile.mcloud.sdk.backup.imagebackup.image.logic.autosync.db.SyncDirTable;
import com.chinamobile.mcloud.sdk.backup.imagebackup.image.logic.model.AlbumDirectory;
import com.chinamobile.mcloud.sdk.backup.imagebackup.image.logic.store.FileBase;
import com.chinamobile.mcloud.sdk.backup.contacts.utils.ConfigUtil.LocalConfigUtil;
import com.chinamobile.mcloud.sdk.backup.imagebackup.image.util.PhotoProgressManager;
import com.chinamobile.mcloud.sdk.backup.imagebackup.manager.BackupTaskManager;
import com.chinamobile.mcloud.sdk.backup.imagebackup.manager.IImageBackupLogic;
import com.chinamobile.mcloud.sdk.backup.imagebackup.manager.ITasksManagerLogic;
import com.chinamobile.mcloud.sdk.backup.imagebackup.manager.TaskEnum;
import com.chinamobile.mcloud.sdk.backup.imagebackup.manager.TaskItem;
import com.chinamobile.mcloud.sdk.backup.imagebackup.util.ConfigUtil;
import com.chinamobile.mcloud.sdk.backup.imagebackup.util.Preferences;
import com.chinamobile.mcloud.sdk.backup.manager.CloudSdkBackupManager;
import com.chinamobile.mcloud.sdk.backup.util.MessageCenter;
import com.chinamobile.mcloud.sdk.backup.util.PhotoBackupProgressUtil;
import com.chinamobile.mcloud.sdk.backup.widget.CircleIndicatorView;
import com.chinamobile.mcloud.sdk.backup.widget.HorizFlipView;
import com.chinamobile.mcloud.sdk.backup.widget.sms.BackupProgressBaseView;
import com.chinamobile.mcloud.sdk.base.data.McsCatalogInfo;
import com.chinamobile.mcloud.sdk.base.data.getAdvert.AdvertInfo;
import com.chinamobile.mcloud.sdk.base.data.getAdvert.McsGetAdvertRsp;
import com.chinamobile.mcloud.sdk.base.data.localfile.PictureFolderBean;
import com.chinamobile.mcloud.sdk.base.data.localfile.PictureInfoBean;
import com.chinamobile.mcloud.sdk.base.manager.CloudSdkAccountManager;
import com.chinamobile.mcloud.sdk.base.record.CloudSdkRecordUtil;
import com.chinamobile.mcloud.sdk.base.util.ActivityUtil;
import com.chinamobile.mcloud.sdk.base.util.CloudCacheMemoryUtil;
import com.chinamobile.mcloud.sdk.base.util.CloudPermissionUtils;
import com.chinamobile.mcloud.sdk.base.util.CloudSdkAesCryptUtil;
import com.chinamobile.mcloud.sdk.base.util.DateUtil;
import com.chinamobile.mcloud.sdk.base.util.Logger;
import com.chinamobile.mcloud.sdk.base.util.NetworkUtil;
import com.chinamobile.mcloud.sdk.base.util.ResourcesUtil;
import com.chinamobile.mcloud.sdk.base.util.SharePreferencesUtil;
import com.chinamobile.mcloud.sdk.base.util.SystemUtil;
import com.chinamobile.mcloud.sdk.base.util.ToastUtil;
import com.chinamobile.mcloud.sdk.base.widget.CloudSdkToast;
import com.chinamobile.mcloud.sdk.common.data.UploadFileParam;
import com.chinamobile.mcloud.sdk.common.util.DataCacheCenter;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkBaseDialog;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkConfirmDialog;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkTitleBar;
import com.chinamobile.mcloud.sdk.trans.bean.ChooseAlbum;
import com.huawei.mcs.api.patch.utils.MD5;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 照片备份主界面
 * 
 */
@Route(path = "/mcsBackup/cloudSdk/ImageBackupActivity")
@NBSInstrumented
public class ImageBackupActivity extends BaseBackupActivity implements BackupProgressBaseView.AnimatorFinishCallback, EasyPermissions.PermissionCallbacks
{

	private static final String TAG = "ImageBackupActivity";

	/**
	 * 关闭相册自动备份的消息
	 */
	public final static int ALBUM_AUTOMATIC_CLOSE = 20150507;
	public static final String ALBUM_AUTOMATIC_SIZE = "ALBUM_AUTOMATIC_SIZE";
	/**
	 * Request code used when the local picture picker is opened from the manual-sync row;
	 * onActivityResult matches it to start a manual backup of the chosen pictures.
	 */
	private static final int MANUAL_BACK_UP_CODE = 1;
	/**
	 * Request code used by doChoosePictureAlbum for the album chooser; on RESULT_OK,
	 * chooseAlbumBack replaces the auto-sync directories with the chosen folders.
	 */
	private static final int AUTO_BACKUP_BACKGROUND = 2;
	public NBSTraceUnit _nbs_trace;
	private BackupProgressBaseView mProgressView;
	private TextView mTvUnBackupCount;
	private TextView mTvBackupedCount;
	private TextView mTvTip;
	private TextView mTvSpeedInfo;
	private TextView mTvSpeed;
	private TextView mTvSelectedCount;
	private CloudSdkTitleBar mTitleBar;
	private View tvBackuping;
	private ImageView ivImageBackupTarget;
	private View rlBackup;
	private CheckedTextView btnSyncbak;
	private RelativeLayout rlSelectDirectory;
	private TextView tvImageBackupTitle;
	/**
	 * Pending (not yet backed up) count from the last count message (arg1 of case 570425367); it
	 * feeds the unbacked counter and is saved by preferenceswithout.
	 */
	private int backupCount = 0;
	private LinearLayout mAutoFlowLayout;
	/**
	 * True only between onResume and onPause; showProgress paints nothing while it is false, so
	 * progress messages that arrive while the screen is hidden are dropped.
	 */
	private boolean isShow = false;
	private CheckedTextView mCkFlow;
	private LinearLayout mAutoBackgroundLayout;
	private CheckedTextView mCkAutoBackground;
	private RelativeLayout connectSetting;
	private TextView tvNetSettingEntryTip;
	/** 点选 自动备份照片，视频 */
	public static final String AUTO_CLICKED_AUTO_BACKUP = "auto_clicked_auto_backup";
	/**
	 * The three logic objects below are resolved in initLogics, which initView runs through
	 * initViewData before initData; any method that touches them must run after that point.
	 */
	protected AutoSyncLogic mAutoSyncLogic;
	protected IImageBackupLogic imageBackupLogic;
	protected ITasksManagerLogic taskLogic;
	/**
	 * Cloud-side backed-up count from the last count message; the setProgress overloads add
	 * PhotoProgressManager's local success count to it before showing the total.
	 */
	protected int mBackupedCount;
	/**
	 * Account number read in initData; its encrypted form prefixes the per-account LocalConfigUtil
	 * keys for the wait counter, the last backup time and the red-dot count.
	 */
	private String phoneNumber;
	/**
	 * Lets onActivityResult skip the getBackupCount call in the next onResume after a manual
	 * selection; onResume sets it back to true, so only one resume is affected.
	 */
	private boolean mGetCountOnResume = true;
	private CircleIndicatorView indicatorView;
	private HorizFlipView horizFlipView;
	private View mAutoSyncSetingView;
	private CheckedTextView mAutoSyncCtv;

	/**
	 * Pictures picked for manual backup; onActivityResult fills it from FileBases and
	 * handleAnimate3 hands it to handleManualBackupAndUI.
	 */
	private List<FileBase> fileBase = new ArrayList<>();
	private String nodeCode;

    protected CloudSdkBaseDialog permissionConfirmDlg;
    /**
     * Request code for the storage permission request; onPermissionsDenied only sends the user to
     * app settings when the denial carries this code.
     */
    private final int REQUEST_ALL_PERMISSIONS = 1009;

	/**
	 * Handles codes posted to this activity's handler by the task and message centres registered
	 * in initData, plus the delayed reminder scheduled by handleAnimate1. The status values
	 * compared here (570425358, 570425359, 570425351, 570425357, 570425345) are the same numbers
	 * stored through GlobalConfig.setPhotoBackupStatus elsewhere in this class.
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void handleMessage(Message message)
	{
		switch (message.what)
		{
			// 手动备份进度消息
			case 570425351:
				Logger.i(TAG, "手动备份的进度消息 success:" + message.arg1 + " fail:" + message.arg2);
				// Swaps the idle target icon for the "backing up" label; the manual completion
				// case and handleTaskDeleteSuccess swap them back.
				tvBackuping.setVisibility(View.VISIBLE);
				ivImageBackupTarget.setVisibility(View.GONE);
				// Progress is drawn only while a network is active; otherwise the message is
				// ignored and the circle keeps its last state.
				if (NetworkUtil.isActiveNetworkConnected(this))
				{
					String speedTips = getString(R.string.image_directory_bukuping);
					Bundle bundle = message.getData();
					if (bundle != null)
					{
						// Bundle.getInt returns 0 for a missing key, so a bundle without taskType
						// gets the picture text; 1 selects the video text, and any other value
						// keeps the generic backing-up text.
						int taskType = bundle.getInt("taskType");
						if (taskType == 0)
						{
							speedTips = getString(R.string.image_pic_bukuping);
						}
						else if (taskType == 1)
						{
							speedTips = getString(R.string.image_video_bukuping);
						}
					}
					// false means the manual path: showProgress does not require the auto switch
					// to be on and does not overwrite the unbacked counter.
					showProgress(message, speedTips, false);
				}
				break;
			// 手动备份的上传完成消息
			case 570425349:
			{
				Logger.i(TAG, "手动备份的上传完成消息" + " success:" + message.arg1 + " fail:" + message.arg2);
				tvBackuping.setVisibility(View.GONE);
				ivImageBackupTarget.setVisibility(View.VISIBLE);
				// The remaining count comes from PhotoProgressManager rather than from the
				// message, so it shows whatever the task side last recorded.
				int progressCount = PhotoProgressManager.getInstance().getCount();
				setUnBackupCount(progressCount + "");
				int sucessCount = message.arg1;
				Logger.i(TAG, "手动备份的完成 剩余: " + progressCount + " sucessCount:" + sucessCount);

				// Renders "backed up arg1, remaining total minus arg1"; for example, a total of 10
				// with arg1 of 7 shows 7 backed up and 3 remaining.
				setTips(PhotoProgressManager.getInstance().getTotalCount(), sucessCount);
				showSpeedTv(false);

				// Starts the finish animation; onFinish, the progress view's animator callback
				// registered in initData, then asks for a fresh count.
				setFinishWithAnimate("备份完成");
				showSucessMessage(message.arg1, message.arg2, message.obj, TaskEnum.TaskAction.BACKUP, false);
				break;
			}
			// 自动备份的进度消息
			case 570425358:
			{
				Logger.d(TAG, "autobackup:自动备份的进度消息");

				// Any auto progress message resets this account's stored wait-for-Wi-Fi counter to
				// 0, so checkBackupOnResume will not later fall into its waiting-for-Wi-Fi branch.
				LocalConfigUtil.putInt(this, CloudSdkAesCryptUtil.encrypt("AES_KEY_PLACEHOLDER", phoneNumber) + "poto_wait_wifi_add_count", 0);

				// Progress is painted only when the allowed network is up: in Wi-Fi-only mode
				// Wi-Fi must be connected, otherwise any active connection is enough. For example,
				// Wi-Fi-only mode on mobile data fails both clauses and goes to the else-if.
				if (ConfigUtil.getAutoBackupWifiSet(this) && NetworkUtil.isWifiConnected(this) || !ConfigUtil.getAutoBackupWifiSet(this) && NetworkUtil.isActiveNetworkConnected(this))
				{
					String speedTips = getString(R.string.image_directory_bukuping);
					Bundle bundle = message.getData();
					if (bundle != null)
					{
						int taskType = bundle.getInt("taskType");
						if (taskType == 0)
						{
							speedTips = getString(R.string.image_pic_bukuping);
						}
						else if (taskType == 1)
						{
							speedTips = getString(R.string.image_video_bukuping);
						}
					}
					showProgress(message, speedTips, true);
				}
				else if (ConfigUtil.getAutoBackupWifiSet(this) && !NetworkUtil.isWifiConnected(this) || !ConfigUtil.getAutoBackupWifiSet(this) && !NetworkUtil.isWifiConnected(this)
						&& !NetworkUtil.isActiveNetworkConnected(this))
				{
					handleAnimate4();
				}

				break;
			}
			// 自动备份的上传完成消息
			case 570425357:
			{
				Logger.d(TAG, "autobackup:自动备份的完成消息");
				int failCount = message.arg2;

				// A completion notice for auto backup is shown only when at least one item failed;
				// a run with no failures produces no toast.
				if (failCount > 0)
				{
					showSucessMessage(message.arg1, failCount, message.obj, TaskEnum.TaskAction.BACKUP_AUTO, true);
				}

				int progressCount = PhotoProgressManager.getInstance().getCount();
				setUnBackupCount(progressCount + "");
				int sucessCount = message.arg1;
				Logger.i(TAG, "自动备份的完成 剩余: " + progressCount + " sucessCount:" + sucessCount);
                // Adds this run's successes to the cloud count; setTips on the next line writes
                // the same TextView again using its own rule.
                mTvBackupedCount.setText("" + (mBackupedCount + sucessCount));
                setTips(PhotoProgressManager.getInstance().getTotalCount(), sucessCount);
                showSpeedTv(false);
                setFinishWithAnimate("备份完成");
                // 更新上一次备份时间
                long time = System.currentTimeMillis();
                LocalConfigUtil.putLong(getContext(), CloudSdkAesCryptUtil.encrypt("AES_KEY_PLACEHOLDER", phoneNumber)
                        + "last_photo_backup_time", time);
                SharePreferencesUtil.putLong(
                        CloudSdkAesCryptUtil.encrypt("AES_KEY_PLACEHOLDER", phoneNumber) + "last_photo_backup_time",
                        time);
                break;
			}
			// Count result: arg1 is the number not yet backed up and arg2 the number already
			// backed up. The circle is repainted only when no auto, suspended or manual task
			// status is set and no finish animation is running, so a count cannot overwrite live
			// progress; the counters below are updated either way.
			case 570425367:
			{
				backupCount = message.arg1;
				Logger.e(TAG, "ImageBackupActivityBackUpPhotosMessage.PHOTOS_VIDEO_BACKUP_SELECTED  backupCount  =   " + backupCount + " hasBackupCount:" + message.arg2);
				int status = GlobalConfig.getInstance().getPhotoBackupStatus();

				if (status != 570425358 
						&& status != 570425359 
						&& status != 570425351 && !isAnimating())
				{	
					// The pending count is shown when there is something to back up or auto backup
					// is off; otherwise the screen shows the last completion time or a
					// never-backed-up state.
					if (backupCount > 0 || !btnSyncbak.isChecked())
					{
						// Counts of 10000 or more are shown as "9999+"; for example, 12000 prints
						// 9999+, while 42 goes through the formatted string resource.
						setProgress(backupCount < 10000 ? String.format(getString(R.string.text_image_backup_numbers), backupCount) : "9999+", getString(R.string.image_not_backup));
						setTips(getString(R.string.backup_space_tight_tip));
						showSpeedTv(false);
					}
					else
					{
						// The timestamp is read first under the encrypted-account key and, if that
						// gives 0, under the plain account-number key.
						Long lastbackuptime = LocalConfigUtil.getLong(this, CloudSdkAesCryptUtil.encrypt("AES_KEY_PLACEHOLDER", phoneNumber)
								+ "last_photo_backup_time");
						if (lastbackuptime == 0)
						{
							lastbackuptime = LocalConfigUtil.getLong(this, phoneNumber + "last_photo_backup_time");
						}

						if (lastbackuptime != 0)
						{
							// The second lookup repeats the same two-key fallback with an explicit
							// default of 0; a non-zero value is formatted as yyyy/MM/dd HH:mm.
							SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm");
							Long backuptime = LocalConfigUtil.getLong(this, CloudSdkAesCryptUtil.encrypt("AES_KEY_PLACEHOLDER", phoneNumber)
									+ "last_photo_backup_time", 0L);
							if (backuptime == 0)
							{
								backuptime = LocalConfigUtil.getLong(this, phoneNumber + "last_photo_backup_time", 0L);
							}
							if (backuptime != 0)
							{
								String date = "";
								// If formatting throws, the tip is shown with an empty date rather
								// than failing the handler.
								try
								{
									date = formatter.format(backuptime);
								}
								catch (Exception e)
								{

								}
								setTips("备份完成时间：" + date);
								setFinish("备份完成");
							}
							else
							{
								setProgress("已备份");
							}
						}
						else
						{
							setOnlyState("还未备份过");
						}
					}
				}
				// The counters and the saved red-dot count are refreshed even when the circle was
				// left alone above.
				setUnBackupCount(backupCount + "");
				setBackupedCount(message.arg2);
				preferenceswithout();
				break;
			}
			// 手动备份上传失败
			case 570425372:
				// Upload failure: the speed row is hidden and showUploadFailMsg picks a toast from
				// the error code in arg1.
				showSpeedTv(false);
				showUploadFailMsg(message);
				break;
			case 570425359:
			{
				Logger.i(TAG,"image backup 任务挂起");
				// Suspended task: the tip reads "waiting for Wi-Fi" only when Wi-Fi-only mode is
				// set and the pending PICS task is an auto backup; every other combination reads
				// "waiting for network".
				boolean isWifi = ConfigUtil.getAutoBackupWifiSet(this);
				TaskItem item = taskLogic.hasTask(TaskEnum.TaskActionType.PICS);
				boolean isAuto = false;
				if(item != null && item.getAction() == TaskEnum.TaskAction.BACKUP_AUTO){
                   isAuto = true;
                }
				String state;
				if(isWifi && isAuto){
					state = getString(R.string.image_bakup_wait_wifi);
				}else{
					state = getString(R.string.image_waiting_net);
				}
				setProgress(getString(R.string.task_download_pause));
				setTips(state);
				showSpeedTv(false);
				break;
			}
			case 671088642:
				// Deletion confirmed: handleTaskDeleteSuccess resets the shared progress and
				// requests a new count.
				handleTaskDeleteSuccess();
				break;
			case 671088650:
			{
                // Clears the wait counter. When no PICS task is left, it also zeroes the shared
                // progress and sets status 570425357, which makes handleAnimate1 and
                // handleAutoBackupByPhone take their plain-recount branch.
                LocalConfigUtil.putInt(this, CloudSdkAesCryptUtil.encrypt("AES_KEY_PLACEHOLDER", phoneNumber) + "poto_wait_wifi_add_count", 0);
				 TaskItem item = taskLogic.hasTask(TaskEnum.TaskActionType.PICS);
                if(item == null){

                    PhotoProgressManager.getInstance().setPhotoBackupProgress(0);
                    PhotoProgressManager.getInstance().setCount(0);
                    GlobalConfig.getInstance().setPhotoBackupStatus(570425357);
                }
                Logger.d(TAG,"old backup task is clean");
				break;
			}
			case 20150507:
				// Code 20150507 is the public ALBUM_AUTOMATIC_CLOSE value; doCloseBackup turns
				// auto backup off for both catalogs.
				doCloseBackup();
				break;
			// 备份进行中的延迟提示
			case 570425369:
			{
				// Reminder fired 30 seconds after handleAnimate1: the toast appears only if this
				// class is the top activity of the first running task and isReception also holds.
				boolean isTop = false;
				ActivityManager mm = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
				List<ActivityManager.RunningTaskInfo> currentApps_forground = mm.getRunningTasks(2);
				String topActivity = currentApps_forground.get(0).topActivity.getClassName();
				if (topActivity.equals(ImageBackupActivity.class.getName()))
				{
					isTop = true;
				}
				if (isTop && isReception())
				{
					showToast(ResourcesUtil.getString(R.string.pic_please_prom));
				}
				break;
			}
			// 恢复
			case 570425346:
				// Restore results produce a notice only when arg2 is positive.
				if (message.arg2 > 0)
					showSucessMessage(message.arg1, message.arg2, message.obj, TaskEnum.TaskAction.RESTORE, true);
				break;
			default:

				break;
		}

	}

	/**
	 * Paints the paused state for an auto backup that cannot run. The tip says waiting for Wi-Fi
	 * in Wi-Fi-only mode and waiting for network otherwise, but switches to the generic backing-up
	 * text when the allowed network is actually connected.
	 */
	private void handleAnimate4()
	{
		boolean wifi = ConfigUtil.getAutoBackupWifiSet(this);

		String state;
		if (wifi)
		{
			state = getString(R.string.image_bakup_wait_wifi);
		}
		else
		{
			state = getString(R.string.image_waiting_net);
		}

		String tips = state;
		if (wifi && NetworkUtil.isWifiConnected(this) || !wifi && NetworkUtil.isActiveNetworkConnected(this))
		{
			tips = getString(R.string.image_directory_bukuping);
		}

		int leftCount = PhotoProgressManager.getInstance().getCount();
		setProgress(getString(R.string.task_download_pause));
		setTips(tips);
		showSpeedTv(false);
	}

	/**
	 * Lets the count case avoid repainting while the progress view's own animation is still
	 * playing.
	 */
	public boolean isAnimating()
	{
		return mProgressView.isIsAnimating();
	}

	/**
	 * Zeroes the shared progress, stores status 570425345, restores the idle icon and requests a
	 * recount, so the screen shows the state after deletion.
	 */
	private void handleTaskDeleteSuccess()
	{
		PhotoProgressManager.getInstance().setPhotoBackupProgress(0);
		PhotoProgressManager.getInstance().setCount(0);
		GlobalConfig.getInstance().setPhotoBackupStatus(570425345);
		tvBackuping.setVisibility(View.GONE);
		ivImageBackupTarget.setVisibility(View.VISIBLE);
		getBackupCount();
	}

	/**
	 * The title reflects the Wi-Fi-only setting; onResume calls this only while the auto switch is
	 * checked and clears the title otherwise.
	 */
	private void checkAutoBackupNetType()
	{
		boolean wifi = ConfigUtil.getAutoBackupWifiSet(this);
		if (wifi)
		{
			tvImageBackupTitle.setText(R.string.image_sync_wifi_title);
		}
		else
		{
			tvImageBackupTitle.setText(R.string.image_sync_gprs_title);
		}

	}

	/**
	 * Rebuilds the progress display from shared state when the screen returns. isWindowFocus stays
	 * true only if no running, manual or waiting state was painted; only then, when Wi-Fi is off,
	 * does a positive saved wait counter produce a paused waiting-for-Wi-Fi display. It always
	 * ends by notifying mAutoSyncLogic that the app came to the foreground.
	 */
	private void checkBackupOnResume()
	{

		String speedInfo = "备份中";

		boolean isWindowFocus = true;

		int status = GlobalConfig.getInstance().getPhotoBackupStatus();

		boolean wifi = ConfigUtil.getAutoBackupWifiSet(this);
		updateNetSettingEntryTip(wifi);
		// Auto backup running: the tip and circle are painted only while the auto switch is
		// checked, but the fallback check further down is blocked either way.
		if (status == 570425358)
		{

			if (btnSyncbak.isChecked())
			{
				String state;
				if (wifi)
				{
					state = getString(R.string.image_bakup_wait_wifi);
				}
				else
				{
					state = getString(R.string.image_waiting_net);
				}

				if (wifi && NetworkUtil.isWifiConnected(this) || !wifi && NetworkUtil.isActiveNetworkConnected(this))
				{
					int progressCount = PhotoProgressManager.getInstance().getCount();
					// When the allowed network is up, the tip shows real counts; for example, a
					// total of 20 with 5 left reads backed up 15, remaining 5.
					state = "已备份" + (PhotoProgressManager.getInstance().getTotalCount() - progressCount) + "张，剩余" + progressCount + "张未备份";
				}
				else
				{
					speedInfo = "已暂停";
				}
				setTips(state);
				setProgress(PhotoProgressManager.getInstance().getPorgress(), speedInfo);
			}
			isWindowFocus = false;
		}
		else if (status == 570425351)
		{
			// Manual backup running: the screen is repainted only when items remain. With no
			// active network the tip becomes waiting-for-network and the speed text "paused";
			// otherwise it stays "backing up".
			int progressCount = PhotoProgressManager.getInstance().getCount();
			int porgress = PhotoProgressManager.getInstance().getPorgress();
			int taskType = PhotoProgressManager.getInstance().getTaskType();
			String state = "";
			if (progressCount > 0)
			{
				state = getString(R.string.image_directory_bukuping);
				// A taskType of 0 or 1 gives the counted text; any other value keeps the generic
				// backing-up string.
				if (taskType == 0)
				{
					state = "已备份" + (PhotoProgressManager.getInstance().getTotalCount() - progressCount) + "张，剩余" + progressCount + "张未备份";
				}
				else if (taskType == 1)
				{
					state = "已备份" + (PhotoProgressManager.getInstance().getTotalCount() - progressCount) + "张，剩余" + progressCount + "张未备份";
				}
				if (!NetworkUtil.isActiveNetworkConnected(this))
				{
					state = getString(R.string.image_waiting_net);
					speedInfo = "已暂停";
				}
				else
				{
					speedInfo = "备份中";
				}
				setProgress(porgress, speedInfo);
				setTips(state);
				tvBackuping.setVisibility(View.VISIBLE);
				ivImageBackupTarget.setVisibility(View.GONE);
			}
			isWindowFocus = false;
		}

		// A waiting state is painted last, so it replaces whatever the branches above wrote: the
		// tip uses the stored wait title and the circle shows the pause text.
		if (PhotoProgressManager.getInstance().isWait())
		{
			isWindowFocus = false;

			String waitTips = PhotoProgressManager.getInstance().getWaitTitle();
			String wocunt = PhotoProgressManager.getInstance().getWaitCount();

			TaskEnum.TaskAction action = PhotoProgressManager.getInstance().getWaitAction();
			int count = 0;
			if (action == TaskEnum.TaskAction.BACKUP_AUTO)
			{

				// For auto-backup waits, the counter is read with the same two-key fallback,
				// logged together with the wait count, and then the encrypted-key counter is reset
				// to 0.
				int second = LocalConfigUtil.getInt(this, CloudSdkAesCryptUtil.encrypt("AES_KEY_PLACEHOLDER", phoneNumber) + "poto_wait_wifi_add_count");
				if (second == 0)
				{
					second = LocalConfigUtil.getInt(this, phoneNumber + "poto_wait_wifi_add_count");
				}
				int wc = 0;
				// The stored wait count is parsed only when it is non-empty; it must be a decimal
				// integer string, because Integer.valueOf throws on anything else.
				if (wocunt != null && !"".equals(wocunt))
				{
					wc = Integer.valueOf(wocunt);
				}
				Logger.d(TAG, "onResume, WaitCount:" + wocunt + " totalCount:" + (wc + second));
				LocalConfigUtil.putInt(this, CloudSdkAesCryptUtil.encrypt("AES_KEY_PLACEHOLDER", phoneNumber) + "poto_wait_wifi_add_count", 0);

			}

			// Restore wait: a suspended status (570425359) replaces the stored tip with the
			// waiting-for-network text.
			if (action == TaskEnum.TaskAction.RESTORE)
			{
				status = GlobalConfig.getInstance().getPhotoBackupStatus();
				if (status == 570425359)
				{
					waitTips = getString(R.string.image_waiting_net);
				}
				if (wocunt != null && !"".equals(wocunt))
				{
					count = Integer.valueOf(wocunt);
				}
			}

			setTips(waitTips);
			setProgress(PhotoProgressManager.getInstance().getPorgress(), getString(R.string.task_download_pause));
		}

		// Fallback runs only when nothing else was painted and Wi-Fi is off; a positive saved wait
		// counter shows the paused waiting-for-Wi-Fi state once and is then reset.
		if (!NetworkUtil.isWifiConnected(this) && isWindowFocus)
		{
			int second = LocalConfigUtil.getInt(this, CloudSdkAesCryptUtil.encrypt("AES_KEY_PLACEHOLDER", phoneNumber) + "poto_wait_wifi_add_count");
			if (second == 0)
			{
				second = LocalConfigUtil.getInt(this, phoneNumber + "poto_wait_wifi_add_count");
			}

			if (second > 0)
			{
				setProgress(PhotoProgressManager.getInstance().getPorgress(), getString(R.string.task_download_pause));
				setTips(getString(R.string.image_bakup_wait_wifi));
				LocalConfigUtil.putInt(this, CloudSdkAesCryptUtil.encrypt("AES_KEY_PLACEHOLDER", phoneNumber) + "poto_wait_wifi_add_count", 0);
			}
		}
		mAutoSyncLogic.handleEnteringForeground();

	}

	/**
	 * Wraps a single advert in a flip-view page; initHorizFlipView calls it for each advert in the
	 * list.
	 */
	private HorizFlipView.ChildView buildFlipView(AdvertInfo advertInfo)
	{
		HorizFlipView.ChildView adView = new HorizFlipView.ChildView();
		adView.setData(advertInfo);
		return adView;
	}

	protected boolean isReception()
	{
		return com.chinamobile.mcloud.sdk.backup.contacts.utils.ConfigUtil.isReception(this);
	}

	/**
	 * Animator-finished callback from the progress view, registered in initData; it requests a
	 * recount so the counters update after the finish animation.
	 */
	@Override
	public void onFinish()
	{
		Logger.i(TAG, "onFinish 完成动画完成，getBackupCount: ");
		getBackupCount();
	}

	/**
	 * Dispatches clicks by view id; the ids reach this method through initListener's
	 * no-double-click registration.
	 */
	@Override
	public void onClickNoDouble(View v)
	{
		super.onClickNoDouble(v);
		int id = v.getId();
		if (id == R.id.rl_manual_sync)
		{
			// Opens the upload picture picker with cloudType 3 under INTENT_PARAM_CLASS; the
			// selection comes back through onActivityResult with MANUAL_BACK_UP_CODE.
			UploadFileParam param = new UploadFileParam();
			param.cloudType = 3;
			Map<String, Object> paramMap = new HashMap<String, Object>(1);
			paramMap.put("INTENT_PARAM_CLASS", param);
			ActivityUtil.startActivityForResult(this, "/mcsTrans/cloudSdk/CloudSdkUploadLocPictureActivity", paramMap, MANUAL_BACK_UP_CODE);
		}
		else if (id == R.id.progressView)
		{
			// A tap on the circle depends on state. With auto status 570425358 and the switch on,
			// it offers to close auto backup when mobile data is allowed or Wi-Fi is connected,
			// and otherwise goes to the mobile-data prompt. With the switch off, it offers Wi-Fi
			// auto backup. With the switch on but no running auto status and mobile data off, it
			// goes straight to the mobile-data prompt.
			CloudSdkRecordUtil.onRecordEvent(this, "SDK.Android.backup.album.mainpage.click.cir");
            if(GlobalConfig.getInstance().getPhotoBackupStatus() == 570425358){
                if(btnSyncbak.isChecked()){
                    if (mCkFlow.isChecked() || NetworkUtil.isWifiConnected(ImageBackupActivity.this))
                    {
                        // 弹出框
                        new CloudSdkConfirmDialog(ImageBackupActivity.this).setTitle("关闭自动备份").setMessage("关闭自动备份相册后，将无法自动备份照片和视频至云端")
                                .setOnClickBottomListener(new CloudSdkConfirmDialog.OnClickBottomListener() {
                                    @Override
                                    public void onPositiveClick() {
                                        CloudSdkRecordUtil.onRecordEvent(ImageBackupActivity.this, "SDK.Android.backup.mainpage.click.autoY");
                                        //关闭流量备份
                                        ConfigUtil.setAutoBackupWifiSet(ImageBackupActivity.this, true);
                                        mCkFlow.setChecked(false);
                                        mAutoFlowLayout.setVisibility(View.GONE);
                                        rlSelectDirectory.setVisibility(View.GONE);
                                        handleAutoBackupClosedClick();
                                        showToast("已关闭自动备份");
                                    }

                                    @Override
                                    public void onNegtiveClick() {
                                        CloudSdkRecordUtil.onRecordEvent(ImageBackupActivity.this, "SDK.Android.backup.mainpage.click.autoN");
                                    }
                                }).show();

                    }else{

                        handleAutoFlowClicked();

                    }
                }
            }else if(!btnSyncbak.isChecked()){
                new CloudSdkConfirmDialog(ImageBackupActivity.this).setTitle("Wi-Fi状态自动备份").setMessage("点击确认即可开启Wi-Fi状态自动备份").setOnClickBottomListener(
                        new CloudSdkConfirmDialog.OnClickBottomListener() {
                            @Override
                            public void onPositiveClick() {
                                CloudSdkRecordUtil.onRecordEvent(ImageBackupActivity.this, "SDK.Android.backup.mainpage.click.wifiN");
                                //打开自动备份开关
                                mAutoFlowLayout.setVisibility(View.VISIBLE);
                                rlSelectDirectory.setVisibility(View.VISIBLE);
                                mAutoSyncSetingView.setVisibility(View.GONE);
                                handleAutoBackupOpen();
                                showToast("已开启Wi-Fi自动备份");

                            }

                            @Override
                            public void onNegtiveClick() {
                                CloudSdkRecordUtil.onRecordEvent(ImageBackupActivity.this, "SDK.Android.backup.mainpage.click.wifiY");
                            }
                        }).show();
            }else if(!mCkFlow.isChecked()){
						handleAutoFlowClicked();
				}
		}
		else if (id == R.id.check_auto_sync)
		{
			CloudSdkRecordUtil.onRecordEvent(this, "SDK.Android.ablumbackup.mainpage.click.wifi");
			// The auto switch is locked while the backing-up label is visible; turning it off
			// needs confirmation, while turning it on happens at once.
			if (tvBackuping.getVisibility() == View.VISIBLE)
			{
				showToast(getString(R.string.image_buckuping_wait));
			}
			else
			{
				if (btnSyncbak.isChecked())
				{

					CloudSdkConfirmDialog closedialog = new CloudSdkConfirmDialog(ImageBackupActivity.this);
					closedialog.setTitle(getString(R.string.comm_sdk_tips)).setMessage("关闭自动备份相册后，将无法自动备份照片和视频至云端").setPositive("\u786E\u8BA4\u5173\u95ED")
							.setOnClickBottomListener(new CloudSdkConfirmDialog.OnClickBottomListener()
							{
								@Override
								public void onPositiveClick()
								{
									//关闭流量备份
									ConfigUtil.setAutoBackupWifiSet(ImageBackupActivity.this, true);
									// The setting was just forced to Wi-Fi-only, so this always
									// leaves the data switch unchecked.
									mCkFlow.setChecked(!ConfigUtil.getAutoBackupWifiSet(ImageBackupActivity.this));
									mAutoFlowLayout.setVisibility(View.GONE);
									rlSelectDirectory.setVisibility(View.GONE);
									handleAutoBackupClosedClick();
								}

								@Override
								public void onNegtiveClick()
								{
								}
							}).show();
				}
				else
				{
					// On opening, the data switch mirrors the stored setting: it is checked when
					// Wi-Fi-only mode is off.
					mCkFlow.setChecked(!ConfigUtil.getAutoBackupWifiSet(this));
					mAutoFlowLayout.setVisibility(View.VISIBLE);
					rlSelectDirectory.setVisibility(View.VISIBLE);
					mAutoSyncSetingView.setVisibility(View.GONE);
					handleAutoBackupOpen();

				}
			}
		}
		else if (id == R.id.rl_image_backup_path)
		{
			CloudSdkRecordUtil.onRecordEvent(this, "SDK.Android.ablumbackup.mainpage.click.picpath");
			// Opens the cloud file list for the picture catalog; the video row below does the same
			// for the video catalog.
			handleImageBackupPath();
		}
		else if (id == R.id.rl_video_backup_path)
		{
			CloudSdkRecordUtil.onRecordEvent(this, "SDK.Android.ablumbackup.mainpage.click.videopath");
			handleVideoBackupPath();
		}
		else if (id == R.id.rl_select_Directory)
		{
			doChoosePictureAlbum();
		}
		else if (id == R.id.ck_auto_backup_flow)
		{
			CloudSdkRecordUtil.onRecordEvent(this, "SDK.Android.ablumbackup.mainpage.click.flow");
			handleAutoFlowClicked();
		}
		else if (id == R.id.check_auto_sync2)
		{
			// 开关逻辑
			mAutoSyncCtv.setChecked(!ConfigUtil.getAutoSyncByPhone(this));
			//更新配上配置
			ConfigUtil.setAutoSyncByPhone(this, mAutoSyncCtv.isChecked());
			handleAutoBackupByPhone(mAutoSyncCtv.isChecked());
		}
	}
	
	/**
	 * Passes the currently configured local picture directories so the album chooser can start
	 * from them; the result is handled by chooseAlbumBack.
	 */
	private void doChoosePictureAlbum()
    {
		List<String> dirPathList = AutoSyncSetting.getInstance().getPICLocalPathList("00019700101000000043");
        
        Map<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("FORM_IMAGE_BACKUP", true);
        paramMap.put("PIC_LOCAL_PATH_LIST", dirPathList);
        ActivityUtil.startActivityForResult(this, "/mcsTrans/cloudSdk/CloudSdkChoosePictureAlbumActivity", paramMap, AUTO_BACKUP_BACKGROUND);
    }

	/**
	 * Disables the auto flag and both catalog sync rows, then stops catalog sync. Task teardown
	 * through handlePICAutoSetting is skipped while PhotoProgressManager reports that an auto task
	 * is already being deleted. It finally shows the closed view.
	 */
	private void doCloseBackup()
	{
		taskLogic.getRuningItem(TaskEnum.TaskActionType.PICS);
		LocalConfigUtil.putBoolean(this, "image_config_auto", false);
		SyncDirTable.updateSyncDir(this, "00019700101000000043", false);
		SyncDirTable.updateSyncDir(this, "00019700101000000044", false);
		processCatalog(false, false);
		Logger.d(TAG, "close auto backup  isAutoBackTaskDeleteing :" + PhotoProgressManager.getInstance().isAutoBackTaskDeleteing());
		if (!PhotoProgressManager.getInstance().isAutoBackTaskDeleteing())
		{
			taskLogic.handlePICAutoSetting(TaskEnum.TaskActionType.PICS, TaskEnum.TaskAction.BACKUP_AUTO);
		}
		showSpeedTv(false);
		showClosedAutoTaskView();
	}

	/**
	 * Returns result code 11011 to the caller and removes the pending 30-second reminder so it
	 * cannot fire after the activity finishes.
	 */
	private void goBack()
	{
		setResult(11011);
		getHandler().removeMessages(570425369); // 释放掉 延迟提示定时器
		finish();
	}


	/**
	 * Only RESULT_OK results are acted on; cancelled pickers fall straight through to the
	 * superclass.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (resultCode == RESULT_OK)
		{
			if (requestCode == MANUAL_BACK_UP_CODE)
			{
				Logger.i(TAG, "onActivityResult 手动备份开始" + " mGetCountOnResume:" + mGetCountOnResume);
				// Blocks the getBackupCount call in the next onResume; onResume sets the flag back
				// to true afterwards.
				mGetCountOnResume = false;
				// Picker results are staged in FileBases, read back into fileBase and then cleared
				// from FileBases so a later result cannot reuse them; an empty selection starts
				// nothing.
				getFileBaseFormSelectList();
				fileBase = FileBases.getInstance().getBackupFileBaseList();
				if(fileBase != null && fileBase.size() >0){
					tvBackuping.setVisibility(View.VISIBLE);
					ivImageBackupTarget.setVisibility(View.GONE);
					FileBases.getInstance().setBackupFileBaseList(null);
					handleAnimate3();
				}
				
				
			}
			else if (requestCode == AUTO_BACKUP_BACKGROUND)
			{
				//后台自动上传选择相册
				chooseAlbumBack(data);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Converts the picker's cached PictureInfoBeans to FileBases, using the local path as the
	 * thumbnail URL; a null or empty cache stores an empty list.
	 */
	private void getFileBaseFormSelectList()
	{
		List<FileBase> list = new ArrayList<>();
		List<PictureInfoBean> pictureInfoBeanList = DataCacheCenter.getPictureInfoBeanList();
		if (pictureInfoBeanList != null && !pictureInfoBeanList.isEmpty())
		{
			for (PictureInfoBean bean : pictureInfoBeanList)
			{
				FileBase base = new FileBase();
				base.setBigThumbnailUrl(bean.path);
				base.setName(bean.name);
				base.setPath(bean.path);
				list.add(base);
			}
		}
		FileBases.getInstance().setBackupFileBaseList(list);
	}
	
	/**
	 * Each chosen folder becomes an AlbumDirectory whose children come from the folder bean's
	 * first sub-list, so every bean must carry at least one. The sync rows for both catalogs are
	 * deleted and re-inserted with the same folders and time 0, then the settings are reloaded so
	 * later path lookups see the new set.
	 */
	private void chooseAlbumBack(Intent data)
    {
        ChooseAlbum chooseAlbum = (ChooseAlbum) data.getSerializableExtra("ChooseAlbum");
        List<AlbumDirectory> infos = new ArrayList<AlbumDirectory>();
        if (chooseAlbum==null||chooseAlbum.getFolderBeanList()==null)
        {
            return;
        }
        for (PictureFolderBean bean : chooseAlbum.getFolderBeanList())
        {
            String dirName = bean.name;
            int cnt = bean.count;
            String dirPath = bean.path;
            FileBase base = getFileBase(bean);
            AlbumDirectory info = new AlbumDirectory(dirName, cnt, dirPath, base);
            info.setChildFileList(getFileBaseList(bean.list.get(0).list));
            infos.add(info);
        }

        mAutoSyncLogic.deleteSyncDir(this, "00019700101000000043");
        mAutoSyncLogic.deleteSyncDir(this, "00019700101000000044");
        mAutoSyncLogic.insertSyncDir(this, infos, "00019700101000000043", 0L);
        mAutoSyncLogic.insertSyncDir(this, infos, "00019700101000000044", 0L);

        AutoSyncSetting.getInstance().reloadSetting(this);
        resetViewByChooseAlbumBack();
    }
	
	/**
	 * The ID is the MD5 of the path, so the same folder always maps to the same ID; unlike the
	 * picture overload, no size or time is set.
	 */
	private FileBase getFileBase(PictureFolderBean bean){
		FileBase fileBase = new FileBase();
		fileBase.setPath(bean.path);
		fileBase.setName(bean.name);
		fileBase.setFileType("local_picture");
		fileBase.setId(MD5.getMD5String(fileBase.getPath()));
		return fileBase;
	}
	
	private List<FileBase> getFileBaseList(List<PictureInfoBean> list){
		List<FileBase> list2 = new ArrayList<>();
		for (PictureInfoBean pictureInfoBean : list) {
			list2.add(getFileBase(pictureInfoBean));
		}
		return list2;
	}
	
	/**
	 * Same path-based MD5 ID as the folder overload, plus the picture's size and date as its
	 * last-modified time.
	 */
	private FileBase getFileBase(PictureInfoBean bean){
		FileBase fileBase = new FileBase();
		fileBase.setPath(bean.path);
		fileBase.setName(bean.name);
		fileBase.setFileType("local_picture");
		fileBase.setId(MD5.getMD5String(fileBase.getPath()));
		fileBase.setSize(bean.size);
		fileBase.setLastModifyTime(bean.date);
		return fileBase;
	}

	/**
	 * Updates the album count label and the backup state after new albums are chosen. The label
	 * shows the number of configured directories, or 1 when the list is null or empty; for
	 * example, 3 directories read "已选择3个". With no PICS task, handleAnimate1 starts a run.
	 */
	private void resetViewByChooseAlbumBack()
    {
        TaskItem autoBackupTask = taskLogic.hasTask(TaskEnum.TaskActionType.PICS);


        List<String> list = AutoSyncSetting.getInstance().getPICLocalPathList("00019700101000000043");
        int selectCount = 1;
        if (list != null && list.size() != 0)
        {
            selectCount = list.size();
        }
        mTvSelectedCount.setText("\u5DF2\u9009\u62E9" + selectCount + "\u4E2A");
        
        if( autoBackupTask == null){
        	Logger.d(TAG, "onActivityResult , start animation");
        	handleAnimate1();
        }else{
        	Logger.d(TAG, "onActivityResult , isAutoBackTaskDeleteing:"+PhotoProgressManager.getInstance().isAutoBackTaskDeleteing());
        	// With an existing task, nothing changes while a deletion is in progress. Otherwise a
        	// waiting tip is chosen from the Wi-Fi setting, or a toast appears when offline. The
        	// tip becomes "backing up" if the allowed network is up. Restore tasks keep their own
        	// tip, and finally the auto settings are applied again.
        	if (!PhotoProgressManager.getInstance().isAutoBackTaskDeleteing())
            {
                boolean wifi = ConfigUtil.getAutoBackupWifiSet(this);
                String state = null;
                if (NetworkUtil.isActiveNetworkConnected(this))// 有网络
                {
                    if (wifi)
                    {
                        state = getString(R.string.image_bakup_wait_wifi);
                    }
                    else
                    {
                        state = getString(R.string.image_waiting_net);
                    }
                }
                else
                {
                    ToastUtil.showContinuousToast(this, getString(R.string.image_waiting_net));
                }
                //判断文件夹变更后得显示内容
                if (wifi && NetworkUtil.isWifiConnected(this) || !wifi && NetworkUtil.isActiveNetworkConnected(this))
                {
                    state = getString(R.string.image_directory_bukuping);
                }

                if(autoBackupTask.getAction() != TaskEnum.TaskAction.RESTORE){
                    setTips(state);
                }
                taskLogic.handlePICAutoSetting(TaskEnum.TaskActionType.PICS,TaskEnum.TaskAction.BACKUP_AUTO);
            }
        }

       
    }

	/**
	 * Starts the manual backup for the stored fileBase list as a continuation (isNewTask false).
	 */
	private void handleAnimate3()
	{
		handleManualBackupAndUI(fileBase, false);
	}

	/**
	 * Saves the pending count under the encrypted-account key with the "menu_image_small_red_num"
	 * suffix.
	 */
	private void preferenceswithout()
	{
		LocalConfigUtil.putInt(this, CloudSdkAesCryptUtil.encrypt("AES_KEY_PLACEHOLDER", phoneNumber) + "menu_image_small_red_num", backupCount);
	}

	/**
	 * Opens the cloud file list for the catalog named "手机图片" with catalog ID 00019700101000000043,
	 * asks it to finish on back, and records FUNCTION_ID 1 in the memory cache.
	 */
	private void handleImageBackupPath()
	{
		McsCatalogInfo catalog = new McsCatalogInfo();
		catalog.catalogName = "手机图片";
		catalog.catalogID = "00019700101000000043";
		Map<String, Object> paramMap = new HashMap<>();
		paramMap.put("INTENT_PARAM_CLASS", catalog);
        paramMap.put("INTENT_BACK_FINISH", true);
		ActivityUtil.startActivity("/mcsFile/cloudSdk/CloudSdkFileListActivity", paramMap);
		CloudCacheMemoryUtil.put("FUNCTION_ID", 1);
	}

	/**
	 * Same as the picture variant, but for the catalog named "手机视频" with catalog ID
	 * 00019700101000000044.
	 */
	private void handleVideoBackupPath()
	{
		McsCatalogInfo catalog = new McsCatalogInfo();
		catalog.catalogName = "手机视频";
		catalog.catalogID = "00019700101000000044";
		Map<String, Object> paramMap = new HashMap<>();
		paramMap.put("INTENT_PARAM_CLASS", catalog);
        paramMap.put("INTENT_BACK_FINISH", true);
		ActivityUtil.startActivity("/mcsFile/cloudSdk/CloudSdkFileListActivity", paramMap);
		CloudCacheMemoryUtil.put("FUNCTION_ID", 1);
		
	}


	/**
	 * Turning mobile-data backup on requires a confirmation dialog; turning it off is applied
	 * straight away.
	 */
	private void handleAutoFlowClicked()
	{
		boolean checked = mCkFlow.isChecked();
		if (!checked)
		{
			new CloudSdkConfirmDialog(ImageBackupActivity.this).setTitle("允许手机流量自动备份").setMessage("点击确认即可允许手机流量自动备份").setOnClickBottomListener(new CloudSdkConfirmDialog.OnClickBottomListener()
			{
				@Override
				public void onPositiveClick()
				{
					CloudSdkRecordUtil.onRecordEvent(ImageBackupActivity.this, "SDK.Android.backup.mainpage.click.flowY");
					doWithFlowAutoBackup();
					showToast("已开启手机流量自动备份");
				}

				@Override
				public void onNegtiveClick()
				{
					CloudSdkRecordUtil.onRecordEvent(ImageBackupActivity.this, "SDK.Android.backup.mainpage.click.flowN");
				}
			}).show();
		}
		else
		{
			doWithFlowAutoBackup();
		}
	}

	/**
	 * Flips the data switch and the stored setting. If a running auto task exists and the device
	 * is on a mobile network, that task is deleted and rebuilt through cancelTask then newTask, so
	 * it restarts under the new network rule.
	 */
	private void doWithFlowAutoBackup()
	{
		// 设置更新
		updateFlowAutoBackupSwitch();
		// 流量备份换网，取消
		TaskItem task = taskLogic.getRuningItem(TaskEnum.TaskActionType.PICS);
		Logger.i(TAG, "当前是移动网络：" + NetworkUtil.isMobileNetType(this));
		if (task != null && task.getAction() == TaskEnum.TaskAction.BACKUP_AUTO && NetworkUtil.isMobileNetType(this))
		{
			taskLogic.deleteTask(task.getTaskId());
			cancelTask();
			newTask();
		}
	}

	/**
	 * The stored Wi-Fi-only flag is always the inverse of the data switch: a checked switch saves
	 * false.
	 */
	private void updateFlowAutoBackupSwitch()
	{
		mCkFlow.setChecked(!mCkFlow.isChecked());
		ConfigUtil.setAutoBackupWifiSet(this, !mCkFlow.isChecked());
		updateFlowTips(!mCkFlow.isChecked());
	}

	/**
	 * A null or empty list returns before any view changes. Otherwise the circle shows the current
	 * progress with the pause text and a tip that depends on connectivity, and the list is handed
	 * to imageBackupLogic; later progress messages repaint the circle.
	 */
	private void handleManualBackupAndUI(List<FileBase> backupFileBaseList, boolean isNewTask)
	{
		if(backupFileBaseList ==null || backupFileBaseList.size() <=0){
			return;
		}
		String speedInfo = getString(R.string.image_waiting_net);

		String progressCount = backupFileBaseList.size() + "";

		if (NetworkUtil.isActiveNetworkConnected(this))
		{
			speedInfo = getString(R.string.image_directory_bukuping);
		}
		else
		{
			progressCount = "0";
		}
		tvBackuping.setVisibility(View.VISIBLE);
		setProgress(PhotoProgressManager.getInstance().getPorgress(), getString(R.string.task_download_pause));
		setTips(speedInfo);
		imageBackupLogic.backupTask(backupFileBaseList, isNewTask);

	}

	/**
	 * Saves today's date as yyyyMMdd under key_card_album_backup_date, initialises the backup
	 * config and registers the network observer before building the views. initView runs
	 * initViewData, initData and the advert request, and the permission check comes last.
	 */
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState)
	{
		NBSTraceEngine.startTracing(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_backup_image);
		SharePreferencesUtil.putString("key_card_album_backup_date", DateUtil.format(System.currentTimeMillis(), "yyyyMMdd"));
		CloudSdkBackupManager.getInstance().initMcsConfig(this);
		NetworkObserver.getInstance().register(this);
		Preferences.setRegisterNetWork(true);
		initView();
        //适配安卓6.0权限
        showBusinessPermissionDialog();
		NBSAppInstrumentation.activityCreateEndIns();
	}

	/**
	 * Removes the handler from BackupTaskManager so task callbacks stop reaching a destroyed
	 * activity.
	 */
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		BackupTaskManager.getInstance(this).removeHandler(getHandler());
	}

	/**
	 * The back key goes through goBack, so the result code is set and the reminder is removed,
	 * just as with the title-bar back button.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		NBSActionInstrumentation.onKeyDownAction(keyCode , getClass().getName());
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Builds a title, a count summary, a message and button text for the action. For example, 3
	 * successes and 2 failures give " ！成功3个，失败2个", and zero of both gives an empty summary. A
	 * Boolean true code shows a quota toast, the String "9424" a full-space toast, any other
	 * String or a null code a notification; any other type shows nothing.
	 */
	private void showSucessMessage(int sucess, int fail, Object code, TaskEnum.TaskAction remoteControlModel, boolean failBoo)
	{
        //备份完成系统通知
		String msg = getString(R.string.notify_photo_backup_title);
		String title = "相册备份完成";
		String btnMsg = getString(R.string.notify_backup_ok);
        //恢复完成
		if(remoteControlModel == TaskEnum.TaskAction.RESTORE){
			btnMsg = getString(R.string.notify_restore_ok);
			msg = getString(R.string.notify_photo_restore_title);
			title = "相册恢复完成";
		}else if(remoteControlModel == TaskEnum.TaskAction.BACKUP_AUTO){
			btnMsg = getString(R.string.notify_backup_ok);
			msg = "相册备份";
		}else if(remoteControlModel == TaskEnum.TaskAction.BACKUP){
			btnMsg = getString(R.string.notify_backup_ok);
			msg = "相册备份";
		}

		StringBuilder sucfailBuilder = new StringBuilder("");
		if (sucess > 0 && fail > 0)
		{
			sucfailBuilder.append(" ！成功" + sucess + "个，失败" + fail + "个");
		}
		else if (sucess > 0 && fail <= 0)
		{
			sucfailBuilder.append(" ！成功" + sucess + "个");
		}
		else if (sucess <= 0 && fail > 0)
		{
			sucfailBuilder.append(" ！失败" + fail + "个");
		}

		String[] strs = new String[]{title, sucfailBuilder.toString(), msg, btnMsg};

		if (code != null)
		{
			if (code instanceof Boolean)
			{
				boolean b = (boolean) code;
				if (b)
				{
					showToast("上传额超过限制");
				}
			}
			else if (code instanceof String)// 9424
			{
				if ("9424".equals(String.valueOf(code)))
				{
					showToast("备份失败，您的个人空间已满");
				}
				else
				{
					showMsg2Notification(strs, 0);
				}
			}
		}
		else
		{
			showMsg2Notification(strs, 0);
		}
	}

	/**
	 * Removes the pending reminder and clears isShow, so showProgress stops painting until the
	 * next onResume.
	 */
	@Override
	protected void onPause()
	{
		super.onPause();
		getHandler().removeMessages(570425369); // 释放掉 延迟提示定时器

		isShow = false;

		CloudSdkRecordUtil.onPagePauseSimple(this, "SDK.Android.backup.album.mainpage.load");
	}

	@Override
	public void onStart(){
     NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
	  super.onStart();
    NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	public void onStop(){
     NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
	  super.onStop();
	}

	@Override
	public void onRestart(){
     NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
	  super.onRestart();
    NBSAppInstrumentation.activityRestartEndIns();
	}

	/**
	 * Recounts unless onActivityResult blocked it, hides the manual row in both branches, sets the
	 * title from the network mode only when auto backup is on, and then rebuilds the progress
	 * state.
	 */
	@Override
	protected void onResume()
	{
    NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
		super.onResume();
		isShow = true;
		boolean autoSync = btnSyncbak.isChecked();
		if (mGetCountOnResume)
		{
			getBackupCount();
		}
		else
		{
			mGetCountOnResume = true;
		}
        if(!autoSync){
        	rlBackup.setVisibility(View.GONE);
        	tvImageBackupTitle.setText("");
        }else{
        	rlBackup.setVisibility(View.GONE);
        	checkAutoBackupNetType();
		}

		checkBackupOnResume();

		CloudSdkRecordUtil.onPageLoad("SDK.Android.backup.album.mainpage.load");
    NBSAppInstrumentation.activityResumeEndIns();
	}

	/**
	 * Maps the upload error in arg1 to a toast; 1909011527 and any code not listed here show
	 * nothing.
	 */
	private void showUploadFailMsg(Message message)
	{
		if (message != null)
		{
			if (message.arg1 == 9424)
			{
				showToast(getString(R.string.low_cloud_space_tips));
			}
			else if (message.arg1 == Integer.valueOf("1909011527"))
			{
			}
			else
			{
				if (message.arg1 == 99424)
				{
					showToast(getString(R.string.activity_display_basic_upload_fail_cloud_space_title));
				}
				else if (message.arg1 == 12345)
				{
					showToast(getString(R.string.contacts_backup_fail) + getString(R.string.transfer_upload_task_fail_because_not_exits));
				}
				else if (message.arg1 == 200000409)
				{
					showToast(getString(R.string.contacts_backup_fail) + getString(R.string.transfer_upload_task_fail_no_authority));
				}
				else if (message.arg1 == 1112346)
				{
					showToast(getString(R.string.contacts_backup_fail) + getString(R.string.transfer_fail_invalid_filename));
				}
				else if ("9470".equals(String.valueOf(message.arg1)))
				{
					showToast(getString(R.string.contacts_backup_fail) + getString(R.string.transfer_upload_task_fail_unvaild_filename));
				}
				else if (message.arg1 == 9470)
				{
					showToast(getString(R.string.contacts_backup_fail) + getString(R.string.share_illegal_char_fail));
				}
			}
		}

	}

	/**
	 * The shown backed-up total is the cloud count plus local successes; for example, 100 plus 4
	 * shows 104. With zero local successes the circle is reset to zero with the state text;
	 * otherwise only the state text changes.
	 */
	private void setProgress(String text)
	{
		int localCount = PhotoProgressManager.getInstance().getSucessCount();
		Log.i(TAG, "setProgress  state sucessCount: " + localCount + " mBackupedCount:" + mBackupedCount + " state:" + text);
		int completeCount =  mBackupedCount + localCount;
		mTvBackupedCount.setText("" + completeCount);
		if (localCount == 0)
		{
			mProgressView.setZeroAndState(text);
		}
		else
		{
			mProgressView.setState(text);
		}
	}

	/**
	 * 设置成已经备份图片的数量<br>
	 */
	public void setBackupedCount(int backupedCount)
	{
		Log.i(TAG, "setBackupedCount count: " + backupedCount + " mBackupedCount" + mBackupedCount);

		mBackupedCount = backupedCount;
		mTvBackupedCount.setText("" + mBackupedCount);
	}

	/**
	 * Same counter rule as the String overload, but it also sets the numeric progress on the
	 * circle.
	 */
	protected void setProgress(int progress, String state)
	{
		int localCount = PhotoProgressManager.getInstance().getSucessCount();

		Log.i(TAG, "setProgress  progress,  state sucessCount: " + localCount + " mBackupedCount:" + mBackupedCount);
		int completeCount = mBackupedCount + localCount;
		mTvBackupedCount.setText("" + completeCount);
		mProgressView.setProgressAndState(progress, state);
	}

	/**
	 * Variant taking preformatted count text, such as "9999+", in place of a numeric progress.
	 */
	private void setProgress(String progress, String state)
	{
		int localCount = PhotoProgressManager.getInstance().getSucessCount();
		Log.i(TAG, "setProgress count state sucessCount: " + localCount + " mBackupedCount:" + mBackupedCount);
		int completeCount = mBackupedCount + localCount;
		mTvBackupedCount.setText("" + completeCount);
		mProgressView.setProgressAndState(progress, state);

	}

	private void setUnBackupCount(String count)
	{
		mTvUnBackupCount.setText(count);
	}

	/**
	 * Sets the finished state without animation; setFinishWithAnimate below uses the animated
	 * form.
	 */
	private void setFinish(String state)
	{
		Log.i(TAG, "setFinish state: " + state);
		mProgressView.setProgressFinish(state);
	}

	private void setFinishWithAnimate(String state)
	{
		Log.i(TAG, "setFinishWithAnimate state: " + state);
		mProgressView.setFinishWithAnimate(state);
	}

	private void setOnlyState(String state)
	{
		mProgressView.setOnlyState(state);
	}

	private void setTips(String tips)
	{
		mTvTip.setText(tips);
	}

	private void updateFlowTips(boolean isMobileNetBackup)
	{
	}

	private void updateFlowImgTip()
	{

	}

	private void updateNetSettingEntryTip(boolean isWifi)
	{
	}

	/**
	 * Reverse of newTask: clears the auto flag and both catalog sync rows, stops catalog sync and
	 * cancels the auto PICS task.
	 */
	private void cancelTask()
	{
		Logger.i(TAG, "cancelTask");
		LocalConfigUtil.putBoolean(this, "image_config_auto", false);
		SyncDirTable.updateSyncDir(this, "00019700101000000043", false);
		SyncDirTable.updateSyncDir(this, "00019700101000000044", false);
		processCatalog(false, false);
		taskLogic.cancelAutoTask(TaskEnum.TaskActionType.PICS,TaskEnum.TaskAction.BACKUP_AUTO);
	}

	/**
	 * Enables the auto flag and both catalog sync rows, starts the picture observer and then turns
	 * catalog sync on.
	 */
	private void newTask()
	{
		Logger.i(TAG, "newTask");
		LocalConfigUtil.putBoolean(this, "image_config_auto", true);
		SyncDirTable.updateSyncDir(this, "00019700101000000043", true);
		SyncDirTable.updateSyncDir(this, "00019700101000000044", true);
		mAutoSyncLogic.startPICObserver();
		processCatalog(true, false);
	}

	/**
	 * Turns catalog sync on for the configured picture directories without changing any flags.
	 */
	private void openMediaAutoSync()
	{
		processCatalog(true, false);
	}

	/**
	 * Hooks the animator callback, and when the launch intent asks for auto backup while picture
	 * sync is off, opens it at once. That call runs before the handler registration and the
	 * phoneNumber lookup that follow.
	 */
	private void initData()
	{
		mProgressView.setmAnimatorFinishCallback(this);
		Intent it=getIntent();
		boolean checkBackup=it.getBooleanExtra(AUTO_CLICKED_AUTO_BACKUP, false);
		boolean syncEnabled = AutoSyncSetting.getInstance().isSyncEnabledByID("00019700101000000043");
		if(checkBackup && !syncEnabled){
			handleAutoBackupOpen();
		}
		BackupTaskManager.getInstance(this).addHandler(getHandler());
		MessageCenter.getInstance().addHandler(getHandler());
		phoneNumber = CloudSdkAccountManager.getUserInfo().getAccount();

		// Counts configured paths that exist as directories; for example, 3 paths with one folder
		// deleted reads "已选择2个", and zero reads "未选择相册".
		int checkedAlbumCount = 0;
		AutoSyncSetting.getInstance().reloadSetting(this);
		List<String> pathList = AutoSyncSetting.getInstance().getPICLocalPathList("00019700101000000043");
		File dir = null;
		if (pathList != null && !pathList.isEmpty())
		{
			for (String path : pathList)
			{
				if (!TextUtils.isEmpty(path))
				{
					dir = new File(path);
					if (dir.exists() && dir.isDirectory() && checkExistInAlbum(path))
					{
						checkedAlbumCount++;
					}
				}
			}
		}

		if (checkedAlbumCount > 0)
		{
			mTvSelectedCount.setText("已选择" + checkedAlbumCount + "个");

		}
		else
		{
			mTvSelectedCount.setText("未选择相册");
		}
		initListener();
	}

	/**
	 * connect_setting and ck_auto_backup_background are registered too, but onClickNoDouble has no
	 * branch for them, so their clicks only reach the base implementation.
	 */
	private void initListener()
	{
		setOnNoDoubleClickListener(new int[]{R.id.rl_manual_sync});
		setOnNoDoubleClickListener(new int[]{R.id.check_auto_sync});
		setOnNoDoubleClickListener(new int[]{R.id.rl_select_Directory});
		setOnNoDoubleClickListener(new int[]{R.id.ck_auto_backup_flow});
		setOnNoDoubleClickListener(new int[]{R.id.connect_setting});
		setOnNoDoubleClickListener(new int[]{R.id.ck_auto_backup_background});
		setOnNoDoubleClickListener(new int[]{R.id.rl_image_backup_path});
		setOnNoDoubleClickListener(new int[]{R.id.rl_video_backup_path});
		setOnNoDoubleClickListener(new int[]{R.id.check_auto_sync2});
		setOnNoDoubleClickListener(new int[]{R.id.progressView});
	}

	/**
	 * Returns true for any non-empty path.
	 */
	private boolean checkExistInAlbum(String path){
		if(TextUtils.isEmpty(path)){
			return false;
		}
		return true;
	}

	/**
	 * Sets the background checkbox from the stored auto-sync setting.
	 */
	public void setCkAutoBackgroundState()
	{
		boolean isCheckTag = ConfigUtil.getAutoBackupSyncSet(this);
		mCkAutoBackground.setChecked(isCheckTag);
	}

	/**
	 * Finds every view before initViewData reads them, and runs initViewData before initData
	 * because initData may call handleAutoBackupOpen, which needs the taskLogic that initLogics
	 * sets. The advert callback's outcome goes to initAd: a failure, a null response or a non-zero
	 * resultCode passes null and hides the banner.
	 */
	private void initView()
	{
		mTitleBar = (CloudSdkTitleBar) findViewById(R.id.titleBar);
		SystemUtil.translucentStatusBar(this);
		SystemUtil.resizeTitleBar(mTitleBar);
		SystemUtil.refreshStatusBarTextColor(this, true);
		mTitleBar.setBackClickListener(v -> goBack());
		mTitleBar.getTvTitle().setTypeface(Typeface.DEFAULT_BOLD);

		mProgressView = (BackupProgressBaseView) findViewById(R.id.progressView);

		mTvTip = (TextView) findViewById(R.id.tvTip);
		mTvUnBackupCount = (TextView) findViewById(R.id.tv_local_unsync_contact_count);
		mTvBackupedCount = (TextView) findViewById(R.id.tv_synced_contact_count);
		btnSyncbak = (CheckedTextView) findViewById(R.id.check_auto_sync);
		tvImageBackupTitle = (TextView) findViewById(R.id.tv_image_backup_title);

		mTvSpeedInfo = (TextView) findViewById(R.id.tv_backup_image_speed_info);
		mTvSpeed = (TextView) findViewById(R.id.tv_backup_image_speed);
		rlBackup = findViewById(R.id.rl_manual_sync);
		tvBackuping = findViewById(R.id.tv_backuping);
		ivImageBackupTarget = (ImageView) findViewById(R.id.iv_image_backup_target);

		rlSelectDirectory = (RelativeLayout) findViewById(R.id.rl_select_Directory);
		mTvSelectedCount = (TextView) findViewById(R.id.tv_count);

		mAutoFlowLayout = (LinearLayout) findViewById(R.id.auto_backup_flow_layout);
		mCkFlow = (CheckedTextView) findViewById(R.id.ck_auto_backup_flow);

		mAutoBackgroundLayout = (LinearLayout) findViewById(R.id.auto_backup_background_layout);
		mCkAutoBackground = (CheckedTextView) findViewById(R.id.ck_auto_backup_background);
		connectSetting = (RelativeLayout) findViewById(R.id.connect_setting);
		tvNetSettingEntryTip = (TextView) connectSetting.findViewById(R.id.tv_net_setting_entry_tips);

		mAutoSyncSetingView = findViewById(R.id.ll_auto_sync2);
		// 初始化开关指向
		mAutoSyncCtv = (CheckedTextView) findViewById(R.id.check_auto_sync2);
		//广告条的组件相关
		horizFlipView = (HorizFlipView) findViewById(R.id.banner);
		indicatorView = (CircleIndicatorView) findViewById(R.id.indicator);
		indicatorView.setVisibility(View.GONE);
		

		initViewData();
		initData();

	        MainDataManager.getInstance().getAlbumAdvert(new MainDataManager.AdvertCallback()
	        {
	            @Override
	            public void onFailed()
	            {
                //不显示广告
                    initAd(null);
                }

                @Override
                public void onSuccess(McsGetAdvertRsp mcsGetAdvertRsp)
                {
                    if (mcsGetAdvertRsp == null || mcsGetAdvertRsp.resultCode != 0)
                    {
                        initAd(null);
                        return;
                    }

                    initAd(mcsGetAdvertRsp.advertInfos);
                }
            });
	}

	/**
	 * Moves banner setup onto the UI thread, since the advert callback may arrive on another
	 * thread.
	 */
	private void initAd(List<AdvertInfo> advertInfos)
	{
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                initHorizFlipView(advertInfos);
            }
        });
	}

	/**
	 * A null or empty list hides the banner. Otherwise the pages auto-scroll in a loop in both
	 * directions with a poll interval of 3000, and the indicator dots (white selected, black
	 * normal) are set up for the page count.
	 */
	private void initHorizFlipView(List<AdvertInfo> advertInfos)
	{
		if (advertInfos == null || advertInfos.isEmpty())
		{
			horizFlipView.setVisibility(View.GONE);
		}
		else
		{
			List<HorizFlipView.ChildView> childViews = new ArrayList<>();
			for (AdvertInfo advertInfo : advertInfos)
			{
				HorizFlipView.ChildView childView = buildFlipView(advertInfo);
				childViews.add(childView);
			}
			horizFlipView.setIgnoreDefaultHeightForNotItem(true);
			horizFlipView.setAutoScroll(true);
			horizFlipView.setLoop(true);
			horizFlipView.setLoopDirection(HorizFlipView.LoopDirection.LOOP_BIDIR);
			horizFlipView.setPollTimerInterval(3000);
			horizFlipView.updateItems(childViews);
			if (childViews.size() == 1)
			{
				horizFlipView.onPageScrollStateChanged(0);
			}
			indicatorView.setSelectColor(Color.parseColor("#FFFFFF"));
			indicatorView.setDotNormalColor(Color.parseColor("#000000"));
			indicatorView.setRadius(2);
			indicatorView.setSpace(4);
			indicatorView.setUpWithViewPager(horizFlipView, childViews.size());
			indicatorView.setVisibility(View.VISIBLE);
			horizFlipView.setIndicatorListener(indicatorView);
			horizFlipView.setIndicatorVisible(true);

		}
	}

	/**
	 * The auto switch follows the picture catalog's sync-enabled flag, and the matching rows are
	 * shown or hidden with it. The data switch is the inverse of the Wi-Fi-only setting; the
	 * phone-sync switch and the background checkbox come from stored config. connectSetting ends
	 * up hidden in both branches.
	 */
	private void initViewData()
	{
		initLogics();
		AutoSyncSetting.getInstance().reloadSetting(this);
		boolean syncEnabled = AutoSyncSetting.getInstance().isSyncEnabledByID("00019700101000000043");
		btnSyncbak.setChecked(syncEnabled);
		if(btnSyncbak.isChecked()){
			rlSelectDirectory.setVisibility(View.VISIBLE);
			mAutoFlowLayout.setVisibility(View.VISIBLE);
			mAutoSyncSetingView.setVisibility(View.GONE);
			mAutoBackgroundLayout.setVisibility(View.GONE);
		}else{
			rlSelectDirectory.setVisibility(View.GONE);
			mAutoSyncSetingView.setVisibility(View.GONE);
			mAutoFlowLayout.setVisibility(View.GONE);
			mAutoBackgroundLayout.setVisibility(View.GONE);
			tvImageBackupTitle.setText("");
		}

		boolean wifi = ConfigUtil.getAutoBackupWifiSet(this);
		mCkFlow.setChecked(!wifi);
        boolean autoSync = ConfigUtil.getAutoSyncByPhone(this);
        mAutoSyncCtv.setChecked(autoSync);
		setCkAutoBackgroundState();

		updateFreeFlowTips(syncEnabled, wifi);

		if(btnSyncbak.isChecked()){
			connectSetting.setVisibility(View.GONE);
		}else{
			connectSetting.setVisibility(View.GONE);
			connectSetting.setVisibility(View.GONE);
		}

	}

	/**
	 * With sync enabled the entry tip is made invisible before the flow tips are updated; with
	 * sync off, the entry and image tips are updated instead.
	 */
	private void updateFreeFlowTips(boolean syncEnable, boolean wifi)
	{
		if (syncEnable)
		{
			tvNetSettingEntryTip.setVisibility(View.INVISIBLE);
			updateFlowTips(wifi);
		}
		else
		{
			updateNetSettingEntryTip(wifi);
			updateFlowImgTip();
		}
	}


	/**
	 * Removes any pending reminder first, since handleAnimate1 may schedule a new one. Opening is
	 * refused with a toast while a manual backup task is running; otherwise auto backup starts and
	 * the tips are set for an enabled, non-Wi-Fi-only state.
	 */
	private void handleAutoBackupOpen()
	{
		getHandler().removeMessages(570425369); // 释放掉 延迟提示定时器
		TaskItem task =	taskLogic.getRuningItem(TaskEnum.TaskActionType.PICS);
		if(task != null && task.getAction() == TaskEnum.TaskAction.BACKUP){
			showToast(getString(R.string.image_buckuping_wait));
		}else{
			startAutoBackup(task);
			updateFreeFlowTips(true, false);
		}
	}

	/**
	 * Disables the auto flag and both catalog sync rows, stops catalog sync and deletes any PICS
	 * task. The auto setting is applied again unless a deletion is in progress. The tip then shows
	 * the shared counts; for example, a total of 10 with 4 left reads backed up 6, remaining 4. A
	 * recount follows.
	 */
	private void handleAutoBackupClosedClick()
	{
		LocalConfigUtil.putBoolean(this,"image_config_auto",false);
		SyncDirTable.updateSyncDir(this, "00019700101000000043", false);
		SyncDirTable.updateSyncDir(this, "00019700101000000044", false);
		showToast(ResourcesUtil.getString(R.string.image_sync_closed));
		processCatalog(false, false);
		TaskItem item = taskLogic.hasTask(TaskEnum.TaskActionType.PICS);
		if(item != null){
			taskLogic.deleteTask(item.getTaskId());
		}
		Logger.d(TAG ,"close auto backup  isAutoBackTaskDeleteing :"+PhotoProgressManager.getInstance().isAutoBackTaskDeleteing());
		if(!PhotoProgressManager.getInstance().isAutoBackTaskDeleteing()){
			taskLogic.handlePICAutoSetting(TaskEnum.TaskActionType.PICS,TaskEnum.TaskAction.BACKUP_AUTO);
		}
		updateFreeFlowTips(false, ConfigUtil.getAutoBackupWifiSet(this));
		showClosedAutoTaskView();
		tvImageBackupTitle.setText("");

		int progressCount = PhotoProgressManager.getInstance().getCount();

		int totalCount = PhotoProgressManager.getInstance().getTotalCount();
		setProgress("备份停止");
		setTips("已备份" + (totalCount - progressCount) + "张，剩余" + progressCount + "张未备份");
		getBackupCount();
	}

	/**
	 * Enables the flag and both catalog sync rows. If the unbacked label is still empty, only the
	 * picture observer starts. Otherwise a pending restore task gets catalog sync without the
	 * animation state, and any other case goes through handleAnimate1. showOpenAutoTaskView
	 * toggles the switch, so the switch must be off when this is called.
	 */
	private void startAutoBackup(TaskItem oldTaskItem){
		LocalConfigUtil.putBoolean(this,"image_config_auto",true);
		SyncDirTable.updateSyncDir(this, "00019700101000000043", true);
		SyncDirTable.updateSyncDir(this, "00019700101000000044", true);
		String count = mTvUnBackupCount.getText().toString();
		Logger.e(TAG, "count   " + count);
		if (count == null || "".equals(count))
		{
			mAutoSyncLogic.startPICObserver();
		}
		else
		{
			if(oldTaskItem != null && oldTaskItem.getAction() == TaskEnum.TaskAction.RESTORE){
				openMediaAutoSync();
				Logger.d(TAG,"onClick,open new backup task");
			}else{
				handleAnimate1();
			}
		}

		showOpenAutoTaskView();
	}

	/**
	 * With status 570425357 only a recount is requested; otherwise the circle shows "backing up"
	 * with a waiting or running tip chosen from the network mode. Catalog sync starts unless a
	 * deletion is in progress, and a reminder is scheduled after 1000 * 30 = 30000 ms.
	 */
	private void handleAnimate1()
	{
		if (GlobalConfig.getInstance().getPhotoBackupStatus() == 570425357)
		{
			getBackupCount();
		}
		else
		{
			boolean wifi = ConfigUtil.getAutoBackupWifiSet(this);

			String title = getString(R.string.image_bakup_wait_wifi);
			String tips;
			if (!wifi)
			{
				title = getString(R.string.image_waiting_net);
			}

			tips = title;

			if (wifi && NetworkUtil.isWifiConnected(this) || !wifi && NetworkUtil.isActiveNetworkConnected(this))
			{
				tips = getString(R.string.image_directory_bukuping);
			}

			setProgress(getString(R.string.image_bakuping));
			setTips(tips);
		}
		Logger.d(TAG ,"callBack start isAutoBackTaskDeleteing: " + PhotoProgressManager.getInstance().isAutoBackTaskDeleteing());
		if (!PhotoProgressManager.getInstance().isAutoBackTaskDeleteing())
		{
			openMediaAutoSync();
		}
		sendEmptyMessageDelayed(570425369, 1000 * 30);


	}

	/**
	 * Sends the delayed empty message through the base class's mHandler; nothing is sent while it
	 * is null.
	 */
	protected final void sendEmptyMessageDelayed(int what, long delay)
	{
		if (mHandler != null)
		{
			mHandler.sendEmptyMessageDelayed(what, delay);
		}
	}

	/**
	 * With status 570425357 only a recount happens. Otherwise the shared progress is zeroed,
	 * status 570425345 is stored, and local file rows are deleted for the first configured
	 * directory, or "" when there is none. A running PICS task is then deleted and rebuilt; with
	 * none running, a recount is requested and auto backup is opened.
	 */
	private void handleAutoBackupByPhone(boolean isCkTag){
		if(GlobalConfig.getInstance().getPhotoBackupStatus() == 570425357){
			getBackupCount();
		}else{
			PhotoProgressManager.getInstance().setPhotoBackupProgress(0);
			PhotoProgressManager.getInstance().setCount(0);
			GlobalConfig.getInstance().setPhotoBackupStatus(570425345);
			int totalCount = 1;
			List<String> list = AutoSyncSetting.getInstance().getPICLocalPathList("00019700101000000043");
			if(list != null && list.size()!=0){
				totalCount = list.size();
			}
			Logger.d(TAG ,"count="+totalCount+"paht="+(list == null || list.isEmpty() ? "" : list.get(0)));
			// 删除数据库中表
			LocalFileTable.deleteDirsByRootCatalogID(this,list == null || list.isEmpty() ? "" :list.get(0) );

			if(taskLogic!=null){
				TaskItem item = taskLogic.getRuningItem(TaskEnum.TaskActionType.PICS);
				if(item != null){
					taskLogic.deleteTask(item.getTaskId());
					cancelTask();
					newTask();
				}else{
					getBackupCount();
					handleAutoBackupOpen();
				}

			}
		}
	}

	/**
	 * Asks mAutoSyncLogic to count items for the configured picture directories.
	 */
	private void getBackupCount()
	{
		List<String> picTypeList = AutoSyncSetting.getInstance().getPICLocalPathList("00019700101000000043");
		mAutoSyncLogic.getBackupCount(picTypeList);
	}

	/**
	 * Closed-view state: the switch is unchecked, all option rows are hidden and the idle icon
	 * returns.
	 */
	private void showClosedAutoTaskView()
	{
		btnSyncbak.setChecked(false);
		rlBackup.setVisibility(View.GONE);
		setTips(getString(R.string.backup_space_tight_tip));
		ivImageBackupTarget.setVisibility(View.VISIBLE);
		tvBackuping.setVisibility(View.GONE);
		rlSelectDirectory.setVisibility(View.GONE);
		mAutoFlowLayout.setVisibility(View.GONE);
		mAutoSyncSetingView.setVisibility(View.GONE);
		mAutoBackgroundLayout.setVisibility(View.GONE);
	}

	/**
	 * Open-view state: the switch is toggled rather than set and the data row is shown; the
	 * manual, phone-sync and background rows stay hidden.
	 */
	private void showOpenAutoTaskView()
	{
		Logger.e(TAG, "开始备份动画showOpenAutoTaskView");
		btnSyncbak.toggle();
		mAutoFlowLayout.setVisibility(View.VISIBLE);
		mAutoSyncSetingView.setVisibility(View.GONE);
		mAutoBackgroundLayout.setVisibility(View.GONE);

		rlBackup.setVisibility(View.GONE);
	}

	private void showSpeedTv(boolean isShow)
	{
		int visibility = View.VISIBLE;
		if (!isShow)
		{
			visibility = View.GONE;
		}
		mTvSpeed.setVisibility(visibility);
		mTvSpeedInfo.setVisibility(visibility);
	}

	/**
	 * msg.obj must be an Integer total and arg1 the progress; arg2 counts items already done, so
	 * the remaining count is total minus arg2. For example, a total of 50 with arg2 of 20 leaves
	 * 30, removes the reminder and paints progress; when nothing remains, nothing is painted. Auto
	 * messages (isWifi true) are painted only with the switch on, and only they update the
	 * unbacked counter.
	 */
	public void showProgress(Message msg, String speedInfo,boolean isWifi)
	{
		int total = (int) msg.obj;
		int progressCount = 0;
		int progress = msg.arg1;

		progressCount = total - msg.arg2;
 		if(progressCount > 0){
			getHandler().removeMessages(570425369); // 释放掉 延迟提示定时器
		}
		Logger.i(TAG, "showProgress total:" + total + " count:" + progressCount + " progress:" + progress);
         

		if(progressCount > 0){
			//不显示 等待wifi状态
			if (isShow && (isWifi && btnSyncbak.isChecked() || !isWifi))
			{
				PhotoProgressManager.getInstance().clearWaitStatus();
				setProgress(progress, speedInfo);
				showSpeedTv(true);
				setSpeed();
				setTips(total,msg.arg2);
				if(isWifi){
					setUnBackupCount(progressCount + "");
				}

			}
		}

	}
	
	/**
	 * Shows the current speed text from PhotoBackupProgressUtil.
	 */
	private void setSpeed()
	{
		String speed = "";
        speed = PhotoBackupProgressUtil.getInstance().getSpeed();
		
		Logger.i(TAG, "setSpeed() speed = " + speed);
		mTvSpeed.setText(speed);
	}

	/**
	 * The second argument is used as the backed-up count, and the remaining count is clamped at 0;
	 * for example, a total of 5 with 8 gives 0. The counter shows that count when mBackupedCount
	 * is less than or equal to it, otherwise the sum: 100 and 7 give 107, while 3 and 7 give 7.
	 */
	private void setTips(int total,int successCnt){
		int failCount = successCnt;
		int remianCount = Math.max((total - failCount), 0);
		Logger.i(TAG, "已备份：" + failCount + " 剩余：" + remianCount);
		StringBuilder tips = new StringBuilder();
		tips.append("已备份");
		tips.append(failCount);
		tips.append("张，");
		tips.append("剩余");
		tips.append(remianCount) ;
		tips.append("张未备份");
		Log.i(TAG, "setTips backupedCount: " + failCount  + " mBackupedCount" + mBackupedCount);

		if(mBackupedCount <= failCount){
			mTvBackupedCount.setText("" + failCount);
		}else{
			mTvBackupedCount.setText("" + (mBackupedCount + failCount));
		}

		mTvTip.setText(tips.toString());
	}

	/**
	 * Resolves the three logic objects from the base class by interface; mAutoSyncLogic is cast to
	 * the concrete AutoSyncLogic.
	 */
	private void initLogics()
	{
		imageBackupLogic = (IImageBackupLogic) getLogicByInterfaceClass(IImageBackupLogic.class);
		mAutoSyncLogic = (AutoSyncLogic) getLogicByInterfaceClass(IAutoSyncLogic.class);
		taskLogic = (ITasksManagerLogic) getLogicByInterfaceClass(ITasksManagerLogic.class);
	}

	/**
	 * Reloads settings and applies the sync flag to the configured picture directories. A null
	 * path list returns early, with a failure toast only when enabling; an empty list is still
	 * passed on.
	 */
	private void processCatalog(boolean flag, final boolean isNotify)
	{
		Logger.d(TAG, "更新自动备份的逻辑   processCatalog");
		AutoSyncSetting.getInstance().reloadSetting(this);
		List<String> pathList = AutoSyncSetting.getInstance().getPICLocalPathList("00019700101000000043");
		if(pathList == null){
			if(flag){
				showToast(ResourcesUtil.getString(R.string.setting_start_auto_backup_fail));
			}
			return;
		}
		mAutoSyncLogic.updatePICSyncDirInfo(pathList, flag,"00019700101000000043",isNotify,false);
	}

	/**
	 * Forwards the system result to EasyPermissions, which calls onPermissionsGranted or
	 * onPermissionsDenied on this activity.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
										   @NonNull int[] grantResults){
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}

	@Override
	public void onPermissionsGranted(int requestCode, List<String> perms){

	}

	/**
	 * A denial that includes read or write storage for REQUEST_ALL_PERMISSIONS shows a toast,
	 * opens the app's settings page and finishes the screen; an empty list returns at once.
	 */
	@Override
	public void onPermissionsDenied(int requestCode, List<String> perms){
		if(perms.size() <=0){
			return;
		}
		boolean fristPermssion = perms.contains(Manifest.permission.READ_EXTERNAL_STORAGE);
		boolean sPermission = perms.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		boolean needJump = false;
		if(fristPermssion|| sPermission){
			needJump = true;
		}

        if(requestCode == REQUEST_ALL_PERMISSIONS && needJump){
            CloudSdkToast.makeText().setText("需要获取存储空间权限,以正常使用相册备份功能。").show();
            CloudPermissionUtils.launchAppDetailsSettings();
            if(!isDestroyed()){
                finish();
            }
        }
	}

	/**
	 * 检查业务需要的动态权限<br>
	 * 如果没有则打开动态权限说明提示框
	 */
	private void showBusinessPermissionDialog()
	{
		boolean checkPermissionResult = PermissionHelper.checkPermissions(this,
				Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);

		if (!checkPermissionResult)//没有得到授权情况
		{
			showPermissionConfirmDlg("权限提示",
					getResources().getString(R.string.image_backup_permission_dialog_content_tip),
					"不同意",
					"同意并授权",
					new ConfirmDialog.DialogCallback(){
						@Override
						public void cancel(){//不同意权限
							if(!isDestroyed())
								finish();
						}

						@Override
						public void submit(){//同意-->跳转系统权限申请
							requestPermissions();
						}
					});

		}
	}

	/**
	 * Requests read and write storage with an empty rationale under REQUEST_ALL_PERMISSIONS.
	 */
	private void requestPermissions(){
		PermissionHelper.requestPermissions(this, "", REQUEST_ALL_PERMISSIONS,

				Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}

	/**
	 * Only the title and the count summary (strs[0] and strs[1]) reach the toast.
	 */
	protected void showMsg2Notification(String[] strs, int flags){
		showToast(strs[0]+strs[1]);
	}

	/**
	 * The positive button calls requestPermissions and the negative button finishes the activity
	 * unless it is already destroyed.
	 */
	protected void showPermissionConfirmDlg(String title,
											String msg,
											String strNegative,
											String strPositive,
											ConfirmDialog.DialogCallback callback){
        new CloudSdkConfirmDialog(this).setTitle(title)
                .setMessage(msg).setPositive(strPositive)
                .setNegtive(strNegative, R.color.black)
                .setOnClickBottomListener(new CloudSdkConfirmDialog.OnClickBottomListener()
                {
                    @Override
                    public void onPositiveClick()
                    {
                        requestPermissions();
                    }

                    @Override
                    public void onNegtiveClick()
                    {
                        if (!isDestroyed())
                        {
                            finish();
                        }
                    }
                }).show();
	}
}
