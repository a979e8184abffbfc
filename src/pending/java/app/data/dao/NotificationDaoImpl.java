package app.data.dao;

import B2.r_2;
import B2.x_2;

import Ia.G_2;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import Ma.d_2;
import sg.bravetor.data.model.entity.NotificationEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class NotificationDaoImpl implements NotificationDao {
  private final r_2 __db;

  private final B2.j_2 __insertionAdapterOfNotificationEntity;

  private final B2.i_2 __deletionAdapterOfNotificationEntity;

  private final x_2 __preparedStmtOfDeleteAll;

  private final x_2 __preparedStmtOfSetRead;

  private final x_2 __preparedStmtOfSetSelected;

  private final x_2 __preparedStmtOfSetAllSelected;

  public NotificationDaoImpl(final r_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfNotificationEntity = new B2.j_2(__db) {
      @Override
      protected String e() {
        return "INSERT OR REPLACE INTO `notification` (`id`,`user_id`,`notification_type`,`notification_key`,`notification_title`,`notification_message`,`notification_date`,`is_read`,`is_announcement`,`selected`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void i(final F2.k_2 statement, final Object entity) {
        bind(statement, (NotificationEntity) entity);
      }

      protected void bind(final F2.k_2 statement, final NotificationEntity entity) {
        // id is a nullable string; a null id is bound through X0 like any other missing value.
        if (entity.getId() == null) {
          statement.X0(1);
        } else {
          statement.w0(1, entity.getId());
        }
        if (entity.getUserId() == null) {
          statement.X0(2);
        } else {
          statement.w0(2, entity.getUserId());
        }
        if (entity.getNotificationType() == null) {
          statement.X0(3);
        } else {
          // notification_type is bound through J0, unlike the text columns around it.
          statement.J0(3, entity.getNotificationType());
        }
        if (entity.getNotificationKey() == null) {
          statement.X0(4);
        } else {
          statement.w0(4, entity.getNotificationKey());
        }
        if (entity.getNotificationTitle() == null) {
          statement.X0(5);
        } else {
          statement.w0(5, entity.getNotificationTitle());
        }
        if (entity.getNotificationMessage() == null) {
          statement.X0(6);
        } else {
          statement.w0(6, entity.getNotificationMessage());
        }
        if (entity.getNotificationDate() == null) {
          statement.X0(7);
        } else {
          statement.w0(7, entity.getNotificationDate());
        }
        // is_read, is_announcement and selected are stored as 1 for true and 0 for false.
        final int _tmp = entity.isRead() ? 1 : 0;
        statement.J0(8, _tmp);
        final int _tmp_1 = entity.isAnnouncement() ? 1 : 0;
        statement.J0(9, _tmp_1);
        final int _tmp_2 = entity.getSelected() ? 1 : 0;
        statement.J0(10, _tmp_2);
      }
    };
    // Deletion matches on id alone; no other column takes part.
    this.__deletionAdapterOfNotificationEntity = new B2.i_2(__db) {
      @Override
      protected String e() {
        return "DELETE FROM `notification` WHERE `id` = ?";
      }
    };
    this.__preparedStmtOfDeleteAll = new x_2(__db) {
      @Override
      public String e() {
        // No WHERE clause, so every notification row is removed, read or not.
        final String _query = "DELETE FROM notification";
        return _query;
      }
    };
    this.__preparedStmtOfSetRead = new x_2(__db) {
      @Override
      public String e() {
        // This UPDATE and the next change one row by id; the new value comes first and the id
        // second, matching placeholder order.
        final String _query = "UPDATE notification SET is_read=? WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfSetSelected = new x_2(__db) {
      @Override
      public String e() {
        final String _query = "UPDATE notification SET selected=? WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfSetAllSelected = new x_2(__db) {
      @Override
      public String e() {
        // No WHERE clause: this sets selected on every notification row at once.
        final String _query = "UPDATE notification SET selected=?";
        return _query;
      }
    };
  }

  @Override
  public Object deleteAll(final d_2 $completion) {
    return androidx.room.a_2.c(__db, true, new Callable<G_2>() {
      @Override
      public G_2 call() throws Exception {
        // h() runs in the outer finally, so the statement is handed back even when A() or B()
        // throws.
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
