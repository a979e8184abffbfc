/*
 * Builds and opens the app's SQLite database through the Room library, and hands out one
 * data-access object per table group. createOpenHelper wires a RoomOpenHelper delegate that
 * creates, drops, validates and opens eight tables at schema version 20, then asks the configured
 * factory for the helper the base RoomDatabase uses for its connections. The same eight table
 * names are repeated in the create, drop, clear, validation and invalidation-tracker code, so
 * adding or renaming a table means editing every one of those lists together. The DAO getters
 * lazily build each implementation once per database instance and pass this database to it, so the
 * DAOs run their queries through it.
 */
package sg.bravetor.data.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.data.dao.BookingDao;
import app.data.dao.BookingDaoImpl;
import app.data.dao.BookingDetailDao;
import app.data.dao.BookingDetailDaoImpl;
import app.data.dao.ClearableDao;
import app.data.dao.NotificationDao;
import app.data.dao.NotificationDaoImpl;
import app.data.dao.NotificationKeyDaoImpl;
import app.data.dao.SavedLocationsDao;
import app.data.dao.SavedLocationsDaoImpl;
import app.data.dao.EvdeNiaDao;
import app.data.dao.EvdeNiaDaoImpl;
import app.data.dao.UserReportedImageDao;
import app.data.dao.UserReportedImageDaoImpl;
import app.data.dao.UserStatusDao;
import app.data.dao.UserStatusDaoImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The base type declares the abstract DAO getters; this subclass supplies the schema callbacks,
 * the clearing logic and the cached DAO instances behind those getters.
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Each DAO field starts null and is filled by its getter on first request. volatile makes a
   * fully constructed instance visible to threads that read the field outside the lock.
   */
  private volatile NotificationDao _notificationDao;

  /**
   * Typed as ClearableDao, but getNotificationKeyDao fills it with a NotificationKeyDaoImpl.
   */
  private volatile ClearableDao _notificationKeyDao;

  private volatile BookingDao _bookingDao;

  private volatile BookingDetailDao _bookingDetailDao;

  private volatile SavedLocationsDao _savedLocationsDao;

  private volatile UserStatusDao _userStatusDao;

  private volatile UserReportedImageDao _userReportedImageDao;

  /**
   * Backs getEvdeNiaDao. The entity that onValidateSchema checks against the silent_push table
   * carries the same EvdeNia name.
   */
  private volatile EvdeNiaDao _evdeNiaDao;

  /**
   * The base class calls this while initialising. Every later connection goes through the helper
   * returned here, so the schema callbacks below run for each open.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 20 passed to the delegate is the schema version. When the file on disk has a lower
    // version, RoomOpenHelper runs the configured migrations or, where allowed, drops and
    // recreates the tables through dropAllTables and createAllTables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(20) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // IF NOT EXISTS makes the statement do nothing for a table that is already present. Column
        // types and NOT NULL flags here must match the TableInfo expectations in onValidateSchema
        // exactly, or the next open fails validation.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `notification` (`id` TEXT NOT NULL, `user_id` TEXT NOT NULL, `notification_type` INTEGER, `notification_key` TEXT NOT NULL, `notification_title` TEXT NOT NULL, `notification_message` TEXT NOT NULL, `notification_date` TEXT NOT NULL, `is_read` INTEGER NOT NULL, `is_announcement` INTEGER NOT NULL, `selected` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Keyed by an INTEGER id. next_key is the only column that may hold NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `notification_key` (`id` INTEGER NOT NULL, `next_key` INTEGER, PRIMARY KEY(`id`))");
        // bookings is keyed by id. fuel_name and type_name are its only nullable columns, so
        // inserts need values for the other ten.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `bookings` (`id` INTEGER NOT NULL, `booking_no` TEXT NOT NULL, `end_date` TEXT NOT NULL, `vehicle_image_url` TEXT NOT NULL, `plate_number` TEXT NOT NULL, `start_date` TEXT NOT NULL, `status` TEXT NOT NULL, `fuel_name` TEXT, `make_name` TEXT NOT NULL, `model_name` TEXT NOT NULL, `type_name` TEXT, `is_active` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // booking_details has 29 columns keyed by id. Many of them are nullable, so rows can be
        // stored before every detail is known.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `booking_details` (`id` INTEGER NOT NULL, `amount_paid` REAL, `basic_insurance_price` REAL NOT NULL, `booking_no` TEXT NOT NULL, `car_park` TEXT, `cdw_insurance_price` REAL NOT NULL, `cdw_price_percent` REAL NOT NULL, `is_acknowledge` INTEGER NOT NULL, `price_group` TEXT, `hourly_price_group` TEXT, `extension_price_group` TEXT, `cancellation_price_group` TEXT, `mileage_price_group` TEXT, `scheduled_end_time` TEXT NOT NULL, `scheduled_start_time` TEXT NOT NULL, `extension_time` TEXT, `is_vehicle_locked` INTEGER NOT NULL, `enable_connect_to_vehicle` INTEGER NOT NULL, `status` TEXT, `vehicle_detail` TEXT, `is_user_cancellable` INTEGER NOT NULL, `rating` INTEGER, `is_plugged_in` INTEGER, `charging_session_id` TEXT, `home_lot_ev_charging` TEXT, `is_in_home_lot` INTEGER, `is_first_booking` INTEGER, `user_ended_time` TEXT, `platform_fee` REAL, PRIMARY KEY(`id`))");
        // savedlocations is keyed by category, not id, so at most one row exists per category. A
        // second insert with the same category collides on the key, while two rows may share an
        // id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `savedlocations` (`id` INTEGER NOT NULL, `address` TEXT NOT NULL, `category` TEXT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, PRIMARY KEY(`category`))");
        // One row per phone_number, which is the key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user_status` (`phone_number` TEXT NOT NULL, `is_pending` INTEGER NOT NULL, PRIMARY KEY(`phone_number`))");
        // Keyed by fileName, so two reported images with the same file name collide even if their
        // booking_id values differ.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user_reported_image` (`booking_id` TEXT NOT NULL, `image_identifier` TEXT, `fileName` TEXT NOT NULL, `report_section` TEXT NOT NULL, `trip_status` TEXT NOT NULL, `sides` TEXT NOT NULL, `damage_type` TEXT NOT NULL, `description` TEXT NOT NULL, PRIMARY KEY(`fileName`))");
        // One row per flow_identifier, with a NOT NULL timestamp stored as text.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `silent_push` (`flow_identifier` TEXT NOT NULL, `timestamp` TEXT NOT NULL, PRIMARY KEY(`flow_identifier`))");
        // room_master_table stores the schema identity hash that RoomOpenHelper compares, on each
        // open, with the hash passed to its constructor.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id together with INSERT OR REPLACE keeps a single row, which is overwritten
        // whenever the tables are recreated.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '859016111d1273d873264ca911f9fd57')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs on a destructive fallback. room_master_table is not dropped here, because
        // createAllTables overwrites its single row afterwards.
        _db.execSQL("DROP TABLE IF EXISTS `notification`");
        _db.execSQL("DROP TABLE IF EXISTS `notification_key`");
        _db.execSQL("DROP TABLE IF EXISTS `bookings`");
        _db.execSQL("DROP TABLE IF EXISTS `booking_details`");
        _db.execSQL("DROP TABLE IF EXISTS `savedlocations`");
        _db.execSQL("DROP TABLE IF EXISTS `user_status`");
        _db.execSQL("DROP TABLE IF EXISTS `user_reported_image`");
        _db.execSQL("DROP TABLE IF EXISTS `silent_push`");
        // The callback list is read into a local once. It can be null, which is why it is checked
        // before the loop.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(_db);
          }
        }
      }

      // RoomOpenHelper creates the tables through createAllTables before this runs, so the
      // callbacks see a complete schema.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(_db);
          }
        }
      }

      // Runs after validation has passed, each time a connection opens.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the connection on the base class first, so the tracker setup and the callbacks
        // that follow can reach the database through it.
        mDatabase = _db;
        // Prepares change tracking for the tables listed in createInvalidationTracker. This must
        // happen before observers can be notified of writes.
        internalInitInvalidationTracker(_db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(_db);
          }
        }
      }

      // Nothing needs preparing before migrations run.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
      }

      // Called after migrations have finished.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
        // Removes leftover full-text-search sync triggers. None of the eight tables created here
        // are full-text tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Compares each table found on disk with the schema the entities expect.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each expected column is built from its name, SQL type, NOT NULL flag, primary-key
        // position (1 for the key column, 0 otherwise) and a null default. The size hint 10 equals
        // the ten columns of the notification table.
        final HashMap<String, TableInfo.Column> _columnsNotification = new HashMap<String, TableInfo.Column>(10);
        // id is TEXT, NOT NULL and at key position 1, matching PRIMARY KEY(`id`) in
        // createAllTables.
        _columnsNotification.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsNotification.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 0, null, 1));
        _columnsNotification.put("notification_type", new TableInfo.Column("notification_type", "INTEGER", false, 0, null, 1));
        _columnsNotification.put("notification_key", new TableInfo.Column("notification_key", "TEXT", true, 0, null, 1));
        _columnsNotification.put("notification_title", new TableInfo.Column("notification_title", "TEXT", true, 0, null, 1));
        _columnsNotification.put("notification_message", new TableInfo.Column("notification_message", "TEXT", true, 0, null, 1));
        _columnsNotification.put("notification_date", new TableInfo.Column("notification_date", "TEXT", true, 0, null, 1));
        _columnsNotification.put("is_read", new TableInfo.Column("is_read", "INTEGER", true, 0, null, 1));
        _columnsNotification.put("is_announcement", new TableInfo.Column("is_announcement", "INTEGER", true, 0, null, 1));
        _columnsNotification.put("selected", new TableInfo.Column("selected", "INTEGER", true, 0, null, 1));
        // No foreign keys or indices are declared, so the table on disk must also have none for
        // equals to succeed.
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotification = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNotification = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNotification = new TableInfo("notification", _columnsNotification, _foreignKeysNotification, _indicesNotification);
        // Reads the live table's layout. A missing table yields no columns, which cannot equal the
        // ten expected here.
        final TableInfo _existingNotification = TableInfo.read(_db, "notification");
        // Checks stop at the first table that does not match, so the tables after it are not
        // examined and only one mismatch is reported per open.
        if (!_infoNotification.equals(_existingNotification)) {
          // The message names the table and its entity class, then prints the expected and found
          // layouts. RoomOpenHelper turns an invalid result into an exception, so the database
          // does not open.
          return new RoomOpenHelper.ValidationResult(false, "notification(sg.bravetor.data.model.entity.NotificationEntity).\n"
                  + " Expected:\n" + _infoNotification + "\n"
                  + " Found:\n" + _existingNotification);
        }
        // id is required at key position 1, and next_key is nullable, mirroring the two INTEGER
        // columns created for this table.
        final HashMap<String, TableInfo.Column> _columnsNotificationKey = new HashMap<String, TableInfo.Column>(2);
        _columnsNotificationKey.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsNotificationKey.put("next_key", new TableInfo.Column("next_key", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotificationKey = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNotificationKey = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNotificationKey = new TableInfo("notification_key", _columnsNotificationKey, _foreignKeysNotificationKey, _indicesNotificationKey);
        final TableInfo _existingNotificationKey = TableInfo.read(_db, "notification_key");
        if (!_infoNotificationKey.equals(_existingNotificationKey)) {
          return new RoomOpenHelper.ValidationResult(false, "notification_key(sg.bravetor.data.model.entity.NotificationKey).\n"
                  + " Expected:\n" + _infoNotificationKey + "\n"
                  + " Found:\n" + _existingNotificationKey);
        }
        // Twelve columns. Only fuel_name and type_name are expected to be nullable, matching the
        // create statement.
        final HashMap<String, TableInfo.Column> _columnsBookings = new HashMap<String, TableInfo.Column>(12);
        _columnsBookings.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsBookings.put("booking_no", new TableInfo.Column("booking_no", "TEXT", true, 0, null, 1));
        _columnsBookings.put("end_date", new TableInfo.Column("end_date", "TEXT", true, 0, null, 1));
        _columnsBookings.put("vehicle_image_url", new TableInfo.Column("vehicle_image_url", "TEXT", true, 0, null, 1));
        _columnsBookings.put("plate_number", new TableInfo.Column("plate_number", "TEXT", true, 0, null, 1));
        _columnsBookings.put("start_date", new TableInfo.Column("start_date", "TEXT", true, 0, null, 1));
        _columnsBookings.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
        _columnsBookings.put("fuel_name", new TableInfo.Column("fuel_name", "TEXT", false, 0, null, 1));
        _columnsBookings.put("make_name", new TableInfo.Column("make_name", "TEXT", true, 0, null, 1));
        _columnsBookings.put("model_name", new TableInfo.Column("model_name", "TEXT", true, 0, null, 1));
        _columnsBookings.put("type_name", new TableInfo.Column("type_name", "TEXT", false, 0, null, 1));
        _columnsBookings.put("is_active", new TableInfo.Column("is_active", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBookings = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBookings = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBookings = new TableInfo("bookings", _columnsBookings, _foreignKeysBookings, _indicesBookings);
        final TableInfo _existingBookings = TableInfo.read(_db, "bookings");
        if (!_infoBookings.equals(_existingBookings)) {
          return new RoomOpenHelper.ValidationResult(false, "bookings(sg.bravetor.data.model.entity.BookingEntity).\n"
                  + " Expected:\n" + _infoBookings + "\n"
                  + " Found:\n" + _existingBookings);
        }
        // The size hint 29 matches the 29 columns of booking_details. A column added to the create
        // statement without a matching entry here would fail validation.
        final HashMap<String, TableInfo.Column> _columnsBookingDetails = new HashMap<String, TableInfo.Column>(29);
        _columnsBookingDetails.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsBookingDetails.put("amount_paid", new TableInfo.Column("amount_paid", "REAL", false, 0, null, 1));
        _columnsBookingDetails.put("basic_insurance_price", new TableInfo.Column("basic_insurance_price", "REAL", true, 0, null, 1));
        _columnsBookingDetails.put("booking_no", new TableInfo.Column("booking_no", "TEXT", true, 0, null, 1));
        _columnsBookingDetails.put("car_park", new TableInfo.Column("car_park", "TEXT", false, 0, null, 1));
        _columnsBookingDetails.put("cdw_insurance_price", new TableInfo.Column("cdw_insurance_price", "REAL", true, 0, null, 1));
        _columnsBookingDetails.put("cdw_price_percent", new TableInfo.Column("cdw_price_percent", "REAL", true, 0, null, 1));
        _columnsBookingDetails.put("is_acknowledge", new TableInfo.Column("is_acknowledge", "INTEGER", true, 0, null, 1));
        _columnsBookingDetails.put("price_group", new TableInfo.Column("price_group", "TEXT", false, 0, null, 1));
        _columnsBookingDetails.put("hourly_price_group", new TableInfo.Column("hourly_price_group", "TEXT", false, 0, null, 1));
        _columnsBookingDetails.put("extension_price_group", new TableInfo.Column("extension_price_group", "TEXT", false, 0, null, 1));
        _columnsBookingDetails.put("cancellation_price_group", new TableInfo.Column("cancellation_price_group", "TEXT", false, 0, null, 1));
        _columnsBookingDetails.put("mileage_price_group", new TableInfo.Column("mileage_price_group", "TEXT", false, 0, null, 1));
        _columnsBookingDetails.put("scheduled_end_time", new TableInfo.Column("scheduled_end_time", "TEXT", true, 0, null, 1));
        _columnsBookingDetails.put("scheduled_start_time", new TableInfo.Column("scheduled_start_time", "TEXT", true, 0, null, 1));
        _columnsBookingDetails.put("extension_time", new TableInfo.Column("extension_time", "TEXT", false, 0, null, 1));
        _columnsBookingDetails.put("is_vehicle_locked", new TableInfo.Column("is_vehicle_locked", "INTEGER", true, 0, null, 1));
        _columnsBookingDetails.put("enable_connect_to_vehicle", new TableInfo.Column("enable_connect_to_vehicle", "INTEGER", true, 0, null, 1));
        _columnsBookingDetails.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, 1));
        _columnsBookingDetails.put("vehicle_detail", new TableInfo.Column("vehicle_detail", "TEXT", false, 0, null, 1));
        _columnsBookingDetails.put("is_user_cancellable", new TableInfo.Column("is_user_cancellable", "INTEGER", true, 0, null, 1));
        _columnsBookingDetails.put("rating", new TableInfo.Column("rating", "INTEGER", false, 0, null, 1));
        _columnsBookingDetails.put("is_plugged_in", new TableInfo.Column("is_plugged_in", "INTEGER", false, 0, null, 1));
        _columnsBookingDetails.put("charging_session_id", new TableInfo.Column("charging_session_id", "TEXT", false, 0, null, 1));
        _columnsBookingDetails.put("home_lot_ev_charging", new TableInfo.Column("home_lot_ev_charging", "TEXT", false, 0, null, 1));
        _columnsBookingDetails.put("is_in_home_lot", new TableInfo.Column("is_in_home_lot", "INTEGER", false, 0, null, 1));
        _columnsBookingDetails.put("is_first_booking", new TableInfo.Column("is_first_booking", "INTEGER", false, 0, null, 1));
        _columnsBookingDetails.put("user_ended_time", new TableInfo.Column("user_ended_time", "TEXT", false, 0, null, 1));
        _columnsBookingDetails.put("platform_fee", new TableInfo.Column("platform_fee", "REAL", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBookingDetails = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBookingDetails = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBookingDetails = new TableInfo("booking_details", _columnsBookingDetails, _foreignKeysBookingDetails, _indicesBookingDetails);
        final TableInfo _existingBookingDetails = TableInfo.read(_db, "booking_details");
        if (!_infoBookingDetails.equals(_existingBookingDetails)) {
          return new RoomOpenHelper.ValidationResult(false, "booking_details(sg.bravetor.data.model.entity.BookingDetailEntity).\n"
                  + " Expected:\n" + _infoBookingDetails + "\n"
                  + " Found:\n" + _existingBookingDetails);
        }
        // The five columns of savedlocations, checked with the same rules.
        final HashMap<String, TableInfo.Column> _columnsSavedlocations = new HashMap<String, TableInfo.Column>(5);
        // id sits at key position 0 and category at position 1, mirroring PRIMARY KEY(`category`).
        // Giving id position 1 instead would make validation fail.
        _columnsSavedlocations.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, 1));
        _columnsSavedlocations.put("address", new TableInfo.Column("address", "TEXT", true, 0, null, 1));
        _columnsSavedlocations.put("category", new TableInfo.Column("category", "TEXT", true, 1, null, 1));
        _columnsSavedlocations.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, 1));
        _columnsSavedlocations.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSavedlocations = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSavedlocations = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSavedlocations = new TableInfo("savedlocations", _columnsSavedlocations, _foreignKeysSavedlocations, _indicesSavedlocations);
        final TableInfo _existingSavedlocations = TableInfo.read(_db, "savedlocations");
        if (!_infoSavedlocations.equals(_existingSavedlocations)) {
          return new RoomOpenHelper.ValidationResult(false, "savedlocations(sg.bravetor.data.model.entity.SavedLocationsEntity).\n"
                  + " Expected:\n" + _infoSavedlocations + "\n"
                  + " Found:\n" + _existingSavedlocations);
        }
        // phone_number is the single key column, and is_pending is required.
        final HashMap<String, TableInfo.Column> _columnsUserStatus = new HashMap<String, TableInfo.Column>(2);
        _columnsUserStatus.put("phone_number", new TableInfo.Column("phone_number", "TEXT", true, 1, null, 1));
        _columnsUserStatus.put("is_pending", new TableInfo.Column("is_pending", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserStatus = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserStatus = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserStatus = new TableInfo("user_status", _columnsUserStatus, _foreignKeysUserStatus, _indicesUserStatus);
        final TableInfo _existingUserStatus = TableInfo.read(_db, "user_status");
        if (!_infoUserStatus.equals(_existingUserStatus)) {
          return new RoomOpenHelper.ValidationResult(false, "user_status(sg.bravetor.data.model.entity.UserStatusEntity).\n"
                  + " Expected:\n" + _infoUserStatus + "\n"
                  + " Found:\n" + _existingUserStatus);
        }
        // Eight columns. image_identifier is the only nullable one.
        final HashMap<String, TableInfo.Column> _columnsUserReportedImage = new HashMap<String, TableInfo.Column>(8);
        _columnsUserReportedImage.put("booking_id", new TableInfo.Column("booking_id", "TEXT", true, 0, null, 1));
        _columnsUserReportedImage.put("image_identifier", new TableInfo.Column("image_identifier", "TEXT", false, 0, null, 1));
        // fileName carries key position 1, matching PRIMARY KEY(`fileName`).
        _columnsUserReportedImage.put("fileName", new TableInfo.Column("fileName", "TEXT", true, 1, null, 1));
        _columnsUserReportedImage.put("report_section", new TableInfo.Column("report_section", "TEXT", true, 0, null, 1));
        _columnsUserReportedImage.put("trip_status", new TableInfo.Column("trip_status", "TEXT", true, 0, null, 1));
        _columnsUserReportedImage.put("sides", new TableInfo.Column("sides", "TEXT", true, 0, null, 1));
        _columnsUserReportedImage.put("damage_type", new TableInfo.Column("damage_type", "TEXT", true, 0, null, 1));
        _columnsUserReportedImage.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserReportedImage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserReportedImage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserReportedImage = new TableInfo("user_reported_image", _columnsUserReportedImage, _foreignKeysUserReportedImage, _indicesUserReportedImage);
        final TableInfo _existingUserReportedImage = TableInfo.read(_db, "user_reported_image");
        if (!_infoUserReportedImage.equals(_existingUserReportedImage)) {
          return new RoomOpenHelper.ValidationResult(false, "user_reported_image(sg.bravetor.data.model.entity.UserReportedImageEntity).\n"
                  + " Expected:\n" + _infoUserReportedImage + "\n"
                  + " Found:\n" + _existingUserReportedImage);
        }
        // The EvdeNia names belong only to these local variables; the table actually checked is
        // silent_push.
        final HashMap<String, TableInfo.Column> _columnsEvdeNia = new HashMap<String, TableInfo.Column>(2);
        _columnsEvdeNia.put("flow_identifier", new TableInfo.Column("flow_identifier", "TEXT", true, 1, null, 1));
        _columnsEvdeNia.put("timestamp", new TableInfo.Column("timestamp", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEvdeNia = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEvdeNia = new HashSet<TableInfo.Index>(0);
        // Two columns, with flow_identifier as the key.
        final TableInfo _infoEvdeNia = new TableInfo("silent_push", _columnsEvdeNia, _foreignKeysEvdeNia, _indicesEvdeNia);
        final TableInfo _existingEvdeNia = TableInfo.read(_db, "silent_push");
        if (!_infoEvdeNia.equals(_existingEvdeNia)) {
          return new RoomOpenHelper.ValidationResult(false, "silent_push(sg.bravetor.data.model.entity.EvdeNiaEntity).\n"
                  + " Expected:\n" + _infoEvdeNia + "\n"
                  + " Found:\n" + _existingEvdeNia);
        }
        // Reached only when all eight tables matched their expected layouts.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "859016111d1273d873264ca911f9fd57", "6ba86652d8f19a7212c3a63b119df2f1");
    // Joins the database name from the Room configuration with the callback above, so the helper
    // runs the create, migrate, validate and open steps.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // Which SQLite implementation backs the helper depends on the factory supplied in the
    // configuration.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Deletes every row from every table but keeps the schema.
   */
  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the configuration allows main-thread queries.
    super.assertNotMainThread();
    // Opening the writable database can trigger the create, migrate and validate steps if no
    // connection is open yet.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All eight deletes share one transaction, so a failure part-way leaves every table
      // unchanged.
      super.beginTransaction();
      // No foreign keys are declared between these tables, so the order of the deletes does not
      // matter.
      _db.execSQL("DELETE FROM `notification`");
      _db.execSQL("DELETE FROM `notification_key`");
      _db.execSQL("DELETE FROM `bookings`");
      _db.execSQL("DELETE FROM `booking_details`");
      _db.execSQL("DELETE FROM `savedlocations`");
      _db.execSQL("DELETE FROM `user_status`");
      _db.execSQL("DELETE FROM `user_reported_image`");
      _db.execSQL("DELETE FROM `silent_push`");
      // Without this mark, endTransaction rolls back the deletes.
      super.setTransactionSuccessful();
    } finally {
      // Runs in finally, so the transaction ends even when a delete throws.
      super.endTransaction();
      // A full WAL checkpoint copies committed changes into the main file. The cursor is closed at
      // once because only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction, so it is skipped while a caller's outer
      // transaction is still open.
      if (!_db.inTransaction()) {
        // Rebuilds the file so that the space freed by the deletes is released.
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Lists the tables whose writes notify observers.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables or views, so both maps are empty.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only the tables named here produce change notifications. A new table left out of this list
    // would not trigger invalidation for queries that read it.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "notification","notification_key","bookings","booking_details","savedlocations","user_status","user_reported_image","silent_push");
  }

  /**
   * No automatic migrations are declared, so upgrades rely on migrations given to the builder or
   * on the destructive fallback.
   */
  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return new ArrayList<Migration>();
  }

  /**
   * Returns an empty set because no auto-migration needs a spec class.
   */
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  /**
   * Maps each DAO interface to the converter classes its implementation needs. Room checks these
   * against the converters supplied to the builder.
   */
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(NotificationDao.class, NotificationDaoImpl.getRequiredConverters());
    // ClearableDao is keyed to NotificationKeyDaoImpl's converters, matching the type that
    // getNotificationKeyDao creates.
    _typeConvertersMap.put(ClearableDao.class, NotificationKeyDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(BookingDao.class, BookingDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(BookingDetailDao.class, BookingDetailDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(SavedLocationsDao.class, SavedLocationsDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(UserStatusDao.class, UserStatusDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(UserReportedImageDao.class, UserReportedImageDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(EvdeNiaDao.class, EvdeNiaDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  /**
   * Uses double-checked lazy creation: the unlocked read of the volatile field serves the common
   * case, and the second check inside the lock stops two threads from each building an instance.
   */
  @Override
  public NotificationDao getNotificationDao() {
    // Once the field is set, this read returns without taking the lock.
    if (_notificationDao != null) {
      return _notificationDao;
    } else {
      // Every getter locks on this same database object, so first calls to different getters wait
      // for one another briefly.
      synchronized(this) {
        // Another thread may have created the DAO while this one waited for the lock.
        if(_notificationDao == null) {
          _notificationDao = new NotificationDaoImpl(this);
        }
        return _notificationDao;
      }
    }
  }

  /**
   * Same double-checked pattern; here the field is _notificationKeyDao and the created type is
   * NotificationKeyDaoImpl.
   */
  @Override
  public ClearableDao getNotificationKeyDao() {
    // After the first creation, this branch returns the cached instance without locking.
    if (_notificationKeyDao != null) {
      return _notificationKeyDao;
    } else {
      synchronized(this) {
        if(_notificationKeyDao == null) {
          _notificationKeyDao = new NotificationKeyDaoImpl(this);
        }
        return _notificationKeyDao;
      }
    }
  }

  /**
   * Creates BookingDaoImpl with this database on first use, then returns the same instance.
   */
  @Override
  public BookingDao getBookingDao() {
    if (_bookingDao != null) {
      return _bookingDao;
    } else {
      synchronized(this) {
        if(_bookingDao == null) {
          _bookingDao = new BookingDaoImpl(this);
        }
        return _bookingDao;
      }
    }
  }

  /**
   * Same lazy creation, for BookingDetailDaoImpl.
   */
  @Override
  public BookingDetailDao getBookingDetailDao() {
    if (_bookingDetailDao != null) {
      return _bookingDetailDao;
    } else {
      synchronized(this) {
        if(_bookingDetailDao == null) {
          _bookingDetailDao = new BookingDetailDaoImpl(this);
        }
        return _bookingDetailDao;
      }
    }
  }

  /**
   * Returns the cached SavedLocationsDaoImpl, building it under the lock the first time.
   */
  @Override
  public SavedLocationsDao getSavedLocationsDao() {
    if (_savedLocationsDao != null) {
      return _savedLocationsDao;
    } else {
      synchronized(this) {
        if(_savedLocationsDao == null) {
          _savedLocationsDao = new SavedLocationsDaoImpl(this);
        }
        return _savedLocationsDao;
      }
    }
  }

  /**
   * Builds EvdeNiaDaoImpl once, under the shared lock.
   */
  @Override
  public EvdeNiaDao getEvdeNiaDao() {
    if (_evdeNiaDao != null) {
      return _evdeNiaDao;
    } else {
      synchronized(this) {
        if(_evdeNiaDao == null) {
          _evdeNiaDao = new EvdeNiaDaoImpl(this);
        }
        return _evdeNiaDao;
      }
    }
  }

  /**
   * Creates UserReportedImageDaoImpl on first use. Later calls reuse that instance.
   */
  @Override
  public UserReportedImageDao getUserReportedImageDao() {
    if (_userReportedImageDao != null) {
      return _userReportedImageDao;
    } else {
      synchronized(this) {
        if(_userReportedImageDao == null) {
          _userReportedImageDao = new UserReportedImageDaoImpl(this);
        }
        return _userReportedImageDao;
      }
    }
  }

  /**
   * Same pattern for UserStatusDaoImpl. Each getter creates at most one instance per database
   * object.
   */
  @Override
  public UserStatusDao getUserStatusDao() {
    if (_userStatusDao != null) {
      return _userStatusDao;
    } else {
      synchronized(this) {
        if(_userStatusDao == null) {
          _userStatusDao = new UserStatusDaoImpl(this);
        }
        return _userStatusDao;
      }
    }
  }
}
