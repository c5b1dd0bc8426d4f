/*
 * Lazily picks one DependencyChecker under a class lock: customChecker if it is set at the first
 * call, otherwise a GlideDependencyChecker. The choice is never changed afterwards.
 */
package com.solvovex.authorhelper.utils.dependency;

public class DependencyCheckerHolder {
    private static DependencyChecker checker;
    private static DependencyChecker customChecker;

    public static DependencyChecker getChecker() {
        if (checker == null) {
            synchronized (DependencyCheckerHolder.class) {
                if (checker == null) {
                    if (customChecker != null) {
                        checker = customChecker;
                    } else {
                        checker = new GlideDependencyChecker();
                    }
                }
            }
        }

        return checker;
    }
}
