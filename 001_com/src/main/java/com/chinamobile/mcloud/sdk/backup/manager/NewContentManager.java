/*
 * Records newly added cloud content ids per catalog for one account and later fetches their
 * details. getInstance keeps a single instance and replaces it when asked for a different account.
 * Each operation runs through ThreadRunner.runInThread against the NewContentsDao for the same
 * context and account. refreshCatalog passes the stored ids to MultiGetCloudInfosOperation and,
 * once its results are written to the database, calls sendMessage with the catalog id.
 */
package com.chinamobile.mcloud.sdk.backup.manager;

import android.content.Context;

import com.chinamobile.mcloud.sdk.backup.bean.CloudFileInfoModel;
import com.chinamobile.mcloud.sdk.backup.bean.INewContentManager;
import com.chinamobile.mcloud.sdk.backup.bean.MultiGetCloudInfosOperation;
import com.chinamobile.mcloud.sdk.backup.db.NewContentsDao;
import com.chinamobile.mcloud.sdk.backup.imagebackup.image.logic.NetLogic;
import com.chinamobile.mcloud.sdk.backup.widget.sms.ThreadRunner;

import java.util.List;

public class NewContentManager extends NetLogic implements INewContentManager {
	private Context mContext;
	private String mMsisdn;

	private NewContentManager(Context context,String userMsisdn) {
		mContext = context;
		mMsisdn = userMsisdn;
	}

	private static NewContentManager manager;

	/**
	 * userMsisdn must not be null, since equals is called on it. Asking for a different account
	 * discards the old instance along with its context.
	 */
	public synchronized static INewContentManager getInstance(Context context,String userMsisdn) {
		if (manager == null || !userMsisdn.equals(manager.mMsisdn)) {
			manager = new NewContentManager(context,userMsisdn);
		}
		return manager;
	}

	@Override
	public void addNewContent(final String contentId, final String catalogId) {
		ThreadRunner.runInThread(new Runnable() {
			@Override
			public void run() {
				NewContentsDao.getInstance(mContext,mMsisdn).addNewContent(contentId, catalogId);
			}
		});
	}

	@Override
	@Deprecated
	public void addNewContents(final String[] contentIds, final String catalogId) {
		ThreadRunner.runInThread(new Runnable() {
			@Override
			public void run() {
				NewContentsDao.getInstance(mContext,mMsisdn).addNewContents(contentIds, catalogId);
			}
		});
	}
	
	@Override
	public void notifyCompleted(final String catalogId) {
		// Completion only triggers a refresh of that catalog.
		refreshCatalog(catalogId);
	}
	
	@Override
	public void refreshCatalog(final String catalogId) {
		ThreadRunner.runInThread(new Runnable() {
			@Override
			public void run() {
				List<String> contentIds = NewContentsDao.getInstance(mContext,mMsisdn).getNewContents(catalogId);
				// Nothing is requested when the catalog has no stored ids, so no message is sent.
				if (contentIds != null && contentIds.size() > 0) {
					MultiGetCloudInfosOperation.SucessCallback callback = new MultiGetCloudInfosOperation.SucessCallback() {
						@Override
						public void onWriteDbSucess(String catalogId) {
							// The code passed to sendMessage is fixed, and only the catalog id
							// varies.
							sendMessage(318767175, catalogId);
						}

						@Override
						public void onRequestSucess(String catalogId, List<CloudFileInfoModel> response) {
						}
					};
					MultiGetCloudInfosOperation util = new MultiGetCloudInfosOperation(mContext,mMsisdn, catalogId, contentIds, null, callback);
					util.doRequest();
				}
			}
		});
	}
	
	@Override
	public void stop(boolean b) {
		// Only true clears every stored id for this account; false does nothing.
		if(b){
			NewContentsDao.getInstance(mContext,mMsisdn).clearAll();
		}
	}

}
