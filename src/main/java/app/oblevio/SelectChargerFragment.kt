/*
 * Displays the operator list from the view model's states and sends the user on to the next
 * booking step. State changes reach handleState, which switches between the list and an empty
 * state with a refresh button, while the loading dialog follows a separate flow. Tapping an
 * operator pushes either a QR scanner or a station entry screen. Both receive the booking id read
 * from the arguments that newInstance sets.
 */
package app.oblevio

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import sg.bravetor.booking.R
import app.binding2.FragmentSelectChargerBinding
import app.common2.LoadingDialog
import androidx.core.view.isVisible
import app.viewbinding.viewBinding
import app.charging2.EvChargerQrScannerFragment
import booking.result.EnterStationFragment
import javax.inject.Inject

@dagger.hilt.android.AndroidEntryPoint(BaseFragment::class)
class SelectChargerFragment : Hilt_SelectChargerFragment<SelectChargerViewModel, SelectChargerState>(
    R.layout.fragment_select_charger
) {

    private val binding by viewBinding(FragmentSelectChargerBinding::bind)
    private val adapter = ChargerProviderAdapter()
    private val viewModel by viewModels<SelectChargerViewModel>()
    @Inject
    lateinit var progressHelper: LoadingDialog

    override fun provideViewModel(): SelectChargerViewModel = viewModel

    override fun onStateChanged(state: SelectChargerState) = handleState(state)

    private fun handleState(event: SelectChargerState) {
        when (event) {
            is SelectChargerState.SelectChargerSuccess -> {
                // An empty result shows the empty state and leaves the adapter's previous items in
                // place.
                showItems(event.data.isNotEmpty())
                if (!event.data.isEmpty())
                    adapter.items = event.data.toMutableList()
            }
            is SelectChargerState.Error -> showItems(false)
            // The spinner comes from the loading flow observed in setupViews, so nothing changes
            // here.
            SelectChargerState.Loading -> Unit
        }
    }


    private fun showItems(hasItems: Boolean) {
        with(binding) {
            rvSelectCharger.isVisible = hasItems
            clSelectChargerEmptyState.isVisible = !hasItems
            btnRefresh.isVisible = !hasItems
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        // Runs each time the view is created.
        viewModel.logScreenView()
    }

    private fun setupViews() {
        progressHelper.observeLoading(this, viewModel.loading)

        with(binding) {
            btnBack.setOnClickListener(::onBackClick)
            rvSelectCharger.adapter = adapter
            // Read once here and captured by the callback; without arguments it is 0.
            val bookingId = arguments?.getInt(BOOKING_ID) ?: 0
            adapter.callback = {
                if (it.qrAvail == true) {
                    navigator.pushFragment(EvChargerQrScannerFragment.newInstance(bookingId, it))
                } else {
                    navigator.pushFragment(EnterStationFragment.newInstance(bookingId, it))
                }
            }
            btnRefresh.setOnClickListener(::onRefreshClick)
        }
    }

    private fun onBackClick(view: View) {
        navigator.popFragment()
    }

    private fun onRefreshClick(view: View) =
        viewModel.loadOperators()

    companion object {
        private const val BOOKING_ID = "BOOKING_ID"

        fun newInstance(bookingId: Int): SelectChargerFragment {
            val fragment = SelectChargerFragment()
            val args = Bundle()
            args.putInt(BOOKING_ID, bookingId)
            fragment.arguments = args
            return fragment
        }
    }
}
