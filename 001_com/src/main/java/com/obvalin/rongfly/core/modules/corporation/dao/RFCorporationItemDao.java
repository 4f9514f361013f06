/*
 * Caches member records keyed by contactUserId, enterpriseId and deptId through an ORMLite DAO
 * taken from the shared RFDatabase. Loads and clears work per department, and batch inserts append
 * rows. An update first checks that a row with all three keys exists, then a private helper
 * rewrites that row's columns. Every method catches and logs exceptions, returning null, false or
 * nothing instead of throwing.
 */
package com.obvalin.rongfly.core.modules.corporation.dao;

import android.content.Context;

import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.core.modules.corporation.model.CorporationCardDetailItems;
import com.obvalin.rongfly.core.provider.RFDatabase;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.util.List;

public class RFCorporationItemDao {
    private RFDatabase database;
    private Dao<CorporationCardDetailItems, Integer> dao = null;
    private Context context = null;



    public RFCorporationItemDao(Context context) {

        this.context =context;
        try {
            database = RFDatabase.getInstance();
            // A failure here leaves dao null, so each later call logs a NullPointerException.
            dao = database.getDao(CorporationCardDetailItems.class);
        } catch (Exception e) {
            LogObvalin.e("RF_Corporation_RFOrgMemberDao" ,"RFOrgMemberDao", e);
        }
    }

    /**
     * 根据企业id和部门id读取成员信息
     * 
     * @param enterpriseId
     *            企业ID
     * @param deptId
     *            部门ID
     */
    public List<CorporationCardDetailItems> loadMemberFromDB(long enterpriseId, long deptId) {
        List<CorporationCardDetailItems> memberInfoList = null;
        try {

            // Both enterpriseId and deptId must match, so the same deptId under another enterprise
            // is excluded.
            memberInfoList = dao.queryBuilder()
                    .where()
                    .eq("enterpriseId", enterpriseId)
                    .and()
                    .eq("deptId", deptId)
                    .query();
        } catch (Exception e) {
            LogObvalin.e("RF_Corporation_RFOrgMemberDao","loadMemberFromDB", e);
        }
        // Null if the query threw, and an empty list if no member matches.
        return memberInfoList;
    }

    /**
     * 多条成员信息数据缓存到数据库
     * 
     * @param memberList
     *            需要缓存的数据列表
     */
    public void cacheMemberToDB(List<CorporationCardDetailItems> memberList) {
        try {
            // Clears any cached objects held by the DAO, then inserts every element of memberList;
            // an exception partway through is only logged.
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
    public boolean updateMemberToDB(CorporationCardDetailItems memberInfo) {
        boolean success = false;
        try {
            dao.clearObjectCache();
            List<CorporationCardDetailItems> infoList = dao.queryBuilder().where()
                    .eq("contactUserId", memberInfo.getContactUserId())
                    .and()
                    .eq("enterpriseId", memberInfo.getEnterpriseId())
                    .and()
                    .eq("deptId", memberInfo.getDeptId())
                    .query();
            // A row must match all three keys; otherwise nothing is written and false is returned.
            if (infoList.size() > 0) {
                success = true;
                updateItemColumns(dao, memberInfo);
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
    private void updateItemColumns(Dao<CorporationCardDetailItems, Integer> dao, CorporationCardDetailItems memberInfo) {
        try {
            UpdateBuilder<CorporationCardDetailItems, Integer> updateBuilder = dao.updateBuilder();
            // Twenty-four columns are set from memberInfo, and the three key columns used in the
            // where clause are not among them, so a row's identity never changes here.
            updateBuilder.updateColumnValue("name", memberInfo.getName());
            updateBuilder.updateColumnValue("alias", memberInfo.getAlias());
            updateBuilder.updateColumnValue("regMobile", memberInfo.getRegMobile());
            updateBuilder.updateColumnValue("mobileJson", memberInfo.getMobileJson());
            updateBuilder.updateColumnValue("telJson", memberInfo.getTelJson());
            updateBuilder.updateColumnValue("emailJson", memberInfo.getEmailJson());
            updateBuilder.updateColumnValue("address", memberInfo.getAddress());
            updateBuilder.updateColumnValue("sex", memberInfo.getSex());
            updateBuilder.updateColumnValue("qqJson", memberInfo.getQqJson());
            updateBuilder.updateColumnValue("weixinJson", memberInfo.getWeixinJson());
            updateBuilder.updateColumnValue("prinofenJson", memberInfo.getPrinofenJson());
            updateBuilder.updateColumnValue("imJson", memberInfo.getImJson());
            updateBuilder.updateColumnValue("enterpriseName", memberInfo.getEnterpriseName());
            updateBuilder.updateColumnValue("remark", memberInfo.getRemark());
            updateBuilder.updateColumnValue("sort", memberInfo.getSort());
            updateBuilder.updateColumnValue("positionJson", memberInfo.getPositionJson());
            updateBuilder.updateColumnValue("faxJson", memberInfo.getFaxJson());
            updateBuilder.updateColumnValue("departmentJson", memberInfo.getDepartmentJson());
            updateBuilder.updateColumnValue("createTime", memberInfo.getCreateTime());
            updateBuilder.updateColumnValue("deptRenderJson", memberInfo.getDeptRenderJson());
            updateBuilder.updateColumnValue("leaderPhoneVisibility", memberInfo.getLeaderPhoneVisibility());
            updateBuilder.updateColumnValue("modifyTime", memberInfo.getModifyTime());
            updateBuilder.updateColumnValue("modifyUserId", memberInfo.getModifyUserId());
            updateBuilder.updateColumnValue("contactId", memberInfo.getContactId());
            // Matches on the same three keys as the existence check in updateMemberToDB, so the
            // update touches the rows that check found.
            updateBuilder.where()
                    .eq("contactUserId", memberInfo.getContactUserId())
                    .and()
                    .eq("enterpriseId", memberInfo.getEnterpriseId())
                    .and()
                    .eq("deptId", memberInfo.getDeptId());
            // update returns the number of changed rows, which is not used here.
            updateBuilder.update();

        } catch (Exception e) {
            // The exception is logged and not rethrown, so updateMemberToDB, which has already set
            // success, still returns true.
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
            DeleteBuilder<CorporationCardDetailItems, Integer> deleteBuilder = dao.deleteBuilder();
            // Filters on deptId alone, so that department's rows are removed for every enterprise,
            // unlike loadMemberFromDB, which also requires enterpriseId.
            deleteBuilder.where().eq("deptId", deptId);
            deleteBuilder.delete();
        } catch (Exception e) {
            LogObvalin.e("RF_Corporation_RFOrgMemberDao","clearDBData", e);
        }
    }
}
