// Stand-in for the Checkout Frames SDK (not served by Maven Central): a refused tokenising request.
package com.checkout.android_sdk.Response

class CardTokenisationFail(val errorType: String?)
