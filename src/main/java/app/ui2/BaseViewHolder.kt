/*
 * Holds the item most recently bound to this view holder, so subclasses can read it back with
 * getItem.
 */
package app.ui2

import androidx.annotation.CallSuper
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder(binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root) {

    private var item: Any? = null

    @CallSuper
    open fun setItemAt(position: Int, item: Any?) {
        this.item = item
    }

    @CallSuper
    open fun setItem(item: Any?) {
        this.item = item
    }

    @CallSuper
    fun getItem(): Any {
        // Throws if called before setItem or setItemAt has stored a non-null item.
        return item!!
    }
}
