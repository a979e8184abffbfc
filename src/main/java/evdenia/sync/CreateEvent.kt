package evdenia.sync

import app.flow2.EventFlow

/**
 * Orders silent pushes per flow: [dispatch] takes a push's data, [findFlow] gives the flow that
 * pushes for a flow identifier are emitted to (EndFlow).
 */
interface CreateEvent {
  fun findFlow(flowIdentifier: String): EventFlow<Map<String, String>>?

  suspend fun dispatch(data: Map<String, String>)
}
