// Stand-in for the Checkout Frames SDK (not served by Maven Central): the target environment.
package com.checkout.android_sdk.Utils

enum class Environment { SANDBOX, LIVE }
