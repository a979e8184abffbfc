package sg.zentanix.bio

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import anim.TransitionAnim
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import sg.zentanix.bio.activity.BioMainActivity
import sg.zentanix.bio.model.BioResult
import sg.zentanix.bio.utility.BioFailureNavigator

/**
 * Process-wide holder of one bio session at a time: the token, the callback, the state and how the
 * flow was started.
 */
class SingpassBioSession private constructor(private val app: Application) {

    // Set on launchBioSession and cleared on terminal delivery or reset.
    private var _sessionToken: String? = null

    internal val sessionToken: String?
        get() = _sessionToken

    private var _singpassBioSessionCallback: SingpassBioSessionCallback? = null

    internal fun deliverSuccessCallback() {
        // With no active token this returns without effect, so a second terminal delivery is
        // ignored. The token is read before it is cleared so the result carries it.
        val token = _sessionToken ?: return
        val success = BioResult.BioSuccess(token)
        // State is published before the callback, so collectors and the callback both see SUCCESS.
        // The callback is kept, unlike in reset().
        _currentState.value = SingpassBioSessionStates.SUCCESS(success)
        _sessionToken = null
        resetStartContextType()
        _singpassBioSessionCallback?.successCallback(success)
    }

    /**
     * Delivers the retry callback, then clears the session.
     */
    internal fun deliverRetryCallback() {
        // No token check here, so retry is delivered even with no active session.
        _currentState.value = SingpassBioSessionStates.RETRY
        _singpassBioSessionCallback?.retryCallback()
        // reset() runs after the callback because it nulls the callback reference.
        reset()
    }

    /**
     * Delivers terminal failure callback. Clears sessionToken — the exit path.
     */
    internal fun deliverFailureCallback(bioFailure: BioResult.BioFailure) {
        // Failure is ignored once the token is cleared, so only the first terminal result is
        // delivered.
        if (_sessionToken == null) return
        _currentState.value = SingpassBioSessionStates.FAILURE(bioFailure)
        _sessionToken = null
        resetStartContextType()
        _singpassBioSessionCallback?.failureCallback(bioFailure)
    }

    /**
     * Delivers the cancelled callback, then clears the session.
     */
    internal fun deliverCancelledCallback() {
        _currentState.value = SingpassBioSessionStates.CANCELLED
        _singpassBioSessionCallback?.cancelledCallback()
        reset()
    }

    // Tracks whether the session was started with an Activity context.
    // Cleared at terminal deliver* methods and on reset.
    internal var startedWithActivityContext: Boolean = false
        private set

    // Current session state. StateFlow replays the current value to every new collector.
    private val _currentState = MutableStateFlow<SingpassBioSessionStates>(SingpassBioSessionStates.INITIAL)
    val currentState: StateFlow<SingpassBioSessionStates>
        get() = _currentState

    /**
     * Non-suspending read of the same value that currentState exposes.
     */
    fun getCurrentState(): SingpassBioSessionStates = _currentState.value

    // Double-checked singleton holding the Application.
    companion object {
        @Volatile
        private var singpassBioSession: SingpassBioSession? = null

        @JvmStatic
        fun getInstance(app: Application): SingpassBioSession {
            // Lock-free fast path. @Volatile makes a fully created instance visible to other
            // threads without synchronizing.
            val instance = singpassBioSession
            if (instance != null) return instance
            synchronized(this) {
                val secondCheck = singpassBioSession
                return if (secondCheck != null) secondCheck
                else {
                    // Only the Application from the first call is kept. Later calls ignore their
                    // argument.
                    val created = SingpassBioSession(app)
                    singpassBioSession = created
                    created
                }
            }
        }
    }

