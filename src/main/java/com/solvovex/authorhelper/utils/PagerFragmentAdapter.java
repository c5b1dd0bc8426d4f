package com.solvovex.authorhelper.utils;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.solvovex.util.LogUtils;
import com.solvovex.util.ToastUtil;

import java.util.List;

/**
 * PagerAdapter Fragment的适配器
 *
 */
public class PagerFragmentAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {
    private List<Fragment> fragments; // 每个Fragment对应一个Page
    private List<String> titles; // PagerTitle的内容

    private FragmentManager fragmentManager;

    private boolean[] refreshFlags;

    /**
     * The lists are kept by reference. A position indexes fragments and titles alike, so both
     * lists must stay in the same order.
     */
    public PagerFragmentAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragmentManager = fm;
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments == null ? null : fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) { // 不销毁Fragment
    }

    @Override
    public int getItemPosition(Object object) {
        return -2; // PagerAdapter.POSITION_NONE
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles == null ? null : titles.get(position);
    }

    /**
     * A page flagged in refreshFlags is rebuilt. The fragment returned by the superclass is
     * removed, and fragments.get(position) is added to the same container under the old fragment's
     * tag. The flag is cleared only after every step succeeds. On any exception the page falls
     * back to super.instantiateItem and stays flagged.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (refreshFlags != null && refreshFlags[position]) {// 用列表中的Fragment替换被标记的页面
            Fragment fragment = null;
            try {
                fragment = (Fragment) super.instantiateItem(container, position);
                String fragmentTag = fragment.getTag();
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.remove(fragment);
                fragment = fragments.get(position);
                ft.add(container.getId(), fragment, fragmentTag);
                ft.attach(fragment);
                ft.commitAllowingStateLoss();
                fragmentManager.executePendingTransactions();
                refreshFlags[position] = false;
            } catch (Exception e) {
                LogUtils.log("instantiateItem 刷新fragment 失败" + e);
                ToastUtil.showShortToast("instantiateItem 异常");
            }
            if (fragment != null) {
                return fragment;
            } else {
                return super.instantiateItem(container, position);
            }
        } else {
            return super.instantiateItem(container, position);
        }
    }
}
