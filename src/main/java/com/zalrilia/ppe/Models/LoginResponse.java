package com.zalrilia.ppe.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Token response of the sign-in call: the issued access token and the signed-in user's role,
 * union council, health facility and id.
 */
public class LoginResponse {

    @SerializedName("access_token")
    @Expose
    private String accessToken;
    @SerializedName("Role")
    @Expose
    private String Role;
    @SerializedName("UCId")
    @Expose
    private String UCId;
    /**
     * The JSON key starts with a lowercase h, unlike the other keys, and must match exactly.
     */
    @SerializedName("hFCode")
    @Expose
    private String hFCode;
    @SerializedName("UserId")
    @Expose
    private String UserId;

    /**
     * This is null when the body has no access_token, since Gson leaves missing fields null.
     */
    public String getAccessToken() {
        return accessToken;
    }

    public String getRole() {
        return Role;
    }

    public String getUCId() {
        return UCId;
    }

    public String gethFCode() {
        return hFCode;
    }

    public String getUserId() {
        return UserId;
    }

}
