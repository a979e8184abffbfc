package app.carpark.state

import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.text.AnnotatedString

// Opens the URL annotated at the clicked offset, if any.
internal class CondoFootNoteClickHandler(private val annotated: AnnotatedString, private val uriHandler: UriHandler) : (Int) -> Unit {
  override fun invoke(offset: Int) {
    val annotation =
      annotated.getStringAnnotations(start = offset, end = offset, tag = "URL").firstOrNull()
    if (annotation != null) {
      uriHandler.openUri(annotation.item)
    }
  }
}
