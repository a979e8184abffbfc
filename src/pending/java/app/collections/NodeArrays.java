/*
 * Builds new copies of flat Object arrays in which a trie node stores key/value pairs in adjacent
 * slots. Each helper allocates a fresh array of the new size and copies the slots around the
 * change, so the input array is never modified. segmentIndex picks the 5-bit part of a hash used
 * to index a level.
 */
package app.collections;

import util.ArrayUtils;

public abstract class NodeArrays {
    public static final Object[] insertPair(final Object[] array, final int n, final Object o, final Object o2) {
        return insertPairInto(array, n, o, o2);
    }

    public static final Object[] removePair(final Object[] array, final int pairIndex) {
        return removePairFrom(array, pairIndex);
    }

    public static final Object[] removeElement(final Object[] array, final int elementIndex) {
        return removeElementFrom(array, elementIndex);
    }

    public static final Object[] replacePair(Object[] array, int n, int n2, TrieNode node) {
        return replacePairWithNode(array, n, n2, node);
    }

    // 5-bit segment of the hash n at shift n2
    public static final int segmentIndex(final int n, final int n2) {
        // >> binds tighter than &, so this is (n >> n2) & 31, always between 0 and 31 even for
        // negative n. For example 4660 >> 5 is 145, and 145 & 31 is 17.
        return n >> n2 & 0x1F;
    }

    /**
     * Grows by two and opens a gap at n: for [k0,v0,k1,v1] with n = 2 the result is
     * [k0,v0,o,o2,k1,v1]. n must lie in 0 to length.
     */
    private static final Object[] insertPairInto(final Object[] array, final int n, final Object o, final Object o2) {
        final Object[] array2 = new Object[array.length + 2];
        // copies array[0, n) to the start of array2
        ArrayUtils.copyIntoDefault(array, array2, 0, 0, n, 6, null);
        ArrayUtils.copyInto(array, array2, n + 2, n, array.length);
        array2[n] = o;
        array2[n + 1] = o2;
        return array2;
    }

    /**
     * Drops the two slots at n and n+1: for [k0,v0,k1,v1,k2,v2] with n = 2 the result is
     * [k0,v0,k2,v2].
     */
    private static final Object[] removePairFrom(final Object[] array, final int n) {
        final Object[] array2 = new Object[array.length - 2];
        ArrayUtils.copyIntoDefault(array, array2, 0, 0, n, 6, null);
        ArrayUtils.copyInto(array, array2, n, n + 2, array.length);
        return array2;
    }

    /**
     * Drops the single slot at n and shifts the rest left by one.
     */
    private static final Object[] removeElementFrom(final Object[] array, final int n) {
        final Object[] array2 = new Object[array.length - 1];
        ArrayUtils.copyIntoDefault(array, array2, 0, 0, n, 6, null);
        ArrayUtils.copyInto(array, array2, n, n + 1, array.length);
        return array2;
    }

    /**
     * Removes the pair at n and places node just before old position n2, for a net length of minus
     * one. For [a,b,c,d,X,Y] with n = 0 and n2 = 5 the result is [c,d,X,node,Y]. It needs n + 2 <=
     * n2 <= length.
     */
    private static final Object[] replacePairWithNode(final Object[] array, final int n, final int n2, final TrieNode node) {
        final Object[] array2 = new Object[array.length - 1];
        ArrayUtils.copyIntoDefault(array, array2, 0, 0, n, 6, null);
        ArrayUtils.copyInto(array, array2, n, n + 2, n2);
        array2[n2 - 2] = node;
        ArrayUtils.copyInto(array, array2, n2 - 1, n2, array.length);
        return array2;
    }
}
