/*
 * Stores booking summaries in the bookings table through Room and empties that table on request.
 * The constructor builds two helpers over one shared RoomDatabase: an insertion adapter that fills
 * twelve placeholders from a BookingEntity in column order, and a reusable DELETE statement.
 * deleteAll runs that statement inside a transaction on Room's coroutine executor and hands it
 * back for reuse when done.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;

import androidx.room.CoroutinesRoom;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import kotlin.Unit;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;
import sg.bravetor.data.model.entity.BookingEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BookingDaoImpl implements BookingDao {
  private final RoomDatabase __db;

  // Writes with INSERT OR REPLACE, so an entity that conflicts with a stored row replaces that row
  // instead of failing.
  private final EntityInsertionAdapter __insertionAdapterOfBookingEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public BookingDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBookingEntity = new EntityInsertionAdapter(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `bookings` (`id`,`booking_no`,`end_date`,`vehicle_image_url`,`plate_number`,`start_date`,`status`,`fuel_name`,`make_name`,`model_name`,`type_name`,`is_active`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final Object entity) {
        bind(statement, (BookingEntity) entity);
      }

      protected void bind(final SupportSQLiteStatement statement, final BookingEntity entity) {
        // Placeholder indexes start at 1 and follow the column list in the query above. id is the
        // one column bound with no null branch; every string column writes SQL NULL for null.
        statement.bindLong(1, entity.getId());
        if (entity.getBookingNo() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getBookingNo());
        }
        if (entity.getEndDate() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getEndDate());
        }
        if (entity.getVehicleImageUrl() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getVehicleImageUrl());
        }
        if (entity.getPlateNumber() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getPlateNumber());
        }
        if (entity.getStartDate() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getStartDate());
        }
        if (entity.getStatus() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getStatus());
        }
        if (entity.getVehicleFuelName() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getVehicleFuelName());
        }
        if (entity.getVehicleMakeName() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getVehicleMakeName());
        }
        if (entity.getVehicleModelName() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getVehicleModelName());
        }
        if (entity.getVehicleTypeName() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getVehicleTypeName());
        }
        // is_active is stored as an integer, 1 for true and 0 for false.
        final int _tmp = entity.isActive() ? 1 : 0;
        statement.bindLong(12, _tmp);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM bookings";
        return _query;
      }
    };
  }

  @Override
  public Object deleteAll(final Continuation $completion) {
    // The true flag has Room run the callable on its transaction executor, and the caller is
    // suspended until the delete finishes.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Acquire reuses the one compiled DELETE when no other caller holds it. The outer finally
        // releases it even if the delete throws, so later calls can reuse it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            // Skipped when executeUpdateDelete throws, so endTransaction rolls the delete back and
            // the table is either fully emptied or left untouched.
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, $completion);
  }

  // Empty list: this DAO names no converter classes that must be supplied to the database.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
