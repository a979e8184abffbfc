/*
 * Holds ready-made composable lambdas for the registration review screen: a title, a close icon, a
 * bold button label and a preview of RegisterMyInfoBody filled with a fixed sample payload.
 * Because they are vals of a single object, each lambda is created once and the same instance is
 * handed out wherever it is used as slot content. Test tags on the title and close icon let UI
 * tests find those elements by a stable string.
 */
package verification.info

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import resources.DrawableResources
import resources.StringResources
import sg.bravetor.domain.models.auth.register.DrivingClassTypePayload
import sg.bravetor.domain.models.auth.register.RegisterPayload

object RegisterMyInfoSingletons {
    /**
     * Title text reads its string from resources and uses the h6 typography.
     */
    val titleContent: @Composable () -> Unit = {
        Text(
            text = stringResource(id = StringResources.reviewPersonalDetailsTitle),
            modifier = Modifier.testTag("review_personal_details.label_title_page"),
            style = MaterialTheme.typography.h6
        )
    }
    /**
     * contentDescription is null, so the icon itself offers no spoken label to accessibility
     * services.
     */
    val closeButtonContent: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = DrawableResources.closeIcon),
            contentDescription = null,
            modifier = Modifier.testTag("review_personal_details.button_close")
        )
    }
    /**
     * Takes a BoxScope to fit a Box-scoped slot, but the lambda never uses it; the label combines
     * the button typography with bold weight.
     */
    val fdButtonLabelContent: @Composable (BoxScope) -> Unit = {
        Text(
            text = stringResource(id = StringResources.fdButtonLabel),
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.button
        )
    }
    // Sample data for the preview of the registration body
    val previewContent: @Composable () -> Unit = {
        RegisterMyInfoBody(
            email = "application@app.example",
            payload = RegisterPayload(
                address = "Blk 1 SAMPLE STREET",
                backDrivingLicenceFile = "back_licence.jpg",
                dateOfBirth = "10/06/1999",
                deviceToken = "abc123deviceToken",
                deviceType = "Android",
                drivingClassTypes = listOf(DrivingClassTypePayload(drivingClassType = "3", drivingLicenceIssueDate = "06/06/2018")),
                email = "example@example.com",
                frontDrivingLicenceFile = "front_licence.jpg",
                fullName = "Alex Sample",
                gender = "Male",
                holdingDrivingLicenceFile = "holding_licence.jpg",
                drivingLicenceNo = "S0000000A",
                postalCode = "000000",
                referralCode = "REF123",
                unitNo = "#01-01"
            ),
            modifier = Modifier.fillMaxWidth()
        )
    }
}
