/*
 * Binds a saved company address into a list row, showing the address name, the owning company's
 * name and a selected or unselected icon.
 */
package com.zendetor.job.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder
import com.zendetor.job.R
import com.zendetor.job.bean.AddressUsedBean
import com.zendetor.job.databinding.ItemReleaseAddressBinding

class ReleaseAddressBinder : QuickViewBindingItemBinder<AddressUsedBean, ItemReleaseAddressBinding>() {

    override fun onCreateViewBinding(layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int) =
        ItemReleaseAddressBinding.inflate(layoutInflater, parent, false)

    override fun convert(holder: BinderVBHolder<ItemReleaseAddressBinding>, data: AddressUsedBean) {
        val binding = holder.viewBinding
        binding.tvAddressName.text = data.name
        // A missing company shows an empty string, so a reused row view never keeps the company
        // name of the row it showed before.
        binding.tvCompanyName.text = data.company?.name ?: ""
        binding.ivSelect.setImageResource(if (data.isSelect) R.drawable.ic_select else R.drawable.ic_unselect)
    }
}
