/*
 * Shows the account's communication preferences as thirteen on/off switches across five
 * collapsible sections and sends each switch change to CommunicationsViewModel. onViewCreated
 * starts loading: the view model answers through onEventReceived, which fills the switches and
 * only then attaches their change listeners. A notification-state flow from the view model swaps
 * every push switch for an underlined link to the system notification settings. Each resume, once
 * preferences are loaded, checks whether notifications are enabled and, if not, shows a prompt
 * dialog. Saving progress, errors and successful updates are shown through the injected
 * LoadingDialog and AlertDialogManager dialogs.
 */
package settings.communications

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import app.analytics2.TrackingEvent
import app.ui3.FragmentTags
import app.common2.NotificationPermissions
import app.common2.LoadingDialog
import app.theme.FdsTheme
import app.ui.ProgressBarUtils
import app.dialog5.AlertDialogManager
import app.viewbinding.viewBinding
import javax.inject.Inject
import kotlinx.coroutines.launch
import sg.bravetor.authentication.R
import authbinding.CommunicationsBinding
import sg.bravetor.domain.models.account.CommunicationPreference

/**
 * Hilt injects progressHelper into this fragment, so it is set before onViewCreated reaches
 * bindInitialState and calls observeLoading on it.
 */
@AndroidEntryPoint(BaseMviFragment::class)
class CommunicationsFragment : Hilt_CommunicationsFragment<CommunicationsState, CommunicationsViewModel>(R.layout.fragment_communications) {

