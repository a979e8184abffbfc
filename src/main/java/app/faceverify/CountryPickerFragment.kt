/*
 * Lets the user choose a country from a searchable list and hands the choice back through an
 * activity-scoped view model. When the view is created, the fragment ties the binding to the view
 * lifecycle, sets the title and search box, and draws the list with Compose from the model's
 * filtered country flow. Submitted search text goes to the model, which updates that flow. Tapping
 * a country closes this screen and stores the selection, while the back icon only closes it.
 */
package app.faceverify

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.SearchView
import androidx.compose.runtime.collectAsState
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.activityViewModels
import app.analytics2.TrackingEvent
import app.databinding2.SearchBarBinding as FragmentCountryPickerBinding
import app.theme.FdsTheme
import app.ui.hideKeyboard
import app.viewbinding.viewBinding
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dagger.hilt.android.AndroidEntryPoint
import sg.bravetor.domain.models.country.CountryResult
import verification.R

@AndroidEntryPoint(ViewModelFragment::class)
class CountryPickerFragment : Hilt_CountryPickerFragment(R.layout.fragment_country_picker) {

    /**
     * Reads the activity-scoped model, so a country picked here is the one
     * IxrerexIdVerificationFragment sees after this screen is popped.
     */
    override val viewModel: CountrySearchViewModel
        get() = sharedViewModel

    private val sharedViewModel by activityViewModels<CountrySearchViewModel>()

    private val binding by viewBinding(FragmentCountryPickerBinding::bind)

    /**
     * Any event that is not a VerificationEvent fails the cast and throws.
     */
    override fun onEvent(event: Any) {
        handleEvent(event as VerificationEvent)
    }

    // This screen does not react to any event.
    fun handleEvent(event: VerificationEvent) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Ties data-bound expressions in the layout to the view's lifecycle, so they stop
        // observing when the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        initUI()
        setupListeners()
        applyBinding(binding)
        viewModel.logEvent(TrackingEvent.MP_SCREEN_SELECT_DRIVE_LICENSE_COUNTRY)
    }

    private fun initUI() {

        FirebaseCrashlytics.getInstance().log("IxrerexIDVerificationFragment")
        binding.composeState.text.text = getString(R.string.select_country)

        // The query is cleared without submitting, so searchCountries is not called here and the
        // list keeps whatever the shared model last filtered.
        binding.searchView.setQuery("", false)

        binding.composeView.setContent {
            FdsTheme {
                // collectAsState redraws the list each time filteredCountries emits, and each
                // emitted list is copied into a new mutable list for the screen.
                CountryListScreen(
                    countryList = viewModel.filteredCountries.collectAsState().value.toMutableList(),
                    onActionClicked = { selectCountry(it) }

                )
            }
        }

        viewModel.logEvent(TrackingEvent.MP_SCREEN_SELECT_DRIVE_LICENSE_COUNTRY)

        //Set the SearchView text size and font
        val customFont: Typeface? = ResourcesCompat.getFont(requireContext(), R.font.roboto)
        // The EditText inside the AppCompat SearchView is found by the library's search_src_text
        // id, because SearchView has no direct setter for its text size or typeface.
        val searchPlate = binding.searchView.findViewById<EditText>(androidx.appcompat.R.id.search_src_text)
        searchPlate.setTextSize(14f)
        searchPlate.setTypeface(customFont)
    }

    /**
     * The selection is stored on the activity-scoped model, which outlives this fragment, so the
     * screen that opened the picker can read it after this one is popped.
     */
    private fun selectCountry(country: CountryResult) {
        navigator.popCurrent()
        viewModel.selectCountry(country)
    }

    private fun setupListeners() {
        // Tapping empty space hides the keyboard.
        binding.root.setOnClickListener { hideKeyboard() }
        binding.composeState.icon.setOnClickListener {
            hideKeyboard()
            navigator.popCurrent()
        }
        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Filtering runs only when the query is submitted, and a null query is searched as an
            // empty string. Returning false keeps the SearchView's default submit handling.
            override fun onQueryTextSubmit(query: String?): Boolean {
                viewModel.searchCountries(query ?: "")
                return false
            }

            // Typing alone does not filter the list.
            override fun onQueryTextChange(newText: String?): Boolean {
                return false
            }
        })
    }

    companion object

}
