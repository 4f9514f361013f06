/*
 * Receives transfer events for backup nodes and forwards them to the BackupTaskManager singleton.
 * Every callback first passes the node array through getCurrentTransNode. That method takes only
 * the first node, clears the pending flag when the node is no longer pending, and sends a
 * space-shortage notice through MessageCenter when the node's result code is 9424. The event then
 * decides which manager update runs. Canceled and resumed events are only logged, exceptions are
 * caught, and the method returns 0 in every case.
 */
package com.chinamobile.mcloud.sdk.backup.imagebackup.manager;

import android.content.Context;
import android.os.Message;

import com.chinamobile.mcloud.sdk.backup.util.MessageCenter;
import com.chinamobile.mcloud.sdk.base.util.Logger;
import com.huawei.mcs.base.constant.McsEvent;
import com.huawei.mcs.base.constant.McsParam;
import com.huawei.mcs.base.constant.McsStatus;
import com.huawei.mcs.base.operation.McsOperation;
import com.huawei.mcs.cloud.trans.TransCallback;
import com.huawei.mcs.cloud.trans.node.TransNode;
import com.huawei.mcs.cloud.trans.util.StringUtils;

/**
 * 备份任务的回调类，需要通知任务管理BackupTaskManager
 *
 */
public class BackupTaskCallBack implements TransCallback {
	private static final String TAG = "BackupTaskCallBack";
	
	/**
	 * Set when a pending event has been forwarded. getCurrentTransNode clears it once the first
	 * node's status is not pending, so a run of pending events reaches the manager only once.
	 */
	private boolean isPendding = false;
	
	private Context context;
	
	/**
	 * Passed to BackupTaskManager.getInstance on every event; it only has an effect if the manager
	 * does not exist yet.
	 */
	public BackupTaskCallBack(Context context){
		this.context = context;
	}
	
	private void sendNoSpaceMsg(){
        // Posts a second notice alongside the empty message from getCurrentTransNode, carrying the
        // code 9424 in arg1.
        Message msg = new Message();
        msg.what = 570425372;
        msg.arg1 = 9424;
        MessageCenter.getInstance().sendMessage(msg);
    }
	
	protected TransNode getCurrentTransNode(TransNode[] nodes) {
		// Returns null for a missing or empty array. Otherwise it returns the first node, even
		// when the checks below throw.
		if (null == nodes || nodes.length <= 0) {
			return null;
		}
		try {
			if (nodes[0].status != McsStatus.pendding) {
				isPendding = false;
			}
			if (nodes[0].result != null) {
				String tempMcsCodeString = nodes[0].result.mcsCode;
				// A non-numeric code makes Integer.valueOf throw. The catch below logs the
				// exception, and the node is still returned.
				if(!StringUtils.isEmpty(tempMcsCodeString)) {
					// 9424：云端空间不足
					if (Integer.valueOf(tempMcsCodeString) == 9424) {
						MessageCenter.getInstance().sendEmptyMessage(20150507);
						sendNoSpaceMsg();
					}
				}
			}
		} catch (Exception e) {
			Logger.e(TAG, "message:" + e.getMessage());
		}

		return nodes[0];
	}


	@Override
	public int transCallback(Object invoker, McsOperation operation, McsEvent event, McsParam param, TransNode[] nodes) {
		// May be null. The update methods called below ignore a null node, and
		// updateTaskPenddingAll does not use the node.
		TransNode lNode = getCurrentTransNode(nodes);
		
		try{
            switch (event)
            {
    			case pendding:
    				// Example: three pending events in a row call updateTaskPenddingAll once.
    				// After any event whose first node is not pending, the next pending event
    				// calls it again.
    				if(!isPendding){
    					isPendding = true;
    					BackupTaskManager.getInstance(context).updateTaskPenddingAll();
                    }
    				return 0;
    			case started:
    		    case sub_started:
    		    	BackupTaskManager.getInstance(context).updateTaskStart(lNode);
    		    	Logger.i(TAG, "backup transCallback sub_started :"+(null != lNode && null != lNode.localPath?lNode.localPath:""));
    				return 0;
    		    case progress:
    		    	BackupTaskManager.getInstance(context).updateTaskProgress(lNode, param);
    				return 0;
    		    case success:
    		    	Logger.i(TAG, "backup transCallback success :"+(null != lNode && null != lNode.localPath?lNode.localPath:""));
    		    	BackupTaskManager.getInstance(context).updateTaskFinish(lNode);
    				return 0;
    		    case error:
    		    	Logger.e(TAG, "backup transCallback Event :"+event +" nodes.result:"+(null != lNode && null != lNode.result?lNode.result.toString():""));
    		    	BackupTaskManager.getInstance(context).updateTaskFail(lNode);
    		    	return 0;
    		    case paused:
    		    	BackupTaskManager.getInstance(context).updateTaskPause(lNode);
    		    	Logger.i(TAG, "backup transCallback "+event+" "+(null != lNode && null != lNode.localPath?lNode.localPath:""));
    		    	return 0;
    		    case canceled:
    		    // These two events only write a log line and change no manager or photo task
    		    // state.
    		    case resumed:
    		    	Logger.i(TAG, "backup transCallback "+event+" "+(null != lNode && null != lNode.localPath?lNode.localPath:""));
    		    	return 0;
    			default:
    				break;
            }
		} catch (Exception e) {
			e.printStackTrace();
		
		}
		
		return 0;
	}
}
