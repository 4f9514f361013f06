/*
 * Persists RFContactInfo rows for the contact list through an ORMLite Dao from the shared
 * RFDatabase, keyed by contactUserId. The list that is loaded is the subset with isFriend 1,
 * isBlack 0 and relationStatus 1. Clearing removes only rows with isFriend 1, so rows with other
 * isFriend values survive a clear. Updates go through updateContactToDB, which checks that the row
 * exists before updateContactColumns rewrites it, and errors are logged or printed, never
 * rethrown.
 */
package com.obvalin.rongfly.core.modules.contact.dao;

import android.content.Context;

import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.core.modules.contact.model.RFContactInfo;
import com.obvalin.rongfly.core.provider.RFDatabase;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 存储联系人列表处理对象
 */

public class RFContactDao {

    private RFDatabase database;
    private Dao<RFContactInfo, Integer> contactDao;
    private Context context;

    public RFContactDao(Context context) {
        this.context = context;
        // A failure here is swallowed without logging and leaves contactDao null;
        // deleteContactFromDB does not depend on it because it fetches its own Dao.
        try {
            database = RFDatabase.getInstance();
            contactDao = database.getDao(RFContactInfo.class);
        } catch (Exception e) {
        }
    }

    /**
     * 将联系人列表存储到数据库
     * 
     * @param rfContactInfos 最新联系人列表
     */
    public void cacheContactToDB(List<RFContactInfo> rfContactInfos) {
        try {
            // Clears the object cache and inserts the list in one call; existing rows are not
            // deleted here, so clearContactDB handles removal.
            contactDao.clearObjectCache();
            contactDao.create(rfContactInfos);
        } catch (Exception e) {
            LogObvalin.e("RF_Contact_RFContactDao", "cacheContactToDB exception " + e.getMessage(),
                    e);
        }
    }

    /**
     * 更新数据库联系人列表
     * 
     * @param rfContactInfo 联系人信息对象
     */
    public boolean updateContactToDB(RFContactInfo rfContactInfo) {
        try {
            contactDao.clearObjectCache();
            List<RFContactInfo> query = contactDao.queryBuilder().where()
                    .eq("contactUserId", rfContactInfo.getContactUserId()).query();

            // Returns true as soon as a matching row exists. updateContactColumns catches its own
            // exceptions, so true does not prove the write succeeded. No matching row, or a failed
            // query, gives false, and nothing is inserted.
            if (query.size() > 0) {
                updateContactColumns(contactDao, rfContactInfo);

                return true;
            }
        } catch (Exception e) {
            LogObvalin.e("RF_Contact_RFContactDao", "cacheContactToDB exception " + e.getMessage(),
                    e);
        }

        return false;
    }

