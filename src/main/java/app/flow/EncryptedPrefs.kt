/*
 * Keeps app settings and session data as strings in the Preferences DataStore from
 * context.dataStore, turning typed values into text on write and back on read. Suspend save
 * methods each go through saveValue as one edit, and observe methods build on observePref, which
 * maps the DataStore data flow to a single key's value and then applies a default or JSON
 * decoding, sometimes with a catch fallback. JSON models (Token, MasterData, vehicle filters and
 * seats, profile, referral) are encoded and decoded with the shared json instance. A second,
 * blocking API of getters, setters and flows goes through StoreAccess using the string names in
 * Keys, backed by the same store. The clear methods remove groups of keys, each group in a single
 * edit.
 */
package app.flow

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.common.PreferenceStorage
import app.crypto.CryptoEngine
import com.auth0.android.jwt.JWT
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import sg.bravetor.domain.models.ReferralData
import sg.bravetor.domain.models.auth.result.ProfileAggregator
import sg.bravetor.domain.models.auth.result.Token
import sg.bravetor.domain.models.master.MasterData
import sg.bravetor.domain.models.master.VehicleFilter
import sg.bravetor.domain.models.master.VehicleSearchFilters
import sg.bravetor.domain.models.master.VehicleSeat

/**
 * No values are held in memory: every read goes to context.dataStore through observePref or
 * StoreAccess, and every write is a DataStore edit.
 */
