/*
 * Lazily applies transformer to each source item as it is read, with no lookahead or caching.
 */
package app.sequences

internal class MappingSequence<T, R>(
    private val sequence: Sequence<T>,
    private val transformer: (T) -> R,
) : Sequence<R> {

    override fun iterator(): Iterator<R> {
        return MappingIterator()
    }

    private inner class MappingIterator : Iterator<R> {
        private val iterator: Iterator<T> = sequence.iterator()

        override fun hasNext(): Boolean {
            return iterator.hasNext()
        }

        override fun next(): R {
            // transformer runs once per next call, and hasNext never invokes it.
            return transformer(iterator.next())
        }
    }
}