    // 修改数据库表格里面字段
    private void updateContactColumns(Dao<RFContactInfo, Integer> rfDao,
            RFContactInfo rfContactInfo) {
        try {
            // Rewrites every listed column on all rows with this contactUserId, including
            // contactUserId itself with the value it is matched on. Columns not listed keep their
            // stored values, and errors are printed rather than logged through LogObvalin.
            UpdateBuilder<RFContactInfo, Integer> updataBuilder = rfDao.updateBuilder();
            updataBuilder.updateColumnValue("contactUserId",
                    rfContactInfo.getContactUserId());
            updataBuilder.updateColumnValue("uri", rfContactInfo.getUri());
            updataBuilder.updateColumnValue("uid", rfContactInfo.getUid());
            updataBuilder.updateColumnValue("sid", rfContactInfo.getSid());
            updataBuilder.updateColumnValue("nickName", rfContactInfo.getNickName());
            updataBuilder.updateColumnValue("impresa", rfContactInfo.getImpresa());
            updataBuilder.updateColumnValue("localName", rfContactInfo.getLocalName());
            updataBuilder.updateColumnValue("contactLableId",
                    rfContactInfo.getContactLableId());
            updataBuilder.updateColumnValue("relationStatus",
                    rfContactInfo.getRelationStatus());
            updataBuilder.updateColumnValue("basicServiceStatus",
                    rfContactInfo.getBasicServiceStatus());
            updataBuilder.updateColumnValue("services", rfContactInfo.getServices());
            updataBuilder.updateColumnValue("carrier", rfContactInfo.getCarrier());
            updataBuilder.updateColumnValue("carrierStatus",
                    rfContactInfo.getCarrierStatus());
            updataBuilder.updateColumnValue("carrierRegion",
                    rfContactInfo.getCarrierRegion());
            updataBuilder.updateColumnValue("permission", rfContactInfo.getPermission());
            updataBuilder.updateColumnValue("attention", rfContactInfo.getAttention());
            updataBuilder.updateColumnValue("online_notify",
                    rfContactInfo.getOnline_notify());
            updataBuilder.updateColumnValue("indexKey", rfContactInfo.getIndexKey());
            updataBuilder.updateColumnValue("pinyin", rfContactInfo.getPinyin());
            updataBuilder.updateColumnValue("isBlack", rfContactInfo.getIsBlack());
            updataBuilder.updateColumnValue("isFriend", rfContactInfo.getIsFriend());
            updataBuilder.updateColumnValue("selfDefineNote",
                    rfContactInfo.getSelfDefineNote());
            updataBuilder.updateColumnValue("vipStatus", rfContactInfo.getVipStatus());
            updataBuilder.updateColumnValue("level", rfContactInfo.getLevel());
            updataBuilder.updateColumnValue("payType", rfContactInfo.getPayType());
            updataBuilder.where().eq("contactUserId", rfContactInfo.getContactUserId());
            updataBuilder.update();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清空联系人列表数据
     */
    public void clearContactDB() {
        try {
            DeleteBuilder<RFContactInfo, Integer> deleteContact = contactDao.deleteBuilder();
            // Only rows with isFriend 1 are deleted.
            deleteContact.where().eq("isFriend", 1);
            deleteContact.delete();
        } catch (Exception e) {
            LogObvalin.e("RF_Contact_RFContactDao", "clearContactDB exception " + e.getMessage(), e);
        }

    }

    /**
     * 加载联系人列表页联系人列表信息
     * 
     * @return statusList 联系人列表
     */
    public List<RFContactInfo> loadContactFromDB() {
        List<RFContactInfo> statusList = new ArrayList<RFContactInfo>();
        try {
            // All three conditions must hold; on failure an empty list is returned, never null.
            statusList = contactDao.queryBuilder().where().eq("isFriend", 1).and()
                    .eq("isBlack", 0).and().eq("relationStatus", 1).query();
        } catch (Exception e) {
            LogObvalin.e("RF_Contact_RFContactDao", "loadContactFromDB exception " + e.getMessage(),
                    e);
        }

        return statusList;
    }

    /**
     * 通过contactuereid获取对应的联系人对象
     */
    public RFContactInfo getContactInfoFromDB(int contactUserId) {
        RFContactInfo rfContactInfo = null;
        try {
            // Returns the first row with this contactUserId, or null when none exists or the query
            // fails.
            rfContactInfo = contactDao.queryBuilder().where()
                    .eq("contactUserId", contactUserId).queryForFirst();
        } catch (Exception e) {
            LogObvalin.e("RF_Contact_RFContactDao",
                    "getContactInfoFromDB exception " + e.getMessage(), e);
        }

        return rfContactInfo;
    }

    /**
     * 删除联系人列表数据库中单个对象
     */
    public void deleteContactFromDB(RFContactInfo rfContactInfo) {
        try {
            // Fetches a fresh RFContactInfo Dao from RFDatabase instead of using the contactDao
            // field, then deletes every row with the contact's contactUserId.
            Dao<RFContactInfo, Integer> blackInfoDao = RFDatabase.getInstance().getDao(
                    RFContactInfo.class);
            DeleteBuilder<RFContactInfo, Integer> builder = blackInfoDao.deleteBuilder();
            builder.where().eq("contactUserId", rfContactInfo.getContactUserId());
            builder.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
