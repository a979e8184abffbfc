/*
 * Creates one BleCarController for the process, with the telemetry config loader and its own
 * main-thread scope under a SupervisorJob. That controller is wrapped in the booking detail's
 * vehicle control repository.
 */
package app.di2

import android.content.Context
import app.ble.BleCarController
import app.ble.BleVehicleControlRepository
import app.telemetry2.TelemetryConfigLoader
import app.vehicle.CarController
import control.VehicleControlRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Car control over Bluetooth: one BleCarController (the CT terminal SDK, whose callbacks arrive on
 * the main thread) behind the booking detail's VehicleControlRepository.
 */
@Module
@InstallIn(SingletonComponent::class)
object VehicleControlModule {
    /**
     * Singleton scope matters here: the controller owns the coroutine scope created in this call,
     * so a second instance would run a separate scope.
     */
    @Provides
    @Singleton
    fun provideCarController(
        @ApplicationContext context: Context,
        telemetryConfigLoader: TelemetryConfigLoader,
    ): CarController = BleCarController(
        context = context,
        coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main),
        telemetryConfigLoader = telemetryConfigLoader,
    )

    /**
     * This binding is unscoped, so each injection gets a new repository, but every one wraps the
     * same singleton controller.
     */
    @Provides
    fun provideVehicleControlRepository(carController: CarController): VehicleControlRepository =
        BleVehicleControlRepository(carController)
}
