/*
 * Two-button confirmation dialog built through the nested Builder, which takes a required
 * ICommonHandler plus an optional title, content and button labels. Its create method inflates the
 * layout, applies any labels given, and routes the two buttons to onClickOk and onClickCancel with
 * the dialog itself. The dialog is returned unshown and ignores back presses and outside touches.
 * The buttons do not dismiss it, so it stays open until the handler closes it.
 */
package com.allevo.exam.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allevo.exam.R;

public class CommonDialog extends Dialog {
    /**
     * Set by create to the title view, so callers can change the title after the dialog is built.
     */
    public TextView tvTitle; //标题

    public CommonDialog(Context context, int theme) {
        super(context, theme);
    }

    public CommonDialog(Context context) {
        super(context);
    }

    /**
     * Both methods receive the dialog and must dismiss it themselves if it should close.
     */
    public interface ICommonHandler {
        void onClickOk(Dialog dialog);

        void onClickCancel(Dialog dialog);
    }

    public static class Builder {
        private Context context;
        private String title;
        private String content;
        private ICommonHandler handler;
        private TextView tvCommonTitle;
        private TextView tvCommonContent;
        private TextView tvCommonOk;
        private TextView tvCommonCancel;
        private String ok;
        private String no;

        /**
         * Both click listeners call the handler without a check, so it must not be null.
         */
        public Builder(Context context, ICommonHandler handler) {
            this.context = context;
            this.handler = handler;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setOkTitle(String content) {
            this.ok = content;
            return this;
        }

        public Builder setNoTitle(String content) {
            this.no = content;
            return this;
        }

        /**
         * Create the custom dialog
         */
        public CommonDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final CommonDialog dialog = new CommonDialog(context,
                    R.style.Dialog);

            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            View layout = inflater.inflate(R.layout.custom_dialog_common, null);
            tvCommonTitle = (TextView) layout.findViewById(R.id.tv_common_title);
            tvCommonContent = (TextView) layout.findViewById(R.id.tv_common_content);
            tvCommonOk = (TextView) layout.findViewById(R.id.tv_common_ok);
            // A null label keeps the layout's own button text. The same holds for the cancel label
            // and the title below.
            if (ok != null) {
                tvCommonOk.setText(ok);
            }
            dialog.tvTitle = tvCommonTitle;
            tvCommonOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handler.onClickOk(dialog);
                }
            });
            tvCommonCancel = (TextView) layout.findViewById(R.id.tv_common_cancel);
            // set the cancel button
            if (no != null) {
                tvCommonCancel.setText(no);
            }
            tvCommonCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handler.onClickCancel(dialog);
                }
            });
            // Content is applied even when unset, so a null content clears the view to empty text
            // instead of keeping the layout's default.
            tvCommonTitle.setText(title == null ? tvCommonTitle.getText() : title);
            tvCommonContent.setText(content);
            // set the dialog content view
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.setContentView(layout);

            return dialog;
        }
    }
}
