/*
 * Opens the promo code wallet with the code taken from the deeplink's query, once all injected
 * predicates pass.
 */
package app.deeplink3

import analytics2.ExtendedMessageSink
import analytics2.FragmentNavigator
import android.net.Uri
import app.profile.DeeplinkPredicate
import hilt.fragment.PromoCodeWalletFragment

class PromoCodeDeeplinkHandler(
    private val predicate: Set<@JvmSuppressWildcards DeeplinkPredicate>,
    private val deeplinkNavigator: FragmentNavigator
) : ExtendedMessageSink {

    override suspend fun handle(): Boolean {
        predicate.forEach {
            if (!it.matches())  return false
        }
        return true
    }

    override fun post(deeplink: String) {
        val parsed = Uri.parse(deeplink)
        // A link without code passes an empty string to PromoCodeWalletFragment.newInstance.
        val param = parsed.getQueryParameter("code") ?: ""

        deeplinkNavigator.popBackStack()
        deeplinkNavigator.navigateTo(2)
        deeplinkNavigator.hideFragment(PromoCodeWalletFragment.newInstance(param))
    }

    override fun accept(deeplink: String): Boolean {
        // This is a case-sensitive substring test anywhere in the link, so a link containing only
        // "PromoCode" does not match.
        return deeplink.contains("promocode")
    }
}
