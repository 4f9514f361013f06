/*
 * Runs queued HTTP downloads inside an Android Service that cannot be bound. Start intents are
 * parsed on the caller's thread and turned into messages for a DownloadHandler on its own
 * HandlerThread. Listener callbacks from each HttpDownload are posted to that same handler, so the
 * waiting and running maps, the task database and the notifications are changed from handled
 * messages. The handler counts the messages it has queued, and after each one it asks whether the
 * service may stop: only when no message is pending and both maps are empty.
 */
package com.zendarel.utils.download;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.zendarel.utils.CatchLog;
import com.zendarel.utils.Logger;
import com.zendarel.utils.download.business.impl.DownloadManager;
import com.zendarel.utils.download.business.impl.DownloadPostprocessor;
import com.zendarel.utils.download.download.DownloadBroadcast;
import com.zendarel.utils.download.download.DownloadInfo;
import com.zendarel.utils.download.download.DownloadTaskDatabase;
import com.zendarel.utils.download.http.impl.HttpDownloadImpl;
import com.zendarel.utils.download.http.interfaces.HttpDownload;
import com.zendarel.utils.download.http.listener.OnHttpDownloadListener;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/**
 * Service that receives Intents and runs the requested downloads.
 */
public class DownloadService extends Service implements OnHttpDownloadListener{
	// Messages from the running download tasks
	private static final int MSG_DOWNLOAD_START = 1;
	private static final int MSG_DOWNLOAD_ERROR = 2;
	private static final int MSG_DOWNLOAD_FINISH = 3;
	private static final int MSG_DOWNLOAD_PROGRESS = 4;

	// The external msg of Service
	private static final int MSG_ADD_TASK = 11;
	/**
	 * Resume requests are handled exactly like restarts: handleMessage sends both this and
	 * MSG_RESTART_TASK to restartDownload.
	 */
	private static final int MSG_RESTART_TASK = 15;
	private static final int MSG_RESUME_TASK = 16;
	private static final int MSG_STOP_TASK = 17;
	private static final int MSG_UPDATE_TASKS = 22;
	/**
	 * Shows notifications for visible tasks and installs finished files.
	 */
	private DownloadPostprocessor mPostprocessor;
	private DownloadBroadcast mDownloadBroadcast;
	/**
	 * All queued messages run on this thread, one at a time, so the handlers below never overlap
	 * one another.
	 */
	private HandlerThread mDownloadHandlerThread;
	private DownloadHandler mDownloadHandler;
	private DownloadManager mDownloadManager;
	private DownloadTaskDatabase mDownloadDB;
	/**
	 * Tasks held back by the concurrency limits, keyed by database id; startDownload adds to it
	 * and removes from it.
	 */
	private HashMap<Long, DownloadInfo> mWaitingDownloadTasks;
	/**
	 * Tasks that have an HttpDownload in flight, keyed by database id; an entry is removed on
	 * finish, error, stop or restart, and an id present here is rejected by startDownload.
	 */
	private HashMap<Long, DownloadItem> mRunningDownloadTasks;

	/**
	 * Pairs a task's record with its live HttpDownload, so the download can be cancelled and its
	 * record updated from callbacks that carry only an id.
	 */
	static class DownloadItem {
		DownloadInfo mDownloadInfo;
		HttpDownload mDownloadTask;
	}

	/**
	 * Carries an error reported by onError to the handler thread.
	 */
	static class ErrorInfo {
		long mId;
		int mType;
		int mErrorCode;
		String mErrorDetail;
	}

	/**
	 * Holds the service only weakly, so a queued message does not keep a destroyed service alive;
	 * every dispatch first checks that the service still exists.
	 */
	static class DownloadHandler extends Handler {
		WeakReference<DownloadService> mService;
		/**
		 * Number of counted messages sent but not yet dispatched; guarded by the synchronized
		 * helpers because senders and the handler thread change it.
		 */
		private int mMsgCount = 0;
		/**
		 * Set by quit so later sends are refused rather than queued on a looper that has stopped.
		 */
		private volatile boolean mQuit = false;

		public DownloadHandler(DownloadService service, Looper looper) {
			super(looper);
			mService = new WeakReference<DownloadService>(service);
		}

