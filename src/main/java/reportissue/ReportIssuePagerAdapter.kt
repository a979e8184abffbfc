/*
 * Supplies the three pages of the report-issue pager. Each page is a ReportIssueContainerFragment
 * whose arguments carry an IssueType under "issue_type". The type follows the tab order (drive,
 * cleanliness, exterior), and any other position falls back to drive.
 */
package reportissue

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class ReportIssuePagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int = 3

    override fun createFragment(position: Int): Fragment {
        val fragment = ReportIssueContainerFragment()
        val type = when (position) {
            0 -> IssueType.DRIVE_ISSUE
            1 -> IssueType.CLEANLINESS_ISSUE
            2 -> IssueType.EXTERIOR_ISSUE
            else -> IssueType.DRIVE_ISSUE
        }
        fragment.arguments = Bundle().apply { putSerializable("issue_type", type) }
        return fragment
    }
}
