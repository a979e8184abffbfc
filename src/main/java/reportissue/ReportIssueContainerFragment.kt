/*
 * Shows one of three lists of reported issues (drive, cleanliness or exterior), chosen by the
 * "issue_type" argument read in onCreate. Once the view exists, initIssueView shows the matching
 * container and hides the other two. It then starts collecting the matching Arrangement flow. Each
 * non-empty emission is stored in a field and used to build a fresh ReportIssueAdapter, whose
 * click opens ReportedIssueFragment for that issue. Swipe-to-refresh re-runs the same loader, and
 * onResume logs a screen event for the current type.
 */
package reportissue

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.AnalyticsLogger
import app.analytics2.TrackingEvent
import app.common.PreferenceStorage
import app.ui2.NavigatorFragment
import dagger.hilt.android.AndroidEntryPoint
import app.viewbinding.viewBinding
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.binding3.HomeListBinding as FragmentReportIssueNewContainerBinding
import reportissue.ui.ReportedIssueFragment
import reportissue.ui2.LayoutIds
import sg.bravetor.domain.models.userissue.ReportedIssueDetail

@AndroidEntryPoint(NavigatorFragment::class)
class ReportIssueContainerFragment : Hilt_ReportIssueContainerFragment(LayoutIds.fragmentReportIssueNewContainer) {

  companion object

  private val binding: FragmentReportIssueNewContainerBinding by viewBinding(FragmentReportIssueNewContainerBinding::bind)
  private lateinit var driveRecyclerAdapter: ReportIssueAdapter
  private lateinit var cleanlinessRecyclerAdapter: ReportIssueAdapter
  private lateinit var exteriorActiveRecyclerAdapter: ReportIssueAdapter
  /**
   * Stays DRIVE_ISSUE when the fragment has no arguments bundle.
   */
  private var issueType : IssueType = IssueType.DRIVE_ISSUE
  private var bookingId = ""
  private var driveIssues: List<ReportedIssueDetail> = listOf()
  private var cleanlinessIssues: List<ReportedIssueDetail> = listOf()
  private var exteriorIssues: List<ReportedIssueDetail> = listOf()
  private var exteriorActiveIssues: List<ReportedIssueDetail> = listOf()
  /**
   * Each category keeps its own job so a reload can cancel the earlier collector rather than
   * stacking a second one that writes to the same views.
   */
  private var cleanlinessJob: Job? = null
  private var driveJob: Job? = null
  private var exteriorJob: Job? = null
  @Inject lateinit var preferenceStorage: PreferenceStorage
  @Inject lateinit var analyticLogger: AnalyticsLogger

  private fun loadCleanlinessIssues() {
    viewLifecycleOwner.lifecycleScope.run {
      // Cancelling first means that after any number of refreshes only one collector of this flow
      // stays active.
      cleanlinessJob?.cancel()
      cleanlinessJob = launch {
        // Collection runs only while the view lifecycle is at least STARTED; it stops on stop and
        // restarts from a fresh collect when the view starts again.
        repeatOnLifecycle(Lifecycle.State.STARTED) {
          Arrangement.reportIssueCleanlinessList.collect {
            cleanlinessIssues = it
            // An empty list changes no visibility, so the empty-state text and list keep whatever
            // state they already had.
            if (cleanlinessIssues.isNotEmpty()) {
              binding.tvEmptyCleanlinessIssue.visibility = View.GONE
              binding.rvCleanlinessIssue.visibility = View.VISIBLE
              setUpCleanlinessList()
            }
          }
        }
      }
    }
    // Runs right after the job is launched, not when data arrives, so the refresh spinner stops at
    // once.
    binding.srlCleanlinessIssue.isRefreshing = false
  }

  private fun loadDriveIssues() {
    viewLifecycleOwner.lifecycleScope.run {
      driveJob?.cancel()
      driveJob = launch {
        repeatOnLifecycle(Lifecycle.State.STARTED) {
          Arrangement.reportIssueDriveList.collect {
            driveIssues = it
            if (driveIssues.isNotEmpty()) {
              binding.tvEmptyDriveIssue.visibility = View.GONE
              binding.rvDriveIssue.visibility = View.VISIBLE
              setUpDriveList()
            }
          }
        }
      }
    }
    binding.srlDriveIssue.isRefreshing = false
  }

