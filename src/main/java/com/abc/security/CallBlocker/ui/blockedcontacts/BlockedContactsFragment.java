/*
 * Lists the blocked contacts, adds one through AddContactDialog from the floating button, and
 * unblocks one when its row is tapped. onCreateView inflates the binding and takes the
 * ContactsViewModel keyed to the MainActivity instance, which the dialog shares. onViewCreated
 * builds the list, sets the listeners and observes the blocked-contacts LiveData, whose Loading,
 * Success and Error results switch between loader, list and message. Each onResume checks the
 * phone permissions; only when all are granted does it hide the permission prompt, show the
 * button, load the contacts and start the blocker service. Permanent denials get a snackbar that
 * opens settings.
 */
package com.abc.security.CallBlocker.ui.blockedcontacts;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.abc.security.adapter.ContactItemClickListener;
import com.abc.security.adapter.ContactsAdapter;
import com.abc.security.CallBlocker.ui.blockcontact.AddContactDialog;
import com.abc.security.contact.model.ContactModel;
import com.abc.security.databinding.FragmentBlockedContactsBinding;
import com.abc.security.license.MainActivity;
import com.abc.security.mmd.blocker.BlockerController;
import com.abc.security.viewmodel.ContactsViewModel;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.padrasoft.app.R;

import app.permission.PermissionHelper;
import app.util.FragmentKt;
import app.util.LiveDataKt;
import app.util.Result;
import app.util.ViewKt;

import kotlin.collections.CollectionsKt;

import java.util.HashMap;
import java.util.List;

public final class BlockedContactsFragment extends InjectableFragment implements ContactItemClickListener {

    /**
     * Set through PermissionUtilInjector; checkPermissions and requestRequiredPermissions
     * dereference it, so it must be set before the first onResume.
     */
    public PermissionHelper systemPermissionUtil;

    /**
     * Null from onDestroyView until the next onCreateView; getBinding returns it without a check.
     */
    private FragmentBlockedContactsBinding binding;

    private ContactsAdapter recyclerViewAdapter;
    private ContactsViewModel viewModel;
    /**
     * Stays true across resumes of this instance, so checkPermissions makes its automatic request
     * at most once.
     */
    private boolean permissionRequested;
    /**
     * The same once-per-instance guard, applied to the notification request.
     */
    private boolean notificationsRequested;
    private HashMap viewCache;

