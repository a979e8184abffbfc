/*
 * A catch handler that swallows any upstream error by emitting false.
 */
package app.flow

import kotlinx.coroutines.flow.FlowCollector

val CATCH_EMIT_FALSE: suspend FlowCollector<Boolean>.(e: Throwable) -> Unit = {
    emit(false)
}
