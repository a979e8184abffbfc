/*
 * Holds one shared PaddingValues with 24 dp horizontal padding, built once when the class loads.
 * getPadding returns that same object on every call through the single instance.
 */
package designsystem.component;

import androidx.compose.foundation.layout.PaddingKt;

import layout.PaddingValues;

import unit.Dp;

public final class HorizontalPaddingDefaults {
    public static final HorizontalPaddingDefaults instance = new HorizontalPaddingDefaults();
    private static final PaddingValues padding;

    static {
        // horizontal 24, vertical left at its default
        padding = PaddingKt.c(Dp.of(24), 0.0f, 2, null);
    }

    /**
     * Private, so instance is the only object of this class.
     */
    private HorizontalPaddingDefaults() {
    }

    public final PaddingValues getPadding() {
        return padding;
    }
}
