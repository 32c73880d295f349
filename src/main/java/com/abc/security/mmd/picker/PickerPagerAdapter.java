package com.abc.security.mmd.picker;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.n;
import androidx.fragment.app.s;

import com.abc.security.hilt.HomeFragment;

import j.a0.d.l_2;

/**
 * Always reports three pages, and each page is a new HomeFragment.
 */
public final class PickerPagerAdapter extends s {

    private final int pageCount = 3;

    public PickerPagerAdapter(n fm) {
        super(fm);
        l_2.e((Object) fm, "fm");
    }

    @Override
    public int c() {
        return this.pageCount;
    }

    @Override
    public Fragment m(int position) {
        HomeFragment homeFragment;
        // Positions 0 to 2 each build a new HomeFragment. Any other position leaves null, which is
        // passed to l_2.c before it is returned.
        if (position == 0) {
            homeFragment = new HomeFragment();
        } else if (position == 1) {
            homeFragment = new HomeFragment();
        } else if (position != 2) {
            homeFragment = null;
        } else {
            homeFragment = new HomeFragment();
        }
        l_2.c(homeFragment);
        return homeFragment;
    }
}
