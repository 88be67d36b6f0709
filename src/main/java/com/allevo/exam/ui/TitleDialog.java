/*
 * Builds a non-cancelable dialog listing four title rows, one of which can be pre-marked with
 * setSelect before create. Tapping a row reports its number, 1 to 4, to the IGetResult set by
 * setResult and closes the dialog at once, with no separate confirm step. The cancel area closes
 * it without a callback. The Builder is the click listener for all four rows and keeps the dialog
 * it built so that onClick can dismiss it.
 */
package com.allevo.exam.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.allevo.exam.R;

/**
 * 自定义 {@link TitleDialog} 类
 */
public class TitleDialog extends Dialog {

    /**
     * 默认 Dialog 的构造函数
     *
     * @param context
     * @param theme
     */
    public TitleDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * 简单的构造函数
     *
     * @param context 用户上下文环境
     */
    public TitleDialog(Context context) {
        super(context);
    }

    /**
     * {@link TitleDialog} 的建造类
     */
    public static class Builder implements View.OnClickListener {

        private Context context;
        // 职称结果接口实例
        private IGetResult result;
        // 当前选中的职称编号， 默认为0（不选中任何项）
        private int select;
        // 当前对话框对象
        private TitleDialog dialog;

        // 职称的四个布局
        RelativeLayout layout1;
        RelativeLayout layout2;
        RelativeLayout layout3;
        RelativeLayout layout4;

        /**
         * 设置职称选择回调结果
         * 
         * @param _result
         *            结果接口实例
         * @return 当前对象实例
         */
        public Builder setResult(IGetResult _result) {
            // Must be set before a row is tapped, because onClick calls it without a null check.
            this.result = _result;
            return this;
        }

        /**
         * 设置当前选中项
         * 
         * @param _select
         *            选中项编号（1-4）
         * @return 当前对象实例
         */
        public Builder setSelect(int _select) {
            // Read only inside create to mark the initial row, so calling this after create
            // changes nothing on screen.
            this.select = _select;
            return this;
        }

        /**
         * 在此构造函数中传入用户上下文
         * 
         * @param context
         *            用户上下文
         */
        public Builder(Context context) {
            // Only the context is taken here; result and select come from the setters.
            this.context = context;
        }

        /**
         * 创建 {@link TitleDialog} 的实例
         * 
         * @return 一个完成的 {@link TitleDialog} 的实例对象
         */
        public TitleDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // 由于对话框自定义了背景效果布局，所以使用 Dialog(Context context, int theme)
            // 构造函数，指定主题效果
            // instantiate the dialog with the custom Theme
            dialog = new TitleDialog(context, R.style.Dialog);
            // 指定该对话框不能被取消
            dialog.setCancelable(false);
            // 指定触发外部视图不能被取消
            dialog.setCanceledOnTouchOutside(false);
            // 指定该对话框显示的布局文件
            View layout = inflater.inflate(R.layout.dialog_doctor_title, null);

            // 获取取消控件
            LinearLayout linearLayout = (LinearLayout) layout
                    .findViewById(R.id.ll_doctor_title_cancel);
            // The cancel area dismisses the dialog without calling result.
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // The row views are kept in fields so that setSelectedEvent can find each row's icon.
            layout1 = (RelativeLayout) layout.findViewById(R.id.rl_doctor_title1);
            layout2 = (RelativeLayout) layout.findViewById(R.id.rl_doctor_title2);
            layout3 = (RelativeLayout) layout.findViewById(R.id.rl_doctor_title3);
            layout4 = (RelativeLayout) layout.findViewById(R.id.rl_doctor_title4);
            // All four rows share the builder as their listener, and onClick tells them apart by
            // view id.
            layout1.setOnClickListener(this);
            layout2.setOnClickListener(this);
            layout3.setOnClickListener(this);
            layout4.setOnClickListener(this);
            // With the default select of 0, or any value outside 1 to 4, no row is marked.
            setSelectedEvent(select);
            // 将自定义布局的视图添加到对话框的内容视图中
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // 设定当前的内容视图
            dialog.setContentView(layout);
            // Returned without being shown; the caller shows it.
            return dialog;
        }

        // 设置职称选中事件处理函数，也就是更改选中职称显示的单选按钮图标
        private void setSelectedEvent(int id) {
            // Only switches the chosen row's icon to the selected image and resets none of the
            // others. Because create calls it once on a fresh layout, at most one row ends up
            // marked.
            switch (id) {
            case 1:
                ((ImageView) layout1.findViewById(R.id.iv_title1))
                        .setImageResource(R.drawable.single_selected);
                break;
            case 2:
                ((ImageView) layout2.findViewById(R.id.iv_title2))
                        .setImageResource(R.drawable.single_selected);
                break;
            case 3:
                ((ImageView) layout3.findViewById(R.id.iv_title3))
                        .setImageResource(R.drawable.single_selected);
                break;
            case 4:
                ((ImageView) layout4.findViewById(R.id.iv_title4))
                        .setImageResource(R.drawable.single_selected);
                break;
            }
        }

        @Override
        public void onClick(View v) {
            // Each tap reports its row and dismisses straight away; tapping the third row, for
            // example, calls getSelected(3). Taps from other views do nothing.
            switch (v.getId()) {
            case R.id.rl_doctor_title1:
                result.getSelected(1);
                dialog.dismiss();
                break;
            case R.id.rl_doctor_title2:
                result.getSelected(2);
                dialog.dismiss();
                break;
            case R.id.rl_doctor_title3:
                result.getSelected(3);
                dialog.dismiss();
                break;
            case R.id.rl_doctor_title4:
                result.getSelected(4);
                dialog.dismiss();
                break;
            }
        }
    }

    /**
     * {@link TitleDialog} 结果返回接口
     */
    public static interface IGetResult {
        /**
         * Receives the tapped row number, 1 to 4.
         */
        public void getSelected(int select);
    }
}
