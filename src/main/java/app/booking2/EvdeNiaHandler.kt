/*
 * Runs a booking flow in stages: it starts the flow through the use case, then waits a limited
 * time for a pushed result from the event processor. If no push arrives in time, it polls until
 * the status is done or fails. It always finishes with a pull request, whose result is returned. A
 * DataException thrown at any stage turns into a failed Result; other exceptions propagate.
 */
package app.booking2

import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.common.StringProvider
import app.logging.Logger2
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import evdenia.sync.CreateEvent
import sg.bravetor.domain.exception.DataException
import sg.bravetor.domain.models.booking.BookingDetail

class EvdeNiaHandler<P>(
    private val dataRetrievalUseCase: DataRetrievalUseCase<P, BookingDetail>,
    private val evdeNiaProcessor: CreateEvent,
    private val stringProvider: StringProvider,
    private val coroutineScope: CoroutineScope = ProcessLifecycleOwner.get().lifecycleScope
) : PushHandler<P> {
    override suspend fun execute(event: P): Result<BookingDetail> = try {
        Logger2.info("Initiating ${dataRetrievalUseCase.flowName()} flow")
        startFlow(event)
        Logger2.info("Flow initiated successfully")
        // False means the time ran out. A failure push does not return false; it throws.
        val pushCompleted = awaitPushWithTimeout()
        if (!pushCompleted) {
            Logger2.warn(null, "Push timeout. Triggering poll request")
            // The returned code is ignored: this call either returns normally once the status is
            // done or throws.
            pollUntilComplete(attempt = 1)
        }
        Logger2.info("Triggering pull request")
        dataRetrievalUseCase.pullRequest()
    } catch (e: DataException) {
        Logger2.error(null, "Failed to execute ${dataRetrievalUseCase.flowName()} ${e.message}")
        Result.failure(e)
    }

    /**
     * getOrThrow rethrows the failure, so only a DataException is caught by execute.
     */
    private suspend fun startFlow(event: P) = dataRetrievalUseCase.handle(event).getOrThrow()

    private suspend fun awaitPushWithTimeout(): Boolean {
        // Seconds become milliseconds, so the default 6 gives 6000 ms; a timeout yields null,
        // which maps to false.
        return withTimeoutOrNull(dataRetrievalUseCase.schedulingConfig().run { pushTimeOut * 1000L }) {
            awaitPushResult()
        } ?: false
    }

    private suspend fun pollUntilComplete(attempt: Int): Int {
        val result = dataRetrievalUseCase.fetchPollData()
        return when {
            result.getOrNull()?.status == PollStatus.PendingStatus.code -> {
                // The first call passes attempt 1, so with pollRetry 3, three pending answers each
                // wait and retry. A fourth pending answer throws, after 4 fetches and, at the
                // default 10 s interval, 30 s of delay.
                if (attempt <= dataRetrievalUseCase.schedulingConfig().pollRetry) {
                    val delayMillis = dataRetrievalUseCase.schedulingConfig().run { pollInterval * 1000L }
                    delay(delayMillis)
                    pollUntilComplete(attempt + 1)
                } else {
                    throw DataException.Custom(stringProvider.get(app.bridge.R.string.error_booking_request_timeout))
                }
            }
            result.getOrNull()?.status == PollStatus.DoneStatus.code -> PollStatus.DoneStatus.code
            else -> {
                // A failed fetch or any unknown status ends here, and a blank message falls back
                // to the timeout text.
                throw DataException.Custom(result.getOrNull()?.errorMessage?.ifBlank { null }
                    ?: stringProvider.get(app.bridge.R.string.error_booking_request_timeout))
            }
        }
    }

    private suspend fun awaitPushResult(): Boolean = suspendCancellableCoroutine { cont ->
        coroutineScope.launch {
            // takeWhile stops collecting once the wait is resumed or cancelled. A null flow leaves
            // only the timeout to end the wait.
            evdeNiaProcessor.findFlow(dataRetrievalUseCase.flowName())?.takeWhile { cont.isActive }
                ?.collect { map ->
                    Logger2.info("data collected successfully $map")
                    // Maps rejected by shouldComplete are logged and skipped.
                    if (cont.isActive && dataRetrievalUseCase.shouldComplete(map)) {
                        if (map["status"] == "success") cont.resume(true)
                        // Cancelling with the error makes the waiting call throw it
                        else cont.cancel(
                            DataException.Api(
                                map["errorMessage"] ?: stringProvider.get(app.bridge.R.string.error_booking_request_timeout),
                                errorCode = map["errorCode"]?.toInt() ?: -1
                            )
                        )
                    }
                }
        }
    }
}
