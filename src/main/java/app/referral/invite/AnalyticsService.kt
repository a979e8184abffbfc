package app.referral.invite

/** Referral invite links and the unviewed content-card count (ReferralInviteManager). */
interface AnalyticsService {
    suspend fun generateInviteLink(referralCode: String): String

    fun getUnviewedCardCount(): Int
}
