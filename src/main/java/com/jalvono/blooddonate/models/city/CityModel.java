/*
 * Reads "response" as a JSON array of CityResponse items on top of the inherited message and
 * status; the list starts empty, so a reply without the key gives an empty list.
 */
package com.jalvono.blooddonate.models.city;

import com.jalvono.blooddonate.models.GeneralModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CityModel extends GeneralModel {

    @SerializedName("response")
    @Expose
    private List<CityResponse> cityResponse = new ArrayList<CityResponse>();

    public List<CityResponse> getCityResponse() {
        return cityResponse;
    }

    public void setCityResponse(List<CityResponse> cityResponse) {
        this.cityResponse = cityResponse;
    }

}
