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
 * setResults must be called before the view is created and before k1, since both use adapter.
 */
public class ResultsFragment extends Fragment {
    ResultsAdapter adapter = null;
    List<Menace> threats;
    private ListView listView;

    TextView counterView = null;

    void showInfo(Menace item) {
        // Needs a fragment tagged "InfoFragmentTag"; when none is found the call throws.
        InfoFragment fragment = (InfoFragment) getHostActivity().findFragment("InfoFragmentTag");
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
    public void k1() {
        super.k1();
        JsonStore store = getHostActivity().getStore();
        getHostActivity().dismissDialog();
        // Reloads from a copy of the store's threats. The counter shows adapter rows with headers
        // excluded, while finishing depends on store.getCount.
        adapter.reload(new ArrayList<>(store.getThreats()));
        updateCounter(counterView, adapter.getAppCount());
        if (store.getCount() <= 0) {
            getHostActivity().finishWithoutThreats();
        }
    }

    protected void initList(View view) {
        listView = view.findViewById(R.id.list);
        listView.setAdapter(adapter);

    }

    void updateCounter(TextView counterView, int count) {
        // Replaces the '#' placeholder in the threats_found string with count.
        counterView.setText(AssetReader.replace(o0(R.string.threats_found), "#", Integer.toString(count)));
    }

    AntivirusActivity getHostActivity() {
        // The result is cast to AntivirusActivity, which throws if it is another type.
        return (AntivirusActivity) I();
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