class EncryptedPrefs(
    private val context: Context,
    private val cryptoEngine: CryptoEngine
) : PreferenceStorage {

    /**
     * Shared by all encode/decode calls here and by the nested collectors through their prefs
     * reference; unknown JSON fields in stored text are skipped, null properties are left out when
     * encoding, and missing nullable fields decode as null.
     */
    val json = Json {
        ignoreUnknownKeys = true
        explicitNulls = false
    }
    override suspend fun saveKycDialogFlag(value: String) {
        // A blank flag removes the stored value instead of saving it.
        if (value.isBlank()) {
            // Removing the key rather than writing it means observeKycDialogFlag then emits ""
            // from its null mapping, e.g. saving "  " makes observers see "".
            context.dataStore.edit { prefs ->
                prefs.remove(kycDialogFlagKey)
            }
            return
        }
        saveValue(kycDialogFlagKey, value)
    }

    /**
     * Never emits null despite the type, because a missing key becomes "".
     */
    override fun observeKycDialogFlag(): Flow<String?> {
        return observePref(kycDialogFlagKey).map { it ?: "" }
    }

    override suspend fun saveLastDate(value: String?) {
        // A null date is written as "", so the key exists afterwards and observeLastDate emits ""
        // rather than null.
        saveValue(lastDateKey, value ?: "")
    }

    override fun observeLastDate(): Flow<String?> {
        return observePref(lastDateKey)
    }

    /**
     * Emits null when the token key is missing or empty, or when the decoded Token has no access
     * token.
     */
    override fun observeToken(): Flow<String?> {
        return observeTokenChanges()
            .map { token -> token?.accessToken }
    }

    /**
     * A missing token becomes "", and a failure upstream (such as stored text that is not Token
     * JSON) is replaced by one "" after which the flow completes.
     */
    override fun observeTokenSafely(): Flow<String?> {
        return observeToken()
            .map { it ?: "" }
            .catch { emit("") }
    }

    override suspend fun saveToken(token: Token) {
        // Written as JSON with the shared json, so fields that are null are left out of the stored
        // text.
        saveValue(tokenKey, json.encodeToString<Token>(token))
    }

    /**
     * Decodes the whole JSON on each emission; a missing or empty value gives null, and text that
     * is not valid Token JSON throws to the collector.
     */
    override fun observeTokenChanges(): Flow<Token?> {
        return observePref(tokenKey)
            .map { raw ->
                if (raw.isNullOrEmpty()) {
                    null
                } else {
                    json.decodeFromString(Token.serializer(), raw)
                }
            }
    }

    /**
     * Passes observeTokenChanges values through unchanged.
     */
    override fun observeTokenSnapshot(): Flow<Token?> {
        return observeTokenChanges()
            .map { token -> token }
    }

    override suspend fun saveRegistrationToken(value: String) {
        // Stored as the plain text observeRegistrationToken returns and the sign-up header sends.
        saveValue(registrationTokenKey, value)
    }

    override fun observeRegistrationToken(): Flow<String?> {
        // A missing key reads as "", the same as a saved empty string.
        return observePref(registrationTokenKey).map { it ?: "" }
    }

    override suspend fun saveFirebaseToken(value: String) {
        saveValue(firebaseTokenKey, value)
    }

    override fun observeFirebaseToken(): Flow<String?> {
        return observePref(firebaseTokenKey).map { it ?: "" }
    }

    override suspend fun saveFirstLaunch(value: Boolean) {
        saveValue(firstLaunchKey, value.toString())
    }

    override fun observeFirstLaunch(): Flow<Boolean> {
        // A missing key counts as a first launch. Example: absent gives true, "false" gives false,
        // and "yes" gives false, because toBoolean accepts only "true" in any letter case.
        return observePref(firstLaunchKey).map { raw -> raw == null || raw.toBoolean() }
    }

    override fun observePrefCatching(prefKey: String): Flow<String?> {
        // prefKey is wrapped as a string key, so this reads the same entries savePrefString,
        // savePrefInt and savePrefBoolean write; errors from the DataStore flow are replaced by
        // one "" and the flow then ends.
        return observePref(stringPreferencesKey(prefKey))
            .map { it ?: "" }
            .catch { emit("") }
    }

    override fun observeFirstLoad(index: Int): Flow<Boolean> {
        // The key name is built from the index, e.g. 3 gives "first_load.3"; a missing or
        // non-"true" value gives false.
        return observePref(stringPreferencesKey("first_load.$index"))
            .map { it?.toBoolean() ?: false }
            .catch { emit(false) }
    }

    override suspend fun saveShouldFetchProfile(value: Boolean) {
        saveValue(shouldFetchProfileKey, value.toString())
    }

    override fun observeShouldFetchProfile(): Flow<Boolean> {
        // A missing key gives true, so a profile fetch is requested until false has been saved.
        return observePref(shouldFetchProfileKey).map { it?.toBoolean() ?: true }
    }

    override suspend fun saveKycAnnouncementFlag(value: Boolean) {
        saveValue(kycAnnouncementFlagKey, value.toString())
    }

    override fun observeKycAnnouncementFlag(): Flow<Boolean> {
        return observePref(kycAnnouncementFlagKey)
            .map { it?.toBoolean() ?: false }
            .catch { emit(false) }
    }

    override suspend fun saveBioIv(value: String) {
        saveValue(bioIvKey, value)
    }

    override suspend fun loadBioIv(): String? {
        // One-shot read of the current snapshot; a missing IV comes back as "" rather than null.
        return observePref(bioIvKey).map { it ?: "" }.first()
    }

    override suspend fun saveBio(value: String) {
        saveValue(bioKey, value)
    }

    override fun observeBio(): Flow<String?> {
        // Raw stored text, null when the key is missing.
        return observePref(bioKey)
    }

    override suspend fun saveVehicleTypes(list: List<VehicleFilter?>) {
        // Null elements are written as JSON null inside the array.
        saveValue(vehicleTypesKey, json.encodeToString<List<VehicleFilter?>>(list))
    }

    override fun observeVehicleTypes(): Flow<List<VehicleFilter>?> {
        // Null elements are dropped on read, e.g. [a, null] gives [a]; a missing or empty value
        // gives an empty list, never null.
        return observePref(vehicleTypesKey)
            .map { raw ->
                if (raw.isNullOrEmpty()) emptyList() else json.decodeFromString<List<VehicleFilter?>>(raw).filterNotNull()
            }
    }

    override suspend fun saveVehicleCategories(list: List<VehicleFilter?>) {
        saveValue(vehicleCategoriesKey, json.encodeToString<List<VehicleFilter?>>(list))
    }

    override suspend fun loadVehicleCategories(): List<VehicleFilter>? {
        // One-shot version of the same decoding as observeVehicleTypes.
        return observePref(vehicleCategoriesKey)
            .map { raw ->
                if (raw.isNullOrEmpty()) emptyList() else json.decodeFromString<List<VehicleFilter?>>(raw).filterNotNull()
            }
            .first()
    }

    override suspend fun saveVehicleSearchFilters(filters: VehicleSearchFilters) {
        saveValue(vehicleSearchFiltersKey, json.encodeToString<VehicleSearchFilters>(filters))
    }

    override fun observeVehicleSearchFilters(): Flow<VehicleSearchFilters?> {
        // A missing or empty value gives null rather than a default filter set.
        return observePref(vehicleSearchFiltersKey)
            .map { raw ->
                if (raw.isNullOrEmpty()) {
                    null
                } else {
                    json.decodeFromString(VehicleSearchFilters.serializer(), raw)
                }
            }
    }

    override suspend fun saveVehicleFilter(filter: VehicleFilter?) {
        // A single filter is wrapped in a one-element list so observeSelectedVehicleCategories can
        // decode it as a list; null writes "", which reads back as an empty list.
        saveValue(selectedVehicleCategoriesKey, filter?.let { json.encodeToString(listOf(it)) } ?: "")
    }

    override suspend fun saveSelectedVehicleTypes(list: List<VehicleFilter?>?) {
        // A null list is encoded as the JSON literal null; the key is written, not removed.
        saveValue(selectedVehicleTypesKey, json.encodeToString<List<VehicleFilter?>?>(list))
    }

    override fun observeSelectedVehicleCategories(): Flow<List<VehicleFilter>?> {
        return observePref(selectedVehicleCategoriesKey)
            .map { raw ->
                if (raw.isNullOrEmpty()) {
                    emptyList()
                } else {
                    // Decodes with a non-null element type, so a stored array holding null does
                    // not decode here.
                    json.decodeFromString<List<VehicleFilter>>(raw)
                }
            }
    }

    override fun observeSelectedVehicleTypesFlow(): Flow<List<VehicleFilter>?> {
        // Example: saveSelectedVehicleTypes(null) stores "null", which decodes to null, so this
        // emits null; after refreshVehicleSeats removes the key it emits an empty list instead.
        return observePref(selectedVehicleTypesKey)
            .map { raw ->
                if (raw.isNullOrEmpty()) {
                    emptyList()
                } else {
                    json.decodeFromString<List<VehicleFilter?>?>(raw)?.filterNotNull()
                }
            }
    }

    override suspend fun saveVehicleSeats(list: List<VehicleSeat>?) {
        // Null is stored as the JSON literal null, which loadVehicleSeats decodes back to null.
        saveValue(vehicleSeatsKey, json.encodeToString<List<VehicleSeat>?>(list))
    }

    override suspend fun loadVehicleSeats(): List<VehicleSeat>? {
        // Gives null for a missing key, for an empty value and for stored "null".
        return observePref(vehicleSeatsKey)
            .map { raw ->
                if (raw.isNullOrEmpty()) null else json.decodeFromString<List<VehicleSeat>?>(raw)
            }
            .firstOrNull()
    }

    override suspend fun refreshVehicleSeats() {
        // Example: stored seats [A selected, B] are saved back as [A, B] with both unselected; a
        // missing or null list saves "[]".
        val refreshedSeats = loadVehicleSeats().orEmpty()
            .map { seat ->
                seat.copy(isSelected = false)
            }

        // The seat list, the selected vehicle and the selected types are written in three separate
        // edits, so an observer can see the seats reset before the selection is cleared.
        saveVehicleSeats(refreshedSeats)
        // The selected vehicle is set to an empty string rather than removed.
        context.dataStore.edit { prefs ->
            prefs[selectedVehicleKey] = ""
        }
        // After removal, observeSelectedVehicleTypesFlow emits an empty list.
        context.dataStore.edit { prefs ->
            prefs.remove(selectedVehicleTypesKey)
        }
    }

    override suspend fun saveMasterData(data: MasterData) {
        saveValue(masterDataKey, json.encodeToString<MasterData>(data))
    }

    override fun observeMasterData(): Flow<MasterData?> {
        // A missing or empty value gives null; invalid JSON throws to the collector.
        return observePref(masterDataKey)
            .map { raw ->
                if (raw.isNullOrEmpty()) null else json.decodeFromString<MasterData>(raw)
            }
    }

    override suspend fun saveUserProfile(aggregator: ProfileAggregator) {
        saveValue(userProfileKey, json.encodeToString<ProfileAggregator>(aggregator))
    }

    override fun observeUserProfileChanges(): Flow<ProfileAggregator?> {
        // Passes observeUserProfile values through unchanged.
        return observeUserProfile()
            .map { profile -> profile }
    }

    override fun observeUserProfile(): Flow<ProfileAggregator?> {
        return observePref(userProfileKey)
            .map { raw ->
                if (raw.isNullOrEmpty()) null else json.decodeFromString<ProfileAggregator>(raw)
            }
    }

    override suspend fun savePrefInt(prefKey: String, value: Int) {
        // Stored as decimal text, e.g. 42 becomes "42"; the readers here return it as a string.
        saveValue(stringPreferencesKey(prefKey), value.toString())
    }

    override suspend fun savePrefString(prefKey: String, value: String) {
        saveValue(stringPreferencesKey(prefKey), value)
    }

    override suspend fun savePrefBoolean(prefKey: String, value: Boolean) {
        saveValue(stringPreferencesKey(prefKey), value.toString())
    }

    override fun observeStringPref(prefKey: String): Flow<String?> {
        // Same key wrapping as observePrefCatching, but without the catch.
        return observePref(stringPreferencesKey(prefKey)).map { it ?: "" }
    }

    override suspend fun readStringPref(prefKey: String): String? {
        // One-shot read: a missing key and any failure both give "".
        return observePref(stringPreferencesKey(prefKey))
            .map { it ?: "" }
            .catch { emit("") }
            .first()
    }

    override suspend fun savePromoFlag(value: Boolean) {
        saveValue(promoFlagKey, value.toString())
    }

    override fun observePromoFlag(): Flow<Boolean> {
        // Strict parse: "true" gives true, while "TRUE", a missing key or any other text gives
        // false.
        return observePref(promoFlagKey)
            .map { value -> value?.toBooleanStrictOrNull() == true }
            .catch { emit(false) }
    }

    override suspend fun saveLiveChatUnread(value: Boolean) {
        saveValue(liveChatUnreadMessageKey, value.toString())
    }

    override fun observeLiveChatUnread(): Flow<Boolean> {
        return observePref(liveChatUnreadMessageKey)
            .map { it?.toBoolean() ?: false }
            .catch { emit(false) }
    }

    override suspend fun saveUserLocation(latitude: Double, longitude: Double) {
        // These are two edits, so a collector can see the new latitude paired with the old
        // longitude between them.
        saveValue(userLatitudeKey, latitude.toString())
        saveValue(userLongitudeKey, longitude.toString())
    }

    override fun observeUserLatitude(): Flow<Double> {
        // A missing key or unparseable text gives 0.0, e.g. "abc" becomes 0.0.
        return observePref(userLatitudeKey).map { raw -> raw?.toDoubleOrNull() ?: 0.0 }
    }

    override fun observeUserLongitude(): Flow<Double> {
        return observePref(userLongitudeKey).map { raw -> raw?.toDoubleOrNull() ?: 0.0 }
    }

    override suspend fun saveVacFlag(value: Boolean) {
        saveValue(vacFlagKey, value.toString())
    }

    override fun observeVacFlag(): Flow<Boolean> {
        // Defaults to true. Only the exact text "false" gives false: "False" fails the strict
        // parse and becomes true, as does a missing key.
        return observePref(vacFlagKey)
            .map { raw -> raw?.toBooleanStrictOrNull() ?: true }
            .catch { emit(true) }
    }

    /**
     * A missing key maps through null.toBoolean() to false.
     */
    override fun activeStatusFlow(): Flow<Boolean> = observePref(activeStatusKey).map { it.toBoolean() }

    override fun pendingVerificationFlow(): Flow<Boolean> = observePref(pendingVerificationKey).map { it.toBoolean() }

    override suspend fun saveSelectedCarPark(id: String) = saveValue(selectedCarParkKey, id)

    override fun selectedCarParkIdFlow(): Flow<String> = observePref(selectedCarParkKey).map { it ?: "" }

    override suspend fun savePreferredDistance(radius: Double) = saveValue(preferredDistanceKey, radius.toString())

    /**
     * A missing key or unparseable text gives a zoom of 1.0.
     */
    override fun zoomFlow(): Flow<Double> = observePref(zoomKey).map { it?.toDoubleOrNull() ?: 1.0 }

    override suspend fun saveTermsAccepted(value: Boolean) = saveValue(termsAcceptedKey, value.toString())

    /**
     * A missing key gives false.
     */
    override fun termsAcceptedFlow(): Flow<Boolean> = observePref(termsAcceptedKey).map { it.toBoolean() }

    override suspend fun setNotificationsEnabled(value: Boolean) = saveValue(notificationsEnabledKey, value.toString())

    override suspend fun savePrefBooleanKey(prefKey: String, value: Boolean) {
        saveValue(stringPreferencesKey(prefKey), value.toString())
    }

    override suspend fun saveLastDuration(value: Double) {
        saveValue(lastDurationKey, value.toString())
    }

    override fun observeLastDuration(): Flow<Double?> {
        // The type is nullable, but a missing key gives 0.0, so null is never emitted.
        return observePref(lastDurationKey)
            .map { raw -> raw?.toDoubleOrNull() ?: 0.0 }
    }

    override suspend fun saveReferralData(data: ReferralData?) {
        // Null writes "", which observeReferralCode reads back as null.
        saveValue(userReferralCodeKey, data?.let { json.encodeToString(it) } ?: "")
    }

    override fun observeReferralCode(): Flow<ReferralData?> {
        return observePref(userReferralCodeKey)
            .map { raw ->
                if (raw.isNullOrEmpty()) {
                    null
                } else {
                    json.decodeFromString(ReferralData.serializer(), raw)
                }
            }
    }

    override suspend fun readPrefString(prefKey: String): String? {
        // One-shot read that gives "" for a missing key and for any failure.
        return observePref(stringPreferencesKey(prefKey))
            .map { it ?: "" }
            .catch { emit("") }
            .first()
    }

    override fun observeRawPref(prefKey: String): Flow<String?> {
        return observePref(stringPreferencesKey(prefKey)).map { it ?: "" }
    }

    override suspend fun removePref(prefKey: String) {
        // Removing a key the store does not hold leaves the store unchanged.
        context.dataStore.edit { prefs ->
            prefs.remove(stringPreferencesKey(prefKey))
        }
    }

    override suspend fun clearAll() {
        // Removes every entry, including those written through StoreAccess and the Keys names.
        context.dataStore.edit { prefs ->
            prefs.clear()
        }
    }

    /**
     * All removals run in one edit, so observers see a single change; the final clear() empties
     * every entry, including keys not listed, so afterwards the store is empty.
     */
    override suspend fun clearSession() {
        context.dataStore.edit { prefs ->
            prefs.remove(tokenKey)
            prefs.remove(userProfileKey)
            prefs.remove(masterDataKey)
            prefs.remove(userReferralCodeKey)
            prefs.remove(vehicleTypesKey)
            prefs.remove(vehicleCategoriesKey)
            prefs.remove(vehicleSearchFiltersKey)
            prefs.remove(vehicleSeatsKey)
            prefs.remove(selectedVehicleTypesKey)
            prefs.remove(selectedVehicleCategoriesKey)
            prefs.remove(selectedVehicleKey)
            prefs.remove(lastDateKey)
            prefs.remove(lastDurationKey)
            prefs.remove(kycDialogFlagKey)
            prefs.remove(promoFlagKey)
            prefs.remove(shouldFetchProfileKey)
            prefs.clear()
        }
    }

    override suspend fun clearCache() {
        // Leaves vehicle filters, selections, referral data, the promo flag and the profile-fetch
        // flag in place.
        context.dataStore.edit { prefs ->
            prefs.remove(tokenKey)
            prefs.remove(userProfileKey)
            prefs.remove(masterDataKey)
            prefs.remove(vehicleSeatsKey)
            prefs.remove(lastDateKey)
            prefs.remove(lastDurationKey)
            prefs.remove(kycDialogFlagKey)
        }
    }

    override suspend fun clearTokens() {
        // Only the JSON token entry goes; the registration and Firebase tokens stay.
        context.dataStore.edit { prefs ->
            prefs.remove(tokenKey)
        }
    }

    override suspend fun clearUserData() {
        // The token entry is kept.
        context.dataStore.edit { prefs ->
            prefs.remove(userProfileKey)
            prefs.remove(masterDataKey)
            prefs.remove(userReferralCodeKey)
            prefs.remove(vehicleTypesKey)
            prefs.remove(vehicleCategoriesKey)
            prefs.remove(vehicleSeatsKey)
            prefs.remove(selectedVehicleTypesKey)
            prefs.remove(selectedVehicleCategoriesKey)
            prefs.remove(selectedVehicleKey)
        }
    }

    /**
     * Every call is its own edit transaction and overwrites any earlier value under the key.
     */
    private suspend fun saveValue(key: Preferences.Key<String>, value: String) {
        context.dataStore.edit { prefs ->
            prefs[key] = value
        }
    }

    /**
     * Emits the current value when collected and again after each DataStore update, including
     * updates to other keys, since repeats are not filtered out.
     */
    fun observePref(key: Preferences.Key<String>): Flow<String?> {
        return context.dataStore.data.map { prefs ->
            prefs[key]
        }
    }

    /**
     * Null passes through as null; non-numeric text throws NumberFormatException to the collector.
     */
    fun Flow<String?>.toDouble(): Flow<Double?> =
        DoubleParsingFlow(this)

    /**
     * The wrapper and collector classes are nested, not inner, so they are handed this instance to
     * reach its json.
     */
    fun Flow<String?>.toProfileAggregator(): Flow<ProfileAggregator?> =
        ProfileAggregatorFlow(this, this@EncryptedPrefs)

    fun Flow<String?>.toVehicleFilter(): Flow<VehicleFilter?> =
        VehicleFilterFlow(this, this@EncryptedPrefs)

    fun Flow<String?>.toVehicleFilterList(): Flow<List<VehicleFilter>?> =
        VehicleFilterListFlow(this, this@EncryptedPrefs)

    // Falls back to false when the upstream fails.
    fun Flow<String?>.toBoolean(): Flow<Boolean> =
        BooleanParsingFlow(this)
            .catch { emit(false) }

    fun Flow<String?>.toNullableVehicleFilterList(): Flow<List<VehicleFilter>?> =
        NullableVehicleFilterListFlow(this, this@EncryptedPrefs)

    fun Flow<String?>.toVehicleSearchFilters(): Flow<VehicleSearchFilters?> =
        VehicleSearchFiltersFlow(this, this@EncryptedPrefs)

    fun Flow<String?>.toVehicleSeatList(): Flow<List<VehicleSeat>?> =
        VehicleSeatListFlow(this, this@EncryptedPrefs)

    fun Flow<String?>.toSerializedVehicleFilterList(): Flow<List<VehicleFilter>?> =
        SerializedVehicleFilterListFlow(this, this@EncryptedPrefs)

    /**
     * Each collect wraps the downstream collector in a new DoubleParsingCollector and collects
     * upstream once, so the flow stays cold like map; the other Flow/collector pairs below follow
     * the same pattern.
     */
    class DoubleParsingFlow(
        private val upstream: Flow<String?>
    ) : Flow<Double?> {
        override suspend fun collect(collector: FlowCollector<Double?>) {
            upstream.collect(DoubleParsingCollector(collector))
        }
    }

    class DoubleParsingCollector(
        private val downstream: FlowCollector<Double?>
    ) : FlowCollector<String?> {
        override suspend fun emit(value: String?) {
            downstream.emit(value?.toDouble())
        }
    }

    class ProfileAggregatorFlow(
        private val upstream: Flow<String?>,
        private val prefs: EncryptedPrefs
    ) : Flow<ProfileAggregator?> {
        override suspend fun collect(collector: FlowCollector<ProfileAggregator?>) {
            upstream.collect(ProfileAggregatorCollector(collector, prefs))
        }
    }

    class ProfileAggregatorCollector(
        private val downstream: FlowCollector<ProfileAggregator?>,
        private val prefs: EncryptedPrefs
    ) : FlowCollector<String?> {
        override suspend fun emit(value: String?) {
            // Null and blank text give null without decoding; the nullable serializer also turns
            // stored "null" into null.
            val raw = value?.takeIf { it.isNotBlank() }
            val result = if (raw != null) {
                prefs.json.decodeFromString(
                    ProfileAggregator.serializer().nullable,
                    raw
                )
            } else null
            downstream.emit(result)
        }
    }

    class VehicleFilterFlow(
        private val upstream: Flow<String?>,
        private val prefs: EncryptedPrefs
    ) : Flow<VehicleFilter?> {
        override suspend fun collect(collector: FlowCollector<VehicleFilter?>) {
            upstream.collect(VehicleFilterCollector(collector, prefs))
        }
    }

    class VehicleFilterCollector(
        private val downstream: FlowCollector<VehicleFilter?>,
        private val prefs: EncryptedPrefs
    ) : FlowCollector<String?> {
        override suspend fun emit(value: String?) {
            val raw = value?.takeIf { it.isNotBlank() }
            val result = if (raw != null) {
                prefs.json.decodeFromString(
                    VehicleFilter.serializer().nullable,
                    raw
                )
            } else null
            downstream.emit(result)
        }
    }

    class VehicleFilterListFlow(
        private val upstream: Flow<String?>,
        private val prefs: EncryptedPrefs
    ) : Flow<List<VehicleFilter>?> {
        override suspend fun collect(collector: FlowCollector<List<VehicleFilter>?>) {
            upstream.collect(VehicleFilterListCollector(collector, prefs))
        }
    }

    class VehicleFilterListCollector(
        private val downstream: FlowCollector<List<VehicleFilter>?>,
        private val prefs: EncryptedPrefs
    ) : FlowCollector<String?> {
        override suspend fun emit(value: String?) {
            // Same blank-to-null step as the profile collector, with a nullable list serializer.
            val raw = value?.takeIf { it.isNotBlank() }
            val result = if (raw != null) {
                prefs.json.decodeFromString(
                    ListSerializer(VehicleFilter.serializer()).nullable,
                    raw
                )
            } else null
            downstream.emit(result)
        }
    }

    class BooleanParsingFlow(
        private val upstream: Flow<String?>
    ) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            upstream.collect(BooleanParsingCollector(collector))
        }
    }

    class BooleanParsingCollector(
        private val downstream: FlowCollector<Boolean>
    ) : FlowCollector<String?> {
        override suspend fun emit(value: String?) {
            // Only "true" in any letter case gives true; null and any other text give false.
            downstream.emit(value?.toBoolean() ?: false)
        }
    }

    class NullableVehicleFilterListFlow(
        private val upstream: Flow<String?>,
        private val prefs: EncryptedPrefs
    ) : Flow<List<VehicleFilter>?> {
        override suspend fun collect(collector: FlowCollector<List<VehicleFilter>?>) {
            upstream.collect(NullableVehicleFilterListCollector(collector, prefs))
        }
    }

    class NullableVehicleFilterListCollector(
        private val downstream: FlowCollector<List<VehicleFilter>?>,
        private val prefs: EncryptedPrefs
    ) : FlowCollector<String?> {
        override suspend fun emit(value: String?) {
            // Unlike VehicleFilterListCollector, blank text is passed to the decoder rather than
            // mapped to null, and decoding errors reach the collector.
            val result = value?.let {
                prefs.json.decodeFromString(
                    ListSerializer(VehicleFilter.serializer()),
                    it
                )
            }
            downstream.emit(result)
        }
    }

    class VehicleSearchFiltersFlow(
        private val upstream: Flow<String?>,
        private val prefs: EncryptedPrefs
    ) : Flow<VehicleSearchFilters?> {
        override suspend fun collect(collector: FlowCollector<VehicleSearchFilters?>) {
            upstream.collect(VehicleSearchFiltersCollector(collector, prefs))
        }
    }

    class VehicleSearchFiltersCollector(
        private val downstream: FlowCollector<VehicleSearchFilters?>,
        private val prefs: EncryptedPrefs
    ) : FlowCollector<String?> {
        override suspend fun emit(value: String?) {
            // Only null skips decoding; blank text is passed to the decoder.
            val result = value?.let {
                prefs.json.decodeFromString(
                    VehicleSearchFilters.serializer().nullable,
                    it
                )
            }
            downstream.emit(result)
        }
    }

    class VehicleSeatListFlow(
        private val upstream: Flow<String?>,
        private val prefs: EncryptedPrefs
    ) : Flow<List<VehicleSeat>?> {
        override suspend fun collect(collector: FlowCollector<List<VehicleSeat>?>) {
            upstream.collect(VehicleSeatListCollector(collector, prefs))
        }
    }

    class VehicleSeatListCollector(
        private val downstream: FlowCollector<List<VehicleSeat>?>,
        private val prefs: EncryptedPrefs
    ) : FlowCollector<String?> {
        override suspend fun emit(value: String?) {
            // Uses a non-nullable list serializer, so the literal null that saveVehicleSeats(null)
            // writes is not accepted as input here.
            val raw = value?.takeIf { it.isNotBlank() }
            val result = if (raw != null) {
                prefs.json.decodeFromString(
                    ListSerializer(VehicleSeat.serializer()),
                    raw
                )
            } else null
            downstream.emit(result)
        }
    }

    class SerializedVehicleFilterListFlow(
        private val upstream: Flow<String?>,
        private val prefs: EncryptedPrefs
    ) : Flow<List<VehicleFilter>?> {
        override suspend fun collect(collector: FlowCollector<List<VehicleFilter>?>) {
            upstream.collect(SerializedVehicleFilterListCollector(collector, prefs))
        }
    }

    class SerializedVehicleFilterListCollector(
        private val downstream: FlowCollector<List<VehicleFilter>?>,
        private val prefs: EncryptedPrefs
    ) : FlowCollector<String?> {
        override suspend fun emit(value: String?) {
            // Null skips decoding; stored "null" decodes to null through the nullable serializer.
            val result = value?.let {
                prefs.json.decodeFromString(
                    ListSerializer(VehicleFilter.serializer()).nullable,
                    it
                )
            }
            downstream.emit(result)
        }
    }

    sealed class Keys {
        companion object {
            /**
             * Key names for StoreAccess; TOKEN equals tokenKey's name, so both APIs share that
             * entry.
             */
            internal const val TOKEN = "token"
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

    /**
     * Encoded as Token JSON through StoreAccess; null removes the key.
     */
    fun setToken(value: Token?) = with(store) {
        set(Keys.TOKEN, value, serializer())
    }

    /**
     * Stored as given, without JSON encoding, under the same key that token, tokenFlow and
     * observeTokenChanges decode as Token JSON.
     */
    fun setToken(value: String?) = with(store) {
        set(Keys.TOKEN, value)
    }

    fun setNotificationToken(value: String?) = with(store) {
        set(Keys.NOTIFICATION_TOKEN, value)
    }

    fun setAssetsLocation(value: String) = with(store) {
        set(Keys.ASSETS_LOCATION, value)
    }

    /**
     * Booleans are stored through toString as "true" or "false".
     */
    fun setIsValidLocation(value: Boolean) = with(store) {
        set(Keys.IS_VALID_LOCATION, value)
    }

    fun setShowDisclaimer(value: Boolean) = with(store) {
        set(Keys.IS_SHOWN_DISCLAIMER, value)
    }

    fun setShowAd(value: Boolean) = with(store) {
        set(Keys.SHOW_AD, value)
    }

    /**
     * Stored as text, read back as a string by headlights and as an Int by headlightsFlow.
     */
    fun setHeadlights(value: Int) = with(store) {
        set(Keys.HEADLIGHTS, value.toString())
    }

    fun setPrefKeySleepTime(value: Int) = with(store) {
        set(Keys.PREF_KEY_SLEEP_TIME, value.toString())
    }

    fun setSmallSpeed(value: Boolean) = with(store) {
        set(Keys.PREF_SHOW_SMALL_SPEED, value)
    }

    /**
     * Null removes the key, and reportIssueType then returns null.
     */
    fun setReportIssueType(value: Int?) = with(store) {
        set(Keys.PREF_KEY_REPORT_ISSUE_TYPE, value?.toString())
    }

    // region getters

    val token
        get() = with(store) {
            // Blocks on a one-shot read; a missing or blank value gives null.
            get<Token?>(Keys.TOKEN, serializer(), null)
        }

    val userId
        get() = token?.accessToken?.let {
            // The sub claim of the access token, or "" when there is no token, no access token or
            // no sub claim.
            JWT(it).getClaim("sub").asString() ?: ""
        } ?: ""

    val notificationToken
        get() = with(store) {
            get<String>(Keys.NOTIFICATION_TOKEN, "")
        }

    val assetsLocation
        get() = with(store) {
            get(Keys.ASSETS_LOCATION, "")
        }

    val isValidLocation
        get() = with(store) {
            get(Keys.IS_VALID_LOCATION, false)
        }

    val isShowDisclaimer
        get() = with(store) {
            get(Keys.IS_SHOWN_DISCLAIMER, false)
        }

    val showAd
        get() = with(store) {
            get(Keys.SHOW_AD, false)
        }

    val headlights
        get() = with(store) {
            // Returns the raw stored text; "-1" comes back only when the key is missing, e.g.
            // after setHeadlights(4) it returns "4".
            get<String>(Keys.HEADLIGHTS, "-1")
        }

    val prefKeySleepTime
        get() = with(store) {
            get<String>(Keys.PREF_KEY_SLEEP_TIME, "-1")
        }

    val smallSpeed
        get() = with(store) {
            get(Keys.PREF_SHOW_SMALL_SPEED, false)
        }

    val reportIssueType
        get() = with(store) {
            // Null when the key is missing; otherwise the text as stored, e.g. "3".
            get<String?>(Keys.PREF_KEY_REPORT_ISSUE_TYPE, null)
        }

    // endregion

    // region flows

    override val tokenFlow: Flow<Token?>
        get() = store
            .asStringFlow(Keys.TOKEN)
            .parseToken()

    /**
     * Stored text becomes a Token, then its access token or "", then the sub claim; the catch in
     * parseJwtSubject also covers the upstream decode, so either failure emits "" and ends the
     * flow.
     */
    override val userIdFlow: Flow<String>
        get() = store
            .asStringFlow(Keys.TOKEN)
            .parseToken()
            .map { it?.accessToken.orEmpty() }
            .parseJwtSubject()

    val notificationTokenFlow: Flow<String>
        get() = store
            .asStringFlow(Keys.NOTIFICATION_TOKEN)
            .orEmptyString()

    /**
     * Same as orEmptyString but with a catch that emits "" and ends the flow.
     */
    val assetsLocationFlow: Flow<String>
        get() = store
            .asStringFlow(Keys.ASSETS_LOCATION)
            .sanitizeString()

    val isValidLocationFlow: Flow<Boolean>
        get() = store
            .asStringFlow(Keys.IS_VALID_LOCATION)
            .parseBooleanDefaultFalse()

    /**
     * A missing key gives true here, while the isShowDisclaimer getter returns false for the same
     * missing key.
     */
    val isShowDisclaimerFlow: Flow<Boolean>
        get() = store
            .asStringFlow(Keys.IS_SHOWN_DISCLAIMER)
            .parseBooleanDefaultTrue()

    val showAdFlow: Flow<Boolean>
        get() = store
            .asStringFlow(Keys.SHOW_AD)
            .parseBooleanDefaultFalse()

    /**
     * Example: missing gives -1, "4" gives 4, and "abc" throws in toInt, which the catch turns
     * into -1 before the flow ends.
     */
    val headlightsFlow: Flow<Int>
        get() = store
            .asStringFlow(Keys.HEADLIGHTS)
            .parseIntDefaultNegative()

    val prefKeySleepTimeFlow: Flow<Int>
        get() = store
            .asStringFlow(Keys.PREF_KEY_SLEEP_TIME)
            .parseIntDefaultNegative()

    val smallSpeedFlow: Flow<Boolean>
        get() = store
            .asStringFlow(Keys.PREF_SHOW_SMALL_SPEED)
            .parseBooleanDefaultFalse()

    /**
     * The Int text from setReportIssueType is parsed as a Double, e.g. "3" gives 3.0; a missing
     * key gives null, and non-numeric text throws.
     */
    val reportIssueTypeFlow: Flow<Double?>
        get() = store
            .asStringFlow(Keys.PREF_KEY_REPORT_ISSUE_TYPE)
            .parseDoubleNullable()

    // endregion

    // region operators

    // A blank stored value counts as no token.
    private fun Flow<String?>.parseToken(): Flow<Token?> =
        map {
            // Blank text becomes null before decoding, and stored "null" decodes to null.
            it?.ifBlank { null }?.let { value ->
                json.decodeFromString<Token?>(value)
            }
        }

    /**
     * A missing key or non-"true" text gives false; upstream failures emit false and end the flow.
     */
    private fun Flow<String?>.parseBooleanDefaultFalse(): Flow<Boolean> =
        map { it?.toBoolean() ?: false }
            .catch { emit(false) }

    /**
     * A missing key gives true; there is no catch.
     */
    private fun Flow<String?>.parseBooleanDefaultTrue(): Flow<Boolean> =
        map { it?.toBoolean() ?: true }

    private fun Flow<String?>.parseIntDefaultNegative(): Flow<Int> =
        map { it?.toInt() ?: -1 }
            .catch { emit(-1) }

    private fun Flow<String>.parseJwtSubject(): Flow<String> =
        map {
            // Blank input gives "" without constructing a JWT; JWT construction failures emit ""
            // and end the flow.
            if (it.isBlank()) "" else JWT(it).getClaim("sub").asString() ?: ""
        }.catch { emit("") }

    private fun Flow<String?>.orEmptyString(): Flow<String> =
        map { it.orEmpty() }

    private fun Flow<String?>.sanitizeString(): Flow<String> =
        map { it.orEmpty() }
            .catch { emit("") }

    private fun Flow<String?>.parseDoubleNullable(): Flow<Double?> =
        map { it?.toDouble() }

    // endregion

    /**
     * What the members above read and write through: the same DataStore, each entry a string
     * under its key name, so a token saved by saveToken is the one tokenFlow reads.
     */
    private val store = StoreAccess()

    private inner class StoreAccess {
        // runBlocking holds the calling thread until the edit completes. Null removes the key;
        // anything else is stored via toString, e.g. true becomes "true" and 7 becomes "7".
        fun set(key: String, value: Any?) = runBlocking {
            context.dataStore.edit { prefs ->
                val prefKey = stringPreferencesKey(key)
                if (value == null) prefs.remove(prefKey) else prefs[prefKey] = value.toString()
            }
        }

        // A null value is passed on as null, which removes the key.
        fun <T> set(key: String, value: T?, serializer: KSerializer<T>) =
            set(key, value?.let { json.encodeToString(serializer, it) })

        // Blocks while the current snapshot is read, then stops collecting.
        private fun read(key: String): String? = runBlocking { observePref(stringPreferencesKey(key)).first() }

        @Suppress("UNCHECKED_CAST")
        fun <T> get(key: String, default: T): T {
            val raw = read(key) ?: return default
            return when (default) {
                is Boolean -> raw.toBoolean() as T
                else -> raw as T
            }
        }

        // Blank or missing text gives the default; invalid JSON throws to the caller.
        fun <T> get(key: String, serializer: KSerializer<T>, default: T): T =
            read(key)?.ifBlank { null }?.let { json.decodeFromString(serializer, it) } ?: default

        fun asStringFlow(key: String): Flow<String?> = observePref(stringPreferencesKey(key))
    }

    companion object {
        /**
         * These DataStore keys share one name space with the Keys strings in the same store;
         * "token" appears in both.
         */
        val lastDurationKey = stringPreferencesKey("last_duration")
        private val vacFlagKey = stringPreferencesKey("PREF_VAC_FLAG")
        private val tokenDetailsKey = "vehicle_control_token_details"
        private val masterDataKey = stringPreferencesKey("master_data")
        private val vehicleSearchFiltersKey = stringPreferencesKey("vehicle_search_filters")
        val userProfileKey = stringPreferencesKey("user_profile")
        private val duplicateProfileKey = stringPreferencesKey("user_duplicate_profile")
        val registrationTokenKey = stringPreferencesKey("registration_token")
        val tokenKey = stringPreferencesKey("token")
        private val firebaseTokenKey = stringPreferencesKey("firebase_token")
        private val bioKey = stringPreferencesKey("bio")
        private val bioIvKey = stringPreferencesKey("bio_iv")
        private val vehicleTypesKey = stringPreferencesKey("vehicle_types")
        private val vehicleCategoriesKey = stringPreferencesKey("vehicle_categories")
        private val vehicleSeatsKey = stringPreferencesKey("vehicle_seats")
        private val selectedVehicleKey = stringPreferencesKey("selected_vehicle")
        val selectedVehicleTypesKey = stringPreferencesKey("selected_vehicle_types")
        val selectedVehicleCategoriesKey = stringPreferencesKey("selected_vehicle_categories")
        val lastDateKey = stringPreferencesKey("last_date")
        private val bookingPageKey = stringPreferencesKey("booking_page_key")
        private val transactionPageKey = stringPreferencesKey("transaction_page_key")
        private val userLatitudeKey = stringPreferencesKey("user_latitude")
        private val userLongitudeKey = stringPreferencesKey("user_longitude")
        private val myInfoExperienceKey = stringPreferencesKey("my_info_experience")
        private val unreadNotifCountKey = stringPreferencesKey("unread_notif_count")
        private val unlockCarTimeKey = stringPreferencesKey("unlock_car_time")
        private val firstLaunchKey = stringPreferencesKey("first_launch")
        private val userReferralCodeKey = stringPreferencesKey("user_referral_code")
        val kycDialogFlagKey = stringPreferencesKey("kyc_dialog_flag")
        private val promoFlagKey = stringPreferencesKey("promo_flag")
        private val shouldFetchProfileKey = stringPreferencesKey("should_fetch_profile")
        private val kycAnnouncementFlagKey = stringPreferencesKey("kyc_announcement_flag")
        private val liveChatUnreadMessageKey = stringPreferencesKey("live_chat_unread_message")
        private val activeStatusKey = stringPreferencesKey("active_status")
        private val pendingVerificationKey = stringPreferencesKey("pending_verification")
        private val selectedCarParkKey = stringPreferencesKey("selected_car_park")
        private val preferredDistanceKey = stringPreferencesKey("preferred_distance")
        private val zoomKey = stringPreferencesKey("map_zoom")
        private val termsAcceptedKey = stringPreferencesKey("terms_accepted")
        private val notificationsEnabledKey = stringPreferencesKey("notifications_enabled")
    }
}
