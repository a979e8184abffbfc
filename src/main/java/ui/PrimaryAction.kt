package ui

import bio.failure.FailureAction
import sg.bravetor.booking.R

/** The main button of a face-verification failure screen: its label and what a tap does. */
enum class PrimaryAction(val labelRes: Int, val action: FailureAction) {
    PRIMARY_SCAN_AGAIN(R.string.bio_scan_again, FailureAction.RETRY),
    PRIMARY_OKAY(R.string.action_okay, FailureAction.CANCEL),
    PRIMARY_GOTO_SETTINGS(R.string.open_settings, FailureAction.OPEN_SETTINGS),
}
