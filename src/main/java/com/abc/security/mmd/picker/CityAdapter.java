package com.abc.security.mmd.picker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.abc.security.hilt.SettingFragment;
import com.padrasoft.app.R;

import j.l_2;

import java.util.List;

/**
 * Lists city entries and shows each entry's d() value as the row title. Tapping a row rewrites the
 * country-and-city button in SettingFragment and closes its dialog.
 */
public final class CityAdapter extends RecyclerView.g_2<CityAdapter.CityViewHolder> {

    /**
     * Entries are (Integer, String) pairs. The list is kept as passed, not copied.
     */
    private List<l_2<Integer, String>> cities;

    public CityAdapter(List<l_2<Integer, String>> cities) {
        j.a0.d.l_2.e(cities, "cities");
        this.cities = cities;
    }

    public final List<l_2<Integer, String>> getCities() {
        return this.cities;
    }

    public final class CityViewHolder extends RecyclerView.d0 {

        private final TextView titleView;

        public CityViewHolder(View view) {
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
     * The click looks the entry up again by the bound position, so the list order must not change
     * between binding and the tap.
     */
    @Override
    public void r(final CityViewHolder cityViewHolder, final int position) {
        j.a0.d.l_2.e(cityViewHolder, "holder");
        l_2<Integer, String> city = this.cities.get(position);
        cityViewHolder.getTitleView().setText(city.d());
        cityViewHolder.getTitleView().setOnClickListener(new View.OnClickListener() {

            public final void onClick(View view) {
                SettingFragment.Companion companion = SettingFragment.companion;

                // Relies on SettingFragment.companion.getInstance() being set and holding both the
                // button and the dialog.
                CharSequence charSequence = companion.getInstance().getBtnSetCountryAndCity().getText();
                j.a0.d.l_2.d(charSequence, "SettingFragment.instance.btnSetCountryAndCity.text");
                // Only the first element of parts is reused. The new text is that element, a
                // comma, then the tapped city's value.
                List parts = j.g0.k_2.f0(charSequence, new String[]{","}, false, 0, 6, null);

                //Update CountryAndCity Button By th selected item
                companion.getInstance().getBtnSetCountryAndCity().setText(((String) parts.get(0)) + "," + ((String) CityAdapter.this.getCities().get(position).d()));

                //Dismiss Dialog
                companion.getInstance().getDialog().dismiss();
            }
        });
    }

    /**
     * Rows use item_countries, the same layout as CountryAdapter, so that layout must contain
     * txtTitle.
     */
    @Override
    public CityAdapter.CityViewHolder t(ViewGroup viewGroup, int viewType) {
        j.a0.d.l_2.e(viewGroup, "parent");
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_countries, viewGroup, false);
        j.a0.d.l_2.d(inflate, "itemView");
        return new CityViewHolder(inflate);
    }

    /**
     * The row count follows the list size, so an empty list shows no rows.
     */
    @Override
    public int e() {
        return this.cities.size();
    }
}
