/*
 * Binds one CheckListImageText into a list row: its title goes to the text view and its drawable
 * resource to the icon.
 */
package app.faceverify

import app.ui2.BaseViewHolder
import sg.bravetor.domain.models.CheckListImageText
import itembinding.CheckListItemBinding

class CheckListItemViewHolder(private val binding: CheckListItemBinding) : BaseViewHolder(
  binding
) {
  override fun setItem(item: Any?) {
    // Any item that is not a CheckListImageText, null included, makes this cast throw.
    bindItem(item as CheckListImageText)
  }
  fun bindItem(item :CheckListImageText) {
     binding.apply {
       titleText .text = item.title
       icon.setImageResource(item.resId)
     }
  }
}
