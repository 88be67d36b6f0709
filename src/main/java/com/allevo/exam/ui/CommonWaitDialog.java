/*
 * Builds a waiting dialog that neither the back key nor an outside touch can close. Builder.create
 * picks one of two layouts by type, starts the refresh animation on the progress image and shows
 * the given text. It also stores the layout's TextView in the dialog, so setContent can change the
 * text while the dialog is up.
 */
package com.allevo.exam.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.allevo.exam.R;

public class CommonWaitDialog extends Dialog {

	// 矩形布局
	public static final int RECTANGLE = 0;
	// 正方形布局
	public static final int SQUARE = 1;

	/**
	 * Works only on dialogs made by Builder.create, which sets tvContent; on a dialog built with
	 * the public constructor the field stays null and the call does nothing.
	 */
	public void setContent(String content) {
		if (null != tvContent) {
			tvContent.setText(content);
		}
	}

	/** 提示内容 */
	private TextView tvContent;

	public CommonWaitDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Helper class for creating a custom dialog
	 */
	public static class Builder {
		Context context;
		String content;
		int type = RECTANGLE;

		/**
		 * 构造函数
		 * 
		 * @param context
		 *            上下文环境
		 * @param content
		 *            提示内容
		 * @param type
		 *            布局类型： RECTANGLE， SQUARE
		 */
		public Builder(Context context, String content, int type) {
			this.content = content;
			this.context = context;
			this.type = type;
		}

		/**
		 * 创建一个 {@link CommonWaitDialog} 实例
		 * 
		 * @return 创建好的实例
		 */
		public CommonWaitDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			CommonWaitDialog dialog = new CommonWaitDialog(context,
					R.style.WaitDialog);
			View layout = null;
			// Any type other than RECTANGLE, not only SQUARE, gets the second layout.
			if (type == RECTANGLE) {
				layout = inflater.inflate(R.layout.common_wait_layout, null);
			} else {
				layout = inflater.inflate(R.layout.common_wait_layout2, null);
			}
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			TextView tv = (TextView) layout.findViewById(R.id.tv_wait_content);
			// Kept on the dialog so that setContent can update the text after creation.
			dialog.tvContent = tv;
			ImageView iv = (ImageView) layout.findViewById(R.id.iv_progress);
			iv.startAnimation(AnimationUtils.loadAnimation(context, R.anim.refresh));
			tv.setText(content);

			dialog.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			dialog.setContentView(layout);
			return dialog;
		}

	}

}
