package com.chinamobile.mcloud.sdk.backup.imagebackup.image.logic.store.db.uploadmark;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.chinamobile.mcloud.sdk.backup.imagebackup.image.UploadFile;
import com.chinamobile.mcloud.sdk.base.config.CloudSdkAppConfig;
import com.chinamobile.mcloud.sdk.base.util.CloudSdkAesCryptUtil;

/**
 * The upload marks of one account (its own database): for each local file backed up, the cloud
 * folder and content id it got and the file's time of change then.
 */
public class UploadMarkDao extends SQLiteOpenHelper implements IUploadMarkDao {
    private static UploadMarkDao instance;
    private final String account;

    private UploadMarkDao(Context context, String account) {
        super(context, CloudSdkAesCryptUtil.encryptSpSymbols(CloudSdkAppConfig.AES_KEY_LOGIN, account) + "_upload_mark.db", null, 1);
        this.account = account;
    }

    public static synchronized IUploadMarkDao getInstance(Context context, String account) {
        if (instance == null || !instance.account.equals(account)) {
            if (instance != null) {
                instance.close();
            }
            instance = new UploadMarkDao(context.getApplicationContext(), account);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table upload_mark(path text primary key, parentId text, contentId text, modifyTime integer)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public void saveUploadMark(UploadFile file) {
        ContentValues values = new ContentValues();
        values.put("path", file.getPath());
        values.put("parentId", file.getParentId());
        values.put("contentId", file.getId());
        values.put("modifyTime", file.getModifytime());
        getWritableDatabase().insertWithOnConflict("upload_mark", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
