// Stand-in for XPopup's confirm dialog (see XPopup.java).
package com.lxj.xpopup.impl;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.XPopup;

/**
 * Wraps a platform AlertDialog that holds the title and content text views, whereas XPopup's own
 * ConfirmPopupView is itself a popup view class with its own layout.
 */
public class ConfirmPopupView {
    public final AlertDialog dialog;
    private final TextView titleTextView;
    private final TextView contentTextView;

    public ConfirmPopupView(Context context, CharSequence title, CharSequence content, float borderRadius) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(titleTextView = new TextView(context));
        layout.addView(contentTextView = new TextView(context));
        titleTextView.setText(title);
        contentTextView.setText(content);
        dialog = new AlertDialog.Builder(context).setView(layout).create();
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(borderRadius);
        dialog.getWindow().setBackgroundDrawable(background);
    }

    public TextView getTitleTextView() { return titleTextView; }
    public TextView getContentTextView() { return contentTextView; }

    public void show() {
        dialog.show();
        if (XPopup.primaryColor != 0) dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(XPopup.primaryColor);
    }

    public void dismiss() { dialog.dismiss(); }
}
