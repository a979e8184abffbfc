/*
 * Binds one referred user to a row, showing the sign-up time in the default zone and the user's
 * name.
 */
package app.referral.ui

import android.view.View
import app.common.DateUtils2
import app.common2.shareReferralCode
import referralbinding.ItemReferralSignupBinding as ItemReferralBinding
import app.ui2.BaseViewHolder
import sg.bravetor.domain.models.account.ReferralUser

class ReferralViewHolder(
    private val binding: ItemReferralBinding,
    private val referralCode: String,
    private val sendTrackCall: () -> Unit
) :
    BaseViewHolder(binding) {

    override fun setItem(data: Any?) {
        // Any item that is not a ReferralUser makes this cast throw a ClassCastException.
        bind(data as ReferralUser)
    }

    fun bind(data: ReferralUser) {
        binding.apply {
            tvDate.text = DateUtils2.formatDefaultZone(data.createDate, "dd MMM yyyy, HH:mm")
            tvName.text = data.fullName
            // A null or blank status shows the remind link. Tapping it sends the tracking call
            // first, then opens the share flow.
            tvRemind.visibility = if (data.status.isNullOrBlank()) View.VISIBLE else View.GONE
            tvRemind.setOnClickListener {
                sendTrackCall()
                it.context.shareReferralCode(referralCode)
            }
        }
    }
}
