/*
 * Binds one invite-complete-resume option into a list row. It inflates the row binding without
 * attaching it to the parent, then shows the option name and a selected or unselected icon. A
 * disabled option dims the whole row to 40% opacity.
 */
package com.zendetor.job.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder
import com.zendetor.job.R
import com.zendetor.job.bean.InviteCompleteResumeBean
import com.zendetor.job.databinding.ItemInviteCompleteResumeBinding

class InviteCompleteResumeBinder : QuickViewBindingItemBinder<InviteCompleteResumeBean, ItemInviteCompleteResumeBinding>() {

    override fun onCreateViewBinding(layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int) =
        ItemInviteCompleteResumeBinding.inflate(layoutInflater, parent, false)

    /**
     * Runs on every bind, including reused row views, so each line sets both of its states rather
     * than only the true case.
     */
    override fun convert(holder: BinderVBHolder<ItemInviteCompleteResumeBinding>, data: InviteCompleteResumeBean) {
        val binding = holder.viewBinding
        binding.tvName.text = data.name
        binding.ivSelect.setImageResource(if (data.isSelect) R.drawable.ic_select else R.drawable.ic_unselect)
        binding.root.alpha = if (data.isEnable) 1f else 0.4f
    }
}
