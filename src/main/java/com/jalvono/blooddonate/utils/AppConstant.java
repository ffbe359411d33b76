/*
 * Holds two string constants: a base API address and an endpoint path.
 */
package com.jalvono.blooddonate.utils;

public class AppConstant {

    public static final String BASE_URL = "https://donor-api.example/api/v2/";

    public static final String PRODUCTION_URL = "api.php";
}
