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

/**
 * All six providers return the same EvdeNiaHandler type and differ only in the flow passed
 * first. Whatever wires them must tell them apart by provider rather than by return type.
 */
object BookingUseCaseModule {

    /**
     * A new handler is built on each call, and the same CreateEvent and StringProvider may be
     * passed to all six handlers.
     */
    fun provideBookingCreateHandler(
        bookingCreateUseCase: CreateBookingFlow,
        evdeNiaProcessor: CreateEvent,
        stringProvider: StringProvider
    ): EvdeNiaHandler {
        return EvdeNiaHandler(
            bookingCreateUseCase,
            evdeNiaProcessor,
            stringProvider
        )
    }

    fun provideBookingCancelHandler(
        bookingCancelUseCase: CancelBookingPushHandler,
        evdeNiaProcessor: CreateEvent,
        stringProvider: StringProvider
    ): EvdeNiaHandler {
        return EvdeNiaHandler(
            bookingCancelUseCase,
            evdeNiaProcessor,
            stringProvider
        )
    }

    fun provideBookingEndHandler(
        bookingEndUseCase: EndTripFlow,
        evdeNiaProcessor: CreateEvent,
        stringProvider: StringProvider
    ): EvdeNiaHandler {
        return EvdeNiaHandler(
            bookingEndUseCase,
            evdeNiaProcessor,
            stringProvider
        )
    }

    fun provideBookingPreExtendHandler(
        bookingPreExtendUseCase: PreExtendProcessor,
        evdeNiaProcessor: CreateEvent,
        stringProvider: StringProvider
    ): EvdeNiaHandler {
        return EvdeNiaHandler(
            bookingPreExtendUseCase,
            evdeNiaProcessor,
            stringProvider
        )
    }

    fun provideBookingPostExtendHandler(
        bookingPostExtendUseCase: PostExtendFlow,
        evdeNiaProcessor: CreateEvent,
        stringProvider: StringProvider
    ): EvdeNiaHandler {
        return EvdeNiaHandler(
            bookingPostExtendUseCase,
            evdeNiaProcessor,
            stringProvider
        )
    }

    /**
     * This handler wraps the combined flow and is separate from the pre-only and post-only
     * handlers above.
     */
    fun provideBookingPreAndPostExtendHandler(
        bookingPreAndPostExtendUseCase: PreAndPostExtendFlow,
        evdeNiaProcessor: CreateEvent,
        stringProvider: StringProvider
    ): EvdeNiaHandler {
        return EvdeNiaHandler(
            bookingPreAndPostExtendUseCase,
            evdeNiaProcessor,
            stringProvider
        )
    }
}
