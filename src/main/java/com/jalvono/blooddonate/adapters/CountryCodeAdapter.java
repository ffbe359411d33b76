/*
 * Backs a searchable country code picker. The caller's list is the one displayed, and the adapter
 * keeps a private copy of its starting contents as the full set. filter rebuilds the displayed
 * list from that copy and tells the picker activity whether any match remains. The context must be
 * a CountryCodePickerActivity, because filter casts it to show or hide the no-results text.
 */
package com.jalvono.blooddonate.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvono.blooddonate.R;
import com.jalvono.blooddonate.models.country.Country;
import com.jalvono.blooddonate.ui.CountryCodePickerActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CountryCodeAdapter extends BaseAdapter {
    Context mContext;
    LayoutInflater inflater;
    /**
     * This is the caller's own list object, and filter clears it and refills it in place.
     */
    private List<Country> CountryCodeModelList = null;
    private ArrayList<Country> arrayList;

    public CountryCodeAdapter(Context context, List<Country> CountryCodeModelList) {
        mContext = context;
        this.CountryCodeModelList = CountryCodeModelList;
        inflater = LayoutInflater.from(mContext);
        // A snapshot of the list taken at construction. Every filter pass starts from it, so
        // entries that a narrower query removed can return later.
        this.arrayList = new ArrayList<Country>();
        this.arrayList.addAll(CountryCodeModelList);
    }

    /**
     * The match is a case-insensitive substring test on the country name, lowercased with the
     * default locale. For example "in" keeps India and Argentina. An empty query restores every
     * country. The picker's empty-state text is shown only when nothing matches.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        CountryCodeModelList.clear();
        if (charText.length() == 0) {
            CountryCodeModelList.addAll(arrayList);
        } else {
            for (Country country : arrayList) {
                if (country.getCountryName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    CountryCodeModelList.add(country);
                }
            }
        }
        notifyDataSetChanged();
        if (CountryCodeModelList.size() > 0) {
            ((CountryCodePickerActivity) mContext).showHideTextView(false);
        } else {
            ((CountryCodePickerActivity) mContext).showHideTextView(true);
        }
    }

    @Override
    public int getCount() {
        return CountryCodeModelList.size();
    }

    @Override
    public Country getItem(int position) {
        return CountryCodeModelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        final ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            // The row is inflated without a parent, so layout parameters set on the row's root are
            // not applied from the parent.
            view = inflater.inflate(R.layout.raw_select_country_code, null);
            holder.country = view.findViewById(R.id.txtCountryCode);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        Country country = CountryCodeModelList.get(position);
        // Each line shows the name followed by the dialling code, for example "France (+33)" for
        // name France and code 33.
        holder.country.setText(country.getCountryName() + " (+" + country.getCountycode() + ")");
        return view;
    }

    public class ViewHolder {
        TextView country;
    }
}
