/*
 * Turns vehicle and car-park payloads into requests and responses into domain models, and pages
 * the locally stored saved locations as search results. loadSavedLocations is the only method that
 * reads state: it reads the Room DAO given to the constructor. Every other method is a stateless
 * conversion. The private helpers for lots, price groups and breakdowns are shared by the public
 * methods, so a change to them affects every screen that shows those parts. Nullable nested lists
 * mostly stay null rather than becoming empty.
 */
package app.mapper

import app.data.dao.SavedLocationsDao
import sg.bravetor.data.model.request.vehicle.CarParkListRequest
import sg.bravetor.data.model.request.vehicle.CarParkNextAvailRequest
import sg.bravetor.data.model.request.vehicle.VehicleDetailRequest
import sg.bravetor.data.model.response.account.payment.PriceHourGroupData
import sg.bravetor.data.model.response.vehicle.CarParkData
import sg.bravetor.data.model.response.vehicle.CarParkDetailData
import sg.bravetor.data.model.response.vehicle.CarParkListDetailsData
import sg.bravetor.data.model.response.vehicle.CarParkListVehiclesData
import sg.bravetor.data.model.response.vehicle.CarParkLotData
import sg.bravetor.data.model.response.vehicle.CarParkNextAvailResponse
import sg.bravetor.data.model.response.vehicle.OneMapLocationData
import sg.bravetor.data.model.response.vehicle.PriceBreakdownData
import sg.bravetor.data.model.response.vehicle.PriceGroupDetailData
import sg.bravetor.data.model.response.vehicle.VehicleDetailData
import sg.bravetor.data.model.response.vehicle.VehicleNextAvailData
import sg.bravetor.domain.models.rent.CarPark
import sg.bravetor.domain.models.rent.CarParkDetail
import sg.bravetor.domain.models.rent.CarParkListDetails
import sg.bravetor.domain.models.rent.CarParkListPayload
import sg.bravetor.domain.models.rent.CarParkListVehicles
import sg.bravetor.domain.models.rent.CarParkLocation
import sg.bravetor.domain.models.rent.CarParkLot
import sg.bravetor.domain.models.rent.CarParkNextAvailPayload
import sg.bravetor.domain.models.rent.CarparkNextAvailVehicleData
import sg.bravetor.domain.models.rent.CondominiumInfo
import sg.bravetor.domain.models.rent.CondominiumUserPermission
import sg.bravetor.domain.models.rent.PriceBreakdown
import sg.bravetor.domain.models.rent.PriceGroupDetail
import sg.bravetor.domain.models.rent.PriceHourGroup
import sg.bravetor.domain.models.rent.ReferralDiscount
import sg.bravetor.domain.models.rent.VehicleDetail
import sg.bravetor.domain.models.rent.VehicleDetailPayload
import sg.bravetor.domain.models.rent.VehicleNextAvail

/**
 * Payload→request and response→domain mappings of the vehicle endpoints, and the saved locations
 * (kept in Room by the search screen) as search results.
 */
class VehicleMapper(private val savedLocationsLocal: SavedLocationsDao) {

    /** Saved locations a page at a time (page 1 first), in the search results' form. */
    suspend fun loadSavedLocations(pageNum: Int): List<CarParkLocation> =
        savedLocationsLocal.getAll().drop((pageNum - 1) * SAVED_PAGE_SIZE).take(SAVED_PAGE_SIZE).map {
            // Every call reads every stored row and then slices out one page. For example, pageNum
            // 3 skips 20 rows and keeps rows 21 to 30. pageNum must be at least 1, because drop
            // rejects a negative count. The row's category is shown as the name.
            CarParkLocation(id = it.id.toString(), name = it.category, address = it.address, latitude = it.latitude, longitude = it.longitude)
        }

