/*
 * Talks to the server through HTTP form posts. The static request builds the form, adds the user's
 * token, sends it and unpacks the {code, msg, data} reply, and the other repositories use it too.
 * The instance methods bind a Context and UserLoginState and cover login, registration, codes,
 * password reset and feedback. login and register pass failures on as exceptions; the others turn
 * them into false or a fallback value. Calls block on the network, so they run off the main
 * thread, as FeedbackFragment runs them through TaskRunner.
 */
package app.finance.client.main.points.data.repository;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.huhaicf.yjw.plat.R;
import com.valnerix.yjw.simulatedfinancialplatform.entity.bean.one.VerificationCode1Bean;

import java.io.IOException;

import app.data.user.UserLoginState;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Accounts on the server: login, register, codes, password reset, feedback. Synchronous calls.
 */
public class AccountRepository {
    /**
     * One client for every request in the app, so all calls share its connection pool.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private static final Gson gson = new Gson();

    private final Context context;
    private final UserLoginState loginState;

    public AccountRepository(Context context, UserLoginState loginState) {
        this.context = context;
        this.loginState = loginState;
    }

    /**
     * Posts the form (name, value, name, value, ...) and the user's token to the server. The
     * reply is {code, msg, data}: code 0 gives the reply as type, any other code throws msg.
     */
    public static <T> T request(Context context, UserLoginState loginState, String path, Class<T> type,
                                String... params) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        // The token goes first when present; a call made while logged out carries no token field.
        if (loginState.getToken() != null) {
            form.add("token", loginState.getToken());
        }
        // Values are read in pairs, and a trailing name with no value is skipped: ("phone", "1",
        // "code") sends only phone=1. A null value is sent as an empty string.
        for (int i = 0; i + 1 < params.length; i += 2) {
            form.add(params[i], params[i + 1] == null ? "" : params[i + 1]);
        }
        // The URL is exactly server_url followed by path, with nothing added between them.
        Request request = new Request.Builder()
                .url(context.getString(R.string.server_url) + path)
                .post(form.build())
                .build();
        // try-with-resources closes the response, and with it the body, on every way out.
        try (Response response = client.newCall(request).execute()) {
            // Gson gives null for an empty body. A body that is not JSON makes Gson throw its own
            // unchecked exception, which is why callers catch Exception.
            JsonObject reply = gson.fromJson(response.body().string(), JsonObject.class);
            // A reply with no code field is not in the server's format, so the HTTP status goes
            // into the message.
            if (reply == null || !reply.has("code")) {
                throw new IOException("HTTP " + response.code());
            }
            if (reply.get("code").getAsInt() != 0) {
                // The server's msg becomes the exception message, so callers can pass it on as it
                // is.
                throw new IOException(reply.get("msg").getAsString());
            }
            // The whole reply, code and msg as well as data, is mapped onto type, so type declares
            // data as a field and callers read it from there.
            return gson.fromJson(reply, type);
        }
    }

    /** Throws with the server's message when refused; on success the login is saved. */
    public void login(String phone, String password) throws Exception {
        // Reads token, name and phone from data. If any of them is missing the call throws before
        // save, so no partial login is stored.
        JsonObject user = request(context, loginState, "user/login", JsonObject.class,
                "phone", phone, "password", password).getAsJsonObject("data");
        loginState.save(user.get("token").getAsString(), user.get("name").getAsString(),
                user.get("phone").getAsString());
    }

    /** Throws with the server's message when refused. */
    public void register(String phone, String password, String code) throws Exception {
        // The reply is ignored: returning without an exception means success, and no login is
        // saved.
        request(context, loginState, "user/register", JsonObject.class,
                "phone", phone, "password", password, "code", code);
    }

    /**
     * Any failure gives false, so the server's msg is not passed on.
     */
    public boolean resetPassword(String phone, String password, String code) {
        try {
            request(context, loginState, "user/reset", JsonObject.class,
                    "phone", phone, "password", password, "code", code);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** There is no SMS here: the server's msg carries the code. A refusal gives data "false". */
    public VerificationCode1Bean requestVerificationCode(String phone, boolean isForgetPassword) {
        try {
            // type tells the server which code is wanted: "forget" for a password reset,
            // "register" otherwise. On failure the exception's message fills the bean's first
            // argument, so a refusal's msg reaches the caller.
            return request(context, loginState, "user/code", VerificationCode1Bean.class,
                    "phone", phone, "type", isForgetPassword ? "forget" : "register");
        } catch (Exception e) {
            return new VerificationCode1Bean(e.getMessage(), "false");
        }
    }

    /** Sends the logged-in user's feedback; false when it did not arrive. */
    public boolean sendFeedback(String content) {
        try {
            // Posted with the current token; if nobody is logged in, no token is sent.
            request(context, loginState, "user/feedback", JsonObject.class, "content", content);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
