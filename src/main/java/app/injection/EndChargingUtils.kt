package app.injection

import app.binding2.HeaderBinding

fun bindEndCharging(binding: HeaderBinding) {
}

// The summary header's close button and title, under the names EndChargingFragment reads them by.
internal val includes.LayoutCountryCodeBinding.closeButton: android.widget.ImageView get() = root.findViewById(sg.bravetor.booking.R.id.closeButton)
internal val includes.LayoutCountryCodeBinding.titleView: android.view.View get() = root.findViewById(sg.bravetor.booking.R.id.titleView)
