/*
 * Wraps the "countrylist" array of a reply; if that key is missing, the preset empty list is
 * returned instead of null.
 */
package com.jalvono.blooddonate.models.country;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CountryResponse {

    @SerializedName("countrylist")
    @Expose
    private List<Country> countrylist = new ArrayList<Country>();

    public List<Country> getCountrylist() {
        return countrylist;
    }

}
