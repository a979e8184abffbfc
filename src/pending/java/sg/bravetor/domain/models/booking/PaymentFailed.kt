package sg.bravetor.domain.models.booking

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class PaymentFailed(val failedCode:String?,
                         val failedDesc:String?,
                         val failedStatus:String?,
                         val paymentId:Int?) : Parcelable
