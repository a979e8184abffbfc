/*
 * Supplies two referral tabs to a ViewPager2. Position 0 shows signed-up referrals, and any other
 * position shows the first-booking list.
 */
package app.referral.ui

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.referral.ReferralSignedUpFragment
import referral.firstbooking.ReferralFirstBookingFragment

class ReferralPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    /**
     * The size of this list sets the page count, so a title added here also needs its own branch
     * in createFragment.
     */
    private val tabTitles = listOf("Signed Up", "1st booking")

    override fun getItemCount() = tabTitles.size

    override fun createFragment(position: Int): Fragment =
        if (position == 0) ReferralSignedUpFragment() else ReferralFirstBookingFragment()

    fun getTabTitle(position: Int): String = tabTitles[position]
}
