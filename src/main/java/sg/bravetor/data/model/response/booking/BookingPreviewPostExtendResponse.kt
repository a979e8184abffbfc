/*
 * Serializable type with no properties, so an instance carries no data.
 */
package sg.bravetor.data.model.response.booking

import kotlinx.serialization.Serializable

@Serializable
class BookingPreviewPostExtendResponse
