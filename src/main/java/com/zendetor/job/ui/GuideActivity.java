/*
 * Full-screen guide that shows the configured guide images, one per tap, starting with the first
 * in initData. After the last image it stores that the guide was seen. It then opens the main
 * screen with type 1002 for a company login or 1001 otherwise, and finishes.
 */
package com.zendetor.job.ui;

import android.os.Bundle;

import com.zendetor.job.base.BaseActivity;
import com.zendetor.job.base.SystemConst;
import com.zendetor.job.bean.LoginBean;
import com.zendetor.job.databinding.ActivityGuideBinding;
import com.zendetor.job.utils.ImgUtils;

import java.util.List;

public class GuideActivity extends BaseActivity<MainViewModel, ActivityGuideBinding> {
    private List<String> mImages;
    private int mIndex;

    public static void skipTo(BaseActivity baseActivity, int requestCode) {
        baseActivity.skipIntentForResult(GuideActivity.class, new Bundle(), requestCode);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setFullScreen();
        mImages = SystemConst.getConfig().getAppGuideImage();
        // Expects the stored config to list at least one guide image.
        ImgUtils.load(getContext(), mImages.get(0), binding.ivGuide);
    }

    @Override
    protected void setListener() {
        binding.ivGuide.setOnClickListener(view -> {
            // Pre-increments before comparing. With two images, the first tap shows index 1, and
            // the second tap makes it 2, which ends the guide.
            if (++mIndex < mImages.size()) {
                ImgUtils.load(getContext(), mImages.get(mIndex), binding.ivGuide);
                return;
            }
            SystemConst.setShowGuide(false);
            LoginBean loginBean = SystemConst.getLoginBean();
            MainActivity.skipTo(this, "", loginBean != null && loginBean.isCompanyAccount() ? 1002 : 1001);
            finish();
        });
    }

    @Override
    protected ActivityGuideBinding getViewBinding() {
        return ActivityGuideBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void loadData() {
    }
}
