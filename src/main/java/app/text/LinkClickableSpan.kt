package app.text

import android.content.Context
import android.text.style.ClickableSpan
import android.view.View

/** A link inside a text that runs onClick when tapped; the caller colours it with its own span. */
class LinkClickableSpan(context: Context, private val onClick: () -> Unit) : ClickableSpan() {
    override fun onClick(widget: View) = onClick()
}
