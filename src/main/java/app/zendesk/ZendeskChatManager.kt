/*
 * Wraps the Zendesk messaging SDK for the app's live chat. initialize sets up the SDK with the
 * configured channel key. login stores user fields and runs fetchTokenAndLogin, which gets a token
 * from AuthApi, logs the user into Zendesk, pushes the stored fields as conversation fields and
 * opens messaging on the held activity. The activity given to setActivity is shared state for the
 * progress indicator, error dialogs and the messaging screen, so it should be set before login for
 * any of these to appear. Token or login failures show a dialog whose Refresh reruns the same flow
 * and whose Cancel calls dismissActivity.
 */
package app.zendesk

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.common.DialogFactory
import app.common.PreferenceStorage
import app.dialog5.AlertDialogManager
import app.common2.LoadingDialog
import app.livechat.ZendeskSession
import app.logging.Logger2
import app.model.AppConfig
import app.remote.api.AuthApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import sg.bravetor.booking.R
import sg.bravetor.booking.entry.initial.InitialActivity
import sg.bravetor.booking.entry.main.MainActivity
import zendesk.android.FailureCallback
import zendesk.android.SuccessCallback
import zendesk.android.Zendesk
import zendesk.android.events.ZendeskEvent
import zendesk.android.events.ZendeskEventListener
import zendesk.android.messaging.model.UserColors
import zendesk.messaging.android.DefaultMessagingFactory

