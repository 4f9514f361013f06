/*
 * Maps ClassificationEntity objects to rows of the CLASSIFICATION_ENTITY SQLite table through
 * greenDAO. Each row has a long primary key in the _id column and two nullable text columns,
 * CITYCODE and JSON. DaoMaster calls the static createTable and dropTable to build or remove the
 * schema. The AbstractDao base class calls the instance methods: it binds entity fields into
 * insert and update statements in column order, rebuilds entities from cursor rows at a given
 * column offset, and writes the new row id back into the entity after an insert.
 */
package com.cylalix.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class ClassificationEntityDao extends AbstractDao<ClassificationEntity, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "CLASSIFICATION_ENTITY";

    /**
     * Properties of entity ClassificationEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 2 fix the column order: bindValues binds ordinal+1 and readEntity reads
         * offset+ordinal, so reordering one place without the others shifts every column.
         */
        public final static Property Dbid = new Property(0, long.class, "dbid", true, "_id");
        public final static Property Citycode = new Property(1, String.class, "citycode", false, "CITYCODE");
        public final static Property Json = new Property(2, String.class, "json", false, "JSON");
    }


    public ClassificationEntityDao(DaoConfig config) {
        super(config);
    }
    
    public ClassificationEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS and a second call
        // is harmless; with false, an existing table makes execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CLASSIFICATION_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: dbid
                "\"CITYCODE\" TEXT," + // 1: citycode
                "\"JSON\" TEXT);"); // 2: json
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CLASSIFICATION_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ClassificationEntity entity) {
        // Clearing first is needed because a null citycode or json skips its bind; without it a
        // reused statement would keep the previous entity's value in that slot instead of NULL.
        stmt.clearBindings();
        // dbid is a primitive long, so it is bound on every call, even when it is 0.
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
    protected final void bindValues(SQLiteStatement stmt, ClassificationEntity entity) {
        // Same binding as the DatabaseStatement overload, but for the raw Android SQLiteStatement;
        // both must change together when columns change.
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
        // The key is the first of this entity's columns; offset lets a joined row carry other
        // columns before them, e.g. offset 3 reads the key from column 3.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ClassificationEntity readEntity(Cursor cursor, int offset) {
        // Each text column is tested with isNull so that SQL NULL comes back as Java null,
        // mirroring the skipped binds on write.
        ClassificationEntity entity = new ClassificationEntity( //
            cursor.getLong(offset + 0), // dbid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // citycode
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // json
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ClassificationEntity entity, int offset) {
        // Refills an existing object in place with the same column layout, rather than allocating
        // a new one.
        entity.setDbid(cursor.getLong(offset + 0));
        entity.setCitycode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setJson(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ClassificationEntity entity, long rowId) {
        // Copies the SQLite row id into the entity so the in-memory object and its row share the
        // key after insert.
        entity.setDbid(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ClassificationEntity entity) {
        // A null entity yields a null key instead of an exception; otherwise dbid is boxed to
        // Long.
        if(entity != null) {
            return entity.getDbid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ClassificationEntity entity) {
        // Every call throws UnsupportedOperationException, because the primitive dbid has no null
        // state that could mark an entity as lacking a key.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class update and refresh loaded entities in place.
        return true;
    }
    
}
