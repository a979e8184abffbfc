/*
 * Hosts the settings screen: a Compose list of menu rows, a biometric switch and a back image, all
 * held in the settings item binding. Row taps go through handleMenuItem, which pushes the
 * communications or delete-confirmation screen or opens the system app-details page. The switch
 * mirrors the view model's biometric token. Each onResume re-reads the token with the listener
 * detached, and a user toggle either pushes biometric setup or clears the token. The listener is
 * attached only inside runWithoutToggleListener, so the switch responds to the user only after the
 * first onResume.
 */
package pushtoken.viewmodel

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.CompoundButton
import androidx.fragment.app.viewModels
import app.analytics2.TrackingEvent
import app.common.PreferenceStorage
import app.deleteaccount.DeleteConfirmationFragment
import app.resources.ids.LayoutIds
import app.resources.ids.MenuIds
import app.faceverify.ViewModelFragment
import app.theme.FdsTheme
import app.ui.binding2.SettingsItemBinding
import app.viewbinding.viewBinding
import biometric.BiometricSetupFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import settings.communications.CommunicationsFragment

@AndroidEntryPoint(ViewModelFragment::class)
class SettingsFragment: Hilt_SettingsFragment(LayoutIds.settings) {
    override val viewModel: PushTokenViewModel by viewModels()
    private val binding: SettingsItemBinding by viewBinding(SettingsItemBinding::inflate)
    @Inject
    lateinit var preferenceStorage: PreferenceStorage
    /**
     * Unchecked cast: any event that is not a SettingsEvent throws ClassCastException here.
     */
    override fun onEvent(event: Any) {
        onSettingsEvent(event as SettingsEvent)
    }

    fun onSettingsEvent(event: SettingsEvent) {
    }

    override fun onResume() {
        super.onResume()
        // Coming back from biometric setup also lands here, so a switch left on without a saved
        // token flips back to off.
        runWithoutToggleListener {
            updateToggleState()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.logEvent(TrackingEvent.MP_SCREEN_SETTINGS)
        bindButtonClick()
        binding.composeView.setContent {
            FdsTheme {
                SettingsScreen(viewModel.items, onItemClick = {
                    handleMenuItem(it.id)
                })
            }
        }
    }


    private fun updateToggleState() {
        // Checked only when the token is non-null and has a non-whitespace character, so null,
        // empty and blank tokens all show as off.
        binding.switchMaterial.isChecked = !viewModel.biometricTokenState.value.isNullOrBlank()
    }

    private fun openAppSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // The package: URI makes the system open this app's own details page.
        val uri = Uri.fromParts("package", requireContext().packageName, null)
        intent.data = uri
        startActivity(intent)
    }

    private fun removeToggleListener() {
        binding.switchMaterial.setOnCheckedChangeListener(null)
    }

    private fun addToggleListener() {
        binding.switchMaterial.setOnCheckedChangeListener { buttonView, isChecked ->
            onToggleChecked(buttonView, isChecked)
        }
    }

    // Detaches the toggle listener so programmatic state changes don't trigger it.
    private fun runWithoutToggleListener(block: () -> Unit) {
        removeToggleListener()
        block.invoke()
        addToggleListener()
    }

    private fun onToggleChecked(buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            // Turning the switch on saves nothing; it only opens the setup screen with fromSetting
            // set to true.
            val args = Bundle().apply {
                putBoolean("fromSetting", true)
            }
            val fragment = BiometricSetupFragment()
            fragment.arguments = args
            navigator.pushFragment(fragment)
        }
        else {
            // Turning the switch off saves an empty token, which updateToggleState then reads as
            // off.
            viewModel.saveBiometricToken("")
            viewModel.updateBiometricTrait()
        }
    }

    private fun bindButtonClick() {
        binding.imageView
            .setOnClickListener(::onButtonClick)
    }

    /**
     * Ids that match none of the three options are ignored.
     */
    private fun handleMenuItem(id: Int) {
        if (id == MenuIds.options.communications) {
            navigator.pushFragment(CommunicationsFragment.createInstance())
        } else if (id == MenuIds.options.appSettings) {
            openAppSettings()
        } else if(id == MenuIds.options.deleteAccount) {
            navigator.pushFragment(DeleteConfirmationFragment::class.java)
        }
    }
    private fun onButtonClick(view: View) {
        navigator.popFragment()
    }
}
