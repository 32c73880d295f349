package com.abc.security.mmd.picker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.abc.security.hilt.SettingFragment;
import com.padrasoft.app.R;

import j.l_2;
import j.p;

import java.util.List;

/**
 * Lists countries, each a triple. The b() value is the row title and the a() value, taken as a
 * Number, is passed to loadCities.
 */
public final class CountryAdapter extends RecyclerView.g_2<CountryAdapter.CountryViewHolder> {

    /**
     * The third element of each triple is a list of (Integer, String) pairs.
     */
    private List<p<Integer, String, List<l_2<Integer, String>>>> countries;

    public CountryAdapter(List<p<Integer, String, List<l_2<Integer, String>>>> countries) {
        j.a0.d.l_2.e(countries, "countries");
        this.countries = countries;
    }

    public final List<p<Integer, String, List<l_2<Integer, String>>>> getCountries() {
        return this.countries;
    }

    public final class CountryViewHolder extends RecyclerView.d0 {

        private final TextView titleView;

        public CountryViewHolder(View view) {
            super(view);
            j.a0.d.l_2.e(view, "view");
            TextView findViewById = view.findViewById(R.id.txtTitle);
            j.a0.d.l_2.d(findViewById, "view.findViewById(R.id.txtTitle)");
            this.titleView = findViewById;
        }

        public final TextView getTitleView() {
            return this.titleView;
        }
    }

    /**
     * The click reads the entry again by the bound position, so the list must keep its order after
     * binding.
     */
    @Override
    public void r(final CountryViewHolder countryViewHolder, final int position) {
        j.a0.d.l_2.e(countryViewHolder, "holder");
        p<Integer, String, List<l_2<Integer, String>>> country = this.countries.get(position);
        countryViewHolder.getTitleView().setText(country.b());
        countryViewHolder.getTitleView().setOnClickListener(new View.OnClickListener() {

            // The steps run in order: reset the button text, dismiss the dialog, then call
            // loadCities with the tapped country's id.
            public final void onClick(View view) {
                SettingFragment.Companion companion = SettingFragment.companion;

                //Update CountryAndCity(btn) By the selected text
                SettingFragment instance = companion.getInstance();
                // Builds "<country>,City". The literal "City" sits after the comma until a city is
                // picked through CityAdapter.
                StringBuilder sb = new StringBuilder();
                sb.append((String) ((p) CountryAdapter.this.getCountries().get(position)).b());
                sb.append(",City");
                instance.getBtnSetCountryAndCity().setText(sb.toString());

                //Dismiss Dialog
                companion.getInstance().getDialog().dismiss();

                //Load Cities by the CountryID ...
                companion.getInstance().loadCities(((Number) ((p) CountryAdapter.this.getCountries().get(position)).a()).intValue());
            }
        });
    }

    /**
     * Uses the same item_countries layout as CityAdapter, which needs a txtTitle view.
     */
    @Override
    public CountryAdapter.CountryViewHolder t(ViewGroup viewGroup, int viewType) {
        j.a0.d.l_2.e(viewGroup, "parent");
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_countries, viewGroup, false);
        j.a0.d.l_2.d(inflate, "itemView");
        return new CountryViewHolder(inflate);
    }

    @Override
    public int e() {
        return this.countries.size();
    }
}
