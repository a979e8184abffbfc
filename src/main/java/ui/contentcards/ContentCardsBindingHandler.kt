/*
 * Supplies the Braze content-cards feed with views chosen by card type. getItemViewType reports
 * each card's type value, and onCreateViewHolder turns that value back into a card type. Creating
 * and binding holders both go through one cached view per type, built lazily with the context of
 * its first request. Only the caption aspect ratio is written to a parcel, so a handler rebuilt
 * from a parcel starts with an empty cache.
 */
package ui.contentcards

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.view.ViewGroup
import app.contentcards.BannerImageContentCardView
import app.contentcards.CaptionedImageContentCardView
import app.contentcards.ShortNewsContentCardView
import com.braze.enums.CardType
import com.braze.models.cards.Card
import com.braze.ui.contentcards.handlers.IContentCardsViewBindingHandler
import com.braze.ui.contentcards.view.BaseContentCardView
import com.braze.ui.contentcards.view.ContentCardViewHolder
import com.braze.ui.contentcards.view.DefaultContentCardView

class ContentCardsBindingHandler(private val captionImageAspectRatio: String) : IContentCardsViewBindingHandler, Parcelable {
    /**
     * Holds one view per card type, reused for every card of that type. Entries are never removed.
     */
    private val viewsByType: MutableMap<CardType, BaseContentCardView<*>> = mutableMapOf()

    @Suppress("UNCHECKED_CAST")
    fun viewFor(context: Context, cardType: CardType): BaseContentCardView<Card> {
        // Card types other than banner, captioned image and short news fall back to the default
        // view.
        viewsByType.getOrPut(cardType) {
            when (cardType) {
                CardType.BANNER -> BannerImageContentCardView(context)
                CardType.CAPTIONED_IMAGE -> CaptionedImageContentCardView(context, captionImageAspectRatio)
                CardType.SHORT_NEWS -> ShortNewsContentCardView(context)
                else -> DefaultContentCardView(context)
            }
        }
        // getOrPut has just stored a view under this key, so the lookup finds it. The cast to a
        // Card-typed view is unchecked.
        return (viewsByType[cardType] ?: DefaultContentCardView(context)) as BaseContentCardView<Card>
    }

    override fun getItemViewType(context: Context, cards: List<Card>, position: Int): Int {
        // Positions outside the list report -1 instead of throwing.
        return if (position in cards.indices) {
            cards[position].cardType.value
        } else -1
    }

    override fun onBindViewHolder(context: Context, cards: List<Card>, viewHolder: ContentCardViewHolder, position: Int) {
        // Positions outside the list are ignored and the holder is left unbound.
        if (position in cards.indices) {
            cards[position].let { card ->
                viewFor(context, card.cardType).bindViewHolder(viewHolder, card)
            }
        }
    }

    override fun onCreateViewHolder(context: Context, cards: List<Card>, viewGroup: ViewGroup, viewType: Int): ContentCardViewHolder {
        // The view type is the card type's value from getItemViewType, converted back to pick the
        // cached view.
        return viewFor(context, CardType.fromValue(viewType)).createViewHolder(viewGroup)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(captionImageAspectRatio)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ContentCardsBindingHandler> = ContentCardsCreator()
    }

    class ContentCardsCreator : Parcelable.Creator<ContentCardsBindingHandler> {
        override fun createFromParcel(parcel: Parcel): ContentCardsBindingHandler {
            // Reads back the single string written by writeToParcel. A null value there throws.
            return ContentCardsBindingHandler(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ContentCardsBindingHandler?> {
            return arrayOfNulls(size)
        }
    }
}
