/*
 * Holds an address search request's text and page number, with geometry and address details
 * defaulting to "Y".
 */
package sg.bravetor.domain.models.rent

data class SearchOneMapPayload(
    val searchVal: String,
    val returnGeom: String = "Y",
    val getAddrDetails: String = "Y",
    val pageNum: Int,
)
