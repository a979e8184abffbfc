/*
 * Lets the user type a free-text description for one reported issue and submit it. onCreate copies
 * the arguments set by newInstance into the fields. onViewCreated then loads any saved description
 * from PreferenceStorage under a key built from issue, section and sides, and wires up back,
 * submit and text watching. Submitting saves the text under that same key and passes it to
 * ReportIssueViewModel. A Close event pops the fragment.
 */
package app.reportissue2

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.binding3.FormScreenBinding
import app.common.PreferenceStorage
import app.viewbinding.viewBinding
import javax.inject.Inject
import app.reportissue.ReportBaseFragment
import dagger.hilt.android.AndroidEntryPoint
import event.EventObserver
import kotlinx.coroutines.launch
import reportissue.ui2.LayoutIds
import reportissue.ui2.StringIds

@AndroidEntryPoint(ReportBaseFragment::class)
class EnterDescriptionFragment :
    Hilt_EnterDescriptionFragment(LayoutIds.fragmentEnterDesc), EventObserver<ReportIssueEvent>,
    TextWatcher {

    companion object Factory {

        fun newInstance(
            sides: String,
            reportSection: String,
            bookingId: String,
            issueId: String,
            damageType: String,
        ) = EnterDescriptionFragment().apply {
            // These keys must match the ones read back in onCreate.
            arguments = Bundle().apply {
                putString("SIDES", sides)
                putString("REPORT_SECTION", reportSection)
                putString("BOOKING_ID", bookingId)
                putString("ISSUE_ID", issueId)
                putString("DAMAGE_TYPE", damageType)
            }
        }
    }

    private val binding by viewBinding(FormScreenBinding::bind)

    /**
     * These are empty until onCreate fills them from the arguments, and they are read when keys
     * and titles are built after the view exists.
     */
    private var sides = ""
    private var bookingId = ""
    private var issueId = ""
    private var reportSection = ""
    private var damageType = ""

    private val viewModel: ReportIssueViewModel by viewModels()

    override fun provideViewModel(): ReportIssueViewModel = viewModel

    @Inject
    lateinit var preferenceStorage: PreferenceStorage

    private fun observeDescription() {
        viewLifecycleOwner.lifecycleScope.launch {
            // This key must match the one written in onSubmitClicked, so a saved description is
            // shown again when the screen reopens.
            val key = "${issueId}.${reportSection}.${sides}.Description"
            val description = preferenceStorage.getString(key)
            // Underscores become spaces for display only; the key above keeps the raw sides. For
            // example, "front_left.door" becomes ["front left", "door"].
            val splitSides = sides.replace("_", " ").split(".")
            binding.inputText.setText(description)
            binding.titleText.text = "${description.length}/200"
            // With sides "front_left.door" the title is "front left - " followed by the side
            // label. For the "drive" section the raw value is used instead, giving "drive -
            // front_left.door".
            var title = "${splitSides[0]} - ${getString(StringIds.sideLabel)}"
            if (reportSection == "drive") {
                title = "$reportSection - $sides"
            }
            binding.helperText.text = title
        }
    }

    private fun setupBinding(binding: FormScreenBinding) {

    }

    private fun setupListeners() {
        binding.imageView.setOnClickListener {
            onBackClicked(it)
        }
        binding.submitButton.setOnClickListener {
            onSubmitClicked(it)
        }
        // The fragment itself is the watcher, and onTextChanged keeps the counter and the submit
        // button in step with the text.
        binding.inputText.addTextChangedListener(this)
    }

    private fun onBackClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        navigator().popFragment()
    }

    private fun onSubmitClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        // Empty text only shows a toast; nothing is saved or submitted.
        if (binding.inputText.text.toString().isNotEmpty())
            viewLifecycleOwner.lifecycleScope.launch {
                val key = "${issueId}.${reportSection}.${sides}.Description"
                // Commas become spaces both in the saved text and in the submitted text.
                preferenceStorage.putString(
                    key,
                    binding.inputText.text.toString().replace(",", " ")
                )
                // The "preTrip" section is submitted as "exterior"; the storage key above still
                // uses "preTrip".
                val sec = if (reportSection == "preTrip") "exterior" else reportSection
                viewModel.submitReport(
                    sides, sec, bookingId, binding.inputText.text.toString()
                        .replace(",", " "), damageType
                )
            }
        else
            Toast.makeText(requireContext(), getString(StringIds.descriptionRequired), Toast.LENGTH_SHORT).show()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sides = arguments?.getString("SIDES") ?: ""
        bookingId = arguments?.getString("BOOKING_ID") ?: ""
        issueId = arguments?.getString("ISSUE_ID") ?: ""
        reportSection = arguments?.getString("REPORT_SECTION") ?: ""
        damageType = arguments?.getString("DAMAGE_TYPE") ?: ""
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeDescription()
        setupListeners()
        setupBinding(binding)
    }

    /**
     * The view model sets Close after its update returns, so the screen pops only once the
     * submission has been stored.
     */
    override fun onEvent(event: ReportIssueEvent) {
        if (event is ReportIssueEvent.Close) {
            navigator().popFragment()
        }
    }

    override fun afterTextChanged(s: Editable?) {}

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    /**
     * For example, typing "abc" sets the counter to "3/200". Submit is enabled on the first
     * non-empty text and disabled again when the field becomes empty.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        s?.let {
            binding.titleText.text = "${it.length}/200"
            if (!binding.submitButton.isEnabled && it.isNotEmpty()) {
                binding.submitButton.isEnabled = true
            }
            if(binding.submitButton.isEnabled && it.isEmpty())binding.submitButton.isEnabled = false
        }
    }
}
