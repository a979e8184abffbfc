/*
 * Wraps one mutable country code in a java.io.Serializable data class.
 */
package sg.bravetor.domain.models.auth.faceverify.ixrerex

import java.io.Serializable

data class IxrerexStartPayload(
    var countryCode: String
): Serializable
