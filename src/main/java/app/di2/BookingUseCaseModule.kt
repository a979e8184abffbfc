/*
 * Builds one EvdeNiaHandler per booking operation and passes four of them to ExtendBookingProxy,
 * which is bound as the BookOrchestrator. Each handler pairs a flow with the shared CreateEvent
 * processor and StringProvider. Dagger keys bindings by the full generic type, so each type
 * argument selects one provider. For example, the orchestrator's EvdeNiaHandler<PreExtendPayload>
 * parameter resolves to provideBookingPreExtendHandler. No provider here is scoped, so each
 * injection point gets a new handler around whatever instances the flows' own bindings give.
 */
package app.di2

import app.booking2.CancelBookingPushHandler
import app.booking2.CreateBookingFlow
import app.booking2.EndTripFlow
import app.booking2.PostExtendFlow
import app.booking2.PreAndPostExtendFlow
import app.booking2.PreExtendProcessor
import app.booking2.EvdeNiaHandler
import app.common.StringProvider
import evdenia.sync.CreateEvent
import app.booking.bridge.ExtendBookingProxy
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import orchestrator.BookOrchestrator
import sg.bravetor.domain.models.booking.BookingPreAndPostExtendPayload
import sg.bravetor.domain.models.booking.CreateBookingPayload
import sg.bravetor.domain.models.booking.CreateEndTripPayload
import sg.bravetor.domain.models.booking.PostExtendPayload
import sg.bravetor.domain.models.booking.PreExtendPayload

/**
 * All six providers return the same EvdeNiaHandler type and differ only in the flow passed
 * first. Whatever wires them must tell them apart by provider rather than by return type.
 */
@Module
@InstallIn(SingletonComponent::class)
object BookingUseCaseModule {

    /**
     * Type argument CreateBookingPayload is the key the orchestrator's create parameter asks for.
     */
    @Provides
    fun provideBookingCreateHandler(
        bookingCreateUseCase: CreateBookingFlow,
        evdeNiaProcessor: CreateEvent,
        stringProvider: StringProvider
    ): EvdeNiaHandler<CreateBookingPayload> {
        // Arguments go in the order flow, event processor, string provider; all six providers keep
        // this order.
        return EvdeNiaHandler(
            bookingCreateUseCase,
            evdeNiaProcessor,
            stringProvider
        )
    }

    /**
     * The type argument is Any, so any request for EvdeNiaHandler<Any> gets the cancel push
     * handler rather than a general-purpose handler.
     */
    @Provides
    fun provideBookingCancelHandler(
        bookingCancelUseCase: CancelBookingPushHandler,
        evdeNiaProcessor: CreateEvent,
        stringProvider: StringProvider
    ): EvdeNiaHandler<Any> {
        return EvdeNiaHandler(
            bookingCancelUseCase,
            evdeNiaProcessor,
            stringProvider
        )
    }

    /**
     * End-trip flow keyed by CreateEndTripPayload; the orchestrator below takes no handler of this
     * type.
     */
    @Provides
    fun provideBookingEndHandler(
        bookingEndUseCase: EndTripFlow,
        evdeNiaProcessor: CreateEvent,
        stringProvider: StringProvider
    ): EvdeNiaHandler<CreateEndTripPayload> {
        return EvdeNiaHandler(
            bookingEndUseCase,
            evdeNiaProcessor,
            stringProvider
        )
    }

    /**
     * PreExtendProcessor is passed where the other providers pass a flow; the constructor accepts
     * it in the same first position.
     */
    @Provides
    fun provideBookingPreExtendHandler(
        bookingPreExtendUseCase: PreExtendProcessor,
        evdeNiaProcessor: CreateEvent,
        stringProvider: StringProvider
    ): EvdeNiaHandler<PreExtendPayload> {
        return EvdeNiaHandler(
            bookingPreExtendUseCase,
            evdeNiaProcessor,
            stringProvider
        )
    }

    /**
     * Matches the orchestrator's postExtend parameter through PostExtendPayload.
     */
    @Provides
    fun provideBookingPostExtendHandler(
        bookingPostExtendUseCase: PostExtendFlow,
        evdeNiaProcessor: CreateEvent,
        stringProvider: StringProvider
    ): EvdeNiaHandler<PostExtendPayload> {
        return EvdeNiaHandler(
            bookingPostExtendUseCase,
            evdeNiaProcessor,
            stringProvider
        )
    }

    /**
     * Combined pre-and-post extend flow, keyed by BookingPreAndPostExtendPayload and taken by the
     * orchestrator as its fourth handler.
     */
    @Provides
    fun provideBookingPreAndPostExtendHandler(
        bookingPreAndPostExtendUseCase: PreAndPostExtendFlow,
        evdeNiaProcessor: CreateEvent,
        stringProvider: StringProvider
    ): EvdeNiaHandler<BookingPreAndPostExtendPayload> {
        return EvdeNiaHandler(
            bookingPreAndPostExtendUseCase,
            evdeNiaProcessor,
            stringProvider
        )
    }

    /** The booking flows the car-details and extend screens start, each run by its handler. */
    @Provides
    fun provideBookOrchestrator(
        create: EvdeNiaHandler<CreateBookingPayload>,
        postExtend: EvdeNiaHandler<PostExtendPayload>,
        preExtend: EvdeNiaHandler<PreExtendPayload>,
        preAndPostExtend: EvdeNiaHandler<BookingPreAndPostExtendPayload>,
    ): BookOrchestrator = ExtendBookingProxy(create, postExtend, preExtend, preAndPostExtend)
}
