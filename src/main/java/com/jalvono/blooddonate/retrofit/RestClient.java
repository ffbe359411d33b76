package com.jalvono.blooddonate.retrofit;

import com.jalvono.blooddonate.utils.AppConstant;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit client of the app. The Java system property "base.url" replaces
 * AppConstant.BASE_URL, so a run can point the app at another server.
 */
public class RestClient {

    private static BlessBloodWebservice blessBloodWebservice;

    public static synchronized BlessBloodWebservice getBlessBloodWebservice() {
        if (blessBloodWebservice == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("base.url", AppConstant.BASE_URL))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            blessBloodWebservice = retrofit.create(BlessBloodWebservice.class);
        }
        return blessBloodWebservice;
    }
}
