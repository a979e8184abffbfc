/*
 * Binds one image string into a camera-button row. It hides the delete icon, loads the image with
 * Glide, and reports taps with that same string.
 */
package reportissue.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding3.CameraButtonBinding
import com.bumptech.glide.Glide

class ImageViewHolder(
    private val binding: CameraButtonBinding,
    private val onActionClicked: (String) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: String) = with(binding) {

        ivDeleteImage.visibility = View.GONE

        Glide.with(root.context).load(item).into((ivImage))

        ivImage.setOnClickListener {
            onActionClicked(item)
        }

    }


}
