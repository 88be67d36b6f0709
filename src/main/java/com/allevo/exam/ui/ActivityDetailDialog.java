/*
 * Shows a dialog with four activity counts taken from an ADetail record. The nested Builder keeps
 * the context and the record. Its create method inflates the layout, writes each count into its
 * text view and returns the dialog without showing it. The dialog closes on back or on a touch
 * outside it.
 */
package com.allevo.exam.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allevo.exam.R;
import com.allevo.exam.model.ADetail;

public class ActivityDetailDialog extends Dialog {

    public ActivityDetailDialog(Context context, int theme) {
        super(context, theme);
    }

    public ActivityDetailDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private Context context;
        private ADetail detail;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Stores the record that create reads the counts from, and returns the builder for
         * chaining.
         */
        public Builder setTitle(ADetail detail) {
            this.detail = detail;
            return this;
        }

        /**
         * Create the custom dialog
         */
        public ActivityDetailDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final ActivityDetailDialog dialog = new ActivityDetailDialog(context,
                    R.style.Dialog);

            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            View layout = inflater.inflate(R.layout.activity_detail_dialog, null);

            TextView tvDydh = (TextView) layout.findViewById(R.id.tv_dydh);
            TextView tvWyh = (TextView) layout.findViewById(R.id.tv_wyh);
            TextView tvZzll = (TextView) layout.findViewById(R.id.tv_zzll);
            TextView tvDk = (TextView) layout.findViewById(R.id.tv_dk);

            // The %d format needs integer fields: a DYDH of 3 renders as 支部党员大会3次. With no record,
            // the four views keep whatever text the layout gives them.
            if (detail != null) {
                tvDydh.setText(String.format("支部党员大会%d次", detail.DYDH));
                tvWyh.setText(String.format("支部委员会%d次", detail.WYH));
                tvZzll.setText(String.format("政治理论集中学%d次", detail.ZZLL));
                tvDk.setText(String.format("党课%d次", detail.DK));
            }
            // set the dialog content view
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.setContentView(layout);

            return dialog;
        }
    }
}
