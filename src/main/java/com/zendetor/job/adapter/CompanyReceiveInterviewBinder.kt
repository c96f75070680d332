/*
 * Binds one interview record into a company-side list row showing the candidate. The row binding
 * is inflated once per holder, and `convert` runs on every rebind. Each rebind fills the job
 * title, the formatted interview time, the candidate's name and details line, a round avatar, an
 * optional gender icon and a colored status tag. Status codes 1, 2 and 3 map straight to fixed
 * tags, while any other code is judged against the current clock, so the same record can change
 * from pending to expired on a later rebind.
 */
package com.zendetor.job.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder
import com.zendetor.job.R
import com.zendetor.job.bean.CompanyInterviewListBean
import com.zendetor.job.databinding.ItemCompanyReceiveInterviewBinding
import com.zendetor.job.utils.FormatDateUtils
import com.zendetor.job.utils.ImgUtils
import java.util.Date
import android.widget.TextView

class CompanyReceiveInterviewBinder :
    QuickViewBindingItemBinder<CompanyInterviewListBean.InterviewBean, ItemCompanyReceiveInterviewBinding>() {

    override fun onCreateViewBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): ItemCompanyReceiveInterviewBinding {
        // Passing false leaves the row unattached to `parent`, so the list can add the row itself
        // when it lays rows out.
        return ItemCompanyReceiveInterviewBinding.inflate(layoutInflater, parent, false)
    }

    override fun convert(
        holder: QuickViewBindingItemBinder.BinderVBHolder<ItemCompanyReceiveInterviewBinding>,
        data: CompanyInterviewListBean.InterviewBean
    ) {
        val binding = holder.viewBinding
        // A recycled row keeps no candidate fields or gender icon that this interview lacks.
        binding.tvJobIntent.text = data.info.title
        binding.tvInterviewTime.text = FormatDateUtils.formatDate(FormatDateUtils.getDate(data.date))
        binding.ivInterviewGender.visibility = View.GONE
        if (data.resume != null) {
            binding.tvInterviewName.text = data.resume.name
            // For example, age 28 gives "28岁 · " followed by the education value and the
            // work-experience value, joined by " · ".
            binding.tvInterviewInfo.text =
                data.resume.age.toString() + "岁 · " + data.resume.edu_value + " · " + data.resume.work_exp_value
            // A missing photo object or a null url both become an empty path, so the loader gets a
            // non-null string and this row's avatar is still reloaded.
            ImgUtils.loadCircle(
                context,
                if (data.resume.user_photo == null || data.resume.user_photo.url == null) "" else data.resume.user_photo.url,
                binding.ivInterviewAvatar
            )
            //性别：1 显示男，其余显示女
            if (data.resume.gender != null) {
                binding.ivInterviewGender.visibility = View.VISIBLE
                binding.ivInterviewGender.setImageResource(
                    if (data.resume.gender == 1) R.drawable.sex_man else R.drawable.sex_woman
                )
            }
        } else {
            binding.tvInterviewName.text = ""
            binding.tvInterviewInfo.text = ""
            ImgUtils.loadCircle(context, "", binding.ivInterviewAvatar)
        }
        when (data.status) {
            1 -> {
                setStatusTag(binding.tvInterviewState, "已接受", R.color.color_E9F9F0, R.color.color_00B389)
            }
            2 -> {
                setStatusTag(binding.tvInterviewState, "已拒绝", R.color.color_FDEFEE, R.color.color_E84C3D)
            }
            3 -> {
                setStatusTag(binding.tvInterviewState, "已过期", R.color.color_F5F5F5, R.color.color_4D4D4D)
            }
            else -> {
                // An unanswered interview whose time is at or before now shows the expired tag
                // even though its status is not 3. A time equal to the current millisecond also
                // counts as expired.
                if (Date().time >= FormatDateUtils.getDate(data.date).time) {
                    setStatusTag(binding.tvInterviewState, "已过期", R.color.color_F5F5F5, R.color.color_4D4D4D)
                } else {
                    setStatusTag(binding.tvInterviewState, "待确认", R.color.color_F1F8FF, R.color.color_0078FF)
                }
            }
        }

    }

    /**
     * `color` is a resource id that the background takes directly. `textColor` is a resource id
     * that has to be resolved to an ARGB value before `setTextColor` can use it.
     */
    private fun setStatusTag(textView: TextView, text: String, color: Int, textColor: Int) {
        textView.text = text
        textView.setBackgroundResource(color)
        textView.setTextColor(context.resources.getColor(textColor))
    }

}
