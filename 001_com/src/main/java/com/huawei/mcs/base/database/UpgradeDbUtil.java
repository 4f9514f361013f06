package com.huawei.mcs.base.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Xml;

import com.huawei.tep.utils.Logger;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Builds a database from its description in XML:
 * {@code <database><table name="t"><field name="f" type="TEXT" obligatory="..."/></table></database>}.
 * Creating makes each table; upgrading makes the tables that are missing and adds the missing
 * columns of the others.
 */
public class UpgradeDbUtil {
    private static final String TAG = "UpgradeDbUtil";
    private static UpgradeDbUtil instance;

    private UpgradeDbUtil() {
    }

    public static synchronized UpgradeDbUtil getInstance(Context context) {
        if (instance == null) {
            instance = new UpgradeDbUtil();
        }
        return instance;
    }

    public void createTableFromXml(String xml, SQLiteDatabase db) throws Exception {
        for (Map.Entry<String, List<String[]>> table : parse(xml).entrySet()) {
            db.execSQL(createSql(table.getKey(), table.getValue()));
        }
    }

    public void upgradeTableFromXml(String xml, SQLiteDatabase db, String version) {
        try {
            for (Map.Entry<String, List<String[]>> table : parse(xml).entrySet()) {
                Set<String> columns = columnsOf(db, table.getKey());
                if (columns.isEmpty()) {
                    db.execSQL(createSql(table.getKey(), table.getValue()));
                    continue;
                }
                for (String[] field : table.getValue()) {
                    if (!columns.contains(field[0])) {
                        db.execSQL("ALTER TABLE " + table.getKey() + " ADD COLUMN " + field[0] + " " + field[1]);
                    }
                }
            }
            Logger.i(TAG, "database upgraded to " + version);
        } catch (Exception e) {
            Logger.e(TAG, "upgrade failed", e);
            throw new RuntimeException("upgrade to " + version + " failed", e);
        }
    }

    private static Set<String> columnsOf(SQLiteDatabase db, String table) {
        Set<String> columns = new HashSet<>();
        try (Cursor c = db.rawQuery("PRAGMA table_info(" + table + ")", null)) {
            while (c.moveToNext()) {
                columns.add(c.getString(c.getColumnIndexOrThrow("name")));
            }
        }
        return columns;
    }

    private static String createSql(String table, List<String[]> fields) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table).append(" (");
        for (int i = 0; i < fields.size(); i++) {
            String[] f = fields.get(i);
            sql.append(i == 0 ? "" : ", ").append(f[0]).append(' ').append(f[1]);
            if (!f[2].trim().isEmpty()) {
                sql.append(' ').append(f[2].trim());
            }
        }
        return sql.append(')').toString();
    }

    /** Table name to its fields (name, type, constraint), in order. */
    private static Map<String, List<String[]>> parse(String xml) throws Exception {
        Map<String, List<String[]>> tables = new LinkedHashMap<>();
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(xml));
        List<String[]> current = null;
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event != XmlPullParser.START_TAG) {
                continue;
            }
            if ("table".equals(parser.getName())) {
                current = new ArrayList<>();
                tables.put(parser.getAttributeValue(null, "name"), current);
            } else if ("field".equals(parser.getName()) && current != null) {
                String obligatory = parser.getAttributeValue(null, "obligatory");
                current.add(new String[]{parser.getAttributeValue(null, "name"),
                        parser.getAttributeValue(null, "type"), obligatory == null ? "" : obligatory});
            }
        }
        return tables;
    }
}
