package app.http2

/** HTTP/2 connection settings. */
class Settings {
    /**
     * Bit i is set once set(i, ...) stores a value at index i; values alone cannot tell an
     * assigned 0 from an unset one.
     */
    private var assignedMask = 0
    private val values = IntArray(COUNT)

    /**
     * @param i the index of the setting value to retrieve. Returns the current value for [i], or
     * 0 if no value has been set.
     */
    fun valueAt(i: Int) = values[i]

    /** Updates this with the set of parameters in `other`. */
    fun merge(other: Settings) {
        // Copies only assigned entries, so unset settings in other never overwrite values here.
        for (i in 0 until COUNT) {
            if (!other.isSet(i)) continue
            set(i, other.valueAt(i))
        }
    }

    /**
     * Sets the value for [i] and marks it as assigned. Indexes outside the value array are
     * ignored.
     */
    operator fun set(i: Int, value: Int): Settings {
        return if (i < 0 || i >= values.size) {
            this // Discard unknown settings.
        } else {
            // The bounds check above keeps the shift within 0..9, so the mask never reaches the
            // sign bit.
            assignedMask = assignedMask or (1 shl i)
            values[i] = value
            this
        }
    }

    /** Returns whether a value for [i] has been assigned. */
    fun isSet(i: Int): Boolean {
        val bit = 1 shl i
        // Parses as (assignedMask and bit) != 0, because named infix calls bind tighter than !=.
        return assignedMask and bit != 0
    }

    /** Returns the number of settings that have values assigned. */
    fun size(): Int = Integer.bitCount(assignedMask)

    /** @return the header table size, or -1 if it is not set. */
    fun getHeaderTableSize(): Int = if (assignedMask and 0x2 /*1 shl 1*/ != 0) values[1] else -1

    /** @return the maximum number of concurrent streams the receiver accepts, or Int.MAX_VALUE if it is not set. */
    fun getMaxConcurrentStreams() = if (assignedMask and 0x10 /* 1 shl 4*/ != 0) values[4] else Int.MAX_VALUE

    /** @return the initial size of the flow control window, or [default] if it is not set. */
    fun getInitialWindowSize(default: Int): Int =
        if (assignedMask and 0x80 /*1 shl 7*/ != 0) values[7] else default

    /** @return the maximum number of bytes the receiver accepts in a frame, or 16384 if it is not set. */
    fun getMaxFrameSize() = if (assignedMask and 0x20 /* 1 shl 5*/ != 0) values[5] else 16384


    companion object {
        /** Total number of settings. */
        private const val COUNT = 10
    }
}
