package hilt.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.lifecycleScope
import app.common.PreferenceStorage
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import databinding.PromoWalletBinding
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Promo codes wallet screen.
 * Shows two tabs of promo code lists in a ViewPager2.
 */
class PromoCodeWalletFragment : HiltFragment() {
    companion object {
        /**
         * Factory method to create PromoCodeWalletFragment instance.
         *
         * @param promoCode Optional promo code to pre-fill
         * @return PromoCodeWalletFragment instance
         */
        fun newInstance(promoCode: String? = null): PromoCodeWalletFragment {
            val fragment = PromoCodeWalletFragment()
            val args = Bundle().apply {
                // putString accepts null, so the key is present even when no code is given.
                putString("promo_code", promoCode)
            }
            fragment.arguments = args
            return fragment
        }
    }

    private var pagerAdapter: PromoPagerAdapter? = null

    private var _binding: PromoWalletBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView; outside that span the !! throws
     * NullPointerException.
     */
    private val binding get() = _binding!!

    @Inject
    lateinit var preferenceStorage: PreferenceStorage

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = PromoWalletBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        pagerAdapter = null
        _binding = null
    }

    override fun onStop() {
        super.onStop()
        // The promo code passed to newInstance is not available from arguments once the fragment
        // has stopped.
        this.arguments?.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        setupViewPager()
        clearPromoFlag()

        ViewBindings.bind(binding)
    }

    /**
     * Configures the ViewPager2 with tabs and adapter.
     * Sets up tab styling, adapter linkage, visual adjustments, and tab mediation.
     */
    private fun setupViewPager() {
        binding.tabLayout.addOnTabSelectedListener(TabStyleListener())
        // Assigned before the mediator attaches, because configureTab reads pagerAdapter with !!.
        pagerAdapter = PromoPagerAdapter(this)
        binding.viewPager.adapter = pagerAdapter
        binding.tabLayout.apply {
            isHorizontalScrollBarEnabled = true
        }

        // Labels come from the adapter's categories, one tab per page.
        TabLayoutMediator(
            binding.tabLayout, binding.viewPager
        ) { tab, position -> configureTab(tab, position) }.attach()
    }

    /**
     * Labels a tab with the adapter's category for its position.
     *
     * @param tab The TabLayout tab to configure
     * @param position The position index of the tab
     */
    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        tab.setText(pagerAdapter!!.getCategory(position))
    }

    /**
     * Saves promoFlag = false in the view's lifecycle scope.
     */
    private fun clearPromoFlag() {
        // Tied to the view lifecycle, so the launched call is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            preferenceStorage.savePromoFlag(value = false)
        }
    }

    /**
     * Tab listener that restyles the text views of a tab.
     * Applies the primary text appearance in [onTabSelected] and the secondary one in
     * [onTabUnselected].
     */
    class TabStyleListener : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
            ArrayList<View>().run {
                // Collects the views under tab.view whose text matches tab.text, then restyles only
                // the TextViews among them.
                tab.view.findViewsWithText(this, tab.text, View.FIND_VIEWS_WITH_TEXT)
                filterIsInstance<TextView>().forEach { TextViewCompat.setTextAppearance(it, StringResIds.primaryResId) }
            }
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {
            ArrayList<View>().run {
                // Same lookup as in onTabSelected, but applies the secondary text appearance
                // instead of the primary one.
                tab.view.findViewsWithText(this, tab.text, View.FIND_VIEWS_WITH_TEXT)
                filterIsInstance<TextView>().forEach { TextViewCompat.setTextAppearance(it, StringResIds.secondaryResId) }
            }
        }

        override fun onTabReselected(tab: TabLayout.Tab) {}
    }
}
