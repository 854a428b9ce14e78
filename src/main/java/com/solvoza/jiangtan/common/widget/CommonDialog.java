/*
 * Offers a small fluent front over MessageDialog.Builder. Each setter forwards to the wrapped
 * builder and returns the same CommonDialog.Builder, so calls chain in any order before show.
 */
package com.solvoza.jiangtan.common.widget;

import android.content.Context;
import android.view.View;

/**
 * A confirm dialog with title, message and two buttons, shown through MessageDialog. The confirm
 * listener runs after the dialog is dismissed; cancel only dismisses.
 */
public final class CommonDialog {

    private CommonDialog() {
    }

    public static final class Builder {
        /**
         * All dialog state lives in the wrapped builder; this class holds nothing else.
         */
        private final MessageDialog.Builder builder;

        public Builder(Context context) {
            builder = new MessageDialog.Builder(context);
        }

        public Builder setTitle(String title) {
            builder.title(title);
            return this;
        }

        public Builder setMessage(String message) {
            builder.content(message);
            return this;
        }

        public Builder setPositiveButton(String text) {
            builder.okText(text);
            return this;
        }

        public Builder setNegativeButton(String text) {
            builder.cancelText(text);
            return this;
        }

        /**
         * A null listener is accepted; the confirm button then gets a click handler that does
         * nothing here.
         */
        public Builder setOnConfirmListener(final OnConfirmListener listener) {
            builder.okListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onConfirm();
                    }
                }
            });
            return this;
        }

        /**
         * Each call hands the current settings to MessageDialog.Builder.show.
         */
        public void show() {
            builder.show();
        }

        public interface OnConfirmListener {
            void onConfirm();
        }
    }
}
