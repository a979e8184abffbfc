/*
 * Lazily yields only the source items that pass the predicate, and each iterator pulls from its
 * own source iterator. hasNext and next share a one-item lookahead, so the predicate runs once per
 * source item however often hasNext is called.
 */
package app.sequences

internal class FilteringSequence<T>(
    private val sequence: Sequence<T>,
    private val predicate: (T) -> Boolean,
) : Sequence<T> {

    override fun iterator(): Iterator<T> {
        return FilteringIterator()
    }

    private inner class FilteringIterator : Iterator<T> {
        private val iterator: Iterator<T> = sequence.iterator()
        private var nextState = -1 // -1 for unknown, 0 for done, 1 for continue
        private var nextItem: T? = null

        // Skips items the predicate rejects; the sequence ends only when the source runs out.
        private fun calcNext() {
            while (iterator.hasNext()) {
                val item = iterator.next()
                if (predicate(item)) {
                    nextState = 1
                    nextItem = item
                    return
                }
            }
            // Reached only when the source is exhausted. State 0 stays, so later hasNext calls
            // return false without reading the source.
            nextState = 0
        }

        override fun hasNext(): Boolean {
            if (nextState == -1) {
                calcNext()
            }

            return nextState == 1
        }

        override fun next(): T {
            if (nextState == -1) {
                calcNext()
            }

            if (nextState == 0) throw NoSuchElementException()
            // The cast is unchecked because T may be nullable, so a null in nextItem can be a real
            // item.
            val result = nextItem as T

            nextItem = null
            // Resetting to -1 makes the next call fetch a fresh item. For example, source 1, 2, 3
            // with an odd filter yields 1, then 3, then state 0.
            nextState = -1
            return result
        }
    }
}