		@Override
		public void handleMessage(Message msg) {
			DownloadService downloadService = mService.get();
			if (downloadService == null) {
				return;
			}
			switch (msg.what) {
			case MSG_DOWNLOAD_START: {
				DownloadInfo info = (DownloadInfo) msg.obj;
				if (info != null) {
					// The DownloadInfo built in the onStart listener callback carries only the id
					// and the start fields, so the running task's own record is looked up by id
					// and updated.
					downloadService.downloadStart(info.getTotleBytes(),
							info.getMimeType(), info.getFilePath(), info.getETag(), info.getId());
				}
			}
				break;
			case MSG_DOWNLOAD_ERROR: {
				ErrorInfo info = (ErrorInfo) msg.obj;
				downloadService.downloadError(info.mErrorCode, info.mErrorDetail, info.mId);
			}
				break;
			case MSG_DOWNLOAD_FINISH: {
				DownloadInfo info = (DownloadInfo) msg.obj;
				if (info != null) {
					downloadService.downloadFinish(info.getFilePath(), info.getId());
				}
			}
				break;
			case MSG_DOWNLOAD_PROGRESS: {
				DownloadInfo info = (DownloadInfo) msg.obj;
				if (info != null) {
					// arg1 holds the percent placed there by onProgress.
					downloadService.downloadProgress(info.getCurrentBytes(),
							msg.arg1, info.getId());
				}
			}
				break;
			case MSG_ADD_TASK: {
				DownloadInfo info = (DownloadInfo) msg.obj;
				downloadService.insertDownload(info);
			}
				break;
			case MSG_RESTART_TASK:
				downloadService.restartDownload((Long) msg.obj);
				break;
			case MSG_STOP_TASK:
				downloadService.stopDownload((Long) msg.obj);
				break;
			case MSG_RESUME_TASK:
				downloadService.restartDownload((Long) msg.obj);
				break;
			case MSG_UPDATE_TASKS:
				downloadService.updateAllDownloadTask();
				break;
			default:
				break;
			}
		}

		/**
		 * Called with true after each successful counted send and with false after each dispatch,
		 * so the count returns to zero once the queue is drained.
		 */
		private synchronized void changeMsgCount(boolean add) {
			if (add)
				mMsgCount++;
			else
				mMsgCount--;
		}

		private synchronized void resetMsgCount() {
			mMsgCount = 0;
		}

		/**
		 * Clears the queue and the count together; resetting only one of them would leave
		 * hasMessage wrong.
		 */
		public void removeAllMessage() {
			super.removeCallbacksAndMessages(null);
			resetMsgCount();
		}

		/**
		 * Only messages sent through this method or sendDownloadMessage are counted; a plain
		 * sendMessage would be dispatched and would push the count below zero.
		 */
		public final boolean sendDownloadEmptyMessage(int what) {
			if (mQuit) {
				return false;
			}
			boolean result = super.sendEmptyMessage(what);
			if (result) {
				changeMsgCount(true);
			}
			return result;
		}

		public final boolean sendDownloadMessage(Message message) {
			if (mQuit) {
				return false;
			}
			boolean result = super.sendMessage(message);
			if (result) {
				changeMsgCount(true);
			}
			return result;
		}

		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			changeMsgCount(false);
			DownloadService downloadService = mService.get();
			if (downloadService == null) {
				return;
			}
			downloadService.checkServiceCanStop();
		}

		public boolean hasMessage() {
			return (getMsgCount() > 0);
		}

		public synchronized int getMsgCount() {
			return mMsgCount;
		}

