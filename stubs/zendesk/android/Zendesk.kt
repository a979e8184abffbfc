// Stand-in for the Zendesk messaging SDK (not served by Maven Central): a plain local messaging service.
package zendesk.android

import android.content.Context
import android.os.Handler
import android.os.Looper
import zendesk.android.events.ZendeskEvent
import zendesk.android.events.ZendeskEventListener
import zendesk.android.messaging.Messaging
import zendesk.messaging.android.DefaultMessagingFactory

fun interface SuccessCallback<T> {
    fun onSuccess(value: T)
}

fun interface FailureCallback<E> {
    fun onFailure(error: E)
}

/** Holds the channel, the logged-in user and the event listeners; answers on the main thread. */
class Zendesk private constructor(
    val channelKey: String,
    val messaging: Messaging
) {
    private val listeners = mutableListOf<ZendeskEventListener>()
    var userJwt: String? = null
        private set

    fun addEventListener(listener: ZendeskEventListener) {
        listeners += listener
    }

    fun removeEventListener(listener: ZendeskEventListener) {
        listeners -= listener
    }

    fun loginUser(jwt: String, success: SuccessCallback<String>, failure: FailureCallback<Throwable>) {
        main.post {
            // A JWT has three dot-separated parts; anything else is refused as the service would.
            if (jwt.split('.').size == 3) {
                userJwt = jwt
                success.onSuccess(jwt)
            } else {
                failure.onFailure(IllegalArgumentException("Invalid JWT"))
                listeners.toList().forEach { it.onEvent(ZendeskEvent.AuthenticationFailed(IllegalArgumentException("Invalid JWT"))) }
            }
        }
    }

    fun logoutUser(success: SuccessCallback<Unit>, failure: FailureCallback<Throwable>) {
        main.post {
            if (userJwt != null) {
                userJwt = null
                success.onSuccess(Unit)
            } else {
                failure.onFailure(IllegalStateException("No user is logged in"))
            }
        }
    }

    companion object {
        private val main = Handler(Looper.getMainLooper())
        private var current: Zendesk? = null

        /** Before initialize succeeds the SDK hands out a no-op instance rather than failing. */
        private val notInitialized by lazy { Zendesk("", Messaging()) }

        @JvmStatic
        val instance: Zendesk
            get() = current ?: notInitialized

        @JvmStatic
        fun initialize(
            context: Context,
            channelKey: String,
            successCallback: SuccessCallback<Zendesk>,
            failureCallback: FailureCallback<Throwable>,
            messagingFactory: DefaultMessagingFactory
        ) {
            main.post {
                if (channelKey.isBlank()) {
                    failureCallback.onFailure(IllegalArgumentException("Invalid channel key"))
                } else {
                    val zendesk = Zendesk(channelKey, messagingFactory.create(context))
                    current = zendesk
                    successCallback.onSuccess(zendesk)
                }
            }
        }
    }
}
