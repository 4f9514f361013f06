/*
 * Caches organization members per department through an ORMLite DAO from the shared RFDatabase.
 * Loads and clears select rows by deptId, and batch inserts append rows. An update locates a
 * member by addressId alone before a private helper rewrites its columns, including deptId. Each
 * method catches and logs exceptions, so callers see null, false or no change instead of an error.
 */
package com.obvalin.rongfly.core.modules.corporation.dao;

import android.content.Context;

import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.core.modules.corporation.model.OrgMemberInfo;
import com.obvalin.rongfly.core.provider.RFDatabase;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.util.List;

public class RFOrgMemberDao {
    private RFDatabase database;
    private Dao<OrgMemberInfo, Integer> dao = null;
    private Context context = null;



    public RFOrgMemberDao(Context context) {

        this.context =context;
        try {
            database = RFDatabase.getInstance();
            // A failure here leaves dao null for the object's lifetime, and nothing retries it.
            dao = database.getDao(OrgMemberInfo.class);
        } catch (Exception e) {
            LogObvalin.e("RF_Corporation_RFOrgMemberDao" ,"RFOrgMemberDao", e);
        }
    }

    /**
     * 根据部门id读取成员信息
     * 
     * @param deptId
     *            部门ID
     */
    public List<OrgMemberInfo> loadMemberFromDB(long deptId) {
        List<OrgMemberInfo> memberInfoList = null;
        try {

            // Returns the department's members; null if the query failed and empty if none match.
            memberInfoList = dao.queryBuilder()
                    .where()
                    .eq("deptId", deptId)
                    .query();
        } catch (Exception e) {
            LogObvalin.e("RF_Corporation_RFOrgMemberDao","loadMemberFromDB", e);
        }
        return memberInfoList;
    }

    /**
     * 多条成员信息数据缓存到数据库
     * 
     * @param memberList
     *            需要缓存的数据列表
     */
    public void cacheMemberToDB(List<OrgMemberInfo> memberList) {
        try {
            // Clears any ORMLite object cache, then inserts each member as a new row.
            dao.clearObjectCache();
            dao.create(memberList);
        } catch (Exception e) {
            LogObvalin.e("RF_Corporation_RFOrgMemberDao","cacheMemberToDB", e);
        }
    }

    /**
     * 单条成员信息更新到数据库
     * 
     * @param memberInfo
     *            需要更新到数据库的数据
     */
    public boolean updateMemberToDB(OrgMemberInfo memberInfo) {
        boolean success = false;
        try {
            dao.clearObjectCache();
            // addressId is the only key; when no row has it, false is returned and nothing is
            // inserted.
            List<OrgMemberInfo> infoList = dao.queryBuilder().where()
                    .eq("addressId", memberInfo.getAddressId()).query();
            if (infoList.size() > 0) {
                success = true;
                // success is already true here, and updateMemberColumns logs its own errors, so
                // the result only tells whether the row existed.
                updateMemberColumns(dao, memberInfo);
            }
        } catch (Exception e) {
            LogObvalin.e("RF_Corporation_RFOrgMemberDao","updateMemberToDB", e);
        }
        return success;
    }

    /**
     * 更新一个成员的数据
     * 
     * @param dao
     *            成员数据table的数据管理
     * @param memberInfo
     *            一个成员的数据对象
     */
    private void updateMemberColumns(Dao<OrgMemberInfo, Integer> dao, OrgMemberInfo memberInfo) {
        try {
            UpdateBuilder<OrgMemberInfo, Integer> updateBuilder = dao.updateBuilder();
            // deptId is rewritten, so an update can move a member to another department, after
            // which loadMemberFromDB and clearDBData find it under the new deptId.
            updateBuilder.updateColumnValue("deptId", memberInfo.getDeptId());
            updateBuilder.updateColumnValue("mobileno", memberInfo.getMobileno());
            updateBuilder.updateColumnValue("identify", memberInfo.getIdentify());
            updateBuilder.updateColumnValue("name", memberInfo.getName());
            updateBuilder.updateColumnValue("occupation", memberInfo.getOccupation());
            updateBuilder.updateColumnValue("email", memberInfo.getEmail());
            updateBuilder.updateColumnValue("managerdeptIds", memberInfo.getManagerdeptIds());
            updateBuilder.updateColumnValue("authType", memberInfo.getAuthType());
            updateBuilder.updateColumnValue("pinyin", memberInfo.getPinyin());
            updateBuilder.updateColumnValue("sortKey", memberInfo.getSortKey());
            // Matches every row with this addressId, the same rows the existence check found.
            updateBuilder.where().eq("addressId", memberInfo.getAddressId());
            updateBuilder.update();
        } catch (Exception e) {
            LogObvalin.e("RF_Corporation_RFOrgMemberDao","updateMemberColumn", e);
        }
    }

    /**
     * 清空某个部门下面的数据
     * 
     * @param deptId
     *            需要清空的部门ID
     */
    public void clearDBData(long deptId) {
        try {
            DeleteBuilder<OrgMemberInfo, Integer> deleteBuilder = dao.deleteBuilder();
            // No other column is checked, so all rows with this deptId are removed.
            deleteBuilder.where().eq("deptId", deptId);
            deleteBuilder.delete();
        } catch (Exception e) {
            LogObvalin.e("RF_Corporation_RFOrgMemberDao","clearDBData", e);
        }
    }
}
