/*
 * Caches the group list in the shared RFDatabase as one RFGroupListBean row per groupURI, using an
 * ORMLite Dao fetched once in the constructor. Callers can load the whole list, insert a list or a
 * single bean, patch rows by groupURI, delete one group, or clear the table. Both update paths
 * first query for the groupURI and write only when a row exists. Errors are caught and logged, and
 * none are rethrown.
 */
package com.obvalin.rongfly.core.modules.cluster.dao;

import android.content.Context;

import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.core.modules.cluster.model.RFGroupListBean;
import com.obvalin.rongfly.core.provider.RFDatabase;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.util.List;

public class RFGroupListDao {
    private static final String TAG = "RF_Cluster_RFGroupListDao";

    private Context context;
    private Dao<RFGroupListBean, Integer> groupListDao;
    private RFDatabase database;

    public RFGroupListDao(Context context) {
        this.context = context;
        try {
            database = RFDatabase.getInstance();
            groupListDao = (Dao<RFGroupListBean, Integer>) database
                    .getDao(RFGroupListBean.class);
        } catch (Exception e) {
            LogObvalin.e(TAG, "RFGroupListDao Exception : ", e);
        }
    }

    /**
     * 查询群组列表数据
     *
     * @return
     */
    public List<RFGroupListBean> loadGroupListFromDB() {
        List<RFGroupListBean> list = null;
        try {
            // Has no where clause, so it returns every cached group, or null if the query threw.
            list = groupListDao.queryBuilder().query();
        } catch (Exception e) {
            LogObvalin.e(TAG, "loadGroupListFromDB Exception : ", e);
        }
        return list;
    }

    /**
     * 缓存群组列表到数据库中
     */
    public void cacheGroupListToDB(List<RFGroupListBean> list) {
        try {
            groupListDao.clearObjectCache();
            // create(list) inserts each bean as a new row and does not check for existing groupURI
            // rows.
            groupListDao.create(list);
        } catch (Exception e) {
            LogObvalin.e(TAG, "cacheGroupListToDB Exception : ", e);
        }
    }

    /**
     * 缓存单条群组数据到数据库
     *
     * @param bean
     */
    public void cacheGroupToDB(RFGroupListBean bean) {
        try {
            groupListDao.clearObjectCache();
            groupListDao.create(bean);
        } catch (Exception e) {
            LogObvalin.e(TAG, "cacheGroupToDB Exception : ", e);
        }
    }

    public boolean updateGroupListToDB(RFGroupListBean bean) {
        try {
            List<RFGroupListBean> list = groupListDao.queryBuilder().where()
                    .eq("groupURI", bean.getGroupURI()).query();
            // A false result means no row had this groupURI or the lookup threw; a true result
            // does not mean the column update succeeded.
            if (list != null && list.size() > 0) {
                updateGroupListColumns(groupListDao, bean);
                return true;
            }
        } catch (Exception e) {
            LogObvalin.e(TAG, "cacheGroupListToDB Exception : ", e);
        }
        return false;
    }

    public void updateMsgStatus(RFGroupListBean bean) {
        try {
            List<RFGroupListBean> list = groupListDao.queryBuilder().where()
                    .eq("groupURI", bean.getGroupURI()).query();
            if (list != null && list.size() > 0) {
                // Only msgRecvPolicy is changed; name, admin, portrait and flag columns keep their
                // stored values.
                UpdateBuilder<RFGroupListBean, Integer> updateBuilder = groupListDao.updateBuilder();
                updateBuilder.updateColumnValue("msgRecvPolicy", bean.getMsgRecvPolicy());
                updateBuilder.where().eq("groupURI", bean.getGroupURI());
                updateBuilder.update();
            }
        } catch (Exception e) {
            LogObvalin.e(TAG, "updateMsgStatus Exception : ", e);
        }
    }

    /**
     * The parameter shadows the field of the same name; updateGroupListToDB passes that same field
     * in.
     */
    private void updateGroupListColumns(Dao<RFGroupListBean, Integer> groupListDao, RFGroupListBean bean) {
        try {
            UpdateBuilder<RFGroupListBean, Integer> updateBuilder = groupListDao.updateBuilder();

            // groupURI is set back to the value the where clause matches, so the key does not
            // change. The other five columns are overwritten even when the bean's values are null.
            updateBuilder.updateColumnValue("groupURI", bean.getGroupURI());
            updateBuilder.updateColumnValue("groupName", bean.getGroupName());
            updateBuilder.updateColumnValue("isAdmin", bean.getIsAdmin());
            updateBuilder.updateColumnValue("portraitFlag", bean.getPortraitFlag());
            updateBuilder.updateColumnValue("msgRecvPolicy", bean.getMsgRecvPolicy());
            updateBuilder.updateColumnValue("flag", bean.getFlag());
            updateBuilder.where().eq("groupURI", bean.getGroupURI());
            updateBuilder.update();

        } catch (Exception e) {
            // Errors here go to printStackTrace instead of LogObvalin, and updateGroupListToDB
            // still returns true.
            e.printStackTrace();
        }
    }

    public void deleteGroupListFromDB(String groupuri) {
        try {
            DeleteBuilder<RFGroupListBean, Integer> deleteBuilder = groupListDao.deleteBuilder();
            deleteBuilder.where().eq("groupURI", groupuri);
            deleteBuilder.delete();
        } catch (Exception e) {
            LogObvalin.e(TAG, "cacheGroupListToDB Exception : ", e);
        }
    }

    public void clearGroupListFromDB() {
        try {
            // A DeleteBuilder with no where clause removes every row in the table.
            groupListDao.deleteBuilder().delete();
        } catch (Exception e) {
            LogObvalin.e(TAG, "cacheGroupListToDB Exception : ", e);
        }
    }
}
