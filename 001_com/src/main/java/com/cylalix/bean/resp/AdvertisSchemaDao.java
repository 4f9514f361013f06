package com.cylalix.bean.resp;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cylalix.bean.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ADVERTIS_SCHEMA": the banner adverts of each city, kept for the next start.
 */
public class AdvertisSchemaDao extends AbstractDao<AdvertisSchema, Long> {

    public static final String TABLENAME = "ADVERTIS_SCHEMA";

    /** Columns in the order of createTable, the statement bindings and readEntity. */
    public static class Properties {
        public final static Property Dbid = new Property(0, long.class, "dbid", true, "_id");
        public final static Property Adid = new Property(1, String.class, "adid", false, "ADID");
        public final static Property Adtype = new Property(2, String.class, "adtype", false, "ADTYPE");
        public final static Property Picurl = new Property(3, String.class, "picurl", false, "PICURL");
        public final static Property Actionurl = new Property(4, String.class, "actionurl", false, "ACTIONURL");
        public final static Property Areacode = new Property(5, String.class, "areacode", false, "AREACODE");
        public final static Property Title = new Property(6, String.class, "title", false, "TITLE");
        public final static Property Content = new Property(7, String.class, "content", false, "CONTENT");
        public final static Property Msgtype = new Property(8, String.class, "msgtype", false, "MSGTYPE");
        public final static Property Position = new Property(9, String.class, "position", false, "POSITION");
        public final static Property Citycode = new Property(10, String.class, "citycode", false, "CITYCODE");
        public final static Property Unitoken = new Property(11, String.class, "unitoken", false, "UNITOKEN");
        public final static Property Type = new Property(12, String.class, "type", false, "TYPE");
    }

    public AdvertisSchemaDao(DaoConfig config) {
        super(config);
    }

    public AdvertisSchemaDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"ADVERTIS_SCHEMA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL," + //
                "\"ADID\" TEXT," + //
                "\"ADTYPE\" TEXT," + //
                "\"PICURL\" TEXT," + //
                "\"ACTIONURL\" TEXT," + //
                "\"AREACODE\" TEXT," + //
                "\"TITLE\" TEXT," + //
                "\"CONTENT\" TEXT," + //
                "\"MSGTYPE\" TEXT," + //
                "\"POSITION\" TEXT," + //
                "\"CITYCODE\" TEXT," + //
                "\"UNITOKEN\" TEXT," + //
                "\"TYPE\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ADVERTIS_SCHEMA\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AdvertisSchema entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getDbid());
        String adid = entity.getAdid();
        if (adid != null) {
            stmt.bindString(2, adid);
        }
        String adtype = entity.getAdtype();
        if (adtype != null) {
            stmt.bindString(3, adtype);
        }
        String picurl = entity.getPicurl();
        if (picurl != null) {
            stmt.bindString(4, picurl);
        }
        String actionurl = entity.getActionurl();
        if (actionurl != null) {
            stmt.bindString(5, actionurl);
        }
        String areacode = entity.getAreacode();
        if (areacode != null) {
            stmt.bindString(6, areacode);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(7, title);
        }
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(8, content);
        }
        String msgtype = entity.getMsgtype();
        if (msgtype != null) {
            stmt.bindString(9, msgtype);
        }
        String position = entity.getPosition();
        if (position != null) {
            stmt.bindString(10, position);
        }
        String citycode = entity.getCitycode();
        if (citycode != null) {
            stmt.bindString(11, citycode);
        }
        String unitoken = entity.getUnitoken();
        if (unitoken != null) {
            stmt.bindString(12, unitoken);
        }
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(13, type);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AdvertisSchema entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getDbid());
        String adid = entity.getAdid();
        if (adid != null) {
            stmt.bindString(2, adid);
        }
        String adtype = entity.getAdtype();
        if (adtype != null) {
            stmt.bindString(3, adtype);
        }
        String picurl = entity.getPicurl();
        if (picurl != null) {
            stmt.bindString(4, picurl);
        }
        String actionurl = entity.getActionurl();
        if (actionurl != null) {
            stmt.bindString(5, actionurl);
        }
        String areacode = entity.getAreacode();
        if (areacode != null) {
            stmt.bindString(6, areacode);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(7, title);
        }
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(8, content);
        }
        String msgtype = entity.getMsgtype();
        if (msgtype != null) {
            stmt.bindString(9, msgtype);
        }
        String position = entity.getPosition();
        if (position != null) {
            stmt.bindString(10, position);
        }
        String citycode = entity.getCitycode();
        if (citycode != null) {
            stmt.bindString(11, citycode);
        }
        String unitoken = entity.getUnitoken();
        if (unitoken != null) {
            stmt.bindString(12, unitoken);
        }
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(13, type);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }

    @Override
    public AdvertisSchema readEntity(Cursor cursor, int offset) {
        AdvertisSchema entity = new AdvertisSchema();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AdvertisSchema entity, int offset) {
        entity.setDbid(cursor.getLong(offset + 0));
        entity.setAdid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAdtype(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPicurl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setActionurl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAreacode(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTitle(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setContent(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setMsgtype(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPosition(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCitycode(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setUnitoken(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setType(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
    }

    @Override
    protected final Long updateKeyAfterInsert(AdvertisSchema entity, long rowId) {
        entity.setDbid(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AdvertisSchema entity) {
        return entity == null ? null : entity.getDbid();
    }

    @Override
    public boolean hasKey(AdvertisSchema entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