		/**
		 * Drops pending work, stops the looper, then blocks further sends through mQuit.
		 */
		public void quit(){
			removeAllMessage();
			Looper looper = getLooper();
			if(looper != null){
				looper.quit();
			}
			mQuit = true;
		}
	}

	static final String TAG = DownloadService.class.getSimpleName();

	@Override
	public IBinder onBind(Intent i) {
		// Downloads are driven only through start intents.
		throw new UnsupportedOperationException(
				"Cannot bind to Download Service");
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mPostprocessor = new DownloadPostprocessor(this);
		// The thread must be started before getLooper, which waits for the thread's looper to be
		// ready.
		mDownloadHandlerThread = new HandlerThread("Download Handler Thread", 11);
		mDownloadHandlerThread.start();
		mDownloadHandler = new DownloadHandler(this, mDownloadHandlerThread.getLooper());
		// Grab the download manager.
		mDownloadManager = DownloadManager.getInstance();
		if (mDownloadManager == null) {
			mDownloadManager = DownloadManager.newInstance(this, false);
		}
		if (mDownloadManager != null) {
			mDownloadDB = mDownloadManager.getDownloadTaskDatabase();
		}
		mDownloadBroadcast = new DownloadBroadcast(this);
		mWaitingDownloadTasks = new HashMap<Long, DownloadInfo>();
		mRunningDownloadTasks = new HashMap<Long, DownloadService.DownloadItem>();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels running tasks before the handler is quit; waiting tasks are dropped from memory
		// without a database update.
		this.stopAllDownload();
		mDownloadHandler.quit();
	}

	@Override
	public void onError(int errorCode, String errorDetail,
			HttpDownload downloadTask) {
		if (mDownloadHandler == null || downloadTask == null)
			return;
		// mId is used by the handler to find the running entry; results for ids no longer in
		// mRunningDownloadTasks are ignored there.
		ErrorInfo info = new ErrorInfo();
		info.mId = downloadTask.getId();
		info.mType = downloadTask.getType();
		info.mErrorCode = errorCode;
		info.mErrorDetail = errorDetail;
		mDownloadHandler.sendDownloadMessage(mDownloadHandler.obtainMessage(
				MSG_DOWNLOAD_ERROR, info));
	}

	@Override
	public void onFinish(String filePath, HttpDownload downloadTask) {
		if (mDownloadHandler == null || downloadTask == null)
			return;
		DownloadInfo info = new DownloadInfo();
		info.setId(downloadTask.getId());
		info.setFilePath(filePath);
		mDownloadHandler.sendDownloadMessage(mDownloadHandler.obtainMessage(
				MSG_DOWNLOAD_FINISH, info));
	}

	@Override
	public void onProgress(long currentBytes, int percent,
			HttpDownload downloadTask) {
		if (mDownloadHandler == null || downloadTask == null)
			return;
		DownloadInfo info = new DownloadInfo();
		info.setId(downloadTask.getId());
		info.setCurrentBytes(currentBytes);
		// Sends the percent in arg1 and the task type in arg2.
		mDownloadHandler.sendDownloadMessage(mDownloadHandler.obtainMessage(
				MSG_DOWNLOAD_PROGRESS, percent, downloadTask.getType(), info));
	}

	@Override
	public void onStart(long totalBytes, String mimeType, String filePath,
			String eTag, HttpDownload downloadTask) {
		if (mDownloadHandler == null || downloadTask == null)
			return;
		DownloadInfo info = new DownloadInfo();
		info.setId(downloadTask.getId());
		info.setTotleBytes(totalBytes);
		info.setMimeType(mimeType);
		info.setFilePath(filePath);
		info.setETag(eTag);
		mDownloadHandler.sendDownloadMessage(mDownloadHandler.obtainMessage(
				MSG_DOWNLOAD_START, info));
	}

	@Override
	public void onStart(Intent intent, int startId) {
		// A null intent carries no command, so the service checks whether it can stop right away.
		super.onStart(intent, startId);
		if (intent == null) {
			checkServiceCanStop();
			return;
		}
		parseDownloadInfoFromIntent(intent);
	}

	private void checkServiceCanStop() {
		// A pending message may still add or start a task, so the service stays alive until the
		// queue is empty.
		if (mDownloadHandler.hasMessage()) {
			return;
		}
		if (mRunningDownloadTasks.isEmpty()
				&& mWaitingDownloadTasks.isEmpty()) {
			// The database is closed after stopSelf, because no task remains that would write to
			// it.
			stopSelf();
			if (mDownloadDB != null) {
				mDownloadDB.close();
			}
		}
	}

	private void parseDownloadInfoFromIntent(Intent intent) {
		// The action extra chooses the command: 1 adds a new task, 4 and 2 restart the task with
		// the id extra, 1001 marks stored tasks with status 4; any other value, including a
		// missing extra, is ignored.
		int intentFlag = intent.getIntExtra("com.zendarel.download.action", 0);
		long id = intent.getLongExtra("id", -1);
		DownloadInfo downloadInfo = null;
		switch (intentFlag) {
		case 1:
			downloadInfo = new DownloadInfo();
			String url = intent.getStringExtra("url");
			String path = intent.getStringExtra("file_path");
			boolean visibility = intent.getBooleanExtra(
					"visibility", true);
			int mType = intent.getIntExtra("type", 0);
			boolean range = intent.getBooleanExtra("range", true);
			String title = intent.getStringExtra("title");
			boolean cover = intent.getBooleanExtra("cover", false);
			boolean toDeleteDB = intent.getBooleanExtra("delete_db", true);
			boolean foreground = intent.getBooleanExtra("foreground",
					false);
			int retryCnt = intent.getIntExtra("retry_cnt", 3);
			String additional_info = intent
					.getStringExtra("additional_info");
			byte[] postData = intent.getByteArrayExtra("post_data");

			downloadInfo.setUrl(url);
			downloadInfo.setVisibility(visibility);
			downloadInfo.setSpecifiedPath(path);
			downloadInfo.setType(mType);
			downloadInfo.setRange(range);
			downloadInfo.setTitle(title);
			downloadInfo.setCover(cover);
			downloadInfo.setDeleteDB(toDeleteDB);
			downloadInfo.setForeground(foreground);
			downloadInfo.setRetryCnt(retryCnt);
			// The additional_info extra is stored as the redirect URL.
			downloadInfo.setRedirectUrl(additional_info);
			downloadInfo.setPostData(postData);
			// The fsname query parameter of the URL is stored so checkDownloading can match tasks
			// by it as well as by URL.
			downloadInfo.setFSName(getFsName(url));
			// Only a record is queued here; validation, the database insert and the start happen
			// later in insertDownload on the handler thread.
			mDownloadHandler.sendDownloadMessage(mDownloadHandler.obtainMessage(MSG_ADD_TASK, downloadInfo));
			break;
		case 4:
			mDownloadHandler.sendDownloadMessage(mDownloadHandler.obtainMessage(MSG_RESTART_TASK, id));
			break;
		case 2:
			mDownloadHandler.sendDownloadMessage(mDownloadHandler.obtainMessage(MSG_RESUME_TASK, id));
			break;
		case 1001:
			mDownloadHandler.sendDownloadMessage(mDownloadHandler.obtainMessage(MSG_UPDATE_TASKS, id));
			break;
		default:
			break;
		}
	}

	private void downloadStart(long totalBytes, String mimeType,
			String filePath, String eTag, long id) {
		DownloadItem downloadItem = mRunningDownloadTasks.get(id);
		DownloadInfo downloadInfo = null;
        
		if (downloadItem == null) {
			return;
		}
		downloadInfo = downloadItem.mDownloadInfo;
		// Status 2 is set both here and on each progress update.
		downloadInfo.setStatus(2);
		downloadInfo.setTotleBytes(totalBytes);
		downloadInfo.setMimeType(mimeType);
		downloadInfo.setFilePath(filePath);
		downloadInfo.setETag(eTag);
		// Total size, MIME type, path and ETag are saved, presumably so a later start can pass the
		// ETag back to HttpDownload.
		mDownloadDB.update(downloadInfo);
		if (downloadInfo.isVisibility()) {
			mPostprocessor.updateNotification(downloadInfo);
		}
		mDownloadBroadcast.sendStartedBroadcast(downloadInfo);	
	}

	private void downloadProgress(long currentBytes, int percent,
			long id) {
		DownloadItem downloadItem = mRunningDownloadTasks.get(id);
		if (downloadItem == null) {
			return;
		}
		DownloadInfo downloadInfo = downloadItem.mDownloadInfo;
		downloadInfo.setStatus(2);
		// Progress is kept in memory only; unlike start, finish and error, no database update is
		// made here.
		downloadInfo.setCurrentBytes(currentBytes);
		downloadInfo.setPercent(percent);
		if (downloadInfo.isVisibility()) {
			mPostprocessor.updateNotification(downloadInfo);
		}
		mDownloadBroadcast.sendRunningBroadcast(downloadInfo);
	}

	private void downloadFinish(String filePath, long id) {
		DownloadItem downloadItem = mRunningDownloadTasks.get(id);
		DownloadInfo downloadInfo = null;
		if (downloadItem == null) {
			return;
		}
		downloadInfo = downloadItem.mDownloadInfo;
		downloadInfo.setFilePath(filePath);
		downloadInfo.setStatus(3);
		Logger.e_dev("Ad_Android_SDK","下载完成");
		mDownloadDB.update(downloadInfo);
		if (downloadInfo.isVisibility()) {
			mPostprocessor.updateNotification(downloadInfo);
		}
		mDownloadBroadcast.sendFinishedBroadcast(downloadInfo);
		// Removing the entry first frees a slot, so checkWaitingTask can start a queued task at
		// once.
		mRunningDownloadTasks.remove(id);	
		checkWaitingTask();
		// Files under the app's own files dir: open up every path part so the file can be installed
		String appRootStr = getFilesDir().getAbsolutePath();
		// Example: for a file at filesDir plus "/a/b.apk", the split gives "", "a", "b.apk"; the
		// loop skips index 0, then runs chmod 755 on filesDir plus "/a" and chmod 644 on filesDir
		// plus "/a/b.apk". Paths outside filesDir are left unchanged.
		if(filePath.startsWith(appRootStr)){
			String path = filePath.substring(appRootStr.length());
			String[] arr = path.split(File.separator);
			try {
				String dir = "";
				for(int i = 1, length = arr.length; i < length; i++){
					
					String fileName=dir += File.separator + arr[i];
					String mode = (i == length - 1) ? "644" : "755";
					String[] cmd = { "chmod", mode, appRootStr+fileName };
					ProcessBuilder builder = new ProcessBuilder(cmd);
					// The chmod process is started but not waited for, so install may run before
					// it has finished.
					builder.start();
				}
			} catch (IOException e) {
				e.printStackTrace();
				CatchLog.sendLog(1, TAG+e.getMessage(), null);
			}
		}
		mPostprocessor.install(downloadInfo);
	}

	private void downloadError(int errorCode, String errorDetail, long id) {
		DownloadItem downloadItem = mRunningDownloadTasks.get(id);
		DownloadInfo downloadInfo = null;
		if (downloadItem == null) {
			return;
		}
		downloadInfo = downloadItem.mDownloadInfo;
		// The retry count is decremented, but no retry is started here.
		downloadInfo.setRetryCnt(downloadInfo.getRetryCnt() - 1);
		downloadInfo.setStatus(5);
		downloadInfo.setErrorCode(errorCode);
		// for temp file, can not throw away
		if (downloadInfo.isRange()) {
			mDownloadDB.update(downloadInfo);
		} else {
			mDownloadDB.delete(id);
			deleteTempFile(downloadInfo.getFilePath());
		}
		if (downloadInfo.isVisibility()) {
			mPostprocessor.updateNotification(downloadInfo);
		}
		mDownloadBroadcast.sendErrorBroadcast(downloadInfo);
		mRunningDownloadTasks.remove(id);
		checkWaitingTask();
	}

	private void deleteTempFile(String filePath) {
		// An empty or null path has no file to delete.
		if (!TextUtils.isEmpty(filePath)) {
			File file = new File(filePath);
			file.delete();
		}
	}

	private void checkWaitingTask() {
		// copy, since startDownload removes started tasks from the waiting map
		Collection<DownloadInfo> downloadInfos = new ArrayList<DownloadInfo>(mWaitingDownloadTasks.values());
		// Walks the map in HashMap order, not in the order tasks were queued, and stops at the
		// first task that cannot start, so a later task that could start still waits for the next
		// check.
		for (DownloadInfo info : downloadInfos) {
			if (checkCanStartDownload(info)) {
				startDownload(info);
			} else {
				break;
			}
		}
	}

	/**
	 * Two limits from the manager apply: total running tasks and running tasks of the same type.
	 * If the type limit already exceeds the total running count, the type cannot be full, so
	 * counting is skipped. Example: total limit 3, type limit 2, two running tasks both of type 1;
	 * a type 1 task counts 2 and is refused, a type 0 task counts 0 and is allowed.
	 */
	private boolean checkCanStartDownload(DownloadInfo downloadInfo) {
		boolean ableDownload = false;
		int totalMaxNum = mDownloadManager.getMaxTotalTaskNumber();
		int maxSingleTypeNum = mDownloadManager.getMaxTaskNumber(downloadInfo
				.getType());
		int totalCount = mRunningDownloadTasks.size();

		if (totalCount < totalMaxNum) {
			if (maxSingleTypeNum > totalCount) {
				ableDownload = true;
			} else {
				int typeCount = 0;
				for (DownloadItem item : mRunningDownloadTasks.values()) {
					if (item.mDownloadInfo.getType() == downloadInfo.getType()) {
						typeCount++;
					}
				}
				if (maxSingleTypeNum > typeCount) {
					ableDownload = true;
				}
			}
		}
		return ableDownload;
	}

	private void restartDownload(long id) {
		// A running task is cancelled and dropped; otherwise any waiting copy is removed so the
		// task is not queued twice.
		DownloadItem downloadItem = mRunningDownloadTasks.get(id);
		if (downloadItem != null) {
			downloadItem.mDownloadTask.cancel();
			mRunningDownloadTasks.remove(id);
		}else{
			mWaitingDownloadTasks.remove(id);
		}
	
		// The row is read again from the database, so the restart uses stored values rather than
		// the in-memory record.
		DownloadInfo downloadInfo = mDownloadDB.queryById(id);
		if (downloadInfo == null) {
			return;
		} else {
			// Progress, ETag and the partial file are cleared and the retry count is set back to
			// 3, so the download begins again from the first byte.
			downloadInfo.setErrorCode(0);
			downloadInfo.setETag(null);
			downloadInfo.setCurrentBytes(0);
			downloadInfo.setTotleBytes(0);
			downloadInfo.setRetryCnt(3);
			deleteTempFile(downloadInfo.getFilePath());
			startDownload(downloadInfo);
		}
	}

	private void startDownload(DownloadInfo downloadInfo) {
		DownloadItem downloadItem = mRunningDownloadTasks.get(downloadInfo
				.getId());
		
		//该任务已在执行。
		if(downloadItem != null){
			downloadInfo.setStatus(5);
			downloadInfo.setErrorCode(801704);
			mDownloadBroadcast.sendErrorBroadcast(downloadInfo);
			return;
		}	
		
		// Checked before the limits, so a task already in the waiting map is not queued a second
		// time and is removed once it starts.
		boolean isWaiting = mWaitingDownloadTasks.get(downloadInfo.getId()) != null;
		if (checkCanStartDownload(downloadInfo)) {
			HttpDownload downloadTask = new HttpDownloadImpl(downloadInfo.getId(), downloadInfo.getType(),this);
			downloadTask.setOnHttpDownloadListener(this);
			// Without post data the task is started with the stored file path and ETag; with post
			// data it is sent through post, which is given neither.
			if (downloadInfo.getPostData() == null) {
				downloadTask.start(downloadInfo.getUrl(),
						downloadInfo.getFilePath(),
						downloadInfo.getSpecifiedPath(),
						downloadInfo.isCover(), downloadInfo.getETag());
			} else {
				downloadTask.post(downloadInfo.getUrl(),
						downloadInfo.getPostData(),
						downloadInfo.getSpecifiedPath(), downloadInfo.isCover());
			}
			downloadItem = new DownloadItem();
			downloadItem.mDownloadInfo = downloadInfo;
			downloadItem.mDownloadTask = downloadTask;
			downloadInfo.setStatus(1);
			// The entry is added before the database update and broadcasts, so callbacks handled
			// later find the task by id.
			mRunningDownloadTasks.put(downloadInfo.getId(), downloadItem);
			mDownloadDB.update(downloadInfo);
			if (isWaiting) {
				mWaitingDownloadTasks.remove(downloadInfo.getId());
			}
			mDownloadBroadcast.sendPenddingBroadcast(downloadInfo);
			if (downloadInfo.isVisibility()) {
				mPostprocessor.updateNotification(downloadInfo);
			}
		} else {
			// A task that is already waiting keeps its status and sends no new broadcast or
			// notification.
			if (!isWaiting) {
				downloadInfo.setStatus(0);
				mWaitingDownloadTasks.put(downloadInfo.getId(), downloadInfo);
				mDownloadDB.update(downloadInfo);
				mDownloadBroadcast.sendWaitingBroadcast(downloadInfo);
				if (downloadInfo.isVisibility()) {
					mPostprocessor.updateNotification(downloadInfo);
				}
			}
		}
	}

	private void stopDownload(long id) {
		DownloadItem downloadItem = mRunningDownloadTasks.get(id);
		if (null != downloadItem) {
			// Cancels any running task; the status is then set on a freshly queried row, not on
			// the in-memory record, and the id is removed from both maps.
			downloadItem.mDownloadTask.cancel();
		}
		DownloadInfo downloadInfo = mDownloadDB.queryById(id);
		if (downloadInfo != null) {
			downloadInfo.setStatus(4);
			mDownloadDB.update(downloadInfo);
		}
		mRunningDownloadTasks.remove(id);
		mWaitingDownloadTasks.remove(id);
		mDownloadBroadcast.sendStoppedBroadcast(4, id);
	}

	private void stopAllDownload() {
		// With nothing running this returns early, so the waiting map is not cleared and no
		// all-stopped broadcast is sent.
		if(mRunningDownloadTasks.size() <= 0){
			return;
		}
		Collection<DownloadItem> downloadItems = mRunningDownloadTasks
				.values();
		for (DownloadItem item : downloadItems) {
			item.mDownloadTask.cancel();
			DownloadInfo downloadInfo = item.mDownloadInfo;
			downloadInfo.setStatus(4);
			// Like downloadError, status 4 with range keeps the row for a later resume; a
			// non-range task loses its row and partial file.
			if (downloadInfo.isRange()) {
				mDownloadDB.update(downloadInfo);
			} else {
				mDownloadDB.delete(downloadInfo.getId());
				deleteTempFile(downloadInfo.getFilePath());
			}
		}
		mRunningDownloadTasks.clear();
		mWaitingDownloadTasks.clear();
		mDownloadBroadcast.sendAllStoppedBroadcast();
	}	

	private void insertDownload(DownloadInfo downloadInfo) {
		// Rejects a task without a URL with error code 801701 before anything is written to the
		// database.
		if (downloadInfo == null || TextUtils.isEmpty(downloadInfo.getUrl())) {
			downloadInfo.setStatus(5);
			downloadInfo.setErrorCode(801701);
			mDownloadBroadcast.sendErrorBroadcast(downloadInfo);
			return;
		} 
		// A nonzero result from the manager's check rejects the task and is sent as its error
		// code.
		int result = mDownloadManager.checkDownload(downloadInfo.getUrl(), downloadInfo.getSpecifiedPath());
		if (result != 0) {
			downloadInfo.setStatus(5);
			downloadInfo.setErrorCode(result);
			mDownloadBroadcast.sendErrorBroadcast(downloadInfo);
			return;
		}
		// The database id becomes the task id used by both maps and every later message; a
		// negative id is reported with error code 905.
		long id = mDownloadDB.insert(downloadInfo);
		if(id < 0){
			downloadInfo.setStatus(5);
			downloadInfo.setErrorCode(905);
			mDownloadBroadcast.sendErrorBroadcast(downloadInfo);	
		}else{
			downloadInfo.setId(id);
			startDownload(downloadInfo);
		}	
	}
	
	/**
	 * Returns true if any stored task has the same non-empty fsname or the same URL; the scan
	 * returns false as soon as it meets a stored task with an empty URL.
	 */
	public boolean checkDownloading(DownloadInfo info){
		if(TextUtils.isEmpty(info.getUrl())){
			return false;
		}
		List<DownloadInfo> downloads = mDownloadDB.queryAll();
		if(downloads != null && downloads.size() > 0){
				for(DownloadInfo download : downloads){
					if(TextUtils.isEmpty(download.getUrl())){
						return false;
					}
					if(!TextUtils.isEmpty(info.getFSName()) && !TextUtils.isEmpty(info.getFSName()) && info.getFSName().equals(download.getFSName())){
						return true;
					}
					if(info.getUrl().equals(download.getUrl())){
						return true;
					}
				}
				return false;	
		}else{
			return false;
		}
	
	}

	/**
	 * Changes only stored rows: every status except 5 and 3 becomes 4, while the in-memory maps
	 * and running tasks are left as they are.
	 */
	private void updateAllDownloadTask() {
		List<DownloadInfo> downloadInfos = mDownloadDB.queryAll();
		if (downloadInfos != null && downloadInfos.size() > 0) {
			for (DownloadInfo info : downloadInfos) {
				if (info == null) {
					continue;
				}
				int status = info.getStatus();
				if (status == 5
						|| status == 3) {
					continue;
				}
				info.setStatus(4);
				mDownloadDB.update(info);
			}
		}
	}

	/**
	 * Returns the fsname query value, or null when the URL has none; any exception while parsing
	 * gives an empty string.
	 */
	private String getFsName(String url) {
		Uri uri;
		try {
			uri = Uri.parse(url);
			return uri.getQueryParameter("fsname");
		} catch (Exception e) {
			return "";
		}
	}
}
