/*
 * Maps layout resource ids to data-binding classes for five layouts. The static table turns a
 * layout id into a small index. getDataBinder checks that index, then checks that the root view's
 * tag names the expected layout, and builds the matching binding. Layouts outside the table yield
 * null.
 */
package com.abc.security;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.abc.security.databinding.FragmentBlockContactBindingImpl;
import com.abc.security.databinding.FragmentBlockedContactsBindingImpl;
import com.abc.security.databinding.FragmentCallLogBindingImpl;
import com.abc.security.databinding.FragmentContactListBindingImpl;
import com.abc.security.databinding.LayoutPermissionRequiredBindingImpl;
import com.padrasoft.app.R;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    private static final SparseIntArray layoutIds;

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<>(1);
        // The library's base-adapters mapper is the only dependency listed.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        Object tag;
        // SparseIntArray.get returns 0 for a missing key, so an unknown layout id gives 0 and
        // takes the null return.
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId <= 0) {
            return null;
        }
        tag = view.getTag();
        // Past this point the layout is known to the table, so a missing tag is an error rather
        // than a null result.
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        switch (localizedLayoutId) {
            case 1:
                // Example: R.layout.fragment_block_contact maps to 1, so the tag must equal
                // layout/fragment_block_contact_0; any other tag throws IllegalArgumentException
                // naming the tag received.
                if ("layout/fragment_block_contact_0".equals(tag)) {
                    return new FragmentBlockContactBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_block_contact is invalid. Received: " + tag);
            case 2:
                if ("layout/fragment_blocked_contacts_0".equals(tag)) {
                    return new FragmentBlockedContactsBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_blocked_contacts is invalid. Received: " + tag);
            case 3:
                if ("layout/fragment_call_log_0".equals(tag)) {
                    return new FragmentCallLogBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_call_log is invalid. Received: " + tag);
            case 4:
                if ("layout/fragment_contact_list_0".equals(tag)) {
                    return new FragmentContactListBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_contact_list is invalid. Received: " + tag);
            case 5:
                if ("layout/layout_permission_required_0".equals(tag)) {
                    return new LayoutPermissionRequiredBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_permission_required is invalid. Received: " + tag);
            // The table holds only indices 1 to 5, so this branch is never reached; it keeps the
            // switch total.
            default:
                return null;
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // This overload builds no binding and returns null in every case, after throwing if a
        // known layout's first view has no tag.
        if (views != null && views.length != 0 && layoutIds.get(layoutId) > 0 && views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    // Maps each bound layout resource to the index used in getDataBinder.
    static {
        // Capacity 5 matches the entries put below; indices start at 1 because 0 is what get
        // returns for absent keys.
        SparseIntArray sparseIntArray = new SparseIntArray(5);
        layoutIds = sparseIntArray;
        sparseIntArray.put(R.layout.fragment_block_contact, 1);
        layoutIds.put(R.layout.fragment_blocked_contacts, 2);
        layoutIds.put(R.layout.fragment_call_log, 3);
        layoutIds.put(R.layout.fragment_contact_list, 4);
        layoutIds.put(R.layout.layout_permission_required, 5);
    }
}
