/*
 * Wraps one deep-link string; a missing "value" key decodes as "".
 */
package sg.bravetor.data.model

import kotlinx.serialization.Serializable

@Serializable
data class DrivingClassDeepLinkValue(val value: String = "")
