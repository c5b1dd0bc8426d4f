/*
 * Keeps a process-wide list of activities that callers register with push. Finishing one or all of
 * them first hides the soft keyboard, then finishes the activity and drops it from the list. The
 * holder class creates the single instance only when getInstance is first called.
 */
package com.solvovex.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.Stack;

public class ActivityStack {
    private Stack<Activity> activityStack = new Stack<>();

    private static class InstanceHolder {
        private static final ActivityStack INSTANCE = new ActivityStack();
    }

    public static ActivityStack getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void push(Activity activity) {
        activityStack.add(activity);
    }


    /**
     * The window token comes from the focused view, so nothing is hidden when the activity has no
     * focus.
     */
    public void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);    //隐藏键盘
        if (view != null && imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void finishActivity(Activity activity) {
        hideKeyboard(activity);
        activity.finish();
        // Removes the first equal entry; an activity that was never pushed leaves the list
        // unchanged.
        activityStack.remove(activity);
    }

    public void finishAll() {
        for (Activity activity : activityStack) {
            hideKeyboard(activity);
            activity.finish();
        }
        // The list is emptied only after the loop, so the iteration above never modifies the list
        // it walks.
        activityStack.clear();
    }


}
