/*
 * Holds one immutable snapshot of what the booking detail body shows: three visibility flags, the
 * six menu-row attributes those flags partly gate, and the condo name.
 */
package booking.detail

import app.menu.MenuRowAttribute

data class BookingDetailUiModel(
        val shouldShowEvChargingStatus: Boolean,
        val shouldShowConnectToCharger: Boolean,
        val shouldShowLearnHowToCharge: Boolean,
        val trackAndStopEvChargingSection: MenuRowAttribute,
        val findEvChargingSection: MenuRowAttribute,
        val connectToEvChargerSection: MenuRowAttribute,
        val learnHowToChargeSection: MenuRowAttribute,
        val learnMoreSection: MenuRowAttribute,
        val readCommunityRulesSection: MenuRowAttribute,
        val condoName: String)
