/*
 * Serves a fixed list of fragments to a ViewPager, one page each in list order.
 */
package com.elnedex.yuebaobao.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * One ViewPager page per fragment of the list, in list order.
 */
public class FragmentListAdapter<T extends Fragment> extends FragmentPagerAdapter {

    private final List<T> fragments;

    public FragmentListAdapter(FragmentManager fm, List<T> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only for a page whose fragment is not already in the
        // manager.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
