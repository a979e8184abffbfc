/*
 * Hosts the bio flow's navigation graph. The start destination is picked from the
 * SKIP_INTRODUCTION_TUTORIAL extra that SingpassBioSession.launchBioSession puts on the intent. A
 * coroutine in lifecycleScope then runs launchLifecycleCollector with the nav controller. The
 * window gets the same capture and overlay protections as the failure screen.
 */
package sg.zentanix.bio.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import bioactivity.launchLifecycleCollector
import bioresources.NavGraphIds
import bioresources.ResourceIds
import app.databinding3.FragmentContainerBinding
import kotlinx.coroutines.launch
import kotlin.coroutines.EmptyCoroutineContext

internal class BioMainActivity : AppCompatActivity() {

    lateinit var binding: FragmentContainerBinding

    override fun onCreate(savedInstanceState: Bundle?) {

        //        Prevent screen capture and recording
        window.addFlags(android.view.WindowManager.LayoutParams.FLAG_SECURE)
//          Hide non-system overlay windows
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S)
            // The if has no braces, so it guards only this call, and the next line runs on every
            // API level.
            window.setHideOverlayWindows(true)
        window.decorView.filterTouchesWhenObscured = true
        super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(window, false)
        binding = FragmentContainerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val navController = binding.fragmentContainer.getFragment<NavHostFragment>().navController
        // Start destination determined by caller intent.
        val skipIntroductionTutorial = intent.getBooleanExtra("SKIP_INTRODUCTION_TUTORIAL", false)
        // A missing extra defaults to false, so the intro destination is used.
        val navGraph = navController.navInflater.inflate(NavGraphIds.BIO_GRAPH)
        navGraph.setStartDestination(
            if (skipIntroductionTutorial) ResourceIds.SKIP_TUTORIAL_DESTINATION
            else ResourceIds.INTRO_DESTINATION
        )
        // The graph is assigned only after its start destination is set, so navigation begins at
        // the chosen one.
        navController.graph = navGraph
        // Runs the session collector for the STARTED lifecycle state
        lifecycleScope.launch(EmptyCoroutineContext) {
            this@BioMainActivity.launchLifecycleCollector(
                lifecycleState = Lifecycle.State.STARTED,
                navController = navController
            )
        }

    }
}
