package app.belvirix

import app.ui2.BaseBottomSheetFragment

/**
 * BaseBottomSheetFragment with the wallet sheet's view model and state, as the non-generic base its
 * Hilt class extends.
 */
abstract class BelvirixSheetBase : BaseBottomSheetFragment<BelvirixViewModel, UiState>()
