package app.contentcards

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.CaptionedImageCardBinding
import app.common.DateUtils
import com.braze.models.cards.CaptionedImageCard
import com.braze.models.cards.Card
import com.braze.ui.contentcards.view.BaseContentCardView
import com.braze.ui.contentcards.view.ContentCardViewHolder
import com.google.android.material.imageview.ShapeableImageView
import sg.bravetor.booking.R

/**
 * Implements a custom Content Card, based on the base Captioned image Card type.
 * Adds time stamp information.
 */
class CaptionedImageContentCardView(context: Context, private val captionImageAspectRatio: String) : BaseContentCardView<Card>(context) {

    override fun createViewHolder(viewGroup: ViewGroup): ContentCardViewHolder {
        val binding = CaptionedImageCardBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
        return CaptionedImageViewHolder(binding)
    }

    override fun bindViewHolder(viewHolder: ContentCardViewHolder, card: Card) {
        // Cards of any other type are skipped before the base binding, so the cast below only ever
        // sees captioned image cards.
        if (card !is CaptionedImageCard) return
        super.bindViewHolder(viewHolder, card)

        // Custom binding code for the base CaptionedImageCard
        bindCaptionedContent(viewHolder as CaptionedImageViewHolder, card)
        // Screen readers announce title and description as one string, e.g. "Sale .  Ends soon".
        viewHolder.itemView.contentDescription = card.title + " .  " + card.description
    }

    /**
     * Fills in the custom content views for a [CaptionedImageCard]
     * @param captionedImageViewHolder The view holder with containing the result views
     * @param captionedImageCard The card model containing the content to place in the views
     */
    private fun bindCaptionedContent(captionedImageViewHolder: CaptionedImageViewHolder, captionedImageCard: CaptionedImageCard) {
        val dateFormat = DateUtils.getDisplayDateFormat()
        // The shown date is the card's updated time, not its creation time.
        val timestamp = DateUtils.formatTimestamp(captionedImageCard.updated, dateFormat, true)
        captionedImageViewHolder.dateView.text = timestamp
        // Title and description go through setOptionalTextView, so an empty value is handled there
        // rather than written straight into the view.
        setOptionalTextView(captionedImageViewHolder.title, captionedImageCard.title)
        setOptionalTextView(captionedImageViewHolder.description, captionedImageCard.description)
        // Background resource for the unread bar
        captionedImageViewHolder.unreadBar.setBackgroundResource(R.drawable.bg_unread_bar)

        // Set aspect ratio
        setCaptionAspectRatio(captionedImageViewHolder.imageView, captionImageAspectRatio)

        // Fill in the captioned image content for captioned images
        setOptionalCardImage(captionedImageViewHolder.imageView, 0.0f, captionedImageCard.imageUrl, captionedImageCard)
    }

    /**
     * Sets the image aspect ratio to the customizable [captionImageAspectRatio].
     *
     * @param imageView The caption image in the Content Card.
     * @param captionConstraint The aspect ratio for the content constraint.
     */
    private fun setCaptionAspectRatio(imageView: ImageView, captionConstraint: String) {
        // This cast throws if the image is not laid out by a ConstraintLayout, so the layout file
        // must keep that parent.
        val layoutParams = imageView.layoutParams as ConstraintLayout.LayoutParams
        // The ratio string is passed through as given, e.g. "16:9", so its format must be one
        // ConstraintLayout accepts.
        layoutParams.dimensionRatio = captionConstraint
        // Assigning the params back makes the view lay out again with the new ratio; editing the
        // object alone is not enough.
        imageView.layoutParams = layoutParams
    }

    /**
     * Simple view holder for binding captioned image content cards.
     *
     * @constructor Creates an instance of [CaptionedImageViewHolder]
     */
    private inner class CaptionedImageViewHolder(viewBinding: CaptionedImageCardBinding) :
        ContentCardViewHolder(viewBinding.root, isUnreadIndicatorEnabled) {

        val title: TextView = viewBinding.captionedImageContentCardsTitle
        val description: TextView = viewBinding.captionedImageContentCardsDescription
        val imageView: ShapeableImageView = viewBinding.captionedImageContentCardsImage
        val unreadBar: View = viewBinding.comBrazeContentCardsUnreadBar
        val dateView: TextView = viewBinding.tvDate
    }
}
