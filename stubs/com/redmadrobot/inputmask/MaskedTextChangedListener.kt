// Stand-in for redmadrobot input-mask (not served by Maven Central): formats an EditText by the best-fitting mask as the user types.
package com.redmadrobot.inputmask

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.redmadrobot.inputmask.helper.AffinityCalculationStrategy

/**
 * Mask syntax: characters in [] are slots (0 digit, 9 optional digit, A letter, _ letter or digit);
 * characters outside are fixed and left out of the extracted value.
 */
class MaskedTextChangedListener(
    private val primaryFormat: String,
    private val affineFormats: List<String>,
    private val affinityCalculationStrategy: AffinityCalculationStrategy,
    private val field: EditText,
    private val valueListener: ValueListener?
) : TextWatcher {

    interface ValueListener {
        fun onTextChanged(maskFilled: Boolean, extractedValue: String, formattedValue: String, tailPlaceholder: String)
    }

    private class Result(val formatted: String, val extracted: String, val complete: Boolean)

    private var editing = false

    private fun apply(mask: String, text: String): Result {
        val out = StringBuilder()
        val extracted = StringBuilder()
        var i = 0
        var inSlot = false
        var complete = true
        for (m in mask) {
            when {
                m == '[' -> { inSlot = true; continue }
                m == ']' -> { inSlot = false; continue }
            }
            if (!inSlot) {
                if (i >= text.length) break
                out.append(m)
                if (text[i] == m) i++
                continue
            }
            // Any slot character other than 0, 9 and A takes a letter or digit, so an a slot also
            // takes digits here, unlike input-mask, where a is an optional letter.
            val fits: (Char) -> Boolean = when (m) {
                '0', '9' -> { c -> c.isDigit() }
                'A' -> { c -> c.isLetter() }
                else -> { c -> c.isLetterOrDigit() }
            }
            while (i < text.length && !fits(text[i])) i++
            if (i >= text.length) {
                if (m == '0' || m == 'A' || m == '_') complete = false
                continue
            }
            out.append(text[i]); extracted.append(text[i]); i++
        }
        return Result(out.toString(), extracted.toString(), complete)
    }

    private fun best(text: String): Result {
        var best = apply(primaryFormat, text)
        var bestScore = affinityCalculationStrategy.affinity(text, best.formatted)
        for (format in affineFormats) {
            val r = apply(format, text)
            val score = affinityCalculationStrategy.affinity(text, r.formatted)
            if (score > bestScore) { best = r; bestScore = score }
        }
        return best
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        if (editing || s == null) return
        val result = best(s.toString())
        editing = true
        if (result.formatted != s.toString()) {
            field.setText(result.formatted)
            field.setSelection(result.formatted.length)
        }
        editing = false
        // tailPlaceholder is always empty here, unlike input-mask, which passes a placeholder for
        // the unfilled rest of the mask.
        valueListener?.onTextChanged(result.complete, result.extracted, result.formatted, "")
    }

    companion object {
        @JvmStatic
        fun installOn(
            editText: EditText,
            primaryFormat: String,
            affineFormats: List<String>,
            affinityCalculationStrategy: AffinityCalculationStrategy,
            valueListener: ValueListener?
        ): MaskedTextChangedListener {
            val listener = MaskedTextChangedListener(primaryFormat, affineFormats, affinityCalculationStrategy, editText, valueListener)
            editText.addTextChangedListener(listener)
            return listener
        }
    }
}
