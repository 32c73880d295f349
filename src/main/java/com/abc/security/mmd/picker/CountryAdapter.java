/*
 * Binds each country triple to an item_countries row titled with its name. A tap writes
 * "<name>,City" onto SettingFragment's country-and-city button, dismisses the dialog, and calls
 * loadCities with the triple's first value as an int. CityAdapter's tap then replaces the part
 * after the comma.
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
import kotlin.Triple;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * Lists countries, each a triple. The second value is the row title and the first value, taken as a
 * Number, is passed to loadCities.
 */
public final class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.CountryViewHolder> {

    /**
     * Each triple is (id, name, list of city pairs); the rows here read only the id and the name.
     */
    private List<Triple<Integer, String, List<Pair<Integer, String>>>> countries;

    public CountryAdapter(List<Triple<Integer, String, List<Pair<Integer, String>>>> countries) {
        // A null list throws here through checkNotNullParameter.
        Intrinsics.checkNotNullParameter(countries, "countries");
        this.countries = countries;
    }

    public final List<Triple<Integer, String, List<Pair<Integer, String>>>> getCountries() {
        return this.countries;
    }

    public final class CountryViewHolder extends RecyclerView.ViewHolder {

        private final TextView titleView;

        public CountryViewHolder(View view) {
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
    public void onBindViewHolder(final CountryViewHolder countryViewHolder, final int position) {
        Intrinsics.checkNotNullParameter(countryViewHolder, "holder");
        Triple<Integer, String, List<Pair<Integer, String>>> country = this.countries.get(position);
        countryViewHolder.getTitleView().setText(country.getSecond());
        // Rebound rows get a new listener that captures this position and looks the country up in
        // countries again at tap time.
        countryViewHolder.getTitleView().setOnClickListener(new View.OnClickListener() {

            public final void onClick(View view) {
                SettingFragment.Companion companion = SettingFragment.Companion;

                //Update CountryAndCity(btn) By the selected text
                SettingFragment instance = companion.getInstance();
                // Example: a triple (7, "CountryA", ...) sets the text to "CountryA,City", then
                // loadCities(7) runs after the dismiss.
                StringBuilder sb = new StringBuilder();
                sb.append(CountryAdapter.this.getCountries().get(position).getSecond());
                sb.append(",City");
                instance.getBtnSetCountryAndCity().setText(sb.toString());

                //Dismiss Dialog
                companion.getInstance().getDialog().dismiss();

                //Load Cities by the CountryID ...
                companion.getInstance().loadCities(CountryAdapter.this.getCountries().get(position).getFirst().intValue());
            }
        });
    }

    @Override
    public CountryAdapter.CountryViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // Shares item_countries with CityAdapter, so both holders find the title at txtTitle.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_countries, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "itemView");
        return new CountryViewHolder(inflate);
    }

    @Override
    public int getItemCount() {
        // A size of zero leaves the list empty with no rows to tap.
        return this.countries.size();
    }
}
