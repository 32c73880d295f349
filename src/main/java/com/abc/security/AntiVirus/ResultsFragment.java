/*
 * Shows scan results in a list backed by a ResultsAdapter, which setResults creates and wires to
 * showInfo. onCreateView attaches that adapter to the list. Each onResume rebuilds the list from
 * the host activity's MenaceCache, refreshes the counter and ends the activity when the cache
 * holds no items. Tapping a row hands its Menace to the InfoFragment found by tag.
 */
package com.abc.security.AntiVirus;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.padrasoft.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * setResults must be called before the view is created and before onResume, since both use adapter.
 */
public class ResultsFragment extends Fragment {
    ResultsAdapter adapter = null;
    List<Menace> threats;
    private ListView listView;

    TextView counterView = null;

    void showInfo(Menace item) {
        // The host puts the fragment tagged "InfoFragmentTag" on screen if it is not there yet.
        InfoFragment fragment = (InfoFragment) getHostActivity().getFragmentByTag("InfoFragmentTag");
        fragment.setInfo(item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.results_fragment, container, false);
        counterView = view.findViewById(R.id.counterApps);
        initList(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        MenaceCache store = getHostActivity().getMenaceCache();
        getHostActivity().dismissDialog();
        // reload takes a List, so the cached set is copied into one.
        adapter.reload(new ArrayList<>(store.getSet()));
        updateCounter(counterView, adapter.getAppCount());
        // The exit check uses the cache's own item count, not the adapter's filtered rows.
        if (store.getItemCount() <= 0) {
            getHostActivity().finishWithoutThreats();
        }
    }

    protected void initList(View view) {
        listView = view.findViewById(R.id.list);
        listView.setAdapter(adapter);

    }

    void updateCounter(TextView counterView, int count) {
        // Puts the count in place of "#" in the threats_found string, so 3 shows as "3" there.
        counterView.setText(AssetReader.replace(getString(R.string.threats_found), "#", Integer.toString(count)));
    }

    AntivirusActivity getHostActivity() {
        // The fragment must be hosted by an AntivirusActivity, or this cast throws
        // ClassCastException.
        return (AntivirusActivity) getActivity();
    }

    public void setResults(final AntivirusActivity context, final List<Menace> items) {
        threats = items;
        adapter = new ResultsAdapter(context, items);
        adapter.setListener(new ItemClickListener() {
            @Override
            public void onItemClick(Menace item) {
                ResultsFragment.this.showInfo(item);
            }
        });

    }
}
