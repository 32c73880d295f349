/*
 * Drives the call blocker from Home with a pro licence. openFromHome grants the phone, call log
 * and contacts permissions, goes offline, sets the licence and builds MainActivity.
 * openCallBlocker taps lnCallBlocker and lets settle run both the main looper and background
 * threads. The screen is a three-page ViewPager of child fragments found by page, and rows reads
 * the shown numbers after forcing a layout. Device answers call log and contacts queries with
 * fixed rows. The tests cover the one-time intro, blocking from the dialog and from contacts, the
 * incoming-call notification, an unreadable store and denied permissions.
 */
package com.abc.security.hilt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.abc.security.AntiVirus.MonitorShieldService;
import com.abc.security.AppHost;
import com.abc.security.CallBlocker.service.ForegroundKeepAppAliveService;
import com.abc.security.CallBlocker.ui.blockcontact.AddContactDialog;
import com.abc.security.CallBlocker.ui.blockedcontacts.BlockedContactsFragment;
import com.abc.security.CallBlocker.ui.fragment.CallLogFragment;
import com.abc.security.CallBlocker.ui.contactlist.ContactListFragment;
import com.abc.security.license.LicenseConfig;
import com.abc.security.license.MainActivity;
import com.padrasoft.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.util.Result;

@RunWith(RobolectricTestRunner.class)
public class CallBlockerFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The controller is kept so tests can pause and resume the activity, which makes pages reload.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void openFromHome() {
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, MonitorShieldService.class));
        shadowOf(app).grantPermissions("android.permission.CALL_PHONE", "android.permission.READ_PHONE_STATE",
                "android.permission.ANSWER_PHONE_CALLS", "android.permission.READ_CALL_LOG", "android.permission.READ_CONTACTS");
        // Offline, so the start's licence check with the server leaves the licence set here.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        LicenseConfig.setLicense(true);
        LicenseConfig.setProductName(LicenseConfig.getPmsPair().getFirst());
        LicenseConfig.setExpireDate("0");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void dropLicense() {
        LicenseConfig.setLicense(false);
        LicenseConfig.setProductName("0");
    }

    private CallBlockerFragment openCallBlocker() throws Exception {
        settle();
        activity.findViewById(R.id.lnCallBlocker).performClick();
        settle();
        return (CallBlockerFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
    }

    private static void settle() throws Exception {
        // Forty rounds of 50 ms looper time and a 10 ms real sleep: 2 s of looper time and at
        // least 400 ms of wall time, so background work can finish and post back.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    private static <T extends Fragment> T page(CallBlockerFragment screen, Class<T> type) {
        // Returns the first child fragment of that type; a page not yet created fails the test
        // with an AssertionError.
        for (Fragment f : screen.getChildFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError(type + " not shown");
    }

    private static List<String> rows(RecyclerView list) {
        // Measuring and laying out at 1000 by 2000 makes the RecyclerView create its child rows,
        // since only laid-out rows can be read.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        List<String> numbers = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            numbers.add(((TextView) list.getChildAt(i).findViewById(R.id.contactNumber)).getText().toString());
        }
        return numbers;
    }

    private static RecyclerView list(Fragment page) {
        return page.requireView().findViewById(R.id.recyclerView);
    }

    @Test
    public void introOnceThenNumberTypedInDialogIsBlockedAndTapUnblocksIt() throws Exception {
        CallBlockerFragment screen = openCallBlocker();
        AlertDialog intro = ShadowAlertDialog.getLatestAlertDialog();
        // The first visit shows the intro with the callblockerint message.
        assertEquals(app.getString(R.string.callblockerint), shadowOf(intro).getMessage().toString());
        intro.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        List<String> services = new ArrayList<>();
        // All started services are drained and collected to check that accepting the intro started
        // ForegroundKeepAppAliveService.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) services.add(i.getComponent().getClassName());
        assertTrue(services.contains(ForegroundKeepAppAliveService.class.getName()));
        ViewPager pager = screen.requireView().findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        // The pager opens on page 1, the call log, whose empty text is shown.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(app.getString(R.string.your_call_logs_show_up_here), ((TextView) screen.requireView().findViewById(R.id.txtDes)).getText().toString());

        screen.requireView().findViewById(R.id.txtCallBlocked).performClick();
        settle();
        // txtCallBlocked moves to page 0 and marks its tab with dark_gray.
        assertEquals(0, pager.getCurrentItem());
        assertEquals(app.getColor(R.color.dark_gray), ((ColorDrawable) screen.requireView().findViewById(R.id.txtCallBlocked).getBackground()).getColor());
        BlockedContactsFragment blocked = page(screen, BlockedContactsFragment.class);
        assertEquals(View.VISIBLE, blocked.requireView().findViewById(R.id.fab).getVisibility());
        blocked.requireView().findViewById(R.id.fab).performClick();
        settle();
        AddContactDialog dialog = null;
        // The add dialog is added to the blocked page's parent fragment manager, so it is looked
        // up there.
        for (Fragment f : blocked.getParentFragmentManager().getFragments()) if (f instanceof AddContactDialog) dialog = (AddContactDialog) f;
        assertNotNull(dialog);
        ((EditText) dialog.requireDialog().findViewById(R.id.inputNumber)).setText("5550123");
        dialog.requireDialog().findViewById(R.id.blockButton).performClick();
        settle();
        assertEquals(List.of("5550123"), rows(list(blocked)));
        // Blocking the first number asks for POST_NOTIFICATIONS as the last request.
        assertEquals(List.of(Manifest.permission.POST_NOTIFICATIONS), Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // Once notifications are granted, a ringing broadcast from the blocked number posts a
        // notification with the call_blocked_from text.
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "5550123"));
        settle();
        Notification told = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals(app.getString(R.string.call_blocked_from, "5550123"), told.extras.getString(Notification.EXTRA_TEXT));

        // Tapping the blocked row unblocks it and empties the list.
        list(blocked).getChildAt(0).performClick();
        settle();
        assertEquals(0, list(blocked).getAdapter().getItemCount());

        activity.onBackPressed();
        // Dialogs are cleared before reopening, so a null here shows the intro is not shown a
        // second time.
        ShadowAlertDialog.reset();
        openCallBlocker();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void callLogAndContactsPagesListTheDeviceDataAndATapBlocksAContact() throws Exception {
        Robolectric.buildContentProvider(Device.class).create(CallLog.AUTHORITY);
        Robolectric.buildContentProvider(Device.class).create(ContactsContract.AUTHORITY);
        // The callblockerint flag in the config prefs marks the intro as seen, so no dialog comes
        // up.
        app.getSharedPreferences("config", 0).edit().putBoolean("callblockerint", true).commit();
        CallBlockerFragment screen = openCallBlocker();
        List<String> calls = rows(list(page(screen, CallLogFragment.class)));
        assertEquals(1, calls.size());
        // Device's single call log row shows as its number, two spaces and MISSED_CALL.
        assertTrue(calls.get(0), calls.get(0).startsWith("5550100  MISSED_CALL"));

        screen.requireView().findViewById(R.id.txtContacts).performClick();
        settle();
        ContactListFragment contactsPage = page(screen, ContactListFragment.class);
        RecyclerView contacts = list(contactsPage);
        assertEquals(List.of("5550155"), rows(contacts));
        EditText search = contactsPage.requireView().findViewById(R.id.searchView);
        // Zed matches no contact; 555 0155, with a space, still finds 5550155.
        search.setText("Zed");
        settle();
        assertEquals(List.of(), rows(contacts));
        search.setText("555 0155");
        settle();
        assertEquals(List.of("5550155"), rows(contacts));
        // Tapping the contact blocks it, and it then shows on the blocked page.
        contacts.getChildAt(0).performClick();
        settle();
        screen.requireView().findViewById(R.id.txtCallBlocked).performClick();
        settle();
        assertEquals(List.of("5550155"), rows(list(page(screen, BlockedContactsFragment.class))));
    }

    @Test
    public void unreadableStoreShowsTheErrorInsteadOfTheLoaderAndOfTheTappedContacts() throws Exception {
        Robolectric.buildContentProvider(Device.class).create(ContactsContract.AUTHORITY);
        // A directory at the blocked-contacts database path keeps the store from opening.
        app.getDatabasePath("blocked-contacts").mkdirs();
        app.getSharedPreferences("config", 0).edit().putBoolean("callblockerint", true).commit();
        CallBlockerFragment screen = openCallBlocker();
        BlockedContactsFragment page = page(screen, BlockedContactsFragment.class);
        // The page is forced into its loading state; pause and resume then reload it, and the
        // error must replace the loader.
        BlockedContactsFragment.handleResultFor(page, Result.loading());
        controller.pause().resume();
        settle();
        View blocked = page.requireView();
        assertEquals(app.getString(R.string.something_went_wrong), ((TextView) blocked.findViewById(R.id.stateView)).getText().toString());
        assertEquals(View.GONE, blocked.findViewById(R.id.lottieLoader).getVisibility());
        assertEquals(View.GONE, blocked.findViewById(R.id.recyclerView).getVisibility());

        ContactListFragment contacts = page(screen, ContactListFragment.class);
        // Contacts still come from Device, but tapping one fails to store it and shows the same
        // error on the contacts page.
        assertEquals(List.of("5550155"), rows(list(contacts)));
        list(contacts).getChildAt(0).performClick();
        settle();
        assertEquals(app.getString(R.string.something_went_wrong), ((TextView) contacts.requireView().findViewById(R.id.stateView)).getText().toString());
    }

    private CallBlockerFragment openAndDeny(String... denied) throws Exception {
        // Denies the given permissions, opens the screen, checks that exactly those were
        // requested, and answers the request with every one denied.
        shadowOf(app).denyPermissions(denied);
        // Granted, so that the blocked page's request for it is not the last one asked.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        app.getSharedPreferences("config", 0).edit().putBoolean("callblockerint", true).commit();
        CallBlockerFragment screen = openCallBlocker();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Arrays.asList(denied), Arrays.asList(asked.requestedPermissions));
        int[] results = new int[denied.length];
        Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
        settle();
        return screen;
    }

    @Test
    public void deniedPhonePermissionsKeepTheBlockedPageClosedAndPointToSettings() throws Exception {
        CallBlockerFragment screen = openAndDeny("android.permission.CALL_PHONE", "android.permission.READ_PHONE_STATE", "android.permission.ANSWER_PHONE_CALLS");
        View blocked = page(screen, BlockedContactsFragment.class).requireView();
        // The blocked page shows permissionRequiredLayout instead of the add button, and a
        // snackbar points to settings.
        assertEquals(View.VISIBLE, blocked.findViewById(R.id.permissionRequiredLayout).getVisibility());
        assertEquals(View.GONE, blocked.findViewById(R.id.fab).getVisibility());
        assertTrue(AppHost.screen(activity).contains(app.getString(R.string.accept_permission_from_settings)));
        // The snackbar action opens the app's details settings for this package.
        activity.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
    }

    @Test
    public void callLogPageAsksOnceThenPointsToSettingsUntilGranted() throws Exception {
        Robolectric.buildContentProvider(Device.class).create(CallLog.AUTHORITY);
        CallLogFragment calls = page(openAndDeny("android.permission.READ_CALL_LOG"), CallLogFragment.class);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        controller.pause().resume();
        settle();
        // After a denial, resuming asks nothing new: the last request is the same object.
        assertSame(asked, shadowOf(activity).getLastRequestedPermission());
        TextView state = calls.requireView().findViewById(R.id.stateView);
        assertEquals(app.getString(R.string.accept_permission_from_settings), state.getText().toString());
        assertEquals(List.of(), rows(list(calls)));

        // Once READ_CALL_LOG is granted, a resume loads Device's one call row and hides the state
        // text.
        shadowOf(app).grantPermissions("android.permission.READ_CALL_LOG");
        controller.pause().resume();
        settle();
        assertEquals(1, rows(list(calls)).size());
        assertEquals(View.GONE, state.getVisibility());
    }

    /**
     * Answers queries by URI. The call log gets one row in the projection it asked for, so that
     * projection must name five columns for the five values. Phone CONTENT_URI gets a data1
     * number, and any other URI gets one contact with _id, display_name and has_phone_number.
     */
    public static class Device extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor;
            if (uri.getAuthority().equals(CallLog.AUTHORITY)) {
                cursor = new MatrixCursor(projection);
                cursor.addRow(new Object[]{"Ann", "5550100", CallLog.Calls.MISSED_TYPE, 1700000000000L, 0});
            } else if (uri.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI)) {
                cursor = new MatrixCursor(new String[]{"data1"});
                cursor.addRow(new Object[]{"5550155"});
            } else {
                cursor = new MatrixCursor(new String[]{"_id", "display_name", "has_phone_number"});
                cursor.addRow(new Object[]{"1", "Bob", 1});
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true marks the provider as created, so Robolectric can register it for the
            // authorities.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Writes are not served: insert returns null, and delete and update report 0 rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
