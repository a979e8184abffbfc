/*
 * Fills one reported-issue card from a ReportedIssueDetail and passes taps on the whole card to
 * the callback given at construction.
 */
package reportissue

import androidx.recyclerview.widget.RecyclerView
import app.binding3.ReportIssueItemBinding
import com.bumptech.glide.Glide
import sg.bravetor.domain.models.userissue.ReportedIssueDetail

/** One reported issue: its type, description and first photo; a tap opens it. */
class ReportIssueViewHolder(
    private val binding: ReportIssueItemBinding,
    private val onActionClicked: (ReportedIssueDetail) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {
    fun bind(item: ReportedIssueDetail) {
        binding.cardTitle.text = item.issueType
        binding.subtitleText.text = item.description
        // Only the first image URL is loaded; a null or empty list hands load a null model.
        Glide.with(binding.root).load(item.imageUrl?.firstOrNull()).into(binding.cardImage)
        // The listener is reset on each bind, so a reused holder reports the item it shows now.
        binding.root.setOnClickListener { onActionClicked(item) }
    }
}
