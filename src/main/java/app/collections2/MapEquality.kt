package app.collections2

object MapEquality {
    /**
     * Returns true if [map] contains the specified entry.
     */
    internal fun containsEntry(map: Map<*, *>, element: Map.Entry<*, *>): Boolean {
        // A null lookup means either a missing key or a key mapped to null. containsKey settles
        // the second case.
        return map.get(element.key)?.let { candidate -> candidate == element.value }
            ?: (element.value == null && map.containsKey(element.key))
    }

    /**
     * Compares [otherMap] against [thisMap] for equality.
     */
    fun mapsEqual(thisMap: Map<*, *>, otherMap: Map<*, *>): Boolean {
        // Differing sizes mean the maps cannot be equal.
        if (thisMap.size != otherMap.size) return false
        for (entry: Map.Entry<*, *> in otherMap) {
            if (!containsEntry(thisMap, entry)) {
                return false
            }
        }
        return true
    }

    /**
     * Returns the hash code of the entries in [map].
     */
    fun entriesHashCode(map: Map<*, *>): Int {
        return map.entries.hashCode()
    }
}
