/*
 * Keeps a background service alive that watches the contacts data provider and starts a contact
 * sync once edits have settled. onCreate registers a ContactObserver, whose callbacks run through
 * SyncHandler; each change re-arms a single delayed message, and when that message finally arrives
 * the handler asks SyncDispatcher for a sync. The observer and handler share pendingMessage, so a
 * burst of edits collapses into one sync ten seconds after the last edit. onDestroy unregisters
 * the observer.
 */
package com.cylalix.util;

import android.app.Service;
import android.content.Intent;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.util.Log;

import com.chinamobile.icloud.im.sync.platform.ContactSyncManager;
import com.chinamobile.icloud.im.sync.platform.SyncDispatcher;

public class AutoService extends Service

{

	/**
	 * Created with the no-argument Handler constructor, so it is bound to the looper of the thread
	 * that constructs the service, and both observer callbacks and sync requests run there.
	 */
	private SyncHandler syncHandler = new SyncHandler();
	private ContactObserver contactObserver =
			new ContactObserver(syncHandler);

	private static long lastSyncTime = 0;

	private Message pendingMessage;

	@Override
	public IBinder onBind(Intent intent)

	{
		// Returning null means clients can only start this service, never bind to it.
		return null;
	}

	@Override
	public void onCreate()

	{

		super.onCreate();

		registerObserver();

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)

	{

		// START_STICKY asks the system to recreate the service after it is killed, which reruns
		// onCreate and so re-registers the observer.
		return START_STICKY;

	}

	private void registerObserver()

	{
		if (ContactSyncManager.debug)
			Log.e("AutoService", "初始化监听器操作");

		// With notifyForDescendants set to true, a change to any row under the contacts Data URI
		// fires the observer.
		this.getContentResolver().registerContentObserver(ContactsContract.Data.CONTENT_URI,
				true, contactObserver);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (null != contactObserver) {
			if (ContactSyncManager.debug)
				Log.e("AutoService", "注销监听器操作");
			getContentResolver().unregisterContentObserver(contactObserver);
		}
		if (ContactSyncManager.debug)
			Log.e("AutoService", "销毁联系人监听服务");
	}

	class ContactObserver extends ContentObserver {

		// 处理事件的Handler
		public ContactObserver(Handler handler) {
			super(handler);
		}

		@Override
		// 用户修改联系人时触发
		public void onChange(boolean selfChange, Uri uri) {
			// The default implementation forwards to onChange(boolean), so changes that carry a
			// Uri also reach the debounce below.
			super.onChange(selfChange, uri);
		}

		/**
		 * 当联系人发生变化时会调用该回调函数
		 */
		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			if (ContactSyncManager.debug)
				Log.e("AutoService", "已经开启自动同步");
			if (null != pendingMessage) {
				// When the earlier message is still in the future it is dropped: a change at t=0
				// schedules a sync at 10000 ms, and a change at 4000 ms removes it and schedules
				// one at 14000 ms.
				if (pendingMessage.getWhen() - SystemClock.uptimeMillis() > 0) {
					syncHandler.removeMessages(1);
				}
			}
			pendingMessage = syncHandler.obtainMessage(1);
			syncHandler.sendMessageDelayed(pendingMessage, 10000);
			//如果一直修改就会一直不同步，所有当两次修改间隔小于10秒的时候，上一次修改不进入同步并移除消息。
		}

	}

	/**
	 * 触发联系人同步的方法在此
	 */
	private class SyncHandler extends android.os.Handler

	{

		@Override
		public void handleMessage(Message msg)

		{
			super.handleMessage(msg);
			SyncDispatcher.getInstance().startSync(AutoService.this, ContactSyncManager.SyncAction.CONTACT_SYNC2);
		}
	}

	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}

}
