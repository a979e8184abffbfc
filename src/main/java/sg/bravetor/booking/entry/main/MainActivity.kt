/*
 * Hosts the booking screens in one fragment container under a bottom nav. It routes launch
 * intents, new intents and local broadcasts to deep-link handling, and answers profile results
 * with verification dialogs. A deep link the KYC processor accepts goes to handleDeeplinkIntent,
 * which records the body text and flags and asks the view model for the profile. The reply arrives
 * as GetProfileSuccess in renderEvent, and checkProfileState then picks a dialog from status and
 * kycStatus. Navigation works like this: pushFragment adds non-tab screens to the back stack,
 * replaceFragment swaps in place, and updateBottomNavVisibility shows the nav only over the five
 * tab fragments.
 */
package sg.bravetor.booking.entry.main

import account.AccountFragment
import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import anim.translateY
import app.events.EventHub
import app.livechat.LiveChatManager
import app.model.AppConfig as FeatureConfig
import core.DialogManager
import core.EmailComposer
import app.common.ConnectivityLiveData as NetworkStateLiveData
import app.common.PermissionHelper
import app.common.PreferenceStorage
import databinding.ActivityMainBinding
import analytics2.MessageSink as MainDeeplinkProcessor
import dialog.DialogProvider
import app.dialog5.MessageDialog as InfoDialog
import account.AccountFragment as DriverFragment
import extensions.makeGone as gone
import extensions.makeVisible as visible
import app.date.format.DateUtils as DateFormatter
import app.carpark.state.SearchFragment as HomeFragment
import app.notifications.NotificationFragment as InboxFragment
import javax.inject.Inject
import app.verification.IxrerexVerificationFragment
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.deeplink3.PendingUserStatusDeeplinkHandler as KycDeeplinkProcessor
import registration.info.ReferralFragment as KycStartFragment
import app.login.LoginFragment
import status.UpdateFragment as ForceUpdateFragment
import status.MaintenanceFragment
import authentication.register.form.SignUpFragment as ManualVerificationFragment
import myinfo.MyInfoPendingFragment
import verification.web.MyInfoWebViewFragment as MyInfoRetryFragment
import app.ui2.BackPressHandler
import app.navigation2.FragmentNavigator as Navigator
import app.navigation2.Trace
import timber.log.Timber
import notice.NoticeFragment
import permission.PermissionCallback
import app.profileedit.PreferredNameFragment
import verification.info.RegisterMyInfoFragment as RegisterFragment
import sg.bravetor.booking.R
import sg.bravetor.booking.entry.initial.InitialActivity
import sg.bravetor.booking.livechat.LiveChatException
import sg.bravetor.domain.models.auth.register.ReportDuplicatePayload
import sg.bravetor.domain.models.auth.result.ProfileAggregator
import sg.bravetor.domain.models.booking.BookingNotificationPayload
import signup.SignUpCompleteFragment
import trip.TripFragment
import hilt.fragment.PromoCodeWalletFragment as WalletFragment

/**
 * Acts as the Navigator for its fragments, so their push, replace and pop calls all operate on the
 * single container R.id.booking_main_container.
 */
class MainActivity : MainActivityBase(), Navigator {

    /**
     * Mirrors viewModel.accessTokenAvailable through collectActionEvents. It starts false, so
     * until the first value arrives, every tab tap pushes the login screen instead of switching
     * tabs.
     */
    private var hasAccessToken: Boolean = false

    @Inject
    lateinit var featureConfig: FeatureConfig

    @Inject
    lateinit var preferenceStorage: PreferenceStorage

    @Inject
    lateinit var mainDeeplinkProcessor: MainDeeplinkProcessor

    @Inject
    internal lateinit var kycDeeplinkProcessor: KycDeeplinkProcessor

    @Inject
    lateinit var dateFormatter: DateFormatter

    /**
     * Activity-scoped view model; provideViewModel hands the same instance to the base class.
     */
    private val viewModel: MainViewModel by viewModels()

    /**
     * Assigned in onCreate; onResume and onPause use it, and both run only after onCreate.
     */
    private lateinit var localBroadcastManager: LocalBroadcastManager

    /**
     * Set by setContentView in onCreate before anything reads it, including the receiver and
     * showToast.
     */
    lateinit var binding: ActivityMainBinding

    /**
     * Stays null when getInstance throws LiveChatException, which is why onDestroy resets it with
     * a safe call.
     */
    private var liveChat: LiveChatManager? = null

    private val dialogFactory: DialogManager = DialogProvider.dialogManager()

    /**
     * The most recent verification dialog. It is dismissed before a new one replaces it, and when
     * the profile status matches no branch.
     */
    private var activeDialog: InfoDialog? = null

    /**
     * Read once from the launch intent. fragmentForIndex passes it to the Home tab as
     * "extra_fetch_profile". The first Home screen pushed in onCreate is built without it.
     */
    private var extraFetchProfile: Boolean = false

    companion object

