/*
 * Shows a page in a WebView under a title bar, taking the address and title from the "url" and
 * "title" extras; the back icon finishes the screen.
 */
package com.zendetor.job.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zendetor.job.base.BaseActivity;
import com.zendetor.job.databinding.ActivityWebViewBinding;

public class WebViewActivity extends BaseActivity<MainViewModel, ActivityWebViewBinding> {

    public static void skipTo(Context context, String url, String title, boolean showTitle) {
        context.startActivity(new Intent(context, WebViewActivity.class).putExtra("url", url).putExtra("title", title));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A missing title extra yields null, which a TextView shows as empty text.
        binding.title.tvTitle.setText(getIntent().getStringExtra("title"));
        binding.webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void setListener() {
        binding.title.ivLeft.setOnClickListener(view -> finish());
    }

    @Override
    protected ActivityWebViewBinding getViewBinding() {
        return ActivityWebViewBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void loadData() {
    }
}
