/*
 * Holds one app-wide main color, starting from a built-in default, and applies it to text,
 * backgrounds and image tints. The field is static, so a color set once stays in effect for every
 * later call.
 */
package com.zendetor.job.utils;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

public class MyThemeUtils {
    public static int mMainColor = Color.parseColor("#0078FF");

    public static void setMainColor(String color) {
        // A null or empty string keeps the current color; a string Color.parseColor cannot read
        // makes it throw.
        if (!TextUtils.isEmpty(color)) mMainColor = Color.parseColor(color);
    }

    public static void setButton(TextView button, float alpha) {
        button.setTextColor(mMainColor);
        // The background is the main color with its alpha replaced: alpha 0.1 gives (int) 25.5 =
        // 25 out of 255.
        button.setBackgroundColor(ColorUtils.setAlphaComponent(mMainColor, (int) (alpha * 255)));
    }

    public static void setButtonBackground(View view) { view.setBackgroundColor(mMainColor); }
    public static void setImageViewColor(ImageView imageView) { imageView.setColorFilter(mMainColor); }
    public static void setTextViewColor(TextView textView) { textView.setTextColor(mMainColor); }
}
