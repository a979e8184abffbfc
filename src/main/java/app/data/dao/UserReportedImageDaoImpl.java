/*
 * Stores and queries rows of the user_reported_image table, where each row holds eight nullable
 * text columns, all over one shared RoomDatabase. The constructor prepares one insertion adapter
 * and four reusable write statements. Each write method acquires its statement, binds arguments,
 * runs it between beginTransaction, setTransactionSuccessful and endTransaction, and hands the
 * statement back in a finally block. Each read method instead acquires its own RoomSQLiteQuery,
 * binds it before execution, and maps cursor rows to strings or UserReportedImageEntity objects.
 * Every suspend method passes its Callable and Continuation to CoroutinesRoom.execute and returns
 * that call's result, while observe returns a Flow.
 */
package app.data.dao;

import kotlinx.coroutines.flow.Flow;

import kotlin.coroutines.Continuation;

import androidx.room.util.DBUtil;

import androidx.room.util.CursorUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import kotlin.Unit;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import sg.bravetor.data.model.entity.UserReportedImageEntity;

/**
 * Continuation and Flow are used as raw types in the signatures below, and this annotation
 * suppresses the rawtypes and unchecked warnings that produces.
 */
@SuppressWarnings(value = {"rawtypes","unchecked"})
public final class UserReportedImageDaoImpl implements UserReportedImageDao {
  // Every adapter, shared statement, query and transaction in this class is tied to this one
  // database instance.
  private final RoomDatabase __db;

  // Writes entities with INSERT OR REPLACE. A row that conflicts on a unique or primary key is
  // deleted and the new values take its place, so the insert does not fail.
  private final EntityInsertionAdapter<UserReportedImageEntity> __insertionAdapterOfUserReportedImageEntity;

  // This compiled UPDATE is reused across calls. Each acquire must be matched by a release, so
  // that later calls can get the same statement back.
  private final SharedSQLiteStatement __updateDescription;

  private final SharedSQLiteStatement __deleteByimageIdentifier;

  private final SharedSQLiteStatement __deleteAllFields;

  // Deletes only rows whose damage_type differs from '-'. Under SQL comparison rules a NULL
  // damage_type also fails the != test, so rows with NULL are kept along with the '-' rows.
  private final SharedSQLiteStatement __deleteAllOtherField;

