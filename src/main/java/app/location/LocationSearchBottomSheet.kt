/*
 * newInstance puts the coordinates and the icHeart flag into the arguments. The caller then sets
 * the selection and dismiss callbacks. onViewCreated builds the paging adapter and starts
 * collecting search results before any text is typed. It also sends each non-blank edit of the
 * search field to the view model and starts loading the saved locations. Refresh errors and the
 * empty-list hint come from the adapter's load states, and append errors come from the footer.
 * Every dismissal calls the caller's onDismiss.
 */
package app.location

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.paging.map
import androidx.recyclerview.widget.LinearLayoutManager
import app.carpark.CarParkLocationAdapter
import app.carpark.ErrorLoadStateAdapter
import app.carpark.LocationSearchViewModel
import app.carpark.state.CarParkSearchProxy
import app.carpark.state.LayoutRes
import app.common.ErrorMapper
import app.ui.binding.SearchBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import sg.bravetor.domain.models.rent.CarParkLocation

/**
 * The location search sheet: typed keywords page through the backend's location search, and a
 * tapped row is handed to the caller before the sheet closes. With icHeart "yes" the results
 * include the saved locations and rows offer saving, which pushes a screen through [searchProxy].
 */
@AndroidEntryPoint(BottomSheetDialogFragment::class)
class LocationSearchBottomSheet : Hilt_LocationSearchBottomSheet() {

    private val viewModel: LocationSearchViewModel by viewModels()

    @Inject
    lateinit var errorHelper: ErrorMapper

    /** Set by a caller that shows the save icon (icHeart "yes"); kept in memory only, like the listeners. */
    var searchProxy: CarParkSearchProxy? = null

    /**
     * When no callback is set, a pick is not reported, but the sheet still closes.
     */
    private var onLocationSelected: ((CarParkLocation) -> Unit)? = null
    private var onDismiss: (() -> Unit)? = null
    private lateinit var binding: SearchBinding

    companion object {
        private const val LATITUDE = "LATITUDE"
        private const val LONGITUDE = "LONGITUDE"
        private const val IC_HEART = "IC_HEART"

        /**
         * The coordinates and the icHeart flag go into the arguments bundle, so they come back
         * after the fragment is recreated.
         */
        fun newInstance(latitude: Double, longitude: Double, icHeart: String) =
            LocationSearchBottomSheet().apply {
                arguments = Bundle().apply {
                    putDouble(LATITUDE, latitude)
                    putDouble(LONGITUDE, longitude)
                    putString(IC_HEART, icHeart)
                }
            }
    }

    fun setOnLocationSelected(onLocationSelected: (CarParkLocation) -> Unit) {
        this.onLocationSelected = onLocationSelected
    }

    fun setOnDismiss(onDismiss: () -> Unit) {
        this.onDismiss = onDismiss
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, LayoutRes.fragment_location_search, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing IC_HEART reads as "no", which turns the save option off. The same value is
        // then given to the view model's keyword as it stands.
        val icHeart = requireArguments().getString(IC_HEART, "no")
        viewModel.keyword = icHeart
        // The row callback reports only a non-null location but closes the sheet either way, so a
        // null row just dismisses it.
        val adapter = CarParkLocationAdapter(viewModel.analyticLogger, icHeart == "yes", icHeart, searchProxy) { location ->
            location?.let { onLocationSelected?.invoke(it) }
            dismiss()
        }
        binding.resultsList.layoutManager = LinearLayoutManager(requireContext())
        // The footer handles load states that follow the first page and retries through the
        // adapter's own retry.
        binding.resultsList.adapter = adapter.withLoadStateFooter(ErrorLoadStateAdapter(errorHelper, adapter::retry))
        // Only the refresh state drives the sheet's own views. On a refresh error, the mapped
        // message shows and the hint hides. Otherwise the hint shows while the list has no items,
        // for example before the first search or when a search finds nothing.
        adapter.addLoadStateListener { states ->
            val refresh = states.refresh
            binding.errorText.isVisible = refresh is LoadState.Error
            if (refresh is LoadState.Error) binding.errorText.text = errorHelper.toMessage(refresh.error)
            binding.hintText.isVisible = refresh !is LoadState.Error && adapter.itemCount == 0
        }
        // Collecting starts before any keyword is submitted: the keyword flow drops what nobody collects.
        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest cancels a pending submitData when a newer page stream arrives, so
            // results for an older keyword do not overwrite those of a newer one.
            viewModel.searchResults.collectLatest { page -> adapter.submitData(page.map { it as CarParkLocation }) }
        }
        binding.clearIcon.setOnClickListener { binding.searchInput.setText("") }
        // Blank text is not submitted, so clearing the field with the clear icon leaves the last
        // results on screen. The clear icon is shown only while the field holds any text.
        binding.searchInput.doAfterTextChanged { text ->
            binding.clearIcon.isVisible = !text.isNullOrEmpty()
            if (!text.isNullOrBlank()) viewModel.submitKeyword(text.toString())
        }
        viewLifecycleOwner.lifecycleScope.launch { viewModel.loadSavedLocations() }
    }

    /**
     * The caller's callback runs on every dismissal, whether from a picked row's dismiss() or from
     * the user closing the sheet.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismiss?.invoke()
    }
}
