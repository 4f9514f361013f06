/*
 * Caches group membership in the shared RFDatabase. A member row is identified by the pair of its
 * own uri and its groupUri. Loading and whole-group deletion filter on groupUri alone, while
 * single-member deletes, the existence check and updates match both columns. updateGroupMemberToDB
 * writes columns only after finding that pair and returns false when the pair is missing. Each
 * method catches and logs its exceptions.
 */
package com.obvalin.rongfly.core.modules.cluster.dao;

import android.content.Context;

import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.core.modules.cluster.model.RFGroupMemberBean;
import com.obvalin.rongfly.core.provider.RFDatabase;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.util.List;

public class RFGroupMemberDao {
    private static final String TAG = "RF_Cluster_RFGroupMemberDao";

    private Context context;
    private Dao<RFGroupMemberBean, Integer> groupMemberDao;
    private RFDatabase database;

    public RFGroupMemberDao(Context context) {
        this.context = context;
        try {
            database = RFDatabase.getInstance();
            groupMemberDao = (Dao<RFGroupMemberBean, Integer>) database
                    .getDao(RFGroupMemberBean.class);
        } catch (Exception e) {
            LogObvalin.e(TAG, "RFGroupMemberDao Exception : ", e);
        }
    }

    /**
     * 查询群组成员数据
     *
     * @param groupUri
     * @return
     */
    public List<RFGroupMemberBean> loadGroupMemberFromDB(String groupUri) {
        List<RFGroupMemberBean> list = null;
        try {
            // Returns all members of one group, an empty list when the group has none, or null on
            // failure.
            list = groupMemberDao.queryBuilder().where().eq("groupUri", groupUri).query();
        } catch (Exception e) {
            LogObvalin.e(TAG, "loadGroupMemberFromDB exception ", e);
        }
        return list;
    }

    /**
     * 缓存群组成员信息到数据库中
     *
     * @param bean
     */
    public void cacheGroupMemberToDB(RFGroupMemberBean bean) {
        try {
            groupMemberDao.clearObjectCache();
            // Inserts without checking for an existing uri/groupUri pair, so repeated calls add
            // separate rows.
            groupMemberDao.create(bean);
        } catch (Exception e) {
            LogObvalin.e(TAG, "loadGroupMemberFromDB exception ", e);
        }
    }

    public void cacheGroupMemberListToDB(List<RFGroupMemberBean> list) {
        try {
            groupMemberDao.clearObjectCache();
            // create(list) inserts each bean as its own row.
            groupMemberDao.create(list);
        } catch (Exception e) {
            LogObvalin.e(TAG, "loadGroupMemberFromDB exception ", e);
        }
    }

    /**
     * 删除数据
     * @param groupUri
     */
    public void deleteGroupMemberFromDB(String groupUri){
        try {
            DeleteBuilder<RFGroupMemberBean, Integer> deleteBuilder = groupMemberDao.deleteBuilder();
            deleteBuilder.where().eq("groupUri", groupUri);
            // Removes every member row of the group in one statement.
            deleteBuilder.delete();
        }catch (Exception e){
            LogObvalin.e(TAG,"deleteGroupMemberFromDB exception ", e);
        }
    }
    
    public void deleteGroupMemberByUri(String uri,String groupUri){
        try {
            DeleteBuilder<RFGroupMemberBean, Integer> deleteBuilder = groupMemberDao.deleteBuilder();
            // Matching uri alone would delete that member's rows in every group; the and() limits
            // the delete to this group.
            deleteBuilder.where().eq("uri", uri).and().eq("groupUri", groupUri);
            deleteBuilder.delete();
        }catch (Exception e){
            LogObvalin.e(TAG,"deleteGroupMemberByUri exception ", e);
        }
    }

    /**
     * 按照groupUri和uri的数据是否存在，如果存在该条数据，进行更新操作
     *
     * @param bean
     * @return
     */
    public boolean updateGroupMemberToDB(RFGroupMemberBean bean) {
        try {
            List<RFGroupMemberBean> list = groupMemberDao.queryBuilder().where()
                    .eq("uri", bean.getUri()).and().eq("groupUri", bean.getGroupUri()).query();
            if (list != null && list.size() > 0) {
                // 更新群组成员信息
                updateGroupMemberColumns(bean);
                return true;
            }
        } catch (Exception e) {
            LogObvalin.e(TAG, "updateGroupMemberToDB exception ", e);
        }
        return false;
    }

    private void updateGroupMemberColumns(RFGroupMemberBean bean) {
        try {
            UpdateBuilder<RFGroupMemberBean, Integer> updateBuilder = groupMemberDao
                    .updateBuilder();
            // All seven columns are written whatever their values, so null fields in the bean
            // replace the stored values with null.
            updateBuilder.updateColumnValue("status", bean.getStatus());
            updateBuilder.updateColumnValue("isOwn", bean.isOwn());
            updateBuilder.updateColumnValue("displayName", bean.getDisplayName());
            updateBuilder.updateColumnValue("groupNickname", bean.getGroupNickname());
            updateBuilder.updateColumnValue("msgreceivepolicy", bean.getMsgreceivepolicy());
            updateBuilder.updateColumnValue("indexKey", bean.getIndexKey());
            updateBuilder.updateColumnValue("pinyin", bean.getPinyin());
            // Uses the same uri and groupUri filter as the existence check, so only that one
            // membership row is changed.
            updateBuilder.where().eq("uri", bean.getUri()).and().eq("groupUri", bean.getGroupUri());
            updateBuilder.update();
        } catch (Exception e) {
            LogObvalin.e(TAG, "updateColunm exception ", e);
        }
    }
}