    companion object {
        /**
         * Attaches an empty Bundle as arguments; the screen reads no arguments of its own.
         */
        fun createInstance(): CommunicationsFragment {
            val args = Bundle()
            val fragment = CommunicationsFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Bound to the fragment's view, so it is usable only from onViewCreated until the view is
     * destroyed; every method below that touches switches runs inside that window.
     */
    private val binding: CommunicationsBinding by viewBinding(CommunicationsBinding::bind)

    private val viewModel: CommunicationsViewModel by viewModels()

    override fun provideViewModel(): CommunicationsViewModel = viewModel

    @Inject
    lateinit var progressHelper: LoadingDialog

    /**
     * Runs on every return to the screen, so the screen event is tracked once per resume, and the
     * permission prompt can reappear each time the user comes back without enabling notifications.
     */
    override fun onResume() {
        super.onResume()
        viewModel.trackEvent(TrackingEvent.MP_SCREEN_COMMUNICATIONS)
        maybePromptNotifications()
    }

    /**
     * The view model and lifecycle owner are given to the binding before bindInitialState, which
     * starts collecting flows and requests the preferences.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.setViewModel(viewModel)
        binding.setLifecycleOwner(viewLifecycleOwner)
        bindInitialState()
        setupSections()
        binding.composeHeader.setContent(ComposableSingletons.themedHeader)
        binding.composeButton.setContent {
            FdsTheme {
                CommunicationsButtonInterface(viewModel, { viewModel.submit() })
            }
        }
    }

    /**
     * Only Error, SuccessGetPreference and SuccessUpdatePreference are handled; any other state is
     * ignored here.
     */
    override fun onEventReceived(event: CommunicationsState) {
        if (event is CommunicationsState.Error) {
            setTogglesEnabled(event.buttonState)
            // The raw message decides the buttons, while the dialog body gets newlines turned into
            // <br>; "Try later.\n\nChat with us" yields a live-chat primary plus a dismiss button,
            // "Try later." yields only OK.
            val errorMessage = event.error.message
            AlertDialogManager.instance.buildDialog(event.error.title, errorMessage.replace("\n", "<br>"), null, true, createPrimaryButton(errorMessage), null, createDismissButton(errorMessage), null, null, null, null, null, null, null, false, false, true, null)
                .show(childFragmentManager, FragmentTags.errorDialog)
        } else if (event is CommunicationsState.SuccessGetPreference) {
            // Switches are filled before listeners are attached, because CompoundButton fires its
            // listener when setChecked changes the state, and the initial fill would otherwise be
            // sent back to updatePreference. A repeated load replaces the listeners rather than
            // adding more.
            setTogglesEnabled(true)
            bindPreferences(event.preference)
            // Repeated here because the onResume call is skipped until viewModel.isLoaded holds.
            maybePromptNotifications()
            registerToggleListeners()
        } else if (event is CommunicationsState.SuccessUpdatePreference) {
            // Re-binds from the stored result; with listeners already attached, any switch whose
            // value differs from the returned preference will fire its listener again.
            bindPreferences(event.preference)
            val icon = R.drawable.cq_ico_check
            val title = getString(R.string.communications_marketing_settings_updated_title)
            val subtitle = getString(R.string.communications_marketing_settings_updated_subtitle)
            // The button callback is empty, so tapping it only closes the dialog.
            val doneButton = getString(R.string.action_sweet) to {}
            AlertDialogManager.instance.buildDialog(title, subtitle, icon, true, doneButton, null, null, null, null, null, true, null, null, null, false, false, false, null)
                .show(childFragmentManager, FragmentTags.successDialog)
        }
    }

    /**
     * Called once per view creation. The notification flow is collected before loadPreferences so
     * its value is already applied when the preference result arrives.
     */
    private fun bindInitialState() {
        progressHelper.observeLoading(this, viewModel.savingFlow)
        binding.inclWeeklyNews.tvTitle.text = getString(R.string.communications_section_weekly_news_title)
        binding.inclWeeklyNews.tvDescription.text = getString(R.string.communications_section_weekly_news_text)
        // Only the email switch of the weekly news section is bound, enabled or listened to
        // elsewhere; its push row, SMS row and email line are passed to ProgressBarUtils.hide
        // here.
        ProgressBarUtils.hide(binding.inclWeeklyNews.clPnItem)
        ProgressBarUtils.hide(binding.inclWeeklyNews.clSmsItem)
        ProgressBarUtils.hide(binding.inclWeeklyNews.lineEmail)
        binding.inclFeedback.tvTitle.text = getString(R.string.communications_section_feedback_title)
        binding.inclFeedback.tvDescription.text = getString(R.string.communications_section_feedback_text)
        binding.inclPersonalizeRewards.tvTitle.text = getString(R.string.communications_section_personalize_rewards_title)
        binding.inclPersonalizeRewards.tvDescription.text = getString(R.string.communications_section_personalize_rewards_text)
        binding.inclServiceUpdate.tvTitle.text = getString(R.string.communications_section_service_updates_title)
        binding.inclServiceUpdate.tvDescription.text = getString(R.string.communications_section_service_updates_text)
        val weeklyNews = binding.inclWeeklyNews
        // The dimension is truncated to whole pixels; the toggle container gets it as bottom
        // padding, and the email switch loses its top padding, since it is the section's only
        // visible switch.
        val dimension = resources.getDimension(R.dimen.account_spacing_gap_medium).toInt()
        val toggleContainer: View = weeklyNews.llToggleContainer
        toggleContainer.setPaddingRelative(toggleContainer.paddingStart, toggleContainer.paddingTop, toggleContainer.paddingEnd, dimension)
        val emailSwitch: View = weeklyNews.swEmail
        emailSwitch.setPaddingRelative(emailSwitch.paddingStart, 0, emailSwitch.paddingEnd, emailSwitch.paddingBottom)
        collectNotificationState()
        viewModel.loadPreferences()
    }

    /**
     * Every section gets the same header click handler and the same turn-on link, so adding a
     * section means repeating both calls and extending bindPreferences, registerToggleListeners,
     * setTogglesEnabled and collectNotificationState.
     */
    private fun setupSections() {
        binding.btnAccountSettings.setOnClickListener { onAccountSettingsClick() }
        val newsPromo = binding.inclNewsPromo
        setupExpandToggle(newsPromo.ivArrowItem, newsPromo.llToggleContainer, newsPromo.clHeaderContainer)
        setUnderlinedLink(newsPromo.tvTurnOnNotification)
        val weeklyNews = binding.inclWeeklyNews
        setupExpandToggle(weeklyNews.ivArrowItem, weeklyNews.llToggleContainer, weeklyNews.clHeaderContainer)
        setUnderlinedLink(weeklyNews.tvTurnOnNotification)
        val feedback = binding.inclFeedback
        setupExpandToggle(feedback.ivArrowItem, feedback.llToggleContainer, feedback.clHeaderContainer)
        setUnderlinedLink(feedback.tvTurnOnNotification)
        val personalizeRewards = binding.inclPersonalizeRewards
        setupExpandToggle(personalizeRewards.ivArrowItem, personalizeRewards.llToggleContainer, personalizeRewards.clHeaderContainer)
        setUnderlinedLink(personalizeRewards.tvTurnOnNotification)
        val serviceUpdate = binding.inclServiceUpdate
        setupExpandToggle(serviceUpdate.ivArrowItem, serviceUpdate.llToggleContainer, serviceUpdate.clHeaderContainer)
        setUnderlinedLink(serviceUpdate.tvTurnOnNotification)
    }

    private fun onAccountSettingsClick() {
        // Only looks up the host navigator and pushes no screen, so the button does nothing.
        navigator()
    }

    /**
     * The underlined links in every section route here.
     */
    private fun onTurnOnClick() {
        openNotificationSettings()
    }

    private fun openNotificationSettings() {
        // From API 26 the app's own notification screen is opened, with the package passed as an
        // extra. Older versions open the app details screen, with a URI such as
        // "package:com.example.app".
        if (Build.VERSION.SDK_INT >= 26) {
            val intent = Intent("android.settings.APP_NOTIFICATION_SETTINGS")
            intent.putExtra("android.provider.extra.APP_PACKAGE", requireContext().packageName)
            startActivity(intent)
        } else {
            val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
            intent.data = Uri.parse("package:" + requireContext().packageName)
            startActivity(intent)
        }
    }

    /**
     * Tied to the view lifecycle: repeatOnLifecycle cancels collection when the view stops and
     * restarts it on start, so the flow's latest value is reapplied after returning.
     */
    private fun collectNotificationState() {
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // While the flag is set, each push switch is replaced by the turn-on link
                viewModel.showTurnOnNotification.collect { showTurnOn ->
                    binding.inclNewsPromo.tvTurnOnNotification.isVisible = showTurnOn
                    // isInvisible keeps the switch's space in the row, so the link appearing does
                    // not shift the email and SMS columns; the link itself toggles between VISIBLE
                    // and GONE.
                    binding.inclNewsPromo.swPn.isInvisible = showTurnOn
                    binding.inclWeeklyNews.tvTurnOnNotification.isVisible = showTurnOn
                    binding.inclWeeklyNews.swPn.isInvisible = showTurnOn
                    binding.inclFeedback.tvTurnOnNotification.isVisible = showTurnOn
                    binding.inclFeedback.swPn.isInvisible = showTurnOn
                    binding.inclPersonalizeRewards.tvTurnOnNotification.isVisible = showTurnOn
                    binding.inclPersonalizeRewards.swPn.isInvisible = showTurnOn
                    binding.inclServiceUpdate.tvTurnOnNotification.isVisible = showTurnOn
                    binding.inclServiceUpdate.swPn.isInvisible = showTurnOn
                }
            }
        }
    }

