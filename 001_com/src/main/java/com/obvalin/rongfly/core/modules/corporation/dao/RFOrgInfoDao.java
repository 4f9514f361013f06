/*
 * Caches organization records in a local table through an ORMLite DAO from the shared RFDatabase.
 * Callers can read all rows, append a batch, update one row found by orgId or empty the table.
 * Each method logs exceptions instead of throwing them.
 */
package com.obvalin.rongfly.core.modules.corporation.dao;

import android.content.Context;

import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.core.modules.corporation.model.OrganizationInfo;
import com.obvalin.rongfly.core.provider.RFDatabase;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.util.List;

public class RFOrgInfoDao {
    private RFDatabase database;
    private Dao<OrganizationInfo, Integer> dao = null;
    private Context context = null;



    public RFOrgInfoDao(Context context) {

        this.context =context;
        try {
            database = RFDatabase.getInstance();
            // A failure leaves dao null, and later calls then log a NullPointerException and
            // return their defaults.
            dao = database.getDao(OrganizationInfo.class);
        } catch (Exception e) {
            LogObvalin.e("RF_Corporation_RFOrgInfoDao" ,"RFOrgInfoDao", e);
        }
    }

    /**
     * 读取组织信息table里面的数据
     */
    public List<OrganizationInfo> loadOrgInfoDataFromDB() {

        List<OrganizationInfo> resultList = null;
        try {
            resultList = dao.queryForAll();
        } catch (Exception e) {
            LogObvalin.e("RF_Corporation_RFOrgInfoDao","loadOrgInfoDataFromDB exception ", e);
        }
        // Null after a failed read, and empty if the table holds no rows.
        return resultList;
    }

    /**
     * 多条组织信息数据缓存到数据库
     * 
     * @param infoList
     *            需要缓存的数据列表
     */
    public void cacheOrgInfoToDB(List<OrganizationInfo> infoList) {

        try {
            dao.clearObjectCache();
            // Rows are appended and nothing already stored is removed, so replacing the whole set
            // means calling deleteDataFromDB first.
            dao.create(infoList);
        } catch (Exception e) {
            LogObvalin.e("RF_Corporation_RFOrgInfoDao","cacheDataToDB", e);
        }
    }

    /**
     * 单条信息数据更新到数据库
     * 
     * @param orgInfo
     *            需要更新到数据库的数据
     */
    public boolean updateOrgInfoToDB(OrganizationInfo orgInfo) {

        boolean success = false;
        try {
            dao.clearObjectCache();
            List<OrganizationInfo> orgInfoList = dao.queryBuilder().where()
                    .eq("orgId", orgInfo.getOrgId()).query();
            // A missing orgId returns false without inserting; otherwise true is set before
            // updateOrgInfoColumns, whose own catch keeps any write error from reaching this
            // method.
            if (orgInfoList.size() > 0) {
                success = true;
                updateOrgInfoColumns(dao, orgInfo);
            }
        } catch (Exception e) {
            LogObvalin.e("RF_Corporation_RFOrgInfoDao","updateDataToDB", e);
        }
        return success;
    }

    /**
     * 更新组织信息的一个数据
     * 
     * @param dao
     *            组织信息table的数据管理
     * @param info
     *            需要更新的组织信息的数据对象
     */
    private void updateOrgInfoColumns(Dao<OrganizationInfo, Integer> dao, OrganizationInfo info) {
        try {
            UpdateBuilder<OrganizationInfo, Integer> updateBuilder = dao
                    .updateBuilder();
            // Only orgName and deptOrder change, and the orgId key keeps its stored value.
            updateBuilder.updateColumnValue("orgName", info.getOrgName());
            updateBuilder.updateColumnValue("deptOrder", info.getDeptOrder());
            updateBuilder.where().eq("orgId", info.getOrgId());
            updateBuilder.update();
        } catch (Exception e) {
            LogObvalin.e("RF_Corporation_RFOrgInfoDao","updateOrgInfoDB", e);
        }
    }

    /**
     * 删除组织信息table里面的数据
     */
    public void deleteDataFromDB() {
        try {
            DeleteBuilder<OrganizationInfo, Integer> deleteBuilder = dao
                    .deleteBuilder();
            // No where clause is added, so this deletes every organization row.
            deleteBuilder.delete();
        } catch (Exception e) {
            LogObvalin.e("RF_Corporation_RFOrgInfoDao","deleteDataFromDB", e);
        }
    }
}
