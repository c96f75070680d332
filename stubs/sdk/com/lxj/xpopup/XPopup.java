package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.impl.ConfirmPopupView;

/** Stand-in for the XPopup dialog library, which no registry here serves: its confirm dialog as a plain Android dialog. */
public class XPopup {
    public static int primaryColor;

    public static void setPrimaryColor(int color) {
        primaryColor = color;
    }

    public interface OnConfirmListener {
        void onConfirm();
    }

    public interface OnCancelListener {
        void onCancel();
    }

    public static class Builder {
        public final Context context;
        public boolean dismissOnBackPressed = true;
        public boolean dismissOnTouchOutside = true;
        public float borderRadius;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder dismissOnBackPressed(boolean dismiss) {
            dismissOnBackPressed = dismiss;
            return this;
        }

        public Builder dismissOnTouchOutside(boolean dismiss) {
            dismissOnTouchOutside = dismiss;
            return this;
        }

        public Builder borderRadius(float radius) {
            borderRadius = radius;
            return this;
        }

        public ConfirmPopupView asConfirm(CharSequence title, CharSequence content, CharSequence cancelText, CharSequence confirmText,
                                          OnConfirmListener confirmListener, OnCancelListener cancelListener, boolean isHideCancel) {
            return new ConfirmPopupView(this, title, content, cancelText, confirmText, confirmListener, cancelListener, isHideCancel);
        }
    }
}
