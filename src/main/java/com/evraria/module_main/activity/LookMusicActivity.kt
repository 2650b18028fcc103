/*
 * Shows the images of one group from listList: initView reads an ID and a NAME, closes the screen
 * if either is absent, sets the name as the toolbar's left title, then binds the group's drawable
 * ids to rows.
 */
package com.evraria.module_main.activity

import com.evraria.lib_base.model.BaseViewModel
import com.evraria.lib_base.model.BaseViewModelActivity
import com.evraria.lib_base.model.bindAdapter
import com.evraria.lib_base.utils.glide
import com.evraria.module_main.data.listList
import com.evraria.module_main.databinding.ActivityLookMusicBinding
import com.evraria.module_main.databinding.ItemLookRvBinding

class LookMusicActivity: BaseViewModelActivity<ActivityLookMusicBinding, BaseViewModel>() {

    override fun createViewModel(): BaseViewModel {
        return BaseViewModel();
    }

    override fun createViewBinding(): ActivityLookMusicBinding {
        return ActivityLookMusicBinding.inflate(layoutInflater);
    }

    override fun initView() {
        val id = getInt("ID", -1);
        val name = getString("NAME");
        // -1 is the default for a missing ID, so this check runs before listList is ever indexed.
        if (id == -1 || name == null) {
            finish();
            return;
        }

        binding.tb.setLeftTitle(name);

        // id indexes listList directly, so it must lie in 0 to 11.
        binding.rv.bindAdapter<ItemLookRvBinding, Int>(listList[id]) {
            // i is the row's drawable resource id, which glide loads into the row's image view.
            onBindView { adapterBinding, i, _, _ ->
                glide(adapterBinding.iv, i);
            }
        }
    }
}
