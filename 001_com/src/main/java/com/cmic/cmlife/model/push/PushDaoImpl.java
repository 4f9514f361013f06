/*
 * Implements PushDao on a RoomDatabase, storing and reading PushBean rows in t_push_data. The
 * constructor builds one insertion adapter that holds the INSERT OR REPLACE statement and binds a
 * bean's seven string fields to it, and insert drives that adapter inside a transaction.
 * findByMsgId instead takes a pooled one-argument query, reads the result through a cursor by
 * column name and maps at most one row into a fresh PushBean.
 */
package com.cmic.cmlife.model.push;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class PushDaoImpl implements PushDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter __insertionAdapterOfPushBean;

    public PushDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // Built once per DAO so the compiled insert can be reused; because of OR REPLACE, a row
        // that hits a key or unique conflict is replaced by the new one instead of the insert
        // failing.
        this.__insertionAdapterOfPushBean = new EntityInsertionAdapter<PushBean>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `t_push_data`(`msgid`,`title`,`content`,`resType`,`resId`,`effecttime`,`invalidtime`) VALUES (?,?,?,?,?,?,?)";
            }

            // Placeholders 1 to 7 follow the column order in createQuery, so reordering either
            // side writes fields into the wrong columns; each null field is bound as SQL NULL
            // rather than passed to bindString.
            @Override
            public void bind(SupportSQLiteStatement stmt, PushBean value) {
                if (value.msgid == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.msgid);
                }
                if (value.title == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.title);
                }
                if (value.content == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.content);
                }
                if (value.resType == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.resType);
                }
                if (value.resId == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.resId);
                }
                if (value.effecttime == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.effecttime);
                }
                if (value.invalidtime == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.invalidtime);
                }
            }
        };
    }

    /**
     * All beans go in under one transaction: if any insert throws, setTransactionSuccessful is
     * skipped and endTransaction rolls back the whole batch, so callers never see a partial write.
     */
    @Override
    public void insert(PushBean... data) {
        __db.beginTransaction();
        try {
            __insertionAdapterOfPushBean.insert(data);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public PushBean findByMsgId(String msgid) {
        final String _sql = "SELECT * FROM t_push_data WHERE msgid = ?";
        // Takes a query object from Room's shared pool, sized for one bind argument; it is handed
        // back in the finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null msgid binds NULL, and since msgid = NULL is never true in SQL, the lookup then
        // finds no row and returns null.
        if (msgid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, msgid);
        }
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            // Columns are resolved by name, so this throws if the table lacks any of the seven
            // expected columns.
            final int _cursorIndexOfMsgid = CursorUtil.getColumnIndexOrThrow(_cursor, "msgid");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfResType = CursorUtil.getColumnIndexOrThrow(_cursor, "resType");
            final int _cursorIndexOfResId = CursorUtil.getColumnIndexOrThrow(_cursor, "resId");
            final int _cursorIndexOfEffecttime = CursorUtil.getColumnIndexOrThrow(_cursor, "effecttime");
            final int _cursorIndexOfInvalidtime = CursorUtil.getColumnIndexOrThrow(_cursor, "invalidtime");
            final PushBean _result;
            // Only the first matching row is mapped; with no match the method returns null rather
            // than an empty bean.
            if(_cursor.moveToFirst()) {
                _result = new PushBean();
                _result.msgid = _cursor.getString(_cursorIndexOfMsgid);
                _result.title = _cursor.getString(_cursorIndexOfTitle);
                _result.content = _cursor.getString(_cursorIndexOfContent);
                _result.resType = _cursor.getString(_cursorIndexOfResType);
                _result.resId = _cursor.getString(_cursorIndexOfResId);
                _result.effecttime = _cursor.getString(_cursorIndexOfEffecttime);
                _result.invalidtime = _cursor.getString(_cursorIndexOfInvalidtime);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Closing the cursor and releasing the query run even when mapping throws, so neither
            // is left open.
            _cursor.close();
            _statement.release();
        }
    }
}
