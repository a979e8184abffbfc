/*
 * Holds Compose UI pieces as lambdas in one singleton object. One lambda is the content for an
 * outline button (an icon and a label), one is the content for a plain button (a label only), and
 * one is a car card that renders FdItemCarRecommendation with a fixed model. The button lambdas
 * are RowScope extensions, so they can be passed to a Row-scoped content slot. The lambdas sit in
 * internal mutable vars, and the public getters read those vars on every access, so reassigning a
 * var within the module changes what later callers get.
 */
package app.carpark.state

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.receipt.FdAvailabilityDetailsUIModel
import app.receipt.FdItemCarRecommendationUIModel
import designsystem.R as DesignSystemR

object CarRecommendationComposables {

  /**
   * The inner Row adds an 8.dp gap between the icon and the label, inside whatever RowScope the
   * caller supplies.
   */
  internal var outlineButtonLambda1: @Composable RowScope.() -> Unit = {
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
      Icon(
          painter = painterResource(DesignSystemR.drawable.ic_car_recommendation_outline_button),
          contentDescription = null,
      )
      Text(
          text = stringResource(R.string.car_recommendation_outline_button_label),
          style = MaterialTheme.typography.titleSmall,
      )
    }
  }

  internal var buttonLambda2: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.car_recommendation_button_label),
        style = MaterialTheme.typography.titleSmall,
    )
  }

  /**
   * A fresh model is built on each composition. Both card callbacks are the do-nothing objects
   * below, so the explore-timing and proceed-to-book actions have no effect here. showCondoName is
   * true and a condoName is set.
   */
  internal var carCardLambda3: @Composable () -> Unit = {
    FdItemCarRecommendation(
        carRecommendationUIModel = FdItemCarRecommendationUIModel(
            id = 0,
            address = "1 Sample Avenue Example Court Singapore 000001",
            distance = "0.4 km away",
            fuelDetails = Pair("Petrol", DesignSystemR.drawable.ic_fuel_type),
            isFreeCancellation = true,
            numOfSeats = "5 Seater",
            plateNumber = "SAB1234C",
            vehicleImgUrl = "",
            vehicleFullName = "Mazda 3",
            availabilityDetails = FdAvailabilityDetailsUIModel(
                isShowExploreTimingBtn = true,
                availabilityText = "Car is available",
                availabilityLaterTime = "later, in 15 mins",
                availabilityIcon = DesignSystemR.drawable.ic_car_availability
            ),
            availableBookingTime = "17 Oct, 12:30 pm - 1:30 pm",
            startDateTime = "2024-02-23T19:30:00Z",
            postalCode = "211014",
            duration = 0,
            condoName = "Example Gardens"),
        onExploreMoreTimingClicked = CarCardIgnoreItemAction,
        onProceedToBookClicked = CarCardIgnoreDetailAction,
        showCondoName = true,
    )
  }

  /**
   * A getter with a body re-reads outlineButtonLambda1 on each access instead of capturing it
   * once.
   */
  val getOutlineButtonLambda: @Composable RowScope.() -> Unit
    get() {
      return outlineButtonLambda1
    }

  val getButtonLambda: @Composable RowScope.() -> Unit
    get() {
      return buttonLambda2
    }

  /**
   * As an object, every use is the same instance, so this callback compares equal across
   * recompositions, and invoking it ignores the model.
   */
  object CarCardIgnoreItemAction : Function1<FdItemCarRecommendationUIModel, Unit> {
    override fun invoke(p1: FdItemCarRecommendationUIModel) {
      // Do nothing
    }
  }

  object CarCardIgnoreDetailAction : Function1<FdItemCarRecommendationUIModel, Unit> {
    override fun invoke(p1: FdItemCarRecommendationUIModel) {
      // Do nothing
    }
  }
}
