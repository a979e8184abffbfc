/*
 * Pairs a flow identifier with a timestamp kept as plain text.
 */
package sg.bravetor.data.model.entity

data class EvdeNiaEntity (
        val flowIdentifier : String,
        val timestamp: String)