    private final void setupListeners() {
        this.getBinding().fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is made for each tap; its tag is read before it is added, so it is
                // shown with a null tag.
                AddContactDialog addSyviViaBSD = new AddContactDialog();
                addSyviViaBSD.setParentFab(BlockedContactsFragment.this.getBinding().fab);
                addSyviViaBSD.show(BlockedContactsFragment.this.requireFragmentManager(), addSyviViaBSD.getTag());
            }
        });
        this.getBinding().permissionRequiredLayout.permissionRequiredViewGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BlockedContactsFragment.this.requestRequiredPermissions();

            }
        });
    }

    private void checkPermissions() {
        PermissionHelper permissionHelper = this.systemPermissionUtil;

        Context context = this.requireContext();
        // The result, once turned into a string array, is treated as the list of permissions still
        // missing; an empty array means all are granted.
        List permissionStates = permissionHelper.checkPermissions(context, this.getRequiredPermissions());
        permissionHelper = this.systemPermissionUtil;

        // Missing permissions are requested only once per fragment instance.
        if (permissionHelper.toStringArray(permissionStates).length != 0) {
            if (!this.permissionRequested) {
                this.permissionRequested = true;
                this.requestRequiredPermissions();
            }
        } else {
            LinearLayout permissionView = this.getBinding().permissionRequiredLayout.permissionRequiredViewGroup;
            ViewKt.gone(permissionView);
            FloatingActionButton fab = this.getBinding().fab;
            ViewKt.visible(fab);
            ContactsViewModel model = this.viewModel;

            // Runs on every resume while permissions are granted, so the list reloads after
            // returning, for example from settings.
            model.loadBlockedContacts();
            // Likewise called on every such resume, not once.
            BlockerController.Companion.getInstance().startBlockerService();
            // Blocked calls are told of in a notification, which needs its own permission from API
            // 33. It is asked once per visit; a refusal only leaves the notification off.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !this.notificationsRequested
                    && !permissionHelper.hasPermission(context, Manifest.permission.POST_NOTIFICATIONS)) {
                this.notificationsRequested = true;
                ActivityCompat.requestPermissions(requireActivity(), new String[]{Manifest.permission.POST_NOTIFICATIONS}, 4);
            }
        }
    }

    private final FragmentBlockedContactsBinding getBinding() {
        return this.binding;
    }

    private final List<String> getRequiredPermissions() {
        // Worked example: on API 27 the list has two entries; from API 28 (P), where
        // ANSWER_PHONE_CALLS exists, it has three.
        List<String> permissionList = CollectionsKt.mutableListOf(new String[]{"android.permission.CALL_PHONE", "android.permission.READ_PHONE_STATE"});
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            permissionList.add("android.permission.ANSWER_PHONE_CALLS");
        }

        return permissionList;
    }

    /**
     * Any Result other than Loading, Success or Error changes nothing.
     */
    private final void handleResult(Result<List<ContactModel>> result) {
        if (result instanceof Result.Loading) {
            this.showLoadingState();
        } else if (result instanceof Result.Success) {
            this.showContacts((List) ((Result.Success) result).getData());
        } else if (result instanceof Result.Error) {
            this.showErrorState();
        }

    }

    private final void showContacts(List<ContactModel> contacts) {
        this.getBinding().lottieLoader.pauseAnimation();
        LottieAnimationView lottieLoader = this.getBinding().lottieLoader;
        ViewKt.gone(lottieLoader);
        TextView stateView = this.getBinding().stateView;
        ViewKt.gone(stateView);
        RecyclerView recyclerView = this.getBinding().recyclerView;
        ViewKt.visible(recyclerView);
        // The layout animation is set before the adapter update so that the new rows animate in.
        LayoutAnimationController layoutAnimation = AnimationUtils.loadLayoutAnimation(this.getContext(), R.anim.recyclerview_layout_anim);
        recyclerView.setLayoutAnimation(layoutAnimation);
        // An empty list still leaves the list view visible and still goes to the adapter, clearing
        // old rows, while the hint text is shown alongside it.
        if (contacts.isEmpty()) {
            this.showEmptyState();
        }

        this.recyclerViewAdapter.updateContacts(contacts);

    }

    private final void showEmptyState() {
        TextView stateView = this.getBinding().stateView;
        stateView.setText(FragmentKt.fragmentStringRes(this, R.string.your_blocked_contacts_show_up_here));
        stateView = this.getBinding().stateView;
        ViewKt.visible(stateView);
    }

    /**
     * Unlike the empty state, the error state hides the list.
     */
    private final void showErrorState() {
        this.getBinding().lottieLoader.pauseAnimation();
        ViewKt.gone(this.getBinding().lottieLoader);
        RecyclerView recyclerView = this.getBinding().recyclerView;
        ViewKt.gone(recyclerView);
        TextView stateView = this.getBinding().stateView;
        stateView.setText(FragmentKt.fragmentStringRes(this, R.string.something_went_wrong));
        stateView = this.getBinding().stateView;
        ViewKt.visible(stateView);
    }

    /**
     * The list keeps its current visibility; only the message is hidden and the loader shown.
     */
    private final void showLoadingState() {
        TextView stateView = this.getBinding().stateView;
        ViewKt.gone(stateView);
        this.getBinding().lottieLoader.playAnimation();
        LottieAnimationView lottieLoader = this.getBinding().lottieLoader;
        ViewKt.visible(lottieLoader);
    }

    private final void setupRecyclerView() {
        RecyclerView recyclerView = this.getBinding().recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(MainActivity.Companion.getInstance(), RecyclerView.VERTICAL, false));
        Context context = requireContext();
        // The adapter reports row taps to this fragment through onContactItemClick.
        recyclerViewAdapter = new ContactsAdapter(context, this);
        recyclerView = this.getBinding().recyclerView;

        recyclerView.setAdapter(recyclerViewAdapter);
        this.getBinding().recyclerView.setHasFixedSize(true);

    }

    private final void startObserving() {
        this.observeContacts();
    }

    private final void observeContacts() {
        ContactsViewModel model = viewModel;

        // The same LiveData is handed to updateContact by the dialog and to updateContactSafely
        // here, and whatever it emits goes to handleResult.
        LiveDataKt.reObserve(model.getBlockedContacts(), this, new Observer<Result<List<ContactModel>>>() {
            @Override
            public void onChanged(Result<List<ContactModel>> result) {
                BlockedContactsFragment.this.handleResult(result);
            }
        });

    }

    private final void requestRequiredPermissions() {
        PermissionHelper permissionHelper = this.systemPermissionUtil;

        Context context = this.requireContext();
        String[] requireArray = permissionHelper.toStringArray(permissionHelper.checkPermissions(context, this.getRequiredPermissions()));
        // Requests only the still-missing permissions, with request code 3; the answers come back
        // in onRequestPermissionsResult.
        this.requestPermissions(requireArray, 3);

    }

    private final void showUnblockedSnackbar(ConstraintLayout constraintLayout) {
        Snackbar.make(constraintLayout, FragmentKt.fragmentStringRes(this, R.string.contact_unblocked), Snackbar.LENGTH_SHORT).show();
    }

    private final void showPermissionDeniedSnackbar(ConstraintLayout constraintLayout) {
        // The snackbar stays until its action runs or another
        // snackbar replaces it.
        Snackbar snackbar = Snackbar.make(constraintLayout, FragmentKt.fragmentStringRes(this, R.string.accept_permission_from_settings), Snackbar.LENGTH_INDEFINITE);
        // The action opens app settings through the shared OpenSettingsListener.
        snackbar.setAction(FragmentKt.fragmentStringRes(this, R.string.open_settings), OpenSettingsListener.INSTANCE);
        snackbar.show();

    }

    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentBlockedContactsBinding.inflate(inflater, container, false);
        // Keyed to the MainActivity instance, so this is the same ContactsViewModel the dialog
        // uses.
        viewModel = new ViewModelProvider(MainActivity.Companion.getInstance()).get(ContactsViewModel.class);
        return getBinding().getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding releases the destroyed views; getBinding must not be called until
        // onCreateView sets it again.
        binding = null;
        clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter must exist before observing starts, because a Success result goes straight
        // to recyclerViewAdapter.
        setupRecyclerView();
        setupListeners();
        startObserving();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on each resume, not once, so permission changes made in settings take effect on
        // return.
        checkPermissions();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each permission is paired with the result at the same index. For example, permissions
        // {CALL_PHONE, READ_PHONE_STATE} with results {granted, denied}, and no rationale for the
        // second, give one snackbar.
        int count = permissions.length;

        for (int index = 0; index < count; ++index) {
            String permission = permissions[index];
            // A denial with no rationale to show means the system will
            // not prompt again, so settings are offered instead. One snackbar is shown per such
            // permission.
            if (grantResults[index] == PackageManager.PERMISSION_DENIED && !ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.Companion.getInstance(), permission)) {
                // The activity's rootLayout must be a ConstraintLayout, or the cast throws
                // ClassCastException.
                View rootView = this.requireActivity().findViewById(R.id.rootLayout);
                this.showPermissionDeniedSnackbar((ConstraintLayout) rootView);
            }
        }

    }

    @Override
    public void onContactItemClick(int position, ContactModel contactModel) {
        ContactsViewModel viewModel = this.viewModel;

        // Unblocking passes the shared blocked-contacts LiveData, as the dialog does when it
        // saves; the snackbar is shown at once, without waiting for a result.
        viewModel.updateContactSafely(contactModel, viewModel.getBlockedContacts());
        View rootView = this.requireActivity().findViewById(R.id.rootLayout);
        this.showUnblockedSnackbar((ConstraintLayout) rootView);

    }

    /**
     * Static accessors that let other classes reach the private binding, the result handler and
     * the permission request.
     */
    public static final FragmentBlockedContactsBinding getBindingFor(BlockedContactsFragment main) {
        return main.getBinding();
    }

    public static final void handleResultFor(BlockedContactsFragment main, Result result) {
        main.handleResult(result);
    }

    public static final void requestPermissionsFromButton(BlockedContactsFragment main) {
        main.requestRequiredPermissions();
    }
}
