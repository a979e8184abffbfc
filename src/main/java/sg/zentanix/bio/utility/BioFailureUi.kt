/*
 * Turns biometric capture failures into screen content and sets up the screen around them.
 * mapFailure fills in a missing or vague BioFailure, using the failureMessages table to recover a
 * reason from the server text, and picks an SfvFailureUiElement. bindFailureContent then draws
 * that element into an ArticleDetailBinding. Toolbar setup runs from setupToolbarDefaults through
 * setupForFragment, which posts configureToolbar for later. Toolbar and link-button taps go
 * through a ClickDebouncer when one is given, and link taps end in openUrl, while openAppSettings
 * and finishWithTransition handle leaving the screen.
 */
package sg.zentanix.bio.utility

import res.DrawableRes
import res.StringRes
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.Menu
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import app.databinding3.ArticleDetailBinding
import app.databinding3.ScrollableToolbarBinding
import app.ui.insets.EdgeFlags
import app.ui.insets.InsetTypeMask
import insets.InsetsBuilder
import com.google.android.material.appbar.MaterialToolbar
import ui.PrimaryAction.PRIMARY_GOTO_SETTINGS
import ui.PrimaryAction.PRIMARY_OKAY
import ui.PrimaryAction.PRIMARY_SCAN_AGAIN
import ui.SfvFailureUiElement
import sg.zentanix.bio.SingpassBioSession
import sg.zentanix.bio.model.BioResult.BioFailure
import sg.zentanix.bio.model.BioResult.BioFailure.Reason

object BioFailureUi {

    /**
     * An ordered lookup from known server messages to reasons, and the order matters because
     * mapFailure takes the first entry that matches. For a server text of "light", the second
     * entry (BRIGHT) wins over the DARK entry, although "lights" in the DARK text also contains
     * it.
     */
    val failureMessages = arrayOf(
        "Please keep still" to BioFailure.Reason.MOVEMENT,
        "Strong light source detected behind you. Try turning around" to BioFailure.Reason.BRIGHT,
        "Your environment appears too dark. Try turning the lights on" to BioFailure.Reason.DARK,
        "Too much light detected on your face" to BioFailure.Reason.BRIGHT,
        "Ambient light too strong or screen brightness too low" to BioFailure.Reason.BRIGHT,
        "Please do not talk while iProoving" to BioFailure.Reason.MOVEMENT,
        "Sorry, ambiguous outcome" to BioFailure.Reason.UNKNOWN,
        "Sorry, ambiguous outcome" to BioFailure.Reason.MISALIGN,
        "Sorry, ambiguous outcome" to BioFailure.Reason.EYES_CLOSED,
        "Sorry, ambiguous outcome" to BioFailure.Reason.TOO_FAR,
        "Sorry, ambiguous outcome" to BioFailure.Reason.OBSCURED,
        "Sorry, ambiguous outcome" to BioFailure.Reason.SUNGLASSES,
        "Sorry, ambiguous outcome" to BioFailure.Reason.TOO_CLOSE,
    )


