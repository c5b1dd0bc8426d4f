/*
 * Hosts the main screen's four tabs as fragments in one container and switches between them by
 * hiding and showing, so each tab keeps its state once created. At start it builds the tabs and
 * reads the install flags and last-open day from shared preferences. It then asks the
 * AdStatPresenter to record installs and the day's first open, and starts Bugly crash reporting
 * with the session's username. The toolbar title and the edit menu item follow the selected tab,
 * and the edit item opens NewlyBookActivity only when the network is up.
 */
package com.solvovex.authorhelper.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvovex.authorhelper.R;
import com.solvovex.authorhelper.base.BaseActivity;
import com.solvovex.authorhelper.manager.UserSessionManager;
import com.solvovex.authorhelper.presenter.AdStatPresenter;
import com.solvovex.authorhelper.ui.fragment.main.MiFragment;
import com.solvovex.authorhelper.ui.fragment.main.NewsFragment;
import com.solvovex.authorhelper.ui.fragment.main.StatisticsFragment;
import com.solvovex.authorhelper.ui.fragment.main.WritingFragment;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Constants;
import com.solvovex.util.NetworkUtil;
import com.solvovex.util.SpHelper;
import com.solvovex.util.TimeUtils;
import com.solvovex.util.ToastUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.crashreport.CrashReport;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;

public class MainActivity extends BaseActivity<Object, AdStatPresenter> {

    /**
     * Index order is the tab order used by onClick: 0 writing, 1 statistics, 2 news, 3 mine.
     */
    private Fragment[] fragments;
    private int currentTabIndex;//当前Fragment下标
    /**
     * Set in onCreateOptionsMenu and null until then, which hideEditMenu and showEditMenu check
     * for.
     */
    private Menu optionsMenu;

    @BindView(R.id.content)
    FrameLayout mContent;
    @BindView(R.id.rbHome)
    RadioButton mRbHome;
    @BindView(R.id.rbMessage)
    RadioButton mRbMessage;
    @BindView(R.id.rbShop)
    RadioButton mRbShop;
    @BindView(R.id.rbMine)
    RadioButton mRbMine;
    @BindView(R.id.rgTools)
    RadioGroup mRgTools;

    private boolean hasInstalled;
    private boolean hasInstalledForVersion;
    private String lastOpenDate;
    public String appVersion;

    SimpleDateFormat dateFormat;

