/*
 * Immutable display model for one promo's detail view, with every value already held as a string
 * or a string list. A shared Empty instance gives a blank default that callers can show or copy
 * from.
 */
package sg.bravetor.domain.models.promoCodeWallet

data class FdPromoDetailUIModel(
    val imageUrl: String,
    val title: String,
    val expiryDate: String,
    val validityPeriod: String,
    val validityDays: String,
    val validityTime: String,
    val remainingPromoCodeCount: String,
    val selectedCarPark: List<String>,
    val selectedVehicles: List<String>,
    val minimumSpend: String,
    val cappedAt: String,
    val tnc: String,
    val promoCode: String
){
    companion object{
        /**
         * A single shared instance with every string empty and both lists empty instead of null,
         * so any field can be read without null checks.
         */
        val Empty = FdPromoDetailUIModel(
            imageUrl = "",
            title = "",
            expiryDate = "",
            validityPeriod = "",
            validityDays = "",
            validityTime = "",
            remainingPromoCodeCount = "",
            selectedCarPark = listOf(),
            minimumSpend = "",
            cappedAt = "",
            tnc = "",
            selectedVehicles = listOf(),
            promoCode = ""
        )
    }
}
