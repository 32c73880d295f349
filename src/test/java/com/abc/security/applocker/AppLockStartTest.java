/*
 * Walks the app's lock setup and unlock flows through AppHost, clicking real views as a user
 * would. chooseLockType takes a first start from Splash to the lock type screen and returns
 * whatever that screen starts. The tests then set a PIN or a pattern, start again from the
 * launcher, and check that only the right entry reaches MainActivity showing HomeFragment.
 * host.next returns null when the app started nothing, which is how a refused entry is detected.
 */
package com.abc.security.applocker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;

import com.abc.security.AppHost;
import com.abc.security.hilt.HomeFragment;
import com.abc.security.license.MainActivity;
import com.amnix.materiallockview.MaterialLockView;
import com.padrasoft.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The app's own lock: chosen on the first run, asked for at each later start from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class AppLockStartTest {
    /**
     * Keypad button ids indexed by digit value, so KEYS[3] is R.id.three.
     */
    private static final int[] KEYS = {R.id.zero, R.id.one, R.id.two, R.id.three, R.id.four, R.id.five, R.id.six,
            R.id.seven, R.id.eight, R.id.nine};

    private final AppHost host = new AppHost();

    public static void enterPin(Activity screen, String pin) {
        for (char digit : pin.toCharArray()) {
            // digit - '0' maps '0' to '9' onto 0 to 9; any other character would index outside
            // KEYS.
            screen.findViewById(KEYS[digit - '0']).performClick();
        }
        // done submits the digits typed so far.
        screen.findViewById(R.id.done).performClick();
    }

    /** Draws the pattern (cell numbers 1-9, row by row) with one finger stroke. */
    public static void draw(MaterialLockView view, String cells) {
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length(); i++) {
            // Cell digits 1 to 9 become 0 to 8: cell % 3 gives the column and cell / 3 the row.
            int cell = cells.charAt(i) - '1';
            // Touches the centre of the cell: for '6', index 5, on a 300 by 300 view, x = (2 +
            // 0.5) * 300 / 3 = 250 and y = (1 + 0.5) * 300 / 3 = 150.
            float x = (cell % 3 + 0.5f) * view.getWidth() / 3, y = (cell / 3 + 0.5f) * view.getHeight() / 3;
            // The first cell presses down and every later one moves, so the whole string forms one
            // stroke; all events share one timestamp.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0));
            // Lifting on the last cell ends the stroke.
            if (i == cells.length() - 1) {
                view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
        // Runs work the view posted when the stroke ended, before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** First start: Splash, whose start button leads to the lock type choice; the switches are flipped in turn. */
    private Activity chooseLockType(int... switchIds) {
        // A start with no lock chosen yet shows Splash first.
        Activity splash = host.start();
        assertEquals(Splash.class, splash.getClass());
        splash.findViewById(R.id.start_now).performClick();
        Activity type = host.next();
        assertEquals(SetLockTypeActivity.class, type.getClass());
        for (int switchId : switchIds) {
            type.findViewById(switchId).performClick();
        }
        type.findViewById(R.id.strt).performClick();
        // The screen the chosen lock type leads to, or null if nothing was started.
        return host.next();
    }

    private static void assertHomeShown(Activity activity) {
        assertEquals(MainActivity.class, activity.getClass());
        assertTrue(((MainActivity) activity).getSupportFragmentManager().findFragmentById(R.id.frameLayout)
                instanceof HomeFragment);
    }

    @Test
    public void pinChosenOnFirstRunIsAskedAtNextStart() {
        Activity setPin = chooseLockType(R.id.setNormalPINSwitch);
        assertEquals(SetNormalPIN.class, setPin.getClass());
        // Both fields are still empty, so this click must leave the screen open.
        setPin.findViewById(R.id.setNormalPIN).performClick();
        assertFalse(setPin.isFinishing());
        ((EditText) setPin.findViewById(R.id.setPIN)).setText("1234");
        ((EditText) setPin.findViewById(R.id.confirm)).setText("1243");
        // The confirmation 1243 does not match, so not_matched is shown and nothing is stored,
        // leaving the PIN empty.
        setPin.findViewById(R.id.setNormalPIN).performClick();
        assertEquals(setPin.getString(R.string.not_matched), ShadowToast.getTextOfLatestToast());
        assertFalse(setPin.isFinishing());
        assertEquals("", PinStore.getPin());
        ((EditText) setPin.findViewById(R.id.confirm)).setText("1234");
        setPin.findViewById(R.id.setNormalPIN).performClick();
        // Matching entries store the PIN and finish the screen.
        assertTrue(setPin.isFinishing());

        // The next launcher start now goes straight to EnterNormalPIN.
        Activity enter = host.start();
        assertEquals(EnterNormalPIN.class, enter.getClass());
        // A wrong PIN neither finishes the screen nor starts anything.
        enterPin(enter, "1235");
        assertFalse(enter.isFinishing());
        assertNull(host.next());
        ((EditText) enter.findViewById(R.id.pin_enter)).setText("");
        // The field was cleared just before this call, so 1234 is not appended to the wrong
        // digits.
        enterPin(enter, "1234");
        assertHomeShown(host.next());
    }

    @Test
    public void patternChosenOnFirstRunIsAskedAtNextStart() {
        // Turning on the PIN switch and then the pattern switch leads to the pattern screen.
        Activity setPattern = chooseLockType(R.id.setNormalPINSwitch, R.id.setPattern);
        assertEquals(SetPatternLockActivity.class, setPattern.getClass());
        // 14789 runs down the left column and along the bottom row: cells 1, 4, 7, 8, 9.
        draw(setPattern.findViewById(R.id.patternLockView), "14789");
        setPattern.findViewById(R.id.save_pattern_cont).performClick();
        assertHomeShown(host.next());

        Activity enter = host.start();
        assertEquals(EnterPatternLock.class, enter.getClass());
        // 1478 is the saved pattern without its last cell, so the screen stays and nothing starts.
        draw(enter.findViewById(R.id.patternLockView), "1478");
        assertFalse(enter.isFinishing());
        assertNull(host.next());
        draw(enter.findViewById(R.id.patternLockView), "14789");
        assertHomeShown(host.next());
    }

    @Test
    public void lockTypeLeftUnchosenIsAskedForAtNextStart() {
        // A start that stops at Splash is enough for the next launcher start to open the lock type
        // choice.
        assertEquals(Splash.class, host.start().getClass());
        Activity type = host.start();
        assertEquals(SetLockTypeActivity.class, type.getClass());
        // With no switch on, this shows select_lock_type and opens nothing.
        type.findViewById(R.id.strt).performClick();
        assertEquals(type.getString(R.string.select_lock_type), ShadowToast.getTextOfLatestToast());
        assertNull(host.next());
        SwitchCompat pin = type.findViewById(R.id.setNormalPINSwitch);
        // On and then off again: the pattern switch is checked afterwards, so the pattern screen
        // follows.
        pin.performClick();
        pin.performClick();
        assertTrue(((SwitchCompat) type.findViewById(R.id.setPattern)).isChecked());
        type.findViewById(R.id.strt).performClick();
        Activity setPattern = host.next();
        assertEquals(SetPatternLockActivity.class, setPattern.getClass());
        // Saving before any pattern is drawn keeps the screen open.
        setPattern.findViewById(R.id.save_pattern_cont).performClick();
        assertFalse(setPattern.isFinishing());
        assertNull(host.next());
        // A pattern that cannot be written is not taken for a saved one.
        assertTrue(new File(setPattern.getFilesDir(), "pattern").mkdirs());
        draw(setPattern.findViewById(R.id.patternLockView), "14789");
        setPattern.findViewById(R.id.save_pattern_cont).performClick();
        assertFalse(setPattern.isFinishing());
        assertNull(host.next());
    }

    @Test
    public void notificationOpensThePinScreenWhoseDeleteKeyDropsTheLastDigit() {
        Application app = RuntimeEnvironment.getApplication();
        // Marks the first run as done and stores PIN 1234 with lock mode pin, the state a finished
        // setup leaves, without going through Splash.
        app.getSharedPreferences("enter", 0).edit().putBoolean("first_time", false).commit();
        PinStore.savePin("1234", app);
        LockModeHolder.setLockMode("pin", app);
        // The lock service's foreground notification carries the intent that follow opens, as a
        // tap would.
        Notification notification = shadowOf(Robolectric.buildService(LockService.class).create().get())
                .getLastForegroundNotification();
        Activity enter = host.follow(shadowOf(notification.contentIntent).getSavedIntent());
        assertEquals(EnterNormalPIN.class, enter.getClass());
        // Delete on the empty field changes nothing; enterPin presses done after its digits, so 12
        // is submitted and refused; delete then leaves 1, and 234 completes 1234 on the next
        // submit.
        enter.findViewById(R.id.delete).performClick();
        enterPin(enter, "12");
        enter.findViewById(R.id.delete).performClick();
        enterPin(enter, "234");
        assertHomeShown(host.next());
        // The log must be one line ending in the app name, two spaces and Success; [^\n]* admits
        // any prefix that has no newline.
        assertTrue(new LockLogger(app).getLogs().matches("[^\\n]*" + app.getString(R.string.app_name) + "  Success"));
    }
}
