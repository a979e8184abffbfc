package app.remote.api;

import kotlin.coroutines.Continuation;

import app.flow2.Flow;

import sg.bravetor.domain.models.booking.BookingPreAndPostExtendPayload;
import sg.bravetor.domain.models.booking.BookingPreviewPreExtendPayload;
import sg.bravetor.domain.models.booking.CleanlinessRatingPayload;
import sg.bravetor.domain.models.booking.CreateBookingPayload;
import sg.bravetor.domain.models.booking.CreateEndTripPayload;
import sg.bravetor.domain.models.booking.PostExtendPayload;
import sg.bravetor.domain.models.booking.PreExtendPayload;
import sg.bravetor.domain.models.booking.PreviewPostExtendPayload;
import sg.bravetor.domain.models.rent.TelemetryActivityPayload;

/**
 * Suspend-style methods with Continuation last. observeBookingStatus is the exception and returns
 * a Flow instead.
 */
public interface BookingApi {

   Object createBooking(CreateBookingPayload payload, Continuation $completion);

   Object getBookingState(int bookingId, Continuation $completion);

   Object endTrip(CreateEndTripPayload payload, Continuation $completion);

   Object previewPreExtend(BookingPreviewPreExtendPayload payload, Continuation $completion);

   Object submitPreExtend(PreExtendPayload payload, Continuation $completion);

   Object previewPostExtend(PreviewPostExtendPayload payload, Continuation $completion);

   Object submitPostExtend(PostExtendPayload payload, Continuation $completion);

   Object previewPreAndPostExtend(BookingPreAndPostExtendPayload payload, Continuation $completion);

   Object submitPreAndPostExtend(BookingPreAndPostExtendPayload payload, Continuation $completion);

   Object getBooking(int bookingId, Continuation $completion);

   Object getBookingByCode(String bookingCode, Continuation $completion);

   Object getActiveBooking(Continuation $completion);

   Object getBookingLog(int bookingId, String type, Continuation $completion);

   Object getBookingPhotos(int bookingId, int photoType, Continuation $completion);

   Object getBookingSummary(int bookingId, Continuation $completion);

   /**
    * Takes the booking id as a String, unlike the int ids elsewhere, so callers must convert.
    */
   Object getCancellationFee(String bookingId, String reason, Continuation $completion);

   /**
    * reason is an int here but a String in getCancellationFee.
    */
   Object cancelBooking(int bookingId, int reason, Continuation $completion);

   Object getBookingReceipt(int bookingId, Continuation $completion);

   Object rateBooking(int bookingId, int rating, Continuation $completion);

   /**
    * startHour and endHour are both ints; a reversed pair still compiles.
    */
   Object updateBookingTime(int bookingId, int startHour, int endHour, Continuation $completion);

   /**
    * Extends from parentBookingId. The hour range order is start then end.
    */
   Object createExtension(int parentBookingId, String hourType, int startHour, int endHour, boolean confirmed, Continuation $completion);

   Object getBookingList(Continuation $completion);

   Object submitCleanlinessRating(CleanlinessRatingPayload payload, Continuation $completion);

   Object getPriceQuote(String vehicleType, String startTime, String endTime, Continuation $completion);

   /**
    * Four String parameters in a fixed order; swapped values compile unnoticed.
    */
   Object searchAvailability(String carParkId, String vehicleId, String startDate, String endDate, Continuation $completion);

   Object sendTelemetryActivity(int parentBookingId, TelemetryActivityPayload payload, Continuation $completion);

   /**
    * Booking id is a String here as well; times are Strings in start, end order.
    */
   Object getExtendQuote(String bookingId, String startTime, String endTime, Continuation $completion);

   Object getBookingFare(int bookingId, int promoCodeId, Continuation $completion);

   Flow observeBookingStatus(int bookingId);
}
