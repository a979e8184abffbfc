// Stand-in for the Checkout Frames SDK (not served by Maven Central): the card tokenising request.
package com.checkout.android_sdk.Request

class CardTokenisationRequest(
    val number: String,
    val name: String,
    val expiryMonth: String,
    val expiryYear: String,
    val cvv: String
)
