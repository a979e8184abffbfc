/*
 * Shows the paging load state as an extra list row. Each row inflates LocationItemBinding into a
 * LoadStateViewHolder that receives the error mapper and retry callback. Every bind then passes
 * the current LoadState to bindLoadState.
 */
package app.carpark

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import app.common.ErrorMapper
import app.ui.binding.LocationItemBinding

class ErrorLoadStateAdapter(
    private val errorHelper: ErrorMapper,
    private val retry: () -> Unit
) : LoadStateAdapter<LoadStateViewHolder>() {
    override fun onBindViewHolder(holder: LoadStateViewHolder, loadState: LoadState) {
        holder.bindLoadState(loadState)
    }

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): LoadStateViewHolder {
        return LoadStateViewHolder(
            LocationItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            errorHelper,
            retry
        )
    }

}
