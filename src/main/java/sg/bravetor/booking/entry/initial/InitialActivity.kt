/*
 * Hosts the screens shown before the main app, all swapped inside the R.id.container view: a
 * splash on first creation, then update, maintenance, login, sign-up, referral and MyInfo
 * registration screens. The view model sends InitialEvent values to renderEvent, which pushes
 * fragments or shows dialogs, while MyInfoEventBus events are passed back into the view model.
 * mobileNumber links the two paths: it is stored when a MobileNumber event arrives and read when a
 * profile-found event is rendered. Back presses are routed by the type of the fragment on top.
 * Leaving the flow restarts MainActivity in a cleared task.
 */
package sg.bravetor.booking.entry.initial

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.facebook.FacebookSdk
import com.facebook.LoggingBehavior
import app.common.ConnectivityLiveData
import app.common.PermissionHelper
import app.common.ResultReporter
import app.common.StateListener
import databinding.ActivityInitialBinding
import app.date.format.DateUtils
import analytics2.MessageSink
import app.dialog5.MessageDialog
import extensions.makeGone
import extensions.makeVisible
import app.faceverify.IxrerexIdVerifyFragment
import javax.inject.Inject
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import app.logging.Logger2
import app.login.LoginFragment
import myinfo.MyInfoEventBus
import myinfo.MyInfoEventBus.MyInfoEvent
import app.navigation2.FragmentNavigator
import permission.PermissionCallback
import registration.info.ReferralFragment
import verification.info.RegisterMyInfoFragment
import sg.bravetor.booking.R
import sg.bravetor.booking.entry.main.MainActivity
import authentication.register.form.SignUpFragment
import splash.SplashFragment
import status.MaintenanceFragment
import status.UpdateFragment
import app.ui2.BackPressHandler
import app.announcement.FaceVerifyFragment
import verification.web.MyInfoWebViewFragment

class InitialActivity : InitialActivityBase(), FragmentNavigator, StateListener {

    /**
     * Needed by the view model to parse dates when it builds a registration from a MyInfo payload.
     */
    @Inject
    lateinit var dateFormatter: DateUtils

    @Inject
    lateinit var resultReporter: ResultReporter

    /**
     * Receives the deeplink URI as a string whenever a new intent with data reaches this already
     * running activity.
     */
    @Inject
    lateinit var deeplinkProcessor: MessageSink

    private lateinit var binding: ActivityInitialBinding
    /**
     * Scoped to this activity, so it outlives configuration changes; provideViewModel hands this
     * same instance to the base class.
     */
    private val viewModel: InitialEntryViewModel by viewModels()
    override fun provideViewModel(): InitialEntryViewModel = viewModel

    /**
     * Empty until a MyInfo MobileNumber event arrives; renderEvent shows the duplicate-account
     * dialog only when it is non-empty.
     */
    private var mobileNumber = ""
    private fun handleDeeplink(deeplink: Uri) {
        deeplinkProcessor.post(deeplink.toString())
    }

