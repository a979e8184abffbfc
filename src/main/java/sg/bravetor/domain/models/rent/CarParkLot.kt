/*
 * Groups lot numbers under a level; level defaults to empty, lot numbers to null.
 */
package sg.bravetor.domain.models.rent

import java.io.Serializable

import kotlinx.serialization.Serializable as KSerializable

@KSerializable
data class CarParkLot(
    val level: String? = "",
    val lotNumbers: List<String>? = null
) : Serializable
