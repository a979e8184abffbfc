/*
 * Plain JUnit checks, with no Android runtime, of how CompositeConfigStore merges loaders, how
 * ErrorHelper fills in a missing title or message, and how DateUtils rounds durations and reads
 * times without an offset. Each test builds its own objects, so none shares state.
 */
package app.common

import app.config.CompositeConfigStore
import app.config.ConfigLoader
import app.date.format.DateUtils
import app.ui3.GetgoError
import common.ErrorHelper
import java.util.Properties
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import sg.bravetor.booking.R
import sg.bravetor.domain.exception.DataException

/** Rules the shared parts carry: config merge order, error mapping, duration rounding. */
class SharedRulesTest {

    /**
     * Each load call builds a fresh Properties from the given pairs.
     */
    private fun loader(vararg values: Pair<String, String>) = object : ConfigLoader {
        override suspend fun load() = Properties().apply { values.forEach { (k, v) -> setProperty(k, v) } }
    }

    @Test
    fun remoteConfigOverridesLocalAndLocalOnlyKeysSurvive() {
        // The second loader's "base_url" must win, while "timeout", which only the first loader
        // has, must survive.
        val config = CompositeConfigStore(loader("base_url" to "local", "timeout" to "30"), loader("base_url" to "remote"))
        // The store's values are read only after this suspending load finishes.
        runBlocking { config.load() }
        assertEquals("remote", config.getString("base_url", ""))
        assertEquals(30, config.getInt("timeout", 0))
    }

    @Test
    fun errorsGetTheGeneralTitleAndMessageWhenTheyHaveNone() {
        val strings = object : StringProvider {
            // Any other id gives "?", so an unexpected resource shows up in the failed comparison.
            override fun get(id: Int) = when (id) { R.string.app_error_title -> "Oops"; R.string.error_general -> "Something went wrong"; else -> "?" }
            override fun format(id: Int, vararg arguments: Any?) = get(id)
        }
        val errors = ErrorHelper(strings)
        assertEquals(GetgoError("Oops", "Card declined", 40012), errors.toReport(DataException.Api("Card declined", errorCode = 40012)))
        assertEquals(GetgoError("Oops", "Something went wrong"), errors.toReport(RuntimeException()))
        assertEquals("Something went wrong", errors.toReport(DataException.Api("")).message)
    }

    @Test
    fun durationsEndingOneMinuteShortOfAQuarterAreRoundedUp() {
        val dates = DateUtils()
        // 89 minutes is rounded up to 1h 30m; times without an offset give zero here.
        assertEquals(Triple(0, 1, 30), dates.getDurationOrZero("2026-01-01T00:00:00Z", "2026-01-01T01:29:00Z"))
        assertEquals(Triple(0, 0, 0), dates.getDurationOrZero("2026-01-01T00:00:00", "2026-01-01T02:00:00"))
        assertEquals(Triple(0, 0, 40), dates.getDuration("2026-01-01T00:00:00Z", "2026-01-01T00:40:00Z"))
    }

    @Test
    fun serverTimesWithoutAnOffsetStillFormat() {
        assertEquals("1 Dec 2026 09:00", DateUtils().convertZonedDate("2026-12-01T09:00:00", "d MMM yyyy HH:mm"))
    }
}