    /**
     * Recomputed from isRestartRequired on every back press.
     */
    private var backBlocked = false
    /**
     * Set from the deep link text. When true, checkProfileState calls completeFaceVerification
     * instead of showing any dialog.
     */
    private var faceVerification: Boolean = false
    /**
     * Set from the deep link text. When true, GetProfileSuccess skips checkProfileState entirely.
     * Distinct from profile.verifyAtConnect, which picks Banned over FailedVerification.
     */
    private var verifyAtConnect: Boolean = false
    /**
     * Taken from the "extra-body" extra, or empty. Used as the message of the pending dialog and
     * of the non-Singpass banned and failed dialogs.
     */
    private var bodyText: String = ""
    /**
     * Kept current from viewModel.duplicatePhone while started. Any non-empty value diverts
     * GetProfileSuccess to the duplicate-account dialog.
     */
    private var duplicateMobile: String = ""

    /**
     * The last profile from GetProfileSuccess. While it is null, checkProfileState does nothing.
     */
    private var profile: ProfileAggregator? = null

    /**
     * Registered only between onResume and onPause, so broadcasts sent while the activity is
     * paused are not seen here.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // A booking-status push asks for the rent view (NotificationProcessor's "view-rent").
            if (intent?.action == "view-rent") return pushFragment(app.rent.RentFragment())
            // Any action other than "view-rent" needs an "extra-deep-link" extra; without one the
            // broadcast is ignored.
            val deeplink = intent?.getStringExtra("extra-deep-link") ?: return
            when {
                // Checked before the KYC processor, so a link containing "promocode" only shows
                // the promo flag, even if the processor would accept it.
                deeplink.contains("promocode", ignoreCase = true) -> {
                    try {
                        this@MainActivity.binding.ivPromoFlag.visible()
                    } catch (e: Exception) {
                        Timber.e(e, "error parsing promo deeplink")
                    }
                }

                // The branch condition itself calls accept. When it returns false, nothing
                // happens.
                kycDeeplinkProcessor.accept(deeplink) -> {
                    try {
                        handleDeeplinkIntent(deeplink, intent)
                    } catch (e: Exception) {
                        Timber.e(e, "error fetching profile")
                    }
                }
            }
        }
    }

    /**
     * Posts the link to the KYC processor, records the body text and both flags, and only then
     * fetches the profile. The reply comes back later as GetProfileSuccess, which reads these
     * fields, so they must already be set. Example: a link containing "FaceVerification" and
     * nothing about connect sets faceVerification to true and verifyAtConnect to false.
     */
    private fun handleDeeplinkIntent(
        deeplink: String,
        intent: Intent?
    ) {
        kycDeeplinkProcessor.post(deeplink)
        bodyText = intent?.getStringExtra("extra-body") ?: ""
        faceVerification = deeplink.contains("faceverification", ignoreCase = true)
        verifyAtConnect = deeplink.contains("verifyatconnect", ignoreCase = true)
        viewModel.fetchProfile()
    }

    /**
     * Checks run in order and the first match wins. PartialSignUp plus PendingUserVerification
     * gives Pending. Banned with a kycStatus and banReason "Duplicate_KYC" gives the duplicate
     * dialog. Banned with a kycStatus and any other banReason gives Banned if
     * profile.verifyAtConnect, else FailedVerification. Active plus Verified gives Verified;
     * Active with any other kycStatus gives Pending. Example: Banned with an empty kycStatus
     * matches none and only dismisses the current dialog.
     */
    private fun checkProfileState() {
        if (profile != null) {
            // The container is reset to Home before any dialog, except during the booking flow.
            // This happens on the face-verification path too.
            if (!viewModel.isInBookingFlow.value) {
                replaceFragment(HomeFragment())
            }
            if (faceVerification.not()) {
                if (profile?.status.equals("PartialSignUp", ignoreCase = true) &&
                    profile?.kycStatus.equals("PendingUserVerification", ignoreCase = true)
                ) {
                    showErrorDialog("PendingUserVerification")
                }

                else if (profile?.status.equals("Banned", ignoreCase = true) &&
                    profile?.kycStatus.isNullOrEmpty().not() &&
                    profile?.banReason.isNullOrEmpty().not() &&
                    profile?.banReason.equals("Duplicate_KYC", ignoreCase = true)
                ) {
                    showErrorDialog("DuplicateIxrerexAccount")
                }

                else if (profile?.status.equals("Banned", ignoreCase = true) &&
                    profile?.kycStatus.isNullOrEmpty().not()
                ) {
                    if (profile?.verifyAtConnect == true) {
                        showErrorDialog("Banned")
                    }

                    else {
                        showErrorDialog("FailedVerification")
                    }
                }
                else if (profile?.status.equals("Active", ignoreCase = true)) {
                    if (profile?.kycStatus.equals("Verified", ignoreCase = true)) {
                        showErrorDialog("Verified")
                    }
                    else {
                        showErrorDialog("PendingUserVerification")
                    }
                }
                else {
                    // A status outside the checked cases clears any verification dialog still
                    // showing.
                    activeDialog?.dismiss()
                }
            } else {
                // On the face-verification path, no status dialog is shown at all.
                viewModel.completeFaceVerification()
            }
        }
    }

