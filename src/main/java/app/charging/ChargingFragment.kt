/*
 * Runs the EV charging-session screen. It binds the layout to ChargingViewModel and reacts to the
 * ScreenState events the view model emits in onEvent. Arguments written by newInstance are read in
 * three places: onCreate reads the fetch mode and the CPO provider, and onBackPressed and the
 * Dismissed branch read FROM_PAGE. An efficiency-rate event starts two things: a main-thread
 * Handler that animates the progress bar, and a once-a-second countdown coroutine bound to the
 * view lifecycle. Stopping a charge goes through a confirmation dialog whose actions depend on
 * whether the booking carries a home-lot value.
 */
package app.charging

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.analytics2.TrackingEvent
import app.common2.LoadingDialog
import app.common2.SpannableHighlighter
import app.injection.EndChargingFragment
import app.ui2.BackPressHandler
import app.viewbinding.viewBinding
import app.charging2.EvChargerQrScannerFragment
import booking.result.EnterStationFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import resources.ColorResources
import resources.DrawableIds
import resources.LayoutIds
import resources.StringIds
import sg.bravetor.domain.models.booking.CpoProvider
import app.binding2.FragmentEvChargingBinding
import app.ui3.FragmentTags

@AndroidEntryPoint(ChargingBaseFragment::class)
class ChargingFragment : Hilt_ChargingFragment<ScreenState>(LayoutIds.FRAGMENT_EV_CHARGING), BackPressHandler {

	private val binding by viewBinding(FragmentEvChargingBinding::bind)
	private val viewModel by viewModels<ChargingViewModel>()

	@Inject
	lateinit var progressHelper: LoadingDialog

	override fun provideViewModel(): ChargingViewModel = viewModel

	/**
	 * Runs the progress-bar animation runnable. Its queue is cleared before each new animation and
	 * again in onDestroyView, so no tick touches the binding after the view is gone.
	 */
	val handler = Handler(Looper.getMainLooper())

	/**
	 * Holds the single countdown loop; startStatusPolling cancels the previous job before
	 * launching a new one.
	 */
	private var pollingJob: Job? = null

	/**
	 * Handles BookingDetailSuccess by fetching charging status for the vehicle id, using 0 when
	 * the id is null. onCreate may replace it before any view event arrives.
	 */
	private var eventHandler: (ScreenState.BookingDetailSuccess) -> Unit = { event ->
		viewModel.fetchChargingStatus(true, event.data.vehicleId ?: 0)
	}

	/**
	 * Logs the tap, then shows one of two confirmation dialogs. Either way, it then records the
	 * session with the current duration and power text.
	 */
	private fun onStopChargingClicked(view: View) {
		viewModel.trackEvent(TrackingEvent.MP_TAP_STOP_CHARGING, viewModel.bookingFlow.value?.bookingNo.orEmpty(), viewModel.stationId)

		// A non-empty homeLotEvCharging value selects the three-action dialog. That value is
		// formatted into the subtitle.
		if (!viewModel.bookingFlow.value?.homeLotEvCharging.isNullOrEmpty()) {
			val title = getString(StringIds.EV_CHARGING_STOP_CHARGING_ALERT_TITLE)
			val subtitle = String.format(getString(StringIds.EV_CHARGING_HOMELOT_ALERT_SUBTITLE), viewModel.bookingFlow.value?.homeLotEvCharging)
			val positiveAction = getString(StringIds.EV_CHARGING_HOMELOT_ALERT_CONFIRM) to {
				viewModel.stopCharging()
			}
			// Leaves the screen through the same path as a back press, then logs the lock-and-end
			// event.
			val positiveOptionalAction = getString(StringIds.EV_CHARGING_LOCK_AND_END_BOOKING) to {
				onBackPressed()
				viewModel.trackEvent(TrackingEvent.MP_TAP_CHARGING_LOCK_CAR_AND_END_BOOKING, viewModel.bookingFlow.value?.bookingNo.orEmpty(), viewModel.stationId)
			}
			val negativeAction = getString(StringIds.ACTION_CANCEL) to { }
			buildDialog(
				title, subtitle,
				positiveAction = positiveAction,
				positiveOptionalAction = positiveOptionalAction,
				negativeAction = negativeAction,
				centered = true,
				showLogo = false
			).show(childFragmentManager, FragmentTags.messageDialog)
		} else {
			// Without a home-lot value, a two-action dialog offers only stop and cancel.
			buildDialog(
				titleText = getString(StringIds.EV_CHARGING_STOP_CHARGING_ALERT_TITLE),
				subtitleText = getString(StringIds.EV_CHARGING_STOP_CHARGING_SUBTITLE),
				null,
				false,
				positiveAction = getString(StringIds.TITLE_STOP_CHARGING) to {
					viewModel.stopCharging()
				},
				null,
				negativeAction = getString(StringIds.ACTION_CANCEL) to { },
			).show(childFragmentManager, "SuccessDialog")
		}

		// Runs as soon as the dialog is shown, not after the user picks an option, so the values
		// are recorded even if the user cancels.
		viewModel.trackChargingSession(
			bookingNo = viewModel.bookingFlow.value?.bookingNo.orEmpty(),
			duration = viewModel.chargingTimeTextFlow.value,
			chargePower = viewModel.chargePowerTextFlow.value,
			stationID = viewModel.stationId
		)
	}