    /** Coordinates come as strings; one that doesn't parse stays null. */
    fun toCarParkLocations(list: List<OneMapLocationData>?): List<CarParkLocation> = list.orEmpty().map {
        // The postal code becomes the id. The name falls back to searchVal when building is null.
        CarParkLocation(
            id = it.postal, name = it.building ?: it.searchVal, address = it.address,
            latitude = it.latitude?.toDoubleOrNull(), longitude = it.longitude?.toDoubleOrNull(),
            searchVal = it.searchVal, blkNo = it.blkNo, roadName = it.roadName, building = it.building, postal = it.postal,
        )
    }

    /**
     * Arguments are positional, so their order must match CarParkListRequest's constructor.
     */
    fun toCarParkListRequest(payload: CarParkListPayload) = with(payload) {
        CarParkListRequest(end, latitude, longitude, numSeats, priceGroupIds, start, vehicleTypeIds)
    }

    /**
     * Arguments are positional, so their order must match CarParkNextAvailRequest's constructor.
     */
    fun toCarParkNextAvailRequest(payload: CarParkNextAvailPayload) = with(payload) {
        CarParkNextAvailRequest(carParkId, endDate, latitude, longitude, numSeats, priceGroupId, startDate, vehicleTypeIds)
    }

    /**
     * Arguments are positional, so their order must match VehicleDetailRequest's constructor.
     */
    fun toVehicleDetailRequest(payload: VehicleDetailPayload) = with(payload) {
        VehicleDetailRequest(includeCollisionDamageWaiver, promoCode, scheduledEnd, scheduledStart, vehicleId)
    }

    /** The condominium a car park is reserved for; an unknown permission denies booking. */
    fun toCarParkListDetails(data: CarParkListDetailsData): CarParkListDetails = with(data) {
        // There is a condominium only when reservedFor has a name. The action must equal an enum
        // constant's name exactly (case-sensitive). A null or unmatched action becomes
        // BOOKING_DENIED.
        val condo = reservedFor?.name?.let { name ->
            CondominiumInfo(
                name,
                CondominiumUserPermission.values().find { it.name == reservedFor.action } ?: CondominiumUserPermission.BOOKING_DENIED,
            )
        }
        // The same condo value is handed to every vehicle in the car park, so vehicles share its
        // permission.
        CarParkListDetails(
            address, toCarParkLots(carParkLots), distance, id, latitude, longitude, name, postalCode,
            totalAllVehicles, totalAvailableVehicles, totalUnavailableVehicles, totalVehicles, condo,
            vehicles?.map { toCarParkListVehicles(it, condo) },
        )
    }

    /**
     * Copies the vehicle's own fields and attaches the car park's condominium.
     */
    private fun toCarParkListVehicles(data: CarParkListVehiclesData, condo: CondominiumInfo?) = with(data) {
        CarParkListVehicles(
            address, bootSpace, distance, fuelTypeName, id, images, numSeats, plateNumber, postalCode, priceGroupName,
            vehicleMakeName, vehicleModelName, condo,
        )
    }

    /**
     * A missing condoName becomes an empty string. Other fields, lots included, keep their nulls.
     */
    fun toCarPark(data: CarParkData) = with(data) {
        CarPark(address, toCarParkLots(carParkLots), description, id, images, latitude, longitude, name, postalCode, condoName.orEmpty())
    }

    /**
     * A null response gives a model whose fields are all null. Null lots and null vehicles are
     * dropped before conversion.
     */
    fun toCarparkNextAvailVehicleData(data: CarParkNextAvailResponse?) = CarparkNextAvailVehicleData(
        data?.address, toCarParkLots(data?.carParkLots?.filterNotNull()), data?.description, data?.id, data?.latitude,
        data?.longitude, data?.name, data?.postalCode, data?.totalAvailableVehicles,
        data?.vehicles?.filterNotNull()?.map { toVehicleNextAvail(it, data) },
    )

