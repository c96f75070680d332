package com.zendetor.job.utils;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

public class MyThemeUtils {
    public static int mMainColorRes = Color.parseColor("#0078FF");

    public static void setMainColor(String color) {
        if (!TextUtils.isEmpty(color)) mMainColorRes = Color.parseColor(color);
    }

    public static void setButton(TextView button, float alpha) {
        button.setTextColor(mMainColorRes);
        button.setBackgroundColor(ColorUtils.setAlphaComponent(mMainColorRes, (int) (alpha * 255)));
    }

    public static void setButtonBackground(View view) { view.setBackgroundColor(mMainColorRes); }
    public static void setImageViewColor(ImageView imageView) { imageView.setColorFilter(mMainColorRes); }
    public static void setTextViewColor(TextView textView) { textView.setTextColor(mMainColorRes); }
}
