/*
 * Coordinates backup tasks held in the transfer library's BakTask queue with the single photo
 * task. The first getInstance call builds the manager, a BackupTaskCallBack and a PhotoBackupTask,
 * and registers the first two with BakTask, so that call has to come before the other methods.
 * Queue operations (start, pause, resume, clear, delete, quit) are submitted to a shared pool of
 * 10 threads. Each one lists the queue and picks nodes by their mode, matched either against a
 * catalog ID (1 photo, 3 video, 12 application) or against the auto-sync settings. Transfer events
 * come back through the callback to the update methods, which pass photo-mode nodes on to the
 * photo task.
 */
package com.chinamobile.mcloud.sdk.backup.imagebackup.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.chinamobile.mcloud.sdk.backup.imagebackup.image.PhotoBackupTask;
import com.chinamobile.mcloud.sdk.backup.imagebackup.image.logic.BaseBackupTask;
import com.chinamobile.mcloud.sdk.backup.imagebackup.image.logic.autosync.AutoSyncSetting;
import com.chinamobile.mcloud.sdk.backup.imagebackup.image.logic.recover.IMigrateIntercept;
import com.chinamobile.mcloud.sdk.backup.imagebackup.image.logic.store.FileBase;
import com.chinamobile.mcloud.sdk.backup.logic.LogicBuilder;
import com.huawei.mcs.base.constant.McsParam;
import com.huawei.mcs.base.constant.McsStatus;
import com.huawei.mcs.cloud.file.node.FileNode;
import com.huawei.mcs.cloud.trans.node.TransNode;
import com.huawei.mcs.cloud.trans.util.StringUtils;
import com.huawei.mcs.custom.trans.BakTask;
import com.huawei.tep.utils.Logger;
import com.huawei.tep.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 备份和迁移的 （创建、添加、删除、管理）线程池，和职责类
 *
 */
public class BackupTaskManager {
	
	private static BackupTaskManager manager = null;
	
	/**
	 * Static like photoTask and assigned only together with manager, so the three are created as a
	 * set.
	 */
	private static BackupTaskCallBack callback;

	private static final String TAG = "BackupTaskManager";
	
	private static BaseBackupTask photoTask;
	
	/**
	 * Shared by every asynchronous method and exposed by getExeutorRunable. With 10 threads, tasks
	 * submitted one after another can run at the same time and finish in any order.
	 */
	private static ExecutorService excutorPool = Executors.newFixedThreadPool(10);
	
	/**
	 * Receivers for sendEmptyMesage and sendMessage. addHandler skips a handler that is already in
	 * the list.
	 */
	private List<Handler> handlers = new ArrayList<>();

	private Context context;
	
	private BackupTaskManager(Context context){
		this.context = context;
	}
	
	
	public static BackupTaskManager getInstance(Context context){
		if(null == manager){
			// An Activity context is replaced by its application context because the singleton
			// outlives any one screen. The context passed to later calls is ignored once the
			// manager exists.
			if(context instanceof Activity){
				context = context.getApplicationContext();
			}
			manager = new BackupTaskManager(context);
			callback = new BackupTaskCallBack(context);
			photoTask = new PhotoBackupTask(context);
			
			
			BakTask.getInstance().init(manager, callback);
		}
		return manager;
	}
	
	public void addHandler(Handler handler){
		if(!handlers.contains(handler)){
			handlers.add(handler);
		}
	}

	public void removeHandler(Handler handler){
		handlers.remove(handler);
	}
	
	public void sendEmptyMesage(int msg){
		for(Handler handler : handlers){
			handler.sendEmptyMessage(msg);
    	}
	}
	
	public void sendMessage(Message msg){
		for(Handler handler : handlers){
			// Each handler gets its own copy from Message.obtain, because one Message object
			// cannot sit in two queues at once.
			handler.sendMessage(Message.obtain(msg));
    	}
	}



	public void addImageIntercept(IMigrateIntercept intercept){
		photoTask.addMigrateIntercept(intercept);
	}


	public void addVideoIntercept(IMigrateIntercept intercept){
		//无需实现本方法
	}

	public void autoBackupPhotos(List<FileBase> files){
	    Logger.i(TAG,"autoBackupPhotos");
		// The true flag marks an automatic run; backupPhotos makes the same call with false.
		photoTask.invokePICBackupTask(files,true);
	}

	public void autoBackupPhotos(String file){
		Logger.i(TAG, "autoBackupPhotos : " + file);
		photoTask.invokeBackupTask(file);
	}

	public void autoBackupVideo(String file){
		//无需实现本方法
	}

