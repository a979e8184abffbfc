/*
 * Turns nullable booking price data into the receipt's PriceGroup UI model. buildPriceSummary
 * reads each field with a fallback default. It calls maskedPaymentNumber and paymentIconRes for
 * the payment row, and hands price breakdown entries and the multi-day discount to their own
 * mappers. The two payment helpers are public and can also be used alone.
 */
package pricing

import app.common.StringProvider
import app.pricing.MultiDayDiscountMapper
import app.pricing.PercentFormatter
import app.pricing.PriceBreakdownMapper
import app.common2.cardResId
import app.receipt.PromoCodeDiscountUiModel
import app.receipt.ReceiptBookingCompletedUiModel
import sg.bravetor.booking.R
import sg.bravetor.domain.models.account.payment.PaymentMethod
import sg.bravetor.domain.models.account.payment.PaymentMode
import sg.bravetor.domain.models.booking.HourlyPriceGroupData

object PriceSummaryMapper {
    /**
     * The brand matters only for cards; BelviRix gets a fixed icon. Any other method, including ""
     * from missing data, gets the default icon.
     */
    fun paymentIconRes(brandName: String, paymentMethod: String): Int {
        return when (paymentMethod) {
            PaymentMode.CARD.value -> cardResId(brandName)
            PaymentMode.BELVIRIX.value -> R.drawable.ic_belvirix
            else -> R.drawable.ic_payment_default
        }
    }

    /**
     * BelviRix shows the masked phone with every "x" removed, in any case, so "XXXX1234" becomes
     * "1234". Card shows the last four. A BelviRix or card entry with missing details gives "",
     * while a null or other method gives "-".
     */
    fun maskedPaymentNumber(paymentMethod: PaymentMethod?): String {
        return when (paymentMethod?.method) {
            PaymentMode.BELVIRIX.value ->
                paymentMethod?.details?.maskedPhoneNo?.replace(
                    "x",
                    "",
                    ignoreCase = true,
                ) ?: ""
            PaymentMode.CARD.value -> paymentMethod?.details?.lastFour ?: ""
            else -> "-"
        }
    }

    /**
     * Never fails on null input. Each missing field falls back to 0.0, "" or an empty list, so
     * null data yields an all-default group with transactionId "0".
     */
    fun buildPriceSummary(
        data: HourlyPriceGroupData?,
        stringProvider: StringProvider,
    ): ReceiptBookingCompletedUiModel.PriceGroup {
        // With data null, both totals and the insurance amount are 0.0, the payment number is "-"
        // and the icon is the default.
        val paymentMethod = data?.paymentMethod
        val insurance = data?.insurance
        val insuranceAmount = insurance?.insuranceAmount ?: 0.0
        val insurancePercent = insurance?.insurancePercent ?: 0.0
        val totalAmount = data?.totalPrice ?: 0.0
        val paidAmount = data?.totalPaidAmount ?: 0.0
        // Reads the same insurancePercent as above, so insuranceType and insuranceDescription show
        // one number, formatted by formatDiscount and formatPercent.
        val discountPercent = data?.insurance?.insurancePercent ?: 0.0
        val discountPercentFormat =
            PercentFormatter.formatDiscount(discountPercent, stringProvider)
        val insurancePercentFormat =
            PercentFormatter.formatPercent(insurancePercent, stringProvider)
        val maskedNumber = maskedPaymentNumber(paymentMethod)
        // An absent method becomes "", which paymentIconRes maps to the default icon.
        val paymentModeValue = paymentMethod?.method ?: ""
        val paymentBrandValue = paymentMethod?.details?.brand ?: ""
        val resId = paymentIconRes(paymentBrandValue, paymentModeValue)
        // A null id becomes 0, so the receipt shows "0".
        val transactionId = (data?.transactionId ?: 0).toString()

        // A null list gives an empty breakdown. Otherwise entries are mapped one for one, in
        // order.
        val priceBreakdown =
            data?.priceBreakdown?.map {
                PriceBreakdownMapper.toPriceBreakdownUi(it, stringProvider)
            } ?: emptyList()

        val multiDayDiscountUi = MultiDayDiscountMapper.mapToUiModel(data?.multiDayDiscount)

        // Each promo field defaults on its own, so a PromoCodeDiscountUiModel is built even when
        // there is no promo. In that case it holds empty strings and 0.0 amounts.
        return ReceiptBookingCompletedUiModel.PriceGroup(
            totalPrice = totalAmount,
            totalPaidAmount = paidAmount,
            insuranceType = discountPercentFormat,
            insuranceDescription = insurancePercentFormat,
            insuranceAmount = insuranceAmount,
            paymentNumber = maskedNumber,
            paymentIcon = resId,
            transactionId = transactionId,
            priceBreakDown = priceBreakdown,
            promoCodeDiscount = PromoCodeDiscountUiModel(
                data?.promocodeDiscount?.promoCode ?: "",
                data?.promocodeDiscount?.discountType ?: "",
                data?.promocodeDiscount?.discountedValue ?: 0.0,
                data?.promocodeDiscount?.capAmount ?: 0.0,
                data?.promocodeDiscount?.originalDiscountValue ?: 0.0,
                data?.promocodeDiscount?.discountApplicableType ?: "",
            ),
            multiDayDiscountUiModel = multiDayDiscountUi,
            referralDiscount = data?.referralDiscount?.referralAmount ?: 0.0,
        )
    }
}