    /**
     * Skipped while sign-up is incomplete or before the first successful load. Otherwise the
     * current permission state is always passed to the view model, and the dialog is shown only
     * when notifications are off.
     */
    private fun maybePromptNotifications() {
        if (!viewModel.isSignUpIncomplete() && viewModel.isLoaded) {
            val notificationsEnabled = NotificationPermissions.isEnabled(requireContext())
            viewModel.setNotificationsEnabled(notificationsEnabled)
            if (!notificationsEnabled) {
                val title = getString(R.string.notif_permission_prompt_title)
                val message = getString(R.string.notif_permission_prompt_description)
                val icon = R.drawable.cq_ic_notification_permission
                // The settings button opens the same system screen as the turn-on links; "maybe
                // later" has an empty callback, so it only closes the dialog.
                val settingsButton = getString(R.string.account_settings_label) to { openNotificationSettings() }
                val laterButton = getString(R.string.action_maybe_later) to {}
                AlertDialogManager.instance.buildDialog(title, message, icon, false, settingsButton, null, laterButton, null, null, null, true, null, null, null, true, true, true, null)
                    .show(childFragmentManager, "notification_permission_tag")
            }
        }
    }

    /**
     * Writes all thirteen preference flags to their switches; weekly news carries only
     * emailNewsletter.
     */
    private fun bindPreferences(communicationPreference: CommunicationPreference) {
        binding.inclWeeklyNews.swEmail.isChecked = communicationPreference.emailNewsletter
        binding.inclNewsPromo.swPn.isChecked = communicationPreference.pushPromotions
        binding.inclNewsPromo.swEmail.isChecked = communicationPreference.emailPromotions
        binding.inclNewsPromo.swSms.isChecked = communicationPreference.smsPromotions
        binding.inclFeedback.swPn.isChecked = communicationPreference.pushFeedback
        binding.inclFeedback.swEmail.isChecked = communicationPreference.emailFeedback
        binding.inclFeedback.swSms.isChecked = communicationPreference.smsFeedback
        binding.inclPersonalizeRewards.swPn.isChecked = communicationPreference.pushRewards
        binding.inclPersonalizeRewards.swEmail.isChecked = communicationPreference.emailRewards
        binding.inclPersonalizeRewards.swSms.isChecked = communicationPreference.smsRewards
        binding.inclServiceUpdate.swPn.isChecked = communicationPreference.pushUpdates
        binding.inclServiceUpdate.swEmail.isChecked = communicationPreference.emailUpdates
        binding.inclServiceUpdate.swSms.isChecked = communicationPreference.smsUpdates
    }