    /**
     * Never returns null. A null failure becomes UNKNOWN with an empty session token and no retry
     * count, which sends it to the generic unknown body below.
     */
    fun mapFailure(failure: BioFailure?): SfvFailureUiElement {
        val unpacked = failure?.let {
            // Only an UNKNOWN reason whose server text is not the ambiguous-outcome message is
            // looked at again. Any other failure passes through as it is, including one that
            // already has a specific reason. A null serverReason also enters this branch, but the
            // takeIf and elvis make it match nothing.
            if (it.serverReason!="Sorry, ambiguous outcome" && it.reason==Reason.UNKNOWN) {
                // Match the server message against the known messages, whichever is the longer one containing the other
                val foundByServerReason = failureMessages.firstOrNull { candidate ->
                    it.serverReason?.takeIf { s -> s.isNotEmpty() }?.let { serverReason ->
                        if (serverReason.length > candidate.first.length) serverReason.contains(candidate.first)
                        else candidate.first.contains(serverReason)
                    }?:false
                }
                // A match rebuilds the failure with the table's reason, keeping the session token
                // and retries but setting the last field to null. Example: "Please keep still and
                // face the camera" is longer than "Please keep still" and contains it, so it gives
                // MOVEMENT. "too dark" is shorter and sits inside the DARK entry, so it gives
                // DARK.
                foundByServerReason?.let { found ->
                    BioFailure(found.second, failure.sessionToken, failure.retriesLeft, null)
                } ?: run {
                    // No match, or an empty server text, keeps UNKNOWN but still rebuilds the
                    // object, so the last field becomes null here too.
                    BioFailure(Reason.UNKNOWN, failure.sessionToken, failure.retriesLeft, null)
                }
            } else {
                it
            }
        } ?: run {
            BioFailure(Reason.UNKNOWN, "", null, null)
        }

        // The when is the return value and has no else branch, so any new Reason needs its own
        // case here. Unless stated otherwise, each case takes its retry count from unpacked,
        // offers scan-again and shows the first button.
        return when (unpacked.reason) {
            Reason.UNKNOWN -> {
                // Both outcomes show the first button, and only the body differs. No retry count,
                // as with the null-failure default, gets the unknown body, while any count, even
                // 0, gets the retry body.
                val (labelRes, showFirstButton) =
                    when {
                        unpacked.retriesLeft==null -> StringRes.unknownFailureBody to true
                        else -> StringRes.retryFailureBody to true
                    }
                // The last positional flag is false here. It is true for the capture-condition
                // cases from MOVEMENT to OBSCURED, and false again for TIMEOUT, UNSUPPORTED,
                // PERMISSION and MULTIWINDOW.
                SfvFailureUiElement(
                    imageRes = DrawableRes.unknownFailure,
                    titleRes = StringRes.unknownFailureTitle,
                    bodyRes = labelRes,
                    retriesLeft = unpacked.retriesLeft,
                    primaryAction = PRIMARY_SCAN_AGAIN,
                    showFirstButton = showFirstButton,
                    false

                )
            }

            // All capture-condition reasons share one shape: the reason's own image, title and
            // body, scan-again as the action, and the last flag set to true.
            Reason.MOVEMENT ->
                SfvFailureUiElement(
                    imageRes = DrawableRes.movementFailure,
                    titleRes = StringRes.movementFailureTitle,
                    bodyRes = StringRes.movementFailureBody,
                    retriesLeft = unpacked.retriesLeft,
                    primaryAction = PRIMARY_SCAN_AGAIN,
                    showFirstButton = true,
                    true
                )

            Reason.BRIGHT ->
                SfvFailureUiElement(
                    imageRes = DrawableRes.brightFailure,
                    titleRes = StringRes.brightFailureTitle,
                    bodyRes = StringRes.brightFailureBody,
                    retriesLeft = unpacked.retriesLeft,
                    primaryAction = PRIMARY_SCAN_AGAIN,
                    showFirstButton = true,
                    true
                )


            Reason.DARK -> SfvFailureUiElement(
                imageRes = DrawableRes.darkFailure,
                titleRes = StringRes.darkFailureTitle,
                bodyRes = StringRes.darkFailureBody,
                retriesLeft = unpacked.retriesLeft,
                primaryAction = PRIMARY_SCAN_AGAIN,
                showFirstButton = true,
                true
            )

            Reason.MISALIGN ->
                SfvFailureUiElement(
                    imageRes = DrawableRes.misalignFailure,
                    titleRes = StringRes.misalignFailureTitle,
                    bodyRes = StringRes.misalignFailureBody,
                    retriesLeft = unpacked.retriesLeft,
                    primaryAction = PRIMARY_SCAN_AGAIN,
                    showFirstButton = true,
                    true
                )

            Reason.EYES_CLOSED ->
                SfvFailureUiElement(
                    imageRes = DrawableRes.eyesClosedFailure,
                    titleRes = StringRes.eyesClosedFailureTitle,
                    bodyRes = StringRes.eyesClosedFailureBody,
                    retriesLeft = unpacked.retriesLeft,
                    primaryAction = PRIMARY_SCAN_AGAIN,
                    showFirstButton = true,
                    true
                )


            Reason.TOO_FAR ->
                SfvFailureUiElement(
                    imageRes = DrawableRes.tooFarFailure,
                    titleRes = StringRes.tooFarFailureTitle,
                    bodyRes = StringRes.tooFarFailureBody,
                    retriesLeft = unpacked.retriesLeft,
                    primaryAction = PRIMARY_SCAN_AGAIN,
                    showFirstButton = true,
                    true
                )


            Reason.TOO_CLOSE ->
                SfvFailureUiElement(
                    imageRes = DrawableRes.tooCloseFailure,
                    titleRes = StringRes.tooCloseFailureTitle,
                    bodyRes = StringRes.tooCloseFailureBody,
                    retriesLeft = unpacked.retriesLeft,
                    primaryAction = PRIMARY_SCAN_AGAIN,
                    showFirstButton = true,
                    true
                )

            Reason.SUNGLASSES ->
                SfvFailureUiElement(
                    imageRes = DrawableRes.sunglassesFailure,
                    titleRes = StringRes.sunglassesFailureTitle,
                    bodyRes = StringRes.sunglassesFailureBody,
                    retriesLeft = unpacked.retriesLeft,
                    primaryAction = PRIMARY_SCAN_AGAIN,
                    showFirstButton = true,
                    true
                )


            Reason.OBSCURED ->
                SfvFailureUiElement(
                    imageRes = DrawableRes.obscuredFailure,
                    titleRes = StringRes.obscuredFailureTitle,
                    bodyRes = StringRes.obscuredFailureBody,
                    retriesLeft = unpacked.retriesLeft,
                    primaryAction = PRIMARY_SCAN_AGAIN,
                    showFirstButton = true,
                    true
                )


            // Timeout uses the shared retry body rather than a body of its own.
            Reason.TIMEOUT ->
                SfvFailureUiElement(
                    imageRes = DrawableRes.timeoutFailure,
                    titleRes = StringRes.timeoutFailureTitle,
                    bodyRes = StringRes.retryFailureBody,
                    retriesLeft = unpacked.retriesLeft,
                    primaryAction = PRIMARY_SCAN_AGAIN,
                    showFirstButton = true,
                    false
                )

            // Unsupported gets PRIMARY_OKAY in place of scan-again but still passes the retry
            // count through.
            Reason.UNSUPPORTED ->
                SfvFailureUiElement(
                    imageRes = DrawableRes.unsupportedFailure,
                    titleRes = StringRes.unsupportedFailureTitle,
                    bodyRes = StringRes.unsupportedFailureBody,
                    retriesLeft = unpacked.retriesLeft,
                    primaryAction = PRIMARY_OKAY,
                    showFirstButton = true,
                    false
                )

            // Permission failures drop the retry count, so bindFailureContent hides the retries
            // line. The action is go-to-settings.
            Reason.PERMISSION ->
                SfvFailureUiElement(
                    imageRes = DrawableRes.permissionFailure,
                    titleRes = StringRes.permissionFailureTitle,
                    bodyRes = StringRes.permissionFailureBody,
                    retriesLeft = null,
                    primaryAction = PRIMARY_GOTO_SETTINGS,
                    showFirstButton = true,
                    false
                )

            // Multi-window failures also drop the retry count but keep scan-again as the action.
            Reason.MULTIWINDOW ->
                SfvFailureUiElement(
                    imageRes = DrawableRes.multiWindowFailure,
                    titleRes = StringRes.multiWindowFailureTitle,
                    bodyRes = StringRes.multiWindowFailureBody,
                    retriesLeft = null,
                    primaryAction = PRIMARY_SCAN_AGAIN,
                    showFirstButton = true,
                    false
                )
        }

    }
    /**
     * Applies window insets to the given [rootView] as padding and margins.
     */
    fun applyWindowInsets(
        rootView: View,
        consumeInsets: Boolean = false,
        padTop: Boolean = false,
        padBottom: Boolean = false,
        marginBottom: Boolean = false
    ) {
        // Edge selection depends only on padTop, padBottom and marginBottom. The last
        // padding and margin pass all-false edge flags. consumeInsets only switches consume between
        // 1 and 0.
        InsetsBuilder
            .create()
            .padding(
                InsetTypeMask.Companion.combineInsetTypes(true, true, true, false, false, true),
                edges = EdgeFlags.combineFlags(false, padTop, false, padBottom)
            )
            .margin(
                InsetTypeMask.Companion.combineInsetTypes(true, true, true, false, false, true),
                edges = EdgeFlags.combineFlags(false, false, false, marginBottom)
            )
            .padding(
                InsetTypeMask.Companion.combineInsetTypes(false, false, false, true),
                edges = EdgeFlags.combineFlags(false, false, false, false)
            )
            .margin(
                InsetTypeMask.Companion.combineInsetTypes(false, false, false, true),
                edges = EdgeFlags.combineFlags(false, false, false, false)
            )
            .consume(if (consumeInsets) 1 else 0)
            .applyTo(rootView)
    }

