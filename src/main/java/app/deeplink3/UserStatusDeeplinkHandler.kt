package app.deeplink3

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import analytics2.ExtendedMessageSink
import analytics2.FragmentNavigator
import app.common.PreferenceStorage
import app.profile.ProfileFetcher
import verification.web.WebViewFragment

class UserStatusDeeplinkHandler(
    private val context: Context,
    private val deeplinkNavigator: FragmentNavigator,
    preferenceStorage: PreferenceStorage
) : ExtendedMessageSink{

    private val predicates = setOf(ProfileFetcher(preferenceStorage))

    override suspend fun handle(): Boolean {
        for (predicate in predicates) {
            if (!predicate.matches()) return false
        }
        return true
    }

    override fun accept(deeplink: String) = deeplink.contains("exampleapp://braze")

    override fun post(deeplink: String) {
        // Each replace removes every occurrence, so a "true/" or "false/" inside the target itself
        // is removed too.
        val cleanedDeeplink = deeplink.replace("exampleapp://braze/", "").replace("true/", "").replace("false/", "")
        // Only web pages and the app's own links are opened
        if (Uri.parse(cleanedDeeplink).scheme !in setOf("https", "http", "exampleapp")) return
        // "/true" opens the target in the in-app web view, otherwise it goes to an external viewer
        if(deeplink.contains("/true")){
            val fragment = WebViewFragment()
            val bundle = Bundle()
            bundle.putString("redirect_url", cleanedDeeplink)
            bundle.putString("title", "")
            fragment.arguments = bundle
            // Returning here keeps the external viewer from also opening.
            return deeplinkNavigator.showFragment(fragment)
        }
        context.startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse(cleanedDeeplink))
        )
    }
}
