/*
 * Stores one group-info row per group uri in the shared RFDatabase, using an ORMLite Dao that the
 * constructor fetches once. Callers can look a row up by uri, insert a row, delete by uri, or
 * patch an existing row. updateGroupInfoToDB checks that the row exists before it passes the bean
 * to updateGroupInfoColumns. Every method catches and logs its own exceptions, returning null or
 * false instead of throwing.
 */
package com.obvalin.rongfly.core.modules.cluster.dao;

import android.content.Context;
import android.text.TextUtils;

import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.core.modules.cluster.model.RFGroupInfo;
import com.obvalin.rongfly.core.provider.RFDatabase;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.util.List;

public class RFGroupInfoDao {

    private static final String TAG = "RF_Cluster_ClusterDao";

    private Context context;
    /**
     * Stays null if the constructor's lookup failed; every later call then throws inside its try
     * block and the error is only logged.
     */
    private Dao<RFGroupInfo, Integer> groupInfoDao;
    private RFDatabase database;
    
    public RFGroupInfoDao(Context context){
        this.context = context;
        try {
            database = RFDatabase.getInstance();
            groupInfoDao = (Dao<RFGroupInfo, Integer>) database.getDao(RFGroupInfo.class);
        } catch (Exception e) {
            LogObvalin.e(TAG, "RFGroupInfoDao Exception : ", e);
        }
    }
    
    /**
     * 查询群组数据
     * @param groupUri
     * @return
     */
    public RFGroupInfo loadGroupInfoFromDB(String groupUri){
        RFGroupInfo info = null;
        try {
            // queryForFirst returns the first row with a matching uri, or null when none matches,
            // so a null result can mean the row is absent or the query failed.
            info = groupInfoDao.queryBuilder().where().eq("uri", groupUri).queryForFirst();
        } catch (Exception e) {
            LogObvalin.e(TAG, "loadGroupMemberFromDB exception ", e);
        }
        return info;
    }
    
    /**
     * 缓存群组信息到数据库中
     *
     * @param info
     */
    public void cacheGroupInfoToDB(RFGroupInfo info) {
        try {
            // create inserts without looking for an existing row with the same uri; only
            // updateGroupInfoToDB checks for one.
            groupInfoDao.clearObjectCache();
            groupInfoDao.create(info);
        } catch (Exception e) {
            LogObvalin.e(TAG, "cacheGroupInfoToDB exception ", e);
        }
    }
    
    public void deleteGroupInfoFromDB(String groupUri){
        try {
            DeleteBuilder<RFGroupInfo, Integer> deleteBuilder = groupInfoDao.deleteBuilder();
            deleteBuilder.where().eq("uri", groupUri);
            deleteBuilder.delete();
        }catch (Exception e){
            LogObvalin.e(TAG,"deleteGroupInfoFromDB exception ", e);
        }
    }
    
    public boolean updateGroupInfoToDB(RFGroupInfo info){
        try {
            List<RFGroupInfo> list = groupInfoDao.queryBuilder().where().eq("uri", info.getUri()).query();
            // The result only reports that a row with this uri exists; failures of the column
            // update are logged inside updateGroupInfoColumns and do not change it.
            if (list != null && list.size() > 0) {
                // 更新群组数据信息
                updateGroupInfoColumns(info);
                return true;
            }
        } catch (Exception e) {
            LogObvalin.e(TAG, "updateGroupInfoToDB exception ", e);
        }
        return false;
    }
    
    private void updateGroupInfoColumns(RFGroupInfo info){
        try {
            UpdateBuilder<RFGroupInfo, Integer>  updateBuilder = groupInfoDao.updateBuilder();
            // Name and bulletin are written only when they are non-empty. For example, name ""
            // with bulletin "Hi" changes the bulletin alone and keeps the stored name.
            if (!TextUtils.isEmpty(info.getName())) {
                updateBuilder.updateColumnValue("name", info.getName());
            }
            if (!TextUtils.isEmpty(info.getBulletin())) {
                updateBuilder.updateColumnValue("bulletin", info.getBulletin());
            }
            // These four columns are always overwritten, even when the bean holds null or default
            // values.
            updateBuilder.updateColumnValue("validtype", info.getValidtype());
            updateBuilder.updateColumnValue("needpermit", info.getNeedpermit());
            updateBuilder.updateColumnValue("groupVersion", info.getGroupVersion());
            updateBuilder.updateColumnValue("chatBgPath", info.getChatBgPath());
            updateBuilder.where().eq("uri", info.getUri());
            updateBuilder.update();
        }catch (Exception e){
            LogObvalin.e(TAG, "updateColunm exception ", e);
        }
    }
}
