/*
 * Supplies the two promo wallet pages: position 0 builds an ActivePromoListFragment and any other
 * position a BelvaNixListFragment.
 */
package hilt.fragment

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import resources.R
import promo.active.ActivePromoListFragment
import belvanix.BelvaNixListFragment

class PromoPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    /**
     * Labels are read once, when the adapter is built, so the fragment must already be attached.
     * This list's size sets the page count.
     */
    private val categories: List<String> = listOf(
        fragment.getString(R.string.active_promos),
        fragment.getString(R.string.past_promos)
    )

    override fun createFragment(position: Int): Fragment {
        return if (position == 0) {
            ActivePromoListFragment()
        } else {
            BelvaNixListFragment()
        }
    }

    override fun getItemCount(): Int = categories.size

    /**
     * Any position outside 0..1 throws IndexOutOfBoundsException.
     */
    fun getCategory(position: Int): String {
        return categories[position]
    }
}
