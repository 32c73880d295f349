/*
 * Binds each (id, name) pair in cities to an item_countries row, and on tap works only through
 * SettingFragment.Companion: it keeps the country part of the button text, appends the tapped
 * name, then dismisses the dialog. The list is stored as passed and not modified here.
 */
package com.abc.security.mmd.picker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.abc.security.hilt.SettingFragment;
import com.padrasoft.app.R;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.List;

/**
 * Lists city entries and shows each entry's second value as the row title. Tapping a row rewrites the
 * country-and-city button in SettingFragment and closes its dialog.
 */
public final class CityAdapter extends RecyclerView.Adapter<CityAdapter.CityViewHolder> {

    private List<Pair<Integer, String>> cities;

    /**
     * A null list throws here, through checkNotNullParameter, rather than later in getItemCount.
     */
    public CityAdapter(List<Pair<Integer, String>> cities) {
        Intrinsics.checkNotNullParameter(cities, "cities");
        this.cities = cities;
    }

    public final List<Pair<Integer, String>> getCities() {
        return this.cities;
    }

    public final class CityViewHolder extends RecyclerView.ViewHolder {

        private final TextView titleView;

        public CityViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            TextView findViewById = view.findViewById(R.id.txtTitle);
            Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.txtTitle)");
            this.titleView = findViewById;
        }

        public final TextView getTitleView() {
            return this.titleView;
        }
    }

    @Override
    public void onBindViewHolder(final CityViewHolder cityViewHolder, final int position) {
        Intrinsics.checkNotNullParameter(cityViewHolder, "holder");
        Pair<Integer, String> city = this.cities.get(position);
        cityViewHolder.getTitleView().setText(city.getSecond());
        // A new listener is attached on every bind; it captures this position and reads the city
        // name from cities again when tapped.
        cityViewHolder.getTitleView().setOnClickListener(new View.OnClickListener() {

            public final void onClick(View view) {
                SettingFragment.Companion companion = SettingFragment.Companion;

                // Expects the text as country,city, the form CountryAdapter writes.
                CharSequence charSequence = companion.getInstance().getBtnSetCountryAndCity().getText();
                Intrinsics.checkNotNullExpressionValue(charSequence, "SettingFragment.instance.btnSetCountryAndCity.text");
                // Splits on every comma, as limit 0 means no limit. Example: "CountryA,City" with
                // the tapped name "CityB" gives parts ["CountryA", "City"] and then
                // "CountryA,CityB". Text without a comma yields one part, the whole text, which
                // stays as the country.
                List parts = StringsKt.split(charSequence, new String[]{","}, false, 0);

                //Update CountryAndCity Button By th selected item
                companion.getInstance().getBtnSetCountryAndCity().setText(((String) parts.get(0)) + "," + CityAdapter.this.getCities().get(position).getSecond());

                //Dismiss Dialog
                companion.getInstance().getDialog().dismiss();
            }
        });
    }

    @Override
    public CityAdapter.CityViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // Uses the same row layout and txtTitle id as CountryAdapter.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_countries, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "itemView");
        return new CityViewHolder(inflate);
    }

    @Override
    public int getItemCount() {
        return this.cities.size();
    }
}
