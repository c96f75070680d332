/*
 * Shows the company's saved addresses so one can be picked as the job location, and returns the
 * choice to the caller. The id passed in skipTo preselects the matching entry whenever the list
 * loads. Adding an address goes through the map search screen; its returned id becomes the new
 * preselection before the list reloads. Deleting an address after confirmation also reloads the
 * list. Saving hands back the selected address id, coordinates and name.
 */
package com.zendetor.job.ui.company;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.zendetor.job.R;
import com.zendetor.job.adapter.BinderAdapter;
import com.zendetor.job.adapter.ReleaseAddressBinder;
import com.zendetor.job.base.BaseActivity;
import com.zendetor.job.base.SystemConst;
import com.zendetor.job.bean.AddressUsedBean;
import com.zendetor.job.databinding.ActivityReleaseAddressBinding;
import com.zendetor.job.ui.MainViewModel;
import com.zendetor.job.utils.DensityUtil;
import com.zendetor.job.utils.MyThemeUtils;

import java.util.List;

public class ReleaseAddressActivity extends BaseActivity<MainViewModel, ActivityReleaseAddressBinding> {
    /**
     * Request code for the map search screen that adds a new address.
     */
    public static final int REQUEST_MAP = 1;
    BinderAdapter mBinderAdapter;
    /**
     * Current list from the server, shared by the selection, save and delete handlers; null until
     * the first load succeeds.
     */
    List<AddressUsedBean> mAddressUsedBeans;
    /**
     * Id of the address to preselect; it starts from the caller's value and is replaced by a newly
     * added address's id.
     */
    int mAddressId;
    public static void skipTo(BaseActivity baseActivity, int addressId, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putInt("id",addressId);
        baseActivity.skipIntentForResult(ReleaseAddressActivity.class, bundle, requestCode);
    }
    @Override
    protected void initData(Bundle savedInstanceState) {

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mAddressId = bundle.getInt("id");
            mBinderAdapter = new BinderAdapter();
            mBinderAdapter.addItemBinder(AddressUsedBean.class, new ReleaseAddressBinder());
            binding.rl.setLayoutManager(new LinearLayoutManager(getContext()));
            binding.rl.setAdapter(mBinderAdapter);

            MyThemeUtils.setImageViewColor(binding.ivReleaseAddressAdd);
            MyThemeUtils.setTextViewColor(binding.tvReleaseAddressAdd);

            mViewModel.getAddressUsedLiveData().observe(this, listResource -> listResource.handler(new OnCallback<List<AddressUsedBean>>() {
                @Override
                public void onSuccess(List<AddressUsedBean> addressUsedBeans) {
                    // Each loaded address gets the logged-in company's info, and the one whose id
                    // equals mAddressId is marked selected; a null list is still passed to the
                    // adapter.
                    mAddressUsedBeans = addressUsedBeans;
                    if(addressUsedBeans != null){
                        for (AddressUsedBean bean:addressUsedBeans){
                            bean.setCompany(SystemConst.getLoginBean().getCompanyInfo());
                            if(bean.getId() == mAddressId){
                                bean.setSelect(true);
                            }
                        }
                    }
                    mBinderAdapter.setList(addressUsedBeans);
                }

                @Override
                public void onFailure(String errorCode, String errorMsg) {
                    showMsg(errorMsg);
                }
            }));

            // A successful delete reloads the whole list rather than removing the row locally.
            mViewModel.getDeleteAddressLiveData().observe(this, addressUsedBeanResource -> addressUsedBeanResource.handler(new OnCallback<AddressUsedBean>() {
                @Override
                public void onSuccess(AddressUsedBean addressUsedBean) {
                    loadData();
                }

                @Override
                public void onFailure(String errorCode, String errorMsg) {
                    showMsg(errorMsg);
                }
            }));


            // Initial load, made only after both observers are registered.
            loadData();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A new address returned from map search becomes the preselected id, defaulting to 0 when
        // the extra is missing, and the list is reloaded to include it.
        if (requestCode == REQUEST_MAP) {
            if (resultCode == RESULT_OK) {
                mAddressId = data.getIntExtra("id",0);
                loadData();
            }
        }
    }

    @Override
    protected void setListener() {
        binding.ivBack.setOnClickListener(view -> {
            finish();
        });
        binding.cslReleaseAddressAdd.setOnClickListener(view -> {
            // Opens map search to add an address; its result arrives in onActivityResult under
            // REQUEST_MAP.
            MapSearchActivity.skipTo(this,REQUEST_MAP,0,1);
        });
        binding.tvAddressSave.setOnClickListener(view -> {
            AddressUsedBean selected = null;
            // The loop does not stop at the first match, so if several entries were selected the
            // last one would be returned.
            if(mAddressUsedBeans != null) for (AddressUsedBean bean:mAddressUsedBeans){
                if(bean.isSelect()){
                    selected = bean;
                }
            }
            if(selected == null){
                ToastUtils.showShort("请选择地址");
                return;
            }
            //bundle中存入数据
            Intent intent=new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("addressId",selected.getId());
            // The location list is stored longitude first, so index 1 is the latitude and index 0
            // the longitude.
            bundle.putDouble("lat",selected.getLocation().get(1));
            bundle.putDouble("lng",selected.getLocation().get(0));
            bundle.putString("addressName",selected.getName());
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();

        });
        // Row listeners are attached only when initData built the adapter, which happens only when
        // extras were present.
        if (mBinderAdapter == null) return;
        mBinderAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Single selection: tapping an unselected row clears every flag and selects that row,
            // while tapping the selected row keeps it selected.
            if(!mAddressUsedBeans.get(position).isSelect()){
                for (AddressUsedBean bean:mAddressUsedBeans){
                    bean.setSelect(false);
                }
                mAddressUsedBeans.get(position).setSelect(true);
            }
            mBinderAdapter.setList(mAddressUsedBeans);
        });
        mBinderAdapter.addChildClickViewIds(R.id.iv_address_used_delete);
        mBinderAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if(view.getId() == R.id.iv_address_used_delete){
                ConfirmPopupView confirmPopupView = new XPopup.Builder(getContext())
                        .dismissOnTouchOutside(false)
                        .borderRadius(DensityUtil.dp2px(getContext(), 8))
                        .asConfirm("提示", "删除这条地址吗？",
                                "取消", "确定",
                                () -> {
                                    // The item is looked up when the confirm button is pressed;
                                    // cancelling does nothing because the cancel listener is null.
                                    AddressUsedBean addressUsedBean = (AddressUsedBean) adapter.getItem(position);
                                    mViewModel.deleteAddress(addressUsedBean.getId());
                                }, null, false);
                setConfirmPopupView(confirmPopupView);

                confirmPopupView.show();
            }
        });
    }

    @Override
    protected ActivityReleaseAddressBinding getViewBinding() {
        return ActivityReleaseAddressBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void loadData() {
        // Reloads saved addresses; the result reaches the observer registered in initData, which
        // reapplies the preselection.
        mViewModel.getAddressUsed();
    }
}
