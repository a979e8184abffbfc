// Test host only: the listener type of AppsFlyer's optional LVL add-on, which the app does not ship.
// The JVM's verifier loads it when AppsFlyer's licence checker class loads (Android resolves it only
// at the call, inside AppsFlyer's catch); with no checkLicense here the call fails and is caught as on a phone.
package com.appsflyer.lvl

class AppsFlyerLVL {
    @Suppress("ClassName")
    interface resultListener {
        fun onLvlResult(result: String?, signature: String?)
        fun onLvlFailure(e: Exception?)
    }
}
