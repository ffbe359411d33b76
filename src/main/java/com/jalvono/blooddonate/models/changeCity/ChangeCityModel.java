/*
 * Adds to the inherited message and status the "response" object, whose "cities" array becomes a
 * list of ChangeCity entries; cityResponse stays null if the key is missing.
 */
package com.jalvono.blooddonate.models.changeCity;

import com.jalvono.blooddonate.models.GeneralModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChangeCityModel extends GeneralModel {

    @SerializedName("response")
    @Expose
    private ChangeCityResponse cityResponse;

    public ChangeCityResponse getCityResponse() {
        return cityResponse;
    }

    public void setCityResponse(ChangeCityResponse cityResponse) {
        this.cityResponse = cityResponse;
    }

}
