/*
 * Keeps CloudContactInfo rows through an ORMLite Dao from the shared RFDatabase, supporting bulk
 * insert, full read, update by cy_ContactId and delete-all. Errors are logged with their stack
 * trace and never rethrown, so a failed read returns an empty list and a failed write changes
 * nothing.
 */
package com.obvalin.rongfly.core.modules.contact.dao;

import android.content.Context;

import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.core.modules.contact.model.CloudContactInfo;
import com.obvalin.rongfly.core.provider.RFDatabase;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 云通讯录处理对象
 */

public class RFCloudInfoDao {

    private RFDatabase database;
    private Dao<CloudContactInfo, Integer> cloudInfoDao;
    private Context context;

    public RFCloudInfoDao(Context context) {
        this.context = context;
        // Unlike the other methods, a failure here is not logged, and the Dao stays null.
        try {
            database = RFDatabase.getInstance();
            cloudInfoDao = database.getDao(CloudContactInfo.class);
        } catch (Exception e) {
        }
    }
    
    /**
     * 从数据库中读取通讯录联系人列表
     */
    public List<CloudContactInfo> loadCloudContactFromDB() {
    	List<CloudContactInfo> contactInfos = new ArrayList<CloudContactInfo>();
    	try{
    		contactInfos=cloudInfoDao.queryForAll();
    	} catch(Exception e){
    		LogObvalin.e("RF_Contact_RFCloudInfoDao", "loadCloudContactFromDB exception " + e.getMessage(),
                    e);
    	}
    	return contactInfos;
    }
    
    /**
     * 將云通讯录联系人列表保存到数据库
     */
    public void cacheContactToDB(List<CloudContactInfo> infos){
    	try {
    		// Clears the Dao's object cache and then inserts the whole list. Rows already in the
    		// table are kept, so replacing the stored list requires deleteContactDB first.
    		cloudInfoDao.clearObjectCache();
    		cloudInfoDao.create(infos);
        } catch (Exception e) {
            LogObvalin.e("RF_Contact_RFCloudInfoDao", "cacheContactToDB exception " + e.getMessage(),
                    e);
        }
    }

    public void updateContactToDB(CloudContactInfo info){
    	try { 	
    		// Looks up rows by cy_ContactId and, only if some exist, rewrites name, note and the
    		// five mobile columns on all of them. An unknown id changes nothing and inserts
    		// nothing.
    		List<CloudContactInfo> query = cloudInfoDao.queryBuilder().where()
                    .eq("cy_ContactId", info.getCy_ContactId()).query();	
            if (query != null && query.size() > 0) {
            	UpdateBuilder<CloudContactInfo, Integer> updataBuilder = cloudInfoDao.updateBuilder();
                updataBuilder.updateColumnValue("name", info.getName());
                updataBuilder.updateColumnValue("note", info.getNote());
                updataBuilder.updateColumnValue("mobile", info.getMobile());
                updataBuilder.updateColumnValue("workMobile", info.getWorkMobile());
                updataBuilder.updateColumnValue("homeMobile", info.getHomeMobile());
                updataBuilder.updateColumnValue("otherMobile", info.getOtherMobile());
                updataBuilder.updateColumnValue("firstMobile", info.getFirstMobile());
                updataBuilder.where().eq("cy_ContactId", info.getCy_ContactId());
                updataBuilder.update();	
            }      
        } catch(Exception e){
        	LogObvalin.e("RF_Contact_RFCloudInfoDao", "updateContactToDB exception " + e.getMessage(),
                    e);
        }
    }

    /**
     * 删除数据库中云通讯录联系人
     */
    public void deleteContactDB(){
    	try{
    		// There is no where clause, so every cloud contact row is removed.
    		DeleteBuilder<CloudContactInfo, Integer> deleteCloudInfo = cloudInfoDao.deleteBuilder();
    		deleteCloudInfo.delete();
    	} catch(Exception e){
    		LogObvalin.e("RF_Contact_RFCloudInfoDao", "deleteContactDB exception " + e.getMessage(),
                    e);
    	}
    }
}
