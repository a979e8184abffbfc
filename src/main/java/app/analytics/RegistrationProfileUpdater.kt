/*
 * Maps the gender code, switches the Braze user, and writes phone, email, gender and registration
 * attributes to the current Braze user when there is one. It then calls logRegistrationInitiated
 * and builds Segment properties with the referral code and the SMS OTP login mode.
 * trackWithAppsFlyerId receives these properties along with a RegistrationInitiatedTracker that
 * sends them.
 */
package app.analytics

import app.analytics2.LoginInfo
import com.braze.enums.Gender
import com.segment.analytics.Properties

/**
 * Fills the Braze user profile after registration and tracks the registration as initiated.
 */
class RegistrationProfileUpdater(
    private val genderCode: String,
    private val tracker: SegmentAnalyticsTracker,
    private val referralCode: String,
    private val email: String,
    private val preferredName: String
) : () -> Unit {
    override fun invoke() {
        // The match ignores case, so "m" or "M" gives MALE and "f" or "F" gives FEMALE; anything
        // else, including an empty code, gives PREFER_NOT_TO_SAY.
        val gender = if (genderCode.equals("m", ignoreCase = true)) Gender.MALE
        else if (genderCode.equals("f", ignoreCase = true)) Gender.FEMALE else Gender.PREFER_NOT_TO_SAY
        // changeBrazeUser runs before currentUser is read, so the attributes below are written to
        // the user that exists after the switch.
        tracker.changeBrazeUser()
        val currentUser = tracker.braze.currentUser
        // With no current Braze user, every attribute write is skipped, but the registration is
        // still logged and tracked below.
        if (currentUser != null) {
            val userPhoneNumber = tracker.userProfile?.phoneNumber ?: ""
            // A non-blank number gets the "+65" prefix, so "12345678" becomes "+6512345678"; a
            // missing profile or a blank number is passed on unchanged, and a missing profile
            // gives an empty string.
            currentUser.setPhoneNumber(
                if (userPhoneNumber.isNotBlank()) "+65$userPhoneNumber" else userPhoneNumber
            )
            currentUser.setEmail(email)
            currentUser.setGender(gender)
            currentUser.setCustomUserAttribute("createdAt", tracker.trackerDataProvider.currentTimestamp(false))
            currentUser.setCustomUserAttribute("Preferred Name", preferredName)
            currentUser.setCustomUserAttribute("Email Verified", false)
            currentUser.setCustomUserAttribute("Source", "App")
            currentUser.setCustomUserAttribute("Registration Referral Code Used", referralCode)
            // Referred User is true for any non-blank referral code, the same test used for
            // "Referral Code Used" below.
            currentUser.setCustomUserAttribute("Referred User", referralCode.isNotBlank())
        }
        tracker.logRegistrationInitiated(referralCode)
        val isUsed = referralCode.isNotBlank()
        val properties = Properties()
            .putValue("Event Date Time", tracker.trackerDataProvider.currentTimestamp(false))
            .putValue("Source", "App")
            .putValue("Referral Code Applied", referralCode)
            .putValue("Referral Code Used", isUsed)
            .putValue("Login Mode", LoginInfo.SMS_OTP.label)
        // isTrackWithAppsFlyerId is on (adds "Currency") and isAllProperties is off (no user
        // properties are merged). Segment tracking is delegated to RegistrationInitiatedTracker
        // with the same properties.
        tracker.trackWithAppsFlyerId(properties, true, false, RegistrationInitiatedTracker(tracker, properties))
    }
}
