/*
 * Keeps group invitation notices in the shared RFDatabase, each one identified by the triple of
 * groupUri, referBy and referTo. Notices are loaded all at once and inserted one at a time. An
 * update changes only the type column, and both update and delete match the full triple. Failures
 * are logged and not thrown.
 */
package com.obvalin.rongfly.core.modules.cluster.dao;

import android.content.Context;

import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.core.modules.cluster.model.RFGroupInviteBean;
import com.obvalin.rongfly.core.provider.RFDatabase;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.util.List;

public class RFGroupNoticeDao {

    private static final String TAG = "RF_Cluster_RFGroupNoticeDao";

    private Context context;
    private Dao<RFGroupInviteBean, Integer> groupNoticeDao;
    private RFDatabase database;
    
    public RFGroupNoticeDao(Context context){
        this.context = context;
        try {
            database = RFDatabase.getInstance();
            groupNoticeDao = (Dao<RFGroupInviteBean, Integer>) database.getDao(RFGroupInviteBean.class);
        } catch (Exception e) {
            LogObvalin.e(TAG, "RFGroupNoticeDao Exception : ", e);
        }
    }
    
    public List<RFGroupInviteBean> loadGroupNoticeFromDB(){
        List<RFGroupInviteBean> list = null;
        try {
            // queryForAll returns every stored notice with no filter or ordering, or the method
            // returns null if it threw.
            list = groupNoticeDao.queryForAll();
        } catch (Exception e) {
            LogObvalin.e(TAG, "loadGroupNoticeFromDB Exception : ", e);
        }
        return list;
    }

    public void cacheGroupNoticeToDB(RFGroupInviteBean bean) {
        try {
            groupNoticeDao.clearObjectCache();
            // Inserts without a check, so a second notice with the same triple becomes a separate
            // row.
            groupNoticeDao.create(bean);
        } catch (Exception e) {
            LogObvalin.e(TAG, "cacheGroupNoticeToDB Exception : ", e);
        }
    }
    
    public void updateGroupNoticeToDB(RFGroupInviteBean bean){
        try {
            // There is no existence check here; if no row matches the triple, the update just
            // changes zero rows.
            UpdateBuilder<RFGroupInviteBean, Integer>     updateBuilder = groupNoticeDao.updateBuilder();
            updateBuilder.updateColumnValue("type", bean.type);
            // All three fields must match; a notice that differs in any one of them is left
            // unchanged.
            updateBuilder.where().eq("groupUri", bean.groupUri).and().eq("referBy", bean.referBy).
            and().eq("referTo", bean.referTo);
            updateBuilder.update();
        } catch (Exception e) {
            LogObvalin.e(TAG, "updateGroupNoticeToDB Exception : ", e);
        }
    }
    
    public void deleteGroupNoticeFromDB(RFGroupInviteBean bean) {
        try {
            DeleteBuilder<RFGroupInviteBean, Integer> deleteBuilder = groupNoticeDao.deleteBuilder();
            deleteBuilder.where().eq("groupUri", bean.groupUri).and().eq("referBy", bean.referBy).
             and().eq("referTo", bean.referTo);
            deleteBuilder.delete();
        } catch (Exception e) {
            LogObvalin.e(TAG, "deleteGroupNoticeFromDB Exception : ", e);
        }
    }

}
