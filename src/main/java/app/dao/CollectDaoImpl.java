/*
 * Implements CollectDao over a RoomDatabase and maps CollectEntity to the five tb_collect columns
 * url, fileType, effectType, saveTime and vip. Each write runs inside a database transaction that
 * commits only if its statement finishes without throwing. Blocking reads acquire a pooled query,
 * walk a cursor into entities and release both in finally. The observe methods wrap the same row
 * mapping in a Flow that reruns whenever tb_collect changes. The two adapters built in the
 * constructor hold fixed insert and delete SQL and are reused on every call, while deleteByUrls
 * compiles new SQL each time because its placeholder count varies.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

import entity.CollectEntity;

@SuppressWarnings({"all", "unchecked"})
public final class CollectDaoImpl implements CollectDao {
    // Every statement, cursor and transaction in this class goes through this database, and it is
    // also passed to both adapters so they compile their SQL against it.
    public final RoomDatabase __db;

    // Reusable insert statement; the order of its binds must stay in step with the column list in
    // createQuery, or values land in the wrong columns.
    public final EntityInsertionAdapter<CollectEntity> __insertionAdapterOfCollectEntity;

    // Reusable delete statement that finds a row only by its url column, so the entity's other
    // fields play no part in a delete.
    public final EntityDeletionOrUpdateAdapter<CollectEntity> __deletionAdapterOfCollectEntity;

    public CollectDaoImpl(RoomDatabase db) {
        this.__db = db;

        this.__insertionAdapterOfCollectEntity = new EntityInsertionAdapter<CollectEntity>(db) {
            @Override
            public String createQuery() {
                // OR REPLACE removes any existing row that clashes on a uniqueness constraint
                // before inserting, so saving an entry again overwrites it instead of failing.
                return "INSERT OR REPLACE INTO `tb_collect` (`url`,`fileType`,`effectType`,`saveTime`,`vip`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final CollectEntity entity) {
                // Placeholders are 1-based, and the entity's resource value is what gets stored in
                // the url column, which is also the value delete and the url lookups match on.
                statement.bindString(1, entity.getResource());
                statement.bindLong(2, entity.getType());
                statement.bindLong(3, entity.getEffect());
                statement.bindLong(4, entity.getSaveTime());
                statement.bindLong(5, entity.getVip());
            }
        };

        this.__deletionAdapterOfCollectEntity = new EntityDeletionOrUpdateAdapter<CollectEntity>(db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `tb_collect` WHERE `url` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final CollectEntity entity) {
                // The one placeholder is the WHERE url value, taken from getResource just as the
                // insert stores it.
                statement.bindString(1, entity.getResource());
            }
        };
    }

    @Override
    public void insert(final CollectEntity entity) {
        // Room guard that throws if this blocking write is called from inside a suspending
        // transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfCollectEntity.insert(entity);
            // Marking success before endTransaction is what commits; if insert throws, this line
            // is skipped and endTransaction rolls the write back.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(final CollectEntity entity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle binds the entity's url and runs the delete; a url with no matching row simply
            // removes nothing, and the affected-row count is dropped.
            __deletionAdapterOfCollectEntity.handle(entity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteByUrls(final List<String> urls) {
        __db.assertNotSuspendingTransaction();
        // The SQL is assembled per call because the IN list needs one placeholder per url; for
        // three urls it becomes DELETE FROM tb_collect WHERE url in (?,?,?).
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM tb_collect WHERE url in (");
        final int _inputSize = urls.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // The statement is compiled and bound before the transaction opens, so only its execution
        // below is transactional.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        // Bind indexes run from 1 to n in list order, matching the placeholders appended above; a
        // duplicate url just repeats a value and matches the same rows.
        for (String _item : urls) {
            _stmt.bindString(_argIndex, _item);
            _argIndex++;
        }
        __db.beginTransaction();
        try {
            // Removes every row whose url equals any bound value; the returned count of deleted
            // rows is not used.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<CollectEntity> getAll() {
        final String _sql = "SELECT * FROM tb_collect ORDER BY saveTime DESC";
        // acquire takes a pooled query object sized for zero arguments; the release in finally
        // returns it to the pool, so nothing may hold it after this method returns.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        // false asks for the live cursor rather than a copied one, and null means the query has no
        // cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up once by name before the loop, and a missing column
            // throws rather than reading the wrong field.
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
            final int _cursorIndexOfEffectType = CursorUtil.getColumnIndexOrThrow(_cursor, "effectType");
            final int _cursorIndexOfSaveTime = CursorUtil.getColumnIndexOrThrow(_cursor, "saveTime");
            final int _cursorIndexOfVip = CursorUtil.getColumnIndexOrThrow(_cursor, "vip");
            // Presized from the row count; an empty table yields an empty list, never null.
            final List<CollectEntity> _result = new ArrayList<CollectEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final CollectEntity _item;
                final String _tmpUrl;
                _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                final int _tmpFileType;
                _tmpFileType = _cursor.getInt(_cursorIndexOfFileType);
                final int _tmpEffectType;
                _tmpEffectType = _cursor.getInt(_cursorIndexOfEffectType);
                final long _tmpSaveTime;
                _tmpSaveTime = _cursor.getLong(_cursorIndexOfSaveTime);
                final int _tmpVip;
                _tmpVip = _cursor.getInt(_cursorIndexOfVip);
                // Constructor arguments go in the order url, fileType, effectType, saveTime, vip,
                // mirroring the insert adapter's bind order.
                _item = new CollectEntity(_tmpUrl,_tmpFileType,_tmpEffectType,_tmpSaveTime,_tmpVip);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closing the cursor and releasing the query in finally keeps both from leaking when
            // mapping a row throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public Flow<List<CollectEntity>> observeAll() {
        final String _sql = "SELECT * FROM tb_collect ORDER BY saveTime DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // createFlow runs the callable outside a transaction (false) and runs it again each time
        // Room reports tb_collect as changed, emitting each fresh list to the collector.
        return androidx.room.CoroutinesRoom.createFlow(__db, false, new String[] {"tb_collect"}, new Callable<List<CollectEntity>>() {
            @Override
            public List<CollectEntity> call() {
                // A new cursor is opened on every rerun and closed in finally, while the one query
                // object acquired above is shared by all reruns.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
                    final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
                    final int _cursorIndexOfEffectType = CursorUtil.getColumnIndexOrThrow(_cursor, "effectType");
                    final int _cursorIndexOfSaveTime = CursorUtil.getColumnIndexOrThrow(_cursor, "saveTime");
                    final int _cursorIndexOfVip = CursorUtil.getColumnIndexOrThrow(_cursor, "vip");
                    final List<CollectEntity> _result = new ArrayList<CollectEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final CollectEntity _item;
                        final String _tmpUrl;
                        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                        final int _tmpFileType;
                        _tmpFileType = _cursor.getInt(_cursorIndexOfFileType);
                        final int _tmpEffectType;
                        _tmpEffectType = _cursor.getInt(_cursorIndexOfEffectType);
                        final long _tmpSaveTime;
                        _tmpSaveTime = _cursor.getLong(_cursorIndexOfSaveTime);
                        final int _tmpVip;
                        _tmpVip = _cursor.getInt(_cursorIndexOfVip);
                        _item = new CollectEntity(_tmpUrl,_tmpFileType,_tmpEffectType,_tmpSaveTime,_tmpVip);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed here, because later reruns still need the shared
                    // query object.
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                // The shared query object goes back to the pool only when the callable itself is
                // finalized, which is after nothing references the Flow any more.
                _statement.release();
            }
        });
    }

    @Override
    public CollectEntity getByUrl(final String url) {
        final String _sql = "SELECT * FROM tb_collect WHERE url = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The url is bound once; the blocking lookup uses it a single time and releases it in
        // finally.
        _statement.bindString(_argIndex, url);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
            final int _cursorIndexOfEffectType = CursorUtil.getColumnIndexOrThrow(_cursor, "effectType");
            final int _cursorIndexOfSaveTime = CursorUtil.getColumnIndexOrThrow(_cursor, "saveTime");
            final int _cursorIndexOfVip = CursorUtil.getColumnIndexOrThrow(_cursor, "vip");
            final CollectEntity _result;
            // Only the first row is read; with no match the method returns null instead of
            // throwing, so callers must check for null.
            if (_cursor.moveToFirst()) {
                final String _tmpUrl;
                _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                final int _tmpFileType;
                _tmpFileType = _cursor.getInt(_cursorIndexOfFileType);
                final int _tmpEffectType;
                _tmpEffectType = _cursor.getInt(_cursorIndexOfEffectType);
                final long _tmpSaveTime;
                _tmpSaveTime = _cursor.getLong(_cursorIndexOfSaveTime);
                final int _tmpVip;
                _tmpVip = _cursor.getInt(_cursorIndexOfVip);
                _result = new CollectEntity(_tmpUrl,_tmpFileType,_tmpEffectType,_tmpSaveTime,_tmpVip);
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
    public Flow<CollectEntity> observeByUrl(final String url) {
        final String _sql = "SELECT * FROM tb_collect WHERE url = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // Bound once when the Flow is created, so every rerun queries this same url and a
        // different url needs a new Flow.
        _statement.bindString(_argIndex, url);
        return androidx.room.CoroutinesRoom.createFlow(__db, false, new String[] {"tb_collect"}, new Callable<CollectEntity>() {
            @Override
            public CollectEntity call() {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
                    final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
                    final int _cursorIndexOfEffectType = CursorUtil.getColumnIndexOrThrow(_cursor, "effectType");
                    final int _cursorIndexOfSaveTime = CursorUtil.getColumnIndexOrThrow(_cursor, "saveTime");
                    final int _cursorIndexOfVip = CursorUtil.getColumnIndexOrThrow(_cursor, "vip");
                    final CollectEntity _result;
                    // Emits null whenever no row has this url, for example after the entry is
                    // deleted, and an entity again once it is re-inserted.
                    if (_cursor.moveToFirst()) {
                        final String _tmpUrl;
                        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                        final int _tmpFileType;
                        _tmpFileType = _cursor.getInt(_cursorIndexOfFileType);
                        final int _tmpEffectType;
                        _tmpEffectType = _cursor.getInt(_cursorIndexOfEffectType);
                        final long _tmpSaveTime;
                        _tmpSaveTime = _cursor.getLong(_cursorIndexOfSaveTime);
                        final int _tmpVip;
                        _tmpVip = _cursor.getInt(_cursorIndexOfVip);
                        _result = new CollectEntity(_tmpUrl,_tmpFileType,_tmpEffectType,_tmpSaveTime,_tmpVip);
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
        // The returned empty list is immutable, so callers cannot add converters to it.
        return Collections.emptyList();
    }
}
