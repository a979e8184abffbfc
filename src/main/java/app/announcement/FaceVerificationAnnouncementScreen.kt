/*
 * Draws the face verification announcement from the view model's `tips` state: an image, a title,
 * a subtitle and one action button. The public composable collects that state and passes a plain
 * `AnnouncementUiModel` to a private body, which reads no view model. The button only calls the
 * `onActionClick` callback it is given, so the host decides where the user goes next.
 */
package app.announcement

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import designsystem.component.fdButton
import sg.bravetor.verification.R

@Composable
fun FaceVerificationAnnouncementScreen(
    viewModel: FaceVerifyViewModel,
    onActionClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // `collectAsState()` with no initial value needs `tips` to be a `StateFlow`. Each new emission
    // recomposes the body with the new title, subtitle and label.
    val uiModel by viewModel.tips.collectAsState()

    FaceVerificationAnnouncementBody(
        uiModel = uiModel,
        onActionClick = onActionClick,
        modifier = modifier
    )
}

@Composable
private fun FaceVerificationAnnouncementBody(
    uiModel: AnnouncementUiModel,
    onActionClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // `mergeDescendants = false` keeps each text and the button separately focusable.
    // `isTraversalGroup` makes accessibility services move through this column's children as one
    // group.
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp)
            .semantics(mergeDescendants = false) {
                isTraversalGroup = true
            },
        verticalArrangement = Arrangement.Top,
    ) {
        // This is the only weighted child, so it gets all the height left after the button is
        // measured, and the 0.8 value itself has no effect on the split. Its content is centered
        // within that space.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .weight(0.8f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Decorative, so it has a null description. The padding is applied after the size, so
            // the image is drawn in a 200 by 115 dp area inside its 125 dp height.
            Image(
                painter = painterResource(R.drawable.img_face_verification_announcement),
                contentDescription = null,
                modifier = Modifier
                    .width(200.dp)
                    .height(125.dp)
                    .padding(bottom = 10.dp),
                contentScale = ContentScale.Fit,
            )
            Text(
                modifier = Modifier.padding(bottom = 10.dp),
                text = uiModel.title,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleMedium,
            )
            Text(
                text = uiModel.subTitle,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.onSurface
            )
        }

        // The test tag lets UI tests find the button. The 24 dp bottom padding keeps it off the
        // bottom edge.
        fdButton(
            onClick = onActionClick,
            modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 24.dp)
                .testTag("reauth_announcement.btn_ready"),
        ) {
            Text(
                text = uiModel.actionLabel,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleSmall,
            )
        }
    }
}
