package biometric

/**
 * The biometric setup screen's state; Loading drives the loading dialog.
 */
sealed class BiometricUiState {
    object Idle : BiometricUiState()
    object Loading : BiometricUiState()
    object Success : BiometricUiState()
    data class Error(val exception: Exception) : BiometricUiState()
}
