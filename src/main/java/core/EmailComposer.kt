package core

import android.content.Context
import android.content.Intent
import android.net.Uri

/** Opens the user's e-mail app with the recipients and subject filled in. */
class EmailComposer {
    fun compose(context: Context, recipients: Array<String>, subject: String) {
        val intent = Intent(Intent.ACTION_SENDTO).apply {
            data = Uri.parse("mailto:")
            putExtra(Intent.EXTRA_EMAIL, recipients)
            putExtra(Intent.EXTRA_SUBJECT, subject)
        }
        context.startActivity(Intent.createChooser(intent, subject))
    }
}
