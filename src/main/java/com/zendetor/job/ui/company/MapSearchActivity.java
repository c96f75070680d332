/*
 * Turns a typed address into coordinates and saves it as a new company address. Save trims the
 * input, rejects empty text with a toast and asks the platform Geocoder for at most one match. A
 * match goes to addAddress with longitude first, then latitude. When the add LiveData reports
 * success, the screen returns RESULT_OK with the new id under "id" and finishes. A failure shows
 * the server message.
 */
package com.zendetor.job.ui.company;

import android.content.Intent;
import android.location.Geocoder;
import android.os.Bundle;
import android.text.TextUtils;

import com.zendetor.job.base.BaseActivity;
import com.zendetor.job.bean.AddressUsedBean;
import com.zendetor.job.databinding.ActivityMapSearchBinding;
import com.zendetor.job.ui.MainViewModel;

public class MapSearchActivity extends BaseActivity<MainViewModel, ActivityMapSearchBinding> {
    Geocoder mGeocoder;

    public static void skipTo(BaseActivity baseActivity, int requestCode, int addressId, int type) {
        baseActivity.skipIntentForResult(MapSearchActivity.class, new Bundle(), requestCode);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mGeocoder = new Geocoder(getContext());
        mViewModel.getAddAddressLiveData().observe(this, resource -> resource.handler(new OnCallback<AddressUsedBean>() {
            @Override
            public void onSuccess(AddressUsedBean addressUsedBean) {
                setResult(RESULT_OK, new Intent().putExtra("id", addressUsedBean.getId()));
                finish();
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                showMsg(errorMsg);
            }
        }));
    }

    @Override
    protected void setListener() {
        binding.title.ivLeft.setOnClickListener(view -> finish());
        binding.btSave.setOnClickListener(view -> {
            String name = binding.etSearch.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                showMsg("请输入地址");
                return;
            }
            // The listener form of getFromLocationName may call back on any thread. So the answer
            // is moved to the UI thread before it shows a toast or starts the request, which sets
            // LiveData values and must run there.
            mGeocoder.getFromLocationName(name, 1, addresses -> runOnUiThread(() -> {
                if (addresses.isEmpty()) {
                    showMsg("找不到该地址");
                } else {
                    mViewModel.addAddress(name, addresses.get(0).getLongitude(), addresses.get(0).getLatitude());
                }
            }));
        });
    }

    @Override
    protected ActivityMapSearchBinding getViewBinding() {
        return ActivityMapSearchBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void loadData() {
    }
}
