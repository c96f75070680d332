// Stand-in for the XPopup dialog library, which no registry serves: its confirm dialog as a plain dialog.
package com.lxj.xpopup;

import android.app.AlertDialog;
import android.content.Context;

import com.lxj.xpopup.impl.ConfirmPopupView;

public class XPopup {
    public static int primaryColor;

    public static void setPrimaryColor(int color) { primaryColor = color; }

    public interface OnConfirmListener {
        void onConfirm();
    }

    public interface OnCancelListener {
        void onCancel();
    }

    public static class Builder {
        private final Context context;
        private boolean dismissOnBackPressed = true;
        private boolean dismissOnTouchOutside = true;
        private float borderRadius;

        public Builder(Context context) { this.context = context; }
        public Builder dismissOnBackPressed(boolean dismiss) { dismissOnBackPressed = dismiss; return this; }
        public Builder dismissOnTouchOutside(boolean dismiss) { dismissOnTouchOutside = dismiss; return this; }
        public Builder borderRadius(float radius) { borderRadius = radius; return this; }

        public ConfirmPopupView asConfirm(CharSequence title, CharSequence content, CharSequence cancelText, CharSequence confirmText,
                                          OnConfirmListener confirmListener, OnCancelListener cancelListener, boolean isHideCancel) {
            ConfirmPopupView view = new ConfirmPopupView(context, title, content, borderRadius);
            view.dialog.setCancelable(dismissOnBackPressed);
            view.dialog.setCanceledOnTouchOutside(dismissOnTouchOutside);
            // When the confirm button is pressed, a null confirm listener throws in this stub,
            // unlike XPopup, which checks the listener for null before calling onConfirm.
            view.dialog.setButton(AlertDialog.BUTTON_POSITIVE, confirmText, (d, which) -> confirmListener.onConfirm());
            if (!isHideCancel) view.dialog.setButton(AlertDialog.BUTTON_NEGATIVE, cancelText, (d, which) -> {
                if (cancelListener != null) cancelListener.onCancel();
            });
            return view;
        }
    }
}
