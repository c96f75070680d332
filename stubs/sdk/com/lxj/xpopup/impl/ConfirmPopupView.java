package com.lxj.xpopup.impl;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.XPopup;

/** Stand-in for XPopup's confirm dialog (see XPopup): a title, a text, and buttons that call the listeners. */
public class ConfirmPopupView {
    private final AlertDialog dialog;
    private final TextView titleTextView;
    private final TextView contentTextView;

    public ConfirmPopupView(XPopup.Builder builder, CharSequence title, CharSequence content, CharSequence cancelText, CharSequence confirmText,
                            XPopup.OnConfirmListener confirmListener, XPopup.OnCancelListener cancelListener, boolean isHideCancel) {
        LinearLayout layout = new LinearLayout(builder.context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(48, 48, 48, 0);
        titleTextView = new TextView(builder.context);
        titleTextView.setText(title);
        contentTextView = new TextView(builder.context);
        contentTextView.setText(content);
        layout.addView(titleTextView);
        layout.addView(contentTextView);
        dialog = new AlertDialog.Builder(builder.context).setView(layout).setCancelable(builder.dismissOnBackPressed)
                .setPositiveButton(confirmText, (d, which) -> confirmListener.onConfirm())
                .setNegativeButton(isHideCancel ? null : cancelText, (d, which) -> {
                    if (cancelListener != null) cancelListener.onCancel();
                }).create();
        dialog.setCanceledOnTouchOutside(builder.dismissOnTouchOutside);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(builder.borderRadius);
        dialog.getWindow().setBackgroundDrawable(background);
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public TextView getContentTextView() {
        return contentTextView;
    }

    public void show() {
        dialog.show();
        if (XPopup.primaryColor != 0) dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(XPopup.primaryColor);
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
