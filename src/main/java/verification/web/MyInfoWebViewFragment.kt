package verification.web

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.net.toUri
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.common.FragmentNameParser
import app.common.PreferenceStorage
import app.common2.LoadingDialog
import app.logging.Logger2
import app.navigation.AppNavigator
import app.resources.LayoutIds
import app.resources.StringResources
import app.viewbinding.viewBinding
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import javax.inject.Named
import app.di2.NetworkModule
import okhttp3.HttpUrl.Companion.toHttpUrl
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import registration.info.ReferralFragment
import sg.bravetor.verification.databinding.FragmentMyInfoWebViewBinding
import java.net.URISyntaxException

@SuppressLint("SetJavaScriptEnabled")
@AndroidEntryPoint(BaseVerificationFragment::class)
class MyInfoWebViewFragment : Hilt_MyInfoWebViewFragment(LayoutIds.fragment_my_info_web_view) {

    private val binding: FragmentMyInfoWebViewBinding by viewBinding(FragmentMyInfoWebViewBinding::bind)
    private val viewModel: MyInfoViewModel by viewModels()
    override fun provideViewModel(): MyInfoViewModel = viewModel
    @Inject lateinit var progressHelper: LoadingDialog

    private val webViewClient: WebViewClient = object : WebViewClient() {

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)


            // onPageFinished can fire before all loading is done, so the loading flag is cleared
            // only once progress reports 100.
            if (view != null && view.progress == 100) {
                viewModel.loadingState.value = false

            }
        }

        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            if(url !=null){
                when {
                    // Keeps the host part and re-encodes only the query, leaving & and = as
                    // separators. For example, a link ending in ?name=A B&x=1 becomes
                    // ?name=A%20B&x=1. Text after a second ? is dropped, and a link with no ? ends
                    // in a bare ?.
                    url.startsWith(getString(StringResources.scheme_deep_link_register)) -> {

                        var intent = Intent(Intent.ACTION_VIEW)
                        val parser = FragmentNameParser()
                        // From the host named main the intent comes from the navigator; elsewhere
                        // it stays a plain ACTION_VIEW.
                        val fragmentName = parser.extractFragmentName(activity)
                        if(fragmentName.equals("main",true)) {
                            intent = verificationProxy.createIntent(requireContext())
                        }

                        var host = url.split("?").first()
                        val args = Uri.encode(url.split("?").getOrElse(1) { "" }, "&=")
                        val uri = "$host?$args"
                        intent.data = uri.toUri()
                        startActivity(intent)

                        // Leaves the web screen once the link has been handed off; true stops the
                        // WebView loading it.
                        navigator.popFragment()
                        return true
                    }

                    // if url starts with scheme "intent:"
                    url.startsWith("intent://") -> try {
                        val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                        if (intent != null) {
                            intent.addCategory(Intent.CATEGORY_BROWSABLE)
                            // With component and selector cleared, the intent can only resolve by
                            // its action, data and categories, not by a class named in the link.
                            intent.component = null
                            intent.selector = null
                            // Null when the fragment has no context or no Activity matches;
                            // handleIntentUrl then tries the fallback.
                            val resolves = context?.packageManager?.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)
                            return handleIntentUrl(intent, resolves, view)
                        }

                    } catch (e: URISyntaxException) {
                        Logger2.d(e)
                    }

                }
                // Reached for every other link, and for an intent link that fails to parse or
                // gives no intent; the load goes out without the auth header.
                binding.webView.loadUrl(url)
            }
            return false
        }
    }
    @Inject lateinit var preferenceStorage: PreferenceStorage
    @Inject lateinit var verificationProxy: AppNavigator
    @Inject @Named(NetworkModule.BASE_URL) lateinit var baseUrl: String
    /**
     * Resolved against the base URL: a base ending in a slash keeps its path and appends
     * api/user/..., while a base without one has its last path segment replaced.
     */
    private val authUrl: String get() = baseUrl.toHttpUrl().resolve("api/user/v1/singpass/myinfo/auth").toString()

    /**
     * Filled from the arguments in onCreate; empty when the fragment was built without
     * newInstance.
     */
    private var fromPage: String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            fromPage = it.getString("FROM_PAGE") ?: ""

        }
    }



    override fun handleEvent(event: ViewState) {
    }

    override fun onDestroyView() {
        // Dismissed here so the loading dialog does not outlive the view it was tied to.
        progressHelper.dismiss()
        super.onDestroyView()
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FirebaseCrashlytics.getInstance().log("MyInfoWebViewFragment")

        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.domStorageEnabled = true
        binding.webView.webViewClient = webViewClient

        lifecycleScope.launch {
            // The token is read once, so only this first request carries it.
            val accessToken = preferenceStorage.observeToken().first()
            val headers = mapOf("Authorization" to "Bearer $accessToken")
            binding.webView.loadUrl(authUrl, headers)

        }
        val parser = FragmentNameParser()
        val fragmentName = parser.extractFragmentName(activity)

        binding.imageView.setOnClickListener {
            onNextClick(fragmentName,it)
        }

        // Runs on every view creation; the view model sends nothing unless the sign-up is still
        // pending.
        viewModel.optInToAllCommunications()
        progressHelper.observeLoading(this, viewModel.loadingState)

    }

    private fun onNextClick(fragmentName : String, view: View) {

        // Only an origin matching IXREREX_FRAGMENT, ignoring case, moves forward: from host main
        // it clears the back stack, otherwise it pushes ReferralFragment. Any other origin just
        // pops.
        if (fromPage.length > 0 && fromPage.equals("IXREREX_FRAGMENT", true)) {
            if(fragmentName.equals("main",true)){
                navigator.clearBackStack()

            }else {
                navigator.pushFragment(ReferralFragment())
            }
        } else {
            navigator.popFragment()
        }

    }

    /**
     * Always returns true, so the WebView never loads the intent link itself. Without a matching
     * Activity it loads the browser_fallback_url extra if there is one, else nothing happens.
     */
    fun handleIntentUrl(intent: Intent, resolves: ResolveInfo?, view: WebView?): Boolean {
        if (resolves != null) {
            context?.startActivity(intent)
        } else {
            val url = intent.getStringExtra("browser_fallback_url")
            if (url != null) {
                view?.loadUrl(url)
            }
        }
        return true
    }
    companion object {

        /**
         * The FROM_PAGE key must match the one read back in onCreate.
         */
        fun newInstance(fromPage: String): MyInfoWebViewFragment {
            val fragment = MyInfoWebViewFragment()
            // Create a bundle to pass arguments
            val args = Bundle()
            args.putString("FROM_PAGE", fromPage)  // Add the fromPage parameter to the bundle
            fragment.arguments = args  // Pass the bundle to the fragment

            return fragment
        }
    }

}
