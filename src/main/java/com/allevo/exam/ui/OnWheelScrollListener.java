package com.allevo.exam.ui;

/**
 * Wheel scrolled listener interface.
 * <p>
 * The onScrollingStarted and onScrollingFinished method is called when the
 * wheel starts and ends scrolling
 */
public interface OnWheelScrollListener {

	/**
	 * Callback method to be invoked when scrolling started.
	 * 
	 * @param wheel
	 *            the wheel view whose state has changed.
	 */
	void onScrollingStarted(WheelView wheel);

	/**
	 * Callback method to be invoked when scrolling ended.
	 * 
	 * @param wheel
	 *            the wheel view whose state has changed.
	 */
	void onScrollingFinished(WheelView wheel);
}