    override fun provideViewModel(): MainViewModel = viewModel

    /**
     * binding must be set before pushFragment and setupBottomNav, because both read it. The launch
     * intent is handled only after the collectors and the duplicate-phone tracking have started.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.initialize()
        localBroadcastManager = LocalBroadcastManager.getInstance(this)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main)
        viewModel.configureFleetApi(
            "YOUR_APP_ID",
            "YOUR_API_KEY",
            "SG",
            "https://fleet-api.example/fleetmobilev2/src/jsonrpc/index.php/"
        )

        // Falls back to false when the intent has no extras.
        extraFetchProfile = intent?.extras?.getBoolean("extra_from_my_info", false) ?: false
        binding.lifecycleOwner = this
        // HomeFragment is a tab fragment, so this goes through replaceFragment and adds no
        // back-stack entry.
        pushFragment(HomeFragment.newInstance(null))
        setupBottomNav()

        // Show a single session-expired dialog for a burst of expiry events (401 refresh failed, or the proxy's 403)
        EventHub.events
            .filter { it is EventHub.UiEvent.EmptyEvent || it is EventHub.UiEvent.BlankEvent }
            .debounce(3000L)
            .onEach {
                // Closes every dialog from the factory first, so only the expiry dialog remains.
                // With the 3000 ms debounce, events at 0, 1 and 2 seconds produce one dialog at
                // about 5 seconds.
                dialogFactory.dismissAll()
                dialogFactory.createDialog(
                    title = "Error",
                    message = "Your session has expired. You will be redirected to login page.",
                    positiveAction = getString(R.string.action_okay) to { resetToHome() }
                ).show(supportFragmentManager, null)
            }
            .launchIn(lifecycleScope)

        // Listen to network changes
        NetworkStateLiveData(this).observe(this) { isAvailable ->
            if (isAvailable == true) {
                // A true value hides the offline banner; false or null shows it.
                Timber.d("NetworkStateLiveData: Network Available!!!")
                runOnUiThread { binding.layoutOffline.root.gone() }
            }
            else {
                Timber.d("NetworkStateLiveData: Network Not Available...")
                runOnUiThread { binding.layoutOffline.root.visible() }
            }
        }

        Timber.d("Handling deep link at onCreate")
        collectStartedState()
        lifecycleScope.launch {
            // Runs once per activity creation in lifecycleScope.
            viewModel.checkAppStatus()
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Collection restarts on every start and stops on stop. Each value enables or
                // disables all bottom-nav items.
                viewModel.bottomNavEnabled.collect { resetMenuEnabled(it) }
            }
        }
        // onNewIntent sends later intents through the same path.
        handleLaunchIntent(intent)
        // The callback is always enabled, so every system back goes to handleBackPressed. The
        // activity closes only through that method's finish call.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    handleBackPressed()
                }
            }
        )

        // BaseActivity already collects viewModel's events (eventFlow) into renderEvent, so
        // collectMyInfoEvents() is not started here as well: each event renders once.
        collectActionEvents()
        try {
            // Fetches the shared live-chat manager; on failure the exception is logged and chat
            // stays null.
            liveChat = LiveChatManager.getInstance()
        } catch (exception: LiveChatException) {
            Timber.e("Error Zendesk " + exception.localizedMessage)
        }
    }

    private fun collectMyInfoEvents() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                // Renders view-model events while the activity is at least created.
                viewModel.events.collect { renderEvent(it) }
            }
        }
    }

    private fun collectActionEvents() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                // Uses CREATED rather than STARTED, so the token flag keeps updating while the
                // activity is stopped.
                viewModel.accessTokenAvailable.collect { hasAccessToken = it }
            }
        }
    }

    private fun setupBottomNav() {
        binding.bottomNav.itemIconTintList = null
        // Each selection goes through handleBottomNavItem, and its Boolean is returned to the
        // listener.
        binding.bottomNav.setOnItemSelectedListener { handleBottomNavItem(this, it) }
    }

    private fun handleLaunchIntent(intent: Intent?) {
        // Whatever parseDeeplink returns goes to exactly one of the two processors. KYC links are
        // handled here; everything else is posted to the main processor.
        val deeplink = parseDeeplink(intent)
        if (kycDeeplinkProcessor.accept(deeplink)) {
            handleDeeplinkIntent(deeplink, intent)
        } else {
            mainDeeplinkProcessor.post(deeplink)
        }
    }

    override fun onStart() {
        super.onStart()
        // Tells the view model about each start.
        viewModel.onActivityStarted()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the live-chat manager, if one was obtained, before notifying the view model.
        liveChat?.reset()
        viewModel.onActivityDestroyed()
    }

    override fun renderEvent(event: MainEvent) {

        Timber.d("myinfo status - event name in render ${event.javaClass.simpleName}")

        when (event) {
            is MainEvent.Error -> {
                // Shows the error's title and message in a plain info dialog.
                InfoDialog.show(
                    this@MainActivity,
                    event.error.title,
                    event.error.message
                )
            }

            is MainEvent.ShowNotice -> {
                pushFragment(NoticeFragment())
            }

            is MainEvent.NewUpdateEvent -> InfoDialog.Builder()
                .setTitle(event.title)
                .setMessage(event.message)
                .setPositiveButton(getString(R.string.action_update)) {
                    // The update button opens a market URI for this app's own package; skip only
                    // closes the dialog.
                    startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
                    )
                }
                .setNegativeButton(getString(R.string.general_skip)) {}
                .build()
                .show(supportFragmentManager, "")

            is MainEvent.MaintenanceEvent -> {
                // The title and message travel as fragment arguments under the maintenance keys.
                val fragment = MaintenanceFragment()
                fragment.arguments = Bundle().apply {
                    putString("maintenance_title", event.title)
                    putString("maintenance_message", event.message)
                }
                pushFragment(fragment)
            }

            is MainEvent.OnMyInfoSuccess -> {
                val fragment = RegisterFragment()
                fragment.arguments = Bundle().apply {
                    // The payload is passed as a Serializable, so its type must implement
                    // Serializable.
                    putSerializable("registerPayload", event.registerPayload)
                }
                pushFragment(fragment)
            }

            is MainEvent.ForceUpdateEvent -> {
                val fragment = ForceUpdateFragment()
                fragment.arguments = Bundle().apply {
                    putString("update_title", event.title)
                    putString("update_message", event.message)
                    putString("update_url", event.updateUrl)
                    // The version code is stored as text.
                    putString("update_version", event.versionCode.toString())
                }
                pushFragment(fragment)
            }

            is MainEvent.GetProfileSuccess -> {
                // Stored first so that every dialog built after this reads the new profile. The
                // duplicate check returns early, which also skips the AccountFragment refresh.
                profile = event.data
                if (duplicateMobile.isNotEmpty()) {
                    showDuplicateAccountDialog()
                    return
                }
                // A link flagged verifyatconnect leaves the screen and dialogs as they are.
                if (!verifyAtConnect) {
                    checkProfileState()
                }
                supportFragmentManager.findFragmentById(R.id.booking_main_container).run {
                    // Only an AccountFragment currently in the container is told about the new
                    // profile.
                    if (this is AccountFragment) onProfileUpdated()
                }
            }

            is MainEvent.LogoutEvent -> {
                val intent = Intent(this, InitialActivity::class.java)
                // CLEAR_TASK with NEW_TASK makes InitialActivity the only activity in a fresh
                // task, which removes this one.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
            }

            is MainEvent.IdleEvent -> {
                supportFragmentManager.findFragmentById(R.id.booking_main_container).run {
                    // Leaves maintenance mode only if the maintenance screen is the one showing.
                    if (this is MaintenanceFragment) {
                        popFragment()
                    }
                }
            }
            else -> Unit
        }
    }

    override fun handleActionResult(
        permissions: Array<String>,
        callback: PermissionCallback?,
        rationalMessage: String
    ): Boolean {
        // Returns true only when every permission is already granted. Otherwise it shows the
        // rationale or requests the permissions, then returns false.
        if (!PermissionHelper.hasPermissions(this@MainActivity, permissions)) {
            // The rationale appears only if the first denied permission wants one and a message
            // was supplied; in every other case the request goes straight out.
            if (shouldShowRequestPermissionRationale(
                    PermissionHelper.filterDenied(this@MainActivity, permissions)[0]
                ) && rationalMessage.isNotEmpty()
            ) {
                showPermissionRationale(rationalMessage)
            } else {
                PermissionHelper.requestPermissions(this@MainActivity, permissions, callback)
            }
        } else
            return true
        return false
    }

    /**
     * color is a color resource id; null keeps the current text color. The panel slides to 0 and
     * slides back to -400 after 4000 ms. The text is set right after the slide-in starts.
     */
    fun showToast(message: String, color: Int?) {
        binding.apply {

            color?.let {
                layoutToast.tvMessage.setTextColor(
                    ContextCompat.getColor(
                        this@MainActivity,
                        it
                    )
                )
            }
            layoutToast.lyContainer.translateY(0F) {}
            Handler(Looper.getMainLooper()).postDelayed(
                {
                    layoutToast.lyContainer.translateY(
                        -400F
                    ) {}
                }, 4000
            )

            layoutToast.tvMessage.text = message
        }
    }

