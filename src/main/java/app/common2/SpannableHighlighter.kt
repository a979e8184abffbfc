/*
 * Builds spannable text with chosen phrases styled. Each phrase is located by its first occurrence
 * only.
 */
package app.common2

import android.text.Spannable
import android.text.SpannableString
import android.text.style.CharacterStyle

object SpannableHighlighter {

    fun highlightSpans(
        message: String,
        highlights: List<String>,
        styles: List<CharacterStyle>
    ): Spannable {
        val spannable = Spannable.Factory.getInstance().newSpannable(message)
        // Phrases and styles pair up by index and extra entries in the longer list are ignored;
        // for example "Pay $5 now" with highlight "$5" styles indices 4 to 6.
        val count = minOf(highlights.size, styles.size)
        for (i in 0 until count) {
            val style = styles[i]
            val highlightedText = highlights[i]
            val startIndex = message.indexOf(highlightedText)
            val endIndex = startIndex + highlightedText.length
            // A phrase not present in the message is skipped without error.
            if (startIndex >= 0) {
                spannable.setSpan(style, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        return spannable
    }

    fun applyHighlights(
        text: String,
        highlightTexts: Array<String>,
        setSpan: (SpannableString, Int, Int) -> Unit
    ): SpannableString {
        val spannableString = SpannableString(text)
        highlightTexts.forEach { highlight ->
            val startIndex = text.indexOf(highlight)
            val endIndex = startIndex + highlight.length
            // The caller's callback decides which style to set on each range.
            setSpan(spannableString, startIndex, endIndex)
        }
        return spannableString
    }
}
