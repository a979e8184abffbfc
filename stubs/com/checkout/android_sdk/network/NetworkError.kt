// Stand-in for the Checkout Frames SDK (not served by Maven Central): a failed call to Checkout.
package com.checkout.android_sdk.network

class NetworkError(message: String?, cause: Throwable? = null) : Exception(message, cause)
