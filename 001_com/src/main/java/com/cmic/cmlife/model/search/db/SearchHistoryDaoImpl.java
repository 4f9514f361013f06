/*
 * Implements SearchHistoryDao on a RoomDatabase for the single-column t_history_word table. The
 * constructor prepares three reusable statements: an insert that aborts on conflict, a delete
 * keyed on word, and a shared statement that empties the table. insert, delete and deleteAll each
 * run inside a transaction that commits only if no exception escapes, while getAll and findByWord
 * take pooled queries and map cursor rows into SearchHistoryEntity objects by the word column.
 */
package com.cmic.cmlife.model.search.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class SearchHistoryDaoImpl implements SearchHistoryDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter __insertionAdapterOfSearchHistoryEntity;

    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfSearchHistoryEntity;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public SearchHistoryDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // OR ABORT makes inserting a word that violates a key or unique constraint throw instead
        // of overwriting, unlike the replace strategy used for push data.
        this.__insertionAdapterOfSearchHistoryEntity = new EntityInsertionAdapter<SearchHistoryEntity>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `t_history_word`(`word`) VALUES (?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SearchHistoryEntity value) {
                if (value.getWord() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getWord());
                }
            }
        };
        // Rows are matched by word, so an entity whose word is null binds NULL and removes
        // nothing, because word = NULL is never true.
        this.__deletionAdapterOfSearchHistoryEntity = new EntityDeletionOrUpdateAdapter<SearchHistoryEntity>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `t_history_word` WHERE `word` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SearchHistoryEntity value) {
                if (value.getWord() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getWord());
                }
            }
        };
        // One compiled DELETE shared across calls; acquire hands it out and release returns it, so
        // every acquire needs a matching release.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM t_history_word";
            }
        };
    }

    /**
     * The batch commits as a whole: a conflicting word throws before setTransactionSuccessful, and
     * endTransaction then rolls back the words inserted earlier in the same call.
     */
    @Override
    public void insert(SearchHistoryEntity... entitys) {
        __db.beginTransaction();
        try {
            __insertionAdapterOfSearchHistoryEntity.insert(entitys);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Each entity is bound and executed in turn inside one transaction; an entity with no matching
     * row is skipped without error.
     */
    @Override
    public void delete(SearchHistoryEntity... entitys) {
        __db.beginTransaction();
        try {
            __deletionAdapterOfSearchHistoryEntity.handleMultiple(entitys);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        // Acquired before the transaction opens and released only after it ends, in finally, so
        // the statement goes back to its shared slot even when the delete fails.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    /**
     * Returns every stored word in a new list presized to the cursor's row count, empty when the
     * table is; with no ORDER BY, SQLite decides the order.
     */
    @Override
    public List<SearchHistoryEntity> getAll() {
        final String _sql = "SELECT * FROM t_history_word";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            final int _cursorIndexOfWord = CursorUtil.getColumnIndexOrThrow(_cursor, "word");
            final List<SearchHistoryEntity> _result = new ArrayList<SearchHistoryEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final SearchHistoryEntity _item;
                _item = new SearchHistoryEntity();
                _item.setWord(_cursor.getString(_cursorIndexOfWord));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Matches the word exactly and maps only the first row; null comes back when nothing matches,
     * including when word itself is null.
     */
    @Override
    public SearchHistoryEntity findByWord(String word) {
        final String _sql = "SELECT * FROM t_history_word WHERE word= ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (word == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, word);
        }
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            final int _cursorIndexOfWord = CursorUtil.getColumnIndexOrThrow(_cursor, "word");
            final SearchHistoryEntity _result;
            if(_cursor.moveToFirst()) {
                _result = new SearchHistoryEntity();
                _result.setWord(_cursor.getString(_cursorIndexOfWord));
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
