/*
 * Holds the cleanliness sheet's state; rating 0 means nothing has been picked, with the default
 * band selected and the button showing "Submit".
 */
package booking.detail

data class CleanlinessRatingUiState(
    val rating: Int = 0,
    val isTakePhotoBtn: Boolean = false,
    val buttonText: String = "Submit",
    val defaultUiSelected: Boolean = true,
    val highRatingUiSelected: Boolean = false,
    val lowRatingUiSelected: Boolean = false,
    val submitClicked: Boolean = false
)
