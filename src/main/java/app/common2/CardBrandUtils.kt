/*
 * Maps a card brand name to a card icon, either as a loaded drawable or as a bare drawable
 * resource id. Both functions test the same names in the same order, ignoring case, and fall back
 * to a generic card image for any other name, so a change to one mapping needs the same change in
 * the other.
 */
package app.common2

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import app.imagepager.R
import com.checkout.android_sdk.Utils.CardUtils

fun cardIcon(context: Context, type: String): Drawable? {
    return when {
        type.equals("jcb", true) -> ContextCompat.getDrawable(context, CardUtils.Cards.JCB.resourceId)
        type.equals("visa", true) -> ContextCompat.getDrawable(context, CardUtils.Cards.VISA.resourceId)
        type.equals("mastercard", true) -> ContextCompat.getDrawable(context, CardUtils.Cards.MASTERCARD.resourceId)
        // The short and the spelled-out brand names both map here, so "Amex" and "american
        // express" give the same icon.
        type.equals("amex", true) || type.equals("AMERICAN EXPRESS", true) -> ContextCompat.getDrawable(context, CardUtils.Cards.AMEX.resourceId)
        type.equals("discover", true) -> ContextCompat.getDrawable(context, CardUtils.Cards.DISCOVER.resourceId)
        // Matching is on the whole string, so "Diners Club" with a space and no suffix falls
        // through to the generic icon.
        type.equals("DinersClub", true) || type.equals("DINERS CLUB INTERNATIONAL", true) -> ContextCompat.getDrawable(context, CardUtils.Cards.DINERSCLUB.resourceId)
        else -> ContextCompat.getDrawable(context, R.drawable.ic_generic_card)
    }
}

fun cardResId(type: String): Int {
    return when {
        type.equals("jcb", true) -> CardUtils.Cards.JCB.resourceId
        type.equals("visa", true) -> CardUtils.Cards.VISA.resourceId
        type.equals("mastercard", true) -> CardUtils.Cards.MASTERCARD.resourceId
        type.equals("amex", true) || type.equals("AMERICAN EXPRESS", true) -> CardUtils.Cards.AMEX.resourceId
        type.equals("discover", true) -> CardUtils.Cards.DISCOVER.resourceId
        type.equals("DinersClub", true) || type.equals("DINERS CLUB INTERNATIONAL", true) -> CardUtils.Cards.DINERSCLUB.resourceId
        else -> R.drawable.ic_generic_card
    }
}
