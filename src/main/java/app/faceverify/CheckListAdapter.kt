/*
 * Keeps a private copy of the tips and binds each one to a view holder built from an inflated item
 * binding.
 */
package app.faceverify

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import itembinding.CheckListItemBinding
import sg.bravetor.domain.models.CheckListImageText

/** The tips list of the licence-upload sheet: an icon and a line of text per tip. */
class CheckListAdapter : RecyclerView.Adapter<CheckListItemViewHolder>() {

    private val items = mutableListOf<CheckListImageText>()

    /**
     * The caller's list is copied rather than kept, so later changes to it show only after another
     * setItems call. notifyDataSetChanged then rebinds all rows without item animations.
     */
    fun setItems(list: List<CheckListImageText>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CheckListItemViewHolder =
        CheckListItemViewHolder(CheckListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: CheckListItemViewHolder, position: Int) {
        holder.setItem(items[position])
    }
}
