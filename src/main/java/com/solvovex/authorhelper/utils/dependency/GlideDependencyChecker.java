package com.solvovex.authorhelper.utils.dependency;

import android.content.Context;

public class GlideDependencyChecker implements DependencyChecker {
    @Override
    public void check(Context context) {
        try {
            // The class is looked up by the name as written. If it is absent, an
            // IllegalStateException is thrown instead of the checked exception.
            Class.forName("com.bumptech.glide.g");
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("Must be dependencies Glide!");
        }
    }
}