    private fun collectMyInfoEvents() {
        lifecycleScope.launch {
            // Collection runs while the activity is at least CREATED and stops when it is
            // destroyed.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                MyInfoEventBus.events()
                    .filter { (it is MyInfoEvent.RegisterPayload || it is MyInfoEvent.MobileNumber) }
                    .collect { event ->
                        Logger2.verbose("My info event received.")
                        when (event) {
                            is MyInfoEvent.MobileNumber -> {
                                // Stored before the duplicate check starts, so the number is ready
                                // by the time GetProfileSuccessEvent is rendered.
                                mobileNumber = event.mobileNumber
                                viewModel.checkDuplicatePhone(event.mobileNumber)
                            }
                            is MyInfoEvent.RegisterPayload -> {
                                viewModel.registerFromParams(event.registerPayload, dateFormatter)
                            }
                            else -> {}
                        }
                    }
            }
        }
    }

    private fun handleBackNavigation() {
        // Branch order matters: a fragment that implements BackPressHandler takes the first branch
        // even if it is also one of the types listed below.
        when (val currentFragment =
            supportFragmentManager.findFragmentById(R.id.container)) {
            is BackPressHandler -> {
                val backHandled = currentFragment.onBackPressed()
                if (!backHandled) {
                    // The callback is disabled while this runs, so the default back behaviour runs
                    // instead of this handler being called again.
                    super.onBackPressed()
                }
            }
            is SignUpFragment -> {
                MessageDialog.Builder()
                    .setTitle(getString(R.string.title_leave_page))
                    .setMessage(getString(R.string.your_details_will_not_be_save))
                    .setPositiveButton(getString(R.string.action_leave)) {
                        val intent = Intent(this, MainActivity::class.java)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        startActivity(intent)
                    }
                    .setNegativeButton(getString(R.string.action_cancel)) {}
                    .build().show(supportFragmentManager, "")
            }
            is ReferralFragment -> {
                // Replaced rather than popped, so back from referral always reopens the sign-up
                // form started in setup-register mode.
                replaceFragment(SignUpFragment.newInstance("SETUP_REGISTER_FRAGMENT"))
            }
            is MyInfoWebViewFragment -> {
                replaceFragment(ReferralFragment())
            }
            is IxrerexIdVerifyFragment -> {}
            is RegisterMyInfoFragment -> {
                MessageDialog.Builder()
                    .setTitle(getString(R.string.title_leave_page))
                    .setMessage(getString(R.string.msg_leave_progress))
                    .setPositiveButton(getString(R.string.action_leave)) {
                        clearBackStack()
                    }
                    .setNegativeButton(getString(R.string.action_cancel)) {}
                    .build().show(supportFragmentManager, "ErrorDialog")
            }
            else -> {
                // Any screen not listed, such as the splash, closes the activity.
                finish()
            }
        }
    }

    private fun showConfirmDialog(
        message: String,
        title: String,
        onYes: () -> Unit,
        onNo: () -> Unit,
        onCancel: (dialog: DialogInterface) -> Unit,
    ): AlertDialog {
        // Each button and the cancel listener run their callback first and then dismiss the
        // dialog; onCancel covers the back key and touches outside the dialog.
        return AlertDialog.Builder(this)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(getString(R.string.dialog_ok)) { dialog, _ ->
                onYes()
                dialog.dismiss()
            }
            .setNegativeButton(getString(R.string.dialog_cancel)) { dialog, _ ->
                onNo()
                dialog.dismiss()
            }
            .setOnCancelListener { dialog ->
                onCancel(dialog)
                dialog.dismiss()
            }
            .show()
    }

    private fun showPermissionDialog(
        message: String,
        onCancel: (DialogInterface) -> Unit = {},
        onDone: () -> Unit = {}
    ) {
        showConfirmDialog(
            message = message,
            title = getString(R.string.title_permission_required),
            onYes = {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    // A package URI opens the system details page for this app, where the user can
                    // grant permissions by hand.
                    data = Uri.fromParts("package", packageName, null)
                }
                startActivity(intent)
                onDone()
            },
            onNo = {},
            onCancel = onCancel
        )
    }

    override fun handleActionResult(
        permissions: Array<String>,
        callback: PermissionCallback?,
        rationalMessage: String
    ): Boolean {
        // Returns true only when every permission is already granted. Otherwise it either shows
        // the rationale dialog or starts a request, and returns false in both cases; the result
        // then arrives later through the callback or the settings screen.
        return with(PermissionHelper) {
            if (hasPermissions(this@InitialActivity, permissions)) {
                true
            } else {
                // Only the first denied permission decides whether a rationale is shown, and an
                // empty rationalMessage always leads to a direct request.
                if (shouldShowRequestPermissionRationale(
                        filterDenied(
                            this@InitialActivity,
                            permissions
                        )[0]
                    )
                    && rationalMessage.isNotEmpty()
                ) {
                    showPermissionDialog(rationalMessage)
                } else {
                    requestPermissions(this@InitialActivity, permissions, callback)
                }
                false
            }
        }
    }

    override fun renderEvent(event: InitialEvent) {
        Logger2.verbose("RENDER EVENT ACTIVITY")
        when (event) {
            is InitialEvent.ForceUpdateEvent -> {
                // The update screen is pushed onto the back stack; versionCode is stored as a
                // string, under the same key naming used for the other arguments.
                val fragment = UpdateFragment().apply {
                    arguments = Bundle().apply {
                        putString("update_title", event.title)
                        putString("update_message", event.message)
                        putString("update_url", event.updateUrl)
                        putString("update_version", event.versionCode.toString())
                    }
                }
                pushFragment(fragment)
            }
            is InitialEvent.NewUpdateEvent -> {
                // Optional update: Update opens updateUrl in an external viewer, and Skip just
                // closes the dialog.
                MessageDialog.Builder()
                    .setTitle(event.title)
                    .setMessage(event.message)
                    .setPositiveButton(getString(R.string.action_update)) {
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse(event.updateUrl)
                        startActivity(intent)
                    }
                    .setNegativeButton(getString(R.string.generic_skip)) {}
                    .build().show(supportFragmentManager, "")
            }
            is InitialEvent.MaintenanceEvent -> {
                val fragment = MaintenanceFragment().apply {
                    arguments = Bundle().apply {
                        putString("maintenance_title", event.title)
                        putString("maintenance_message", event.message)
                    }
                }
                pushFragment(fragment)
            }
            is InitialEvent.ContinueEvent -> {
                val currentFragment =
                    supportFragmentManager.findFragmentById(R.id.container)
                // Pops only when maintenance is on top, so a continue event never removes some
                // other screen.
                if (currentFragment is MaintenanceFragment) {
                    popFragment()
                }
            }
            is InitialEvent.OnMyInfoSuccessEvent -> {
                Logger2.debug(
                    event.registerPayload.toString()
                )
                val fragment = RegisterMyInfoFragment().apply {
                    arguments = Bundle().apply {
                        // The payload goes into the bundle as Serializable, so its type must
                        // implement Serializable.
                        putSerializable("registerPayload", event.registerPayload)
                    }
                }
                pushFragment(fragment)
            }
            is InitialEvent.GetProfileSuccessEvent -> {
                if (mobileNumber.isNotEmpty()) {
                    // The referral screen is pushed first, so it stays beneath the dialog if the
                    // user dismisses it.
                    pushFragment(ReferralFragment())
                    MessageDialog.Builder()
                        .setCustomLayout(true)
                        .setTitle(getString(R.string.double_trouble))
                        .setMessage(getString(R.string.msg_duplicate_account))
                        .setCancelable(false)
                        .setNotes(getString(R.string.notes_duplicate_account))
                        .setGreyBoxContent("+65 **** ${mobileNumber.substring(4)}")
                        .setPositiveButton(getString(R.string.action_login)) {
                            replaceFragment(LoginFragment())
                        }
                        .setNegativeButton(getString(R.string.action_maybe_later)) {
                            // "Maybe later" leaves the flow completely by restarting MainActivity
                            // in a cleared task.
                            this.clearBackStack()
                        }
                        .setNotesLink(getString(R.string.let_us_know)) {
                            viewModel.reportDuplicateProfile()
                        }
                        .build().show(supportFragmentManager, "ErrorDialog")
                }
            }
            InitialEvent.SkipEvent -> {
                MessageDialog.Builder()
                    .setCancelable(true)
                    .setTitle(getString(R.string.title_face_verify_skipped))
                    .setMessage(getString(R.string.msg_face_verify_skipped))
                    .setPositiveButton(getString(R.string.action_retry)) {
                        // Retry pushes the face-verify screen, so back can return to the screen
                        // below it.
                        pushFragment(FaceVerifyFragment())
                    }
                    .setNegativeButton(getString(R.string.action_close)) {}
                    .build().show(supportFragmentManager, "")
            }
            is InitialEvent.ErrorEvent -> MessageDialog.show(this, event.error.title, event.error.message)
            else -> {}
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_initial)
        // Turns on Facebook SDK debug mode, app-event logging output and automatic app-event
        // logging for every launch of this activity.
        FacebookSdk.setIsDebugEnabled(true)
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS)
        FacebookSdk.setAutoLogAppEventsEnabled(true)

        // On recreation the fragment manager restores the container, so the splash is only added
        // on a fresh start. When the launch intent has no data, the splash receives the text
        // "null".
        if (savedInstanceState == null) {
            replaceFragment(SplashFragment.newInstance(intent?.data.toString()))
        }
        // Shows the offline banner when the network drops and hides it when the network returns; a
        // null value leaves the banner as it is.
        ConnectivityLiveData(this).observe(this) { isAvailable ->
            when (isAvailable) {
                false -> {
                    Logger2.verbose("NetworkStateLiveData: Network Not Available...")
                    runOnUiThread {
                        binding.layoutOffline.root.makeVisible()
                    }
                }
                true -> {
                    Logger2.verbose("NetworkStateLiveData: Network Available!!!")
                    runOnUiThread {
                        binding.layoutOffline.root.makeGone()
                    }
                }
                null -> {}
            }
        }

        handleLaunchSource(intent)

        // The callback turns itself off while it runs so that super.onBackPressed inside
        // handleBackNavigation reaches the default dispatcher behaviour, then turns itself back on
        // for the next press.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                isEnabled = false
                handleBackNavigation()
                isEnabled = true
            }
        })

        collectMyInfoEvents()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Only intents that carry data are forwarded; unlike onCreate, no splash is shown for
        // them.
        intent.data?.let { handleDeeplink(it) }
    }

    private fun handleLaunchSource(intent: Intent?) {
        val source = intent?.extras?.getString("source")?.lowercase().orEmpty()
        // The match ignores case, so any casing of "Appboy" in the "source" extra records a screen
        // view; a missing extra becomes an empty string and does not match.
        if (source == "Appboy".lowercase()) {
            viewModel.trackScreenView()
        }
    }

    override fun onStateChanged(state: Boolean) {
        // The state value is not read; any change moves to login and starts observing feature
        // flags in a coroutine that is cancelled with the activity.
        replaceFragment(LoginFragment::class.java)
        lifecycleScope.launch {
            viewModel.observeFeatureFlags()
        }
    }

    override fun clearBackStack() {
        // NEW_TASK together with CLEAR_TASK removes this activity and anything else in the task
        // before MainActivity starts.
        val intent = Intent(this, MainActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
    }

    override fun popBackStackTo(id: Int) {
    }

    override fun popBackStackCount(count: Int) {
    }

    override fun popCurrent() {
    }

    override fun pushFragment(
        fragment: Fragment,
        sharedElements: List<Pair<View, String>>?,
        tag: String
    ) {
        // add keeps the previous fragment in the container underneath, and the back-stack entry
        // lets popFragment or the system back key remove the pushed fragment.
        val transaction = supportFragmentManager.beginTransaction().add(R.id.container, fragment)
        transaction.addToBackStack(null)
        if (sharedElements.isNullOrEmpty()) {
            transaction.commit()
        } else {
            sharedElements.forEach {
                transaction.addSharedElement(it.first, it.second)
            }
            // Shared-element transitions need reordering allowed, so it is turned on only when
            // elements were given.
            transaction.setReorderingAllowed(true)
            transaction.commit()
        }
    }

    override fun replaceFragment(fragment: Fragment, sharedElements: List<Pair<View, String>>?) {
        // No back-stack entry is added, so back cannot return to the replaced screen, but earlier
        // entries on the back stack remain.
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.container, fragment)
            .commit()
    }

    override fun popFragment(sharedElements: List<Pair<View, String>>?) {
        // Pops the most recently added back-stack transaction; the pop runs asynchronously, not
        // before this call returns.
        supportFragmentManager.popBackStack()
    }

    override fun onReset() {
        // Same cleared-task restart as clearBackStack.
        val intent = Intent(this, MainActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
    }
}
