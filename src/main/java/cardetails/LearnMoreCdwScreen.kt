package cardetails

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import resources.R

/**
 * The collision-damage-waiver explanation: a top bar with back and the CDW text from the app's
 * configuration, under the CDW icon.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LearnMoreCdwScreen(title: String, onBack: () -> Unit) {
    Scaffold(
        topBar = {
            TopAppBar(
                title = LearnMoreCdwScreenSingletons.emptyTitle,
                navigationIcon = {
                    IconButton(onClick = onBack, modifier = Modifier.testTag("learn_more_cdw.button_back")) {
                        Icon(painterResource(R.drawable.ic_back), contentDescription = null)
                    }
                }
            )
        }
    ) { padding ->
        Column(
            modifier = Modifier.fillMaxSize().padding(padding).padding(16.dp).verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            LearnMoreCdwScreenSingletons.cdwIcon()
            Text(text = title, style = MaterialTheme.typography.bodyLarge, modifier = Modifier.testTag("learn_more_cdw.label_text"))
        }
    }
}
