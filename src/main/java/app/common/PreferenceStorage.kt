/*
 * Declares the app's stored settings as suspend save and clear calls, paired with Flow-returning
 * observe calls so that readers follow later changes instead of reading once. Most members are
 * abstract. The default bodies are built only on other members: the key-based string, boolean and
 * int helpers use savePrefString, savePrefBoolean, readPrefString and observeRawPref, and
 * clearBookingData uses removePref. The token setters read the current token through
 * observeTokenChanges().first() before they write through saveToken or clearTokens.
 */
package app.common

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.first
import sg.bravetor.domain.models.ReferralData
import sg.bravetor.domain.models.auth.result.ProfileAggregator
import sg.bravetor.domain.models.auth.result.Token
import sg.bravetor.domain.models.master.MasterData
import sg.bravetor.domain.models.master.VehicleFilter
import sg.bravetor.domain.models.master.VehicleSearchFilters
import sg.bravetor.domain.models.master.VehicleSeat

/** The app's stored preferences; app.flow.EncryptedPrefs keeps them in a DataStore. */
interface PreferenceStorage {
    suspend fun saveKycDialogFlag(value: String)
    fun observeKycDialogFlag(): Flow<String?>
    suspend fun saveLastDate(value: String?)
    fun observeLastDate(): Flow<String?>
    fun observeToken(): Flow<String?>
    fun observeTokenSafely(): Flow<String?>
    suspend fun saveToken(token: Token)
    fun observeTokenChanges(): Flow<Token?>
    fun observeTokenSnapshot(): Flow<Token?>
    suspend fun saveRegistrationToken(value: String)
    fun observeRegistrationToken(): Flow<String?>
    suspend fun saveFirebaseToken(value: String)
    fun observeFirebaseToken(): Flow<String?>
    suspend fun saveFirstLaunch(value: Boolean)
    fun observeFirstLaunch(): Flow<Boolean>
    fun observePrefCatching(prefKey: String): Flow<String?>
    fun observeFirstLoad(index: Int): Flow<Boolean>
    suspend fun saveShouldFetchProfile(value: Boolean)
    fun observeShouldFetchProfile(): Flow<Boolean>
    suspend fun saveKycAnnouncementFlag(value: Boolean)
    fun observeKycAnnouncementFlag(): Flow<Boolean>
    suspend fun saveBioIv(value: String)
    suspend fun loadBioIv(): String?
    suspend fun saveBio(value: String)
    fun observeBio(): Flow<String?>
    suspend fun saveVehicleTypes(list: List<VehicleFilter?>)
    fun observeVehicleTypes(): Flow<List<VehicleFilter>?>
    suspend fun saveVehicleCategories(list: List<VehicleFilter?>)
    suspend fun loadVehicleCategories(): List<VehicleFilter>?
    suspend fun saveVehicleSearchFilters(filters: VehicleSearchFilters)
    fun observeVehicleSearchFilters(): Flow<VehicleSearchFilters?>
    suspend fun saveVehicleFilter(filter: VehicleFilter?)
    suspend fun saveSelectedVehicleTypes(list: List<VehicleFilter?>?)
    fun observeSelectedVehicleCategories(): Flow<List<VehicleFilter>?>
    fun observeSelectedVehicleTypesFlow(): Flow<List<VehicleFilter>?>
    suspend fun saveVehicleSeats(list: List<VehicleSeat>?)
    suspend fun loadVehicleSeats(): List<VehicleSeat>?
    suspend fun refreshVehicleSeats()
    suspend fun saveMasterData(data: MasterData)
    fun observeMasterData(): Flow<MasterData?>
    suspend fun saveUserProfile(aggregator: ProfileAggregator)
    fun observeUserProfileChanges(): Flow<ProfileAggregator?>
    fun observeUserProfile(): Flow<ProfileAggregator?>
    suspend fun savePrefInt(prefKey: String, value: Int)
    suspend fun savePrefString(prefKey: String, value: String)
    suspend fun savePrefBoolean(prefKey: String, value: Boolean)
    /**
     * Writes under the fixed key "payment_failed" through savePrefBoolean, so any reader of this
     * flag must use that exact key.
     */
    suspend fun savePaymentFailed(value: Boolean) = savePrefBoolean("payment_failed", value)
    fun observeStringPref(prefKey: String): Flow<String?>
    suspend fun readStringPref(prefKey: String): String?
    suspend fun savePromoFlag(value: Boolean)
    fun observePromoFlag(): Flow<Boolean>
    suspend fun saveLiveChatUnread(value: Boolean)
    fun observeLiveChatUnread(): Flow<Boolean>
    suspend fun saveUserLocation(latitude: Double, longitude: Double)
    fun observeUserLatitude(): Flow<Double>
    fun observeUserLongitude(): Flow<Double>
    suspend fun saveVacFlag(value: Boolean)
    fun observeVacFlag(): Flow<Boolean>
    suspend fun savePrefBooleanKey(prefKey: String, value: Boolean)
    suspend fun saveLastDuration(value: Double)
    fun observeLastDuration(): Flow<Double?>
    suspend fun saveReferralData(data: ReferralData?)
    fun observeReferralCode(): Flow<ReferralData?>
    suspend fun readPrefString(prefKey: String): String?
    fun observeRawPref(prefKey: String): Flow<String?>
    // The damage-report screens' names for the same plain string entries ("" when unset, booleans as "true")
    suspend fun getString(key: String): String = readPrefString(key).orEmpty()
    /**
     * putString and saveString both forward to savePrefString and differ only in name, so either
     * stores the same entry.
     */
    suspend fun putString(key: String, value: String) = savePrefString(key, value)
    suspend fun saveString(key: String, value: String) = savePrefString(key, value)
    /**
     * putBoolean and saveBoolean both forward to savePrefBoolean, and either writes the same
     * entry.
     */
    suspend fun putBoolean(key: String, value: Boolean) = savePrefBoolean(key, value)
    suspend fun saveBoolean(key: String, value: Boolean) = savePrefBoolean(key, value)
    /**
     * Compares the raw text exactly with "true", so an unset key (null), "TRUE" or "1" all read as
     * false.
     */
    fun observeBoolean(key: String): Flow<Boolean> = observeRawPref(key).map { it == "true" }
    /**
     * The same flow as observeBoolean under another name.
     */
    fun getBooleanFlow(key: String): Flow<Boolean> = observeBoolean(key)
    /**
     * toIntOrNull turns unreadable text into null instead of failing the flow: "42" gives 42,
     * while "1.5", "abc" or an unset key give null.
     */
    fun getIntFlow(key: String): Flow<Int?> = observeRawPref(key).map { it?.toIntOrNull() }
    /** Drops what the app kept about a booking that has ended: its report's pending and first-load markers. */
    suspend fun clearBookingData(bookingId: String) {
        // The keys are the booking id with fixed prefixes. For example, booking "B7" loses
        // "pending.B7" and "first_load.B7", so markers written under any other key form stay
        // behind.
        removePref("pending.$bookingId")
        removePref("first_load.$bookingId")
    }
    suspend fun removePref(prefKey: String)
    suspend fun clearAll()
    suspend fun clearSession()
    suspend fun clearCache()
    suspend fun clearTokens()
    suspend fun clearUserData()

