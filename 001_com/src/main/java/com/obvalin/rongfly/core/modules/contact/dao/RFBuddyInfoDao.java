/*
 * Stores BuddyInfo rows through an ORMLite Dao from the shared RFDatabase, using the user_id
 * column for updates and deletes. Each method logs and swallows its exceptions. A failed write
 * therefore leaves the table unchanged without telling the caller, and a failed read returns an
 * empty list.
 */
package com.obvalin.rongfly.core.modules.contact.dao;

import android.content.Context;

import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.androidprotocol.xmlobject.contact.BuddyInfo;
import com.obvalin.rongfly.core.provider.RFDatabase;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 好友表处理对象
 */

public class RFBuddyInfoDao {

    private Context context;
    private RFDatabase database;
    private Dao<BuddyInfo, Integer> buddyInfoDao;

    public RFBuddyInfoDao(Context context) {
        this.context = context;
        try {
            database = RFDatabase.getInstance();
            buddyInfoDao = database.getDao(BuddyInfo.class);
        } catch (Exception e) {
            LogObvalin.e("RF_Contact_RFBuddyInfoDao", "RFBuddyInfoDao", e);
        }
    }

    /**
     * 将好友信息保存到好友表中
     */
    public void cacheBuddyToDB(BuddyInfo buddyInfo) {
        try {
            buddyInfoDao.create(buddyInfo);
        } catch (Exception e) {
            LogObvalin.e("RF_Contact_RFBuddyInfoDao",
                    "cacheBuddyToDB " + e.getMessage());
        }
    }

    /**
     * 更新好友表格中数据
     */
    public void updataBuddyDB(BuddyInfo buddyInfo) {
        try {
            // Writes only the status column, on every row whose user_id matches.
            UpdateBuilder<BuddyInfo, Integer> updataBuilder = buddyInfoDao.updateBuilder();
            updataBuilder.updateColumnValue("status", buddyInfo.status);
            updataBuilder.where().eq("user_id", buddyInfo.user_id);
            updataBuilder.update();
        } catch (Exception e) {
            LogObvalin.e("RF_Contact_RFBuddyInfoDao", "cacheBuddyToDB " + e.getMessage());
        }
    }

    /**
     * 删除好友表中数据
     */
    public void deletBuddyDB(BuddyInfo buddyInfo) {
        try {
            DeleteBuilder<BuddyInfo, Integer> builder = buddyInfoDao.deleteBuilder();
            // Removes every row with this user_id.
            builder.where().eq("user_id", buddyInfo.user_id);
            builder.delete();
        } catch (Exception e) {
            LogObvalin.e("RF_Contact_RFBuddyInfoDao", "deleteBlackDB " + e.getMessage());
        }
    }

    /**
     * 获取好友列表信息
     */

    public List<BuddyInfo> loadBuddyInfoFromDB() {
        List<BuddyInfo> buddyInfoList = new ArrayList<BuddyInfo>();
        
        try {
            buddyInfoList = buddyInfoDao.queryForAll();
            // Reverses the order returned by queryForAll before handing the list back; on error
            // the empty list is returned instead.
            Collections.reverse(buddyInfoList);
            LogObvalin.e("RF_Contact_RFBuddyInfoDao", "load buddy info size"+buddyInfoList.size());
        } catch (Exception e) {
            LogObvalin.e("RF_Contact_RFBuddyInfoDao", "cacheBuddyInfo"+ e.getMessage());
        }
        return buddyInfoList;
    }

    /**
     * 更新好友的状态和备注名
     */
    public void updateBuddyInfo(long userid, String localName) {
        try {
            // 先查询数据是否存在，如果存在，更新信息
            List<BuddyInfo> query = buddyInfoDao.queryBuilder().where().eq("user_id", userid)
                    .query();
            // Checks for existence first: with no matching row nothing is written and no row is
            // inserted. When rows exist, status is set to 0 and local_name to the given value,
            // which may be null.
            if (query.size() > 0) {
                UpdateBuilder<BuddyInfo, Integer> updataBuilder = buddyInfoDao.updateBuilder();
                updataBuilder.updateColumnValue("status", 0);
                updataBuilder.updateColumnValue("local_name", localName);
                updataBuilder.where().eq("user_id", userid);
                updataBuilder.update();
            }
        } catch (Exception e) {
            LogObvalin.e("RF_Contact_RFBuddyInfoDao", "cacheBuddyInfo" + e.getMessage()
                    );
        }

    }
}
