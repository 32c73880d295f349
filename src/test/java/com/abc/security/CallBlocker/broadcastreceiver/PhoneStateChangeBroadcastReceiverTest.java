/*
 * Tests how the app reacts to phone state broadcasts, and its keep-alive service. The first test
 * stores a blocked number through the view model, waits for the store to report success, then
 * sends ringing and off-hook broadcasts and counts how many calls the shadowed TelecomManager was
 * asked to end. The second builds the keep-alive service, checks that it went to the foreground,
 * destroys it, and reads the queue of started services to see that it asked to be started again.
 */
package com.abc.security.CallBlocker.broadcastreceiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;

import androidx.lifecycle.ViewModelProvider;

import com.abc.security.AntiVirus.MonitorShieldService;
import com.abc.security.CallBlocker.service.ForegroundKeepAppAliveService;
import com.abc.security.contact.model.ContactModel;
import com.abc.security.contact.model.ContactModelType;
import com.abc.security.license.MainActivity;
import com.abc.security.viewmodel.ContactsViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTelecomManager;

import java.util.ArrayList;
import java.util.List;

import app.util.Result;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhoneStateChangeBroadcastReceiverTest.EndCallCounter.class)
public class PhoneStateChangeBroadcastReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Counts the calls the app ends: the platform ends none under Robolectric. */
    @Implements(TelecomManager.class)
    public static class EndCallCounter extends ShadowTelecomManager {
        static int ended;

        @Implementation
        @Override
        public boolean endCall() {
            ended++;
            return true;
        }
    }

    /**
     * Sends the broadcast the system sends when the call state changes; a null number leaves the
     * extra out rather than storing null, and idling runs the receiver before the caller asserts.
     */
    private void phoneState(String state, String number) {
        Intent intent = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state);
        app.sendBroadcast(number == null ? intent : intent.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void ringingBlockedNumberIsEndedAndToldOfOtherNumbersOrWithoutPermissionRingOn() throws Exception {
        shadowOf(app).grantPermissions("android.permission.ANSWER_PHONE_CALLS", "android.permission.POST_NOTIFICATIONS");
        // Binding to MonitorShieldService is made to fail, so MainActivity's setup does not reach
        // that service.
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, MonitorShieldService.class));
        // The view model comes from MainActivity's ViewModelProvider, the same way the app's
        // screens get it.
        ContactsViewModel viewModel = new ViewModelProvider(Robolectric.buildActivity(MainActivity.class).setup().get()).get(ContactsViewModel.class);
        viewModel.updateContact(new ContactModel(null, "5550100", ContactModelType.BLOCKED_CONTACT, false), viewModel.getBlockedContacts());
        // Polls up to 500 rounds of 10 ms, about five seconds, because the store finishes off the
        // main thread; each round idles the main looper so a LiveData value posted there is
        // delivered.
        for (int i = 0; !(viewModel.getBlockedContacts().getValue() instanceof Result.Success); i++) {
            if (i == 500) fail("not blocked");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Reset after setup so that only calls ended by the broadcasts below are counted.
        EndCallCounter.ended = 0;

        // The stored 5550100 is found inside +15550100, so exactly one call is ended and a
        // notification is posted whose tap opens MainActivity.
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "+15550100");
        assertEquals(1, EndCallCounter.ended);
        Notification told = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals(MainActivity.class.getName(), shadowOf(told.contentIntent).getSavedIntent().getComponent().getClassName());

        // None of these may end a call: a number that is not stored, an empty or missing number,
        // an off-hook state, and finally the blocked number once ANSWER_PHONE_CALLS is denied; the
        // count staying at 1 shows that all five rang on.
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "5550199");
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "");
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, null);
        phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK, "+15550100");
        shadowOf(app).denyPermissions("android.permission.ANSWER_PHONE_CALLS");
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "+15550100");
        assertEquals(1, EndCallCounter.ended);
    }

    @Test
    public void keepAliveServiceRunsInTheForegroundAndIsStartedAgainWhenDestroyed() {
        // startCommand(0, 1) passes no flags and start id 1.
        ServiceController<ForegroundKeepAppAliveService> service =
                Robolectric.buildService(ForegroundKeepAppAliveService.class).create().startCommand(0, 1);
        assertNotNull(shadowOf(service.get()).getLastForegroundNotification());
        service.destroy();
        // Idling runs work the service posted while being destroyed, such as a new start request,
        // before the queue is read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> started = new ArrayList<>();
        // Drains every queued service start, each removed as it is read, and keeps the class names
        // so a failure message shows what was started instead.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) started.add(i.getComponent().getClassName());
        assertTrue(started.toString(), started.contains(ForegroundKeepAppAliveService.class.getName()));
    }
}
