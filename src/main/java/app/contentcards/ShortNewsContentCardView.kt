/*
 * Shows short news content cards with a title, description, image, date and unread bar.
 * createViewHolder inflates the layout and keeps those views in a holder. bindViewHolder formats
 * the card's updated time with the shared display date format and fills the optional texts. It
 * also sets an accessibility description and loads the image at a fixed ratio. Unlike the banner
 * view, base binding runs before the type check, so every card gets base binding even when the
 * rest is skipped.
 */
package app.contentcards

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.binding.ShortNewsCardBinding
import app.common.DateUtils
import com.braze.models.cards.Card
import com.braze.models.cards.ShortNewsCard
import com.braze.ui.contentcards.view.BaseContentCardView
import com.braze.ui.contentcards.view.ContentCardViewHolder
import sg.bravetor.booking.R

/**
 * Implements a custom Content Card, based on the base Short News Card type.
 * Adds time stamp information.
 */
class ShortNewsContentCardView(context: Context) : BaseContentCardView<Card>(context) {

    override fun createViewHolder(viewGroup: ViewGroup): ContentCardViewHolder {
        val binding = ShortNewsCardBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
        return ShortNewsViewHolder(binding)
    }

    override fun bindViewHolder(viewHolder: ContentCardViewHolder, card: Card) {
        // This runs first, so cards that are not ShortNewsCard are still bound by the base class
        // before the early return.
        super.bindViewHolder(viewHolder, card)
        if (card !is ShortNewsCard) return

        // Custom binding code for the base ShortNewsCard
        val timestamp = DateUtils.formatTimestamp(card.updated, DateUtils.getDisplayDateFormat(), true)
        // The cast assumes the holder came from createViewHolder. A holder of another class throws
        // ClassCastException here.
        val shortNewsViewHolder = viewHolder as ShortNewsViewHolder
        shortNewsViewHolder.dateView.text = timestamp
        setOptionalTextView(shortNewsViewHolder.title, card.title)
        setOptionalTextView(shortNewsViewHolder.description, card.description)
        // Background resource for the unread bar
        shortNewsViewHolder.unreadBar.setBackgroundResource(R.drawable.bg_unread_bar)
        // Screen readers read the title and description as one phrase, joined by " . ".
        viewHolder.itemView.contentDescription = card.title + " . " + card.description
        // A ratio of 1.0f makes the image square, whatever the card's own shape.
        setOptionalCardImage(shortNewsViewHolder.imageView, 1.0f, card.imageUrl, card)
    }

    /**
     * Simple view holder for binding short news content cards.
     *
     * @constructor Creates an instance of [ShortNewsViewHolder]
     */
    private inner class ShortNewsViewHolder(viewBinding: ShortNewsCardBinding)
        : ContentCardViewHolder(viewBinding.root, isUnreadIndicatorEnabled) {

        val title: TextView = viewBinding.shortNewsContentCardsTitle
        val description: TextView = viewBinding.shortNewsContentCardsDescription
        val imageView: ImageView = viewBinding.shortNewsContentCardsImage
        val dateView: TextView = viewBinding.tvDate
        val unreadBar: View = viewBinding.comBrazeContentCardsUnreadBar
    }

    companion object
}
