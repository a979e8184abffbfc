/*
 * Backs a vehicle detail and booking screen. It reads its start parameters from the
 * SavedStateHandle, loads the vehicle through RentApi and turns its price group into a
 * PriceDetailsUiModel. It also fetches payment methods, selects the default one to build the
 * payment label, and submits the booking through BookOrchestrator. Each result is written to
 * uiState as a RentalState, while loadingState tracks network work and price, payment label and
 * condo name go out through their own StateFlows. createBooking reads paymentMethod, promoCode,
 * isCdw and vehicleId as they stand at that moment, so a payment method should be selected before
 * it runs.
 */
package cardetails

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsLogger
import app.analytics2.TrackingEvent
import app.booking.pricing.BookingInfoSource
import app.common.DateUtils
import app.common.ErrorMapper
import app.common.PreferenceStorage
import app.common.StringProvider
import app.common2.cardResId
import app.imagepager.DialogDefaults
import app.logging.Logger2
import app.model.AppConfig
import app.pricing.MultiDayDiscountMapper
import app.pricing.PercentFormatter
import app.receipt.PromoCodeDiscountUiModel
import app.receipt.ReceiptBookingCompletedUiModel
import app.remote.api.PaymentApi
import app.remote.api.RentApi
import app.rent.mapper.toBookingInfo
import app.rent.mapper.toRentVehicleInfo
import app.ui2.BaseViewModel
import resources.StringRes
import app.data.dao.SavedLocationsDao
import sg.bravetor.data.model.entity.SavedLocationsEntity
import sg.bravetor.domain.models.auth.result.ProfileAggregator
import orchestrator.BookOrchestrator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import java.text.DecimalFormat
import java.util.Locale
import sg.bravetor.domain.models.account.SavedLocations
import sg.bravetor.domain.models.account.payment.PaymentCard
import sg.bravetor.domain.models.account.payment.PaymentMethod
import sg.bravetor.domain.models.account.payment.PaymentMode
import sg.bravetor.domain.models.booking.CarDetailDeeplinkPayload
import sg.bravetor.domain.models.booking.CreateBookingPayload
import sg.bravetor.domain.models.rent.PriceBreakdown
import sg.bravetor.domain.models.rent.PriceHourGroup
import sg.bravetor.domain.models.rent.PromoCodeDiscount
import sg.bravetor.domain.models.rent.VehicleDetail
import sg.bravetor.domain.models.rent.VehicleDetailPayload
import state.BookingStateHolder
import javax.inject.Inject
import dagger.hilt.android.lifecycle.HiltViewModel

/**
 * Every coroutine here runs in viewModelScope, so pending loads and bookings are cancelled when
 * the ViewModel is cleared.
 */
