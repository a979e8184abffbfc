/*
 * Routes incoming push data to one event flow per known flow identifier and drops stale or
 * malformed pushes. dispatch pulls out the timestamp and identifier, asks the repository whether a
 * stored push for that identifier is newer, and otherwise saves the new timestamp and then emits
 * the map to the matching flow. The save happens before the emit, even when no handler matches the
 * identifier.
 */
package evdenia.sync

import app.common.DateUtils
import app.flow2.EventFlow
import app.flow2.createEventFlow
import evdenia.EvdeNiaRepository
import evdenia.sync.EvdeNiaEvent.CancelEvent
import evdenia.sync.EvdeNiaEvent.CreateFlowId
import evdenia.sync.EvdeNiaEvent.EndFlowId
import evdenia.sync.EvdeNiaEvent.PostExtendFlowIds
import evdenia.sync.EvdeNiaEvent.PreAndPostExtendFlowIds
import evdenia.sync.EvdeNiaEvent.PreExtendFlowId
import sg.bravetor.data.model.entity.EvdeNiaEntity
import java.util.Date

class EndFlow(private val evdeNiaRepository: EvdeNiaRepository) : CreateEvent {

  /**
   * Keyed by event name, so findFlow and emitToFlow return or reach nothing for an identifier
   * outside these six.
   */
  private val handlers = mapOf(
    CreateFlowId.name to createEventFlow(),
    CancelEvent.name to createEventFlow(),
    PreExtendFlowId.name to createEventFlow(),
    PostExtendFlowIds.name to createEventFlow(),
    PreAndPostExtendFlowIds.name to createEventFlow(),
    EndFlowId.name to createEventFlow()
  )

  override fun findFlow(flowIdentifier: String): EventFlow<Map<String, String>>? = handlers[flowIdentifier]

  override suspend fun dispatch(data: Map<String, String>) {
    // A missing timestamp, a missing identifier or an unparseable date ends dispatch with nothing
    // saved or emitted.
    val timestamp = data["timestamp"] ?: return
    val flowIdentifier = data["flowIdentifier"] ?: return
    val date = DateUtils.parseDateOrNull(timestamp) ?: return

    if (hasNewerTimestamp(flowIdentifier, date)) return
    emitToFlow(flowIdentifier, timestamp, data)
  }

  // True when a stored push for the flow is later than [date] or its timestamp can't be parsed.
  suspend fun hasNewerTimestamp(flowIdentifier: String, date: Date): Boolean {
    val entity = evdeNiaRepository.findLatest(flowIdentifier) ?: return false
    val evdeNiaDate = DateUtils.parseDateOrNull(entity.timestamp)
    // With stored 10:00 and incoming 10:00 this gives false, so equal timestamps still pass; an
    // unparseable stored timestamp gives true.
    return !(evdeNiaDate != null && evdeNiaDate <= date)
  }

  private suspend fun emitToFlow(flowIdentifier: String, timestamp: String, data: Map<String, String>) {
    evdeNiaRepository.save(EvdeNiaEntity(flowIdentifier, timestamp))

    // Emitting after the save means a repeat of the same push with an equal timestamp is still
    // accepted.
    handlers[flowIdentifier]?.emit(data)
  }
}
