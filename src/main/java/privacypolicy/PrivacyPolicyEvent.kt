package privacypolicy

import app.ui3.GetgoError
import okhttp3.ResponseBody

/**
 * The privacy-policy screen's events: the downloaded policy PDF, or the error of its download.
 */
sealed class PrivacyPolicyEvent {
    object Idle : PrivacyPolicyEvent()
    data class ShowError(val report: GetgoError) : PrivacyPolicyEvent()
    data class PdfReady(val body: ResponseBody?) : PrivacyPolicyEvent()
}