	public void autoBackupVideos(List<FileBase> files) {
		//无需实现本方法
	}


	public void backupSoft(boolean isAuto, List<FileBase> file){
		//无需实现本方法
	}

	public void backupPhotos(List<FileBase> files){
		photoTask.invokePICBackupTask(files, false);
	}

	public void backupVideo(List<FileBase> files){
		//无需实现本方法
	}


	protected void checkTasks(){
		// Keeps nodes whose type has auto-sync enabled and removes the rest. Example: with photo
		// sync on and video sync off, and a queue holding one photo node and one video node, the
		// photo node is started and the video node is deleted in a single deleteTask call.
		excutorPool.execute(new Runnable() {
			@Override
			public void run() {
				try{
					List<String> taskIds = new ArrayList<>();
					boolean videoSync = AutoSyncSetting.getInstance().isSyncEnabledByID("00019700101000000044");
					boolean photoSync = AutoSyncSetting.getInstance().isSyncEnabledByID("00019700101000000043");
					TransNode[] nodes = BakTask.getInstance().list();
					for(TransNode node:nodes){
						if((photoSync && node.mode == FileNode.Type.photo)
								|| (videoSync && node.mode == FileNode.Type.video)){
							BakTask.getInstance().startTask(node.id, true);
						}else{
							taskIds.add(node.id);
						}
					}
					if(taskIds.size()>0){
						BakTask.getInstance().deleteTask(taskIds.toArray(new String[taskIds.size()]));
					}
				}catch (Exception e){
					e.printStackTrace();
				}
			}
		});
	}

	public void clearImageIntercept(){
		photoTask.clearMigrateIntercept();
	}

	public void clearVideoIntercept(){
		//无需实现本方法
	}
	public void clearIntercept(){
		clearImageIntercept();
		clearVideoIntercept();
	}

	public void clearTask(int rootCatalogId){
		// Copied to a final local so the anonymous Runnable can use it.
		final int finalRootCatalogId = rootCatalogId;
		excutorPool.execute(new Runnable() {
			@Override
			public void run() {
				clearTaskSync(finalRootCatalogId);
			}
		});
	}
	/**
	 * 清空任务
	 *
	 */
	public void clearTaskSync(int rootCatalogId){
		try{
			Logger.i(TAG, "clearLastTasks: rootCatalogId:"+rootCatalogId);
			List<String> taskIds = new ArrayList<>();
			TransNode[] nodes = BakTask.getInstance().list();
			StringBuilder taskIdsB = new StringBuilder();
			for(TransNode node:nodes){
				// 3：视频，1：图片，12：软件
				if(node.mode == FileNode.Type.video && rootCatalogId == 3
						|| node.mode == FileNode.Type.photo && rootCatalogId == 1
						|| node.mode == FileNode.Type.application && rootCatalogId == 12){
					taskIds.add(node.id);
					// Builds a quoted list alongside the array. For ids a and b the text is
					// 'a','b', with a trailing comma, which the next step removes to leave
					// 'a','b'.
					taskIdsB.append("'"+node.id+"',");
				}
		    }
			if(taskIdsB.length()>0){
				taskIdsB.deleteCharAt(taskIdsB.lastIndexOf(","));
			}
			// When nothing matched, deleteTask is not called.
			if(taskIds.size()>0){
				BakTask.getInstance().deleteTask(taskIds.toArray(new String[taskIds.size()]), taskIdsB.toString());
			}
			// Only the photo catalog also resets the in-memory photo task.
			if(rootCatalogId == 1){
				photoTask.clear();
			}
		}catch(Exception e){
			Logger.e(TAG,"清空任务异常了"+e.toString(),e);
		}
	}

	public void deleteAll() {
		excutorPool.execute(new Runnable() {
			@Override
			public void run() {
				// Collects every node regardless of mode, so photo, video and application tasks
				// are all removed.
				List<String> taskIds = new ArrayList<>();
				try{
					TransNode[] nodes = BakTask.getInstance().list();
					for(TransNode node:nodes){
					    taskIds.add(node.id);
				    }
					if(taskIds.size()>0){
						BakTask.getInstance().deleteTask(taskIds.toArray(new String[taskIds.size()]));
					}
				}catch(Exception e){
					Logger.e(TAG,e.toString(),e);
				}
			}
		});
	}

	public ExecutorService getExeutorRunable() {
		return excutorPool;
	}

