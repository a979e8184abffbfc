/*
 * Exposes a binding factory that binds the card-payment WebView layout to an existing view.
 */
package app.payment

import android.view.View
import app.report.databinding.FragmentPaymentCardWebviewBinding

object BindingFactory {
    fun bind(view: View): FragmentPaymentCardWebviewBinding {
        return FragmentPaymentCardWebviewBinding.bind(view)
    }
}
