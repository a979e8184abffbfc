/*
 * Shows the failure screen for a biometric session. It reads a BioResult.BioFailure from the
 * launching intent, maps it with BioFailureUi.mapFailure and binds the result into the
 * ArticleDetailBinding layout. The window is protected and set edge-to-edge before super.onCreate,
 * and insets are then applied by hand to the content and the app bar. Every click, from the tips
 * text, both buttons and the toolbar, goes through one shared ClickDebouncer as a handler object
 * built around this activity.
 */
package sg.zentanix.bio.activity

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.IntentCompat
import androidx.core.text.HtmlCompat
import androidx.core.view.WindowCompat
import bio.failure.ButtonActionHandler
import bio.failure.CancelAction
import bio.failure.CancelClickHandler
import bioactivity.FailureBackPressedCallback
import bio.failure.HelpdeskLinkHandler
import bio.failure.SessionProvider
import bio.failure.TipsDialogLauncher
import bioresources.StringRes
import bioresources.ThemeRes
import app.databinding3.ArticleDetailBinding
import sg.zentanix.bio.SingpassBioSession
import sg.zentanix.bio.model.BioResult
import sg.zentanix.bio.utility.BioFailureUi
import sg.zentanix.bio.utility.ClickDebouncer
import ui.SfvFailureUiElement

class BioFailureActivity: AppCompatActivity() {
    /**
     * Shared by the three click methods below and by the toolbar setup, so every click on this
     * screen goes through one debouncer.
     */
    val clickDebouncer = ClickDebouncer()
    private val backPressedCallback = FailureBackPressedCallback(this)
    /**
     * Built on first access by SessionProvider, not when the activity is constructed.
     */
    val session: SingpassBioSession by lazy(SessionProvider(this))

    private fun onTipsClick(it: View) {
        clickDebouncer.debounceClick(TipsDialogLauncher(this@BioFailureActivity))
    }

    private fun onContinueClick(sfvFailureUiElement: SfvFailureUiElement, it: View) {
        clickDebouncer.debounceClick(
            ButtonActionHandler(
                uiState = sfvFailureUiElement,
                activity = this@BioFailureActivity
            )
        )
    }

    private fun onCancelClick(it: View) {
        clickDebouncer.debounceClick(CancelAction(this@BioFailureActivity))
    }

    lateinit var binding: ArticleDetailBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        //        Prevent screen capture and recording
        window.addFlags(android.view.WindowManager.LayoutParams.FLAG_SECURE)
//        Hide non-system overlay windows
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            window.setHideOverlayWindows(true)
        }
        // Touches are discarded while another visible window covers this one.
        window.decorView.filterTouchesWhenObscured = true
        // Content draws behind the system bars, which is why insets are applied manually below.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        super.onCreate(savedInstanceState)
        val actInfo = packageManager.getActivityInfo(componentName, 0)
        Log.d(
            "SFVFailureActivity",
            "current theme: ${actInfo.themeResource} expected: ${ThemeRes.expected}"
        )
        // Tied to this activity's lifecycle, so the dispatcher removes the callback when the
        // activity is destroyed.
        onBackPressedDispatcher.addCallback(
            this@BioFailureActivity,
            backPressedCallback
       )

        binding = ArticleDetailBinding.inflate(layoutInflater)
//        Toolbar UI
        val topAppBar = binding.toolbar.toolbar
        BioFailureUi.setupToolbarDefaults(
            topAppBar,
            clickDebouncer,
            CancelClickHandler(this@BioFailureActivity)
        )
        val contentRoot = binding.contentLayout
        BioFailureUi.applyWindowInsets(contentRoot, false, false, true, false)
        val appBar = binding.toolbar.root
        // padTop = true pads the app bar by the top inset, since the window no longer fits system
        // windows.
        BioFailureUi.applyWindowInsets(
            rootView = appBar,
            consumeInsets = false,
            padTop = true
        )
//        UI elements
        val sfvFailure = IntentCompat.getParcelableExtra(
            intent,
            "SFV_FAILURE_INTENT_EXTRA",
            BioResult.BioFailure::class.java
        )
        // The tips string is parsed as HTML in legacy mode, so markup in the resource is rendered.
        binding.titleText.text =
            HtmlCompat.fromHtml(
                getString(StringRes.BFV_failure_tips),
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )
        binding.titleText.setOnClickListener {
            onTipsClick(it)
        }
        binding.firstButton.setOnClickListener {
            onCancelClick(it)
        }
        // getParcelableExtra yields null when the extra is missing, and that value is passed to
        // mapFailure as is. The mapped element is shared by the continue handler and
        // bindFailureContent.
        val sfvFailureUiElement = BioFailureUi.mapFailure(sfvFailure)
        binding.secondButton.setOnClickListener {
            onContinueClick(sfvFailureUiElement, it)
        }
        BioFailureUi.bindFailureContent(
            element = sfvFailureUiElement,
            layout= binding,
            clicker = HelpdeskLinkHandler(this@BioFailureActivity),

        )

        setContentView(binding.root)
    }
}
