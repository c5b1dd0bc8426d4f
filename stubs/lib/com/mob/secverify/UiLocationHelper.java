// Stand-in for Mob SecVerify (com.mob.secverify): where the views of the last sign-in page were on
// the screen, by view tag (or class name), as {left, top, width, height}.
package com.mob.secverify;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class UiLocationHelper {
    private static final UiLocationHelper INSTANCE = new UiLocationHelper();
    private HashMap<String, List<Integer>> viewLocations;

    public static UiLocationHelper getInstance() {
        return INSTANCE;
    }

    public HashMap<String, List<Integer>> getViewLocations() {
        return viewLocations;
    }

    void record(View root) {
        HashMap<String, List<Integer>> locations = new HashMap<>();
        List<View> pending = new ArrayList<>();
        pending.add(root);
        while (!pending.isEmpty()) {
            View view = pending.remove(pending.size() - 1);
            int[] xy = new int[2];
            view.getLocationOnScreen(xy);
            String key = view.getTag() != null ? view.getTag().toString() : view.getClass().getSimpleName() + "@" + view.getId();
            locations.put(key, Arrays.asList(xy[0], xy[1], view.getWidth(), view.getHeight()));
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    pending.add(((ViewGroup) view).getChildAt(i));
                }
            }
        }
        viewLocations = locations;
    }
}
