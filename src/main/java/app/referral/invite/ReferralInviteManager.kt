/*
 * Builds a referral invite link with the AppsFlyer share helpers and reads the unviewed content
 * card count from Braze. generateInviteLink turns the callback-based link generator into a suspend
 * call. It launches on the given scope and reads the first stored user profile. It then logs the
 * invite, fills the generator with the user's name and personal referral code, and resumes with
 * the generated link.
 */
package app.referral.invite

import android.content.Context
import app.common.PreferenceStorage
import com.appsflyer.share.LinkGenerator
import com.appsflyer.share.ShareInviteHelper
import com.braze.Braze
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class ReferralInviteManager(
    private val context: Context,
    private val coroutineScope: CoroutineScope,
    private val preferenceStorage: PreferenceStorage,
) :  AnalyticsService {

    /**
     * The caller resumes with the generated link on success. When the profile is null or
     * generation reports an error, it resumes with the same fixed fallback link instead.
     */
    override suspend fun generateInviteLink(referralCode: String): String =
        suspendCoroutine { continuation ->
            coroutineScope.launch {
                preferenceStorage.observeUserProfile().first()?.let {
                    val linkGenerator = ShareInviteHelper.generateInviteUrl(context)
                    linkGenerator.setChannel("af_referral")
                    ShareInviteHelper.logInvite(context, "af_referral", mapOf("inviter" to it.fullName))
                    linkGenerator.setReferrerName(it.fullName)
                    linkGenerator.addParameter("is_retargeting", "true")
                    linkGenerator.addParameter("referral_code", it.personalReferralCode)
                    linkGenerator.addParameter("referee_name", it.fullName)
                    linkGenerator.generateLink(
                        context,
                        object : LinkGenerator.ResponseListener {
                            override fun onResponse(s: String) {
                                continuation.resume(s)
                            }

                            override fun onResponseError(s: String) {
                                continuation.resume("https://invite.example/referral/")
                            }
                        })
                } ?: continuation.resume("https://invite.example/referral/")
            }
        }

    /**
     * Asks Braze to refresh content cards, then returns the unviewed count Braze holds at the
     * moment of the call.
     */
    override fun getUnviewedCardCount(): Int {
        val braze=Braze.getInstance(context)
        braze.requestContentCardsRefresh(false)
        return braze.getContentCardUnviewedCount()
    }
}
