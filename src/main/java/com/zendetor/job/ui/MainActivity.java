/*
 * Home screen whose label comes from the int extra "type". 1002 shows the company home text; any
 * other value shows the job seeker text, and a missing extra counts as 1001.
 */
package com.zendetor.job.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zendetor.job.base.BaseActivity;
import com.zendetor.job.databinding.ActivityMainBinding;

public class MainActivity extends BaseActivity<MainViewModel, ActivityMainBinding> {

    /**
     * Only the type is put into the Intent.
     */
    public static void skipTo(Context context, String data, int type) {
        context.startActivity(new Intent(context, MainActivity.class).putExtra("type", type));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        binding.tvMain.setText(getIntent().getIntExtra("type", 1001) == 1002 ? "企业首页" : "求职者首页");
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected ActivityMainBinding getViewBinding() {
        return ActivityMainBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void loadData() {
    }
}
