/*
 * Builds the screen in Compose from three argument keys and one string resource, all read in
 * onCreateView. The button starts an ACTION_VIEW intent for the update_url argument. That URL is
 * read before setContent, so the click lambda captures a fixed value.
 */
package status

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import sg.bravetor.booking.R

/**
 * The forced-update gate: the title and message the master data gives, and one button that opens
 * the store page. There is no way past it but updating.
 */
class UpdateFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = requireArguments()
        // The URL is read once here and captured by the click lambda, so later changes to the
        // arguments bundle are not seen by the button.
        val url = args.getString("update_url").orEmpty()
        return ComposeView(inflater.context).apply {
            setContent {
                MaterialTheme {
                    Column(Modifier.fillMaxSize().padding(24.dp), verticalArrangement = Arrangement.Center) {
                        Text(args.getString("update_title").orEmpty(), style = MaterialTheme.typography.headlineSmall)
                        Text(args.getString("update_message").orEmpty(), Modifier.padding(vertical = 16.dp))
                        // This uses the fragment's own startActivity, which needs the fragment
                        // attached; if no installed activity handles ACTION_VIEW for the URI, it
                        // throws ActivityNotFoundException.
                        Button(onClick = { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) }) {
                            // The label comes from resources when the content is composed, so it
                            // follows the current locale.
                            Text(getString(R.string.action_update))
                        }
                    }
                }
            }
        }
    }
}
