/*
 * An activity base that builds its view model and view binding from subclass factories and serves
 * launch extras to BundleAction.
 */
package com.evraria.lib_base.model

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.evraria.lib_base.listener.BundleAction

/**
 * Creates the view model and the binding, shows the binding's root, then calls initView.
 */
abstract class BaseViewModelActivity<VB : ViewBinding, VM : BaseViewModel> : AppCompatActivity(), BundleAction {

    lateinit var binding: VB
    lateinit var viewModel: VM

    abstract fun createViewModel(): VM

    abstract fun createViewBinding(): VB

    abstract fun initView()

    /**
     * This is null when the activity was started without extras, and BundleAction's getters then
     * return their defaults.
     */
    override fun getBundle(): Bundle? {
        return intent.extras
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The model and the binding are both set before initView runs, so initView may use either
        // one.
        viewModel = createViewModel()
        binding = createViewBinding()
        setContentView(binding.root)
        initView()
    }
}
