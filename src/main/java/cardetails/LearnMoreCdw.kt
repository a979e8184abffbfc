/*
 * Shows a Compose screen with CDW text, choosing between two texts from the injected AppConfig
 * based on a price group name. newInstance stores that name in the fragment arguments under
 * "price_group_name". onCreateView reads it back and compares it, ignoring case, with the luxury
 * price group string resource. It then passes the chosen text and a back action that pops this
 * fragment to LearnMoreCdwScreen.
 */
package cardetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.model.AppConfig
import resources.R
import app.theme.FdsTheme
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BindingHelper::class)
class LearnMoreCdw() : Hilt_LearnMoreCdw() {

    companion object {

        /**
         * Build the fragment through this factory so that onCreateView finds the price group name
         * under the same key.
         */
        fun newInstance(priceGroupName: String): LearnMoreCdw {
            val fragment = LearnMoreCdw()
            val args = Bundle()
            args.putString("price_group_name", priceGroupName)
            fragment.arguments = args
            return fragment
        }

    }

    /**
     * Hilt fills this field by injection. onCreateView reads it, so it must be set before the view
     * is created.
     */
    @Inject
    lateinit var featureConfig: AppConfig

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val context = requireContext()
        return ComposeView(context).apply {
            // If the arguments or the key are missing, the name falls back to a non-null default,
            // so the comparison below never receives null.
            val priceGroupName = arguments?.getString("price_group_name") ?: ""
            // The luxury price group has its own CDW text
            val title = if (priceGroupName.equals(
                    getString(R.string.luxury_price_group),
                    ignoreCase = true
                )
            ) {
                featureConfig.luxuryCdwText
            } else {
                featureConfig.cdwText
            }
            setContent {
                FdsTheme {
                    LearnMoreCdwScreen(
                        title,
                        onBack = {
                            navigator().popFragment()
                        }
                    )
                }
            }
        }
    }

}
