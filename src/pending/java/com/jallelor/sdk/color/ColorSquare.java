/*
 * Wraps one symbol character and maps it to an emoji string for display and to a colour code from
 * ColorPalette.
 */
package com.jallelor.sdk.color;

import androidx.annotation.NonNull;

import com.jallelor.sdk.core.ColorPalette;

public final class ColorSquare {

    private char symbol;

    public ColorSquare(char aSymbol) {
        symbol = aSymbol;
    }

    private String emojiForSymbol() {
        // Symbols with no case here return null.
        switch (symbol) {
            case 'b':
                return "\uD83D\uDFE6";
            case '1':
                return "\u2B1C\uFE0F";
            case '0':
                return "\u2B1B\uFE0F";
            case 'r':
                return "\uD83D\uDFE5";
            case 'y':
                return "\uD83D\uDFE8";
            case 'm':
                return "\uD83D\uDFEA";
            case 'g':
                return "\uD83D\uDFE9";
            case 'c':
                return "\uD83C\uDFBD";
            default:
                return null;
        }
    }

    public int getCode() {
        return ColorPalette.Companion.colorOf(symbol);
    }

    @NonNull
    @Override
    public String toString() {
        // Concatenating a null emoji gives the text null, so an unmapped symbol such as 'x' prints
        // as nullx.
        return emojiForSymbol() + symbol;
    }
}
