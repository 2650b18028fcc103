/*
 * A lambda-driven RecyclerView adapter. bindAdapter finds the binding class's static inflate
 * method by reflection, builds a BindAdapter over a fixed list, lets the block register
 * onBindView, and installs the adapter on the RecyclerView.
 */
package com.evraria.lib_base.model

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

class BindAdapter<VB : ViewBinding, T>(
    private val list: List<T>,
    private val inflate: (LayoutInflater, ViewGroup) -> VB,
) : RecyclerView.Adapter<BindingHolder<VB>>() {

    /**
     * This stays null until onBindView is called, and rows are then created but left unfilled.
     */
    private var bindView: ((VB, T, Int, BindingHolder<VB>) -> Unit)? = null

    fun onBindView(block: (binding: VB, item: T, position: Int, holder: BindingHolder<VB>) -> Unit) {
        bindView = block
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder<VB> {
        return BindingHolder(inflate(LayoutInflater.from(parent.context), parent))
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: BindingHolder<VB>, position: Int) {
        bindView?.invoke(holder.binding, list[position], position, holder)
    }
}

/**
 * Sets an adapter over list whose rows are inflated through VB's generated static inflate method.
 */
inline fun <reified VB : ViewBinding, T> RecyclerView.bindAdapter(
    list: List<T>,
    block: BindAdapter<VB, T>.() -> Unit,
): BindAdapter<VB, T> {
    // The method is looked up once per call and reused for every row. A binding class without this
    // three-argument inflate throws NoSuchMethodException here.
    val inflate = VB::class.java.getMethod(
        "inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType
    )
    // The method is static, so the receiver is null. attachToParent is false because RecyclerView
    // attaches rows itself.
    return BindAdapter<VB, T>(list) { inflater, parent -> inflate.invoke(null, inflater, parent, false) as VB }
        .apply(block)
        .also { adapter = it }
}
