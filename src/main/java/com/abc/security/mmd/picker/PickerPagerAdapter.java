/*
 * Feeds a ViewPager a fixed three pages, each a new HomeFragment built on request by position.
 */
package com.abc.security.mmd.picker;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.abc.security.hilt.HomeFragment;

import kotlin.jvm.internal.Intrinsics;

public final class PickerPagerAdapter extends FragmentPagerAdapter {

    /**
     * Because getCount always returns 3, the pager only asks for positions 0 to 2.
     */
    private final int pageCount = 3;

    public PickerPagerAdapter(FragmentManager fm) {
        super(fm);
        // The null check follows super because a Java constructor must call super first.
        Intrinsics.checkNotNullParameter(fm, "fm");
    }

    @Override
    public int getCount() {
        return this.pageCount;
    }

    @Override
    public Fragment getItem(int position) {
        HomeFragment homeFragment;
        // Positions 0 to 2 each build a new HomeFragment. Any other position leaves null, which is
        // passed to Intrinsics.checkNotNull before it is returned.
        if (position == 0) {
            homeFragment = new HomeFragment();
        } else if (position == 1) {
            homeFragment = new HomeFragment();
        } else if (position != 2) {
            homeFragment = null;
        } else {
            homeFragment = new HomeFragment();
        }
        // Throws NullPointerException when homeFragment is null, which only a position outside 0
        // to 2 produces.
        Intrinsics.checkNotNull(homeFragment);
        return homeFragment;
    }
}
