package app.data.dao

import sg.bravetor.data.model.entity.EvdeNiaEntity

/**
 * Room DAO; EvdeNiaDaoImpl is its implementation.
 */
interface EvdeNiaDao {
    suspend fun getByFlowIdentifier(flowIdentifier: String?): EvdeNiaEntity?

    suspend fun insert(entity: EvdeNiaEntity)
}
