/*
 * Stores the logged-in user's token, name and phone in a private SharedPreferences file and reads
 * them back. The token alone decides whether someone is logged in, and AccountRepository adds it
 * to every request while it exists.
 */
package app.data.user;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The logged-in user (token, name, phone), kept in SharedPreferences.
 */
public class UserLoginState {
    private final SharedPreferences preferences;

    public UserLoginState(Context context) {
        preferences = context.getSharedPreferences("UserLoginState", Context.MODE_PRIVATE);
    }

    public boolean isLoggedIn() {
        // Saving a null token also counts as logged out, since putString with null removes the
        // key.
        return getToken() != null;
    }

    public String getToken() {
        return preferences.getString("token", null);
    }

    public String getName() {
        return preferences.getString("name", null);
    }

    public String getPhone() {
        return preferences.getString("phone", null);
    }

    public void save(String token, String name, String phone) {
        // apply changes the in-memory values at once and writes the file in the background, so
        // getToken sees the new token immediately.
        preferences.edit().putString("token", token).putString("name", name).putString("phone", phone).apply();
    }

    /** Gives true when a user was logged out, false when nobody was logged in. */
    public boolean logout() {
        if (!isLoggedIn()) {
            return false;
        }
        // clear drops every key in the file, not only the three this class writes.
        preferences.edit().clear().apply();
        return true;
    }
}
