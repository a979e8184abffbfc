package app.data.dao;

import B2.j_2;
import B2.r_2;
import B2.u_2;
import B2.x_2;

import Ia.G_2;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import sg.bravetor.data.model.entity.UserReportedImageEntity;

/**
 * Room-backed access to the user_reported_image table. Every write passes true as the
 * inTransaction flag of CoroutinesRoom.execute, so it runs inside a database transaction. Every
 * read passes false.
 */
@SuppressWarnings(value = {"rawtypes","unchecked"})
public final class UserReportedImageDaoImpl implements UserReportedImageDao {
  private final r_2 __db;

  private final j_2<UserReportedImageEntity> __insertionAdapterOfUserReportedImageEntity;

  private final x_2 __updateDescription;

  private final x_2 __deleteByimageIdentifier;

  private final x_2 __deleteAllFields;

  private final x_2 __deleteAllOtherField;

  public UserReportedImageDaoImpl(final r_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserReportedImageEntity = new j_2<UserReportedImageEntity>(__db) {
      @Override
      protected String e() {
        // OR REPLACE means a row that collides with an existing row on a uniqueness constraint
        // replaces it instead of failing. Within one batch, the later duplicate wins.
        return "INSERT OR REPLACE INTO `user_reported_image` (`booking_id`,`image_identifier`,`fileName`,`report_section`,`trip_status`,`sides`,`damage_type`,`description`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void i(final F2.k_2 statement, final UserReportedImageEntity entity) {
        // Bind positions 1 to 8 follow the column list in the INSERT text above. Reordering either
        // side writes values into the wrong columns without any error. A null getter takes its own
        // branch rather than being passed as text.
        if (entity.getBookingId() == null) {
          statement.X0(1);
        } else {
          statement.w0(1, entity.getBookingId());
        }
        if (entity.getImageIdentifier() == null) {
          statement.X0(2);
        } else {
          statement.w0(2, entity.getImageIdentifier());
        }
        if (entity.getFileName() == null) {
          statement.X0(3);
        } else {
          statement.w0(3, entity.getFileName());
        }
        if (entity.getReportSection() == null) {
          statement.X0(4);
        } else {
          statement.w0(4, entity.getReportSection());
        }
        if (entity.getTripStatus() == null) {
          statement.X0(5);
        } else {
          statement.w0(5, entity.getTripStatus());
        }
        if (entity.getSides() == null) {
          statement.X0(6);
        } else {
          statement.w0(6, entity.getSides());
        }
        if (entity.getDamageType() == null) {
          statement.X0(7);
        } else {
          statement.w0(7, entity.getDamageType());
        }
        if (entity.getDescription() == null) {
          statement.X0(8);
        } else {
          statement.w0(8, entity.getDescription());
        }
      }
    };
    this.__updateDescription = new x_2(__db) {
      @Override
      public String e() {
        // Every row matching all four keys is changed, not just one. SQL "= NULL" is never true,
        // so a null key argument updates nothing.
        final String _query = "UPDATE user_reported_image SET description =?  WHERE booking_id =? AND sides =? AND report_section =? AND damage_type =?";
        return _query;
      }
    };
    this.__deleteByimageIdentifier = new x_2(__db) {
      @Override
      public String e() {
        // A null imageId binds NULL, which "=" never matches, so nothing is deleted.
        final String _query = "DELETE FROM user_reported_image WHERE image_identifier =? ";
        return _query;
      }
    };
    this.__deleteAllFields = new x_2(__db) {
      @Override
      public String e() {
        final String _query = "DELETE FROM user_reported_image";
        return _query;
      }
    };
    this.__deleteAllOtherField = new x_2(__db) {
      @Override
      public String e() {
        // Only rows whose damage_type is exactly '-' survive. Rows with NULL damage_type also
        // survive, because "NULL != '-'" is NULL, not true.
        final String _query = "DELETE FROM user_reported_image WHERE damage_type != '-'";
        return _query;
      }
    };
  }

