/*
 * Shows a paged list of saved locations with pull-to-refresh, an add button and an empty-state
 * layout. In onViewCreated the paging adapter is built and fed from the view model's locations
 * flow. It also gets a listener that reports each load-state change and item count to the view
 * model; that listener is detached in onStop and reattached in onStart. Destination events from
 * onChanged drive the loading dialog and restore the content layout.
 */
package app.savedlocations

import favouritebindings.FragmentMySavedLocationsBinding
import app.favourites.FavoritesProxy
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics2.TrackingEvent
import app.common.ErrorMapper
import app.common2.LoadingDialog
import app.favourites.addlocation.AddSavedLocationsFragment
import app.toast.MessageToast
import app.ui.ProgressBarUtils
import app.viewbinding.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import sg.bravetor.favourites.R

@AndroidEntryPoint(BaseViewModelFragment::class)
class SavedLocationsFragment : Hilt_SavedLocationsFragment(R.layout.fragment_my_saved_locations) {

    /**
     * Resolved from the fragment's view, so it is only valid while a view exists.
     */
    private val binding by viewBinding(FragmentMySavedLocationsBinding::bind)

    @Inject lateinit var errorHelper: ErrorMapper
    @Inject lateinit var progressHelper: LoadingDialog
    @Inject lateinit var favoritesProxy: FavoritesProxy

    private lateinit var savedLocationsRecyclerAdapter: SavedLocationsAdapter

    /**
     * One-shot toast request read from the arguments; cleared once the toast is shown.
     */
    private var showToast = false

    private val savedLocationsViewModel by viewModels<SavedLocationsViewModel>()

    override fun getViewModel(): SavedLocationsViewModel = savedLocationsViewModel

    companion object SavedLocationsFactory {
        private const val IS_TOAST = "IS_TOAST"
        /**
         * Passes the flag through the argument bundle, which the framework restores when it
         * recreates the fragment.
         */
        fun newInstance(showToast: Boolean): SavedLocationsFragment = SavedLocationsFragment()
            .apply { arguments = Bundle().apply { putBoolean(IS_TOAST, showToast) } }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument reads as false; a recreated fragment has shown its toast already.
        if (savedInstanceState == null) arguments?.let { showToast = (it.getBoolean(IS_TOAST)) }
    }

    override fun onStart() {
        super.onStart()
        // The guard skips this until setupRecyclerView has created the adapter. Removing before
        // adding keeps a single copy attached, because the first start follows onViewCreated,
        // which has already added the listener.
        if (::savedLocationsRecyclerAdapter.isInitialized) {
            savedLocationsRecyclerAdapter.removeLoadStateListener(loadStateListener)
            savedLocationsRecyclerAdapter.addLoadStateListener(loadStateListener)
        }
    }

    override fun onStop() {
        savedLocationsRecyclerAdapter.removeLoadStateListener(loadStateListener)
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.viewModel = savedLocationsViewModel
        binding.lifecycleOwner = viewLifecycleOwner

        setupRecyclerView()
        bindListeners()

        bindTo(binding)

        savedLocationsViewModel.logEvent(TrackingEvent.MP_SCREEN_SAVED_LOCATIONS)
    }

    override fun onChanged(event: Destination) = handleEvent(event)

    /**
     * Cancel dismisses the loading dialog and brings back the list layout; Primary shows the
     * dialog; any other destination is ignored.
     */
    fun handleEvent(event: Destination) {
        when(event) {
            is Destination.Cancel -> {
                progressHelper.dismiss()
                showContent()
            }
            Destination.Primary -> {
                progressHelper.show(requireContext(), true)
            }
            else -> {}
        }
    }

    /**
     * Sends the load states and the adapter's current item count in one call, for example an idle
     * refresh with 0 items.
     */
    private val loadStateListener: (CombinedLoadStates) -> Unit = {
        savedLocationsViewModel.updateLoadStates(it, savedLocationsRecyclerAdapter.itemCount)
    }

    private fun setupRecyclerView() {
        // Shown once: the flag is cleared after the first show, so a rebuilt view does not show
        // the toast again.
        if (showToast) {
            MessageToast.show(requireActivity(), getString(R.string.address_saved), isError = false, timeout = 3000L)
            showToast = false
        }

        // Init paging adapter
        savedLocationsRecyclerAdapter = SavedLocationsAdapter {
            // Tapping a row opens the add/edit screen in edit mode with the clicked item.
            navigator().pushFragment(AddSavedLocationsFragment.newInstance("edit", it))
        }
        binding.rvSavedLocations.apply {
            layoutManager = LinearLayoutManager(requireContext())
            // withLoadStateFooter appends a footer that follows the append load state; the
            // adapter's retry is passed so the footer can re-request a failed page.
            adapter = savedLocationsRecyclerAdapter.withLoadStateFooter(
                footer = favoritesProxy.createLoadStateFooter(errorHelper, savedLocationsRecyclerAdapter::retry)
            )
        }

        // Pull to refresh
        binding.swiperefresh.setOnRefreshListener { refreshList() }

        // Bind paging list and observe for data updates added to/from the list
        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest cancels a pending submitData when newer PagingData arrives; the
            // refresh spinner stops on each emission.
            savedLocationsViewModel.locations.collectLatest {
                binding.swiperefresh.isRefreshing = false
                savedLocationsRecyclerAdapter.submitData(it)
            }
        }

        // Report load states to the view model
        savedLocationsRecyclerAdapter.addLoadStateListener(loadStateListener)
    }

    private fun refreshList() {
        savedLocationsRecyclerAdapter.refresh()
    }

    private fun bindListeners() {

        binding.btnAddLocation.setOnClickListener { onAddClick(it) }
        binding.imageViewInfo.setOnClickListener { onInfoClick(it) }
        // Unlike loadStateListener, this listener stays attached through onStop. Example: a
        // refresh that ends idle with itemCount 0 dismisses the dialog and shows the empty layout;
        // a count of 3 leaves the layout unchanged.
        savedLocationsRecyclerAdapter.addLoadStateListener { loadState ->
            if (loadState.refresh !is LoadState.Loading && loadState.source.isIdle) {
                if (savedLocationsRecyclerAdapter.itemCount == 0) {
                    progressHelper.dismiss()
                    showEmptyState()
                }
            }
        }
    }

    private fun onAddClick(view: View) {
        savedLocationsViewModel.logEvent(TrackingEvent.MP_TAP_SAVED_LOCATION_ADD)
        // The "add" mode with a null item opens the same screen for a new entry.
        navigator().pushFragment(AddSavedLocationsFragment.newInstance("add", null))
    }

    private fun onInfoClick(view: View) {
        navigator().popFragment()
    }

    /**
     * The content and empty layouts exclude each other; only the add button stays visible in both.
     */
    private fun showContent() {
        ProgressBarUtils.show(binding.btnAddLocation)
        ProgressBarUtils.show(binding.llSavedLocationsNote)
        ProgressBarUtils.show(binding.rvSavedLocations)
        ProgressBarUtils.hide(binding.llSavedLocationNoData)
    }

    private fun showEmptyState() {
        ProgressBarUtils.show(binding.btnAddLocation)
        ProgressBarUtils.hide(binding.llSavedLocationsNote)
        ProgressBarUtils.hide(binding.rvSavedLocations)
        ProgressBarUtils.show(binding.llSavedLocationNoData)
    }

}
