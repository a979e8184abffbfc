/*
 * A dialog that lets the user pick a vehicle filter, a seat count and features from three
 * three-column grids, then applies the choice. Once the view exists, each grid's adapter is fed
 * from a view-model flow while the view is started, and taps on grid items toggle selections in
 * the view-model. Apply tracks a summary of the selection and asks the view-model to search. The
 * view-model answers through events in renderEvent, where an applied filter is passed to the
 * callback from setOnFilterChanged before the dialog closes.
 */
package vehicle.filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import app.analytics2.TrackingEvent
import app.carpark.state.DrawableResourceIds
import app.carpark.state.StringRes
import app.ui.binding.ListDialogBinding
import common.dialog.buildDialog
import dagger.hilt.android.AndroidEntryPoint
import app.ui2.BaseDialogFragment
import kotlinx.coroutines.launch
import sg.bravetor.domain.models.master.VehicleFilter
import vehicle.adapter.VehicleFilterAdapter
import vehicle.adapter.VehicleSeatAdapter
import vehicle.adapter.VehicleTypeListAdapter

@AndroidEntryPoint(BaseDialogFragment::class)
class VehicleFilterDialog:
    Hilt_VehicleFilterDialog<VehicleFilterViewModel, VehicleFilterEvent>() {

    private lateinit var binding: ListDialogBinding
    private lateinit var vehicleTypeListAdapter: VehicleTypeListAdapter

    private var selectedTypeId: Int? = null
    private var selectedSeatCount: Int? = null

    /**
     * Receives the chosen filter, feature list and seat count. While it is null, an applied filter
     * still closes the dialog but its result goes nowhere.
     */
    private var onFilterChanged: ((VehicleFilter?, List<VehicleFilter>?, Int?) -> Unit)? = null

    @get:JvmName("viewModelProperty")
    private val viewModel by viewModels<VehicleFilterViewModel>()

    private fun setupObservers() {
        // Tied to the view's lifecycle, not the fragment's, so collection ends when the view is
        // destroyed. It pauses below STARTED and resumes on return.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.loading.collect { isLoading ->
                    binding.frameContainer.visibility = if (isLoading) View.VISIBLE else View.GONE
                }
            }
        }
        // These loads run once per view-model, so a recreated view keeps the loaded lists.
        if (!viewModel.listsRequested) {
            viewModel.listsRequested = true
            viewModel.loadFeatures()
            viewModel.loadFilters()
            viewModel.loadSeats()
        }
        // Kept as a field, while the seat and filter adapters are locals captured only by their
        // collectors below.
        vehicleTypeListAdapter = VehicleTypeListAdapter { type ->
            viewModel.toggleFeature(type.id)
        }
        binding.thirdList.layoutManager = GridLayoutManager(requireContext(), 3)
        binding.thirdList.adapter = vehicleTypeListAdapter
        val seatAdapter = VehicleSeatAdapter { seat ->
            selectedSeatCount = seat.count
            viewModel.toggleSeat(seat.count)
        }
        binding.secondList.layoutManager = GridLayoutManager(requireContext(), 3)
        binding.secondList.adapter = seatAdapter
        val filterAdapter = VehicleFilterAdapter { filter ->
            selectedTypeId = filter.id
            viewModel.toggleFilter(filter.id)
        }
        binding.firstList.layoutManager = GridLayoutManager(requireContext(), 3)
        binding.firstList.adapter = filterAdapter
        // Each flow gets its own child coroutine because collect suspends indefinitely. Sequential
        // collects in one coroutine would never reach the second flow.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.features.collect { list ->
                        vehicleTypeListAdapter.submitList(list)
                    }
                }
                launch {
                    viewModel.seats.collect { list ->
                        seatAdapter.submitList(list)
                    }
                }
                launch {
                    viewModel.filters.collect { list ->
                        filterAdapter.submitList(list)
                        // Leaves selectedTypeId at the last selected filter in list order: with
                        // ids 2 and 5 selected it ends at 5. With none selected, the previous
                        // value stays.
                        list.forEach { filter ->
                            if (filter.isSelected) {
                                selectedTypeId = filter.id
                            }
                        }
                    }
                }
            }
        }
    }

    private fun setupClickListeners() {
        binding.subtitleText.setOnClickListener { onResetClicked(it) }
        binding.actionButton.setOnClickListener { onApplyClicked(it) }
        binding.titleText.setOnClickListener { onCloseClicked(it) }
    }

    private fun onResetClicked(view: View) {
        viewModel.clearSelections()
    }

    private fun onApplyClicked(view: View) {
        // The summary, the tracking call and then the search run in order in the view's scope, so
        // they are cancelled if the view is destroyed first.
        viewLifecycleOwner.lifecycleScope.launch {
            val summary = viewModel.summarize()
            viewModel.trackEvent(
                TrackingEvent.MP_TAP_APPLY_FILTER,
                mapOf(TrackingEvent.MP_FILTERS.label to summary)
            )
            viewModel.search()
        }
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    override fun getViewModel() = viewModel

    override fun renderEvent(event: VehicleFilterEvent) {
        when (event) {
            is VehicleFilterEvent.ErrorEvent -> {
                // Shown through childFragmentManager, so it belongs to this dialog. Its OK action
                // does nothing beyond closing it.
                buildDialog(
                    title = event.error.title,
                    message = event.error.message,
                    iconRes = DrawableResourceIds.errorIcon,
                    positiveAction = getString(StringRes.btn_ok) to { }
                ).show(childFragmentManager, "ErrorDialog")
            }
            is VehicleFilterEvent.FilterAppliedEvent -> {
                // The callback runs before dismiss, so the caller gets the result while this
                // dialog is still attached.
                onFilterChanged?.invoke(event.filter, event.features, event.seatCount)
                dismiss()
            }
            is VehicleFilterEvent.RetryEvent -> viewModel.applySelection()
            is VehicleFilterEvent.SeatCountEvent -> selectedSeatCount = event.count
        }
    }

    fun setOnFilterChanged(callback: (VehicleFilter?, List<VehicleFilter>?, Int?) -> Unit) {
        onFilterChanged = callback
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The binding is created here and read by everything from onViewCreated on. Touching it
        // earlier would throw because it is lateinit.
        binding = ListDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Observers run first because they create the adapters and start the list loads, then the
        // buttons are wired. The screen event is tracked each time a view is created, including
        // after recreation.
        setupObservers()
        setupClickListeners()
        FilterScreenHelper.setUp(binding)
        viewModel.trackEvent(TrackingEvent.MP_SCREEN_LOCATION_SEARCH_FILTER)
    }
}
