package app.refueling

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import app.common.FragmentNameParser
import app.common2.LoadingDialog
import app.logging.AppLogger
import app.binding2.WebViewBinding as FragmentEvChargerFaqBinding
import app.refuel.RefuelingProxy
import app.ui2.NavigatorFragment
import app.viewbinding.viewBinding
import javax.inject.Inject
import sg.bravetor.booking.R
import java.net.URISyntaxException

@dagger.hilt.android.AndroidEntryPoint(NavigatorFragment::class)
class EvChargerFaqFragment : Hilt_EvChargerFaqFragment(R.layout.fragment_ev_charger_faq) {
  private val binding by viewBinding { FragmentEvChargerFaqBinding.bind(it, null) }
  @Inject lateinit var progressHelper: LoadingDialog
  @Inject lateinit var refuelingProxy: RefuelingProxy

  companion object Factory {
    fun newInstance(url: String): EvChargerFaqFragment {
      val fragment = EvChargerFaqFragment()
      val bundle = Bundle().apply {
        putString("url", url)
      }
      fragment.arguments = bundle
      return fragment
    }
  }

  fun setupWebView() {
    // A missing argument makes the web view load an empty string.
    val url = arguments?.getString("url") ?: ""

    // The dialog is shown before loading starts and is only dismissed from onPageFinished.
    progressHelper.showDialog(requireContext(), false)

    binding.icon.apply {
      setImageResource(R.drawable.ic_close)
      setOnClickListener { onCloseClicked() }
    }

    binding.webView.apply {
      settings.javaScriptEnabled = true
      settings.domStorageEnabled = true
      // The client is a property initialized when the fragment is constructed, so it already
      // exists when this view-time setup runs.
      webViewClient = this@EvChargerFaqFragment.webViewClient
      loadUrl(url)
    }
  }

  private val webViewClient = object : WebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {
      super.onPageFinished(view, url)
      view?.let {
        // A finish reported below 100% progress leaves the dialog showing.
        if (it.progress == 100) {
          progressHelper.dismiss()
        }
      }
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
      if (url?.startsWith(getString(R.string.scheme_deep_link_register)) == true) {
        val intent = Intent(Intent.ACTION_VIEW)
        // If the parsed fragment name of the hosting activity is "main" (in any case), the main
        // activity is opened before the deep link is launched.
        if (FragmentNameParser().extractFragmentName(activity)
            .equals("main", ignoreCase = true)
        ) {
          refuelingProxy.openMainActivity(requireContext())
        }

        // Only the text before the first "?" is the base, and only the first query segment is
        // kept. Its characters are encoded except & and =, so "a=1 b" becomes "a=1%20b".
        val uri = url.split("?").first()
        val queryParam = url.split("?")
        val encodedValue = queryParam.getOrNull(1)?.let { Uri.encode(it, "&=") }
        intent.data = Uri.parse(if (encodedValue != null) "$uri?$encodedValue" else uri)
        startActivity(intent)
        // Returning true after popping stops the web view from loading the deep link itself.
        navigator.popCurrent()
        return true
      }
      if (url?.startsWith("intent://") == true) {
        try {
          val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
          if (intent != null) {
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            // Adding BROWSABLE and clearing the component and selector means the target comes from
            // intent resolution, not from a class named in the URI.
            intent.component = null
            intent.selector = null
            val packageManager = context?.packageManager
            val info = packageManager?.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)
            if (info != null) {
              context?.startActivity(intent)
            } else {
              // If nothing resolves and there is no fallback extra, nothing is loaded, yet true is
              // still returned.
              val fallbackUrl = intent.getStringExtra("browser_fallback_url")
              if (fallbackUrl != null) {
                view?.loadUrl(fallbackUrl)
              }
            }
            return true
          }
        } catch (e: URISyntaxException) {
          // On a parse failure the URI falls through to the plain-load path below.
          AppLogger.d(e)
        }
      }
      url?.let {
        binding.webView.loadUrl(url)
      }
      return false
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    setupWebView()
    // This is called after setupWebView, so the binding it receives is already configured.
    EvChargerFaqBindings.validateBinding(binding)
  }

  private fun onCloseClicked() {
    navigator.popCurrent()
  }
}
