/*
 * Builds one shared Retrofit client on first use and returns typed HttpService proxies for the
 * assessment API. The client sends JSON through a Gson instance that handles only @Expose fields.
 * Endpoints that need authorization take the header value from the caller on each call.
 */
package com.zalrilia.ppe.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zalrilia.ppe.Models.AppVersion;
import com.zalrilia.ppe.Models.Equipment;
import com.zalrilia.ppe.Models.EquipmentModel;
import com.zalrilia.ppe.Models.GenericResponseForm;
import com.zalrilia.ppe.Models.LoginResponse;
import com.zalrilia.ppe.Models.Question;
import com.zalrilia.ppe.Models.QuestionModel;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;


public class HttpClient {

    /**
     * Read only when the client is first built, so changing it afterwards has no effect. Retrofit
     * also requires the trailing slash for the relative paths below.
     */
    public static String url = "https://covid-assessment.example/";

    private static Retrofit client;

    public static HttpService getHttpService() {
        // The first call builds the client. Later calls reuse it, but each call still creates a
        // new service proxy.
        if (client == null) {
            // Allows 30 seconds to connect and 100 seconds to read the response.
            OkHttpClient okClient = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(100, TimeUnit.SECONDS)
                    .build();

            // Model fields without @Expose are neither sent nor filled from responses. Lenient
            // mode also accepts JSON that is not strictly well formed.
            Gson gson = new GsonBuilder()
                    .excludeFieldsWithoutExposeAnnotation()
                    .setLenient()
                    .create();

            client = new Retrofit.Builder()
                    .client(okClient)
                    .baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build();

            return client.create(HttpService.class);

        } else {
            return client.create(HttpService.class);
        }
    }

    public interface HttpService {
        /**
         * Sends the three fields as a form-encoded body rather than JSON.
         */
        @FormUrlEncoded
        @POST("Token")
        Call<LoginResponse> Login(@Field("Username") String username,
                                  @Field("Password") String password,
                                  @Field("grant_type") String grantType);

        @GET("api/Common/AppVersion")
        Call<AppVersion> getAppVersion();


        /**
         * Retrofit URL-encodes the location code and puts it in place of {id}.
         */
        @GET("api/PublicAssesment/GetEquipments/{id}")
        Call<EquipmentModel> GetEquipment(@Header("Authorization") String authorization, @Path("id") String locationCode);


        @GET("api/PublicAssesment/GetPPE/{id}")
        Call<QuestionModel> GetQuestion(@Header("Authorization") String authorization, @Path("id") String locationCode);

        @POST("api/PublicAssesment/SaveEquipments")
        Call<GenericResponseForm> SaveEquipment(@Header("Authorization") String authorization,
                                           @Body List<Equipment> body);

        @POST("api/PublicAssesment/SavePPE")
        Call<GenericResponseForm> SaveQues(@Header("Authorization") String authorization,
                                                @Body List<Question> body);

    }
}
