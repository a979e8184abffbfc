/*
 * Maps NotificationEntity rows of the notification table for Room. It prepares statements for
 * inserting, deleting by id, clearing the table, and updating the read and selected flags. The
 * constructor wires each helper to one RoomDatabase. deleteAll runs its statement inside a
 * transaction on Room's coroutine executor and returns the statement for reuse when done.
 */
package app.data.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;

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
import sg.bravetor.data.model.entity.NotificationEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class NotificationDaoImpl implements NotificationDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfNotificationEntity;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfNotificationEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfSetRead;

  private final SharedSQLiteStatement __preparedStmtOfSetSelected;

  private final SharedSQLiteStatement __preparedStmtOfSetAllSelected;

  public NotificationDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE: a notification that conflicts with a stored row overwrites that row
    // instead of failing.
    this.__insertionAdapterOfNotificationEntity = new EntityInsertionAdapter(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `notification` (`id`,`user_id`,`notification_type`,`notification_key`,`notification_title`,`notification_message`,`notification_date`,`is_read`,`is_announcement`,`selected`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final Object entity) {
        bind(statement, (NotificationEntity) entity);
      }

      protected void bind(final SupportSQLiteStatement statement, final NotificationEntity entity) {
        // The id here is a nullable String, and null is written as SQL NULL.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getUserId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getUserId());
        }
        if (entity.getNotificationType() == null) {
          statement.bindNull(3);
        } else {
          // notification_type is a nullable number bound as an INTEGER.
          statement.bindLong(3, entity.getNotificationType());
        }
        if (entity.getNotificationKey() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getNotificationKey());
        }
        if (entity.getNotificationTitle() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getNotificationTitle());
        }
        if (entity.getNotificationMessage() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getNotificationMessage());
        }
        if (entity.getNotificationDate() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getNotificationDate());
        }
        // is_read, is_announcement and selected are plain booleans stored as 1 or 0, with no NULL
        // case.
        final int _tmp = entity.isRead() ? 1 : 0;
        statement.bindLong(8, _tmp);
        final int _tmp_1 = entity.isAnnouncement() ? 1 : 0;
        statement.bindLong(9, _tmp_1);
        final int _tmp_2 = entity.getSelected() ? 1 : 0;
        statement.bindLong(10, _tmp_2);
      }
    };
    // Deletes by id alone. The other fields of the entity passed in play no part.
    this.__deletionAdapterOfNotificationEntity = new EntityDeletionOrUpdateAdapter(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `notification` WHERE `id` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final Object entity) {
        final NotificationEntity notification = (NotificationEntity) entity;
        // A null id binds NULL. Because `id = NULL` is never true in SQL, such an entity deletes
        // nothing.
        if (notification.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, notification.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM notification";
        return _query;
      }
    };
    this.__preparedStmtOfSetRead = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 is the new is_read value and placeholder 2 is the id, so values must be
        // bound in that order.
        final String _query = "UPDATE notification SET is_read=? WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfSetSelected = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same layout as the read update: the selected value first, then the id.
        final String _query = "UPDATE notification SET selected=? WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfSetAllSelected = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause: the single placeholder sets selected to the same value on every row.
        final String _query = "UPDATE notification SET selected=?";
        return _query;
      }
    };
  }

  @Override
  public Object deleteAll(final Continuation $completion) {
    // The true flag runs the callable on Room's transaction executor and suspends the caller until
    // the delete finishes.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            // Reached only if the delete did not throw. Otherwise endTransaction rolls the delete
            // back.
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // Released in the outer finally, so a failed delete still frees the shared statement for
          // the next call.
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, $completion);
  }

  // Empty list: this DAO uses no type converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
