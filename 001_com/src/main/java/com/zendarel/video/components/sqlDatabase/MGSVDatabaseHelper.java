/*
 * Lazily created singleton that stores string values by string key in one table through
 * DatabaseManger, and every public method delegates to that shared manager. The manager and bean
 * are static and built only on the first construction, using the context of the first getInstance
 * call.
 */
package com.zendarel.video.components.sqlDatabase;

import android.content.Context;

public class MGSVDatabaseHelper {

    private static MGSVDatabaseHelper instance = null;
    private static DatabaseManger mDatabaseManger = null;
    private static final String TABLE_NAME = "mgsvsdk_list";
    private static final String KEY = "key";
    private static final String VALUE = "value";
    private static MGSVDatabaseBean dataBean = null;

    private MGSVDatabaseHelper(Context context) {
        if(dataBean == null) {
            dataBean = new MGSVDatabaseBean(KEY, VALUE);
        }
        if(mDatabaseManger == null) {
            mDatabaseManger = DatabaseManger.getInstance(context,TABLE_NAME,KEY,VALUE);
        }
    }

    public static MGSVDatabaseHelper getInstance(Context context) {
        if(instance == null) {
            instance = new MGSVDatabaseHelper(context);
        }
        return instance;
    }

    public void clearAll() {
        mDatabaseManger.clear();
    }

    /**
     * Removes only the entry for the given key, while clearAll asks the manager to clear
     * everything.
     */
    public void clearPage(String key) {
        mDatabaseManger.delete(key);
    }

    public String read(String key) {
        return mDatabaseManger.getData(key);
    }

    public void write(String key,String value) {
        mDatabaseManger.saveData(key,value);
    }

}
