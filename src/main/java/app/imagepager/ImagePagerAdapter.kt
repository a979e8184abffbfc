/*
 * Pages through a list of image URLs, one page per entry. instantiateItem inflates a page, starts
 * a Glide load into its ImageView and adds the page to the container. A listener hides that page's
 * progress layout whether the load succeeds or fails. The inflated view itself is the key object,
 * so isViewFromObject compares by equality and destroyItem removes that same view.
 */
package app.imagepager

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewpager.widget.PagerAdapter
import app.ui.ProgressBarUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * padding is in dp and is applied to all four sides. A value of 0 or less leaves the page
 * unpadded.
 */
class ImagePagerAdapter(
    private val mContext: Context,
    private val imageList: List<String>,
    private val padding: Int = 0
) : PagerAdapter() {

    override fun getCount(): Int {
        return imageList.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // The key object returned by instantiateItem is the page view, so a page matches only its
        // own view.
        return view == `object`
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = LayoutInflater.from(mContext)
            .inflate(R.layout.html_modal_image_view_pager_item, container, false) as ViewGroup

        val imageView = view.findViewById<ImageView>(R.id.imageView)
        val progress = view.findViewById<LinearLayout>(R.id.pagerProgressBar)

        // DiskCacheStrategy.ALL keeps both the fetched data and the decoded result on disk, so
        // swiping back to a page can reuse them.
        Glide.with(mContext).load(imageList[position])
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .listener(GlideImageListener(progress))
            .into(imageView)

        if (padding > 0) {
            // Set it to the full value of the padding
            val scale = mContext.resources.displayMetrics.density
            // This converts dp to pixels and rounds to the nearest value. For example, 3 dp at
            // density 1.5 gives 4.5 + 0.5 = 5.0, which becomes 5 px.
            val padding_px = (padding * scale + 0.5f).toInt()
            view.setPadding(padding_px, padding_px, padding_px, padding_px)
        }

        // The page must be in the container before it is returned, or the pager has nothing to
        // display for that position.
        container.addView(view)

        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    private class GlideImageListener(private val layout: LinearLayout) : RequestListener<Drawable> {
        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>?,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            ProgressBarUtils.hide(layout)
            // Returning false lets Glide go on to put the drawable into the ImageView.
            return false
        }

        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean
        ): Boolean {
            ProgressBarUtils.hide(layout)
            // Returning false leaves failure handling to Glide. The progress layout is hidden
            // anyway, so the spinner does not stay on a failed page.
            return false
        }
    }
}
