/*
 * Lists the skins through ListAdapter, whose DIFF treats rows with the same resId as one item and
 * unchanged when the data classes are equal. currentPosition is the only selection state:
 * onBindViewHolder marks the row at that index selected, and the click handler made in
 * onCreateViewHolder moves it. The adapter calls no notify method itself, so a moved selection
 * shows on a row only when that row is bound again.
 */
package com.eldarix.compasspro.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.eldarix.compasspro.R
import com.eldarix.compasspro.databinding.ItemCustomCompassBinding
import com.eldarix.compasspro.datas.CustomCompass
import com.eldarix.compasspro.features.custom.IItemCustomCompassListener

/**
 * The compass skins, with the selected row marked. A click reports the row selected before and
 * the clicked row; the selection moves only to an unlocked item.
 */
class CustomCompassAdapter(
    private var currentPosition: Int,
    private val listener: IItemCustomCompassListener
) : ListAdapter<CustomCompass, CustomCompassAdapter.ViewHolder>(DIFF) {

    class ViewHolder(val binding: ItemCustomCompassBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val holder = ViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_custom_compass, parent, false))
        holder.itemView.setOnClickListener {
            // The position is NO_POSITION while the row is being removed or is not yet laid out;
            // such clicks are dropped, since getItem cannot take it.
            val clicked = holder.bindingAdapterPosition
            if (clicked == RecyclerView.NO_POSITION) return@setOnClickListener
            val before = currentPosition
            val item = getItem(clicked)
            // Example: with the selection at 2 and a click on row 5, an unlocked item makes
            // currentPosition 5 and the listener gets (item, 2, 5); a locked one leaves it at 2,
            // and the listener still gets (item, 2, 5).
            if (item.isUnlocked) currentPosition = clicked
            listener.onItemClicked(item, before, clicked)
        }
        return holder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.customCompass = getItem(position)
        holder.binding.index = position
        holder.binding.root.isSelected = position == currentPosition
        holder.binding.executePendingBindings()
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<CustomCompass>() {
            override fun areItemsTheSame(oldItem: CustomCompass, newItem: CustomCompass) = oldItem.resId == newItem.resId
            override fun areContentsTheSame(oldItem: CustomCompass, newItem: CustomCompass) = oldItem == newItem
        }
    }
}
