/*
 * Shows a titled web page, taking its URL and title from the redirect_url and title arguments. A
 * close icon pops the fragment and then runs an optional onDone callback. Its WebViewClient starts
 * links beginning with exampleapp as view intents, lets Play Store links load as usual, and
 * reloads every other link in the same web view.
 */
package verification.web

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.net.toUri
import app.common.PreferenceStorage
import app.logging.datadog.DatadogLogger
import app.resources.LayoutIds
import app.ui2.NavigatorFragment
import app.viewbinding.viewBinding
import sg.bravetor.verification.databinding.FragmentWebviewBinding

class WebViewFragment : NavigatorFragment(LayoutIds.fragment_webview) {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            redirectUrl = it.getString("redirect_url")
            pageTitle = it.getString("title")
        }
    }

    /**
     * Halts any page still loading when the fragment stops.
     */
    override fun onStop() {
        binding.webView.stopLoading()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.titleText.text = pageTitle
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.domStorageEnabled = true

        binding.webView.webViewClient = webViewClientSet

        // A null or empty redirect_url leaves the web view blank.
        if (!redirectUrl.isNullOrEmpty()) {
            binding.webView.loadUrl(redirectUrl!!)
        }

        binding.iconImage.setOnClickListener { onCloseClick(it) }
        validateBinding(binding)
    }
    private fun onCloseClick(view: View) {
        navigator.popFragment()
        // Runs after the pop, and only when newInstance supplied a callback.
        onDone?.invoke()
    }
    private val binding: FragmentWebviewBinding by viewBinding(FragmentWebviewBinding::bind)

    lateinit var preferenceStorage: PreferenceStorage
    private var redirectUrl: String? = null
    private var pageTitle: String? = null
    /**
     * Set straight on the instance by newInstance, not through the arguments bundle.
     */
    private var onDone: (() -> Unit)? = null
    private val webViewClientSet: WebViewClient = object : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {

            val deeplinkUrl = url.toString()

            if (deeplinkUrl.startsWith("exampleapp")) {
                try {
                    val deeplinkIntent = Intent(Intent.ACTION_VIEW, url?.toUri())
                    // A failed start, such as no Activity for the link, is logged with the URL,
                    // and the link still counts as handled.
                    context?.startActivity(deeplinkIntent)
                } catch (e: Exception) {
                    DatadogLogger.logErrorWithAttributes("Cannot open deeplink",e, mapOf("deeplinkUrl" to url.toString()))
                }
                return true
            } else if (url.toString().contains("play.google.com")) {
                // Returning false lets the WebView load the Play link itself.
                return false
            } else {
                // Loaded explicitly, and true stops the WebView from loading the same link a
                // second time.
                binding.webView.loadUrl(url.toString())
                return true
            }
        }
    }

    companion object {
        fun newInstance(onDone: () -> Unit): WebViewFragment {
            return WebViewFragment().apply {
                this.onDone = onDone
            }
        }
    }

}
