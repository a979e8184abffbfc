/*
 * Describes one pointer in one input event: its current and previous time, position and pressed
 * state, pressure, type, scroll delta, and optional historical samples and timestamp. Consumption
 * is kept in a mutable ConsumedState object instead of a plain flag, and copyInternal, which copy
 * uses, hands that same object to every copy, so consuming any copy marks the whole chain as
 * consumed. The public constructor leaves historical empty and timestamp Unspecified; only the
 * internal constructor or a copy sets them.
 */
package input.pointer

import geometry.Offset

/**
 * The isConsumed parameter is not kept as a field; it only seeds both flags of consumedState.
 */
class PointerInputChange(
    val pointerId: PointerId,
    val uptimeMillis: Long,
    val position: Offset,
    val pressed: Boolean,
    val pressure: Float,
    private val previousUptimeMillis: Long,
    val previousPosition: Offset,
    val previousPressed: Boolean,
    isConsumed: Boolean,
    val type: PointerType = PointerType.Touch,
    @Suppress("ACCIDENTAL_OVERRIDE")
    val scrollDelta: Offset = Offset.Unspecified
) {
    /**
     * Stays null when the public constructor is used; the historical getter turns null into an
     * empty list.
     */
    private var historicalValue: List<HistoricalChange>? = null
    /**
     * Only the internal constructor, which copyInternal calls, gives this a value other than
     * Offset.Unspecified.
     */
    private var timestampValue: Offset = Offset.Unspecified

    /**
     * Runs the primary constructor first, including the initializers that set historicalValue to
     * null and timestampValue to Unspecified, and only then overwrites them.
     */
    internal constructor(
        pointerId: PointerId,
        uptimeMillis: Long,
        position: Offset,
        pressed: Boolean,
        pressure: Float,
        previousUptimeMillis: Long,
        previousPosition: Offset,
        previousPressed: Boolean,
        isConsumed: Boolean,
        type: PointerType,
        historical: List<HistoricalChange>,
        scrollDelta: Offset,
        timestamp: Offset
    ) : this(
        pointerId,
        uptimeMillis,
        position,
        pressed,
        pressure,
        previousUptimeMillis,
        previousPosition,
        previousPressed,
        isConsumed,
        type,
        scrollDelta
    ) {
        historicalValue = historical
        timestampValue = timestamp
    }

    /**
     * Used to signal that this pointer has has had its input consumed in either a positional or
     * down change-like manner.
     */
    private var consumedState = ConsumedState(
        positionChangeConsumed = isConsumed,
        downChangeConsumed = isConsumed
    )

    /**
     * @return : Whether and down change or position change has been consumed.
     */
    val isConsumed: Boolean
        get() = consumedState.positionChangeConsumed || consumedState.downChangeConsumed

    val timestamp: Offset
        get() = timestampValue

    val historical: List<HistoricalChange>
        get() = historicalValue ?: emptyList()

    /**
     * Consumes all movements of this [PointerInputChange]. After calling this function,
     * [isConsumed] will return true.
     */
    fun consume() {
        // Both flags are set on the possibly shared ConsumedState, so a change a and its copy b =
        // a.copy(historical = emptyList()) both report isConsumed after either one calls consume.
        this.consumedState.positionChangeConsumed = true
        this.consumedState.downChangeConsumed = true
    }

    internal fun copyInternal(
        pointerId: PointerId = this.pointerId,
        uptimeMillis: Long = this.uptimeMillis,
        position: Offset = this.position,
        timestamp: Offset = this.timestampValue,
        pressed: Boolean = this.pressed,
        pressure: Float = this.pressure,
        previousUptimeMillis: Long = this.previousUptimeMillis,
        previousPosition: Offset = this.previousPosition,
        previousPressed: Boolean = this.previousPressed,
        type: PointerType = this.type,
        historical: List<HistoricalChange> = this.historical,
        scrollDelta: Offset = this.scrollDelta,
    ): PointerInputChange {
        // The isConsumed = false here only fills a ConsumedState that the next statement discards.
        val newPointerInputChangeEvent =
            PointerInputChange(
                pointerId = pointerId,
                uptimeMillis = uptimeMillis,
                previousPressed = previousPressed,
                previousPosition = previousPosition,
                previousUptimeMillis = previousUptimeMillis,
                historical = historical,
                timestamp = timestamp,
                pressed = pressed,
                pressure = pressure,
                type = type,
                position = position,
                scrollDelta = scrollDelta,
                isConsumed = false
            )
        // The copy shares this change's consumed state.
        newPointerInputChangeEvent.consumedState = consumedState
        return newPointerInputChangeEvent
    }

    /**
     * historical has no default, so callers must pass it; pressure cannot be changed here, and
     * timestamp falls back to this change's value through copyInternal's default.
     */
    fun copy(
        id: PointerId = pointerId,
        uptime: Long = uptimeMillis,
        position: Offset = this.position,
        pressed: Boolean = this.pressed,
        previousUptimeMillis: Long = this.previousUptimeMillis,
        previousPosition: Offset = this.previousPosition,
        previousPressed: Boolean = this.previousPressed,
        type: PointerType = this.type,
        historical: List<HistoricalChange>,
        scrollDelta: Offset = this.scrollDelta
    ): PointerInputChange {
        return copyInternal(
            pointerId = id,
            uptimeMillis = uptime,
            position = position,
            pressed = pressed,
            pressure = this.pressure,
            previousUptimeMillis = previousUptimeMillis,
            previousPosition = previousPosition,
            previousPressed = previousPressed,
            type = type,
            historical = historical,
            scrollDelta = scrollDelta
        )
    }

    /**
     * isConsumed is read through its getter, so the text shows the shared consumed state at the
     * moment of the call; timestamp is not included.
     */
    override fun toString(): String =
        "PointerInputChange(" +
            "id=$pointerId, " +
            "uptimeMillis=$uptimeMillis, " +
            "position=$position, " +
            "pressed=$pressed, " +
            "pressure=$pressure, " +
            "previousUptimeMillis=$previousUptimeMillis, " +
            "previousPosition=$previousPosition, " +
            "previousPressed=$previousPressed, " +
            "isConsumed=$isConsumed, " +
            "type=${type}, " +
            "historical=$historical," +
            "scrollDelta=$scrollDelta)"
}
