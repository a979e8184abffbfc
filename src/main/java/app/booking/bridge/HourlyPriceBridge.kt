package app.booking.bridge

import app.common.StringProvider
import pricing.PriceSummaryMapper
import app.receipt.ReceiptBookingCompletedUiModel
import app.transaction.TransactionProxy
import sg.bravetor.domain.models.booking.HourlyPriceGroupData

class HourlyPriceBridge : TransactionProxy {
    /**
     * Helper method to create a price item for hourly pricing
     * @param data The hourly price group data
     * @return A PriceGroup item for display
     */
    override fun createHourlyPriceItem(
        stringProvider: StringProvider,
        data: HourlyPriceGroupData?
    ): ReceiptBookingCompletedUiModel.PriceGroup {
        // Null data is forwarded as is, so the mapper decides what an empty price group looks
        // like.
        return PriceSummaryMapper.buildPriceSummary(data, stringProvider)
    }
}
