/*
 * Drives the profile setting's two-step location picker. The country and city button opens a
 * dialog listing countries; picking one relists the dialog with that country's cities, and picking
 * a city writes "country,city" onto the button and dismisses the dialog. firstRow reads the first
 * row of whichever list the dialog shows at that moment.
 */
package com.abc.security.hilt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.abc.security.AntiVirus.MonitorShieldService;
import com.abc.security.license.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {

    private static TextView firstRow(SettingFragment fragment) {
        // Idles first so the dialog and its rows are laid out before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup content = fragment.getDialog().findViewById(android.R.id.content);
        // Expects the dialog's content view to hold the RecyclerView as its first child, with each
        // row a TextView.
        return (TextView) ((RecyclerView) content.getChildAt(0)).getChildAt(0);
    }

    @Test
    public void profilePicksACountryThenOneOfItsCities() {
        shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(
                new ComponentName(RuntimeEnvironment.getApplication(), MonitorShieldService.class));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.showFragment(new SettingFragment("PROFILE"));
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment is read back through SettingFragment.Companion.getInstance rather than from
        // the object passed to showFragment.
        SettingFragment fragment = SettingFragment.Companion.getInstance();
        fragment.getBtnSetCountryAndCity().performClick();
        TextView country = firstRow(fragment);
        String countryName = country.getText().toString();
        country.performClick();
        // Between the two picks the button shows the chosen country with the placeholder "City".
        assertEquals(countryName + ",City", fragment.getBtnSetCountryAndCity().getText().toString());
        TextView city = firstRow(fragment);
        city.performClick();
        assertEquals(countryName + "," + city.getText(), fragment.getBtnSetCountryAndCity().getText().toString());
        assertFalse(fragment.getDialog().isShowing());
    }
}
