/*
 * Inflates the signed-up referral row layout and wraps it in a ReferralViewHolder. Every row gets
 * the same referral code and tracking callback for its remind action.
 */
package app.referral.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import referralbinding.ItemReferralSignupBinding as ItemReferralBinding
import app.ui2.BaseListAdapter

class ReferralAdapter(private val referralCode: String, private val sendTrackCall: () -> Unit) :
    BaseListAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReferralViewHolder =
        ItemReferralBinding.inflate(LayoutInflater.from(parent.context), parent, false).run {
            ReferralViewHolder(this, referralCode, sendTrackCall)
        }
}
