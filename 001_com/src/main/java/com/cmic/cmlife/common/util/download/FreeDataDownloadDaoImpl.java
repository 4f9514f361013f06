/*
 * Room DAO written by hand for free_data_download. The insertion adapter binds each entity to an
 * INSERT OR REPLACE statement, and insertAll runs it inside one transaction. loadAll maps every
 * row of a full-table query back to entities. The constructor also builds a deletion adapter that
 * binds rows by phone.
 */
package com.cmic.cmlife.common.util.download;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class FreeDataDownloadDaoImpl implements FreeDataDownloadDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter insertionAdapter;
    private final EntityDeletionOrUpdateAdapter deletionAdapter;

    public FreeDataDownloadDaoImpl(RoomDatabase database) {
        this.database = database;

        // Each entity replaces any existing row with the same phone.
        this.insertionAdapter = new EntityInsertionAdapter(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `free_data_download`(`phone`,`freeUser`,`isLeft`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object object) {
                this.bindValues(statement, (FreeDataDownloadEntity)object);
            }

            // The bind indexes follow the INSERT column order: 1 phone, 2 freeUser, 3 isLeft. A
            // null phone is bound as SQL NULL.
            public void bindValues(SupportSQLiteStatement statement, FreeDataDownloadEntity value) {
                if (value.getPhone() == null) {
                  statement.bindNull(1);
                } else {
                  statement.bindString(1, value.getPhone());
                }

                statement.bindLong(2, value.freeUser);
                statement.bindLong(3, value.isLeft);
          }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `free_data_download` WHERE `phone` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object object) {
                this.bindValues(statement, (FreeDataDownloadEntity)object);
            }

            // Matches rows by phone alone, so only index 1 is bound.
            public void bindValues(SupportSQLiteStatement statement, FreeDataDownloadEntity value) {
                if (value.getPhone() == null) {
                statement.bindNull(1);
                } else {
                statement.bindString(1, value.getPhone());
                }

            }
        };
    }

    @Override
    public void insertAll(FreeDataDownloadEntity... products) {
        // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls back all
        // rows of this call, so one call stores all of its entities or none.
        this.database.beginTransaction();

        try {
            this.insertionAdapter.insert(products);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

    }

    @Override
    public FreeDataDownloadEntity[] loadAll() {
        String sql = "SELECT * FROM free_data_download";
        // The query takes no bind arguments, hence 0. The pooled statement has to be released,
        // which the finally block does.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 0);
        Cursor _cursor = DBUtil.query(this.database, _statement, false);

        FreeDataDownloadEntity[] entities;
        try {
            // Each column index is looked up once by name; a missing column throws before any row
            // is read.
            int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
            int _cursorIndexOfFreeUser = CursorUtil.getColumnIndexOrThrow(_cursor, "freeUser");
            int _cursorIndexOfIsLeft = CursorUtil.getColumnIndexOrThrow(_cursor, "isLeft");
            // Sized from the row count, so an empty table yields a zero-length array, not null.
            FreeDataDownloadEntity[] _result = new FreeDataDownloadEntity[_cursor.getCount()];

            for(int _index = 0; _cursor.moveToNext(); ++_index) {
                FreeDataDownloadEntity _item = new FreeDataDownloadEntity();
                _item.setPhone(_cursor.getString(_cursorIndexOfPhone));
                _item.freeUser = _cursor.getInt(_cursorIndexOfFreeUser);
                _item.isLeft = _cursor.getInt(_cursorIndexOfIsLeft);
                _result[_index] = _item;
            }

            entities = _result;
        } finally {
            // Runs even when the mapping throws.
            _cursor.close();
            _statement.release();
        }

        return entities;
    }


}
