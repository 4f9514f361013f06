/*
 * Stores and reads contact label rows (RFContactLableInfo) through an ORMLite Dao that the
 * constructor takes once from the RFDatabase singleton. Callers cache a fetched list, update or
 * delete one label by its id column, and load all labels or only some back. Every public method
 * catches its own exceptions, so a failure shows up only as a log entry, a false, an empty list or
 * null. If the lookup in the constructor fails, labelDao stays null and each later call fails
 * inside its try block in the same way.
 */
package com.obvalin.rongfly.core.modules.contact.dao;

import android.content.Context;

import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.core.modules.contact.model.RFContactLableInfo;
import com.obvalin.rongfly.core.provider.RFDatabase;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人分组Dao
 */
public class RFContactLabelDao {
	
	private RFDatabase database;
	private Dao<RFContactLableInfo, Integer> labelDao;
	@SuppressWarnings("unused")
	private Context context;
	
	
/**构造方法*/
	public RFContactLabelDao(Context context) {
		this.context = context;
		try {
			database = RFDatabase.getInstance();
			labelDao = database.getDao(RFContactLableInfo.class);
		} catch (Exception e) {
			LogObvalin.e("RF_Contact_RFContactLabelDao", "RFContactLabelDao", e);
		}
	}

	
/**缓存labelinfo数据到本地*/
	public void cacheContactLabelToDB(List<RFContactLableInfo> LabelList){
		try {
			// The object cache is cleared before the bulk insert; create adds one row per list
			// element and does not remove rows already in the table.
			labelDao.clearObjectCache();
			labelDao.create(LabelList);
		} catch (Exception e) {
			LogObvalin.e("RF_Contact_RFContactLabelDao", "cacheContactLabelToDB exception "+ e.getMessage(), e);
		}
	}
	
/**更新分组信息*/
	public boolean updateContactLabelToDB(RFContactLableInfo info){
		try {
			labelDao.clearObjectCache();
			// Any exception here, including the RuntimeException that updateColumns rethrows, is
			// swallowed below and the method returns false.
			List<RFContactLableInfo> list = labelDao.queryBuilder().where().eq("id", info.getId()).query();
			
			if(list.size() > 0){
				// updateColumns rethrows its errors, so true means the row was found and the
				// update ran without error.
				updateColumns(labelDao, info);
				return true;
			}
			
		} catch (Exception e) {
		}
		return false;
	}
	
/**更新分组信息数据*/
	private void updateColumns(Dao<RFContactLableInfo, Integer> dao, RFContactLableInfo info){
		try {
			UpdateBuilder<RFContactLableInfo, Integer> builder = dao.updateBuilder();
			// Only the id and name columns are written, matched on that same id, so the row's
			// other fields keep their stored values.
			builder.updateColumnValue("id", info.getId());
			builder.updateColumnValue("name", info.getName());
			builder.where().eq("id", info.getId());
			builder.update();
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

/**删除分组*/
	public void deleteContactLabelFromDB(RFContactLableInfo info){
		try {
			DeleteBuilder<RFContactLableInfo, Integer> builder = labelDao.deleteBuilder();
			builder.where().eq("id", info.getId());
			builder.delete();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
/**查询labelinfo表，获得数据*/
	public List<RFContactLableInfo> loadContactLabelFromDB(){
		List<RFContactLableInfo> list = new ArrayList<RFContactLableInfo>();
		try {
			// On failure the empty list made above is returned, never null.
			list = labelDao.queryBuilder().query();
		} catch (Exception e) {
			LogObvalin.e("RF_Contact_RFContactLabelDao", "loadContactLabelFromDB exception "+ e.getMessage(), e);
		}
		return list;
	}
	
	/**根据LabelID查询分组（多个ID以";"分隔）*/
	public List<RFContactLableInfo> getContactLabelById(String id){
		List<RFContactLableInfo> infoList = null;
		try {
			LogObvalin.e("RF_Contact_RFContactLabelDao", "查询的LabelID："+id);
			// For "3;7" the split gives ["3","7"] and the query becomes id IN ('3','7'); "3;7;"
			// gives the same two ids because String.split drops trailing empty strings. A null id
			// throws here, and the method then returns null.
			if(id.contains(";")){
				String[] ids = id.split(";");
				List<String> idList = new ArrayList<String>();
				for(int i=0; i<ids.length; i++){
					idList.add(ids[i]);
				}
				infoList = labelDao.queryBuilder().where().in("id", idList).query();
			}else{
				infoList = labelDao.queryBuilder().where().in("id", id).query();
			}
			
		} catch (Exception e) {
			LogObvalin.e("RF_Contact_RFContactLabelDao", "getContactLabelById exception "+ e.getMessage(), e);
		}
		return infoList;
	}

}
