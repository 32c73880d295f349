/*
 * Follows the same pattern as the contacts page. It uses a ContactsViewModel from the MainActivity
 * instance's scope and loads it in onResume once READ_CALL_LOG is granted. The observed
 * getCallLogs list is pushed into a CallLogAdapter. One stateView shows either the empty-list
 * placeholder or, after a refused request, a hint to grant the permission in settings.
 */
package com.abc.security.CallBlocker.ui.fragment;

import android.Manifest;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.abc.security.contact.model.CallLogModel;
import com.abc.security.databinding.FragmentCallLogBinding;
import com.abc.security.license.MainActivity;
import com.abc.security.viewmodel.ContactsViewModel;
import com.padrasoft.app.R;

import app.permission.PermissionHelper;
import app.util.FragmentKt;
import app.util.ViewKt;

import java.util.List;

/**
 * Call-log page of the call blocker: asks once for READ_CALL_LOG, then lists the device call log.
 */
public final class CallLogFragment extends HiltBaseFragment {
    private static final int CALL_LOG_PERMISSION_REQUEST = 4;

    PermissionHelper permissionHelper;

    private FragmentCallLogBinding binding;
    private ContactsViewModel viewModel;
    private CallLogAdapter adapter;
    /**
     * Per fragment instance and not saved in state, so a recreated fragment asks once more.
     */
    private boolean permissionRequested;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentCallLogBinding.inflate(inflater, container, false);
        // The same activity-scoped instance ContactListFragment uses, so loaded call logs survive
        // this view being rebuilt.
        viewModel = new ViewModelProvider(MainActivity.Companion.getInstance()).get(ContactsViewModel.class);
        adapter = new CallLogAdapter(requireContext());
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.recyclerView.setAdapter(adapter);
        viewModel.getCallLogs().observe(getViewLifecycleOwner(), new Observer<List<CallLogModel>>() {
            @Override
            public void onChanged(List<CallLogModel> callLogs) {
                adapter.updateCallLogs(callLogs);
                // The placeholder text is set on every update but shown only for an empty list; a
                // non-empty list hides it again.
                binding.stateView.setText(FragmentKt.fragmentStringRes(CallLogFragment.this, R.string.your_call_logs_show_up_here));
                binding.stateView.setVisibility(callLogs.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, so returning from the permission dialog with a grant loads the
        // log at once.
        if (permissionHelper.hasPermission(requireContext(), Manifest.permission.READ_CALL_LOG)) {
            viewModel.loadCallLog();
        } else if (!permissionRequested) {
            // Set before asking, so the next resume that still lacks the permission shows the
            // settings hint instead of asking again.
            permissionRequested = true;
            requestPermissions(new String[]{Manifest.permission.READ_CALL_LOG}, CALL_LOG_PERMISSION_REQUEST);
        } else {
            binding.stateView.setText(FragmentKt.fragmentStringRes(this, R.string.accept_permission_from_settings));
            ViewKt.visible(binding.stateView);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Released with the view. The observer is bound to the view lifecycle, so it has stopped
        // by the time this runs.
        binding = null;
    }
}
