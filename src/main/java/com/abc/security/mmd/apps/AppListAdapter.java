/*
 * Shows a list of AppItem entries in a RecyclerView, one row_apps row each, putting the name in
 * apptext and the icon in appimage.
 */
package com.abc.security.mmd.apps;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.padrasoft.app.R;

import java.util.List;

public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.AppViewHolder> {
    /**
     * Held by reference; after changing its contents a caller must notify the adapter for rows to
     * refresh.
     */
    public List<AppItem> apps;

    public AppListAdapter(List<AppItem> list) {
        this.apps = list;
    }

    @Override
    public void onBindViewHolder(AppViewHolder appViewHolder, final int position) {
        // position is always below getItemCount, the list size, when RecyclerView calls this.
        AppItem appItem = this.apps.get(position);
        appViewHolder.appName.setText(appItem.getName());
        appViewHolder.appIcon.setImageDrawable(appItem.getIcon());
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new AppViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_apps, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return this.apps.size();
    }

    /**
     * Inner, not static, so each holder keeps a reference to its adapter.
     */
    public class AppViewHolder extends RecyclerView.ViewHolder {
        public TextView appName;
        ImageView appIcon;

        public AppViewHolder(View view) {
            super(view);
            this.appName = view.findViewById(R.id.apptext);
            this.appIcon = view.findViewById(R.id.appimage);
        }
    }
}
