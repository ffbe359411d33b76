/*
 * Wraps the "city" array of a reply; if that key is missing, the preset empty list is returned
 * instead of null.
 */
package com.jalvono.blooddonate.models.city;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CityResponse {

    @SerializedName("city")
    @Expose
    private List<City> city = new ArrayList<City>();

    public List<City> getCity() {
        return city;
    }

}
