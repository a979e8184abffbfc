/*
 * Shows the footer row for a paged list's load state: an error group with a mapped message and a
 * retry button, plus a progress bar. Retry is wired once at construction.
 */
package app.carpark

import androidx.core.view.isVisible
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import app.common.ErrorMapper
import app.logging.AppLogger
import app.ui.ProgressBarUtils
import app.ui.binding.LocationItemBinding

class LoadStateViewHolder(
    private val binding: LocationItemBinding,
    private val errorHelper: ErrorMapper,
    retry: () -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.btnRetry.setOnClickListener { retry() }
    }

    fun bindLoadState(loadState: LoadState) {
        AppLogger.debug("VH LoadState: $loadState")

        val isError = loadState is LoadState.Error

        // Text is set only on errors; for other states the old text stays, but its group is
        // hidden.
        if (loadState is LoadState.Error) {
            val error = loadState.error
            binding.tvError.text = errorHelper.toMessage(error)
        }
        binding.vgError.isVisible = isError
        // Runs for every state; the bar spins only while loading.
        ProgressBarUtils.update(binding.progressBar, loadState is LoadState.Loading)
    }
}
