package app.data.dao;

import B2.r_2;
import B2.x_2;

import Ia.G_2;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import Ma.d_2;
import sg.bravetor.data.model.entity.BookingEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BookingDaoImpl implements BookingDao {
  private final r_2 __db;

  private final B2.j_2 __insertionAdapterOfBookingEntity;

  private final x_2 __preparedStmtOfDeleteAll;

  public BookingDaoImpl(final r_2 __db) {
    this.__db = __db;
    // Column order in the INSERT must match bind indices 1 through 12; reordering either side
    // shifts every value into the wrong column.
    this.__insertionAdapterOfBookingEntity = new B2.j_2(__db) {
      @Override
      protected String e() {
        // OR REPLACE means a row whose key collides is overwritten rather than making the insert
        // fail.
        return "INSERT OR REPLACE INTO `bookings` (`id`,`booking_no`,`end_date`,`vehicle_image_url`,`plate_number`,`start_date`,`status`,`fuel_name`,`make_name`,`model_name`,`type_name`,`is_active`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void i(final F2.k_2 statement, final Object entity) {
        bind(statement, (BookingEntity) entity);
      }

      protected void bind(final F2.k_2 statement, final BookingEntity entity) {
        // The id is bound with no null branch, unlike the text columns that follow.
        statement.J0(1, entity.getId());
        if (entity.getBookingNo() == null) {
          statement.X0(2);
        } else {
          statement.w0(2, entity.getBookingNo());
        }
        if (entity.getEndDate() == null) {
          statement.X0(3);
        } else {
          statement.w0(3, entity.getEndDate());
        }
        if (entity.getVehicleImageUrl() == null) {
          statement.X0(4);
        } else {
          statement.w0(4, entity.getVehicleImageUrl());
        }
        if (entity.getPlateNumber() == null) {
          statement.X0(5);
        } else {
          statement.w0(5, entity.getPlateNumber());
        }
        if (entity.getStartDate() == null) {
          statement.X0(6);
        } else {
          statement.w0(6, entity.getStartDate());
        }
        if (entity.getStatus() == null) {
          statement.X0(7);
        } else {
          statement.w0(7, entity.getStatus());
        }
        if (entity.getVehicleFuelName() == null) {
          statement.X0(8);
        } else {
          statement.w0(8, entity.getVehicleFuelName());
        }
        if (entity.getVehicleMakeName() == null) {
          statement.X0(9);
        } else {
          statement.w0(9, entity.getVehicleMakeName());
        }
        if (entity.getVehicleModelName() == null) {
          statement.X0(10);
        } else {
          statement.w0(10, entity.getVehicleModelName());
        }
        if (entity.getVehicleTypeName() == null) {
          statement.X0(11);
        } else {
          statement.w0(11, entity.getVehicleTypeName());
        }
        // is_active is stored as an integer: true becomes 1, false 0.
        final int _tmp = entity.isActive() ? 1 : 0;
        statement.J0(12, _tmp);
      }
    };
    // No WHERE clause, so this empties the whole bookings table.
    this.__preparedStmtOfDeleteAll = new x_2(__db) {
      @Override
      public String e() {
        final String _query = "DELETE FROM bookings";
        return _query;
      }
    };
  }

  @Override
  public Object deleteAll(final d_2 $completion) {
    return androidx.room.a_2.c(__db, true, new Callable<G_2>() {
      @Override
      public G_2 call() throws Exception {
        // The statement taken here goes back through h() in the outer finally, even when the inner
        // block throws.
        final F2.k_2 _stmt = __preparedStmtOfDeleteAll.b();
        try {
          __db.e();
          try {
            _stmt.A();
            // Reached only if A() returns normally; i() in the finally runs either way.
            __db.B();
            return G_2.a;
          } finally {
            __db.i();
          }
        } finally {
          __preparedStmtOfDeleteAll.h(_stmt);
        }
      }
    }, $completion);
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
