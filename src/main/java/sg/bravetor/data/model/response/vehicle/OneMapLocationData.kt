/*
 * Holds one location result decoded from JSON with uppercase keys, mapping each key to a
 * camel-case property; every field, including the latitude, longitude, X and Y coordinates, is a
 * nullable string.
 */
package sg.bravetor.data.model.response.vehicle

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Because each field defaults to null, decoding still succeeds when a key is absent from the JSON.
 */
@Serializable
data class OneMapLocationData(
    @SerialName("SEARCHVAL")
    val searchVal: String? = null,
    @SerialName("BLK_NO")
    val blkNo: String? = null,
    @SerialName("ROAD_NAME")
    val roadName: String? = null,
    @SerialName("BUILDING")
    val building: String? = null,
    @SerialName("ADDRESS")
    val address: String? = null,
    @SerialName("POSTAL")
    val postal: String? = null,
    @SerialName("X")
    val x: String? = null,
    @SerialName("Y")
    val y: String? = null,
    @SerialName("LATITUDE")
    val latitude: String? = null,
    @SerialName("LONGITUDE")
    val longitude: String? = null
)
