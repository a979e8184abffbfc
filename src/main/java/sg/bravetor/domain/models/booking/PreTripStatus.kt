/*
 * Holds a status code, a list of integer side values and a creation time, all defaulting to null.
 */
package sg.bravetor.domain.models.booking

data class PreTripStatus(
    val status: Int? = null,
    val sides: List<Int>? = null,
    val createdAt: String? = null
)
