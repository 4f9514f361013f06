/*
 * Maps HotCitiesEntity objects to rows of the HOT_CITIES_ENTITY SQLite table through greenDAO.
 * Each row has a long primary key in _id plus nullable SEARCHCODE and JSON text columns. DaoMaster
 * calls createTable and dropTable when building or tearing down the schema. The AbstractDao base
 * class drives the instance methods: bindValues fills statement slots 1 to 3 for writes,
 * readEntity turns a cursor row back into an object, and updateKeyAfterInsert copies the new row
 * id into the entity.
 */
package com.cylalix.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class HotCitiesEntityDao extends AbstractDao<HotCitiesEntity, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "HOT_CITIES_ENTITY";


    /**
     * Properties of entity HotCitiesEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the key column; bindValues uses ordinal+1 as the slot and readEntity uses
         * offset+ordinal as the column, so the three must agree.
         */
        public final static Property Dbid = new Property(0, long.class, "dbid", true, "_id");
        public final static Property Searchcode = new Property(1, String.class, "searchcode", false, "SEARCHCODE");
        public final static Property Json = new Property(2, String.class, "json", false, "JSON");
    }


    public HotCitiesEntityDao(DaoConfig config) {
        super(config);
    }
    
    public HotCitiesEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Chooses between a plain CREATE TABLE, which fails if the table exists, and CREATE TABLE
        // IF NOT EXISTS, which leaves an existing table alone.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"HOT_CITIES_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: dbid
                "\"SEARCHCODE\" TEXT," + // 1: searchcode
                "\"JSON\" TEXT);"); // 2: json
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HOT_CITIES_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HotCitiesEntity entity) {
        // Clearing is required because null strings are not bound; otherwise a reused statement
        // would write the previous entity's searchcode or json instead of NULL.
        stmt.clearBindings();
        // dbid is a primitive, so slot 1 is always bound, including the value 0 of a fresh entity.
        stmt.bindLong(1, entity.getDbid());
 
        String searchcode = entity.getSearchcode();
        if (searchcode != null) {
            stmt.bindString(2, searchcode);
        }
 
        String json = entity.getJson();
        if (json != null) {
            stmt.bindString(3, json);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HotCitiesEntity entity) {
        // Mirrors the DatabaseStatement overload for the Android SQLiteStatement type; keep both
        // identical when columns change.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getDbid());
 
        String searchcode = entity.getSearchcode();
        if (searchcode != null) {
            stmt.bindString(2, searchcode);
        }
 
        String json = entity.getJson();
        if (json != null) {
            stmt.bindString(3, json);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first of this entity's columns; with offset 0 that is column 0,
        // with offset 4 it is column 4.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public HotCitiesEntity readEntity(Cursor cursor, int offset) {
        // Null checks turn SQL NULL into Java null for searchcode and json, matching the skipped
        // binds when writing.
        HotCitiesEntity entity = new HotCitiesEntity( //
            cursor.getLong(offset + 0), // dbid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // searchcode
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // json
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, HotCitiesEntity entity, int offset) {
        // Overwrites all three fields of a caller-supplied object from the same column positions,
        // without allocating a new one.
        entity.setDbid(cursor.getLong(offset + 0));
        entity.setSearchcode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setJson(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(HotCitiesEntity entity, long rowId) {
        // Stores the SQLite row id into dbid so the object and its row share the key after insert.
        entity.setDbid(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(HotCitiesEntity entity) {
        // A null entity gives a null key; otherwise the primitive dbid is boxed.
        if(entity != null) {
            return entity.getDbid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HotCitiesEntity entity) {
        // Every call throws UnsupportedOperationException, because the primitive dbid has no null
        // state that could mark a missing key.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // true allows the base class to update and refresh loaded entities in place.
        return true;
    }
    
}