@HiltViewModel
class VehicleDetailViewModel @Inject constructor(
    private val vehicleRepository: RentApi,
    private val paymentRepository: PaymentApi,
    private val errorHelper: ErrorMapper,
    private val savedLocationsLocal: SavedLocationsDao,
    private val analyticLogger: AnalyticsLogger,
    private val trackerDataProvider: BookingInfoSource,
    private val preferenceStorage: PreferenceStorage,
    private val bookOrchestratorProxy: BookOrchestrator,
    private val featureConfig: AppConfig,
    private val savedStateHandle: SavedStateHandle,
    private val stringProvider: StringProvider
) : BaseViewModel() {
    /**
     * One stream carries the results of the vehicle, payment and booking loads, so whichever of
     * them finishes last decides what observers see.
     */
    override val uiState = MutableStateFlow<RentalState>(RentalState.Idle)

    /**
     * All three loaders share this flag; if two calls overlap, the first to finish clears it while
     * the other is still running.
     */
    val loadingState = MutableStateFlow(false)
    var carDetailPayload: CarDetailDeeplinkPayload? = null
    /**
     * Chooses the insurance description branch in mapVehicleDetail and is sent as
     * includeCollisionDamageWaiver when booking.
     */
    var isCdw: Boolean = false
    /**
     * Stays 0 when neither the payload nor EXTRA_VEHICLE_ID_KEY supplies a value, and 0 is then
     * sent as is in the booking payload.
     */
    var vehicleId: Int = 0
        private set
    /**
     * A null code is sent as an empty string by createBooking.
     */
    var promoCode: String? = null
    var startDate: String? = null
    var endDate: String? = null
    var showPaymentDetail: Boolean = false

    /**
     * Eager sharing starts collecting at construction, so the value is null only until storage
     * emits for the first time.
     */
    val userProfileState: StateFlow<ProfileAggregator?> = preferenceStorage
        .observeUserProfile()
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = null
        )

    /**
     * This becomes true once the stored profile has emitted a non-null value.
     */
    val isProfileLoaded: Boolean
        get() = userProfileState.value != null

    var vehicleDetail: VehicleDetail? = null
    var paymentCard: PaymentCard? = null
    var vehicleLoaded = false
    var bookingConfirmed = false
    var promoApplied = false
    var paymentLoading = false
    var savedLocations: SavedLocations? = null
    
    val bookingState = BookingStateHolder(Any())

    /**
     * Written only by selectPaymentMethod and read when building the booking payload.
     */
    var paymentMethod: PaymentMethod? = null
        private set
    /**
     * True only when vehicleFuelName equals "electric", ignoring case; other or missing fuel names
     * give false.
     */
    val isElectricState = MutableStateFlow(false)
    /**
     * Output pattern of day, short month name, 12-hour clock time and AM/PM marker, passed to
     * DateUtils for every start and end time in the price breakdowns.
     */
    private val dateFormatPattern = "d MMM, h:mm a"

    /**
     * Holds EMPTY until the first successful vehicle load, then each load replaces the whole
     * model.
     */
    private val priceBreakdownState = MutableStateFlow(PriceDetailsUiModel.EMPTY)
    val priceFlow: StateFlow<PriceDetailsUiModel> = priceBreakdownState

    /**
     * Updated through copy, so fields other than icon and name keep their earlier values.
     */
    private val paymentLabelState = MutableStateFlow(PaymentInfo.EMPTY)
    val paymentInfoFlow: StateFlow<PaymentInfo> = paymentLabelState

    private val condoNameState = MutableStateFlow("")
    val condoNameFlow: StateFlow<String> = condoNameState

    /**
     * Each field prefers the deeplink payload and falls back to its own saved-state key when the
     * payload or that payload field is null.
     */
    init {
        carDetailPayload = savedStateHandle.get<CarDetailDeeplinkPayload>(CAR_DETAIL_PAYLOAD_KEY)
        isCdw = carDetailPayload?.isCdw ?: savedStateHandle.get<Boolean>(CAR_DETAIL_IS_CDW_KEY) ?: false
        vehicleId = carDetailPayload?.vehicleId ?: savedStateHandle.get<Int>(EXTRA_VEHICLE_ID_KEY) ?: 0
        // A payload code spelled "null" in any case becomes null without falling back to
        // EXTRA_PROMO_CODE_KEY; with no payload, the null-safe equals is false, so the key is
        // read.
        promoCode = if (carDetailPayload?.promoCode.equals("null", ignoreCase = true)) {
            null
        } else {
            carDetailPayload?.promoCode ?: savedStateHandle.get<String>(EXTRA_PROMO_CODE_KEY)
        }
        startDate = carDetailPayload?.startDate ?: savedStateHandle.get<String>(EXTRA_STARTDATE_KEY)
        endDate = carDetailPayload?.endDate ?: savedStateHandle.get<String>(EXTRA_ENDDATE_KEY)
        // Read only from its own key, since the payload offers no such field.
        showPaymentDetail = savedStateHandle.get<Boolean>(ACTION_PAYMENT_DETAIL) ?: false
    }

    // Stores a "true" flag under a key built from the given booking id.
    private suspend fun markFirstLoad(bookingId: String) {
        // For booking id 42 the key is "first_load.42"; only a successful booking writes it.
        preferenceStorage.savePrefString("$FIRST_LOAD_KEY_PREFIX$bookingId", "true")
    }

    /**
     * Takes the first method whose isDefault is true; when none is, null is passed, which clears
     * paymentMethod and shows the no-payment label.
     */
    private fun selectDefaultPaymentMethod(paymentMethods: List<PaymentMethod>) {
        val selectedPayment = paymentMethods.find { it.isDefault == true }
        selectPaymentMethod(selectedPayment)
    }

    /**
     * A null breakdown yields empty date strings, a 0.0 subtotal and hitDailyCap false; null hour
     * groups are dropped by mapNotNull, and the hourly rate text is one fixed label rather than a
     * per-group value.
     */
    private fun mapPriceBreakdown(priceBreakdown: PriceBreakdown?): ReceiptBookingCompletedUiModel.PriceBreakdown {
        return ReceiptBookingCompletedUiModel.PriceBreakdown(
            bookingStartDateTime = DateUtils.getTimeFromServerDate(priceBreakdown?.startDate ?: "", dateFormatPattern),
            bookingEndDateTime = DateUtils.getTimeFromServerDate(priceBreakdown?.endDate ?: "", dateFormatPattern),
            hourlyRateDescription = stringProvider.format(StringRes.HOURLY_RATE_LABEL),
            subTotal = stringProvider.format(StringRes.PRICE_FORMAT, priceBreakdown?.total ?: 0.0),
            hitDailyCap = priceBreakdown?.hitDailyCap ?: false,
            priceHourGroups = priceBreakdown?.priceHourGroups?.mapNotNull { it?.let { group -> mapPriceHourGroup(group) } }
                ?: emptyList()
        )
    }

    private fun mapPriceHourGroup(priceHourGroup: PriceHourGroup): ReceiptBookingCompletedUiModel.PriceHourGroup {
        // Minutes become fractional hours, e.g. 90 gives 1.5; "##.##" keeps at most two decimals
        // and drops trailing zeros, so 120 gives "2", 100 gives "1.67" and a null minutes value
        // gives "0".
        val hours = (priceHourGroup.minutes ?: 0) / 60.0
        // DecimalFormat uses the default locale, so the decimal separator can be a comma on some
        // devices.
        val formattedHours = DecimalFormat("##.##").format(hours)
        return ReceiptBookingCompletedUiModel.PriceHourGroup(
            startDateTime = DateUtils.getTimeFromServerDate(priceHourGroup.start ?: "", dateFormatPattern),
            endDateTime = DateUtils.getTimeFromServerDate(priceHourGroup.end ?: "", dateFormatPattern),
            hourlyRateDescription = stringProvider.format(
                StringRes.HOURLY_RATE_FORMAT,
                priceHourGroup.hourlyRate ?: 0.0,
                formattedHours
            ),
            subTotal = stringProvider.format(StringRes.PRICE_FORMAT, priceHourGroup.total ?: 0.0)
        )
    }

    /**
     * Every amount falls back to 0.0 and every text to an empty string when priceGroup or a nested
     * field is null, so the model is always fully built.
     */
    private fun mapVehicleDetail(vehicleDetail: VehicleDetail, isCdw: Boolean): PriceDetailsUiModel {
        return PriceDetailsUiModel(
            priceBreakdown = vehicleDetail.priceGroup?.dayPriceBreakdowns
                ?.map { mapPriceBreakdown(it) } ?: emptyList(),
            platformFee = vehicleDetail.priceGroup?.platformFee ?: 0.0,
            mileageCharge = vehicleDetail.priceGroup?.mileageRate ?: 0.0,
            insuranceType = PercentFormatter.formatDiscount(
                vehicleDetail.priceGroup?.insuranceTotal ?: 0.0,
                stringProvider
            ),
            insuranceDescription = if (isCdw) {
                // With the damage waiver the description comes from insurancePercentage, converted
                // to Double.
                PercentFormatter.formatPercent(
                    vehicleDetail.priceGroup?.insurancePercentage?.toDouble() ?: 0.0,
                    stringProvider
                )
            } else {
                // Without the waiver the description is formatted from insuranceTotal, the same
                // value used for insuranceAmount.
                PercentFormatter.formatPercent(
                    vehicleDetail.priceGroup?.insuranceTotal ?: 0.0,
                    stringProvider
                )
            },
            insuranceAmount = vehicleDetail.priceGroup?.insuranceTotal ?: 0.0,
            multiDayDiscount = MultiDayDiscountMapper.mapToUiModel(vehicleDetail.multiDayDiscount),
            promoDiscount = PromoCodeDiscountUiModel(
                discountName = vehicleDetail.priceGroup?.promoCodeDiscount?.promoCode ?: "",
                discountType = vehicleDetail.priceGroup?.promoCodeDiscount?.discountType ?: "",
                discountedValue = vehicleDetail.priceGroup?.promoCodeDiscount?.discountedValue ?: 0.0,
                discountCapAmount = vehicleDetail.priceGroup?.promoCodeDiscount?.capAmount ?: 0.0,
                originalDiscountValue = vehicleDetail.priceGroup?.promoCodeDiscount?.originalDiscountValue ?: 0.0,
                discountApplicableType = vehicleDetail.priceGroup?.promoCodeDiscount?.discountApplicableType ?: "",
                discountLabel = vehicleDetail.priceGroup?.promoCodeDiscount?.formatPromoDiscount()
                    ?: stringProvider.format(StringRes.DEFAULT_PROMO_DISCOUNT),
                discountTrailingIcon = if (vehicleDetail.priceGroup?.promoCodeDiscount != null) {
                    // The icon depends only on whether a promo discount object exists, not on its
                    // amount.
                    DialogDefaults.PROMO_ICON
                } else {
                    DialogDefaults.NO_PROMO_ICON
                }
            ),
            referralDiscount = vehicleDetail.priceGroup?.referralDiscount?.referralAmount ?: 0.0,
            priceSummary = ReceiptBookingCompletedUiModel.PriceSummary(
                totalBooking = stringProvider.format(
                    StringRes.PRICE_FORMAT,
                    vehicleDetail.priceGroup?.bookingFeeTotal ?: 0.0
                ),
                totalDiscount = vehicleDetail.discountTotal ?: 0.0
            ),
            mileageUnitOfMeasurement = vehicleDetail.mileageUnitOfMeasurement ?: ""
        )
    }

    /**
     * Any discountType containing "percent" in any case, such as "PERCENTAGE", uses the percent
     * format, while anything else, including null, uses the amount format. mapVehicleDetail
     * reaches it through a safe call, so a missing discount gives null there and the default promo
     * label is used.
     */
    private fun PromoCodeDiscount?.formatPromoDiscount(): String? {
        val format = if (this?.discountType?.lowercase(Locale.US)?.contains("percent") == true) {
            StringRes.PERCENT_DISCOUNT_FORMAT
        } else {
            StringRes.AMOUNT_DISCOUNT_FORMAT
        }
        return stringProvider.format(
            format,
            this?.promoCode ?: "",
            this?.originalDiscountValue ?: 0.0
        )
    }

    /**
     * Runs the DAO read on the IO dispatcher, so callers suspend without blocking the main thread.
     */
    suspend fun loadSavedLocations(): List<SavedLocationsEntity> = withContext(Dispatchers.IO) {
        savedLocationsLocal.getAll()
    }

    /**
     * Forwards to logUserProperties; with no properties given, an empty map is sent.
     */
    fun trackEvent(eventName: TrackingEvent, properties: Map<String, Any?> = emptyMap()) {
        analyticLogger.logUserProperties(eventName, properties)
    }

    fun selectPaymentMethod(paymentMethod: PaymentMethod?) {
        this.paymentMethod = paymentMethod
        val method = paymentMethod?.method ?: ""
        // The branches are checked in order: card, BelviRix, then no method. A method with an
        // unknown or null mode updates paymentMethod but leaves the previous label in place.
        when {
            method == PaymentMode.CARD.value -> {
                val brand = paymentMethod?.details?.brand ?: ""
                val lastFour = paymentMethod?.details?.lastFour ?: ""
                paymentLabelState.update {
                    it.copy(
                        paymentIcon = cardResId(brand),
                        paymentName = "$brand $lastFour"
                    )
                }
            }

            method == PaymentMode.BELVIRIX.value -> {
                // Strips the mask characters X, x and *, so "XXXX5678" becomes "5678"; a missing
                // number leaves an empty string.
                val phone = paymentMethod?.details?.maskedPhoneNo?.replace("X", "")?.replace("x", "")?.replace("*", "")
                    ?: ""
                // The label and the digits are joined by a space, which stays at the end when no
                // number is known.
                val belvirixInfo = stringProvider.format(StringRes.BELVIRIX_LABEL) + " $phone"
                paymentLabelState.update {
                    it.copy(
                        paymentIcon = DialogDefaults.BELVIRIX_ICON,
                        paymentName = belvirixInfo
                    )
                }
            }

            // Checks the field assigned just above, which holds the same value as the parameter.
            this.paymentMethod == null -> {
                paymentLabelState.update {
                    it.copy(
                        paymentIcon = DialogDefaults.EMPTY_ICON,
                        paymentName = stringProvider.format(StringRes.NO_PAYMENT_LABEL)
                    )
                }
            }
        }
        Logger2.verbose("payment type is ${this.paymentMethod?.method}")
    }

    /**
     * Reads the current selection: with no payment method the id is 0 and paymentType becomes the
     * text "null", since toString on a null value gives that string.
     */
    fun createBooking(scheduledStart: String, scheduledEnd: String) {
        val payload = CreateBookingPayload(
            includeCollisionDamageWaiver = isCdw,
            paymentMethodId = paymentMethod?.id ?: 0,
            paymentType = paymentMethod?.method.toString(),
            promoCode = promoCode ?: "",
            scheduledEnd = scheduledEnd,
            scheduledStart = scheduledStart,
            vehicleId = vehicleId
        )

        viewModelScope.launch {
            loadingState.value = true
            // The loading flag is cleared before the result is checked, so both failure and
            // success stop the indicator.
            val result = bookOrchestratorProxy.book(payload)
            loadingState.value = false
            if (result.isFailure) {
                // A failure without an exception is reported through a bare Throwable, so the
                // mapper always receives a value.
                uiState.value = RentalState.ErrorResult(
                    errorHelper.toReport(result.exceptionOrNull() ?: Throwable())
                )
                return@launch
            }

            // A success that carries no value ends here and leaves uiState unchanged.
            val bookingDetail = result.getOrNull() ?: return@launch
            analyticLogger.logBookingConfirmed(bookingDetail, true)
            // The first-load flag is written before BookingSuccess is published, so it is already
            // stored when observers react.
            markFirstLoad(bookingDetail.id.toString())
            uiState.value = RentalState.BookingSuccess(bookingDetail)
        }
    }

    fun loadVehicleDetail(payload: VehicleDetailPayload) {
        viewModelScope.launch {
            loadingState.value = true
            val result = vehicleRepository.getVehicleDetail(payload)
            loadingState.value = false
            // On success, analytics are logged first, then uiState, the price model and the condo
            // name are updated in that order; an error only sets ErrorResult and keeps the earlier
            // price and condo values.
            result.fold(
                ifLeft = { error ->
                    uiState.value = RentalState.ErrorResult(errorHelper.toReport(error))
                },
                ifRight = { vehicleDetail ->
                    val startTime = payload.scheduledStart
                    val endTime = payload.scheduledEnd
                    val vehicleID = payload.vehicleId
                    analyticLogger.logLocationViewed(
                        vehicleDetail.toBookingInfo(
                            bookingStartTime = startTime,
                            bookingEndTime = endTime,
                            vehicleId = vehicleID
                        )
                    )

                    analyticLogger.logContentViewInfo(
                        vehicleDetail.toRentVehicleInfo(
                            vehicleId = vehicleID,
                            durationMinutes = trackerDataProvider.durationMinutes(
                                startTime,
                                endTime
                            )
                        )
                    )
                    isElectricState.value = vehicleDetail.vehicleFuelName
                        .equals("electric", ignoreCase = true)
                    uiState.value = RentalState.CarDetailsSuccess(vehicleDetail)
                    priceBreakdownState.value = mapVehicleDetail(vehicleDetail, isCdw)
                    condoNameState.value = vehicleDetail.carPark?.condoName ?: ""
                }
            )
        }
    }

    fun refreshPaymentMethods(
        triggerAnalytics: Boolean = false
    ) {
        // Calls made before a saved profile has been emitted wait for it (storage is read asynchronously).
        viewModelScope.launch {
            // Suspends until the profile is non-null; if storage never emits one, the request
            // waits until the scope is cancelled.
            userProfileState.filterNotNull().first()
            loadingState.value = true
            // Any error is shown as Empty rather than ErrorResult, and the current payment
            // selection is kept.
            paymentRepository.getPaymentMethods().fold(
                ifLeft = {
                    loadingState.value = false
                    uiState.value = RentalState.Empty
                },
                ifRight = { paymentMethods ->
                    val hasDefault = paymentMethods.any { method ->
                        method.isDefault == true
                    }

                    uiState.value = if (paymentMethods.isNotEmpty() && hasDefault) {
                        // PaymentCardSuccess needs at least one default method; a list without one
                        // is shown as Empty.
                        RentalState.PaymentCardSuccess(paymentMethods)
                    } else {
                        RentalState.Empty
                    }

                    if (triggerAnalytics) {
                        // Payment traits are sent only when the caller asks for them, before the
                        // default method is selected.
                        analyticLogger.updatePaymentModeTraits(paymentMethods)
                    }

                    selectDefaultPaymentMethod(paymentMethods)
                    loadingState.value = false
                }
            )
        }
    }

    /**
     * These keys must match the ones used to fill the SavedStateHandle and the preference store;
     * renaming one changes which value is found.
     */
    companion object {
        const val CAR_DETAIL_PAYLOAD_KEY = "extra-car-payload"
        const val CAR_DETAIL_IS_CDW_KEY = "extra-is-cdw"
        const val EXTRA_VEHICLE_ID_KEY = "extra-vehicle-id"
        const val EXTRA_PROMO_CODE_KEY = "extra-promo-code"
        const val EXTRA_STARTDATE_KEY = "extra-start-date"
        const val EXTRA_ENDDATE_KEY = "extra-end-date"
        const val ACTION_PAYMENT_DETAIL = "extra-action-payment-detail"
        const val FIRST_LOAD_KEY_PREFIX = "first_load."
    }
}
