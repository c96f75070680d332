/*
 * Runs the splash screen: it shows a start image, refreshes the app config in the background, and
 * puts a user-agreement and privacy-policy consent dialog in front of everything else. Until the
 * user agrees, initPage is not reached. That means the map SDK privacy flags, the one-key login
 * setup, the daily login log and the navigation timer all wait, and declining finishes the
 * activity. Once consent exists, initPage starts a 2.5 second timer that opens either the guide or
 * the main page and then closes this screen. The fetched config is written to SystemConst, which
 * the timer callback and the dialog link colors read later.
 */
package com.zendetor.job.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.MapsInitializer;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.zendetor.job.R;
import com.zendetor.job.base.BaseActivity;
import com.zendetor.job.base.SystemConst;
import com.zendetor.job.bean.ConfigBean;
import com.zendetor.job.bean.LoginBean;
import com.zendetor.job.databinding.ActivityWelcomeBinding;
import com.zendetor.job.utils.MyThemeUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class WelcomeActivity extends BaseActivity<MainViewModel, ActivityWelcomeBinding> {
    /**
     * Request code used when opening GuideActivity from the timer callback.
     */
    public static final int REQUEST_GUIDE = 1;

    /**
     * Holds the navigation timer so onDestroy can cancel it; it stays null until initPage runs,
     * that is until consent has been given.
     */
    private CompositeDisposable mCompositeDisposable;
    /**
     * Latest config returned by the server; null until the config request succeeds.
     */
    ConfigBean mConfigBean;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Drops the window's own background so only the layout, with its start image, is drawn
        // behind the full-screen content.
        getWindow().getDecorView().setBackground(null);
        setFullScreen();
        // Shows the start image from the config already cached in SystemConst at once; the fresh
        // config below may replace it.
        if (!TextUtils.isEmpty(SystemConst.getConfig().getAppStartImage())) {
            loadImage(SystemConst.getConfig().getAppStartImage());
        }
        // The observer is registered before getConfig is called so the response has a listener
        // when it arrives.
        mViewModel.getConfigLiveData().observe(this, configBeanResource -> configBeanResource.handler(new OnCallback<ConfigBean>() {
            @Override
            public void onSuccess(ConfigBean configBean) {
                mConfigBean = configBean;
                if (!TextUtils.isEmpty(mConfigBean.getAppStartImage()))
                    loadImage(mConfigBean.getAppStartImage());
                // Stores the fresh config globally, where the timer in initPage and the link
                // colors read it; its main color is also pushed to the theme helper and the popup
                // library.
                SystemConst.setConfig(mConfigBean);
                MyThemeUtils.setMainColor(mConfigBean.getSystem_app_layout().getMain_color());
                XPopup.setPrimaryColor(MyThemeUtils.mMainColor);
            }

            // Errors and failures are ignored: the screen keeps the cached config and the start
            // flow continues unchanged.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {

            }
        }));
        mViewModel.getConfig();

        // The consent check starts immediately and does not wait for the config response.
        showAgreePrivacy();

    }

    final void loadImage(String url) {
        // Caches on disk and shows the bundled welcome drawable until the download finishes;
        // dontAnimate skips the transition when the cached image is replaced by the fresh one.
        Glide.with(getContext()).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().apply(new RequestOptions().placeholder(R.drawable.welcome)).into(binding.ivWelcome);
    }

    private void showAgreePrivacy() {
        // The dialog appears only while no consent is recorded; otherwise the page starts
        // directly.
        if (!SystemConst.hasAgreePrivacyAgreement()) {
            String content = "请你务必审慎阅读、充分理解《用户协议》和《隐私政策》，如你同意，请点击\"同意\"开始接受我们的服务";
            SpannableStringBuilder spanStyle = new SpannableStringBuilder();
            spanStyle.append(content);
            //用户协议点击事件
            ClickableSpan agreementSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    WebViewActivity.skipTo(WelcomeActivity.this, "https://jobs.example/seekwap/account/agreement?from=shanyan", "用户协议", true);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Removes the underline and colors the link with the config's main color when
                    // one is set, otherwise with the default color resource; the privacy span
                    // below repeats this rule.
                    ds.setUnderlineText(false);
                    ConfigBean systemConfig = SystemConst.getConfig();
                    int mainColor = getResources().getColor(R.color.color_0078FF);
                    if (systemConfig != null && systemConfig.getSystem_app_layout() != null && !TextUtils.isEmpty(systemConfig.getSystem_app_layout().getMain_color())) {
                        mainColor = Color.parseColor(systemConfig.getSystem_app_layout().getMain_color());
                    }
                    ds.setColor(mainColor);
                }
            };
            //隐私政策点击事件
            ClickableSpan privacySpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    WebViewActivity.skipTo(WelcomeActivity.this, "https://jobs.example/seekwap/account/privacypolicy?from=shanyan", "隐私政策", true);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                    ConfigBean systemConfig = SystemConst.getConfig();
                    int mainColor = getResources().getColor(R.color.color_0078FF);
                    if (systemConfig != null && systemConfig.getSystem_app_layout() != null && !TextUtils.isEmpty(systemConfig.getSystem_app_layout().getMain_color())) {
                        mainColor = Color.parseColor(systemConfig.getSystem_app_layout().getMain_color());
                    }
                    ds.setColor(mainColor);
                }
            };
            // Offsets are char indices into content and must be updated if the text changes: the
            // first bracketed title runs from index 13 to 18 and the second from 20 to 25, so the
            // exclusive ends are 19 and 26.
            spanStyle.setSpan(agreementSpan, 13, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanStyle.setSpan(privacySpan, 20, 26, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Back press and outside taps are disabled, so the user must press a button. The first
            // lambda belongs to the agree button: it stores the consent flag under
            // privacy_agreement and continues to initPage. The second belongs to the exit button
            // and finishes the activity.
            ConfirmPopupView confirmPopupView = new XPopup.Builder(getContext()).dismissOnBackPressed(false).dismissOnTouchOutside(false).asConfirm("用户协议和隐私政策", spanStyle, "退出", "同意", () -> {
                SPUtils.getInstance().put("privacy_agreement", true);
                initPage();
            }, () -> {
                finish();
            }, false);
            setConfirmPopupView(confirmPopupView);
            confirmPopupView.getTitleTextView().setTextSize(16);
            TextView contentTextView = confirmPopupView.getContentTextView();
            // Without LinkMovementMethod the text view would not pass taps to the two clickable
            // spans.
            contentTextView.setMovementMethod(LinkMovementMethod.getInstance());
            contentTextView.setLineSpacing(8, 1);
            // Alpha 00 makes the tap highlight fully transparent, so pressing a link leaves no
            // colored block.
            contentTextView.setHighlightColor(Color.parseColor("#00FFFFFF"));
            confirmPopupView.show();
        } else {
            initPage();
        }
    }

    private void initPage() {

        // Passes the privacy-shown and privacy-agreed flags to the map SDK; this point is reached
        // only after consent.
        MapsInitializer.updatePrivacyShow(WelcomeActivity.this, true, true);
        MapsInitializer.updatePrivacyAgree(WelcomeActivity.this, true);

        mCompositeDisposable = new CompositeDisposable();

        Disposable disposable = Observable.timer(2500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    // The guide opens only when SystemConst asks for it and the config lists at
                    // least one guide image; otherwise the main page opens.
                    if (SystemConst.showGuide() && SystemConst.getConfig().getAppGuideImage() != null && SystemConst.getConfig().getAppGuideImage().size() > 0) {
                        GuideActivity.skipTo(WelcomeActivity.this, REQUEST_GUIDE);
                        finish();
                    } else {
                        skipMainPage();
                    }
                });
        mCompositeDisposable.add(disposable);

        // When initialization reports back and no user is logged in, phone info is requested from
        // the one-key login SDK; its result callback does nothing.
        OneKeyLoginManager.getInstance().init(getApplicationContext(), "null", (code, result) -> {
            if (!isLogin()) {
                OneKeyLoginManager.getInstance().getPhoneInfo((rCode, rResult) -> {
                });
            }
        });

        // The day is marked before the log request is sent, so the login log is sent at most once
        // per day.
        if (isLogin() && SystemConst.isFirstDaily()) {
            SystemConst.setFirstDaily();
            mViewModel.loginLog();
        }
    }

    /**
     * Opens the main page with code 1002 for a company account and 1001 for anyone else, including
     * when no login bean exists, then closes this screen.
     */
    private void skipMainPage() {
        LoginBean loginBean = SystemConst.getLoginBean();
        if (loginBean != null && loginBean.isCompanyAccount()) {
            MainActivity.skipTo(WelcomeActivity.this, "", 1002);
        } else {
            MainActivity.skipTo(WelcomeActivity.this, "", 1001);
        }
        finish();
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected ActivityWelcomeBinding getViewBinding() {
        return ActivityWelcomeBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing disposes the pending timer, so no navigation fires after the activity is gone.
        if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
            mCompositeDisposable.clear();
        }
    }
}