    /**
     * Reads the flags with false defaults. The per-version key appends the app version, so version
     * "2.1" is read from "hasBeenInstalledCUVersion2.1". If any call throws, the fields after it
     * keep their old values; for example lastOpenDate stays null, which initViews treats as empty.
     */
    private void loadInstallState() {
        try {
            appVersion = AppUtils.getAppversion();

            hasInstalled = SpHelper.getDefault().getBoolean("hasBeenInstalled", false);
            String stateKey = "hasBeenInstalledCUVersion" + appVersion;
            hasInstalledForVersion = SpHelper.getDefault().getBoolean(stateKey, false);
            lastOpenDate = SpHelper.getDefault().getStringWithDefault(Constants.SP_LATESTOPENDATE, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initFragments() {
        Fragment writingFragment = WritingFragment.newInstance("写作");
        Fragment statisticsFragment = StatisticsFragment.newInstance("统计");
        Fragment newsFragment = NewsFragment.newInstance("消息");
        Fragment mineFragment = MiFragment.newInstance("我");

        fragments = new Fragment[]{writingFragment, statisticsFragment, newsFragment, mineFragment};

        // Fragments already in the container, such as ones the fragment manager restored after
        // recreation, are removed first so a second copy is not stacked on top.
        androidx.fragment.app.FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
        for (Fragment restored : getSupportFragmentManager().getFragments()) {
            if (restored != null && restored.getId() == R.id.content) {
                trx.remove(restored);
            }
        }
        // Only the first tab is added now; each other tab is added the first time switchFragment
        // selects it.
        trx.add(R.id.content, writingFragment);
        trx.commit();
        // currentTabIndex is 0 here, so this call returns at once; the add above is what shows the
        // first tab.
        switchFragment(0);
    }

    private void switchFragment(int index) {
        // Reselecting the current tab does nothing.
        if (currentTabIndex == index) {
            return;
        }
        androidx.fragment.app.FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
        try {
            trx.hide(fragments[currentTabIndex]);

            if (!fragments[index].isAdded()) {
                trx.add(R.id.content, fragments[index]);
                trx.show(fragments[index]);
            } else {
                trx.show(fragments[index]);
            }
            trx.commit();
            // The index changes only after a successful commit. If any step throws, the exception
            // is printed and the previous tab stays current.
            currentTabIndex = index;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleIntent(Intent intent) {

    }

    @Override
    public AdStatPresenter createPresenter() {
        return new AdStatPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initViews() {
        initFragments();

        loadInstallState();

        // Each record call is made only while its stored flag is still false; this method only
        // reads the flags.
        if (!hasInstalled) {
            presenter.recordInstall(250);
        }
        if (!hasInstalledForVersion) {
            presenter.recordInstall(251);
        }

        // Days are compared as yyyyMMdd strings: recordLatestOpen is called when the saved day is
        // empty or differs from today's, and skipped when it matches.
        if (dateFormat == null) {
            dateFormat = new SimpleDateFormat("yyyyMMdd");
        }

        String nowDate = TimeUtils.getNowString(dateFormat);
        if (TextUtils.isEmpty(lastOpenDate) || !nowDate.equalsIgnoreCase(lastOpenDate)) {
            presenter.recordLatestOpen(249);
        }

        // Set before Bugly.init, so the automatic upgrade check is already off when Bugly starts.
        Beta.autoCheckUpgrade = false;

        //初始化Bugly
        if (AppUtils.isApkInDebug()) {
            // The app id is chosen by build type; the last argument, false, starts Bugly without
            // debug mode.
            Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID_DEBUG", false);
        } else {
            Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID_RELEASE", false);
        }
        try {
            // Tags crash reports with the logged-in username; a failure here is printed and does
            // not stop start-up.
            CrashReport.setUserId(AppUtils.getContext(), UserSessionManager.getInstance().getUsername());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .init();
    }

    @Override
    public void onToolbarCreated() {

        hideViews(toolbar);
        toolbar.setTitle("星河作家助手");

    }

    /**
     * Tab ids map to fragment indexes: rbShop opens statistics at 1 and rbMessage opens news at 2.
     * The edit menu item is shown only on the first tab.
     */
    @OnClick({R.id.rbHome, R.id.rbMessage, R.id.rbMine, R.id.rbShop})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rbHome:
                switchFragment(0);
                showEditMenu();
                toolbar.setTitle("星河作家助手");
                break;
            case R.id.rbShop:
                switchFragment(1);
                hideEditMenu();
                toolbar.setTitle("统计");
                break;
            case R.id.rbMessage:
                switchFragment(2);
                hideEditMenu();
                toolbar.setTitle("消息");
                break;
            case R.id.rbMine:
                switchFragment(3);
                hideEditMenu();
                toolbar.setTitle("我");
                break;
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_author, menu);
        // Kept so the edit item can be shown or hidden when the tab changes.
        optionsMenu = menu;
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes to exitOnDoubleBack; the method returns false for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitOnDoubleBack();
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Without a network connection, the edit action shows a toast and returns false; every
        // other case returns true.
        if (item.getItemId() == R.id.action_edit) {
            boolean isConnected = NetworkUtil.isNetworkConnected();
            if (!isConnected) {
                ToastUtil.showShortToastRes(R.string.confirm_net_link);
                return false;
            } else {
                navigateTo(NewlyBookActivity.class, null);
            }
        }
        return true;
    }

    @Override
    @SuppressLint("RestrictedApi")
    protected boolean onPrepareOptionsPanel(View view, Menu menu) {
        // Requires the exact class, since getDeclaredMethod finds setOptionalIconsVisible only on
        // MenuBuilder itself, so subclasses are skipped. Calling it with true makes icons show in
        // the overflow menu; if reflection fails, the menu is shown without them.
        if (menu != null && menu.getClass() == MenuBuilder.class) {
            try {
                Method m = menu.getClass().getDeclaredMethod("setOptionalIconsVisible", boolean.class);
                m.setAccessible(true);
                //传入参数
                m.invoke(menu, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return super.onPrepareOptionsPanel(view, menu);
    }

    public void hideEditMenu() {
        if (optionsMenu != null) {
            optionsMenu.findItem(R.id.action_edit).setVisible(false);
        }
    }

    public void showEditMenu() {
        if (optionsMenu != null) {
            optionsMenu.findItem(R.id.action_edit).setVisible(true);
        }
    }
}
