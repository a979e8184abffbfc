/*
 * Clears every row of the `notification_key` table through a suspend call; each row is keyed by id
 * and has a nullable next key. The constructor prepares an insertion adapter and a shared DELETE
 * statement. The adapter's binder writes the id as a long and the next key as a long or NULL.
 * clear acquires the shared statement, runs it inside a write transaction and returns it to the
 * holder afterwards, even on failure.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;

import kotlin.coroutines.Continuation;

import androidx.room.CoroutinesRoom;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import kotlin.Unit;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import sg.bravetor.data.model.entity.NotificationKey;

public final class NotificationKeyDaoImpl implements ClearableDao {
    private final RoomDatabase __db;
    private final SharedSQLiteStatement __deleteAllStatement;
    private final EntityInsertionAdapter __insertionAdapter;

    public NotificationKeyDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapter = new EntityInsertionAdapter(__db) {
            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `notification_key` (`id`,`next_key`) VALUES (?,?)";
            }

            // Untyped entry point; forwards to the typed binder.
            @Override
            protected void bind(SupportSQLiteStatement supportSQLiteStatement, Object entity) {
                bind(supportSQLiteStatement, (NotificationKey) entity);
            }

            protected void bind(SupportSQLiteStatement supportSQLiteStatement, NotificationKey notificationKey) {
                // getNextKey is unboxed with intValue and widened to long, so a value of 5 is
                // stored as 5. Null is checked first because unboxing null would throw.
                supportSQLiteStatement.bindLong(1, notificationKey.getId());
                if (notificationKey.getNextKey() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindLong(2, notificationKey.getNextKey().intValue());
                }
            }
        };
        // A SharedSQLiteStatement keeps one compiled statement for reuse across calls instead of
        // recompiling the DELETE each time.
        this.__deleteAllStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM notification_key";
            }
        };
    }

    // This DAO needs no type converters.
    public static List getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object clear(Continuation continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The statement is acquired outside the transaction so the outer finally can
                // release it even if beginTransaction or the delete throws.
                SupportSQLiteStatement acquire = NotificationKeyDaoImpl.this.__deleteAllStatement.acquire();
                try {
                    NotificationKeyDaoImpl.this.__db.beginTransaction();
                    try {
                        acquire.executeUpdateDelete();
                        NotificationKeyDaoImpl.this.__db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        // This rolls back unless setTransactionSuccessful ran; the inner finally
                        // ends the transaction before the statement is released.
                        NotificationKeyDaoImpl.this.__db.endTransaction();
                    }
                } finally {
                    NotificationKeyDaoImpl.this.__deleteAllStatement.release(acquire);
                }
            }
        }, continuation);
    }
}
