/*
 * Top-level helpers taking a TextView receiver and a ScheduleBinding.
 */
package booking.extend

import android.widget.TextView
import app.databinding.ScheduleBinding

fun TextView.styleLabel() { }

fun bindViews(binding: ScheduleBinding) { }
