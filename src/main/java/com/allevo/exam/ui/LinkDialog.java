/*
 * Builds a non-cancelable dialog with two text fields and OK and cancel buttons. The Builder's
 * setters store a title and button labels, and create applies each one over the layout's own text
 * only when it is non-null. OK reads both fields at click time, hands them to the ICommonHandler
 * given to the constructor and closes the dialog. Cancel closes it with no callback.
 */
package com.allevo.exam.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.allevo.exam.R;

public class LinkDialog extends Dialog {

    public LinkDialog(Context context, int theme) {
        super(context, theme);
    }

    public LinkDialog(Context context) {
        super(context);
    }

    /**
     * Helper class for creating a custom dialog
     */
    public static class Builder {

        private Context context;
        // 确定按钮的回调结果
        private ICommonHandler handler;
        private String title;
        private String ok;
        private String no;
        private String content;
        private TextView tvCommonTitle;
        /**
         * These view fields are set in create and are read by the OK listener when it fires.
         */
        private EditText etLinkAddr, etLinkName;
        private TextView tvCommonOk, tvCommonCancel;

        /**
         * 设置对话框标题栏标题的方法
         *
         * @param title 标题字符串
         * @return 当前对象实例
         */
        public Builder setTitle(String title) {
            // A null title, the default, keeps the title text defined in the layout.
            this.title = title;
            return this;
        }

        /**
         * 设置对话框提示内容
         *
         * @param content 提示内容字符串
         * @return 当前对象实例
         */
        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        /**
         * 设置对话框标题栏确定按钮的显示文字
         *
         * @param content 文字内容
         * @return 当前对象实例
         */
        public Builder setOkTitle(String content) {
            this.ok = content;
            return this;
        }

        /**
         * 设置对话框标题栏取消按钮的显示文字
         *
         * @param content 文字内容
         * @return 当前对象实例
         */
        public Builder setNoTitle(String content) {
            this.no = content;
            return this;
        }

        /**
         * 在此构造函数中传入用户上下文
         *
         * @param context 用户上下文
         */
        public Builder(Context context, ICommonHandler handler) {
            this.context = context;
            this.handler = handler;
        }

        /**
         * 创建 {@link LinkDialog} 的实例
         *
         * @return 一个完成的 {@link LinkDialog}的实例对象
         */
        public LinkDialog create() {
            // Each call builds a fresh dialog and layout and points the view fields at the new
            // views.
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // 由于对话框自定义了背景效果布局，所以使用 Dialog(Context context, int theme)
            // 构造函数，指定主题效果
            // instantiate the dialog with the custom Theme
            final LinkDialog dialog = new LinkDialog(context, R.style.Dialog);
            // 指定该对话框不能被取消
            dialog.setCanceledOnTouchOutside(false);
            // With both flags off, only the two buttons close the dialog.
            dialog.setCancelable(false);
            // 指定该对话框显示的布局文件
            View layout = inflater.inflate(R.layout.dialog_link, null);

            // 获取该对话框中的提示信息的显示TextView
            tvCommonTitle = (TextView) layout.findViewById(R.id.tv_common_title);
            etLinkAddr = (EditText) layout.findViewById(R.id.et_address);
            etLinkName = (EditText) layout.findViewById(R.id.et_name);

            tvCommonOk = (TextView) layout.findViewById(R.id.tv_common_ok);
            // A null label leaves the button text defined in the layout.
            if (ok != null) {
                tvCommonOk.setText(ok);
            }
            // 设置确定按钮的监听器
            tvCommonOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The values are read when OK is pressed, so they reflect the final edits and
                    // may be empty strings.
                    String addr = etLinkAddr.getText().toString();
                    String name = etLinkName.getText().toString();
                    // 调用确定按钮的回调函数
                    handler.onClickOk(addr, name);
                    // 销毁对话框
                    dialog.dismiss();
                }
            });
            tvCommonCancel = (TextView) layout.findViewById(R.id.tv_common_cancel);
            // Same rule as for OK: a null label keeps the layout's text.
            if (no != null) {
                tvCommonCancel.setText(no);
            }

            // 设置取消按钮的监听器
            tvCommonCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 销毁对话框
                    dialog.dismiss();
                }
            });

            // 设置对话框标题栏中间标题的显示文字
            tvCommonTitle.setText(null != title ? title : tvCommonTitle.getText());
            // 将自定义布局的视图添加到对话框的内容视图中
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // 设定当前的内容视图
            dialog.setContentView(layout);
            // The dialog is returned without being shown; the caller shows it.
            return dialog;
        }

    }

    /**
     * 对话框确定按钮的回调接口
     */
    public static interface ICommonHandler {
        /**
         * Gets the raw text of the address and name fields, untrimmed and unvalidated.
         */
        public void onClickOk(String addr, String name);
    }
}
