/*
 * Holds one shared progress value and the SMS backup and restore totals, and forwards progress to
 * registered Android Handlers. Totals are set through plain setters. setSmsBackupProgress and
 * setSmsRecoverProgress store the value and post it in arg1 to every handler, while
 * updateSmsBackupProgress and clearProgress change it without notifying anyone. Backup and restore
 * share the single progress field, so one overwrites the other.
 */
package com.chinamobile.mcloud.sdk.backup.manager;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * 短信备份与恢复进度类
 *
 */
public final class SmsProgressManager {

	/**
	 * Created lazily under the class lock in getInstance.
	 */
	private static SmsProgressManager instance;
	
	private SmsProgressManager() {}

	private static final int MAX_PROGRESS = 100;
	private int progress;
	
	/**
	 * Keeps registration order, so getHandler returns the earliest one, and setHandler refuses
	 * duplicates.
	 */
	private List<Handler> handlers = new ArrayList<Handler>();

	private int allBackupToal = 0;
	private int allBackupFailed = 0;
	private int allBackupSucced = 0;
	
	private int allRestoreToal = 0;
	private int allRestoreFailed = 0;
	private int allRestoreSucced = 0;
	
	public synchronized static SmsProgressManager getInstance() {
		if(instance == null) {
			instance = new SmsProgressManager();
		}
		return instance;
	}
	
	public void clearProgress() {
		this.progress = 0;
	}
	public int getAllBackupFailed() {
		return allBackupFailed;
	}
	public int getAllBackupSucced() {
		return allBackupSucced;
	}
	public int getAllBackupToal() {
		return allBackupToal;
	}
	public int getAllRestoreFailed() {
		return allRestoreFailed;
	}
	public int getAllRestoreSucced() {
		return allRestoreSucced;
	}
	
	public int getAllRestoreToal() {
		return allRestoreToal;
	}
	
	public Handler getHandler() {
		// Returns null unless at least one handler is registered. Otherwise it returns
		// the first one added.
		if(handlers==null||handlers.size()<1){
			return null;
		}
		return handlers.get(0);
	}

	public int getProgress() {
		return progress;
	}
	
	public void removeHandler(Handler handler) {
		handlers.remove(handler);
	}
	
	public void removeHandlers() {
		handlers.clear();
	}
	
	/**
	 * Every registered handler receives the same what code.
	 */
	public void sendEmptyMessage(int what) {
		if(handlers!=null){
			for(Handler handler : handlers) {
				handler.sendEmptyMessage(what);
			}
		}
	}
	
	public void setAllBackupFailed(int allBackupFailed) {
		this.allBackupFailed = allBackupFailed;
	}
	
	public void setAllBackupSucced(int allBackupSucced) {
		this.allBackupSucced = allBackupSucced;
	}
	public void setAllBackupToal(int allBackupToal) {
		this.allBackupToal = allBackupToal;
	}
	public void setAllRestoreFailed(int allRestoreFailed) {
		this.allRestoreFailed = allRestoreFailed;
	}
	public void setAllRestoreSucced(int allRestoreSucced) {
		this.allRestoreSucced = allRestoreSucced;
	}
	public void setAllRestoreToal(int allRestoreToal) {
		this.allRestoreToal = allRestoreToal;
	}

	public void setHandler(Handler handler) {
		if(handlers!=null&&!handlers.contains(handler)){
			handlers.add(handler);
		}
	}

	/**
	 * Backup progress is stored as given, without the 100 cap used for restore, so 120 is sent as
	 * 120.
	 */
	public void setSmsBackupProgress(int progress) {
		this.progress = progress;
		if(handlers!=null){
			for(Handler handler : handlers) {
				if(handler!=null){
					// A new Message is built for each handler, because Android does not allow one
					// Message to be queued twice.
					Message msg = new Message();
					msg.what = -2147483638;
					msg.arg1 = this.progress;
					handler.sendMessage(msg);
				}
				
			}
		}
	}
	
	public void setSmsRecoverProgress(int progress) {
		this.progress = progress;
		// Restore progress above 100 is clamped, so 130 is sent as 100, while negative values pass
		// through unchanged.
		if (this.progress > MAX_PROGRESS) {
			this.progress = MAX_PROGRESS;
		}
		if(handlers!=null){
			for(Handler handler : handlers) {
				if(handler!=null){
					Message msg = new Message();
					msg.what = -2147483637;
					msg.arg1 = this.progress;
					handler.sendMessage(msg);
				}
				
			}
		}
	}
	
	public void updateSmsBackupProgress(int progress) {
		// Changes the value without notifying any handler.
		this.progress = progress;
	}
}
