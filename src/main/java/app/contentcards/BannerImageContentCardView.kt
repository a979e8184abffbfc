/*
 * Shows banner image content cards. createViewHolder inflates the banner layout into a holder that
 * exposes its image and unread bar. bindViewHolder then fills that holder for each card it is
 * given. Cards of any other type return before base binding, so nothing is bound for them.
 */
package app.contentcards

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.binding.BannerImageCardBinding
import com.braze.models.cards.BannerImageCard
import com.braze.models.cards.Card
import com.braze.ui.contentcards.view.BaseContentCardView
import com.braze.ui.contentcards.view.ContentCardViewHolder
import sg.bravetor.booking.R

class BannerImageContentCardView(context: Context) : BaseContentCardView<Card>(context) {

    override fun createViewHolder(viewGroup: ViewGroup): ContentCardViewHolder {
        // attachToRoot is false because the list that owns the holder adds the row to the parent
        // itself.
        val binding = BannerImageCardBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
        return BannerImageViewHolder(binding)
    }

    override fun bindViewHolder(viewHolder: ContentCardViewHolder, card: Card) {
        // The check comes before super, so non-banner cards skip the base binding as well.
        if (card !is BannerImageCard) return
        super.bindViewHolder(viewHolder, card)

        // The cast works only on holders made by createViewHolder above. Any other
        // ContentCardViewHolder throws ClassCastException.
        val bannerImageViewHolder = viewHolder as BannerImageViewHolder
        // Background resource for the unread bar
        bannerImageViewHolder.unreadBar.setBackgroundResource(R.drawable.bg_unread_bar)
        // The image is shown at the aspect ratio carried by the card, not at a fixed one.
        setOptionalCardImage(bannerImageViewHolder.imageView, card.aspectRatio, card.imageUrl, card)
    }

    /**
     * The holder is an inner class so it can read isUnreadIndicatorEnabled from the enclosing card
     * view.
     */
    private inner class BannerImageViewHolder(viewBinding: BannerImageCardBinding) : ContentCardViewHolder(
        viewBinding.root, isUnreadIndicatorEnabled) {
        val imageView: ImageView = viewBinding.contentCardBannerImage
        val unreadBar: View = viewBinding.comBrazeContentCardsUnreadBar
    }
}
