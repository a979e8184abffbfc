package sg.zentanix.bio.model

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * Both variants carry the session token and are Parcelable, so either can be put into an Intent
 * extra.
 */
sealed class BioResult {

    @Keep
    @Parcelize
    data class BioSuccess(val sessionToken: String, var retriesLeft: Int? = null, var serverReason: String? = null) : BioResult(),
        Parcelable

    @Keep
    @Parcelize
    data class BioFailure(val reason: Reason, val sessionToken: String, var retriesLeft: Int? = null, var serverReason: String? = null) : BioResult(),
        Parcelable {
        /**
         * UNKNOWN is also used when a success is routed to the failure screen.
         */
        enum class Reason {
            UNKNOWN,
            MOVEMENT,
            BRIGHT,
            DARK,
            MISALIGN,
            EYES_CLOSED,
            TOO_FAR,
            TOO_CLOSE,
            SUNGLASSES,
            OBSCURED,
            TIMEOUT,
            UNSUPPORTED,
            PERMISSION,
            MULTIWINDOW
        }
    }
}
