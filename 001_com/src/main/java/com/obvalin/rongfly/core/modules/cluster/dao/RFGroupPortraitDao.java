/*
 * Caches group portrait records as GroupPortraitInfo rows in the shared RFDatabase, keyed by the
 * pair of uri and groupUri. Callers can load every record, insert one or many, update or delete by
 * that pair, or wipe the table. updatePortraitListToDB checks that the pair exists and then calls
 * updateGroupPortraitMemberDB, which is public and can also be called without the check. Each
 * failure is logged together with its message and then swallowed.
 */
package com.obvalin.rongfly.core.modules.cluster.dao;

import android.content.Context;

import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.androidprotocol.xmlobject.cluster.GroupPortraitInfo;
import com.obvalin.rongfly.core.provider.RFDatabase;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.util.List;

public class RFGroupPortraitDao {

    private static final String TAG = "RF_Cluster_RFGroupPortraitDao";

    private Context context;
    private Dao<GroupPortraitInfo, Integer> portraitDao;
    private RFDatabase database;

    public RFGroupPortraitDao(Context context) {
        this.context = context;
        try {
            database = RFDatabase.getInstance();
            portraitDao = (Dao<GroupPortraitInfo, Integer>) database
                    .getDao(GroupPortraitInfo.class);
        } catch (Exception e) {
            LogObvalin.e(TAG, "RFGroupPortraitDao Exception : ", e);
        }
    }

    /**
     * 查询所有群组头像信息
     * 
     * @return
     */
    public List<GroupPortraitInfo> loadAllCombilePortraitInfoFromDb() {
        List<GroupPortraitInfo> portraitInfoList = null;
        try {
            // Has no filter, so it returns the portrait rows of every group, or null on failure.
            portraitInfoList = portraitDao.queryBuilder().query();
        } catch (Exception e) {
            LogObvalin.e(TAG, "loadCombilePortraitListFromDb exception " + e.getMessage(), e);
        }
        return portraitInfoList;
    }

    public void cachePortraitListToDB(List<GroupPortraitInfo> list) {
        try {
            portraitDao.clearObjectCache();
            // Inserts each record as a new row; existing rows with the same pair are not replaced.
            portraitDao.create(list);
        } catch (Exception e) {
            LogObvalin.e(TAG, "cachePortraitListToDB exception " + e.getMessage(), e);
        }
    }

    public void cachePortraitToDB(GroupPortraitInfo info) {
        try {
            portraitDao.clearObjectCache();
            portraitDao.create(info);
        } catch (Exception e) {
            LogObvalin.e(TAG, "cachePortraitToDB exception " + e.getMessage(), e);
        }
    }

    public boolean updatePortraitListToDB(GroupPortraitInfo info) {
        try {
            List<GroupPortraitInfo> list = portraitDao.queryBuilder().where()
                    .eq("uri", info.getUri()).and().eq("groupUri", info.getGroupUri()).query();
            // Returns false when the pair is absent or the lookup threw, and true once the pair is
            // found, whatever the update's outcome.
            if (list != null && list.size() > 0) {
                // 更新群组头像信息
                updateGroupPortraitMemberDB(info);
                return true;
            }
        } catch (Exception e) {
            LogObvalin.e(TAG, "updatePortraitListToDB exception " + e.getMessage(), e);
        }
        return false;
    }

    public void updateGroupPortraitMemberDB(GroupPortraitInfo info) {
        try {
            UpdateBuilder<GroupPortraitInfo, Integer> updateBuilder = portraitDao
                    .updateBuilder();
            // uri and groupUri are set to the values they are matched on, so in effect only
            // portraitflag changes.
            updateBuilder.updateColumnValue("uri", info.getUri());
            updateBuilder.updateColumnValue("groupUri", info.getGroupUri());
            updateBuilder.updateColumnValue("portraitflag", info.getPortraitflag());
            updateBuilder.where().eq("uri", info.getUri()).and().eq("groupUri", info.getGroupUri());
            updateBuilder.update();
        } catch (Exception e) {
            LogObvalin.e(TAG, "updateGroupPortraitMemberDB exception " + e.getMessage(), e);
        }
    }

    public void deletePortraitFromDB(GroupPortraitInfo info) {
        try {
            DeleteBuilder<GroupPortraitInfo, Integer> deleteBuilder = portraitDao.deleteBuilder();
            // Both keys are required; one uri may have rows under several groupUri values, and
            // only the matching pair is removed.
            deleteBuilder.where().eq("uri", info.getUri()).and().eq("groupUri", info.getGroupUri());
            deleteBuilder.delete();
        } catch (Exception e) {
            LogObvalin.e(TAG, "deletePortraitFromDB exception " + e.getMessage(), e);
        }
    }

    public void deletePortraitListFromDB() {
        try {
            // With no where clause this deletes every portrait row.
            portraitDao.deleteBuilder().delete();
        } catch (Exception e) {
            LogObvalin.e(TAG, "deletePortraitListFromDB exception " + e.getMessage(), e);
        }
    }
}
