package app.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import sg.bravetor.domain.models.auth.result.ProfileAggregator
import sg.bravetor.domain.models.master.VehicleFilter
import sg.bravetor.domain.models.master.VehicleSearchFilters
import sg.bravetor.domain.models.master.VehicleSeat

/**
 * Extensions here need an EncryptedPrefs receiver in scope. Each one maps stored strings through a
 * collector wrapper and passes decoding exceptions on to the collector, which ends the flow.
 */
class EncryptedPrefs  {

    /**
     * Null stays null. Text that is not a number, including blank text, makes the collector throw
     * NumberFormatException.
     */
    fun Flow<String?>.toDouble(): Flow<Double?> =
        DoubleParsingFlow(this)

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
     * Cold like its upstream: every collect starts a fresh upstream collection and converts each
     * value in order, with no buffering.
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
            // Blank text is treated like a missing value, so an empty stored string yields null
            // instead of reaching the decoder.
            val raw = value?.takeIf { it.isNotBlank() }
            val result = if (raw != null) {
                // The nullable serializer lets the stored JSON literal null decode to null instead
                // of failing.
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
        /**
         * Same rules as the single-filter collector, applied to a JSON array. An empty array
         * decodes to an empty list, not null.
         */
        override suspend fun emit(value: String?) {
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

    /**
     * Through toBoolean, catch covers only failures from this flow and its upstream, not from the
     * downstream collector. After emitting false, the flow completes.
     */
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
            // Only text equal to "true", ignoring case, gives true. Null, blank or any other text
            // gives false, so this step never throws.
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
            // Only null skips decoding, so blank text goes to the decoder. The non-nullable list
            // serializer also rejects the JSON literal null.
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
            // Unlike the blank-checking collectors, this one does not filter blank text, so only a
            // null value short-circuits to null.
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
            val raw = value?.takeIf { it.isNotBlank() }
            val result = if (raw != null) {
                // Blank text maps to null above, but this list serializer is not nullable, so
                // stored text null fails to decode.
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
            // With the nullable list serializer, both a null value and the JSON literal null give
            // null, while blank text still reaches the decoder.
            val result = value?.let {
                prefs.json.decodeFromString(
                    ListSerializer(VehicleFilter.serializer()).nullable,
                    it
                )
            }
            downstream.emit(result)
        }
    }
}
