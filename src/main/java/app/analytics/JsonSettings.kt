/*
 * Shared Json builder settings that also encode properties left at their default values.
 */
package app.analytics

import kotlinx.serialization.json.JsonBuilder

internal object JsonSettings {
    val instance: JsonBuilder.() -> Unit = { encodeDefaults = true }
}
