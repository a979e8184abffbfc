package app.data.dao;

import B2.i_2;
import B2.j_2;
import B2.r_2;

import Ia.G_2;

import androidx.room.CoroutinesRoom;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import sg.bravetor.data.model.entity.UserStatusEntity;

@SuppressWarnings(value = {"rawtypes","unchecked"})
public final class UserStatusDaoImpl implements UserStatusDao {
  private final r_2 __db;

  private final j_2<UserStatusEntity> __insertionAdapterOfUserStatusEntity;

  private final i_2<UserStatusEntity> __deletionAdapterOfUserStatusEntity;

  public UserStatusDaoImpl(final r_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserStatusEntity = new j_2<UserStatusEntity>(__db) {
      @Override
      protected String e() {
        // OR REPLACE keeps at most one row per conflicting key. A second insert for the same phone
        // number overwrites the first instead of failing.
        return "INSERT OR REPLACE INTO `user_status` (`phone_number`,`is_pending`) VALUES (?,?)";
      }

      @Override
      protected void i(final F2.k_2 statement, final UserStatusEntity entity) {
        if (entity.getPhoneNumber() == null) {
          statement.X0(1);
        } else {
          statement.w0(1, entity.getPhoneNumber());
        }
        // The boolean is stored as an integer: true becomes 1 and false becomes 0.
        final int _tmp = entity.isPending() ? 1 : 0;
        statement.J0(2, _tmp);
      }
    };
    this.__deletionAdapterOfUserStatusEntity = new i_2<UserStatusEntity>(__db) {
      @Override
      protected String e() {
        return "DELETE FROM `user_status` WHERE `phone_number` = ?";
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
  public Object insert(final UserStatusEntity userStatus, final Ma.d_2 $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<G_2>() {
      @Override
      public G_2 call() throws Exception {
        __db.e();
        try {
          __insertionAdapterOfUserStatusEntity.j(userStatus);
          __db.B();
          return G_2.a;
        } finally {
          __db.i();
        }
      }
    }, $completion);
  }
}
