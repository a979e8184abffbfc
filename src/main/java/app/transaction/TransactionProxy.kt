package app.transaction

import app.common.StringProvider
import app.receipt.ReceiptBookingCompletedUiModel
import sg.bravetor.domain.models.booking.HourlyPriceGroupData

/** The receipt's price rows of one price group (hourly, extension), made by the app module. */
interface TransactionProxy {
    fun createHourlyPriceItem(stringProvider: StringProvider, data: HourlyPriceGroupData?): ReceiptBookingCompletedUiModel.PriceGroup
}