    fun setBottomNavVisible(visible: Boolean) {
        // GONE, not INVISIBLE, so the container can take the freed space.
        binding.bottomNav.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun resetToHome() {
        try {
            // A null name with POP_BACK_STACK_INCLUSIVE clears the whole back stack. An
            // IllegalStateException here is logged, not rethrown.
            supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        } catch (exception: IllegalStateException) {
            Timber.e(exception)
        }

        // Home is a tab fragment, so it is placed without a back-stack entry.
        replaceFragment(HomeFragment.newInstance(null))

        if (viewModel.isRestartRequired.value) {
            // When a restart is pending, the activity is recreated with its own intent after Home
            // is placed.
            restartActivity()
        }
    }

    fun selectTab(index: Int) {
        // Sets the nav's selected item from a tab index, which runs the same item-selected
        // listener as a tap.
        binding.bottomNav.selectedItemId = indexToMenuId(index)
    }

    fun switchTab(index: Int) {
        // Does nothing if that tab is already selected. Example: while Home is selected, index 2
        // maps to bookingTripFragment, which differs, so TripFragment replaces the container.
        if (binding.bottomNav.selectedItemId == indexToMenuId(index)) return
        binding.bottomNav.visibility = View.VISIBLE

        val transaction = supportFragmentManager.beginTransaction()

        // Tab switches add no back-stack entry.
        transaction.replace(R.id.booking_main_container, fragmentForIndex(index))
        transaction.commit()
    }

    override fun clearBackStack() {
        try {
            // popBackStackImmediate returns false when there was nothing to pop; in that case, and
            // on an IllegalStateException, the Home tab is selected instead.
            val didPop = supportFragmentManager.popBackStackImmediate(
                null,
                FragmentManager.POP_BACK_STACK_INCLUSIVE
            )

            if (!didPop) {
                selectTab(0)
            }
        } catch (exception: IllegalStateException) {
            Timber.e(exception)
            selectTab(0)
        }
    }

    override fun pushFragment(
        fragment: Fragment,
        trace: List<Trace>?,
        tag: String
    ) {
        // Visibility is set from the incoming fragment before the transaction is committed.
        updateBottomNavVisibility(fragment)

        if (isBottomNavFragment(fragment)) {
            // Tab fragments never enter the back stack.
            replaceFragment(fragment)
        } else {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(R.id.booking_main_container, fragment)
            transaction.setReorderingAllowed(true)
            transaction.addToBackStack(
                when {
                    fragment is HomeFragment -> "root"
                    // An empty tag gives an unnamed entry.
                    tag.isEmpty() -> null
                    else -> tag
                }
            )
            transaction.commit()
        }
    }

    override fun replaceFragment(
        fragment: Fragment,
        trace: List<Trace>?
    ) {
        // Over a pushed screen, the new one takes that screen's place in the back stack (under its
        // name), so going back from it, or popping it, returns to the screen under both.
        val entries = supportFragmentManager.backStackEntryCount
        if (entries > 0 && !isBottomNavFragment(fragment)) {
            val name = supportFragmentManager.getBackStackEntryAt(entries - 1).name
            supportFragmentManager.popBackStack()
            return pushFragment(fragment, trace, name.orEmpty())
        }
        // Reached when the back stack is empty or the fragment is a tab. In that case the
        // container is replaced in place and any existing entries stay where they are.
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.booking_main_container, fragment)
        transaction.commit()
        updateBottomNavVisibility(fragment)
    }

