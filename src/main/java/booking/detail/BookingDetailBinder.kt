/*
 * Binds a successful booking-detail result onto the fragment's views inside a lifecycle coroutine,
 * reading the booking from the action and helpers such as formatters, preferences and the view
 * model from the fragment. The steps run in order: log status, end any pull-to-refresh, open the
 * damage report, then fill photos, paid total, dates, countdown, lot details and map. The
 * directions and copy buttons get listeners that route to the private helpers below, and each
 * helper re-reads the same action when tapped.
 */
package booking.detail

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.R
import app.parking.CarParkLotFormatter
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.MarkerOptions
import extensions.makeGone as hide
import extensions.makeVisible as show
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.launch
import sg.bravetor.domain.models.booking.BookingStatus

/**
 * Expects a BookingDetailSuccess action; the cast on the next lines throws for any other subtype.
 */
internal fun BookingDetailFragment.bindBookingDetail(action: BookingAction) {
    lifecycleScope.launch {
        with(action as BookingAction.BookingDetailSuccess) {
            // Status logging runs only when the action asks for it, using the view model's current
            // booking and sync state.
            if (sendTracCall) {
                val viewModelOf = getViewModelOf(this@bindBookingDetail)
                viewModelOf.logBookingStatus(
                    booking = viewModelOf.bookingState.value,
                    connectEnabled = viewModelOf.isSyncingFlow.value,
                    reportDamageShown = checkCarNotLocked()
                )
            }

            // Only a refresh result that arrives while the fragment no longer counts as refreshing
            // stops the spinner and scrolls back to the top.
            if (!isRefreshing() && isRefresh) {
                getBinding().swipeRefresh.isRefreshing = false
                getBinding().scrollView.scrollTo(0, 0)
                setPendingRefresh(!isRefreshing())
            }

            // The damage report reopens only if a preference keyed by this booking id holds the
            // text "true" and the booking is ongoing; a missing id is passed as 0.
            if ((preferenceStorage.readPrefString("ReportDamageFragment.${data.id}") == "true") && (data.status == BookingStatus.ONGOING)
            ) {
                reportDamageFor(data.id ?: 0)
            }

            // Pending state is updated only when the booking has a status.
            data.status?.let { status -> updatePendingState(getViewModelOf(this@bindBookingDetail).bookingId, status) }

            setCarDetails(data.vehicle)

            loadBookingStatus()

            // Each car park image becomes one CarPhoto; no car park or no images submits an empty
            // list.
            val list = ArrayList<CarPhoto>()
            data.carPark?.images?.forEach { image ->
                list.add(
                    CarPhoto(
                        image
                    )
                )
            }
            getParkingPhotosAdapter().submitList(list)

            val vehicleImages = data.vehicle?.vehicleImages ?: emptyList()
            getBinding().pgCarPhotos.adapter =
                carPhotoPagerAdapterFactory.create(requireContext(), vehicleImages)
            getBinding().diVehicleImages.setViewPager(getBinding().pgCarPhotos)
            // The page indicator is useful only with two or more vehicle images, so it is hidden
            // for zero or one.
            if (vehicleImages.size < 2) {
                getBinding().diVehicleImages.hide()
            } else {
                getBinding().diVehicleImages.show()
            }

            // Null price groups count as zero: hourly 10.0 plus extensions 2.5, null and 1.5 gives
            // 14.0.
            var totalAmount = 0.0
            totalAmount += data.hourlyPriceGroup?.totalPaidAmount ?: 0.0
            data.extensionPriceGroup?.forEach { extentionPriceGroup ->
                totalAmount += extentionPriceGroup?.totalPaidAmount ?: 0.0
            }

            getBinding().tvTotalPaidAmount.text = getString(R.string.total_paid_amount, totalAmount)

            // Missing start or end times are stored as empty strings before formatting.
            setBookingHeader(data.scheduledStartTime ?: "")
            setBookingFooter(data.scheduledEndTime ?: "")
            val convertedHeaderZonedDate =
                dateFormatter.convertZonedDate(getBookingHeader(), "EEE, d MMM yy\nhh:mma")

            getBinding().tvStartDate.text = convertedHeaderZonedDate
            getBinding().tvEndDate.text =
                dateFormatter.convertZonedDate(getBookingFooter(), "EEE, d MMM yy\nhh:mma")

            // Ongoing bookings pass an empty start string with the scheduled end; other statuses
            // use the scheduled start and the variant that falls back to zero.
            val (days, hours, minutes) = when (data.status) {
                BookingStatus.ONGOING -> dateFormatter.getDuration(
                    "",
                    getBookingFooter()
                )
                else -> dateFormatter.getDurationOrZero(
                    data.scheduledStartTime ?: "",
                    getBookingFooter()
                )
            }

            // For an ongoing booking, any negative day or hour, or minutes at -15 or below, raises
            // the alert; 0 days, 0 hours and -10 minutes does not.
            if (data.status == BookingStatus.ONGOING && ((minutes <= -15) || (hours < 0) || (days < 0))) {
                setShowAbilityAlert(true)
            }

            getBinding().tvDays.text = days.twoDigits()
            getBinding().tvHours.text = hours.twoDigits()
            getBinding().tvMinutes.text = minutes.twoDigits()
            // The days block and its separator show only when the day count is non-zero.
            if (days == 0) {
                getBinding().llDays.hide()
                getBinding().tvDayHourSeparator.hide()
            } else {
                getBinding().llDays.show()
                getBinding().tvDayHourSeparator.show()
            }

            getBinding().tvCarPickUpAddress3.text = data.homeLotEvCharging
            // The EV charging lot text, its label and the divider all show only when that text is
            // non-empty.
            getBinding().tvCarPickUpAddress3.isVisible = data.homeLotEvCharging.isNullOrEmpty().not()
            getBinding().tvChargingLot.isVisible = data.homeLotEvCharging.isNullOrEmpty().not()
            getBinding().divider.isVisible = data.homeLotEvCharging.isNullOrEmpty().not()

            val carParkLots = CarParkLotFormatter.format(data.carPark?.carParkLots)

            getBinding().tvCarPickUpAddress2.text = carParkLots
            // The lot text shows whenever a car park exists, but its label also needs the
            // formatted lots to be non-blank.
            getBinding().tvCarPickUpAddress2.isVisible = data.carPark != null
            getBinding().tvParkingLot.isVisible = data.carPark != null &&
                CarParkLotFormatter.format(data.carPark?.carParkLots).isNullOrBlank().not()

            getBinding().btnDirections.setOnClickListener {
                this@bindBookingDetail.openMapDirections(action, it)
            }

            // A car park missing either coordinate is skipped and the map is left without a
            // marker.
            data.carPark?.let { carPark ->
                val loc = LatLng(carPark.latitude ?: return@let, carPark.longitude ?: return@let)
                // With no map available, nothing is configured and no marker is added; otherwise
                // the camera zooms to the car park at the configured level.
                getGoogleMap()?.apply {
                    isMyLocationEnabled = false
                    uiSettings.isCompassEnabled = false
                    uiSettings.isMapToolbarEnabled = false
                    uiSettings.isMyLocationButtonEnabled = false
                    uiSettings.isZoomControlsEnabled = false

                    moveCamera(CameraUpdateFactory.newLatLngZoom(loc, getFeatureConfig().defaultMapZoomLevel))
                    addMarker(
                        MarkerOptions().position(loc).title("").icon(
                            BitmapDescriptorFactory.fromResource(R.drawable.ic_car_marker)
                        )
                    )
                }
            }

            getBinding().btnCopyBookingNo.setOnClickListener {
                this@bindBookingDetail.copyBookingNumber(action, it)
            }

            // The charge reminder shows only for a vehicle whose fuel name lowercases to
            // "electric" and that has an EV charging lot.
            getBinding().clChargeReminder.isVisible =
                data.vehicle?.vehicleFuelName.orEmpty().let { it.isNotBlank() && it.lowercase() == "electric" } && !data.homeLotEvCharging.isNullOrEmpty()
        }
    }
}