    /**
     * Launches the bio session.
     *
     * @param activity The presenting Activity. When provided, [BioMainActivity] is launched
     *   with FLAG_ACTIVITY_NEW_TASK from this Activity's context. When null, [app] is used.
     * @param sessionToken Token of the session to run.
     * @param callback Invoked at the terminal / retry / cancelled state.
     */
    fun launchBioSession(
        sessionToken: String,
        skipIntroductionTutorial: Boolean = false,
        activity: Activity? = null,
        callback: SingpassBioSessionCallback? = null
    ) {
        // Reset to INITIAL so a stale terminal state is not replayed to the new collector.
        _currentState.value = SingpassBioSessionStates.INITIAL
        // Replaces any earlier callback, which then receives nothing further.
        _singpassBioSessionCallback = callback
        _sessionToken = sessionToken

        val (context, options) = if (activity != null) {
            startedWithActivityContext = true
            activity to ActivityOptionsCompat.makeCustomAnimation(
                activity,
                TransitionAnim.enterAnim,
                TransitionAnim.exitAnim
            ).toBundle()
        } else {
            when (app as Context) {
                is Activity -> app to ActivityOptionsCompat.makeCustomAnimation(
                    app,
                    TransitionAnim.enterAnim,
                    TransitionAnim.exitAnim
                ).toBundle()
                is Application -> app to null
                else -> null to null
            }
        }
        // With no context nothing is launched, but the token and callback set above stay in place.
        if (context != null) {
            val intent = Intent(context, BioMainActivity::class.java)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK) // Needed when the context is not an Activity
            // This key must match the one BioMainActivity reads. A missing extra there means the
            // intro is shown.
            intent.putExtra("SKIP_INTRODUCTION_TUTORIAL", skipIntroductionTutorial)
            ContextCompat.startActivity(context, intent, options)
        }
    }

    /**
     * Entry point for rendering a failure UI directly.
     *
     * @param activity The presenting Activity. When provided, the failure UI is launched
     *   from this Activity's context. When null, [app] is used.
     */
    fun launchFailureUi(bioResult: BioResult, activity: Activity? = null) {
        if (activity != null) {
            // No token is set here, so deliverFailureCallback stays a no-op unless a session was
            // already launched.
            startedWithActivityContext = true
            BioFailureNavigator.launchFailure(activity, bioResult)
        } else {
            BioFailureNavigator.launchFailure(app, bioResult)
        }
    }

    private fun reset() {
        _sessionToken = null
        _singpassBioSessionCallback = null
        startedWithActivityContext = false
    }

    /**
     * Terminal paths clear only this flag and the token. The callback stays registered.
     */
    internal fun resetStartContextType() {
        startedWithActivityContext = false
    }

    /**
     * Validates a BioResult and returns the resolved failure, if any.
     * Returns null if serverReason is "Success" and verified is true (success path).
     */
    fun validateBioResult(
        bioResult: BioResult,
        serverReason: String?,
        verified: Boolean,
        retriesLeft: Int?
    ): BioResult.BioFailure? {
        // A success counts only when serverReason is exactly "Success" and verified is true. For
        // example, ("Success", false) becomes UNKNOWN failure with the same token.
        return when (bioResult) {
            is BioResult.BioSuccess -> {
                if (serverReason != "Success") {
                    BioResult.BioFailure(
                        reason = BioResult.BioFailure.Reason.UNKNOWN,
                        sessionToken = bioResult.sessionToken,
                        serverReason = serverReason,
                        retriesLeft = retriesLeft
                    )
                } else if (!verified) {
                    BioResult.BioFailure(
                        reason = BioResult.BioFailure.Reason.UNKNOWN,
                        sessionToken = bioResult.sessionToken,
                        serverReason = serverReason,
                        retriesLeft = retriesLeft
                    )
                } else {
                    null  // success path
                }
            }
            is BioResult.BioFailure -> {
                // Mutates and returns the caller's instance. Null arguments overwrite any existing
                // values.
                bioResult.serverReason = serverReason
                bioResult.retriesLeft = retriesLeft
                bioResult
            }
        }
    }

    /**
     * Exactly one of these is invoked per delivered outcome.
     */
    interface SingpassBioSessionCallback {
        fun successCallback(success: BioResult.BioSuccess)
        fun failureCallback(failure: BioResult.BioFailure)
        fun retryCallback()
        fun cancelledCallback()
    }

    /**
     * Objects carry no data. SUCCESS and FAILURE wrap the delivered result.
     */
    sealed class SingpassBioSessionStates{
        object INITIAL: SingpassBioSessionStates()
        object RETRY: SingpassBioSessionStates()
        object CANCELLED: SingpassBioSessionStates()
        data class SUCCESS(val bioSuccess: BioResult.BioSuccess): SingpassBioSessionStates()
        data class FAILURE(val bioFailure: BioResult.BioFailure): SingpassBioSessionStates()
    }

}
