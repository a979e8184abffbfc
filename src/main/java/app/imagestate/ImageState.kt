/*
 * Sealed set of screen states for user-reported images: initial, loading, a loaded list, a deleted
 * image, or an error.
 */
package app.imagestate

import app.ui3.GetgoError as AppError

sealed class ImageState {
    object Initial : ImageState()
    object Loading : ImageState()
    data class SuccessGetListImage(val data: List<sg.bravetor.data.model.entity.UserReportedImageEntity>, val isFirstTime: Boolean, val sides: String) : ImageState()
    data class ImageDeleted(val data: String): ImageState()

    data class Error(val error: AppError) : ImageState()
}
