package booking.detail

/** What the booking detail's guide and charging rows do when tapped. */
interface BookingDetailListener {
    fun onTrackEvChargingClick()
    fun onFindEvChargersClick()
    fun onConnectToEvChargerClick()
    fun onLearnHowToChargeClick()
    fun onLearnMoreClick()
    fun onReadCommunityRulesClick()
}
