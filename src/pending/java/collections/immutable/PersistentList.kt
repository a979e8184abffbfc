/*
 * Declares a persistent list whose addAll returns a new list, plus a mutable builder that turns
 * back into a persistent list through build.
 */
package collections.immutable

interface PersistentList<out E> : ImmutableList<E>, ImmutableCollection<E> {
    override fun addAll(elements: Collection<@UnsafeVariance E>): PersistentList<E>

    override fun builder(): PersistentListBuilder<@UnsafeVariance E>

    interface PersistentListBuilder<E : Any?> : MutableList<@UnsafeVariance E>, MutableCollection<@UnsafeVariance E> {
        fun build(): PersistentList<E>
    }
}