	private fun onBackClicked(view: View) {
		onBackPressed()
	}

	/**
	 * Any scroll below the top raises the station header to elevation 8 on a surface background.
	 * Returning to scrollY 0 restores elevation 4 on a transparent background.
	 */
	private fun onScrollChanged(v: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
		if (v?.scrollY!! > 0) {
			binding.stationLayout.elevation = 8f
			binding.stationLayout.setBackgroundColor(ContextCompat.getColor(requireContext(), ColorResources.SURFACE))
		} else {
			binding.stationLayout.elevation = 4f
			binding.stationLayout.setBackgroundColor(ContextCompat.getColor(requireContext(), android.R.color.transparent))
		}
	}

	/**
	 * Puts the status fields into their placeholder state: the values become "-", the unit labels
	 * are hidden and the texts turn muted. Both error branches of onEvent call it.
	 */
	private fun resetStatusViews() {
		binding.homeChargeEventText.text = "-"
		binding.tvEstimatedRangeUnit.isGone = true
		binding.homeChargeEventText.setTextColor(ContextCompat.getColorStateList(requireContext(), ColorResources.TEXT_MUTED))
		binding.averageChargingRateValueText.text = "-"
		binding.tvEstimatedBatteryUnit.isGone = true
		binding.averageChargingRateValueText.setTextColor(ContextCompat.getColorStateList(requireContext(), ColorResources.TEXT_MUTED))
		binding.homeLotEvChargeInfo.setTextColor(ContextCompat.getColorStateList(requireContext(), ColorResources.TEXT_MUTED))
		binding.slotNumberText.setTextColor(ContextCompat.getColorStateList(requireContext(), ColorResources.TEXT_MUTED))
	}

	/**
	 * Makes only the GENERIC_LIVECHAT substring inside the status sentence clickable and
	 * link-coloured. A tap logs the booking and station, then opens live chat.
	 */
	private fun setupLiveChatLink() {
		val prefix = requireContext().getString(StringIds.EV_CHARGING_STATUS_LIVECHAT)
		val highlight = requireContext().getString(StringIds.GENERIC_LIVECHAT)
		val styled = SpannableHighlighter.highlightSpans(
			message = prefix,
			highlights = listOf(highlight),
			styles = listOf(object : ClickableSpan() {
				override fun onClick(widget: View) {
					viewModel.trackEventWithProperties(
						TrackingEvent.MP_TAP_LIVE_CHAT,
						mapOf(
							TrackingEvent.MP_KEY_BOOKING_NUM.label to viewModel.bookingFlow.value?.bookingNo.orEmpty(),
							TrackingEvent.MP_KEY_STATION_ID.label to viewModel.stationId
						)
					)
					viewModel.connectLiveChat()
				}

				override fun updateDrawState(ds: TextPaint) {
					super.updateDrawState(ds)
					ds.color = ContextCompat.getColor(requireContext(), ColorResources.LINK)
				}
			})
		)
		binding.tagText.text = styled

		// Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
		binding.tagText.movementMethod = LinkMovementMethod.getInstance()
	}

