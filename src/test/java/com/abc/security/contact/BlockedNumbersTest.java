/*
 * Tests the blocked numbers store and the contact lists of ContactsViewModel. Changes go through
 * the view model taken from MainActivity, and awaitNumbers polls its LiveData until a Success with
 * the expected count arrives, because the work finishes off the main thread. A ContentProvider
 * under the contacts authority supplies device contacts for the sort check, and the storage data
 * source is called directly through runBlocking for number lookup.
 */
package com.abc.security.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.abc.security.AntiVirus.MonitorShieldService;
import com.abc.security.contact.model.ContactModel;
import com.abc.security.contact.model.ContactModelType;
import com.abc.security.hilt.CallBlockerFragmentTest;
import com.abc.security.license.MainActivity;
import com.abc.security.viewmodel.ContactsViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.storage.di.StorageModule;
import app.syvivia.data.BlockedContactsDataSource;
import app.syvivia.data.model.SyviVia;
import app.util.Result;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

@RunWith(RobolectricTestRunner.class)
public class BlockedNumbersTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private ContactsViewModel screensViewModel() {
        // Binding to MonitorShieldService is made to fail, so MainActivity's setup does not reach
        // that service.
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, MonitorShieldService.class));
        return new ViewModelProvider(Robolectric.buildActivity(MainActivity.class).setup().get()).get(ContactsViewModel.class);
    }

    /**
     * Returns the phone numbers once a Success with exactly size entries is seen; a Success of
     * another size, or any other value, keeps it polling for up to 500 rounds of 10 ms before it
     * fails with the last value.
     */
    private static List<String> awaitNumbers(LiveData<Result<List<ContactModel>>> blocked, int size) throws Exception {
        for (int i = 0; i < 500; i++) {
            // Idling before each check delivers values posted to the main thread.
            shadowOf(Looper.getMainLooper()).idle();
            List<String> numbers = new ArrayList<>();
            if (blocked.getValue() instanceof Result.Success) {
                for (ContactModel contact : ((Result.Success<List<ContactModel>>) blocked.getValue()).getData()) {
                    numbers.add(contact.getPhoneNumber());
                }
                if (numbers.size() == size) return numbers;
            }
            Thread.sleep(10);
        }
        fail("blocked list did not reach " + size + ": " + blocked.getValue());
        // fail always throws; this return is there only because Java requires one.
        return null;
    }

    @Test
    public void blockedNumberIsStoredListedAndUnblocked() throws Exception {
        ContactsViewModel viewModel = screensViewModel();
        viewModel.updateContact(new ContactModel(null, "5550100", ContactModelType.BLOCKED_CONTACT, false), viewModel.getBlockedContacts());
        // The number is listed exactly as it was given.
        assertEquals(Collections.singletonList("5550100"), awaitNumbers(viewModel.getBlockedContacts(), 1));

        ContactModel row = ((Result.Success<List<ContactModel>>) viewModel.getBlockedContacts().getValue()).getData().get(0);
        // The row read back from the store is passed, not the model built above, and the list is
        // then awaited down to zero entries.
        viewModel.updateContactSafely(row, viewModel.getBlockedContacts());
        awaitNumbers(viewModel.getBlockedContacts(), 0);
    }

    /** The device's contacts in the order they were added, the second saved without a name. */
    public static class UnsortedContacts extends CallBlockerFragmentTest.Device {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The columns are fixed whatever projection is asked for.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "display_name", "has_phone_number", "data1"});
            if (uri.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI)) {
                // Phone queries get one row for the contact id passed as the first selection
                // argument, numbered 555010 followed by that id, so id 2 gives 5550102.
                cursor.addRow(new Object[]{args[0], null, 1, "555010" + args[0]});
            } else {
                // Contacts in insertion order: Bob, one without a name, then Ann; their numbers
                // come only from the phone query.
                cursor.addRow(new Object[]{"1", "Bob", 1, null});
                cursor.addRow(new Object[]{"2", null, 1, null});
                cursor.addRow(new Object[]{"3", "Ann", 1, null});
            }
            return cursor;
        }
    }

    @Test
    public void savedContactsSortByNameWithTheNamelessFirst() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        Robolectric.buildContentProvider(UnsortedContacts.class).create(ContactsContract.AUTHORITY);
        ContactsViewModel viewModel = screensViewModel();
        viewModel.loadSavedContacts();
        // Expected order: the nameless contact 2 (5550102), then Ann (5550103), then Bob
        // (5550101).
        assertEquals(Arrays.asList("5550102", "5550103", "5550101"), awaitNumbers(viewModel.getSavedContacts(), 3));

        ContactModel ann = new ContactModel("Ann", "5550103", ContactModelType.BLOCKED_CONTACT, false);
        ContactModel nameless = new ContactModel(null, "5550102", ContactModelType.BLOCKED_CONTACT, false);
        // compareTo alone puts a null name before a named one, checked in both directions; only
        // the sign is compared.
        assertEquals(-1, Integer.signum(nameless.compareTo(ann)));
        assertEquals(1, Integer.signum(ann.compareTo(nameless)));
    }

    @Test
    public void lookupFindsAStoredNumberInsideTheIncomingNumberOnly() throws Exception {
        // The storage is built straight from its module, outside the view model.
        BlockedContactsDataSource store = new StorageModule().provideStorage(app);
        // runBlocking holds this thread until the suspending save returns; the lambda hands
        // runBlocking's continuation to the suspend function.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) ->
                store.saveBlockedContacts(Collections.singletonList(new SyviVia("Spam", "5550100")), continuation));
        // +15550100 contains the stored 5550100 and matches, 5550199 does not, and empty or null
        // input finds nothing.
        assertEquals("5550100", lookUp(store, "+15550100").getPhoneNumber());
        assertNull(lookUp(store, "5550199"));
        assertNull(lookUp(store, ""));
        assertNull(lookUp(store, null));
    }

    private static SyviVia lookUp(BlockedContactsDataSource store, String number) throws Exception {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> store.getSyviViaByNumber(number, continuation));
    }
}