    /** Each vehicle stands in its car park, so it takes the car park's address and postal code. */
    private fun toVehicleNextAvail(data: VehicleNextAvailData, carPark: CarParkNextAvailResponse) = with(data) {
        // Location and timing fields such as distance come from the vehicle itself. Only the
        // address and postal code come from the car park.
        VehicleNextAvail(
            address = carPark.address, bootSpace = bootSpace, description = description, distance = distance, duration = duration,
            fuelTypeName = fuelTypeName, id = id, latitude = latitude, longitude = longitude, nextAvailableMin = nextAvailableMin,
            nextAvailableMinTime = nextAvailableMinTime, numOfSeats = numOfSeats, postalCode = carPark.postalCode,
            plateNumber = plateNumber, priceGroupName = priceGroupName, vehicleImages = vehicleImages?.filterNotNull(),
            vehicleMakeName = vehicleMakeName, vehicleModelName = vehicleModelName, vehicleTypeName = vehicleTypeName,
        )
    }

    /**
     * A null response gives a VehicleDetail with every field null. The car park and price group
     * are converted only when present.
     */
    fun toVehicleDetail(data: VehicleDetailData?) = VehicleDetail(
        data?.basicInsurancePrice, data?.bootSpace, data?.carPark?.let(::toCarParkDetail), data?.cdwInsurancePrice,
        data?.cdwPricePercent, data?.description, data?.homeLotEvCharging, data?.id, data?.numSeats, data?.plateNumber,
        data?.priceGroup?.let(::toPriceGroupDetail), data?.promoCodeDiscount?.run {
            // The booking's top-level promo discount is converted into the domain type here, field
            // by field.
            sg.bravetor.domain.models.rent.PromoCodeDiscount(
                capAmount, discountApplicableType, discountBeforeCapAmount, discountRemainingBalance, discountType,
                discountedValue, originalDiscountValue, promoCode,
            )
        },
        data?.vehicleFuelName, data?.vehicleImages, data?.vehicleMakeName, data?.vehicleModelName, data?.vehicleTypeName,
        data?.discountTotal, data?.multiDayDiscount, data?.mileageUnitOfMeasurement,
    )

    private fun toCarParkDetail(data: CarParkDetailData) = with(data) {
        CarParkDetail(address, carParkId, toCarParkLots(carParkLots), description, id, latitude, longitude, name, postalCode, condoName)
    }

    private fun toPriceGroupDetail(data: PriceGroupDetailData) = with(data) {
        // The price group's own promoCodeDiscount is passed through unconverted, unlike the
        // top-level one in toVehicleDetail. The referral discount is built only when present.
        PriceGroupDetail(
            bookingFeeTotal, dayPriceBreakdowns?.map(::toPriceBreakdown), hourlyFeeTotal, insurancePercentage, insuranceTotal,
            mileageRate, platformFee, priceGroupName, promoCodeDiscount,
            referralDiscount?.run { ReferralDiscount(originalReferralAmount, referralAmount, referralDiscountRemainingBalance, title) },
        )
    }

    private fun toPriceBreakdown(data: PriceBreakdownData) = with(data) {
        // Null hour groups stay as null entries, because map keeps them, instead of being filtered
        // out.
        PriceBreakdown(endDate, hitDailyCap, priceHourGroups?.map { it?.let(::toPriceHourGroup) }, startDate, total)
    }

    private fun toPriceHourGroup(data: PriceHourGroupData) = with(data) {
        PriceHourGroup(dayCategory, demand, end, hourlyRate, minutes, start, total)
    }

    /**
     * A null list stays null and an empty list stays empty; each lot keeps its level and lot
     * numbers.
     */
    private fun toCarParkLots(list: List<CarParkLotData>?) = list?.map { CarParkLot(it.level, it.lotNumbers) }

    /**
     * Changing SAVED_PAGE_SIZE alone moves the page boundaries of loadSavedLocations. It has to
     * stay equal to the paging size the search list asks for.
     */
    private companion object {
        /** The search list's page size (LocationSearchViewModel's PagingConfig). */
        const val SAVED_PAGE_SIZE = 10
    }
}
