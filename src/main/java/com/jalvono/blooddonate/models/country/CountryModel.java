/*
 * Reads "response" as a JSON array of CountryResponse items on top of the inherited message and
 * status; the list starts empty, so a reply without "response" yields an empty list, though
 * setCountryResponse(null) can still make the getter return null.
 */
package com.jalvono.blooddonate.models.country;

import com.jalvono.blooddonate.models.GeneralModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CountryModel extends GeneralModel {

    @SerializedName("response")
    @Expose
    private List<CountryResponse> countryResponse = new ArrayList<CountryResponse>();

    public List<CountryResponse> getCountryResponse() {
        return countryResponse;
    }

    public void setCountryResponse(List<CountryResponse> countryResponse) {
        this.countryResponse = countryResponse;
    }

}
