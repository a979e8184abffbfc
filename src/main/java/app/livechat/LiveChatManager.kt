/*
 * Owns the single live-chat object for the app and forwards each lifecycle call to the Zendesk
 * session found in the map passed at start-up. initialize must run once before getInstance can
 * succeed; after that, pause, resume, connect, disconnect and reset all do nothing when the map
 * held no Zendesk entry.
 */
package app.livechat

import app.analytics.AnalyticsLogger
import app.common.getOsRelease
import app.model.AppConfig
import sg.bravetor.booking.livechat.LiveChatException

class LiveChatManager private constructor(
    liveChatList: Map<String, Any>,
    private val featureConfig: AppConfig,
    private val analyticLogger: AnalyticsLogger?
) :
    LiveChatSession {

    /**
     * The nullable cast turns a missing key into null; a value of another type makes construction
     * throw.
     */
    private var zendeskSession: ZendeskSession? = liveChatList["Zendesk"] as ZendeskSession?

    override fun pause() {
        zendeskSession?.dismissActivity()
    }

    override fun resume() {
        zendeskSession?.clearConversationFields()
    }

    override suspend fun connect() {
        zendeskSession?.initialize()
    }

    override suspend fun disconnect() {
        zendeskSession?.logout()
    }

    /**
     * Caller data is merged after the defaults, so a key such as user_id in data replaces the
     * default value.
     */
    override suspend fun sendEvent(data: HashMap<String, String>?) {
        analyticLogger?.logLiveChatOpened()
        val params = hashMapOf(
            "user_id" to analyticLogger!!.getSessionId(),
            "device_type" to "android",
            "device_os" to getOsRelease(),
            "app_version" to "3.3.0 (197)"
        )
        data?.let { params.putAll(it) }
        zendeskSession?.login(params)
    }

    override fun reset() {
        zendeskSession?.unregisterEventListener()
    }

    companion object {
        @Volatile
        private var instance: LiveChatManager? = null

        /**
         * Throws until initialize has succeeded.
         */
        @Throws(LiveChatException::class)
        fun getInstance(): LiveChatManager =
            instance ?: throw LiveChatException("InstanceIsNull")

        @Throws(LiveChatException::class)
        fun initialize(
            liveChatList: Map<String, Any>,
            featureConfig: AppConfig,
            analyticLogger: AnalyticsLogger
        ) {
            // Only one initialize is allowed, and a second call throws. Until the first call,
            // getInstance() throws.
            if (instance != null) {
                throw LiveChatException("ClassHasBeenInitialized")
            }
            instance = LiveChatManager(liveChatList, featureConfig, analyticLogger)
        }
    }
}