    /**
     * Configures the toolbar right away, and setupForFragment calls it from a posted runnable. The
     * menu is inflated before menuProvider runs, so the provider sees the inflated items.
     */
    fun configureToolbar(
        toolbar: Toolbar,
        title: String?,
        menuRes: Int?,
        navigationIconRes: Int?,
        navigationContentDescriptionRes: Int,
        onMenuItemClick: Toolbar.OnMenuItemClickListener?,
        menuProvider: ((Menu) -> Unit)?,
        clickProcessing: ClickDebouncer?,
        navigationClickListener: ((View) -> Unit)?
    ) {
        // A non-empty title is shown and also used as the content description, so screen readers
        // announce it. A null or empty title clears both and hides the toolbar from accessibility
        // services.
        title?.let { it ->
            if (it.isNotEmpty()) {
                toolbar.title = it
                toolbar.contentDescription = toolbar.title
                toolbar.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
            } else {
                toolbar.title = ""
                toolbar.contentDescription = null
                toolbar.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            }
        } ?: run {
            toolbar.title = ""
            toolbar.contentDescription = null
            toolbar.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        }
        // A null menuRes leaves the current menu as it is rather than clearing it.
        menuRes?.let { toolbar.inflateMenu(it) }
        // A null icon resource removes any navigation icon already set.
        navigationIconRes?.let { toolbar.setNavigationIcon(it) } ?: run {
            toolbar.navigationIcon = null
        }

        // The description is always set, even when the icon was removed, so the resource id passed
        // in must exist.
        toolbar.navigationContentDescription = toolbar.context.getString(
            navigationContentDescriptionRes
        )

        // debounceClick returns Unit, so the elvis fallback runs only when clickProcessing is
        // null, and then every tap calls the listener directly. With a debouncer, ViewClickAction
        // calls the listener at most once per delay window, which is 350 ms by default.
        toolbar.setNavigationOnClickListener { view ->
            clickProcessing?.debounceClick(ViewClickAction(navigationClickListener, view))
                ?: navigationClickListener?.invoke(view)
        }

        // A null listener leaves any menu listener set earlier in place.
        onMenuItemClick?.let { toolbar.setOnMenuItemClickListener(it) }

        menuProvider?.let { menuProvider ->
            toolbar.menu?.let { menu -> menuProvider(menu) }
        }
    }

