/*
 * Lists the states for loading and deleting user-reported images: idle, loading, a loaded list,
 * deleted, empty or error.
 */
package app.imagestate2

import app.ui3.GetgoError as AppError
import sg.bravetor.data.model.entity.UserReportedImageEntity

sealed class ImageState {
    object IdleState : ImageState()
    object LoadingState : ImageState()
    data class SuccessGetListImage(val data: List<UserReportedImageEntity>) : ImageState()
    /**
     * data is private, so observers can match this state but cannot read the string.
     */
    data class ImageDeleted(
        private val data: String,
    ) : ImageState()
    data class Error(val error: AppError) : ImageState()
    object EmptyState : ImageState()

}
