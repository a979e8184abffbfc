/*
 * Turns a range of text into an underlined, live-chat-colored link whose tap runs the callback
 * supplied by the caller.
 */
package app.hilt

import android.content.Context
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import theme.ColorResources

class LiveChatLinkSpan(private val context: Context, private val liveChatClick: () -> Unit) :
    ClickableSpan() {

    override fun onClick(tv: View) {
        liveChatClick()
    }

    override fun updateDrawState(ds: TextPaint) {
        // use this to change the link color
        ds.isUnderlineText = true
        // The color is looked up through the stored context on each draw, so it follows that
        // context's resources.
        ds.color = ContextCompat.getColor(context, ColorResources.liveChatLink)
    }
}