    /**
     * Each listener passes updatePreference a function that copies the current preference with one
     * field changed. When the current preference is null, the function returns null rather than
     * building a new one.
     */
    private fun registerToggleListeners() {
        binding.inclWeeklyNews.swEmail.setOnCheckedChangeListener { _, isChecked ->
            viewModel.updatePreference { it?.copy(emailNewsletter = isChecked) }
        }
        binding.inclNewsPromo.swPn.setOnCheckedChangeListener { _, isChecked ->
            viewModel.updatePreference { it?.copy(pushPromotions = isChecked) }
        }
        binding.inclNewsPromo.swEmail.setOnCheckedChangeListener { _, isChecked ->
            viewModel.updatePreference { it?.copy(emailPromotions = isChecked) }
        }
        binding.inclNewsPromo.swSms.setOnCheckedChangeListener { _, isChecked ->
            viewModel.updatePreference { it?.copy(smsPromotions = isChecked) }
        }
        binding.inclFeedback.swPn.setOnCheckedChangeListener { _, isChecked ->
            viewModel.updatePreference { it?.copy(pushFeedback = isChecked) }
        }
        binding.inclFeedback.swEmail.setOnCheckedChangeListener { _, isChecked ->
            viewModel.updatePreference { it?.copy(emailFeedback = isChecked) }
        }
        binding.inclFeedback.swSms.setOnCheckedChangeListener { _, isChecked ->
            viewModel.updatePreference { it?.copy(smsFeedback = isChecked) }
        }
        binding.inclPersonalizeRewards.swPn.setOnCheckedChangeListener { _, isChecked ->
            viewModel.updatePreference { it?.copy(pushRewards = isChecked) }
        }
        binding.inclPersonalizeRewards.swEmail.setOnCheckedChangeListener { _, isChecked ->
            viewModel.updatePreference { it?.copy(emailRewards = isChecked) }
        }
        binding.inclPersonalizeRewards.swSms.setOnCheckedChangeListener { _, isChecked ->
            viewModel.updatePreference { it?.copy(smsRewards = isChecked) }
        }
        binding.inclServiceUpdate.swPn.setOnCheckedChangeListener { _, isChecked ->
            viewModel.updatePreference { it?.copy(pushUpdates = isChecked) }
        }
        binding.inclServiceUpdate.swEmail.setOnCheckedChangeListener { _, isChecked ->
            viewModel.updatePreference { it?.copy(emailUpdates = isChecked) }
        }
        binding.inclServiceUpdate.swSms.setOnCheckedChangeListener { _, isChecked ->
            viewModel.updatePreference { it?.copy(smsUpdates = isChecked) }
        }
    }

