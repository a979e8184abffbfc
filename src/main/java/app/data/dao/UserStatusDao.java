package app.data.dao;

import kotlin.coroutines.Continuation;

import sg.bravetor.data.model.entity.UserStatusEntity;

/**
 * Dao interface for user status data
 */

public interface UserStatusDao {

  /**
   * Inserts the user status, replacing an existing entry for the same phone number
   */
  Object insert(UserStatusEntity userStatus, Continuation $completion);
}
