package app.data.dao;

import B2.r_2;
import B2.u_2;
import B2.x_2;

import Ia.G_2;

import android.database.Cursor;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import app.data.converter.BookingStatusConverter;
import app.data.converter.CarDetailsConverter;
import app.data.converter.CarParkConverter;
import app.data.converter.HourlyPriceGroupConverter;
import app.data.converter.HourlyPriceGroupListConverter;
import Ma.d_2;
import app.flow2.f_2;
import sg.bravetor.data.model.entity.BookingDetailEntity;
import sg.bravetor.domain.models.booking.BookingStatus;
import sg.bravetor.domain.models.booking.HourlyPriceGroupData;
import sg.bravetor.domain.models.rent.CarDetails;
import sg.bravetor.domain.models.rent.CarPark;

/**
 * Reads and writes booking_details, turning nested objects into strings through the five converter
 * fields and back again.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BookingDetailDaoImpl implements BookingDetailDao {
   // Each converter is created once per DAO and reused for every bind and read; a column must use
   // the same converter in both directions.
   private final CarParkConverter carParkConverter = new CarParkConverter();
   private final HourlyPriceGroupConverter hourlyPriceGroupConverter = new HourlyPriceGroupConverter();
   private final HourlyPriceGroupListConverter hourlyPriceGroupListConverter = new HourlyPriceGroupListConverter();
   private final BookingStatusConverter bookingStatusConverter = new BookingStatusConverter();
   private final CarDetailsConverter carDetailsConverter = new CarDetailsConverter();

   private final r_2 __db;

   private final B2.j_2 __insertionAdapterOfBookingDetailEntity;

   private final x_2 __preparedStmtOfDeleteAll;

   public BookingDetailDaoImpl(final r_2 __db) {
      this.__db = __db;
      // The 29 columns in the INSERT must stay in the same order as bind indices 1 to 29; adding a
      // column means extending the SQL, the placeholders and bind together.
      this.__insertionAdapterOfBookingDetailEntity = new B2.j_2(__db) {
         @Override
         protected String e() {
            // OR REPLACE lets insert overwrite a row with a colliding key instead of failing.
            return "INSERT OR REPLACE INTO `booking_details` (`id`,`amount_paid`,`basic_insurance_price`,`booking_no`,`car_park`,`cdw_insurance_price`,`cdw_price_percent`,`is_acknowledge`,`price_group`,`hourly_price_group`,`extension_price_group`,`cancellation_price_group`,`mileage_price_group`,`scheduled_end_time`,`scheduled_start_time`,`extension_time`,`is_vehicle_locked`,`enable_connect_to_vehicle`,`status`,`vehicle_detail`,`is_user_cancellable`,`rating`,`is_plugged_in`,`charging_session_id`,`home_lot_ev_charging`,`is_in_home_lot`,`is_first_booking`,`user_ended_time`,`platform_fee`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
         }

         @Override
         protected void i(final F2.k_2 statement, final Object entity) {
            bind(statement, (BookingDetailEntity) entity);
         }

         protected void bind(final F2.k_2 statement, final BookingDetailEntity entity) {
            statement.J0(1, entity.getId());
            // amount_paid and platform_fee are nullable decimals and can be stored as SQL NULL.
            if (entity.getAmountPaid() == null) {
               statement.X0(2);
            } else {
               statement.D(2, entity.getAmountPaid());
            }
            // basic_insurance_price, cdw_insurance_price and cdw_price_percent have no null branch
            // and are always bound through D().
            statement.D(3, entity.getBasicInsurancePrice());
            if (entity.getBookingNo() == null) {
               statement.X0(4);
            } else {
               statement.w0(4, entity.getBookingNo());
            }
            // convertToString is called even when getCarPark() is null; only a null result from
            // the converter leads to X0.
            final String _tmp = carParkConverter.convertToString(entity.getCarPark());
            if (_tmp == null) {
               statement.X0(5);
            } else {
               statement.w0(5, _tmp);
            }
            statement.D(6, entity.getCdwInsurancePrice());
            statement.D(7, entity.getCdwPricePercent());
            // Booleans are stored as integers, 1 for true and 0 for false.
            final int _tmp_1 = entity.isAcknowledge() ? 1 : 0;
            statement.J0(8, _tmp_1);
            // price_group, hourly_price_group, cancellation_price_group and mileage_price_group
            // share one converter; extension_price_group alone goes through the list converter.
            final String _tmp_2 = hourlyPriceGroupConverter.convertToString(entity.getPriceGroup());
            if (_tmp_2 == null) {
               statement.X0(9);
            } else {
               statement.w0(9, _tmp_2);
            }
            final String _tmp_3 = hourlyPriceGroupConverter.convertToString(entity.getHourlyPriceGroup());
            if (_tmp_3 == null) {
               statement.X0(10);
            } else {
               statement.w0(10, _tmp_3);
            }
            final String _tmp_4 = hourlyPriceGroupListConverter.convertToString(entity.getExtensionPriceGroup());
            if (_tmp_4 == null) {
               statement.X0(11);
            } else {
               statement.w0(11, _tmp_4);
            }
            final String _tmp_5 = hourlyPriceGroupConverter.convertToString(entity.getCancellationPriceGroup());
            if (_tmp_5 == null) {
               statement.X0(12);
            } else {
               statement.w0(12, _tmp_5);
            }
            final String _tmp_6 = hourlyPriceGroupConverter.convertToString(entity.getMileagePriceGroup());
            if (_tmp_6 == null) {
               statement.X0(13);
            } else {
               statement.w0(13, _tmp_6);
            }
            if (entity.getScheduledEndTime() == null) {
               statement.X0(14);
            } else {
               statement.w0(14, entity.getScheduledEndTime());
            }
            if (entity.getScheduledStartTime() == null) {
               statement.X0(15);
            } else {
               statement.w0(15, entity.getScheduledStartTime());
            }
            if (entity.getExtensionTime() == null) {
               statement.X0(16);
            } else {
               statement.w0(16, entity.getExtensionTime());
            }
            final int _tmp_7 = entity.isVehicleLocked() ? 1 : 0;
            statement.J0(17, _tmp_7);
            final int _tmp_8 = entity.getEnableConnectToVehicle() ? 1 : 0;
            statement.J0(18, _tmp_8);
            // status and vehicle_detail also pass through converters; a null converter result is
            // written as SQL NULL.
            final String _tmp_9 = bookingStatusConverter.convertToString(entity.getStatus());
            if (_tmp_9 == null) {
               statement.X0(19);
            } else {
               statement.w0(19, _tmp_9);
            }
            final String _tmp_10 = carDetailsConverter.convertToString(entity.getVehicleDetail());
            if (_tmp_10 == null) {
               statement.X0(20);
            } else {
               statement.w0(20, _tmp_10);
            }
            final int _tmp_11 = entity.isUserCancellable() ? 1 : 0;
            statement.J0(21, _tmp_11);
            // rating keeps null distinct from 0: only a null Integer takes the X0 branch.
            if (entity.getRating() == null) {
               statement.X0(22);
            } else {
               statement.J0(22, entity.getRating().intValue());
            }
            // is_plugged_in, is_in_home_lot and is_first_booking are three-state: null, true as 1,
            // false as 0, with null kept apart from false.
            final Integer _tmp_12;
            if (entity.isPluggedIn() == null) {
               _tmp_12 = null;
            } else {
               // Example: Boolean.TRUE becomes 1, Boolean.FALSE becomes 0, and null skips to the
               // X0 branch below.
               _tmp_12 = entity.isPluggedIn().booleanValue() ? 1 : 0;
            }
            if (_tmp_12 == null) {
               statement.X0(23);
            } else {
               statement.J0(23, _tmp_12.intValue());
            }
            if (entity.getChargingSessionId() == null) {
               statement.X0(24);
            } else {
               statement.w0(24, entity.getChargingSessionId());
            }
            if (entity.getHomeLotEvCharging() == null) {
               statement.X0(25);
            } else {
               statement.w0(25, entity.getHomeLotEvCharging());
            }
            final Integer _tmp_13;
            if (entity.isInHomeLot() == null) {
               _tmp_13 = null;
            } else {
               _tmp_13 = entity.isInHomeLot().booleanValue() ? 1 : 0;
            }
            if (_tmp_13 == null) {
               statement.X0(26);
            } else {
               statement.J0(26, _tmp_13.intValue());
            }
            final Integer _tmp_14;
            if (entity.isFirstBooking() == null) {
               _tmp_14 = null;
            } else {
               _tmp_14 = entity.isFirstBooking().booleanValue() ? 1 : 0;
            }
            if (_tmp_14 == null) {
               statement.X0(27);
            } else {
               statement.J0(27, _tmp_14.intValue());
            }
            if (entity.getUserEndedTime() == null) {
               statement.X0(28);
            } else {
               statement.w0(28, entity.getUserEndedTime());
            }
            if (entity.getPlatformFee() == null) {
               statement.X0(29);
            } else {
               statement.D(29, entity.getPlatformFee());
            }
         }
      };
      // No WHERE clause, so every booking_details row is removed.
      this.__preparedStmtOfDeleteAll = new x_2(__db) {
         @Override
         public String e() {
            final String _query = "DELETE FROM booking_details";
            return _query;
         }
      };
   }

   @Override
   public Object insert(final BookingDetailEntity booking, final d_2 $completion) {
      // The write happens between e() and i(); i() runs in the finally whether or not j() or B()
      // throws.
      return androidx.room.a_2.c(__db, true, new Callable<G_2>() {
         @Override
         public G_2 call() throws Exception {
            __db.e();
            try {
               __insertionAdapterOfBookingDetailEntity.j(booking);
               // Reached only when j() returns normally.
               __db.B();
               return G_2.a;
            } finally {
               __db.i();
            }
         }
      }, $completion);
   }

   @Override
   public f_2 observeBookingDetailById(final int id) {
      // One placeholder, filled once here; the same bound statement serves every later run of the
      // callable below.
      final u_2 _statement = u_2.c("SELECT * from booking_details WHERE id=?", 1);
      _statement.J0(1, id);
      // The table array holds booking_details, matching the single table named in the SELECT.
      return androidx.room.a_2.a(__db, false, new String[]{"booking_details"}, new Callable<BookingDetailEntity>() {
         @Override
         public BookingDetailEntity call() throws Exception {
            // The cursor is closed in the finally below, even if a converter throws while the row
            // is built.
            final Cursor _cursor = D2.b_2.c(__db, _statement, false, null);
            try {
               // Column positions are resolved by name on each run, so the column order of SELECT
               // * does not matter to the reads below.
               final int _cursorIndexOfId = D2.a_2.e(_cursor, "id");
               final int _cursorIndexOfAmountPaid = D2.a_2.e(_cursor, "amount_paid");
               final int _cursorIndexOfBasicInsurancePrice = D2.a_2.e(_cursor, "basic_insurance_price");
               final int _cursorIndexOfBookingNo = D2.a_2.e(_cursor, "booking_no");
               final int _cursorIndexOfCarPark = D2.a_2.e(_cursor, "car_park");
               final int _cursorIndexOfCdwInsurancePrice = D2.a_2.e(_cursor, "cdw_insurance_price");
               final int _cursorIndexOfCdwPricePercent = D2.a_2.e(_cursor, "cdw_price_percent");
               final int _cursorIndexOfIsAcknowledge = D2.a_2.e(_cursor, "is_acknowledge");
               final int _cursorIndexOfPriceGroup = D2.a_2.e(_cursor, "price_group");
               final int _cursorIndexOfHourlyPriceGroup = D2.a_2.e(_cursor, "hourly_price_group");
               final int _cursorIndexOfExtensionPriceGroup = D2.a_2.e(_cursor, "extension_price_group");
               final int _cursorIndexOfCancellationPriceGroup = D2.a_2.e(_cursor, "cancellation_price_group");
               final int _cursorIndexOfMileagePriceGroup = D2.a_2.e(_cursor, "mileage_price_group");
               final int _cursorIndexOfScheduledEndTime = D2.a_2.e(_cursor, "scheduled_end_time");
               final int _cursorIndexOfScheduledStartTime = D2.a_2.e(_cursor, "scheduled_start_time");
               final int _cursorIndexOfExtensionTime = D2.a_2.e(_cursor, "extension_time");
               final int _cursorIndexOfIsVehicleLocked = D2.a_2.e(_cursor, "is_vehicle_locked");
               final int _cursorIndexOfEnableConnectToVehicle = D2.a_2.e(_cursor, "enable_connect_to_vehicle");
               final int _cursorIndexOfStatus = D2.a_2.e(_cursor, "status");
               final int _cursorIndexOfVehicleDetail = D2.a_2.e(_cursor, "vehicle_detail");
               final int _cursorIndexOfIsUserCancellable = D2.a_2.e(_cursor, "is_user_cancellable");
               final int _cursorIndexOfRating = D2.a_2.e(_cursor, "rating");
               final int _cursorIndexOfIsPluggedIn = D2.a_2.e(_cursor, "is_plugged_in");
               final int _cursorIndexOfChargingSessionId = D2.a_2.e(_cursor, "charging_session_id");
               final int _cursorIndexOfHomeLotEvCharging = D2.a_2.e(_cursor, "home_lot_ev_charging");
               final int _cursorIndexOfIsInHomeLot = D2.a_2.e(_cursor, "is_in_home_lot");
               final int _cursorIndexOfIsFirstBooking = D2.a_2.e(_cursor, "is_first_booking");
               final int _cursorIndexOfUserEndedTime = D2.a_2.e(_cursor, "user_ended_time");
               final int _cursorIndexOfPlatformFee = D2.a_2.e(_cursor, "platform_fee");
               final BookingDetailEntity _result;
               // Only the first row is read; with no row for this id the callable yields null.
               if (_cursor.moveToFirst()) {
                  final int id = _cursor.getInt(_cursorIndexOfId);
                  final Double amountPaid;
                  if (_cursor.isNull(_cursorIndexOfAmountPaid)) {
                     amountPaid = null;
                  } else {
                     amountPaid = _cursor.getDouble(_cursorIndexOfAmountPaid);
                  }
                  // Prices without a null check are read straight into double primitives; only
                  // amount_paid and platform_fee can come back null.
                  final double basicInsurancePrice = _cursor.getDouble(_cursorIndexOfBasicInsurancePrice);
                  final String bookingNo;
                  if (_cursor.isNull(_cursorIndexOfBookingNo)) {
                     bookingNo = null;
                  } else {
                     bookingNo = _cursor.getString(_cursorIndexOfBookingNo);
                  }
                  final String _tmpCarPark;
                  if (_cursor.isNull(_cursorIndexOfCarPark)) {
                     _tmpCarPark = null;
                  } else {
                     _tmpCarPark = _cursor.getString(_cursorIndexOfCarPark);
                  }
                  // The converter receives null when the column is NULL, so it decides what a
                  // missing car park becomes.
                  final CarPark carPark = carParkConverter.convertFromString(_tmpCarPark);
                  final double cdwInsurancePrice = _cursor.getDouble(_cursorIndexOfCdwInsurancePrice);
                  final double cdwPricePercent = _cursor.getDouble(_cursorIndexOfCdwPricePercent);
                  // Any nonzero integer reads as true; for example, a stored 2 becomes true, not
                  // only 1.
                  final boolean isAcknowledge = _cursor.getInt(_cursorIndexOfIsAcknowledge) != 0;
                  final String _tmpPriceGroup;
                  if (_cursor.isNull(_cursorIndexOfPriceGroup)) {
                     _tmpPriceGroup = null;
                  } else {
                     _tmpPriceGroup = _cursor.getString(_cursorIndexOfPriceGroup);
                  }
                  final HourlyPriceGroupData priceGroup = hourlyPriceGroupConverter.convertFromString(_tmpPriceGroup);
                  final String _tmpHourlyPriceGroup;
                  if (_cursor.isNull(_cursorIndexOfHourlyPriceGroup)) {
                     _tmpHourlyPriceGroup = null;
                  } else {
                     _tmpHourlyPriceGroup = _cursor.getString(_cursorIndexOfHourlyPriceGroup);
                  }
                  final HourlyPriceGroupData hourlyPriceGroup = hourlyPriceGroupConverter.convertFromString(_tmpHourlyPriceGroup);
                  final String _tmpExtensionPriceGroup;
                  if (_cursor.isNull(_cursorIndexOfExtensionPriceGroup)) {
                     _tmpExtensionPriceGroup = null;
                  } else {
                     _tmpExtensionPriceGroup = _cursor.getString(_cursorIndexOfExtensionPriceGroup);
                  }
                  // Raw List type: the element type comes only from the list converter.
                  final List extensionPriceGroup = hourlyPriceGroupListConverter.convertFromString(_tmpExtensionPriceGroup);
                  final String _tmpCancellationPriceGroup;
                  if (_cursor.isNull(_cursorIndexOfCancellationPriceGroup)) {
                     _tmpCancellationPriceGroup = null;
                  } else {
                     _tmpCancellationPriceGroup = _cursor.getString(_cursorIndexOfCancellationPriceGroup);
                  }
                  final HourlyPriceGroupData cancellationPriceGroup = hourlyPriceGroupConverter.convertFromString(_tmpCancellationPriceGroup);
                  final String _tmpMileagePriceGroup;
                  if (_cursor.isNull(_cursorIndexOfMileagePriceGroup)) {
                     _tmpMileagePriceGroup = null;
                  } else {
                     _tmpMileagePriceGroup = _cursor.getString(_cursorIndexOfMileagePriceGroup);
                  }
                  final HourlyPriceGroupData mileagePriceGroup = hourlyPriceGroupConverter.convertFromString(_tmpMileagePriceGroup);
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
                  final boolean isVehicleLocked = _cursor.getInt(_cursorIndexOfIsVehicleLocked) != 0;
                  final boolean enableConnectToVehicle = _cursor.getInt(_cursorIndexOfEnableConnectToVehicle) != 0;
                  final String _tmpStatus;
                  if (_cursor.isNull(_cursorIndexOfStatus)) {
                     _tmpStatus = null;
                  } else {
                     _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                  }
                  // status is rebuilt from the stored string by the converter, with a NULL column
                  // passed on as null.
                  final BookingStatus status = bookingStatusConverter.convertFromString(_tmpStatus);
                  final String _tmpVehicleDetail;
                  if (_cursor.isNull(_cursorIndexOfVehicleDetail)) {
                     _tmpVehicleDetail = null;
                  } else {
                     _tmpVehicleDetail = _cursor.getString(_cursorIndexOfVehicleDetail);
                  }
                  final CarDetails vehicleDetail = carDetailsConverter.convertFromString(_tmpVehicleDetail);
                  final boolean isUserCancellable = _cursor.getInt(_cursorIndexOfIsUserCancellable) != 0;
                  // rating stays null rather than becoming 0 when the column is NULL.
                  final Integer rating;
                  if (_cursor.isNull(_cursorIndexOfRating)) {
                     rating = null;
                  } else {
                     rating = _cursor.getInt(_cursorIndexOfRating);
                  }
                  // Two-step read: NULL stays null, otherwise nonzero means true; for example, 0
                  // gives false and 1 gives true.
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
                  final Double platformFee;
                  if (_cursor.isNull(_cursorIndexOfPlatformFee)) {
                     platformFee = null;
                  } else {
                     platformFee = _cursor.getDouble(_cursorIndexOfPlatformFee);
                  }
                  // The 29 arguments are positional and must match the BookingDetailEntity
                  // constructor; they run in the same order as the columns.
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

         // The statement is shared by every run of this callable, so the per-run finally leaves it
         // alone; it reaches p() only when the callable is finalized.
         @Override
         protected void finalize() {
            _statement.p();
         }
      });
   }

   @Override
   public Object deleteAll(final d_2 $completion) {
      return androidx.room.a_2.c(__db, true, new Callable<G_2>() {
         @Override
         public G_2 call() throws Exception {
            // The statement taken from b() goes back through h() in the outer finally, after i()
            // has closed the inner bracket.
            final F2.k_2 _stmt = __preparedStmtOfDeleteAll.b();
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
               __preparedStmtOfDeleteAll.h(_stmt);
            }
         }
      }, $completion);
   }

   public static List<Class<?>> getRequiredConverters() {
      return Collections.emptyList();
   }
}
