/*
 * Binds one interview record into a row that shows the inviting company: job title, company name
 * and logo, formatted time, address and a colored status tag. It follows the same flow as the
 * company-side binder, inflating once per holder and filling the row again on each `convert`.
 * Statuses 1 to 3 map to fixed tags, and any other status is decided by comparing the interview
 * time with the current clock.
 */
package com.zendetor.job.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder
import com.zendetor.job.R
import com.zendetor.job.bean.CompanyInterviewListBean
import com.zendetor.job.databinding.ItemReceiveInterviewBinding
import com.zendetor.job.utils.FormatDateUtils
import com.zendetor.job.utils.ImgUtils
import java.util.Date

class ReceiveInterviewBinder : QuickViewBindingItemBinder<CompanyInterviewListBean.InterviewBean, ItemReceiveInterviewBinding>() {

    override fun onCreateViewBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): ItemReceiveInterviewBinding {
        return ItemReceiveInterviewBinding.inflate(layoutInflater, parent, false)
    }

    override fun convert(
        holder: QuickViewBindingItemBinder.BinderVBHolder<ItemReceiveInterviewBinding>,
        data: CompanyInterviewListBean.InterviewBean
    ) {
        val binding = holder.viewBinding
        binding.apply {
            // A null `info` gives an empty title, but `company` is read without a null check, so
            // every record bound here needs a company.
            tvJobName.text = data.info?.title ?: ""
            tvCompanyName.text = data.company.name
            tvTime.text = FormatDateUtils.formatDate(FormatDateUtils.getDate(data.date))
            tvAddress.text = data.address
            // A null logo becomes an empty path, so the load call still runs for this row.
            ImgUtils.load(context,data.company.logo?:"",ivLogo)
        }

        when(data.status){
            1 ->{
                setStatusTag(binding.tvState,"已接受",R.color.color_E9F9F0,R.color.color_00B389)
            }
            2 ->{
                setStatusTag(binding.tvState,"已拒绝",R.color.color_FEF3E3,R.color.color_FF6000)
            }
            3 ->{
                setStatusTag(binding.tvState,"已过期",R.color.color_F1F2F6,R.color.color_999999)
            }
            else -> {
                // For statuses outside 1 to 3, an interview time at or before now shows the
                // expired text with the F5F5F5/4D4D4D color pair, which is not the pair used for
                // status 3 above.
                if (Date().time>=FormatDateUtils.getDate(data.date).time){
                    setStatusTag(binding.tvState,"已过期",R.color.color_F5F5F5,R.color.color_4D4D4D)
                }else{
                    setStatusTag(binding.tvState,"待确认",R.color.color_F1F8FF,R.color.color_0078FF)
                }
            }
        }

    }

    /**
     * The background is set from the color resource id, and the text color is resolved through
     * `context.resources` before it is applied.
     */
    private fun setStatusTag(textView: TextView, text: String, color: Int,textColor:Int){
        textView.text = text
        textView.setBackgroundResource(color)
        textView.setTextColor(context.resources.getColor(textColor))
    }

}
