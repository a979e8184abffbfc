/*
 * Looks up records in a RecordDatabase built for this store, normalizing every key first and
 * wrapping database rows and cursors in private adapters to the RecordStoreApi types. A lookup
 * that finds nothing returns null. An entry can open a cursor and a cursor can return an entry, so
 * callers can move between the two; entries are let go through release and cursors through close.
 */
package app.storage

import Yb.U_2
import Yb.h_2
import Yb.l_2
import lb.D_2

internal class RecordStore(
    val storeId: Long,
    val config: U_2,
    override val clock: l_2,
    logger: D_2,
) : RecordStoreApi {
    private val database = RecordDatabase(clock, config, logger, storeId, 1, 2)

    /**
     * Both lookups pass through this, so getEntry and getCursor see the same key form.
     */
    private fun normalizeKey(key: String): String {
        return h_2.e.d(key).N().l()
    }

    override fun getEntry(key: String): RecordStoreApi.RecordEntryApi? {
        return database.o0(normalizeKey(key))?.let { row ->
            RecordEntry(row)
        }
    }

    override fun getCursor(key: String): RecordStoreApi.RecordCursorApi? {
        return database.p0(normalizeKey(key))?.let { cursor ->
            RecordCursor(cursor)
        }
    }

    private class RecordEntry(
        private val row: RecordDatabase.DatabaseRow
    ) : RecordStoreApi.RecordEntryApi {
        /**
         * Key and data are read from columns 0 and 1 on each access rather than stored.
         */
        override val key: U_2 get() = row.f(0)
        override val data: U_2 get() = row.f(1)

        override val cursor: RecordStoreApi.RecordCursorApi? get() {
            return row.c()?.let { cursor ->
                RecordCursor(cursor)
            }
        }

        override fun release() = row.a()
    }

    private class RecordCursor(
        private val cursor: RecordDatabase.DatabaseCursor
    ) : RecordStoreApi.RecordCursorApi {
        override val key: U_2 get() = cursor.b(0)
        override val data: U_2 get() = cursor.b(1)
        override fun close() = cursor.close()

        override fun getEntry(): RecordStoreApi.RecordEntryApi? {
            return cursor.a()?.let { row ->
                RecordEntry(row)
            }
        }
    }
}
