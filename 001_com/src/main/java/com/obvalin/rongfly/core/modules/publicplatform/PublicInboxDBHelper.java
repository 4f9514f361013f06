/*
 * Saves and removes RFPublicInbox rows through the ORMLite DAO obtained from the shared RFDatabase
 * instance. Each method looks up the DAO again on every call and matches rows by the generated _id
 * column. Each method catches every exception and only logs it, so a caller never learns that a
 * write failed.
 */
package com.obvalin.rongfly.core.modules.publicplatform;

import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.core.provider.RFDatabase;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.util.List;

public class PublicInboxDBHelper {
	
	public void updateOrCreateDB(RFPublicInbox inbox){
		try {
			Dao<RFPublicInbox, Integer> modelDao = RFDatabase.getInstance()
					.getDao(RFPublicInbox.class);

			// A positive DBid means ORMLite already assigned a generated id, so the stored row is
			// updated. An inbox that was never saved still has id 0 and is inserted with create
			// instead.
			if (inbox.getDBid() > 0) { // exist in db
				List<RFPublicInbox> tmp = modelDao.queryBuilder().where().eq("_id", inbox.get_id()).query();

				// If no row with that id exists, nothing is written at all, and the inbox is not
				// inserted either.
				if (tmp != null && tmp.size() >0) {
					RFPublicInbox updaModel = tmp.get(0);
					updaModel.setLastMessageContent(inbox.getLastMessageContent());
					updaModel.setTime(inbox.getTime());
					updaModel.setSessionType(inbox.getSessionType());
					updaModel.setUnReadCount(inbox.getUnReadCount());
					updaModel.setStatus(inbox.getStatus());
					updaModel.setUserid(inbox.getUserid());
					updaModel.setMobilenum(inbox.getMobilenum());
					updaModel.setDisplayName(inbox.getDisplayName());
					updaModel.setIshasAt(inbox.ishasAt());
					updaModel.setTopTime(inbox.getTopTime());
					updaModel.setUri(inbox.getUri());
					updaModel.setIsPlay(inbox.getIsPlay());
					updaModel.setDraft(inbox.getDraft());
					// bb is the count of rows that ORMLite reports as updated, and it is only
					// logged.
					int bb = modelDao.update(updaModel);
					LogObvalin.e("RF_Public_InboxPublicInboxDBHelper", "updateOrCreateDB  update"+bb);
				}
			} else {
				modelDao.create(inbox);
			}
		} catch (Exception e) {
			LogObvalin.e("RF_Public_InboxPublicInboxDBHelper", "updateDB exception " + e.getMessage(), e);
		}
	}
	
	public void deleteFromDB(RFPublicInbox inbox) {
		try {
			Dao<RFPublicInbox, Integer> modelDao = RFDatabase.getInstance()
					.getDao(RFPublicInbox.class);
			DeleteBuilder<RFPublicInbox, Integer> deleteBuilder = modelDao.deleteBuilder();
			deleteBuilder.where().eq("_id", inbox.get_id());
			deleteBuilder.delete();
		} catch (Exception e) {
			LogObvalin.e("RF_Public_InboxPublicInboxDBHelper", "deleteFromDB exception " + e.getMessage(), e);
		}
	}
	
	/**
	 * Deletes only the row whose _id matches the given inbox, the same way deleteFromDB does.
	 * Other rows and the table itself are left in place.
	 */
	public void dropTable(RFPublicInbox inbox){
		try {
			Dao<RFPublicInbox, Integer> modelDao = RFDatabase.getInstance()
					.getDao(RFPublicInbox.class);
			DeleteBuilder<RFPublicInbox, Integer> deleteBuilder = modelDao.deleteBuilder();
			deleteBuilder.where().eq("_id", inbox.get_id());
			deleteBuilder.delete();
		} catch (Exception e) {
			LogObvalin.e("RF_Public_InboxPublicInboxDBHelper", "deleteFromDB exception " + e.getMessage(), e);
		}
	}
}
