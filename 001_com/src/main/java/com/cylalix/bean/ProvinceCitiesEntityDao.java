/*
 * Maps ProvinceCitiesEntity objects to rows of a five-column SQLite table through greenDAO. The
 * static createTable and dropTable build and remove the table. bindValues copies an entity's
 * fields into a prepared statement, and the readEntity overloads build or refresh an entity from a
 * cursor row. Four things follow one column order: the CREATE statement, the Property ordinals,
 * the bind indexes (ordinal plus one) and the cursor offsets. Adding or moving a column means
 * editing all four together. dbid is the row key, and updateKeyAfterInsert writes the new row id
 * into it.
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
 * DAO for table "PROVINCE_CITIES_ENTITY".
*/
public class ProvinceCitiesEntityDao extends AbstractDao<ProvinceCitiesEntity, Long> {

    /**
     * Must match the quoted table name inside createTable and dropTable, which repeat it as a
     * literal rather than using this constant.
     */
    public static final String TABLENAME = "PROVINCE_CITIES_ENTITY";

    /**
     * Properties of entity ProvinceCitiesEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set maps dbid to _id; long.class makes the key a
         * primitive with no null state, which is why hasKey cannot work.
         */
        public final static Property Dbid = new Property(0, long.class, "dbid", true, "_id");
        public final static Property Procode = new Property(1, String.class, "procode", false, "PROCODE");
        public final static Property Json = new Property(2, String.class, "json", false, "JSON");
        public final static Property IshidenDirectCity = new Property(3, String.class, "ishidenDirectCity", false, "ISHIDEN_DIRECT_CITY");
        /**
         * The Java type is boolean, but the column holds INTEGER 1 or 0 as written by bindValues.
         */
        public final static Property IsDirectCity = new Property(4, boolean.class, "isDirectCity", false, "IS_DIRECT_CITY");
    }


    public ProvinceCitiesEntityDao(DaoConfig config) {
        super(config);
    }
    
    public ProvinceCitiesEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS
        // "PROVINCE_CITIES_ENTITY" (...), so running it against an existing table does nothing
        // instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY, so SQLite uses it as the row id. IS_DIRECT_CITY is NOT NULL
        // to match the primitive boolean, while the three TEXT columns accept null.
        db.execSQL("CREATE TABLE " + constraint + "\"PROVINCE_CITIES_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: dbid
                "\"PROCODE\" TEXT," + // 1: procode
                "\"JSON\" TEXT," + // 2: json
                "\"ISHIDEN_DIRECT_CITY\" TEXT," + // 3: ishidenDirectCity
                "\"IS_DIRECT_CITY\" INTEGER NOT NULL );"); // 4: isDirectCity
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false the DROP fails when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PROVINCE_CITIES_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ProvinceCitiesEntity entity) {
        // The statement is reused, so clearing comes first: a null string field is skipped below,
        // and without the clear it would keep the previous entity's value instead of becoming SQL
        // NULL.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getDbid());
 
        String procode = entity.getProcode();
        if (procode != null) {
            stmt.bindString(2, procode);
        }
 
        String json = entity.getJson();
        if (json != null) {
            stmt.bindString(3, json);
        }
 
        String ishidenDirectCity = entity.getIshidenDirectCity();
        if (ishidenDirectCity != null) {
            stmt.bindString(4, ishidenDirectCity);
        }
        // true is written as 1 and false as 0; readEntity turns any non-zero value back into true.
        stmt.bindLong(5, entity.getIsDirectCity() ? 1L: 0L);
    }

    /**
     * Same binding as the DatabaseStatement overload, for a raw Android statement; keep the two
     * identical when columns change.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ProvinceCitiesEntity entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getDbid());
 
        String procode = entity.getProcode();
        if (procode != null) {
            stmt.bindString(2, procode);
        }
 
        String json = entity.getJson();
        if (json != null) {
            stmt.bindString(3, json);
        }
 
        String ishidenDirectCity = entity.getIshidenDirectCity();
        if (ishidenDirectCity != null) {
            stmt.bindString(4, ishidenDirectCity);
        }
        stmt.bindLong(5, entity.getIsDirectCity() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the row slice that starts at offset.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ProvinceCitiesEntity readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's column order. Each TEXT column is tested with isNull
        // so a SQL NULL becomes Java null. For example, a row (5, "11", null, null, 1) gives dbid
        // 5, procode "11", json and ishidenDirectCity null and isDirectCity true.
        ProvinceCitiesEntity entity = new ProvinceCitiesEntity(
            cursor.getLong(offset + 0), // dbid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // procode
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // json
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // ishidenDirectCity
            cursor.getShort(offset + 4) != 0 // isDirectCity
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ProvinceCitiesEntity entity, int offset) {
        // Refreshes an existing object in place rather than building a new one; isEntityUpdateable
        // returning true declares this is supported.
        entity.setDbid(cursor.getLong(offset + 0));
        entity.setProcode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setJson(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIshidenDirectCity(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIsDirectCity(cursor.getShort(offset + 4) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ProvinceCitiesEntity entity, long rowId) {
        // Stores the insert's row id in dbid so the object carries its key; an insert yielding row
        // 7 leaves getDbid() at 7 and returns 7.
        entity.setDbid(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ProvinceCitiesEntity entity) {
        // Only a null entity yields a null key; otherwise the primitive dbid is boxed, whether or
        // not the entity was ever saved.
        if(entity != null) {
            return entity.getDbid();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(ProvinceCitiesEntity entity) {
        // Always throws, because a primitive long key has no null value to tell a saved entity
        // from an unsaved one.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
