/*
 * Implements PicDao over a RoomDatabase and maps PicItem to the seven tb_download_pic columns url,
 * filePath, fileType, effectType, saveTime, autoSwitch and vip. The constructor builds three
 * adapters holding fixed insert, delete and update SQL. Each write method opens a transaction,
 * runs one adapter and commits only if nothing threw. Blocking reads acquire a pooled query, map
 * cursor rows into PicItem and release everything in finally, while the observe methods reuse that
 * mapping in a Flow that reruns each time tb_download_pic changes. The url column, filled from
 * getResource, is how delete and update find their row.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

import entity.PicItem;

@SuppressWarnings({"all", "unchecked"})
public final class PicDaoImpl implements PicDao {
    // All adapters, cursors and transactions in this class run against this one database.
    public final RoomDatabase __db;

    // Reusable insert statement whose seven binds must follow the column order written in
    // createQuery.
    public final EntityInsertionAdapter<PicItem> __insertionAdapterOfPicItem;

    // Reusable delete statement keyed only on url; whatever other fields an item carries are
    // ignored.
    public final EntityDeletionOrUpdateAdapter<PicItem> __deletionAdapterOfPicItem;

    // Reusable update statement that rewrites every column of the row whose url matches the item's
    // resource value.
    public final EntityDeletionOrUpdateAdapter<PicItem> __updateAdapterOfPicItem;

    public PicDaoImpl(RoomDatabase db) {
        this.__db = db;

        this.__insertionAdapterOfPicItem = new EntityInsertionAdapter<PicItem>(db) {
            @Override
            public String createQuery() {
                // OR REPLACE drops any existing row that clashes on a uniqueness constraint before
                // inserting, so inserting an item again overwrites its stored fields.
                return "INSERT OR REPLACE INTO `tb_download_pic` (`url`,`filePath`,`fileType`,`effectType`,`saveTime`,`autoSwitch`,`vip`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final PicItem entity) {
                statement.bindString(1, entity.getResource());
                // filePath is filled from getLocalPath, the only text column besides url.
                statement.bindString(2, entity.getLocalPath());
                statement.bindLong(3, entity.getType());
                statement.bindLong(4, entity.getEffect());
                statement.bindLong(5, entity.getSaveTime());
                statement.bindLong(6, entity.getAutoSwitch());
                statement.bindLong(7, entity.getVip());
            }
        };
        this.__deletionAdapterOfPicItem = new EntityDeletionOrUpdateAdapter<PicItem>(db) {
            @Override
            public String createQuery() {
                // One placeholder, bound below from getResource, the same value the insert writes
                // into url.
                return "DELETE FROM `tb_download_pic` WHERE `url` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final PicItem entity) {
                statement.bindString(1, entity.getResource());
            }
        };
        this.__updateAdapterOfPicItem = new EntityDeletionOrUpdateAdapter<PicItem>(db) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint violation abort just this statement and throw, which
                // then skips setTransactionSuccessful in update so the transaction rolls back.
                return "UPDATE OR ABORT `tb_download_pic` SET `url` = ?,`filePath` = ?,`fileType` = ?,`effectType` = ?,`saveTime` = ?,`autoSwitch` = ?,`vip` = ? WHERE `url` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final PicItem entity) {
                // Slots 1 to 7 mirror the insert adapter's binds, so both adapters must change
                // together if a column is added or reordered.
                statement.bindString(1, entity.getResource());
                statement.bindString(2, entity.getLocalPath());
                statement.bindLong(3, entity.getType());
                statement.bindLong(4, entity.getEffect());
                statement.bindLong(5, entity.getSaveTime());
                statement.bindLong(6, entity.getAutoSwitch());
                statement.bindLong(7, entity.getVip());
                // Slot 8 feeds the WHERE clause with the same resource value as slot 1, so url is
                // rewritten to itself; an item whose url is not in the table updates nothing and
                // raises no error.
                statement.bindString(8, entity.getResource());
            }
        };
    }

    @Override
    public void insert(final PicItem input) {
        // Room guard that throws if this blocking write is called from inside a suspending
        // transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfPicItem.insert(input);
            // Reaching this line is what commits; an exception from insert skips it, and
            // endTransaction then rolls back.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(final PicItem input) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle returns the number of rows changed, which is dropped, so callers cannot tell
            // whether the item existed.
            __updateAdapterOfPicItem.handle(input);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteByUrls(final List<PicItem> urls) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handleMultiple runs the delete once per item in list order, all inside this one
            // transaction, so a throw partway rolls back the earlier deletions too; an empty list
            // commits an empty transaction.
            __deletionAdapterOfPicItem.handleMultiple(urls);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<PicItem> getAll() {
        final String _sql = "SELECT * FROM tb_download_pic ORDER BY saveTime DESC";
        // Pooled query with zero arguments, returned to the pool by the release in finally, so
        // nothing may keep it afterwards.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        // false requests the live cursor rather than a copy, and null means no cancellation
        // signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // All seven column positions are resolved by name once before the loop, and any
            // missing column throws immediately.
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
            final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
            final int _cursorIndexOfEffectType = CursorUtil.getColumnIndexOrThrow(_cursor, "effectType");
            final int _cursorIndexOfSaveTime = CursorUtil.getColumnIndexOrThrow(_cursor, "saveTime");
            final int _cursorIndexOfAutoSwitch = CursorUtil.getColumnIndexOrThrow(_cursor, "autoSwitch");
            final int _cursorIndexOfVip = CursorUtil.getColumnIndexOrThrow(_cursor, "vip");
            // Presized from the cursor count; an empty table returns an empty list, not null.
            final List<PicItem> _result = new ArrayList<PicItem>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final PicItem _item;
                final String _tmpUrl;
                _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                final String _tmpFilePath;
                _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
                final int _tmpFileType;
                _tmpFileType = _cursor.getInt(_cursorIndexOfFileType);
                final int _tmpEffectType;
                _tmpEffectType = _cursor.getInt(_cursorIndexOfEffectType);
                final long _tmpSaveTime;
                _tmpSaveTime = _cursor.getLong(_cursorIndexOfSaveTime);
                final int _tmpAutoSwitch;
                _tmpAutoSwitch = _cursor.getInt(_cursorIndexOfAutoSwitch);
                final int _tmpVip;
                _tmpVip = _cursor.getInt(_cursorIndexOfVip);
                // Argument order url, filePath, fileType, effectType, saveTime, autoSwitch, vip
                // matches the column order bound by the insert adapter.
                _item = new PicItem(_tmpUrl,_tmpFilePath,_tmpFileType,_tmpEffectType,_tmpSaveTime,_tmpAutoSwitch,_tmpVip);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Both cleanups sit in finally so the cursor and pooled query are freed even when
            // building a PicItem throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public Flow<List<PicItem>> observeAll() {
        final String _sql = "SELECT * FROM tb_download_pic ORDER BY saveTime DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // createFlow runs the callable outside a transaction (false) and again each time Room
        // marks tb_download_pic as changed, handing each new list to the collector.
        return androidx.room.CoroutinesRoom.createFlow(__db, false, new String[] {"tb_download_pic"}, new Callable<List<PicItem>>() {
            @Override
            public List<PicItem> call() {
                // Each rerun opens and closes its own cursor, but all reruns share the single
                // query object acquired above.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
                    final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
                    final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
                    final int _cursorIndexOfEffectType = CursorUtil.getColumnIndexOrThrow(_cursor, "effectType");
                    final int _cursorIndexOfSaveTime = CursorUtil.getColumnIndexOrThrow(_cursor, "saveTime");
                    final int _cursorIndexOfAutoSwitch = CursorUtil.getColumnIndexOrThrow(_cursor, "autoSwitch");
                    final int _cursorIndexOfVip = CursorUtil.getColumnIndexOrThrow(_cursor, "vip");
                    final List<PicItem> _result = new ArrayList<PicItem>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final PicItem _item;
                        final String _tmpUrl;
                        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                        final String _tmpFilePath;
                        _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
                        final int _tmpFileType;
                        _tmpFileType = _cursor.getInt(_cursorIndexOfFileType);
                        final int _tmpEffectType;
                        _tmpEffectType = _cursor.getInt(_cursorIndexOfEffectType);
                        final long _tmpSaveTime;
                        _tmpSaveTime = _cursor.getLong(_cursorIndexOfSaveTime);
                        final int _tmpAutoSwitch;
                        _tmpAutoSwitch = _cursor.getInt(_cursorIndexOfAutoSwitch);
                        final int _tmpVip;
                        _tmpVip = _cursor.getInt(_cursorIndexOfVip);
                        _item = new PicItem(_tmpUrl,_tmpFilePath,_tmpFileType,_tmpEffectType,_tmpSaveTime,_tmpAutoSwitch,_tmpVip);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The statement stays acquired here because the next rerun reuses it.
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                // The shared query returns to the pool only when the callable is finalized, once
                // the Flow and its callable are no longer referenced.
                _statement.release();
            }
        });
    }

    @Override
    public PicItem getByUrl(final String url) {
        final String _sql = "SELECT * FROM tb_download_pic WHERE url = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The url is bound once, the lookup runs a single time, and the query is released in
        // finally.
        _statement.bindString(_argIndex, url);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
            final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
            final int _cursorIndexOfEffectType = CursorUtil.getColumnIndexOrThrow(_cursor, "effectType");
            final int _cursorIndexOfSaveTime = CursorUtil.getColumnIndexOrThrow(_cursor, "saveTime");
            final int _cursorIndexOfAutoSwitch = CursorUtil.getColumnIndexOrThrow(_cursor, "autoSwitch");
            final int _cursorIndexOfVip = CursorUtil.getColumnIndexOrThrow(_cursor, "vip");
            final PicItem _result;
            // Only the first matching row is used; with no match the result is null, which callers
            // must handle.
            if (_cursor.moveToFirst()) {
                final String _tmpUrl;
                _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                final String _tmpFilePath;
                _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
                final int _tmpFileType;
                _tmpFileType = _cursor.getInt(_cursorIndexOfFileType);
                final int _tmpEffectType;
                _tmpEffectType = _cursor.getInt(_cursorIndexOfEffectType);
                final long _tmpSaveTime;
                _tmpSaveTime = _cursor.getLong(_cursorIndexOfSaveTime);
                final int _tmpAutoSwitch;
                _tmpAutoSwitch = _cursor.getInt(_cursorIndexOfAutoSwitch);
                final int _tmpVip;
                _tmpVip = _cursor.getInt(_cursorIndexOfVip);
                _result = new PicItem(_tmpUrl,_tmpFilePath,_tmpFileType,_tmpEffectType,_tmpSaveTime,_tmpAutoSwitch,_tmpVip);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public Flow<PicItem> observeByUrl(final String url) {
        final String _sql = "SELECT * FROM tb_download_pic WHERE url = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // Bound once at Flow creation, so each rerun looks up the same url and watching another
        // url needs a new Flow.
        _statement.bindString(_argIndex, url);
        return androidx.room.CoroutinesRoom.createFlow(__db, false, new String[] {"tb_download_pic"}, new Callable<PicItem>() {
            @Override
            public PicItem call() {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
                    final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
                    final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
                    final int _cursorIndexOfEffectType = CursorUtil.getColumnIndexOrThrow(_cursor, "effectType");
                    final int _cursorIndexOfSaveTime = CursorUtil.getColumnIndexOrThrow(_cursor, "saveTime");
                    final int _cursorIndexOfAutoSwitch = CursorUtil.getColumnIndexOrThrow(_cursor, "autoSwitch");
                    final int _cursorIndexOfVip = CursorUtil.getColumnIndexOrThrow(_cursor, "vip");
                    final PicItem _result;
                    // Emits null while no row has this url, for example after the item is deleted,
                    // and a PicItem again once it is inserted.
                    if (_cursor.moveToFirst()) {
                        final String _tmpUrl;
                        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                        final String _tmpFilePath;
                        _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
                        final int _tmpFileType;
                        _tmpFileType = _cursor.getInt(_cursorIndexOfFileType);
                        final int _tmpEffectType;
                        _tmpEffectType = _cursor.getInt(_cursorIndexOfEffectType);
                        final long _tmpSaveTime;
                        _tmpSaveTime = _cursor.getLong(_cursorIndexOfSaveTime);
                        final int _tmpAutoSwitch;
                        _tmpAutoSwitch = _cursor.getInt(_cursorIndexOfAutoSwitch);
                        final int _tmpVip;
                        _tmpVip = _cursor.getInt(_cursorIndexOfVip);
                        _result = new PicItem(_tmpUrl,_tmpFilePath,_tmpFileType,_tmpEffectType,_tmpSaveTime,_tmpAutoSwitch,_tmpVip);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    // This DAO needs no type converters.
    public static List<Class<?>> getRequiredConverters() {
        // The empty list is immutable, so nothing can be added to it by callers.
        return Collections.emptyList();
    }
}
