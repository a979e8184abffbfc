/*
 * Feeds paged CarParkLocation data into a RecyclerView. Each row is inflated from
 * CarParkLocationItemBinding and wrapped in a CarParkViewHolder that holds the logger, favourite
 * flag, search proxy and click callback. Binding then hands the item at a position to that holder.
 * CarParkDiffCallback decides which rows change when new pages arrive.
 */
package app.carpark

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import app.analytics.AnalyticsLogger
import app.carpark.state.CarParkSearchProxy
import app.ui.binding.CarParkLocationItemBinding
import app.ui2.BaseViewHolder
import sg.bravetor.domain.models.rent.CarParkLocation

class CarParkLocationAdapter(
  private val analyticLogger: AnalyticsLogger,
  private val favouriteEnabled: Boolean,
  private val icHeart: String,
  private val searchProxy: CarParkSearchProxy?,
  private val onActionClicked: (CarParkLocation?) -> Unit,
) : PagingDataAdapter<CarParkLocation, BaseViewHolder>(CarParkDiffCallback) {

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {

      // attachToParent is false because RecyclerView adds the row view to the parent itself.
      return CarParkLocationItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
          .run {
              CarParkViewHolder(
                  this,
                  analyticLogger,
                  favouriteEnabled,
                  searchProxy,
                  onActionClicked
              )
          }

  }

  override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
      val item = getItem(position)
      // getItem returns null for placeholder positions whose page is not loaded yet; setItem is
      // then skipped, so a recycled holder keeps its previous content.
      item?.let {
          holder.setItem(it)
      }
  }

}
