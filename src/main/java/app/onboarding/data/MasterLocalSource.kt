/*
 * Stores the car park list, saved locations, recent vehicles and vehicle filter on the device as
 * JSON strings in preferences. It also reads master data from the preference storage's flow. Each
 * list is stored whole under its own key. A save replaces the stored value, a read decodes it, and
 * clear removes all four keys.
 */
package app.onboarding.data

import app.common.PreferenceStorage
import kotlinx.coroutines.flow.first
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import sg.bravetor.domain.models.master.MasterData
import sg.bravetor.domain.models.master.VehicleFilter
import sg.bravetor.domain.models.rent.CarPark
import sg.bravetor.domain.models.rent.CarParkLocation
import sg.bravetor.domain.models.rent.Vehicle

/** The master data kept on the device (stored in the preferences when the app loads it). */
interface MasterLocalSource {

    suspend fun getMasterData(): MasterData?

    // area: rentapi — the lists the search keeps on the device (app.auth2.VehicleRepositoryImpl).
    // Each is kept once; fetch/get read it as stored (null when nothing is stored), save writes it.
    suspend fun clear()

    suspend fun fetchCarParkList(): List<CarPark>?

    suspend fun saveCarParkList(list: List<CarPark>): Boolean

    suspend fun getSavedLocations(): List<CarParkLocation>?

    suspend fun fetchSavedLocations(): List<CarParkLocation>?

    suspend fun saveLocations(list: List<CarParkLocation>): Boolean

    suspend fun getRecentVehicles(): List<Vehicle>

    suspend fun saveRecentVehicles(list: List<Vehicle>)

    /** The filter last saved; VehicleFilter(0, null) when none was. */
    suspend fun getVehicleFilter(): VehicleFilter

    suspend fun saveVehicleFilter(filter: VehicleFilter)
}

/**
 * A value that was never saved reads as null, or as an empty list or default filter where the
 * method says so.
 */
class PreferenceMasterLocalSource(private val preferenceStorage: PreferenceStorage) : MasterLocalSource {

    /**
     * first() takes the flow's current value and stops collecting, so the call returns one
     * snapshot.
     */
    override suspend fun getMasterData(): MasterData? = preferenceStorage.observeMasterData().first()

    // area: rentapi
    private val json = Json { ignoreUnknownKeys = true }

    /**
     * Removes only the four search keys; master data is not touched.
     */
    override suspend fun clear() = listOf(CAR_PARKS, LOCATIONS, RECENT_VEHICLES, VEHICLE_FILTER).forEach { preferenceStorage.removePref(it) }

    /**
     * Stored text that is not valid JSON for the type makes decodeFromString throw a serialization
     * exception.
     */
    override suspend fun fetchCarParkList() = read(CAR_PARKS)?.let { json.decodeFromString(ListSerializer(CarPark.serializer()), it) }

    override suspend fun saveCarParkList(list: List<CarPark>) =
        write(CAR_PARKS, json.encodeToString(ListSerializer(CarPark.serializer()), list))

    /**
     * Both names read the same key, so getSavedLocations and fetchSavedLocations always agree.
     */
    override suspend fun getSavedLocations() = fetchSavedLocations()

    override suspend fun fetchSavedLocations() =
        read(LOCATIONS)?.let { json.decodeFromString(ListSerializer(CarParkLocation.serializer()), it) }

    override suspend fun saveLocations(list: List<CarParkLocation>) =
        write(LOCATIONS, json.encodeToString(ListSerializer(CarParkLocation.serializer()), list))

    /**
     * A list that was never saved, or was cleared, reads as an empty list rather than null.
     */
    override suspend fun getRecentVehicles() =
        read(RECENT_VEHICLES)?.let { json.decodeFromString(ListSerializer(Vehicle.serializer()), it) } ?: emptyList()

    override suspend fun saveRecentVehicles(list: List<Vehicle>) {
        write(RECENT_VEHICLES, json.encodeToString(ListSerializer(Vehicle.serializer()), list))
    }

    /**
     * Falls back to VehicleFilter(0, null) when no filter is stored.
     */
    override suspend fun getVehicleFilter() =
        read(VEHICLE_FILTER)?.let { json.decodeFromString(VehicleFilter.serializer(), it) } ?: VehicleFilter(0, null)

    override suspend fun saveVehicleFilter(filter: VehicleFilter) {
        write(VEHICLE_FILTER, json.encodeToString(VehicleFilter.serializer(), filter))
    }

    /** The storage reads a missing key as "". */
    private suspend fun read(key: String) = preferenceStorage.readStringPref(key)?.takeIf { it.isNotEmpty() }

    /**
     * Returns true once savePrefString returns, so the Boolean of the save methods reports nothing
     * else.
     */
    private suspend fun write(key: String, value: String): Boolean {
        preferenceStorage.savePrefString(key, value)
        return true
    }

    private companion object {
        const val CAR_PARKS = "rent_car_parks"
        const val LOCATIONS = "rent_locations"
        const val RECENT_VEHICLES = "rent_recent_vehicles"
        const val VEHICLE_FILTER = "rent_vehicle_filter"
    }
}
