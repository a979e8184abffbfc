/*
 * Describes one referred user by creation date, full name and an optional status that defaults to
 * null.
 */
package sg.bravetor.domain.models.account

import java.io.Serializable

import sg.bravetor.domain.models.DomainModel

data class ReferralUser(val createDate: String,
                        val fullName: String,
                        val status: String? = null) : Serializable, DomainModel<ReferralUser> {

  override fun areContentsTheSame(item: ReferralUser): Boolean = item == this

  /**
   * Like the contents check, this uses full data-class equality, so it returns false whenever any
   * field differs, status included.
   */
  override fun areItemsTheSame(item: ReferralUser): Boolean = item == this

}
