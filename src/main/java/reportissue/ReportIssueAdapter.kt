/*
 * Shows reported issue details in a RecyclerView. setItems replaces the whole backing list and
 * redraws every row. Each created row gets its own inflated binding plus the shared click
 * callback, and binding hands one item per position to its view holder.
 */
package reportissue

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding3.ReportIssueItemBinding
import sg.bravetor.domain.models.userissue.ReportedIssueDetail

class ReportIssueAdapter(
    private val onActionClicked: (ReportedIssueDetail) -> Unit
) : RecyclerView.Adapter<ReportIssueViewHolder>() {

    private val items = mutableListOf<ReportedIssueDetail>()

    /**
     * Replaces rather than appends, so an empty list clears all rows. No per-item diff is
     * computed.
     */
    fun setItems(list: List<ReportedIssueDetail>) {
        this.items.clear()
        this.items.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReportIssueViewHolder {
        val binding = ReportIssueItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ReportIssueViewHolder(binding, onActionClicked)
    }

    override fun onBindViewHolder(holder: ReportIssueViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount() = items.size
}
