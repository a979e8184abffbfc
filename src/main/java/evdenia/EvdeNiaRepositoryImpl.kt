/*
 * Passes each call straight to EvdeNiaDao. findLatest looks up the key as a flow identifier and
 * may return null.
 */
package evdenia

import app.data.dao.EvdeNiaDao
import sg.bravetor.data.model.entity.EvdeNiaEntity

class EvdeNiaRepositoryImpl(
    private val evdeNiaDao: EvdeNiaDao
) : EvdeNiaRepository {
    override suspend fun findLatest(key: String): EvdeNiaEntity? = evdeNiaDao.getByFlowIdentifier(key)

    override suspend fun save(entity: EvdeNiaEntity) {
        evdeNiaDao.insert(entity)
    }
}
