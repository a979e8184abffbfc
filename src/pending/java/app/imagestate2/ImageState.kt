package app.imagestate2

import app.ui3.AppError

sealed class ImageState {
    object IdleState : ImageState()
    object LoadingState : ImageState()
    data class SuccessGetListImage<T>(val data: List<T>) : ImageState()
    /**
     * With the field private, callers can only compare or print it.
     */
    data class ImageDeleted(
        private val data: String,
    ) : ImageState()
    data class Error(val error: AppError) : ImageState()
    object EmptyState : ImageState()

}
