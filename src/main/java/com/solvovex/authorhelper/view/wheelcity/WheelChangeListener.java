/*
 * Callback a wheel view makes after its selected index changes.
 */
package com.solvovex.authorhelper.view.wheelcity;

/**
 * 滚轮当前项改变时回调：oldValue 为原下标，newValue 为新下标
 */
public interface WheelChangeListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
