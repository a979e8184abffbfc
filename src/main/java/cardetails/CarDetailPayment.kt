/*
 * Renders the payment section of a booking preview as two bordered rows stacked in a column: the
 * chosen payment method and the promo code. Both rows are built by one private row composable,
 * which lays out a left icon and label and a right icon, each with its own test tag. Tapping a row
 * calls its select or promo callback. The promo row's label and trailing icon come from the price
 * model's promo discount, and fall back to an empty label and the default promo icon when no
 * discount is set.
 */
package cardetails

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.unit.dp
import app.imagepager.DialogDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.ExperimentalComposeUiApi

/**
 * The opt-in is needed because testTagsAsResourceId is experimental Compose UI API.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun CarDetailPayment(
    paymentInfo: PaymentInfo,
    priceDetailsUiModel: PriceDetailsUiModel,
    onSelectPaymentClick: () -> Unit,
    onUsePromoCodeClick: () -> Unit,
    onClearPromoClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier =
            modifier.semantics {
                // Exposes the testTag strings of every descendant as resource ids, so UI
                // automation tools outside Compose can find the rows by these tags.
                this.testTagsAsResourceId = true
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Payment Item
        FdPaymentItem(
            leftIcon = paymentInfo.paymentIcon,
            rightIcon = DialogDefaults.paymentChevronIcon,
            text = paymentInfo.paymentName,
            modifier =
                Modifier
                    .padding(horizontal = 16.dp, vertical = 4.dp)
                    .clickable(onClick = onSelectPaymentClick),
            textTag = "preview_booking.label_payment",
            leftIconTag = "preview_booking.icon_left_menu_payment",
            rightIconTag = "preview_booking.icon_right_menu_payment",
        )

        // Promo Code Item
        FdPaymentItem(
            leftIcon = DialogDefaults.promoIcon,
            rightIcon = priceDetailsUiModel.promoDiscount?.discountTrailingIcon ?: DialogDefaults.defaultPromoIcon,
            text = priceDetailsUiModel.promoDiscount?.discountLabel ?: "",
            modifier =
                Modifier
                    .padding(horizontal = 16.dp, vertical = 4.dp)
                    .clickable(onClick = onUsePromoCodeClick),
            onRightIconClick = onClearPromoClick,
            textTag = "preview_booking.label_promo_code",
            leftIconTag = "preview_booking.icon_left_menu_promo_code",
            rightIconTag = "preview_booking.icon_right_menu_promo_code",
        )
    }
}

/**
 * Caller-supplied padding and click handling wrap the whole row. The right icon is clickable only
 * when it is the clear-promo icon, and only then is onRightIconClick used, so the payment row's
 * default no-op is never called.
 */
@Composable
private fun FdPaymentItem(
    @DrawableRes leftIcon: Int,
    @DrawableRes rightIcon: Int,
    text: String,
    modifier: Modifier = Modifier,
    onRightIconClick: () -> Unit = {},
    textTag: String = "",
    leftIconTag: String = "",
    rightIconTag: String = "",
) {
    // Modifier order matters: the caller's 4dp/16dp padding and clickable sit outside the border,
    // so taps land on the bordered box, and the inner 16dp padding spaces the content inside the
    // border.
    Row(
        modifier =
            modifier
                .fillMaxWidth()
                .border(1.dp, MaterialTheme.colorScheme.outline, MaterialTheme.shapes.medium)
                .padding(16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Groups the left icon and label 16dp apart, while SpaceBetween on the outer row pushes
        // the right icon to the far end.
        Row(
            horizontalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // With a null description, accessibility services skip the icon and rely on the label
            // text.
            Image(
                painter = painterResource(leftIcon),
                contentDescription = null,
                modifier =
                    Modifier
                        .size(24.dp)
                        .testTag(leftIconTag),
            )
            Text(
                text = text,
                modifier = Modifier.testTag(textTag),
                style = MaterialTheme.typography.bodyLarge,
            )
        }

        // Only the clear-promo icon reacts to clicks
        val rightModifiers =
            if (rightIcon == DialogDefaults.clearPromoIcon) {
                // This nested clickable takes the tap on the icon, so tapping the clear icon
                // should call onClearPromoClick rather than the row's promo click.
                Modifier.clickable { onRightIconClick() }
            } else {
                Modifier
            }

        // The test tag is added after any click modifier, so the tagged node covers the clickable
        // icon.
        Image(
            painter = painterResource(rightIcon),
            contentDescription = null,
            modifier = rightModifiers.testTag(rightIconTag),
        )
    }
}
