/*
 * Loads the signed-in user's profile through ProfileViewModel, fills an edit form with it, checks
 * the email and preferred name as the user types, and sends an UpdateProfilePayload when Save is
 * tapped. onViewCreated starts loadProfile, and observeProfile feeds each emitted profile into
 * bindProfile, which also stores it in the profile field. The profile field and the gender field
 * are the state shared between binding, the radio listeners and onSaveClicked, which copies every
 * field the form does not edit from the stored profile. The outcome of an update arrives as an
 * EditProfileEvent in accept, which shows a success or error dialog.
 */
package app.hilt.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.analytics2.TrackingEvent
import app.common2.LoadingDialog
import app.common2.SpannableHighlighter
import app.dialogs.buildAlertDialog
import phone.EmailValidator
import app.resources.ids.ColorIds
import app.resources.ids.DrawableIds
import app.resources.ids.LayoutIds2
import app.resources.ids.StringIds
import app.ui3.FragmentTags
import app.theme.FdsTheme
import app.ui.binding2.FragmentEditProfileBinding
import app.viewbinding.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import sg.bravetor.domain.models.account.DrivingClassTypesPayload
import sg.bravetor.domain.models.account.UpdateProfilePayload
import sg.bravetor.domain.models.auth.result.Profile

// @AndroidEntryPoint: injected by its hand-written Hilt base HiltFragment (FragmentInjector)
class EditProfileFragment :
    HiltFragment<EditProfileEvent>(LayoutIds2.fragment_edit_profile) {
    /**
     * Shows loading while viewModel.loading says so (wired in observeProfile) and is dismissed in
     * onDestroyView.
     */
    @Inject
    lateinit var progressHelper: LoadingDialog

    /**
     * Scoped to this fragment, so the data-binding layout, the Compose ProfileScreen and
     * provideViewModel all share this one instance.
     */
    private val viewModel by viewModels<ProfileViewModel>()

    companion object

    private val binding by viewBinding(FragmentEditProfileBinding::bind)

    /**
     * Last profile received from profileData; null until the first emission, in which case a save
     * falls back to empty strings, an empty license list and phone number 0.
     */
    private var profile: Profile? = null

    // Gender code sent with the profile update: "m", "f" or "na".
    private var gender: String = "m"
    /**
     * Sets all three radio buttons in one call, and every flag defaults to false, so naming one
     * flag also clears the other two; for example setGenderChecked(female = true) leaves rbMale
     * and rbNotSpecified unchecked.
     */
    private fun setGenderChecked(
        male: Boolean = false,
        female: Boolean = false,
        notSpecified: Boolean = false,
    ) {
        binding.rbMale.isChecked = male
        binding.rbFemale.isChecked = female
        binding.rbNotSpecified.isChecked = notSpecified
    }
    /**
     * Turns each stored driving license into a payload entry of class and issue date, with "" for
     * a null license or field; a null profile or license list gives an empty list.
     */
    private fun buildDrivingClassTypes(): List<DrivingClassTypesPayload> {
        return profile?.drivingLicenses?.map { license ->

            DrivingClassTypesPayload(
                license?.licenceClass ?: "",
                license?.licenceIssueDate ?: ""
            )
        } ?: emptyList()
    }

    /**
     * The outer coroutine ends with the view lifecycle; repeatOnLifecycle on the fragment restarts
     * the collection each time the fragment reaches STARTED and cancels it when it drops below.
     */
    private fun observeProfile() {
        progressHelper.observeLoading( this, viewModel.loading )
        viewLifecycleOwner.lifecycleScope.launch {
            this@EditProfileFragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.profileData
                    .collect { profileData -> bindProfile(profileData) }
            }
        }
    }


    /**
     * Runs for every profileData emission, overwriting the stored profile and the form fields, so
     * edits typed before a re-emission (for example after reloadProfile) are replaced.
     */
    private fun bindProfile(profile: Profile?) {
        this.profile = profile

        binding.etPrefName.setText(this.profile?.preferredName)
        // Calling toString on a null gender yields the text "null", which is not blank, so a
        // profile with no gender falls through to "na".
        val raw = this.profile?.gender.toString()
        // With a null profile, the gender state and radio buttons are left as they were (gender
        // stays "m" by default).
        if (this.profile != null && !raw.isBlank()) {

            // Matching ignores case, so "F" selects female; any other non-blank value such as "x"
            // or "null" selects not specified.
            when {
                raw.equals( "m", true ) -> {
                    gender = "m"
                    setGenderChecked( male = true)
                }

                raw.equals( "f", true ) -> {
                    gender = "f"
                    setGenderChecked( female = true )
                }

                else -> {
                    gender = "na"
                    setGenderChecked( notSpecified = true )
                }
            }
        }
        binding.etEmail.setText(this.profile?.email)

        val message = requireContext().getString( StringIds.edit_profile_notes )

        val linkTexts = listOf(
            requireContext().getString( StringIds.generic_livechat )
        )

        // The span is attached to the live-chat text found inside the notes message. Tapping it
        // reloads the profile.
        val linkSpans = listOf(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    viewModel.reloadProfile()
                }

                // super keeps the default link drawing (such as the underline), and only the
                // colour is replaced afterwards.
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = ContextCompat.getColor( requireContext(), ColorIds.link )
                }
            }
        )

        val spannable = SpannableHighlighter.highlightSpans(
            message = message,
            highlights = linkTexts,
            styles = linkSpans,
        )

        binding.tvNotes.text = spannable
        // Without LinkMovementMethod the TextView does not route taps to the ClickableSpan, so the
        // live-chat text would not react.
        binding.tvNotes.movementMethod = LinkMovementMethod.getInstance()
    }


    private fun setUpClickListeners() {

        binding.btnHelp.setOnClickListener {

            onHelpClicked( it )
        }

        binding.rbMale.setOnClickListener {

            onMaleClicked( it )
        }

        binding.rbFemale.setOnClickListener {

            onFemaleClicked( it )
        }

        binding.rbNotSpecified.setOnClickListener {

            onNotSpecifiedClicked( it )
        }

        // This watcher refreshes the Save button on every character change; setUpValidation adds a
        // second watcher to the same field that also does so after showing or hiding its error.
        binding.etPrefName.addTextChangedListener( object : TextWatcher {

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {}

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int,
            ) {updateSaveButton()}

            override fun afterTextChanged(s: Editable?) {}
        })

        binding.btnSave.setOnClickListener {

            onSaveClicked( it )
        }
    }


    private fun onHelpClicked(view: View) {

        navigator().clearBackStack()
    }

    /**
     * gender is updated along with the radio state so that the next save sends the chosen code.
     */
    private fun onMaleClicked(view: View) {
        gender = "m"
        setGenderChecked(male = true)
    }

    private fun onFemaleClicked(view: View) {
        gender = "f"
        setGenderChecked(female = true)
    }

    private fun onNotSpecifiedClicked(view: View) {
        gender = "na"
        setGenderChecked(notSpecified = true)

    }

    /**
     * Only email, preferred name and gender come from the form; every other payload field is
     * copied from the stored profile, with dates passed through viewModel.formatDate.
     */
    private fun onSaveClicked(view: View) {

        viewModel.trackEvent( TrackingEvent.MP_TAP_PROFILE_SAVE )

        val email = binding.etEmail.text.toString()

        val prefName = binding.etPrefName.text.toString()


        val payload = UpdateProfilePayload(
            address = profile?.address ?: "",
            dateOfBirth = viewModel.formatDate( profile?.dateOfBirth ),
            drivingClassTypes = buildDrivingClassTypes(),
            drivingLicenceExpiry = viewModel.formatDate( profile?.drivingLicenceExpiry ),
            drivingLicenceNumber = profile?.drivingLicenceNumber ?: "",
            email = email,
            fullName = profile?.fullName ?: "",
            gender = gender,
            phoneNumber = profile?.phoneNumber?.toIntOrNull() ?: 0,
            postalCode = profile?.postalCode ?: "",
            preferredName = prefName
        )

        // updateProfile runs in the view's scope, so leaving the screen cancels the call; Success
        // and Error outcomes are handled in accept.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.updateProfile( payload )
        }
    }

    /**
     * Enables Save only when viewModel.isFormValid accepts the current email, preferred name and
     * gender, and swaps the background colour to match, since the colour is set by hand rather
     * than following isEnabled.
     */
    private fun updateSaveButton() {
        val enabled = viewModel.isFormValid(
            binding.etEmail.text.toString(),
            binding.etPrefName.text.toString(),
            gender
        )

        binding.btnSave.isEnabled = enabled

        if (enabled) {

            binding.btnSave.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    ColorIds.buttonEnabled
                )
            )

        } else {

            binding.btnSave.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    ColorIds.buttonDisabled
                )
            )
        }
    }

    /**
     * Both watchers validate in afterTextChanged, so the check sees the final text of each edit,
     * and each ends by refreshing the Save button.
     */
    private fun setUpValidation() {

        binding.etEmail.addTextChangedListener( object : TextWatcher {

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int,
            ) {
            }

            override fun afterTextChanged(s: Editable?) {

                val email = s.toString()

                val valid =
                    EmailValidator.isValid( email )

                // An invalid address is shown in three places at once: the row llErrorEmail, the
                // input layout's error and the included error text; a valid one clears all three.
                if (!valid) {

                    binding.llErrorEmail.isVisible = true
                    binding.tilEmail.error = getString( StringIds.invalid_email )
                    binding.layoutErrorEmail.tvError.text =
                        getString( StringIds.invalid_email )

                } else {

                    binding.llErrorEmail.isVisible = false
                    binding.tilEmail.error = null
                    binding.layoutErrorEmail.tvError.text = null
                }

                updateSaveButton()
            }
        })

        binding.etPrefName.addTextChangedListener( object : TextWatcher {

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int,
            ) {
            }

            override fun afterTextChanged(s: Editable?) {

                val name = s.toString()

                // A name must have at least two characters: "A" shows the error, while "Al" clears
                // it.
                if (name.length < 2) {

                    binding.llErrorPrefName.isVisible = true
                    binding.tilPrefName.error = getString( StringIds.invalid_preferred_name )
                    binding.layoutErrorPrefName.tvError.text =
                        getString( StringIds.invalid_preferred_name )

                } else {

                    binding.llErrorPrefName.isVisible = false
                    binding.tilPrefName.error = null
                    binding.layoutErrorPrefName.tvError.text = null
                }

                updateSaveButton()
            }
        })
    }

    /**
     * Hands the base fragment the same instance this fragment uses.
     */
    override fun provideViewModel(): ProfileViewModel = viewModel

    override fun onDestroyView() {
        // Dismissing first closes the loading dialog before the view and its binding are torn
        // down, so it does not outlive the screen.
        progressHelper.dismiss()
        super.onDestroyView()

    }

    /**
     * The load is started before observeProfile begins collecting, and the listeners and
     * validators are attached before any profile is bound.
     */
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated( view, savedInstanceState )
        // Lets data-binding expressions observe lifecycle-aware data only while the view exists.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.loadProfile()
        }
        observeProfile()
        setUpClickListeners()
        setUpValidation()

        setUpBinding( binding )

        binding.composeView.setContent {
            FdsTheme {
                ProfileScreen( viewModel )
            }
        }

        viewModel.trackEvent( TrackingEvent.MP_SCREEN_EDIT_PROFILE )
    }

    /**
     * Success shows a cancelable dialog with the success icon, an empty message and an empty
     * button label with no action; Error shows the throwable's localized message, or a generic
     * text when it has none. Any other event is ignored.
     */
    override fun accept(event: EditProfileEvent) {
        when (event) {
            EditProfileEvent.Success -> {
                buildAlertDialog(
                    getString( StringIds.profile_updated ),
                    "",
                    DrawableIds.successIcon,
                    true,
                    "" to { },
                    cancelable = true,
                ).show( childFragmentManager, FragmentTags.successDialog )

            }
            is EditProfileEvent.Error -> {
                buildAlertDialog(
                    getString(StringIds.title_error),
                    event.error.localizedMessage ?: getString( StringIds.something_went_wrong ),
                    positiveButton = getString( StringIds.action_okay ) to { },
                ).show( childFragmentManager, FragmentTags.errorDialog )
            }
            else -> {}
        }
    }


}