  /**
   * Type converters this DAO depends on (none).
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object delete(final String imageId, final Ma.d_2 $completion) {
    // Runs as a write transaction on the Room coroutine dispatcher. The caller suspends until the
    // delete finishes.
    return CoroutinesRoom.execute(__db, true, new Callable<G_2>() {
      @Override
      public G_2 call() throws Exception {
        final F2.k_2 _stmt = __deleteByimageIdentifier.b();
        if (imageId == null) {
          _stmt.X0(1);
        } else {
          _stmt.w0(1, imageId);
        }
        // The inner finally always runs before the outer one, so __db.i() is called before the
        // statement goes back to h(). B() is reached only when A() returns normally.
        try {
          __db.e();
          try {
            _stmt.A();
            __db.B();
            return G_2.a;
          } finally {
            __db.i();
          }
        } finally {
          __deleteByimageIdentifier.h(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAll(final Ma.d_2 $completion) {
    // Unlike deleteAllOtherFields, this also removes the rows whose damage_type is '-'.
    return CoroutinesRoom.execute(__db, true, new Callable<G_2>() {
      @Override
      public G_2 call() throws Exception {
        final F2.k_2 _stmt = __deleteAllFields.b();
        try {
          __db.e();
          try {
            _stmt.A();
            __db.B();
            return G_2.a;
          } finally {
            __db.i();
          }
        } finally {
          __deleteAllFields.h(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object insert(final UserReportedImageEntity[] entities,
      final Ma.d_2 $completion) {
    // The whole array goes through one transactional execute. An exception thrown for any entity
    // escapes before B(), and Room discards the entire batch rather than keeping a partial write.
    return CoroutinesRoom.execute(__db, true, new Callable<G_2>() {
      @Override
      public G_2 call() throws Exception {
        __db.e();
        try {
          __insertionAdapterOfUserReportedImageEntity.k(entities);
          __db.B();
          return G_2.a;
        } finally {
          __db.i();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAllOtherFields(final Ma.d_2 $completion) {
    // Keeps only the '-' damage_type rows and NULL damage_type rows, as explained at the query
    // text above.
    return CoroutinesRoom.execute(__db, true, new Callable<G_2>() {
      @Override
      public G_2 call() throws Exception {
        final F2.k_2 _stmt = __deleteAllOtherField.b();
        try {
          __db.e();
          try {
            _stmt.A();
            __db.B();
            return G_2.a;
          } finally {
            __db.i();
          }
        } finally {
          __deleteAllOtherField.h(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object getSides(final String bookingId, final String reportSection, final String status,
      final Ma.d_2 $completion) {
    // One entry per matching row. There is no DISTINCT, so repeated sides values appear
    // repeatedly, and there is no ORDER BY, so order is unspecified. Null arguments match no rows
    // and give an empty list.
    final u_2 _statement = u_2.c("SELECT sides from user_reported_image WHERE booking_id =? AND report_section =? AND trip_status =?", 3);
    int _argIndex = 1;
    if (bookingId == null) {
      _statement.X0(_argIndex);
    } else {
      _statement.w0(_argIndex, bookingId);
    }
    _argIndex = 2;
    if (reportSection == null) {
      _statement.X0(_argIndex);
    } else {
      _statement.w0(_argIndex, reportSection);
    }
    _argIndex = 3;
    if (status == null) {
      _statement.X0(_argIndex);
    } else {
      _statement.w0(_argIndex, status);
    }
    // Handing the signal to CoroutinesRoom.execute lets a cancelled coroutine abort the running
    // query.
    final CancellationSignal _cancellationSignal = D2.b_2.a();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = D2.b_2.c(__db, _statement, false, null);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _item;
            // A NULL sides value comes back as a null list element, not a skipped row.
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getString(0);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.p();
        }
      }
    }, $completion);
  }

  @Override
  public ob.f_2 observe(final String bookingId,
      final String reportSection, final String tripStatus) {
    // The arguments are bound once here. Every later emission of the flow re-runs the query with
    // these same values.
    final u_2 _statement = u_2.c("SELECT * from user_reported_image WHERE booking_id =? AND report_section =? AND trip_status =?", 3);
    int _argIndex = 1;
    if (bookingId == null) {
      _statement.X0(_argIndex);
    } else {
      _statement.w0(_argIndex, bookingId);
    }
    _argIndex = 2;
    if (reportSection == null) {
      _statement.X0(_argIndex);
    } else {
      _statement.w0(_argIndex, reportSection);
    }
    _argIndex = 3;
    if (tripStatus == null) {
      _statement.X0(_argIndex);
    } else {
      _statement.w0(_argIndex, tripStatus);
    }
    // The flow re-runs the query whenever user_reported_image changes, emitting a fresh list each
    // time, including an empty one when nothing matches.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"user_reported_image"}, new Callable<List<UserReportedImageEntity>>() {
      @Override
      public List<UserReportedImageEntity> call() throws Exception {
        final Cursor _cursor = D2.b_2.c(__db, _statement, false, null);
        try {
          final int _cursorIndexOfBookingId = D2.a_2.e(_cursor, "booking_id");
          final int _cursorIndexOfImageIdentifier = D2.a_2.e(_cursor, "image_identifier");
          final int _cursorIndexOfFileName = D2.a_2.e(_cursor, "fileName");
          final int _cursorIndexOfReportSection = D2.a_2.e(_cursor, "report_section");
          final int _cursorIndexOfTripStatus = D2.a_2.e(_cursor, "trip_status");
          final int _cursorIndexOfSides = D2.a_2.e(_cursor, "sides");
          final int _cursorIndexOfDamageType = D2.a_2.e(_cursor, "damage_type");
          final int _cursorIndexOfDescription = D2.a_2.e(_cursor, "description");
          final List<UserReportedImageEntity> _result = new ArrayList<UserReportedImageEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final UserReportedImageEntity _item;
            final String _tmpBookingId;
            if (_cursor.isNull(_cursorIndexOfBookingId)) {
              _tmpBookingId = null;
            } else {
              _tmpBookingId = _cursor.getString(_cursorIndexOfBookingId);
            }
            final String _tmpImageIdentifier;
            if (_cursor.isNull(_cursorIndexOfImageIdentifier)) {
              _tmpImageIdentifier = null;
            } else {
              _tmpImageIdentifier = _cursor.getString(_cursorIndexOfImageIdentifier);
            }
            final String _tmpFileName;
            if (_cursor.isNull(_cursorIndexOfFileName)) {
              _tmpFileName = null;
            } else {
              _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            }
            final String _tmpReportSection;
            if (_cursor.isNull(_cursorIndexOfReportSection)) {
              _tmpReportSection = null;
            } else {
              _tmpReportSection = _cursor.getString(_cursorIndexOfReportSection);
            }
            final String _tmpTripStatus;
            if (_cursor.isNull(_cursorIndexOfTripStatus)) {
              _tmpTripStatus = null;
            } else {
              _tmpTripStatus = _cursor.getString(_cursorIndexOfTripStatus);
            }
            final String _tmpSides;
            if (_cursor.isNull(_cursorIndexOfSides)) {
              _tmpSides = null;
            } else {
              _tmpSides = _cursor.getString(_cursorIndexOfSides);
            }
            final String _tmpDamageType;
            if (_cursor.isNull(_cursorIndexOfDamageType)) {
              _tmpDamageType = null;
            } else {
              _tmpDamageType = _cursor.getString(_cursorIndexOfDamageType);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            _item = new UserReportedImageEntity(_tmpBookingId,_tmpImageIdentifier,_tmpFileName,_tmpReportSection,_tmpTripStatus,_tmpSides,_tmpDamageType,_tmpDescription);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query is reused by every emission of the flow, so it is released only here
      @Override
      protected void finalize() {
        _statement.p();
      }
    });
  }

  @Override
  public Object getGroupedByDamageType(final String bookingId, final String reportSection, final String status,
      final Ma.d_2 $completion) {
    // SQLite allows SELECT * with GROUP BY and no aggregate. It returns one row per distinct
    // damage_type, taking the other columns from an unspecified row of that group. All NULL
    // damage_type rows form a single group.
    final u_2 _statement = u_2.c("SELECT * from user_reported_image WHERE booking_id =? AND report_section =? AND trip_status =? GROUP BY damage_type", 3);
    int _argIndex = 1;
    if (bookingId == null) {
      _statement.X0(_argIndex);
    } else {
      _statement.w0(_argIndex, bookingId);
    }
    _argIndex = 2;
    if (reportSection == null) {
      _statement.X0(_argIndex);
    } else {
      _statement.w0(_argIndex, reportSection);
    }
    _argIndex = 3;
    if (status == null) {
      _statement.X0(_argIndex);
    } else {
      _statement.w0(_argIndex, status);
    }
    final CancellationSignal _cancellationSignal = D2.b_2.a();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<UserReportedImageEntity>>() {
      @Override
      public List<UserReportedImageEntity> call() throws Exception {
        final Cursor _cursor = D2.b_2.c(__db, _statement, false, null);
        try {
          final int _cursorIndexOfBookingId = D2.a_2.e(_cursor, "booking_id");
          final int _cursorIndexOfImageIdentifier = D2.a_2.e(_cursor, "image_identifier");
          final int _cursorIndexOfFileName = D2.a_2.e(_cursor, "fileName");
          final int _cursorIndexOfReportSection = D2.a_2.e(_cursor, "report_section");
          final int _cursorIndexOfTripStatus = D2.a_2.e(_cursor, "trip_status");
          final int _cursorIndexOfSides = D2.a_2.e(_cursor, "sides");
          final int _cursorIndexOfDamageType = D2.a_2.e(_cursor, "damage_type");
          final int _cursorIndexOfDescription = D2.a_2.e(_cursor, "description");
          final List<UserReportedImageEntity> _result = new ArrayList<UserReportedImageEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final UserReportedImageEntity _item;
            final String _tmpBookingId;
            if (_cursor.isNull(_cursorIndexOfBookingId)) {
              _tmpBookingId = null;
            } else {
              _tmpBookingId = _cursor.getString(_cursorIndexOfBookingId);
            }
            final String _tmpImageIdentifier;
            if (_cursor.isNull(_cursorIndexOfImageIdentifier)) {
              _tmpImageIdentifier = null;
            } else {
              _tmpImageIdentifier = _cursor.getString(_cursorIndexOfImageIdentifier);
            }
            final String _tmpFileName;
            if (_cursor.isNull(_cursorIndexOfFileName)) {
              _tmpFileName = null;
            } else {
              _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            }
            final String _tmpReportSection;
            if (_cursor.isNull(_cursorIndexOfReportSection)) {
              _tmpReportSection = null;
            } else {
              _tmpReportSection = _cursor.getString(_cursorIndexOfReportSection);
            }
            final String _tmpTripStatus;
            if (_cursor.isNull(_cursorIndexOfTripStatus)) {
              _tmpTripStatus = null;
            } else {
              _tmpTripStatus = _cursor.getString(_cursorIndexOfTripStatus);
            }
            final String _tmpSides;
            if (_cursor.isNull(_cursorIndexOfSides)) {
              _tmpSides = null;
            } else {
              _tmpSides = _cursor.getString(_cursorIndexOfSides);
            }
            final String _tmpDamageType;
            if (_cursor.isNull(_cursorIndexOfDamageType)) {
              _tmpDamageType = null;
            } else {
              _tmpDamageType = _cursor.getString(_cursorIndexOfDamageType);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            _item = new UserReportedImageEntity(_tmpBookingId,_tmpImageIdentifier,_tmpFileName,_tmpReportSection,_tmpTripStatus,_tmpSides,_tmpDamageType,_tmpDescription);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.p();
        }
      }
    }, $completion);
  }

  @Override
  public Object getBySide(final String bookingId, final String side,
      final String reportSection, final String status,
      final Ma.d_2 $completion) {
    // Argument order here is booking, side, section, status. It differs from getSides and observe,
    // which have no side.
    final u_2 _statement = u_2.c("SELECT * from user_reported_image WHERE booking_id =? AND sides =? AND report_section =? AND trip_status =?", 4);
    int _argIndex = 1;
    if (bookingId == null) {
      _statement.X0(_argIndex);
    } else {
      _statement.w0(_argIndex, bookingId);
    }
    _argIndex = 2;
    if (side == null) {
      _statement.X0(_argIndex);
    } else {
      _statement.w0(_argIndex, side);
    }
    _argIndex = 3;
    if (reportSection == null) {
      _statement.X0(_argIndex);
    } else {
      _statement.w0(_argIndex, reportSection);
    }
    _argIndex = 4;
    if (status == null) {
      _statement.X0(_argIndex);
    } else {
      _statement.w0(_argIndex, status);
    }
    final CancellationSignal _cancellationSignal = D2.b_2.a();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<UserReportedImageEntity>>() {
      @Override
      public List<UserReportedImageEntity> call() throws Exception {
        final Cursor _cursor = D2.b_2.c(__db, _statement, false, null);
        try {
          final int _cursorIndexOfBookingId = D2.a_2.e(_cursor, "booking_id");
          final int _cursorIndexOfImageIdentifier = D2.a_2.e(_cursor, "image_identifier");
          final int _cursorIndexOfFileName = D2.a_2.e(_cursor, "fileName");
          final int _cursorIndexOfReportSection = D2.a_2.e(_cursor, "report_section");
          final int _cursorIndexOfTripStatus = D2.a_2.e(_cursor, "trip_status");
          final int _cursorIndexOfSides = D2.a_2.e(_cursor, "sides");
          final int _cursorIndexOfDamageType = D2.a_2.e(_cursor, "damage_type");
          final int _cursorIndexOfDescription = D2.a_2.e(_cursor, "description");
          final List<UserReportedImageEntity> _result = new ArrayList<UserReportedImageEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final UserReportedImageEntity _item;
            final String _tmpBookingId;
            if (_cursor.isNull(_cursorIndexOfBookingId)) {
              _tmpBookingId = null;
            } else {
              _tmpBookingId = _cursor.getString(_cursorIndexOfBookingId);
            }
            final String _tmpImageIdentifier;
            if (_cursor.isNull(_cursorIndexOfImageIdentifier)) {
              _tmpImageIdentifier = null;
            } else {
              _tmpImageIdentifier = _cursor.getString(_cursorIndexOfImageIdentifier);
            }
            final String _tmpFileName;
            if (_cursor.isNull(_cursorIndexOfFileName)) {
              _tmpFileName = null;
            } else {
              _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            }
            final String _tmpReportSection;
            if (_cursor.isNull(_cursorIndexOfReportSection)) {
              _tmpReportSection = null;
            } else {
              _tmpReportSection = _cursor.getString(_cursorIndexOfReportSection);
            }
            final String _tmpTripStatus;
            if (_cursor.isNull(_cursorIndexOfTripStatus)) {
              _tmpTripStatus = null;
            } else {
              _tmpTripStatus = _cursor.getString(_cursorIndexOfTripStatus);
            }
            final String _tmpSides;
            if (_cursor.isNull(_cursorIndexOfSides)) {
              _tmpSides = null;
            } else {
              _tmpSides = _cursor.getString(_cursorIndexOfSides);
            }
            final String _tmpDamageType;
            if (_cursor.isNull(_cursorIndexOfDamageType)) {
              _tmpDamageType = null;
            } else {
              _tmpDamageType = _cursor.getString(_cursorIndexOfDamageType);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            _item = new UserReportedImageEntity(_tmpBookingId,_tmpImageIdentifier,_tmpFileName,_tmpReportSection,_tmpTripStatus,_tmpSides,_tmpDamageType,_tmpDescription);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.p();
        }
      }
    }, $completion);
  }

  @Override
  public Object updateDetails(final String bookingId, final String side,
      final String reportSection, final String description, final String damageType,
      final Ma.d_2 $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<G_2>() {
      @Override
      public G_2 call() throws Exception {
        // Binding order follows the SQL: description first, then booking, side, section and damage
        // type. This differs from the parameter order of this method.
        final F2.k_2 _stmt = __updateDescription.b();
        int _argIndex = 1;
        if (description == null) {
          _stmt.X0(_argIndex);
        } else {
          _stmt.w0(_argIndex, description);
        }
        _argIndex = 2;
        if (bookingId == null) {
          _stmt.X0(_argIndex);
        } else {
          _stmt.w0(_argIndex, bookingId);
        }
        _argIndex = 3;
        if (side == null) {
          _stmt.X0(_argIndex);
        } else {
          _stmt.w0(_argIndex, side);
        }
        _argIndex = 4;
        if (reportSection == null) {
          _stmt.X0(_argIndex);
        } else {
          _stmt.w0(_argIndex, reportSection);
        }
        _argIndex = 5;
        if (damageType == null) {
          _stmt.X0(_argIndex);
        } else {
          _stmt.w0(_argIndex, damageType);
        }
        try {
          __db.e();
          try {
            _stmt.A();
            __db.B();
            return G_2.a;
          } finally {
            __db.i();
          }
        } finally {
          __updateDescription.h(_stmt);
        }
      }
    }, $completion);
  }
}