	/**
	 * Every 1000 ms, passes getRemainingTime to updateCountdown. The loop ends when the job is
	 * cancelled or the view lifecycle scope is destroyed.
	 */
	private fun startStatusPolling() {
		pollingJob?.cancel()
		pollingJob = viewLifecycleOwner.lifecycleScope.launch {
			while (isActive) {
				viewModel.updateCountdown(viewModel.getRemainingTime())
				delay(1000) // 1 second interval
			}
		}
	}

	/**
	 * Called from onViewCreated. The bar's range of 0 to 100 is the ceiling the efficiency
	 * animation counts up to.
	 */
	fun setupViews() {
		progressHelper.observeLoading(this, viewModel.isLoadingFlow)

		binding.headerBinding.icon.setImageResource(DrawableIds.EV_CHARGING_ICON)
		binding.headerBinding.title.text = getString(StringIds.EV_CHARGING_SCREEN_TITLE)
		binding.headerBinding.title.gravity = Gravity.START
		binding.slotProgressBar.apply {
			progress = 0
			max = 100
		}
		binding.endCharging.setOnClickListener {
			onStopChargingClicked(it)
		}
		setupLiveChatLink()
		binding.headerBinding.icon.setOnClickListener(::onBackClicked)
		binding.scrollView.setOnScrollChangeListener(
			View.OnScrollChangeListener { v: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
				onScrollChanged(
					v,
					scrollX,
					scrollY,
					oldScrollX,
					oldScrollY
				)
			}
		)
	}

	/**
	 * Maps each ScreenState from the view model to UI, tracking or navigation; any unlisted state
	 * is ignored.
	 */
	override fun onEvent(event: ScreenState) {
		when (event) {
			is ScreenState.BookingDetailSuccess -> {
				viewModel.trackEvent(TrackingEvent.MP_SCREEN_CHARGING_SCREEN, viewModel.bookingFlow.value?.bookingNo.orEmpty(), viewModel.stationId)
				// Runs whichever handler onCreate left in place: fetching the status, or starting
				// the refuelling flow.
				eventHandler(event)
			}

			is ScreenState.Error -> {
				val errorText = getString(StringIds.EV_CHARGING_UNAVAILABLE_ALERT_TITLE)
				showGenericErrorDialog(errorText, event.error.message)
				viewModel.trackEvent(TrackingEvent.MP_MODAL_CHARGING_DATA_UNAVAILABLE, viewModel.bookingFlow.value?.bookingNo.orEmpty())
				resetStatusViews()
			}

			is ScreenState.Dismissed -> {
				// A missing FROM_PAGE argument or a null flow value is passed on as an empty
				// string.
				val userFirstViewedPage = arguments?.getString("FROM_PAGE") ?: ""
				val duration = viewModel.chargingTimeTextFlow.value ?: ""
				val charge = viewModel.chargePowerTextFlow.value ?: ""
				val range = viewModel.distanceTextFlow.value ?: ""
				navigator.pushFragment(
					EndChargingFragment.create(
						userFirstViewedPage,
						duration,
						charge,
						range
					)
				)
			}

			is ScreenState.StopChargingError -> {
				// Passes the error code, the message, the booking number, the station id and the
				// CPO provider name to the shared handleError.
				handleError(
					event.error.errorCode, event.error.message,
					viewModel.bookingFlow.value?.bookingNo,
					viewModel.stationId, viewModel.cpoProviderFlow.value?.name
				)
			}

			is ScreenState.EfficiencyRateSuccess -> {
				// Animates the bar one step per tick up to its max of 100, then stops reposting.
				// Each tick's delay in milliseconds is the current tickDelayMillisFlow value, so a
				// value of 50 fills the bar from 0 in about 5 seconds. A running animation is replaced.
				handler.removeCallbacksAndMessages(null)
				handler.post(object : Runnable {
					override fun run() {
						if (binding.slotProgressBar.progress < binding.slotProgressBar.max) {
							binding.slotProgressBar.progress += 1
							binding.averageChargingRateValueText.text =
								binding.slotProgressBar.progress.toString()
							viewModel.tickChargingProgress()
							handler.postDelayed(this, viewModel.tickDelayMillisFlow.value.toLong())
						}
					}
				})
				// Polling starts right after the animation is posted, so both run side by side.
				startStatusPolling()
			}

			is ScreenState.EfficiencyRateError -> {
				val error = getString(StringIds.EV_CHARGING_UNAVAILABLE_ALERT_TITLE)
				showGenericErrorDialog(error, event.errorMsg)
				viewModel.trackEvent(TrackingEvent.MP_MODAL_CHARGING_DATA_UNAVAILABLE, viewModel.bookingFlow.value?.bookingNo.orEmpty())
				// The countdown still starts when the efficiency rate fails; only the status
				// fields are reset.
				startStatusPolling()
				resetStatusViews()
			}

			is ScreenState.Loading -> navigator.popFragment()

			else -> Unit
		}
	}

