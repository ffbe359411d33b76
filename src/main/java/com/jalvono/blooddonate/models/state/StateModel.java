/*
 * Gson-mapped reply to the state-list request, adding a "response" array of StateResponse entries
 * to GeneralModel's fields; the list starts empty, so a reply without that key yields no states
 * instead of null.
 */
package com.jalvono.blooddonate.models.state;

import com.jalvono.blooddonate.models.GeneralModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class StateModel extends GeneralModel {

    public List<StateResponse> getStateResponse() {
        return stateResponse;
    }

    public void setStateResponse(List<StateResponse> stateResponse) {
        this.stateResponse = stateResponse;
    }

    @SerializedName("response")
    @Expose
    private List<StateResponse> stateResponse = new ArrayList<StateResponse>();

}
