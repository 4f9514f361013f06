package app.database;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * 数据表操作类型
 */
public interface TableDao extends TableLifecycle {

	/**
	 * 插入数据
	 */
	long insert(ContentValues values);

	/**
	 * 删除数据
	 * 
	 * @param whereClause
	 *            where语句
	 * @param whereArgs
	 *            where参数
	 * @return 返回影响行数
	 */
	int delete(String whereClause, String[] whereArgs);

	/**
	 * 获取表名
	 */
	String getTableName();

	/**
	 * 查询数据
	 * 
	 * @param columns
	 *            字段集合
	 * @param where
	 *            where语句
	 * @param whereArgs
	 *            where参数
	 * @param orderBy
	 *            排序
	 * @return 返回 {@link android.database.Cursor}
	 */
	Cursor query(String[] columns, String where, String[] whereArgs,
			String orderBy);

	/**
	 * 更新数据
	 * 
	 * @param values
	 *            更新内容
	 * @param whereClause
	 *            where语句
	 * @param whereArgs
	 *            where参数
	 * @return 返回影响行数
	 */
	int update(ContentValues values, String whereClause, String[] whereArgs);

}
