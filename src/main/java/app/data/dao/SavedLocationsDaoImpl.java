/*
 * Stores, removes and lists saved locations in the `savedlocations` table; each row has an id, an
 * optional address and category, and a latitude and longitude. The constructor prepares one
 * insertion adapter and two shared DELETE statements, one filtered by category and one unfiltered.
 * Every write method runs in a write transaction through CoroutinesRoom.execute, acquiring its
 * shared statement before the transaction and releasing it after. getAll instead takes a pooled
 * read query and maps every row into a list of SavedLocationsEntity. All methods take the caller's
 * continuation and return the result or a suspension marker.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;

import kotlin.coroutines.Continuation;

import androidx.room.CoroutinesRoom;

import androidx.room.util.DBUtil;

import androidx.room.util.CursorUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import kotlin.Unit;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import sg.bravetor.data.model.entity.SavedLocationsEntity;

public final class SavedLocationsDaoImpl implements SavedLocationsDao {
    private final RoomDatabase __db;
    private final SharedSQLiteStatement __deleteAllStatement;
    private final SharedSQLiteStatement __deleteByCategoryStatement;
    private final EntityInsertionAdapter __insertionAdapter;

    public SavedLocationsDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapter = new EntityInsertionAdapter(__db) {
            @Override
            protected String createQuery() {
                // OR REPLACE overwrites a stored row that clashes on a unique or primary key
                // instead of failing.
                return "INSERT OR REPLACE INTO `savedlocations` (`id`,`address`,`category`,`latitude`,`longitude`) VALUES (?,?,?,?,?)";
            }

            // Untyped entry point; forwards to the typed binder.
            @Override
            protected void bind(SupportSQLiteStatement supportSQLiteStatement, Object entity) {
                bind(supportSQLiteStatement, (SavedLocationsEntity) entity);
            }

            protected void bind(SupportSQLiteStatement supportSQLiteStatement, SavedLocationsEntity savedLocationsEntity) {
                // Bind order follows the column list above. An entity with id 7, null address,
                // category "home", latitude 1.5 and longitude 2.5 binds (7, NULL, "home", 1.5,
                // 2.5).
                supportSQLiteStatement.bindLong(1, savedLocationsEntity.getId());
                if (savedLocationsEntity.getAddress() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, savedLocationsEntity.getAddress());
                }
                if (savedLocationsEntity.getCategory() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, savedLocationsEntity.getCategory());
                }
                // Latitude and longitude are bound as doubles with no null check, unlike the two
                // string columns.
                supportSQLiteStatement.bindDouble(4, savedLocationsEntity.getLatitude());
                supportSQLiteStatement.bindDouble(5, savedLocationsEntity.getLongitude());
            }
        };
        this.__deleteByCategoryStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The single placeholder is bound on each call in deleteByCategory, while the
                // compiled statement is shared between calls.
                return "DELETE FROM savedlocations WHERE category = ? ";
            }
        };
        this.__deleteAllStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM savedlocations";
            }
        };
    }

    // This DAO needs no type converters.
    public static List getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object insert(SavedLocationsEntity[] entities, Continuation continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                SavedLocationsDaoImpl.this.__db.beginTransaction();
                try {
                    // The whole array is inserted in one transaction, so if any row throws, none
                    // of them is kept; an empty array commits with no change.
                    SavedLocationsDaoImpl.this.__insertionAdapter.insert(entities);
                    SavedLocationsDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    SavedLocationsDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteByCategory(final String category, Continuation continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                SupportSQLiteStatement acquire = SavedLocationsDaoImpl.this.__deleteByCategoryStatement.acquire();
                // The value is bound to the acquired statement on every call, replacing the
                // previous call's value. A null category becomes `= NULL`, which matches no row
                // and deletes nothing.
                String value = category;
                if (value == null) {
                    acquire.bindNull(1);
                } else {
                    acquire.bindString(1, value);
                }
                try {
                    SavedLocationsDaoImpl.this.__db.beginTransaction();
                    try {
                        acquire.executeUpdateDelete();
                        SavedLocationsDaoImpl.this.__db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        SavedLocationsDaoImpl.this.__db.endTransaction();
                    }
                } finally {
                    // Released after the transaction ends, even when the delete throws, so the
                    // shared statement can be handed out again.
                    SavedLocationsDaoImpl.this.__deleteByCategoryStatement.release(acquire);
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteAll(Continuation continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                SupportSQLiteStatement acquire = SavedLocationsDaoImpl.this.__deleteAllStatement.acquire();
                try {
                    SavedLocationsDaoImpl.this.__db.beginTransaction();
                    try {
                        // Removes every row; the method yields Unit however many rows were
                        // deleted.
                        acquire.executeUpdateDelete();
                        SavedLocationsDaoImpl.this.__db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        SavedLocationsDaoImpl.this.__db.endTransaction();
                    }
                } finally {
                    SavedLocationsDaoImpl.this.__deleteAllStatement.release(acquire);
                }
            }
        }, continuation);
    }

    @Override
    public Object getAll(Continuation continuation) {
        // The argument count is zero because the query has no placeholders; the pooled query is
        // released in the finally below.
        final RoomSQLiteQuery roomQuery = RoomSQLiteQuery.acquire("SELECT * from savedlocations", 0);
        return CoroutinesRoom.execute(this.__db, false, DBUtil.createCancellationSignal(), new Callable<List>() {
            @Override
            public List call() throws Exception {
                Cursor query = DBUtil.query(SavedLocationsDaoImpl.this.__db, roomQuery, false, null);
                try {
                    // Each lookup throws if its column is missing, so a result without one of
                    // these names fails before any row is read.
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "address");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "category");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "latitude");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "longitude");
                    // The list is sized from the row count up front; an empty table gives an empty
                    // list, never null.
                    ArrayList arrayList = new ArrayList(query.getCount());
                    // moveToNext starts from before the first row, so every row is visited once,
                    // in cursor order.
                    while (query.moveToNext()) {
                        // id is read as an int and the two coordinates as doubles; only address
                        // and category are checked for NULL.
                        arrayList.add(new SavedLocationsEntity(query.getInt(columnIndexOrThrow), query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2), query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3), query.getDouble(columnIndexOrThrow4), query.getDouble(columnIndexOrThrow5)));
                    }
                    return arrayList;
                } finally {
                    // The cursor is closed before the query is returned to the pool.
                    query.close();
                    roomQuery.release();
                }
            }
        }, continuation);
    }
}
