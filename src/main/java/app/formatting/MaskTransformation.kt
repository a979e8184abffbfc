package app.formatting

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

/**
 * Shows raw input through a mask: each maskChar slot takes the next input character and the other
 * mask characters are shown between them, e.g. mask "0000 0000" shows "91234567" as "9123 4567".
 * Input beyond the slots is not shown.
 */
class MaskTransformation(val mask: String, val maskChar: Char) : VisualTransformation {

    override fun filter(text: AnnotatedString): TransformedText {
        val out = StringBuilder()
        // transformedOffsets[i] is where raw character i sits in the shown text
        val transformedOffsets = IntArray(text.length + 1)
        var raw = 0
        for (m in mask) {
            if (raw >= text.length) break
            if (m == maskChar) {
                transformedOffsets[raw] = out.length
                out.append(text[raw])
                raw++
            } else {
                out.append(m)
            }
        }
        for (i in raw..text.length) transformedOffsets[i] = out.length
        val mapping = object : OffsetMapping {
            override fun originalToTransformed(offset: Int): Int = transformedOffsets[offset.coerceIn(0, text.length)]

            override fun transformedToOriginal(offset: Int): Int =
                (0..text.length).lastOrNull { transformedOffsets[it] <= offset || (it > 0 && transformedOffsets[it - 1] < offset) } ?: 0
        }
        return TransformedText(AnnotatedString(out.toString()), mapping)
    }
}
