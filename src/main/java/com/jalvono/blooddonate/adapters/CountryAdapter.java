package com.jalvono.blooddonate.adapters;

import android.content.Context;

import com.jalvono.blooddonate.models.country.Country;

import java.util.ArrayList;
import java.util.List;

/**
 * Spinner of country names, in the order of the given list, so a selected position indexes it.
 */
public class CountryAdapter extends SpinnerAdapter {

    public CountryAdapter(Context context, List<Country> countries) {
        super(context, namesOf(countries));
    }

    private static ArrayList<String> namesOf(List<Country> countries) {
        ArrayList<String> names = new ArrayList<>();
        for (Country country : countries) {
            names.add(country.getCountryName());
        }
        return names;
    }
}
