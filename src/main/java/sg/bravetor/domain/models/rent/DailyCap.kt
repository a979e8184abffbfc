/*
 * Holds a titled total price over a start and end date, both kept as unparsed strings.
 */
package sg.bravetor.domain.models.rent

data class DailyCap(
    val title: String,
    val totalPrice: Double,
    val startDate: String,
    val endDate: String,
)
