/*
 * Loads one promo code's details and turns them into display text for a detail screen. The promo
 * id comes from saved state, and loadPromoDetail must be called to fill anything. It sets
 * loadingState and calls the promo API. A failure puts an error message in uiState. A success runs
 * the raw detail through the private formatters into an FdPromoDetailUIModel for promoDetailFlow,
 * then sets uiState to Data. The formatters replace missing fields with empty strings, "-" or
 * fixed labels, so the built model holds no nulls.
 */
package promo.details

import app.analytics.AnalyticsLogger
import app.analytics2.TrackingEvent
import app.common.DateUtils
import app.common.DateUtils2
import app.common.StringProvider
import app.common3.Either
import app.remote.api.PromoApi
import hilt.fragment.StringIds
import app.ui2.BaseViewModel
import androidx.lifecycle.SavedStateHandle
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import sg.bravetor.domain.exception.DataException
import sg.bravetor.domain.models.promoCodeWallet.FdPromoDetailUIModel
import sg.bravetor.domain.models.promoCodeWallet.PromoCodeDetail
import java.util.Locale
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class PromoDetailViewModel @Inject constructor(
    private val promoCodeWalletRepository: PromoApi,
    private val analyticLogger: AnalyticsLogger,
    private val stringProvider: StringProvider,
    savedStateHandle: SavedStateHandle,
) : BaseViewModel() {


    /**
     * Set to true when loadPromoDetail starts; it is public and mutable, so callers can write it
     * too.
     */
    val loadingState = MutableStateFlow(false)

    companion object {
        private const val PROMO_CODE_ID = "PROMO_CODE_ID"
    }

    /**
     * Stays at Empty until a successful load replaces it; outside code reads it only through
     * promoDetailFlow.
     */
    private val promoDetailState=MutableStateFlow(
        FdPromoDetailUIModel.Empty)
    val promoDetailFlow: StateFlow<FdPromoDetailUIModel> = promoDetailState

    /**
     * A missing id becomes 0, and that 0 is still sent to the API.
     */
    private val promoCodeId=savedStateHandle.get<Int>(PROMO_CODE_ID)?:0

    /**
     * Starts as Idle; loadPromoDetail moves it to Error or Data.
     */
    override val uiState = MutableStateFlow<PromoDetailState>(PromoDetailState.Idle)

    // A full week is shown as a single "every day" label
    fun formatApplyDays(days: List<Int>?): String {
        val safeDays = days ?: emptyList()
        // Days are numbered 0 to 6, so seven entries count as the whole week.
        if (safeDays.size == 7) {
            return listOf(StringIds.every_day).joinToString(", ") { stringProvider.get(it) }
        }
        // A null or empty list gives "", as does a list longer than seven; for example [1, 3]
        // gives the monday and wednesday strings joined by ", ".
        return (when (safeDays.size) {
            in 1..6 -> safeDays.map { mapDayToResId(it) }
            else -> emptyList()
        }).joinToString(", ") { stringProvider.get(it) }
    }

    /**
     * Turns "HH:mm:ss" into "h:mma" with the UK locale, so "14:30:00" becomes hour 2, minute 30
     * and an AM/PM marker; a null end is passed on as "".
     */
    private fun formatBookingValidity(from: String?, to: String?): String {
        val sourceFormat = "HH:mm:ss"
        val targetFormat = "h:mma"
        val locale = Locale.UK
        val fromTime = DateUtils2.reformatDate(from ?: "", sourceFormat, targetFormat, locale)
        val toTime = DateUtils2.reformatDate(to ?: "", sourceFormat, targetFormat, locale)
        return stringProvider.format(StringIds.validity_time, fromTime, toTime)
    }

    /**
     * Both ends are shown in Singapore time as "dd MMM yyyy hh:mma" and placed into the same
     * validity_time template that the time range uses.
     */
    private fun formatBookingEligibility(from: String, to: String): String {
        val format = "dd MMM yyyy hh:mma"
        val timeZone = DateUtils2.singaporeTimeZone
        val locale = Locale.UK
        val formattedFrom = DateUtils2.formatWithZone(
            from,
            format,
            timeZone,
            locale
        )
        val formattedTo = DateUtils2.formatWithZone(to, format, DateUtils2.singaporeTimeZone, locale)
        println("validity period $formattedFrom ---- $formattedTo")
        return stringProvider.format(StringIds.validity_time, formattedFrom, formattedTo)
    }

    private fun extractCarparkAddresses(carparks: List<PromoCodeDetail.PromoApplyCarparkId?>): List<String> {
        // Null entries become "" rather than being dropped, so the output keeps the input's length
        // and order.
        return carparks.map { it?.address ?: "" }
    }

    private fun formatDiscountCap(discountCap: Int?): String {
        // Null and 0 both show "-"; any other cap goes into the template as a float, so 5 becomes
        // 5.0.
        return if (discountCap != null && discountCap != 0) {
            stringProvider.format(StringIds.min_spend_required, discountCap.toFloat())
        } else "-"
    }

    /**
     * Values outside 0 to 6, and null, fall back to the every_day label.
     */
    private fun mapDayToResId(day: Int?): Int = when (day) {
        0 -> StringIds.sunday
        1 -> StringIds.monday
        2 -> StringIds.tuesday
        3 -> StringIds.wednesday
        4 -> StringIds.thursday
        5 -> StringIds.friday
        6 -> StringIds.saturday
        else -> StringIds.every_day
    }

    private fun formatRemainingUses(userRemainingUses: Int): String {
        // -1 and anything above 1000 show the not-available text, so 1000 shows "1000" but 1001
        // does not.
        return if (userRemainingUses == -1 || userRemainingUses > 1000) {
            stringProvider.get(StringIds.remaining_not_available)
        } else {
            userRemainingUses.toString()
        }
    }

    private fun formatMakeModels(makeModels: List<PromoCodeDetail.PromoApplyMakeModelId?>): List<String> {
        // Trimming removes the stray space when one name is missing; when both are missing the
        // entry is "".
        return makeModels.map {
            "${it?.makeName ?: ""} ${it?.modelName ?: ""}".trim()
        }
    }

    private fun buildUiModel(detail: PromoCodeDetail): FdPromoDetailUIModel {
        return FdPromoDetailUIModel(
            imageUrl = detail.image ?: "",
            title = detail.title ?: "",
            expiryDate = formatDate(detail.activeTo ?: ""),
            validityPeriod = formatBookingEligibility(
                detail.bookingEligibleFrom ?: "",
                detail.bookingEligibleTo ?: ""
            ),
            validityDays = formatApplyDays(detail.promoApplyDays),
            validityTime = formatBookingValidity(
                detail.promoApplyFromTime,
                detail.promoApplyToTime
            ),
            remainingPromoCodeCount = formatRemainingUses(detail.userRemainingUses ?: 0),
            selectedCarPark = extractCarparkAddresses(detail.promoApplyCarparkIds ?: emptyList()),
            selectedVehicles = formatMakeModels(detail.promoApplyMakeModelIds ?: emptyList()),
            minimumSpend = stringProvider.format(
                StringIds.min_spend_required,
                (detail.minSpendRequired ?: 0).toFloat()
            ),
            cappedAt = formatDiscountCap(detail.discountCapForPercentage),
            tnc = detail.tnc ?: "",
            promoCode = detail.code ?: ""
        )
    }


    fun formatDate(dateTime: String): String {
        // The output pattern is fixed as day, short month and four-digit year.
        return DateUtils.getTimeFromServerDate(dateTime, "dd MMM yyyy")
    }

    suspend fun loadPromoDetail()  {
        loadingState.value=true
        val response: Either<DataException, PromoCodeDetail> = promoCodeWalletRepository.getPromoCodeDetails(promoCodeId)

        // The first lambda handles the DataException and the second handles the parsed detail.
        response.foldSuspend(
            { ex ->
                uiState.value = PromoDetailState.Error(
                    ex.localizedMessage
                        ?: "Something went wrong. Please wait for a few minutes before you try again."
                )
            },
            { data ->
                promoDetailState.value=buildUiModel(data)
                // The formatted model is published first; Data carries the raw PromoCodeDetail,
                // not the formatted model.
                uiState.value = PromoDetailState.Data(data)

            }
        )
    }

    fun trackEvent(eventName: TrackingEvent) {
        analyticLogger.logUserEvent(eventName)
    }
}
