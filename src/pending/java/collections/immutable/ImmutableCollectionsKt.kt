/*
 * Converts lists and maps into immutable or persistent forms. An input that already has the wanted
 * type is reused, a builder is built, and anything else is copied into an empty instance. List
 * conversions go through toPersistentList and addAllTo. Map conversions start from the concrete
 * persistent map implementation.
 */
package collections.immutable

import persistentlist.emptyPersistentVector
import persistentmap.PersistentMapImpl
import persistentmap.PersistentMapImplBuilder

fun <E> emptyPersistentList(): PersistentList<E> {
    return emptyPersistentVector()
}

internal fun <K, V> emptyPersistentMap(): PersistentMap<K, V> {
    return PersistentMapImpl.empty()
}

fun <E> PersistentList<E>.addAllTo(elements: Iterable<E>): PersistentList<E> {
    // A Collection is added with one addAll call. Other iterables, whose size is unknown, are
    // added through a builder and then built.
    return if (elements is Collection<E>) {
        addAll(elements)
    } else {
        builder().apply {
            addAll(elements)
        }.build()
    }
}

fun <E> Iterable<E>.toImmutableList(): ImmutableList<E> {
    // An immutable list is returned as it is, without copying.
    return this as? ImmutableList<E> ?: toPersistentList()
}

internal fun <K, V> Map<out K, V>.toImmutableMap(): ImmutableMap<K, V> {
    // Any persistent map builder is built rather than copied. Other maps are put into an empty
    // persistent map.
    return this as? ImmutableMap<K, V>
        ?: (this as? PersistentMap.PersistentMapBuilder<K, V>)?.build()
        ?: emptyPersistentMap<K, V>().putAll(this)
}

fun <E> Iterable<E>.toPersistentList(): PersistentList<E> {
    return this as? PersistentList<E> ?: (this as? PersistentList.PersistentListBuilder<E>)?.build() ?: emptyPersistentList<E>().addAllTo(this)
}

internal fun <K, V> Map<out K, V>.toPersistentMap(): PersistentMap<K, V> {
    // Only the concrete map implementation and its builder are reused as they are
    return this as? PersistentMapImpl<K, V>
        ?: (this as? PersistentMapImplBuilder<K, V>)?.build()
        ?: PersistentMapImpl.empty<K, V>().putAll(this)
}