	/**
	 * Coming from the station-entry or QR-scanner screen, this pops the activity back stack up to
	 * and including the EV_CHARGING_TAG entry. Coming from "BookingDetailFragment", it pops one
	 * fragment. For any other or missing FROM_PAGE it does nothing, yet still returns true, so the
	 * back press counts as handled.
	 */
	override fun onBackPressed(): Boolean {
		val userFirstViewedPage = arguments?.getString("FROM_PAGE") ?: ""
		when (userFirstViewedPage) {
			EnterStationFragment::class.java.name, EvChargerQrScannerFragment::class.java.name -> {
				val argName =
					"EV_CHARGING_TAG"
				requireActivity().supportFragmentManager.popBackStack(
					argName,
					POP_BACK_STACK_INCLUSIVE
				)
			}

			"BookingDetailFragment" -> {
				navigator.popFragment()
			}
		}
		return true
	}

	/**
	 * Arguments are read here, before the view exists, so eventHandler is already set when the
	 * first BookingDetailSuccess arrives.
	 */
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		arguments?.let { args ->
			if(args.getBoolean("SHOULD_FETCH_CHARGING_STATUS") == true) {
				eventHandler = { event ->
					viewModel.startRefuelingFlow(event.data.vehicle?.id ?: 0)
				}
			}
		}
		// A missing CPO_PROVIDER argument reaches setCpoProvider as null.
		viewModel.setCpoProvider(arguments?.getParcelable("CPO_PROVIDER"))
	}


	/**
	 * Dismisses the loading dialog and drops pending animation ticks before the view and its
	 * binding are torn down.
	 */
	override fun onDestroyView() {
		progressHelper.dismiss()
		handler.removeCallbacksAndMessages(null)
		super.onDestroyView()
	}

	/**
	 * Setting the binding's lifecycle owner lets its view-model bindings follow the view
	 * lifecycle; checkBinding runs only after setupViews has finished.
	 */
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		binding.lifecycleOwner = viewLifecycleOwner
		binding.viewModel = viewModel
		setupViews()
		checkBinding(binding)
	}

	companion object {
		/**
		 * Writes every argument this screen reads. stationId defaults to "0" and
		 * shouldFetchChargingStatus to false, which keeps the default status-fetch handler.
		 */
		fun newInstance(
			bookingNo: Int,
			stationId: String = "0",
			cpoProvider: CpoProvider?,
			fromPage: String,
			shouldFetchChargingStatus: Boolean = false
		) = ChargingFragment().apply {
			arguments = Bundle()
				.apply {
					putInt("BOOKING_ID", bookingNo)
					putString("FROM_PAGE", fromPage)
					putString("STATION_ID", stationId)
					putParcelable("CPO_PROVIDER", cpoProvider)
					putBoolean(
						"SHOULD_FETCH_CHARGING_STATUS",
						shouldFetchChargingStatus
					)
				}
		}
	}
}
