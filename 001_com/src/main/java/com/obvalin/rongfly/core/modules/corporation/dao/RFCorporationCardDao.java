/*
 * Caches enterprise card records in a local table through an ORMLite DAO taken from the shared
 * RFDatabase instance. The constructor fetches the DAO, and the methods read all rows, insert a
 * batch or delete every row. Each method catches and logs any exception, so a failure yields null
 * or no change instead of a thrown error.
 */
package com.obvalin.rongfly.core.modules.corporation.dao;

import android.content.Context;

import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.core.modules.corporation.model.CorporationCardInfo;
import com.obvalin.rongfly.core.provider.RFDatabase;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.util.List;

public class RFCorporationCardDao {
    private RFDatabase database;
    private Dao<CorporationCardInfo, Integer> dao = null;
    private Context context = null;



    public RFCorporationCardDao(Context context) {

        this.context =context;
        try {
            // If getting the database or the DAO throws, dao stays null, and every later call
            // fails with a NullPointerException that its own catch logs.
            database = RFDatabase.getInstance();
            dao = database.getDao(CorporationCardInfo.class);
        } catch (Exception e) {
            LogObvalin.e("RF_Corporation_RFCorporationCardDao" ,"RFOrgInfoDao", e);
        }
    }

    /**
     * 读取企业名片信息table里面的数据
     */
    public List<CorporationCardInfo> loadOrgInfoDataFromDB() {
        List<CorporationCardInfo> resultList = null;
        try {
            resultList = dao.queryForAll();
        } catch (Exception e) {
            LogObvalin.e("RF_Corporation_RFCorporationCardDao","loadOrgInfoDataFromDB exception ", e);
        }
        // Null when the query threw, and an empty list when the table has no rows.
        return resultList;
    }

    /**
     * 多条企业名片信息数据缓存到数据库
     * 
     * @param infoList
     *            需要缓存的数据列表
     */
    public void cacheOrgInfoToDB(List<CorporationCardInfo> infoList) {

        try {
            dao.clearObjectCache();
            dao.create(infoList);
        } catch (Exception e) {
            LogObvalin.e("RF_Corporation_RFCorporationCardDao","cacheDataToDB", e);
        }
    }

    /**
     * 删除企业名片信息table里面的数据
     */
    public void deleteDataFromDB() {
        try {
            DeleteBuilder<CorporationCardInfo, Integer> deleteBuilder = dao
                    .deleteBuilder();
            deleteBuilder.delete();
        } catch (Exception e) {
            LogObvalin.e("RF_Corporation_RFCorporationCardDao","deleteDataFromDB", e);
        }
    }

}
