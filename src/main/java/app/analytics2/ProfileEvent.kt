package app.analytics2

/**
 * How the user's profile was verified; label is sent as the "Registration Mode" property.
 */
enum class ProfileEvent(val label: String) {
    MY_INFO("MyInfo"),
    IXREREX("Ixrerex")
}
