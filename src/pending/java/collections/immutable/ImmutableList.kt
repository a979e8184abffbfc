/*
 * Gives immutable lists a subList that is a view over the source list, not a copy, with bounds
 * checked against the source. A sublist of a sublist points straight at the original source with
 * the offsets added, so reads never pass through a chain of views.
 */
package collections.immutable

import app.collections2.RangeChecks

interface ImmutableList<out E> : List<E>, ImmutableCollection<E> {

    override fun subList(fromIndex: Int, toIndex: Int): ImmutableList<E> = ImmutableSubList(this, fromIndex, toIndex)

    private class ImmutableSubList<out E : Any?>(private val source: ImmutableList<E>, private val fromIndex: Int, private val toIndex: Int) : AbstractList<E>(), ImmutableList<E> {
        override val size: Int

        override fun subList(fromIndex: Int, toIndex: Int): ImmutableList<E> {
            RangeChecks.checkRangeIndexes(fromIndex, toIndex, this.size)
            // For example, a view of 2..8 asked for 1..3 becomes a view of 3..5 on the same
            // source.
            return ImmutableSubList(this.source, this.fromIndex + fromIndex, this.fromIndex + toIndex)
        }

        init {
            // The range is checked at construction, so a bad range fails at once, and the size is
            // then fixed.
            RangeChecks.checkRangeIndexes(this.fromIndex, this.toIndex, this.source.size)
            this.size = this.toIndex - this.fromIndex
        }

        override fun get(index: Int): E {
            // The index is checked against the view's size, not the source's, and is then shifted
            // by fromIndex.
            RangeChecks.checkElementIndex(index, this.size)
            return this.source.get(index = this.fromIndex + index)
        }
    }
}
