/*
 * Dialog fragment that shows one promo code's details in an inflated layout hosting a Compose
 * screen. In onViewCreated it ties the loading dialog to the view model's loading flag, wires the
 * close button, records a screen-view event and starts loading the detail. Results come back
 * through renderEvent. A Data result stores the code and shows its text, while an Error result
 * shows a message dialog, and both clear the loading flag. When the Compose screen's callback
 * fires, the caller's use action receives the last stored code.
 */
package promo.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.analytics2.TrackingEvent
import app.common2.LoadingDialog
import app.dialog5.MessageDialog
import app.theme.FdsTheme
import app.ui3.FragmentTags
import dagger.hilt.android.AndroidEntryPoint
import app.ui2.BaseDialogFragment
import sg.bravetor.promo.details.PromoDetailScreen as FdPromoDetailScreen
import databinding.FragmentPromoDetailBinding
import javax.inject.Inject
import kotlinx.coroutines.launch
import promo.R
import sg.bravetor.domain.models.promoCodeWallet.PromoCodeDetail

@AndroidEntryPoint(BaseDialogFragment::class)
class PromoDetailsFragment : Hilt_PromoDetailsFragment<PromoDetailViewModel, PromoDetailState>() {

    private var binding: FragmentPromoDetailBinding? = null
    @get:JvmName("viewModelProperty")
    private val viewModel: PromoDetailViewModel by viewModels()
    private var actionUse: ((promoCode: String) -> Unit)? = null
    /**
     * Stays empty until a Data state arrives, so the use action gets an empty string if it fires
     * before loading finishes.
     */
    private var promoCode = ""

    companion object {

        /**
         * The id goes into the arguments bundle under PROMO_CODE_ID, so it is kept when the
         * fragment is recreated.
         */
        fun newInstance(promoCodeId: Int) = PromoDetailsFragment().apply {
            arguments = bundleOf(
                "PROMO_CODE_ID" to promoCodeId
            )
        }
    }

    @Inject lateinit var progressHelper: LoadingDialog

    override fun getViewModel() = viewModel

    fun setActionUse(actionUse: (promoCode: String) -> Unit) {
        this.actionUse = actionUse
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.dialogResId)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPromoDetailBinding.inflate(inflater)
        return binding!!.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the caller's callback and the binding so neither is held after destruction, and
        // dismisses the loading dialog in case a load is still pending.
        actionUse = null
        progressHelper.dismiss()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        progressHelper.observeLoading(this, viewModel.loadingState)
        bindListeners()
        viewModel.trackEvent(TrackingEvent.MP_SCREEN_VIEWED_PROMO)

        bind(binding!!)

        // Runs in the view lifecycle scope, so the load is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.loadPromoDetail()
        }

        binding!!.composeView.setContent {
            FdsTheme {
                FdPromoDetailScreen(viewModel) { actionUse?.invoke(promoCode) }
            }
        }
    }

    private fun bindListeners() {
        binding!!.buttonClose.setOnClickListener(::onDismissClick)
    }

    private fun onDismissClick(view: View) {
        dialog?.dismiss()
    }

    private fun showPromoCode(detail: PromoCodeDetail) {
        // orEmpty keeps the stored code non-null even when the detail has no code.
        promoCode = detail.code.orEmpty()
        binding!!.textPromoCode.text = detail.code
        viewModel.loadingState.value = false
    }

    override fun renderEvent(event: PromoDetailState) {
        when (event) {
            is PromoDetailState.Error -> {
                viewModel.loadingState.value = false
                val builder = MessageDialog.Builder()
                    .setTitle("Error")
                    .setMessage(event.message)
                    .setHideNegative()
                    .setIconRes(R.drawable.ic_error)
                    .setPositiveButton(getString(R.string.action_okay)) { }
                builder.build().show(childFragmentManager, FragmentTags.messageDialog)
            }
            is PromoDetailState.Data -> {
                showPromoCode(event.data)
            }
            else -> {}
        }
    }
}
