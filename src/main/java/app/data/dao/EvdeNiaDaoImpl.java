/*
 * Persists and reads rows of the `silent_push` table for suspend callers, where each row holds a
 * flow identifier and a timestamp. The constructor builds one insertion adapter that binds an
 * EvdeNiaEntity's two nullable string fields in column order. insert runs that adapter inside a
 * write transaction. getByFlowIdentifier binds a pooled query up front and maps at most the first
 * matching row back into an EvdeNiaEntity. Both methods hand their work to CoroutinesRoom.execute
 * with the caller's continuation, so they return either the result or a suspension marker.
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

import kotlin.Unit;

import android.database.Cursor;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import sg.bravetor.data.model.entity.EvdeNiaEntity;

public final class EvdeNiaDaoImpl implements EvdeNiaDao {
    private final RoomDatabase __db;
    /**
     * Compiled from createQuery when used, and shared by every insert call on this DAO.
     */
    private final EntityInsertionAdapter __insertionAdapter;

    public EvdeNiaDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapter = new EntityInsertionAdapter(__db) {
            @Override
            protected String createQuery() {
                // OR REPLACE makes a row that clashes on a unique or primary key overwrite the
                // stored row instead of failing the insert.
                return "INSERT OR REPLACE INTO `silent_push` (`flow_identifier`,`timestamp`) VALUES (?,?)";
            }

            // Untyped entry point; forwards to the typed binder.
            @Override
            protected void bind(SupportSQLiteStatement supportSQLiteStatement, Object entity) {
                bind(supportSQLiteStatement, (EvdeNiaEntity) entity);
            }

            protected void bind(SupportSQLiteStatement supportSQLiteStatement, EvdeNiaEntity evdeNiaEntity) {
                // Placeholders are 1-based and follow the column list in createQuery, so these
                // binds must stay in that order; a null field is stored as SQL NULL.
                if (evdeNiaEntity.getFlowIdentifier() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, evdeNiaEntity.getFlowIdentifier());
                }
                if (evdeNiaEntity.getTimestamp() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, evdeNiaEntity.getTimestamp());
                }
            }
        };
    }

    // This DAO needs no type converters.
    public static List getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object insert(EvdeNiaEntity entity, Continuation continuation) {
        // The true flag has Room run the block for a write transaction; the explicit begin and end
        // here make the insert commit only if it returns without throwing.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                EvdeNiaDaoImpl.this.__db.beginTransaction();
                try {
                    EvdeNiaDaoImpl.this.__insertionAdapter.insert(entity);
                    EvdeNiaDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    // If setTransactionSuccessful has not run, ending the transaction rolls the
                    // insert back.
                    EvdeNiaDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object getByFlowIdentifier(String flowIdentifier, Continuation continuation) {
        final RoomSQLiteQuery roomQuery = RoomSQLiteQuery.acquire("SELECT * from silent_push WHERE flow_identifier =?", 1);
        // Binding happens before execute, on the caller's thread. A null identifier becomes `=
        // NULL`, which SQL never treats as true, so the lookup then yields null.
        if (flowIdentifier == null) {
            roomQuery.bindNull(1);
        } else {
            roomQuery.bindString(1, flowIdentifier);
        }
        return CoroutinesRoom.execute(this.__db, false, DBUtil.createCancellationSignal(), new Callable<EvdeNiaEntity>() {
            @Override
            public EvdeNiaEntity call() throws Exception {
                EvdeNiaEntity evdeNiaEntity;
                Cursor query = DBUtil.query(EvdeNiaDaoImpl.this.__db, roomQuery, false, null);
                try {
                    // Each lookup throws if its column name is absent from the result, before any
                    // row is read.
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "flow_identifier");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "timestamp");
                    // Only the first matching row is read; with no match the result is null rather
                    // than an exception.
                    if (query.moveToFirst()) {
                        evdeNiaEntity = new EvdeNiaEntity(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow), query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2));
                    } else {
                        evdeNiaEntity = null;
                    }
                    return evdeNiaEntity;
                } finally {
                    // The cursor is closed first, then the query goes back to the pool for reuse,
                    // so roomQuery must not be touched after this.
                    query.close();
                    roomQuery.release();
                }
            }
        }, continuation);
    }
}
