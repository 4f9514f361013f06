/*
 * Maps HotEntity objects to the HOT_ENTITY SQLite table through greenDAO's AbstractDao, keyed by
 * the long _id column. createTable and dropTable manage the schema. The bindValues overloads write
 * an entity into a prepared statement, and readEntity and readKey rebuild objects from a cursor.
 * Column positions follow Properties (0 _id, 1 JSON, 2 CITYCODE), and each bind index is that
 * position plus one because SQLite parameters start at 1.
 */
package com.cylalix.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "HOT_ENTITY".
*/
public class HotEntityDao extends AbstractDao<HotEntity, Long> {

    /**
     * Table name used in the SQL that createTable and dropTable build.
     */
    public static final String TABLENAME = "HOT_ENTITY";

    /**
     * Properties of entity HotEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks this as the primary key: the Java property dbid maps to the _id
         * column.
         */
        public final static Property Dbid = new Property(0, long.class, "dbid", true, "_id");
        public final static Property Json = new Property(1, String.class, "json", false, "JSON");
        public final static Property Citycode = new Property(2, String.class, "citycode", false, "CITYCODE");
    }


    public HotEntityDao(DaoConfig config) {
        super(config);
    }
    
    public HotEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL becomes CREATE TABLE IF NOT EXISTS, so running it on a
        // database that already has the table does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"HOT_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: dbid
                "\"JSON\" TEXT," + // 1: json
                "\"CITYCODE\" TEXT);"); // 2: citycode
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HOT_ENTITY\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, HotEntity entity) {
        // Clearing first matters when a statement is reused: a null json or citycode is then left
        // unbound and stored as NULL, not a value left over from the previous entity.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getDbid());
 
        String json = entity.getJson();
        if (json != null) {
            stmt.bindString(2, json);
        }
 
        String citycode = entity.getCitycode();
        if (citycode != null) {
            stmt.bindString(3, citycode);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, HotEntity entity) {
        // Same bindings as the DatabaseStatement overload, for the platform SQLiteStatement; if
        // columns change, both overloads must change together.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getDbid());
 
        String json = entity.getJson();
        if (json != null) {
            stmt.bindString(2, json);
        }
 
        String citycode = entity.getCitycode();
        if (citycode != null) {
            stmt.bindString(3, citycode);
        }
    }

    /**
     * The entity's dbid is replaced with the row id SQLite assigned, and that id is returned as
     * the key.
     */
    @Override
    protected final Long updateKeyAfterInsert(HotEntity entity, long rowId) {
        entity.setDbid(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(HotEntity entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getDbid();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(HotEntity entity) {
        // This always throws, because the key is a primitive long that cannot be null, so there is
        // no "no key" state to test.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public HotEntity readEntity(Cursor cursor, int offset) {
        // offset is the cursor index of the _id column. For example, offset 3 reads _id, JSON and
        // CITYCODE from columns 3, 4 and 5.
        HotEntity entity = new HotEntity( //
            cursor.getLong(offset + 0), // dbid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // json
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // citycode
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, HotEntity entity, int offset) {
        // Overwrites all three fields of an existing entity in place, using the same column layout
        // as the other readEntity.
        entity.setDbid(cursor.getLong(offset + 0));
        entity.setJson(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCitycode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column without building an entity.
        return cursor.getLong(offset + 0);
    }    
    
}