class ZendeskChatManager(
    private val context: Context,
    private val authRepository: AuthApi,
    private val progressHelper: LoadingDialog,
    private val featureConfig: AppConfig,
    private val preferenceStorage: PreferenceStorage,
    private val coroutineScope: CoroutineScope
): ZendeskSession {

    /**
     * Current host screen; while null, progress, error dialogs and the messaging screen are
     * skipped without error.
     */
    private var activity: Activity? = null

    /**
     * Null until login runs; read by updateConversationFields, where each missing key becomes an
     * empty string.
     */
    private var userFields: HashMap<String, String>? = null

    /**
     * Kept so unregisterEventListener can remove the same instance that was added.
     */
    private var eventListener: ZendeskEventListener? = null

    private val dialogBuilder: DialogFactory = AlertDialogManager.instance

    override suspend fun initialize() {
        val color = context.getColor(R.color.grey_blue)
        // The same UserColors object is passed for both colour arguments below, so both use
        // grey_blue.
        val userColors = UserColors(color)
        Zendesk.initialize(
            context,
            featureConfig.zendeskChannelKeyProd,
            InitSuccessCallback,
            InitFailureCallback,
            DefaultMessagingFactory(
                userColors,
                userColors,
            )
        )
    }

    override suspend fun login(userFields: HashMap<String, String>) {
        // Stored before fetching so that the field update after a successful login, and any
        // re-login triggered by AuthenticationFailed, reuse these values.
        this.userFields = userFields
        fetchTokenAndLogin()
    }

    override suspend fun logout() {
        Zendesk.instance.run {
            // On success the conversation fields are also cleared; on failure the result is only
            // logged.
            logoutUser(
                { Logger2.rootTree.info("Success zendesk logout"); clearConversationFields() },
                LogoutFailureCallback
            )
        }
    }

    override fun unregisterEventListener() {
        // Does nothing if no listener was ever registered.
        eventListener?.run { Zendesk.instance.removeEventListener(this) }
    }

    override fun clearConversationFields() {
        Zendesk.instance.messaging.clearConversationFields()
    }

    fun getActivity(): Activity? {
        return activity
    }

    fun setActivity(activity: Activity?) {
        this.activity = activity
        // The event listener is added only when the host is MainActivity.
        if (activity is MainActivity) {
            registerEventListener()
        }
    }

    override fun dismissActivity() {
        progressHelper.dismiss()
        activity?.run {
            // Entry and main screens are left open; any other host activity is finished.
            if (!(this is InitialActivity || this is MainActivity)) {
                finish()
            }
        }
    }

    private fun registerEventListener() {
        val listener = ZendeskEventListener {
            // Handling runs inside coroutineScope because fetchTokenAndLogin suspends.
            coroutineScope.launch {
                when (it) {
                    is ZendeskEvent.AuthenticationFailed -> {
                        Logger2.rootTree.e("Zendesk AuthenticationFailed ${it.error}")
                        // Re-authenticates by fetching a fresh token and logging in again with the
                        // stored userFields.
                        fetchTokenAndLogin()
                    }
                    is ZendeskEvent.UnreadMessageCountChanged -> {
                        Logger2.rootTree.debug("[UnreadMessageCountChanged] - ${it.currentUnreadCount}")
                        // Only a yes/no flag is saved: a count of 3 stores true and 0 stores
                        // false.
                        preferenceStorage.saveLiveChatUnread(it.currentUnreadCount > 0)
                    }
                    else -> {}
                }
            }
        }
        eventListener = listener
        Zendesk.instance.addEventListener(listener)
    }

    private fun updateConversationFields() {
        Zendesk.instance?.messaging?.run {
            // Values come from the map given to login; if, for example, booking_number is absent,
            // that field is sent as an empty string.
            setConversationFields(
                mapOf(
                    "29049296202905" to (userFields?.get("user_id") ?: ""),    // User ID
                    "29093654333465" to (userFields?.get("device_type") ?: ""), //Device Type
                    "29093733610521" to (userFields?.get("device_os") ?: ""), //Device OS
                    "29848904409497" to (userFields?.get("app_version") ?: ""), //App Version
                    "20246492473369" to (userFields?.get("carplate_number") ?: ""), // Car Number
                    "29049468303257" to (userFields?.get("booking_number") ?: ""), // Booking Number
                )
            )
        }
    }

    suspend fun fetchTokenAndLogin() {
        Logger2.rootTree.info("Login Zendesk...")
        // Shown only if an activity is held; the progress is hidden again in both branches before
        // any dialog or login call.
        showProgress(true)
        // Left carries the token fetch error, Right carries the token string passed to loginUser.
        authRepository.getZendeskToken().fold(
            ifLeft = {
                Logger2.rootTree.e("Failed to Get Zendesk Token From API ${it.localizedMessage}")
                showProgress(false)
                showErrorDialog()
            },
            ifRight = { token ->
                showProgress(false)
                Zendesk.instance.loginUser(
                    token,
                    {
                        Logger2.rootTree.info("Success zendesk login")
                        // Fields are set after login succeeds and before the messaging screen
                        // opens.
                        updateConversationFields()
                        activity?.run {
                            // Opens messaging only if an activity is still held when the callback
                            // fires.
                            Zendesk.instance.messaging.showMessaging(this)
                        }
                    },
                    {
                        Logger2.rootTree.info("Failed zendesk login: ${it.localizedMessage}")
                        showErrorDialog()
                    }
                )
            }
        )
    }

    fun showErrorDialog() {
        (activity to (activity as? FragmentActivity)?.supportFragmentManager).let { (act, supportFragmentManager) ->
            if (act != null && supportFragmentManager != null) {
                // Built only when the activity is a FragmentActivity, since showing the dialog
                // needs its fragment manager; otherwise no dialog appears.
                dialogBuilder.buildDialog(
                    title = act.getString(R.string.generic_error),
                    message = act.getString(R.string.live_chat_error),
                    cancelable = true,
                    positiveAction = act.getString(R.string.generic_refresh) to {
                        coroutineScope.launch {
                            // Refresh restarts the whole token fetch and login sequence.
                            fetchTokenAndLogin()
                        }
                    },
                    negativeAction = act.getString(R.string.generic_cancel) to { dismissActivity()  }
                ).show(supportFragmentManager, "ErrorDialog")
            }
        }
    }

    private fun showProgress(show: Boolean) {
        activity?.run {
            // The held activity is passed as context to the loading dialog.
            progressHelper.show(context = this, show = show)
        }
    }

    /**
     * Initialization results are only logged; nothing waits on them.
     */
    private object InitSuccessCallback: SuccessCallback<Zendesk> {
        override fun onSuccess(zendesk: Zendesk) {
            Logger2.rootTree.info("Zendesk Initialization successful")
        }
    }

    private object InitFailureCallback: FailureCallback<Throwable> {
        override fun onFailure(error: Throwable) {
            Logger2.rootTree.e("Zendesk Initialization failed: ${error.localizedMessage}")
        }
    }

    private object LogoutFailureCallback: FailureCallback<Throwable> {
        override fun onFailure(error: Throwable) {
            Logger2.rootTree.info("Failed zendesk logout")
        }
    }
}
