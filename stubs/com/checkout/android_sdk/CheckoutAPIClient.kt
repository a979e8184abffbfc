// Stand-in for the Checkout Frames SDK (not served by Maven Central): local card tokenising only.
package com.checkout.android_sdk

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.checkout.android_sdk.Request.CardTokenisationRequest
import com.checkout.android_sdk.Response.CardTokenisationFail
import com.checkout.android_sdk.Response.CardTokenisationResponse
import com.checkout.android_sdk.Utils.CardUtils
import com.checkout.android_sdk.Utils.Environment
import com.checkout.android_sdk.network.NetworkError
import java.security.MessageDigest

/** Checks the card locally and answers on the main thread with a token built from the input. */
class CheckoutAPIClient(
    private val context: Context,
    private val publicKey: String,
    private val environment: Environment
) {
    interface OnTokenGenerated {
        fun onTokenGenerated(cardTokenisationResponse: CardTokenisationResponse)
        fun onError(cardTokenisationFail: CardTokenisationFail)
        fun onNetworkError(networkError: NetworkError)
    }

    private var listener: OnTokenGenerated? = null

    fun setTokenListener(listener: OnTokenGenerated) {
        this.listener = listener
    }

    /**
     * This tokenises locally, with no network call, whereas Frames sends the card to Checkout's
     * API; so onNetworkError is never called here.
     */
    fun generateToken(request: CardTokenisationRequest) {
        val number = request.number.filter { it.isDigit() }
        val type = CardUtils.getType(number)
        val error = when {
            publicKey != checkout.CheckoutVault.publicKey -> "invalid_public_key"
            !CardUtils.isValidCard(number) -> "card_number_invalid"
            !CardUtils.isValidDate(request.expiryMonth, request.expiryYear) -> "card_expired"
            !CardUtils.isValidCvv(request.cvv, type) -> "cvv_invalid"
            else -> null
        }
        Handler(Looper.getMainLooper()).post {
            val l = listener ?: return@post
            if (error != null) {
                l.onError(CardTokenisationFail(error))
            } else {
                val digest = MessageDigest.getInstance("SHA-256")
                    .digest("$publicKey|$number|${request.expiryMonth}/${request.expiryYear}".toByteArray())
                val hex = digest.joinToString("") { "%02x".format(it) }.take(26)
                val prefix = if (environment == Environment.SANDBOX) "tok_sbox_" else "tok_"
                val card = CardTokenisationResponse(
                    token = prefix + hex,
                    scheme = type.name,
                    last4 = number.takeLast(4),
                    bin = number.take(6),
                    expiryMonth = request.expiryMonth,
                    expiryYear = request.expiryYear,
                    name = request.name
                )
                // Checkout keeps the card behind the token; the backend reads it from there.
                checkout.CheckoutVault.store(card)
                l.onTokenGenerated(card)
            }
        }
    }
}
