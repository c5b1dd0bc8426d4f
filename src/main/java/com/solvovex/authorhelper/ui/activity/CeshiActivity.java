/*
 * Shows the activity_login_new layout and sets up ImmersionBar for it.
 */
package com.solvovex.authorhelper.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.solvovex.authorhelper.R;
import com.gyf.immersionbar.ImmersionBar;

public class CeshiActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_new);
        initImmersionBar();
    }

    /**
     * Exactly one view is given to titleBar: status_bar_view if the layout has it, else
     * common_toolbar; with neither, ImmersionBar is initialised without a title bar view.
     */
    protected void initImmersionBar() {
        View statusBarView = findViewById(R.id.status_bar_view);
        View toolbar = findViewById(R.id.common_toolbar);
        if (statusBarView != null) {
            ImmersionBar.with(this).titleBar(statusBarView).init();
        } else if (toolbar != null) {
            ImmersionBar.with(this).titleBar(toolbar).init();
        } else {
            ImmersionBar.with(this).init();
        }
    }
}
