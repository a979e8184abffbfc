package app.flow

import com.auth0.android.jwt.JWT
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.serializer
import sg.bravetor.domain.models.auth.result.Token

class EncryptedPrefs {

    /**
     * These strings name stored entries, so changing one leaves previously saved values
     * unreachable.
     */
    sealed class Keys {
        companion object {
            internal const val TOKEN = "TOKEN"
            internal const val NOTIFICATION_TOKEN = "NOTIFICATION_TOKEN"
            internal const val ASSETS_LOCATION = "ASSETS_LOCATION"

            internal const val IS_VALID_LOCATION = "IS_VALID_LOCATION"
            internal const val IS_SHOWN_DISCLAIMER = "IS_SHOWN_DISCLAIMER"

            internal const val SHOW_AD = "SHOW_AD"
            internal const val HEADLIGHTS = "HEADLIGHTS"

            internal const val PREF_KEY_SLEEP_TIME = "PREF_KEY_SLEEP_TIME"
            internal const val PREF_SHOW_SMALL_SPEED = "PREF_SHOW_SMALL_SPEED"

            internal const val PREF_KEY_REPORT_ISSUE_TYPE = "PREF_KEY_REPORT_ISSUE_TYPE"
        }
    }

    fun setToken(value: Token?) = with(encryptedSharedPreferences) {
        set(Keys.TOKEN, value, serializer())
    }

    /**
     * This shares Keys.TOKEN with the Token overload, so tokenFlow decodes whatever string is
     * stored here as Token JSON.
     */
    fun setToken(value: String?) = with(encryptedSharedPreferences) {
        set(Keys.TOKEN, value)
    }

    fun setNotificationToken(value: String?) = with(encryptedSharedPreferences) {
        set(Keys.NOTIFICATION_TOKEN, value)
    }

    fun setAssetsLocation(value: String) = with(encryptedSharedPreferences) {
        set(Keys.ASSETS_LOCATION, value)
    }

    fun setIsValidLocation(value: Boolean) = with(encryptedSharedPreferences) {
        set(Keys.IS_VALID_LOCATION, value)
    }

    fun setShowDisclaimer(value: Boolean) = with(encryptedSharedPreferences) {
        set(Keys.IS_SHOWN_DISCLAIMER, value)
    }

    fun setShowAd(value: Boolean) = with(encryptedSharedPreferences) {
        set(Keys.SHOW_AD, value)
    }

    /**
     * This is stored as a string. headlights returns it raw, with "-1" when unset, while
     * headlightsFlow parses it to Int.
     */
    fun setHeadlights(value: Int) = with(encryptedSharedPreferences) {
        set(Keys.HEADLIGHTS, value.toString())
    }

    fun setPrefKeySleepTime(value: Int) = with(encryptedSharedPreferences) {
        set(Keys.PREF_KEY_SLEEP_TIME, value.toString())
    }

    fun setSmallSpeed(value: Boolean) = with(encryptedSharedPreferences) {
        set(Keys.PREF_SHOW_SMALL_SPEED, value)
    }

    fun setReportIssueType(value: Int?) = with(encryptedSharedPreferences) {
        set(Keys.PREF_KEY_REPORT_ISSUE_TYPE, value?.toString())
    }

    // region getters

    val token
        get() = with(encryptedSharedPreferences) {
            get<Token?>(Keys.TOKEN, serializer(), null)
        }

    val userId
        get() = token?.accessToken?.let {
            // JWT parsing is not guarded in this getter, so an access token that is not a valid
            // JWT throws. A missing "sub" claim gives "".
            JWT(it).getClaim("sub").asString() ?: ""
        } ?: ""

    val notificationToken
        get() = with(encryptedSharedPreferences) {
            get<String>(Keys.NOTIFICATION_TOKEN, "")
        }

    val assetsLocation
        get() = with(encryptedSharedPreferences) {
            get(Keys.ASSETS_LOCATION, "")
        }

    val isValidLocation
        get() = with(encryptedSharedPreferences) {
            get(Keys.IS_VALID_LOCATION, false)
        }

    val isShowDisclaimer
        get() = with(encryptedSharedPreferences) {
            get(Keys.IS_SHOWN_DISCLAIMER, false)
        }

    val showAd
        get() = with(encryptedSharedPreferences) {
            get(Keys.SHOW_AD, false)
        }

    val headlights
        get() = with(encryptedSharedPreferences) {
            get<String>(Keys.HEADLIGHTS, "-1")
        }

    val prefKeySleepTime
        get() = with(encryptedSharedPreferences) {
            get<String>(Keys.PREF_KEY_SLEEP_TIME, "-1")
        }

