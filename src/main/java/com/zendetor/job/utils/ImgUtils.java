/*
 * Loads an image address into an ImageView with Glide, showing a placeholder drawable until the
 * image arrives. loadCircle also crops the image to a circle.
 */
package com.zendetor.job.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zendetor.job.R;

public class ImgUtils {

    public static void load(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).placeholder(R.drawable.ic_image).into(imageView);
    }

    public static void loadCircle(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).placeholder(R.drawable.ic_image).circleCrop().into(imageView);
    }
}
