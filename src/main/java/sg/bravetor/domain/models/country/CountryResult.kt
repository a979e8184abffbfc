/*
 * Country record in which every field is nullable, so each may be absent.
 */
package sg.bravetor.domain.models.country

data class CountryResult(
    val id: Int?, val name: String?, val phonePrefix: Int?, val alpha3Code: String?
)
