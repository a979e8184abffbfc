/*
 * Writes rows of the user_status table, where each row is a phone number with a pending flag
 * stored as an integer, over one RoomDatabase. The constructor builds an INSERT OR REPLACE adapter
 * and a delete adapter keyed on phone_number. insert runs the insertion adapter inside a
 * transaction through CoroutinesRoom.execute and returns that call's result.
 */
package app.data.dao;

import kotlin.coroutines.Continuation;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import kotlin.Unit;

import androidx.room.CoroutinesRoom;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import sg.bravetor.data.model.entity.UserStatusEntity;

@SuppressWarnings(value = {"rawtypes","unchecked"})
public final class UserStatusDaoImpl implements UserStatusDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<UserStatusEntity> __insertionAdapterOfUserStatusEntity;

  private final EntityDeletionOrUpdateAdapter<UserStatusEntity> __deletionAdapterOfUserStatusEntity;

  public UserStatusDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserStatusEntity = new EntityInsertionAdapter<UserStatusEntity>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `user_status` (`phone_number`,`is_pending`) VALUES (?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final UserStatusEntity entity) {
        if (entity.getPhoneNumber() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getPhoneNumber());
        }
        // The flag is stored as an integer, 1 for true and 0 for false, so readers must map it
        // back to a boolean the same way.
        final int _tmp = entity.isPending() ? 1 : 0;
        statement.bindLong(2, _tmp);
      }
    };
    // The delete binds only phone_number, so it removes the row with that number whatever its
    // is_pending value. A null number binds NULL and matches no row.
    this.__deletionAdapterOfUserStatusEntity = new EntityDeletionOrUpdateAdapter<UserStatusEntity>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `user_status` WHERE `phone_number` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final UserStatusEntity entity) {
        if (entity.getPhoneNumber() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getPhoneNumber());
        }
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
  public Object insert(final UserStatusEntity userStatus, final Continuation $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfUserStatusEntity.insert(userStatus);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }
}
