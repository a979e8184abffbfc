/*
 * Builds the helpdesk screen from a scrollable-toolbar layout, gives its toolbar finish as the
 * back action and wires its nav buttons, all through one shared ClickDebouncer.
 */
package bio.failure

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.databinding3.ScrollableToolbarBinding
import sg.zentanix.bio.utility.BioFailureUi
import sg.zentanix.bio.utility.ClickDebouncer

/** The helpdesk page of the face-verification failure screen: its links, and back to close. */
class HelpdeskActivity : AppCompatActivity() {

    private val debouncer = ClickDebouncer()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ScrollableToolbarBinding.inflate(layoutInflater, null, false)
        BioFailureUi.setupToolbarDefaults(binding.toolbar.toolbar, debouncer) { finish() }
        BioFailureUi.bindNavButtons(binding, debouncer)
        // The content is set only once the toolbar and buttons are wired.
        setContentView(binding.root)
    }
}
