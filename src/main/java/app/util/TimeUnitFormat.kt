package app.util

/** A count of hours, minutes or seconds as two digits at least: 5 reads "05", 120 reads "120". */
fun formatTimeUnit(value: Int): String = "%02d".format(value)
