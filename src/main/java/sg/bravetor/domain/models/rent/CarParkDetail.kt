/*
 * Car park record in which every field is optional and defaults to null, so it can be built from
 * any subset of values.
 */
package sg.bravetor.domain.models.rent

data class CarParkDetail (

  val address: String? = null,
  val carParkId: String? = null,
  val carParkLots: List<CarParkLot>? = null,
  val description: String? = null,
  val id: Int? = null,
  val latitude: Double? = null,
  val longitude: Double? = null,
  val name: String? = null,
  val postalCode: String? = null,
  val condoName: String? = null,


)
