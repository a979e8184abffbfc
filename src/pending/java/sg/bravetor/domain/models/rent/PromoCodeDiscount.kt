package sg.bravetor.domain.models.rent

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

//需要序列化

@Serializable
@Parcelize
data class PromoCodeDiscount(
    val capAmount: Double? = null,
    val discountApplicableType: String? = null,
    val discountBeforeCapAmount: Double? = null,
    val discountRemainingBalance: Double? = null,
    val discountType: String? = null,
    val discountedValue: Double? = null,
    val originalDiscountValue: Double? = null,
    val promoCode: String? = null
) : Parcelable
