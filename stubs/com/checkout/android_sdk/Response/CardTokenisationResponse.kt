// Stand-in for the Checkout Frames SDK (not served by Maven Central): a token made locally.
package com.checkout.android_sdk.Response

class CardTokenisationResponse(
    val token: String,
    val scheme: String,
    val last4: String,
    val bin: String,
    val expiryMonth: String,
    val expiryYear: String,
    val name: String
)
