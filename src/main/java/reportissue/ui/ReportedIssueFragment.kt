/*
 * Shows the details of one reported issue, passed in as a serializable argument. newInstance
 * stores it, onCreate reads it back, and onViewCreated fills the view. The photo-taking controls
 * of the included image layout are hidden. The description appears for "drive" or "Others" issues.
 * When images exist, the screen also shows a title, the date and a horizontal image strip, and
 * tapping an image pushes FullScreenImageFragment with that title and URL.
 */
package reportissue.ui

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding3.FragmentViewReportedIssueBinding
import app.common.DateUtils2
import app.common.PreferenceStorage
import app.logging.Logger2
import app.ui2.NavigatorFragment
import app.viewbinding.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import reportissue.R
import sg.bravetor.domain.models.userissue.ReportedIssueDetail

@AndroidEntryPoint(NavigatorFragment::class)
class ReportedIssueFragment : Hilt_ReportedIssueFragment(R.layout.fragment_view_reported_issue) {
    @Inject lateinit var preferences: PreferenceStorage

    private val bindingDelegate = viewBinding(ViewBinder)
    private val binding: FragmentViewReportedIssueBinding by bindingDelegate

    private lateinit var issueBooking: ReportedIssueDetail


    private var imageUrls: List<String> = mutableListOf()
    private lateinit var horizontalRecyclerAdapter: ImageAdapter

    companion object Factory {
        fun newInstance(
                issueBooking: ReportedIssueDetail
        ): ReportedIssueFragment {
            val fragment = ReportedIssueFragment()
            val args = Bundle()
            args.putSerializable("ISSUE_BOOKING", issueBooking)
            fragment.arguments = args
            return fragment
        }
    }

    private fun bindDetails() = with(binding) {

        // These capture and damage-detail parts of the included layout are hidden because this
        // screen lists photos and adds none.
        layoutImageList.divider1.visibility = View.GONE
        layoutImageList.rlLabelDamage.visibility = View.GONE
        layoutImageList.tvDetailDamage.visibility = View.GONE
        layoutImageList.llTakePhoto.visibility = View.GONE
        layoutImageList.layoutTakePhoto.root.visibility = View.GONE
        layoutImageList.clChipDetailTakePhoto.visibility = View.GONE

        if (issueBooking.reportSection == "drive" || issueBooking.issueType == "Others") {
            layoutImageList.llDescription.visibility = View.VISIBLE

            layoutImageList.tvDescription.text = issueBooking.description
        }

        layoutImageList.llPhotoList.visibility = View.VISIBLE


        // The title, date and image strip are set only when at least one image URL exists.
        // Otherwise those views keep their layout defaults.
        if (!issueBooking.imageUrl.isNullOrEmpty()) {


            // Example: section "drive" with issue type "Flat tyre" gives "Drive - Flat tyre".
            var reportSection = "${toTitleCase(issueBooking.reportSection)} - ${issueBooking.issueType}"

            if (issueBooking.reportSection == "exterior") {

                // For exterior issues the side replaces the section, with underscores turned into
                // spaces. Side "front_left" with type "Dent" gives "Front Left - Dent".
                reportSection = "${issueBooking.side?.replace("_", " ")?.let { toTitleCase(it) }} - ${issueBooking.issueType}"
            }

            // This label shows the raw section value, while the issue title uses the title-cased
            // form.
            tvReportSection.text =issueBooking.reportSection

            tvIssueTitle.text = reportSection

            tvCreatedAt.text = DateUtils2.formatShortDateTime(issueBooking.createdAt)

            // The adapter copies this list on submit.
            imageUrls = issueBooking.imageUrl.orEmpty()
            // The tap handler captures reportSection, so the full-screen view shows the same title
            // as this screen. The tapped URL is passed as imageUrl and imageUri is left empty.
            horizontalRecyclerAdapter = ImageAdapter { imageUrl ->
                navigator.pushFragment(
                    FullScreenImageFragment.newInstance(
                        reportSection, imageUrl
                    )
                )
            }

            horizontalRecyclerAdapter.submitList(imageUrls)


            layoutImageList.rvPhotoList.layoutManager =
                LinearLayoutManager(requireContext(), LinearLayout.HORIZONTAL, false)
            layoutImageList.rvPhotoList.adapter = horizontalRecyclerAdapter
        }
    }

    private fun setupClickListeners() = with(binding) {
        ivBack.setOnClickListener { navigator.popFragment() }
    }


    /**
     * Splits on single spaces and uppercases only a lower-case first letter, leaving the rest
     * unchanged. "rear bumper" becomes "Rear Bumper" and "aBC" becomes "ABC".
     */
    private fun toTitleCase(str: String?): String {
        if (str == null || str.isEmpty()) return "" // Handle null or empty string

        return str.split(" ").map { word ->
            // Capitalize the first character of each word
            word.replaceFirstChar {
                if (it.isLowerCase()) it.titlecase() else it.toString()
            }
        }.joinToString(" ")
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The cast expects the value written by newInstance. A missing value or another type
            // throws here.
            issueBooking = it.getSerializable("ISSUE_BOOKING") as ReportedIssueDetail
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindDetails()
        setupClickListeners()

        Logger2.rootTree.verbose("issue booking is $issueBooking")
    }

    object ViewBinder : (View) -> FragmentViewReportedIssueBinding {
        override fun invoke(p1: View): FragmentViewReportedIssueBinding {
            return FragmentViewReportedIssueBinding.bind(p1)
        }
    }
}
