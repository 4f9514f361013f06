package app.database;

import android.database.sqlite.SQLiteDatabase;

/**
 * 数据表生命周期管理接口定义
 */
public interface TableLifecycle {

	/**
	 * 创建数据表
	 */
	void onCreate(SQLiteDatabase db);

	/**
	 * 更新数据表
	 */
	void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

}
