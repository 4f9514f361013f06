/*
 * Implements FreeDataDao over a RoomDatabase with fixed SQL. Inserts go through a reusable INSERT
 * OR REPLACE adapter inside a transaction, and queryAll maps each cursor row to a FreeDataRecord.
 * Both adapters are built once in the constructor and shared by every call.
 */
package app.format;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FreeDataDaoImpl implements FreeDataDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter __insertionAdapterOfFreeDataRecord;

    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfFreeDataRecord;

    public FreeDataDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // The statement replaces any row whose phone already exists, following INSERT OR REPLACE.
        this.__insertionAdapterOfFreeDataRecord = new EntityInsertionAdapter<FreeDataRecord>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `free_data_download`(`phone`,`freeUser`,`isLeft`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, FreeDataRecord value) {
                // A null phone is bound as SQL NULL rather than as a string.
                if (value.getPhone() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getPhone());
                }
                // freeUser and isLeft are bound as integers, matching the int fields.
                stmt.bindLong(2, value.freeUser);
                stmt.bindLong(3, value.isLeft);
            }
        };
        // Deletes the row whose phone matches the record, binding only that column.
        this.__deletionAdapterOfFreeDataRecord = new EntityDeletionOrUpdateAdapter<FreeDataRecord>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `free_data_download` WHERE `phone` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, FreeDataRecord value) {
                if (value.getPhone() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getPhone());
                }
            }
        };
    }

    @Override
    public void insert(FreeDataRecord... records) {
        // All records go in under one transaction. setTransactionSuccessful runs only if every
        // insert returned, and endTransaction in finally then commits or rolls back, so a failure
        // partway keeps no rows from this call.
        __db.beginTransaction();
        try {
            __insertionAdapterOfFreeDataRecord.insert(records);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }


    @Override
    public FreeDataRecord[] queryAll() {
        final String _sql = "SELECT * FROM free_data_download";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            // Columns are looked up by name, and a missing one throws before any row is read.
            final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
            final int _cursorIndexOfFreeUser = CursorUtil.getColumnIndexOrThrow(_cursor, "freeUser");
            final int _cursorIndexOfIsLeft = CursorUtil.getColumnIndexOrThrow(_cursor, "isLeft");
            // The array is sized to the row count up front, so an empty table yields an empty
            // array, never null.
            final FreeDataRecord[] _result = new FreeDataRecord[_cursor.getCount()];
            int _index = 0;
            while (_cursor.moveToNext()) {
                final FreeDataRecord _item;
                _item = new FreeDataRecord();
                final String _tmpPhone;
                _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
                _item.setPhone(_tmpPhone);
                _item.freeUser = _cursor.getInt(_cursorIndexOfFreeUser);
                _item.isLeft = _cursor.getInt(_cursorIndexOfIsLeft);
                _result[_index] = _item;
                _index++;
            }
            return _result;
        } finally {
            // Closes the cursor and releases the acquired query statement even when mapping
            // throws.
            _cursor.close();
            _statement.release();
        }
    }

}
