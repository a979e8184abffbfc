/*
 * Joins byte arrays end to end into a newly allocated array, and builds reversed copies; appendAll
 * puts the first array in front of the list and hands all of them to concat.
 */
package com.jallelor.sdk.extensions;

import java.util.ArrayList;
import java.util.List;

public class ByteArrays {

    public static byte[] concat(byte[]... arrays) {
        int totalSize = 0;
        // A first pass sums the lengths so the result is allocated once, and the second pass
        // copies each array at the running offset posn.
        for (byte[] array : arrays) totalSize += array.length;

        byte[] dest = new byte[totalSize];
        int posn = 0;
        for (byte[] array : arrays) {
            int len = array.length;
            System.arraycopy(array, 0, dest, posn, len);
            posn += len;
        }

        return dest;
    }

    public static byte[] appendAll(byte[] first, List<byte[]> rest) {
        List<byte[]> bytes = new ArrayList<>();
        bytes.add(first);
        bytes.addAll(rest);
        return concat( bytes.toArray(new byte[bytes.size()][]) );
    }

    public static byte[] reverse(byte[] bytes) {
        byte[] reversed = new byte[bytes.length];
        for (int i=0; i<bytes.length; i++) reversed[reversed.length - i - 1] = bytes[i];
        return reversed;
    }

}
