package app.hilt

import android.view.View
import android.widget.TextView
import app.binding2.DetailBinding

// The refuel sheet's views under the names RefuelBottomSheet reads them by.
internal val DetailBinding.clPinScreen: View get() = contentContainer
internal val DetailBinding.clSuccessScreen: View get() = footerContainer
internal val DetailBinding.tvTitle: TextView get() = labelText
