/*
 * Shows reported images in a RecyclerView. Each row inflates its own button-style binding, and
 * each holder gets the base Uri and the delete callback. The whole list is swapped through
 * replaceItems, which triggers a full rebind.
 */
package reportissue.ui2

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import sg.bravetor.data.model.entity.UserReportedImageEntity
import app.binding3.CameraButtonBinding

class ReportedImageAdapter(
    private val uri: Uri,
    private val onActionClicked: (position: Int) -> Unit
): RecyclerView.Adapter<ReportedImageViewHolder>() {
    /**
     * Private backing list, filled only by replaceItems.
     */
    private val items: MutableList<UserReportedImageEntity> = arrayListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReportedImageViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = CameraButtonBinding.inflate(inflater, parent, false)
        return ReportedImageViewHolder(
            binding = binding,
            uri = uri,
            onActionClicked = onActionClicked
        )
    }

    override fun onBindViewHolder(holder: ReportedImageViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item = item, position = position)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Copies the given list rather than keeping it, so later changes to the caller's list do not
     * show until the next call. notifyDataSetChanged rebinds every row, which keeps the positions
     * handed to the callback current.
     */
    fun replaceItems(items: List<UserReportedImageEntity>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }
}
