package app.data.dao;

import B2.r_2;
import B2.x_2;

import Ia.G_2;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import sg.bravetor.data.model.entity.NotificationKey;

/**
 * Rows in notification_key can only be removed here, and clear() removes all of them.
 */
public final class NotificationKeyDaoImpl implements ClearableDao {
    private final r_2 __db;
    private final x_2 __deleteAllStatement;
    private final B2.j_2 __insertionAdapter;

    public NotificationKeyDaoImpl(final r_2 __db) {
        this.__db = __db;
        this.__insertionAdapter = new B2.j_2(__db) {
            @Override
            protected String e() {
                // If a row conflicts on a unique key, OR REPLACE swaps in the new row instead of
                // failing.
                return "INSERT OR REPLACE INTO `notification_key` (`id`,`next_key`) VALUES (?,?)";
            }

            // Untyped entry point; forwards to the typed binder.
            @Override
            protected void i(F2.k_2 supportSQLiteStatement, Object entity) {
                bind(supportSQLiteStatement, (NotificationKey) entity);
            }

            protected void bind(F2.k_2 supportSQLiteStatement, NotificationKey notificationKey) {
                supportSQLiteStatement.J0(1, notificationKey.getId());
                // next_key is a boxed Integer, so null is bound as SQL NULL rather than unboxed,
                // which would throw.
                if (notificationKey.getNextKey() == null) {
                    supportSQLiteStatement.X0(2);
                } else {
                    supportSQLiteStatement.J0(2, notificationKey.getNextKey().intValue());
                }
            }
        };
        this.__deleteAllStatement = new x_2(__db) {
            @Override
            public String e() {
                return "DELETE FROM notification_key";
            }
        };
    }

    // This DAO needs no type converters.
    public static List getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object clear(Ma.d_2 continuation) {
        return androidx.room.a_2.c(this.__db, true, new Callable<G_2>() {
            @Override
            public G_2 call() throws Exception {
                // The statement is acquired before either try and handed back in the outer
                // finally, so it is returned even when the delete throws.
                F2.k_2 acquire = NotificationKeyDaoImpl.this.__deleteAllStatement.b();
                try {
                    NotificationKeyDaoImpl.this.__db.e();
                    try {
                        acquire.A();
                        // Reached only if A() returns normally; i() in the finally runs on every
                        // path.
                        NotificationKeyDaoImpl.this.__db.B();
                        return G_2.a;
                    } finally {
                        NotificationKeyDaoImpl.this.__db.i();
                    }
                } finally {
                    NotificationKeyDaoImpl.this.__deleteAllStatement.h(acquire);
                }
            }
        }, continuation);
    }
}
