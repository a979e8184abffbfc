/*
 * Two operators wrap an upstream flow in a new Flow whose collect forwards each upstream value to
 * the downstream collector, either dropping nulls or running a side effect before the emit.
 */
package app.flow2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

fun <T: Any> Flow<T?>.filterNotNull() = object : Flow<T> {
  override suspend fun collect(collector: FlowCollector<T>) {
    this@filterNotNull.collect { value ->
      when (value) {
        // Null values are skipped, so downstream can see fewer items than upstream sent.
        null -> Unit
        else -> collector.emit(value)
      }
    }
  }
}

// Runs [transform] on each value before passing the value on unchanged.
fun <T> Flow<T>.transformEach(transform: suspend (T) -> Unit) = object : Flow<T> {
  override suspend fun collect(collector: FlowCollector<T>) = this@transformEach.collect { value ->
    transform(value)
    collector.emit(value)
  }
}
