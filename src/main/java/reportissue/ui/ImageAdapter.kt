/*
 * Lists image address strings in a RecyclerView. Each row is an ImageViewHolder that passes its
 * string to the click callback given to this adapter.
 */
package reportissue.ui

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding3.CameraButtonBinding

class ImageAdapter(private val onActionClicked: (String) -> Unit) :
    RecyclerView.Adapter<ImageViewHolder>() {

    private val items = mutableListOf<String>()


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val binding =
            CameraButtonBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ImageViewHolder(binding, onActionClicked)
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {

        holder.bind(items[position])
    }

    @SuppressLint("NotifyDataSetChanged")
    fun submitList(list: List<String>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
