package com.bramerix.lifehackandlifefact.api_work;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface Apiinterface {

    /**
     * The list of apps for one platform and type, such as "android" and "application".
     */
    @GET("apps-list.php")
    Call<model1> getData(@Query("platform") String platform, @Query("type") String type);
}
