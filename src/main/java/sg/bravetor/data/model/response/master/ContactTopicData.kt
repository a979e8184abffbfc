/*
 * Serializable contact topic record: id must be present, while a missing name decodes as null.
 */
package sg.bravetor.data.model.response.master

import kotlinx.serialization.Serializable

@Serializable
data class ContactTopicData(val id: Int, val name: String? = null)
