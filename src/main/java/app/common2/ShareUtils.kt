/*
 * Fragment and Context extensions that hand text to the clipboard or the system share sheet, or
 * open the Google Maps app. Referral text is formatted from string resources with the code and
 * link as arguments. It is then either copied with a Snackbar confirmation or sent as a plain-text
 * ACTION_SEND through a chooser. openMaps targets the Maps package explicitly and, when no
 * activity resolves, shows a dialog that leads to that app's settings page.
 */
package app.common2

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import app.imagepager.R
import com.google.android.material.snackbar.Snackbar

/**
 * Builds the same formatted message as shareReferralLink, then delegates to copyText for the
 * clipboard write and confirmation.
 */
fun Fragment.copyReferralLink(referralCode: String, referralLink: String) {
    val referralText = getString(R.string.description_share_referral, referralCode, referralLink)
    val copiedText =  requireContext().getString(R.string.generic_copied)
    copyText(referralText, copiedText)
}

fun Fragment.copyText(textToCopy: String, copiedConfirmationText: String) {
    // Casting to a nullable type lets a null service pass through. In that case no clip is set,
    // yet the Snackbar below still shows the confirmation.
    val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
    val clip = ClipData.newPlainText("Copied Content", textToCopy)
    clipboard?.setPrimaryClip(clip)
    // requireView throws if the fragment has no view, so this must run while the fragment's view
    // exists.
    Snackbar.make(requireView(), copiedConfirmationText, Snackbar.LENGTH_SHORT).show()
}

fun Context.shareReferralCode(referralCode: String) {
    val sendIntent: Intent = Intent().apply {
        action = Intent.ACTION_SEND
        putExtra(Intent.EXTRA_TEXT, getString(R.string.share_referral_code_message, referralCode))
        type = "text/plain"
    }

    // A null title leaves the chooser heading to the system.
    val shareIntent = Intent.createChooser(sendIntent, null)
    startActivity(shareIntent)
}

fun Fragment.openMaps(uriString: String, mixPanelEvent: () -> Unit) {
    val gmmIntentUri = Uri.parse(uriString)
    val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
    // Restricting the intent to the Maps package means resolveActivity below checks for that app
    // alone, not for any map handler.
    mapIntent.setPackage("com.google.android.apps.maps")

    if (mapIntent.resolveActivity(requireContext().packageManager) != null) {
        startActivity(mapIntent)
        // The callback runs only after an activity has been started, either here or from the
        // settings button.
        mixPanelEvent()
    } else {
        // Google Maps cannot handle the intent; offer to open its app settings instead
        AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.maps_unavailable_title))
            .setMessage(getString(R.string.maps_unavailable_message))
            .setPositiveButton(getString(R.string.open_settings)) { _: DialogInterface, _: Int ->
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                val uri = Uri.parse("package:com.google.android.apps.maps")
                intent.data = uri
                startActivity(intent)
                mixPanelEvent()
            }
            .setNegativeButton(getString(R.string.cancel)) { dialog: DialogInterface, _: Int ->  dialog.dismiss()}
            .show()
    }
}

fun Fragment.shareReferralLink(referralCode: String, referralLink: String) {
    val sendIntent: Intent = Intent().apply {
        action = Intent.ACTION_SEND
        putExtra(Intent.EXTRA_TEXT, getString(R.string.description_share_referral, referralCode, referralLink))
        type = "text/plain"
    }

    val shareIntent = Intent.createChooser(sendIntent, null)
    startActivity(shareIntent)
}
