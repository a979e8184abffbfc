package designsystem.component;

import androidx.compose.foundation.layout.PaddingKt;

import layout.PaddingValues;

import unit.Dp;

/**
 * Singleton holder. The bottom padding is built once at class load and shared by every caller of
 * getPadding.
 */
public final class BottomPaddingDefaults {
    public static final BottomPaddingDefaults instance = new BottomPaddingDefaults();
    private static final PaddingValues padding;

    static {
        // bottom 16; start, top and end left at their defaults
        padding = PaddingKt.e(
            0.0f,
            0.0f,
            0.0f,
            Dp.of(16),
            7,
            null
        );
    }

    private BottomPaddingDefaults() {
    }

    public final PaddingValues getPadding() {
        return padding;
    }
}
