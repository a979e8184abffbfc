/*
 * Maps rent and account domain models into analytics models, replacing nullable source fields with
 * defaults: an empty string for text, 0 for ids and 0.0 for coordinates.
 */
package app.rent.mapper

import analytics.ContentViewInfoAnalyticsModel
import analytics.LocationViewedAnalyticsModel
import analytics.UserFavouriteLocationAnalyticsModel
import sg.bravetor.domain.models.account.SavedLocations
import sg.bravetor.domain.models.rent.VehicleDetail

/**
 * Duration goes from minutes to hours as a Double, so 90 minutes becomes 1.5; a null car park
 * yields carparkId "0" and an empty name and address.
 */
fun VehicleDetail.toRentVehicleInfo(vehicleId: Int, durationMinutes: Int): ContentViewInfoAnalyticsModel {
    return ContentViewInfoAnalyticsModel(
        carparkId = (carPark?.carParkId ?: 0).toString(),
        carparkAddress = carPark?.address ?: "",
        carparkName = carPark?.name ?: "",
        duration = durationMinutes.toDouble() / 60,
        vehicleId = vehicleId,
        vehicleMakeName = vehicleMakeName ?: "",
        vehicleModelName = vehicleModelName ?: "",
        vehiclePlateNumber = plateNumber ?: ""
    )
}

/**
 * Start and end times pass through unchanged; the car park id here comes from carPark.id,
 * defaulting to 0, and missing coordinates become 0.0.
 */
fun VehicleDetail.toBookingInfo(
    bookingStartTime : String,
    bookingEndTime : String,
    vehicleId: Int
): LocationViewedAnalyticsModel {
    return LocationViewedAnalyticsModel(
        scheduledStartTime = bookingStartTime,
        scheduledEndTime = bookingEndTime,
        carParkId = carPark?.id ?: 0,
        carParkName = carPark?.name ?: "",
        carParkAddress = carPark?.address ?: "",
        carParkLatitude = carPark?.latitude ?: 0.0,
        carParkLongitude = carPark?.longitude ?: 0.0,
        carParkPostalCode = carPark?.postalCode ?: "",
        vehicleId = vehicleId
    )
}

/**
 * id is copied as is, while every other field falls back to an empty string or 0.0 when null.
 */
fun SavedLocations.toSavedLocation(): UserFavouriteLocationAnalyticsModel {
    return UserFavouriteLocationAnalyticsModel(
        id = this.id,
        address = this.address ?: "",
        name = this.name ?: "",
        category = this.category ?: "",
        latitude = this.latitude ?: 0.0,
        longitude = this.longitude ?: 0.0,
        postalCode = this.postalCode?: ""
    )
}
