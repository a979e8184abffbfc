package booking.extend

import android.widget.TextView
import app.databinding.FragmentCarAvailabilityBinding

fun TextView.styleLabel() { }

fun bindViews(binding: FragmentCarAvailabilityBinding) { }
