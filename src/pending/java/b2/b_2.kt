/*
 * Corruption handler that answers each CorruptionException with the replacement value
 * produceNewData builds from it.
 */
package b2

import a2.a_2
import androidx.datastore.core.CorruptionException

public class b_2<T>(
    private val produceNewData: (CorruptionException) -> T
) : a_2<T> {

    override suspend fun a(ex: CorruptionException): T {
        return produceNewData(ex)
    }
}
