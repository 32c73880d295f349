/*
 * Shared click handler that sets the main pager to page 2, shows a new HomeFragment, then hides
 * the pager and shows the frame layout in its place.
 */
package com.abc.security.hilt;

import android.view.View;

import com.abc.security.license.MainActivity;

final class BackClickListener implements View.OnClickListener {
  public static final BackClickListener listener = new BackClickListener();

  @Override
  public final void onClick(View view) {
    MainActivity.Navigator navigator = MainActivity.navigator;
    navigator.getViewPager().setCurrentItem(2);
    navigator.getActivity().showFragment(new HomeFragment());
    navigator.getViewPager().setVisibility(View.GONE);
    navigator.getFrameLayout().setVisibility(View.VISIBLE);
  }
}
