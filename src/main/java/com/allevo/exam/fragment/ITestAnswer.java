/*
 * Callback that takes a result string together with an int position.
 */
package com.allevo.exam.fragment;

public interface ITestAnswer {
    void result(String result, int position);
}