    /**
     * Opens the system details page for this app's own package.
     */
    fun openAppSettings(activity: FragmentActivity) {
        val packageUri = Uri.fromParts("package", activity.packageName, null)
        val intent = Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            packageUri
        )

        // Resolves the target first, so a device without this settings screen shows a toast rather
        // than failing in startActivity.
        val activityInfo = intent.resolveActivityInfo(
            activity.packageManager, intent.flags
        )

        // Both a null result (nothing resolves) and a resolved activity that is not exported take
        // the toast path.
        if (activityInfo?.exported != true) {
            Toast.makeText(
                activity,
                activity.getString(StringRes.openSettingsError),
                Toast.LENGTH_LONG
            ).show()
        } else {
            activity.startActivity(intent)
        }
    }

    /**
     * Finishes with a fade, except when a session exists that did not start from an activity
     * context. In that case the session's start context type is reset first and the default
     * transition plays.
     */
    fun finishWithTransition(activity: FragmentActivity, sdk: SingpassBioSession?) {
        sdk?.let {
            if (!sdk.startedWithActivityContext) {
                sdk.resetStartContextType()
                activity.finish()
            } else {
                // The older overridePendingTransition only takes effect right after finish, so
                // finish must stay ahead of the override.
                activity.finish()
                // API 34 and up use overrideActivityTransition with the close type, and older
                // versions fall back to the deprecated pending-transition call.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    activity.overrideActivityTransition(
                        Activity.OVERRIDE_TRANSITION_CLOSE,
                        android.R.anim.fade_in,
                        android.R.anim.fade_out
                    )
                } else {
                    @Suppress("DEPRECATION")
                    activity.overridePendingTransition(
                        android.R.anim.fade_in,
                        android.R.anim.fade_out
                    )
                }
            }
        } ?: run {
            // With no session, the same finish and fade runs as for a session started from an
            // activity context.
            activity.finish()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                activity.overrideActivityTransition(
                    Activity.OVERRIDE_TRANSITION_CLOSE,
                    android.R.anim.fade_in,
                    android.R.anim.fade_out
                )
            } else {
                @Suppress("DEPRECATION")
                activity.overridePendingTransition(
                    android.R.anim.fade_in,
                    android.R.anim.fade_out
                )
            }
        }
    }


    /**
     * secondButton opens the primary link, footerText the secondary and firstButton the tertiary.
     * All three share one debouncer, so a tap on any of them blocks all three until its delay
     * passes.
     */
    fun bindNavButtons(
        layout: ScrollableToolbarBinding,
        debouncer: ClickDebouncer,
    ){

        // The context is taken once and handed to each action, which reads its URL resource from
        // it only when the tap runs.
        val context = layout.rootView.context
        layout.secondButton.setOnClickListener { btn ->
            onPrimaryLinkClick(debouncer, context, btn)
        }
        layout.footerText.setOnClickListener { btn ->
            onSecondaryLinkClick(debouncer, context, btn)
        }
        layout.firstButton.setOnClickListener { btn ->
            onTertiaryLinkClick(debouncer, context, btn)
        }
    }
    /**
     * Posts configureToolbar, so it runs on the UI thread after work already queued there. The
     * toolbar is not yet configured when this returns, and each call queues another full
     * configuration.
     */
    fun setupForFragment(
        toolbar: MaterialToolbar,
        title: String?,
        menuRes: Int?,
        navigationIconRes: Int?,
        navigationContentDescriptionRes: Int,
        onMenuItemClick: Toolbar.OnMenuItemClickListener?,
        navigationClickListener: ((View) -> Unit)?,
        clickProcessing: ClickDebouncer?,
        menuProvider: ((Menu) -> Unit)?
    ) {
        toolbar.post {
            configureToolbar(
                toolbar = toolbar,
                title = title,
                menuRes = menuRes,
                navigationIconRes = navigationIconRes,
                navigationContentDescriptionRes = navigationContentDescriptionRes,
                onMenuItemClick = onMenuItemClick,
                navigationClickListener = navigationClickListener,
                clickProcessing = clickProcessing,
                menuProvider = menuProvider
            )
        }
    }

    /**
     * No title, so the toolbar is hidden from accessibility, and no menu. Uses the standard
     * navigation icon and description, with optional debouncing and listener.
     */
    fun setupToolbarDefaults(
        toolbar: MaterialToolbar,
        clickProcessing: ClickDebouncer? = null,
        navigationClickListener: ((View) -> Unit)? = null
    ) {
        setupForFragment(
            toolbar = toolbar,
            title = null,
            menuRes = null,
            navigationIconRes = DrawableRes.navigationIcon,
            navigationContentDescriptionRes = StringRes.navigationDescription,
            onMenuItemClick = null,
            menuProvider = null,
            navigationClickListener = navigationClickListener,
            clickProcessing = clickProcessing
        )
    }

    /**
     * Draws a mapped failure into the detail layout. The body is set as HTML, and each link tap
     * hands its raw href to clicker.
     */
    fun bindFailureContent(
        element: SfvFailureUiElement,
        layout: ArticleDetailBinding,
        clicker: (url: String) -> Unit
    ) {
        layout.rootView.context.run {
            layout.coverImage.setImageResource(element.imageRes)
            layout.subtitleText.text = getString(element.titleRes)
            layout.bodyText.setHtml(getString(element.bodyRes))

            // The retry count controls the retries line and the primary button. 0 shows a zero
            // count and hides the primary button, 1 uses the singular string, and 2 or more fill
            // in the count (3 gives the count string with 3). Null or negative hides the line and
            // leaves the primary button's visibility as it was.
            element.retriesLeft.let {
                when (it) {
                    0 -> {
                        //showNoRetry
                        layout.dateText.visibility = View.VISIBLE
                        layout.secondButton.visibility = View.GONE
                        layout.dateText.text = getString(
                            StringRes.retriesLeftCount,
                            0
                        )

                    }

                    1 -> {
                        //show 1 retryLeft
                        layout.dateText.visibility = View.VISIBLE
                        layout.secondButton.visibility = View.VISIBLE
                        layout.dateText.text =
                            getString(StringRes.oneRetryLeft)
                    }

                    in 2..Int.MAX_VALUE -> {
                        //showNRetries retryLeft>1
                        layout.dateText.visibility = View.VISIBLE
                        layout.secondButton.visibility = View.VISIBLE
                        layout.dateText.text = getString(StringRes.retriesLeftCount, it)
                    }

                    else -> layout.dateText.visibility = View.GONE
                }
            }
            // Title visibility follows the element's showTitle flag alone, not the retry count.
            layout.titleText.visibility =

                if (element.showTitle)
                    View.VISIBLE
                else
                    View.GONE

            layout.bodyText.setOnClickATagListener { widget, spannedText, href ->
                clicker(href)
                return@setOnClickATagListener true
            }

            // The primary button's label comes from the chosen action, for example go-to-settings
            // for PERMISSION or okay for UNSUPPORTED.
            layout.secondButton.text = getString(element.primaryAction.labelRes)
            layout.firstButton.visibility =
                if (element.showFirstButton)
                    View.VISIBLE
                else
                    View.GONE

        }
    }
    /**
     * Hands the URL to any app that can view it and shows a toast if none resolves. Only
     * ActivityNotFoundException is caught, so any other exception reaches the caller.
     */
    fun openUrl(url: String, c: Context) {
        try {
            val webpage = Uri.parse(url)
            val intent = Intent(
                Intent.ACTION_VIEW, webpage
            )
            c.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(
                c,
                c.getString(StringRes.openUrlError),
                Toast.LENGTH_LONG
            ).show()
        }

    }

    /**
     * Dispatches the same way as the toolbar navigation click: through ViewClickAction when a
     * debouncer is given, otherwise straight to the listener.
     */
    fun handleClick(
        clickProcessing: ClickDebouncer?,
        navigationClickListener: ((View) -> Unit)?,
        view: View
    ) {
        clickProcessing?.debounceClick(ViewClickAction(navigationClickListener, view))
            ?: navigationClickListener?.invoke(view)
    }

    /**
     * Each link handler ignores the tapped view and sends its link action through the shared
     * debouncer.
     */
    private fun onPrimaryLinkClick(debouncer: ClickDebouncer, c: Context, btn: View) {
        debouncer.debounceClick(PrimaryLinkAction(c))
    }

    private fun onSecondaryLinkClick(debouncer: ClickDebouncer, c: Context, btn: View) {
        debouncer.debounceClick(SecondaryLinkAction(c))
    }

    private fun onTertiaryLinkClick(debouncer: ClickDebouncer, c: Context, btn: View) {
        debouncer.debounceClick(TertiaryLinkAction(c))
    }
}
