/*
 * Handles a book-now tap by recording the tap event, leaving a Crashlytics breadcrumb, then
 * running the action the fragment currently holds in bookNowAction.
 */
package cardetails

import app.analytics2.TrackingEvent
import com.google.firebase.crashlytics.FirebaseCrashlytics

// Captures: fragment
open class BookNowClickAction(fragment: CarDetailsFragment) : Function0<Unit> {
    private val fragment: CarDetailsFragment = fragment


    override operator fun invoke() {
        fragment.viewModel.trackEvent(TrackingEvent.MP_TAP_BOOK_NOW)

        FirebaseCrashlytics.getInstance().log("CarDetailsFragment.BTN_BOOK_NOW")
        // bookNowAction is read at tap time, so whichever action StatusCollector assigned last is
        // the one that runs.
        fragment.bookNowAction.invoke()
    }
}
