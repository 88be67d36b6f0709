/*
 * Custom title bar that inflates title_basic into itself and binds a back area and a centre title.
 * A back tap runs the OnBackListener if one is set and otherwise finishes the hosting Activity.
 */
package com.allevo.exam.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allevo.exam.R;

public class TitleLayoutBasic extends RelativeLayout {

	public RelativeLayout getTitleBack() {
		return titleBack;
	}

	/** 左侧返回按钮 */
	private RelativeLayout titleBack;
	/** 标题中间的TextView */
	private TextView titleTv;
	/**
	 * 自定义视图，左边返回事件的回调函数，如果为 null，则直接调用Activity的finish，如果不为空，则调用该函数
	 */
	private OnBackListener onBackListener;

	/**
	 * Inflates nothing, so titleBack and titleTv stay null; only the two-argument constructor
	 * binds them.
	 */
	public TitleLayoutBasic(Context context) {
		super(context);
	}

	public TitleLayoutBasic(final Context context, AttributeSet attrs) {
		super(context, attrs);
		// 绑定自定义控件布局文件
		LayoutInflater.from(context).inflate(R.layout.title_basic, this);
		// 绑定左侧返回按钮
		titleBack = (RelativeLayout) findViewById(R.id.title_bt_back);
		// The listener field is read at click time, so setOnBackListener takes effect whenever it
		// is called. The fallback casts the context, which must be an Activity.
		titleBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 若未定义，则调用该Activity的Finish方法以关闭该Activity
				if (onBackListener != null) {
					// 定义了Back监听器，则调用
					onBackListener.onBack();
				} else {
					((Activity) getContext()).finish();
				}
			}
		});
		titleTv = (TextView) findViewById(R.id.title_tv_title);
	}

	/**
	 * 设置标题中间的文字的方法
	 * 
	 * @param title
	 *            文字内容字符串
	 */
	public void setTitle(String title) {
		titleTv.setText(title);
	}

	/**
	 * 设置自定义TitleLayout中的返回Button的监听处理函数
	 * 
	 * @param o
	 *            返回按钮事件处理函数
	 */
	public void setOnBackListener(OnBackListener o) {
		this.onBackListener = o;
	}

}
