/*
 * A Dialog built through Builder. Builder collects a layout, a cancelable flag, a cancel listener
 * and a full-width flag. create builds a new dialog from them, and show creates one and shows it
 * at once.
 */
package com.bralerix.youth.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

/**
 * A dialog showing a layout, built with {@link Builder} (the loading dialog of the Kotlin screens).
 */
public class AlertDialog extends Dialog {

    public AlertDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private final Context context;
        private final int themeResId;
        /**
         * 0 until setContentView is called; create inflates it unconditionally, so a layout must
         * be set first.
         */
        private int layoutId;
        private boolean fullWidth;
        /**
         * Cancelable unless told otherwise.
         */
        private boolean cancelable = true;
        private DialogInterface.OnCancelListener onCancelListener;

        public Builder(Context context, @StyleRes int themeResId) {
            this.context = context;
            this.themeResId = themeResId;
        }

        public Builder setContentView(@LayoutRes int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        /**
         * The dialog takes the whole width of the screen.
         */
        public Builder fullWidth() {
            this.fullWidth = true;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            this.onCancelListener = listener;
            return this;
        }

        public AlertDialog create() {
            AlertDialog dialog = new AlertDialog(context, themeResId);
            // The content is set before the window is sized.
            dialog.setContentView(layoutId);
            dialog.setCancelable(cancelable);
            dialog.setOnCancelListener(onCancelListener);
            Window window = dialog.getWindow();
            // Without fullWidth the window keeps the width given by the theme.
            if (fullWidth && window != null) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            return dialog;
        }

        public AlertDialog show() {
            // Each call builds a new dialog, so keep the returned instance to dismiss it.
            AlertDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
