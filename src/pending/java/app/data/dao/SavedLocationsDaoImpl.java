package app.data.dao;

import B2.r_2;
import B2.u_2;
import B2.x_2;

import Ia.G_2;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import sg.bravetor.data.model.entity.SavedLocationsEntity;

public final class SavedLocationsDaoImpl implements SavedLocationsDao {
    private final r_2 __db;
    private final x_2 __deleteAllStatement;
    private final x_2 __deleteByCategoryStatement;
    private final B2.j_2 __insertionAdapter;

    public SavedLocationsDaoImpl(final r_2 __db) {
        this.__db = __db;
        this.__insertionAdapter = new B2.j_2(__db) {
            @Override
            protected String e() {
                // The placeholder order (id, address, category, latitude, longitude) must match
                // the bind indices 1–5 below.
                return "INSERT OR REPLACE INTO `savedlocations` (`id`,`address`,`category`,`latitude`,`longitude`) VALUES (?,?,?,?,?)";
            }

            // Untyped entry point; forwards to the typed binder.
            @Override
            protected void i(F2.k_2 supportSQLiteStatement, Object entity) {
                bind(supportSQLiteStatement, (SavedLocationsEntity) entity);
            }

            protected void bind(F2.k_2 supportSQLiteStatement, SavedLocationsEntity savedLocationsEntity) {
                supportSQLiteStatement.J0(1, savedLocationsEntity.getId());
                // Only address and category may be null; they are bound as SQL NULL. id, latitude
                // and longitude are always bound as values.
                if (savedLocationsEntity.getAddress() == null) {
                    supportSQLiteStatement.X0(2);
                } else {
                    supportSQLiteStatement.w0(2, savedLocationsEntity.getAddress());
                }
                if (savedLocationsEntity.getCategory() == null) {
                    supportSQLiteStatement.X0(3);
                } else {
                    supportSQLiteStatement.w0(3, savedLocationsEntity.getCategory());
                }
                supportSQLiteStatement.D(4, savedLocationsEntity.getLatitude());
                supportSQLiteStatement.D(5, savedLocationsEntity.getLongitude());
            }
        };
        this.__deleteByCategoryStatement = new x_2(__db) {
            @Override
            public String e() {
                return "DELETE FROM savedlocations WHERE category = ? ";
            }
        };
        this.__deleteAllStatement = new x_2(__db) {
            @Override
            public String e() {
                return "DELETE FROM savedlocations";
            }
        };
    }

    // This DAO needs no type converters.
    public static List getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object insert(SavedLocationsEntity[] entities, Ma.d_2 continuation) {
        return androidx.room.a_2.c(this.__db, true, new Callable<G_2>() {
            @Override
            public G_2 call() throws Exception {
                SavedLocationsDaoImpl.this.__db.e();
                try {
                    // The whole array goes through one call between e() and i(). B() is skipped if
                    // any row throws.
                    SavedLocationsDaoImpl.this.__insertionAdapter.k(entities);
                    SavedLocationsDaoImpl.this.__db.B();
                    return G_2.a;
                } finally {
                    SavedLocationsDaoImpl.this.__db.i();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteByCategory(final String category, Ma.d_2 continuation) {
        return androidx.room.a_2.c(this.__db, true, new Callable<G_2>() {
            @Override
            public G_2 call() throws Exception {
                F2.k_2 acquire = SavedLocationsDaoImpl.this.__deleteByCategoryStatement.b();
                String value = category;
                // A null category binds NULL, and `category = NULL` is never true in SQL, so no
                // rows are deleted.
                if (value == null) {
                    acquire.X0(1);
                } else {
                    acquire.w0(1, value);
                }
                try {
                    SavedLocationsDaoImpl.this.__db.e();
                    try {
                        acquire.A();
                        SavedLocationsDaoImpl.this.__db.B();
                        return G_2.a;
                    } finally {
                        SavedLocationsDaoImpl.this.__db.i();
                    }
                } finally {
                    // Runs after the inner finally, so the statement is returned whether the
                    // delete succeeded or threw.
                    SavedLocationsDaoImpl.this.__deleteByCategoryStatement.h(acquire);
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteAll(Ma.d_2 continuation) {
        return androidx.room.a_2.c(this.__db, true, new Callable<G_2>() {
            @Override
            public G_2 call() throws Exception {
                F2.k_2 acquire = SavedLocationsDaoImpl.this.__deleteAllStatement.b();
                try {
                    SavedLocationsDaoImpl.this.__db.e();
                    try {
                        acquire.A();
                        SavedLocationsDaoImpl.this.__db.B();
                        return G_2.a;
                    } finally {
                        SavedLocationsDaoImpl.this.__db.i();
                    }
                } finally {
                    SavedLocationsDaoImpl.this.__deleteAllStatement.h(acquire);
                }
            }
        }, continuation);
    }

    @Override
    public Object getAll(Ma.d_2 continuation) {
        // The query takes no arguments, hence 0. It is built once per call and released in the
        // finally below.
        final u_2 roomQuery = u_2.c("SELECT * from savedlocations", 0);
        // false here and true in the write methods is the only flag that differs between reads and
        // writes.
        return androidx.room.a_2.b(this.__db, false, D2.b_2.a(), new Callable<List>() {
            @Override
            public List call() throws Exception {
                Cursor query = D2.b_2.c(SavedLocationsDaoImpl.this.__db, roomQuery, false, null);
                try {
                    // Columns are looked up by name, so the mapping does not depend on the column
                    // order of SELECT *.
                    int columnIndexOrThrow = D2.a_2.e(query, "id");
                    int columnIndexOrThrow2 = D2.a_2.e(query, "address");
                    int columnIndexOrThrow3 = D2.a_2.e(query, "category");
                    int columnIndexOrThrow4 = D2.a_2.e(query, "latitude");
                    int columnIndexOrThrow5 = D2.a_2.e(query, "longitude");
                    // The list is presized to the row count. An empty table yields an empty list,
                    // never null.
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        arrayList.add(new SavedLocationsEntity(query.getInt(columnIndexOrThrow), query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2), query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3), query.getDouble(columnIndexOrThrow4), query.getDouble(columnIndexOrThrow5)));
                    }
                    return arrayList;
                } finally {
                    // The cursor is closed before the query is released, on both the normal and
                    // the exceptional path.
                    query.close();
                    roomQuery.p();
                }
            }
        }, continuation);
    }
}
