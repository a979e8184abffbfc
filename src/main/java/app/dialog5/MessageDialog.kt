/*
 * A DialogFragment that shows a message dialog in one of two layouts. A nested Builder copies its
 * settings into the fragment's private fields, and the fragment reads them when it is shown.
 * onCreateDialog picks a layout from customLayout, inflates only the matching binding and fills it
 * from those fields. Every button and link dismisses the dialog and then runs its stored lambda.
 * show stores the FragmentManager so dismiss can skip closing once that manager's state is saved,
 * and onCreate closes any instance rebuilt from saved state.
 */
package app.dialog5

import android.app.Dialog
import android.os.Bundle
import android.text.Html
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.common2.disableLinkUnderline
import app.common2.SpannableHighlighter
import app.imagepager.ColorRes
import app.imagepager.DialogDefaults
import app.imagepager.DialogStrings
import app.ui.ProgressBarUtils
import app.databinding.CustomDialogBinding
import app.databinding.DialogBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class MessageDialog : DialogFragment() {
    /**
     * Set in show and cleared in onDetach; dismiss does nothing while this is null.
     */
    private var manager: FragmentManager? = null
    private var highlightNotes = false
    private var greyBoxContent: String = ""
    private var centered = false
    private var scaleLogo = false
    private var largeText = false
    /**
     * Only one of the two bindings is initialized per instance, chosen by customLayout; touching
     * the other one throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: DialogBinding
    private lateinit var bindingCustom: CustomDialogBinding
    private var negativeText: String = ""
    private var positiveText: String = ""
    private var title: String = ""
    private var message: String = ""
    private var hideNegative: Boolean = false
    private var positiveAction: () -> Unit = {}
    /**
     * Builder.build always overwrites this, so a dialog made by the Builder has a null icon unless
     * setIconRes was called.
     */
    private var iconRes: Int? = DialogDefaults.ICON_RES
    private var customLayout: Boolean = false
    private var hideButtons: Boolean = false
    private var showLogo = true

    private var notes: String = ""
    private var notesLinkText = ""
    private var negativeAction: () -> Unit = {}
    private var positiveOptionalAction: () -> Unit = {}
    private var positiveOptionalText = ""
    private var notesAction: () -> Unit = {}

    private var messageAction: () -> Unit = {}
    private var messageLinkText = ""


    /**
     * Fills the custom layout. Later steps override earlier ones, so the order of the visibility,
     * link and hideButtons blocks matters.
     */
    private fun populateCustomLayout() {
        bindingCustom.tvTitle.text = title
        bindingCustom.btnPositiveAction.text = positiveText
        bindingCustom.btnPositiveActionOptional.text = positiveOptionalText
        bindingCustom.btnNegativeAction.text = negativeText
        // The alt buttons reuse the positive and negative text and actions; they come into play
        // when hideButtons swaps the main buttons for llHorizontalBtn.
        bindingCustom.btnAltPositiveAction.text = positiveText
        bindingCustom.btnAltNegativeAction.text = negativeText

        // The message is plain text here, not HTML as in the standard layout; it becomes a
        // spannable only when a link text was set.
        if (messageLinkText.isNotEmpty()) {
            applyCustomMessageLink()
        } else {
            bindingCustom.tvMessage.text = message
        }

        // Visibility follows message alone, so an empty message hides tvMessage even when
        // messageLinkText is set.
        bindingCustom.tvMessage.visibility = if (message.isNotEmpty()) View.VISIBLE else View.GONE
        bindingCustom.btnPositiveAction.visibility = if (positiveText.isNotEmpty()) View.VISIBLE else View.GONE
        bindingCustom.btnPositiveActionOptional.visibility = if (positiveOptionalText.isNotEmpty()) View.VISIBLE else View.GONE
        // The negative button's visibility depends only on hideNegative, not on whether
        // negativeText is empty.
        bindingCustom.btnNegativeAction.visibility = if (!hideNegative) View.VISIBLE else View.GONE
        bindingCustom.ivLogo.visibility = if (showLogo) View.VISIBLE else View.GONE

        if (notes.isEmpty()) {
            bindingCustom.tvNotes.visibility = View.GONE
        } else {
            bindingCustom.tvNotes.text = notes
            // highlightNotes changes color and gravity only when notes is non-empty.
            if (highlightNotes) {
                bindingCustom.tvNotes.setTextColor(ContextCompat.getColor(requireContext(), ColorRes.NOTES))
                bindingCustom.tvNotes.gravity = Gravity.CENTER
            }
        }

        // An empty greyBoxContent leaves llGreyBox at whatever visibility the layout file gives
        // it.
        if (greyBoxContent.isNotEmpty()) {
            bindingCustom.llGreyBox.visibility = View.VISIBLE
            bindingCustom.tvGreyBox.text = greyBoxContent
        }

        // Must run after the notes block: applyCustomNotesLink hides tvNotes and shows tvBlueNotes
        // instead, overriding the visibility set above.
        if (notesLinkText.isNotEmpty()) {
            applyCustomNotesLink()
        }

        // A null iconRes keeps the image the layout file defines; showLogo alone decides whether
        // ivLogo is visible.
        iconRes?.let {
            bindingCustom.ivLogo.setImageResource(it)
        }

        // dismiss is called before the action, and the action runs even when dismiss skips closing
        // because the state is saved.
        bindingCustom.btnPositiveAction.setOnClickListener {
            dismiss()
            positiveAction()
        }

        bindingCustom.btnPositiveActionOptional.setOnClickListener {
            dismiss()
            positiveOptionalAction()
        }

        bindingCustom.btnNegativeAction.setOnClickListener {
            dismiss()
            negativeAction()
        }

        bindingCustom.btnAltPositiveAction.setOnClickListener {
            dismiss()
            positiveAction()
        }

        bindingCustom.btnAltNegativeAction.setOnClickListener {
            dismiss()
            negativeAction()
        }

        // Runs after the visibility lines above and overrides them. For example, hideButtons=true
        // and hideNegative=false hide both main buttons and show the alt row with both texts.
        // btnPositiveActionOptional is not affected.
        if (hideButtons) {
            bindingCustom.btnPositiveAction.visibility = View.GONE
            bindingCustom.btnNegativeAction.visibility = View.GONE
            bindingCustom.llHorizontalBtn.visibility = if (hideNegative) View.GONE else View.VISIBLE
        }

        // Apply large text if enabled
        if (largeText) {
            // Only the title and message change size; the notes keep their layout size.
            bindingCustom.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
            bindingCustom.tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        }

        if (scaleLogo) {
            val layoutParams = bindingCustom.ivLogo.layoutParams
            // Only ConstraintLayout params are changed. Assigning layoutParams back makes the view
            // pick up the new wrap_content size.
            if (layoutParams is ConstraintLayout.LayoutParams) {
                layoutParams.width = ConstraintLayout.LayoutParams.WRAP_CONTENT
                layoutParams.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
                bindingCustom.ivLogo.layoutParams = layoutParams
            }
        }

        setUpCustomDialog(bindingCustom)
    }


    /**
     * Fills the standard layout. This path never reads showLogo, scaleLogo, hideButtons,
     * greyBoxContent, highlightNotes, notesLinkText or the optional positive button.
     */
    private fun populateStandardLayout() {
        binding.tvTitle.text = title
        // The message is passed as a format argument into the message_html string resource and
        // parsed as HTML. LinkMovementMethod is needed for links in that HTML to respond to taps.
        binding.tvMessage.text = Html.fromHtml(getString(app.imagepager.R.string.message_html, message))
        binding.tvMessage.movementMethod = LinkMovementMethod.getInstance()
        binding.tvMessage.disableLinkUnderline()

        // Apply centered text if enabled
        if (centered) {
            binding.tvTitle.gravity = Gravity.CENTER
            binding.tvMessage.gravity = Gravity.CENTER
        }

        if (message.isEmpty())
        {
            binding.tvMessage.visibility = View.GONE
        }

        binding.btnPositiveAction.text = positiveText
        binding.btnAltPositiveAction.text = positiveText
        binding.btnNegativeAction.text = negativeText
        binding.btnAltNegativeAction.text = negativeText

        // These checks use isBlank, so a title, message or notes that is only whitespace counts as
        // absent, unlike the isEmpty check above.
        if (title.isBlank()) {
            ProgressBarUtils.hide(binding.tvTitle)
        } else {
            ProgressBarUtils.show(binding.tvTitle)
        }

        if (message.isBlank()) {
            ProgressBarUtils.hide(binding.tvMessage)
        } else {
            ProgressBarUtils.show(binding.tvMessage)
        }

        if (notes.isBlank()) {
            ProgressBarUtils.hide(binding.tvNotes)
        } else {
            ProgressBarUtils.show(binding.tvNotes)
            binding.tvNotes.text = notes
            // Any non-blank notes becomes one link that runs notesAction, which is a no-op unless
            // the Builder set it.
            applyStandardNotesLink()
        }

        // Unlike the custom layout, a null iconRes hides the logo here.
        iconRes?.let {
            binding.ivLogo.setImageResource(it)
        } ?: run {
            binding.ivLogo.visibility = View.GONE
        }

        // Apply large text if enabled
        if (largeText) {
            binding.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
            binding.tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        }

        binding.btnNegativeAction.visibility = if (!hideNegative) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // The divider is hidden together with the negative button. The alt buttons' visibility is
        // left as the layout file sets it.
        binding.dividerBtn.visibility = if (!hideNegative) {
            View.VISIBLE
        } else {
            View.GONE
        }

        binding.btnPositiveAction.setOnClickListener {
            dismiss()
            positiveAction()
        }

        binding.btnNegativeAction.setOnClickListener {
            dismiss()
            negativeAction()
        }

        binding.btnAltPositiveAction.setOnClickListener {
            dismiss()
            positiveAction()
        }

        binding.btnAltNegativeAction.setOnClickListener {
            dismiss()
            negativeAction()
        }
        setUpDialog(binding)
    }


    /**
     * Marks the occurrence of messageLinkText inside message with a single ClickableSpan, as
     * matched by SpannableHighlighter.
     */
    private fun applyCustomMessageLink() {
        val spannable = SpannableHighlighter.highlightSpans(
            message,
            listOf(messageLinkText),
            listOf(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        dismiss()
                        messageAction()
                    }

                    // Keeps the default link styling from super and only replaces the color.
                    // requireContext runs at draw time, so the fragment must be attached whenever
                    // the text is drawn.
                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = ContextCompat.getColor(requireContext(), ColorRes.LINK)
                    }
                }
            )
        )
        bindingCustom.tvMessage.text = spannable
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        bindingCustom.tvMessage.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Shows tvBlueNotes in place of tvNotes, with notesLinkText inside notes made clickable.
     */
    private fun applyCustomNotesLink() {
        bindingCustom.tvBlueNotes.visibility = View.VISIBLE
        bindingCustom.tvNotes.visibility = View.GONE
        val spannable = SpannableHighlighter.highlightSpans(
            notes,
            listOf(notesLinkText),
            listOf(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        dismiss()
                        notesAction()
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = ContextCompat.getColor(requireContext(), ColorRes.LINK)
                    }
                }
            )
        )
        bindingCustom.tvBlueNotes.text = spannable
        bindingCustom.tvBlueNotes.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * notes is passed as both the text and the target, so the whole notes text becomes a single
     * link.
     */
    private fun applyStandardNotesLink() {
        val spannable = SpannableHighlighter.highlightSpans(
            notes,
            listOf(notes),
            listOf(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        dismiss()
                        notesAction()
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = ContextCompat.getColor(requireContext(), ColorRes.LINK)
                    }
                }
            )
        )
        binding.tvNotes.text = spannable
        binding.tvNotes.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun dismiss() {
        // Closing is skipped when the fragment is not added, when no manager was stored (never
        // shown through show, or already detached), or when the manager's state is saved. The last
        // case avoids committing a transaction after onSaveInstanceState. When skipped, the dialog
        // stays open.
        if (isAdded && manager != null && !manager!!.isStateSaved) {
            super.dismiss()
        }
    }

    // A dialog restored after rotation or process death has lost its options and actions, so it closes.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Calls dismissAllowingStateLoss directly because a rebuilt instance never went through
        // show, so manager is null and the overridden dismiss would do nothing.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val contentView: View
        // Only the binding for the chosen layout is inflated and populated, which keeps the other
        // lateinit binding unset.
        if (customLayout) {


            bindingCustom = CustomDialogBinding.inflate(layoutInflater)
            contentView = bindingCustom.root
            populateCustomLayout()
        } else {
            binding = DialogBinding.inflate(layoutInflater)
            contentView = binding.root
            populateStandardLayout()
        }

        // The dialog gets DialogStrings.TITLE as its own title, separate from the tvTitle text
        // inside contentView.
        return MaterialAlertDialogBuilder(requireContext())
            .setTitle(DialogStrings.TITLE)
            .setView(contentView).create()
    }

    override fun onDetach() {
        super.onDetach()
        // Clearing the reference makes any later dismiss call, such as one from a span, a no-op.
        manager = null
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // The manager is stored even when showing is skipped. If the state is already saved,
        // nothing is shown and no error is raised.
        this.manager = manager
        if (!manager.isStateSaved) {
            super.show(manager, tag)
        }
    }

    /**
     * Collects settings and copies all of them into a new MessageDialog in build. Its defaults
     * differ from the fragment's: iconRes starts null and cancelable starts true.
     */
    class Builder {
        private var title: String = ""
        private var message: String = ""
        private var notes: String = ""
        private var greyBoxContent: String = ""
        private var iconRes: Int? = null
        private var hideNegative: Boolean = false
        private var cancelable: Boolean = true
        private var centered = false
        private var customLayout: Boolean = false
        private var highlightNotes: Boolean = false
        private var positiveText: String = ""
        private var positiveOptionalText: String = ""
        private var negativeText: String = ""
        private var notesLinkText: String = ""
        private var messageLinkText: String = ""
        private var hideButtons: Boolean = false
        private var scaleLogo: Boolean = false
        private var largeText: Boolean = false


        private var showLogo = true
        private var positiveAction: () -> Unit = {}
        private var positiveOptionalAction: () -> Unit = {}
        private var negativeAction: () -> Unit = {}
        private var notesAction: () -> Unit = {}
        private var messageAction: () -> Unit = {}

        fun setCustomLayout(customLayout: Boolean): Builder {
            this.customLayout = customLayout
            return this
        }

        fun setHideButtons(hideButtons: Boolean): Builder {
            this.hideButtons = hideButtons
            return this
        }

        fun setShowLogo(show: Boolean): Builder {
            this.showLogo = show
            return this
        }

        fun setHighlightNotes(highlightNotes: Boolean): Builder {
            this.highlightNotes = highlightNotes
            return this
        }

        fun setCentered(centered: Boolean): Builder {
            this.centered = centered
            return this
        }

        fun setCancelable(cancelable: Boolean): Builder {
            this.cancelable = cancelable
            return this
        }

        fun setTitle(title: String): Builder {
            this.title = title
            return this
        }

        fun setMessage(message: String): Builder {
            this.message = message
            return this
        }

        fun setNotes(notes: String): Builder {
            this.notes = notes
            return this
        }

        fun setGreyBoxContent(greyBoxContent: String): Builder {
            this.greyBoxContent = greyBoxContent
            return this
        }

        fun setIconRes(iconRes: Int?): Builder {
            this.iconRes = iconRes
            return this
        }

        /**
         * This only ever sets the flag to true; no Builder call clears it.
         */
        fun setHideNegative(): Builder {
            hideNegative = true
            return this
        }

        fun setPositiveButton(text: String, action: () -> Unit): Builder {
            positiveText = text
            positiveAction = action
            return this
        }

        fun setPositiveOptionalButton(text: String, action: () -> Unit): Builder {
            positiveOptionalText = text
            positiveOptionalAction = action
            return this
        }

        fun setNegativeButton(text: String, action: () -> Unit): Builder {
            negativeText = text
            negativeAction = action
            return this
        }

        /**
         * notesLinkText is used only by the custom layout. The standard layout makes the whole
         * notes text a link whatever this text is.
         */
        fun setNotesLink(text: String, action: () -> Unit): Builder {
            notesLinkText = text
            notesAction = action
            return this
        }

        fun setMessageLink(text: String, action: () -> Unit): Builder {
            messageLinkText = text
            messageAction = action
            return this
        }

        fun setLargeText(large: Boolean): Builder {
            largeText = large
            return this
        }

        fun setScaleLogo(scale: Boolean): Builder {
            this.scaleLogo = scale
            return this
        }

        /**
         * Each call returns a new MessageDialog; the action lambdas are shared between dialogs
         * built from the same Builder. cancelable is applied through isCancelable rather than
         * being stored in a field.
         */
        fun build(): MessageDialog {
            val dialog = MessageDialog()
            dialog.isCancelable = cancelable
            dialog.title = title
            dialog.message = message
            dialog.iconRes = iconRes
            dialog.hideNegative = hideNegative
            dialog.positiveText = positiveText
            dialog.positiveAction = positiveAction
            dialog.centered = centered
            dialog.positiveOptionalText = positiveOptionalText
            dialog.positiveOptionalAction = positiveOptionalAction
            dialog.negativeText = negativeText
            dialog.negativeAction = negativeAction
            dialog.notesLinkText = notesLinkText
            dialog.messageLinkText = messageLinkText
            dialog.notesAction = notesAction
            dialog.messageAction = messageAction
            dialog.customLayout = customLayout
            dialog.notes = notes
            dialog.greyBoxContent = greyBoxContent
            dialog.highlightNotes = highlightNotes
            dialog.hideButtons = hideButtons
            dialog.scaleLogo = scaleLogo
            dialog.largeText = largeText
            dialog.showLogo = showLogo

            return dialog
        }
    }

    companion object {
        /**
         * Shows a one-button standard-layout dialog with the negative button hidden, and defaults
         * to not cancelable. A null notes becomes an empty string, which hides the notes.
         * Otherwise the whole notes text is a link: with notes "Learn more", tapping it dismisses
         * the dialog and runs action.
         */
        fun show(
            activity: FragmentActivity,
            title: String,
            msg: String,
            notes: String? = "",
            textButton: String = activity.getString(app.imagepager.R.string.action_okay),
            cancelable: Boolean = false,
            showLogo: Boolean = true,
            textButtonAction: () -> Unit = {},
            action: () -> Unit = {}
        ) {
            // The notes text is passed as both the notes and the link text, and show is called
            // with an empty tag.
            Builder()
                .setTitle(title)
                .setMessage(msg)
                .setHideNegative()
                .setPositiveButton(textButton) { textButtonAction() }
                .setNotes(notes ?: "")
                .setNotesLink(notes ?: "") { action() }
                .setShowLogo(showLogo)
                .setCancelable(cancelable)
                .build()
                .show(activity.supportFragmentManager, "")
        }
    }
}
