/*
 * Handles MyInfo result deeplinks: accept recognises a link by a scheme-and-host prefix built from
 * string resources, handle checks predicates, and post reads the status and msg query parameters
 * to choose what to show. Success and duplicate results go to MyInfoRouter from a coroutine in the
 * given scope. The error statuses open ReferralFragment and show a MessageDialog whose buttons
 * open verification or pop the back stack. Dialogs need the activity's support fragment manager,
 * so post does nothing when the context is not an AppCompatActivity.
 */
package app.deeplink3

import analytics2.ExtendedMessageSink
import analytics2.FragmentNavigator
import android.content.Context
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import app.common.PreferenceStorage
import app.dialog5.MessageDialog
import app.logging.Logger2
import app.model.AppConfig
import app.profile.DeeplinkPredicate
import app.profile.ProfileFetcher
import app.util.CustomTabsLauncher
import app.verification.IxrerexVerificationFragment
import com.braze.ui.support.getQueryParameters
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.ui3.FragmentTags
import myinfo.MyInfoRouter
import myinfo.MyInfoRouter.Route.MyInfoDuplicatePhoneRoute
import myinfo.MyInfoRouter.Route.MyInfoSuccessRoute
import registration.info.ReferralFragment
import java.util.regex.Pattern

class MyInfoDeeplinkHandler(
    preferenceStorage: PreferenceStorage,
    private val context: Context,
    private val deeplinkNavigator: FragmentNavigator,
    private val coroutineScope: CoroutineScope,
) : ExtendedMessageSink {
    /**
     * Must be assigned before the learn-more link of an "inactive" result is tapped; reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var featureConfig: AppConfig
    private val validators: Set<DeeplinkPredicate> = setOf(ProfileFetcher(preferenceStorage))
    /**
     * Null for any non-AppCompatActivity context, which turns post into a no-op because every
     * dialog is shown through this manager.
     */
    private val fragmentManager = if (context is AppCompatActivity) context.supportFragmentManager else null

    /**
     * Keeps the input only when it is exactly eight ASCII digits and returns an empty string
     * otherwise, so "91234567" stays as it is while "+6591234567" or "" both become "".
     */
    private fun filterEightDigits(query: String): String {
        return when {
            Pattern.compile("^[0-9]{8}\$", Pattern.CASE_INSENSITIVE).matcher(query).matches() -> {
                query
            }
            else -> {
                ""
            }
        }
    }

    /**
     * Fails on the first predicate that does not match, and an empty set passes. Here the set
     * holds a single ProfileFetcher built from the preference storage.
     */
    override suspend fun handle(): Boolean {
        validators.forEach {
            if (!it.matches()) return false
        }
        return true
    }

    /**
     * A missing status parameter lands in the else branch, and a missing msg becomes an empty
     * string before it is decoded.
     */
    override fun post(deeplink: String) {
        if (fragmentManager == null) return
        try {
            val queryParams = Uri.parse(deeplink).getQueryParameters()
            val status = queryParams["status"]
            val queryMessage = queryParams["msg"] ?: ""
            val displayMessage = FragmentTags.decode(queryMessage)
            // Only the duplicate branch uses this filtered value; the other branches show the
            // decoded message as it is.
            val decodedQueryMessage = filterEightDigits(displayMessage)
            when (status) {
                "invalidReferral" -> {
                    // The referral screen is pushed first so that the dialog's negative button,
                    // which pops the back stack, leaves it again.
                    deeplinkNavigator.showFragment(ReferralFragment())
                    MessageDialog.Builder()
                        .setCustomLayout(true)
                        .setTitle(context.getString(R.string.app_error_title))
                        .setMessage(displayMessage?.replace("%C2%A0", " ")
                            ?: "Something went wrong. Please wait for a few minutes before you try again.")
                        .setPositiveButton(context.getString(R.string.identity_verification_verify)) {
                            deeplinkNavigator.showFragment(IxrerexVerificationFragment.newInstance())
                        }
                        .setNegativeButton(context.getString(R.string.action_maybe_later)) {
                            deeplinkNavigator.popBackStack()
                        }
                        .build().show(fragmentManager, "")
                }
                "success" -> {
                    // The success route receives the whole query-parameter map, not only the
                    // status.
                    coroutineScope.launch {
                        MyInfoRouter.route(MyInfoSuccessRoute(queryParams))
                    }
                }
                "failed" -> {
                    deeplinkNavigator.showFragment(ReferralFragment())
                    MessageDialog.Builder()
                        .setCustomLayout(true)
                        .setTitle(context.getString(R.string.app_error_title))
                        .setMessage(context.getString(R.string.app_error_internet))
                        .setPositiveButton(context.getString(R.string.identity_verification_verify)) {
                            deeplinkNavigator.showFragment(IxrerexVerificationFragment.newInstance())
                        }
                        .setNegativeButton(context.getString(R.string.action_maybe_later)) {
                            deeplinkNavigator.popBackStack()
                        }
                        .build().show(fragmentManager, "")
                }
                "invalidNric", "invalidDriving" -> {
                    deeplinkNavigator.showFragment(ReferralFragment())
                    MessageDialog.Builder()
                        .setCustomLayout(true)
                        .setTitle(context.getString(R.string.app_error_title))
                        .setMessage(displayMessage
                            ?: "Something went wrong. Please wait for a few minutes before you try again.")
                        .setPositiveButton(context.getString(R.string.identity_verification_verify)) {
                            deeplinkNavigator.showFragment(IxrerexVerificationFragment.newInstance())
                        }
                        .setNegativeButton(context.getString(R.string.action_maybe_later)) {
                            deeplinkNavigator.popBackStack()
                        }
                        .build().show(fragmentManager, "")
                }
                "inactive" -> {
                    deeplinkNavigator.showFragment(ReferralFragment())
                    MessageDialog.Builder()
                        .setCustomLayout(true)
                        .setTitle(context.getString(R.string.app_name2))
                        .setMessage(context.getString(R.string.underage_warning))
                        .setMessageLink(context.getString(R.string.label_learn_more)) {
                            // Opens the join-requirement link from featureConfig in a custom tab.
                            CustomTabsLauncher.openUrl(context, featureConfig.joinRequirementWebLink)
                        }
                        .setPositiveButton(context.getString(R.string.ok_got_it)) {
                            deeplinkNavigator.popBackStack()
                        }
                        .setHideNegative()
                        .build().show(fragmentManager, "")
                }
                "duplicate" -> {
                    // The phone value passed on is empty unless msg decoded to exactly eight
                    // digits, for example "91234567".
                    coroutineScope.launch {
                        Logger2.info("myinfo result - route duplicated phone number ${decodedQueryMessage}")
                        MyInfoRouter.route(MyInfoDuplicatePhoneRoute(decodedQueryMessage))
                    }
                }
                else -> {
                    // Covers a missing status as well as any status value not listed above. Unlike
                    // the other error branches, this one does not push ReferralFragment first.
                    Logger2.warn(null, "Unable to parse")
                    MessageDialog.Builder()
                        .setCustomLayout(true)
                        .setTitle(context.getString(R.string.app_error_title))
                        .setMessage(context.getString(R.string.app_error_internet))
                        .setPositiveButton(context.getString(R.string.identity_verification_verify)) {
                            deeplinkNavigator.showFragment(IxrerexVerificationFragment())
                        }
                        .setNegativeButton(context.getString(R.string.action_maybe_later)) {
                            deeplinkNavigator.popBackStack()
                        }
                        .build().show(fragmentManager, "")
                }
            }
        } catch (e: Exception) {
            // Only exceptions thrown synchronously in post land here; the coroutines launched for
            // success and duplicate run outside this try.
            Logger2.error(e, e.message)
            MessageDialog.Builder()
                .setTitle(context.getString(R.string.title_error))
                .setMessage(context.getString(R.string.message_my_info_error))
                .setIconRes(R.drawable.krypton_ic_error_new)
                .setPositiveButton(context.getString(R.string.action_okay)) {}
                .setHideNegative()
                .build().show(fragmentManager, "")
        }
    }

    override fun accept(deeplink: String): Boolean {
        // Plain prefix match on "<deeplink_domain>://<deeplink_mesim>", so any path or query after
        // that prefix is accepted.
        return deeplink.startsWith("${context.getString(R.string.deeplink_domain)}://${context.getString(R.string.deeplink_mesim)}")
    }
}
