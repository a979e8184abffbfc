// Stand-in for Checkout's server side (not to be had here): the card behind each token that the
// local Frames stand-in made, which the backend stand-in reads when a card is added by its token,
// as the real backend asks Checkout.
package checkout

import com.checkout.android_sdk.Response.CardTokenisationResponse

object CheckoutVault {
    /** The merchant account's public key: Frames tokenises only with it; the backend hands it out in the master data. */
    val publicKey = "pk_" + java.util.UUID.randomUUID().toString().replace("-", "").take(26)

    private val cards = mutableMapOf<String, CardTokenisationResponse>()

    @Synchronized
    fun store(card: CardTokenisationResponse) {
        cards[card.token] = card
    }

    @Synchronized
    fun card(token: String): CardTokenisationResponse? = cards[token]
}
