/*
 * Lets the user add, edit or delete a saved location tagged as home, work or others. onCreate
 * reads the page type and, for any type other than "add", the saved location from the arguments.
 * onViewCreated then runs populateViews, which either reverse-geocodes the view model's
 * coordinates into a new SavedLocations ("add") or shows the one passed in, and wires the click
 * handlers. Category taps restyle the three tiles, the map picker rewrites the address and
 * coordinates, and confirm or delete hand savedLocations to the view model in a coroutine. The
 * view model answers through renderEvent, and savedLocations and latLng must be set before any
 * handler reads them.
 */
package app.favourites.addlocation

import android.location.Address
import android.location.Geocoder
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.analytics2.TrackingEvent
import app.common2.LoadingDialog
import app.common2.TextFormatter
import dialog.BaseDialogFragment
import app.favourites.FavoritesProxy
import app.logging.AppLogger
import app.savedlocations.SavedLocationsFragment
import app.ui2.BaseViewModel
import app.viewbinding.viewBinding
import com.google.android.gms.maps.model.LatLng
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import sg.bravetor.domain.models.account.SavedLocations
import sg.bravetor.favourites.R
import favouritebindings.FragmentAddSavedLocationsBinding
import java.io.IOException
import java.util.Locale
import javax.inject.Inject

@AndroidEntryPoint(BaseDialogFragment::class)
class AddSavedLocationsFragment : Hilt_AddSavedLocationsFragment<SavedLocationsViewModel, SavedLocationsAction>(R.layout.fragment_add_saved_locations) {

    /**
     * Binding is created by the viewBinding delegate over this fragment's view, so it is only
     * usable between onViewCreated and onDestroyView.
     */
    private val binding by viewBinding(FragmentAddSavedLocationsBinding::bind)

    private val viewModel: SavedLocationsViewModel by viewModels()
    /**
     * Filled from savedLocations.id on the "edit" and "saved" pages; on "add" it stays null, and
     * onConfirmClicked writes that null back as the id.
     */
    private var savedLocationId: Int? = null
    /**
     * Assigned in onCreate from the arguments for non-"add" pages, or built in populateViews for
     * "add" only when geocoding returned at least one address.
     */
    private lateinit var savedLocations: SavedLocations
    private lateinit var addressList: List<Address>

    /**
     * Starts from the view model on "add" or from the saved coordinates otherwise; the map picker
     * replaces it and later uses it as the fallback when a pick has no coordinates.
     */
    private lateinit var latLng: LatLng

    @Inject
    lateinit var progressHelper: LoadingDialog

    /**
     * selectedCategory follows the tile taps, while savedCategory keeps the category loaded from
     * an existing location and is what the replace dialog sends to the view model.
     */
    private var selectedCategory = "home"
    private var savedCategory = "home"

    @Inject
    lateinit var favoritesProxy: FavoritesProxy

    /**
     * Expected values, going by the when branches, are "add", "edit", "saved" and "nosaved"; it
     * stays "add" when the argument is absent.
     */
    private var typePage: String = "add"

    /**
     * Address line from geocoding or from the map picker; onConfirmClicked copies it into
     * savedLocations only on the "add" page.
     */
    private var address: String = ""
    companion object Factory {
        /**
         * savedLocations may be null for "add", because onCreate reads the serialized location
         * only for the other page types.
         */
        fun newInstance(typePage: String, savedLocations: SavedLocations?): AddSavedLocationsFragment {
            return AddSavedLocationsFragment().apply {
                arguments = Bundle().apply {
                    putString("TYPE_PAGE", typePage)
                    putSerializable("SAVED_LOCATIONS", savedLocations)
                }
            }
        }
    }
    override fun getViewModel(): BaseViewModel {
        return viewModel
    }

    /**
     * Also sets latLng as a side effect, so the "add" branch of populateViews and every later
     * handler rely on this call having run. At most one result is requested. A null result returns
     * an empty list at once, and an IOException or an IllegalArgumentException (the Geocoder
     * rejects latitudes outside -90..90 and longitudes outside -180..180) is printed and also
     * yields an empty list.
     */
    private fun loadAddresses(): List<Address> {
        latLng = viewModel.getLatLng()

        val geocoder = Geocoder(requireContext(), Locale.getDefault())
        var addresses: List<Address> = emptyList()
        try {
            addresses =
                geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1)?.toList()
                    ?: return emptyList()
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
        return addresses
    }