/**
 * The tap is logged with the postal code even when coordinates are missing; a map link is opened
 * through a chooser only when both latitude and longitude exist.
 */
private fun BookingDetailFragment.openMapDirections(action: BookingAction, view: View) {
    with(action as BookingAction.BookingDetailSuccess) {
        trackLocationDirectionTap(data.carPark?.postalCode)
        data.carPark?.latitude?.let { latitude ->
            data.carPark?.longitude?.let { longitude ->
                val gmmIntentUri = Uri.parse(
                    "http://maps.google.com/maps?daddr=$latitude,$longitude"
                )
                val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
                startActivity(Intent.createChooser(mapIntent, "Select an application"))
            }
        }
    }
}

/**
 * Runs on the view lifecycle's scope; the clip label and the toast use the same string resource,
 * and the toast also formats the booking number.
 */
private fun BookingDetailFragment.copyBookingNumber(action: BookingAction, view: View) {
    viewLifecycleOwner.lifecycleScope.launch {
        trackCopyTap()
        val clipboard =
            requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip =
            ClipData.newPlainText(
                getString(R.string.booking_number_copied),
                "${(action as BookingAction.BookingDetailSuccess).data.bookingNo}"
            )
        clipboard.setPrimaryClip(clip)
        Toast.makeText(
            requireContext(),
            getString(R.string.booking_number_copied, action.data.bookingNo),
            Toast.LENGTH_SHORT
        ).show()
    }
}
