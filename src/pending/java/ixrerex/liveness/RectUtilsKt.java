package ixrerex.liveness;

import com.ixrerex.core.extraction.IxrerexRect;

import java.util.List;

public final class RectUtilsKt {
    public static final IxrerexRect asIxrerexRect(List values) {
        return toIxrerexRect(values);
    }

    /**
     * Converts a [x, y, width, height] list into a rect; any other size gives an empty rect.
     */
    public static final IxrerexRect toIxrerexRect(List<Integer> values) {
        // The third and fourth values are width and height and become right and bottom. For
        // example, [10, 20, 30, 40] gives left 10, top 20, right 40, bottom 60.
        if (values.size() == 4) {
            return new IxrerexRect(values.get(0).intValue(), values.get(1).intValue(), values.get(0).intValue() + values.get(2).intValue(), values.get(1).intValue() + values.get(3).intValue());
        }
        return new IxrerexRect(0, 0, 0, 0, 15, null);
    }
}