    private fun populateViews() {
        var displayAddress = ""
        var displayMarker = ""

        // Edited, saved and nosaved locations must carry both coordinates; a null latitude or
        // longitude throws here.
        if (typePage != "add") {
            val latitude: Double = savedLocations.latitude!!
            val longitude: Double = savedLocations.longitude!!

            latLng = LatLng(latitude, longitude)
        }

        when (typePage) {
            "add" -> {
                trackScreenView()
                addressList = loadAddresses()

                // With no address, savedLocations stays uninitialised on "add", so the only way
                // forward is the error dialog, which pops the fragment.
                if (addressList.isNotEmpty()) {
                    address = addressList[0]
                        .getAddressLine(0)
                    // New location built from the first address line, the current coordinates and
                    // that address's postal code.
                    savedLocations = SavedLocations(
                        null,
                        address,
                        null,
                        "",
                        latLng.latitude,
                        latLng.longitude,
                        addressList[0]
                            .postalCode
                    )

                    binding.btnDelete.visibility = View.GONE
                    // The name shows only the text before "singapore": "10 Main Road, Singapore
                    // 123456" lowercases to "10 main road, singapore 123456" and splits to "10
                    // main road, ", which is then capitalized. The detail line keeps the full
                    // address.
                    displayAddress = TextFormatter.capitalizeWords(addressList[0]
                        .getAddressLine(0)
                        .lowercase()
                        .split("singapore")[0])
                    displayMarker = TextFormatter.capitalizeWords(addressList[0]
                        .getAddressLine(0))

                } else {
                    buildDialog(getString(R.string.generic_error),
                        getString(R.string.something_went_wrong),
                        positiveAction = getString(R.string.generic_ok) to {
                            navigator.popFragment()
                        }
                    ).show(childFragmentManager, "ErrorDialog")
                }
            }

            "edit", "saved" -> {
                binding.tvTitle.text = getString(R.string.select_location)
                // Here the stored address must be non-null, and the stored category both
                // preselects and restyles the matching tile and becomes savedCategory for the
                // replace dialog.
                displayAddress = TextFormatter.capitalizeWords(savedLocations.address!!
                    .lowercase()
                    .split("singapore")[0])
                displayMarker = TextFormatter.capitalizeWords(savedLocations.address.toString())
                selectedCategory = savedLocations.category.toString().lowercase()
                savedCategory = selectedCategory
                updateCategoryColors(savedCategory)
                binding.btnConfirm.isEnabled = true
                savedLocationId = savedLocations.id
            }

            "nosaved" -> {
                trackScreenView()
                binding.btnDelete.visibility = View.GONE
                displayAddress = TextFormatter.capitalizeWords(savedLocations.address.toString()
                    .lowercase()
                    .split("singapore")[0])
            }
        }

        binding.tvAddressDetail.text = displayMarker
        binding.tvAddressName.text = displayAddress

        // Listeners are attached only after the text is set, and for every page type, including
        // the "add" error path.
        binding.btnBack.setOnClickListener(::onBackClicked)
        binding.layoutHome.setOnClickListener(::onHomeClicked)
        binding.layoutWork.setOnClickListener(::onWorkClicked)
        binding.layoutOthers.setOnClickListener(::onOthersClicked)
        binding.btnConfirm.setOnClickListener(::onConfirmClicked)
        binding.btnDelete.setOnClickListener(::onDeleteClicked)
        binding.layoutPickLocation.setOnClickListener(::onPickLocationClicked)
    }

    /**
     * "nosaved" and "saved" pages return to the previous screen, while "add" and "edit" open the
     * saved-locations list instead.
     */
    private fun onBackClicked(view: View) {
        if (typePage == "nosaved" || typePage == "saved") {
            navigator.popFragment()
        } else {
            navigator.pushFragment(SavedLocationsFragment::class.java)
        }
    }

    private fun onHomeClicked(view: View) {
        selectedCategory = "home"
        updateCategoryColors(selectedCategory)
    }

    private fun onWorkClicked(view: View) {
        selectedCategory = "work"
        updateCategoryColors(selectedCategory)
    }

    private fun onOthersClicked(view: View) {
        selectedCategory = "others"
        updateCategoryColors(selectedCategory)
    }

