package sg.bravetor.domain.models.booking

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so payloads missing any field still deserialize; Parcelize lets
 * bookings pass it between screens.
 */
@Parcelize
@Serializable
data class MultiDayDiscount(

    val name: String? = null,

    val dailyCapDiscountType: String? = null,

    val dailyCapDiscountValue: Double? = null,

    val dailyCapEffectiveDiscount: Double? = null,

    val mileageDiscountType: String? = null,

    val mileageDiscountValue: Double? = null,

    val mileageEffectiveDiscount: Double? = null,

    val mileageRateBeforeDiscount: Double? = null
) : Parcelable