    /** Replaces the stored access token; null or empty removes the stored token. */
    suspend fun setAccessToken(value: String?) {
        // isNullOrEmpty treats null and "" alike. Any other value keeps the current refresh token,
        // read once with first(). If no token is stored, the new Token gets a null refresh token.
        if (value.isNullOrEmpty()) clearTokens()
        else saveToken(Token(value, observeTokenChanges().first()?.refreshToken))
    }

    /** Replaces the refresh token of the stored token; without a stored token nothing changes. */
    suspend fun setRefreshToken(value: String) {
        // first() reads the stored token once. When that value is null the save is skipped, so a
        // refresh token can't be kept before an access token exists. copy leaves the access token
        // unchanged.
        observeTokenChanges().first()?.let { saveToken(it.copy(refreshToken = value)) }
    }
    fun activeStatusFlow(): Flow<Boolean>
    fun pendingVerificationFlow(): Flow<Boolean>
    suspend fun saveSelectedCarPark(id: String)
    fun selectedCarParkIdFlow(): Flow<String>
    suspend fun savePreferredDistance(radius: Double)
    fun zoomFlow(): Flow<Double>
    suspend fun saveTermsAccepted(value: Boolean)
    fun termsAcceptedFlow(): Flow<Boolean>
    suspend fun setNotificationsEnabled(value: Boolean)
    val tokenFlow: Flow<Token?>
    val userIdFlow: Flow<String>
}
