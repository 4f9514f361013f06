/*
 * Caches and queries RCS status rows per phone number (MobileRCSInfo) in the RFCommonDatabase
 * singleton, through an ORMLite Dao set up in the constructor. Rows are matched by the mobileNum
 * column: updateDataToDB first checks that a row with the number exists, and only then does
 * updateStatus rewrite its status. Every method logs and swallows its exceptions.
 */
package com.obvalin.rongfly.core.modules.contact.dao;

import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.core.modules.contact.model.MobileRCSInfo;
import com.obvalin.rongfly.core.provider.RFCommonDatabase;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * RCS在线状态dao
 */
public class RFMobileRCSDao {

	private RFCommonDatabase database;
	private Dao<MobileRCSInfo, Integer> dao;
	
	/**构造方法*/
	public RFMobileRCSDao() {
		try {
			database = RFCommonDatabase.getInstance();
			dao = database.getDao(MobileRCSInfo.class);
		} catch (Exception e) {
			LogObvalin.e("RF_Contact_RFMobileRCSDao", "RFMobileRCSDao Exception", e);
		}
	}
	
	/**缓存手机RCS状态到本地*/
	public void cacheDataToDB(List<MobileRCSInfo> RCSList){
		try {
			dao.clearObjectCache();
			// create inserts one row per list element after the object cache has been cleared.
			dao.create(RCSList);
		} catch (Exception e) {
			LogObvalin.e("RF_Contact_RFMobileRCSDao", "cacheDataToDB Exception", e);
		}
	}
	
	/**从本地查询RCS状态列表*/
	public List<MobileRCSInfo> queryDataFromDB(){
		List<MobileRCSInfo> RCSList = new ArrayList<MobileRCSInfo>();
		try {
			// If the query throws, the empty list made above is returned instead of null.
			RCSList = dao.queryForAll();
		} catch (Exception e) {
			LogObvalin.e("RF_Contact_RFMobileRCSDao", "queryDataFromDB Exception", e);
		}
		return RCSList;
	}
	
	/**更新数据状态*/
	public boolean updateDataToDB(MobileRCSInfo info){
		try {
			List<MobileRCSInfo> queryList = dao.queryBuilder().where().eq("mobileNum", info.getMobileNum()).query();
			if(queryList.size() > 0){
				// updateStatus logs and swallows its own errors, so true only means that a row
				// with this number existed when it was queried.
				updateStatus(dao, info);
				return true;
			}
		} catch (Exception e) {
			LogObvalin.e("RF_Contact_RFMobileRCSDao", "updateDataToDB Exception", e);
		}
		return false;
	}
	
	/**更新数据*/
	private void updateStatus(Dao<MobileRCSInfo, Integer> dao, MobileRCSInfo info){
		try {
			UpdateBuilder<MobileRCSInfo, Integer> builder = dao.updateBuilder();
			// Only status is written, to every row whose mobileNum matches.
			builder.updateColumnValue("status", info.getStatus());
			builder.where().eq("mobileNum", info.getMobileNum());
			builder.update();
		} catch (Exception e) {
			LogObvalin.e("RF_Contact_RFMobileRCSDao", "updateDataColumn Exception", e);
		}
	}
	
}
