/*
 * Builds the silent-push processor from the same provider functions the Hilt modules use, over a
 * Robolectric application's database. It then dispatches three pushes for one flow and checks
 * which of them reach that flow's collector.
 */
package push

import app.di2.DatabaseModule
import app.di2.PushModule
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Silent pushes as the Hilt modules wire them: a push older than the last one stored for its flow is dropped. */
@RunWith(RobolectricTestRunner::class)
class SilentPushOrderTest {

    @Test
    fun olderPushForAFlowIsDropped() = runBlocking {
        val db = DatabaseModule.provideAppDatabase(RuntimeEnvironment.getApplication())
        val pushes = PushModule.provideEvdeNiaProcessor(PushModule.provideEvdeNiaRepository(DatabaseModule.provideEvdeNiaDao(db)))
        // The undispatched start subscribes the collector before the first dispatch, and take(2)
        // ends collection after two pushes.
        val seen = async(start = CoroutineStart.UNDISPATCHED) { pushes.findFlow("create")!!.take(2).toList().map { it["status"] } }

        // The 10:01 push is older than the stored 10:05 one, so it is dropped and only pending and
        // success arrive.
        for ((time, status) in listOf("10:05" to "pending", "10:01" to "stale", "10:09" to "success")) {
            pushes.dispatch(mapOf("flowIdentifier" to "create", "timestamp" to "2026-12-16T$time:00Z", "status" to status))
        }

        assertEquals(listOf("pending", "success"), seen.await())
    }
}
