package com.zalrilia.ppe;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user's data, kept in the app's SharedPreferences: the access token the server
 * calls send and the health facility code whose counts the screens load.
 */
public class SharedPref {

    private final SharedPreferences preferences;

    public SharedPref(Context context) {
        // Every instance opens the same "PPE" file, so a SharedPref made from any context of the
        // app reads the same values.
        preferences = context.getSharedPreferences("PPE", Context.MODE_PRIVATE);
    }

    /**
     * apply writes to disk in the background, while reads in this process see the new values at
     * once.
     */
    public void saveUserData(String token, String username, String name, String ucId, String hfCode, String userId, String role) {
        preferences.edit()
                .putString("Token", token)
                .putString("Username", username)
                .putString("Name", name)
                .putString("UCId", ucId)
                .putString("HFCode", hfCode)
                .putString("UserId", userId)
                .putString("Role", role)
                .apply();
    }

    public void Saveloggedin(String loggedIn) {
        preferences.edit().putString("LoggedIn", loggedIn).apply();
    }

    public String GetLocationCode() {
        // This is null until saveUserData has stored a code.
        return preferences.getString("HFCode", null);
    }

    public String GetToken() {
        return preferences.getString("Token", null);
    }
}
