/*
 * Formats a payment expiry field as MM/yy while the user types, and checks a finished value
 * against a server date. Each edit is routed by text length to one step, which pads the month,
 * rejects months over 12, inserts the slash or reformats bare digits. A five-character value is
 * parsed. Steps that call setText re-enter afterTextChanged, so lastText and skipNextParse carry
 * state between passes.
 */
package app.payment.expiry

import android.text.Editable
import android.text.TextWatcher
import app.common.isDayBefore
import com.google.android.material.textfield.TextInputLayout
import dialog.StringRes
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * A text watcher for a [TextInputLayout] that allows the user to input a valid month/year pair.
 * This also validates that the month entered is not before the server time's month.
 */
class ExpiryDateTextWatcher(
    private val mTextInputLayout: TextInputLayout,
    private val mServerDate: Date,
    private val mListener: DateListener
) : TextWatcher {

    /**
     * Interface for a callback when a date has been selected successfully.
     */
    fun interface DateListener {
        fun onDateSelected(date: Date)
    }

    companion object {
        /**
         * Force-unwraps editText, so the layout must already hold an EditText.
         */
        fun attachTo(
            textInputLayout: TextInputLayout,
            serverDate: Date,
            listener: DateListener
        ) {
            textInputLayout.editText!!.addTextChangedListener(
                ExpiryDateTextWatcher(textInputLayout, serverDate, listener)
            )
        }
    }

    /**
     * Non-lenient, so "13/26" throws ParseException instead of rolling into the next year.
     */
    private val dateFormat = SimpleDateFormat("MM/yy", Locale.US).apply {
        isLenient = false
    }
    /**
     * Lets the pass that formatMonthYear's setText re-enters skip parsing once.
     */
    private var skipNextParse = false
    private var lastText = ""

    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable) {
        val input = s.toString()
        when (s.length) {
            1 -> padSingleDigitMonth(input)
            2 -> validateMonth(input)
            3 -> insertMonthSeparator(input)
            4 -> formatMonthYear(input)
            5 -> parseFullDate(input)
        }
        lastText = mTextInputLayout.editText!!.text.toString()
    }

    /**
     * A lone digit from 2 up gets a leading zero and a slash, so "3" becomes "03/". "0" and "1"
     * are left to wait for a second digit.
     */
    private fun padSingleDigitMonth(input: String) {
        if (!(input.startsWith("/") || input.endsWith("/"))) {
            val month = Integer.parseInt(input)
            if (month in 2..11) {
                mTextInputLayout.editText!!.setText("${"0" + mTextInputLayout.editText!!.text}/")
                mTextInputLayout.editText!!.setSelection(mTextInputLayout.editText!!.text.toString().length)
            }
        }
    }

    private fun validateMonth(input: String) {
        // Checks lastText so that deleting back from "05/" to "05" does not re-add the slash; a slash
        // typed after one digit, as in "1/", is left as typed.
        if (!(lastText.endsWith("/") || lastText.startsWith("/") || input.contains('/'))) {
            val month = Integer.parseInt(input)
            // For example, "13" reverts to the previous "1" and shows an error, while "05" becomes
            // "05/".
            if (month > 12) {
                mTextInputLayout.editText!!.setText(lastText)
                mTextInputLayout.editText!!.setSelection(mTextInputLayout.editText!!.text.toString().length)
                mTextInputLayout.error = mTextInputLayout.context.getString(StringRes.invalid_expiry_date)
            } else {
                mTextInputLayout.editText!!.setText("${mTextInputLayout.editText!!.text}/")
                mTextInputLayout.editText!!.setSelection(mTextInputLayout.editText!!.text.toString().length)
            }
        }
    }

    private fun insertMonthSeparator(input: String) {
        // For example, "052" becomes "05/2", and the nested pass sees the slash and stops.
        if (!(input[input.length - 1] == '/' || input.startsWith('/'))) {
            mTextInputLayout.editText!!.setText(input.substring(0, 2) + "/" + input[input.length - 1])
            mTextInputLayout.editText!!.setSelection(mTextInputLayout.editText!!.text.toString().length)
        }
    }

    private fun formatMonthYear(input: String) {
        // For example, "0526" becomes "05/26", with the cursor placed after the month.
        if (!(input.contains('/') || input.contains("//"))) {
            val month = input.substring(0, 2)
            val year = input.substring(2, 4)
            skipNextParse = true
            mTextInputLayout.editText!!.setText("$month/$year")
            mTextInputLayout.editText!!.setSelection(2)
        }
    }

    private fun parseFullDate(input: String) {
        try {
            if (skipNextParse) {
                skipNextParse = false
                return
            }
            // Five characters without a slash at index 2 are ignored.
            if (input[2] == '/') {
                val date = dateFormat.parse(input)
                checkNotBeforeServer(date)
            }
        } catch (e: ParseException) {
            mTextInputLayout.error = mTextInputLayout.context.getString(StringRes.invalid_expiry_date)
        }
    }

    private fun checkNotBeforeServer(date: Date) {
        // Checks the last day of the month: "05/26" parses to 1 May 2026 and is compared as 31 May
        // 2026. The listener still receives the first-of-month date.
        val lastDay = Calendar.getInstance().apply { time = date; set(Calendar.DAY_OF_MONTH, getActualMaximum(Calendar.DAY_OF_MONTH)) }.time
        if (lastDay.isDayBefore(mServerDate)) {
            mTextInputLayout.error = mTextInputLayout.context.getString(StringRes.expired_date)
        } else {
            // Only a valid full date clears errors that earlier steps set.
            mTextInputLayout.error = null
            mListener.onDateSelected(date)
        }
    }
}
