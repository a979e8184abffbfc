/*
 * Holds a duration value and its unit, both kept as strings.
 */
package app.booking3

data class Duration(
    val duration:String,
    val unit:String,
    )
