/*
 * Draws one promo coupon as a tappable card. The card shows the item's data from PromoUiState, and
 * PromoAttribute supplies every drawable and color. CouponRow stacks two painted drawables: a
 * shadow layer behind and a background image on top. It sets a shared content color, then lays out
 * a weighted row with an information block on the left and a terms block on the right, plus a
 * status label underneath. Each text element carries a testTag, and the semantics on the card
 * expose those tags as resource ids.
 */
package app.designsystem.promo

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import designsystem.component.RoundedCornerText
import sg.bravetor.domain.models.promoCodeWallet.PromoUiState

/**
 * Tapping the card hands the same promoCodeItem back through onClick. Padding comes before
 * clickable in the chain, so the vertical 8dp margin sits outside the touch and ripple area.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun CouponRow(
    promoCodeItem: PromoUiState,
    promoAttribute: PromoAttribute,
    onClick: (PromoUiState) -> Unit,
    modifier: Modifier = Modifier
) {
    Card(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp)
            .clickable(
                onClick = { onClick(promoCodeItem) },
            )
            // Exposes the test tags below as resource ids for UI automation.
            .semantics(mergeDescendants = false) { testTagsAsResourceId = true }
            .testTag("active_promo_view_item.container"),
        shape = MaterialTheme.shapes.small,
        colors = CardDefaults.cardColors(containerColor = Color.Transparent),
    ) {
        // The shadow is painted across the whole box, padding included. The inner image box ends
        // above the bottom padding, so a strip of shadow paddingFactor * 8 dp tall shows beneath
        // it. For example, a paddingFactor of 2 leaves 16dp. Crop scales each drawable to fill the
        // box and trims any overflow.
        Box(
            modifier = Modifier
                .paint(
                    painter = painterResource(promoAttribute.getPromoRowBackgroundShadow()),
                    contentScale = ContentScale.Crop
                )
                .fillMaxWidth()
                .padding(bottom = (promoCodeItem.paddingFactor * 8).dp),
        ) {
            // The background image covers only the content area, layered over the shadow painted
            // by the outer box.
            Box(
                modifier = Modifier
                    .paint(
                        painter = painterResource(promoAttribute.getPromoRowBackgroundImage()),
                        contentScale = ContentScale.Crop
                    )
                    .fillMaxWidth()
            ) {
                // Text and Icon calls below that pass no explicit color take this color: the code,
                // discount value, title, expiry text and calendar icon.
                androidx.compose.runtime.CompositionLocalProvider(
                    LocalContentColor provides promoAttribute.getPromoRowBackgroundColor(),
                ) {
                    // End alignment pushes StatusLabel to the trailing edge, beneath the terms
                    // block.
                    Column(
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                        horizontalAlignment = Alignment.End,
                    ) {
                        Row(modifier = Modifier.padding(top = 8.dp)) {
                            // The weights split the row's width 31 to 69. On a 360dp row that
                            // gives about 111.6dp for the information block and 248.4dp for the
                            // terms block.
                            InformationText(
                                modifier = Modifier.weight(0.31f),
                                typeRes = promoCodeItem.discountApplicableType,
                                discountValue = promoCodeItem.discountValue,
                                code = promoCodeItem.code,
                                typeColor = promoAttribute.getPromoCodeBoxBgColor(),
                                textColor = promoAttribute.getPromoCodeBoxTextColor(),
                            )
                            TermsText(
                                modifier = Modifier.weight(0.69f),
                                promoCodeItem = promoCodeItem,
                                bgColor = promoAttribute.getPromoCodeBoxBgColor(),
                                textColor = promoAttribute.getPromoCodeBoxTextColor(),
                            )
                        }

                        // StatusLabel shows the status string unchanged, with its background
                        // rounded only at the top-start and bottom-end corners.
                        StatusLabel(
                            status = promoCodeItem.status,
                            bgColor = promoAttribute.getPromoCodeStatusBgColor(),
                            textColor = promoAttribute.getStatusTextColor(),
                        )
                    }
                }
            }
        }
    }
}

/**
 * Stacks a type badge above a centered discount value and promo code. typeRes is resolved through
 * stringResource, so it must be a valid string resource id.
 */
