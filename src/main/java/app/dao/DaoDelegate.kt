/*
 * Wraps a BookingDao as a DataSource whose execute runs deleteAll.
 */
package app.dao

import app.data.dao.BookingDao

class DaoDelegate(private val dao: BookingDao) : DataSource {
    override suspend fun execute() {
        dao.deleteAll()
    }
}
