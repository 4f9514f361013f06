/*
 * Keeps a registry of table handlers keyed by table name and fans SQLiteOpenHelper's create and
 * upgrade callbacks out to each of them. Subclasses supply the handlers in registerTables, which
 * the constructor calls once. Callers then fetch a handler by name with getTable.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.cmic.filedownloader.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 数据库帮助类
 * 
 * 父类 {@link android.database.sqlite.SQLiteOpenHelper}
 */
public abstract class DatabaseHelper extends SQLiteOpenHelper {

	private Map<String, TableDao> tables = new HashMap<String, TableDao>();

	/**
	 * 构造函数
	 */
	public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
		// registerTables runs before any subclass constructor body, so it must not rely on
		// subclass instance fields.
		loadTables();
	}

	private void loadTables() {
		List<TableDao> list = new ArrayList<TableDao>();
		registerTables(list);
		if (CollectionUtils.isEmpty(list)) {
			return;
		}
		for (TableDao table : list) {
			if (table == null) {
				continue;
			}
			String tableNmae = table.getTableName();
			if (TextUtils.isEmpty(tableNmae)) {
				continue;
			}
			// On a repeated table name, the first registered handler is kept and later ones are
			// dropped.
			if (tables.containsKey(tableNmae)) {
				continue;
			}
			tables.put(tableNmae, table);
		}
	}

	/**
	 * 注册数据表
	 */
	protected abstract void registerTables(List<TableDao> list);

	/**
	 * 获取操作表的实例
	 * 
	 * @param tableName
	 *            表名
	 */
	public TableDao getTable(String tableName) {
		if (!tables.containsKey(tableName)) {
			// An unregistered name throws here rather than returning null.
			throw new RuntimeException("unregistered database table:"
					+ tableName + " in " + getClass().getSimpleName());
		}
		return tables.get(tableName);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// HashMap iteration gives the tables no set order, so they are not created in registration
		// order.
		Collection<TableDao> collection = tables.values();
		if (CollectionUtils.isEmpty(collection)) {
			return;
		}
		for (TableDao table : collection) {
			if (table == null) {
				continue;
			}
			table.onCreate(db);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Collection<TableDao> collection = tables.values();
		if (CollectionUtils.isEmpty(collection)) {
			return;
		}
		for (TableDao table : collection) {
			if (table == null) {
				continue;
			}
			// Every table receives the same old and new version numbers.
			table.onUpgrade(db, oldVersion, newVersion);
		}
	}

}
