/*
 * Fixed-arity combine helpers each build a Flow that, when collected, hands its source flows to
 * combineInternal. The helpers then cast each values array back to typed arguments for transform
 * and emit the result. combine3 and combine4 build their flow array once; combine2 builds a new
 * one on each collection.
 */
package app.flow2

import flowinternal.combineInternal

/**
 * Passed as the third argument to combineInternal by every helper below.
 */
internal fun nullTransform() = nullSupplier()

fun <T1, T2, R> combine2(
  a: Flow<T1>,
  b: Flow<T2>,
  transform: suspend (T1, T2) -> R
): Flow<R> = object : Flow<R> {
  override suspend fun collect(collector: FlowCollector<R>) {
    // The casts assume values[i] came from the i-th flow in the array. They are unchecked, so a
    // mismatched type surfaces only where transform uses it.
    combineInternal(collector, arrayOf(a, b), nullTransform()) { values ->
      emit(transform(values[0] as T1, values[1] as T2))
    }
  }
}

fun <T1, T2, T3, R> combine3(
  a: Flow<T1>,
  b: Flow<T2>,
  c: Flow<T3>,
  transform: suspend (T1, T2, T3) -> R
): Flow<R> {
  // Built once, so every collection of the returned flow reuses this same array.
  val flows = arrayOf(a, b, c)
  return object : Flow<R> {
    override suspend fun collect(collector: FlowCollector<R>) {
      combineInternal(collector, flows, nullTransform()) { values ->
        emit(transform(values[0] as T1, values[1] as T2, values[2] as T3))
      }
    }
  }
}

fun <T1, T2, T3, T4, R> combine4(
  a: Flow<T1>,
  b: Flow<T2>,
  c: Flow<T3>,
  d: Flow<T4>,
  transform: suspend (T1, T2, T3, T4) -> R
): Flow<R> {
  val flows = arrayOf(a, b, c, d)
  return object : Flow<R> {
    override suspend fun collect(collector: FlowCollector<R>) {
      combineInternal(collector, flows, nullTransform()) { values ->
        emit(transform(values[0] as T1, values[1] as T2, values[2] as T3, values[3] as T4))
      }
    }
  }
}
