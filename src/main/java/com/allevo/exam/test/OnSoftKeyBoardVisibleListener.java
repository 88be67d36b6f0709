/*
 * Callback that receives true when the soft keyboard becomes visible and false otherwise.
 */
package com.allevo.exam.test;

public interface OnSoftKeyBoardVisibleListener {
    void onSoftKeyBoardVisible(boolean visible);
}
