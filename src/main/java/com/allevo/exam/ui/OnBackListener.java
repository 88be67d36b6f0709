/*
 * Callback that TitleLayoutBasic runs on a back tap instead of finishing its Activity.
 */
package com.allevo.exam.ui;

public interface OnBackListener {

	/**
	 * 设置自定义TitleLayout中的返回Button的监听处理函数
	 */
	void onBack();
}
