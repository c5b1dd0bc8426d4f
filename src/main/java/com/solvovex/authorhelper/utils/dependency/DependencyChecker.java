/*
 * Contract for checking, given a Context, that a required dependency is present.
 */
package com.solvovex.authorhelper.utils.dependency;

import android.content.Context;

/**
 * 依赖检查
 */
public interface DependencyChecker {
    void check(Context context);
}
