package app.receipt

/** The car at the top of a receipt's booking summary: name, photo and plate line. */
data class VehicleInfoUi(val title: String, val imageUrl: String, val subtitle: String)
