/*
 * Room access to saved locations. SavedLocationsRemoteMediator calls deleteAll and then insert to
 * replace the whole table on each refresh.
 */
package app.data.dao

import sg.bravetor.data.model.entity.SavedLocationsEntity

/**
 * Room DAO; SavedLocationsDaoImpl is its implementation.
 */
interface SavedLocationsDao {
    suspend fun deleteAll()

    suspend fun deleteByCategory(category: String)

    suspend fun getAll(): List<SavedLocationsEntity>

    suspend fun insert(entities: Array<SavedLocationsEntity>)
}
