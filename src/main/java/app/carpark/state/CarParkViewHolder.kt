/*
 * Fills one vehicle row: image pager, name, address, premium badge, electric markers, distance,
 * plate and seat count, with taps on the frame passed to the callback.
 */
package app.carpark.state

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.imagepager.ImagePagerAdapter
import app.ui.binding.DetailLayoutBinding
import sg.bravetor.domain.models.rent.CarParkListVehicles

class CarParkViewHolder(
    private val binding: DetailLayoutBinding,
    private val onActionClicked: (CarParkListVehicles) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: CarParkListVehicles) {
        // A new pager adapter is built on each bind, so a recycled row never shows the previous
        // vehicle's images; null images give an empty pager.
        binding.viewPager.adapter = ImagePagerAdapter(
            mContext = binding.viewPager.context,
            imageList = item.images ?: mutableListOf(),
            padding = 8)
        binding.apply {
            // Trimming drops the stray space when a part is missing, e.g. make "Honda" with null
            // model gives "Honda", and both null give "".
            footerText.text = "${item.vehicleMakeName ?: ""} ${item.vehicleModelName ?: ""}".trim()
            titleText.text = item.address
        }
        binding.frameContainer.setOnClickListener {
            onActionClicked(item)
        }
        // Case-insensitive, so "Premium" also shows the badge; a null group hides it.
        binding.badgeText.isVisible = item.priceGroupName?.lowercase() == "premium"

        // Null, blank or any non-electric fuel type hides the icon, separator and label together.
        val isElectricCar=!item.fuelTypeName.isNullOrBlank() && item.fuelTypeName?.lowercase()=="electric"
        binding.imageIcon.isVisible = isElectricCar
        binding.separator.isVisible = isElectricCar
        binding.labelText.isVisible = isElectricCar
        // Distance is rounded to one decimal, e.g. 2.46 becomes "2.5"; null passes an empty string
        // into the text.
        binding.bodyText.text =
            binding.bodyText.context.getString(app.carpark.state.StringRes.vehicle_distance, item.distance?.let { String.format("%.1f", it) }.orEmpty())
        binding.priceText.text = item.plateNumber
        binding.countText.text = binding.countText.context.getString(app.carpark.state.StringRes.vehicle_seat_count, item.numSeats?.toString().orEmpty())
        VehicleListBindingHelper.bind(binding)
    }
}
