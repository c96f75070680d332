/*
 * Lets a company user choose which resume items to ask a candidate to complete, then sends that
 * invitation. The caller passes the candidate's name, the resume id and the item list through
 * skipTo. initData shows them in a list and observes the request result, and setListener toggles
 * selections and builds the request. On success the screen shows a toast and closes; on failure it
 * shows the server's message.
 */
package com.zendetor.job.ui.company;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ToastUtils;
import com.zendetor.job.adapter.BinderAdapter;
import com.zendetor.job.adapter.InviteCompleteResumeBinder;
import com.zendetor.job.base.BaseActivity;
import com.zendetor.job.bean.InviteCompleteResumeBean;
import com.zendetor.job.databinding.ActivityInviteCompleteResumeBinding;
import com.zendetor.job.ui.MainViewModel;
import com.zendetor.job.utils.MyThemeUtils;

import java.util.ArrayList;

public class InviteCompleteResumeActivity extends BaseActivity<MainViewModel, ActivityInviteCompleteResumeBinding> {

    private String mName;
    /**
     * Resume the invitation is for; Bundle.getInt yields 0 when the extra is absent.
     */
    private int mResumeId;
    private BinderAdapter mBinderAdapter;
    /**
     * The same list is handed to the adapter; the selection flags toggled here are what the
     * confirm button reads.
     */
    private ArrayList<InviteCompleteResumeBean> mData;

    /**
     * Packs the name, resume id and parcelable item list into the extras read by initData, and
     * opens this screen for a result.
     */
    public static void skipTo(BaseActivity baseActivity, int resumeId, String name, ArrayList<InviteCompleteResumeBean> data, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        bundle.putInt("resumeId", resumeId);
        bundle.putParcelableArrayList("items", data);
        baseActivity.skipIntentForResult(InviteCompleteResumeActivity.class, bundle, requestCode);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        // All setup, including the adapter that setListener uses, happens only when extras are
        // present.
        if (bundle != null) {
            mName = bundle.getString("name");
            mResumeId = bundle.getInt("resumeId");
            mData = bundle.getParcelableArrayList("items");
            binding.tvInviteResumeTitle.setText("邀请 " + mName + " 完善简历");
            binding.bottomBt.btCancel.setText("取消");
            binding.bottomBt.btConfirm.setText("发送邀请");
            MyThemeUtils.setButton(binding.bottomBt.btCancel, 0.1f);
            MyThemeUtils.setButtonBackground(binding.bottomBt.btConfirm);

            mBinderAdapter = new BinderAdapter();
            mBinderAdapter.addItemBinder(InviteCompleteResumeBean.class, new InviteCompleteResumeBinder());
            binding.rl.setLayoutManager(new LinearLayoutManager(getContext()));
            binding.rl.setAdapter(mBinderAdapter);
            mBinderAdapter.setList(mData);

            // Success toasts and closes the screen, failure shows the server message, and the
            // loading popup follows the request state.
            mViewModel.getInviteCompleteResumeLiveData().observe(this, stringResource -> stringResource.handler(new OnCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    ToastUtils.showShort("发送邀请成功");
                    finish();
                }

                @Override
                public void onFailure(String errorCode, String errorMsg) {
                    showMsg(errorMsg);
                }

                @Override
                public void showLoadingPopup(boolean isVisibility) {
                    showLoadingProgress(isVisibility);
                }
            }));
        }
    }

    @Override
    protected void setListener() {
        binding.titleInviteResume.ivLeft.setOnClickListener(view -> {
            finish();
        });
        binding.bottomBt.btCancel.setOnClickListener(view -> {
            finish();
        });
        // Only enabled items toggle; the list is reset on the adapter so the row redraws with its
        // new selection state.
        mBinderAdapter.setOnItemClickListener((adapter, view, position) -> {
            InviteCompleteResumeBean bean = (InviteCompleteResumeBean) adapter.getItem(position);
            if(bean.isEnable()){
                mData.get(position).setSelect(!bean.isSelect());
                mBinderAdapter.setList(mData);
            }
        });
        binding.bottomBt.btConfirm.setOnClickListener(view -> {
            // Joins the keys of items that are both enabled and selected with commas; for example,
            // keys a and c selected out of a, b, c give "a,c".
            String keys = "";
            for (InviteCompleteResumeBean bean:mData){
                if(bean.isEnable() && bean.isSelect()){
                    if(TextUtils.isEmpty(keys)){
                        keys += bean.getKey();
                    }else {
                        keys = keys + "," +bean.getKey();
                    }
                }
            }
            // With nothing selected a toast is shown and no request is made.
            if(TextUtils.isEmpty(keys)){
                ToastUtils.showShort("请选择邀请完善简历选项");
                return;
            }
            mViewModel.inviteCompleteResume(keys, mResumeId);
        });
    }

    @Override
    protected ActivityInviteCompleteResumeBinding getViewBinding() {
        return ActivityInviteCompleteResumeBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void loadData() {

    }
}
