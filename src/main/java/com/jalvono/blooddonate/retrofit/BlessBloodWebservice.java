/*
 * Retrofit interface in which every request is a POST to the same AppConstant.PRODUCTION_URL, with
 * the "cmd" field of each call selecting the server action. Most calls send URL-encoded form
 * fields. addNewUser and updateUserCall send multipart bodies so that a profile image part can
 * travel with the text fields. Each method returns an unexecuted Call whose reply body is
 * converted to the model named in its type.
 */
package com.jalvono.blooddonate.retrofit;

import com.jalvono.blooddonate.models.adduser.AddUserModel;
import com.jalvono.blooddonate.models.bloodDonor.BloodDonorModel;
import com.jalvono.blooddonate.models.changeCity.ChangeCityModel;
import com.jalvono.blooddonate.models.chat.ChatModel;
import com.jalvono.blooddonate.models.city.CityModel;
import com.jalvono.blooddonate.models.country.CountryModel;
import com.jalvono.blooddonate.models.login.LoginModel;
import com.jalvono.blooddonate.models.message.MessageModel;
import com.jalvono.blooddonate.models.state.StateModel;
import com.jalvono.blooddonate.models.updateUser.UpdateUserModel;
import com.jalvono.blooddonate.models.viewUser.ViewUserModel;
import com.jalvono.blooddonate.utils.AppConstant;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface BlessBloodWebservice {

    @FormUrlEncoded
    @POST(AppConstant.PRODUCTION_URL)
    Call<LoginModel> login(
            @Field("cmd") String cmd,
            @Field("phone") String phone,
            @Field("password") String password);

    @Multipart
    @POST(AppConstant.PRODUCTION_URL)
    Call<AddUserModel> addNewUser(
            @Part("cmd") RequestBody cmd,
            @Part("name") RequestBody name,
            @Part("blood_group") RequestBody blood_group,
            @Part("phone") RequestBody phone,
            @Part("password") RequestBody password,
            @Part("city_id") RequestBody city_id,
            @Part("age") RequestBody age,
            @Part("donate_before") RequestBody donate_before,
            @Part("last_donate_date") RequestBody last_donate_date,
            @Part MultipartBody.Part profile
    );

    /**
     * Like addNewUser, but it identifies the account by user_id and adds a "flag" part; a null
     * profile part is skipped here too.
     */
    @Multipart
    @POST(AppConstant.PRODUCTION_URL)
    Call<UpdateUserModel> updateUserCall(
            @Part("cmd") RequestBody cmd,
            @Part("user_id") RequestBody user_id,
            @Part("age") RequestBody age,
            @Part("phone") RequestBody phone,
            @Part("password") RequestBody password,
            @Part("city_id") RequestBody city_id,
            @Part("last_donate_date") RequestBody last_donate_date,
            @Part("name") RequestBody name,
            @Part("donate_before") RequestBody donate_before,
            @Part("blood_group") RequestBody blood_group,
            @Part("flag") RequestBody flag,
            @Part MultipartBody.Part profile
    );

    /**
     * The reply's "response" object holds the recent_users and all_users lists described by
     * MessageResponse.
     */
    @FormUrlEncoded
    @POST(AppConstant.PRODUCTION_URL)
    Call<MessageModel> getMessageUserList(
            @Field("cmd") String cmd,
            @Field("from_user_id") String from_user_id
    );

    @FormUrlEncoded
    @POST(AppConstant.PRODUCTION_URL)
    Call<BloodDonorModel> getBloodDonors(
            @Field("cmd") String cmd,
            @Field("from_user_id") String from_user_id
    );

    /**
     * Location lookups chain from here: getCountry takes no filter, getState narrows by
     * country_id, and getCity narrows by state_id.
     */
    @FormUrlEncoded
    @POST(AppConstant.PRODUCTION_URL)
    Call<CountryModel> getCountry(
            @Field("cmd") String cmd

    );

    @FormUrlEncoded
    @POST(AppConstant.PRODUCTION_URL)
    Call<StateModel> getState(
            @Field("cmd") String cmd,
            @Field("country_id") String country_id

    );

    @FormUrlEncoded
    @POST(AppConstant.PRODUCTION_URL)
    Call<CityModel> getCity(
            @Field("cmd") String cmd,
            @Field("state_id") String stateId

    );

    @FormUrlEncoded
    @POST(AppConstant.PRODUCTION_URL)
    Call<ViewUserModel> getUserDetail(
            @Field("cmd") String cmd,
            @Field("user_id") String user_id

    );

    /**
     * Both getCityDetail and searchCity return ChangeCityModel; one filters by state_id and the
     * other by free-text keyword.
     */
    @FormUrlEncoded
    @POST(AppConstant.PRODUCTION_URL)
    Call<ChangeCityModel> getCityDetail(
            @Field("cmd") String cmd,
            @Field("state_id") String stateId

    );

    @FormUrlEncoded
    @POST(AppConstant.PRODUCTION_URL)
    Call<ChangeCityModel> searchCity(
            @Field("cmd") String cmd,
            @Field("keyword") String keyword

    );

    /**
     * Combines the requesting user's id with a keyword and returns the same BloodDonorModel shape
     * as getBloodDonors.
     */
    @FormUrlEncoded
    @POST(AppConstant.PRODUCTION_URL)
    Call<BloodDonorModel> searchDonor(
            @Field("cmd") String cmd,
            @Field("user_id") String user_id,
            @Field("keyword") String keyword

    );

    /**
     * sendMessage and receiveMessage share the ChatModel reply and the two user ids; only sending
     * adds a "message" field.
     */
    @FormUrlEncoded
    @POST(AppConstant.PRODUCTION_URL)
    Call<ChatModel> sendMessage(
            @Field("cmd") String cmd,
            @Field("from_user_id") String from_user_id,
            @Field("to_user_id") String to_user_id,
            @Field("message") String message

    );

    @FormUrlEncoded
    @POST(AppConstant.PRODUCTION_URL)
    Call<ChatModel> receiveMessage(
            @Field("cmd") String cmd,
            @Field("from_user_id") String from_user_id,
            @Field("to_user_id") String to_user_id

    );
}
