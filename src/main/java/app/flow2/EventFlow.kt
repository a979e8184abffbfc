package app.flow2

import kotlinx.coroutines.flow.MutableSharedFlow

/** A hot flow of one-off events: values emitted go to the current collectors. */
typealias EventFlow<T> = MutableSharedFlow<T>

/** A flow for the data of silent pushes, one per flow identifier. */
fun createEventFlow(): EventFlow<Map<String, String>> = MutableSharedFlow(extraBufferCapacity = 16)