  public UserReportedImageDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserReportedImageEntity = new EntityInsertionAdapter<UserReportedImageEntity>(__db) {
      @Override
      protected String createQuery() {
        // The placeholder order fixes the bind positions, from booking_id at 1 through description
        // at 8. The bind method below must follow exactly this order.
        return "INSERT OR REPLACE INTO `user_reported_image` (`booking_id`,`image_identifier`,`fileName`,`report_section`,`trip_status`,`sides`,`damage_type`,`description`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final UserReportedImageEntity entity) {
        // A null field is bound with bindNull, so its column stores SQL NULL. The same pattern
        // repeats for all eight positions.
        if (entity.getBookingId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getBookingId());
        }
        if (entity.getImageIdentifier() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getImageIdentifier());
        }
        if (entity.getFileName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getFileName());
        }
        if (entity.getReportSection() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getReportSection());
        }
        if (entity.getTripStatus() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getTripStatus());
        }
        if (entity.getSides() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getSides());
        }
        if (entity.getDamageType() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getDamageType());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getDescription());
        }
      }
    };
    this.__updateDescription = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Position 1 is the new description and positions 2 to 5 are the filters. Binding NULL to
        // any filter matches no rows, because col = NULL is never true in SQL.
        final String _query = "UPDATE user_reported_image SET description =?  WHERE booking_id =? AND sides =? AND report_section =? AND damage_type =?";
        return _query;
      }
    };
    this.__deleteByimageIdentifier = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM user_reported_image WHERE image_identifier =? ";
        return _query;
      }
    };
    this.__deleteAllFields = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM user_reported_image";
        return _query;
      }
    };
    this.__deleteAllOtherField = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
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
  public Object delete(final String imageId, final Continuation $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __deleteByimageIdentifier.acquire();
        if (imageId == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, imageId);
        }
        // The inner finally always runs before the outer one, so __db.endTransaction() is called before the
        // statement goes back to h(). B() is reached only when A() returns normally.
        try {
          // setTransactionSuccessful is reached only if executeUpdateDelete returns. If it throws,
          // endTransaction rolls the delete back and the exception propagates out of call.
          __db.beginTransaction();
          try {
            // The affected-row count is discarded, so callers receive Unit whether zero or many
            // rows went.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __deleteByimageIdentifier.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAll(final Continuation $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __deleteAllFields.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __deleteAllFields.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object insert(final UserReportedImageEntity[] entities,
      final Continuation $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfUserReportedImageEntity.insert(entities);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAllOtherFields(final Continuation $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __deleteAllOtherField.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __deleteAllOtherField.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object getSides(final String bookingId, final String reportSection, final String status,
      final Continuation $completion) {
    // The count 3 is the number of bind arguments and must equal the number of ? placeholders in
    // the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT sides from user_reported_image WHERE booking_id =? AND report_section =? AND trip_status =?", 3);
    int _argIndex = 1;
    if (bookingId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bookingId);
    }
    _argIndex = 2;
    if (reportSection == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, reportSection);
    }
    _argIndex = 3;
    if (status == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, status);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // getCount sizes the list up front. When no row matches, the result is an empty list
          // rather than null.
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _item;
            // A NULL sides value adds a null element instead of skipping the row, so the list
            // length always equals the number of matching rows.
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
          // Release follows close inside the finally, so the pooled query is returned even when
          // reading throws. The query must not be touched after this.
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Flow observe(final String bookingId,
      final String reportSection, final String tripStatus) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * from user_reported_image WHERE booking_id =? AND report_section =? AND trip_status =?", 3);
    int _argIndex = 1;
    if (bookingId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bookingId);
    }
    _argIndex = 2;
    if (reportSection == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, reportSection);
    }
    _argIndex = 3;
    if (tripStatus == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tripStatus);
    }
    // The table-name array lists what is watched for invalidation. The false argument means each
    // run happens outside a transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"user_reported_image"}, new Callable<List<UserReportedImageEntity>>() {
      @Override
      public List<UserReportedImageEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name on each run. getColumnIndexOrThrow throws if the
          // SELECT * result lacks any of the eight columns.
          final int _cursorIndexOfBookingId = CursorUtil.getColumnIndexOrThrow(_cursor, "booking_id");
          final int _cursorIndexOfImageIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "image_identifier");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
          final int _cursorIndexOfReportSection = CursorUtil.getColumnIndexOrThrow(_cursor, "report_section");
          final int _cursorIndexOfTripStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "trip_status");
          final int _cursorIndexOfSides = CursorUtil.getColumnIndexOrThrow(_cursor, "sides");
          final int _cursorIndexOfDamageType = CursorUtil.getColumnIndexOrThrow(_cursor, "damage_type");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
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
            // The constructor arguments follow the order booking_id, image_identifier, fileName,
            // report_section, trip_status, sides, damage_type, description. All eight are Strings,
            // so swapping two would still compile but would mix the fields up.
            _item = new UserReportedImageEntity(_tmpBookingId,_tmpImageIdentifier,_tmpFileName,_tmpReportSection,_tmpTripStatus,_tmpSides,_tmpDamageType,_tmpDescription);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here, and the bound statement stays alive for the next
          // emission.
          _cursor.close();
        }
      }

      // The query is reused by every emission of the flow, so it is released only here
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object getGroupedByDamageType(final String bookingId, final String reportSection, final String status,
      final Continuation $completion) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * from user_reported_image WHERE booking_id =? AND report_section =? AND trip_status =? GROUP BY damage_type", 3);
    int _argIndex = 1;
    if (bookingId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bookingId);
    }
    _argIndex = 2;
    if (reportSection == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, reportSection);
    }
    _argIndex = 3;
    if (status == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, status);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<UserReportedImageEntity>>() {
      @Override
      public List<UserReportedImageEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfBookingId = CursorUtil.getColumnIndexOrThrow(_cursor, "booking_id");
          final int _cursorIndexOfImageIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "image_identifier");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
          final int _cursorIndexOfReportSection = CursorUtil.getColumnIndexOrThrow(_cursor, "report_section");
          final int _cursorIndexOfTripStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "trip_status");
          final int _cursorIndexOfSides = CursorUtil.getColumnIndexOrThrow(_cursor, "sides");
          final int _cursorIndexOfDamageType = CursorUtil.getColumnIndexOrThrow(_cursor, "damage_type");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          // Mapping is the same as in observe, but here the query is released once this single run
          // finishes.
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
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getBySide(final String bookingId, final String side,
      final String reportSection, final String status,
      final Continuation $completion) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * from user_reported_image WHERE booking_id =? AND sides =? AND report_section =? AND trip_status =?", 4);
    int _argIndex = 1;
    if (bookingId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bookingId);
    }
    _argIndex = 2;
    if (side == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, side);
    }
    _argIndex = 3;
    if (reportSection == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, reportSection);
    }
    _argIndex = 4;
    if (status == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, status);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<UserReportedImageEntity>>() {
      @Override
      public List<UserReportedImageEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfBookingId = CursorUtil.getColumnIndexOrThrow(_cursor, "booking_id");
          final int _cursorIndexOfImageIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "image_identifier");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
          final int _cursorIndexOfReportSection = CursorUtil.getColumnIndexOrThrow(_cursor, "report_section");
          final int _cursorIndexOfTripStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "trip_status");
          final int _cursorIndexOfSides = CursorUtil.getColumnIndexOrThrow(_cursor, "sides");
          final int _cursorIndexOfDamageType = CursorUtil.getColumnIndexOrThrow(_cursor, "damage_type");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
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
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object updateDetails(final String bookingId, final String side,
      final String reportSection, final String description, final String damageType,
      final Continuation $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __updateDescription.acquire();
        int _argIndex = 1;
        if (description == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, description);
        }
        _argIndex = 2;
        if (bookingId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, bookingId);
        }
        _argIndex = 3;
        if (side == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, side);
        }
        _argIndex = 4;
        if (reportSection == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, reportSection);
        }
        _argIndex = 5;
        if (damageType == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, damageType);
        }
        try {
          __db.beginTransaction();
          try {
            // If no row matches, zero rows are updated and the transaction still commits without
            // error.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // Releasing the statement after endTransaction hands it back for the next updateDetails
          // call, even when the update threw.
          __updateDescription.release(_stmt);
        }
      }
    }, $completion);
  }
}
