package app.booking2

import sg.bravetor.domain.models.booking.BookingDetail
import sg.bravetor.domain.models.booking.PollData

/**
 * One booking flow that EvdeNiaHandler runs: start it with its payload (handle), then wait for its
 * push (flowName, shouldComplete) or poll (fetchPollData, schedulingConfig), then read the result
 * (pullRequest).
 */
interface DataRetrievalUseCase<P, R> {
    suspend fun handle(payload: P): Result<Any>

    fun flowName(): String

    fun shouldComplete(payload: Map<String, String>): Boolean

    suspend fun fetchPollData(): Result<PollData>

    suspend fun pullRequest(): Result<R>

    fun schedulingConfig(): SchedulingConfig
}

typealias BookingFlow<P> = DataRetrievalUseCase<P, BookingDetail>

typealias ExtendFlow<P> = DataRetrievalUseCase<P, BookingDetail>

/** Runs a flow for a payload and answers with its result. */
interface PushHandler<P> {
    suspend fun execute(event: P): Result<BookingDetail>
}
