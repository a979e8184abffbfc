/*
 * Holds the colours and drawable resource ids that style a promo row and its code box, and exposes
 * most of them through getters. Equality, hashing and the text form are written out by hand over
 * all eight constructor values, so two instances built from the same values compare equal and hash
 * alike.
 */
package app.designsystem.promo

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Every value is private and read-only, so an instance does not change after construction.
 */
class PromoAttribute(
    private val promoRowBackgroundColor: Color,
    @DrawableRes private val promoRowBackgroundImage: Int,
    @DrawableRes private val promoRowBackgroundShadow: Int,
    private val promoCodeStatusBgColor: Color,
    private val promoCodeBoxBgColor: Color,
    @DrawableRes private val promoCodeExpiryIcon: Int,
    private val promoCodeBoxTextColor: Color,
    private val statusTextColor: Color
) {

    /**
     * The colour getters are marked Composable but only return the stored value, so they can be
     * called only from composable code.
     */
    @Composable
    fun getPromoRowBackgroundColor(): Color {
        return promoRowBackgroundColor
    }

    /**
     * The drawable getters are plain functions and return the resource id as it was given.
     */
    @DrawableRes
    fun getPromoRowBackgroundImage(): Int {
        return promoRowBackgroundImage
    }

    @DrawableRes
    fun getPromoRowBackgroundShadow(): Int {
        return promoRowBackgroundShadow
    }

    @Composable
    fun getPromoCodeStatusBgColor(): Color {
        return promoCodeStatusBgColor
    }

    @Composable
    fun getPromoCodeBoxBgColor(): Color {
        return promoCodeBoxBgColor
    }

    @Composable
    fun getPromoCodeBoxTextColor(): Color {
        return promoCodeBoxTextColor
    }

    @Composable
    fun getStatusTextColor(): Color {
        return statusTextColor
    }

    /**
     * Two instances are equal only when all eight values match, checked field by field after the
     * identity and type tests.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PromoAttribute) return false

        if (promoRowBackgroundColor != other.promoRowBackgroundColor) return false
        if (promoRowBackgroundImage != other.promoRowBackgroundImage) return false
        if (promoRowBackgroundShadow != other.promoRowBackgroundShadow) return false

        if (promoCodeStatusBgColor != other.promoCodeStatusBgColor) return false
        if (promoCodeBoxBgColor != other.promoCodeBoxBgColor) return false
        if (promoCodeExpiryIcon != other.promoCodeExpiryIcon) return false
        if (promoCodeBoxTextColor != other.promoCodeBoxTextColor) return false

        if (statusTextColor != other.statusTextColor) return false

        return true
    }

    /**
     * Folds each field's hash into the result by multiplying by 31 and adding, in the same field
     * order as equals; for example, field hashes 1 then 2 give 31 * 1 + 2 = 33. Int overflow wraps
     * around silently.
     */
    override fun hashCode(): Int {
        var result = promoRowBackgroundColor.hashCode()
        result = 31 * result + promoRowBackgroundImage.hashCode()
        result = 31 * result + promoRowBackgroundShadow.hashCode()

        result = 31 * result + promoCodeStatusBgColor.hashCode()
        result = 31 * result + promoCodeBoxBgColor.hashCode()
        result = 31 * result + promoCodeExpiryIcon.hashCode()
        result = 31 * result + promoCodeBoxTextColor.hashCode()

        result = 31 * result + statusTextColor.hashCode()

        return result
    }

    /**
     * Lists all eight values by name, in constructor order.
     */
    override fun toString(): String {
        return "PromoAttribute(" +
                "promoRowBackgroundColor=$promoRowBackgroundColor, " +
                "promoRowBackgroundImage=$promoRowBackgroundImage, " +
                "promoRowBackgroundShadow=$promoRowBackgroundShadow, " +
                "promoCodeStatusBgColor=$promoCodeStatusBgColor, " +
                "promoCodeBoxBgColor=$promoCodeBoxBgColor, " +
                "promoCodeExpiryIcon=$promoCodeExpiryIcon, " +
                "promoCodeBoxTextColor=$promoCodeBoxTextColor, " +
                "statusTextColor=$statusTextColor" +
                ")"
    }
}
