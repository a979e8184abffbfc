package app.data.dao

import sg.bravetor.data.model.entity.UserStatusEntity

/**
 * Room DAO; UserStatusDaoImpl is its implementation.
 */
interface UserStatusDao {
    suspend fun insert(userStatus: UserStatusEntity)
}
