/*
 * Keeps one detailed booking per row in booking_details and exposes it to Kotlin coroutines.
 * insert writes an entity, observeBookingDetailById returns a Flow that reads a row again whenever
 * the table changes, and deleteAll empties the table. Nested domain objects such as the car park,
 * price groups, status and vehicle details pass through the converter fields: they become strings
 * on write and objects again on read, so each column must use the same converter in both
 * directions. Both writes wrap their statement in an explicit transaction on Room's coroutine
 * executor.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;

import androidx.room.CoroutinesRoom;

import androidx.room.util.DBUtil;

import androidx.room.util.CursorUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import kotlin.Unit;

import android.database.Cursor;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import app.serialization.BookingStatusConverter;
import app.serialization.CarDetailsConverter;
import app.serialization.CarParkConverter;
import app.serialization.HourlyPriceGroupConverter;
import app.serialization.HourlyPriceGroupListConverter;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import sg.bravetor.data.model.entity.BookingDetailEntity;
import sg.bravetor.domain.models.booking.BookingStatus;
import sg.bravetor.domain.models.booking.HourlyPriceGroupData;
import sg.bravetor.domain.models.rent.CarDetails;
import sg.bravetor.domain.models.rent.CarPark;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BookingDetailDaoImpl implements BookingDetailDao {
   // Converter instances are created once per DAO and shared by the insertion adapter and every
   // run of the Flow's query. Each column that holds a nested object goes through one of them in
   // both directions.
   private final CarParkConverter carParkConverter = new CarParkConverter();
   private final HourlyPriceGroupConverter hourlyPriceGroupConverter = new HourlyPriceGroupConverter();
   // Handles extension_price_group, which holds a list of groups rather than a single group.
   private final HourlyPriceGroupListConverter hourlyPriceGroupListConverter = new HourlyPriceGroupListConverter();
   private final BookingStatusConverter bookingStatusConverter = new BookingStatusConverter();
   private final CarDetailsConverter carDetailsConverter = new CarDetailsConverter();

   private final RoomDatabase __db;

   // Used by insert. It writes with INSERT OR REPLACE, so a conflicting stored row is replaced
   // rather than raising a constraint error.
   private final EntityInsertionAdapter __insertionAdapterOfBookingDetailEntity;

   // Compiled DELETE without a WHERE clause, shared across deleteAll calls through acquire and
   // release.
   private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

   public BookingDetailDaoImpl(final RoomDatabase __db) {
      this.__db = __db;
      this.__insertionAdapterOfBookingDetailEntity = new EntityInsertionAdapter(__db) {
         @Override
         protected String createQuery() {
            // The query has twenty-nine columns and twenty-nine placeholders. The bind method
            // below fills indexes 1 to 29 in exactly this order, so adding or moving a column
            // means changing the list, the placeholder count and the bind sequence together.
            return "INSERT OR REPLACE INTO `booking_details` (`id`,`amount_paid`,`basic_insurance_price`,`booking_no`,`car_park`,`cdw_insurance_price`,`cdw_price_percent`,`is_acknowledge`,`price_group`,`hourly_price_group`,`extension_price_group`,`cancellation_price_group`,`mileage_price_group`,`scheduled_end_time`,`scheduled_start_time`,`extension_time`,`is_vehicle_locked`,`enable_connect_to_vehicle`,`status`,`vehicle_detail`,`is_user_cancellable`,`rating`,`is_plugged_in`,`charging_session_id`,`home_lot_ev_charging`,`is_in_home_lot`,`is_first_booking`,`user_ended_time`,`platform_fee`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
         }

         @Override
         protected void bind(final SupportSQLiteStatement statement, final Object entity) {
            // Room passes the entity as an Object. The cast routes it to the typed overload and
            // throws ClassCastException for anything that is not a BookingDetailEntity.
            bind(statement, (BookingDetailEntity) entity);
         }

         protected void bind(final SupportSQLiteStatement statement, final BookingDetailEntity entity) {
            // id is bound with no null branch. Every nullable field below writes SQL NULL when
            // absent.
            statement.bindLong(1, entity.getId());
            // amount_paid is a nullable Double: null becomes SQL NULL, and any other value is
            // bound as a REAL.
            if (entity.getAmountPaid() == null) {
               statement.bindNull(2);
            } else {
               statement.bindDouble(2, entity.getAmountPaid());
            }
            // basic_insurance_price, cdw_insurance_price and cdw_price_percent are bound with no
            // null check. This matches the primitive doubles they are read back into.
            statement.bindDouble(3, entity.getBasicInsurancePrice());
            if (entity.getBookingNo() == null) {
               statement.bindNull(4);
            } else {
               statement.bindString(4, entity.getBookingNo());
            }
            // The converter decides how a CarPark becomes text. When encodePark returns null, for
            // any input, the column is stored as NULL rather than as an empty string.
            final String _tmp = carParkConverter.encodePark(entity.getCarPark());
            if (_tmp == null) {
               statement.bindNull(5);
            } else {
               statement.bindString(5, _tmp);
            }
            statement.bindDouble(6, entity.getCdwInsurancePrice());
            statement.bindDouble(7, entity.getCdwPricePercent());
            // Plain booleans are stored as integers, 1 for true and 0 for false. The read path
            // treats any nonzero value as true.
            final int _tmp_1 = entity.isAcknowledge() ? 1 : 0;
            statement.bindLong(8, _tmp_1);
            // price_group, hourly_price_group, cancellation_price_group and mileage_price_group
            // all use the same single-group encoder, so they share one stored text format.
            final String _tmp_2 = hourlyPriceGroupConverter.encodeGroup(entity.getPriceGroup());
            if (_tmp_2 == null) {
               statement.bindNull(9);
            } else {
               statement.bindString(9, _tmp_2);
            }
            final String _tmp_3 = hourlyPriceGroupConverter.encodeGroup(entity.getHourlyPriceGroup());
            if (_tmp_3 == null) {
               statement.bindNull(10);
            } else {
               statement.bindString(10, _tmp_3);
            }
            // extension_price_group holds a list and uses the list encoder. The read path decodes
            // it with the matching list converter.
            final String _tmp_4 = hourlyPriceGroupListConverter.encodeGroups(entity.getExtensionPriceGroup());
            if (_tmp_4 == null) {
               statement.bindNull(11);
            } else {
               statement.bindString(11, _tmp_4);
            }
            final String _tmp_5 = hourlyPriceGroupConverter.encodeGroup(entity.getCancellationPriceGroup());
            if (_tmp_5 == null) {
               statement.bindNull(12);
            } else {
               statement.bindString(12, _tmp_5);
            }
            final String _tmp_6 = hourlyPriceGroupConverter.encodeGroup(entity.getMileagePriceGroup());
            if (_tmp_6 == null) {
               statement.bindNull(13);
            } else {
               statement.bindString(13, _tmp_6);
            }
            // The schedule and extension times are stored exactly as the strings the entity holds.
            // No parsing or formatting happens in this DAO.
            if (entity.getScheduledEndTime() == null) {
               statement.bindNull(14);
            } else {
               statement.bindString(14, entity.getScheduledEndTime());
            }
            if (entity.getScheduledStartTime() == null) {
               statement.bindNull(15);
            } else {
               statement.bindString(15, entity.getScheduledStartTime());
            }
            if (entity.getExtensionTime() == null) {
               statement.bindNull(16);
            } else {
               statement.bindString(16, entity.getExtensionTime());
            }
            final int _tmp_7 = entity.isVehicleLocked() ? 1 : 0;
            statement.bindLong(17, _tmp_7);
            // enable_connect_to_vehicle follows the same 1 or 0 scheme as the other plain
            // booleans.
            final int _tmp_8 = entity.getEnableConnectToVehicle() ? 1 : 0;
            statement.bindLong(18, _tmp_8);
            // The stored text for status is whatever encodeStatus returns. A null result is
            // written as NULL.
            final String _tmp_9 = bookingStatusConverter.encodeStatus(entity.getStatus());
            if (_tmp_9 == null) {
               statement.bindNull(19);
            } else {
               statement.bindString(19, _tmp_9);
            }
            // The vehicle details are written as one text column produced by the car details
            // converter.
            final String _tmp_10 = carDetailsConverter.encode(entity.getVehicleDetail());
            if (_tmp_10 == null) {
               statement.bindNull(20);
            } else {
               statement.bindString(20, _tmp_10);
            }
            final int _tmp_11 = entity.isUserCancellable() ? 1 : 0;
            statement.bindLong(21, _tmp_11);
            if (entity.getRating() == null) {
               statement.bindNull(22);
            } else {
               // rating is a nullable number written as an INTEGER through intValue. For example,
               // a rating of 4 is stored as 4, and a missing rating is stored as NULL.
               statement.bindLong(22, entity.getRating().intValue());
            }
            // Nullable Booleans take two steps: null stays null and binds SQL NULL, otherwise true
            // becomes 1 and false becomes 0. This keeps three states, so an unknown plug-in state
            // is not stored as false.
            final Integer _tmp_12;
            if (entity.isPluggedIn() == null) {
               _tmp_12 = null;
            } else {
               _tmp_12 = entity.isPluggedIn().booleanValue() ? 1 : 0;
            }
            if (_tmp_12 == null) {
               statement.bindNull(23);
            } else {
               statement.bindLong(23, _tmp_12.intValue());
            }
            // charging_session_id and home_lot_ev_charging are nullable strings stored as given.
            if (entity.getChargingSessionId() == null) {
               statement.bindNull(24);
            } else {
               statement.bindString(24, entity.getChargingSessionId());
            }
            if (entity.getHomeLotEvCharging() == null) {
               statement.bindNull(25);
            } else {
               statement.bindString(25, entity.getHomeLotEvCharging());
            }
            // is_in_home_lot and is_first_booking repeat the three-state mapping used for
            // is_plugged_in.
            final Integer _tmp_13;
            if (entity.isInHomeLot() == null) {
               _tmp_13 = null;
            } else {
               _tmp_13 = entity.isInHomeLot().booleanValue() ? 1 : 0;
            }
            if (_tmp_13 == null) {
               statement.bindNull(26);
            } else {
               statement.bindLong(26, _tmp_13.intValue());
            }
            final Integer _tmp_14;
            if (entity.isFirstBooking() == null) {
               _tmp_14 = null;
            } else {
               _tmp_14 = entity.isFirstBooking().booleanValue() ? 1 : 0;
            }
            if (_tmp_14 == null) {
               statement.bindNull(27);
            } else {
               statement.bindLong(27, _tmp_14.intValue());
            }
            if (entity.getUserEndedTime() == null) {
               statement.bindNull(28);
            } else {
               statement.bindString(28, entity.getUserEndedTime());
            }
            // platform_fee mirrors amount_paid: NULL when absent, otherwise a REAL.
            if (entity.getPlatformFee() == null) {
               statement.bindNull(29);
            } else {
               statement.bindDouble(29, entity.getPlatformFee());
            }
         }
      };
      this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            final String _query = "DELETE FROM booking_details";
            return _query;
         }
      };
   }

   @Override
   public Object insert(final BookingDetailEntity booking, final Continuation $completion) {
      // The true flag has Room run the callable on its transaction executor. The explicit begin,
      // success and end calls below make a failing insert roll back instead of committing.
      return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
         @Override
         public Unit call() throws Exception {
            __db.beginTransaction();
            try {
               // Binds the entity through the adapter above and executes the INSERT OR REPLACE in
               // the open transaction.
               __insertionAdapterOfBookingDetailEntity.insert(booking);
               __db.setTransactionSuccessful();
               return Unit.INSTANCE;
            } finally {
               __db.endTransaction();
            }
         }
      }, $completion);
   }

   @Override
   public Flow observeBookingDetailById(final int id) {
      // Takes a pooled query object sized for one argument. The id is bound once here and reused
      // each time the Flow runs the query again.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * from booking_details WHERE id=?", 1);
      _statement.bindLong(1, id);
      // false means the read is not wrapped in a transaction. The table array tells Room which
      // invalidations matter: any insert or deleteAll on booking_details makes the Flow run the
      // callable again and emit its result, even when the row with this id was not the one
      // written.
      return CoroutinesRoom.createFlow(__db, false, new String[]{"booking_details"}, new Callable<BookingDetailEntity>() {
         @Override
         public BookingDetailEntity call() throws Exception {
            // The cursor is not copied and has no cancellation signal. It is closed in the finally
            // block whether mapping succeeds or throws.
            final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
            try {
               // Column indexes are resolved by name once per run, before any row is read. A
               // missing column throws rather than reading the wrong position, so a table lacking
               // any of these names fails every emission.
               final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
               final int _cursorIndexOfAmountPaid = CursorUtil.getColumnIndexOrThrow(_cursor, "amount_paid");
               final int _cursorIndexOfBasicInsurancePrice = CursorUtil.getColumnIndexOrThrow(_cursor, "basic_insurance_price");
               final int _cursorIndexOfBookingNo = CursorUtil.getColumnIndexOrThrow(_cursor, "booking_no");
               final int _cursorIndexOfCarPark = CursorUtil.getColumnIndexOrThrow(_cursor, "car_park");
               final int _cursorIndexOfCdwInsurancePrice = CursorUtil.getColumnIndexOrThrow(_cursor, "cdw_insurance_price");
               final int _cursorIndexOfCdwPricePercent = CursorUtil.getColumnIndexOrThrow(_cursor, "cdw_price_percent");
               final int _cursorIndexOfIsAcknowledge = CursorUtil.getColumnIndexOrThrow(_cursor, "is_acknowledge");
               final int _cursorIndexOfPriceGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "price_group");
               final int _cursorIndexOfHourlyPriceGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "hourly_price_group");
               final int _cursorIndexOfExtensionPriceGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_price_group");
               final int _cursorIndexOfCancellationPriceGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "cancellation_price_group");
               final int _cursorIndexOfMileagePriceGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "mileage_price_group");
               final int _cursorIndexOfScheduledEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduled_end_time");
               final int _cursorIndexOfScheduledStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduled_start_time");
               final int _cursorIndexOfExtensionTime = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_time");
               final int _cursorIndexOfIsVehicleLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "is_vehicle_locked");
               final int _cursorIndexOfEnableConnectToVehicle = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_connect_to_vehicle");
               final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
               final int _cursorIndexOfVehicleDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_detail");
               final int _cursorIndexOfIsUserCancellable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_user_cancellable");
               final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
               final int _cursorIndexOfIsPluggedIn = CursorUtil.getColumnIndexOrThrow(_cursor, "is_plugged_in");
               final int _cursorIndexOfChargingSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "charging_session_id");
               final int _cursorIndexOfHomeLotEvCharging = CursorUtil.getColumnIndexOrThrow(_cursor, "home_lot_ev_charging");
               final int _cursorIndexOfIsInHomeLot = CursorUtil.getColumnIndexOrThrow(_cursor, "is_in_home_lot");
               final int _cursorIndexOfIsFirstBooking = CursorUtil.getColumnIndexOrThrow(_cursor, "is_first_booking");
               final int _cursorIndexOfUserEndedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "user_ended_time");
               final int _cursorIndexOfPlatformFee = CursorUtil.getColumnIndexOrThrow(_cursor, "platform_fee");
               // Holds either the mapped entity or null. It is assigned on both branches so the
               // finally block can close the cursor before returning it.
               final BookingDetailEntity _result;
               // Only the first row is mapped. With no matching id the Flow emits null, for
               // example right after deleteAll empties the table.
               if (_cursor.moveToFirst()) {
                  final int id = _cursor.getInt(_cursorIndexOfId);
                  final Double amountPaid;
                  // Each nullable column is checked with isNull first, so SQL NULL comes back as
                  // Java null instead of being read through a numeric getter.
                  if (_cursor.isNull(_cursorIndexOfAmountPaid)) {
                     amountPaid = null;
                  } else {
                     amountPaid = _cursor.getDouble(_cursorIndexOfAmountPaid);
                  }
                  // Read without a null check because the entity takes a primitive double here.
                  // insert binds the same column unconditionally.
                  final double basicInsurancePrice = _cursor.getDouble(_cursorIndexOfBasicInsurancePrice);
                  final String bookingNo;
                  if (_cursor.isNull(_cursorIndexOfBookingNo)) {
                     bookingNo = null;
                  } else {
                     bookingNo = _cursor.getString(_cursorIndexOfBookingNo);
                  }
                  // Text for a converted column is read as null when the column is NULL and passed
                  // on to the converter as it is.
                  final String _tmpCarPark;
                  if (_cursor.isNull(_cursorIndexOfCarPark)) {
                     _tmpCarPark = null;
                  } else {
                     _tmpCarPark = _cursor.getString(_cursorIndexOfCarPark);
                  }
                  // decodePark receives null when car_park is NULL, so the converter must accept
                  // null. What it returns then is up to the converter.
                  final CarPark carPark = carParkConverter.decodePark(_tmpCarPark);
                  final double cdwInsurancePrice = _cursor.getDouble(_cursorIndexOfCdwInsurancePrice);
                  final double cdwPricePercent = _cursor.getDouble(_cursorIndexOfCdwPricePercent);
                  // Any nonzero integer reads as true, so a stored 1 from insert comes back as
                  // true and a stored 0 as false.
                  final boolean isAcknowledge = _cursor.getInt(_cursorIndexOfIsAcknowledge) != 0;
                  final String _tmpPriceGroup;
                  if (_cursor.isNull(_cursorIndexOfPriceGroup)) {
                     _tmpPriceGroup = null;
                  } else {
                     _tmpPriceGroup = _cursor.getString(_cursorIndexOfPriceGroup);
                  }
                  // The same single-group decoder serves price_group, hourly_price_group,
                  // cancellation_price_group and mileage_price_group. This mirrors their shared
                  // encoder on write.
                  final HourlyPriceGroupData priceGroup = hourlyPriceGroupConverter.decodeGroup(_tmpPriceGroup);
                  final String _tmpHourlyPriceGroup;
                  if (_cursor.isNull(_cursorIndexOfHourlyPriceGroup)) {
                     _tmpHourlyPriceGroup = null;
                  } else {
                     _tmpHourlyPriceGroup = _cursor.getString(_cursorIndexOfHourlyPriceGroup);
                  }
                  final HourlyPriceGroupData hourlyPriceGroup = hourlyPriceGroupConverter.decodeGroup(_tmpHourlyPriceGroup);
                  final String _tmpExtensionPriceGroup;
                  if (_cursor.isNull(_cursorIndexOfExtensionPriceGroup)) {
                     _tmpExtensionPriceGroup = null;
                  } else {
                     _tmpExtensionPriceGroup = _cursor.getString(_cursorIndexOfExtensionPriceGroup);
                  }
                  // The list converter's result is passed straight into the entity constructor as
                  // a raw List.
                  final List extensionPriceGroup = hourlyPriceGroupListConverter.decodeGroups(_tmpExtensionPriceGroup);
                  final String _tmpCancellationPriceGroup;
                  if (_cursor.isNull(_cursorIndexOfCancellationPriceGroup)) {
                     _tmpCancellationPriceGroup = null;
                  } else {
                     _tmpCancellationPriceGroup = _cursor.getString(_cursorIndexOfCancellationPriceGroup);
                  }
                  final HourlyPriceGroupData cancellationPriceGroup = hourlyPriceGroupConverter.decodeGroup(_tmpCancellationPriceGroup);
                  final String _tmpMileagePriceGroup;
                  if (_cursor.isNull(_cursorIndexOfMileagePriceGroup)) {
                     _tmpMileagePriceGroup = null;
                  } else {
                     _tmpMileagePriceGroup = _cursor.getString(_cursorIndexOfMileagePriceGroup);
                  }
                  final HourlyPriceGroupData mileagePriceGroup = hourlyPriceGroupConverter.decodeGroup(_tmpMileagePriceGroup);
                  final String scheduledEndTime;
                  if (_cursor.isNull(_cursorIndexOfScheduledEndTime)) {
                     scheduledEndTime = null;
                  } else {
                     scheduledEndTime = _cursor.getString(_cursorIndexOfScheduledEndTime);
                  }
                  final String scheduledStartTime;
                  if (_cursor.isNull(_cursorIndexOfScheduledStartTime)) {
                     scheduledStartTime = null;
                  } else {
                     scheduledStartTime = _cursor.getString(_cursorIndexOfScheduledStartTime);
                  }
                  final String extensionTime;
                  if (_cursor.isNull(_cursorIndexOfExtensionTime)) {
                     extensionTime = null;
                  } else {
                     extensionTime = _cursor.getString(_cursorIndexOfExtensionTime);
                  }
                  // is_vehicle_locked, enable_connect_to_vehicle and is_user_cancellable have no
                  // NULL case. They are plain booleans, mirroring their unconditional binds.
                  final boolean isVehicleLocked = _cursor.getInt(_cursorIndexOfIsVehicleLocked) != 0;
                  final boolean enableConnectToVehicle = _cursor.getInt(_cursorIndexOfEnableConnectToVehicle) != 0;
                  final String _tmpStatus;
                  if (_cursor.isNull(_cursorIndexOfStatus)) {
                     _tmpStatus = null;
                  } else {
                     _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                  }
                  // Status is rebuilt by decodeStatus from the stored text or from null.
                  final BookingStatus status = bookingStatusConverter.decodeStatus(_tmpStatus);
                  final String _tmpVehicleDetail;
                  if (_cursor.isNull(_cursorIndexOfVehicleDetail)) {
                     _tmpVehicleDetail = null;
                  } else {
                     _tmpVehicleDetail = _cursor.getString(_cursorIndexOfVehicleDetail);
                  }
                  // Vehicle details are rebuilt from their single text column by the car details
                  // converter.
                  final CarDetails vehicleDetail = carDetailsConverter.decode(_tmpVehicleDetail);
                  final boolean isUserCancellable = _cursor.getInt(_cursorIndexOfIsUserCancellable) != 0;
                  // rating is boxed so a NULL column stays null instead of becoming 0.
                  final Integer rating;
                  if (_cursor.isNull(_cursorIndexOfRating)) {
                     rating = null;
                  } else {
                     rating = _cursor.getInt(_cursorIndexOfRating);
                  }
                  // Nullable Booleans are read back in two steps, the reverse of the insert path.
                  // NULL gives null; otherwise 0 gives false and any other value gives true, which
                  // keeps the third state that insert writes.
                  final Integer _tmpIsPluggedIn;
                  if (_cursor.isNull(_cursorIndexOfIsPluggedIn)) {
                     _tmpIsPluggedIn = null;
                  } else {
                     _tmpIsPluggedIn = _cursor.getInt(_cursorIndexOfIsPluggedIn);
                  }
                  final Boolean isPluggedIn;
                  if (_tmpIsPluggedIn == null) {
                     isPluggedIn = null;
                  } else {
                     isPluggedIn = _tmpIsPluggedIn.intValue() != 0;
                  }
                  final String chargingSessionId;
                  if (_cursor.isNull(_cursorIndexOfChargingSessionId)) {
                     chargingSessionId = null;
                  } else {
                     chargingSessionId = _cursor.getString(_cursorIndexOfChargingSessionId);
                  }
                  final String homeLotEvCharging;
                  if (_cursor.isNull(_cursorIndexOfHomeLotEvCharging)) {
                     homeLotEvCharging = null;
                  } else {
                     homeLotEvCharging = _cursor.getString(_cursorIndexOfHomeLotEvCharging);
                  }
                  final Integer _tmpIsInHomeLot;
                  if (_cursor.isNull(_cursorIndexOfIsInHomeLot)) {
                     _tmpIsInHomeLot = null;
                  } else {
                     _tmpIsInHomeLot = _cursor.getInt(_cursorIndexOfIsInHomeLot);
                  }
                  final Boolean isInHomeLot;
                  if (_tmpIsInHomeLot == null) {
                     isInHomeLot = null;
                  } else {
                     isInHomeLot = _tmpIsInHomeLot.intValue() != 0;
                  }
                  final Integer _tmpIsFirstBooking;
                  if (_cursor.isNull(_cursorIndexOfIsFirstBooking)) {
                     _tmpIsFirstBooking = null;
                  } else {
                     _tmpIsFirstBooking = _cursor.getInt(_cursorIndexOfIsFirstBooking);
                  }
                  final Boolean isFirstBooking;
                  if (_tmpIsFirstBooking == null) {
                     isFirstBooking = null;
                  } else {
                     isFirstBooking = _tmpIsFirstBooking.intValue() != 0;
                  }
                  final String userEndedTime;
                  if (_cursor.isNull(_cursorIndexOfUserEndedTime)) {
                     userEndedTime = null;
                  } else {
                     userEndedTime = _cursor.getString(_cursorIndexOfUserEndedTime);
                  }
                  // platform_fee is read the same way as amount_paid, as a nullable Double.
                  final Double platformFee;
                  if (_cursor.isNull(_cursorIndexOfPlatformFee)) {
                     platformFee = null;
                  } else {
                     platformFee = _cursor.getDouble(_cursorIndexOfPlatformFee);
                  }
                  // Arguments follow the entity constructor's parameter order. Swapping two
                  // neighbours of the same type, such as scheduledEndTime and scheduledStartTime,
                  // would still compile but would exchange their values.
                  _result = new BookingDetailEntity(id, amountPaid, basicInsurancePrice, bookingNo, carPark, cdwInsurancePrice,
                        cdwPricePercent, isAcknowledge, priceGroup, hourlyPriceGroup, extensionPriceGroup, cancellationPriceGroup,
                        mileagePriceGroup, scheduledEndTime, scheduledStartTime, extensionTime, isVehicleLocked,
                        enableConnectToVehicle, status, vehicleDetail, isUserCancellable, rating, isPluggedIn,
                        chargingSessionId, homeLotEvCharging, isInHomeLot, isFirstBooking, userEndedTime, platformFee);
               } else {
                  _result = null;
               }
               return _result;
            } finally {
               _cursor.close();
            }
         }

         @Override
         protected void finalize() {
            // The pooled query is released when this callable is finalized rather than after one
            // read, because the Flow reruns the same bound statement after each change to the
            // table.
            _statement.release();
         }
      });
   }

   @Override
   public Object deleteAll(final Continuation $completion) {
      // Same pattern as insert: Room's transaction executor, plus an explicit transaction around
      // the delete.
      return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
         @Override
         public Unit call() throws Exception {
            // Acquire and release bracket the whole transaction. Releasing in the outer finally
            // returns the statement even when the delete or the transaction fails.
            final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
            try {
               __db.beginTransaction();
               try {
                  _stmt.executeUpdateDelete();
                  // Skipped when the delete throws, so endTransaction rolls back and the table
                  // keeps its rows.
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

   // Empty list: the converters this DAO uses are built in its own fields, so none has to be
   // supplied to the database from outside.
   public static List<Class<?>> getRequiredConverters() {
      return Collections.emptyList();
   }
}
