package booking.result

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import app.common2.loadImageUrl
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import sg.bravetor.booking.R

/** Where to find the station ID on the operator's charger (its picture), and the QR code when it has one. */
class EvChargerEnterStationInfoSheet : BottomSheetDialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply {
                setText(if (requireArguments().getBoolean(QR)) R.string.charger_station_id_help_qr else R.string.charger_station_id_help)
            })
            addView(ImageView(context).also { loadImageUrl(it, requireArguments().getString(IMAGE)) })
        }

    companion object {
        private const val IMAGE = "IMAGE"
        private const val QR = "QR"

        fun newInstance(image: String, qrAvail: Boolean) =
            EvChargerEnterStationInfoSheet().apply { arguments = bundleOf(IMAGE to image, QR to qrAvail) }
    }
}
