/*
 * Keeps department records in a local table through an ORMLite DAO from the shared RFDatabase.
 * Reads return the whole table and batch inserts append rows. Updates locate a row by deptId and
 * rewrite its descriptive columns, and deletes remove all departments of one orgId. Each method
 * logs its exceptions and turns them into null, false or no effect.
 */
package com.obvalin.rongfly.core.modules.corporation.dao;

import android.content.Context;

import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.core.modules.corporation.model.DepartmentInfo;
import com.obvalin.rongfly.core.provider.RFDatabase;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.util.List;

public class RFDeptInfoDao {
    private RFDatabase database;
    private Dao<DepartmentInfo, Integer> dao = null;
    private Context context = null;



    public RFDeptInfoDao(Context context) {

        this.context =context;
        try {
            database = RFDatabase.getInstance();
            // If this throws, dao remains null and every method below fails inside its own catch.
            dao = database.getDao(DepartmentInfo.class);
        } catch (Exception e) {
            LogObvalin.e("RF_Corporation_RFDeptInfoDao" ,"RFDeptInfoDao", e);
        }
    }

    /**
     * 读取部门信息table里面的数据
     */
    public List<DepartmentInfo> loadDeptInfoFromDB() {

        List<DepartmentInfo> resultList = null;
        try {
            // Reads every department with no orgId filter; null if the read failed.
            resultList = dao.queryForAll();
        } catch (Exception e) {
            LogObvalin.e("RF_Corporation_RFDeptInfoDao","loadDeptInfoFromDB", e);
        }
        return resultList;
    }

    /**
     * 多条部门信息数据缓存到数据库
     *
     * @param infoList
     *            需要缓存的数据列表
     */
    public void cacheDeptInfoToDB(List<DepartmentInfo> infoList) {

        try {
            dao.clearObjectCache();
            dao.create(infoList);
        } catch (Exception e) {
            LogObvalin.e("RF_Corporation_RFDeptInfoDao","cacheDeptInfoToDB", e);
        }
    }

    /**
     * 单条信息数据更新到数据库
     *
     * @param info
     *            需要更新到数据库的数据
     */
    public boolean updateDeptInfoToDB(DepartmentInfo info) {

        boolean success = false;
        try {
            dao.clearObjectCache();
            List<DepartmentInfo> orgInfoList = dao.queryBuilder().where()
                    .eq("deptId", info.getDeptId()).query();
            // Only deptId identifies the row; success is set before updateDeptInfoColumns runs,
            // and that helper logs rather than rethrows, so a failed write still returns true.
            if (orgInfoList.size() > 0) {
                success = true;
                updateDeptInfoColumns(dao, info);
            }
        } catch (Exception e) {
            LogObvalin.e("RF_Corporation_RFDeptInfoDao","updateDeptInfoToDB", e);
        }
        return success;
    }

    /**
     * 更新部门信息的一个数据
     *
     * @param dao
     *            部门信息table的数据管理
     * @param deptInfo
     *            需要更新的部门信息的数据对象
     */
    private void updateDeptInfoColumns(Dao<DepartmentInfo, Integer> dao, DepartmentInfo deptInfo) {
        try {
            UpdateBuilder<DepartmentInfo, Integer> updateBuilder = dao
                    .updateBuilder();
            updateBuilder.updateColumnValue("deptName", deptInfo.getDeptName());
            // orgId is among the updated columns, so an update can move a department to another
            // organization, and clearDataFromDB then deletes it under the new orgId.
            updateBuilder.updateColumnValue("parentdeptId", deptInfo.getParentdeptId());
            updateBuilder.updateColumnValue("visible", deptInfo.getVisible());
            updateBuilder.updateColumnValue("orgId", deptInfo.getOrgId());
            updateBuilder.updateColumnValue("deptAddressVersion", deptInfo.getDeptAddressVersion());
            // Without this condition the builder would update every row in the table.
            updateBuilder.where().eq("deptId", deptInfo.getDeptId());
            updateBuilder.update();
        } catch (Exception e) {
            LogObvalin.e("RF_Corporation_RFDeptInfoDao","updateDeptInfoColumn", e);
        }
    }

    /**
     * 删除某个组织下的部门信息数据
     *
     * @param orgId
     *            要删除的数据的组织ID
     */
    public void clearDataFromDB(long orgId) {
        try {
            DeleteBuilder<DepartmentInfo, Integer> deleteBuilder = dao
                    .deleteBuilder();
            // Deletes every department whose orgId matches, leaving the rows of other
            // organizations.
            deleteBuilder.where().eq("orgId", orgId);
            deleteBuilder.delete();
        } catch (Exception e) {
            LogObvalin.e("RF_Corporation_RFDeptInfoDao","clearDataFromDB", e);
        }
    }
}
