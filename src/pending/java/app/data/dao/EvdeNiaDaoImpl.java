package app.data.dao;

import B2.r_2;
import B2.u_2;

import Ia.G_2;

import android.database.Cursor;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import sg.bravetor.data.model.entity.EvdeNiaEntity;

public final class EvdeNiaDaoImpl implements EvdeNiaDao {
    private final r_2 __db;
    private final B2.j_2 __insertionAdapter;

    public EvdeNiaDaoImpl(r_2 __db) {
        this.__db = __db;
        this.__insertionAdapter = new B2.j_2(__db) {
            @Override
            protected String e() {
                // Both columns are text. OR REPLACE means a conflicting row is overwritten rather
                // than rejected.
                return "INSERT OR REPLACE INTO `silent_push` (`flow_identifier`,`timestamp`) VALUES (?,?)";
            }

            // Untyped entry point; forwards to the typed binder.
            @Override
            protected void i(F2.k_2 supportSQLiteStatement, Object entity) {
                bind(supportSQLiteStatement, (EvdeNiaEntity) entity);
            }

            protected void bind(F2.k_2 supportSQLiteStatement, EvdeNiaEntity evdeNiaEntity) {
                // Either field may be null and is then bound as SQL NULL. Both are bound as
                // strings.
                if (evdeNiaEntity.getFlowIdentifier() == null) {
                    supportSQLiteStatement.X0(1);
                } else {
                    supportSQLiteStatement.w0(1, evdeNiaEntity.getFlowIdentifier());
                }
                if (evdeNiaEntity.getTimestamp() == null) {
                    supportSQLiteStatement.X0(2);
                } else {
                    supportSQLiteStatement.w0(2, evdeNiaEntity.getTimestamp());
                }
            }
        };
    }

    // This DAO needs no type converters.
    public static List getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object insert(EvdeNiaEntity entity, Ma.d_2 continuation) {
        return androidx.room.a_2.c(this.__db, true, new Callable<G_2>() {
            @Override
            public G_2 call() throws Exception {
                EvdeNiaDaoImpl.this.__db.e();
                try {
                    EvdeNiaDaoImpl.this.__insertionAdapter.j(entity);
                    EvdeNiaDaoImpl.this.__db.B();
                    return G_2.a;
                } finally {
                    EvdeNiaDaoImpl.this.__db.i();
                }
            }
        }, continuation);
    }

    @Override
    public Object getByFlowIdentifier(String flowIdentifier, Ma.d_2 continuation) {
        // The argument is bound now, when the method is called, not later inside the Callable.
        final u_2 roomQuery = u_2.c("SELECT * from silent_push WHERE flow_identifier =?", 1);
        // A null identifier binds NULL. `flow_identifier = NULL` never matches, so the result is
        // then null.
        if (flowIdentifier == null) {
            roomQuery.X0(1);
        } else {
            roomQuery.w0(1, flowIdentifier);
        }
        return androidx.room.a_2.b(this.__db, false, D2.b_2.a(), new Callable<EvdeNiaEntity>() {
            @Override
            public EvdeNiaEntity call() throws Exception {
                EvdeNiaEntity evdeNiaEntity;
                Cursor query = D2.b_2.c(EvdeNiaDaoImpl.this.__db, roomQuery, false, null);
                try {
                    int columnIndexOrThrow = D2.a_2.e(query, "flow_identifier");
                    int columnIndexOrThrow2 = D2.a_2.e(query, "timestamp");
                    // Only the first row is read. Any further matches are ignored, and an empty
                    // result gives null.
                    if (query.moveToFirst()) {
                        evdeNiaEntity = new EvdeNiaEntity(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow), query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2));
                    } else {
                        evdeNiaEntity = null;
                    }
                    return evdeNiaEntity;
                } finally {
                    // Closing the cursor comes before releasing the query, and both run even if
                    // mapping throws.
                    query.close();
                    roomQuery.p();
                }
            }
        }, continuation);
    }
}
