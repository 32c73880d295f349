/*
 * Shows one menace that may arrive before or after the view exists: setInfo binds at once when the
 * view is up, otherwise onCreateView binds on creation. Problems show their own icon, title,
 * description and a fix button; anything else is treated as an app and shown by its package.
 */
package com.abc.security.AntiVirus;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.padrasoft.app.R;

/**
 * Details of one menace: an app's name and package, or a system problem's description with the
 * button that fixes it.
 */
public class InfoFragment extends Fragment {
    /**
     * Null until setInfo; onCreateView then inflates the layout without filling it.
     */
    Menace menace;

    public void setInfo(Menace menace) {
        this.menace = menace;
        if (getView() != null) bindViews(getView());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.info_fragment, container, false);
        if (menace != null) bindViews(view);
        return view;
    }

    void bindViews(View view) {
        ImageView icon = view.findViewById(R.id.infoIcon);
        TextView title = view.findViewById(R.id.infoTitle);
        TextView description = view.findViewById(R.id.infoDescription);
        Button fixButton = view.findViewById(R.id.infoFix);
        if (menace instanceof Problem) {
            final Problem problem = (Problem) menace;
            icon.setImageDrawable(problem.getIcon(getContext()));
            title.setText(problem.getTitle(getContext()));
            description.setText(problem.getDescription(getContext()));
            fixButton.setVisibility(View.VISIBLE);
            fixButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getContext is read at click time and is null once the fragment has been
                    // detached.
                    problem.fix(getContext());
                }
            });
        } else {
            // Any menace that is not a Problem must be an AppProblem, or the cast throws
            // ClassCastException.
            String packageName = ((AppProblem) menace).getPackageName();
            icon.setImageDrawable(AssetReader.getIcon(packageName, getContext()));
            title.setText(AssetReader.getTitle(getContext(), packageName));
            // The package name doubles as the description, and the title falls back to it as well.
            description.setText(packageName);
            fixButton.setVisibility(View.GONE);
        }
    }
}