    /**
     * Rebuilds the text from its plain string, which drops any existing spans, then underlines the
     * full length. Tapping opens notification settings.
     */
    private fun setUnderlinedLink(textView: TextView) {
        textView.setOnClickListener { onTurnOnClick() }
        val spannableString = SpannableString(textView.text.toString())
        spannableString.setSpan(UnderlineSpan(), 0, spannableString.length, 0)
        textView.text = spannableString
    }

    /**
     * The whole header is the click target; the arrow and the toggle container are captured per
     * section, so each header only affects its own section.
     */
    private fun setupExpandToggle(imageView: ImageView, linearLayout: LinearLayout, constraintLayout: ConstraintLayout) {
        constraintLayout.setOnClickListener { v -> toggleExpand(linearLayout, imageView, v) }
    }

    /**
     * Any state other than VISIBLE, including INVISIBLE, counts as collapsed and is made VISIBLE.
     */
    private fun toggleExpand(linearLayout: LinearLayout, imageView: ImageView, view: View) {
        val expanded = linearLayout.visibility == View.VISIBLE
        // Rotation is relative to the current angle: from 0, collapsing animates to 180 and
        // expanding back to 0, each over 250 ms.
        val rotation = imageView.rotation
        if (expanded) {
            imageView.animate().rotation(rotation + 180).setDuration(250L)
        } else {
            imageView.animate().rotation(rotation - 180).setDuration(250L)
        }
        linearLayout.visibility = if (expanded) View.GONE else View.VISIBLE
    }

    /**
     * The error state passes its buttonState here, and a successful load always passes true; the
     * list must match the switches in bindPreferences.
     */
    private fun setTogglesEnabled(enabled: Boolean) {
        binding.inclWeeklyNews.swEmail.isEnabled = enabled
        binding.inclNewsPromo.swPn.isEnabled = enabled
        binding.inclNewsPromo.swEmail.isEnabled = enabled
        binding.inclNewsPromo.swSms.isEnabled = enabled
        binding.inclFeedback.swPn.isEnabled = enabled
        binding.inclFeedback.swEmail.isEnabled = enabled
        binding.inclFeedback.swSms.isEnabled = enabled
        binding.inclPersonalizeRewards.swPn.isEnabled = enabled
        binding.inclPersonalizeRewards.swEmail.isEnabled = enabled
        binding.inclPersonalizeRewards.swSms.isEnabled = enabled
        binding.inclServiceUpdate.swPn.isEnabled = enabled
        binding.inclServiceUpdate.swEmail.isEnabled = enabled
        binding.inclServiceUpdate.swSms.isEnabled = enabled
    }

    /**
     * A message with a blank line between paragraphs gets a live-chat primary button that calls
     * viewModel.startLiveChat; any other message gets a plain OK with an empty callback.
     */
    private fun createPrimaryButton(errorMessage: String): Pair<String, () -> Unit> {
        if (containsParagraphBreak(errorMessage)) {
            return getString(R.string.generic_live_chat) to { viewModel.startLiveChat() }
        }
        return getString(R.string.generic_ok) to {}
    }

    /**
     * Returns a dismiss button only alongside the live-chat button, so a single-paragraph error
     * dialog has one button.
     */
    private fun createDismissButton(errorMessage: String): Pair<String, () -> Unit>? {
        if (containsParagraphBreak(errorMessage)) {
            return getString(R.string.dismiss_lable) to {}
        }
        return null
    }

    /**
     * Only two consecutive "\n" count; a single newline, or "\r\n\r\n", does not.
     */
    private fun containsParagraphBreak(errorMessage: String): Boolean {
        return errorMessage.contains("\n\n")
    }
}
