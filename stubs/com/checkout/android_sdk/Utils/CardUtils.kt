// Stand-in for the Checkout Frames SDK (not served by Maven Central): local card checks (Luhn, expiry, CVV).
package com.checkout.android_sdk.Utils

import java.util.Calendar

object CardUtils {
    /** Card brands; the icon is the app's drawable named [drawableName], looked up in its R. */
    enum class Cards(val pattern: Regex, val cvvLength: Int, private val drawableName: String) {
        AMEX(Regex("^3[47]\\d*"), 4, "ic_card_amex"),
        DINERSCLUB(Regex("^3(0[0-5]|[689])\\d*"), 3, "ic_card_dinersclub"),
        JCB(Regex("^35\\d*"), 3, "ic_card_jcb"),
        DISCOVER(Regex("^6(011|5|4[4-9])\\d*"), 3, "ic_card_discover"),
        MASTERCARD(Regex("^(5[1-5]|2[2-7])\\d*"), 3, "ic_card_mastercard"),
        VISA(Regex("^4\\d*"), 3, "ic_card_visa"),
        DEFAULT(Regex("^\\d*"), 3, "ic_generic_card");

        val resourceId: Int
            get() = runCatching {
                Class.forName("sg.bravetor.booking.R\$drawable").getField(drawableName).getInt(null)
            }.getOrDefault(android.R.color.transparent)
    }

    @JvmStatic
    fun getType(number: String): Cards {
        val digits = number.filter { it.isDigit() }
        return Cards.values().first { it.pattern.matches(digits) }
    }

    @JvmStatic
    fun isValidCard(number: String): Boolean {
        val digits = number.filter { !it.isWhitespace() }
        if (digits.length !in 12..19 || !digits.all { it.isDigit() }) return false
        var sum = 0
        digits.reversed().forEachIndexed { i, c ->
            var d = c - '0'
            if (i % 2 == 1) { d *= 2; if (d > 9) d -= 9 }
            sum += d
        }
        return sum % 10 == 0
    }

    @JvmStatic
    fun isValidCvv(cvv: String, type: Cards): Boolean =
        cvv.length == type.cvvLength && cvv.all { it.isDigit() }

    /** Month 1-12; a two-digit year is read as 20YY. The card is valid through its expiry month. */
    @JvmStatic
    fun isValidDate(month: String, year: String): Boolean {
        val m = month.toIntOrNull() ?: return false
        var y = year.toIntOrNull() ?: return false
        if (m !in 1..12) return false
        if (year.length <= 2) y += 2000
        val now = Calendar.getInstance()
        val nowYear = now.get(Calendar.YEAR)
        val nowMonth = now.get(Calendar.MONTH) + 1
        return y > nowYear || (y == nowYear && m >= nowMonth)
    }
}
