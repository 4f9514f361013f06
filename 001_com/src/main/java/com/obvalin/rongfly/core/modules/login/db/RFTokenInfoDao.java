/*
 * Stores token rows for each user through an ORMLite DAO taken from the RFDatabase singleton, and
 * loads them back while pruning the expired ones. Every public method catches and logs its own
 * exceptions, so a caller sees a failure only as a null list or as no effect. The DAO is set once
 * in the constructor. If that lookup fails, it stays null, and every later call throws inside its
 * try block and is logged.
 */
package com.obvalin.rongfly.core.modules.login.db;

import android.content.Context;

import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.core.modules.login.model.RFTokenInfo;
import com.obvalin.rongfly.core.provider.RFDatabase;
import com.obvalin.util.DateUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RFTokenInfoDao {

    private final static String TAG = "RF_Login_RFTokenInfoDao";
    
    private Dao<RFTokenInfo, Integer> tokenDao; // Token信息的表
    private RFDatabase database;
    private Context context;
    
    public RFTokenInfoDao(Context context) {
        super();
        this.context = context;
        try {
            database = RFDatabase.getInstance();
            tokenDao = (Dao<RFTokenInfo, Integer>) database.getDao(RFTokenInfo.class);
        } catch (Exception e) {
            LogObvalin.e(TAG, "RFTokenInfoDao Exception : ", e);
        }
    }
    
    /**
     * 批量插入Token数据
     */
    public void insertTokenListToDB(List<RFTokenInfo> tokenList)
    {
        try {
            // An empty list inserts nothing. An exception is only logged, so the caller cannot
            // tell whether any rows were stored.
            tokenDao.create(tokenList);
        } catch (Exception e) {
        	LogObvalin.e(TAG, "insertTokenListToDB exception ", e);
        }
    }
    
    /**
     * 加载未过期的Token数据，过期的Token会被删除；没有数据时返回null
     */
    public List<RFTokenInfo> loadTokenListFromDB(String userId) {
    	// Stays null when the query throws or matches no rows, so callers must treat null as no
    	// tokens. If rows match but all of them have expired, the result is an empty list instead.
    	List<RFTokenInfo> tokenList = null;
        try {
            List<RFTokenInfo> queryList = tokenDao.queryBuilder().where().eq("user_id", userId).query();
            if (null != queryList && queryList.size() > 0) {
                tokenList = new ArrayList<RFTokenInfo>();
                int count = queryList.size();
                Date date = new Date(); 
                for (int i = 0; i < count; i++) {
                    RFTokenInfo tokenInfo = queryList.get(i);
                    // A positive day difference between the stored date and now counts as expired;
                    // zero or a negative value keeps the token.
                    int diff = DateUtil.getDateDiffDay(tokenInfo.getDate(), date);
                    if (diff <= 0) { // 当前帐号的token没有过期，添加到列表里面
                        tokenList.add(tokenInfo);
                    } else { // 当前帐号的token已经过期，就删除
                        // This deletes only this row, so the user's other tokens stay stored.
                        try {
                            // A failed delete is logged and the loop goes on. The stale token is
                            // left out of the result either way, and it is checked again on the
                            // next load.
                            tokenDao.delete(tokenInfo);
                        } catch (Exception e) {
                            LogObvalin.e(TAG, "loadTokenListFromDB delete exception ", e);
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogObvalin.e(TAG, "loadTokenListFromDB exception ", e);
        }
        return tokenList;
    }

    /**
     * 根据userId删除Token数据
     */
    public void deleteTokenByByUserId(int userId)
    {
        try {
        	DeleteBuilder<RFTokenInfo, Integer> deleteBuilder= tokenDao.deleteBuilder();
        	// Removes every row whose user_id matches. This int is compared against the same
        	// column that loadTokenListFromDB queries with a String.
        	deleteBuilder.where().eq("user_id",userId);
        	deleteBuilder.delete();
        } catch (Exception e) {
        	LogObvalin.e(TAG, "deleteTokenByByUserId exception ", e);
        }
    }
    
    /**
     * 根据token删除Token数据
     */
    public void deleteTokenFromDB(String token) {
        try {
        	DeleteBuilder<RFTokenInfo, Integer> deleteBuilder= tokenDao.deleteBuilder();
        	// Deletes every row holding this token value, whatever user it belongs to.
        	deleteBuilder.where().eq("token",token);
        	deleteBuilder.delete();
        } catch (Exception e) {
        	LogObvalin.e(TAG, "deleteTokenFromDB exception ", e);
        }
    }
}
