package app.notifications

import android.os.Parcel
import android.os.Parcelable
import com.braze.events.ContentCardsUpdatedEvent
import com.braze.models.cards.Card
import com.braze.ui.contentcards.handlers.IContentCardsUpdateHandler

/**
 * The Braze handler interface makes this class Parcelable, so feedType is the only state that
 * survives being parcelled.
 */
class ContentCardsFeedHandler(private val feedType: String) : IContentCardsUpdateHandler {

    override fun handleCardUpdate(event: ContentCardsUpdatedEvent): List<Card> {
        return event.allCards
            .filter { it.matchesFeedType() }
            .sortedWith { a, b -> a.compareCards(b) }
    }

    // A card belongs to this feed when its "feed_type" extra equals the handler's feed type
    private fun Card.matchesFeedType() = extras["feed_type"] == feedType

    /**
     * Compare two cards based on whether they have been pinned or the time received.
     */
    private fun Card.compareCards(otherCard: Card) = when {
        isPinned && !otherCard.isPinned -> -1 // we have been pinned and the other card has not, so we are sorted before the other card
        !isPinned && otherCard.isPinned -> 1 // we have not been pinned but the other card has been, so we are sorted after the other card
        else -> otherCard.updated.compareTo(updated) // both or neither card pinned, so sort by time received, newest first
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order must match the reads in createFromParcel; feedType is the only value written.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(feedType)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ContentCardsFeedHandler> = object : Parcelable.Creator<ContentCardsFeedHandler> {
            // feedType is non-null and always written, so the read is expected to return a value.
            override fun createFromParcel(parcel: Parcel) =
                ContentCardsFeedHandler(parcel.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<ContentCardsFeedHandler>(size)
        }
    }
}
