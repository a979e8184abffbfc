/*
 * Chains the vehicle search layer: the mapper reads saved locations from the DAO, the remote
 * source calls the vehicle endpoints through that mapper, and RentApi combines the remote source,
 * the master local source and the mapper. All three are singletons, so the remote source and
 * RentApi share one mapper instance.
 */
package app.di2

import app.auth2.VehicleRepositoryImpl
import app.data.dao.SavedLocationsDao
import app.mapper.VehicleMapper
import app.onboarding.data.MasterLocalSource
import app.remote.api.RentApi
import app.rent.search.VehicleRemoteSource
import app.rent.search.VehicleRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import network.api.VehicleService

/**
 * The search's car parks, vehicles and locations: RentApi over the vehicle endpoints and the
 * lists kept on the device.
 */
@Module
@InstallIn(SingletonComponent::class)
object RentModule {

    @Provides
    @Singleton
    fun provideVehicleMapper(savedLocationsLocal: SavedLocationsDao): VehicleMapper = VehicleMapper(savedLocationsLocal)

    @Provides
    @Singleton
    fun provideVehicleRepository(service: VehicleService, mapper: VehicleMapper): VehicleRepository =
        VehicleRemoteSource(service, mapper)

    @Provides
    @Singleton
    fun provideRentApi(vehicleRemote: VehicleRepository, masterLocal: MasterLocalSource, vehicleMapper: VehicleMapper): RentApi =
        VehicleRepositoryImpl(vehicleRemote, masterLocal, vehicleMapper)
}
