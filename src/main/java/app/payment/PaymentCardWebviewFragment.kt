/*
 * Shows a card-payment page in a WebView and turns a deep-link redirect into a result. onCreate
 * reads the start URL from the arguments, onViewCreated sets up the WebView and loads that URL,
 * and the WebViewClient checks each navigation. A redirect with the deep-link scheme ends the
 * flow. On success it runs onDone and pops the screen; otherwise it shows an error dialog whose OK
 * button logs an analytics event and pops.
 */
package app.payment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import app.analytics.AnalyticsLogger
import app.common.PreferenceStorage
import app.dialog5.MessageDialog
import app.analytics2.TrackingEvent
import app.util.decode
import app.viewbinding.viewBinding
import com.braze.support.ifNonEmpty
import sg.bravetor.payment.R
import javax.inject.Inject

class PaymentCardWebviewFragment : HiltLegacyFragmentBase(R.layout.fragment_payment_card_webview) {

    /**
     * The delegate builds the binding through BindingFactory.bind on the fragment's view, so it is
     * only usable between onViewCreated and view teardown.
     */
    private val binding by viewBinding(BindingFactory::bind)

    @Inject
    lateinit var preferenceStorage: PreferenceStorage
    private var redirectUrl: String? = null
    @Inject
    lateinit var analyticLogger: AnalyticsLogger
    /**
     * Set only through newInstance and called once the redirect reports success.
     */
    private var onDone: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (arguments != null) {
            redirectUrl = arguments?.getString(KEY_REDIRECT_URL)
        }
    }

    /**
     * Halts any page still loading before the fragment stops.
     */
    override fun onStop() {
        binding.webView.stopLoading()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // JavaScript and DOM storage are switched on before the first loadUrl, so the payment page
        // already has them.
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.domStorageEnabled = true
        binding.webView.webViewClient = webViewClient
        // An empty or missing URL leaves the WebView blank.
        if (!redirectUrl.isNullOrEmpty()) {
            binding.webView.loadUrl(redirectUrl!!)
        }
        binding.closeButton.setOnClickListener { onCloseClicked(it) }
    }

    private val webViewClient = object : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            url?.let { url ->
                if (url.startsWith(getString(R.string.scheme_deep_link_3ds), ignoreCase = true)) {
                    val intent = Intent(Intent.ACTION_VIEW).apply {
                        // Rebuilds the query with everything but & and = percent-encoded, so
                        // getQueryParameter can still split pairs; for example
                        // "status=success&message=a b" becomes "status=success&message=a%20b".
                        data = url.split("?").getOrNull(1)?.let { query ->
                            Uri.parse("${url.split("?").first()}?${Uri.encode(query, "&=")}")
                        } ?: Uri.parse(url)
                    }
                    // A missing status becomes empty and so falls into the failure branch.
                    val status = intent.data?.getQueryParameter("status") ?: ""
                    val message = intent.data?.getQueryParameter("message")?.decode()

                    // Only the exact, case-sensitive value "success" counts as success.
                    if (status == "success") {
                        onDone?.invoke()
                        navigator.popCurrent()
                    } else {
                        MessageDialog.Builder()
                            .setTitle("")
                            .setMessage(message ?: "Something went wrong. Please wait for a few minutes before you try again.")
                            .setIconRes(R.drawable.ic_error)
                            .setPositiveButton(getString(R.string.action_okay)) {
                                // The failure is logged only when the user taps OK, and before the
                                // screen is popped.
                                reportFailureMessage(message)
                                navigator.popCurrent()
                            }
                            .setHideNegative()
                            .build().show(childFragmentManager, "ErrorDialog")
                    }
                    // Returning true tells the WebView the host consumed this URL, so it is not
                    // loaded.
                    return true
                }

                // Any other URL is remembered and loaded in the same WebView.
                redirectUrl = url
                binding.webView.loadUrl(url)
            }
            return false
        }
    }

    private fun onCloseClicked(view: View) {
        navigator.popCurrent()
    }

    /**
     * Matches the whole message text against known labels; null or any other text gives MP_NONE.
     */
    private fun getFailureEvent(message: String?): TrackingEvent {
        return when (message) {
            TrackingEvent.MP_ADD_CARD_AUTH_FAILED_MESSAGE.label -> TrackingEvent.MP_TAP_ADD_CARD_AUTH_FAILED
            TrackingEvent.MP_ADD_CARD_INSUFFICIENT_FUND_MESSAGE.label -> TrackingEvent.MP_TAP_ADD_CARD_INS_FUND
            else -> TrackingEvent.MP_NONE
        }
    }

    private fun reportFailureMessage(message: String?) {
        val event = getFailureEvent(message)
        // An event whose label is empty is not sent to the logger.
        event.label.ifNonEmpty {
            analyticLogger.logUserEvent(event)
        }
    }

    companion object {
        private const val KEY_REDIRECT_URL = "redirect_url"

        fun newInstance(
            onDone: () -> Unit
        ): PaymentCardWebviewFragment {
            // Only onDone is stored here; no arguments bundle is attached.
            return PaymentCardWebviewFragment().run {
                this.onDone = onDone
                this
            }
        }

    }
}
