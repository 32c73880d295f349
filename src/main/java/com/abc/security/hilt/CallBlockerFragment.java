/*
 * Builds the call-blocker screen from onCreateView in a fixed order: store this fragment in the
 * static instance, inflate fragment_call_blocker_mmd, bind its views, start
 * ForegroundKeepAppAliveService, fill the three-page pager, then show the intro dialog unless its
 * preference flag is set. Three tab texts switch the pager to pages 0, 1 and 2, paint the tapped
 * tab dark_gray and the other two iron, hide the add-number button and rewrite the description.
 * Activity lookups go through the shared MainActivity.navigator rather than the fragment's own
 * context. The view ends by simulating a tap on the call-log tab, so the screen opens on page 1.
 */
package com.abc.security.hilt;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.abc.security.CallBlocker.service.ForegroundKeepAppAliveService;
import com.abc.security.CallBlocker.ui.blockedcontacts.BlockedContactsFragment;
import com.abc.security.CallBlocker.ui.fragment.CallLogFragment;
import com.abc.security.CallBlocker.ui.contactlist.ContactListFragment;
import com.abc.security.license.MainActivity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.padrasoft.app.R;
import com.shashank.sony.fancydialoglib.Animation;
import com.shashank.sony.fancydialoglib.FancyAlertDialog;
import com.shashank.sony.fancydialoglib.Icon;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class CallBlockerFragment extends HiltFragment {

  /**
   * Assigned in onCreateView each time the view is created, so the most recent fragment replaces any earlier
   * one.
   */
  @SuppressLint({"StaticFieldLeak"})
  public static CallBlockerFragment instance;
    /**
     * Single static holder for getInstance, built with a null marker that the second constructor
     * ignores.
     */
    public final static Companion Companion = new Companion(null);

    /**
     * These view fields stay null until bindViews fills them from views; reading one through its
     * static getter before then throws instead of returning null.
     */
    private FloatingActionButton addNumberButton;

    private ImageView backImage;

    private TextView callBlockedText;

    private TextView callLogsText;

    private TextView contactsText;

    private TextView descriptionText;

    /**
     * Root of the inflated layout, set in onCreateView right before bindViews, which looks up
     * every other view field inside it; onCreateView returns it as the fragment's view.
     */
    private View views;

    private ViewPager viewPager;


    public static final class Companion {

        private Companion() {
        }

        /**
         * Never returns null. When instance is unset, it throws UninitializedPropertyAccessException.
         */
        public CallBlockerFragment getInstance() {
            // Reads the outer static getter, which returns instance unchanged; null means no
            // onCreateView has run yet.
            CallBlockerFragment fragment = CallBlockerFragment.getInstance();
            if (fragment != null) {
                return fragment;
            }
            // throwUninitializedPropertyAccessException always throws, so the throw null below
            // never runs; it only satisfies Java's rule that every path returns or throws.
            Intrinsics.throwUninitializedPropertyAccessException("instance");
            throw null;
        }

        /**
         * Ignores the marker and delegates to the private constructor; the Companion field above
         * is created through it with null.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Each static getter below returns its bound view. If bindViews has not run, it throws
     * UninitializedPropertyAccessException with the field name.
     */
    public static final FloatingActionButton getAddNumberButton(CallBlockerFragment callBlockerFragment) {
        FloatingActionButton fbAddNumberToCallBlocked = callBlockerFragment.addNumberButton;
        if (fbAddNumberToCallBlocked != null) {
            return fbAddNumberToCallBlocked;
        }
        // The exception message names the layout id fbAddNumberToCallBlocked rather than the field
        // addNumberButton; the other getters pass their id names too.
        Intrinsics.throwUninitializedPropertyAccessException("fbAddNumberToCallBlocked");
        throw null;
    }

    /**
     * Returns instance as stored, possibly null, unlike Companion.getInstance, which throws when
     * it is unset.
     */
    public static final CallBlockerFragment getInstance() {
        return CallBlockerFragment.instance;
    }

    public static final TextView getCallBlockedText(CallBlockerFragment callBlockerFragment) {
        TextView txtCallBlocked = callBlockerFragment.callBlockedText;
        if (txtCallBlocked != null) {
            return txtCallBlocked;
        }
        Intrinsics.throwUninitializedPropertyAccessException("txtCallBlocked");
        throw null;
    }

    public static final TextView getCallLogsText(CallBlockerFragment callBlockerFragment) {
        TextView txtCallLogs = callBlockerFragment.callLogsText;
        if (txtCallLogs != null) {
            return txtCallLogs;
        }
        Intrinsics.throwUninitializedPropertyAccessException("txtCallLogs");
        throw null;
    }

    public static final TextView getContactsText(CallBlockerFragment callBlockerFragment) {
        TextView txtContacts = callBlockerFragment.contactsText;
        if (txtContacts != null) {
            return txtContacts;
        }
        Intrinsics.throwUninitializedPropertyAccessException("txtContacts");
        throw null;
    }

    public static final TextView getDescriptionText(CallBlockerFragment callBlockerFragment) {
        TextView txtDes = callBlockerFragment.descriptionText;
        if (txtDes != null) {
            return txtDes;
        }
        Intrinsics.throwUninitializedPropertyAccessException("txtDes");
        throw null;
    }

    public static final ViewPager getViewPager(CallBlockerFragment callBlockerFragment) {
        ViewPager viewPager2 = callBlockerFragment.viewPager;
        if (viewPager2 != null) {
            return viewPager2;
        }
        Intrinsics.throwUninitializedPropertyAccessException("viewPager");
        throw null;
    }

    /**
     * Page order fixes the indexes the tab handlers use: 0 blocked contacts, 1 call log, 2 contact
     * list. Pages go through the child fragment manager because they are nested inside this
     * fragment's pager, and titles are resolved through the navigator's activity.
     */
    private final void setupPager() {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentPagerItems.Creator items = FragmentPagerItems.with(MainActivity.navigator.getActivity());
        items.add(R.string.blocked_contacts_fragment_name, BlockedContactsFragment.class);
        items.add(R.string.call_log_fragment_name, CallLogFragment.class);
        items.add(R.string.unblocked_contacts_fragment_name, ContactListFragment.class);
        FragmentPagerItemAdapter pagerAdapter = new FragmentPagerItemAdapter(fragmentManager, items.create());
        // Needs viewPager already bound, which is why onCreateView calls bindViews first;
        // otherwise it throws below.
        ViewPager viewPager2 = this.viewPager;
        if (viewPager2 != null) {
            viewPager2.setAdapter(pagerAdapter);
            ViewPager viewPager3 = this.viewPager;
            if (viewPager3 != null) {
                // PageChangeListener's callbacks are empty, so swiping pages does not recolor tabs
                // or change the description; only tab taps do.
                viewPager3.addOnPageChangeListener(new PageChangeListener());
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("viewPager");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("viewPager");
            throw null;
        }
    }

    /**
     * Must run after views is assigned and before anything reads these fields. A null root at any
     * lookup ends in an UninitializedPropertyAccessException. Each cast must match the widget type in
     * fragment_call_blocker_mmd.
     */
    private final void bindViews() {
        View view = this.views;
        if (view != null) {
            View findViewById = view.findViewById(R.id.viewPager);
            // Each lookup re-reads views and null-checks it; checkNotNullExpressionValue throws if
            // an id is not found in the layout.
            Intrinsics.checkNotNullExpressionValue(findViewById, "views.findViewById(R.id.viewPager)");
            this.viewPager = (ViewPager) findViewById;
            View view2 = this.views;
            if (view2 != null) {
                View findViewById2 = view2.findViewById(R.id.txtContacts);
                Intrinsics.checkNotNullExpressionValue(findViewById2, "views.findViewById(R.id.txtContacts)");
                this.contactsText = (TextView) findViewById2;
                View view3 = this.views;
                if (view3 != null) {
                    View findViewById3 = view3.findViewById(R.id.txtCallLogs);
                    Intrinsics.checkNotNullExpressionValue(findViewById3, "views.findViewById(R.id.txtCallLogs)");
                    this.callLogsText = (TextView) findViewById3;
                    View view4 = this.views;
                    if (view4 != null) {
                        View findViewById4 = view4.findViewById(R.id.txtCallBlocked);
                        Intrinsics.checkNotNullExpressionValue(findViewById4, "views.findViewById(R.id.txtCallBlocked)");
                        this.callBlockedText = (TextView) findViewById4;
                        View view5 = this.views;
                        if (view5 != null) {
                            View findViewById5 = view5.findViewById(R.id.txtDes);
                            Intrinsics.checkNotNullExpressionValue(findViewById5, "views.findViewById(R.id.txtDes)");
                            this.descriptionText = (TextView) findViewById5;
                            View view6 = this.views;
                            if (view6 != null) {
                                View findViewById6 = view6.findViewById(R.id.fbAddNumberToCallBlocked);
                                Intrinsics.checkNotNullExpressionValue(findViewById6, "views.findViewById(R.id.fbAddNumberToCallBlocked)");
                                this.addNumberButton = (FloatingActionButton) findViewById6;
                                View view7 = this.views;
                                if (view7 != null) {
                                    View findViewById7 = view7.findViewById(R.id.imgBack);
                                    Intrinsics.checkNotNullExpressionValue(findViewById7, "views.findViewById(R.id.imgBack)");
                                    this.backImage = (ImageView) findViewById7;
                                    return;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("views");
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("views");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("views");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("views");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("views");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("views");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("views");
        throw null;
    }

    /**
     * Map cleared by clearCachedViews; while it stays null, clearing does nothing.
     */
    private HashMap cachedViews;

    public void clearCachedViews() {
        HashMap hashMap = this.cachedViews;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * The flag callblockerint in the config preferences defaults to false, so on first use the
     * dialog shows; both of its buttons write true, so after either answer it does not show again
     * while the flag stays set.
     */
    public final void showDialogIfNeeded() {
        if (!MainActivity.navigator.getActivity()
                .getSharedPreferences("config", Context.MODE_PRIVATE)
                .getBoolean("callblockerint", false))
            showDialog();
    }

    public final void showDialog() {

        FancyAlertDialog.Builder dialog = new FancyAlertDialog.Builder(MainActivity.navigator.getActivity());
        dialog.setTitle("Call Blocker");
        dialog.setBackgroundColor(Color.parseColor("#4076b2"));
        // The message text comes from the application context's resources, reached via the
        // navigator's activity.
        Context applicationContext = MainActivity.navigator.getActivity().getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "MainActivity.instance.applicationContext");
        dialog.setMessage(applicationContext.getResources().getString(R.string.callblockerint));
        dialog.setPositiveBtnBackground(Color.parseColor("#FF4081"));
        dialog.setPositiveBtnText("Ok");
        dialog.setNegativeBtnBackground(Color.parseColor("#FFA9A7A8"));
        dialog.setNegativeBtnText("Cancel");
        dialog.setAnimation(Animation.POP);
        // Not cancellable, so the dialog is left through its two buttons, and both store the
        // callblockerint flag.
        dialog.isCancellable(false);
        dialog.setIcon(R.drawable.callblockericon, Icon.Visible);
        // Ok and Cancel use shared singleton listeners; each writes callblockerint=true through
        // the navigator's activity.
        dialog.OnPositiveClicked(SaveDialogOkListener.listener);
        dialog.OnNegativeClicked(CancelDialogListener.listener);
        dialog.build();
    }

    /**
     * Starts the service on every view creation. From API 26 (O), plain startService from the
     * background is restricted, which is why that branch calls startForegroundService instead.
     */
    public final void startBlockerService() {
        // The intent targets ForegroundKeepAppAliveService through the navigator's activity, and
        // this runs on every onCreateView, so each new view sends a fresh start request.
        Intent intent = new Intent(MainActivity.navigator.getActivity(), ForegroundKeepAppAliveService.class);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // On this branch Android expects the started service to call startForeground soon
            // after, or the system stops it.
            ContextCompat.startForegroundService(MainActivity.navigator.getActivity(), intent);
        } else {

            // Below API 26 a plain startService is enough.
            MainActivity.navigator.getActivity().startService(intent);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // Set before anything else, so code reaching this fragment through the static instance
        // during the rest of setup already finds it.
        CallBlockerFragment.instance = this;
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View inflate = layoutInflater.inflate(R.layout.fragment_call_blocker_mmd, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflater.inflate(R.layou\u2026er_mmd, container, false)");
        this.views = inflate;
        // Order matters: bindViews needs views, setupPager needs the bound viewPager, and the tab
        // listeners below need the bound texts.
        bindViews();
        startBlockerService();
        setupPager();
        showDialogIfNeeded();
        // Tab for page 0, the blocked contacts.
        TextView txtCallBlocked = this.callBlockedText;

        if (txtCallBlocked != null) {
            txtCallBlocked.setOnClickListener((new View.OnClickListener() {

                public final void onClick(View view) {
                    getViewPager(CallBlockerFragment.this).setCurrentItem(0);
                    // Each tab handler paints the tapped tab dark_gray and the other two iron, so
                    // exactly one tab looks selected.
                    getCallBlockedText(CallBlockerFragment.this).setBackgroundColor(ContextCompat.getColor(MainActivity.navigator.getActivity(), R.color.dark_gray));
                    getCallLogsText(CallBlockerFragment.this).setBackgroundColor(ContextCompat.getColor(MainActivity.navigator.getActivity(), R.color.iron));
                    getContactsText(CallBlockerFragment.this).setBackgroundColor(ContextCompat.getColor(MainActivity.navigator.getActivity(), R.color.iron));
                    // All three tab handlers hide the add-number button, so no tab tap makes it
                    // visible.
                    getAddNumberButton(CallBlockerFragment.this).setVisibility(View.GONE);
                    // The getters used in these handlers throw if a view field is still null, but
                    // bindViews has set them all before any listener is attached.
                    getDescriptionText(CallBlockerFragment.this).setText(getString(R.string.your_blocked_show_up_here));
                }
            }));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("txtCallBlocked");
            throw null;
        }
        // Tab for page 1, the call log.
        TextView textView2 = this.callLogsText;
        if (textView2 != null) {
            textView2.setOnClickListener(new View.OnClickListener() {

                public final void onClick(View view) {
                    getViewPager(CallBlockerFragment.this).setCurrentItem(1);
                    getCallLogsText(CallBlockerFragment.this).setBackgroundColor(ContextCompat.getColor(MainActivity.navigator.getActivity(), R.color.dark_gray));
                    getCallBlockedText(CallBlockerFragment.this).setBackgroundColor(ContextCompat.getColor(MainActivity.navigator.getActivity(), R.color.iron));
                    getContactsText(CallBlockerFragment.this).setBackgroundColor(ContextCompat.getColor(MainActivity.navigator.getActivity(), R.color.iron));
                    getAddNumberButton(CallBlockerFragment.this).setVisibility(View.GONE);
                    getDescriptionText(CallBlockerFragment.this).setText(getString(R.string.your_call_logs_show_up_here));
                }
            });
            // Tab for page 2, the contact list.
            TextView textView3 = this.contactsText;
            if (textView3 != null) {
                textView3.setOnClickListener(new View.OnClickListener() {

                    public final void onClick(View view) {
                        getViewPager(CallBlockerFragment.this).setCurrentItem(2);
                        getContactsText(CallBlockerFragment.this).setBackgroundColor(ContextCompat.getColor(MainActivity.navigator.getActivity(), R.color.dark_gray));
                        getCallLogsText(CallBlockerFragment.this).setBackgroundColor(ContextCompat.getColor(MainActivity.navigator.getActivity(), R.color.iron));
                        getCallBlockedText(CallBlockerFragment.this).setBackgroundColor(ContextCompat.getColor(MainActivity.navigator.getActivity(), R.color.iron));
                        getAddNumberButton(CallBlockerFragment.this).setVisibility(View.GONE);
                        getDescriptionText(CallBlockerFragment.this).setText(getString(R.string.your_contacts_show_up_here));
                    }
                });
                ImageView imgBack = this.backImage;
                if (imgBack != null) {
                    // The back image uses the shared BackClickListener singleton, which swaps the
                    // main pager for a HomeFragment in the frame layout.
                    imgBack.setOnClickListener(BackClickListener.listener);
                    TextView txtCallLogs = this.callLogsText;
                    if (txtCallLogs != null) {
                        // Runs the call-log handler right away, so the screen opens on page 1 with
                        // that tab highlighted; this relies on the adapter already set in
                        // setupPager.
                        txtCallLogs.callOnClick();
                        View view = this.views;
                        if (view != null) {
                            // Returns the same inflated root that bindViews searched.
                            return view;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("views");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("txtCallLogs");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("imgBack");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("txtContacts");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("txtCallLogs");
        throw null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the map after the base class has torn down the view.
        clearCachedViews();
    }
}
