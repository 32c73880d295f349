/*
 * Implements all three pager callbacks as empty bodies, so registering it leaves paging behaviour
 * unchanged; its constructor is package-private.
 */
package com.abc.security.hilt;

import androidx.viewpager.widget.ViewPager;

public final class PageChangeListener implements ViewPager.OnPageChangeListener {
    PageChangeListener() {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int value) {
    }

    @Override
    public void onPageScrollStateChanged(int value) {
    }
}
