/*
 * Keeps a list of page views and shows each one inside a full-size FrameLayout holder. addView
 * only adds to the list. The pager sees a new page count only when the adapter is notified, as
 * resetAdapter does after it clears the list and attaches itself to the pager.
 */
package app.faceverify

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

/** Pages of the rejected-document carousel: one view per rejected part, added as they render. */
class RejectPagerAdapter(fragment: Fragment) : RecyclerView.Adapter<RejectPagerAdapter.PageHolder>() {

    class PageHolder(val frame: FrameLayout) : RecyclerView.ViewHolder(frame)

    private val views = mutableListOf<View>()

    fun addView(view: View) {
        views += view
    }

    /** Drops the pages and gives [pager] this adapter afresh. */
    fun resetAdapter(pager: ViewPager2) {
        views.clear()
        pager.adapter = this
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = views.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder =
        PageHolder(FrameLayout(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        })

    /**
     * A View can have only one parent, so the stored view is first taken out of any earlier frame
     * or parent. removeAllViews then clears whatever page the recycled frame showed before.
     */
    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        val view = views[position]
        (view.parent as? ViewGroup)?.removeView(view)
        holder.frame.removeAllViews()
        holder.frame.addView(view)
    }
}
