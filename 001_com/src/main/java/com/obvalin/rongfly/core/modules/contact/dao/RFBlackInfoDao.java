/*
 * Reads and writes BlackInfo rows through an ORMLite Dao that the constructor obtains from the
 * shared RFDatabase. Every method catches and logs its own exceptions, so callers get null, an
 * empty list or no change instead of an error. If the Dao could not be created, each call fails
 * inside its try block in the same way. Rows are matched on the userid or mobileNo column.
 */
package com.obvalin.rongfly.core.modules.contact.dao;

import android.content.Context;

import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.androidprotocol.xmlobject.contact.BlackInfo;
import com.obvalin.rongfly.core.provider.RFDatabase;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 黑名单表处理对象
 */

public class RFBlackInfoDao {

    private RFDatabase database;
    private Context context;
    private Dao<BlackInfo, Integer> blackInfoDao;

    public RFBlackInfoDao(Context context) {
        this.context = context;
        // On failure the Dao stays null and is never retried, so each later call hits a
        // NullPointerException, which is caught and logged.
        try {
            database = RFDatabase.getInstance();
            blackInfoDao = database.getDao(BlackInfo.class);
        } catch (Exception e) {
            LogObvalin.e("RF_Contact_RFBlackInfoDao", "RFContactLabelDao", e);
        }
    }

    /**
     * 将黑名单信息保存到黑名单表中
     */
    public void cacheBlackToDB(BlackInfo blackInfo) {
        try {
            blackInfoDao.create(blackInfo);
        } catch (Exception e) {
            LogObvalin.e("RF_Contact_RFBlackInfoDao", "cacheBlackToDB " + e.getMessage());
        }
    }

    /**
     * 将黑名单列表信息保存到黑名单表中
     */
    public void cacheBlackInfoToDB(List<BlackInfo> blackInfoLists) {
        try {
            // Inserts the whole list in one create call; rows already in the table are not removed
            // first.
            blackInfoDao.create(blackInfoLists);
        } catch (Exception e) {
            LogObvalin.e("RF_Contact_RFBlackInfoDao", "cacheBlackToDB " + e.getMessage());
        }
    }

    /**
     * 清空黑名单数据库中数据
     */
    public void clearBlackDB() {
        try {
            // There is no where clause, so every row in the table is deleted; deleteBlackDBInfo
            // does the same.
            DeleteBuilder<BlackInfo, Integer> builder = blackInfoDao.deleteBuilder();
            builder.delete();
        } catch (Exception e) {
            LogObvalin.e("RF_Contact_RFBlackInfoDao", "cacheBlackToDB " + e.getMessage());
        }
    }

    /**
     * 删除黑名单数据库中数据
     */
    public void deleteBlackDB(BlackInfo blackInfo) {
        try {
            DeleteBuilder<BlackInfo, Integer> builder = blackInfoDao.deleteBuilder();
            // Deletes all rows whose userid equals the given object's userid; the object's other
            // fields are ignored.
            builder.where().eq("userid", blackInfo.userid);
            builder.delete();
        } catch (Exception e) {
            LogObvalin.e("RF_Contact_RFBlackInfoDao", "deleteBlackDB " + e.getMessage());
        }
    }

    /**
     * 清除黑名单列表数据
     */
    public void deleteBlackDBInfo() {
        try {
            DeleteBuilder<BlackInfo, Integer> blackDeletebuilder = blackInfoDao.deleteBuilder();
            blackDeletebuilder.delete();
        } catch (Exception e) {
            LogObvalin.e("RF_Contact_RFBlackInfoDao", "deleteBlackDB " + e.getMessage());
        }
    }

    /**
     * 判断此号码是否被添加到黑名单中
     */
    public BlackInfo isExistInBlackList(long mobileNo) {
        BlackInfo blackInfo = null;
        try {
            // Returns the first row with this mobileNo, or null when there is none or the query
            // fails.
            blackInfo = blackInfoDao.queryBuilder().where().eq("mobileNo", mobileNo)
                    .queryForFirst();
        } catch (Exception e) {
            LogObvalin.e("RF_Contact_RFBlackInfoDao", "isExistInBlackList " + e.getMessage());
        }
        return blackInfo;
    }

    /**
     * 获取黑名单列表
     */
    public List<BlackInfo> loadBlackListFromDB() {
        List<BlackInfo> blackInfoListFromDB = new ArrayList<BlackInfo>();
        try {
            // If the query fails, the empty list created above is returned, never null.
            blackInfoListFromDB = blackInfoDao.queryForAll();
        } catch (Exception e) {
            LogObvalin.e("RF_Contact_RFBlackInfoDao", "cacheBlackToDB " + e.getMessage());
        }
        return blackInfoListFromDB;
    }

    /**
     * 检索数据库中是否有此Blackinfo信息
     */
    public BlackInfo queryBlackInfo(int userId) {
        BlackInfo blackInfo = null;
        try {
            // Same lookup, but by userid; returns null when no row matches or on error.
            blackInfo = blackInfoDao.queryBuilder().where().eq("userid", userId)
                    .queryForFirst();
        } catch (Exception e) {
            LogObvalin.e("RF_Contact_RFBlackInfoDao", "isExistInBlackList " + e.getMessage());
        }
        return blackInfo;
    }

    /**
     * 根据userid来更新relation
     */
    public void updateBlackInfo(BlackInfo blackInfo) {
        try {
            UpdateBuilder<BlackInfo, Integer> updataBuiderInfos =
                    blackInfoDao.updateBuilder();
            // Only relation is written, on every row with this userid. Failures are logged.
            updataBuiderInfos.updateColumnValue("relation", blackInfo.relation);
            updataBuiderInfos.where().eq("userid", blackInfo.userid);
            updataBuiderInfos.update();
        } catch (Exception e) {
            LogObvalin.e("RF_Contact_RFBlackInfoDao", "updateBlackInfo " + e.getMessage());
        }
    }

}
