/*
 * Maps MMNews objects to rows of the MMNEWS SQLite table for the greenDAO library: it creates and
 * drops the table, binds an entity's fields to insert or update statements, and builds or refills
 * entities from cursor rows. The Properties ordinals, the column order in createTable, the bind
 * indexes and the cursor offsets all follow one order. Adding or moving a column therefore means
 * changing all four together. The primary key dbid is a primitive long, and after an insert the
 * new row id is copied back into the entity.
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
 * DAO for table "MMNEWS".
*/
public class MMNewsDao extends AbstractDao<MMNews, Long> {

    /**
     * The same table name is also written out literally inside the SQL strings below, so renaming
     * it means editing those strings too.
     */
    public static final String TABLENAME = "MMNEWS";

    /**
     * Properties of entity MMNews.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key column _id. Each ordinal plus one is the bind index in
         * bindValues, and each ordinal is the cursor offset in readEntity; for example, Title has
         * ordinal 2, bind index 3 and cursor column offset + 2.
         */
        public final static Property Dbid = new Property(0, long.class, "dbid", true, "_id");
        public final static Property Citycode = new Property(1, String.class, "citycode", false, "CITYCODE");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Img = new Property(3, String.class, "img", false, "IMG");
        public final static Property ColumnName = new Property(4, String.class, "columnName", false, "COLUMN_NAME");
        public final static Property Type = new Property(5, String.class, "type", false, "TYPE");
        public final static Property Url = new Property(6, String.class, "url", false, "URL");
        public final static Property Intro = new Property(7, String.class, "intro", false, "INTRO");
    }


    public MMNewsDao(DaoConfig config) {
        super(config);
    }
    
    public MMNewsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "MMNEWS" (...),
        // so calling it when the table already exists does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"MMNEWS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: dbid
                "\"CITYCODE\" TEXT," + // 1: citycode
                "\"TITLE\" TEXT," + // 2: title
                "\"IMG\" TEXT," + // 3: img
                "\"COLUMN_NAME\" TEXT," + // 4: columnName
                "\"TYPE\" TEXT," + // 5: type
                "\"URL\" TEXT," + // 6: url
                "\"INTRO\" TEXT);"); // 7: intro
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is not there succeeds silently; with false,
        // SQLite reports an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MMNEWS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MMNews entity) {
        // Clears any earlier values first. Otherwise a field that is null on this entity would
        // keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
        // dbid is a primitive long, so it is always bound and has no null case.
        stmt.bindLong(1, entity.getDbid());
 
        String citycode = entity.getCitycode();
        // A null field is skipped, leaving its parameter unbound, which SQLite treats as NULL.
        if (citycode != null) {
            stmt.bindString(2, citycode);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(4, img);
        }
 
        String columnName = entity.getColumnName();
        if (columnName != null) {
            stmt.bindString(5, columnName);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(6, type);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(7, url);
        }
 
        String intro = entity.getIntro();
        if (intro != null) {
            stmt.bindString(8, intro);
        }
    }

    /**
     * Repeats the binding above for the raw Android SQLiteStatement; both overloads must keep the
     * same indexes and null handling.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MMNews entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getDbid());
 
        String citycode = entity.getCitycode();
        if (citycode != null) {
            stmt.bindString(2, citycode);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(4, img);
        }
 
        String columnName = entity.getColumnName();
        if (columnName != null) {
            stmt.bindString(5, columnName);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(6, type);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(7, url);
        }
 
        String intro = entity.getIntro();
        if (intro != null) {
            stmt.bindString(8, intro);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, so it is read at the offset itself.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public MMNews readEntity(Cursor cursor, int offset) {
        // The offset lets the entity's columns start anywhere in the cursor row; with offset 3,
        // title is read from column 5. NULL text columns become null fields, not empty strings.
        MMNews entity = new MMNews( //
            cursor.getLong(offset + 0), // dbid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // citycode
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // img
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // columnName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // type
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // url
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // intro
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MMNews entity, int offset) {
        // Refills an existing object in place using the same column mapping as the method above,
        // overwriting every field including dbid.
        entity.setDbid(cursor.getLong(offset + 0));
        entity.setCitycode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setImg(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setColumnName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIntro(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(MMNews entity, long rowId) {
        // Writes the database-assigned row id into the entity so it carries its key after the
        // insert.
        entity.setDbid(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(MMNews entity) {
        // Returns null only for a null entity; otherwise the primitive dbid is boxed, so an entity
        // whose key was never set yields 0 rather than null.
        if(entity != null) {
            return entity.getDbid();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(MMNews entity) {
        // Always throws UnsupportedOperationException, so this DAO cannot report whether an entity
        // has a key.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run updates against existing rows of this entity.
        return true;
    }
    
}
