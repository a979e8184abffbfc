package evdenia

import sg.bravetor.data.model.entity.EvdeNiaEntity

/** The latest silent push stored per flow identifier (EvdeNiaRepositoryImpl over the Room DAO). */
interface EvdeNiaRepository {
    suspend fun findLatest(key: String): EvdeNiaEntity?

    suspend fun save(entity: EvdeNiaEntity)
}
