package com.solvovex.authorhelper.utils.dependency;

import android.content.Context;

public class GlideDependencyChecker implements DependencyChecker {
    @Override
    public void check(Context context) {
        try {
            // If Glide's entry class is absent, an IllegalStateException is thrown instead of the
            // checked exception.
            Class.forName("com.bumptech.glide.Glide");
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("Must be dependencies Glide!");
        }
    }
}
