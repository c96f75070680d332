/*
 * Base for screens that name a ViewModel type and a view binding type as generic arguments.
 * onCreate inflates the binding, makes its root the content view and creates the ViewModel. It
 * then calls initData and setListener in that order, so both can use binding and mViewModel. It
 * also offers toasts, a lazily made progress dialog, a launch-for-result helper and the callback
 * interface that Resource.handler drives.
 */
package com.zendetor.job.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.impl.ConfirmPopupView;

import java.lang.reflect.ParameterizedType;

public abstract class BaseActivity<VM extends ViewModel, VB extends ViewBinding> extends AppCompatActivity {
    protected VB binding;
    protected VM mViewModel;
    private ConfirmPopupView mConfirmPopupView;
    private ProgressDialog mLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = getViewBinding();
        setContentView(binding.getRoot());
        // Takes the ViewModel class from the direct superclass's first type argument, so a screen
        // must extend BaseActivity directly with a concrete type. One level deeper, the superclass
        // is a plain Class and the cast to ParameterizedType throws.
        mViewModel = new ViewModelProvider(this).get((Class<VM>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0]);
        initData(savedInstanceState);
        setListener();
    }

    protected abstract void initData(Bundle savedInstanceState);
    protected abstract void setListener();
    protected abstract VB getViewBinding();
    protected abstract void loadData();

    public Context getContext() { return this; }

    protected void setFullScreen() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    protected void setConfirmPopupView(ConfirmPopupView confirmPopupView) { mConfirmPopupView = confirmPopupView; }
    protected boolean isLogin() { return SystemConst.getLoginBean() != null; }

    public void skipIntentForResult(Class<?> cls, Bundle bundle, int requestCode) {
        startActivityForResult(new Intent(this, cls).putExtras(bundle), requestCode);
    }

    protected void showMsg(String msg) { ToastUtils.showShort(msg); }

    /**
     * The dialog is made on first use and then reused, so show and dismiss always act on the same
     * instance.
     */
    protected void showLoadingProgress(boolean isVisibility) {
        if (mLoading == null) mLoading = new ProgressDialog(this);
        if (isVisibility) mLoading.show();
        else mLoading.dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a popup registered through setConfirmPopupView so it does not outlive the
        // screen.
        if (mConfirmPopupView != null) mConfirmPopupView.dismiss();
    }

    public interface OnCallback<T> {
        void onSuccess(T data);

        void onFailure(String errorCode, String errorMsg);

        default void onError(Throwable e) {
        }

        default void showLoadingPopup(boolean isVisibility) {
        }
    }
}
