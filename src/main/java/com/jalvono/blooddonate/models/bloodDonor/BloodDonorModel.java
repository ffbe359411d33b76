/*
 * Wraps the donor payload: Gson fills the inherited message and status plus the "response" object,
 * which carries the unread count and donor list defined in BloodDonorResponse.
 */
package com.jalvono.blooddonate.models.bloodDonor;

import com.jalvono.blooddonate.models.GeneralModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BloodDonorModel extends GeneralModel {

    @SerializedName("response")
    @Expose
    private BloodDonorResponse bloodDonorResponse;

    public BloodDonorResponse getBloodDonorResponse() {
        return bloodDonorResponse;
    }

    public void setBloodDonorResponse(BloodDonorResponse bloodDonorResponse) {
        this.bloodDonorResponse = bloodDonorResponse;
    }

}
