package ui.referralhistory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.referral.ui.ReferralPagerAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/** Referral history: the "Signed Up" and "1st booking" pages of ReferralPagerAdapter under their tabs. */
class ReferralHistoryFragment : Fragment() {
    /**
     * Builds the whole screen in code: a vertical LinearLayout with the tabs on top and the pager
     * filling the rest.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val tabs = TabLayout(requireContext())
        // The generated id lets Android save and restore the pager's view state, which it does
        // only for views that have ids.
        val pager = ViewPager2(requireContext()).apply { id = View.generateViewId() }
        val adapter = ReferralPagerAdapter(this)
        pager.adapter = adapter
        // Each tab takes its title from the adapter for the same position, so the tabs and pages
        // always line up.
        TabLayoutMediator(tabs, pager) { tab, position -> tab.text = adapter.getTabTitle(position) }.attach()
        return LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            addView(tabs, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            // Zero height with weight 1 makes the pager take all the height left under the tabs.
            addView(pager, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        }
    }
}
