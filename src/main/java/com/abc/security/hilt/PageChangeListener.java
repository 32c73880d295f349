package com.abc.security.hilt;

import androidx.viewpager.widget.ViewPager;

/**
 * All three callbacks are empty, so page events cause no action.
 */
public final class PageChangeListener implements ViewPager.j_2 {
    PageChangeListener() {
    }

    @Override
    public void a(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void b(int value) {
    }

    @Override
    public void c(int value) {
    }
}
