/*
 * Renders a list with one selected row: each row shows a 1-based label, takes the item_sel
 * background when its position equals sSelectPosition, and on click moves the selection there
 * before reporting the click.
 */
package com.evraria.module_main.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.evraria.lib_base.model.BaseRvAdapter
import com.evraria.module_main.R
import com.evraria.module_main.databinding.ItemTwoRvBinding

class TwoAdapter: BaseRvAdapter<String, ItemTwoRvBinding>() {
    override fun getViewBinding(viewType: Int, from: LayoutInflater, parent: ViewGroup): ItemTwoRvBinding
    = ItemTwoRvBinding.inflate(from, parent, false);

    override fun bindView(binding: ItemTwoRvBinding, entity: String, position: Int) {
        // isSel is captured at bind time, so the click handler tests the selection as it was when
        // the row was last bound.
        val isSel = sSelectPosition == position;
        binding.tv.text = "节奏${position + 1}-BPM";
        binding.root.setOnClickListener { view ->
            if (!isSel) setSelectPosition(position);

            // This fires even for the already selected row; entity reaches only the listener and
            // is never displayed.
            mItemClickListener.itemClick(view!!, position, entity);
        };

        if (sSelectPosition == position) binding.root.setBackgroundResource(R.drawable.item_sel);
        else binding.root.setBackgroundResource(R.drawable.item_nor);
    }
}
