// Stand-in for Checkout's server side (not to be had here): the card behind each token that the
// local Frames stand-in made, which the backend stand-in reads when a card is added by its token,
// as the real backend asks Checkout.
package checkout

import com.checkout.android_sdk.Response.CardTokenisationResponse

object CheckoutVault {
    private val cards = mutableMapOf<String, CardTokenisationResponse>()

    @Synchronized
    fun store(card: CardTokenisationResponse) {
        cards[card.token] = card
    }

    @Synchronized
    fun card(token: String): CardTokenisationResponse? = cards[token]
}
