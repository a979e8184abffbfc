package terms

import account.AccountLayoutIds
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.lifecycle.lifecycleScope
import app.common.PreferenceStorage
import app.ui2.NavigatorFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The terms and conditions (account menu, sign-up link): the page at the master data's
 * termsAndCondition address, shown in a web view inside the fragment_terms_and_condition layout.
 */
@AndroidEntryPoint(NavigatorFragment::class)
class TermsAndConditionsFragment : Hilt_TermsAndConditionsFragment(AccountLayoutIds.TERMS_AND_CONDITION) {

    @Inject
    lateinit var preferenceStorage: PreferenceStorage

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val webView = WebView(requireContext())
        (view as ViewGroup).addView(webView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        viewLifecycleOwner.lifecycleScope.launch {
            // Without master data or with an empty address nothing is loaded.
            val url = preferenceStorage.observeMasterData().first()?.termsAndCondition
            if (!url.isNullOrEmpty()) webView.loadUrl(url)
        }
    }
}
