/*
 * Shows past promo coupons in a Compose list hosted inside a view-binding layout. onCreateView
 * inflates the binding, and onViewCreated runs initUI. initUI ties the loading dialog to the view
 * model's successState, starts a PAST fetch, sets the Compose content and wires the retry button.
 * Error events arrive through renderEvent and reveal the error layout. Retry hides that layout and
 * fetches again. The binding is valid only from onCreateView until onDestroyView.
 */
package belvanix

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.analytics2.TrackingEvent
import app.common2.LoadingDialog
import app.jalbeto.PromoCouponList
import app.jalbeto.databinding.ErrorLayoutBinding
import app.jalbeto.databinding.PromoFragmentBinding
import app.jalbeto.BaseMvvmFragment
import app.theme.FdsTheme
import app.ui.ProgressBarUtils
import dagger.hilt.android.AndroidEntryPoint
import hilt.fragment.PromoEvent
import hilt.fragment.TabType
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint(BaseMvvmFragment::class)
class BelvaNixListFragment : Hilt_BelvaNixListFragment<BelvaNixListViewModel, PromoEvent>() {
    /**
     * The JVM getter is renamed so that it does not clash with the getViewModel() override below.
     */
    @get:JvmName("viewModelProperty")
    private val viewModel by viewModels<BelvaNixListViewModel>()
    @Inject
    lateinit var progressHelper: LoadingDialog

    private var _binding: PromoFragmentBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView clears _binding.
     */
    private val binding get() = _binding!!
    private var counter = 0

    private fun initUI() {
        progressHelper.observeLoading(this, viewModel.successState)

        // The fetch runs in the view lifecycle scope, so it is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.fetchPromoCodes(TabType.PAST)
        }
        // The list reads the same view model and attribute that the fetch above fills.
        binding.composeView.setContent {
            FdsTheme {
                PromoCouponList(
                    promoListViewModel = viewModel,
                    activePromoStatus = TabType.PAST,
                    promoAttribute = viewModel.promoAttribute,
                    modifier = Modifier.padding(
                        start = 0.dp,
                        top = 0.dp,
                        end = 0.dp,
                        bottom = 16.dp
                    ),
                    onClick = {}
                )
            }
        }
        // Runs after the binding exists, because the retry button is found through it.
        bindListeners()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstance: Bundle?
    ): View {
        // The one-argument inflate leaves the root unattached and lets the fragment add it.
        _binding = PromoFragmentBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this point, reading binding throws until the next onCreateView.
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        counter = 0
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so each return to the screen logs the event again.
        viewModel.trackEvent(TrackingEvent.MP_SCREEN_PROMO_PAST)
    }

    override fun onViewCreated(view: View, savedInstance: Bundle?) {
        super.onViewCreated(view, savedInstance)
        initUI()
    }

    private fun bindListeners() {
        binding.errorLayout.let { bind ->
            bind.btnRetry.setOnClickListener {
                onRetryClicked(bind)
            }
        }
    }

    private fun onRetryClicked(bind: ErrorLayoutBinding) {
        viewLifecycleOwner.lifecycleScope.launch {
            // The error view is hidden before refetching, and a new Error event shows it again.
            ProgressBarUtils.hide(bind.vgError)
            viewModel.fetchPromoCodes(TabType.PAST)
        }
    }

    override fun getViewModel(): BelvaNixListViewModel = viewModel
    /**
     * Events from the base class are forwarded to showEvent, which can also be called directly.
     */
    override fun renderEvent(event: PromoEvent) {
        this.showEvent(event)
    }

    fun showEvent(event: PromoEvent) {
       // Only Error events change the UI, and every other PromoEvent is ignored here.
       when (event) {
           is PromoEvent.Error -> binding.let { bind ->
                event.let {
                    ProgressBarUtils.show(bind.errorLayout.vgError)
                    // The title is fixed text, while the message comes from the event.
                    bind.errorLayout.tvErrorTitle.text = "Error"
                    bind.errorLayout.tvErrorMessage.text = it.message
                }
           }
           else ->{}
        }
    }
}
