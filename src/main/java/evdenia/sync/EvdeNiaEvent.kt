/*
 * A closed set of event kinds, each carrying the string name that EndFlow uses as its handler map
 * key.
 */
package evdenia.sync

sealed class EvdeNiaEvent(val name: String) {

  object CreateFlowId: EvdeNiaEvent("create")
  object CancelEvent: EvdeNiaEvent("cancel")
  object PreExtendFlowId: EvdeNiaEvent("preExtend")
  object PostExtendFlowIds: EvdeNiaEvent("postExtend")
  object PreAndPostExtendFlowIds: EvdeNiaEvent("preAndPostExtend")
  object EndFlowId: EvdeNiaEvent("end")
}
