/*
 * Wraps each HTTP call of HttpClient's service in a Retrofit callback and turns the answer into
 * calls on a small result interface. Sign-in gets its own three-way OnLoginResult, while the four
 * load and save calls share the generic enqueue, which splits answers into onSuccess and onFailed.
 * The only state is the lazily made singleton. The token is read from SharedPref on every
 * authorized call, so sign-in must have saved it and AppController's activityContext must be set
 * first.
 */
package com.zalrilia.ppe.utils;

import com.zalrilia.ppe.AppController;
import com.zalrilia.ppe.Models.Equipment;
import com.zalrilia.ppe.Models.EquipmentModel;
import com.zalrilia.ppe.Models.GenericResponseForm;
import com.zalrilia.ppe.Models.LoginResponse;
import com.zalrilia.ppe.Models.Question;
import com.zalrilia.ppe.Models.QuestionModel;
import com.zalrilia.ppe.SharedPref;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The app's server calls: each runs through HttpClient's service and reports on the main thread to
 * its callback; all but the sign-in send the saved token.
 */
public class ServerCalls {

    private static ServerCalls instance;

    private ServerCalls() {
    }

    /**
     * Made on first use. The object has no instance fields, so every caller shares the same
     * stateless helper.
     */
    public static ServerCalls getInstance() {
        if (instance == null) {
            instance = new ServerCalls();
        }
        return instance;
    }

    /**
     * A 2xx answer is a sign-in, 400 is the server refusing the user name or password, and any
     * other answer or a network failure is a failed request.
     */
    public void LogIn(String username, String password, final OnLoginResult result) {
        HttpClient.getHttpService().Login(username, password, "password").enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                if (response.isSuccessful()) {
                    result.onLoggedIn(response.body());
                } else if (response.code() == 400) {
                    result.onLoginFailed();
                } else {
                    result.onRequestFailed(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                // Code 0 stands for no HTTP answer at all. With the server down, the text is the
                // network exception's message, such as the one containing "Failed to connect" that
                // LoginActivityTest expects.
                result.onRequestFailed(0, t.getMessage());
            }
        });
    }

    public void GetEquipment(String locationCode, OnGetEquipmentResult result) {
        enqueue(HttpClient.getHttpService().GetEquipment(authorization(), locationCode), result);
    }

    public void SaveEquipment(List<Equipment> list, OnSaveResult result) {
        enqueue(HttpClient.getHttpService().SaveEquipment(authorization(), list), result);
    }

    public void GetQuestions(String locationCode, OnGetQuestionsResult result) {
        enqueue(HttpClient.getHttpService().GetQuestion(authorization(), locationCode), result);
    }

    public void SaveQuestions(List<Question> list, OnSaveResult result) {
        enqueue(HttpClient.getHttpService().SaveQues(authorization(), list), result);
    }

    private String authorization() {
        // Rebuilt on each call from the saved token, so a token saved at sign-in is used at once.
        // A missing token gives the header "Bearer null".
        return "Bearer " + new SharedPref(AppController.getInstance().activityContext).GetToken();
    }

    /**
     * A 2xx body goes to onSuccess; any other answer or a network failure goes to onFailed.
     */
    private <T> void enqueue(Call<T> call, final OnResult<T> result) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                if (response.isSuccessful()) {
                    result.onSuccess(response.body());
                } else {
                    // message() is the HTTP reason phrase, so a 401 arrives as onFailed(401,
                    // "Unauthorized"), the text IndicatorFragmentTest expects in its toast.
                    result.onFailed(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                result.onFailed(0, t.getMessage());
            }
        });
    }

    public interface OnLoginResult {
        void onLoggedIn(LoginResponse response);

        void onLoginFailed();

        void onRequestFailed(int ResponseCode, String error);
    }

    /**
     * The three interfaces below fix T to each call's body type, which lets all four authorized
     * calls share enqueue. Both saves take OnSaveResult.
     */
    public interface OnResult<T> {
        void onSuccess(T result);

        void onFailed(int code, String error);
    }

    public interface OnGetEquipmentResult extends OnResult<EquipmentModel> {
    }

    public interface OnGetQuestionsResult extends OnResult<QuestionModel> {
    }

    public interface OnSaveResult extends OnResult<GenericResponseForm> {
    }
}
