/*
 * A RecyclerView adapter base that inflates each row through the subclass's getViewBinding and
 * fills it through bindView, wrapping every binding in a BindingHolder. setData and
 * setSelectPosition both redraw every row with notifyDataSetChanged, so bindView can compare its
 * position with sSelectPosition. The click listener is only stored here, and subclasses invoke it.
 */
package com.evraria.lib_base.model

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

class BindingHolder<VB : ViewBinding>(val binding: VB) : RecyclerView.ViewHolder(binding.root)

/**
 * A list adapter over view bindings that remembers one selected position (-1: none).
 */
abstract class BaseRvAdapter<T, VB : ViewBinding> : RecyclerView.Adapter<BindingHolder<VB>>() {

    fun interface OnItemClickListener<T> {
        fun itemClick(view: View, position: Int, entity: T)
    }

    private var data: List<T> = emptyList()

    var sSelectPosition = -1

    /**
     * Reading this before setOnItemClickListener has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mItemClickListener: OnItemClickListener<T>

    abstract fun getViewBinding(viewType: Int, from: LayoutInflater, parent: ViewGroup): VB

    abstract fun bindView(binding: VB, entity: T, position: Int)

    fun setData(list: List<T>) {
        data = list
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: OnItemClickListener<T>) {
        mItemClickListener = listener
    }

    fun setSelectPosition(position: Int) {
        sSelectPosition = position
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder<VB> {
        return BindingHolder(getViewBinding(viewType, LayoutInflater.from(parent.context), parent))
    }

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: BindingHolder<VB>, position: Int) {
        // data[position] throws when position lies outside the list last given to setData.
        bindView(holder.binding, data[position], position)
    }
}