    val smallSpeed
        get() = with(encryptedSharedPreferences) {
            get(Keys.PREF_SHOW_SMALL_SPEED, false)
        }

    val reportIssueType
        get() = with(encryptedSharedPreferences) {
            get<String?>(Keys.PREF_KEY_REPORT_ISSUE_TYPE, null)
        }

    // endregion

    // region flows

    val tokenFlow: Flow<Token?>
        get() = encryptedSharedPreferences
            .asStringFlow(Keys.TOKEN)
            .parseToken()

    /**
     * A null token is mapped to "", so parseJwtSubject skips decoding and emits "".
     */
    val userIdFlow: Flow<String>
        get() = encryptedSharedPreferences
            .asStringFlow(Keys.TOKEN)
            .parseToken()
            .map { it?.accessToken.orEmpty() }
            .parseJwtSubject()

    val notificationTokenFlow: Flow<String>
        get() = encryptedSharedPreferences
            .asStringFlow(Keys.NOTIFICATION_TOKEN)
            .orEmptyString()

    val assetsLocationFlow: Flow<String>
        get() = encryptedSharedPreferences
            .asStringFlow(Keys.ASSETS_LOCATION)
            .sanitizeString()

    val isValidLocationFlow: Flow<Boolean>
        get() = encryptedSharedPreferences
            .asStringFlow(Keys.IS_VALID_LOCATION)
            .parseBooleanDefaultFalse()

    val isShowDisclaimerFlow: Flow<Boolean>
        get() = encryptedSharedPreferences
            .asStringFlow(Keys.IS_SHOWN_DISCLAIMER)
            .parseBooleanDefaultTrue()

    val showAdFlow: Flow<Boolean>
        get() = encryptedSharedPreferences
            .asStringFlow(Keys.SHOW_AD)
            .parseBooleanDefaultFalse()

    val headlightsFlow: Flow<Int>
        get() = encryptedSharedPreferences
            .asStringFlow(Keys.HEADLIGHTS)
            .parseIntDefaultNegative()

    val prefKeySleepTimeFlow: Flow<Int>
        get() = encryptedSharedPreferences
            .asStringFlow(Keys.PREF_KEY_SLEEP_TIME)
            .parseIntDefaultNegative()

    val smallSpeedFlow: Flow<Boolean>
        get() = encryptedSharedPreferences
            .asStringFlow(Keys.PREF_SHOW_SMALL_SPEED)
            .parseBooleanDefaultFalse()

    val reportIssueTypeFlow: Flow<Double?>
        get() = encryptedSharedPreferences
            .asStringFlow(Keys.PREF_KEY_REPORT_ISSUE_TYPE)
            .parseDoubleNullable()

    // endregion

    // region operators

    // A blank stored value counts as no token.
    private fun Flow<String?>.parseToken(): Flow<Token?> =
        map {
            // Malformed JSON is not caught here, so the decode exception reaches whoever collects
            // tokenFlow or userIdFlow.
            it?.ifBlank { null }?.let { value ->
                json.decodeFromString<Token?>(value)
            }
        }

    /**
     * Only "true", ignoring case, gives true. A missing value gives false.
     */
    private fun Flow<String?>.parseBooleanDefaultFalse(): Flow<Boolean> =
        map { it?.toBoolean() ?: false }
            .catch { emit(false) }

    /**
     * A missing value emits true. Otherwise only "true", in any letter case, gives true.
     */
    private fun Flow<String?>.parseBooleanDefaultTrue(): Flow<Boolean> =
        map { it?.toBoolean() ?: true }

    /**
     * A value that is not an integer, such as "1.5", emits -1, and catch then ends the flow, so
     * later writes are no longer observed.
     */
    private fun Flow<String?>.parseIntDefaultNegative(): Flow<Int> =
        map { it?.toInt() ?: -1 }
            .catch { emit(-1) }

    /**
     * Any decode failure emits "" and then ends the flow.
     */
    private fun Flow<String>.parseJwtSubject(): Flow<String> =
        map {
            if (it.isBlank()) "" else JWT(it).getClaim("sub").asString() ?: ""
        }.catch { emit("") }

    private fun Flow<String?>.orEmptyString(): Flow<String> =
        map { it.orEmpty() }

    private fun Flow<String?>.sanitizeString(): Flow<String> =
        map { it.orEmpty() }
            .catch { emit("") }

    /**
     * The value is stored as an Int string, so "3" arrives as 3.0. A non-numeric value is not
     * caught and fails the collector.
     */
    private fun Flow<String?>.parseDoubleNullable(): Flow<Double?> =
        map { it?.toDouble() }

    // endregion
}
