/*
 * Binds one reported-image row: it shows the delete icon, loads the image from the base Uri joined
 * with the entity's file name, and reports the bound position when delete is tapped.
 */
package reportissue.ui2

import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import sg.bravetor.data.model.entity.UserReportedImageEntity
import app.binding3.CameraButtonBinding

class ReportedImageViewHolder(
    private val binding: CameraButtonBinding,
    private val uri: Uri,
    private val onActionClicked: (position: Int) -> Unit
): RecyclerView.ViewHolder(binding.root) {
    fun bind(item: UserReportedImageEntity, position: Int) {
        binding.ivDeleteImage.visibility = View.VISIBLE
        binding.ivImage.setImageURI(Uri.parse("$uri/${item.fileName}"))

        binding.ivDeleteImage.setOnClickListener {
            // Passes the position captured at bind time, so it stays correct only until the
            // adapter next rebinds.
            onActionClicked.invoke(position)
        }
    }
}
