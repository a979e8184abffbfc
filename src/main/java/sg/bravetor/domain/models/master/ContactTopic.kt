/*
 * A serializable topic record holding an id and a name.
 */
package sg.bravetor.domain.models.master

import kotlinx.serialization.Serializable

@Serializable
data class ContactTopic(
    val id: Int,
    val name: String,
) {
    /**
     * Converting a topic to a string gives only its name, not the generated data-class text.
     */
    override fun toString() = name
}