    override fun popFragment(trace: List<Trace>?) {
        try {
            // The pop is immediate, so the lookup below already sees the fragment that is now
            // showing. Nothing changes when the stack is empty.
            supportFragmentManager.popBackStackImmediate()
        } catch (exception: IllegalStateException) {
            Timber.e(exception)
        }

        // A null result, with nothing left in the container, hides the nav.
        updateBottomNavVisibility(
            supportFragmentManager.findFragmentById(R.id.booking_main_container)
        )
    }

    override fun popBackStackTo(id: Int) {
    }

    override fun popBackStackCount(count: Int) {
    }

    override fun popCurrent() = popFragment(null)

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the last fragment in the manager's list gets the result.
        supportFragmentManager.fragments.lastOrNull()
            ?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        Timber.d("Handling deep link at onNewIntent")
        // Handles a later intent the same way as the launch intent.
        handleLaunchIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        // Listens for both the main-activity action and the rent action; onPause removes the
        // receiver.
        localBroadcastManager.registerReceiver(
            receiver,
            IntentFilter("view-main-activity").apply { addAction("view-rent") }
        )
    }
    override fun onPause() {
        super.onPause()
        localBroadcastManager.unregisterReceiver(receiver)
    }

    private fun handleBackPressed() {
        // While a restart is required, back on any non-tab screen resets to Home instead of
        // popping.
        backBlocked = viewModel.isRestartRequired.value
        val fragment = supportFragmentManager.findFragmentById(R.id.booking_main_container)
        if (!isBottomNavFragment(fragment)) {
            if (!backBlocked) {
                // A BackPressHandler fragment gets the first chance to consume back, and the stack
                // is popped only if it returns false. On MyInfoPendingFragment and
                // IxrerexVerificationFragment, back does nothing.
                when (fragment) {
                    is BackPressHandler ->
                        if (!fragment.onBackPressed()) popFragment()
                    is SignUpCompleteFragment ->
                        resetToHome()

                    is KycStartFragment -> popFragment()

                    is MyInfoPendingFragment -> {
                    }

                    is IxrerexVerificationFragment -> {
                    }

                    else -> popFragment()
                }
            } else {
                resetToHome()
            }
        } else {
            // Back on a tab other than Home selects the Home tab; back on Home closes the
            // activity.
            if (fragment !is HomeFragment) {
                binding.bottomNav.selectedItemId =
                    indexToMenuId(0)
            } else {
                finish()
            }
        }
    }

    private fun restartActivity() {
        // Zero transitions on both finish and start make the restart show no animation.
        finish()
        overridePendingTransition(0, 0)

        startActivity(intent)
        overridePendingTransition(0, 0)
    }

    private fun showPermissionRationale(
        message: String,
        onCancel: (DialogInterface) -> Unit = {},
        onDeny: () -> Unit = {}
    ) {
        val title = getString(R.string.title_permission_required)
        // Yes opens this app's details page in system settings and then runs onDeny. No and cancel
        // run their own callbacks, which default to doing nothing.
        showYesNoDialog(
            message = message,
            title = title,
            positiveCallback = {
                val intent = Intent(
                    "android.settings.APPLICATION_DETAILS_SETTINGS"
                )
                intent.data = Uri.fromParts("package", packageName, null)
                startActivity(intent)
                onDeny.invoke()
            },
            negativeCallback = {},
            onCancel = onCancel
        )
    }

    private fun showYesNoDialog(
        message: String,
        title: String,
        positiveCallback: () -> Unit,
        negativeCallback: () -> Unit,
        onCancel: ((DialogInterface) -> Unit)
    ): AlertDialog {
        // Each button runs its callback and then dismisses the dialog. Cancelling, for example
        // with back, runs onCancel and then dismisses.
        return AlertDialog.Builder(this)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(
                getString(R.string.action_yes)
            ) { dialog, _ ->
                positiveCallback.invoke()
                dialog.dismiss()
            }
            .setNegativeButton(
                getString(R.string.action_no)
            ) { dialog, _ ->
                negativeCallback.invoke()
                dialog.dismiss()
            }.setOnCancelListener { dialog ->
                onCancel.invoke(dialog)
                dialog.dismiss()
            }
            .show()
    }

    private fun showErrorDialog(state: String) {
        // Dismissing first keeps at most one verification dialog on screen. Exceptions thrown
        // while building it are logged and swallowed.
        activeDialog?.dismiss()
        try {
            when (state) {
                "Verified" -> {
                    // A verified profile resets the saved retry value to 0. With no preferred
                    // name, that screen is pushed instead of the greeting dialog.
                    viewModel.saveValue("retry", 0)
                    if (profile?.preferredName.isNullOrEmpty()) {
                        pushFragment(PreferredNameFragment::class.java)
                    } else {
                        activeDialog = InfoDialog.Builder()
                            .setCustomLayout(true)
                            .setCancelable(false)
                            .setIconRes(
                                R.drawable.ic_circle
                            )
                            .setTitle(getString(R.string.youre_verified))
                            .setMessage(
                                getString(
                                    R.string.kyc_greeting_message,
                                    profile?.preferredName
                                )
                            )
                            .setPositiveButton(getString(R.string.action_sweet)) {
                                // Outside the booking flow, the Sweet button returns to Home.
                                if (!viewModel.isInBookingFlow.value) {
                                    resetToHome()
                                }
                            }
                            .setHideNegative()
                            .build()
                            .apply {
                                show(supportFragmentManager, "")
                            }
                    }
                }

                "PendingUserVerification" -> {
                    // Retries left is defaultRetryCount minus retryCount, with missing values read
                    // as 0. Example: a default of 3 and 1 used shows 2.
                    val retry = profile?.retryCount ?: 0
                    val defaultRetry = profile?.defaultRetryCount ?: 0
                    activeDialog = InfoDialog.Builder()
                        .setCustomLayout(true)
                        .setCancelable(false)
                        .setTitle(getString(R.string.generic_kyc_pending_user_verification))
                        .setMessage(bodyText)
                        .setNotes(
                            getString(
                                R.string.number_of_retries_left,
                                defaultRetry - retry
                            )
                        )
                        .setHighlightNotes(true)
                        .setPositiveButton(getString(R.string.action_try_again)) {
                            retryProfileCheck()
                        }
                        .setNegativeButton(getString(R.string.action_maybe_later)) { }
                        .build()

                    activeDialog?.show(
                        supportFragmentManager,
                        ""
                    )
                }

                "FailedVerification" -> {
                    showFailedVerificationDialog(profile?.verifiedMyinfo == true)
                }

                "DuplicateIxrerexAccount" -> {
                    lifecycleScope.launch {
                        // Reads the first stored value of "duplicatephone", or empty. A value
                        // shorter than 5 characters shows only "****". A longer one keeps
                        // everything from index 4: "91234567" gives "**** 34567".
                        val phone = preferenceStorage.observePrefCatching("duplicatephone").first() ?: ""
                        val phoneNumber = if (phone.length < 5) "****" else "**** ${
                            phone.substring(
                                4
                            )
                        }"
                        activeDialog = InfoDialog.Builder()
                            .setCustomLayout(true)
                            .setCancelable(false)
                            .setTitle(getString(R.string.double_trouble))
                            .setMessage(getString(R.string.it_looks_like_you_have_an_existing))
                            .setGreyBoxContent("+65 $phoneNumber")
                            .setNotes(getString(R.string.notes_if_you_didnt_sign_up_for_a_getgo))
                            .setNotesLink(getString(R.string.let_us_know)) {
                                viewModel.openLiveChat()
                            }
                            .setPositiveButton(getString(R.string.action_login)) {
                                // Login replaces the current screen through replaceFragment.
                                replaceFragment(LoginFragment())
                            }
                            .setNegativeButton(getString(R.string.action_maybe_later)) { }
                            .build()

                        activeDialog?.show(supportFragmentManager, "ErrorDialog")
                    }
                }

                "Banned" -> {
                    showBannedDialog(profile?.verifiedMyinfo == true)
                }

                else -> Unit
            }
        } catch (exception: Exception) {
            Timber.e("error showing dialog")
        }
    }

    private fun showDuplicateAccountDialog() {
        // The KYC start screen is pushed under the dialog. Login replaces it, and Maybe later
        // resets to Home.
        pushFragment(KycStartFragment())
        val dialog = InfoDialog.Builder()
            .setCustomLayout(true)
            .setTitle(getString(R.string.double_trouble))
            .setMessage(getString(R.string.it_looks_like_you_have_an_existing))
            .setCancelable(false)
            .setNotes(getString(R.string.notes_if_you_didnt_sign_up_for_a_getgo))
            .setGreyBoxContent("+65 **** " + duplicateMobile.substring(4))
            .setPositiveButton(getString(R.string.action_login)) { replaceFragment(LoginFragment()) }
            .setNegativeButton(getString(R.string.action_maybe_later)) { resetToHome() }
            .setNotesLink(getString(R.string.let_us_know)) {
                // Sends the profile's details as a duplicate report. A missing country code
                // becomes 0, and toString turns any null text field into the text "null".
                viewModel.reportDuplicate(
                    ReportDuplicatePayload(
                        profile?.countryCode ?: 0,
                        profile?.drivingLicenceNumber.toString(),
                        profile?.email.toString(),
                        profile?.fullName.toString(),
                        profile?.phoneNumber.toString(),
                        profile?.preferredName.toString()
                    )
                )
            }
            .build()
        dialog.show(supportFragmentManager, "ErrorDialog")
    }

    private fun updateBottomNavVisibility(fragment: Fragment?) {
        // A null fragment counts as a non-tab screen, so the nav is hidden.
        binding.bottomNav.visibility = if (isBottomNavFragment(fragment)) View.VISIBLE else View.GONE
    }

    /**
     * Exactly these five types are tabs. They decide nav visibility, whether a screen is added to
     * the back stack, and how back behaves.
     */
    private fun isBottomNavFragment(fragment: Fragment?) =
        fragment is HomeFragment ||
            fragment is TripFragment ||
            fragment is DriverFragment ||
            fragment is InboxFragment ||
            fragment is WalletFragment

    /**
     * Must stay the inverse of menuIdToIndex and match fragmentForIndex: 0 Home, 1 Driver, 2 Trip,
     * 3 Inbox, 4 Wallet. Any other value throws.
     */
    private fun indexToMenuId(index: Int) =
        when (index) {
            0 -> R.id.bookingHomeFragment
            1 -> R.id.bookingDriverFragment
            2 -> R.id.bookingTripFragment
            3 -> R.id.bookingInboxFragment
            4 -> R.id.bookingWalletFragment
            else -> throw IllegalStateException("Unknown index $index for bottom nav ")
        }

    private fun menuIdToIndex(id: Int) =
        when (id) {
            R.id.bookingHomeFragment -> 0
            R.id.bookingDriverFragment -> 1
            R.id.bookingTripFragment -> 2
            R.id.bookingInboxFragment -> 3
            R.id.bookingWalletFragment -> 4
            else -> throw IllegalStateException("Unknown id $id for bottom nav ")
        }

    /**
     * Runs only while started, so duplicateMobile may hold an old value while the activity is
     * stopped.
     */
    private fun collectStartedState() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.duplicatePhone.collect { duplicateMobile = it }
            }
        }
    }

    private fun retryProfileCheck() {
        // MyInfo takes priority. Manual verification goes to the manual screen only when
        // verifiedIxrerex is explicitly false, and to Ixrerex when it is true. A null verifiedIxrerex
        // falls through to KycStartFragment.
        if (profile?.verifiedMyinfo == true) {
            pushFragment(MyInfoRetryFragment())
        } else if (profile?.verifiedManual == true && profile?.verifiedIxrerex == false) {
            pushFragment(ManualVerificationFragment())
        } else if (profile?.verifiedManual == true && profile?.verifiedIxrerex == true) {
            pushFragment(IxrerexVerificationFragment())
        } else {
            pushFragment(KycStartFragment())
        }
    }

    private fun fragmentForIndex(index: Int): Fragment =
        when (index) {
            // The new Bundle replaces any arguments newInstance set, leaving only the
            // fetch-profile flag.
            0 -> HomeFragment.newInstance(null).apply {
                arguments = Bundle().apply {
                    putBoolean("extra_fetch_profile", extraFetchProfile)
                }
            }

            1 -> DriverFragment()

            2 -> TripFragment.newInstance()

            3 -> InboxFragment.newInstance(null)

            4 -> WalletFragment.newInstance()
            else -> throw IllegalStateException("Unknown index $index for bottom nav ")
        }

    private fun handleBottomNavItem(
        activity: MainActivity,
        item: MenuItem
    ): Boolean {
        // Example: with no token, tapping Trip pushes login and returns false; tapping Home also
        // pushes login but returns true. With a token, any tab switches and returns true.
        val isGuestPath =
            activity.menuIdToIndex(item.itemId) == 0
        Timber.d(
            "Access token available: ${activity.hasAccessToken}"
        )
        if (activity.hasAccessToken) {
            activity.switchTab(activity.menuIdToIndex(item.itemId))
        } else {
            activity.pushFragment(LoginFragment::class.java)
        }

        return isGuestPath || activity.hasAccessToken
    }

    private fun showBannedDialog(isSingpass: Boolean) {
        // Singpass profiles get the Singpass title and message; others get the generic title and
        // the deep link's body text. Only the live-chat button is shown.
        activeDialog = InfoDialog.Builder()
            .setCustomLayout(true)
            .setTitle(
                if (isSingpass) getString(R.string.kyc_singpass_banned_title)
                else getString(R.string.status_account_banned)
            )
            .setMessage(if (isSingpass) getString(R.string.kyc_singpass_banned_message) else bodyText)
            .setCancelable(false)
            .setPositiveButton(getString(R.string.generic_live_chat)) { viewModel.openLiveChat() }
            .setHideNegative()
            .build()
        activeDialog?.show(supportFragmentManager, "ErrorDialog")
    }

    private fun resetMenuEnabled(enabled: Boolean) {
        // Applies the same enabled state to every item in the menu.
        repeat(binding.bottomNav.menu.size()) {
            binding.bottomNav.menu.getItem(it).isEnabled = enabled
        }
    }

    private fun showFailedVerificationDialog(isSingpass: Boolean) {
        // Both variants share the title and the link to the support address. The Singpass one
        // formats the address into a string resource; the other puts the body text above the
        // address on its own line.
        if (isSingpass) {
            activeDialog = InfoDialog.Builder()
                .setCustomLayout(true)
                .setCancelable(false)
                .setTitle(getString(R.string.singpass_account_not_verified_title))
                .setMessage(
                    getString(
                        R.string.kyc_email_message,
                        featureConfig.postRegisterSupportEmail
                    )
                )
                .setMessageLink(featureConfig.postRegisterSupportEmail) {
                    // Tapping the address composes an email to the configured support address,
                    // passing the dialog title text.
                    EmailComposer().compose(
                        this,
                        arrayOf(featureConfig.postRegisterSupportEmail),
                        getString(R.string.singpass_account_not_verified_title)
                    )
                }
                .setPositiveButton(getString(R.string.ok_got_it)) { }
                .setHideNegative()
                .build()
            activeDialog?.show(supportFragmentManager, "")
        } else {
            activeDialog = InfoDialog.Builder()
                .setCustomLayout(true)
                .setCancelable(false)
                .setTitle(getString(R.string.singpass_account_not_verified_title))
                .setMessage("$bodyText\n${featureConfig.postRegisterSupportEmail}")
                .setMessageLink(featureConfig.postRegisterSupportEmail) {
                    EmailComposer().compose(
                        this,
                        arrayOf(featureConfig.postRegisterSupportEmail),
                        getString(R.string.singpass_account_not_verified_title)
                    )
                }
                .setPositiveButton(getString(R.string.ok_got_it)) { }
                .setHideNegative()
                .build()
            activeDialog?.show(supportFragmentManager, "")
        }
    }

    /**
     * Picks the first non-empty source in this order: the booking payload's deeplink, then the
     * "extra-deep-link" extra, then the intent data URI. Example: with no payload, both the extra
     * and the data set, the extra wins. A null intent yields an empty string.
     */
    private fun parseDeeplink(intent: Intent?): String {
        val payload = intent?.getParcelableExtra<BookingNotificationPayload>(
            "booking-payload"
        )
        var deeplink = payload?.deeplink ?: ""
        val externalDeeplink = intent?.getStringExtra("extra-deep-link") ?: ""
        val intentDeeplink = intent?.data?.toString() ?: ""
        if (deeplink.isEmpty()) deeplink = if (externalDeeplink.isEmpty()) intentDeeplink else externalDeeplink
        return deeplink
    }
}
