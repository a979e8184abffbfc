/*
 * Shows a centred title and message, both read from the fragment arguments, inside a Compose view.
 * A missing key shows as empty text rather than failing. The arguments are read once in
 * onCreateView, and the content lambda captures them.
 */
package status

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment

/** Shown while the service is under maintenance; the entry screen pops it when the flag clears. */
class MaintenanceFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // requireArguments throws IllegalStateException when the fragment has no arguments, so
        // whoever creates this fragment must supply a bundle.
        val args = requireArguments()
        return ComposeView(inflater.context).apply {
            setContent {
                MaterialTheme {
                    // fillMaxSize combined with Arrangement.Center places the two texts in the
                    // vertical middle, 24 dp in from each edge.
                    Column(Modifier.fillMaxSize().padding(24.dp), verticalArrangement = Arrangement.Center) {
                        Text(args.getString("maintenance_title").orEmpty(), style = MaterialTheme.typography.headlineSmall)
                        Text(args.getString("maintenance_message").orEmpty(), Modifier.padding(top = 16.dp))
                    }
                }
            }
        }
    }
}
