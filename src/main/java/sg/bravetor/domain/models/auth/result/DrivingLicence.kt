/*
 * Holds a local driving licence record, serializable with kotlinx.serialization; every field is
 * nullable and defaults to null.
 */
package sg.bravetor.domain.models.auth.result

import kotlinx.serialization.Serializable

@Serializable
data class DrivingLicence(
  val id: Int? = null,
  val licenceClass: String? = null,
  val otherLicenceClass: String? = null,
  val licenceIssueDate: String? = null,
  val licenceExpiryDate: String? = null
)