@Composable
private fun InformationText(
    @StringRes typeRes: Int,
    discountValue: String,
    code: String,
    typeColor: Color,
    textColor: Color,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
    ) {
        TypeText(
            text = stringResource(typeRes),
            typeColor = typeColor,
            textColor = textColor,
            modifier = Modifier.wrapContentSize(),
        )

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            ValueText(text = discountValue)

            // A long code is cut to one line with an ellipsis so it cannot widen the narrow left
            // block.
            Text(
                text = code,
                modifier = Modifier.testTag("active_promo_view_item.lbl_promo_code"),
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}

/**
 * Rounds only the start corners, so the badge reads as a tab against the right edge once TermsText
 * aligns it to the end. The background is applied before the padding, so the colored area includes
 * the 8dp by 4dp inset.
 */
@Composable
private fun UsedCountText(
    text: String,
    bgColor: Color,
    textColor: Color,
    modifier: Modifier = Modifier
) {
    RoundedCornerText(
        text = text,
        modifier = modifier
            .background(bgColor, RoundedCornerShape(topStart = 2.dp, bottomStart = 2.dp))
            .padding(horizontal = 8.dp, vertical = 4.dp),
        textStyle = MaterialTheme.typography.labelSmall,
        fontWeight = FontWeight.Bold,
        testTag = "active_promo_view_item.lbl_promo_remaining_usage",
        textColor = textColor
    )
}

/**
 * Public, unlike the other helpers in this file. It uses the same background-then-padding order,
 * so the 12dp by 4dp inset is filled with bgColor.
 */
@Composable
fun StatusLabel(
    status: String,
    bgColor: Color,
    textColor: Color,
    modifier: Modifier = Modifier
) {
    RoundedCornerText(
        text = status,
        modifier = modifier
            .background(bgColor, RoundedCornerShape(topStart = 8.dp, bottomEnd = 8.dp))
            .padding(horizontal = 12.dp, vertical = 4.dp),
        textStyle = MaterialTheme.typography.bodyMedium,
        fontWeight = FontWeight.Bold,
        testTag = "active_promo_view_item.lbl_promo_usability",
        textColor = textColor
    )
}

/**
 * Shows the remaining-use badge, then the title and expiry text, indented by 20dp on each side.
 */
@Composable
private fun TermsText(
    promoCodeItem: PromoUiState,
    bgColor: Color,
    textColor: Color,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // remainingUse is displayed as given, with no formatting applied here.
        UsedCountText(
            text = promoCodeItem.remainingUse,
            bgColor = bgColor,
            textColor = textColor,
            modifier = Modifier
                .wrapContentSize()
                .align(Alignment.End),
        )
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            Text(
                text = promoCodeItem.title,
                modifier = Modifier.testTag("active_promo_view_item.lbl_title"),
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = MaterialTheme.typography.bodySmall,
            )
            // Only the second part of redeemDate is bold. For example, a first part of "Expires "
            // followed by a value renders the label plain and the value bold, in the order the
            // pair holds them.
            val expiryText = buildAnnotatedString {
                append(promoCodeItem.redeemDate.first)
                withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                    append(promoCodeItem.redeemDate.second)
                }
            }
            ExpiryText(expiryText = expiryText)
        }
    }
}

/**
 * Rounds only the end corners, mirroring UsedCountText, so the badge hangs off the left edge of
 * the information block. Kotlin's uppercase() ignores the device locale, so the casing is the same
 * in every language.
 */
@Composable
private fun TypeText(
    text: String,
    typeColor: Color,
    textColor: Color,
    modifier: Modifier = Modifier
) {
    RoundedCornerText(
        text = text.uppercase(),
        modifier = modifier
            .background(typeColor, RoundedCornerShape(topEnd = 2.dp, bottomEnd = 2.dp))
            .padding(horizontal = 8.dp, vertical = 4.dp),
        textStyle = MaterialTheme.typography.labelSmall,
        fontWeight = FontWeight.Bold,
        testTag = "active_promo_view_item.lbl_promo_type",
        textColor = textColor
    )
}

/**
 * Bottom alignment sets the small "discount" word on the lower edge of the headline-sized value,
 * so the two sit along a common bottom edge.
 */
@Composable
private fun ValueText(
    text: String,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Bottom,
    ) {
        Text(
            text = text,
            modifier = Modifier
                .wrapContentSize()
                .testTag("active_promo_view_item.lbl_discount_value"),
            style = MaterialTheme.typography.headlineLarge,
        )
        // The label comes from app.imagepager's resources and is uppercased the same way as the
        // type badge.
        Text(
            text = stringResource(app.imagepager.R.string.discount).uppercase(),
            modifier = Modifier.wrapContentSize(),
            fontWeight = FontWeight.Bold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}

/**
 * The calendar icon is fixed at 16dp and sits 4dp from the text. Its null contentDescription marks
 * it as decorative, so accessibility services skip it.
 */
@Composable
private fun ExpiryText(
    expiryText: AnnotatedString,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier.padding(top = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        Icon(
            imageVector = Icons.Default.DateRange,
            contentDescription = null,
            modifier = Modifier
                .width(16.dp)
                .height(16.dp),
        )
        // The expiry text wraps to at most two lines and then ends in an ellipsis.
        Text(
            text = expiryText,
            modifier = Modifier.testTag("active_promo_view_item.lbl_redeem_date"),
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}
