/*
 * Data-binding adapters that let layout XML set colours, images and text from resource IDs or an
 * image URL.
 */
package app.common2

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter

@BindingAdapter("background_color_res")
fun setBackgroundColorRes(view: View, colorRes: Int) {
    view.setBackgroundColor(ContextCompat.getColor(view.context,colorRes))
}

@BindingAdapter("picture_url")
fun loadImageUrl(view: ImageView, url:String?){
    // A null or blank URL leaves the current image untouched instead of calling loadImage.
    if(!url.isNullOrBlank()){
        view.loadImage(url)
    }
}

@BindingAdapter("image_res")
fun setImageRes(view: ImageView, imageRes: Int) {
    view.setImageResource(imageRes)
}

@BindingAdapter("text_res")
fun setTextRes(view: TextView, textRes: Int?) {
    // A null resource ID skips the update and keeps the existing text.
    textRes?.let {
        view.text = view.context.getString(it)
    }
}
