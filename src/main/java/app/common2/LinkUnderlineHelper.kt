/*
 * Rewrites a text view's text so each link keeps its target but is drawn without an underline.
 */
package app.common2

import android.text.SpannableString
import android.text.TextPaint
import android.text.style.URLSpan
import android.widget.TextView

fun TextView.disableLinkUnderline() {
    val spannable = SpannableString(text)
    val urls = spannable.getSpans(0, spannable.length, URLSpan::class.java)
    for (urlSpan in urls) {
        // The replacement span keeps the original URL, so clicks open the same link; only the
        // underline flag changes, after the normal link styling.
        val underlineFreeSpan = object : URLSpan(urlSpan.url) {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }
        val start = spannable.getSpanStart(urlSpan)
        val end = spannable.getSpanEnd(urlSpan)
        spannable.setSpan(underlineFreeSpan, start, end, 0)
    }
    text = spannable
}
