/*
 * Carries the "cities" array; the list starts empty, so a reply without the key gives an empty
 * list instead of null.
 */
package com.jalvono.blooddonate.models.changeCity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ChangeCityResponse {

    @SerializedName("cities")
    @Expose
    private List<ChangeCity> cities = new ArrayList<ChangeCity>();

    public List<ChangeCity> getCities() {
        return cities;
    }

    public void setCities(List<ChangeCity> cities) {
        this.cities = cities;
    }

}
