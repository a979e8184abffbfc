/*
 * Shared Json builder setup that makes decoding ignore JSON keys the target class lacks.
 */
package app.auth

import kotlinx.serialization.json.JsonBuilder

val JsonConfigurer: JsonBuilder.() -> Unit =
    {
        ignoreUnknownKeys = true
    }