    /**
     * The lowercase category key is capitalized before it is stored and tracked, so "work" is
     * saved through TextFormatter.capitalizeWords rather than as the raw key.
     */
    private fun onConfirmClicked(view: View) {
        savedLocations.category = TextFormatter.capitalizeWords(selectedCategory)
        trackAddFavourite(savedLocations.postalCode, savedLocations.category ?: "")
        // On "add" the fields edited here (address, coordinates, id) are copied in, because the
        // map picker may have changed address and latLng after savedLocations was built.
        if (typePage == "add") {
            savedLocations.id = savedLocationId
            savedLocations.address = address
            savedLocations.latitude = latLng.latitude
            savedLocations.longitude = latLng.longitude
        } else if (typePage == "nosaved") {
            // A "nosaved" location is sent without an id.
            savedLocations.id = null
        }
        // Launched in the view's lifecycle scope, so the request is cancelled if the view is
        // destroyed before it finishes; the outcome arrives through renderEvent.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.addOrUpdateLocation(savedLocations)
        }
    }

    private fun onDeleteClicked(view: View) {
        AppLogger.verbose("ID item ${savedLocations.id}")
        viewModel.trackEvent(TrackingEvent.MP_TAP_SAVED_LOCATION_DELETE)
        // Deletion only runs from the confirm button, which logs its own event; cancel does
        // nothing.
        buildDialog(positiveAction = getString(R.string.action_confirm) to {
                viewModel.trackEvent(TrackingEvent.MP_TAP_SAVED_LOCATION_DELETE_CONFIRM)
                viewLifecycleOwner.lifecycleScope.launch {
                    viewModel.deleteLocation(savedLocations)
                }
            },
            title = getString(R.string.lbl_delete_category, savedLocations.category),
            message = getString(R.string.dialog_confirm_delete_detail),
            leftImage = R.raw.ic_dialog_alert,
            buttonNegative = getString(R.string.action_cancel) to { }
        ).show(childFragmentManager, "SuccessDialog")
    }

    /**
     * The picker opens at the current latLng. An id of "-1" keeps the current coordinates and
     * shows the current_location label in both text views; any other result takes the picked
     * address, formatted the same way as in populateViews.
     */
    private fun onPickLocationClicked(view: View) {
        favoritesProxy.createMapPickerDialog(latLng.latitude, latLng.longitude, "no") { obj ->
            if (obj.id == "-1") {
                obj.latitude = latLng.latitude
                obj.longitude = latLng.longitude
                binding.tvAddressDetail.text = getString(R.string.current_location)
                binding.tvAddressName.text = getString(R.string.current_location)
            } else {
                if (typePage == "add") {
                    address = TextFormatter.capitalizeWords(obj.address.toString())
                }
                savedLocations.address = TextFormatter.capitalizeWords(obj.address.toString())
                binding.tvAddressDetail.text = savedLocations.address
                binding.tvAddressName.text = TextFormatter.capitalizeWords(
                    savedLocations.address.toString()
                        .lowercase()
                        .split("singapore")[0]
                )
            }
            // A picked location without coordinates falls back to latLng, so the stored and
            // displayed positions stay in step.
            savedLocations.latitude = obj.latitude ?: latLng.latitude
            savedLocations.longitude = obj.longitude ?: latLng.longitude

            latLng = LatLng(obj.latitude ?: latLng.latitude, obj.longitude ?: latLng.longitude)
        }
        .show(childFragmentManager, "")
    }

    /**
     * A missing postal code is sent as an empty string.
     */
    private fun trackAddFavourite(postalCode: String?, tag: String) {
        val params = mapOf(
            TrackingEvent.MP_LOCATION.label to postalCode.orEmpty(),
            TrackingEvent.MP_TAG.label to tag
        )

        viewModel.trackEvent(TrackingEvent.MP_TAP_ADD_FAVOURITE_LOCATION, params)
    }

    private fun trackScreenView() {
        viewModel.trackEvent(TrackingEvent.MP_SCREEN_ADD_SAVED_LOCATIONS)
    }

    /**
     * Every call enables confirm. Each known key selects its tile and resets the other two, and an
     * unrecognised key still enables confirm but leaves the styles unchanged.
     */
    private fun updateCategoryColors(category: String) {
        binding.btnConfirm.isEnabled = true
        when (category) {
            "others" -> {
                binding.layoutHome.background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_category_default)
                binding.ivHome.background = ContextCompat.getDrawable(requireContext(), R.drawable.ic_home)
                binding.tvHome.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_secondary))
                binding.layoutWork.background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_category_default)
                binding.ivWork.background = ContextCompat.getDrawable(requireContext(), R.drawable.ic_work)
                binding.tvWork.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_secondary))
                binding.layoutOthers.background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_category_selected)
                binding.ivOthers.background = ContextCompat.getDrawable(requireContext(), R.drawable.ic_others_selected)
                binding.tvOthers.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_primary))
            }

            "home" -> {
                binding.layoutHome.background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_category_selected)
                binding.ivHome.background = ContextCompat.getDrawable(requireContext(), R.drawable.ic_home_selected)
                binding.tvHome.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_primary))
                binding.layoutWork.background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_category_default)
                binding.ivWork.background = ContextCompat.getDrawable(requireContext(), R.drawable.ic_work)
                binding.tvWork.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_secondary))
                binding.layoutOthers.background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_category_default)
                binding.ivOthers.background = ContextCompat.getDrawable(requireContext(), R.drawable.ic_others)
                binding.tvOthers.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_secondary))
            }

            "work" -> {
                binding.layoutHome.background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_category_default)
                binding.ivHome.background = ContextCompat.getDrawable(requireContext(), R.drawable.ic_home)
                binding.tvHome.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_secondary))
                binding.layoutWork.background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_category_selected)
                binding.ivWork.background = ContextCompat.getDrawable(requireContext(), R.drawable.ic_work_selected)
                binding.tvWork.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_primary))
                binding.layoutOthers.background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_category_default)
                binding.ivOthers.background = ContextCompat.getDrawable(requireContext(), R.drawable.ic_others)
                binding.tvOthers.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_secondary))
            }
        }

    }

    /**
     * Handles the view model's replies to addOrUpdateLocation and deleteLocation.
     */
    override fun renderEvent(value: SavedLocationsAction) {
        when (value) {
            SavedLocationsAction.Idle -> {}
            is SavedLocationsAction.Error -> {
                // The fixed text is used only when the error has no localized message.
                val message = value.error.localizedMessage
                    ?: "Something went wrong. Please wait for a few minutes before you try again."

                buildDialog("Error",
                    message,
                    null,
                    false,
                    positiveAction = getString(R.string.generic_ok) to {}
                ).show(childFragmentManager, "ErrorDialog")
            }

            is SavedLocationsAction.ReplaceSavedLocations -> {
                // Confirming replaces the old location with the new one under savedCategory, which
                // is the category loaded when the page opened (or "home"), not the tile tapped
                // since.
                buildDialog(getString(R.string.replace_saved_location_category, value.oldSavedLocationsLegacy.category),
                    getString(R.string.replace_saved_location_address, value.oldSavedLocationsLegacy.address),
                    positiveAction = getString(R.string.action_confirm) to {
                        viewLifecycleOwner.lifecycleScope.launch {
                            viewModel.saveOrUpdateLocation(
                                value.oldSavedLocationsLegacy,
                                value.newSavedLocationsLegacy,
                                TextFormatter.capitalizeWords(savedCategory)
                            )
                        }
                    },
                    leftImage = R.raw.ic_dialog_alert,
                    buttonNegative = getString(R.string.action_cancel) to {  }
                ).show(childFragmentManager, "SuccessDialog")
            }

            is SavedLocationsAction.Dismiss -> {
                // Mirrors onBackClicked, except that "add" and "edit" open the list through
                // newInstance(true).
                if (typePage == "nosaved" || typePage == "saved") {
                    navigator.popFragment()
                } else {
                    navigator.pushFragment(SavedLocationsFragment.newInstance(true))
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.getString("TYPE_PAGE")?.let {
            typePage = it
        }
        // On "add" the argument is ignored and savedLocations is built later from the geocoder.
        if (typePage != "add") {
            arguments?.getSerializable("SAVED_LOCATIONS")?.let {
                // A stored value that is not SavedLocations throws ClassCastException.
                savedLocations = it as SavedLocations
            }
        }
    }

    override fun onDestroyView() {
        // The loading dialog is dismissed before the view goes away so that it does not outlive
        // the screen.
        progressHelper.dismiss()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // populateViews runs here because it writes to the binding, which needs the created view.
        populateViews()
        checkBinding(binding)
    }
}
