/*
 * Builds message dialogs from a title, a message, optional display flags and labelled callbacks.
 * It keeps the last dialog it built, so a new build or a dismiss first closes the earlier one. The
 * constructor is private, so callers reach one shared object through the companion's lazy
 * instance.
 */
package app.dialog5

import androidx.annotation.DrawableRes
import androidx.fragment.app.DialogFragment
import app.common.DialogFactory
import app.logging.Logger2

class AlertDialogManager private constructor() : DialogFactory {

	/**
	 * Exceptions from closing the dialog are logged, not thrown. If dismiss throws, the null
	 * assignment is skipped and the old reference stays.
	 */
	override fun dismiss() {
		try {
			currentDialog?.dismiss()
			currentDialog = null
		} catch (e: Exception) {
			Logger2.rootTree.logException(e)
		}
	}

	override fun buildDialog(
		title: String,
		message: String,
		@DrawableRes iconRes: Int?,
		cancelable: Boolean,
		positiveAction: Pair<String, () -> Unit>,
		positiveOptionalAction: Pair<String, () -> Unit>?,
		negativeAction: Pair<String, () -> Unit>?,
		notesLinkAction: Pair<String, () -> Unit>?,
		messageLinkAction: Pair<String, () -> Unit>?,
		centered: Boolean?,
		customLayout: Boolean?,
		notes: String?,
		greyBoxContent: String?,
		highlightNotes: Boolean?,
		hideButtons: Boolean,
		scaleLogo: Boolean,
		largeText: Boolean,
		showLogo: Boolean?
	): DialogFragment {
		// Closes any dialog from an earlier call before building, so at most one dialog is
		// tracked. Unlike dismiss, an exception here reaches the caller.
		currentDialog?.dismiss()
		currentDialog = null

		// Null optional flags fall back to defaults: centered, highlightNotes and customLayout
		// become false, notes and greyBoxContent become empty text, and showLogo becomes true.
		val dialogBuilder = MessageDialog.Builder()
			.setTitle(title)
			.setCancelable(cancelable)
			.setCentered(centered ?: false)
			.setHighlightNotes(highlightNotes ?: false)
			.setIconRes(iconRes)
			.setMessage(message)
			.setCustomLayout(customLayout ?: false)
			.setNotes(notes ?: "")
			.setGreyBoxContent(greyBoxContent ?: "")
			.setHideButtons(hideButtons)
			.setScaleLogo(scaleLogo)
			.setLargeText(largeText)
			.setShowLogo(showLogo ?: true)

		if (positiveOptionalAction != null)
			dialogBuilder.setPositiveOptionalButton(positiveOptionalAction.first) { positiveOptionalAction.second.invoke() }

		// With no negative action, setHideNegative is called instead of leaving the button unset.
		if (negativeAction != null)
			dialogBuilder.setNegativeButton(negativeAction.first) { negativeAction.second.invoke() }
		else
			dialogBuilder.setHideNegative()

		if (notesLinkAction != null)
			dialogBuilder.setNotesLink(notesLinkAction.first) { notesLinkAction.second.invoke() }

		if (messageLinkAction != null)
			dialogBuilder.setMessageLink(messageLinkAction.first) { messageLinkAction.second.invoke() }

		// The positive button is set last, just before build, and the result is stored so that
		// later calls can close it.
		currentDialog = dialogBuilder.setPositiveButton(positiveAction.first) { positiveAction.second.invoke() }
			.build()
		return currentDialog!!
	}

	companion object {

		/**
		 * Kotlin's lazy is synchronized by default, so only one instance is created even on
		 * concurrent first access.
		 */
		private val lazyInstance: Lazy<AlertDialogManager> = lazy { AlertDialogManager() }

		val instance: AlertDialogManager
			get() = lazyInstance.value

	}

	/**
	 * Last dialog returned by buildDialog; dismiss sets it back to null.
	 */
	private var currentDialog: MessageDialog? = null
}