	public boolean isRunning(int rootCatalogId){
		// Only catalog 1 consults the photo task; 3, 12 and any other value report not running.
		if(rootCatalogId == 3){
			return false;
		}else if(rootCatalogId == 1){
			return photoTask.isRunning();
		}else if(rootCatalogId == 12){
			return false;
		}
		return false;
	}
	public void pause(boolean isNetWork){
		excutorPool.execute(new Runnable() {
			@Override
			public void run() {
				boolean videoSync = AutoSyncSetting.getInstance().isSyncEnabledByID("00019700101000000044");
				boolean photoSync = AutoSyncSetting.getInstance().isSyncEnabledByID("00019700101000000043");
				// When neither kind of auto-sync is enabled, nothing is paused.
				if(!videoSync && !photoSync){
					return;
				}
				try {
					Logger.i(TAG, "pause 暂停自动备份isNetWork：" + isNetWork);
					TransNode[] nodes = BakTask.getInstance().list();
					boolean isPhoto = false;
					try {
						for (TransNode node : nodes) {
							if ((photoSync && node.mode == FileNode.Type.photo)
									|| (videoSync && node.mode == FileNode.Type.video)) {
								BakTask.getInstance().pauseTask(node.id);
								// This check comes after pauseTask. A matching node with a null or
								// empty id is still passed to pauseTask and then ends the whole
								// run, skipping any later nodes and the network step.
								if (StringUtil.isNullOrEmpty(node.id)) {
									return;
								}
								if (node.mode == FileNode.Type.photo) {
									isPhoto = true;
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					if (isNetWork) {
						ITasksManagerLogic tasksManagerLogic = (ITasksManagerLogic) LogicBuilder.getInstance(context).getLogicByInterfaceClass(ITasksManagerLogic.class);
						if (tasksManagerLogic.getRuningItem(TaskEnum.TaskActionType.PICS) == null || !photoSync || !isPhoto) {
							tasksManagerLogic.getRuningItem(TaskEnum.TaskActionType.VIDEO);
						}

					}
				}catch(Exception e) {
					e.printStackTrace();
				}
			}
		});
	}


	public void pause(int rootCatalogId){
		final int finalRootCatalogId = rootCatalogId;
		Logger.i(TAG, "backup pause");
		excutorPool.execute(new Runnable() {
			@Override
			public void run() {
				try{
					TransNode[] nodes = BakTask.getInstance().list();
				    for(TransNode node:nodes){
				    	// Uses the same catalog-to-mode mapping as clearTaskSync. Matching nodes
				    	// are paused whatever their current status is.
				    	if(finalRootCatalogId == 1 && node.mode == FileNode.Type.photo
				    			|| finalRootCatalogId == 3 && node.mode == FileNode.Type.video
				    			|| finalRootCatalogId == 12 && node.mode == FileNode.Type.application){
						    BakTask.getInstance().pauseTask(node.id);
				    	}
				    }

				}catch(Exception e){
					Logger.e(TAG,e.toString(),e);
				}
			}
		});
	}

	public void quit(){
	    // Only photoTask.clear runs inside this task. pause(false) and deleteAll each submit
	    // another pool task, and those run later, are not waited for, and may run in parallel.
	    excutorPool.execute(new Runnable() {
            @Override
            public void run() {
                photoTask.clear();
		        pause(false);
		        deleteAll();
            }
        });

	}


	public void restorePhotos(List<FileBase> files){
		photoTask.invokeRestoreTask(files);
	}

	public void restoreVideo(List<FileBase> files){
		//无需实现本方法
	}
	public void restoreSoft(boolean isAuto, List<FileBase> file){
		//无需实现本方法
	}

	public void resume(final int rootCatalogId){
		Logger.i(TAG, "backup resume");
		excutorPool.execute(new Runnable() {
			@Override
			public void run() {
				try{
					TransNode[] nodes = BakTask.getInstance().list();
					boolean isStartVideo = true ;
					boolean isStartPhoto = true ;
					for(TransNode node:nodes){
                    	if((rootCatalogId == 1 && node.mode == FileNode.Type.photo )
                    			|| (rootCatalogId == 3 && node.mode == FileNode.Type.video )
								|| (rootCatalogId == 12 && node.mode == FileNode.Type.application)
                    			){
                    		// The start flag is cleared after the first matching node, even if
                    		// that node was skipped because it was running or waiting. Example:
                    		// with nodes [photo running, photo paused] and catalog 1, the first
                    		// node is skipped and the second is started with false. Matching
                    		// application nodes reach neither branch and are left as they are.
                    		if(rootCatalogId == 3){
                    			if(node.status != McsStatus.running && node.status != McsStatus.waitting){
                    				BakTask.getInstance().startTask(node.id, isStartVideo);
                    			}
								isStartVideo = false;
                    		}else if(rootCatalogId == 1){
                    			if(node.status != McsStatus.running && node.status != McsStatus.waitting){
                    				BakTask.getInstance().startTask(node.id, isStartPhoto);
                    			}
                    			isStartPhoto = false;
                    		}
                    	}
                    }
				}catch(Exception e){
					Logger.e(TAG,e.toString(),e);
				}
			}
		});
	}

	public void resume(){
		excutorPool.execute(new Runnable() {

			@Override
			public void run() {
				try{
					boolean videoSync = AutoSyncSetting.getInstance().isSyncEnabledByID("00019700101000000044");
					boolean photoSync = AutoSyncSetting.getInstance().isSyncEnabledByID("00019700101000000043");
					if(videoSync || photoSync){
						try{
							TransNode[] nodes = BakTask.getInstance().list();
							boolean isStartVideo = true ;
							boolean isStartPhoto = true ;

							for (TransNode node : nodes) {
								// Unlike resume(int), node status is not checked. Every node of a
								// synced type is started, with true passed only for the first
								// video node and the first photo node.
								if (!((photoSync && node.mode == FileNode.Type.photo)
										|| (videoSync && node.mode == FileNode.Type.video))) {
									continue;
								}
								if (node.mode == FileNode.Type.video) {
									BakTask.getInstance().startTask(node.id, isStartVideo);
									isStartVideo = false;
								} else {
										BakTask.getInstance().startTask(node.id, isStartPhoto);
										isStartPhoto = false;
								}
							}
						}catch(Exception e){
							e.printStackTrace();
						}
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		});
	}

	public void start(){
		excutorPool.execute(new Runnable() {

			@Override
			public void run() {
				BakTask.getInstance().load();
				// deleteAll only queues its own pool task, so exec runs without waiting for the
				// deletion.
				deleteAll();//清空所有任务
				BakTask.getInstance().exec();
			}
		});
	}

	protected void updateTaskFail(TransNode lNode){
		// Called from BackupTaskCallBack on an error event. A null node is ignored, and only
		// photo-mode nodes reach the photo task, after any error code is logged.
		if(null == lNode) return ;
		
		if(null != lNode.result 
				&& !StringUtils.isEmpty(lNode.result.mcsCode)){
		    Logger.i(TAG, "task failed error code: "+lNode.result.mcsCode);
		}
		
		FileNode.Type mode = lNode.mode;
		if(mode == FileNode.Type.photo){
			photoTask.updateTaskFail(lNode);
		}
	}

	protected void updateTaskFinish(TransNode lNode){
		if(null == lNode) return ;
		FileNode.Type mode = lNode.mode;
		if(mode == FileNode.Type.photo){
			photoTask.updateTaskFinish(lNode);
		}
	}

	public void updateTaskPause(TransNode lNode){
	    if(lNode != null){
    		if(null != lNode.result 
    				&& !StringUtils.isEmpty(lNode.result.mcsCode)){
    		    Logger.i(TAG, "task failed error code: "+lNode.result.mcsCode);
    		}
    		FileNode.Type mode = lNode.mode;
    		if(mode == FileNode.Type.photo){
    			// A paused photo node goes to photoTask.updateTaskFail, the same path as an error
    			// event.
    			photoTask.updateTaskFail(lNode);
    		}
	    }
	}

	public void updateTaskPenddingAll(){
	    isRunning(12);
		// The pending update reaches the photo task only while isRunning(1) reports it as running.
		if(isRunning(1)){
			photoTask.updataTaskPeddingAll();
		}
        isRunning(3);
	}
	
	protected void updateTaskProgress(TransNode lNode, McsParam para){
		if(null == lNode) return ;

		FileNode.Type mode = lNode.mode;
		if(mode == FileNode.Type.photo){
			// The progress data in para is passed to the photo task unchanged.
			photoTask.updateTaskProgress(lNode, para);
		}
	}
	
	public void updateTaskStart(TransNode lNode){
	    if(lNode != null){
    		// A node that already carries a non-empty result code is only logged. The photo task
    		// is told of the start only when there is no such code.
    		if(null != lNode.result 
    				&& !StringUtils.isEmpty(lNode.result.mcsCode)){
    		    Logger.i(TAG, "task failed error code: "+lNode.result.mcsCode);
    		}else{
        		FileNode.Type mode = lNode.mode;
        		if(mode == FileNode.Type.photo){
    				photoTask.updateTaskSubStart(lNode);
        		}
	    	}
	  }
	}
}
