package com.solvovex.authorhelper.secverify;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the views the app adds to the one-tap sign-in page: the app's icon and name, so the user
 * sees which app the number is given to.
 */
public class CustomUiFactory {

    public static List<View> buildCustomViews(Context context) {
        List<View> views = new ArrayList<>();
        ApplicationInfo info = context.getApplicationInfo();

        ImageView logo = new ImageView(context);
        logo.setImageDrawable(info.loadIcon(context.getPackageManager()));
        views.add(logo);

        TextView name = new TextView(context);
        name.setGravity(Gravity.CENTER);
        name.setText(info.loadLabel(context.getPackageManager()));
        views.add(name);
        return views;
    }
}
