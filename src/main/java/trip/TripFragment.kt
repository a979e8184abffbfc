package trip

import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.binding.TabPagerBinding
import app.booking3.BookingListFragment
import app.booking3.PastBookingListFragment
import com.google.android.material.tabs.TabLayoutMediator
import sg.bravetor.booking.R

/** The trips tab (fragment_booking): the active and the past bookings lists, one pager page each. */
class TripFragment : Fragment(R.layout.fragment_booking) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binding is built directly over the already inflated fragment_booking view, using the
        // default binding component.
        val binding = TabPagerBinding(DataBindingUtil.getDefaultComponent(), view)
        binding.title.setText(R.string.nav_trips)
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = 2
            // Each page is a new list fragment, and FragmentStateAdapter(this) keeps the pages in
            // this fragment's child fragment manager.
            override fun createFragment(position: Int): Fragment =
                if (position == 0) BookingListFragment() else PastBookingListFragment()
        }
        // attach() comes after the adapter is set, because TabLayoutMediator needs the pager's
        // adapter when it attaches. The tab positions match createFragment's: 0 is active and 1 is
        // past.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.setText(if (position == 0) R.string.trips_tab_active else R.string.trips_tab_past)
        }.attach()
    }

    companion object {
        /**
         * Takes no arguments, so every instance is the same screen.
         */
        fun newInstance() = TripFragment()
    }
}