  private fun loadExteriorIssues() {
    viewLifecycleOwner.lifecycleScope.run {
      exteriorJob?.cancel()
      exteriorJob = launch {
        repeatOnLifecycle(Lifecycle.State.STARTED) {
          // The collector runs in a child coroutine of the repeatOnLifecycle block, so it is
          // cancelled together with that block.
          launch {
            Arrangement.reportIssueOthersList.collect {
              exteriorActiveIssues = it
              if (exteriorActiveIssues.isNotEmpty()) {
                binding.tvEmptyExteriorIssue.visibility = View.GONE
                binding.llExteriorActiveTrip.visibility = View.VISIBLE
                setUpExteriorList()
              }
              // The divider appears only when both exteriorIssues and exteriorActiveIssues are
              // non-empty.
              if (exteriorIssues.isNotEmpty() && exteriorActiveIssues.isNotEmpty()) {
                binding.divider1.visibility = View.VISIBLE
              }
            }
          }
        }
      }
    }
    binding.srlExteriorIssue.isRefreshing = false
  }

  private fun showCleanlinessLayout() {
    binding.clDriveIssue.visibility = View.GONE
    binding.clCleanlinessIssue.visibility = View.VISIBLE
    binding.clExteriorIssue.visibility = View.GONE
    loadCleanlinessIssues()
    // Registers the listener after the first load; each pull calls the loader again, which cancels
    // and relaunches the job.
    binding.srlCleanlinessIssue.setOnRefreshListener { loadCleanlinessIssues() }
  }

  private fun showDriveLayout() {
    binding.clDriveIssue.visibility = View.VISIBLE
    binding.clCleanlinessIssue.visibility = View.GONE
    binding.clExteriorIssue.visibility = View.GONE
    loadDriveIssues()
    binding.srlDriveIssue.setOnRefreshListener { loadDriveIssues() }
  }

  private fun showExteriorLayout() {
    binding.clDriveIssue.visibility = View.GONE
    binding.clCleanlinessIssue.visibility = View.GONE
    binding.clExteriorIssue.visibility = View.VISIBLE
    loadExteriorIssues()
    binding.srlExteriorIssue.setOnRefreshListener { loadExteriorIssues() }
  }

  /**
   * Called on every non-empty emission, replacing the previous adapter and layout manager, not
   * updating them in place.
   */
  private fun setUpCleanlinessList() {
    cleanlinessRecyclerAdapter =
      ReportIssueAdapter(
        onActionClicked = { issue ->
          navigator.pushFragment(ReportedIssueFragment.newInstance(issue))
        }
      )
    cleanlinessRecyclerAdapter.setItems(cleanlinessIssues)
    binding.rvCleanlinessIssue.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
    binding.rvCleanlinessIssue.adapter = cleanlinessRecyclerAdapter
  }

  private fun setUpDriveList() {
    driveRecyclerAdapter = ReportIssueAdapter(
      onActionClicked = { issue ->
          navigator.pushFragment(ReportedIssueFragment.newInstance(issue))
      }
    )
    driveRecyclerAdapter.setItems(driveIssues)
    binding.rvDriveIssue.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
    binding.rvDriveIssue.adapter = driveRecyclerAdapter
  }

  private fun setUpExteriorList() {
    exteriorActiveRecyclerAdapter =
      ReportIssueAdapter(
        onActionClicked = { issue ->
          navigator.pushFragment(ReportedIssueFragment.newInstance(issue))
        }
      )
    exteriorActiveRecyclerAdapter.setItems(exteriorActiveIssues)
    binding.rvExteriorActiveIssue.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
    binding.rvExteriorActiveIssue.adapter = exteriorActiveRecyclerAdapter
  }

  /**
   * Must run after the view exists, because the loaders use viewLifecycleOwner and binding.
   */
  private fun initIssueView() {
    when (issueType) {
      IssueType.DRIVE_ISSUE -> showDriveLayout()
      IssueType.CLEANLINESS_ISSUE -> showCleanlinessLayout()
      IssueType.EXTERIOR_ISSUE -> showExteriorLayout()
    }
    // bookingId is filled asynchronously, and a missing preference becomes an empty string through
    // orEmpty.
    viewLifecycleOwner.lifecycleScope.launch {
      bookingId = preferenceStorage.readPrefString("booking_id").orEmpty()
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    arguments?.let {
      // The argument is cast straight to IssueType, so the bundle must contain a value stored
      // under "issue_type".
      issueType = it.getSerializable("issue_type") as IssueType
    }
  }

  override fun onResume() {
    super.onResume()
    // Logged on every resume, so coming back to this screen records the event again.
    val event = when (issueType) {
      IssueType.DRIVE_ISSUE -> TrackingEvent.MP_SCREEN_AN_ISSUE_DRIVE
      IssueType.CLEANLINESS_ISSUE -> TrackingEvent.MP_SCREEN_AN_ISSUE_CLEANLINESS
      IssueType.EXTERIOR_ISSUE -> TrackingEvent.MP_SCREEN_AN_ISSUE_EXTERIOR
    }
    analyticLogger.logUserEvent(event)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Calls initIssueView only after super.onViewCreated, so the view lifecycle owner already
    // exists when the collectors launch.
    initIssueView()
  }
}
