/*
 * Stores department records per enterprise through an ORMLite DAO from the shared RFDatabase.
 * Reads filter on enterpriseId and batch inserts append rows. Updates rewrite selected columns of
 * the row matched by departmentId and enterpriseId, and deletes remove one parent's children
 * within an enterprise. The public update first confirms that a matching row exists, then passes
 * the write to a private helper that rethrows any failure so the caller can report false. The
 * other methods log exceptions and return null or nothing.
 */
package com.obvalin.rongfly.core.modules.corporation.dao;

import android.content.Context;

import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.core.modules.corporation.model.CorporationCarDetailDepartments;
import com.obvalin.rongfly.core.provider.RFDatabase;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.util.List;

public class RFCorporationDeptDao {
    private RFDatabase database;
    private Dao<CorporationCarDetailDepartments, Integer> dao = null;
    private Context context = null;



    public RFCorporationDeptDao(Context context) {

        this.context =context;
        try {
            database = RFDatabase.getInstance();
            // On failure dao stays null, and each later call logs the resulting
            // NullPointerException.
            dao = database.getDao(CorporationCarDetailDepartments.class);
        } catch (Exception e) {
            LogObvalin.e("RF_Corporation_RFCorporationDeptDao" ,"RFDeptInfoDao", e);
        }
    }

    /**
     * 读取企业部门信息table里面的数据
     */
    public List<CorporationCarDetailDepartments> loadDeptInfoFromDB(long orgId) {

        List<CorporationCarDetailDepartments> resultList = null;
        try {
            QueryBuilder<CorporationCarDetailDepartments, Integer> queryBuilder = dao.queryBuilder();
            // Returns only rows whose enterpriseId equals orgId, null if the query threw and empty
            // if none match.
            resultList = queryBuilder.where()
                    .eq("enterpriseId", orgId).query();
        } catch (Exception e) {
            LogObvalin.e("RF_Corporation_RFCorporationDeptDao","loadDeptInfoFromDB", e);
        }
        return resultList;
    }

    /**
     * 多条部门信息数据缓存到数据库
     *
     * @param infoList
     *            需要缓存的数据列表
     */
    public void cacheDeptInfoToDB(List<CorporationCarDetailDepartments> infoList) {

        try {
            // Clears any object cache the ORMLite DAO keeps before the batch insert; a null list
            // throws and is only logged.
            dao.clearObjectCache();
            dao.create(infoList);
        } catch (Exception e) {
            LogObvalin.e("RF_Corporation_RFCorporationDeptDao","cacheDeptInfoToDB", e);
        }
    }

    /**
     * 单条信息数据更新到数据库
     *
     * @param info
     *            需要更新到数据库的数据
     */
    public boolean updateDeptInfoToDB(CorporationCarDetailDepartments info) {

        boolean success = false;
        try {
            dao.clearObjectCache();
            // The existence check matches departmentId and enterpriseId, the same as the update.
            // success is set only after updateDeptColumns completes without throwing.
            List<CorporationCarDetailDepartments> infoList = dao.queryBuilder().where()
                    .eq("departmentId", info.getDepartmentId()).and().eq("enterpriseId", info.getEnterpriseId()).query();
            // An empty result leaves success false and skips the write, so a department not yet
            // stored is never inserted here.
            if (infoList.size() > 0) {
                updateDeptColumns(dao, info);
                success = true;
            }
        } catch (Exception e) {
            LogObvalin.e("RF_Corporation_RFCorporationDeptDao","updateDeptInfoToDB", e);
        }
        return success;
    }

    /**
     * 更新部门信息的一个数据
     *
     * @param dao
     *            部门信息table的数据管理
     * @param info
     *            需要更新的部门信息的数据对象
     */
    private void updateDeptColumns(Dao<CorporationCarDetailDepartments, Integer> dao, CorporationCarDetailDepartments info) {
        try {
            UpdateBuilder<CorporationCarDetailDepartments, Integer> updateBuilder = dao.updateBuilder();
            // Only these five columns are written, and enterpriseId and parentId keep their stored
            // values; departmentId is set to the value the where clause matches on, so it does not
            // change.
            updateBuilder.updateColumnValue("dVersion", info.getdVersion());
            updateBuilder.updateColumnValue("name", info.getName());
            updateBuilder.updateColumnValue("cVersion", info.getcVersion());
            updateBuilder.updateColumnValue("departmentId", info.getDepartmentId());
            updateBuilder.updateColumnValue("depth", info.getDepth());
            // Without this where clause the UpdateBuilder would rewrite every row in the table.
            updateBuilder.where().eq("departmentId", info.getDepartmentId()).and().eq("enterpriseId", info.getEnterpriseId());
            updateBuilder.update();
        } catch (Exception e) {
            LogObvalin.e("RF_Corporation_RFCorporationDeptDao","updateDeptInfoColumn", e);
            // Wrapping the error in a RuntimeException passes it to updateDeptInfoToDB, which logs
            // it a second time and returns false.
            throw new RuntimeException(e);
        }
    }

    /**
     * 删除某企业下某父部门的部门数据
     *
     * @param enterpriseId
     *            企业ID
     * @param parentId
     *            父部门ID
     */
    public void clearDataFromDB(long enterpriseId , long parentId) {
        try {
            DeleteBuilder<CorporationCarDetailDepartments, Integer> deleteBuilder = dao
                    .deleteBuilder();
            // Both conditions must hold, so only the direct children of parentId in that
            // enterprise go; for example, enterpriseId 7 with parentId 3 keeps the rows of
            // enterprise 7 under parent 4.
            deleteBuilder.where().eq("enterpriseId", enterpriseId).and().eq("parentId", parentId);
            deleteBuilder.delete();
        } catch (Exception e) {
            LogObvalin.e("RF_Corporation_RFCorporationDeptDao","clearDataFromDB", e);
        }
    }
}
