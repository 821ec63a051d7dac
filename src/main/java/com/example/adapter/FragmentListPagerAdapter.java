/*
 * Backs a view pager with a caller-supplied list of fragments. FragmentPagerAdapter calls getItem
 * only for a position whose fragment is not already in the FragmentManager.
 */
package com.example.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages are the list's elements, in list order. The page count follows the list's size at each
 * call.
 */
public final class FragmentListPagerAdapter extends FragmentPagerAdapter {
    /**
     * The list is held by reference and is not copied.
     */
    private List fragments;

    public FragmentListPagerAdapter(FragmentManager fm, List list) {
        super(fm);
        this.fragments = list;
    }

    public int getCount() {
        return fragments.size();
    }

    public Fragment getItem(int pos) {
        // Each element must be a Fragment, or this cast throws ClassCastException.
        return (Fragment) fragments.get(pos);
    }
}
