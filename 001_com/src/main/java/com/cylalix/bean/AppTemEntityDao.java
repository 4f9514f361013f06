package com.cylalix.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "APP_TEM_ENTITY".
*/
public class AppTemEntityDao extends AbstractDao<AppTemEntity, Long> {

    /**
     * Properties, createTable, the bind indexes and the readEntity offsets all use the same column
     * order; keep them in step.
     */
    public static final String TABLENAME = "APP_TEM_ENTITY";

    /**
     * Properties of entity AppTemEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 2 are the cursor offsets used by readEntity.
         */
        public final static Property Dbid = new Property(0, long.class, "dbid", true, "_id");
        public final static Property Citycode = new Property(1, String.class, "citycode", false, "CITYCODE");
        public final static Property Json = new Property(2, String.class, "json", false, "JSON");
    }


    public AppTemEntityDao(DaoConfig config) {
        super(config);
    }
    
    public AppTemEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the call succeeds even if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"APP_TEM_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: dbid
                "\"CITYCODE\" TEXT," + // 1: citycode
                "\"JSON\" TEXT);"); // 2: json
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"APP_TEM_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AppTemEntity entity) {
        // Null fields are skipped, not bound. Clearing first makes them NULL instead of keeping
        // the previous entity's values.
        stmt.clearBindings();
        // dbid is always bound, so an insert writes the entity's current value as _id.
        stmt.bindLong(1, entity.getDbid());
 
        String citycode = entity.getCitycode();
        if (citycode != null) {
            stmt.bindString(2, citycode);
        }
 
        String json = entity.getJson();
        if (json != null) {
            stmt.bindString(3, json);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AppTemEntity entity) {
        // This is the same binding as the DatabaseStatement overload; keep them identical.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getDbid());
 
        String citycode = entity.getCitycode();
        if (citycode != null) {
            stmt.bindString(2, citycode);
        }
 
        String json = entity.getJson();
        if (json != null) {
            stmt.bindString(3, json);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AppTemEntity readEntity(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor row.
        AppTemEntity entity = new AppTemEntity(
            cursor.getLong(offset + 0), // dbid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // citycode
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // json
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AppTemEntity entity, int offset) {
        entity.setDbid(cursor.getLong(offset + 0));
        entity.setCitycode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setJson(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(AppTemEntity entity, long rowId) {
        // After an insert, the SQLite row id overwrites dbid.
        entity.setDbid(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(AppTemEntity entity) {
        // A null entity returns a null key instead of throwing.
        if(entity != null) {
            return entity.getDbid();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(AppTemEntity entity) {
        // This always throws, because a primitive long key has no null state to test.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
