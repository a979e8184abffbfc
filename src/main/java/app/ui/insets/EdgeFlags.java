/*
 * Packs edge choices into a bit set: left is 1, top is 2, right is 4 and bottom is 8. horizontal
 * turns on both left and right, and vertical turns on both top and bottom. A masked overload
 * clears chosen arguments first, and a four-argument form leaves horizontal and vertical off.
 */
package app.ui.insets;

public abstract class EdgeFlags {

    /**
     * Example: with top and horizontal true and the rest false, the bits are left 1, top 2 and
     * right 4, giving 7.
     */
    public static final int combineFlags(boolean left, boolean top, boolean right, boolean bottom, boolean horizontal, boolean vertical)
    {
        boolean hasLeft = left;
        if (horizontal) {
            hasLeft = true;
        }

        boolean hasTop = top;
        if (vertical) {
            hasTop = true;
        }

        int bottomFlag = 0;
        int flags;
        if (hasLeft) {
            flags = 1;
        } else {
            flags = 0;
        }

        boolean hasRight = right;
        if (horizontal) {
            hasRight = true;
        }

        boolean hasBottom = bottom;
        if (vertical) {
            hasBottom = true;
        }

        if (hasTop) {
            flags |= 2;
        }

        if (hasRight) {
            flags |= 4;
        }

        if (hasBottom) {
            bottomFlag = 8;
        }

        return flags | bottomFlag;
    }

    public static int combineFlags(boolean left, boolean top, boolean right, boolean bottom, boolean horizontal, boolean vertical, int mask, Object marker)
    {
        // Mask bit 1<<i sets the i-th boolean to false, from 1 for left up to 32 for vertical, and
        // marker is never read. For instance, mask 16 with horizontal true drops horizontal, so
        // only the explicitly passed edges count.
        if ((mask & 1) != 0) {
            left = false;
        }
        if ((mask & 2) != 0) {
            top = false;
        }
        if ((mask & 4) != 0) {
            right = false;
        }
        if ((mask & 8) != 0) {
            bottom = false;
        }
        if ((mask & 16) != 0) {
            horizontal = false;
        }
        if ((mask & 32) != 0) {
            vertical = false;
        }
        return combineFlags(left, top, right, bottom, horizontal, vertical);
    }

    /** The Kotlin callers' form: horizontal and vertical left off. */
    public static int combineFlags(boolean left, boolean top, boolean right, boolean bottom) {
        return combineFlags(left, top, right, bottom, false, false);
    }
}
